/*
 * Forwards every spinner selection, as a raw position, to atualizaTipoFornecedor on the hosting
 * activity when it is one of seven recognised types. Any other context is ignored, and no
 * validation or placeholder check happens here.
 */
package br.net.rallazo.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;

public class TipoFornecedorAdapter implements AdapterView.OnItemSelectedListener {

    /**
     * The hosting activity, tested against every listed type on each selection.
     */
    private final Context context;

    public TipoFornecedorAdapter(Context context){
        this.context = context;
    }

    /**
     * The checks are independent ifs, not an else-if chain, so all seven tests run on every
     * selection. If one listed activity extended another, the method would be called once for each
     * matching type.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent,
                               final View view,
                               final int position,
                               final long id) {
        if (this.context instanceof FechInstFibraActivity) {
            ((FechInstFibraActivity) this.context).atualizaTipoFornecedor(position);
        }

        if (this.context instanceof FechSupFibraActivity) {
            ((FechSupFibraActivity) this.context).atualizaTipoFornecedor(position);
        }

        if (this.context instanceof FechMigraFibraActivity) {
            ((FechMigraFibraActivity) this.context).atualizaTipoFornecedor(position);
        }

        if (this.context instanceof FechTransfEndFibraActivity) {
            ((FechTransfEndFibraActivity) this.context).atualizaTipoFornecedor(position);
        }

        if (this.context instanceof FechInstTelefoneActivity) {
            ((FechInstTelefoneActivity) this.context).atualizaTipoFornecedor(position);
        }

        if (this.context instanceof FechSupTelefoneActivity) {
            ((FechSupTelefoneActivity) this.context).atualizaTipoFornecedor(position);
        }

        if (this.context instanceof FechTransfEndTelefoneActivity) {
            ((FechTransfEndTelefoneActivity) this.context).atualizaTipoFornecedor(position);
        }
    }

    /**
     * Clearing the selection leaves the activity's last forwarded value untouched.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

}
