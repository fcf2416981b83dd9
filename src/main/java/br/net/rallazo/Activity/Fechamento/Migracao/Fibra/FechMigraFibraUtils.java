/*
 * Shows and hides the cards of the fibre migration closing screen through a static reference to
 * its activity. The activity must be registered with setFechMigraFibraActivity before
 * ativaDesativaCard or setAvancarPreviewFechamentoText run, and cleared afterwards; both methods
 * dereference the reference directly. ativaDesativaCard applies one visibility to each card and
 * updates the activity's solicitarAdicionarCaixa flag. When the equipment movement card becomes
 * visible, it asks FechMigraController to load either a SAP deposit or the equipment list.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Fibra;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;

public class FechMigraFibraUtils {

    /**
     * Single shared reference for all callers; setting it replaces any previous activity, and
     * while it is null every method below throws NullPointerException.
     */
    private static FechMigraFibraActivity fechMigraFibraActivity;

    /**
     * Drops the reference so no later call reaches a stale activity; calls after this fail until
     * the activity is set again.
     */
    static void clearFechMigraFibraActivity(){
        fechMigraFibraActivity = null;
    }

    static void setFechMigraFibraActivity(FechMigraFibraActivity contexto) {

        fechMigraFibraActivity = contexto;

    }

    /**
     * Each argument is a View visibility constant applied to one card in parameter order. The
     * mapping value also sets solicitarAdicionarCaixa, true only for VISIBLE, and the equipment
     * movement value decides whether equipment data is loaded.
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

        fechMigraFibraActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        fechMigraFibraActivity.verificaConexaoCard.setVisibility(verificaConexaoView);
        fechMigraFibraActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechMigraFibraActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechMigraFibraActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechMigraFibraActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechMigraFibraActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechMigraFibraActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentosClienteView);
        fechMigraFibraActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechMigraFibraActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechMigraFibraActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechMigraFibraActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechMigraFibraActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        //ULTILIZADO PARA SETAR VARIAVEL DE CONTROLE NA ACTIVITY
        fechMigraFibraActivity.solicitarAdicionarCaixa = dadosMapeamentoView == View.VISIBLE;

        // Loading starts only when the equipment movement card is made visible; INVISIBLE or GONE
        // for that card sends no request.
        if (movimentaEquipamentosView == View.VISIBLE) {

            // With SAP integration on, the deposit is fetched with the technician's SAP branch and
            // SAP technology id from the current service; otherwise equipment is requested with
            // the login alone.
            if(fechMigraFibraActivity.getLogin().getIntegraSap()){
                FechMigraController.obtemDeposito(fechMigraFibraActivity,
                        fechMigraFibraActivity.getLogin(),
                        fechMigraFibraActivity.getAtendimento().getFilialSapTecnico(),
                        fechMigraFibraActivity.getAtendimento().getIdTecnologiaSAP());
            }else{
                FechMigraController.obtemEquipamentos(fechMigraFibraActivity, fechMigraFibraActivity.getLogin());
            }

        }

    }

    /**
     * Sets the label of the button that advances from the closing preview on the registered
     * activity.
     */
    static void setAvancarPreviewFechamentoText(String text) {
        fechMigraFibraActivity.avancarPreviewFechamento.setText(text);
    }

}
