/*
 * Sends the plan-activation request for the interconnection installation closing screen and
 * applies the outcome to the activity. The technician's credentials are copied into the activity's
 * activation payload and the activity's alert is shown before the Retrofit call is enqueued. On
 * activation the callback marks the step done, stores the ONT signal from the payload's collected
 * activation data, saves the service record in a background transaction and picks the next card. A
 * refusal or bad response shows and reports the error, and a socket timeout instead schedules a
 * record refresh after 20 seconds.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.Interligacao;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligUtils;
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

public class FechInstInterligController {

    public static void ativarPlanoRequest(
            final FechInstInterligActivity fechInstInterligActivity,
            Login tecnicoLogin) {


        fechInstInterligActivity.getAtivarPlano().setUsuario(tecnicoLogin.getUsuario());
        fechInstInterligActivity.getAtivarPlano().setSenha(tecnicoLogin.getSenha());

        // A null call means no request was made. The method returns before show(), so the alert is
        // never left open.
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(fechInstInterligActivity.getAtivarPlano());

        if (retornoCall == null) {
            return;
        }

        fechInstInterligActivity.getAlerta().show();

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        ApiResponse apiResponse = response.body();

                        // Only executed in the activated branch, through the ObjectBox store's
                        // async transaction, whose completion is ignored.
                        final Runnable runnable = () -> AtendimentoDB.saveAtendimentos(fechInstInterligActivity.getAtendimento());

                        if (apiResponse.isAtivado()) {

                            fechInstInterligActivity.getEtapas().setAtivarPlano(true);
                            fechInstInterligActivity.saveEtapas();

                            // Reads the signal from the activation payload rather than from a
                            // screen field. A null or non-numeric value throws, the exception is
                            // swallowed, the previous sinalONT stays and the save still runs.
                            try{
                                fechInstInterligActivity.getAtendimento().setSinalONT(Double.parseDouble(
                                        fechInstInterligActivity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            }catch (Exception e) {
                                //ignore
                            }

                            App.getBoxStore().runInTxAsync(runnable, (result, error) -> {});

                            // The image card opens only when conclusion images are required and
                            // not yet attached. Otherwise the general flow check decides the next
                            // step.
                            if (fechInstInterligActivity.getFechamento().getImagensConclusaoVisita() && !fechInstInterligActivity.getEtapas().getAnexarImagem()) {
                                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else {
                                fechInstInterligActivity.validaFluxoGeralAvancar();
                            }
                        } else {
                            // The reason joins autorizaONU and motivo with a newline, so "A" and
                            // "B" give "A\nB". With one of them present it is used alone, and with
                            // neither the reason is null. The server's error replaces the default
                            // title text when present.
                            String erro = "Erro ao Ativar o Plano.";
                            String motivo = null;

                            if (apiResponse.getAutorizaONU() != null) {
                                motivo = apiResponse.getAutorizaONU();
                            }

                            if (apiResponse.getMotivo() != null) {
                                if (motivo != null) {
                                    motivo = String.format("%s\n%s", motivo, apiResponse.getMotivo());
                                } else {
                                    motivo = apiResponse.getMotivo();
                                }
                            }

                            if (apiResponse.getError() != null) {
                                erro = apiResponse.getError();
                            }

                            Functions.exibiErroAtendimento(fechInstInterligActivity, "Erro ao ativar Plano", erro, motivo);
                            Alerta.reportFalhaApp(response, fechInstInterligActivity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(fechInstInterligActivity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        Alerta.reportFalhaApp(response, fechInstInterligActivity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(fechInstInterligActivity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    Alerta.reportFalhaApp(response, fechInstInterligActivity.getAtivarPlano(), call.request().url().toString());
                }

                // Reached after every onResponse branch, so the alert always closes once the
                // server answers.
                fechInstInterligActivity.getAlerta().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A timeout leaves the alert open, is not reported here, and after 20000 ms hands
                // the activity to TimeOutController.atualizaAtendimento. Any other failure is
                // reported with its stack trace, shows a fixed message and closes the alert.
                if(t instanceof SocketTimeoutException){
                    new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(fechInstInterligActivity),20000L);
                }else{
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), fechInstInterligActivity.getAtivarPlano(),call.request().url().toString());
                    Functions.alertInfor(fechInstInterligActivity.getDrawer(), "Erro ao Ativar o Plano.");
                    fechInstInterligActivity.getAlerta().dismiss();
                }

            }
        });
    }


}
