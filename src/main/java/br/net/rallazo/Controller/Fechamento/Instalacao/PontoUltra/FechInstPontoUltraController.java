/*
 * Sends the plan-activation request for an ultra-point installation closing and applies the
 * server's answer to the closing screen. ativarPlanoRequest attaches the technician's login to the
 * activity's activation object, enqueues the call and shows the progress alert. On activation the
 * callback marks the step, stores the collected ONT signal in the attendance, saves it
 * asynchronously and advances the screen. Otherwise it shows and reports the error. Network
 * failures split into a delayed timeout path and an immediate error path.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.PontoUltra;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraUtils;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.TimeOutController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Functions;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechInstPontoUltraController {

    public static void ativarPlanoRequest(FechInstPontoUltraActivity activity, Login tecnico) {
        // User and password are copied from the login onto the request object before ativarPlano
        // builds the call from it.
        activity.getAtivarPlano().setUsuario(tecnico.getUsuario());
        activity.getAtivarPlano().setSenha(tecnico.getSenha());
        final Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());
        // If no call could be built, the method stops before the alert is shown.
        if (retornoCall == null) return;

        activity.getAlerta().show();
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        ApiResponse apiResponse = response.body();
                        Runnable setAtendimento = () -> AtendimentoDB.saveAtendimentos(activity.getAtendimento());

                        if (apiResponse.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.saveEtapas();
                            // Runs before the save below so the saved attendance holds the parsed
                            // signal, e.g. "-19.5" becomes -19.5. Unparsable or null input is
                            // swallowed and leaves the previous value.
                            try {
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            }catch (Exception e){}
                            // The save runs asynchronously with an empty completion callback, so
                            // the screen continues without waiting for it.
                            App.getBoxStore().runInTxAsync(setAtendimento, (result, error) -> {
                            });

                            // Pending conclusion images show only the second of the ten cards.
                            // Otherwise validaFluxoGeralAvancar runs.
                            if (activity.getFechamento().getImagensConclusaoVisita()){
                                if (!activity.getEtapas().getAnexarImagem()){
                                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE, View.GONE, View.GONE, View.GONE,View.GONE,View.GONE);
                                }else activity.validaFluxoGeralAvancar();
                            }else activity.validaFluxoGeralAvancar();
                        } else {
                            String msgError = "Erro ao Ativar o Plano.";
                            String msgMotivo = null;

                            // Combines autorizaONU and motivo with a newline when both exist. If
                            // neither exists, the detail stays null.
                            if (apiResponse.getAutorizaONU() != null) msgMotivo = apiResponse.getAutorizaONU();
                            if (apiResponse.getMotivo() != null) {
                                if (msgMotivo != null)
                                    msgMotivo = String.format("%s\n%s", msgMotivo, apiResponse.getMotivo());
                                else msgMotivo = apiResponse.getMotivo();
                            }
                            if (apiResponse.getError() != null) msgError = apiResponse.getError();
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", msgError, msgMotivo);
                            // The report carries the raw response, the activation object and the
                            // request URL.
                            Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                }
                // Reached by every response branch, closing the alert shown before enqueueing.
                activity.getAlerta().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (t instanceof SocketTimeoutException) {
                    // On a timeout, TimeOutController.atualizaAtendimento receives the activity
                    // 20000 ms later on this callback's looper, with the alert still open.
                    new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(activity), 20000);
                } else {
                    // Other failures report the stack trace string, show a drawer message and
                    // dismiss the alert.
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getAlerta().dismiss();
                }
            }
        });
    }

}
