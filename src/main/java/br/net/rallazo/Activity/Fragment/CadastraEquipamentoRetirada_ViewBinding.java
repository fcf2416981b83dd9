/*
 * Binds the six view fields of CadastraEquipamentoRetirada from its dialog layout and releases
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls the same fields and can run only once.
 */
package br.net.rallazo.Activity.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CadastraEquipamentoRetirada_ViewBinding implements Unbinder {
  private CadastraEquipamentoRetirada target;

  @UiThread
  public CadastraEquipamentoRetirada_ViewBinding(CadastraEquipamentoRetirada target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.macEquipamento = Utils.findRequiredViewAsType(source, R.id.macEquipamento, "field 'macEquipamento'", EditText.class);
    target.tipoEquipamentoAutoComplete = Utils.findRequiredViewAsType(source, R.id.tipoEquipamentoAutoComplete, "field 'tipoEquipamentoAutoComplete'", AutoCompleteTextView.class);
    target.tipoEquipamentoView = Utils.findRequiredViewAsType(source, R.id.tipoEquipamentoView, "field 'tipoEquipamentoView'", TextView.class);
    target.abrirLeitor = Utils.findRequiredViewAsType(source, R.id.abrirLeitorCodBarras, "field 'abrirLeitor'", Button.class);
    target.confirmar = Utils.findRequiredViewAsType(source, R.id.confirmar, "field 'confirmar'", Button.class);
    target.cancelar = Utils.findRequiredViewAsType(source, R.id.cancelar, "field 'cancelar'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CadastraEquipamentoRetirada target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the dialog's views.
    target.macEquipamento = null;
    target.tipoEquipamentoAutoComplete = null;
    target.tipoEquipamentoView = null;
    target.abrirLeitor = null;
    target.confirmar = null;
    target.cancelar = null;
  }
}
