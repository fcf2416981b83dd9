/*
 * Manages the closing screen of an ultra-point support visit by toggling which cards and
 * navigation buttons of one FechSupPontoUltraActivity are visible. A static field holds the
 * activity from setActivity until releaseActivity, and the card, navigation and label methods act
 * on it in between. Making the equipment or material movement card visible also loads data through
 * FechSupController, taking the SAP deposit route or the plain equipment route according to the
 * login.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupPontoUltraUtils {

    /**
     * Static and shared by every method here. It is null outside the setActivity/releaseActivity
     * window, and any call in that window-less state fails on the first view access.
     */
    private static FechSupPontoUltraActivity fechSupPontoUltraActivity;

    /**
     * Nulling the reference keeps this class from holding the activity alive after its lifecycle
     * ends.
     */
    static void releaseActivity(){
        fechSupPontoUltraActivity = null;
    }

    /**
     * Has to be called before the view methods, because they read this field without checking it.
     */
    static void setActivity(FechSupPontoUltraActivity contexto){
        fechSupPontoUltraActivity = contexto;
    }

    /**
     * Each int is a View visibility constant applied directly to the card of the same name, so a
     * single call reconfigures which closing step is on screen. This must be called from the UI
     * thread.
     */
    public static void ativaDesativaCard(int dadosMapeamento,int imagensFechamento, int temMovimentaoEquipamento,
                                         int movimentoEquipamento, int temMovimentoMaterial, int movimentoMaterial,
                                         int temMovimentoEquipamentoCliente, int movimentoEquipamentoCliente,
                                         int observacaoFechamento, int previewFechamento,int assinaturaFechamento, int osAssinada){

        fechSupPontoUltraActivity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        fechSupPontoUltraActivity.imagensFechamentoCard.setVisibility(imagensFechamento);
        fechSupPontoUltraActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentaoEquipamento);
        fechSupPontoUltraActivity.movimentaEquipamentosCard.setVisibility(movimentoEquipamento);
        fechSupPontoUltraActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentoMaterial);
        fechSupPontoUltraActivity.movimentaMateriaisCard.setVisibility(movimentoMaterial);
        fechSupPontoUltraActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentoEquipamentoCliente);
        fechSupPontoUltraActivity.movimentaEquipamentosClienteCard.setVisibility(movimentoEquipamentoCliente);
        fechSupPontoUltraActivity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        fechSupPontoUltraActivity.previewFechamentoCard.setVisibility(previewFechamento);
        fechSupPontoUltraActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        fechSupPontoUltraActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // Only an exact View.VISIBLE on the equipment or material movement card starts a load, and
        // each qualifying call starts a new one. With both cards hidden, the call only changes
        // visibility.
        if(movimentoEquipamento == View.VISIBLE || movimentoMaterial == View.VISIBLE){

            // getIntegraSap picks the route. SAP users get a deposit lookup keyed by the
            // technician's SAP branch and the service call's SAP technology id, while others get
            // an equipment lookup from the login alone.
            if(fechSupPontoUltraActivity.getLogin().getIntegraSap()){
                FechSupController.obtemDeposito(fechSupPontoUltraActivity,fechSupPontoUltraActivity.getLogin(),fechSupPontoUltraActivity.getAtendimento().getFilialSapTecnico(),fechSupPontoUltraActivity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechSupController.obtemEquipamentos(fechSupPontoUltraActivity,fechSupPontoUltraActivity.getLogin());
            }
        }
    }

    /**
     * Applies visibility constants to the step buttons named by the parameters, alongside the card
     * changes made in ativaDesativaCard.
     */
    static void setNavigationVisibility(int avancarImagem, int avancarObservacaoFechamento, int avancarDadosMapeamento,
                                        int avancarEquipamento, int voltarMaterial, int avancarMaterial,
                                        int voltarImagem, int voltarObservacaoFechamento, int voltarpreviewFechamento,
                                        int avancarpreviewFechamento, int voltarAssinatura, int finalizarAtendimento){

        fechSupPontoUltraActivity.avancarImagem.setVisibility(avancarImagem);
        fechSupPontoUltraActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamento);
        fechSupPontoUltraActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        fechSupPontoUltraActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechSupPontoUltraActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechSupPontoUltraActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechSupPontoUltraActivity.voltarImagem.setVisibility(voltarImagem);
        fechSupPontoUltraActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamento);
        fechSupPontoUltraActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamento);
        fechSupPontoUltraActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamento);
        fechSupPontoUltraActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Sets only the text of the preview advance button. Its visibility is controlled separately
     * through setNavigationVisibility.
     */
    static void setAdvanceButtonText(String text){
        fechSupPontoUltraActivity.avancarPreviewFechamento.setText(text);
    }
}
