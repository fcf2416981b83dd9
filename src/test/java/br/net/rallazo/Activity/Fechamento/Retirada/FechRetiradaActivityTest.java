/*
 * Walks the withdrawal closing screen for order 1050 against a stub server. The private abre
 * helper brings the screen up to the "equipment removed?" question and gives a chosen radio
 * answer. The private confirmaAssinaEFecha helper then confirms the preview, signs and closes.
 * Each test covers one branch between them: one withdraws the contract's device plus one
 * registered from the catalogue, and the other leaves the equipment on the contract.
 */
package br.net.rallazo.Activity.Fechamento.Retirada;

import static br.net.rallazo.Activity.Fechamento.Fechamento.clica;
import static br.net.rallazo.Activity.Fechamento.Fechamento.espera;
import static br.net.rallazo.Activity.Fechamento.Fechamento.visivel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import br.net.rallazo.Activity.Fechamento.Fechamento;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechRetiradaActivityTest {
    /**
     * Started before every test and stopped after it; all server-side assertions read their data
     * through dados().
     */
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
    }

    @After
    public void para() {
        servidor.stop();
    }

    @Test
    public void retiraDoisEquipamentosEFechaAOrdem() throws Exception {
        FechRetiradaActivity tela = abre(R.id.simMovEquiCliente);
        RecyclerView lista = tela.findViewById(R.id.equipamentosClienteLista);
        // The contract lists one device at the start, and the later count of 2 builds on this
        // starting value.
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 1);

        // The router is not in the contract's custody: its MAC is checked, then it is registered from the catalogue.
        View verifica = Fechamento.verifica(tela, "D80D17AA0001");
        TextView resultado = verifica.findViewById(R.id.resultadoMensagem1);
        Servidor.espera(() -> resultado.isShown());
        assertEquals("Equipamento D80D17AA0001 não encontrado.", resultado.getText().toString());
        // An unknown MAC hides the withdraw button, so this device can only be registered. The
        // dialog tagged VESAP is dismissed by hand before the next click.
        assertEquals(View.GONE, verifica.findViewById(R.id.retiraEquipamento).getVisibility());
        ((DialogFragment) tela.getSupportFragmentManager().findFragmentByTag("VESAP")).dismiss();

        clica(tela, R.id.criarEquipamento);
        View cadastro = Fechamento.dialogo(tela, "CASAP");
        AutoCompleteTextView tipo = cadastro.findViewById(R.id.tipoEquipamentoAutoComplete);
        Servidor.espera(() -> tipo.getAdapter() != null);
        // The wait above makes sure the adapter exists before the listener fires. Position 2 then
        // shows as "2 - ROTEADOR TP-LINK ARCHER C6".
        tipo.getOnItemClickListener().onItemClick(null, null, 2, 0);
        assertEquals("2 - ROTEADOR TP-LINK ARCHER C6", ((TextView) cadastro.findViewById(R.id.tipoEquipamentoView)).getText().toString());
        ((EditText) cadastro.findViewById(R.id.macEquipamento)).setText("D80D17AA0001");
        cadastro.findViewById(R.id.confirmar).performClick();
        // Confirming the dialog tagged CASAP adds the registered device to the list: 1 from the
        // contract plus 1 registered gives 2.
        assertEquals(2, lista.getAdapter().getItemCount());

        clica(tela, R.id.avancarEquipamentoCliente);
        assertTrue(visivel(tela, R.id.imagensFechamento));
        Fechamento.fotos(tela, "EQUIPAMENTO");
        // After one EQUIPAMENTO photo the document grid has two children. The server holds a
        // single image for order 1050 only once the step advances.
        assertEquals(2, ((GridLayout) tela.findViewById(R.id.gridDocumentos)).getChildCount());
        clica(tela, R.id.avancarImagem);
        espera(tela, R.id.previewFechamento);
        assertEquals(1, servidor.dados().imagens(1050).size());
        String retirados = ((TextView) tela.findViewById(R.id.equipamentosClientePreview)).getText().toString();
        // The preview must name both the contract device 00E04C002370 and the registered
        // D80D17AA0001. The text is passed as the message so a failure prints it.
        assertTrue(retirados, retirados.contains("00E04C002370") && retirados.contains("D80D17AA0001"));

        confirmaAssinaEFecha(tela);
        assertEquals(0, servidor.dados().equipamentosContrato(9050).size());
        // After the close, contract 9050 is empty and both MACs sit in technician 7's stock, so
        // the regex filter must match exactly two rows.
        assertEquals(2, servidor.dados().equipamentosTecnico(7).stream()
                .filter(e -> e.get("MACProduto").getAsString().matches("00E04C002370|D80D17AA0001")).count());
        assertEquals("CANCELADO", servidor.dados().contrato(9050L).get("StatusContrato").getAsString());
        File pasta = new File(tela.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "9050");
        assertEquals(2, pasta.list().length);
        Fechamento.fecha(tela, R.id.fecharAtendimento, 9050L);
    }

    @Test
    public void semRetiradaOsEquipamentosFicamComOContrato() throws Exception {
        // Answering no skips the equipment list: the photo step is the next one shown, and the
        // preview lists no withdrawn equipment.
        FechRetiradaActivity tela = abre(R.id.naoMovEquiCliente);
        assertTrue(visivel(tela, R.id.imagensFechamento));
        clica(tela, R.id.avancarImagem);
        assertTrue(visivel(tela, R.id.previewFechamento));
        assertEquals("", ((TextView) tela.findViewById(R.id.equipamentosClientePreview)).getText().toString());

        confirmaAssinaEFecha(tela);
        // With no withdrawal the contract keeps its one device. The stored closing record says
        // nothing moved, has no withdrawal movement and has charge "N".
        assertEquals(1, servidor.dados().equipamentosContrato(9050).size());
        DadosFechamento enviado = DadosFechamentoDB.getDadoFechamento(1050L);
        assertFalse(enviado.getMovimentouEquipamentoCliente());
        assertNull(enviado.getMovimentacaoRetirada());
        assertEquals("N", enviado.getGeraCobranca());
    }

    /** Opens joao's withdrawal 1050 from its detail screen, picks the closing type, writes the observation and answers "equipment removed?". */
    private FechRetiradaActivity abre(int resposta) throws Exception {
        FechRetiradaActivity tela = Fechamento.abre(FechRetiradaActivity.class, 1050L);
        Fechamento.tipo(tela, "RETIRADA CONCLUÍDA");
        Fechamento.anda(); // Robolectric reports the selection again on the next layout pass: let it happen now
        assertTrue(visivel(tela, R.id.observacaoFechamento));
        // For this closing type the observation field is shown and the charge question stays
        // hidden.
        assertFalse(visivel(tela, R.id.geraCobrancaLayout));
        ((EditText) tela.findViewById(R.id.obsFechamentoInsCon)).setText("Equipamentos recolhidos com o cliente.");
        clica(tela, R.id.avancarObservacaoFechamento);
        assertTrue(visivel(tela, R.id.temMovimentacaoEquipamentoCliente));
        ((RadioButton) tela.findViewById(resposta)).setChecked(true);
        clica(tela, R.id.avancarTemMovimentacaoEquiCliente);
        return tela;
    }

    /** Confirms the preview, the customer signs, the technician finishes and the order is closed on the server. */
    private void confirmaAssinaEFecha(FechRetiradaActivity tela) {
        clica(tela, R.id.avancarPreviewFechamento);
        Fechamento.sim();
        Fechamento.assina(tela);
        espera(tela, R.id.visualizarOSAssinada);
        // The signature must reach the server and the order must be AGUARDANDO_ANALISE. The local
        // Etapas row must mark both the signature and the signed order as done.
        assertNotNull(servidor.dados().assinatura(1050));
        assertEquals("AGUARDANDO_ANALISE", servidor.dados().atendimentoJson(1050).get("StatusAtendimento").getAsString());
        Etapas etapas = EtapasDB.getEtapas(1050L);
        assertTrue(etapas.getAssinatura() && etapas.getOsAssinada());
    }
}
