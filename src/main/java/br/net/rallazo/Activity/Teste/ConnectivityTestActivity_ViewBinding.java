/*
 * Wires ConnectivityTestActivity's annotated view fields to views found under a root view, and
 * sends clicks on the start button to iniciaTesteEvent. The one-argument constructor uses the
 * activity window's decor view as root. Each lookup requires the view to exist and to have the
 * declared type. unbind may run only once: it nulls every bound field and detaches the click
 * listener.
 */
package br.net.rallazo.Activity.Teste;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConnectivityTestActivity_ViewBinding implements Unbinder {
  private ConnectivityTestActivity target;

  /**
   * Keeps the start button so unbind can remove the listener that points back at the activity.
   */
  private View view7f0a01ad;

  @UiThread
  public ConnectivityTestActivity_ViewBinding(ConnectivityTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectivityTestActivity_ViewBinding(final ConnectivityTestActivity target,
      View source) {
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inforTeste = Utils.findRequiredViewAsType(source, R.id.inforTeste, "field 'inforTeste'", LinearLayout.class);
    target.internetImg = Utils.findRequiredViewAsType(source, R.id.internetImg, "field 'internetImg'", ImageView.class);
    target.logoVero = Utils.findRequiredViewAsType(source, R.id.logoVero, "field 'logoVero'", ImageView.class);
    target.imgRoteador = Utils.findRequiredViewAsType(source, R.id.imgRoteador, "field 'imgRoteador'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtAcaoAtual = Utils.findRequiredViewAsType(source, R.id.txtAcaoAtual, "field 'txtAcaoAtual'", TextView.class);
    target.statusWifi = Utils.findRequiredViewAsType(source, R.id.statusWifi, "field 'statusWifi'", TextView.class);
    target.statusNomeRede = Utils.findRequiredViewAsType(source, R.id.statusNomeRede, "field 'statusNomeRede'", TextView.class);
    target.statusPotencia = Utils.findRequiredViewAsType(source, R.id.statusPotencia, "field 'statusPotencia'", TextView.class);
    target.statusConexaoVero = Utils.findRequiredViewAsType(source, R.id.statusConexaoVero, "field 'statusConexaoVero'", TextView.class);
    target.statusConexaoInternet = Utils.findRequiredViewAsType(source, R.id.statusConexaoInternet, "field 'statusConexaoInternet'", TextView.class);
    target.txtSugestao = Utils.findRequiredViewAsType(source, R.id.txtSugestao, "field 'txtSugestao'", TextView.class);
    target.conexaoRoteador = Utils.findRequiredView(source, R.id.conexaoRoteador, "field 'conexaoRoteador'");
    target.conexaoInternet = Utils.findRequiredView(source, R.id.conexaoInternet, "field 'conexaoInternet'");
    target.conexaoVero = Utils.findRequiredView(source, R.id.conexaoVero, "field 'conexaoVero'");
    // A single lookup serves both the iniciarTeste field and the click listener.
    view = Utils.findRequiredView(source, R.id.iniciarTeste, "field 'iniciarTeste' and method 'iniciaTesteEvent'");
    target.iniciarTeste = Utils.castView(view, R.id.iniciarTeste, "field 'iniciarTeste'", Button.class);
    view7f0a01ad = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not start two runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciaTesteEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectivityTestActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.drawer = null;
    target.toolbar = null;
    target.inforTeste = null;
    target.internetImg = null;
    target.logoVero = null;
    target.imgRoteador = null;
    target.progressBar = null;
    target.txtAcaoAtual = null;
    target.statusWifi = null;
    target.statusNomeRede = null;
    target.statusPotencia = null;
    target.statusConexaoVero = null;
    target.statusConexaoInternet = null;
    target.txtSugestao = null;
    target.conexaoRoteador = null;
    target.conexaoInternet = null;
    target.conexaoVero = null;
    target.iniciarTeste = null;

    // Removing the listener leaves the button with no reference back to the activity.
    view7f0a01ad.setOnClickListener(null);
    view7f0a01ad = null;
  }
}
