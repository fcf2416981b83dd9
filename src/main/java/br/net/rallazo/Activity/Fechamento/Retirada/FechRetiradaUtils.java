/*
 * Lets static callers reach one FechRetiradaActivity, held in a static field between
 * setFechRetiradaActivity and clearFechRetiradaActivity. Callers use it to toggle the activity's
 * step cards and relabel its preview button.
 */
package br.net.rallazo.Activity.Fechamento.Retirada;

public class FechRetiradaUtils {

    /**
     * This field is null before set and after clear. Both other methods dereference it, so calling
     * them outside that window throws NullPointerException.
     */
    private static FechRetiradaActivity fechRetiradaActivity;

    static void clearFechRetiradaActivity() {
        fechRetiradaActivity = null;
    }

    static void setFechRetiradaActivity(FechRetiradaActivity contexto) {
        fechRetiradaActivity = contexto;
    }

    /**
     * Each argument is a View visibility value such as View.GONE. The argument order differs from
     * the order in which they are applied: the first argument goes to observacaoFechamentoCard.
     */
    public static void ativaDesativaCard(int observacaoFechamentoView, int temMovimentaEquipamentosClienteView, int movimentaEquipamentosClienteView,
                                         int imagensFechamentoView, int previewFechamentoView, int assinaturaFechamentoView, int osAssinada) {
        fechRetiradaActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechRetiradaActivity.temMovimentacaoEquipamentoClienteCard.setVisibility(temMovimentaEquipamentosClienteView);
        fechRetiradaActivity.movimentaEquipamentosClienteCard.setVisibility(movimentaEquipamentosClienteView);
        fechRetiradaActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechRetiradaActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechRetiradaActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechRetiradaActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);
    }

    static void setAvancarPreviewFechamentoLabel(String label) {
        fechRetiradaActivity.avancarPreviewFechamento.setText(label);
    }
}
