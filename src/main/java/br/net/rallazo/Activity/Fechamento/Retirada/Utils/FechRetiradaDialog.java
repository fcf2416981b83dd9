/*
 * Builds the dialogs used by FechRetiradaActivity and hands each one to that activity through its
 * setters. InicializaDialogs is the entry point. It checks the context type, then
 * InicializaDialogsRetirada calls one factory per dialog. Every factory takes the same steps:
 * create a Dialog on the given context, inflate a layout, make it non-cancelable and clear the
 * window background. The dialogs are only created here; showing and dismissing them is left to the
 * activity that receives them.
 */
package br.net.rallazo.Activity.Fechamento.Retirada.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.R;

public class FechRetiradaDialog {

    /**
     * Any other Context type is ignored. Called from a different activity, this sets no dialogs
     * and returns without error.
     */
    public static void InicializaDialogs(Context mContexto) {
        if (mContexto instanceof FechRetiradaActivity)
            InicializaDialogsRetirada((FechRetiradaActivity) mContexto);

    }

    /**
     * Each call builds eight new Dialog instances and passes each one to its matching setter on
     * the activity.
     */
    private static void InicializaDialogsRetirada(FechRetiradaActivity ac) {
        ac.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(ac));
        ac.setAlertaAnexarImagens(createDialogAnexarImagem(ac));
        ac.setAlertaPreviewFechamento(createDialogPreviewFechamento(ac));
        ac.setAlertaFechamento(createDialogFechamento(ac));
        ac.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(ac));
        ac.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(ac));
        ac.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(ac));
        ac.setAlertaMovimentacaoSAP(createDialogMovSAP(ac));

    }
    /**
     * setCancelable(false) blocks the back key and outside touches, so the activity has to dismiss
     * this dialog itself.
     */
    private static Dialog createDialogMovSAP(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        // The explicit throw runs whether or not JVM assertions are enabled. It stops here instead
        // of letting the next line dereference a null window.
        if (dialog.getWindow() == null) throw new AssertionError();
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Built the same way as createDialogMovSAP; only the inflated layout differs.
     */
    private static Dialog createDialogAtualizandoAtendimentos(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private static Dialog createDialogAnexarImagem(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private static Dialog createDialogAnexarAssinatura(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Each factory depends on its layout resource existing. setContentView inflates it
     * immediately, when the dialog is created.
     */
    private static Dialog createDialogPreviewFechamento(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private static Dialog createDialogFechamento(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        // This inflates the same layout as createDialogPreviewFechamento, so both dialogs start
        // with identical content.
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private static Dialog createObtendoEquipamentosCliente(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_equipamento_cliente);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Same construction steps as the other factories, with the signature-progress layout.
     */
    private static Dialog createAlertaObtendoAssinatura(Context mContexto){
        Dialog dialog = new Dialog(mContexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);
        dialog.setCancelable(false);
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
