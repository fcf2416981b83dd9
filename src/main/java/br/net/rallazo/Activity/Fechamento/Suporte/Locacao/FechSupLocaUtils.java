/*
 * Runs the step-by-step closing screen of a location support visit by choosing which cards and
 * navigation buttons of one FechSupLocaActivity are shown. setActivity stores the activity in a
 * static field, every other method reads that field, and releaseActivity clears it, so all other
 * calls must come between those two. Showing the equipment or material movement card also starts a
 * data load through FechSupController, which is either a SAP deposit lookup or a plain equipment
 * lookup depending on the logged-in user's settings.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Locacao;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;

public class FechSupLocaUtils {

    /**
     * Shared by all the static methods. It is null before setActivity runs and after
     * releaseActivity, and any view update made then throws a NullPointerException.
     */
    private static FechSupLocaActivity fechSupLocaActivity;

    /**
     * Dropping the static reference means this class no longer keeps the finished activity and its
     * views reachable, so they can be garbage collected.
     */
    static void releaseActivity(){
        fechSupLocaActivity = null;
    }

    /**
     * Must run before ativaDesativaCard, setNavigationVisibility or setAdvanceButtonText, because
     * those methods use the stored activity without a null check.
     */
    static void setActivity(FechSupLocaActivity contexto){
        fechSupLocaActivity = contexto;
    }

    /**
     * Each argument is a View visibility constant (View.VISIBLE, INVISIBLE or GONE) passed
     * straight to the card of matching name, so one call sets up a whole step. Because it touches
     * views, it must be called on the UI thread.
     */
    public static void ativaDesativaCard(int dadosMapeamento,int imagensFechamento, int temMovimentaoEquipamento,
                                         int movimentoEquipamento, int temMovimentoMaterial, int movimentoMaterial,
                                         int temMovimentoEquipamentoCliente, int movimentoEquipamentoCliente,
                                         int observacaoFechamento, int previewFechamento,int assinaturaFechamento, int osAssinada){

        fechSupLocaActivity.dadosMapeamentoCard.setVisibility(dadosMapeamento);
        fechSupLocaActivity.imagensFechamentoCard.setVisibility(imagensFechamento);
        fechSupLocaActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentaoEquipamento);
        fechSupLocaActivity.movimentaEquipamentosCard.setVisibility(movimentoEquipamento);
        fechSupLocaActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentoMaterial);
        fechSupLocaActivity.movimentaMateriaisCard.setVisibility(movimentoMaterial);
        fechSupLocaActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentoEquipamentoCliente);
        fechSupLocaActivity.movimentaEquipamentosClienteCard.setVisibility(movimentoEquipamentoCliente);
        fechSupLocaActivity.observacaoFechamentoCard.setVisibility(observacaoFechamento);
        fechSupLocaActivity.previewFechamentoCard.setVisibility(previewFechamento);
        fechSupLocaActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamento);
        fechSupLocaActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // The load runs on every call where either movement card is exactly View.VISIBLE.
        // INVISIBLE and GONE both skip it, so moving between other steps fetches nothing.
        if(movimentoEquipamento == View.VISIBLE || movimentoMaterial == View.VISIBLE){

            // With SAP integration on, the deposit is chosen from the technician's SAP branch and
            // the technology id of the current service call. Otherwise the equipment lookup gets
            // only the login.
            if(fechSupLocaActivity.getLogin().getIntegraSap()){
                FechSupController.obtemDeposito(fechSupLocaActivity,fechSupLocaActivity.getLogin(),fechSupLocaActivity.getAtendimento().getFilialSapTecnico(),fechSupLocaActivity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechSupController.obtemEquipamentos(fechSupLocaActivity,fechSupLocaActivity.getLogin());
            }

        }
    }

    /**
     * Takes visibility constants and sets them on the step buttons of the same name, in the same
     * way ativaDesativaCard sets the cards.
     */
    static void setNavigationVisibility(int avancarImagem, int avancarObservacaoFechamento, int avancarDadosMapeamento,
                                        int avancarEquipamento, int voltarMaterial, int avancarMaterial,
                                        int voltarImagem, int voltarObservacaoFechamento, int voltarpreviewFechamento,
                                        int avancarpreviewFechamento, int voltarAssinatura, int finalizarAtendimento){

        fechSupLocaActivity.avancarImagem.setVisibility(avancarImagem);
        fechSupLocaActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamento);
        fechSupLocaActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        fechSupLocaActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechSupLocaActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechSupLocaActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechSupLocaActivity.voltarImagem.setVisibility(voltarImagem);
        fechSupLocaActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamento);
        fechSupLocaActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamento);
        fechSupLocaActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamento);
        fechSupLocaActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Changes only the label of the preview step's advance button. Its visibility stays whatever
     * setNavigationVisibility last set.
     */
    static void setAdvanceButtonText(String text){
        fechSupLocaActivity.avancarPreviewFechamento.setText(text);
    }
}
