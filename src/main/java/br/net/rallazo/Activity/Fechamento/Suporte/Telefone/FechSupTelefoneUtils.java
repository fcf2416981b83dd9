/*
 * Keeps a static reference to the phone support closing activity so other code can show or hide
 * its step cards and navigation buttons. setFechSupTelefoneActivity must run before any other
 * call, and clearFechSupTelefoneActivity ends that use. Switching cards also starts a data load
 * through FechSupController when an equipment or material movement card appears.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Telefone;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupTelefoneUtils {
    /**
     * Shared by all methods and read without a null check, so it must point to a live activity.
     * Setting it again overwrites the previous activity.
     */
    private static FechSupTelefoneActivity fechSupTelefoneActivity;

    /**
     * After this, any card, button or text call throws NullPointerException until a new activity
     * is set.
     */
    static void clearFechSupTelefoneActivity() {
        fechSupTelefoneActivity = null;
    }

    /**
     * Stores the given activity as-is; passing null has the same effect as clearing.
     */
    static void setFechSupTelefoneActivity(FechSupTelefoneActivity contexto) {
        fechSupTelefoneActivity = contexto;
    }

    /**
     * Arguments are View visibility constants copied one-to-one onto the cards, so a single call
     * defines the whole visible layout of the step.
     */
    public static void ativaDesativaCard(int dadosMapeamentoView,
                                         int imagensFechamentoView,
                                         int temMovimentacaoEquipamentoView,
                                         int movimentaEquipamentosView,
                                         int temMovimentacaoMaterialView,
                                         int movimentaMateriaisView,
                                         int temMovimentacaoEquipamentoClienteView,
                                         int movimentaEquipamentosClienteView,
                                         int observacaoFechamentoView,
                                         int previewFechamentoView,
                                         int assinaturaFechamentoView,
                                         int osAssinada) {

        fechSupTelefoneActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        fechSupTelefoneActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechSupTelefoneActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoView);
        fechSupTelefoneActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechSupTelefoneActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialView);
        fechSupTelefoneActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechSupTelefoneActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoClienteView);
        fechSupTelefoneActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechSupTelefoneActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechSupTelefoneActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechSupTelefoneActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechSupTelefoneActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);
        // Loading is tied to visibility: if either movement card is VISIBLE after the update, the
        // load runs, even when it was already visible before.
        if(View.VISIBLE == movimentaEquipamentosView || View.VISIBLE == movimentaMateriaisView) {
            // With SAP integration on, deposits are requested for the technician's SAP branch and
            // SAP technology id of the atendimento; without it, equipment is requested using only
            // the login.
            if (fechSupTelefoneActivity.getLogin().getIntegraSap())
                FechSupController.obtemDeposito(fechSupTelefoneActivity, fechSupTelefoneActivity.getLogin(), fechSupTelefoneActivity.getAtendimento().getFilialSapTecnico(), fechSupTelefoneActivity.getAtendimento().getIdTecnologiaSAP());
            else
                FechSupController.obtemEquipamentos(fechSupTelefoneActivity, fechSupTelefoneActivity.getLogin());
        }
    }

    /**
     * Sets the listed navigation buttons from visibility constants and triggers no controller
     * calls.
     */
    static void ativaDesativaBotoes(int avancarImagemView,
                                    int avancarObservacaoFechamentoView,
                                    int avancarDadosMapeamentoView,
                                    int avancarEquipamentoView,
                                    int voltarMaterialView,
                                    int avancarMaterialView,
                                    int voltarImagemView,
                                    int voltarObservacaoFechamentoView,
                                    int voltarpreviewFechamentoView,
                                    int avancarpreviewFechamentoView,
                                    int voltarAssinaturaView,
                                    int finalizarAtendimentoView) {

        fechSupTelefoneActivity.avancarImagem.setVisibility(avancarImagemView);
        fechSupTelefoneActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechSupTelefoneActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoView);
        fechSupTelefoneActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechSupTelefoneActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechSupTelefoneActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechSupTelefoneActivity.voltarImagem.setVisibility(voltarImagemView);
        fechSupTelefoneActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechSupTelefoneActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechSupTelefoneActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechSupTelefoneActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    /**
     * Changes only the text of the preview advance button; its visibility comes from
     * ativaDesativaBotoes.
     */
    static void setAvancarPreviewFechamentoText(String str) {
        fechSupTelefoneActivity.avancarPreviewFechamento.setText(str);
    }
}
