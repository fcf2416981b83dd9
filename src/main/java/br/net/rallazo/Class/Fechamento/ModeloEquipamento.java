/*
 * Maps an equipment model record from JSON using the capitalized keys IDModelo, IDFornecedor and
 * Modelo. It has no logic and no explicit constructor, so Gson creates it through the default one.
 */
package br.net.rallazo.Class.Fechamento;

import com.google.gson.annotations.SerializedName;

public class ModeloEquipamento {

    @SerializedName("IDModelo")
    private Long idModelo;

    @SerializedName("IDFornecedor")
    private Long idFornecedor;

    @SerializedName("Modelo")
    private String modelo;

    public Long getIdModelo() {
        return idModelo;
    }

    public void setIdModelo(Long idModelo) {
        this.idModelo = idModelo;
    }

    public Long getIdFornecedor() {
        return idFornecedor;
    }

    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }
}
