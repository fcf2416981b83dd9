/*
 * Keeps one static reference to the telephone installation-closing activity and uses it to switch
 * that activity's step cards and navigation buttons between visible and hidden. setActivity must
 * run before any other method, because every method reads the shared field without a null check;
 * after clearActivity those calls fail with a NullPointerException. ativaDesativaCard also starts
 * the equipment load through FechInstController whenever the equipment card is made visible. The
 * load goes to the deposit lookup when the login has SAP integration enabled, and to the plain
 * equipment list otherwise.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Telefone;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

public class FechInstTelefoneUtils {
    /**
     * The one shared activity reference that all methods below read. It is null until setActivity
     * is called and again after clearActivity.
     */
    private static FechInstTelefoneActivity fechInstTelefoneActivity;

    /**
     * Each argument is a View visibility constant such as View.VISIBLE or View.GONE, applied to
     * the card listed in the same position. All ten cards are updated before the equipment check
     * below runs.
     */
    public static void ativaDesativaCard(int instalacaoConluidaView, int imagensFechamentoView, int temMovimentacaoEquipamentosView, int movimentaEquipamentosView, int temMovimentacaoMateriaisView, int movimentaMateriaisView, int observacaoFechamentoView, int previewFechamentoView, int assinaturaFechamentoView, int osAssinada) {
        FechInstTelefoneUtils.fechInstTelefoneActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        FechInstTelefoneUtils.fechInstTelefoneActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);
        // Only VISIBLE starts a load; INVISIBLE or GONE leaves the equipment data alone. Each call
        // that passes VISIBLE asks the controller again, so repeated calls repeat the request.
        if (movimentaEquipamentosView == View.VISIBLE) {
            // With SAP integration the controller also receives the technician's SAP branch and
            // the SAP technology id from the activity's current atendimento. Without it only the
            // login is passed.
            if (FechInstTelefoneUtils.fechInstTelefoneActivity.getLogin().getIntegraSap()) {
                FechInstController.obtemDeposito(FechInstTelefoneUtils.fechInstTelefoneActivity, FechInstTelefoneUtils.fechInstTelefoneActivity.getLogin(), FechInstTelefoneUtils.fechInstTelefoneActivity.getAtendimento().getFilialSapTecnico(), FechInstTelefoneUtils.fechInstTelefoneActivity.getAtendimento().getIdTecnologiaSAP());
            } else {
                FechInstController.obtemEquipamentos(FechInstTelefoneUtils.fechInstTelefoneActivity, FechInstTelefoneUtils.fechInstTelefoneActivity.getLogin());
            }
        }
    }

    static void setActivity(FechInstTelefoneActivity contexto) {
        FechInstTelefoneUtils.fechInstTelefoneActivity = contexto;
    }

    static void clearActivity() {
        // Drops the activity reference so the static field no longer points at it; any method
        // called after this throws until setActivity runs again.
        FechInstTelefoneUtils.fechInstTelefoneActivity = null;
    }

    static void setAvancarPreviewText(String text) {
        // Changes only the label. Whether this button is shown is controlled by
        // setNavigationVisibility.
        fechInstTelefoneActivity.avancarPreviewFechamento.setText(text);
    }

    /**
     * Each argument is a visibility constant for the button whose name matches it, applied in the
     * order listed.
     */
    static void setNavigationVisibility(int avancarImagem, int avancarObs, int avancarPlano, int avancarEquipamento, int voltarMaterial, int avancarMaterial, int voltarImagens, int voltarObs, int voltarPreview, int avancarPreview, int voltarAssinatura, int finalizarAtendimento) {
        fechInstTelefoneActivity.avancarImagem.setVisibility(avancarImagem);
        fechInstTelefoneActivity.avancarObservacaoFechamento.setVisibility(avancarObs);
        fechInstTelefoneActivity.avancarAtivarPlano.setVisibility(avancarPlano);
        fechInstTelefoneActivity.avancarEquipamento.setVisibility(avancarEquipamento);
        fechInstTelefoneActivity.voltarMaterial.setVisibility(voltarMaterial);
        fechInstTelefoneActivity.avancarMaterial.setVisibility(avancarMaterial);
        fechInstTelefoneActivity.voltarImagem.setVisibility(voltarImagens);
        fechInstTelefoneActivity.voltarObservacaoFechamento.setVisibility(voltarObs);
        fechInstTelefoneActivity.voltarPreviewFechamento.setVisibility(voltarPreview);
        fechInstTelefoneActivity.avancarPreviewFechamento.setVisibility(avancarPreview);
        fechInstTelefoneActivity.finalizarAtendimento.setVisibility(finalizarAtendimento);
    }

}
