/*
 * Describes one equipment item in a stock movement, serialized by Gson under the capitalized keys
 * given on each field. There are two ways to build one. One identifies the item only by its stock
 * code. The other describes it by MAC, value, product and catalog item and leaves the code null.
 */
package br.net.rallazo.Class.Fechamento.Estoque;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MovimentacaoEquipamento {

    @SerializedName("CodItemEstocavel")
    private Long codEquipamento;

    @SerializedName("MAC")
    private String mac;

    @SerializedName("Valor")
    private String valor;

    @SerializedName("IDProduto")
    private Long idProduto;

    @SerializedName("IDItemCatalago")
    private Long idItemCatalago;

    public MovimentacaoEquipamento() {
    }

    /**
     * Only the stock code is set; mac, valor, idProduto and idItemCatalago stay null.
     */
    public MovimentacaoEquipamento(Long codEquipamento) {
        this.codEquipamento = codEquipamento;
    }

    public MovimentacaoEquipamento(String mac , String valor, Long idProduto, Long idItemCatalago) {
        this.mac = mac;
        this.valor = valor;
        this.idProduto = idProduto;
        this.idItemCatalago = idItemCatalago;
        // States explicitly that an item described by MAC and product carries no stock code.
        this.codEquipamento = null;
    }

    public Long getCodEquipamento() {
        return codEquipamento;
    }

    public void setCodEquipamento(Long codEquipamento) {
        this.codEquipamento = codEquipamento;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdItemCatalago() {
        return idItemCatalago;
    }

    public void setIdItemCatalago(Long idItemCatalago) {
        this.idItemCatalago = idItemCatalago;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only codEquipamento, so every item built from a MAC shows as codEquipamento=null.
        return "MovimentacaoEquipamento{" +
                "codEquipamento=" + codEquipamento +
                '}';
    }
}
