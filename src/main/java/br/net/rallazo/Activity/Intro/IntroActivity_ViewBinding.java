/*
 * Links IntroActivity's three buttons to its fields and click methods: the constructor finds each
 * view by id, stores it in the matching field and attaches a click listener that calls the
 * activity method of the same role. unbind reverses all of this and may be called only once.
 */
package br.net.rallazo.Activity.Intro;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View view7f0a0286;

  private View view7f0a005b;

  private View view7f0a0121;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up in the whole content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is absent under source; the description names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.proximo, "field 'proximoBtn' and method 'proximo'");
    target.proximoBtn = Utils.castView(view, R.id.proximo, "field 'proximoBtn'", Button.class);
    view7f0a0286 = view;
    // The debouncing listener ignores a click that quickly follows another, so one tap does not
    // move two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proximo();
      }
    });
    view = Utils.findRequiredView(source, R.id.anterior, "field 'anteriorBtn' and method 'anterior'");
    target.anteriorBtn = Utils.castView(view, R.id.anterior, "field 'anteriorBtn'", Button.class);
    view7f0a005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anterior();
      }
    });
    view = Utils.findRequiredView(source, R.id.fechar, "field 'fechar' and method 'fechar'");
    target.fechar = Utils.castView(view, R.id.fechar, "field 'fechar'", Button.class);
    view7f0a0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fechar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proximoBtn = null;
    target.anteriorBtn = null;
    target.fechar = null;

    // Detaching the listeners releases their hold on the activity through target.
    view7f0a0286.setOnClickListener(null);
    view7f0a0286 = null;
    view7f0a005b.setOnClickListener(null);
    view7f0a005b = null;
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
  }
}
