/*
 * Adds MinhaAgendaActivity's list to the drawer binding. The parent binds the drawer first, then
 * the list is bound, and unbind clears the list before delegating to the parent.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.R;

import butterknife.internal.Utils;

/**
 * Binds the day's list of MinhaAgendaActivity, after the inherited drawer.
 */
public class MinhaAgendaActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private MinhaAgendaActivity target;

  @UiThread
  public MinhaAgendaActivity_ViewBinding(MinhaAgendaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinhaAgendaActivity_ViewBinding(MinhaAgendaActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id is listAtendimentos while the field is mRecyclerView. A view missing under
    // that id, or one that is not a RecyclerView, makes this lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listAtendimentos, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MinhaAgendaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
