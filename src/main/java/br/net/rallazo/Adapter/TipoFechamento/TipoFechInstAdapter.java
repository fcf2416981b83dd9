/*
 * Routes a spinner's selected position to the atualizaTipoFechamento method of the activity held
 * as context. It tests that context against seven activity types in turn. Each branch casts to its
 * concrete class to reach the method, so adding a new activity type takes a new branch here.
 */
package br.net.rallazo.Adapter.TipoFechamento;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;

public class TipoFechInstAdapter implements AdapterView.OnItemSelectedListener {
    /**
     * Read only in onItemSelected. It must be one of the seven types below for a selection to have
     * any effect.
     */
    private final Context context;

    public TipoFechInstAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // These are independent ifs rather than an else-if chain, so all seven tests run even
        // after a match. For example, a FechInstFibraActivity context makes one call unless its
        // class is also a subtype of another listed type.
        if (context instanceof FechInstFibraActivity) {
            FechInstFibraActivity activity = ((FechInstFibraActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechInstRadioActivity) {
            FechInstRadioActivity activity = ((FechInstRadioActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechInstTelefoneActivity) {
            FechInstTelefoneActivity activity = ((FechInstTelefoneActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechInstInterligActivity) {
            FechInstInterligActivity activity = ((FechInstInterligActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechInstLocaActivity) {
            FechInstLocaActivity activity = ((FechInstLocaActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechInstPontoUltraActivity) {
            FechInstPontoUltraActivity activity = ((FechInstPontoUltraActivity)context);
            activity.atualizaTipoFechamento(position);
        }

        if (context instanceof FechInstOutrosActivity) {
            FechInstOutrosActivity activity = ((FechInstOutrosActivity)context);
            activity.atualizaTipoFechamento(position);
        }
    }

    /**
     * Left empty: when there is no selection, the activity is not told and keeps its last type.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
