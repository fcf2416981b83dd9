/*
 * Tests the telephony enabling closing. One test provisions with the BRIDGE argument, checks the
 * stored serial, and then closes with the contract HABILITADO and the attendance in analysis. The
 * other presets a supplier id on contract 9013 and checks that both the stored closing data and
 * the supplier spinner reflect it.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstTelefoneActivityTest {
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
    public void provisionaAtaEFecha() throws Exception {
        FechInstTelefoneActivity a = abre(FechInstTelefoneActivity.class, 1013L);
        // Telephony uses its own closing type label, HABILITAÇÃO DE TELEFONIA, yet the same
        // instalacaoConluida screen is awaited.
        tipo(a, "HABILITAÇÃO DE TELEFONIA");
        espera(a, R.id.instalacaoConluida);
        clica(a, R.id.provisionarEquipamento);
        sim();
        // The serial must be stored on contract 9013 as soon as provisiona returns, before ok is
        // pressed.
        View p = provisiona(a, "48575443A1B2C3D4", null, "BRIDGE");
        assertEquals("48575443A1B2C3D4", s.dados().contrato(9013L).get("SerialEquipamento").getAsString());
        p.findViewById(R.id.ok).performClick();
        conclui(a, R.id.fecharAtendimento);
        assertEquals("HABILITADO", s.dados().contrato(9013L).get("StatusContrato").getAsString());
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1013L).get("StatusAtendimento").getAsString());
    }

    @Test
    public void mostraFornecedorDoContrato() throws Exception {
        // IDFornecedorEquipamento 2 is set before opening. It is expected to become position 1 in
        // the local closing record, and the spinner is expected to show NOKIA.
        s.dados().contrato(9013L).addProperty("IDFornecedorEquipamento", 2);
        FechInstTelefoneActivity a = abre(FechInstTelefoneActivity.class, 1013L);
        tipo(a, "HABILITAÇÃO DE TELEFONIA");
        espera(a, R.id.instalacaoConluida);
        // anda() is called before the local record for 1013 is read; the position is then checked
        // both in DadosFechamentoDB and on the spinner.
        anda();
        assertEquals(1, DadosFechamentoDB.getDadoFechamento(1013L).getPositionFornecedor().intValue());
        Spinner fornecedor = a.findViewById(R.id.fornecedor);
        assertEquals("NOKIA", fornecedor.getSelectedItem().toString());
    }
}
