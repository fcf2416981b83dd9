/*
 * Controls which step cards and navigation buttons of a FechSupFibraActivity are visible, working
 * through one static reference to that activity. The activity registers itself with setActivity
 * and releases itself with clearActivity. Every other method dereferences that reference, so these
 * calls must fall between the two. ativaDesativaCard switches the cards and, when a movement card
 * is made visible, asks FechSupController for data. setNavigationVisibility and
 * setAvancarPreviewText adjust the step buttons.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Fibra;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupFibraUtils {
    /**
     * Shared by all the static methods. It is null before setActivity and after clearActivity; in
     * that state each method throws NullPointerException.
     */
    private static FechSupFibraActivity fechSupFibraActivity;

    /**
     * Clearing the static field stops it from keeping a finished activity reachable, so the
     * activity can be garbage collected.
     */
    static void clearActivity() {
        fechSupFibraActivity = null;
    }

    static void setActivity(FechSupFibraActivity contexto) {
        fechSupFibraActivity = contexto;
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE). Each is passed
     * straight to setVisibility on the card in the same parameter position.
     */
    public static void ativaDesativaCard(int dadosMapeamento,int verificaConexao, int imagemFechamento, int temMovimentacaoEquipamento, int movEquipamento, int temMovimentacaoMaterial, int movMaterial, int temMovimentacaoEquipamentoCliente, int movEquipamentoCliente, int observacaoFechamento, int previewfechamento, int assinaturaFechamento, int visualizarOsAssinada) {
        fechSupFibraActivity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        fechSupFibraActivity.verificaConexaoCard.setVisibility(verificaConexao);
        fechSupFibraActivity.imagensFechamentoCard.setVisibility(imagemFechamento);
        fechSupFibraActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamento);
        fechSupFibraActivity.movimentaEquipamentosCard.setVisibility(movEquipamento);
        fechSupFibraActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterial);
        fechSupFibraActivity.movimentaMateriaisCard.setVisibility(movMaterial);
        fechSupFibraActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoCliente);
        fechSupFibraActivity.movimentaEquipamentosClienteCard.setVisibility(movEquipamentoCliente);
        fechSupFibraActivity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        fechSupFibraActivity.previewFechamentoCard.setVisibility(previewfechamento);
        fechSupFibraActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        fechSupFibraActivity.visualizarOSAssinadaCard.setVisibility(visualizarOsAssinada);

        // True only for View.VISIBLE; INVISIBLE and GONE both set it to false.
        fechSupFibraActivity.solicitarAdicionarCaixa = dadosMapeamento == View.VISIBLE;

        // Loads the deposit or equipment list when a movement card is shown
        if (movEquipamento == View.VISIBLE || movMaterial == View.VISIBLE) {
            // Every call with either movement card visible starts a new request. For example,
            // movEquipamento = GONE with movMaterial = VISIBLE still fetches data. With SAP
            // integration on, it asks for the deposit by the technician's SAP branch and
            // technology id; with it off, it asks for the equipment list.
            if (fechSupFibraActivity.getLogin().getIntegraSap())
                FechSupController.obtemDeposito(fechSupFibraActivity, fechSupFibraActivity.getLogin(), fechSupFibraActivity.getAtendimento().getFilialSapTecnico(), fechSupFibraActivity.getAtendimento().getIdTecnologiaSAP());
            else
                FechSupController.obtemEquipamentos(fechSupFibraActivity, fechSupFibraActivity.getLogin());
        }

    }

    /**
     * All parameters share the int type and are positional, so swapping two of them still compiles
     * and shows the wrong button.
     */
    static void setNavigationVisibility(int avancarImagem, int avancarObsFech, int avancarDadosMapeamento, int verificarNovamente, int avancarEquipamento, int voltarMaterial, int avancarMaterial, int voltarimagemFechamento, int voltarObsFech, int voltarPreviewFechamento, int avancarPreviewFechamento, int voltarAssinaturaFechamento, int finalizarAtendimento) {
        fechSupFibraActivity.avancarImagem.setVisibility(avancarImagem);
        fechSupFibraActivity.avancarObservacaoFechamento.setVisibility(avancarObsFech);
        fechSupFibraActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        fechSupFibraActivity.verficarNovamente.setVisibility(verificarNovamente);
        fechSupFibraActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechSupFibraActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechSupFibraActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechSupFibraActivity.voltarImagem.setVisibility(voltarimagemFechamento);
        fechSupFibraActivity.voltarObservacaoFechamento.setVisibility(voltarObsFech);
        fechSupFibraActivity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamento);
        fechSupFibraActivity.avancarPreviewFechamento.setVisibility(avancarPreviewFechamento);
        fechSupFibraActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Changes only the label of the preview step's advance button. Its visibility is set through
     * setNavigationVisibility.
     */
    static void setAvancarPreviewText(String texto) {
        fechSupFibraActivity.avancarPreviewFechamento.setText(texto);
    }

}
