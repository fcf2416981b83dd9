package br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

/**
 * Contém métodos uteis para a classe FechInstPontoUltraActivity.
 */
public class FechInstPontoUltraUtils {
    /**
     * Static reference shared by every method below. setActivity must run first; after
     * clearActivity, any of these methods throws NullPointerException until an activity is set
     * again.
     */
    private static FechInstPontoUltraActivity fechInstPontoUltraActivity;

    /**
     * Limpar o contexto da classe FechInstPontoUltraActivity (Evitar memory leak).
     */
    static void clearActivity() {
        // Drops the static reference so the destroyed activity and its views can be
        // garbage-collected instead of being held for the life of the class.
        fechInstPontoUltraActivity = null;
    }

    /**
     * Atribuir o contexto. Necessário para este contexto funcionar.
     *
     * @param contexto contexto a ser usado.
     */
    static void setActivity(FechInstPontoUltraActivity contexto) {
        // Replaces any earlier activity, so these methods only affect the most recently set
        // instance.
        fechInstPontoUltraActivity = contexto;
    }

    /**
     * Ativar ou desativar um cartão/objeto pela visibilidade.
     */
    public static void ativaDesativaCard(int instalacaoConluidaView, int imagensFechamentoView,
                                         int temMovimentacaoEquipamentosView, int movimentaEquipamentosView,
                                         int temMovimentacaoMateriaisView, int movimentaMateriaisView,
                                         int observacaoFechamentoView, int previewFechamentoView,
                                         int assinaturaFechamentoView, int osAssinada) {

        // Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) applied
        // unchanged. All parameters are int, so swapping two arguments still compiles but shows
        // the wrong card.
        fechInstPontoUltraActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);

        fechInstPontoUltraActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);

        fechInstPontoUltraActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);

        fechInstPontoUltraActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);

        fechInstPontoUltraActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);

        fechInstPontoUltraActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);

        fechInstPontoUltraActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);

        fechInstPontoUltraActivity.previewFechamentoCard.setVisibility(previewFechamentoView);

        fechInstPontoUltraActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);

        fechInstPontoUltraActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // Quadro de equipamentos visível (0 = View.VISIBLE): carrega o depósito (SAP) ou os equipamentos.
        if (movimentaEquipamentosView == 0) {

            // This runs on every call that leaves the equipment card visible, so repeated calls
            // repeat the load. The SAP path also needs the technician's SAP branch and technology
            // id from the current service.
            if (fechInstPontoUltraActivity.getLogin().getIntegraSap()) {
                FechInstController.obtemDeposito(fechInstPontoUltraActivity,
                        fechInstPontoUltraActivity.getLogin(), fechInstPontoUltraActivity.getAtendimento()
                                .getFilialSapTecnico(), fechInstPontoUltraActivity.getAtendimento()
                                .getIdTecnologiaSAP());
            } else {

                FechInstController.obtemEquipamentos(fechInstPontoUltraActivity,
                        fechInstPontoUltraActivity.getLogin());
            }
        }
    }

    /**
     * Configura a visibilidade dos components de avanço e retorno de {@link FechInstPontoUltraActivity}.
     *
     * @param avancarImagemView                   O botão para ir ao painel de imagens.
     * @param avancarObservacaoFechamentoView     O botão para ir ao painel de observações.
     * @param avancarAtivarPlanoView              O botão para ativar o plano.
     * @param avancarEquipamentoView              O botão para ir ao painel de equipamentos.
     * @param voltarMaterialView                  O botão para voltar ao painel de materiais.
     * @param avancarMaterialView                 O botão para ir ao painel de materiais.
     * @param voltarImagemView                    O botão para retornar ao painel de imagens.
     * @param voltarObservacaoFechamentoView      O botão para retornar ao painel de observações.
     * @param voltarpreviewFechamentoView         O botão para voltar ao painel de preview de fechamento.
     * @param avancarpreviewFechamentoView        O botão para ir ao painel de preview de fechamento.
     * @param voltarAssinaturaView                O botão para voltar do painel de assinatura (não utilizado).
     * @param finalizarAtendimentoView            O botão finalizar o atendimento.
     */
    static void setNavigationVisibility(int avancarImagemView, int avancarObservacaoFechamentoView,
                                        int avancarAtivarPlanoView, int avancarEquipamentoView,
                                        int voltarMaterialView, int avancarMaterialView,
                                        int voltarImagemView, int voltarObservacaoFechamentoView,
                                        int voltarpreviewFechamentoView, int avancarpreviewFechamentoView,
                                        int voltarAssinaturaView, int finalizarAtendimentoView) {
        // Arguments map to buttons by position only. A call with them out of order compiles and
        // shows or hides the wrong buttons.
        fechInstPontoUltraActivity.avancarImagem.setVisibility(avancarImagemView);
        fechInstPontoUltraActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechInstPontoUltraActivity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoView);
        fechInstPontoUltraActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechInstPontoUltraActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechInstPontoUltraActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechInstPontoUltraActivity.voltarImagem.setVisibility(voltarImagemView);
        fechInstPontoUltraActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechInstPontoUltraActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechInstPontoUltraActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechInstPontoUltraActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    /**
     * Define o texto do botão de avanço do preview de fechamento.
     *
     * @param text o texto a ser colocado.
     */
    static void setAdvanceButtonText(String text) {
        // This is the same button whose visibility avancarpreviewFechamentoView controls, so the
        // label only shows if that argument made it visible.
        fechInstPontoUltraActivity.avancarPreviewFechamento.setText(text);
    }

}
