/*
 * Controls the closing screen of a support visit of the "other" kind by showing or hiding the
 * cards and navigation buttons of one FechSupOutrosActivity. The activity is kept in a static
 * field between setActivity and releaseActivity, and all view methods read it from there. When the
 * equipment or material movement step becomes visible, FechSupController is asked for data:
 * deposits when the login integrates with SAP, and equipment otherwise.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Outros;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupOutrosUtils {

    /**
     * Only one activity is tracked at a time. A second setActivity call replaces the first, and
     * after releaseActivity any call here hits a null reference.
     */
    private static FechSupOutrosActivity fechSupOutrosActivity;

    /**
     * Clearing the field stops this static holder from keeping a destroyed activity and its view
     * tree in memory.
     */
    static void releaseActivity(){
        fechSupOutrosActivity = null;
    }

    /**
     * Must come before any other call on this class, since none of them check the field for null.
     */
    static void setActivity(FechSupOutrosActivity contexto){
        fechSupOutrosActivity = contexto;
    }

    /**
     * Takes twelve visibility constants, one per card in parameter order, so the caller decides in
     * one call which steps are on screen. Passing View.GONE removes a card from the layout, while
     * INVISIBLE keeps its space.
     */
    public static void ativaDesativaCard(int dadosMapeamento,int imagensFechamento, int temMovimentaoEquipamento,
                                         int movimentoEquipamento, int temMovimentoMaterial, int movimentoMaterial,
                                         int temMovimentoEquipamentoCliente, int movimentoEquipamentoCliente,
                                         int observacaoFechamento, int previewFechamento,int assinaturaFechamento, int osAssinada){

        fechSupOutrosActivity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        fechSupOutrosActivity.imagensFechamentoCard.setVisibility(imagensFechamento);
        fechSupOutrosActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentaoEquipamento);
        fechSupOutrosActivity.movimentaEquipamentosCard.setVisibility(movimentoEquipamento);
        fechSupOutrosActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentoMaterial);
        fechSupOutrosActivity.movimentaMateriaisCard.setVisibility(movimentoMaterial);
        fechSupOutrosActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentoEquipamentoCliente);
        fechSupOutrosActivity.movimentaEquipamentosClienteCard.setVisibility(movimentoEquipamentoCliente);
        fechSupOutrosActivity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        fechSupOutrosActivity.previewFechamentoCard.setVisibility(previewFechamento);
        fechSupOutrosActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        fechSupOutrosActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // Either movement card being exactly View.VISIBLE triggers a fetch, and every such call
        // fetches again. For example, showing only the material card while the equipment card is
        // GONE still starts the lookup.
        if(movimentoEquipamento == View.VISIBLE || movimentoMaterial == View.VISIBLE){

            // The SAP path needs the service call's SAP branch and technology id to pick a
            // deposit. The non-SAP path passes the login alone.
            if(fechSupOutrosActivity.getLogin().getIntegraSap()){
                FechSupController.obtemDeposito(fechSupOutrosActivity,fechSupOutrosActivity.getLogin(),fechSupOutrosActivity.getAtendimento().getFilialSapTecnico(),fechSupOutrosActivity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechSupController.obtemEquipamentos(fechSupOutrosActivity,fechSupOutrosActivity.getLogin());
            }

        }
    }

    /**
     * Sets the step buttons' visibility from the named arguments. Note that this parameter order
     * differs from the other closing screens' helpers, so arguments must follow this signature.
     */
    static void setNavigationVisibility(int avancarImagem, int avancarObservacaoFechamento, int avancarDadosMapeamento,
                                        int verficarNovamente,int avancarEquipamento, int voltarMaterial, int avancarMaterial,
                                        int voltarImagem, int voltarObservacaoFechamento, int voltarpreviewFechamento,
                                        int avancarpreviewFechamento, int finalizarAtendimento){

        fechSupOutrosActivity.avancarImagem.setVisibility(avancarImagem);
        fechSupOutrosActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamento);
        fechSupOutrosActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        fechSupOutrosActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechSupOutrosActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechSupOutrosActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechSupOutrosActivity.voltarImagem.setVisibility(voltarImagem);
        fechSupOutrosActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamento);
        fechSupOutrosActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamento);
        fechSupOutrosActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamento);
        fechSupOutrosActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Replaces only the preview advance button's text. Showing or hiding that button is left to
     * setNavigationVisibility.
     */
    static void setAdvanceButtonText(String text){
        fechSupOutrosActivity.avancarPreviewFechamento.setText(text);
    }
}
