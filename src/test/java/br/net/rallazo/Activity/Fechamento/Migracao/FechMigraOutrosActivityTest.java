/*
 * Runs the generic migration closing. Advancing from the mapping screen activates contract 9037
 * and shows the photos screen. concluiRetirando then finishes the closing, after which the old
 * contract 8037 must be cancelled with no equipment and attendance 1037 must be in analysis.
 */
package br.net.rallazo.Activity.Fechamento.Migracao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechMigraOutrosActivityTest {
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
    public void ativaPlanoDevolveEquipamentoAntigoEFecha() throws Exception {
        FechMigraOutrosActivity a = abre(FechMigraOutrosActivity.class, 1037L);
        tipo(a, "MIGRAÇÃO CONCLUÍDA");
        espera(a, R.id.dadosMapeamento);
        // Nothing is filled on the mapping screen here; advancing is enough to activate the plan.
        clica(a, R.id.avancarDadosMapeamento);
        Servidor.espera(() -> visivel(a, R.id.imagensFechamento));
        assertEquals("HABILITADO", s.dados().contrato(9037L).get("StatusContrato").getAsString());
        // The same concluiRetirando arguments as in the fibre migration: null, the observation,
        // and the three photo types.
        concluiRetirando(a, null, "Migração concluída", "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1037L).get("StatusAtendimento").getAsString());
        // The old contract 8037 must end with no equipment and status CANCELADO.
        assertEquals(0, s.dados().equipamentosContrato(8037L).size());
        assertEquals("CANCELADO", s.dados().contrato(8037L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }
}
