/*
 * Closes rental support order 1025 through the shared soluciona path, withdrawing a ROTEADOR and
 * charging the visit, then checks the server state.
 */
package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static br.net.rallazo.Activity.Fechamento.Suporte.Suporte.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechSupLocaActivityTest {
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
    public void cobraVisitaRetiraEquipamentoEFecha() throws Exception {
        FechSupLocaActivity a = abre(FechSupLocaActivity.class, 1025L);
        tipo(a, "SUPORTE SOLUCIONADO");
        soluciona(a, "ROTEADOR");
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1025L).getGeraCobranca());
        // This screen closes through R.id.fechar, not the fecharAtendimento button that the other
        // support screens use.
        fecha(a, R.id.fechar, 9025L);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1025L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(9025L).size());
        // Success means the order is awaiting analysis, contract 9025 is empty, and stock code
        // 4005 is in technician 7's list.
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4005));
    }
}
