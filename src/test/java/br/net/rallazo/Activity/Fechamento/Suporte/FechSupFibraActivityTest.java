/*
 * Runs the fibre support closing for order 1021 along two paths built from the Suporte helpers.
 * The first path keeps the mapped box and overwrites the ONU data. It then provisions a new
 * serial, authorizes it on the OLT through the connection test and closes with a visit charge. The
 * second path feeds the screen a GPS fix and swaps the customer's box port through the change
 * dialog. It then checks that the chosen port is what the server stores in the contract's mapping.
 */
package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static br.net.rallazo.Activity.Fechamento.Suporte.Suporte.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechSupFibraActivityTest {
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
    public void provisionaAutorizaOnuRetiraOnuAntigaEFecha() throws Exception {
        FechSupFibraActivity a = abre(FechSupFibraActivity.class, 1021L);
        tipo(a, "SUPORTE SOLUCIONADO");
        espera(a, R.id.dadosMapeamento);
        cobranca(a, "SIM");
        confirmaCaixaESaida(a);
        // The field starts with the old ONU MAC in colon form. The statements that follow
        // overwrite the MAC and also fill in the model and seal.
        assertEquals("00:E0:4C:00:23:3D", ((TextView) a.findViewById(R.id.macOnuText)).getText().toString());
        ((TextView) a.findViewById(R.id.macOnuText)).setText("48575443A100");
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.lacre)).setText("L5521");
        clica(a, R.id.provisionarEquipamento);
        sim();
        View p = provisiona(a, "48575443A1B2C3D4", null, "BRIDGE");
        // Provisioning writes the scanned serial into contract 9021 before the result dialog's ok
        // button is pressed.
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9021L).get("SerialEquipamento").getAsString());
        p.findViewById(R.id.ok).performClick();
        // anda runs before the advance click, so the work queued by closing the dialog has already
        // happened.
        anda();
        clica(a, R.id.avancarDadosMapeamento);
        espera(a, R.id.verificaConexao);
        Servidor.espera(() -> visivel(a, R.id.testeConexaoLayout));
        clica(a, R.id.trocouEquipamento);
        // Choosing trocouEquipamento starts the authorization. The wait passes only once the
        // window text holds the OLT confirmation for the new serial, and the stub then records
        // that serial as _onuAutorizada.
        Servidor.espera(() -> texto(a.getWindow().getDecorView()).contains("ONU 48575443A1B2C3D4 autorizada em OLT-CENTRO-01 PON 1/3"));
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9021L).get("_onuAutorizada").getAsString());
        Servidor.espera(() -> visivel(a, R.id.testeConexaoLayout));

        wifiEAvanca(a);
        conclui(a, "ONU");
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1021L).getGeraCobranca());
        fecha(a, R.id.fecharAtendimento, 9021L);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1021L).get("StatusAtendimento").getAsString());
        // Closing with charge S leaves the order awaiting analysis and puts stock code 4001 in
        // technician 7's list.
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4001));
    }

    @Test
    public void trocaACaixaDoClienteEFecha() throws Exception {
        FechSupFibraActivity a = abre(FechSupFibraActivity.class, 1021L);
        tipo(a, "SUPORTE SOLUCIONADO");
        espera(a, R.id.dadosMapeamento);
        cobranca(a, "NÃO");
        Location aqui = new Location("gps");
        aqui.setLatitude(-23.5546);
        aqui.setLongitude(-46.6294);
        // The screen's private locationCallback is reached by reflection and given one fix at a
        // known position, so the box change below does not wait on a real location.
        ReflectionHelpers.<LocationCallback>getField(a, "locationCallback").onLocationResult(LocationResult.create(Collections.singletonList(aqui)));
        clica(a, R.id.alterarCaixa);
        ShadowDialog.getLatestDialog().findViewById(R.id.tecnico).performClick();
        // Choosing tecnico opens a new dialog, and the wait ends once the latest dialog is the one
        // holding the caixaNova spinner.
        Servidor.espera(() -> ShadowDialog.getLatestDialog().findViewById(R.id.caixaNova) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.motivo)).setSelection(3);
        // Reason 3 is picked, and anda lets the selection callback run before the box and port
        // spinners are read.
        anda();
        Spinner caixa = d.findViewById(R.id.caixaNova), saida = d.findViewById(R.id.saidaNova);
        // Only one box is offered here, so port index 1 decides the result. Its text is kept so it
        // can be compared with the screen after the dialog closes.
        assertEquals(1, caixa.getCount());
        saida.setSelection(1);
        anda();
        String escolhida = saida.getSelectedItem().toString();
        d.findViewById(R.id.alterar).performClick();
        anda();
        assertEquals(escolhida, ((TextView) a.findViewById(R.id.descricaoSaida)).getText().toString());
        confirmaCaixaESaida(a);
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.lacre)).setText("L5521");
        clica(a, R.id.avancarDadosMapeamento);
        Servidor.espera(() -> visivel(a, R.id.testeConexaoLayout));
        wifiEAvanca(a);
        conclui(a, "ONU");
        String codSaida = DadosFechamentoDB.getDadoFechamento(1021L).getIdSaidaCaixaEscolhida();
        assertEquals("N", DadosFechamentoDB.getDadoFechamento(1021L).getGeraCobranca());
        fecha(a, R.id.fecharAtendimento, 9021L);
        JsonObject mapeamento = s.dados().contrato(9021L).getAsJsonObject("DadosMapeamento");
        assertEquals(codSaida, mapeamento.get("CodSaida").getAsString());
        // The stored CodSaida equals the port saved in the closing record and differs from
        // CTO-03-S2, which shows that the swap changed the mapping.
        assertNotEquals("CTO-03-S2", codSaida);
    }
}
