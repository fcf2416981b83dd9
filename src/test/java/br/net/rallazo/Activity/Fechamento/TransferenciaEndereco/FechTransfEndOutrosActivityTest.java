/*
 * Covers the closing for the remaining address-transfer kinds, which has no box, ONU or interface
 * step. The test chooses the type and the visit charge, advances the mapping step unchanged, and
 * lets concluiRetirando finish the order. A stub server is started before the single test and
 * stopped after it.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechTransfEndOutrosActivityTest {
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
    public void cobraVisitaDevolveEquipamentoEFecha() throws Exception {
        FechTransfEndOutrosActivity a = abre(FechTransfEndOutrosActivity.class, 1047L);
        tipo(a, "MUDANÇA DE ENDEREÇO CONCLUÍDA");
        cobranca(a, "SIM");
        espera(a, R.id.dadosMapeamento);
        // Nothing is filled on the mapping step, so the advance goes straight on to the closing
        // steps.
        clica(a, R.id.avancarDadosMapeamento);
        concluiRetirando(a, null, "Mudança de endereço concluída", "INSTALACAO", "EQUIPAMENTO");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1047L).get("StatusAtendimento").getAsString());
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1047L).getGeraCobranca());
        // The stored closing records that no material was moved, while the "S" above marks the
        // visit as charged.
        assertFalse(DadosFechamentoDB.getDadoFechamento(1047L).getMovimentouMaterial());
        // Contract 9047 ends with no equipment, and contract 8047 is cancelled.
        assertEquals(0, s.dados().equipamentosContrato(9047L).size());
        assertEquals("CANCELADO", s.dados().contrato(8047L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }
}
