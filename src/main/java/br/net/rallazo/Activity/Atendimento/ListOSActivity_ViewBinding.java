/*
 * Extends the drawer binding with ListOSActivity's viewPager and tab fields. Construction binds
 * the drawer first through the parent, then these two. Unbind clears these two, then hands off to
 * the parent.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.R;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the pager and its tabs of ListOSActivity, after the inherited drawer.
 */
public class ListOSActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  /**
   * Kept apart from the parent's private target, so each class clears its own reference and runs
   * its own check against a second unbind.
   */
  private ListOSActivity target;

  @UiThread
  public ListOSActivity_ViewBinding(ListOSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOSActivity_ViewBinding(ListOSActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ListOSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tab = null;

    super.unbind();
  }
}
