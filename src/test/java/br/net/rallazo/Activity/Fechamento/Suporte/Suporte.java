package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;

/** Test support: the steps of the support closings (visit charge, customer's equipment taken back). */
final class Suporte {
    private Suporte() { }

    /** As {@link br.net.rallazo.Activity.Fechamento.Fechamento#abre}, logged in as maria (SAP). */
    static <T extends Activity> T abreSap(Class<T> tela, long codAtendimento) throws Exception {
        Functions.delDBAll();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.userText)).setText("maria");
        ((TextView) login.findViewById(R.id.passwordText)).setText("maria123");
        login.findViewById(R.id.loginBtn).performClick();
        Servidor.espera(() -> AtendimentoDB.getAtendimento(codAtendimento) != null);
        DetailOSActivity os = Robolectric.buildActivity(DetailOSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailOSActivity.class).putExtra("codAtendimento", codAtendimento)).setup().get();
        clica(os, R.id.ini_ativ);
        clica(os, R.id.finalizar_os);
        Intent aberta;
        do aberta = shadowOf(os).getNextStartedActivity();
        while (!aberta.getComponent().getClassName().equals(tela.getName()));
        T a = Robolectric.buildActivity(tela, aberta).setup().get();
        anda();
        return a;
    }

    /** Picks SIM or NÃO on the visit-charge spinner and confirms the warning. */
    static void cobranca(AppCompatActivity a, String opcao) {
        assertTrue(visivel(a, R.id.geraCobrancaLayout));
        Spinner s = a.findViewById(R.id.cobrancaServico);
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(opcao)) s.setSelection(i);
        anda();
        sim();
    }

    /** "SUPORTE SOLUCIONADO" from the mapping card: visit charged, then {@link #conclui}. */
    static void soluciona(AppCompatActivity a, String equipamento) throws Exception {
        espera(a, a.findViewById(R.id.dadosMapeamentoCard) != null ? R.id.dadosMapeamentoCard : R.id.dadosMapeamento);
        cobranca(a, "SIM");
        clica(a, R.id.avancarDadosMapeamento);
        conclui(a, equipamento);
    }

    /** Photos, none of the technician's stock used, the customer's equipment of that name taken back, then {@link #termina}. */
    static void conclui(AppCompatActivity a, String equipamento) throws Exception {
        RecyclerView lista = ateRetirada(a);
        Spinner s = a.findViewById(R.id.equipamentoCliente);
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().contains(equipamento)) s.setSelection(i);
        anda();
        clica(a, a.findViewById(R.id.addEquipamentoCliente) != null ? R.id.addEquipamentoCliente : R.id.adicionaEquipamentoCliente);
        assertEquals(1, lista.getAdapter().getItemCount());
        termina(a);
    }

    /** From the photos card to the list of the customer's equipment taken back, once the contract's equipment is loaded. */
    static RecyclerView ateRetirada(AppCompatActivity a) throws Exception {
        espera(a, R.id.imagensFechamento);
        fotos(a, "EQUIPAMENTO", "VELOCIDADE");
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        movimenta(a, true, false);
        espera(a, R.id.temMovimentacaoMaterial);
        movimenta(a, false, false);
        espera(a, R.id.temMovimentacaoEquipamentoCliente);
        ((RadioButton) a.findViewById(R.id.simMovEquiCliente)).setChecked(true);
        clica(a, R.id.avancarTemMovimentacaoEquiCliente);
        espera(a, R.id.movimentaEquipamentosCliente);
        Spinner s = a.findViewById(R.id.equipamentoCliente);
        Servidor.espera(() -> s.getAdapter() != null && s.getCount() > 0);
        return a.findViewById(R.id.equipamentosClienteLista);
    }

    /** Note, preview and signature; ends on the signed-OS card, the order closed on the server. */
    static void termina(AppCompatActivity a) {
        clica(a, R.id.avancarEquipamentoCliente);
        espera(a, R.id.observacaoFechamento);
        observacaoEPreview(a, "Equipamento com defeito recolhido");
        assina(a);
        espera(a, R.id.visualizarOSAssinada);
    }

    /** Opens the signed work order; "Fechar" wipes the order's photos kept on the device and refreshes the orders. */
    static void fecha(AppCompatActivity a, int fechar, long contrato) {
        clica(a, R.id.visualizarOS);
        File fotos = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), String.valueOf(contrato));
        assertTrue(fotos.list().length > 0);
        clica(a, fechar);
        assertFalse(fotos.exists() && fotos.list().length > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the MAC check dialog, types the MAC and verifies; returns the dialog's view once it answers. */
    static View verifica(AppCompatActivity a, String mac) {
        clica(a, R.id.verificarEquipamento);
        View v = dialogo(a, "VESAP");
        ((EditText) v.findViewById(R.id.macEquipamento)).setText(mac);
        v.findViewById(R.id.realizaVerificacao).performClick();
        Servidor.espera(() -> v.findViewById(R.id.resultadoVerificacao).isShown());
        return v;
    }

    /** Registers equipment that is not listed: picks the catalogue item by text and types its MAC. */
    static void cadastra(AppCompatActivity a, String item, String mac) {
        clica(a, R.id.criarEquipamento);
        View v = dialogo(a, "CASAP");
        AutoCompleteTextView tipo = v.findViewById(R.id.tipoEquipamentoAutoComplete);
        Servidor.espera(() -> tipo.getAdapter() != null);
        tipo.setText(item);
        Servidor.espera(() -> tipo.getAdapter().getCount() > 0);
        tipo.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((EditText) v.findViewById(R.id.macEquipamento)).setText(mac);
        v.findViewById(R.id.confirmar).performClick();
        anda();
    }

    static View dialogo(AppCompatActivity a, String tag) {
        anda();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    static String textoDe(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
