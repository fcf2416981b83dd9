/*
 * Shows and hides the step cards and navigation buttons of one activity, and sets one button's
 * label, through an activity reference kept in a static field. ativaDesativaCard,
 * setNavigationVisibility and setPreviewButtonText all read that field, so setActivity must be
 * called before them. clearActivity drops the reference. When the equipment-movement card is
 * shown, FechTransfEndController is also asked for data: a deposit lookup if the login integrates
 * with SAP, an equipment lookup otherwise.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio;

import static android.view.View.VISIBLE;

import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.FechTransfEndController;

public class FechTransfEndRadioUtils {

  /**
   * All methods read this one reference. It is null before setActivity and after clearActivity,
   * and in that state each method throws a NullPointerException.
   */
  private static FechTransfEndRadioActivity fechTransfEndRadioActivity;

  /**
   * Each argument is an Android visibility constant (VISIBLE, INVISIBLE or GONE) applied unchanged
   * to one card, in declaration order. This variant includes the connection-check card but sets no
   * flag from the mapping card.
   */
  public static void ativaDesativaCard(int visibilidadeDadosMapeamento, int visibilidadeVerificaConexao, int visibilidadeImagensFechamento, int visibilidadeTemMovimentacaoEquipamentos, int visibilidadeMovimentaEquipamentos, int visibilidadeTemMovimentacaoMateriais, int visibilidadeMovimentaMateriais, int visibilidadeTemMovimentacaoEquipamentoCliente, int visibilidadeMovimentaEquipamentosCliente, int visibilidadeObservacaoFechamento, int visibilidadePreviewFechamento, int visibilidadeAssinaturaFechamento, int visibilidadeOSAssinada) {

    fechTransfEndRadioActivity.dadosMapeamentoCard.setVisibility(visibilidadeDadosMapeamento);
    fechTransfEndRadioActivity.verificaConexaoCard.setVisibility(visibilidadeVerificaConexao);
    fechTransfEndRadioActivity.imagensFechamentoCard.setVisibility(visibilidadeImagensFechamento);
    fechTransfEndRadioActivity.temMovimentacaoEquipamentoCard.setVisibility(visibilidadeTemMovimentacaoEquipamentos);
    fechTransfEndRadioActivity.movimentaEquipamentosCard.setVisibility(visibilidadeMovimentaEquipamentos);
    fechTransfEndRadioActivity.temMovimentacaoMaterialCard.setVisibility(visibilidadeTemMovimentacaoMateriais);
    fechTransfEndRadioActivity.movimentaMateriaisCard.setVisibility(visibilidadeMovimentaMateriais);
    fechTransfEndRadioActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(visibilidadeTemMovimentacaoEquipamentoCliente);
    fechTransfEndRadioActivity.movimentaEquipamentosClienteCard.setVisibility(visibilidadeMovimentaEquipamentosCliente);
    fechTransfEndRadioActivity.observacaoFechamentoCard.setVisibility(visibilidadeObservacaoFechamento);
    fechTransfEndRadioActivity.previewFechamentoCard.setVisibility(visibilidadePreviewFechamento);
    fechTransfEndRadioActivity.assinaturaFechamentoCard.setVisibility(visibilidadeAssinaturaFechamento);
    fechTransfEndRadioActivity.visualizarOSAssinadaCard.setVisibility(visibilidadeOSAssinada);

    // The load runs on every call that passes VISIBLE for the equipment card. If SAP integration
    // is on, the deposit lookup uses the technician's SAP branch and technology id from the
    // attendance. If it is off, the equipment lookup receives only the login.
    if (visibilidadeMovimentaEquipamentos == VISIBLE) {
      if (fechTransfEndRadioActivity.getLogin().getIntegraSap())
        FechTransfEndController.obtemDeposito(fechTransfEndRadioActivity, fechTransfEndRadioActivity.getLogin(), fechTransfEndRadioActivity.getAtendimento().getFilialSapTecnico(), fechTransfEndRadioActivity.getAtendimento().getIdTecnologiaSAP());
      else
        FechTransfEndController.obtemEquipamentos(fechTransfEndRadioActivity, fechTransfEndRadioActivity.getLogin());
    }
  }

  static void setActivity(FechTransfEndRadioActivity contexto) {
    fechTransfEndRadioActivity = contexto;
  }

  static void clearActivity() {
    // Once cleared, every method that uses the activity fails until setActivity provides a new
    // one.
    fechTransfEndRadioActivity = null;
  }

  /**
   * Applies each given constant to one navigation button. GONE removes the button from layout,
   * while INVISIBLE only hides it.
   */
  static void setNavigationVisibility(
    int avancarImagemvisibility, int avancarObservacaoFechamentoVisibility, int avancarDadosMapeamentoFechamentoVisibility,
    int verificaNovamenteFechamentoVisibility, int voltarAvancarEquipamentoVisibility, int voltarAvancarMaterialVisibility,
    int voltarAvancarEquipamentoClienteVisibility, int voltarImagemVisibility, int voltarObservacaoFechamentoVisibility,
    int voltarPreviewFechamentoVisibility, int voltarAvancarPreviewFechamentoVisibility, int voltarAvancarAssinaturaFechamentoVisibility, int finalizarAtendimentoVisibility){
    fechTransfEndRadioActivity.avancarImagem.setVisibility(avancarImagemvisibility);
    fechTransfEndRadioActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoVisibility);
    fechTransfEndRadioActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoFechamentoVisibility);
    fechTransfEndRadioActivity.verficarNovamente.setVisibility(verificaNovamenteFechamentoVisibility);
    fechTransfEndRadioActivity.avancarEquipamento.setVisibility(voltarAvancarEquipamentoVisibility);
    fechTransfEndRadioActivity.voltarMaterial.setVisibility(voltarAvancarMaterialVisibility);
    fechTransfEndRadioActivity.avancarMaterial.setVisibility(voltarAvancarEquipamentoClienteVisibility);
    fechTransfEndRadioActivity.voltarImagem.setVisibility(voltarImagemVisibility);
    fechTransfEndRadioActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoVisibility);
    fechTransfEndRadioActivity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoVisibility);
    fechTransfEndRadioActivity.avancarPreviewFechamento.setVisibility(voltarAvancarPreviewFechamentoVisibility);
    fechTransfEndRadioActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoVisibility);
  }

  /**
   * Changes only the text of the preview's advance button. Whether it is shown depends on
   * setNavigationVisibility.
   */
  static void setPreviewButtonText(String s){
    fechTransfEndRadioActivity.avancarPreviewFechamento.setText(s);
  }
}
