/*
 * Gson uses the no-arg constructor, so a reply without Equipamentos keeps the empty list. error
 * stays null unless the server sends it.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Equipment held by a technician or a contract. Starts with an empty list, so callers can add
 * rows at once.
 */
public class PatrimonioTecnico {

    @SerializedName("error")
    private String error;

    @SerializedName("Equipamentos")
    private List<Equipamento> equipamentos = new ArrayList<>();

    public PatrimonioTecnico() {
    }

    /**
     * Stores the given list itself, not a copy, so a null argument makes getEquipamentos return
     * null.
     */
    public PatrimonioTecnico(List<Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }

    public String getError() {
        return error;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }
}
