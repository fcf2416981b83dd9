/*
 * Tests the rental installation closing with two cases. In the normal path, contract 9015 is
 * activated and attendance 1015 goes to analysis. The failure path stops the stub while the
 * activity's alert is showing, then checks how TimeOutController.atualizaAtendimento ends when the
 * server cannot be reached.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Controller.Fechamento.TimeOutController;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstLocaActivityTest {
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
        FechInstLocaActivity a = abre(FechInstLocaActivity.class, 1015L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        clica(a, R.id.avancarAtivarPlano);
        conclui(a, R.id.fecharAtendimento);
        assertEquals("HABILITADO", s.dados().contrato(9015L).get("StatusContrato").getAsString());
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1015L).get("StatusAtendimento").getAsString());
    }

    @Test
    public void servidorForaAoAtualizarAposTimeOutFechaOAlerta() throws Exception {
        FechInstLocaActivity a = abre(FechInstLocaActivity.class, 1015L);
        // The alert is shown by hand and the server is stopped before atualizaAtendimento runs, so
        // the call meets an unreachable server while the alert is open.
        a.getAlerta().show();
        s.stop();
        TimeOutController.atualizaAtendimento(a);
        // The test polls until the alert is dismissed, which is how the failed update ends. The
        // error text 'Erro ao verificar se plano foi habilitado.' must then be on the activity's
        // window.
        Servidor.espera(() -> !a.getAlerta().isShowing());
        assertTrue(texto(a.getWindow().getDecorView()).contains("Erro ao verificar se plano foi habilitado."));
    }
}
