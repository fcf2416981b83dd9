package br.net.rallazo.Activity.Fechamento.Instalacao.Radio;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

/**
 * Contém métodos uteis para a classe FechInstRadioActivity.
 */
public class FechInstRadioUtils {
    /**
     * Static reference shared by every method below. setActivity must run first; after
     * clearActivity, any of these methods throws NullPointerException until an activity is set
     * again. Only one activity can be driven at a time.
     */
    private static FechInstRadioActivity fechInstRadioActivity;

    /**
     * Limpar o contexto da classe FechInstRadioActivity (Evitar memory leak).
     */
    static void clearActivity() {fechInstRadioActivity = null;}

    /**
     * Atribuir o contexto. Necessário para este contexto funcionar.
     *
     * @param activity contexto a ser usado.
     */
    static void setActivity(FechInstRadioActivity activity) {fechInstRadioActivity = activity;}

    /**
     * Ativar ou desativar um cartão/objeto pela visibilidade.
     *
     * @param instalacaoConluidaView             O quadro de instalação concluída.
     * @param verificaConexaoView                O quadro para verificar a conexão.
     * @param imagensFechamentoView              O quadro para adicionar imagens do fechamento.
     * @param temMovimentacaoEquipamentosView    O quadro para perguntar se houve movimentação de equipamentos.
     * @param movimentaEquipamentosView          O quadro para declarar os equipamentos movimentados e/ou instalados.
     * @param temMovimentacaoMateriaisView       O quadro para perguntar se houve movimentação de materiais.
     * @param movimentaMateriaisView             O quadro para declarar os materiais movimentados.
     * @param observacaoFechamentoView           O quadro para observar o fechamento.
     * @param previewFechamentoView              O quadro para visualizar uma prévia do fechamento.
     * @param assinaturaFechamentoView           O quadro para assinatura pelo cliente.
     * @param osAssinada                         O quadro para visualizar a OS assinada.
     */

    public static void ativaDesativaCard(int instalacaoConluidaView, int verificaConexaoView,
                                         int imagensFechamentoView, int temMovimentacaoEquipamentosView,
                                         int movimentaEquipamentosView, int temMovimentacaoMateriaisView,
                                         int movimentaMateriaisView, int observacaoFechamentoView,
                                         int previewFechamentoView, int assinaturaFechamentoView,
                                         int osAssinada) {
        // Each argument is a View visibility constant (VISIBLE, INVISIBLE or GONE) applied
        // unchanged. verificaConexaoView comes second, so every later argument sits one position
        // further than in the PontoUltra version. Code copied between the two still compiles but
        // hides or shows the wrong cards.
        fechInstRadioActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);

        fechInstRadioActivity.verificaConexaoCard.setVisibility(verificaConexaoView);

        fechInstRadioActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);

        fechInstRadioActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);

        fechInstRadioActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);

        fechInstRadioActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);

        fechInstRadioActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);

        fechInstRadioActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);

        fechInstRadioActivity.previewFechamentoCard.setVisibility(previewFechamentoView);

        fechInstRadioActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);

        fechInstRadioActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // Quadro de equipamentos visível (0 = View.VISIBLE): carrega o depósito (SAP) ou os equipamentos.
        if (movimentaEquipamentosView == 0) {

            // This runs on every call that leaves the equipment card visible, so repeated calls
            // repeat the load. With SAP integration the deposit is fetched using the technician's
            // SAP branch and the technology id of the current service. Otherwise the equipment
            // list is fetched with the login alone.
            if (fechInstRadioActivity.getLogin().getIntegraSap()) {
                FechInstController.obtemDeposito(
                        fechInstRadioActivity,
                        fechInstRadioActivity.getLogin(),
                        fechInstRadioActivity.getAtendimento().
                                getFilialSapTecnico(),
                        fechInstRadioActivity.
                                getAtendimento().
                                getIdTecnologiaSAP());
            } else {

                FechInstController.obtemEquipamentos(fechInstRadioActivity, fechInstRadioActivity.getLogin());
            }
        }
    }

    /**
     *
     * Configura a visibilidade dos components de avanço e retorno de {@link FechInstRadioActivity}.
     *
     * @param avancarImagemView                   O botão para ir ao painel de imagens.
     * @param avancarObservacaoFechamentoView     O botão para ir ao painel de observações.
     * @param avancarAtivarPlanoView              O botão para ativar o plano.
     * @param verficarNovamenteView               O botão para verificar a conexão novamente.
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

    static void setNavigationVisibility(int avancarImagemView, int avancarObservacaoFechamentoView, int avancarAtivarPlanoView,
    int verficarNovamenteView, int avancarEquipamentoView, int voltarMaterialView, int avancarMaterialView,
    int voltarImagemView, int voltarObservacaoFechamentoView, int voltarpreviewFechamentoView, int avancarpreviewFechamentoView,
    int voltarAssinaturaView, int finalizarAtendimentoView) {
        // Arguments map to buttons by position only. verficarNovamenteView is fourth here, which
        // shifts the remaining arguments compared with the PontoUltra version, and a call with
        // them out of order still compiles.
        fechInstRadioActivity.avancarImagem.setVisibility(avancarImagemView);
        fechInstRadioActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechInstRadioActivity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoView);
        // This is the button for checking the connection again, which only exists in this radio
        // flow.
        fechInstRadioActivity.verficarNovamente.setVisibility(verficarNovamenteView);
        fechInstRadioActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechInstRadioActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechInstRadioActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechInstRadioActivity.voltarImagem.setVisibility(voltarImagemView);
        fechInstRadioActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechInstRadioActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechInstRadioActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        // The finish button is set last. Any button whose argument is not applied here keeps the
        // visibility it already had.
        fechInstRadioActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    /**
     * Define o texto do botão de avanço do preview de fechamento.
     *
     * @param text o texto a ser colocado.
     */
    static void setAdvanceButtonText(String text) {fechInstRadioActivity.avancarPreviewFechamento.setText(text);}
}
