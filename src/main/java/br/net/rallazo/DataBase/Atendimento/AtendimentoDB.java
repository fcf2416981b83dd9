/*
 * Reads and writes Atendimento records in the local ObjectBox store. A single Box is created
 * lazily from the application's BoxStore and reused by every method. The two list queries return
 * only open records (fechado false) of one technician and fall back to an empty list on error. The
 * single lookup falls back to null, while the save and remove methods let exceptions reach the
 * caller.
 */
package br.net.rallazo.DataBase.Atendimento;

import br.net.rallazo.App;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimento_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class AtendimentoDB {
    private static Box<Atendimento> atendimentoBox;

    /**
     * Created on first use and cached in the static field, so every later call shares the same
     * Box.
     */
    private static Box<Atendimento> getAtendimentoBox() {
        if (atendimentoBox == null) {
            BoxStore boxStore = App.getBoxStore();
            atendimentoBox = boxStore.boxFor(Atendimento.class);
        }
        return atendimentoBox;
    }


    public static List<Atendimento> getAtendimentos(Long codTecnico, boolean isOrdenacaoPorOrdemExecucao) {
        try {
            QueryBuilder<Atendimento> builder = getAtendimentoBox().query();
            builder.equal(Atendimento_.codTecnico, codTecnico).equal(Atendimento_.fechado, false);
            // Execution order when requested; otherwise scheduling date first, with planned start
            // time breaking ties between records on the same scheduling date.
            if (isOrdenacaoPorOrdemExecucao) builder.order(Atendimento_.ordemExecucao);
            else builder.order(Atendimento_.dataAgendamento).order(Atendimento_.dataPrevistaInicio);
            return builder.build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<Atendimento> getAtendimentos(Long codTecnico, Long dataInicio, Long dataFim, boolean isOrdenacaoPorOrdemExecucao) {
        try {
            QueryBuilder<Atendimento> builder = getAtendimentoBox().query();
            builder.equal(Atendimento_.codTecnico, codTecnico).equal(Atendimento_.fechado, false)
                    .between(Atendimento_.dataAgendamento, dataInicio, dataFim);
            if (isOrdenacaoPorOrdemExecucao) builder.order(Atendimento_.ordemExecucao);
            else builder.order(Atendimento_.dataPrevistaInicio);

            return builder.build().find();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static Atendimento getAtendimento(Long codAtendimento) {
        try {
            return getAtendimentoBox().query()
                    .equal(Atendimento_.codAtendimento, codAtendimento)
                    .build()
                    .findUnique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* Inserts o u Update */
    public static void saveAtendimentos(List<Atendimento> atendimentos) {
        // put inserts entities whose id is 0, assigning them a new id, and updates those that
        // already have one.
        getAtendimentoBox().put(atendimentos);
    }

    public static void saveAtendimentos(Atendimento atendimento) {
        getAtendimentoBox().put(atendimento);
    }

    /* Deletando */
    public static void removeAtendimento(Long codAtendimento) {
        // Box.remove(long) deletes by the entity's ObjectBox id.
        getAtendimentoBox().remove(codAtendimento);
    }

    public static void removeAtendimento(Atendimento atendimentos) {
        getAtendimentoBox().remove(atendimentos);
    }

    public static void removeAtendimentos(List<Atendimento> atendimentos) {
        getAtendimentoBox().remove(atendimentos);
    }

    public static void clearPreferencesDB() {
        // Deletes every Atendimento in the box, across all technicians and whether closed or not.
        getAtendimentoBox().removeAll();
    }

}
