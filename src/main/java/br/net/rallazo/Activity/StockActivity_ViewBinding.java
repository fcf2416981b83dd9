/*
 * Connects StockActivity's tab bar, pager, branch spinner and the spinner's layout to their views
 * after the parent binding has bound the drawer. On unbind it nulls them before the parent clears
 * its own fields. The one-argument constructor binds against the window's decor view, so
 * setContentView must already have run.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.R;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the tabs, pager and branch spinner of StockActivity, after the inherited drawer.
 */
public class StockActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private StockActivity target;

  @UiThread
  public StockActivity_ViewBinding(StockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockActivity_ViewBinding(StockActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout or names a view of another type, so
    // all four views must exist.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.filiais = Utils.findRequiredViewAsType(source, R.id.filiais, "field 'filiais'", Spinner.class);
    target.filiaisLayout = Utils.findRequiredViewAsType(source, R.id.filiaisLayout, "field 'filiaisLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
    target.filiais = null;
    target.filiaisLayout = null;

    super.unbind();
  }
}
