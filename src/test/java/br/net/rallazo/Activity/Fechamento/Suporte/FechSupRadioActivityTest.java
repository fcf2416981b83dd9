/*
 * Closes radio support order 1022 after checking the mapped repeater and gateway and choosing a
 * new radio interface. A CPE is then withdrawn through soluciona.
 */
package br.net.rallazo.Activity.Fechamento.Suporte;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static br.net.rallazo.Activity.Fechamento.Suporte.Suporte.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechSupRadioActivityTest {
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
    public void trocaInterfaceRetiraCpeEFecha() throws Exception {
        FechSupRadioActivity a = abre(FechSupRadioActivity.class, 1022L);
        tipo(a, "SUPORTE SOLUCIONADO");
        espera(a, R.id.dadosMapeamento);
        Spinner repetidora = a.findViewById(R.id.repetidora), gateway = a.findViewById(R.id.gateway);
        // Waiting for two gateway entries makes sure both spinners are filled before their
        // defaults, Torre Centro and GW Centro Setor A, are read.
        Servidor.espera(() -> gateway.getAdapter() != null && gateway.getAdapter().getCount() == 2);
        assertEquals("Torre Centro", repetidora.getSelectedItem().toString());
        assertEquals("GW Centro Setor A", gateway.getSelectedItem().toString());
        interfaceRadio(a, R.id.selecionaInterface);
        soluciona(a, "CPE");
        // interfaceRadio selects through selecionaInterface, and the closing record then holds
        // interface id 102.
        assertEquals(102L, DadosFechamentoDB.getDadoFechamento(1022L).getIdInterface().longValue());
        // Radio closes through R.id.fechar, and contract 9022 ends with no equipment while stock
        // code 4002 goes to technician 7.
        fecha(a, R.id.fechar, 9022L);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1022L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(9022L).size());
        assertTrue(s.dados().equipamentosTecnico(7).stream().anyMatch(e -> e.get("CodItemEstocavel").getAsLong() == 4002));
    }
}
