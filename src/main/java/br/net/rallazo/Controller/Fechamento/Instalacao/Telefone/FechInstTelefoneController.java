/*
 * Activates the plan for a telephone installation closing. The technician's credentials are copied
 * into the activation request, which is sent through AtendimentoControllerApi behind a progress
 * dialog. On success the step is marked done, the parsed signal is stored on the service record,
 * the record is saved asynchronously, and either the image card opens or the flow advances. The
 * activation data is sent without any check on its fields.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.Telefone;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneUtils;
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

public class FechInstTelefoneController {
    public static void ativarPlanoRequest(FechInstTelefoneActivity activity, Login login) {
        // The credentials are set on the request object itself before each send, since ativarPlano
        // receives only that object.
        activity.getAtivarPlano().setUsuario(login.getUsuario());
        activity.getAtivarPlano().setSenha(login.getSenha());

        Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());
        // A null call ends the method before the progress dialog is shown.
        if (retornoCall == null) return;

        // onResponse dismisses this dialog on every branch, but onFailure leaves it open after a
        // timeout.
        activity.getAlerta().show();
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse retorno = response.body();
                        // Run only after a confirmed activation, to write the service record to
                        // the database.
                        Runnable runnable = () -> AtendimentoDB.saveAtendimentos(activity.getAtendimento());
                        if (retorno.isAtivado()) {
                            activity.getEtapas().setAtivarPlano(true);
                            activity.saveEtapas();
                            try {
                                // A signal text such as "-19.5" becomes -19.5; blank or
                                // non-numeric text throws, the exception is ignored, and sinalONT
                                // keeps its previous value.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                            } catch (Exception ignored) {
                            }
                            // ObjectBox runs the save asynchronously, and the completion callback
                            // does nothing with result or error.
                            App.getBoxStore().runInTxAsync(runnable, (result, error) ->{});
                            // When images are still required and none have been attached, only the
                            // second card is shown instead of the flow advancing.
                            if (activity.getFechamento().getImagensConclusaoVisita() && !activity.getEtapas().getAnexarImagem()) {
                                FechInstTelefoneUtils.ativaDesativaCard(View.GONE,View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else {
                                activity.validaFluxoGeralAvancar();
                            }
                        } else {
                            // The error defaults to a generic text unless the server sends one.
                            // The reason joins autorizaONU and motivo with a newline, so "A" and
                            // "B" give "A\nB"; when only one is present, the reason is that value
                            // alone.
                            String erro = "Erro ao Ativar o Plano.";
                            String motivo = null;
                            if (retorno.getAutorizaONU() != null) {
                                motivo = retorno.getAutorizaONU();
                            }
                            if (retorno.getMotivo() != null) {
                                if (motivo != null)
                                    motivo = String.format("%s\n%s", motivo, retorno.getMotivo());
                                else
                                    motivo = retorno.getMotivo();
                            }
                            if (retorno.getError() != null) {
                                erro = retorno.getError();
                            }
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", erro, motivo);
                            Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // A successful status with no body cannot confirm activation, so it is
                        // shown and reported as an error.
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                }
                // Runs after every branch, so the dialog closes whatever the response was.
                activity.getAlerta().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (t instanceof SocketTimeoutException) {
                    // On a timeout nothing is shown. After 20000 ms (20 s),
                    // TimeOutController.atualizaAtendimento receives the activity, and the dialog
                    // stays open.
                    new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(activity), 20000L);
                } else {
                    // Other failures are reported with the stack trace text, and a short message
                    // appears on the drawer.
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getAlerta().dismiss();
                }
            }
        });
    }
}
