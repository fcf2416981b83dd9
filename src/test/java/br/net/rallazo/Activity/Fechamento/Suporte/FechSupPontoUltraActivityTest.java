/*
 * Closes point support order 1026 through the shared soluciona path, withdrawing a MESH device and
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

import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechSupPontoUltraActivityTest {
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
        FechSupPontoUltraActivity a = abre(FechSupPontoUltraActivity.class, 1026L);
        tipo(a, "SUPORTE SOLUCIONADO");
        soluciona(a, "MESH");
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1026L).getGeraCobranca());
        // The close targets contract 9026, and the assertions below read the stub after it.
        fecha(a, R.id.fecharAtendimento, 9026L);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1026L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(9026L).size());
        // The withdrawn MESH device appears as stock code 4006 for technician 7, and contract 9026
        // holds nothing.
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4006));
    }
}
