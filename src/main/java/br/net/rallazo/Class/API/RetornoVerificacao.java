/*
 * Two-text answer of the verification calls, read by Gson.
 */
package br.net.rallazo.Class.API;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the SAP checks: data holds "True" or "False" as text, mensagem the server's words.
 */
public class RetornoVerificacao {

    /**
     * Stays a String, so it is never turned into a boolean here and is null when absent.
     */
    @SerializedName("data")
    private String data;

    @SerializedName("mensagem")
    private String mensagem;

    public String getData() {
        return data;
    }

    public String getMensagem() {
        return mensagem;
    }
}
