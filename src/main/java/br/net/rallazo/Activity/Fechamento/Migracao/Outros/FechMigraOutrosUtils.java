/*
 * Shows and hides the cards of the other-technology migration closing screen through a static
 * reference to its activity. The reference must be set with setFechMigraOutrosActivity before the
 * other methods run and cleared afterwards, since they use it without checking. ativaDesativaCard
 * covers twelve cards, with no connection check card and no flag update. Making the equipment
 * movement card visible starts loading a SAP deposit or the equipment list through
 * FechMigraController.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Outros;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;

public class FechMigraOutrosUtils {

    /**
     * One reference shared by every caller; a new set replaces the old activity, and a null value
     * makes each method below throw NullPointerException.
     */
    private static FechMigraOutrosActivity fechMigraOutrosActivity;

    /**
     * Clears the reference so later calls cannot touch a finished activity; they fail until it is
     * set again.
     */
    static void clearFechMigraOutrosActivity(){
        fechMigraOutrosActivity = null;
    }

    static void setFechMigraOutrosActivity(FechMigraOutrosActivity contexto) {

        fechMigraOutrosActivity = contexto;

    }

    /**
     * Arguments are View visibility constants applied card by card in parameter order. Unlike the
     * fibre and radio variants, no activity flag changes here, so only the equipment movement
     * value has an effect beyond visibility.
     */
    public static void ativaDesativaCard(int dadosMapeamentoView,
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

        fechMigraOutrosActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        fechMigraOutrosActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechMigraOutrosActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechMigraOutrosActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechMigraOutrosActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechMigraOutrosActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechMigraOutrosActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentosClienteView);
        fechMigraOutrosActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechMigraOutrosActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechMigraOutrosActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechMigraOutrosActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechMigraOutrosActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // The fetch happens only when the equipment movement card is shown; other visibility
        // values leave data loading untouched.
        if (movimentaEquipamentosView == View.VISIBLE) {

            // SAP-integrated logins fetch a deposit keyed by the service's SAP branch and SAP
            // technology id; other logins fetch equipment using only the login.
            if(fechMigraOutrosActivity.getLogin().getIntegraSap()){
                FechMigraController.obtemDeposito(fechMigraOutrosActivity,
                        fechMigraOutrosActivity.getLogin(),
                        fechMigraOutrosActivity.getAtendimento().getFilialSapTecnico(),
                        fechMigraOutrosActivity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechMigraController.obtemEquipamentos(fechMigraOutrosActivity, fechMigraOutrosActivity.getLogin());
            }

        }

    }

    /**
     * Replaces the text of the button that moves on from the closing preview.
     */
    static void setAvancarPreviewFechamentoText(String text) {
        fechMigraOutrosActivity.avancarPreviewFechamento.setText(text);
    }

}
