/*
 * Covers the interconnection support closing for order 1024 along two paths. One is the shared
 * soluciona path with a visit charge and a CONVERSOR withdrawn. The other is a path where a
 * movement rule set on the contract makes customer equipment withdrawal mandatory. Both end with
 * contract 9024 empty and stock code 4004 in technician 7's list.
 */
package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static br.net.rallazo.Activity.Fechamento.Suporte.Suporte.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechSupInterligActivityTest {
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
        FechSupInterligActivity a = abre(FechSupInterligActivity.class, 1024L);
        tipo(a, "SUPORTE SOLUCIONADO");
        soluciona(a, "CONVERSOR");
        // Charge "S" is stored locally because soluciona answers the charge question that way.
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1024L).getGeraCobranca());
        fecha(a, R.id.fecharAtendimento, 9024L);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1024L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(9024L).size());
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4004));
    }

    @Test
    public void retiraEquipamentoDoClienteObrigatorioEFecha() throws Exception {
        JsonObject regra = new JsonObject();
        regra.addProperty("MovimentaEquipamento", "NAO");
        regra.addProperty("MovimentaMaterial", "NAO");
        regra.addProperty("MovimentaEquipamentoCliente", "SIM");
        // The rule is attached to the stub's contract 9024 before abre, so the screen loads it.
        // Only customer equipment movement is SIM.
        s.dados().contrato(9024L).add("RegraMovimentacao", regra);
        FechSupInterligActivity a = abre(FechSupInterligActivity.class, 1024L);
        tipo(a, "SUPORTE SOLUCIONADO");
        espera(a, R.id.dadosMapeamento);
        cobranca(a, "NÃO");
        clica(a, R.id.avancarDadosMapeamento);
        espera(a, R.id.imagensFechamento);
        fotos(a, "EQUIPAMENTO", "VELOCIDADE");
        clica(a, R.id.avancarImagem);
        // With this rule, advancing past the photos opens the customer equipment step instead of
        // the close.
        espera(a, R.id.movimentaEquipamentosCliente);
        Spinner equipamentos = a.findViewById(R.id.equipamentoCliente);
        // retira runs only once the spinner has an adapter and at least one entry.
        Servidor.espera(() -> equipamentos.getAdapter() != null && equipamentos.getCount() > 0);
        retira(a, "CONVERSOR");
        termina(a);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1024L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(9024L).size());
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4004));
        // The closing record reports that customer equipment moved, which matches the rule's SIM.
        assertTrue(DadosFechamentoDB.getDadoFechamento(1024L).getMovimentouEquipamentoCliente());
        fecha(a, R.id.fecharAtendimento, 9024L);
    }
}
