/*
 * Assigns the drawer found under the source view to the activity's drawer field, and clears it on
 * unbind. Screen bindings run this constructor before their own lookups and this unbind after
 * their own clearing.
 */
package br.net.rallazo.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the navigation drawer shared by every menu screen. The screens' own bindings extend this
 * one.
 */
public class AdapterMenuActivity_ViewBinding implements Unbinder {
  private AdapterMenuActivity target;

  @UiThread
  public AdapterMenuActivity_ViewBinding(AdapterMenuActivity target) {
    // The decor view only contains the screen's views once the activity's layout is set, so this
    // form must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdapterMenuActivity_ViewBinding(AdapterMenuActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
  }
}
