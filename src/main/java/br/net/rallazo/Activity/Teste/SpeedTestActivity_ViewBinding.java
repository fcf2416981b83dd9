/*
 * Connects SpeedTestActivity's annotated fields to the views in its layout and wires the start
 * button to iniciarTesteEvent, then undoes both in unbind. ButterKnife.bind(this) in onCreate
 * builds it with the window's decor view as the lookup root, and the activity keeps it as its
 * Unbinder and calls unbind in onDestroy. Each lookup passes a description string that names the
 * field in the error raised when a view is missing or has the wrong type.
 */
package br.net.rallazo.Activity.Teste;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  private SpeedTestActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View iniciarTesteView;

  @UiThread
  public SpeedTestActivity_ViewBinding(SpeedTestActivity target) {
    // Searches the whole window starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedTestActivity_ViewBinding(final SpeedTestActivity target, View source) {
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inforTeste = Utils.findRequiredViewAsType(source, R.id.inforTeste, "field 'inforTeste'", LinearLayout.class);
    target.minPing = Utils.findRequiredViewAsType(source, R.id.minPing, "field 'minPing'", TextView.class);
    target.mediaPing = Utils.findRequiredViewAsType(source, R.id.mediaPing, "field 'mediaPing'", TextView.class);
    target.maxDonwload = Utils.findRequiredViewAsType(source, R.id.maxDonwload, "field 'maxDonwload'", TextView.class);
    target.mediaDownload = Utils.findRequiredViewAsType(source, R.id.mediaDownload, "field 'mediaDownload'", TextView.class);
    target.maxUpload = Utils.findRequiredViewAsType(source, R.id.maxUpload, "field 'maxUpload'", TextView.class);
    target.mediaUpload = Utils.findRequiredViewAsType(source, R.id.mediaUpload, "field 'mediaUpload'", TextView.class);
    target.txtAcaoAtual = Utils.findRequiredViewAsType(source, R.id.txtAcaoAtual, "field 'txtAcaoAtual'", TextView.class);
    target.pingLabel = Utils.findRequiredViewAsType(source, R.id.pingLabel, "field 'pingLabel'", TextView.class);
    target.downLabel = Utils.findRequiredViewAsType(source, R.id.downLabel, "field 'downLabel'", TextView.class);
    target.upLabel = Utils.findRequiredViewAsType(source, R.id.upLabel, "field 'upLabel'", TextView.class);
    target.statusWifi = Utils.findRequiredViewAsType(source, R.id.statusWifi, "field 'statusWifi'", TextView.class);
    target.nomeRede = Utils.findRequiredViewAsType(source, R.id.nomeRede, "field 'nomeRede'", TextView.class);
    target.potenciaWifi = Utils.findRequiredViewAsType(source, R.id.potenciaWifi, "field 'potenciaWifi'", TextView.class);
    target.progressPing = Utils.findRequiredViewAsType(source, R.id.progressPing, "field 'progressPing'", CustomGauge.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progressDownload, "field 'progressDownload'", CustomGauge.class);
    target.progressUpload = Utils.findRequiredViewAsType(source, R.id.progressUpload, "field 'progressUpload'", CustomGauge.class);
    // Found once and then cast, because the same view backs both the iniciarTeste field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iniciarTeste, "field 'iniciarTeste' and method 'iniciarTesteEvent'");
    target.iniciarTeste = Utils.castView(view, R.id.iniciarTeste, "field 'iniciarTeste'", MaterialButton.class);
    iniciarTesteView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls iniciarTesteEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarTesteEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedTestActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.toolbar = null;
    target.inforTeste = null;
    target.minPing = null;
    target.mediaPing = null;
    target.maxDonwload = null;
    target.mediaDownload = null;
    target.maxUpload = null;
    target.mediaUpload = null;
    target.txtAcaoAtual = null;
    target.pingLabel = null;
    target.downLabel = null;
    target.upLabel = null;
    target.statusWifi = null;
    target.nomeRede = null;
    target.potenciaWifi = null;
    target.progressPing = null;
    target.progressDownload = null;
    target.progressUpload = null;
    target.iniciarTeste = null;

    // Removing the listener drops the button's reference to the activity, which the listener holds
    // through target.
    iniciarTesteView.setOnClickListener(null);
    iniciarTesteView = null;
  }
}
