/*
 * Shows and hides the cards of the radio migration closing screen through a static reference to
 * its activity. setFechMigraRadioActivity must run before ativaDesativaCard or
 * setAvancarPreviewFechamentoText, and clearFechMigraRadioActivity after use. Both methods read
 * the reference without a null check. ativaDesativaCard sets thirteen cards, including the
 * connection check card, but changes no activity flag. A visible equipment movement card makes
 * FechMigraController load a SAP deposit or the equipment list.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Radio;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;

public class FechMigraRadioUtils {

    /**
     * Shared by all calls; setting replaces any previous activity, and while null every other
     * method throws NullPointerException.
     */
    private static FechMigraRadioActivity fechMigraRadioActivity;

    /**
     * Removes the reference so a finished activity is not reached; later calls fail until a new
     * activity is set.
     */
    static void clearFechMigraRadioActivity(){
        fechMigraRadioActivity = null;
    }

    static void setFechMigraRadioActivity(FechMigraRadioActivity contexto) {

        fechMigraRadioActivity = contexto;

    }

    /**
     * Each argument is a View visibility constant applied to one card in parameter order. The
     * equipment movement value is the only one that also triggers work, namely the data load
     * below.
     */
    public static void ativaDesativaCard(int dadosMapeamentoView,
                                         int verificaConexaoView,
                                         int imagensFechamentoView,
                                         int temMovimentacaoEquipamentosView,
                                         int movimentaEquipamentosView,
                                         int temMovimentacaoMateriaisView,
                                         int movimentaMateriaisView,
                                         int temMovimentacaoEquipamentosClienteView,
                                         int movimentaEquipamentosClienteView,
                                         int observacaoFechamentoView,
                                         int previewFechamentoView,
                                         int assinaturaFechamentoView,
                                         int osAssinada) {

        fechMigraRadioActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        fechMigraRadioActivity.verificaConexaoCard.setVisibility(verificaConexaoView);
        fechMigraRadioActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechMigraRadioActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechMigraRadioActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechMigraRadioActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechMigraRadioActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechMigraRadioActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentosClienteView);
        fechMigraRadioActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechMigraRadioActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechMigraRadioActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechMigraRadioActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechMigraRadioActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // Nothing is requested unless the equipment movement card is set to VISIBLE, so hiding the
        // card never starts a load.
        if (movimentaEquipamentosView == View.VISIBLE) {

            // With SAP integration enabled the deposit is looked up by the technician's SAP branch
            // and SAP technology id; without it the equipment list is requested from the login
            // alone.
            if(fechMigraRadioActivity.getLogin().getIntegraSap()){
                FechMigraController.obtemDeposito(fechMigraRadioActivity,
                        fechMigraRadioActivity.getLogin(),
                        fechMigraRadioActivity.getAtendimento().getFilialSapTecnico(),
                        fechMigraRadioActivity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechMigraController.obtemEquipamentos(fechMigraRadioActivity, fechMigraRadioActivity.getLogin());
            }

        }

    }

    /**
     * Updates the label of the preview's advance button on the registered activity.
     */
    static void setAvancarPreviewFechamentoText(String text) {
        fechMigraRadioActivity.avancarPreviewFechamento.setText(text);
    }

}
