/*
 * Sends three asynchronous Retrofit requests for the fiber installation closing screen and applies
 * each result to the activity or to the views passed in. Plan activation first copies the
 * technician's credentials into the activity's activation payload and shows the activity's alert.
 * On success it marks the step done, stores the ONT signal typed by the technician, saves the
 * service record in a background transaction and opens the next card; on failure it shows the
 * error and reports it. Justification loading falls back to a built-in list of three entries
 * whenever the server gives no usable list. Box reporting locks the report form once the server
 * confirms.
 */
package br.net.rallazo.Controller.Fechamento.Instalacao.Fibra;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import br.net.rallazo.App;
import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraUtils;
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

public class FechInstFibraController {

    /**
     * Needs a non-null login, because its user and password are written into the shared activation
     * object before the call is built. The request then carries the credentials.
     */
    public static void ativarPlanoRequest(
            final FechInstFibraActivity fechInstFibraActivity,
            Login tecnicoLogin) {

        fechInstFibraActivity.getAtivarPlano().setUsuario(tecnicoLogin.getUsuario());
        fechInstFibraActivity.getAtivarPlano().setSenha(tecnicoLogin.getSenha());

        Call<ApiResponse> retornoCall = AtendimentoControllerApi.ativarPlano(fechInstFibraActivity.getAtivarPlano());

        // A null call means no request was created. Returning before show() keeps the alert from
        // opening with no callback left to dismiss it.
        if (retornoCall == null) {
            return;
        }

        fechInstFibraActivity.getAlerta().show();

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        ApiResponse apiResponse = response.body();


                        // Built before the branch but only run when the plan is activated.
                        // Wrapping the save in a Runnable lets the ObjectBox store run it inside
                        // its own async transaction.
                        final Runnable runnable = () -> AtendimentoDB.saveAtendimentos(fechInstFibraActivity.getAtendimento());

                        if (apiResponse.isAtivado()) {

                            fechInstFibraActivity.getEtapas().setAtivarPlano(true);
                            fechInstFibraActivity.saveEtapas();

                            // Parses the quality-signal field as a double, so "-19.5" becomes
                            // -19.5. Empty or non-numeric text throws, the exception is swallowed,
                            // sinalONT keeps its previous value and activation still proceeds.
                            try{
                                fechInstFibraActivity.getAtendimento().setSinalONT(Double.parseDouble(
                                        fechInstFibraActivity.getQualidadeSinal().getText().toString()));
                            }catch (Exception e) {
                                //ignore
                            }
                            // The completion callback does nothing, so the screen moves on without
                            // waiting for the save to finish.
                            App.getBoxStore().runInTxAsync(runnable, (result, error) -> {});

                            fechInstFibraActivity.getTesteConexaoLayout().setVisibility(View.VISIBLE);
                            fechInstFibraActivity.getVerficarNovamente().setVisibility(View.GONE);
                            fechInstFibraActivity.getErrorVerificaConexao().setText(apiResponse.getSuccess());
                            fechInstFibraActivity.getErrorConexaoLabel().setText("");

                            // Branch order matters. A provisioning equipment supplier takes
                            // priority and opens the second card, with the connection text
                            // replacing the success text. Next, if conclusion images are required
                            // and not yet attached, the third card opens. Only otherwise does the
                            // general flow check run.
                            if (fechInstFibraActivity.getFornecedorEquipamento() != null && fechInstFibraActivity.getFornecedorEquipamento().isProvisiona()) {
                                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                fechInstFibraActivity.getErrorVerificaConexao().setText(apiResponse.getConexao());
                            } else if (!fechInstFibraActivity.getEtapas().getAnexarImagem() && fechInstFibraActivity.getFechamento().getImagensConclusaoVisita()) {
                                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else {
                                fechInstFibraActivity.validaFluxoGeralAvancar();
                            }
                            Functions.alertInfor(fechInstFibraActivity.getDrawer(), apiResponse.getSuccess());
                        } else {
                            // The default message is replaced by the server's error when present.
                            // The reason joins autorizaONU and motivo on separate lines, so "A"
                            // and "B" give "A\nB". If only one is present it is used alone, and if
                            // neither is present the reason is null.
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

                            Functions.exibiErroAtendimento(fechInstFibraActivity, "Erro ao ativar Plano", erro, motivo);
                            Alerta.reportFalhaApp(response, fechInstFibraActivity.getAtivarPlano(), call.request().url().toString());
                        }
                    } else {
                        // A 2xx response with no body cannot confirm activation, so it is treated
                        // as an error and reported.
                        Functions.exibiErroAtendimento(fechInstFibraActivity, "Erro ao ativar Plano", "Não foi possivel verificar se o plano foi ativo.", null);
                        Alerta.reportFalhaApp(response, fechInstFibraActivity.getAtivarPlano(), call.request().url().toString());
                    }
                } else {
                    Functions.exibiErroAtendimento(fechInstFibraActivity, "Erro ao ativar Plano", "Erro não identificado.", null);
                    Alerta.reportFalhaApp(response, fechInstFibraActivity.getAtivarPlano(), call.request().url().toString());
                }

                // Runs after every onResponse branch, so the alert closes whether activation
                // succeeded or not.
                fechInstFibraActivity.getAlerta().dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // On a socket timeout the alert stays open, and after 20000 ms
                // TimeOutController.atualizaAtendimento runs on the looper of the thread that made
                // the Handler. Any other failure shows the exception message and closes the alert.
                // Both paths report the stack trace.
                if(t instanceof SocketTimeoutException){
                    new Handler().postDelayed(() -> TimeOutController.atualizaAtendimento(fechInstFibraActivity),20000L);
                }else{
                    t.printStackTrace();
                   Functions.exibiErroAtendimento(fechInstFibraActivity, "Erro ao ativar Plano", "Erro ao tentar ativar plano.", t.getMessage());
                    fechInstFibraActivity.getAlerta().dismiss();
                }
                Alerta.reportFalhaApp(Log.getStackTraceString(t), fechInstFibraActivity.getAtivarPlano(),call.request().url().toString());

            }
        });
    }


    /**
     * Sets the activity's justification list exactly once per completed call. The server list is
     * used only when the response is 2xx, has a body and is non-empty; every other outcome,
     * including a network failure, uses the built-in list. If no call is created, nothing is set.
     */
    public static void obtemJustificativas(final FechInstFibraActivity fechInstFibraActivity, Login login) {
        // Three fallback entries with ids 1 to 3. The first two take their category from
        // eConstants, and the third uses the literal "OUTROS".
        final List<Justificativa> justificativas = new ArrayList<Justificativa>() {{
            add(new Justificativa("ERRO - HA OUTRO CLIENTE CONECTADO", eConstants.ERRO.getValue(), 1L));
            add(new Justificativa("SAIDA NAO CONECTA", eConstants.MANUTENCAO.getValue(), 2L));
            add(new Justificativa("EXISTE UMA CAIXA MAIS PRÓXIMA DO CLIENTE", "OUTROS", 3L));
        }};


        Call<JustificativasApi> retornoCall = AtendimentoControllerApi.justificativas(login);

        if (retornoCall == null) {
            return;
        }

        retornoCall.enqueue(new Callback<JustificativasApi>() {
            @Override
            public void onResponse(@NonNull Call<JustificativasApi> call, @NonNull Response<JustificativasApi> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        JustificativasApi tipos = response.body();

                        if (tipos.getJustificativas().size() > 0) {
                            fechInstFibraActivity.setJustificativas(tipos.getJustificativas());
                        } else {
                            fechInstFibraActivity.setJustificativas(justificativas);
                        }
                    } else {
                        fechInstFibraActivity.setJustificativas(justificativas);
                    }
                } else {
                    fechInstFibraActivity.setJustificativas(justificativas);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JustificativasApi> call, @NonNull Throwable t) {
                t.printStackTrace();
                fechInstFibraActivity.setJustificativas(justificativas);
            }
        });
    }

    /**
     * Posts a box report and updates the given views from the answer. Every response and failure
     * path hides reportarProgress and re-enables reportarBtn. When no call is created, neither
     * happens.
     */
    public static void reportarCaixa(View layout, Button reportarBtn, Button alterarBtn, Reportar reportar, Spinner motivo, EditText manutencao, ProgressBar reportarProgress) {
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.reportarCaixa(reportar);

        if (retornoCall == null) {
            return;
        }

        retornoCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ApiResponse apiResponse = response.body();

                        // Confirmation requires a success message and no error. Only then is
                        // reportarBtn swapped for alterarBtn and both inputs disabled, so the sent
                        // report cannot be edited in place.
                        if (apiResponse.getSuccess() != null && apiResponse.getError() == null) {
                            reportarBtn.setVisibility(View.GONE);
                            alterarBtn.setVisibility(View.VISIBLE);
                            motivo.setEnabled(false);
                            manutencao.setEnabled(false);
                            Functions.alertInfor(layout, apiResponse.getSuccess());
                        } else {
                            // The server answered but did not confirm. Its error text is shown and
                            // the form stays editable. Unlike the non-2xx and empty-body cases,
                            // this outcome is not reported.
                            Functions.alertInfor(layout, apiResponse.getError());
                        }
                    } else {
                        Functions.alertInfor(layout, "Erro ao reportar, tente novamente.");
                        Alerta.reportFalhaApp(response, reportar, call.request().url().toString());
                    }
                } else {
                    Functions.alertInfor(layout, "Erro ao reportar, tente novamente.");
                    Alerta.reportFalhaApp(response, reportar, call.request().url().toString());
                }

                reportarProgress.setVisibility(View.INVISIBLE);
                reportarBtn.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // Failures are reported before the message is shown, so the log gets the full
                // stack trace whatever the UI does.
                Alerta.reportFalhaApp(Log.getStackTraceString(t), reportar, call.request().url().toString());
                t.printStackTrace();
                Functions.alertInfor(layout, "Erro ao reportar, tente novamente.");
                reportarBtn.setEnabled(true);
                reportarProgress.setVisibility(View.INVISIBLE);
            }
        });
    }
}
