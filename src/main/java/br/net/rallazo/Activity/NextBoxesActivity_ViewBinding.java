/*
 * Connects NextBoxesActivity's mRecyclerView to the listNextBoxes view and clears it again on
 * unbind, on top of the parent binding that handles the drawer.
 */
package br.net.rallazo.Activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

import butterknife.internal.Utils;

/**
 * Binds the list of nearby boxes of NextBoxesActivity, after the inherited drawer.
 */
public class NextBoxesActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private NextBoxesActivity target;

  @UiThread
  public NextBoxesActivity_ViewBinding(NextBoxesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextBoxesActivity_ViewBinding(NextBoxesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view with this id is missing or is not a RecyclerView, so the layout must
    // contain listNextBoxes.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listNextBoxes, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NextBoxesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind reaches the check above and throws.
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
