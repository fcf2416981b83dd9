/*
 * Shows a contract's service history in a full-screen dialog. viewHistoricoAtendimento first opens
 * a non-cancelable loading dialog, then requests the history asynchronously with the stored
 * login's credentials. On a usable response it builds a second dialog with one row per entry
 * through geraDialogHistorico; in every case the loading dialog is dismissed when the call ends.
 * On a network failure it shows a message and steps the activity back.
 */
package br.net.rallazo.Util.Formulario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.Atendimento.Historico.Historico;
import br.net.rallazo.Class.Atendimento.Historico.Historicos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoricosAlert {

    /**
     * Uses the alert_dialog_historico layout on a transparent window and cannot be closed by the
     * user, so only code dismisses it.
     */
    private static Dialog dialogAlertHistorico(Context context) {
        Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.alert_dialog_historico);
        dialog.setCancelable(false);

        if (dialog.getWindow() == null)
            throw new AssertionError();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    public static void viewHistoricoAtendimento(Activity activity, Long iDContrato) {

        Dialog dialog = HistoricosAlert.dialogAlertHistorico(activity);
        dialog.show();

        // Without a saved login, no request is made and the loading dialog closes right away.
        Login login = LoginDB.getLogin();
        if (login == null) {
            dialog.dismiss();
            return;
        }

        ApiRequest apiRequest = new ApiRequest(login.getUsuario(), login.getSenha(), iDContrato);
        Call<Historicos> retornoCall = AtendimentoControllerApi.historicos(apiRequest);
        retornoCall.enqueue(new Callback<Historicos>() {

            @Override
            public void onResponse(@NonNull Call<Historicos> call, @NonNull Response<Historicos> response) {
                // The history dialog opens only when the HTTP call succeeds, the body is present
                // with no error, and the list has at least one entry; otherwise the loading dialog
                // just closes with nothing shown.
                if (response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    Historicos historicos = response.body();
                    if (historicos != null && historicos.getHistoricos() != null && historicos.getHistoricos().size() > 0) {
                        geraDialogHistorico(activity, historicos);
                    }
                }
                // Runs on every onResponse path, so the loading dialog never stays open after a
                // reply.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<Historicos> call, @NonNull Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                Functions.alertInfor(activity.findViewById(R.id.drawer), "Erro ao obter o Historico.");
                // After a failure the user is sent back from the current screen instead of staying
                // on it.
                activity.onBackPressed();
            }
        });
    }

    /**
     * Inflates one item_historico row per entry into gridHistorico, in list order, and shows the
     * result in a dialog closed only by the voltar button.
     */
    private static void geraDialogHistorico(Activity context, Historicos historicos) {

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_historico_atendimento, null);

        final LinearLayout gridHistorico = layout.findViewById(R.id.gridHistorico);

        for (Historico historico : historicos.getHistoricos()) {

            View temp = LayoutInflater.from(context).inflate(R.layout.item_historico, null);

            TextView dataUltimaVisita = temp.findViewById(R.id.dataUltimaVisita);
            TextView tipoAtendimento = temp.findViewById(R.id.tipoAtendimento);
            TextView tipoFechamento = temp.findViewById(R.id.tipoFechamento);
            TextView descricao = temp.findViewById(R.id.descricao);

            // A missing end-of-visit date is shown as empty text rather than formatted.
            dataUltimaVisita.setText(historico.getDataFimVisita() != null ? Datas.getString(historico.getDataFimVisita()) : "");
            tipoAtendimento.setText(historico.getTipoAtendimento());
            tipoFechamento.setText(historico.getFechamentoAtendimento());
            descricao.setText(historico.getDescricao());

            // Adds 10 pixels of padding on each side of every row.
            temp.setPadding(10, 10, 10, 10);
            gridHistorico.addView(temp);
        }

        Button voltar = layout.findViewById(R.id.voltar);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);

        dialog.setCancelable(false);
        voltar.setOnClickListener(view -> dialog.dismiss());

        if (dialog.getWindow() == null)
            throw new AssertionError();

        // Sizes the window to the full display, for example 1080 by 1920 on such a screen.
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;

        dialog.getWindow().setLayout(width, height);

        dialog.show();
    }
}
