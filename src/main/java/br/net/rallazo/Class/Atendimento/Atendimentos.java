/*
 * Gson target holding the work-order list and an error text from the server.
 */
package br.net.rallazo.Class.Atendimento;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * List of work orders as the server sends it. Starts empty, so callers can add rows at once.
 */
public class Atendimentos {

    @SerializedName("error")
    private String error;

    /**
     * Gson replaces this initial list when the key is present; an explicit null, or
     * setAtendimentos(null), leaves it null.
     */
    @SerializedName("Atendimentos")
    private List<Atendimento> atendimentos = new ArrayList<>();

    public Atendimentos() {
    }

    public String getError() {
        return error;
    }

    public List<Atendimento> getAtendimentos() {
        return atendimentos;
    }

    public void setAtendimentos(List<Atendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }
}
