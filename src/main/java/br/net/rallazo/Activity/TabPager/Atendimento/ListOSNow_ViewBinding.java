/*
 * Binds and unbinds the listOS RecyclerView of a ListOSNow through ButterKnife's Unbinder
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

public class ListOSNow_ViewBinding implements Unbinder {
  private ListOSNow target;

  @UiThread
  public ListOSNow_ViewBinding(ListOSNow target, View source) {
    this.target = target;

    // Optional lookup: the field becomes null when the layout lacks listOS, and ListOSNow checks
    // for that before use.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.listOS, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOSNow target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
