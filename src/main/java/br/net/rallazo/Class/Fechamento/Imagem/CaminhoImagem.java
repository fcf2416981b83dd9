/*
 * Records one stored image file by its absolute path and file name, plus an upload flag that both
 * constructors set to false.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class CaminhoImagem {

    @SerializedName("CaminhoImagem")
    private String caminhoImagem;

    @SerializedName("IsUpload")
    private Boolean isUpload;

    @SerializedName("FileName")
    private String fileName;

    public CaminhoImagem() {
        //Construtor padrão
        this.isUpload = false;
    }

    /**
     * Takes the path from getAbsolutePath and the name from getName; for example, a file at
     * dir/foto1.jpg yields fileName foto1.jpg.
     */
    public CaminhoImagem(File foto) {
        this.caminhoImagem = foto.getAbsolutePath();
        this.fileName = foto.getName();
        this.isUpload = false;
    }

    public String getCaminhoImagem() {
        return caminhoImagem;
    }

    public void setCaminhoImagem(String caminhoImagem) {
        this.caminhoImagem = caminhoImagem;
    }

    /**
     * Returns the boxed flag unchanged, so it is null only after setUpload(null).
     */
    public Boolean getUpload() {
        return isUpload;
    }

    public void setUpload(Boolean upload) {
        isUpload = upload;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
