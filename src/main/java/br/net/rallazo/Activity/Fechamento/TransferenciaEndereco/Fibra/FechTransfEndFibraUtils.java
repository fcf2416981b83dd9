/*
 * Shows and hides the step cards and navigation buttons of one activity, and sets one button's
 * label, using an activity reference kept in a static field. setActivity must run before
 * ativaDesativaCard, setNavigationVisibility or setPreviewButtonText, because each of them reads
 * that field directly. clearActivity drops the reference. Showing the equipment-movement card also
 * starts a data load through FechTransfEndController. That call picks a deposit lookup or an
 * equipment lookup according to the login's SAP integration flag.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra;

import static android.view.View.VISIBLE;

import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.FechTransfEndController;

public class FechTransfEndFibraUtils {

  /**
   * Every static method here shares this one reference. It is null before setActivity and after
   * clearActivity, and any method that reads it then throws a NullPointerException.
   */
  private static FechTransfEndFibraActivity fechTransfEndFibraActivity;

  /**
   * Each argument is an Android visibility constant (VISIBLE, INVISIBLE or GONE) for one card, in
   * the order the cards are declared. A caller sets the whole card layout of a step in a single
   * call.
   */
  public static void ativaDesativaCard(int visibilidadeDadosMapeamento, int visibilidadeVerificaConexao, int visibilidadeImagensFechamento, int visibilidadeTemMovimentacaoEquipamentos, int visibilidadeMovimentaEquipamentos, int visibilidadeTemMovimentacaoMateriais, int visibilidadeMovimentaMateriais, int visibilidadeTemMovimentacaoEquipamentoCliente, int visibilidadeMovimentaEquipamentosCliente, int visibilidadeObservacaoFechamento, int visibilidadePreviewFechamento, int visibilidadeAssinaturaFechamento, int visibilidadeOSAssinada) {

    fechTransfEndFibraActivity.dadosMapeamentoCard.setVisibility(visibilidadeDadosMapeamento);
    fechTransfEndFibraActivity.verificaConexaoCard.setVisibility(visibilidadeVerificaConexao);
    fechTransfEndFibraActivity.imagensFechamentoCard.setVisibility(visibilidadeImagensFechamento);
    fechTransfEndFibraActivity.temMovimentacaoEquipamentoCard.setVisibility(visibilidadeTemMovimentacaoEquipamentos);
    fechTransfEndFibraActivity.movimentaEquipamentosCard.setVisibility(visibilidadeMovimentaEquipamentos);
    fechTransfEndFibraActivity.temMovimentacaoMaterialCard.setVisibility(visibilidadeTemMovimentacaoMateriais);
    fechTransfEndFibraActivity.movimentaMateriaisCard.setVisibility(visibilidadeMovimentaMateriais);
    fechTransfEndFibraActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(visibilidadeTemMovimentacaoEquipamentoCliente);
    fechTransfEndFibraActivity.movimentaEquipamentosClienteCard.setVisibility(visibilidadeMovimentaEquipamentosCliente);
    fechTransfEndFibraActivity.observacaoFechamentoCard.setVisibility(visibilidadeObservacaoFechamento);
    fechTransfEndFibraActivity.previewFechamentoCard.setVisibility(visibilidadePreviewFechamento);
    fechTransfEndFibraActivity.assinaturaFechamentoCard.setVisibility(visibilidadeAssinaturaFechamento);
    fechTransfEndFibraActivity.visualizarOSAssinadaCard.setVisibility(visibilidadeOSAssinada);
    // The flag follows the mapping card. It is true only when that card is VISIBLE, so INVISIBLE
    // and GONE both set it to false.
    fechTransfEndFibraActivity.solicitarAdicionarCaixa = (visibilidadeDadosMapeamento == VISIBLE);

    // Every call that passes VISIBLE for the equipment card starts a new load. With SAP
    // integration on, the deposit lookup gets the technician's SAP branch and technology id from
    // the attendance. Otherwise the equipment lookup gets only the login.
    if (visibilidadeMovimentaEquipamentos == VISIBLE) {
      if (fechTransfEndFibraActivity.getLogin().getIntegraSap())
        FechTransfEndController.obtemDeposito(fechTransfEndFibraActivity, fechTransfEndFibraActivity.getLogin(), fechTransfEndFibraActivity.getAtendimento().getFilialSapTecnico(), fechTransfEndFibraActivity.getAtendimento().getIdTecnologiaSAP());
      else
        FechTransfEndController.obtemEquipamentos(fechTransfEndFibraActivity, fechTransfEndFibraActivity.getLogin());
    }

  }

  static void setActivity(FechTransfEndFibraActivity contexto) {
    fechTransfEndFibraActivity = contexto;
  }

  /**
   * After this, every method that uses the activity fails until setActivity is called again.
   */
  static void clearActivity() {
    fechTransfEndFibraActivity = null;
  }

  /**
   * Applies a visibility constant to each step navigation button. GONE removes the button from
   * layout, while INVISIBLE keeps its space.
   */
  static void setNavigationVisibility(
    int avancarImagemvisibility, int avancarObservacaoFechamentoVisibility, int avancarDadosMapeamentoFechamentoVisibility,
    int verificaNovamenteFechamentoVisibility, int voltarAvancarEquipamentoVisibility, int voltarAvancarMaterialVisibility,
    int voltarAvancarEquipamentoClienteVisibility, int voltarImagemVisibility, int voltarObservacaoFechamentoVisibility,
    int voltarPreviewFechamentoVisibility, int voltarAvancarPreviewFechamentoVisibility, int voltarAvancarAssinaturaFechamentoVisibility, int finalizarAtendimentoVisibility){
    fechTransfEndFibraActivity.avancarImagem.setVisibility(avancarImagemvisibility);
    fechTransfEndFibraActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoVisibility);
    fechTransfEndFibraActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoFechamentoVisibility);
    fechTransfEndFibraActivity.verficarNovamente.setVisibility(verificaNovamenteFechamentoVisibility);
    fechTransfEndFibraActivity.avancarEquipamento.setVisibility(voltarAvancarEquipamentoVisibility);
    fechTransfEndFibraActivity.voltarMaterial.setVisibility(voltarAvancarMaterialVisibility);
    fechTransfEndFibraActivity.avancarMaterial.setVisibility(voltarAvancarEquipamentoClienteVisibility);
    fechTransfEndFibraActivity.voltarImagem.setVisibility(voltarImagemVisibility);
    fechTransfEndFibraActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoVisibility);
    fechTransfEndFibraActivity.voltarPreviewFechamento.setVisibility(voltarPreviewFechamentoVisibility);
    fechTransfEndFibraActivity.avancarPreviewFechamento.setVisibility(voltarAvancarPreviewFechamentoVisibility);
    fechTransfEndFibraActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoVisibility);
  }

  /**
   * Changes only the label of the preview's advance button. Its visibility is set separately by
   * setNavigationVisibility.
   */
  static void setPreviewButtonText(String s){
    fechTransfEndFibraActivity.avancarPreviewFechamento.setText(s);
  }
}
