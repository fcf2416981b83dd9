/*
 * Two primitive flags that Gson reads from the session check.
 */
package br.net.rallazo.Class.API;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the session check. The session is kept only when valido is true and erro is false.
 */
public class ValidaLoginResponse {

    /**
     * A missing valido reads as false, so an empty answer does not keep the session.
     */
    @SerializedName("valido")
    private boolean valido;

    @SerializedName("erro")
    private boolean erro;

    public boolean isValido() {
        return valido;
    }

    public boolean isErro() {
        return erro;
    }
}
