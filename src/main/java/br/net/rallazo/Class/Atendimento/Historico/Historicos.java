/*
 * Gson fills both fields from a single response object. The list has no initial value, so a reply
 * without the Historicos key leaves it null.
 */
package br.net.rallazo.Class.Atendimento.Historico;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Earlier visits of a contract. A non-null error means the history could not be read.
 */
public class Historicos {

    @SerializedName("error")
    private String error;

    @SerializedName("Historicos")
    private List<Historico> historicos;

    public String getError() {
        return error;
    }

    public List<Historico> getHistoricos() {
        return historicos;
    }
}
