/*
 * Sends a spinner's selected position to atualizaTipoFechamento on the activity given as context,
 * for four activity types tested in an else-if chain, so at most one of them is called.
 */
package br.net.rallazo.Adapter.TipoFechamento;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;

public class TipoFechTransfEndAdapter implements AdapterView.OnItemSelectedListener {
    private final Context context;

    public TipoFechTransfEndAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: with a FechTransfEndTelefoneActivity context and the second row picked, the
        // first two tests fail, the third casts and calls atualizaTipoFechamento(1), and the
        // fourth test is not evaluated.
        if (context instanceof FechTransfEndFibraActivity) {
            FechTransfEndFibraActivity activity = ((FechTransfEndFibraActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        else if (context instanceof FechTransfEndRadioActivity) {
            FechTransfEndRadioActivity activity = ((FechTransfEndRadioActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        else if (context instanceof FechTransfEndTelefoneActivity) {
            FechTransfEndTelefoneActivity activity = ((FechTransfEndTelefoneActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        else if (context instanceof FechTransfEndOutrosActivity) {
            FechTransfEndOutrosActivity activity = ((FechTransfEndOutrosActivity)context);
            activity.atualizaTipoFechamento(position);
        }
    }

    /**
     * Nothing happens when the spinner loses its selection, so the activity keeps the type from
     * the last onItemSelected call.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
