/*
 * Keeps the closing data of each service call in the app's ObjectBox store, through one static box
 * that is opened on first use and shared by every method here. Lookup matches codAtendimento,
 * while removal passes its argument to Box.remove, which deletes by entity id.
 */
package br.net.rallazo.DataBase.Fechamento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.DadosFechamento_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class DadosFechamentoDB {
    private static Box<DadosFechamento> dadosFechamentoBox;

    /**
     * Opens the box from App.getBoxStore() on the first call and reuses it afterwards, so that
     * store must already exist before any method here runs.
     */
    private static Box<DadosFechamento> getDadosFechamentoBox() {
        if (dadosFechamentoBox == null) {
            BoxStore boxStore = App.getBoxStore();
            dadosFechamentoBox = boxStore.boxFor(DadosFechamento.class);
        }
        return dadosFechamentoBox;
    }

    public static DadosFechamento getDadoFechamento(Long id) {
        try {

            // findUnique gives null when nothing matches and throws when several rows match; the
            // catch turns that case into null as well.
            return getDadosFechamentoBox()
                    .query()
                    .equal(DadosFechamento_.codAtendimento, id)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void removeDadosFechamento(Long id) {
        getDadosFechamentoBox().remove(id);
    }

    public static void saveDadosFechamento(DadosFechamento dadosFechamento) {
        getDadosFechamentoBox().put(dadosFechamento);
    }

    public static void clearPreferencesDB() {
        getDadosFechamentoBox().removeAll();
    }
}
