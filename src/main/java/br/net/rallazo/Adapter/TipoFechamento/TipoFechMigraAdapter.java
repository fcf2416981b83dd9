/*
 * Passes a spinner's selected position to atualizaTipoFechamento on the activity given as context,
 * for four activity types; any other context makes the selection a no-op.
 */
package br.net.rallazo.Adapter.TipoFechamento;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;

public class TipoFechMigraAdapter implements AdapterView.OnItemSelectedListener {
    private final Context context;

    public TipoFechMigraAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Android also fires onItemSelected for the spinner's initial selection when it is first
        // laid out. The activity therefore receives position 0 without any user input. Each
        // separate if below is tested in turn.
        if (context instanceof FechMigraFibraActivity) {
            FechMigraFibraActivity activity = ((FechMigraFibraActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechMigraRadioActivity) {
            FechMigraRadioActivity activity = ((FechMigraRadioActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechMigraTelefoneActivity) {
            FechMigraTelefoneActivity activity = ((FechMigraTelefoneActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechMigraOutrosActivity) {
            FechMigraOutrosActivity activity = ((FechMigraOutrosActivity)context);
            activity.atualizaTipoFechamento(position);
        }
    }

    /**
     * Left empty: losing the selection sends nothing to the activity.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
