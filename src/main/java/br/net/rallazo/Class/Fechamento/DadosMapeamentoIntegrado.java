/*
 * Holds one mapping record: caixa and porta codes and descriptions, a port number and an address.
 * It is filled from JSON through Gson's SerializedName keys and is also its own ObjectBox entity,
 * keyed by codMapeamentoIntegrado.
 */
package br.net.rallazo.Class.Fechamento;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class DadosMapeamentoIntegrado {
    /**
     * assignable=true lets a caller store the object under its own nonzero id, such as the value
     * read from the JSON key CodMapeamento, instead of the store choosing one. The JSON key
     * differs from the field name, so renaming the field does not affect parsing.
     */
    @Id(assignable=true)
    @SerializedName("CodMapeamento")
    private  Long codMapeamentoIntegrado;

    @SerializedName("CodigoCaixa")
    private String codigoCaixa;

    @SerializedName("DescricaoCaixa")
    private String descricaoCaixa;

    @SerializedName("CodigoPorta")
    private String codigoPorta;

    @SerializedName("DescricaoPorta")
    private String descricaoPorta;

    @SerializedName("NumeroPorta")
    private String numeroPorta;

    @SerializedName("Endereco")
    private String endereco;

    public DadosMapeamentoIntegrado() {
    }

    /**
     * Sets only the key and leaves every string null. When the cursor writes such an object, it
     * skips the null fields.
     */
    public DadosMapeamentoIntegrado(Long codMapeamentoIntegrado) {
        this.codMapeamentoIntegrado = codMapeamentoIntegrado;
    }

    public Long getCodMapeamentoIntegrado() {
        return codMapeamentoIntegrado;
    }

    public void setCodMapeamentoIntegrado(Long codMapeamentoIntegrado) {
        this.codMapeamentoIntegrado = codMapeamentoIntegrado;
    }

    public String getCodigoCaixa() {
        return codigoCaixa;
    }

    public void setCodigoCaixa(String codigoCaixa) {
        this.codigoCaixa = codigoCaixa;
    }

    public String getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public void setDescricaoCaixa(String descricaoCaixa) {
        this.descricaoCaixa = descricaoCaixa;
    }

    public String getCodigoPorta() {
        return codigoPorta;
    }

    public void setCodigoPorta(String codigoPorta) {
        this.codigoPorta = codigoPorta;
    }

    public String getDescricaoPorta() {
        return descricaoPorta;
    }

    public void setDescricaoPorta(String descricaoPorta) {
        this.descricaoPorta = descricaoPorta;
    }

    public String getNumeroPorta() {
        return numeroPorta;
    }

    public void setNumeroPorta(String numeroPorta) {
        this.numeroPorta = numeroPorta;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }
}
