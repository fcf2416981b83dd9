/*
 * Static helpers that send the fibre migration closing screen's network requests through
 * AtendimentoControllerApi and apply the results to the activity or views passed in. Each method
 * builds a Retrofit call and returns silently when the helper yields none. Otherwise it enqueues
 * the call, so every UI change happens later in the callback. obtemJustificativas gives the
 * activity either the server's reasons or a built-in list. reportarCaixa switches the box-report
 * controls. ativarPlanoRequest copies the technician's credentials into the activity's activation
 * request and shows a progress alert. On success it records the activation step, saves the service
 * record, and either advances the flow or shows an image card.
 */
package br.net.rallazo.Controller.Fechamento.Migracao.Fibra;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraUtils;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Fechamento.DadoMapeamento.Reportar;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.TimeOutController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Functions;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechMigraFibraController {
    public static void obtemJustificativas(FechMigraFibraActivity activity, Login tecnico) {
        // Default reasons used when the server returns none
        List<Justificativa> justificativaList = new ArrayList<Justificativa>() {{
            // Double-brace initialization builds an anonymous ArrayList subclass holding three
            // reasons with ids 1 to 3; every fallback path below hands over this same list.
            add(new Justificativa("ERRO - HA OUTRO CLIENTE CONECTADO", eConstants.ERRO.getValue(), 1L));
            add(new Justificativa("SAIDA NAO CONECTA", eConstants.MANUTENCAO.getValue(), 2L));
            add(new Justificativa("EXISTE UMA CAIXA MAIS PRÓXIMA DO CLIENTE", "OUTROS", 3L));
        }};

        Call<JustificativasApi> retornoCall = AtendimentoControllerApi.justificativas(tecnico);

        // With no call, no request is sent and setJustificativas is never called, so the activity
        // keeps whatever reason list it already had.
        if (retornoCall == null)
            return;

        retornoCall.enqueue(new Callback<JustificativasApi>() {
            @Override
            public void onResponse(@NonNull Call<JustificativasApi> call, @NonNull Response<JustificativasApi> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JustificativasApi tipos = response.body();
                        // The server list is used only when it has at least one entry; an empty
                        // list, a null body or a non-2xx status all fall back to the three
                        // built-in reasons.
                        if (tipos.getJustificativas().size() > 0) {
                            activity.setJustificativas(tipos.getJustificativas());
                        } else
                            activity.setJustificativas(justificativaList);
                    } else {
                        activity.setJustificativas(justificativaList);
                    }
                } else {
                    activity.setJustificativas(justificativaList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JustificativasApi> call, @NonNull Throwable t) {
                // A network or conversion failure also falls back to the defaults, so the activity
                // still receives a list.
                t.printStackTrace();
                activity.setJustificativas(justificativaList);
            }
        });
    }

    /**
     * The controls switch only when the body has a success message and no error: reportarCTO is
     * hidden, alterarCTO is shown, and motivoCTO and manutencaoCTO are locked. On every completed
     * outcome, reportarCTO is re-enabled and reportarProgressCTO is hidden.
     */
    public static void reportarCaixa(View drawer, Button reportarCTO, Button alterarCTO, Reportar reportar, Spinner motivoCTO, EditText manutencaoCTO, ProgressBar reportarProgressCTO) {
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.reportarCaixa(reportar);

        // Without a call, the method returns before any callback can re-enable reportarCTO or hide
        // the progress bar, so those views stay as the caller left them.
        if (retornoCall == null)
            return;

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        // A body with both success and error set counts as a failure and shows the
                        // error text.
                        if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                            reportarCTO.setVisibility(View.GONE);
                            alterarCTO.setVisibility(View.VISIBLE);
                            motivoCTO.setEnabled(false);
                            manutencaoCTO.setEnabled(false);
                            Functions.alertInfor(drawer, apiResponse.getSuccess());
                        } else
                            Functions.alertInfor(drawer, apiResponse.getError());
                    } else
                        Functions.alertInfor(drawer, "Erro ao reportar, tente novamente.");
                } else
                    Functions.alertInfor(drawer, "Erro ao reportar, tente novamente.");

                // These lines run after every onResponse branch. After a successful report the
                // button is enabled again even though it is now GONE.
                reportarProgressCTO.setVisibility(View.INVISIBLE);
                reportarCTO.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                Functions.alertInfor(drawer, "Erro ao reportar, tente novamente.");
                reportarCTO.setEnabled(true);
                reportarProgressCTO.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The credentials must be written into the activity's activation request before it is passed
     * to the API helper, because that object is the request payload.
     */
    public static void ativarPlanoRequest(FechMigraFibraActivity activity, Login tecnico) {
        activity.getAtivarPlano().setUsuario(tecnico.getUsuario());
        activity.getAtivarPlano().setSenha(tecnico.getSenha());
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(activity.getAtivarPlano());

        if (retornoCall == null)
            return;

        // The alert is shown only once a call exists. Every onResponse path dismisses it, and so
        // do non-timeout failures; a timeout leaves it showing.
        activity.getAlerta().show();
        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();
                        // This runnable is built up front but runs only on activation success,
                        // inside an asynchronous ObjectBox transaction.
                        Runnable saveAtendDB = () -> AtendimentoDB.saveAtendimentos(activity.getAtendimento());
                        if (apiResponse.isAtivado()) {
                            // The activation step is marked done and the steps are saved before
                            // the service record is saved.
                            activity.getEtapas().setAtivarPlano(true);
                            activity.saveEtapas();
                            try {
                                // The signal is parsed from the qualidadeSinal field, so "-19.5"
                                // gives -19.5. Empty or non-numeric text throws, the exception is
                                // swallowed, and the previous sinalONT is kept.
                                activity.getAtendimento().setSinalONT(Double.parseDouble(activity.getQualidadeSinal().getText().toString()));
                            } catch (Exception ignore) {
                            }
                            // The completion callback is empty, so save errors go unchecked and
                            // the flow continues without waiting for the write.
                            App.getBoxStore().runInTxAsync(saveAtendDB, (result, error) -> {
                            });

                            // The flow advances when images are already attached or closure images
                            // are not required. Otherwise only the third of the thirteen cards is
                            // made visible.
                            if (activity.getEtapas().getAnexarImagem() || !
                                    activity.getFechamento().getImagensConclusaoVisita()) {
                                activity.validaFluxoGeralAvancar();
                            } else {
                                FechMigraFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            }

                        } else {
                            // Detail text joins autorizaONU and motivo with a newline when both
                            // are present, so "A" and "B" give "A\nB". A server error replaces the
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
                            // Each failed response path also sends the response, the request
                            // payload and the URL to Alerta.reportFalhaApp.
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
                // A socket timeout shows no error and does not dismiss the alert. Instead,
                // TimeOutController.atualizaAtendimento(activity) is posted to run after 20000 ms
                // (20 s) on the current thread's looper.
                if (t instanceof SocketTimeoutException) {
                    new Handler().postDelayed(() -> {
                        TimeOutController.atualizaAtendimento(activity);
                    }, 20000);
                } else {
                    // Any other failure is reported with its stack-trace text, then a short
                    // message appears on the drawer and the alert is dismissed.
                    Alerta.reportFalhaApp(Log.getStackTraceString(t), activity.getAtivarPlano(), call.request().url().toString());
                    Functions.alertInfor(activity.getDrawer(), "Erro ao Ativar o Plano.");
                    activity.getAlerta().dismiss();
                }
            }
        });
    }
}
