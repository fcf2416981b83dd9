/*
 * Assigns ListEquipamentos's RecyclerView and search EditText from an inflated layout and clears
 * both on unbind.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListEquipamentos_ViewBinding implements Unbinder {
    private ListEquipamentos target;

    @UiThread
    public ListEquipamentos_ViewBinding(ListEquipamentos target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts the view, throwing when it is missing
        // or of another type; the quoted field name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.equipamentos, "field 'mRecyclerView'", RecyclerView.class);
        target.pesquisador = Utils.findRequiredViewAsType(source, R.id.pesquisador, "field 'pesquisador'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListEquipamentos target = this.target;
        // A second unbind throws, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.pesquisador = null;
    }
}
