/*
 * Loads the repeater list and, for the selected repeater, its gateways. Each result is stored in
 * the FechSupRadioActivity before the matching spinner-loading method is called. Both methods show
 * the activity's loading indicator before building the request, and every callback hides it again.
 * obterGateways reads the repeater currently selected in the activity, so a repeater must be
 * chosen before it is called.
 */
package br.net.rallazo.Controller.Fechamento.Suporte.Radio;

import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechSupRadioController
{
    public static void obterRepetidoras(final FechSupRadioActivity fechSupRadioActivity, Login tecnicoLogado)
    {
        fechSupRadioActivity.ativaDesativaObtendoDados(View.VISIBLE);

        Call<Repetidoras> repetidorasCall = AtendimentoControllerApi.repetidoras(tecnicoLogado);
        if (repetidorasCall == null) return;

        repetidorasCall.enqueue(new Callback<Repetidoras>()
        {
            @Override
            public void onResponse(@NonNull Call<Repetidoras> call, @NonNull Response<Repetidoras> response)
            {
                // Only a 2xx response with a body replaces the stored repeaters and triggers
                // carregaSpinnerRepetidoras. Any other response keeps the previous data and only
                // hides the indicator.
                if (response.isSuccessful() && response.body() != null)
                {
                    fechSupRadioActivity.setRepetidoras(response.body());
                    fechSupRadioActivity.carregaSpinnerRepetidoras();
                }
                fechSupRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Repetidoras> call, @NonNull Throwable t)
            {
                t.printStackTrace();
                fechSupRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }
        });
    }

    public static void obterGateways(final FechSupRadioActivity fechSupRadioActivity, Login tecnicoLogado)
    {
        fechSupRadioActivity.ativaDesativaObtendoDados(View.VISIBLE);

        // getRepetidorSelecionado() must return a repeater here, because its id is read while the
        // request is being built. With none selected, this line throws before anything is sent.
        Call<Gateways> gatewaysCall = AtendimentoControllerApi.gateways(tecnicoLogado, fechSupRadioActivity.getRepetidorSelecionado().getIdRepetidora());
        if (gatewaysCall == null) return;
        gatewaysCall.enqueue(new Callback<Gateways>()
        {
            @Override
            public void onResponse(@NonNull Call<Gateways> call, @NonNull Response<Gateways> response)
            {
                // As with repeaters, setGateways runs before carregaSpinnerGateways, and a failed
                // or empty response leaves the stored gateways unchanged.
                if(response.isSuccessful() && response.body() != null)
                {
                    fechSupRadioActivity.setGateways(response.body());
                    fechSupRadioActivity.carregaSpinnerGateways();
                }
                fechSupRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<Gateways> call, @NonNull Throwable t)
            {
                // A failure prints the trace and clears the indicator, keeping whatever gateways
                // were loaded before.
                t.printStackTrace();
                fechSupRadioActivity.ativaDesativaObtendoDados(View.INVISIBLE);
            }
        });
    }
}
