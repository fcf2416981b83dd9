/*
 * Gson goes through the no-arg constructor, so a reply without Materiais keeps the empty list.
 * error is null unless the server sends one.
 */
package br.net.rallazo.Class.Estoque.Material;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Materials held by a technician. Starts with an empty list, so callers can add rows at once.
 */
public class MateriaisTecnico {

    @SerializedName("error")
    private String error;

    @SerializedName("Materiais")
    private List<Material> materiais = new ArrayList<>();

    public MateriaisTecnico() {
    }

    /**
     * The caller's list is stored itself, so later changes to it show here, and a null argument
     * leaves the field null.
     */
    public MateriaisTecnico(List<Material> materiais) {
        this.materiais = materiais;
    }

    public String getError() {
        return error;
    }

    public List<Material> getMateriais() {
        return materiais;
    }
}
