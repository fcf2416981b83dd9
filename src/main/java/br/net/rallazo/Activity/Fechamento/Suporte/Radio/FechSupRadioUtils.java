/*
 * Holds one static reference to the radio support closing activity and uses it to switch its card
 * and button panels on and off. The set and clear methods must bracket every other call, since
 * each one reads the stored activity without a null check. ativaDesativaCard copies the given
 * visibility values onto the cards, and when equipment or material movement becomes visible it
 * asks FechSupController to load data for that step. ativaDesativaBotoes and
 * setAvancarPreviewFechamentoText only change the navigation buttons.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Radio;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupRadioUtils {
    /**
     * Static, so only one activity is addressed at a time and a later set replaces the earlier
     * one. It is null before setFechSupRadioActivity and after clearFechSupRadioActivity, and any
     * other method called then throws NullPointerException.
     */
    private static FechSupRadioActivity fechSupRadioActivity;

    /**
     * Releases the activity from the static field; the card, button and text methods cannot be
     * used again until a new activity is set.
     */
    static void clearFechSupRadioActivity() {
        fechSupRadioActivity = null;
    }

    static void setFechSupRadioActivity(FechSupRadioActivity contexto) {
        fechSupRadioActivity = contexto;
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) passed unchanged to
     * the card of the same name, so callers give the full state of every card on each call.
     */
    public static void ativaDesativaCard(int dadosMapeamentoView,
                                         int verificaConexaoView,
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

        fechSupRadioActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        fechSupRadioActivity.verificaConexaoCard.setVisibility(verificaConexaoView);
        fechSupRadioActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechSupRadioActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentoView);
        fechSupRadioActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechSupRadioActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMaterialView);
        fechSupRadioActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechSupRadioActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoClienteView);
        fechSupRadioActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechSupRadioActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechSupRadioActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechSupRadioActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechSupRadioActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);
        // Either movement card being visible starts a load. For example, movimentaEquipamentosView
        // VISIBLE with movimentaMateriaisView GONE still loads, and the load repeats on every call
        // that leaves one of them visible.
        if(View.VISIBLE == movimentaEquipamentosView || View.VISIBLE == movimentaMateriaisView) {
            // The login flag picks the source: with SAP integration the deposit query takes the
            // technician's SAP branch and technology id from the current atendimento; otherwise
            // the equipment query needs only the login.
            if (fechSupRadioActivity.getLogin().getIntegraSap())
                FechSupController.obtemDeposito(fechSupRadioActivity, fechSupRadioActivity.getLogin(), fechSupRadioActivity.getAtendimento().getFilialSapTecnico(), fechSupRadioActivity.getAtendimento().getIdTecnologiaSAP());
            else
                FechSupController.obtemEquipamentos(fechSupRadioActivity, fechSupRadioActivity.getLogin());
        }
    }

    /**
     * Applies visibility constants to the navigation buttons in parameter order and starts no
     * loading, unlike ativaDesativaCard.
     */
    static void ativaDesativaBotoes(int avancarImagemView,
                                    int avancarObservacaoFechamentoView,
                                    int avancarDadosMapeamentoView,
                                    int verficarNovamenteView,
                                    int avancarEquipamentoView,
                                    int voltarMaterialView,
                                    int avancarMaterialView,
                                    int voltarImagemView,
                                    int voltarObservacaoFechamentoView,
                                    int voltarpreviewFechamentoView,
                                    int avancarpreviewFechamentoView,
                                    int finalizarAtendimentoView) {

        fechSupRadioActivity.avancarImagem.setVisibility(avancarImagemView);
        fechSupRadioActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechSupRadioActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoView);
        fechSupRadioActivity.verficarNovamente.setVisibility(verficarNovamenteView);
        fechSupRadioActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechSupRadioActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechSupRadioActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechSupRadioActivity.voltarImagem.setVisibility(voltarImagemView);
        fechSupRadioActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechSupRadioActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechSupRadioActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechSupRadioActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    /**
     * Replaces only the label of the preview advance button; its visibility is still set through
     * ativaDesativaBotoes.
     */
    static void setAvancarPreviewFechamentoText(String str) {
        fechSupRadioActivity.avancarPreviewFechamento.setText(str);
    }
}
