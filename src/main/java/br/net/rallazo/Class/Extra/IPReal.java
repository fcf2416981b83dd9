/*
 * Holds the IP string that Gson reads from a JSON ip key.
 */
package br.net.rallazo.Class.Extra;

import com.google.gson.annotations.SerializedName;

public class IPReal {

    @SerializedName(value = "ip")
    private String ip;

    public String getIp() {
        return ip;
    }
}
