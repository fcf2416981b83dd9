/*
 * Each test reaches the withdrawal step with ateRetirada(a, "NÃO") and opens a check dialog with
 * verifica. It then reads the result text and either withdraws the device found or registers a new
 * one with cadastra. termina closes the order, and the stub's contract and technician lists show
 * where each device ended up. The private le helper answers the started scanner activity with a
 * SCAN_RESULT extra.
 */
package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static br.net.rallazo.Activity.Fechamento.Suporte.Suporte.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

/** The customer's equipment taken back: MAC check by scan or typing, and equipment that is not in the contract's list. */
@RunWith(RobolectricTestRunner.class)
public class FechSupRetiradaTest {
    private StubServer s;

    @Before
    public void inicia() {
        s = Servidor.inicia();
    }

    @After
    public void para() {
        s.stop();
    }

    @Test
    public void verificaMacRecusaLeituraQueNaoEMacEMacDesconhecido() throws Exception {
        FechSupTelefoneActivity a = abre(FechSupTelefoneActivity.class, 1023L);
        tipo(a, "SUPORTE SOLUCIONADO");
        // The returned list is counted after the withdrawal, where exactly one entry is expected.
        RecyclerView lista = ateRetirada(a, "NÃO");

        View v = verifica(a, "00E04C009999");
        assertEquals("Equipamento 00E04C009999 não encontrado.", textoDe(v, R.id.resultadoMensagem1));
        assertEquals(View.GONE, v.findViewById(R.id.retiraEquipamento).getVisibility());
        // A scan that is not a MAC is rejected with a toast and leaves the field empty. The
        // colon-separated read below is accepted and, once verified, finds the device in contract
        // 9023.
        le(a, v, "LOTE2024ABCD");
        assertEquals("MAC inválido, tente novamente!", ShadowToast.getTextOfLatestToast());
        assertEquals("", textoDe(v, R.id.macEquipamento));
        le(a, v, "00:E0:4C:00:23:42");
        v.findViewById(R.id.realizaVerificacao).performClick();
        // The check answers asynchronously, so the test waits for the withdraw button to show
        // before it reads the message.
        Servidor.espera(() -> v.findViewById(R.id.retiraEquipamento).isShown());
        assertTrue(textoDe(v, R.id.resultadoMensagem1).startsWith("Equipamento encontrado no contrato 9023 (João Vitor Melo)."));
        v.findViewById(R.id.retiraEquipamento).performClick();
        // anda lets the click's UI work finish before the list is counted.
        anda();
        assertEquals(1, lista.getAdapter().getItemCount());

        termina(a);
        assertEquals(0, s.dados().equipamentosContrato(9023L).size());
        // The withdrawn device leaves contract 9023 and appears as stock code 4003 for technician
        // 7.
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4003));
    }

    @Test
    public void macDesconhecidoDepoisDeUmEncontradoEscondeRetirada() throws Exception {
        FechSupTelefoneActivity a = abre(FechSupTelefoneActivity.class, 1023L);
        tipo(a, "SUPORTE SOLUCIONADO");
        ateRetirada(a, "NÃO");

        View v = verifica(a, "00E04C002342");
        assertEquals(View.VISIBLE, v.findViewById(R.id.retiraEquipamento).getVisibility());
        ((EditText) v.findViewById(R.id.macEquipamento)).setText("00E04C009999");
        v.findViewById(R.id.realizaVerificacao).performClick();
        Servidor.espera(() -> textoDe(v, R.id.resultadoMensagem1).equals("Equipamento 00E04C009999 não encontrado."));
        assertEquals(View.GONE, v.findViewById(R.id.retiraEquipamento).getVisibility());
    }

    @Test
    public void cadastraEquipamentoQueNaoEstaNaLista() throws Exception {
        FechSupOutrosActivity a = abre(FechSupOutrosActivity.class, 1027L);
        tipo(a, "SUPORTE SOLUCIONADO");
        RecyclerView lista = ateRetirada(a, "NÃO");
        // The ROTEADOR with MAC D80D17AA0002 was never on the contract, so registering it is what
        // makes the list hold one entry.
        cadastra(a, "ROTEADOR", "D80D17AA0002");
        assertEquals(1, lista.getAdapter().getItemCount());

        termina(a);
        JsonObject novo = s.dados().equipamentosTecnico(7).stream().filter(e -> e.get("MACProduto").getAsString().equals("D80D17AA0002")).findFirst().get();
        assertEquals("ROTEADOR TP-LINK ARCHER C6", novo.get("NomeProduto").getAsString());
        // The new device reaches technician 7 under its catalogue name, and contract 9027 keeps
        // its one device because nothing was taken from it.
        assertEquals(1, s.dados().equipamentosContrato(9027L).size());
    }

    @Test
    public void comSapListaVerificaECadastraPeloSap() throws Exception {
        // Opens order 2022 with the login given in the last two arguments, and the stock checked
        // at the end is technician 8's.
        FechSupRadioActivity a = abre(FechSupRadioActivity.class, 2022L, "maria", "maria123");
        tipo(a, "SUPORTE SOLUCIONADO");
        espera(a, R.id.dadosMapeamento);
        Spinner gateway = a.findViewById(R.id.gateway);
        Servidor.espera(() -> gateway.getAdapter() != null && gateway.getAdapter().getCount() == 2);
        RecyclerView lista = ateRetirada(a, "NÃO");
        Spinner cliente = a.findViewById(R.id.equipamentoCliente);
        assertEquals(1, cliente.getCount());

        View v = verifica(a, "00E04C002406");
        // This MAC belongs to another customer, so the message names that owner. The dialog tagged
        // VESAP is closed before equipment is added by hand.
        assertEquals("Equipamento CPE UBIQUITI LITEBEAM M5 (00E04C002406) pertence ao cliente Otávio Lacerda.", textoDe(v, R.id.resultadoMensagem1));
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("VESAP")).dismiss();
        clica(a, R.id.adicionaEquipamentoCliente);
        cadastra(a, "ROTEADOR", "D80D17AA0003");
        assertEquals(2, lista.getAdapter().getItemCount());

        termina(a);
        assertEquals(0, s.dados().equipamentosContrato(9222L).size());
        List<JsonObject> maria = s.dados().equipamentosTecnico(8);
        assertTrue(maria.stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4024));
        // Contract 9222 ends empty, and technician 8 receives stock code 4024 plus the registered
        // router with item code ROT-TPL-C6.
        assertTrue(maria.stream().anyMatch(e -> e.get("MACProduto").getAsString().equals("D80D17AA0003") && e.get("ItemCode").getAsString().equals("ROT-TPL-C6")));
    }

    /** The barcode reader opened from the dialog reads the text. */
    private static void le(FechSupTelefoneActivity a, View dialogo, String lido) {
        // The scanner button starts an activity for result. The shadow returns RESULT_OK with
        // SCAN_RESULT set to lido, and anda lets the dialog handle it.
        dialogo.findViewById(R.id.abrirLeitorCodBarras).performClick();
        Intent leitor = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(leitor, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", lido));
        anda();
    }
}
