/*
 * Sends the service-order calls for the technician through Retrofit and reacts to each answer with
 * screen changes. A fetch pulls the service orders for a month window, stores them in the local
 * database and then leaves the current screen. A reversal sends the order's code and, if the
 * server confirms it, runs that same fetch, so the detail screen closes afterwards. A technician
 * check shows a warning dialog only when the server refuses permission or the check fails. Callers
 * of the reversal must already be showing the activity's reversal alert, because every outcome
 * dismisses it.
 */
package br.net.rallazo.Controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.ReverterResponse;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtendimentoController {
    /**
     * Returns without doing anything if no login is stored. Otherwise the screen is always closed
     * once the call ends, whether it succeeded or not.
     */
    public static void obtemAtendimentosFechamento(Activity context) {
        Login login;
        Call<Atendimentos> retornoCall;
        login = LoginDB.getLogin();
        if (login == null) return;
        // The request asks for the same month window that the update call replaces.
        retornoCall = AtendimentoControllerApi.getAtendimentos(
                login,
                Datas.getDateAntMes(),
                Datas.getDateProxMes());
        retornoCall.enqueue(new Callback<Atendimentos>() {
            @Override
            public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                Atendimentos atendimentos;
                // An HTTP error, an empty body or a body whose error is set leaves the database
                // untouched, yet the screen still closes below.
                if(response.isSuccessful() && response.body() != null) {
                    if(response.body().getError() == null) {
                        atendimentos = response.body();
                        FunctionsDB.atualizaAtendimentosBanco(login, Datas.getAntMesMil(), Datas.getProxMesMil(), atendimentos);
                    }
                }
                context.onBackPressed();
            }

            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                t.printStackTrace();
                // The message is attached to the drawer view, so the activity passed in must have
                // a view with that id.
                Functions.alertInfor(
                        context.findViewById(R.id.drawer),
                        "Erro ao atualizar atendimentos.");
                context.onBackPressed();
            }
        });
    }

    /**
     * The request pairs the activity's login with the open order's code.
     */
    public static void reverteAtentimento(DetailOSActivity context){
        ApiRequest apiRequest = new ApiRequest(
                context.getLogin(),
                context.getAtendimento().getCodAtendimento());
        Call<ReverterResponse> retornoCall = AtendimentoControllerApi.reverterAtendimento(apiRequest);
        retornoCall.enqueue(new Callback<ReverterResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReverterResponse> call, @NonNull Response<ReverterResponse> response) {
                if(response.isSuccessful() && response.body() != null) {
                    ReverterResponse result = response.body();
                    // Both conditions are needed: revertido must be true and erro must be null. If
                    // revertido is true but erro has text, the else branch shows that text.
                    if(result.getRevertido() && result.getErro() == null) {
                        context.getAlertaRevertendoAtendimento().dismiss();
                        Functions.alertInfor(
                                context.getDrawer(),
                                "Reversão concluida, atualizando Atendimentos.");
                        // Passing the detail activity means onBackPressed runs on it once the
                        // fetch finishes, so a successful reversal leaves the detail screen.
                        obtemAtendimentosFechamento(context);
                    } else {
                        // The server's own erro text is shown when there is one. For example,
                        // revertido false with erro null shows the generic retry message.
                        if(result.getErro() == null) {
                            Functions.alertInfor(
                                    context.getDrawer(),
                                    "Erro na Reversão, tente novamente mais tarde.");
                        } else {
                            Functions.alertInfor(
                                    context.getDrawer(),
                                    result.getErro());
                        }
                    }
                } else {
                    Functions.alertInfor(
                            context.getDrawer(),
                            "Erro na Reversão, tente novamente mais tarde.");
                }
                // Reached after every response branch, so the alert never stays open once an
                // answer arrives.
                context.getAlertaRevertendoAtendimento().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ReverterResponse> call, @NonNull Throwable t) {
                Functions.alertInfor(
                        context.getDrawer(),
                        "Não foi possivel reverter o Atendimento.");
                // A network failure also closes the alert, which keeps the screen usable.
                context.getAlertaRevertendoAtendimento().dismiss();
            }
        });
    }

    /**
     * Shows a dialog the user cannot cancel, with a fully transparent window background so only
     * the layout is visible. It throws if the dialog has no window to style.
     */
    private static void criaDialogAtualizandoAtendimento(Context context) {
        Dialog alertaRevertendoAtendimento = new Dialog(context);
        alertaRevertendoAtendimento.setContentView(R.layout.alert_dialog_atualizando_atendimento);
        alertaRevertendoAtendimento.setCancelable(false);
        if (alertaRevertendoAtendimento.getWindow() == null)
            throw new AssertionError();
        alertaRevertendoAtendimento.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertaRevertendoAtendimento.show();
    }

    /**
     * Only a refusal or an error produces any output. When permitido is true, the callback does
     * nothing.
     */
    public static void validaTecnicoAtendimento(DetailOSActivity context){
        ApiRequest apiRequest = new ApiRequest(
                context.getLogin(),
                context.getAtendimento().getCodAtendimento());
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.validaTecnicoAtendimento(apiRequest);
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse apiResponse = response.body();
                    if (!apiResponse.isPermitido()){
                        // The technician's name is placed into the string resource. Pressing OK
                        // shows the updating dialog and then asks Functions to refresh this order
                        // with the current login.
                        Functions.DialogPers(
                                context,
                                String.format(
                                        context.getString(R.string.aviso_sem_permissao_finalizar_atendimento),
                                        context.getLogin().getNomeTecnico()),
                                context.getString(R.string.btn_ok),
                                (DialogInterface dialog, int which) -> {
                                    criaDialogAtualizandoAtendimento(context);
                                    Functions.atualizaAtendimentos(
                                            context,
                                            context.getAtendimento(),
                                            context.getLogin());
                                });
                    }
                } else {
                    // An HTTP error or an empty body shows the same validation-error text as a
                    // network failure.
                    Functions.DialogPers(
                            context,
                            String.format(context.getString(R.string.aviso_erro_validar_tecnico_atendimento), context.getLogin().getNomeTecnico()),
                            context.getString(R.string.btn_ok));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                Functions.DialogPers(
                        context,
                        String.format(context.getString(R.string.aviso_erro_validar_tecnico_atendimento), context.getLogin().getNomeTecnico()),
                        context.getString(R.string.btn_ok));
            }
        });
    }
}
