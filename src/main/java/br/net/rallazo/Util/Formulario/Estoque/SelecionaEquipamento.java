/*
 * Finds, among the equipment already listed on the current activity, the first item whose text
 * contains a given code, then has that activity select it and run its add-equipment action. Three
 * private helpers each work out the concrete activity type behind the Context through the same
 * chain of twenty instanceof checks. One reads the list from the activity's equipment adapter, one
 * stores the selection and one fires the add event. The public entry point calls them in that
 * order, and if nothing matches it only shows a toast.
 */
package br.net.rallazo.Util.Formulario.Estoque;

import android.content.Context;
import android.widget.Toast;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own: each call works on whatever list and selection the given activity
 * holds at that moment.
 */
public class SelecionaEquipamento {

    /**
     * macAddress is used only as a case-insensitive substring of each item's toString() and is not
     * parsed. For example, if an item's toString() gave "ONU AA:BB:CC", the input "aa:bb" would
     * match, because both sides are lowercased before contains is applied.
     */
    public static void setEquipamentoMovimentacao(Context context, String macAddress){
        // For a context outside the twenty handled activities this list is empty, so the loop does
        // nothing and control falls through to the toast.
        List<Equipamento> equipamentoList = getEquipamentosFilter(context);
        // Items are tested in list order and the loop stops at the first hit, so when several
        // items contain the same text only the earliest one is selected.
        for (Equipamento equipamento : equipamentoList) {
            // macAddress is lowercased inside the loop, so a null macAddress throws only when the
            // list has at least one item. With an empty list the toast is shown instead.
            if(equipamento.toString().toLowerCase().contains(macAddress.toLowerCase())) {
                // Selection comes first because adicionaEquipamentoEvent takes no argument. In
                // this code the matched item reaches it only through the state set by this call.
                setEquipamentoSelecionado(context, equipamento);
                adicionaEquipamento(context);
                // Returning here is what keeps the not-found toast below from also appearing after
                // a successful match.
                return;
            }
        }
        // Reached only when no item matched, including when the list is empty; nothing on the
        // activity is changed in that case.
        Toast.makeText(context,"Equipamento não encontrado, tente novamente!",Toast.LENGTH_LONG).show();
    }

    /**
     * Returns whatever the activity's adapter gives from getDataList() for the recognised activity
     * types, and a new empty ArrayList otherwise. Callers can therefore iterate without a null
     * check.
     */
    private static List<Equipamento> getEquipamentosFilter(Context context){
        // Checked top to bottom, and the first instanceof that holds decides the branch. An
        // activity type added here must also be added to setEquipamentoSelecionado and
        // adicionaEquipamento. Otherwise an item can be matched while the screen is never updated.
        if(context instanceof FechInstFibraActivity)
            return ((FechInstFibraActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechInstRadioActivity)
            return ((FechInstRadioActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechInstTelefoneActivity)
            return ((FechInstTelefoneActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechInstLocaActivity)
            return ((FechInstLocaActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechInstInterligActivity)
            return ((FechInstInterligActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechInstPontoUltraActivity)
            return ((FechInstPontoUltraActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechMigraFibraActivity)
            return ((FechMigraFibraActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechMigraRadioActivity)
            return ((FechMigraRadioActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechMigraOutrosActivity)
            return ((FechMigraOutrosActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechMigraTelefoneActivity)
            return ((FechMigraTelefoneActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechSupFibraActivity)
            return ((FechSupFibraActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechSupRadioActivity)
            return ((FechSupRadioActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechSupInterligActivity)
            return ((FechSupInterligActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechSupLocaActivity)
            return ((FechSupLocaActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechSupTelefoneActivity)
            return ((FechSupTelefoneActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechSupPontoUltraActivity)
            return ((FechSupPontoUltraActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechTransfEndFibraActivity)
            return ((FechTransfEndFibraActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechTransfEndRadioActivity)
            return ((FechTransfEndRadioActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechTransfEndTelefoneActivity)
            return ((FechTransfEndTelefoneActivity) context).getEquipamentosAdapter().getDataList();
        else if(context instanceof FechTransfEndOutrosActivity)
            return ((FechTransfEndOutrosActivity) context).getEquipamentosAdapter().getDataList();
        else
            return new ArrayList<>();
    }

    /**
     * Stores the matched item on the activity, but through two different setters. The six FechInst
     * activities take setEquipamentoSelecionado. The four FechMigra, six FechSup and four
     * FechTransfEnd activities take setEquipamentoTecnicoSelecionado.
     */
    private static void setEquipamentoSelecionado(Context context, Equipamento equipamento){
        // Keep this set of types identical to getEquipamentosFilter: an item found through a
        // branch there must land in the matching branch here, or the selection is silently
        // skipped.
        if(context instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) context).setEquipamentoSelecionado(equipamento);
        else if(context instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) context).setEquipamentoSelecionado(equipamento);
        else if(context instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) context).setEquipamentoSelecionado(equipamento);
        else if(context instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) context).setEquipamentoSelecionado(equipamento);
        else if(context instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) context).setEquipamentoSelecionado(equipamento);
        else if(context instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) context).setEquipamentoSelecionado(equipamento);
        else if(context instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
        else if(context instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) context).setEquipamentoTecnicoSelecionado(equipamento);
    }

    /**
     * Fired only after a match has been stored. An unlisted context never reaches this chain from
     * setEquipamentoMovimentacao, because getEquipamentosFilter gives it an empty list and the
     * toast path is taken first.
     */
    private static void adicionaEquipamento(Context context){
        // All twenty activity types use the same method name here, unlike the split between the
        // two setters in setEquipamentoSelecionado.
        if(context instanceof FechInstFibraActivity)
            ((FechInstFibraActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechInstRadioActivity)
            ((FechInstRadioActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechInstTelefoneActivity)
            ((FechInstTelefoneActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechInstLocaActivity)
            ((FechInstLocaActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechInstInterligActivity)
            ((FechInstInterligActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechInstPontoUltraActivity)
            ((FechInstPontoUltraActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechMigraFibraActivity)
            ((FechMigraFibraActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechMigraRadioActivity)
            ((FechMigraRadioActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechMigraOutrosActivity)
            ((FechMigraOutrosActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechMigraTelefoneActivity)
            ((FechMigraTelefoneActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechSupFibraActivity)
            ((FechSupFibraActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechSupRadioActivity)
            ((FechSupRadioActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechSupInterligActivity)
            ((FechSupInterligActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechSupLocaActivity)
            ((FechSupLocaActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechSupTelefoneActivity)
            ((FechSupTelefoneActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechSupPontoUltraActivity)
            ((FechSupPontoUltraActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechTransfEndFibraActivity)
            ((FechTransfEndFibraActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechTransfEndRadioActivity)
            ((FechTransfEndRadioActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechTransfEndTelefoneActivity)
            ((FechTransfEndTelefoneActivity) context).adicionaEquipamentoEvent();
        else if(context instanceof FechTransfEndOutrosActivity)
            ((FechTransfEndOutrosActivity) context).adicionaEquipamentoEvent();
    }
}
