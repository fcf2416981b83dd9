/*
 * Drives the card and navigation-button visibility of the telephone address-transfer closing
 * screen through one static activity reference. setActivity stores that activity and clearActivity
 * releases it. The other three methods write straight into the stored activity's view fields, so
 * they only work between those two calls. ativaDesativaCard also starts an equipment or deposit
 * lookup through FechTransfEndController whenever it shows the equipment-movement card.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.FechTransfEndController;

public class FechTransfEndTelefoneUtils {

    /**
     * The state every method here shares. It is null before setActivity and after clearActivity,
     * and none of the methods check for null, so a call in either window throws
     * NullPointerException.
     */
    private static FechTransfEndTelefoneActivity fechTransfEndTelefoneActivity;

    /**
     * Releasing the reference keeps the static field from holding on to the activity after its
     * screen is gone.
     */
    static void clearActivity() {
        fechTransfEndTelefoneActivity = null;
    }

    /**
     * Must run before ativaDesativaCard, setNavigationVisibility or setPreviewButtonLabel, because
     * each of them dereferences the stored activity directly.
     */
    static void setActivity(FechTransfEndTelefoneActivity contexto) {
        fechTransfEndTelefoneActivity = contexto;
    }

    /**
     * Each int is passed unchanged to setVisibility, so callers pass View constants such as
     * VISIBLE or GONE. The arguments map in order onto the cards below, with OSAssinada driving
     * the signed-order card.
     */
    public static void ativaDesativaCard(
            int dadosMapeamentoView,
            int imagensFechamentoView,
            int temMovimentacaoEquipamentosView,
            int movimentaEquipamentosView,
            int temMovimentacaoMateriaisView,
            int movimentaMateriaisView,
            int temMovimentacaoEquipamentoClienteView,
            int movimentaEquipamentosClienteView,
            int observacaoFechamentoView,
            int previewFechamentoView,
            int assinaturaFechamentoView,
            int OSAssinada
    ){
        fechTransfEndTelefoneActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        fechTransfEndTelefoneActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechTransfEndTelefoneActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechTransfEndTelefoneActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechTransfEndTelefoneActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechTransfEndTelefoneActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechTransfEndTelefoneActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentoClienteView);
        fechTransfEndTelefoneActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechTransfEndTelefoneActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechTransfEndTelefoneActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechTransfEndTelefoneActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechTransfEndTelefoneActivity.visualizarOSAssinadaCard.setVisibility(OSAssinada);

        // Only the equipment-movement card triggers a load, and only when it is made VISIBLE.
        // Passing GONE or INVISIBLE just hides the card and fetches nothing.
        if (movimentaEquipamentosView == View.VISIBLE) {
            // Example: with movimentaEquipamentosView = View.VISIBLE and getIntegraSap() true,
            // obtemDeposito receives the technician's SAP branch and SAP technology id from the
            // current atendimento. When it is false, obtemEquipamentos is called with only the
            // activity and login.
            if (fechTransfEndTelefoneActivity.getLogin().getIntegraSap()){
                FechTransfEndController.obtemDeposito(fechTransfEndTelefoneActivity, fechTransfEndTelefoneActivity.getLogin(),
                        fechTransfEndTelefoneActivity.getAtendimento().getFilialSapTecnico(), fechTransfEndTelefoneActivity.getAtendimento().getIdTecnologiaSAP());
            }
            else {
                FechTransfEndController.obtemEquipamentos(fechTransfEndTelefoneActivity, fechTransfEndTelefoneActivity.getLogin());
            }
        }
    }

    /**
     * Applies the given visibility values to the step navigation buttons of the stored activity.
     * Each value goes to the button with the matching name.
     */
    static void setNavigationVisibility(
            int avancarImagem,
            int avancarObservacaoFechamento,
            int avancarDadosMapeamento,
            int verficarnovamente,
            int avancarEquipamento,
            int voltarMaterial,
            int avancarMaterial,
            int voltarImagem,
            int voltarObservacaoFechamento,
            int voltarpreviewFechamento,
            int avancarpreviewFechamento,
            int voltarAssinatura,
            int finalizarAtendimento
    ){
        fechTransfEndTelefoneActivity.avancarImagem.setVisibility(avancarImagem);
        fechTransfEndTelefoneActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamento);
        fechTransfEndTelefoneActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamento);
        fechTransfEndTelefoneActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechTransfEndTelefoneActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechTransfEndTelefoneActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechTransfEndTelefoneActivity.voltarImagem.setVisibility(voltarImagem);
        fechTransfEndTelefoneActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamento);
        fechTransfEndTelefoneActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamento);
        fechTransfEndTelefoneActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamento);
        fechTransfEndTelefoneActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

    /**
     * Changes only the text of the preview forward button. Its visibility is left to
     * setNavigationVisibility.
     */
    static void setPreviewButtonLabel(String label){
        fechTransfEndTelefoneActivity.avancarPreviewFechamento.setText(label);
    }
}
