/*
 * Gson fills the list from the Catalogos key. With no initial value, a missing key leaves it null.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Equipment catalogue for registering an unlisted customer device.
 */
public class Catalogos {

    @SerializedName("Catalogos")
    private List<Catalogo> catalogos;

    public List<Catalogo> getCatalogos() {
        return catalogos;
    }
}
