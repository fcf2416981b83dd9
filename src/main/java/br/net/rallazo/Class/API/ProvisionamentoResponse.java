/*
 * Gson target for the provisioning answer; all four keys are text and null when absent.
 */
package br.net.rallazo.Class.API;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the equipment provisioning. sinal is the collected signal as plain decimal text.
 */
public class ProvisionamentoResponse {

    @SerializedName("sucesso")
    private String sucesso;

    @SerializedName("erro")
    private String erro;

    @SerializedName("mensagem")
    private String mensagem;

    /**
     * Not parsed here, so a caller reading it as a number must handle null and non-numeric text.
     */
    @SerializedName("sinal")
    private String sinal;

    public String getSucesso() {
        return sucesso;
    }

    public String getErro() {
        return erro;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getSinal() {
        return sinal;
    }
}
