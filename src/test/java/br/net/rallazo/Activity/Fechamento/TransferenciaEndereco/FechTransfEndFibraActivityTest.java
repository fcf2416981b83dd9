/*
 * Runs the fibre address-transfer closing end to end against a stub server that is started fresh
 * for each test and stopped afterwards. The test types the ONU model, MAC and seal, lets the first
 * advance fail the connection check, and then picks the equipment swap. After the swap the ONU is
 * authorised on the server before the Wi-Fi step. It ends by checking the order status, the local
 * closing record and two contracts.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechTransfEndFibraActivityTest {
    private StubServer s;

    @Before
    public void inicia() {
        // A new stub server for every test keeps the contracts and orders changed by one test out
        // of the next.
        s = Servidor.inicia();
    }

    @After
    public void para() {
        // Stopping the server here keeps it from outliving its test.
        s.stop();
    }

    @Test
    public void confirmaCaixaAutorizaOnuCobraVisitaEFecha() throws Exception {
        FechTransfEndFibraActivity a = abre(FechTransfEndFibraActivity.class, 1041L);
        tipo(a, "MUDANÇA DE ENDEREÇO CONCLUÍDA");
        cobranca(a, "SIM");
        espera(a, R.id.dadosMapeamento);
        confirmaCaixaESaida(a);
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.macOnuText)).setText("00E04C001F69");
        ((TextView) a.findViewById(R.id.lacre)).setText("L990011");
        clica(a, R.id.avancarDadosMapeamento);
        TextView erro = a.findViewById(R.id.errorVerificaConexao);
        // The first advance must show the "não conectado" error before the swap button is used;
        // the wait polls until that text appears.
        Servidor.espera(() -> erro.getText().toString().contains("não conectado"));

        clica(a, R.id.trocouEquipamento);
        Servidor.espera(() -> visivel(a, R.id.testeConexaoLayout));
        // The ONU authorised on contract 9041 must be exactly the MAC typed above.
        assertEquals("00E04C001F69", s.dados().contrato(9041L).get("_onuAutorizada").getAsString());
        wifiEAvanca(a);

        // No equipment name is passed, only the note and the two stock labels used for an address
        // change.
        concluiRetirando(a, null, "Mudança de endereço concluída", "INSTALACAO", "EQUIPAMENTO");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1041L).get("StatusAtendimento").getAsString());
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1041L).getGeraCobranca());
        // Contract 9041 ends with no equipment listed, and contract 8041 is cancelled.
        assertEquals(0, s.dados().equipamentosContrato(9041L).size());
        assertEquals("CANCELADO", s.dados().contrato(8041L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }
}
