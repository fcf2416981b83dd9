/*
 * Static helpers for the support-closing screens: they classify a Fechamento by its closing code,
 * format a maintenance message, and show a yes/no prompt. The three classifiers and tipoFechamento
 * handle missing data the same way: a null Fechamento or a null code is looked up as 0L in
 * eTipoFechamento.getTipo.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import br.net.rallazo.Abstract.AlertaAdapter;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Enum.eTipoFechamento;

public class FechSupUtils {

    /**
     * A null Fechamento counts as not normal instead of throwing.
     */
    public static boolean isFechamentoNormal( Fechamento fechamento ){
        return fechamento != null && fechamento.isSolucionado();
    }

    public static boolean isClienteAusente1e2(Fechamento fechamento){

        // The lookup runs twice, once for each constant compared. Both use the 0L fallback, so for
        // a missing record or code the answer depends only on what getTipo returns for 0.
        return eTipoFechamento.getTipo( fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue(): 0L ) == eTipoFechamento.CLIENTE_AUSENTE_1 ||
                eTipoFechamento.getTipo( fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue(): 0L ) == eTipoFechamento.CLIENTE_AUSENTE_2 ;

    }


    public static boolean isClienteAusente3(Fechamento fechamento){

        return eTipoFechamento.getTipo( fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue(): 0L ) == eTipoFechamento.CLIENTE_AUSENTE_3 ;

    }

    /**
     * With no record or no code, the lookup key is 0L, the same as in the checks above.
     */
    public static eTipoFechamento tipoFechamento(Fechamento fechamento){ return eTipoFechamento.getTipo( fechamento != null && fechamento.getCodFechamento() != null ? fechamento.getCodFechamento().longValue(): 0L ); }


    public static String mensagemManutencao(String idCaixaAntiga, String descricaoCaixaAntiga, String idSaidaCaixaAntiga ,
                                            String descricaoSaidaCaixaAntiga, String motivoManutencao, String nomeUsuario, String loginUsuario, String dataAtual){

        // Arguments fill the %s slots in order, and a null argument prints as the text null. For
        // example, box id 12 and exit id 3 give "CAIXA: #12 - … , SAÍDA: #3 - …".
        return String.format("ERRO ENCONTRADO NA CAIXA: #%s - %s , SAÍDA: #%s - %s \n Dados fornecidos pelo técnico: %s\n\n Usuário: %s - %s \n Data: %s",
                idCaixaAntiga, descricaoCaixaAntiga, idSaidaCaixaAntiga, descricaoSaidaCaixaAntiga, motivoManutencao, nomeUsuario, loginUsuario, dataAtual);
    }

    /**
     * AlertaAdapter is passed where AlertDialog expects a DialogInterface.OnClickListener, so each
     * event receives its button's click. The dialog is non-cancelable, so the user has to press
     * one of the two buttons.
     */
    public static void criarAlertSimNao(Context context, String titulo, String mensagem, String positive, String negative, AlertaAdapter positiveEvent , AlertaAdapter negativeEvent){


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensagem)
                .setPositiveButton(positive, positiveEvent)
                .setNegativeButton(negative, negativeEvent);
        builder.setCancelable(false);
        builder.create();
        // show() builds and displays the dialog right away, and the caller gets no reference to
        // it.
        builder.show();

    }

}
