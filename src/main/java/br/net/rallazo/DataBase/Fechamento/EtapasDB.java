/*
 * Stores the closing steps in ObjectBox through a static box opened on first use; lookups, saves
 * and removals all use the entity id.
 */
package br.net.rallazo.DataBase.Fechamento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Etapas_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class EtapasDB {
    private static Box<Etapas> etapasBox;

    private static Box<Etapas> getEtapasBox() {
        if (etapasBox == null) {
            BoxStore boxStore = App.getBoxStore();
            etapasBox = boxStore.boxFor(Etapas.class);
        }
        return etapasBox;
    }

    public static Etapas getEtapas(Long id) {

        try {

            // Returns null both when no step has this id and when the query throws.
            return getEtapasBox()
                    .query()
                    .equal(Etapas_.id, id)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    public static void saveEtapa(Etapas etapas){
        getEtapasBox().put(etapas);
    }

    /**
     * Removes by entity id; an id with no stored step leaves the box unchanged.
     */
    public static void revomeEtapa(Long id){
        getEtapasBox().remove(id);
    }

    public static void clearPreferencesDB() {
        getEtapasBox().removeAll();
    }
}
