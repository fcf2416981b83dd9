/*
 * Binds twenty view fields of RealizaProvisionamento from its layout and releases them on unbind.
 * The constructor looks up each id in the given source view and casts it to the field's type, so
 * the layout must contain every id with a matching widget type or binding throws. unbind clears
 * the stored fragment first, then nulls the same twenty fields. A second unbind finds the fragment
 * already cleared and throws.
 */
package br.net.rallazo.Activity.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RealizaProvisionamento_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It becomes null on unbind, which marks the binding
   * as cleared.
   */
  private RealizaProvisionamento target;

  @UiThread
  public RealizaProvisionamento_ViewBinding(RealizaProvisionamento target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.serialEquipamento = Utils.findRequiredViewAsType(source, R.id.serialEquipamento, "field 'serialEquipamento'", EditText.class);
    target.ssidWifi = Utils.findRequiredViewAsType(source, R.id.ssidWifi, "field 'ssidWifi'", EditText.class);
    target.senhaWifi = Utils.findRequiredViewAsType(source, R.id.senhaWifi, "field 'senhaWifi'", EditText.class);
    target.tipoEquipamento = Utils.findRequiredViewAsType(source, R.id.tipoEquipamento, "field 'tipoEquipamento'", Spinner.class);
    target.respostaProvisionamento = Utils.findRequiredViewAsType(source, R.id.respostaProvisionamento, "field 'respostaProvisionamento'", TextView.class);
    target.abrirLeitorSerial = Utils.findRequiredViewAsType(source, R.id.abrirLeitorSerial, "field 'abrirLeitorSerial'", Button.class);
    // The realizaProvisionamento field is bound to the view with id confirmar, not to an id
    // matching its own name.
    target.realizaProvisionamento = Utils.findRequiredViewAsType(source, R.id.confirmar, "field 'realizaProvisionamento'", Button.class);
    target.cancelar = Utils.findRequiredViewAsType(source, R.id.cancelar, "field 'cancelar'", Button.class);
    target.progresso = Utils.findRequiredViewAsType(source, R.id.progresso, "field 'progresso'", LinearLayout.class);
    target.resultado = Utils.findRequiredViewAsType(source, R.id.resultado, "field 'resultado'", LinearLayout.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
    target.layoutPrimario = Utils.findRequiredViewAsType(source, R.id.layoutPrimario, "field 'layoutPrimario'", LinearLayout.class);
    // cardFragment is typed as the AndroidX CardView, so the layout's view must be that class or a
    // subclass for the cast to succeed.
    target.cardFragment = Utils.findRequiredViewAsType(source, R.id.cardFragment, "field 'cardFragment'", CardView.class);
    target.ssidWifiLabel = Utils.findRequiredViewAsType(source, R.id.ssidWifiLabel, "field 'ssidWifiLabel'", TextView.class);
    target.senhaWifiLabel = Utils.findRequiredViewAsType(source, R.id.senhaWifiLabel, "field 'senhaWifiLabel'", TextView.class);
    target.macEquipamentoLabel = Utils.findRequiredViewAsType(source, R.id.macEquipamentoLabel, "field 'macEquipamentoLabel'", TextView.class);
    target.macEquipamento = Utils.findRequiredViewAsType(source, R.id.macEquipamento, "field 'macEquipamento'", EditText.class);
    target.abrirLeitorMac = Utils.findRequiredViewAsType(source, R.id.abrirLeitorMac, "field 'abrirLeitorMac'", Button.class);
    target.layoutONT = Utils.findRequiredViewAsType(source, R.id.layoutONT, "field 'layoutONT'", LinearLayout.class);
    // tipoONT is the second Spinner, next to tipoEquipamento, and is bound like the rest.
    target.tipoONT = Utils.findRequiredViewAsType(source, R.id.tipoONT, "field 'tipoONT'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealizaProvisionamento target = this.target;
    // A repeated unbind throws IllegalStateException, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so they are not kept after
    // unbinding.
    target.serialEquipamento = null;
    target.ssidWifi = null;
    target.senhaWifi = null;
    target.tipoEquipamento = null;
    target.respostaProvisionamento = null;
    target.abrirLeitorSerial = null;
    target.realizaProvisionamento = null;
    target.cancelar = null;
    target.progresso = null;
    target.resultado = null;
    target.ok = null;
    target.layoutPrimario = null;
    target.cardFragment = null;
    target.ssidWifiLabel = null;
    target.senhaWifiLabel = null;
    target.macEquipamentoLabel = null;
    target.macEquipamento = null;
    target.abrirLeitorMac = null;
    target.layoutONT = null;
    target.tipoONT = null;
  }
}
