/*
 * Builds the modal dialogs that each support-closing activity keeps, and hands them over through
 * that activity's setters. InicializaDialogs is the single entry point: it finds the activity's
 * type with instanceof and calls the matching private initializer. That initializer calls one
 * factory per dialog and stores each result. Every factory follows the same recipe: inflate one
 * layout, make the dialog non-cancelable, and give its window a transparent background. Nothing is
 * shown here; the activities hold the instances and decide when to show or dismiss them.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.R;

/**
 * Holds no state; every member is static, so the class is only a namespace for the initializers
 * and factories.
 */
public class FechSupDialog {

    /**
     * Pass the activity itself as the context. The checks run in order and only the first matching
     * type is initialised. Any other context, including null, matches no branch, so the method
     * returns without creating or setting any dialog.
     */
    public static void InicializaDialogs( Context context ){

        if( context instanceof FechSupFibraActivity )
            InicializaDialogsFibra( (FechSupFibraActivity) context );
        else if( context instanceof FechSupRadioActivity )
            InicializaDialogsRadio( (FechSupRadioActivity) context );
        else if( context instanceof FechSupTelefoneActivity )
            InicializaDialogsTelefone( (FechSupTelefoneActivity) context );
        else if( context instanceof FechSupInterligActivity )
            InicializaDialogsInterligacao( (FechSupInterligActivity) context );
        else if( context instanceof FechSupLocaActivity )
            InicializaDialogsLocacao( (FechSupLocaActivity) context );
        else if( context instanceof FechSupPontoUltraActivity )
            InicializaDialogsPontoUltra( (FechSupPontoUltraActivity) context );
        else if( context instanceof FechSupOutrosActivity)
            InicializaDialogsOutros((FechSupOutrosActivity) context);

    }

    /**
     * Fibra gets the largest set, thirteen dialogs: the ten every activity gets, plus the
     * connection check, the box lookup and the equipment-swap prompt. Each call builds new Dialog
     * objects bound to this activity.
     */
    private static void InicializaDialogsFibra(FechSupFibraActivity activity ){

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaConectado( createDialogConectado( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaObtendoCaixa( createobtendoCaixaDialog( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );
        activity.setAlertaTrocouEquipamento( createAlertaTrocaEquipamento( activity ) );

    }

    /**
     * Radio gets eleven dialogs: the common ten plus the connection-check dialog. It gets no
     * box-lookup or equipment-swap dialog, so those setters are never called for this activity.
     */
    private static void InicializaDialogsRadio(FechSupRadioActivity activity ) {

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaConectado( createDialogConectado( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );
    }

    /**
     * Telephone and the four initializers after it install only the common ten dialogs; none of
     * them gets the connection, box or swap dialog.
     */
    private static void InicializaDialogsTelefone( FechSupTelefoneActivity activity ){

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );
    }

    private static void InicializaDialogsInterligacao( FechSupInterligActivity activity ){

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );

    }

    private static void InicializaDialogsLocacao( FechSupLocaActivity activity ){

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );

    }

    private static void InicializaDialogsPontoUltra( FechSupPontoUltraActivity activity ){

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );

    }

    /**
     * Same ten dialogs as the other activities that are neither Fibra nor Radio. A dialog meant
     * for every activity has to be added to each of the seven initializers separately.
     */
    private static void InicializaDialogsOutros( FechSupOutrosActivity activity ){

        activity.setAlertaAnexarAssinatura(createDialogAnexarAssinatura( activity ));
        activity.setAlertaAnexarImagens( createDialogAnexarImagem( activity ));
        activity.setAlertaPreviewFechamento( createDialogPreviewFechamento( activity ));
        activity.setAlertaFechamento( createDialogFechamento( activity ));
        activity.setAtualizandoAtendimento( createDialogAtualizandoAtendimentos( activity ));
        activity.setAlertaEquipamentosCliente( createObtendoEquipamentosCliente( activity ));
        activity.setAlertaObtendoEquipamento( createObtendoEquipamentos( activity ));
        activity.setAlertaObtendoMaterial( createObtendoMaterial( activity ));
        activity.setAlertaObtendoAssinatura( createAlertaObtendoAssinatura( activity ));
        activity.setAlertaMovimentacaoSAP( createDialogMovSAP( activity ) );

    }


    /**
     * Each factory builds a fresh Dialog bound to the given context, which must be the activity
     * that will show it, because Android needs an activity window to display a dialog.
     */
    private static Dialog createDialogMovSAP( Context context ){
        final Dialog dialog = new Dialog( context );
        // The layout is inflated here, so its views exist before the dialog is first shown.
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);

        // Neither the back button nor a touch outside closes it. Whoever shows it must call
        // dismiss() itself, or the screen stays blocked.
        dialog.setCancelable(false);

        // getWindow() is not expected to be null for a newly built Dialog. The check turns that
        // case into an AssertionError here rather than a NullPointerException on the next line.
        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        // A transparent window background removes the platform's default dialog frame, so only
        // what the layout draws is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returned without being shown; the activity decides when to show it.
        return dialog;

    }

    /**
     * Every activity receives this one.
     */
    private static Dialog createDialogAtualizandoAtendimentos( Context context ){
        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

    /**
     * Only the Fibra and Radio initializers use this factory.
     */
    private static Dialog createDialogConectado( Context context ){
        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_verificando_conexao);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

    /**
     * Every activity receives this one, alongside the signature dialog below.
     */
    private static Dialog createDialogAnexarImagem( Context context){

        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;


    }

    private static Dialog createDialogAnexarAssinatura( Context context){

        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;


    }

    /**
     * Every activity receives this one.
     */
    private static Dialog createDialogPreviewFechamento( Context context ){

        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

    /**
     * Every activity receives this one, through setAlertaFechamento.
     */
    private static Dialog createDialogFechamento( Context context ){

        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

    /**
     * Only the Fibra initializer uses this factory.
     */
    private static Dialog createobtendoCaixaDialog( Context context ){

        final Dialog dialog = new Dialog( context );
        dialog.setContentView(R.layout.alert_dialog_carregando_caixa);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

    /**
     * Every activity receives this one, through setAlertaEquipamentosCliente.
     */
    private static Dialog createObtendoEquipamentosCliente( Context context ){

        final Dialog dialog = new Dialog( context );

        dialog.setContentView(R.layout.alert_dialog_equipamento_cliente);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

    private static Dialog createObtendoMaterial( Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_dialog_obtendo_material);

        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;


    }

    /**
     * Every activity receives this one, through setAlertaObtendoEquipamento.
     */
    private static Dialog createObtendoEquipamentos(Context context){

        final Dialog dialog = new Dialog( context );
        dialog.setContentView( R.layout.alert_dialog_obtendo_equipamento );

        dialog.setCancelable( false );

        if( dialog.getWindow() == null ){
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT) );

        return dialog;

    }

    /**
     * Every activity receives this one, through setAlertaObtendoAssinatura.
     */
    private static Dialog createAlertaObtendoAssinatura(Context context) {

        final Dialog dialog = new Dialog(context);

        dialog.setContentView( R.layout.alert_dialog_obtendo_assinatura);

        dialog.setCancelable( false );

        if( dialog.getWindow() == null ){
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT) );

        return dialog;

    }

    /**
     * Only the Fibra initializer uses this factory, for its equipment-swap prompt.
     */
    private static Dialog createAlertaTrocaEquipamento(Context context) {

        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.alert_dialog_troca_equipamento);
        dialog.setCancelable(false);

        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;

    }

}
