/*
 * Requests ONU authorization, loads justification reasons and reports a box for the service call
 * shown in a FechSupFibraActivity, each through a Retrofit call from AtendimentoControllerApi.
 * autorizaONU and obtemJustificativas hand their results back through autorizarONUResponse and
 * setJustificativas, while reportarCaixa updates the views it is given. Each method enqueues its
 * call and returns at once, so results arrive later in the callbacks. When the API helper returns
 * null instead of a call, nothing is sent and no callback runs. No state is kept between calls.
 */
package br.net.rallazo.Controller.Fechamento.Suporte.Fibra;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.JustificativasApi;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Fechamento.AutorizarONU;
import br.net.rallazo.Class.Fechamento.DadoMapeamento.Reportar;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Util.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechSupFibraController
{
    /**
     * Builds the request from the logged-in technician and the activity's current service code.
     * Every response branch, and the failure path, ends in exactly one autorizarONUResponse call
     * carrying a message and an error flag.
     */
    public static void autorizaONU(final FechSupFibraActivity fechSupFibraActivity, Login tecnicoLogado)
    {
        AutorizarONU onuParamRequest = new AutorizarONU(tecnicoLogado, fechSupFibraActivity.getAtendimento().getCodAtendimento());
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.autorizarONU(onuParamRequest);
        if (retornoCall == null) return;
        retornoCall.enqueue(new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response)
            {
                if (response.isSuccessful())
                {
                    if(response.body() != null)
                    {
                        ApiResponse resposta = response.body();
                        // The message is the success text if set, otherwise the error text,
                        // otherwise a default. The flag depends only on whether error is set. For
                        // example, success "OK" with no error gives ("OK", false), and a body with
                        // neither field gives the default text with flag false.
                        fechSupFibraActivity.autorizarONUResponse
                                (
                                        resposta.getSuccess() != null ?
                                                resposta.getSuccess() :
                                                resposta.getError() != null ?
                                                        resposta.getError() :
                                                        "Erro ao autorizar ONU.", resposta.getError() != null
                                );
                    }
                    else fechSupFibraActivity.autorizarONUResponse("Erro ao verificar se ONU foi Autorizada.", true);
                }
                else fechSupFibraActivity.autorizarONUResponse("Erro ao verificar se ONU foi Autorizada.", true);
            }
            // Network or parsing failures print the trace and report the same generic error as a
            // non-2xx status.
            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t)
            {
                t.printStackTrace();
                fechSupFibraActivity.autorizarONUResponse("Erro ao verificar se ONU foi Autorizada.", true);
            }
        });
    }

    /**
     * Prefers the server's justification list and falls back to a fixed local list.
     */
    public static void obtemJustificativas(final FechSupFibraActivity fechSupFibraActivity, Login tecnicoLogado)
    {
        // This is the local fallback, built by double-brace initialization, which creates an
        // anonymous ArrayList subclass. It is final so the callbacks can capture it. The three
        // entries carry ids 1, 2 and 3.
        final List<Justificativa> justificativas = new ArrayList<Justificativa>()
        {{
            add(new Justificativa("ERRO - HA OUTRO CLIENTE CONECTADO",        eConstants.ERRO      .getValue(), 1L));
            add(new Justificativa("SAIDA NAO CONECTA",                        eConstants.MANUTENCAO.getValue(), 2L));
            add(new Justificativa("EXISTE UMA CAIXA MAIS PR\u00d3XIMA DO CLIENTE", "OUTROS",                    3L));
        }};

        Call<JustificativasApi> retornoCall = AtendimentoControllerApi.justificativas(tecnicoLogado);
        if (retornoCall == null) return;
        retornoCall.enqueue(new Callback<JustificativasApi>()
        {
            @Override
            public void onResponse(@NonNull Call<JustificativasApi> call, @NonNull Response<JustificativasApi> response)
            {
                if(response.isSuccessful())
                {
                    if(response.body() != null)
                    {
                        JustificativasApi tipos = response.body();
                        // The server list is used only when it has at least one entry. An empty
                        // list, a missing body or a non-2xx status all deliver the local three
                        // instead.
                        if(tipos.getJustificativas().size() > 0) fechSupFibraActivity.setJustificativas(tipos.getJustificativas());
                        else fechSupFibraActivity.setJustificativas(justificativas);
                    }
                    else fechSupFibraActivity.setJustificativas(justificativas);
                }
                else fechSupFibraActivity.setJustificativas(justificativas);
            }

            @Override
            public void onFailure(@NonNull Call<JustificativasApi> call, @NonNull Throwable t)
            {
                t.printStackTrace();
                // The fallback is delivered on failure too, so once the call is enqueued the
                // activity always receives some list.
                fechSupFibraActivity.setJustificativas(justificativas);
            }
        });
    }

    /**
     * On confirmed success it swaps the report button for the alter button and disables the reason
     * spinner and the maintenance field. Any other outcome only shows a message and leaves the
     * inputs enabled.
     */
    public static void reportarCaixa(final View layout, final Button reportarBtn, final Button alterarBtn, Reportar reportar, final Spinner motivo, final EditText manutencao, final ProgressBar reportarProgress)
    {
        Call<ApiResponse> retornoCall = AtendimentoControllerApi.reportarCaixa(reportar);
        if (retornoCall == null) return;
        retornoCall.enqueue(new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response)
            {
                if(response.isSuccessful())
                {
                    if(response.body() != null)
                    {
                        ApiResponse apiResponse = response.body();
                        // Success needs a success text and no error text. A body carrying both
                        // counts as a failure and shows the error.
                        if(apiResponse.getSuccess() != null && apiResponse.getError() == null)
                        {
                            reportarBtn.setVisibility(View.GONE);
                            alterarBtn.setVisibility(View.VISIBLE);

                            motivo.setEnabled(false);
                            manutencao.setEnabled(false);

                            Functions.alertInfor(layout, apiResponse.getSuccess());
                        }
                        else Functions.alertInfor(layout, apiResponse.getError());
                    }
                    else Functions.alertInfor(layout, "Erro ao reportar, tente novamente.");
                }
                else Functions.alertInfor(layout, "Erro ao reportar, tente novamente.");
                // These steps run after every onResponse branch, hiding the progress bar and
                // re-enabling the report button whatever the outcome.
                reportarProgress.setVisibility(View.INVISIBLE);
                reportarBtn.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t)
            {
                t.printStackTrace();
                Functions.alertInfor(layout, "Erro ao reportar, tente novamente.");
                reportarBtn.setEnabled(true);
                reportarProgress.setVisibility(View.INVISIBLE);
            }
        });
    }
}
