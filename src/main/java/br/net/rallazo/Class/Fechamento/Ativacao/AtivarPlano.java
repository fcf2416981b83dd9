/*
 * Holds one plan activation as an ObjectBox entity that Gson also serializes, pairing login fields
 * with two nested objects. Each nested object is kept in a single String column through its
 * converter, so it is rewritten whole on every save. The constructor seeds the entity id and both
 * nested objects with the same service code.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.Converter.Fechamento.DadosAtivacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AtivarPlano {

    @Id (assignable = true)
    @SerializedName("id")
    private Long id;

    @SerializedName("usuario")
    @Expose
    private String usuario;
    @SerializedName("senha")
    @Expose
    private String senha;

    @SerializedName("DadosAtivacao")
    @Expose
    @Convert(converter = DadosAtivacaoConverter.class, dbType = String.class)
    private DadosAtivacao dadosAtivacao;
    @Expose
    @SerializedName("DadosMapeamentoIntegrado")
    @Convert(converter = DadosMapeamentoIntegradoConverter.class, dbType = String.class)
    private DadosMapeamentoIntegrado dadosMapeamentoIntegrado;


    /**
     * One code keys all three objects, so two instances built from the same code target the same
     * stored row.
     */
    public AtivarPlano(Long codAtendimento) {
        this.id = codAtendimento;
        dadosAtivacao = new DadosAtivacao(codAtendimento);
        dadosMapeamentoIntegrado = new DadosMapeamentoIntegrado(codAtendimento);
    }
    public DadosMapeamentoIntegrado getDadosMapeamentoIntegrado() {
        return dadosMapeamentoIntegrado;
    }
    public void setDadosMapeamentoIntegrado(DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        this.dadosMapeamentoIntegrado = dadosMapeamentoIntegrado;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public DadosAtivacao getDadosAtivacao() {
        return dadosAtivacao;
    }

    public void setDadosAtivacao(DadosAtivacao dadosAtivacao) {
        this.dadosAtivacao = dadosAtivacao;
    }

    @NonNull
    @Override
    public String toString() {
        // dadosAtivacao is dereferenced directly, so it must be non-null here;
        // dadosMapeamentoIntegrado is not included in the text.
        return "AtivarPlano{" +
                "id=" + id +
                ", usuario='" + usuario + '\'' +
                ", senha='" + senha + '\'' +
                ", dadosAtivacao=" + dadosAtivacao.toString() +
                '}';
    }
}
