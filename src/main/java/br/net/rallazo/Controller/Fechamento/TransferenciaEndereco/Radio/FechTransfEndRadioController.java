/*
 * Loads the repeater and gateway lists for the radio address-transfer closing screen from the API
 * and hands them to the activity. Each method shows the activity's loading indicator, enqueues an
 * asynchronous Retrofit call and returns at once. The callback then stores the body in the
 * activity, refills the matching spinner and hides the indicator. Gateways are requested for the
 * repeater currently selected on the activity, so repeaters must be loaded and one chosen before
 * obterGateways runs.
 */
package br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.Radio;

import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechTransfEndRadioController {
    public static void obterRepetidoras(FechTransfEndRadioActivity fechTransfEndRadioActivity, Login login){
        fechTransfEndRadioActivity.ativaDesativaObtendoDados(View.VISIBLE);
        Call<Repetidoras> callRepetidoras = AtendimentoControllerApi.repetidoras(login);

        // With no call from the API helper, nothing is enqueued and neither callback will run.
        if (callRepetidoras == null) return;
        callRepetidoras.enqueue(new Callback<Repetidoras>() {
            @Override
            public void onResponse(@NonNull Call<Repetidoras> call, @NonNull Response<Repetidoras> response) {
                // Only a 2xx response with a body replaces the list; an error status such as 404
                // leaves the previous repeaters and spinner as they were.
                if (response.isSuccessful() && response.body() != null) {
                    Repetidoras repetidoras = response.body();
                    fechTransfEndRadioActivity.setRepetidoras(repetidoras);
                    fechTransfEndRadioActivity.carregaSpinnerRepetidoras();
                }
                // Runs for both successful and error statuses, so the indicator hides whenever the
                // server answered.
                fechTransfEndRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Repetidoras> call, @NonNull Throwable t) {
                t.printStackTrace();
                // Network or conversion failures only log the trace and hide the indicator; the
                // spinner keeps its old content.
                fechTransfEndRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);

            }
        });
    }

    public static void obterGateways(FechTransfEndRadioActivity fechTransfEndRadioActivity, Login login){
        fechTransfEndRadioActivity.ativaDesativaObtendoDados(View.VISIBLE);
        // The selected repeater's id is read here, when the request is built, so a selection
        // change while the call is in flight does not alter this request.
        Call<Gateways> callGateways = AtendimentoControllerApi.gateways(login, fechTransfEndRadioActivity.getRepetidorSelecionado().getIdRepetidora());

        if (callGateways == null) return;
        callGateways.enqueue(new Callback<Gateways>() {
            @Override
            public void onResponse(@NonNull Call<Gateways> call, @NonNull Response<Gateways> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Gateways gateways = response.body();
                    fechTransfEndRadioActivity.setGateways(gateways);
                    fechTransfEndRadioActivity.carregaSpinnerGateways();
                }
                fechTransfEndRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Gateways> call, @NonNull Throwable t) {
                t.printStackTrace();
                fechTransfEndRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);

            }
        });
    }

}
