/*
 * Gson target for the reversal answer: one flag and one error text.
 */
package br.net.rallazo.Class.API;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the reversal call. revertido is primitive, so a missing key reads as false.
 */
public class ReverterResponse {

    @SerializedName("revertido")
    private boolean revertido;

    @SerializedName("erro")
    private String erro;

    /**
     * Named with get rather than is, but returns the primitive flag directly.
     */
    public boolean getRevertido() {
        return revertido;
    }

    public String getErro() {
        return erro;
    }
}
