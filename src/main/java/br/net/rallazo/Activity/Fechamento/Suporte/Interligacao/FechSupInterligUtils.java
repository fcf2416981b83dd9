/*
 * Controls the step cards and navigation buttons of a FechSupInterligActivity through one static
 * reference to that activity. setActivity must run before ativaDesativaCard,
 * setNavigationVisibility or setAvancarPreviewText, and clearActivity afterwards. Each of those
 * three methods dereferences the field directly. Showing a movement card also starts a data
 * request through FechSupController.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Interligacao;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupInterligUtils {
    /**
     * Null before setActivity and after clearActivity; any card or button method called in that
     * state throws NullPointerException.
     */
    private static FechSupInterligActivity fechSupInterligActivity;

    /**
     * Releases the static reference so a finished activity is not kept reachable by this class.
     */
    static void clearActivity() {
        fechSupInterligActivity = null;
    }

    static void setActivity(FechSupInterligActivity contexto) {
        fechSupInterligActivity = contexto;
    }

    /**
     * Takes View visibility constants and applies each one to its card in parameter order. Unlike
     * the fiber variant, it has no connection-check card and sets no flag from the mapping card.
     */
    public static void ativaDesativaCard(int dadosMapeamento, int imagemFechamento, int temMovimentacaoEquipamento, int movEquipamento, int temMovimentacaoMaterial, int movMaterial, int temMovimentacaoEquipamentoCliente, int movEquipamentoCliente, int observacaoFechamento, int previewfechamento, int assinaturaFechamento, int visualizarOsAssinada) {
        fechSupInterligActivity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        fechSupInterligActivity.imagensFechamentoCard.setVisibility(imagemFechamento);
        fechSupInterligActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamento);
        fechSupInterligActivity.movimentaEquipamentosCard.setVisibility(movEquipamento);
        fechSupInterligActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterial);
        fechSupInterligActivity.movimentaMateriaisCard.setVisibility(movMaterial);
        fechSupInterligActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoCliente);
        fechSupInterligActivity.movimentaEquipamentosClienteCard.setVisibility(movEquipamentoCliente);
        fechSupInterligActivity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        fechSupInterligActivity.previewFechamentoCard.setVisibility(previewfechamento);
        fechSupInterligActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        fechSupInterligActivity.visualizarOSAssinadaCard.setVisibility(visualizarOsAssinada);

        // Loads the deposit or equipment list when a movement card is shown
        if (movEquipamento == View.VISIBLE || movMaterial == View.VISIBLE) {
            // A request is sent on each call in which the equipment or material movement card is
            // VISIBLE. With SAP integration, it requests the deposit for the technician's SAP
            // branch and technology; without it, it requests the equipment list.
            if (fechSupInterligActivity.getLogin().getIntegraSap())
                FechSupController.obtemDeposito(fechSupInterligActivity, fechSupInterligActivity.getLogin(), fechSupInterligActivity.getAtendimento().getFilialSapTecnico(), fechSupInterligActivity.getAtendimento().getIdTecnologiaSAP());
            else
                FechSupController.obtemEquipamentos(fechSupInterligActivity, fechSupInterligActivity.getLogin());
        }

    }

    /**
     * Parameters are positional ints of one type, so their order must match the buttons they
     * drive, from avancarImagem through finalizarAtendimento.
     */
    static void setNavigationVisibility(int avancarImagem, int avancarObsFech, int avancarDadosMapeamento, int avancarEquipamento, int voltarMaterial, int avancarMaterial, int voltarimagemFechamento, int voltarObsFech, int voltarPreviewFechamento, int avancarPreviewFechamento, int voltarAssinaturaFechamento, int finalizarAtendimento) {
        fechSupInterligActivity.avancarImagem.setVisibility(avancarImagem);
        fechSupInterligActivity.avancarObservacaoFechamento.setVisibility(avancarObsFech);
        fechSupInterligActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        fechSupInterligActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechSupInterligActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechSupInterligActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechSupInterligActivity.voltarImagem.setVisibility(voltarimagemFechamento);
        fechSupInterligActivity.voltarObservacaoFechamento.setVisibility(voltarObsFech);
        fechSupInterligActivity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamento);
        fechSupInterligActivity.avancarPreviewFechamento.setVisibility(avancarPreviewFechamento);
        fechSupInterligActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Sets only the text of the preview advance button; whether it is shown depends on
     * setNavigationVisibility.
     */
    static void setAvancarPreviewText(String texto) {
        fechSupInterligActivity.avancarPreviewFechamento.setText(texto);
    }

}
