/*
 * Holds a pair that Gson maps to and from JSON: a label string under the key "atendimento" and a
 * count under "quantidade". Gson can build empty instances through the no-argument constructor,
 * and the two-argument one fills both fields directly.
 */
package br.net.rallazo.Class.Atendimento;

import com.google.gson.annotations.SerializedName;

public class CalendarioAtendimento {

    @SerializedName("atendimento")
    private String atendimento;

    @SerializedName("quantidade")
    private Integer quantidade;


    public CalendarioAtendimento() {
    }

    public CalendarioAtendimento(String atendimento, Integer quantidade) {
        this.atendimento = atendimento;
        this.quantidade = quantidade;
    }

    public String getAtendimento() {
        return atendimento;
    }

    public void setAtendimento(String atendimento) {
        this.atendimento = atendimento;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }
}
