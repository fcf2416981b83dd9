package br.net.rallazo.Activity.Fechamento.Migracao.Telefonia;

import android.view.View;

import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;

/**
 * Static holder for the one FechMigraTelefoneActivity whose views these helpers change. Every
 * method except setActivity and clearActivity dereferences it, so setActivity must run first, and
 * calls made after clearActivity throw NullPointerException.
 */
public class FechMigraTelefoneUtils {

    /**
     * This static field keeps the Activity and all its views reachable until clearActivity runs,
     * so clearActivity has to be paired with the Activity's teardown.
     */
    private static FechMigraTelefoneActivity fechMigraTelefoneActivity;

    /**
     * Limpa a {@link FechMigraTelefoneActivity}
     */
    static void clearActivity() {
        // Dropping the reference lets the finished Activity be garbage collected. Until
        // setActivity runs again, every other helper here fails.
        FechMigraTelefoneUtils.fechMigraTelefoneActivity = null;
    }

    /**
     * Seta a {@link FechMigraTelefoneActivity}
     */
    static void setActivity(FechMigraTelefoneActivity contexto) {
        FechMigraTelefoneUtils.fechMigraTelefoneActivity = contexto;
    }

    /**
     * Ativa ou Desativa os Cards de acordo com fluxo
     * @param dadosMapeamentoView visibilidade do card de dados do mapeamento
     * @param imagensFechamentoView visibilidade do card de captura de imagem
     * @param temMovimentacaoEquipamentosView visibilidade do card de pergunta se tem movimentação de equipamento
     * @param movimentaEquipamentosView visibilidade do card de bipagem de equipamento
     * @param temMovimentacaoMateriaisView visibilidade do card de pergunta se tem movimentação de materiais
     * @param movimentaMateriaisView visibilidade do card de bipagem de materiais
     * @param temMovimentacaoEquipamentosClienteView visibilidade do card de pergunta se tem movimentação de equipamentos do cliente
     * @param movimentaEquipamentosClienteView visibilidade do card de bipagem de equipamentos do cliente
     * @param observacaoFechamentoView visibilidade do card de observação do fechamento
     * @param previewFechamentoView visibilidade do card de preview do fechamento
     * @param assinaturaFechamentoView visibilidade do card de assinatura do fechamento
     * @param osAssinada visibilidade do card de visualização da OS assinada
     */
    public static void ativaDesativaCard(int dadosMapeamentoView, int imagensFechamentoView, int temMovimentacaoEquipamentosView,
                                         int movimentaEquipamentosView, int temMovimentacaoMateriaisView, int movimentaMateriaisView,
                                         int temMovimentacaoEquipamentosClienteView, int movimentaEquipamentosClienteView,
                                         int observacaoFechamentoView, int previewFechamentoView, int assinaturaFechamentoView,
                                         int osAssinada){
        // Each value goes straight to View.setVisibility, so callers must pass View.VISIBLE,
        // View.INVISIBLE or View.GONE. All twelve parameters are int, so two arguments swapped at
        // a call site still compile and silently show the wrong card.
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.dadosMapeamentoCard.setVisibility(dadosMapeamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentacaoEquipamentosClienteView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);


        // Making the equipment card visible also starts loading its data. Every call with VISIBLE
        // starts a new fetch, even when the card was already showing. No other visibility value
        // loads anything.
        if(movimentaEquipamentosView == View.VISIBLE) {
            // Com integração SAP os equipamentos vêm do depósito do técnico
            if (fechMigraTelefoneActivity.getLogin().getIntegraSap()) {
                // The depósito lookup uses the technician's branch and technology ids from
                // getAtendimento(). getLogin() and getAtendimento() must therefore be non-null
                // whenever the equipment card is shown.
                FechMigraController.obtemDeposito(FechMigraTelefoneUtils.fechMigraTelefoneActivity,
                        FechMigraTelefoneUtils.fechMigraTelefoneActivity.getLogin(),
                        FechMigraTelefoneUtils.fechMigraTelefoneActivity.getAtendimento().getFilialSapTecnico(),
                        FechMigraTelefoneUtils.fechMigraTelefoneActivity.getAtendimento().getIdTecnologiaSAP()
                );

            } else {
                // When getIntegraSap() is false, the equipment list is fetched with the login
                // alone.
                FechMigraController.obtemEquipamentos(FechMigraTelefoneUtils.fechMigraTelefoneActivity, FechMigraTelefoneUtils.fechMigraTelefoneActivity.getLogin());
            }

        }
    }

    /**
     * Seta a visibilidade da navegação das Activitys
     * @param avancarImagemView visibilidade do botão de avançar imagem
     * @param avancarObservacaoFechamentoView visibilidade do botão de avançar observação
     * @param avancarDadosMapeamentoView visibilidade do botão de avançar mapeamento
     * @param avancarEquipamentoView visibilidade do botão de avançar equipamento
     * @param voltarMaterialView visibilidade do botão de voltar material
     * @param avancarMaterialView visibilidade do botão de avançar material
     * @param voltarImagemView visibilidade do botão de voltar imagem
     * @param voltarObservacaoFechamentoView visibilidade do botão de voltar observação
     * @param voltarpreviewFechamentoView visibilidade do botão de voltar preview
     * @param avancarpreviewFechamentoView visibilidade do botão de avançar preview
     * @param voltarAssinaturaView visibilidade do botão de voltar assinatura
     * @param finalizarAtendimentoView visibilidade do botão de finalizar atendimento
     */
    static void setNavigationVisibility(int avancarImagemView, int avancarObservacaoFechamentoView,
                                        int avancarDadosMapeamentoView, int avancarEquipamentoView,
                                        int voltarMaterialView, int avancarMaterialView, int voltarImagemView,
                                        int voltarObservacaoFechamentoView, int voltarpreviewFechamentoView,
                                        int avancarpreviewFechamentoView, int voltarAssinaturaView,
                                        int finalizarAtendimentoView){
        // The same rule applies here: every value must be one of the View visibility constants.
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarImagem.setVisibility(avancarImagemView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarDadosMapeamento.setVisibility(avancarDadosMapeamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.voltarMaterial.setVisibility(voltarMaterialView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarMaterial.setVisibility(avancarMaterialView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.voltarImagem.setVisibility(voltarImagemView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    /**
     * Seta o texto no botão de avançar do preview do fechamento
     * @param texto texto que será setado no botão
     */
    static void setPreviewButtonText(String texto) {
        // Only the label changes here. The button's visibility stays as setNavigationVisibility
        // left it.
        FechMigraTelefoneUtils.fechMigraTelefoneActivity.avancarPreviewFechamento.setText(texto);
    }
}
