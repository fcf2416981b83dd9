/*
 * Holds one static reference to the installation-closing screen and drives its step-by-step layout
 * from it. Callers store the activity, then switch which cards and navigation buttons show and
 * relabel the preview button. Card visibility is passed as View constants in a fixed parameter
 * order, and showing the equipment card also starts the technician's equipment lookup through
 * FechInstController. The three layout methods all read the stored activity, so
 * setFechInstOutrosActivity must run before them, and clearActivity ends their use.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Outros;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

public class FechInstOutrosUtils {

    /**
     * Shared by every static method here; it is null until the setter runs and again after
     * clearActivity, and in that state any layout call throws NullPointerException.
     */
    private static FechInstOutrosActivity fechInstOutrosActivity;

    // Metodo que ira limpar a activity
    static void clearActivity() {
        // Removes this class's hold on the activity; the setter must run again before any layout
        // method is used.
        fechInstOutrosActivity = null;
    }
    // Metodo que ira setar a instancia da activity
    static void setFechInstOutrosActivity(FechInstOutrosActivity contexto) {
        // Replaces any earlier instance, so only the most recently set activity receives later
        // visibility and label changes.
        fechInstOutrosActivity = contexto;
    }

    /*
	 * Metodo que irá Definir a visibilidade dos cards da tela.
	 */
    public static void ativaDesativaCard(int instalacaoConluidaView, int imagensFechamentoView, int temMovimentacaoEquipamentosView, int movimentaEquipamentosView, int temMovimentacaoMateriaisView, int movimentaMateriaisView, int observacaoFechamentoView, int previewFechamentoView, int assinaturaFechamentoView, int osAssinada){

        // Each argument goes to the card in the same position, so swapping two arguments shows the
        // wrong step; for example View.VISIBLE as the fourth argument and View.GONE for all others
        // shows only the equipment-movement card.
        fechInstOutrosActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);
        fechInstOutrosActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechInstOutrosActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechInstOutrosActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechInstOutrosActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechInstOutrosActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechInstOutrosActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechInstOutrosActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechInstOutrosActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechInstOutrosActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);
        	// Busca os equipamentos do tecnico
        if(movimentaEquipamentosView == View.VISIBLE) {
            // Only the exact View.VISIBLE value reaches here. The login's SAP flag picks the
            // source: with it on, the deposit is requested using the SAP branch and technology
            // codes of the current service; otherwise the plain equipment list is requested with
            // just the login.
            if(fechInstOutrosActivity.getLogin().getIntegraSap()) {
                FechInstController.obtemDeposito(fechInstOutrosActivity,fechInstOutrosActivity.getLogin(),
                        fechInstOutrosActivity.getAtendimento().getFilialSapTecnico(),
                        fechInstOutrosActivity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechInstController.obtemEquipamentos(fechInstOutrosActivity, fechInstOutrosActivity.getLogin());
            }
        }
    }

    static void setNavigationButtonsVisibility(int avancarImagemView,
                                               int avancarObservacaoFechamentoView,
                                               int avancarAtivarPlanoView,
                                               int verficarNovamenteView,
                                               int avancarEquipamentoView,
                                               int voltarMaterialView,
                                               int avancarMaterialView,
                                               int voltarImagemView,
                                               int voltarObservacaoFechamentoView,
                                               int voltarpreviewFechamentoView,
                                               int avancarpreviewFechamentoView,
                                               int voltarAssinaturaView,
                                               int finalizarAtendimentoView){

        // Each value is applied to the button whose name matches its parameter, one View constant
        // per button.
        fechInstOutrosActivity.avancarImagem.setVisibility(avancarImagemView);
        fechInstOutrosActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechInstOutrosActivity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoView);
        fechInstOutrosActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechInstOutrosActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechInstOutrosActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechInstOutrosActivity.voltarImagem.setVisibility(voltarImagemView);
        fechInstOutrosActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechInstOutrosActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechInstOutrosActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechInstOutrosActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    static void setAvancarPreviewFechamentoText(String label){

        // Only the text changes; whether the new label is seen still depends on the visibility
        // given to this button by setNavigationButtonsVisibility.
        fechInstOutrosActivity.avancarPreviewFechamento.setText(label);
    }

}
