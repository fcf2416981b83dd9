/*
 * Robolectric tests for the telephone address-transfer closing of service call 1043, run against a
 * stub server. One test provisions equipment by serial, charges the visit and closes, then checks
 * the server and the local fechamento record. The other changes the contract's movement rule on
 * the server before opening the screen and checks which stage comes after the photos.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechTransfEndTelefoneActivityTest {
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
    public void provisionaAtaCobraVisitaEFecha() throws Exception {
        // Service call 1043 maps to contract 9043 on the server; another contract, 8043, is
        // expected to end up cancelled.
        FechTransfEndTelefoneActivity a = abre(FechTransfEndTelefoneActivity.class, 1043L);
        tipo(a, "MUDANÇA DE ENDEREÇO CONCLUÍDA");
        cobranca(a, "SIM");
        espera(a, R.id.dadosMapeamento);
        clica(a, R.id.provisionarEquipamento);
        sim();
        View p = provisiona(a, "48575443A1B2C3D4", null, "BRIDGE");
        // The serial reaches the server's contract while the provisioning view is still open,
        // before ok is pressed.
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9043L).get("SerialEquipamento").getAsString());
        p.findViewById(R.id.ok).performClick();
        clica(a, R.id.avancarDadosMapeamento);
        concluiRetirando(a, null, "Mudança de endereço concluída", "INSTALACAO", "EQUIPAMENTO");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1043L).get("StatusAtendimento").getAsString());
        // Answering SIM to the charge question stores "S" in the local closing data.
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1043L).getGeraCobranca());
        assertFalse(DadosFechamentoDB.getDadoFechamento(1043L).getMovimentouMaterial());
        assertEquals(0, s.dados().equipamentosContrato(9043L).size());
        assertEquals("CANCELADO", s.dados().contrato(8043L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }

    @Test
    public void semEstoqueDoTecnicoVaiDireitoARetiradaObrigatoria() throws Exception {
        // The rule turns off movement from the technician's equipment and material but keeps
        // client equipment movement on.
        JsonObject regra = new JsonObject();
        regra.addProperty("MovimentaEquipamento", "NAO");
        regra.addProperty("MovimentaMaterial", "NAO");
        regra.addProperty("MovimentaEquipamentoCliente", "SIM");
        s.dados().contrato(9043L).add("RegraMovimentacao", regra);
        FechTransfEndTelefoneActivity a = abre(FechTransfEndTelefoneActivity.class, 1043L);
        tipo(a, "MUDANÇA DE ENDEREÇO CONCLUÍDA");
        cobranca(a, "NÃO");
        espera(a, R.id.dadosMapeamento);
        clica(a, R.id.avancarDadosMapeamento);
        espera(a, R.id.imagensFechamento);
        fotos(a, "INSTALACAO", "EQUIPAMENTO");
        clica(a, R.id.avancarImagem);
        // With both technician movements off, the flow goes from the photos straight to the
        // client-equipment stage.
        espera(a, R.id.movimentaEquipamentosCliente);
    }
}
