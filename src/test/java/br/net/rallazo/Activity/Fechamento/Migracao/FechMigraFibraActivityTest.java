/*
 * Runs the fibre migration closing. After the confirmaCaixaESaida step and the equipment fields,
 * provisioning activates the new contract 9031. The test then expects the old contract 8031 to be
 * cancelled with no equipment left. It also checks that the signal is stored negated and that the
 * attendance goes to analysis.
 */
package br.net.rallazo.Activity.Fechamento.Migracao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechMigraFibraActivityTest {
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
    public void confirmaCaixaProvisionaAtivaEFecha() throws Exception {
        FechMigraFibraActivity a = abre(FechMigraFibraActivity.class, 1031L);
        tipo(a, "MIGRAÇÃO CONCLUÍDA");
        espera(a, R.id.dadosMapeamento);
        // The migration flow opens on the mapping screen, dadosMapeamento, instead of
        // instalacaoConluida, and the box confirmation starts from there.
        confirmaCaixaESaida(a);
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.macOnuText)).setText("48575443A100");
        ((TextView) a.findViewById(R.id.qualidadeSinal)).setText("19.2");
        ((TextView) a.findViewById(R.id.lacre)).setText("L445566");
        clica(a, R.id.provisionarEquipamento);
        sim();
        View p = provisiona(a, "48575443A1B2C3D4", null, null);
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9031L).get("SerialEquipamento").getAsString());
        p.findViewById(R.id.ok).performClick();
        // Leaving the mapping screen after ok is the signal that activation has finished, so the
        // contract status is read only then.
        Servidor.espera(() -> !visivel(a, R.id.dadosMapeamento));
        assertEquals("HABILITADO", s.dados().contrato(9031L).get("StatusContrato").getAsString());
        // concluiRetirando gets null, the observation text, and the same three photo types the
        // installation tests use.
        concluiRetirando(a, null, "Migração concluída", "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        // The signal typed as 19.2 is stored as SinalONT -19.2, so a positive entry is saved
        // negated.
        assertEquals(-19.2, s.dados().contrato(9031L).get("SinalONT").getAsDouble(), 0.001);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1031L).get("StatusAtendimento").getAsString());
        // The migration empties the old contract 8031 of equipment and marks it CANCELADO, while
        // 9031 is the contract that was activated.
        assertEquals(0, s.dados().equipamentosContrato(8031L).size());
        assertEquals("CANCELADO", s.dados().contrato(8031L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }
}
