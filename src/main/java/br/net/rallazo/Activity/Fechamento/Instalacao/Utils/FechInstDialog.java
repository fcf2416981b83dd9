/*
 * Builds the modal Dialog objects that each installation-closing activity uses and passes them to
 * that activity through its setters. InicializaDialogs checks the runtime type of the given
 * Context and hands it to one per-activity initializer. That initializer calls the create methods
 * and stores each result with the matching setter. Every create method follows the same steps: it
 * inflates one layout, makes the dialog non-cancelable and gives its window a transparent
 * background. It throws AssertionError when the dialog has no window. This class only creates and
 * hands over the dialogs; nothing here shows or dismisses them.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.R;

public class FechInstDialog {

    /**
     * The instanceof checks run in a fixed order and the first match wins. A Context of any other
     * class falls through every branch, so no dialog is created and no setter is called. Calling
     * this again builds a completely new set of dialogs and passes them to the setters once more.
     */
    public static void InicializaDialogs(Context contexto) {
        if (contexto instanceof FechInstFibraActivity) {
            InicializaDialogsFibra((FechInstFibraActivity) contexto);
        } else if (contexto instanceof FechInstRadioActivity) {
            InicializaDialogsRadio((FechInstRadioActivity) contexto);
        } else if (contexto instanceof FechInstTelefoneActivity) {
            InicializaDialogsTelefone((FechInstTelefoneActivity) contexto);
        } else if (contexto instanceof FechInstInterligActivity) {
            InicializaDialogsInterligacao((FechInstInterligActivity) contexto);
        } else if (contexto instanceof FechInstLocaActivity) {
            InicializaDialogsLocacao((FechInstLocaActivity) contexto);
        } else if (contexto instanceof FechInstPontoUltraActivity) {
            InicializaDialogsPontoUltra((FechInstPontoUltraActivity) contexto);
        } else if (contexto instanceof FechInstOutrosActivity) {
            InicializaDialogsOutros((FechInstOutrosActivity) contexto);
        }
    }

    /**
     * Fibra receives twelve dialogs. Two of them are given to no other activity except as noted:
     * the connection-check dialog, which Radio also gets, and the box-loading dialog, which only
     * Fibra gets.
     */
    private static void InicializaDialogsFibra(FechInstFibraActivity fechInstFibraActivity) {
        fechInstFibraActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaConectado(createDialogConectado(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaFechamento(createDialogFechamento(fechInstFibraActivity));
        fechInstFibraActivity.setAlerta(createDialog(fechInstFibraActivity));
        fechInstFibraActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaObtendoCaixa(createObtendoCaixaDialog(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstFibraActivity));
        fechInstFibraActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstFibraActivity));
    }

    /**
     * Radio receives twelve dialogs: the same set as Fibra, with the signal dialog in place of the
     * box-loading dialog.
     */
    private static void InicializaDialogsRadio(FechInstRadioActivity fechInstRadioActivity) {
        fechInstRadioActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaConectado(createDialogConectado(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaFechamento(createDialogFechamento(fechInstRadioActivity));
        fechInstRadioActivity.setAlerta(createDialog(fechInstRadioActivity));
        fechInstRadioActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstRadioActivity));
        // createDialogObtendoSinal is called only from here, so the Radio activity is the only one
        // that gets a signal dialog.
        fechInstRadioActivity.setAlertaObtendoSinal(createDialogObtendoSinal(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstRadioActivity));
        fechInstRadioActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstRadioActivity));
    }

    /**
     * Telefone receives ten dialogs. It gets none of the connection, box or signal dialogs that
     * Fibra and Radio receive.
     */
    private static void InicializaDialogsTelefone(FechInstTelefoneActivity fechInstTelefoneActivity) {
        fechInstTelefoneActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaFechamento(createDialogFechamento(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlerta(createDialog(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstTelefoneActivity));
        fechInstTelefoneActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstTelefoneActivity));
    }

    /**
     * Interligacao receives the same ten dialogs as Telefone, in the same order.
     */
    private static void InicializaDialogsInterligacao(FechInstInterligActivity fechInstInterligActivity) {
        fechInstInterligActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaFechamento(createDialogFechamento(fechInstInterligActivity));
        fechInstInterligActivity.setAlerta(createDialog(fechInstInterligActivity));
        fechInstInterligActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstInterligActivity));
        fechInstInterligActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstInterligActivity));
    }

    /**
     * Locacao receives the same ten dialogs as Telefone.
     */
    private static void InicializaDialogsLocacao(FechInstLocaActivity fechInstLocaActivity) {
        fechInstLocaActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaFechamento(createDialogFechamento(fechInstLocaActivity));
        fechInstLocaActivity.setAlerta(createDialog(fechInstLocaActivity));
        fechInstLocaActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstLocaActivity));
        fechInstLocaActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstLocaActivity));
    }

    /**
     * PontoUltra receives the same ten dialogs as Telefone.
     */
    private static void InicializaDialogsPontoUltra(FechInstPontoUltraActivity fechInstPontoUltraActivity) {
        fechInstPontoUltraActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaFechamento(createDialogFechamento(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlerta(createDialog(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstPontoUltraActivity));
        fechInstPontoUltraActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstPontoUltraActivity));
    }

    /**
     * Outros receives the same ten dialogs as Telefone. It is the last branch checked in
     * InicializaDialogs.
     */
    private static void InicializaDialogsOutros(FechInstOutrosActivity fechInstOutrosActivity) {
        fechInstOutrosActivity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaAnexarImagens(createDialogAnexarImagem(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaPreviewFechamento(createDialogPreviewFechamento(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaFechamento(createDialogFechamento(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlerta(createDialog(fechInstOutrosActivity));
        fechInstOutrosActivity.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaAtualizandoMaterial(createAtualizandoMaterialDialog(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaMovimentacaoSAP(createDialogMovSAP(fechInstOutrosActivity));
        fechInstOutrosActivity.setAlertaObtendoEquipamento(createObtendoEquipamentos(fechInstOutrosActivity));
    }

    /**
     * Creates the dialog stored through setAlerta, using the plan-activation layout. Every closing
     * activity gets one.
     */
    private static Dialog createDialog(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_ativar_plano);
        // With cancelable set to false, neither the back key nor a touch outside the dialog closes
        // it, so the activity must dismiss it in code.
        dialog.setCancelable(false);
        // A transparent window background removes the default dialog frame, leaving only what the
        // layout draws itself.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // AssertionError is unchecked, so it travels up through InicializaDialogs. Any setters
            // already called for that activity keep their dialogs, and the remaining setters are
            // never called.
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaMovimentacaoSAP. Every activity receives one, whether
     * or not its login uses SAP integration.
     */
    private static Dialog createDialogMovSAP(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the signal dialog; Radio is the only caller.
     */
    private static Dialog createDialogObtendoSinal(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_sinal);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAtualizandoAtendimento. All seven activity types receive it.
     */
    private static Dialog createDialogAtualizandoAtendimentos(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the connection-check dialog. Only the Fibra and Radio initializers call this method.
     */
    private static Dialog createDialogConectado(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_verificando_conexao);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaAnexarImagens. Every activity type receives its own
     * instance.
     */
    private static Dialog createDialogAnexarImagem(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaAnexarAssinatura. It is the first dialog created in
     * every initializer.
     */
    private static Dialog createDialogAnexarAssinatura(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaPreviewFechamento, using the preview layout.
     */
    private static Dialog createDialogPreviewFechamento(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Inflates the same preview layout as createDialogPreviewFechamento but returns a separate
     * Dialog. This means setAlertaFechamento and setAlertaPreviewFechamento hold two distinct
     * objects that are shown and dismissed independently.
     */
    private static Dialog createDialogFechamento(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the box-loading dialog; the Fibra initializer is its only caller.
     */
    private static Dialog createObtendoCaixaDialog(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_carregando_caixa);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaAtualizandoMaterial, using the layout for loading
     * material.
     */
    private static Dialog createAtualizandoMaterialDialog(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_material);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaObtendoAssinatura. This is separate from the
     * attach-signature dialog built by createDialogAnexarAssinatura.
     */
    private static Dialog createAlertaObtendoAssinatura(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }

    /**
     * Creates the dialog passed to setAlertaObtendoEquipamento. It is the last dialog created in
     * every initializer, so it is the last setter that an AssertionError from an earlier create
     * method would skip.
     */
    private static Dialog createObtendoEquipamentos(Context contexto) {
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_equipamento);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            throw new AssertionError();
        }
        return dialog;
    }
}
