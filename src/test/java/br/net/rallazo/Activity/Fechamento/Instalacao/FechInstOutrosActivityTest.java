/*
 * Robolectric tests that drive the installation-closing screen for service call 1017 through its
 * stages against a stub server: pick the closing type, activate the plan, take photos, decide on
 * equipment and material movement, write the observation, sign and close. Each step waits for the
 * next stage's view before acting. Assertions read what reached the stub server, the local
 * fechamento tables and the technician's local stock.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstOutrosActivityTest {
    private StubServer s;

    @Before
    public void inicia() {
        // Each test gets a fresh stub server, and all server-side assertions read it through
        // s.dados().
        s = Servidor.inicia();
    }

    @After
    public void para() {
        // Stops the server that inicia started, so no test sees another test's server.
        s.stop();
    }

    @Test
    public void fechaInstalacaoComEquipamento() throws Exception {
        // Service call 1017 is tied to contract 9017, which the assertions below check on the
        // server.
        FechInstOutrosActivity a = abre(FechInstOutrosActivity.class, 1017L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        clica(a, R.id.avancarAtivarPlano);
        espera(a, R.id.imagensFechamento);
        // The plan is already active on the server once the photo stage shows, before any photo or
        // movement step.
        assertEquals("HABILITADO", s.dados().contrato(9017L).get("StatusContrato").getAsString());
        fotos(a, "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        // Three photos were taken, so three images for 1017 must be on the server once the app
        // moves past the photo stage.
        assertEquals(3, s.dados().imagens(1017L).size());
        // From the equipment question, these answers lead to the equipment list, as the next wait
        // shows.
        movimenta(a, true, true);
        espera(a, R.id.movimentaEquipamentos);
        equipamento(a, "SWITCH");
        clica(a, R.id.avancarEquipamento);
        movimenta(a, false, false);
        espera(a, R.id.observacaoFechamento);
        observacaoEPreview(a, "Link entregue e testado");
        assina(a);
        fecha(a, R.id.fecharAtendimento);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1017L).get("StatusAtendimento").getAsString());
        assertNotNull(s.dados().assinatura(1017L));
        // Exactly one equipment, the SWITCH, ends up on the contract.
        assertEquals(1, s.dados().equipamentosContrato(9017L).size());
        // Waits for the technician's local stock to sync after closing: 10 here against 11 in the
        // test where the switch goes unused, so one fewer.
        Servidor.espera(() -> EquipamentoDB.getEquipamentos(7L).size() == 10);
    }

    @Test
    public void desisteDoEquipamentoEUsaMaterial() throws Exception {
        FechInstOutrosActivity a = abre(FechInstOutrosActivity.class, 1017L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        clica(a, R.id.avancarAtivarPlano);
        espera(a, R.id.imagensFechamento);
        fotos(a, "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        movimenta(a, true, true);
        espera(a, R.id.movimentaEquipamentos);
        equipamento(a, "SWITCH");
        // Going back from the equipment list drops the switch, so the contract ends with no
        // equipment and movouEquipamento is false.
        clica(a, R.id.voltarEquipamento);
        espera(a, R.id.temMovimentacaoEquipamento);
        movimenta(a, true, false);
        espera(a, R.id.temMovimentacaoMaterial);
        movimenta(a, false, true);
        espera(a, R.id.movimentaMateriais);
        // Material rows are only usable once the refresh alert has closed.
        Servidor.espera(() -> !a.getAlertaAtualizandoMaterial().isShowing());
        clica(a, R.id.movimentaMaterial);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.pesquisaMaterial)).setText("RJ45");
        RecyclerView lista = d.findViewById(R.id.listMaterial);
        // The search must narrow the list to one item, the RJ45, and a row must be laid out before
        // it can be clicked.
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 1 && lista.getChildCount() > 0);
        lista.getChildAt(0).findViewById(R.id.cardMaterial).performClick();
        // Runs the pending work from the card click before the rows are read.
        anda();
        // Only a row whose quantity field is visible, that is a marked material, gets the used
        // quantity of 2.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (lista.getChildAt(i).findViewById(R.id.qtdLayout).getVisibility() == View.VISIBLE) ((TextView) lista.getChildAt(i).findViewById(R.id.qtdUtilizada)).setText("2");
        }
        d.findViewById(R.id.confirmar).performClick();
        anda();
        assertFalse(d.isShowing());
        // Confirming stores one chosen material on the activity.
        assertEquals(1, a.getMateriais().size());
        // unmarking it, confirming nothing and cancelling keeps the material chosen before
        clica(a, R.id.movimentaMaterial);
        Dialog outro = ShadowDialog.getLatestDialog();
        ((TextView) outro.findViewById(R.id.pesquisaMaterial)).setText("RJ45");
        RecyclerView marcados = outro.findViewById(R.id.listMaterial);
        Servidor.espera(() -> marcados.getAdapter().getItemCount() == 1 && marcados.getChildCount() > 0);
        marcados.getChildAt(0).findViewById(R.id.cardMaterial).performClick();
        outro.findViewById(R.id.confirmar).performClick();
        outro.findViewById(R.id.cancelar).performClick();
        assertEquals(1, a.getMateriais().size());
        clica(a, R.id.avancarMaterial);
        finaliza(a, "Link entregue e testado");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1017L).get("StatusAtendimento").getAsString());
        assertEquals(0, s.dados().equipamentosContrato(9017L).size());
        DadosFechamento enviado = DadosFechamentoDB.getDadoFechamento(1017L);
        assertFalse(enviado.getMovimentouEquipamento());
        assertTrue(enviado.getMovimentouMaterial());
        // Item 6004 in technician 7's material stock on the server is the RJ45 used above.
        JsonObject rj45 = s.dados().materiaisTecnico(7L).stream().filter(m -> m.get("CodItemEstocavel").getAsLong() == 6004L).findFirst().get();
        // With 2 used, the server's quantity reads 98.
        assertEquals(98.0, rj45.get("QuantidadeMaterial").getAsDouble(), 0.001);
        fecha(a, R.id.fecharAtendimento);
        // No equipment left the technician's stock, so the local count reaches 11.
        Servidor.espera(() -> EquipamentoDB.getEquipamentos(7L).size() == 11);
    }

    @Test
    public void fotoChegaATelaRecriadaEnquantoACameraEstavaAberta() throws Exception {
        FechInstOutrosActivity a = abre(FechInstOutrosActivity.class, 1017L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        clica(a, R.id.avancarAtivarPlano);
        espera(a, R.id.imagensFechamento);
        fotos(a, "INSTALACAO");
        camera(a, "EQUIPAMENTO");
        // the app's process is killed while the camera is open; the screen comes back from its saved state
        Bundle estado = new Bundle();
        // onSaveInstanceState is protected, so it is called by reflection to fill the bundle the
        // way the system does before killing the process.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, estado));
        // The new instance uses the same intent and runs the full lifecycle with the saved bundle,
        // as after a process restart.
        FechInstOutrosActivity nova = Robolectric.buildActivity(FechInstOutrosActivity.class, a.getIntent())
                .create(estado).start().restoreInstanceState(estado).postCreate(estado).resume().visible().get();
        anda();
        // The camera result goes to the new instance with the FOTO request code and no data.
        nova.onActivityResult(eTipoImagem.FOTO.getValue(), Activity.RESULT_OK, null);
        // Two saved paths: the INSTALACAO photo taken earlier and the EQUIPAMENTO one delivered
        // after recreation.
        assertEquals(2, ImagensSalvasDB.getImagensSalva(1017L).getCaminhoImagensAtendimento().size());
    }
}
