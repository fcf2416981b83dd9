/*
 * Pairs the Base64 text with its file name for Gson to send. With no getters, only serialisation
 * reads the fields.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import com.google.gson.annotations.SerializedName;

/**
 * Image sent to the server: its content in Base64 and the file name it came from.
 */
public class ModelImagem {

    @SerializedName("Base64")
    private String base64;

    @SerializedName("FileName")
    private String fileName;

    public ModelImagem(String base64, String fileName) {
        this.base64 = base64;
        this.fileName = fileName;
    }
}
