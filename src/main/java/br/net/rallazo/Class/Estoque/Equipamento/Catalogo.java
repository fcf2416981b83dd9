/*
 * Plain data holder for a catalog item filled by Gson, where each @SerializedName gives the
 * capitalised key in the payload, such as IDProduto, that sets the matching field.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import com.google.gson.annotations.SerializedName;

public class Catalogo {

    @SerializedName("IDProduto")
    private Long idProduto;

    @SerializedName("IDItemCatalogo")
    private Long idItemCatalogo;

    @SerializedName("Descricao")
    private String descricao;

    /**
     * The cost value is kept as the raw string from the payload; nothing here parses it as a
     * number.
     */
    @SerializedName("ValorCusto")
    private String valorCusto;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdItemCatalogo() {
        return idItemCatalogo;
    }

    public void setIdItemCatalogo(Long idItemCatalogo) {
        this.idItemCatalogo = idItemCatalogo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getValorCusto() {
        return valorCusto;
    }

    public void setValorCusto(String valorCusto) {
        this.valorCusto = valorCusto;
    }

    @Override
    public String toString() {
        // Shows product id and description; for example 42 and "Router" give "42 - Router", and a
        // null field prints as null.
        return String.format("%s - %s",
                idProduto,
                descricao);
    }

}
