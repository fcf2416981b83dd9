/*
 * Binds and unbinds the listOS RecyclerView of a ListOSTomorrow through ButterKnife's Unbinder
 * contract.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ListOSTomorrow_ViewBinding implements Unbinder {
  private ListOSTomorrow target;

  @UiThread
  public ListOSTomorrow_ViewBinding(ListOSTomorrow target, View source) {
    this.target = target;

    // Optional lookup: the field is null when the layout has no listOS view, and ListOSTomorrow
    // handles that case.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.listOS, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOSTomorrow target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
