/*
 * Drives a phone migration closing from start to finish against a stub server. Order 1033 is
 * closed as a completed migration, and an ATA is provisioned in bridge mode. The test then checks
 * that contract 9033 holds the new serial, that the order is awaiting analysis, and that contract
 * 8033 has no equipment left and is cancelled.
 */
package br.net.rallazo.Activity.Fechamento.Migracao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechMigraTelefoneActivityTest {
    private StubServer s;

    @Before
    public void inicia() {
        // A StubServer is started before every test and stopped after it, and every assertion on
        // server state reads it through dados().
        s = Servidor.inicia();
    }

    @After
    public void para() {
        s.stop();
    }

    @Test
    public void provisionaAtaEFecha() throws Exception {
        FechMigraTelefoneActivity a = abre(FechMigraTelefoneActivity.class, 1033L);
        tipo(a, "MIGRAÇÃO CONCLUÍDA");
        espera(a, R.id.dadosMapeamento);
        clica(a, R.id.provisionarEquipamento);
        // sim() runs between the provisioning click and provisiona, so the prompt opened by the
        // click is answered before the form is filled.
        sim();
        View p = provisiona(a, "48575443A1B2C3D4", null, "BRIDGE");
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9033L).get("SerialEquipamento").getAsString());
        p.findViewById(R.id.ok).performClick();
        concluiRetirando(a, null, "Migração concluída", "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1033L).get("StatusAtendimento").getAsString());
        // Contract 9033 receives the serial, while contract 8033 ends up empty and CANCELADO. Both
        // checks come after concluiRetirando, which is the step that moves the equipment.
        assertEquals(0, s.dados().equipamentosContrato(8033L).size());
        assertEquals("CANCELADO", s.dados().contrato(8033L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }
}
