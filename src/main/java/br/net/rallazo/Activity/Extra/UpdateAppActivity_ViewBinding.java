/*
 * Connects UpdateAppActivity to its layout. The constructor looks up updateLayout and the
 * updateApp view, failing if either is missing, and routes clicks on updateApp to updateAppEvent
 * through a debouncing listener. unbind reverses this and may be called only once.
 */
package br.net.rallazo.Activity.Extra;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  /**
   * Holds the updateApp view so that unbind can remove its click listener.
   */
  private View view7f0a0369;

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAppActivity_ViewBinding(final UpdateAppActivity target, View source) {
    this.target = target;

    View view;
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.updateLayout, "field 'updateLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.updateApp, "method 'updateAppEvent'");
    view7f0a0369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAppEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateLayout = null;

    view7f0a0369.setOnClickListener(null);
    view7f0a0369 = null;
  }
}
