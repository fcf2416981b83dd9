package br.net.rallazo.Activity.Fechamento.Migracao.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.R;

/**
 * Builds every dialog for the four migration-closing activities up front and hands each one to the
 * activity's setter. Nothing here shows a dialog. All of them are non-cancelable, so the back key
 * and outside touches never close them, and the activity must dismiss each one it shows.
 */
public class FechMigraDialog {

    /**
     * Inicializa todos os Dialogs do fechamento migração
     */
    public static void InicializaDialogs(Context contexto){
        // A Context of any other type gets no dialogs and no error. In that case no setter is
        // called and the activity's dialog fields keep their previous values.
        if(contexto instanceof FechMigraFibraActivity)
            InicializaDialogsFibra((FechMigraFibraActivity) contexto);

        if(contexto instanceof FechMigraRadioActivity)
            InicializaDialogsRadio((FechMigraRadioActivity) contexto);

        if(contexto instanceof FechMigraTelefoneActivity)
            InicializaDialogsTelefone((FechMigraTelefoneActivity) contexto);

        if(contexto instanceof FechMigraOutrosActivity)
            InicializaDialogsOutros((FechMigraOutrosActivity) contexto);
    }

    /**
     * Inicializa todos os Dialogs da Activity de Fibra
     */
    private static void InicializaDialogsFibra(FechMigraFibraActivity contexto){
        // Each dialog is bound to this activity instance, so a new instance of the activity needs
        // this run again to get its own dialogs.
        contexto.setAlerta(createDialog(contexto));
        contexto.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(contexto));
        contexto.setAlertaConectado(createDialogConectado(contexto));
        contexto.setAlertaAnexarImagens(createDialogAnexarImagem(contexto));
        contexto.setAlertaPreviewFechamento(createDialogPreviewFechamento(contexto));
        contexto.setAlertaFechamento(createDialogFechamento(contexto));
        contexto.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(contexto));
        contexto.setAlertaObtendoCaixa(createobtendoCaixaDialog(contexto));
        contexto.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(contexto));
        contexto.setAlertaObtendoMaterial(createObtendoMaterial(contexto));
        contexto.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(contexto));
        contexto.setAlertaMovimentacaoSAP(createDialogMovSAP(contexto));
        contexto.setAlertaObtendoEquipamento(createObtendoEquipamentos(contexto));


    }

    /**
     * Inicializa todos os Dialogs da Activity de Radio
     */
    private static void InicializaDialogsRadio(FechMigraRadioActivity contexto){
        // Radio gets the sinal dialog, which fibra does not, and no caixa dialog.
        contexto.setAlerta(createDialog(contexto));
        contexto.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(contexto));
        contexto.setAlertaConectado(createDialogConectado(contexto));
        contexto.setAlertaAnexarImagens(createDialogAnexarImagem(contexto));
        contexto.setAlertaPreviewFechamento(createDialogPreviewFechamento(contexto));
        contexto.setAlertaFechamento(createDialogFechamento(contexto));
        contexto.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(contexto));
        contexto.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(contexto));
        contexto.setAlertaObtendoMaterial(createObtendoMaterial(contexto));
        contexto.setAlertaObtendoSinal(createDialogObtendoSinal(contexto));
        contexto.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(contexto));
        contexto.setAlertaMovimentacaoSAP(createDialogMovSAP(contexto));
        contexto.setAlertaObtendoEquipamento(createObtendoEquipamentos(contexto));


    }

    /**
     * Inicializa todos os Dialogs da Activity de Telefone
     */
    private static void InicializaDialogsTelefone(FechMigraTelefoneActivity contexto){

        // Telefone gets no setAlerta or setAlertaConectado dialog, so those fields on the activity
        // are not touched here.
        contexto.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(contexto));
        contexto.setAlertaAnexarImagens(createDialogAnexarImagem(contexto));
        contexto.setAlertaPreviewFechamento(createDialogPreviewFechamento(contexto));
        contexto.setAlertaFechamento(createDialogFechamento(contexto));
        contexto.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(contexto));
        contexto.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(contexto));
        contexto.setAlertaObtendoMaterial(createObtendoMaterial(contexto));
        contexto.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(contexto));
        contexto.setAlertaMovimentacaoSAP(createDialogMovSAP(contexto));
        contexto.setAlertaObtendoEquipamento(createObtendoEquipamentos(contexto));

    }

    /**
     * Inicializa todos os Dialogs da Activity de Outros
     */
    private static void InicializaDialogsOutros(FechMigraOutrosActivity contexto){
        // Outros gets neither the conexão, sinal nor caixa dialog.
        contexto.setAlerta(createDialog(contexto));
        contexto.setAlertaAnexarAssinatura(createDialogAnexarAssinatura(contexto));
        contexto.setAlertaAnexarImagens(createDialogAnexarImagem(contexto));
        contexto.setAlertaPreviewFechamento(createDialogPreviewFechamento(contexto));
        contexto.setAlertaFechamento(createDialogFechamento(contexto));
        contexto.setAtualizandoAtendimento(createDialogAtualizandoAtendimentos(contexto));
        contexto.setAlertaEquipamentosCliente(createObtendoEquipamentosCliente(contexto));
        contexto.setAlertaObtendoMaterial(createObtendoMaterial(contexto));
        contexto.setAlertaObtendoAssinatura(createAlertaObtendoAssinatura(contexto));
        contexto.setAlertaMovimentacaoSAP(createDialogMovSAP(contexto));
        contexto.setAlertaObtendoEquipamento(createObtendoEquipamentos(contexto));
        contexto.setAlertaObtendoEquipamento(createObtendoEquipamentos(contexto));

    }

    /**
     * Cria o dialog de MovimentacaoSAP
     */
    private static Dialog createDialogMovSAP(Context contexto) {
        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        // The layout is set before the window is read, so the window exists with its content when
        // the background is replaced.
        dialog.setContentView(R.layout.alert_dialog_movimentacao_sap);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        // This guard makes a missing window fail at creation with AssertionError, instead of a
        // NullPointerException on the next call. The transparent background replaces the window's
        // default one, so only the layout's own drawing is visible. Every builder below repeats
        // this pattern.
        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is returned hidden; the activity decides when to show and dismiss it.
        return dialog;
    }

    /**
     * Cria o dialog de ativação do plano
     * @param contexto contexto da ativação
     */
    private static Dialog createDialog(Context contexto) {
        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        // Used through setAlerta by fibra, radio and outros only.
        dialog.setContentView(R.layout.alert_dialog_ativar_plano);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }


    /**
     * Cria o dialog de obtendo sinal da activity de radio
     * @param contexto contexto da activity
     */
    private static Dialog createDialogObtendoSinal(Context contexto) {
        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        // Only the radio activity receives this dialog.
        dialog.setContentView(R.layout.alert_dialog_obtendo_sinal);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de atualizar os atendimentos
     * @param contexto contexto da activity
     */
    private static Dialog createDialogAtualizandoAtendimentos(Context contexto) {
        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        //Define o layout a ser utilizado
        dialog.setContentView(R.layout.alert_dialog_atualizando_atendimento);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        // Without this, a missing window would surface later, when setBackgroundDrawable is called
        // on null.
        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de verificação de conexão
     * @param contexto contexto da activity
     */
    private static Dialog createDialogConectado(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_verificando_conexao);

        // Like the others, this dialog cannot be closed by the user; only code can dismiss it.
        // Fibra and radio are the only activities that receive it.
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }


    /**
     * Cria o dialog de anexar imagem
     * @param contexto contexto da activity
     */
    private static Dialog createDialogAnexarImagem(Context contexto) {
        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);

        //Define o layout a ser utilizado
        dialog.setContentView(R.layout.alert_dialog_anexar_imagem);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        // Same guard as in the other builders. A missing window stops creation here rather than
        // failing when the dialog is shown.
        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de anexar assinatura
     * @param contexto contexto da activity
     */
    private static Dialog createDialogAnexarAssinatura(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_anexar_assinatura);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de preview do fechamento
     * @param contexto contexto da activity
     */
    private static Dialog createDialogPreviewFechamento(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de fechamento
     * @param contexto contexto da activity
     */
    private static Dialog createDialogFechamento(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        // This is a separate Dialog instance from the one built by createDialogPreviewFechamento,
        // so the two are shown and dismissed independently.
        dialog.setContentView(R.layout.alert_dialog_preview_fechamento);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }


    /**
     * Cria o dialog de carregando caixa
     */
    private static Dialog createobtendoCaixaDialog(Context contexto){

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);

        //Define o layout a ser utilizado
        dialog.setContentView(R.layout.alert_dialog_carregando_caixa);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        // Only the fibra activity receives the caixa dialog.
        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }


    /**
     * Cria o dialog de equipamentos do cliente
     * @param contexto contexto da ativação
     */
    private static Dialog createObtendoEquipamentosCliente(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_equipamento_cliente);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de obtendo material
     * @param contexto contexto da ativação
     */
    private static Dialog createObtendoMaterial(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_material);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de obtendo Assinatura da Osd
     * @param contexto contexto da ativação
     */
    private static Dialog createAlertaObtendoAssinatura(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_assinatura);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Cria o dialog de obtendo equipamentos
     * @param contexto contexto da ativação
     */
    private static Dialog createObtendoEquipamentos(Context contexto) {

        // Cria o Dialog
        Dialog dialog = new Dialog(contexto);
        dialog.setContentView(R.layout.alert_dialog_obtendo_equipamento);

        //Define que não é um dialog cancelavel
        dialog.setCancelable(false);

        if(null == dialog.getWindow()) {
            throw new AssertionError();
        }

        // Fundo transparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

}
