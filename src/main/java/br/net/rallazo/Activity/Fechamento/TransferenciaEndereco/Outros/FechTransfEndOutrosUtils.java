/*
 * Shows and hides the step cards and navigation buttons of one activity, and sets one button's
 * label, through an activity reference held in a static field. setActivity has to run first,
 * because ativaDesativaCard, setNavigationVisibility and setPreviewButtonText all read that field
 * without checking it. clearActivity releases the reference. Showing the equipment-movement card
 * also asks FechTransfEndController for data, either a deposit lookup or an equipment lookup
 * depending on the login's SAP integration flag.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros;

import static android.view.View.VISIBLE;

import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.FechTransfEndController;

public class FechTransfEndOutrosUtils {

  /**
   * All methods share this reference. It is null until setActivity runs and again after
   * clearActivity, and any method that reads it then throws a NullPointerException.
   */
  private static FechTransfEndOutrosActivity fechTransfEndOutrosActivity;

  /**
   * Takes one Android visibility constant (VISIBLE, INVISIBLE or GONE) per card and applies each
   * value unchanged. This variant has no connection-check card and sets no flag from the mapping
   * card.
   */
  public static void ativaDesativaCard(int visibilidadeDadosMapeamento, int visibilidadeImagensFechamento, int visibilidadeTemMovimentacaoEquipamentos, int visibilidadeMovimentaEquipamentos, int visibilidadeTemMovimentacaoMateriais, int visibilidadeMovimentaMateriais, int visibilidadeTemMovimentacaoEquipamentoCliente, int visibilidadeMovimentaEquipamentosCliente, int visibilidadeObservacaoFechamento, int visibilidadePreviewFechamento, int visibilidadeAssinaturaFechamento, int visibilidadeOSAssinada) {

    fechTransfEndOutrosActivity.dadosMapeamentoCard.setVisibility(visibilidadeDadosMapeamento);
    fechTransfEndOutrosActivity.imagensFechamentoCard.setVisibility(visibilidadeImagensFechamento);
    fechTransfEndOutrosActivity.temMovimentacaoEquipamentoCard.setVisibility(visibilidadeTemMovimentacaoEquipamentos);
    fechTransfEndOutrosActivity.movimentaEquipamentosCard.setVisibility(visibilidadeMovimentaEquipamentos);
    fechTransfEndOutrosActivity.temMovimentacaoMaterialCard.setVisibility(visibilidadeTemMovimentacaoMateriais);
    fechTransfEndOutrosActivity.movimentaMateriaisCard.setVisibility(visibilidadeMovimentaMateriais);
    fechTransfEndOutrosActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(visibilidadeTemMovimentacaoEquipamentoCliente);
    fechTransfEndOutrosActivity.movimentaEquipamentosClienteCard.setVisibility(visibilidadeMovimentaEquipamentosCliente);
    fechTransfEndOutrosActivity.observacaoFechamentoCard.setVisibility(visibilidadeObservacaoFechamento);
    fechTransfEndOutrosActivity.previewFechamentoCard.setVisibility(visibilidadePreviewFechamento);
    fechTransfEndOutrosActivity.assinaturaFechamentoCard.setVisibility(visibilidadeAssinaturaFechamento);
    fechTransfEndOutrosActivity.visualizarOSAssinadaCard.setVisibility(visibilidadeOSAssinada);

    // Any call with the equipment card VISIBLE repeats the load, even if the card was already
    // showing. With SAP integration on, the deposit lookup gets the technician's SAP branch and
    // technology id from the attendance. Otherwise only the login is sent for the equipment
    // lookup.
    if (visibilidadeMovimentaEquipamentos == VISIBLE) {
      if (fechTransfEndOutrosActivity.getLogin().getIntegraSap())
        FechTransfEndController.obtemDeposito(fechTransfEndOutrosActivity, fechTransfEndOutrosActivity.getLogin(), fechTransfEndOutrosActivity.getAtendimento().getFilialSapTecnico(), fechTransfEndOutrosActivity.getAtendimento().getIdTecnologiaSAP());
      else
        FechTransfEndController.obtemEquipamentos(fechTransfEndOutrosActivity, fechTransfEndOutrosActivity.getLogin());
    }
  }

  static void setActivity(FechTransfEndOutrosActivity contexto) {
    fechTransfEndOutrosActivity = contexto;
  }

  static void clearActivity() {
    // After clearing, every method that uses the activity fails until a new activity is
    // registered.
    fechTransfEndOutrosActivity = null;
  }

  /**
   * Sets each navigation button's visibility straight from the given constant. GONE takes the
   * button out of layout, while INVISIBLE keeps its space.
   */
  static void setNavigationVisibility(
    int avancarImagemvisibility, int avancarObservacaoFechamentoVisibility, int avancarDadosMapeamentoFechamentoVisibility,
    int verificaNovamenteFechamentoVisibility, int voltarAvancarEquipamentoVisibility, int voltarAvancarMaterialVisibility,
    int voltarAvancarEquipamentoClienteVisibility, int voltarImagemVisibility, int voltarObservacaoFechamentoVisibility,
    int voltarPreviewFechamentoVisibility, int voltarAvancarPreviewFechamentoVisibility, int voltarAvancarAssinaturaFechamentoVisibility, int finalizarAtendimentoVisibility){
    fechTransfEndOutrosActivity.avancarImagem.setVisibility(avancarImagemvisibility);
    fechTransfEndOutrosActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoVisibility);
    fechTransfEndOutrosActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoFechamentoVisibility);
    fechTransfEndOutrosActivity.avancarEquipamento.setVisibility(voltarAvancarEquipamentoVisibility);
    fechTransfEndOutrosActivity.voltarMaterial.setVisibility(voltarAvancarMaterialVisibility);
    fechTransfEndOutrosActivity.avancarMaterial.setVisibility(voltarAvancarEquipamentoClienteVisibility);
    fechTransfEndOutrosActivity.voltarImagem.setVisibility(voltarImagemVisibility);
    fechTransfEndOutrosActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoVisibility);
    fechTransfEndOutrosActivity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoVisibility);
    fechTransfEndOutrosActivity.avancarPreviewFechamento.setVisibility(voltarAvancarPreviewFechamentoVisibility);
    fechTransfEndOutrosActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoVisibility);
  }

  /**
   * Changes only the label of the preview's advance button. Its visibility stays whatever
   * setNavigationVisibility last set.
   */
  static void setPreviewButtonText(String s){
    fechTransfEndOutrosActivity.avancarPreviewFechamento.setText(s);
  }
}
