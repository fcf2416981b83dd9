/*
 * Stores and reads StatusTecnicoAtendimento entries in the local ObjectBox store through one
 * lazily created Box. Lookups catch any exception, print it and return null; writes and deletes go
 * straight to the Box.
 */
package br.net.rallazo.DataBase.Atendimento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class StatusTecnicoAtendimentoDB {
    private static Box<StatusTecnicoAtendimento> statusTecnicoAtendimentoBox;

    private static Box<StatusTecnicoAtendimento> getStatusTecnicoAtendimentoBox() {
        if (statusTecnicoAtendimentoBox == null) {
            BoxStore boxStore = App.getBoxStore();
            statusTecnicoAtendimentoBox = boxStore.boxFor(StatusTecnicoAtendimento.class);
        }
        return statusTecnicoAtendimentoBox;
    }

    public static StatusTecnicoAtendimento getStatusTecnicoAtendimento(Long codStatus) {
        try {
            // Matches on the id property; findUnique returns null when nothing matches and throws
            // if several do, which the catch also maps to null.
            return getStatusTecnicoAtendimentoBox().query()
                    .equal(StatusTecnicoAtendimento_.id, codStatus)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        try {
            // With no conditions or ordering, returns whichever entry the query yields first, or
            // null when the box is empty.
            return getStatusTecnicoAtendimentoBox().query()
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* Inserts o u Update */
    public static void saveStatusTecnicoAtendimento(StatusTecnicoAtendimento statusTecnicoAtendimento) {
        getStatusTecnicoAtendimentoBox().put(statusTecnicoAtendimento);
    }

    /* Deletando */
    public static void removeStatusTecnicoAtendimento(Long codStatus) {
        getStatusTecnicoAtendimentoBox().remove(codStatus);
    }

    public static void clearPreferencesLogin() {
        // Removes all stored status entries at once; nothing is filtered.
        getStatusTecnicoAtendimentoBox().removeAll();
    }
}
