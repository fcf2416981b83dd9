/*
 * Spinner listener that passes the chosen row index, unchanged, to the removal closing activity it
 * was built with.
 */
package br.net.rallazo.Adapter.TipoFechamento;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;

/**
 * Removal closing-type listener. It forwards the spinner position to atualizaTipoFechamento on the
 * removal activity.
 */
public class TipoFechRetAdapter implements AdapterView.OnItemSelectedListener {
    private final Context context;

    public TipoFechRetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any other context is ignored, so the listener does nothing when it is attached from
        // another screen.
        if (context instanceof FechRetiradaActivity) {
            FechRetiradaActivity activity = ((FechRetiradaActivity) context);
            // The raw row index is passed, so the receiver must read it against the same entry
            // order the spinner shows.
            activity.atualizaTipoFechamento(position);
        }
    }

    /**
     * Nothing selected keeps the current closing type.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
