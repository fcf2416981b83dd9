/*
 * Runs the fibre installation closing activity under Robolectric against a StubServer, then reads
 * the stub's contract and attendance JSON to check what the activity sent. Each test opens the
 * activity with 1011, picks a closing type by its label, and moves through screens by view id,
 * waiting for each screen before acting on it. The first test goes the whole way: the
 * confirmaCaixaESaida step, the equipment fields, provisioning, the connection test, Wi-Fi and
 * closing. The second shows that a signal written with a comma is rejected before the contract
 * changes. The third closes a client-absent visit while a config flag and a contract output are
 * preset.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstFibraActivityTest {
    /**
     * Set from Servidor.inicia before every test and stopped in para after it; every assertion
     * reads server state back through its dados().
     */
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
    public void confirmaCaixaProvisionaOnuTestaConexaoEFecha() throws Exception {
        // Everything the activity changes for 1011 is expected to show up on contract 9011, which
        // all later contract assertions read.
        FechInstFibraActivity a = abre(FechInstFibraActivity.class, 1011L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        // The four text fields that follow are filled before provisioning is requested. The MAC
        // and the seal are checked on the contract only after closing.
        confirmaCaixaESaida(a);
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.macOnuText)).setText("48575443A100");
        ((TextView) a.findViewById(R.id.qualidadeSinal)).setText("18.5");
        ((TextView) a.findViewById(R.id.lacre)).setText("L778899");
        clica(a, R.id.provisionarEquipamento);
        sim();
        // The serial passed here must be stored as SerialEquipamento, which the next line checks
        // before ok is pressed on the returned view. The two nulls leave the other provisioning
        // arguments unset.
        View p = provisiona(a, "48575443A1B2C3D4", null, null);
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9011L).get("SerialEquipamento").getAsString());
        p.findViewById(R.id.ok).performClick();
        espera(a, R.id.testeConexaoLayout);
        // Contract activation is checked only after the connection test screen shows, so it must
        // have happened by the time ok on the provisioning view has moved the flow on.
        assertEquals("HABILITADO", s.dados().contrato(9011L).get("StatusContrato").getAsString());

        wifiEAvanca(a);
        conclui(a, R.id.fechar);
        // The MAC typed as 48575443A100 must be stored as colon-separated pairs,
        // 48:57:54:43:A1:00.
        assertEquals("48:57:54:43:A1:00", s.dados().contrato(9011L).get("MacOnu").getAsString());
        assertEquals("L778899", s.dados().contrato(9011L).get("Lacre").getAsString());
        // Closing moves the attendance, not the contract, to AGUARDANDO_ANALISE.
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1011L).get("StatusAtendimento").getAsString());
    }

    @Test
    public void sinalComVirgulaPedeNovoSinalEDepoisProvisiona() throws Exception {
        FechInstFibraActivity a = abre(FechInstFibraActivity.class, 1011L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        confirmaCaixaESaida(a);
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.macOnuText)).setText("48575443A100");
        ((TextView) a.findViewById(R.id.qualidadeSinal)).setText("-19,5");
        ((TextView) a.findViewById(R.id.lacre)).setText("L778899");
        clica(a, R.id.provisionarEquipamento);
        sim();
        // The value -19,5 uses a comma, so the activity reports an invalid signal, stays on the
        // installation screen and leaves the contract at AGUARDANDO INSTALACAO. Retyping it as
        // -19.5 lets the same path provision.
        assertTrue(texto(a.getWindow().getDecorView()).contains("Sinal inválido, tente novamente!"));
        assertTrue(visivel(a, R.id.instalacaoConluida));
        assertEquals("AGUARDANDO INSTALACAO", s.dados().contrato(9011L).get("StatusContrato").getAsString());

        ((TextView) a.findViewById(R.id.qualidadeSinal)).setText("-19.5");
        // This is the same click and confirmation as the first attempt; only the signal text has
        // changed.
        clica(a, R.id.provisionarEquipamento);
        sim();
        provisiona(a, "48575443A1B2C3D4", null, null).findViewById(R.id.ok).performClick();
        espera(a, R.id.testeConexaoLayout);
        assertEquals("HABILITADO", s.dados().contrato(9011L).get("StatusContrato").getAsString());
    }

    @Test
    public void clienteAusenteComSaidaNaoMapeadaFecha() throws Exception {
        // Both stub edits are made before abre, so they are already in place when the activity
        // first talks to the server. The test name calls output CTO-99-S9 unmapped.
        s.dados().config().addProperty("integraConnectMaster", true);
        s.dados().contrato(9011L).getAsJsonObject("DadosMapeamento").addProperty("CodSaida", "CTO-99-S9");
        FechInstFibraActivity a = abre(FechInstFibraActivity.class, 1011L);
        tipo(a, "CLIENTE AUSENTE - 1ª VISITA");
        espera(a, R.id.observacaoFechamento);
        ((TextView) a.findViewById(R.id.obsFechamentoInsCon)).setText("Cliente ausente");
        clica(a, R.id.avancarObservacaoFechamento);
        // semEstoque is given PADRAO. The observation screen is then awaited again before the
        // observation and preview step.
        semEstoque(a, "PADRAO");
        espera(a, R.id.observacaoFechamento);
        observacaoEPreview(a, "Cliente ausente");
        espera(a, R.id.visualizarOSAssinada);
        // A client-absent closing still sends the attendance to AGUARDANDO_ANALISE, but the
        // contract stays un-activated at AGUARDANDO INSTALACAO.
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1011L).get("StatusAtendimento").getAsString());
        assertEquals("AGUARDANDO INSTALACAO", s.dados().contrato(9011L).get("StatusContrato").getAsString());
    }
}
