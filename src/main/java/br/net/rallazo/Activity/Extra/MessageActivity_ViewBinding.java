/*
 * Adds MessageActivity's messageRecycler and viewPager to the drawer binding. The parent
 * constructor runs first, so the drawer is set before these lookups. Unbind nulls these two before
 * calling the parent's unbind, which finishes with the drawer.
 */
package br.net.rallazo.Activity.Extra;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.R;

import butterknife.internal.Utils;

/**
 * Binds the message list and pager of MessageActivity, after the inherited drawer.
 */
public class MessageActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.messageRecycler, "field 'messageRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A repeated call fails here, before the parent's unbind is reached, because this class's own
    // target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecycler = null;
    target.viewPager = null;

    super.unbind();
  }
}
