/*
 * Sends the plan-activation request for the other-technology migration closing screen and applies
 * the result to the activity. The flow matches the fibre controller: credentials are copied into
 * the request, a progress alert covers the call, and errors are shown and reported. A socket
 * timeout hands off to TimeOutController after 20 seconds. Only two things differ: where the ONT
 * signal is read from and which card is shown when closure images are still needed.
 */
package br.net.rallazo.Controller.Fechamento.Migracao.Outros;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosUtils;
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

public class FechMigraOutrosController {
    public static void ativarPlanoRequest(FechMigraOutrosActivity activity, Login tecnico) {
        activity.getAtivarPlano().setUsuario(tecnico.getUsuario());
        activity.getAtivarPlano().setSenha(tecnico.getSenha());
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());

        // With no call, the alert is never shown and no step or record is changed.
        if (retornoCall == null)
            return;

        activity.getAlerta().show();
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        Runnable saveAtendDB = () -> AtendimentoDB.saveAtendimentos(activity.getAtendimento());
                        if (apiResponse.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.saveEtapas();
                            try {
                                // Here the signal comes from the activation request's
                                // getDadosAtivacao().getSinalColetado() rather than from a text
                                // field. A null, empty or non-numeric value throws, which is
                                // ignored and leaves sinalONT unchanged.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception ignore) {
                            }

                            // The record save is fire-and-forget, with an empty completion
                            // callback, so the flow below continues without waiting.
                            App.getBoxStore().runInTxAsync(saveAtendDB, (result, error) -> {
                            });

                            // Only when closure images are required and not yet attached is the
                            // second of the twelve cards shown; every other case advances the
                            // flow.
                            if (activity.getFechamento().getImagensConclusaoVisita() && !activity.getEtapas().getAnexarImagem()) {
                                FechMigraOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else
                                activity.validaFluxoGeralAvancar();

                        } else {
                            // The detail text is assembled as in the fibre flow: autorizaONU and
                            // motivo are joined by a newline, and a server error overrides the
                            // default main message.
                            String motivoErro = "Erro ao Ativar o Plano.";
                            String motivo = null;
                            if (apiResponse.getAutorizaONU() != null)
                                motivo = apiResponse.getAutorizaONU();
                            if (apiResponse.getMotivo() != null) {
                                if (motivo != null)
                                    motivo = String.format("%s\n%s", motivo, apiResponse.getMotivo());
                                else
                                    motivo = apiResponse.getMotivo();
                            }
                            if (apiResponse.getError() != null)
                                motivoErro = apiResponse.getError();

                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", motivoErro, motivo);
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
                activity.getAlerta().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A timeout leaves the alert showing and calls
                // TimeOutController.atualizaAtendimento after 20000 ms. Any other failure is
                // reported with its stack trace, shown on the drawer, and dismisses the alert.
                if (t instanceof SocketTimeoutException) {
                    new Handler().postDelayed(() -> {
                        TimeOutController.atualizaAtendimento(activity);
                    }, 20000);
                } else {
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getAlerta().dismiss();
                }
            }
        });
    }
}
