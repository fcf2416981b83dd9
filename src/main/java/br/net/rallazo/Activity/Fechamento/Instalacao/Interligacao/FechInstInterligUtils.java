/*
 * Keeps one static reference to the interconnection closing activity and, through it, shows or
 * hides that screen's step cards and navigation buttons. setFechInstInterligActivity must run
 * before the other methods, because they read the stored activity directly. clear drops the
 * reference again. Showing the equipment-movement card also starts a controller request for the
 * data that card needs.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

public class FechInstInterligUtils {
    /**
     * Shared by every method below. It is null until setFechInstInterligActivity runs and again
     * after clear, so calling the other methods then throws NullPointerException.
     */
    private static FechInstInterligActivity fechInstInterligActivity;

    /**
     * Releases the stored activity so the static field stops referencing it once the screen is
     * done.
     */
    static void clear() {
        fechInstInterligActivity = null;
    }

    static void setFechInstInterligActivity(FechInstInterligActivity contexto) {
        fechInstInterligActivity = contexto;
    }


    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) and goes to the
     * card whose name matches its position. Callers choose which step of the flow is visible by
     * passing VISIBLE for those cards.
     */
    public static void ativaDesativaCard(int instalacaoConluidaView, int imagensFechamentoView, int temMovimentacaoEquipamentosView, int movimentaEquipamentosView,
                                         int temMovimentacaoMateriaisView, int movimentaMateriaisView, int observacaoFechamentoView, int previewFechamentoView,
                                         int assinaturaFechamentoView, int osAssinada) {
        fechInstInterligActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);
        fechInstInterligActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechInstInterligActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechInstInterligActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechInstInterligActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechInstInterligActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechInstInterligActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechInstInterligActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechInstInterligActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechInstInterligActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);
        // Making the equipment-movement card visible also loads its data. With SAP integration
        // enabled, the controller fetches the deposit for the technician's SAP branch and
        // technology id; otherwise it fetches equipment using only the activity and login.
        if (movimentaEquipamentosView==View.VISIBLE) {
            if (fechInstInterligActivity.getLogin().getIntegraSap()) {
                FechInstController.obtemDeposito(fechInstInterligActivity, fechInstInterligActivity.getLogin(),
                        fechInstInterligActivity.getAtendimento().getFilialSapTecnico(),
                        fechInstInterligActivity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechInstController.obtemEquipamentos(fechInstInterligActivity, fechInstInterligActivity.getLogin());
            }
        }
    }

    /**
     * Works like ativaDesativaCard for the forward and back buttons. Each argument sets the
     * visibility of the button named like it.
     */
    static void setNavigationVisibility(int avancarImagemView, int avancarObservacaoFechamentoView, int avancarAtivarPlanoView, int avancarEquipamentoView,
                                        int voltarMaterialView, int avancarMaterialView, int voltarImagemView, int voltarObservacaoFechamentoView,
                                        int voltarpreviewFechamentoView, int avancarpreviewFechamentoView,int voltarAssinaturaView, int finalizarAtendimentoView){
        fechInstInterligActivity.avancarImagem.setVisibility(avancarImagemView);
        fechInstInterligActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechInstInterligActivity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoView);
        fechInstInterligActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechInstInterligActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechInstInterligActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechInstInterligActivity.voltarImagem.setVisibility(voltarImagemView);
        fechInstInterligActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechInstInterligActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechInstInterligActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechInstInterligActivity.finalizarAtendimento .setVisibility(finalizarAtendimentoView);
    }
    /**
     * Changes only the label of the preview step's forward button. Its visibility stays as
     * setNavigationVisibility last set it.
     */
    static void setAvancarPreviewFechamentoText(String text){
        fechInstInterligActivity.avancarPreviewFechamento.setText(text);
    }
}
