/*
 * Persists and looks up Material stock records in the local ObjectBox store through one Box
 * created on first use. Every query catches exceptions, prints them and returns an empty list or
 * null, so callers still get a usable result when a query fails. Saves and removals let errors
 * propagate.
 */
package br.net.rallazo.DataBase.Estoque;

import br.net.rallazo.App;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Estoque.Material.Material_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class MaterialDB {
    private static Box<Material> materialBox;

    private static Box<Material> getMaterialBox() {
        if (materialBox == null) {
            BoxStore boxStore = App.getBoxStore();
            materialBox = boxStore.boxFor(Material.class);
        }
        return materialBox;
    }

    /* Inserts o u Update */
    public static void saveMaterial(List<Material> materiais) {
        // put inserts materials with id 0 and updates the others, all in one call.
        getMaterialBox().put(materiais);
    }

    public static void saveMaterial(Material material) {
        getMaterialBox().put(material);
    }

    /* Deletando */
    public static void removeMaterial(Material materiais) {
        getMaterialBox().remove(materiais);
    }

    public static void removeMaterial(Long codMaterial) {
        getMaterialBox().remove(codMaterial);
    }

    /**
     * All materials held by the technician, across every branch.
     */
    public static List<Material> getMateriais(Long codTecnico) {
        try {
            return getMaterialBox().query()
                    .equal(Material_.codTecnico, codTecnico)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Restricts the technician's materials to one branch; both conditions must hold.
     */
    public static List<Material> getMateriais(Long codTecnico, Long idFilial) {
        try {
            return getMaterialBox().query()
                    .equal(Material_.codTecnico, codTecnico)
                    .and()
                    .equal(Material_.idFilial, idFilial)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Matches any material whose codMaterial appears in the array, regardless of technician.
     */
    public static List<Material> getMateriais(long[] codMateriais) {
        try {
            return getMaterialBox().query()
                    .in(Material_.codMaterial, codMateriais)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * If the technician has several records with the same codMaterial, findUnique throws and the
     * catch returns null, the same result as no match.
     */
    public static Material getMaterial(Long codTecnico, Long codMaterial) {
        try {
            return getMaterialBox().query()
                    .equal(Material_.codTecnico, codTecnico)
                    .and()
                    .equal(Material_.codMaterial, codMaterial)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Material> pesquisaMaterial(String texto) {
        try {
            // Substring search on nomeMaterial across all technicians' records, not just one
            // technician's.
            return getMaterialBox().query()
                    .contains(Material_.nomeMaterial, texto)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void clearPreferencesDB() {
        // Clears every material record in the box.
        getMaterialBox().removeAll();
    }
}
