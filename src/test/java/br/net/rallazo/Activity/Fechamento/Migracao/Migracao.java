package br.net.rallazo.Activity.Fechamento.Migracao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;

/** Test support for the migration and address-transfer closings: the customer's equipment, the visit charge and the common end. */
public final class Migracao {
    private Migracao() { }

    /** "Customer equipment removed?" yes: waits for the contract's equipment, adds the first one and advances. */
    public static void equipamentoCliente(Activity a) {
        espera(a, R.id.temMovimentacaoEquipamentoCliente);
        ((RadioButton) a.findViewById(R.id.simMovEquiCliente)).setChecked(true);
        clica(a, R.id.avancarTemMovimentacaoEquiCliente);
        Spinner s = a.findViewById(R.id.equipamentoCliente);
        Servidor.espera(() -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        clica(a, a.findViewById(R.id.addEquipamentoCliente) != null ? R.id.addEquipamentoCliente : R.id.adicionaEquipamentoCliente);
        RecyclerView lista = a.findViewById(R.id.equipamentosClienteLista);
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 1);
        clica(a, R.id.avancarEquipamentoCliente);
    }

    /** Picks the contract's gateway interface (the second one listed) in the interface dialog. */
    public static void interfaceRadio(Activity a) {
        Spinner gateway = a.findViewById(R.id.gateway);
        Servidor.espera(() -> gateway.getAdapter() != null && gateway.getAdapter().getCount() > 0);
        clica(a, R.id.selecionaInterface);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView interfaces = d.findViewById(R.id.listInterface);
        Servidor.espera(() -> interfaces.getChildCount() == 2);
        interfaces.getChildAt(1).findViewById(R.id.linearLayout3).performClick();
        d.findViewById(R.id.confirmar).performClick();
        anda();
    }

    /** Answers "generate a visit charge?" and confirms the choice. */
    public static void cobranca(Activity a, String opcao) {
        espera(a, R.id.geraCobrancaLayout);
        Spinner s = a.findViewById(R.id.cobrancaServico);
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(opcao)) s.setSelection(i);
        anda();
        sim();
    }

    /** Photos, no stock of the technician moved, the customer's equipment returned, observation, preview and signature: the order is closed. */
    public static void conclui(Activity a, String obs, String... fotos) throws Exception {
        espera(a, R.id.imagensFechamento);
        fotos(a, fotos);
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        movimenta(a, true, false);
        espera(a, R.id.temMovimentacaoMaterial);
        movimenta(a, false, false);
        equipamentoCliente(a);
        espera(a, R.id.observacaoFechamento);
        observacaoEPreview(a, obs);
        assina(a);
        espera(a, R.id.visualizarOSAssinada);
    }

    /** Signed-OS card: opens the signed work order, and "Fechar" refreshes the orders and goes back to the main screen. */
    public static void fecha(Activity a, int fechar) {
        clica(a, a.findViewById(R.id.visualizarOS) != null ? R.id.visualizarOS : R.id.visualizarOSAssinada);
        clica(a, fechar);
        Servidor.espera(() -> {
            Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) return true;
            return false;
        });
    }
}
