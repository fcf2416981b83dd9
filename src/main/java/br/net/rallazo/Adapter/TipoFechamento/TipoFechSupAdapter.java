/*
 * Delivers a spinner's selected position to atualizaTipoFechamento on the activity passed as
 * context, choosing among seven activity types with an else-if chain. The first type the context
 * matches gets the call and the remaining tests are skipped. A context of any other type leaves
 * the selection unhandled.
 */
package br.net.rallazo.Adapter.TipoFechamento;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;

public class TipoFechSupAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Set at construction. Its runtime type, not the spinner, decides which activity is updated.
     */
    private final Context context;

    public TipoFechSupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Because this is an else-if chain, branch order matters only when one class is a subtype
        // of another: the earlier test wins and the later branch never runs. For example, a
        // FechSupRadioActivity context fails the first test, passes the second and stops there,
        // calling its atualizaTipoFechamento(position).
        if (context instanceof FechSupFibraActivity) {
            FechSupFibraActivity activity = ((FechSupFibraActivity)context);
            activity.atualizaTipoFechamento(position);
        }
        else if (context instanceof FechSupRadioActivity) {
            FechSupRadioActivity activity = ((FechSupRadioActivity)context);
            activity.atualizaTipoFechamento(position);
        }
        else if (context instanceof FechSupTelefoneActivity) {
            FechSupTelefoneActivity activity = ((FechSupTelefoneActivity)context);
            activity.atualizaTipoFechamento(position);
        }
        else if (context instanceof FechSupInterligActivity) {
            FechSupInterligActivity activity = ((FechSupInterligActivity)context);
            activity.atualizaTipoFechamento(position);
        }
        else if (context instanceof FechSupLocaActivity) {
            FechSupLocaActivity activity = ((FechSupLocaActivity)context);
            activity.atualizaTipoFechamento(position);
        }
        else if (context instanceof FechSupPontoUltraActivity) {
            FechSupPontoUltraActivity activity = ((FechSupPontoUltraActivity)context);
            activity.atualizaTipoFechamento(position);
        }
        else if (context instanceof FechSupOutrosActivity) {
            FechSupOutrosActivity activity = ((FechSupOutrosActivity)context);
            activity.atualizaTipoFechamento(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
