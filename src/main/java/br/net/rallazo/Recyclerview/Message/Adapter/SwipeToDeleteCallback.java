/*
 * Adds swipe-to-delete to the message list. getSwipeDirs allows swiping only on message rows,
 * onSwiped removes the row at once and offers undo on a snackbar, and onChildDraw paints a red
 * strip behind the moving row. The server status changes only after the snackbar closes without
 * its action, so a delete that was undone never reaches the server.
 */
package br.net.rallazo.Recyclerview.Message.Adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Controller.ExtraController;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import com.google.android.material.snackbar.Snackbar;

/**
 * Swiping a message to the left removes it from the list, with a snackbar that can bring it back.
 * When the snackbar closes without undo, the message is sent to the server as EXCLUIDO.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final MessageAdapter adapter;
    private final DrawerLayout drawer;
    private final RecyclerView recyclerView;
    private final Paint fundo = new Paint();

    public SwipeToDeleteCallback(Context context, MessageAdapter adapter, DrawerLayout drawer, RecyclerView recyclerView) {
        // No drag directions are allowed, and the only swipe direction is left.
        super(0, ItemTouchHelper.LEFT);
        this.adapter = adapter;
        this.drawer = drawer;
        this.recyclerView = recyclerView;
        fundo.setColor(Color.parseColor("#F44336"));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Dragging to reorder is disabled.
        return false;
    }

    /**
     * Only message rows can be swiped, not the loading or empty rows.
     */
    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // View type 0 is the message row. A null list, or a row without an adapter position such
        // as one being removed, gets no swipe direction.
        if (adapter.getMensagens() == null || position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != 0) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position and the message are captured before removal so that undo can put the same
        // object back in the same place.
        final int position = viewHolder.getAdapterPosition();
        final Mensagem mensagem = adapter.getMensagens().get(position);

        adapter.removeItem(position);

        Snackbar snackbar = Snackbar.make(drawer, "Mensagem excluída.", Snackbar.LENGTH_LONG);
        snackbar.setAction("DESFAZER", view -> {
            adapter.restoreItem(mensagem, position);
            // Scrolls so that the restored row is visible again if the list moved in the meantime.
            recyclerView.scrollToPosition(position);
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Any dismissal other than the undo action, such as a timeout, a swipe away or a
                // newer snackbar taking its place, makes the deletion final.
                if (event != DISMISS_EVENT_ACTION) {
                    mensagem.setStatus(eStatusLogAvisoApp.EXCLUIDO);
                    ExtraController.atualizaStatusMensagem(mensagem);
                }
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        // Only a leftward offset is painted, from the row's right edge to where the row now ends,
        // e.g. dX = -120 fills the last 120 px.
        if (dX < 0) {
            c.drawRect(item.getRight() + dX, item.getTop(), item.getRight(), item.getBottom(), fundo);
        }
        // The default drawing then moves the row itself over the painted strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
