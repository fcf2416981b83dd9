/*
 * Runs the radio migration closing. The test picks an interface on the mapping screen, advances,
 * and accepts the signal quality prompt. It then expects contract 9032 to be activated with
 * interface 202 and old contract 8032 to be cancelled with no equipment.
 */
package br.net.rallazo.Activity.Fechamento.Migracao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechMigraRadioActivityTest {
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
    public void escolheInterfaceColetaSinalAtivaEFecha() throws Exception {
        FechMigraRadioActivity a = abre(FechMigraRadioActivity.class, 1032L);
        tipo(a, "MIGRAÇÃO CONCLUÍDA");
        espera(a, R.id.dadosMapeamento);
        // On this screen the interface selector's id is selecionaInterface, not
        // selecionarInterface as in the radio installation.
        interfaceRadio(a, R.id.selecionaInterface);
        clica(a, R.id.avancarDadosMapeamento);
        // The test waits until the latest dialog is showing and mentions 'qualidade do sinal'
        // before sim() accepts it; checking isShowing avoids matching an earlier dialog that has
        // already closed.
        Servidor.espera(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && texto(d.getWindow().getDecorView()).contains("qualidade do sinal");
        });
        sim();
        // Leaving the mapping screen marks the end of activation; after that, contract 9032 must
        // be HABILITADO with IDInterfaceConexao 202.
        Servidor.espera(() -> !visivel(a, R.id.dadosMapeamento));
        assertEquals("HABILITADO", s.dados().contrato(9032L).get("StatusContrato").getAsString());
        assertEquals(202L, s.dados().contrato(9032L).get("IDInterfaceConexao").getAsLong());
        concluiRetirando(a, null, "Migração concluída", "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1032L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(8032L).size());
        assertEquals("CANCELADO", s.dados().contrato(8032L).get("StatusContrato").getAsString());
        // This activity's final button is fechar, not fecharAtendimento as in the other
        // migrations.
        fecha(a, R.id.fechar);
    }
}
