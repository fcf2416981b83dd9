/*
 * Checks the radio address-transfer closing, where an interface must be picked on the mapping step
 * before the advance, and the chosen interface id travels with the closing record. The single test
 * runs against a stub server that @Before starts and @After stops. It then checks both the
 * server's data and the local record.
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

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechTransfEndRadioActivityTest {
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
    public void escolheInterfaceCobraVisitaEFecha() throws Exception {
        FechTransfEndRadioActivity a = abre(FechTransfEndRadioActivity.class, 1042L);
        tipo(a, "MUDANÇA DE ENDEREÇO CONCLUÍDA");
        cobranca(a, "SIM");
        espera(a, R.id.dadosMapeamento);
        // The choice made through the selecionaInterface control has to produce interface 102, as
        // the assertion below expects.
        interfaceRadio(a, R.id.selecionaInterface);
        clica(a, R.id.avancarDadosMapeamento);
        concluiRetirando(a, null, "Mudança de endereço concluída", "INSTALACAO", "EQUIPAMENTO");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1042L).get("StatusAtendimento").getAsString());
        // A single read of the stored closing serves the three checks that follow.
        DadosFechamento enviado = DadosFechamentoDB.getDadoFechamento(1042L);
        assertEquals("S", enviado.getGeraCobranca());
        assertFalse(enviado.getMovimentouMaterial());
        assertEquals(102L, enviado.getIdInterface().longValue());
        // Contract 9042 is left with no equipment, and contract 8042 is cancelled.
        assertEquals(0, s.dados().equipamentosContrato(9042L).size());
        assertEquals("CANCELADO", s.dados().contrato(8042L).get("StatusContrato").getAsString());
        fecha(a, R.id.fecharAtendimento);
    }
}
