/*
 * Runs the radio installation closing. The gateway spinner must load, an interface is selected,
 * and the signal quality confirmation is accepted before closing. The test then expects interface
 * 202 on contract 9012 and attendance 1012 in analysis.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstRadioActivityTest {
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
    public void escolheInterfaceColetaSinalEFecha() throws Exception {
        FechInstRadioActivity a = abre(FechInstRadioActivity.class, 1012L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        Spinner gateway = a.findViewById(R.id.gateway);
        // The gateway adapter fills after the screen appears, so the test polls until it holds its
        // single entry before interfaceRadio picks an interface.
        Servidor.espera(() -> gateway.getAdapter() != null && gateway.getAdapter().getCount() == 1);
        interfaceRadio(a, R.id.selecionarInterface);
        clica(a, R.id.avancarAtivarPlano);
        // Advancing shows a confirmation with the collected signal quality. The test matches only
        // its fixed opening text, then accepts it with sim().
        Servidor.espera(() -> texto(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("A qualidade do sinal coletado está em -"));
        sim();
        conclui(a, R.id.fecharAtendimento);
        // The interface chosen through selecionarInterface is expected to be stored on contract
        // 9012 as IDInterfaceConexao 202.
        assertEquals(202L, s.dados().contrato(9012L).get("IDInterfaceConexao").getAsLong());
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1012L).get("StatusAtendimento").getAsString());
    }
}
