/*
 * Sends the plan-activation request for a rental installation closing and feeds the answer back
 * into the closing screen. ativarPlanoRequest puts the technician's login onto the activity's
 * activation object, enqueues the Retrofit call and shows the activity's progress alert. If the
 * server reports activation, the callback marks the step done, stores the collected ONT signal,
 * saves the attendance and moves the flow on. Otherwise it shows an error and reports the request.
 * All state is read from and written to the activity.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.Locacao;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaUtils;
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

public class FechInstLocaController {

    public static void ativarPlanoRequest(FechInstLocaActivity activity, Login tecnico) {
        // The credentials are set before ativarPlano builds the call, so the call is built from an
        // object that already carries them.
        activity.getAtivarPlano().setUsuario(tecnico.getUsuario());
        activity.getAtivarPlano().setSenha(tecnico.getSenha());
        final Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());
        // A null call means no request was built, so the method returns before the progress alert
        // is shown and there is nothing to dismiss.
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

                            try {
                                // The signal is parsed before the asynchronous save below so that
                                // the stored attendance carries it. A null or non-numeric value
                                // throws, is swallowed, and leaves sinalONT as it was.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            }catch (Exception e){}
                            // The save runs in an asynchronous BoxStore transaction, and its
                            // completion callback ignores both result and error.
                            App.getBoxStore().runInTxAsync(setAtendimento, (result, error) -> {
                            });

                            // If the closing requires conclusion images and the image step is
                            // still open, only the second of the ten cards becomes visible. In
                            // every other case the general advance check runs.
                            if (activity.getFechamento().getImagensConclusaoVisita()){
                                if (!activity.getEtapas().getAnexarImagem()){
                                    FechInstLocaUtils.ativaDesativaCard(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE, View.GONE, View.GONE, View.GONE,View.GONE,View.GONE);
                                }else activity.validaFluxoGeralAvancar();
                            }else activity.validaFluxoGeralAvancar();

                        } else {
                            String msgError = "Erro ao Ativar o Plano.";
                            String msgMotivo = null;

                            // The reasons are merged: autorizaONU "A" with motivo "B" gives
                            // "A\nB", only one of them gives that text alone, and neither leaves
                            // the detail null.
                            if (apiResponse.getAutorizaONU() != null) msgMotivo = apiResponse.getAutorizaONU();
                            if (apiResponse.getMotivo() != null) {
                                if (msgMotivo != null)
                                    msgMotivo = String.format("%s\n%s", msgMotivo, apiResponse.getMotivo());
                                else msgMotivo = apiResponse.getMotivo();
                            }
                            if (apiResponse.getError() != null) msgError = apiResponse.getError();

                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", msgError, msgMotivo);
                            Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    Alerta.reportFalhaApp(response,activity.getAtivarPlano(), call.request().url().toString());
                }
                // Runs after all three response branches and closes the alert shown before
                // enqueueing.
                activity.getAlerta().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (t instanceof SocketTimeoutException) {
                    // On a timeout the alert stays open, and after 20000 ms
                    // TimeOutController.atualizaAtendimento receives the activity. new Handler()
                    // binds to the looper of the thread running this callback.
                    new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(activity), 20000);
                } else {
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getAlerta().dismiss();
                }
            }
        });
    }

}
