/*
 * Passes a spinner's selected position to atualizaSpinnerGateway on the activity given as context,
 * when that context is one of four activity types; for any other context the selection does
 * nothing.
 */
package br.net.rallazo.Adapter.Radio;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;

public class RepetidorAdapter implements AdapterView.OnItemSelectedListener {
    private final Context context;

    public RepetidorAdapter(Context context) {
        this.context = context;
    }

    /**
     * position is the zero-based row index Android reports, and it is passed on unchanged. For
     * example, choosing the third row calls atualizaSpinnerGateway(2) on the matching activity.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (context instanceof FechInstRadioActivity) {
            FechInstRadioActivity activity = ((FechInstRadioActivity)context);
            activity.atualizaSpinnerGateway(position);
        }

        if (context instanceof FechSupRadioActivity) {
            FechSupRadioActivity activity = ((FechSupRadioActivity)context);
            activity.atualizaSpinnerGateway(position);
        }

        if (context instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity activity = ((FechMigraRadioActivity)context);
            activity.atualizaSpinnerGateway(position);
        }

        if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioActivity activity = ((FechTransfEndRadioActivity)context);
            activity.atualizaSpinnerGateway(position);
        }
    }

    /**
     * Losing the selection triggers no update, so the activity keeps whatever state the last
     * selected position produced.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
