/*
 * Replaces locally stored service calls, equipment and materials with fresh copies received for
 * the logged-in technician. Where a method writes, it first deletes the old local rows, then edits
 * the incoming objects in place and saves them. The edits set the technician code and, for service
 * calls, the closed flag, the error fields and a placeholder closing option. Deleting comes first,
 * so an exception midway leaves the old data gone and the new data not yet written.
 */
package br.net.rallazo.DataBase.Utils;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;

import java.util.List;

public class FunctionsDB {
    public static void atualizaAtendimentosBanco(Login login, Long dataInicio, Long dataFim, Atendimentos atendimentos) {
        // Only this technician's rows in the date range are deleted, with the login's
        // isRealizaExecucaoOrdem flag passed to the query; calls outside the range stay untouched.
        List<Atendimento> apagar = AtendimentoDB.getAtendimentos(login.getCodTecnico(), dataInicio, dataFim, login.isRealizaExecucaoOrdem());
        AtendimentoDB.removeAtendimentos(apagar);
        List<Atendimento> temp = atendimentos.getAtendimentos();
        for (int i = 0; i < temp.size(); i++) {
            StatusTecnicoAtendimento status = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(temp.get(i).getCodAtendimento());
            // A status row is created only when none exists or it has no id, so a status already
            // stored for this call keeps its state across refreshes.
            if (status == null || status.getId() == null) {
                StatusTecnicoAtendimento statusTecnicoAtendimento = new StatusTecnicoAtendimento(temp.get(i).getCodAtendimento());
                StatusTecnicoAtendimentoDB.saveStatusTecnicoAtendimento(statusTecnicoAtendimento);
            }
            // Calls that arrived with an error get no placeholder. Otherwise a non-empty list [A,
            // B] becomes [SELECIONE(-100), A, B], so the real types start at index 1. A null or
            // empty list marks the call as an error instead.
            if (!temp.get(i).isComErro()) {
                if (temp.get(i).getFechamentos() != null && !temp.get(i).getFechamentos().isEmpty()) {
                    temp.get(i).getFechamentos().add(0, new Fechamento(-100L, "SELECIONE"));
                } else {
                    temp.get(i).setComErro(true);
                    temp.get(i).setMotivoErro("Não possui nenhum tipo de fechamento cadastrado para esse atendimento.");
                }
            }
            // Every call, with or without an error, is saved as not closed and owned by this
            // technician.
            temp.get(i).setFechado(false);
            temp.get(i).setCodTecnico(login.getCodTecnico());
        }
        // An empty incoming list still leaves the range deleted, with nothing saved in its place.
        if(temp.size() > 0 ) {
            AtendimentoDB.saveAtendimentos(temp);
        }
    }

    /**
     * The stored record is removed before the search. Returning false therefore means either it is
     * gone locally and not replaced, or the new record came without closing types: it is then
     * stored with the error, and the caller reports the failure instead of refreshing the form.
     */
    public static boolean atualizaAtendimentoBanco(Login login, Atendimentos atendimentos, Long codAtendimento) {
        Atendimento apagar = AtendimentoDB.getAtendimento(codAtendimento);
        AtendimentoDB.removeAtendimento(apagar);
        List<Atendimento> temp = atendimentos.getAtendimentos();
        Atendimento atendimento = null;
        for (Atendimento aTemp : temp) {
            // Compares long values, because == on two Long objects would test identity.
            if (codAtendimento.longValue() == aTemp.getCodAtendimento().longValue()) {
                atendimento = aTemp;
                break;
            }
        }
        if (atendimento != null) {

            StatusTecnicoAtendimento status = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
            if (status == null || status.getId() == null) {
                StatusTecnicoAtendimento statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento());
                StatusTecnicoAtendimentoDB.saveStatusTecnicoAtendimento(statusTecnicoAtendimento);
            }
            atendimento.setFechado(false);
            atendimento.setCodTecnico(login.getCodTecnico());
            // Unlike the bulk refresh, an empty but non-null list still gets the placeholder and
            // counts as having closing types. Only a null list sets the error, and an error that
            // is already present keeps its message.
            boolean temFechamentos = atendimento.getFechamentos() != null;
            if (temFechamentos) {
                atendimento.getFechamentos().add(0, new Fechamento(-100L, "SELECIONE"));
            } else if (!atendimento.isComErro()) {
                atendimento.setComErro(true);
                atendimento.setMotivoErro("Não possui nenhum tipo de fechamento cadastrado para esse atendimento.");
            }
            Atendimento finalAtendimento = atendimento;
            AtendimentoDB.saveAtendimentos(finalAtendimento);
            return temFechamentos;
        } else {
            return false;
        }
    }

    public static void atualizaEquipamentos(Login login, PatrimonioTecnico patrimonioTecnico) {
        // Deletes all stored equipment, not only this technician's, before saving the new list.
        EquipamentoDB.clearPreferencesDB();
        List<Equipamento> equipamentos = patrimonioTecnico.getEquipamentos();
        for (int i = 0; i < equipamentos.size(); i++) {
            equipamentos.get(i).setCodTecnico(login.getCodTecnico());
        }

        if(equipamentos.size() > 0 ) {
            EquipamentoDB.saveEquipamento(equipamentos);
        }

    }

    public static void atualizaEquipamentos(Login login, List<Equipamento> equipamentos) {
        // A null list leaves stored equipment untouched, while an empty list clears it and saves
        // nothing.
        if (equipamentos != null) {
            EquipamentoDB.clearPreferencesDB();
            for (int i = 0; i < equipamentos.size(); i++) {
                equipamentos.get(i).setCodTecnico(login.getCodTecnico());
            }

            if(equipamentos.size() > 0 ) {
                EquipamentoDB.saveEquipamento(equipamentos);
            }
        }
    }

    public static void atualizaMateriais(Login login, MateriaisTecnico materiaisTecnico) {
        MaterialDB.clearPreferencesDB();
        List<Material> materials = materiaisTecnico.getMateriais();
        for (int i = 0; i < materials.size(); i++) {
            materials.get(i).setCodTecnico(login.getCodTecnico());
        }
        if(materials.size() > 0 ) {
            MaterialDB.saveMaterial(materials);
        }
    }

    public static void atualizaMateriais(Login login, List<Material> materials) {
        // Follows the same rule as for equipment: null keeps the stored materials, and an empty
        // list clears them.
        if (materials != null) {
            MaterialDB.clearPreferencesDB();
            for (int i = 0; i < materials.size(); i++) {
                materials.get(i).setCodTecnico(login.getCodTecnico());
            }
            if(materials.size() > 0 ) {
                MaterialDB.saveMaterial(materials);
            }
        }
    }
}
