/*
 * Forwards a spinner's selected position to atualizaSpinnerInterface on the activity given as
 * context, when that context is one of four activity types; for any other context the selection
 * does nothing.
 */
package br.net.rallazo.Adapter.Radio;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;

public class GatewayAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * The activity passed in at construction. The listener keeps a strong reference to it for as
     * long as the spinner keeps the listener.
     */
    private final Context context;

    public GatewayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each check is a separate if, not an else-if, so every matching type gets the call. A
        // context that matches none of the four is ignored.
        if (context instanceof FechInstRadioActivity) {
            FechInstRadioActivity activity = ((FechInstRadioActivity)context);
            activity.atualizaSpinnerInterface(position);
        }
        if (context instanceof FechSupRadioActivity) {
            FechSupRadioActivity activity = ((FechSupRadioActivity)context);
            activity.atualizaSpinnerInterface(position);
        }

        if (context instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity activity = ((FechMigraRadioActivity)context);
            activity.atualizaSpinnerInterface(position);
        }

        if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioActivity activity = ((FechTransfEndRadioActivity)context);
            activity.atualizaSpinnerInterface(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
