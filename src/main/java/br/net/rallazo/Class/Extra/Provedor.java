/*
 * Gson reads only the as key of the look-up reply and ignores every other key.
 */
package br.net.rallazo.Class.Extra;

import com.google.gson.annotations.SerializedName;

/**
 * Owner of an IP address as the look-up service names it, e.g. "AS12345 Provedor Ltda".
 */
public class Provedor {

    @SerializedName("as")
    private String as;

    public String getAs() {
        return as;
    }
}
