/*
 * Gson fills the list and the flag from the server's reply.
 */
package br.net.rallazo.Class.Caixa;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Splitter boxes returned by the server. Starts empty, so a missing key yields an empty list.
 */
public class CaixasApi {

    @SerializedName("Caixas")
    private List<Caixa> caixas = new ArrayList<>();

    /**
     * This is a primitive, so it is false when the key is absent.
     */
    @SerializedName("IntegraConnectMaster")
    private boolean integraConnectMaster;

    public List<Caixa> getCaixas() {
        return caixas;
    }

    public boolean isIntegraConnectMaster() {
        return integraConnectMaster;
    }
}
