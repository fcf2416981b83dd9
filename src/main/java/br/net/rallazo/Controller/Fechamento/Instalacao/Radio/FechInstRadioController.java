/*
 * Drives the network steps for closing a radio installation in a FechInstRadioActivity: loading
 * repeaters, then gateways, for the selectors; reading the signal of the chosen interface; and
 * activating the plan. Each method reads its inputs from the activity and builds a Retrofit call
 * through AtendimentoControllerApi. The call is enqueued, and the callbacks write results back
 * into the activity, while a dialog or loading indicator is shown around the call. obterGateways
 * needs a repeater already selected. obterSinal ends by opening the activation confirmation with
 * the collected signal stored in the activation data, which ativarPlanoRequest parses into the
 * service record once activation succeeds.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.Radio;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.App;
import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioUtils;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Atendimento.DadosLeitura;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.TimeOutController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Functions;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechInstRadioController {

    /**
     * Checks and saves the activation data, then sends it with the technician's credentials. On
     * success it marks the activation step done, stores the signal on the service record and
     * either opens the image card or advances the flow. Errors are shown in a dialog and reported
     * through Alerta.
     */
    public static void ativarPlanoRequest(FechInstRadioActivity activity, Login login) {
        // Closing id and service code are always required; the interface id is required only when
        // the closing demands mapping validation, so validaMapeamento false with a null interface
        // id still passes.
        if ((activity.getAtivarPlano().getDadosAtivacao().getIdFechamento() != null
                && activity.getAtivarPlano().getDadosAtivacao().getCodAtendimento() != null)
                && (!activity.getFechamento().getValidaMapeamento()
                || activity.getAtivarPlano().getDadosAtivacao().getIDInterface() != null)) {

            // Saved first, ahead of setting the credentials and sending the request.
            activity.saveAtivarPlano();

            // The credentials travel inside the request object itself, since ativarPlano receives
            // only that object.
            activity.getAtivarPlano().setUsuario(login.getUsuario());
            activity.getAtivarPlano().setSenha(login.getSenha());

            Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());
            // A null call ends the method here, before the progress dialog is shown.
            if (retornoCall == null) return;

            // onResponse dismisses this dialog on every branch; onFailure dismisses it only for
            // errors other than a timeout.
            activity.getAlerta().show();
            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse retorno = response.body();
                            // Built up front but run only in the success branch, where it writes
                            // the updated service record to the database.
                            Runnable runnable = () -> AtendimentoDB.saveAtendimentos(activity.getAtendimento());
                            if (retorno.isAtivado()) {
                                activity.getEtapas().setAtivarPlano(true);
                                activity.saveEtapas();
                                try {
                                    // The signal is text set by obterSinal, so a value such as
                                    // "-19.5" becomes -19.5; a blank or non-numeric value throws,
                                    // the exception is ignored, and sinalONT keeps its previous
                                    // value.
                                    activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                                } catch (Exception ignored) {
                                }
                                // The record is written in an asynchronous ObjectBox transaction
                                // whose completion callback does nothing with result or error.
                                App.getBoxStore().runInTxAsync(runnable, (result, error) -> {});

                                // The integer arguments are Android View constants, 0 for VISIBLE
                                // and 8 for GONE, so only the third position is made visible while
                                // concluding images are still required and none are attached;
                                // otherwise the general flow advances.
                                if (!activity.getEtapas().getAnexarImagem() && activity.getFechamento().getImagensConclusaoVisita()) {
                                    FechInstRadioUtils.ativaDesativaCard( 8,8, 0, 8, 8, 8, 8, 8, 8, 8, 8);
                                } else {
                                    activity.validaFluxoGeralAvancar();
                                }
                            } else {
                                // The error text defaults to a generic message and is replaced by
                                // the server's error when present. The reason joins autorizaONU
                                // and motivo with a newline, so "A" and "B" give "A\nB"; when only
                                // one is present, the reason is that value alone.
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
                            // A successful status with no body leaves activation unconfirmed, so
                            // it is shown and reported as an error.
                            Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                            Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // Any non-2xx status ends here with a generic message.
                        Functions.exibiErroAtendimento(activity, "Erro ao ativar Plano", "Erro não identificado.", null);
                        Alerta.reportFalhaApp(response, activity.getAtivarPlano(), call.request().url().toString());
                    }
                    // Runs after every branch above, so the dialog closes whatever the response
                    // was.
                    activity.getAlerta().dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (t instanceof SocketTimeoutException) {
                        // On a timeout no error is shown. After 20000 ms (20 s), a Handler bound
                        // to the callback thread's looper passes the activity to
                        // TimeOutController.atualizaAtendimento, and this callback leaves the
                        // progress dialog open.
                        new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(activity), 20000L);
                    } else {
                        // Other failures are reported with the stack trace text, and a short
                        // message appears on the drawer.
                        Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                        Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                        activity.getAlerta().dismiss();
                    }
                }
            });
        } else {
            // Reached when the check at the top fails; nothing is saved or sent.
            Functions.alertInfor(activity.getDrawer(), "Você deve fornecer todos as informaçõs.");
        }
    }

    /**
     * Fills the repeater spinner. The loading indicator is hidden in both callbacks, and an
     * unsuccessful or empty response leaves the current repeaters and the spinner unchanged.
     */
    public static void obterRepetidoras(FechInstRadioActivity activity, Login login) {
        activity.ativaDesativaObtendoDados(View.VISIBLE);
        Call<Repetidoras> repetidorasCall = AtendimentoControllerApi.repetidoras(login);
        if (repetidorasCall == null) return;

        repetidorasCall.enqueue(new Callback<Repetidoras>() {
            @Override
            public void onResponse(@NonNull Call<Repetidoras> call, @NonNull Response<Repetidoras> response) {
                if (response.isSuccessful() && response.body() != null) {
                    activity.setRepetidoras(response.body());
                    activity.carregaSpinnerRepetidoras();
                }
                activity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Repetidoras> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.ativaDesativaObtendoDados(View.INVISIBLE);
            }
        });
    }

    /**
     * Precondition: a repeater must already be selected, since its id scopes the gateway list; the
     * indicator and update pattern match the repeater request.
     */
    public static void obterGateways(FechInstRadioActivity activity, Login login) {
        activity.ativaDesativaObtendoDados(View.VISIBLE);
        Call<Gateways> gatewaysCall = AtendimentoControllerApi.gateways(login, activity.getRepetidorSelecionado().getIdRepetidora());
        if (gatewaysCall == null) return;

        gatewaysCall.enqueue(new Callback<Gateways>() {
            @Override
            public void onResponse(@NonNull Call<Gateways> call, @NonNull Response<Gateways> response) {
                if (response.isSuccessful() && response.body() != null) {
                    activity.setGateways(response.body());
                    activity.carregaSpinnerGateways();
                }
                activity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Gateways> call, @NonNull Throwable t) {
                t.printStackTrace();
                activity.ativaDesativaObtendoDados(View.INVISIBLE);
            }
        });
    }

    /**
     * Reads the radio signal for the selected interface and the customer's login, then opens the
     * activation confirmation. Whether the reading succeeds, fails or throws, the dialog is
     * dismissed and confirmarAtivarPlanoRadio runs, with an empty signal whenever no value was
     * obtained.
     */
    public static void obterSinal(FechInstRadioActivity activity, Login login) {
        activity.getAlertaObtendoSinal().show();
        if (activity.getInterfaceSelecionada() != null) {
            try {
                Call<List<DadosLeitura>> sinalCall = AtendimentoControllerApi.sinalRadio(login, activity.getInterfaceSelecionada().getCodigo(),
                        activity.getAtendimento().getLoginRadius());
                if (sinalCall == null) return;

                sinalCall.enqueue(new Callback<List<DadosLeitura>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<DadosLeitura>> call, @NonNull Response<List<DadosLeitura>> response) {
                        if (response.isSuccessful()) {
                            // Only the first reading is used, and only when it carries a signal,
                            // which is stored as text through String.valueOf.
                            if (response.body() != null && response.body().size() > 0 && response.body().get(0).getSignal() != null) {
                                activity.getAtivarPlano().getDadosAtivacao().setSinalColetado(String.valueOf(response.body().get(0).getSignal()));
                            } else {
                                activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                            }
                        } else {
                            activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        }
                        activity.getAlertaObtendoSinal().dismiss();
                        activity.confirmarAtivarPlanoRadio();
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<DadosLeitura>> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        activity.getAlertaObtendoSinal().dismiss();
                        activity.confirmarAtivarPlanoRadio();
                    }
                });
            } catch (Exception e) {
                activity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                activity.getAlertaObtendoSinal().dismiss();
                activity.confirmarAtivarPlanoRadio();
            }
        } else {
            // Without a selected interface no request is made and the confirmation is not opened.
            activity.getAlertaObtendoSinal().dismiss();
            Functions.alertInfor(activity.getDrawer(), "Você deve selecionar a Interface.");
        }
    }
}
