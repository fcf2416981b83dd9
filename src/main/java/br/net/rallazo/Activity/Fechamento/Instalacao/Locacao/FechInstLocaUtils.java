/*
 * Drives the step-by-step screen of an activity. One activity reference is stored in a static
 * field by setActivity and dropped by clearActivity. Every other method shows or hides that
 * activity's cards, buttons and labels. setActivity must run first, since each of those methods
 * dereferences the field. Showing the equipment-movement card also starts a load through
 * FechInstController. The load is either a deposit lookup or an equipment list, depending on the
 * login's integration flag.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Locacao;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

public class FechInstLocaUtils {

    /**
     * Static, so every caller in the process reads and writes this same activity. It is null until
     * setActivity runs and again after clearActivity.
     */
    private static FechInstLocaActivity fechInstLocaActivity;

    // CONTEXT MANAGEMENT METHODS //

    static void clearActivity(){
        // After this, any call to the visibility or label methods throws NullPointerException
        // until setActivity is called again.
        fechInstLocaActivity = null;
    }

    /**
     * Replaces any earlier reference, so the last activity registered is the one all methods act
     * on.
     */
    static void setActivity(FechInstLocaActivity contexto){
        FechInstLocaUtils.fechInstLocaActivity = contexto;
    }

    // OTHER METHODS //

    public static void ativaDesativaCard(final int instalacaoConluidaView, final int imagensFechamentoView, final int temMovimentacaoEquipamentosView, final int movimentaEquipamentosView, final int temMovimentacaoMateriaisView, final int movimentaMateriaisView, final int observacaoFechamentoView, final int previewFechamentoView, int assinaturaFechamentoView, int osAssinada) {
        // Each argument is a View visibility constant applied to the card in the same position.
        // For example, passing View.VISIBLE only as the fourth argument and View.GONE elsewhere
        // leaves just the equipment-movement card shown.
        FechInstLocaUtils.fechInstLocaActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);
        FechInstLocaUtils.fechInstLocaActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        FechInstLocaUtils.fechInstLocaActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        FechInstLocaUtils.fechInstLocaActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        FechInstLocaUtils.fechInstLocaActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        FechInstLocaUtils.fechInstLocaActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        FechInstLocaUtils.fechInstLocaActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        FechInstLocaUtils.fechInstLocaActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        FechInstLocaUtils.fechInstLocaActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        FechInstLocaUtils.fechInstLocaActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // Only View.VISIBLE triggers a fetch; GONE or INVISIBLE request nothing. Each call that
        // shows this card starts a new request, so showing it twice fetches twice.
        if(movimentaEquipamentosView == View.VISIBLE)
        {
            // When the flag is true, the deposit lookup gets the service's technician branch and
            // technology identifiers. When it is false, the equipment list is requested with just
            // the login.
            if(FechInstLocaUtils.fechInstLocaActivity.getLogin().getIntegraSap())
            {
                FechInstController.obtemDeposito(FechInstLocaUtils.fechInstLocaActivity,
                        FechInstLocaUtils.fechInstLocaActivity.getLogin(),
                        FechInstLocaUtils.fechInstLocaActivity.getAtendimento().getFilialSapTecnico(),
                        FechInstLocaUtils.fechInstLocaActivity.getAtendimento().getIdTecnologiaSAP());
            }
            else
                FechInstController.obtemEquipamentos(FechInstLocaUtils.fechInstLocaActivity, FechInstLocaUtils.fechInstLocaActivity.getLogin());

        }
    }

    /**
     * All parameters are plain ints applied by position to the same-named buttons. The compiler
     * cannot catch two swapped arguments, which would set the wrong button's visibility.
     */
    static void setNavigationVisibility(int avancarImagemView,
                                        int avancarObservacaoFechamentoView,
                                        int avancarAtivarPlanoView,
                                        int avancarEquipamentoView,
                                        int voltarMaterialView,
                                        int avancarMaterialView,
                                        int voltarImagemView,
                                        int voltarObservacaoFechamentoView,
                                        int voltarpreviewFechamentoView,
                                        int avancarpreviewFechamentoView,
                                        int voltarAssinaturaView,
                                        int finalizarAtendimentoView) {

        fechInstLocaActivity.avancarImagem.setVisibility(avancarImagemView);
        fechInstLocaActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechInstLocaActivity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoView);
        fechInstLocaActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechInstLocaActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechInstLocaActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechInstLocaActivity.voltarImagem.setVisibility(voltarImagemView);
        fechInstLocaActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechInstLocaActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechInstLocaActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechInstLocaActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    static void setPreviewButtonLabel(String label) {
        // Changes only the text of the button that advances from the preview step; its visibility
        // is left as set elsewhere.
        fechInstLocaActivity.avancarPreviewFechamento.setText(label);
    }
}
