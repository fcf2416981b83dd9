/*
 * Checks three rules as negative paths that must leave server state as it was. All photo types are
 * required before advancing. Provisioning needs a valid serial and is then held back by a wait. A
 * closing the server rejects shows its reason. The first two stop at the same screen and assert
 * nothing reached the stub; the third makes the stub reject by editing its equipment data just
 * before signing.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

/** The rules the installation closings rest on. */
@RunWith(RobolectricTestRunner.class)
public class FechInstRegrasTest {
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
    public void faltaTipoDeFotoObrigatorioNaoAvanca() throws Exception {
        FechInstOutrosActivity a = abre(FechInstOutrosActivity.class, 1017L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        clica(a, R.id.avancarAtivarPlano);
        espera(a, R.id.imagensFechamento);
        // POTENCIA_SINAL is left out, so the activity must show the every-type message and keep
        // the photo screen. The equipment question must stay hidden and no image may be uploaded.
        fotos(a, "INSTALACAO", "EQUIPAMENTO");
        clica(a, R.id.avancarImagem);
        assertTrue(texto(a.getWindow().getDecorView()).contains(a.getString(R.string.voce_deve_todos_tipos_imagens)));
        assertTrue(visivel(a, R.id.imagensFechamento));
        assertFalse(visivel(a, R.id.temMovimentacaoEquipamento));
        assertTrue(s.dados().imagens(1017L).isEmpty());
    }

    @Test
    public void provisionamentoSoDepoisDeCincoMinutos() throws Exception {
        FechInstTelefoneActivity a = abre(FechInstTelefoneActivity.class, 1013L);
        tipo(a, "HABILITAÇÃO DE TELEFONIA");
        clica(a, R.id.provisionarEquipamento);
        sim();
        // A serial whose last character is '!' is refused with 'Serial do equipamento inválido' on
        // the provisioning view.
        View p = provisiona(a, "48575443A1B2C3D!", null, "BRIDGE");
        assertTrue(((TextView) p.findViewById(R.id.respostaProvisionamento)).getText().toString().contains("Serial do equipamento inválido"));
        provisiona(a, "48575443A1B2C3D4", null, "BRIDGE");
        // The second call's answer is read from the same view p, so both attempts are expected to
        // use one provisioning view. The valid serial gets the tempo_espera_prov message, which
        // the test name ties to a five-minute wait, and contract 9013 gets no SerialEquipamento.
        assertTrue(((TextView) p.findViewById(R.id.respostaProvisionamento)).getText().toString().startsWith(a.getString(R.string.tempo_espera_prov)));
        assertNull(s.dados().contrato(9013L).get("SerialEquipamento"));
    }

    @Test
    public void fechamentoRecusadoMostraMotivoDoServidor() throws Exception {
        FechInstOutrosActivity a = abre(FechInstOutrosActivity.class, 1017L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        clica(a, R.id.avancarAtivarPlano);
        espera(a, R.id.imagensFechamento);
        fotos(a, "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        movimenta(a, true, true);
        equipamento(a, "SWITCH");
        clica(a, R.id.avancarEquipamento);
        movimenta(a, false, false);
        // After item 3011 has been chosen but before closing, the test moves it in the list for 7L
        // to IdTecnico 8, so the server refuses the closing sent after assina.
        for (JsonObject e : s.dados().equipamentosTecnico(7L)) if (e.get("CodItemEstocavel").getAsLong() == 3011L) e.addProperty("IdTecnico", 8);
        observacaoEPreview(a, "Link entregue");
        assina(a);
        // The server's reason must appear after 'Motivo:'. The attendance stays AGENDADO and the
        // preview screen stays visible.
        Servidor.espera(() -> texto(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Motivo: Equipamento 3011 não está no estoque do técnico."));
        assertEquals("AGENDADO", s.dados().atendimentoJson(1017L).get("StatusAtendimento").getAsString());
        assertTrue(visivel(a, R.id.previewFechamento));
    }
}
