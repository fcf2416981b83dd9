/*
 * Pairs a photo File with its image type and an upload flag; getUpload reports a missing flag as
 * false.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class FotoFechamento {

    @SerializedName("imagem")
    private File imagem;

    @SerializedName("tipoImagem")
    private String tipoImagem;

    @SerializedName("IsUpload")
    private Boolean isUpload;

    /**
     * Leaves isUpload null, yet getUpload still reports false.
     */
    public FotoFechamento() {
    }

    public FotoFechamento(File imagem, String tipoImagem) {
        this.imagem = imagem;
        this.tipoImagem = tipoImagem;
        this.isUpload = false;
    }

    /**
     * Lets the caller restore a known upload state instead of taking the false default.
     */
    public FotoFechamento(File imagem, String tipoImagem, Boolean isUpload) {
        this.imagem = imagem;
        this.tipoImagem = tipoImagem;
        this.isUpload = isUpload;
    }

    public File getImagem() {
        return imagem;
    }

    public void setImagem(File imagem) {
        this.imagem = imagem;
    }

    public String getTipoImagem() {
        return tipoImagem;
    }

    public void setTipoImagem(String tipoImagem) {
        this.tipoImagem = tipoImagem;
    }

    public Boolean getUpload() {
        // Maps null to false so callers can unbox the result without a NullPointerException, e.g.
        // after the no-argument constructor.
        return isUpload == null ? false : isUpload;
    }

    public void setUpload(Boolean upload) {
        isUpload = upload;
    }
}
