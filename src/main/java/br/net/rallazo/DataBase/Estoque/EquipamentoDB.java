/*
 * Queries and maintains Equipamento stock records in the local ObjectBox store, sharing one lazily
 * created Box. Queries filter by technician, branch (idFilial), product codes, MAC presence and
 * the returned flag (devolvido). None of the methods catch exceptions, so query and storage errors
 * reach the caller.
 */
package br.net.rallazo.DataBase.Estoque;

import br.net.rallazo.App;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class EquipamentoDB {
    private static Box<Equipamento> equipamentoBox;

    private static Box<Equipamento> getEquipamentoBox() {
        if (equipamentoBox == null) {
            BoxStore boxStore = App.getBoxStore();
            equipamentoBox = boxStore.boxFor(Equipamento.class);
        }
        return equipamentoBox;
    }

    /**
     * Matches equipment whose codProduto equals any entry of the array, for every technician and
     * whether returned or not.
     */
    public static List<Equipamento> getEquipamentos(long[] codProdutos) {
        return getEquipamentoBox().query()
                .in(Equipamento_.codProduto, codProdutos)
                .build()
                .find();
    }

    public static List<Equipamento> getEquipamentos(Long codTecnico) {
        return getEquipamentoBox().query()
                .equal(Equipamento_.codTecnico, codTecnico)
                .build()
                .find();
    }

    /**
     * The Void parameter only makes this signature differ from getEquipamentos(Long, Long), which
     * would otherwise clash; the only value it can take is null.
     */
    public static List<Equipamento> getEquipamentos(Long codTecnico, Long idFilial, Void v) {
        return getEquipamentoBox().query()
                .equal(Equipamento_.codTecnico, codTecnico)
                .and()
                .equal(Equipamento_.idFilial, idFilial)
                .build()
                .find();
    }

    /**
     * Lists a technician's equipment that carries a MAC and has not been returned: mac must be
     * non-null and not the empty string, and devolvido must be false.
     */
    public static List<Equipamento> getEquipamentosMac(Long codTecnico) {
        QueryBuilder<Equipamento> builder = getEquipamentoBox().query()
                .equal(Equipamento_.codTecnico, codTecnico)
                .and();
        Property<Equipamento> mac = Equipamento_.mac;
        return builder
                .notNull(mac)
                .and()
                .notEqual(mac, "")
                .and()
                .equal(Equipamento_.devolvido, false)
                .build()
                .find();
    }

    /**
     * Same as the single-argument variant, further restricted to one branch.
     */
    public static List<Equipamento> getEquipamentosMac(Long codTecnico, Long idFilial) {
        QueryBuilder<Equipamento> builder = getEquipamentoBox().query()
                .equal(Equipamento_.codTecnico, codTecnico)
                .and();
        Property<Equipamento> mac = Equipamento_.mac;
        return builder
                .notNull(mac)
                .and()
                .notEqual(mac, "")
                .and()
                .equal(Equipamento_.idFilial, idFilial)
                .and()
                .equal(Equipamento_.devolvido, false)
                .build()
                .find();
    }



    /**
     * Returns the first unreturned equipment of that product held by the technician, or null; any
     * other matches for the same product are ignored.
     */
    public static Equipamento getEquipamentos(Long codTecnico, Long codProduto) {
        return getEquipamentoBox().query()
                .equal(Equipamento_.codProduto, codProduto)
                .and()
                .equal(Equipamento_.codTecnico, codTecnico)
                .and()
                .equal(Equipamento_.devolvido, false)
                .build()
                .findFirst();
    }

    /* Inserts o u Update */
    public static void saveEquipamento(List<Equipamento> equipamentos) {
        getEquipamentoBox().put(equipamentos);
    }

    public static void saveEquipamento(Equipamento equipamento) {
        getEquipamentoBox().put(equipamento);
    }

    /* Deletando */
    public static void removeEquipamento(Equipamento equipamentos) {
        // Box.remove with an entity deletes by that entity's id; the Long overload below deletes
        // by id directly.
        getEquipamentoBox().remove(equipamentos);
    }

    public static void removeEquipamento(Long codEquipamento) {
        getEquipamentoBox().remove(codEquipamento);
    }



    public static void clearPreferencesDB() {
        // Deletes all equipment records for every technician.
        getEquipamentoBox().removeAll();
    }

}
