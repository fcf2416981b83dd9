/*
 * Wraps the server's list of reasons found under the key Justificativas.
 */
package br.net.rallazo.Class.API;

import br.net.rallazo.Class.Atendimento.Justificativa;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reasons for changing a splitter box. Starts empty, so a missing key yields an empty list.
 */
public class JustificativasApi {

    @SerializedName("Justificativas")
    private List<Justificativa> justificativas = new ArrayList<>();

    public List<Justificativa> getJustificativas() {
        return justificativas;
    }
}
