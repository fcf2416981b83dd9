/*
 * Builds the modal dialogs that the address-transfer closing activities show while they load data,
 * attach images or signatures, preview or finish. InicializaDialogs checks the runtime type of the
 * context and calls a per-activity routine. That routine creates a fresh dialog for each slot and
 * hands it to the activity through its setter. Every factory follows the same steps: it inflates a
 * layout, makes the dialog non-cancelable, and clears the window background. The activities then
 * show and dismiss these stored dialogs themselves.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.R;

public class FechTransfEndDialog {
    /**
     * The instanceof checks run in order. A context that is none of the four activity types falls
     * through all of them, so no dialog is created and the activity's dialog fields stay as they
     * were. The fibre activity receives 13 dialogs, radio 11, and telephone and the other-types
     * activity 10 each.
     */
    public static void InicializaDialogs(Context context) {
        if (context instanceof FechTransfEndFibraActivity) {
            InicializaDialogsFibra((FechTransfEndFibraActivity) context);
        }else if (context instanceof FechTransfEndRadioActivity) {
            InicializaDialogsRadio((FechTransfEndRadioActivity) context);
        }else if (context instanceof FechTransfEndTelefoneActivity) {
            InicializaDialogsTelefone((FechTransfEndTelefoneActivity) context);
        }else if (context instanceof FechTransfEndOutrosActivity) {
            InicializaDialogsInterligacao((FechTransfEndOutrosActivity) context);
        }
    }

    /**
     * The fibre set is the largest. It is the only one with the box-loading dialog
     * (createobtendoCaixaDialog) and the equipment-swap dialog (createAlertaTrocaEquipamento), and
     * it also has the connection-check dialog.
     */
    private static void InicializaDialogsFibra(FechTransfEndFibraActivity context) {
        context.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(context));
        context.setAlertaConectado(createDialogConectado(context));
        context.setAlertaAnexarImagens(createDialogAnexarImagem(context));
        context.setAlertaPreviewFechamento(createDialogPreviewFechamento(context));
        context.setAlertaFechamento(createDialogFechamento(context));
        context.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(context));
        context.setAlertaObtendoCaixa(createobtendoCaixaDialog(context));
        context.setAlertaObtendoMaterial(createObtendoMaterial(context));
        context.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(context));
        context.setAlertaMovimentacaoSAP(createDialogMovSAP(context));
        context.setAlertaTrocouEquipamento(createAlertaTrocaEquipamento(context));
        context.setAlertaObtendoEquipamento(createObtendoEquipamentos(context));
        context.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(context));
    }
    /**
     * Same as the fibre set except for the box-loading and equipment-swap dialogs. It keeps the
     * connection-check dialog.
     */
    private static void InicializaDialogsRadio(FechTransfEndRadioActivity context) {
        context.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(context));
        context.setAlertaConectado(createDialogConectado(context));
        context.setAlertaAnexarImagens(createDialogAnexarImagem(context));
        context.setAlertaPreviewFechamento(createDialogPreviewFechamento(context));
        context.setAlertaFechamento(createDialogFechamento(context));
        context.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(context));
        context.setAlertaObtendoMaterial(createObtendoMaterial(context));
        context.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(context));
        context.setAlertaMovimentacaoSAP(createDialogMovSAP(context));
        context.setAlertaObtendoEquipamento(createObtendoEquipamentos(context));
        context.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(context));
    }
    /**
     * Compared with radio, telephone also drops the connection-check dialog. The dialogs it
     * receives are the same ones the other-types activity receives.
     */
    private static void InicializaDialogsTelefone(FechTransfEndTelefoneActivity context) {
        context.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(context));
        context.setAlertaAnexarImagens(createDialogAnexarImagem(context));
        context.setAlertaPreviewFechamento(createDialogPreviewFechamento(context));
        context.setAlertaFechamento(createDialogFechamento(context));
        context.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(context));
        context.setAlertaObtendoMaterial(createObtendoMaterial(context));
        context.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(context));
        context.setAlertaMovimentacaoSAP(createDialogMovSAP(context));
        context.setAlertaObtendoEquipamento(createObtendoEquipamentos(context));
        context.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(context));
    }
    /**
     * Receives the same ten dialogs as the telephone activity, in the same order of setter calls.
     */
    private static void InicializaDialogsInterligacao(FechTransfEndOutrosActivity context) {
        context.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(context));
        context.setAlertaAnexarImagens(createDialogAnexarImagem(context));
        context.setAlertaPreviewFechamento(createDialogPreviewFechamento(context));
        context.setAlertaFechamento(createDialogFechamento(context));
        context.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(context));
        context.setAlertaObtendoMaterial(createObtendoMaterial(context));
        context.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(context));
        context.setAlertaMovimentacaoSAP(createDialogMovSAP(context));
        context.setAlertaObtendoEquipamento(createObtendoEquipamentos(context));
        context.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(context));
    }

    /**
     * setCancelable(false) stops the back button and outside touches from closing the dialog, so
     * the owning activity must call dismiss itself. The null check on getWindow turns a missing
     * window into an AssertionError before setBackgroundDrawable could fail.
     */
    private static Dialog createDialogMovSAP(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_movimentacao_sap);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own drawing is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Same build steps as createDialogMovSAP, with the layout for updating the service record.
     * Because it cannot be cancelled, it stays on screen until the activity dismisses it.
     */
    private static Dialog createDialogAtualizandoAtendimentos(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }


    /**
     * Used only by the fibre and radio routines, as the dialog shown while the connection is being
     * checked.
     */
    private static Dialog createDialogConectado(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_verificando_conexao);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Each call creates a new Dialog bound to the given context, so activities never share an
     * instance even when they use the same factory.
     */
    private static Dialog createDialogAnexarImagem(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_anexar_imagem);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Signature-attachment dialog. It is handed to every activity type through
     * setAlertaAnexarAssinatura.
     */
    private static Dialog createDialogAnexarAssinatura(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_anexar_assinatura);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Preview dialog stored through setAlertaPreviewFechamento. It is a separate instance from the
     * one createDialogFechamento returns.
     */
    private static Dialog createDialogPreviewFechamento(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Returns its own Dialog, stored through setAlertaFechamento, so showing or dismissing it does
     * not affect the preview dialog.
     */
    private static Dialog createDialogFechamento(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Called only from InicializaDialogsFibra and stored with setAlertaObtendoCaixa.
     */
    private static Dialog createobtendoCaixaDialog(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_carregando_caixa);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Loading dialog for materials. It is given to all four activity types.
     */
    private static Dialog createObtendoMaterial(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_obtendo_material);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Loading dialog shown while the signature is being retrieved. All four activity types receive
     * it.
     */
    private static Dialog createAlertaObtendoAssinatura(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Equipment-swap dialog, built only for the fibre activity through setAlertaTrocouEquipamento.
     */
    private static Dialog createAlertaTrocaEquipamento(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_troca_equipamento);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Loading dialog for equipment lists. All four routines store it with
     * setAlertaObtendoEquipamento.
     */
    private static Dialog createObtendoEquipamentos(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_obtendo_equipamento);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Customer-equipment dialog, stored with setAlertaEquipamentosCliente for every activity type.
     */
    private static Dialog createObtendoEquipamentosCliente(Context context) {
        Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.alert_dialog_equipamento_cliente);
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() == null)
            throw new AssertionError();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

}
