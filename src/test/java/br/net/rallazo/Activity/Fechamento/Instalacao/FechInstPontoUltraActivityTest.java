/*
 * Runs the PontoUltra installation closing against a StubServer. The test opens the activity with
 * 1016, chooses INSTALAÇÃO CONCLUÍDA, advances past plan activation and concludes with
 * fecharAtendimento. It then expects contract 9016 to be HABILITADO and attendance 1016 to be
 * AGUARDANDO_ANALISE.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstPontoUltraActivityTest {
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
    public void fechaInstalacao() throws Exception {
        FechInstPontoUltraActivity a = abre(FechInstPontoUltraActivity.class, 1016L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        // No fields are filled first; the flow advances straight from the installation screen to
        // activation.
        clica(a, R.id.avancarAtivarPlano);
        conclui(a, R.id.fecharAtendimento);
        assertEquals("HABILITADO", s.dados().contrato(9016L).get("StatusContrato").getAsString());
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1016L).get("StatusAtendimento").getAsString());
    }
}
