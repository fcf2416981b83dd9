/*
 * Sends the plan-activation request for an "other" installation closing and routes the answer back
 * into the closing screen. ativarPlanoRequest first checks that the activation data names both a
 * closing id and an attendance code. It then saves that data, adds the technician's login,
 * enqueues the Retrofit call and shows the progress alert. A positive answer marks the activation
 * step done, saves the attendance asynchronously and advances the screen. Any other answer is
 * shown to the user and reported together with the request and URL.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.Outros;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosUtils;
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

public class FechInstOutrosController {

    public static void ativarPlanoRequest(FechInstOutrosActivity activity, Login tecnico) {
        // Both ids must be non-null. If either is missing, the user sees a message and no request
        // is built or saved.
        if (activity.getAtivarPlano().getDadosAtivacao().getIdFechamento() == null || activity.getAtivarPlano().getDadosAtivacao().getCodAtendimento() == null){
            Functions.alertInfor(activity.getDrawer(),"Você deve fornecer todos as informaçõs.");
        } else {
            // The activation data is saved before the credentials are assigned to the same object.
            activity.saveAtivarPlano();
            activity.getAtivarPlano().setUsuario(tecnico.getUsuario());
            activity.getAtivarPlano().setSenha(tecnico.getSenha());
            final Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());
            // A null call returns before the alert is shown, so no dismissal is pending.
            if (retornoCall == null) return;

            activity.getAlerta().show();
            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            ApiResponse apiResponse = response.body();
                            // The attendance save is wrapped so it can run inside the BoxStore
                            // transaction below instead of on the callback thread.
                            Runnable setAtendimento = () -> AtendimentoDB.saveAtendimentos(activity.getAtendimento());

                            if (apiResponse.isAtivado()) {
                                activity.getEtapas().setAtivarPlano(true);
                                activity.saveEtapas();

                                // Unlike the rental and ultra variants, no ONT signal is parsed
                                // before this save.
                                App.getBoxStore().runInTxAsync(setAtendimento, (result, error) -> {
                                });

                                // When conclusion images are required and not yet attached, only
                                // the second of the ten cards is shown. Otherwise
                                // validaFluxoGeralAvancar decides the next step.
                                if (activity.getFechamento().getImagensConclusaoVisita()) {
                                    if (!activity.getEtapas().getAnexarImagem()) {
                                        FechInstOutrosUtils.ativaDesativaCard(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE, View.GONE, View.GONE, View.GONE,View.GONE,View.GONE);
                                    } else activity.validaFluxoGeralAvancar();
                                } else activity.validaFluxoGeralAvancar();

                            } else {
                                String msgError = "Erro ao Ativar o Plano.";
                                String msgMotivo = null;

                                // Worked case: autorizaONU "X" with motivo "Y" gives the detail
                                // "X\nY". A non-null server error text replaces the default
                                // message.
                                if (apiResponse.getAutorizaONU() != null)
                                    msgMotivo = apiResponse.getAutorizaONU();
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
                            // A successful status with an empty body is treated as unknown
                            // activation, so it is both shown to the user and reported.
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                            Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // Non-2xx statuses get a generic message, but the full response is still
                        // passed to the report.
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                        Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                    }
                    // Shared exit for every response branch, closing the alert opened before
                    // enqueueing.
                    activity.getAlerta().dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (t instanceof SocketTimeoutException) {
                        // A timeout hands the activity to TimeOutController.atualizaAtendimento
                        // after 20000 ms and leaves the alert showing until then.
                        new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(activity), 20000);
                    } else {
                        // Other failures are reported with the stack trace text, announced in the
                        // drawer, and the alert is closed.
                        Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                        Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                        activity.getAlerta().dismiss();
                    }
                }
            });
        }
    }

}
