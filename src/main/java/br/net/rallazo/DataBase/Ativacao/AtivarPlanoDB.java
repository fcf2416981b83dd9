/*
 * Persists AtivarPlano entries in the local ObjectBox store through a Box created on first use.
 */
package br.net.rallazo.DataBase.Ativacao;

import br.net.rallazo.App;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class AtivarPlanoDB {
    private static Box<AtivarPlano> ativarPlanoBoxBox;

    private static Box<AtivarPlano> getAtivarPlanoBox() {
        if (ativarPlanoBoxBox == null) {
            BoxStore boxStore = App.getBoxStore();
            ativarPlanoBoxBox = boxStore.boxFor(AtivarPlano.class);
        }
        return ativarPlanoBoxBox;
    }

    public static AtivarPlano getAtivarPlano(Long codAtivarPlano) {
        try {
            // findFirst yields null with no match; any exception is swallowed without logging and
            // also gives null, so callers cannot tell the two apart.
            return getAtivarPlanoBox().query().equal(AtivarPlano_.id, codAtivarPlano).build().findFirst();
        } catch (Exception e) {
            return null;
        }
    }

    /* Inserts o u Update */
    public static void saveAtivarPlano(AtivarPlano codAtivarPlano) {
        // A plan with id 0 is inserted and receives a new id; otherwise the stored entry with that
        // id is overwritten.
        getAtivarPlanoBox().put(codAtivarPlano);
    }

    /* Deletando */
    public static void removerAtivarPlano(Long codAtivarPlano) {
        getAtivarPlanoBox().remove(codAtivarPlano);
    }

    public static void clearPreferencesDB() {
        getAtivarPlanoBox().removeAll();
    }

}
