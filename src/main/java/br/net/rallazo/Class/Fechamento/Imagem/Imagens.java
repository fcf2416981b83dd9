/*
 * Pairs a document type with a ModelImagem for Gson serialization.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import com.google.gson.annotations.SerializedName;

public class Imagens {

    /**
     * The JSON key differs from the field name, so renaming the key changes the JSON format but
     * not the Java API.
     */
    @SerializedName("tipoDocumento")
    private String tipoImagem;

    @SerializedName("model")
    private ModelImagem model;

    public Imagens() {
    }

    public Imagens(String tipoImagem, ModelImagem model) {
        this.tipoImagem = tipoImagem;
        this.model = model;
    }

    public String getTipoImagem() {
        return tipoImagem;
    }

    public void setTipoImagem(String tipoImagem) {
        this.tipoImagem = tipoImagem;
    }

    public ModelImagem getModel() {
        return model;
    }

    public void setModel(ModelImagem model) {
        this.model = model;
    }
}
