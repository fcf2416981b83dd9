/*
 * Runs the network requests of the radio migration closing screen, reading inputs from and writing
 * results into the activity that is passed in. Each request is sent as an asynchronous Retrofit
 * call, and its callback updates that activity. obterRepetidoras fills the repeater list, and
 * obterGateways then loads gateways for the repeater selected there. obterSinal stores a signal
 * reading for the selected interface in the activation data and hands off to
 * confirmarAtivarPlanoRadio. ativarPlanoRequest sends that activation data, and on success marks
 * the step done, saves the attendance and moves the flow on.
 */
package br.net.rallazo.Controller.Fechamento.Migracao.Radio;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioUtils;
import br.net.rallazo.App;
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

public class FechMigraRadioController {
    public static void ativarPlanoRequest(final FechMigraRadioActivity fechMigraRadioActivity, final Login login) {
        // Closing id and attendance code must both be set. The interface id is needed only when
        // the closing requires mapping validation, so with getValidaMapeamento false and a null
        // interface id the request still goes out.
        if (fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().getIdFechamento() != null &&
                fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().getCodAtendimento() != null &&
                (!fechMigraRadioActivity.getFechamento().getValidaMapeamento() || fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().getIDInterface() != null)) {
            // The activation object is saved first, then the login's user and password are set on
            // the same object that is sent.
            fechMigraRadioActivity.saveAtivarPlano();
            fechMigraRadioActivity.getAtivarPlano().setUsuario(login.getUsuario());
            fechMigraRadioActivity.getAtivarPlano().setSenha(login.getSenha());

            Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(fechMigraRadioActivity.getAtivarPlano());

            // A null call means no request was built; the method returns without showing the
            // progress alert or any message.
            if (retornoCall == null) {
                return;
            }

            // The alert is shown only once a call exists; it is dismissed at the end of
            // onResponse, or in onFailure for errors other than timeouts.
            fechMigraRadioActivity.getAlerta().show();

            retornoCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse apiResponse = response.body();

                            // Only built here; it runs inside a store transaction and only when
                            // the server reports the plan as activated.
                            Runnable runnable = () -> AtendimentoDB.saveAtendimentos(fechMigraRadioActivity.getAtendimento());

                            if (apiResponse.isAtivado()) {
                                fechMigraRadioActivity.getEtapas().setAtivarPlano(true);
                                fechMigraRadioActivity.saveEtapas();

                                // The collected signal is held as text, and obterSinal sets it to
                                // "" when there is no reading, so parseDouble throws and SinalONT
                                // keeps its previous value.
                                try {
                                    fechMigraRadioActivity.getAtendimento().setSinalONT(Double.parseDouble(fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().getSinalColetado()));
                                } catch (Exception ignored) {}

                                // The result and error of the async transaction are both
                                // discarded.
                                App.getBoxStore().runInTxAsync(runnable, (result, error) -> {});

                                // The flow advances when images are already attached or when the
                                // closing does not require conclusion images; otherwise only the
                                // third of the thirteen cards is shown.
                                if (fechMigraRadioActivity.getEtapas().getAnexarImagem() || !fechMigraRadioActivity.getFechamento().getImagensConclusaoVisita()) {
                                    fechMigraRadioActivity.validaFluxoGeralAvancar();
                                } else {
                                    FechMigraRadioUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                }
                            } else {
                                // motivo joins AutorizaONU and Motivo with a newline, so "A" and
                                // "B" give "A\nB", and a non-null server error replaces the
                                // default message.
                                String erro = "Erro ao Ativar o Plano.";
                                String motivo = null;
                                if (apiResponse.getAutorizaONU() != null)
                                    motivo = apiResponse.getAutorizaONU();

                                if (apiResponse.getMotivo() != null) {
                                    if (motivo != null)
                                        motivo = String.format("%s\n%s", motivo, apiResponse.getMotivo());
                                    else
                                        motivo = apiResponse.getMotivo();
                                }

                                if (apiResponse.getError() != null) {
                                    erro = apiResponse.getError();
                                }

                                Functions.exibiErroAtendimento(fechMigraRadioActivity, "Erro ao ativar Plano", erro, motivo);
                                Alerta.reportFalhaApp(response, fechMigraRadioActivity.getAtivarPlano(), call.request().url().toString());
                            }
                        } else {
                            Functions.exibiErroAtendimento(fechMigraRadioActivity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                            Alerta.reportFalhaApp(response, fechMigraRadioActivity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        Functions.exibiErroAtendimento(fechMigraRadioActivity, "Erro ao ativar Plano", "Erro não identificado.", null);
                        Alerta.reportFalhaApp(response, fechMigraRadioActivity.getAtivarPlano(), call.request().url().toString());
                    }

                    // Reached from every onResponse branch, so the alert closes whatever the
                    // server answered.
                    fechMigraRadioActivity.getAlerta().dismiss();
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // On a timeout the alert stays open, and after 20000 ms
                    // TimeOutController.atualizaAtendimento takes over with the same activity; no
                    // failure report is sent.
                    if (t instanceof SocketTimeoutException) {
                        new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(fechMigraRadioActivity), 20000);
                    } else {
                        //Envia Report de falha
                        Alerta.reportFalhaApp(Log.getStackTraceString(t), fechMigraRadioActivity.getAtivarPlano(), call.request().url().toString());
                        Functions.alertInfor(fechMigraRadioActivity.getDrawer(), "Erro ao Ativar o Plano.");
                        fechMigraRadioActivity.getAlerta().dismiss();
                    }
                }
            });

        } else {
            Functions.alertInfor(fechMigraRadioActivity.getDrawer(), "Você deve fornecer todos as informaçõs.");
        }
    }

    public static void obterSinal(final FechMigraRadioActivity fechMigraRadioActivity, final Login login) {
        // The signal alert is shown before the interface check, and the else branch only posts a
        // message.
        fechMigraRadioActivity.getAlertaObtendoSinal().show();

        if (fechMigraRadioActivity.getInterfaceSelecionada() != null) {
            try {
                // The reading is looked up by the selected interface's code and the attendance's
                // login radius.
                final Call<List<DadosLeitura>> sinalCall = AtendimentoControllerApi.sinalRadio(login, fechMigraRadioActivity.getInterfaceSelecionada().getCodigo(), fechMigraRadioActivity.getAtendimento().getLoginRadius());

                if (sinalCall == null) {
                    return;
                }

                sinalCall.enqueue(new Callback<List<DadosLeitura>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<DadosLeitura>> call, @NonNull Response<List<DadosLeitura>> response) {
                        if (response.isSuccessful()) {
                            // Only the first reading's signal is used. A null body, an empty list
                            // or a null signal all store an empty string.
                            if (response.body() != null && response.body().size() > 0 && response.body().get(0).getSignal() != null)
                                fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().setSinalColetado(String.valueOf(response.body().get(0).getSignal()));
                            else
                                fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");

                        } else {
                            fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        }

                        fechMigraRadioActivity.getAlertaObtendoSinal().dismiss();
                        // This path ends, like the failure and exception paths, by storing the
                        // signal and calling confirmarAtivarPlanoRadio, so confirmation goes ahead
                        // even without a reading.
                        fechMigraRadioActivity.confirmarAtivarPlanoRadio();
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<DadosLeitura>> call, @NonNull Throwable t) {
                        t.printStackTrace();

                        fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                        fechMigraRadioActivity.getAlertaObtendoSinal().dismiss();
                        fechMigraRadioActivity.confirmarAtivarPlanoRadio();
                    }
                });

            } catch (Exception ignored) {
                fechMigraRadioActivity.getAtivarPlano().getDadosAtivacao().setSinalColetado("");
                fechMigraRadioActivity.getAlertaObtendoSinal().dismiss();
                fechMigraRadioActivity.confirmarAtivarPlanoRadio();
            }
        } else {
            Functions.alertInfor(fechMigraRadioActivity.getDrawer(), "Você deve selecionar a Interface.");
        }
    }

    public static void obterRepetidoras(final FechMigraRadioActivity fechMigraRadioActivity, final Login login) {
        // The loading indicator stays visible until a callback hides it.
        fechMigraRadioActivity.ativaDesativaObtendoDados(View.VISIBLE);

        final Call<Repetidoras> repetidorasCall = AtendimentoControllerApi.repetidoras(login);

        if (repetidorasCall == null) {
            return;
        }

        repetidorasCall.enqueue(new Callback<Repetidoras>() {
            @Override
            public void onResponse(@NonNull Call<Repetidoras> call, @NonNull Response<Repetidoras> response) {
                // On an HTTP error or empty body, the previous repeaters and spinner are left as
                // they were.
                if (response.isSuccessful() && response.body() != null) {
                    fechMigraRadioActivity.setRepetidoras(response.body());
                    fechMigraRadioActivity.carregaSpinnerRepetidoras();
                }
                fechMigraRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Repetidoras> call, @NonNull Throwable t) {
                t.printStackTrace();
                fechMigraRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }
        });
    }

    public static void obterGateways(final FechMigraRadioActivity fechMigraRadioActivity, final Login login) {
        fechMigraRadioActivity.ativaDesativaObtendoDados(View.VISIBLE);

        // Needs a repeater already selected, since its id chooses the gateways requested.
        final Call<Gateways> gatewaysCall = AtendimentoControllerApi.gateways(login, fechMigraRadioActivity.getRepetidorSelecionado().getIdRepetidora());

        if (gatewaysCall == null) {
            return;
        }

        gatewaysCall.enqueue(new Callback<Gateways>() {
            @Override
            public void onResponse(@NonNull Call<Gateways> call, @NonNull Response<Gateways> response) {
                // Same handling as repeaters: only a successful, non-null body replaces the
                // gateways and reloads their spinner.
                if (response.isSuccessful() && response.body() != null) {
                    fechMigraRadioActivity.setGateways(response.body());
                    fechMigraRadioActivity.carregaSpinnerGateways();
                }
                fechMigraRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Gateways> call, @NonNull Throwable t) {
                t.printStackTrace();
                fechMigraRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }
        });
    }
}
