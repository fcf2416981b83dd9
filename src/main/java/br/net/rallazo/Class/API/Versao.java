/*
 * Holds the single versionCode key of the version answer.
 */
package br.net.rallazo.Class.API;

import com.google.gson.annotations.SerializedName;

/**
 * Minimum app version the server accepts. Null when the key is missing.
 */
public class Versao {

    /**
     * A boxed Long, so it must be checked for null before being compared with a version number.
     */
    @SerializedName("versionCode")
    private Long versionCode;

    public Long getVersionCode() {
        return versionCode;
    }
}
