/*
 * Holds the views of one selectable material row: the name, current quantity, selection image,
 * card, quantity layout and an EditText for the quantity used. It also keeps a text listener
 * supplied by MaterialSelectAdapter. That listener is attached to or detached from the EditText
 * only when enableTextWatcher or disableTextWatcher is called, so the caller decides when edits
 * are reported.
 */
package br.net.rallazo.Recyclerview.Estoque.ViewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.Adapter.MaterialSelectAdapter;

public class MaterialSelectViewHolder extends RecyclerView.ViewHolder{
    private final TextView nomeMaterial;
    private final TextView qtdAtual;
    /**
     * This field is public and not final, so it can be replaced from outside. Both watcher methods
     * act on whatever instance it holds at the time of the call.
     */
    public MaterialSelectAdapter.MyCustomEditTextListener myCustomEditTextListener;
    private final ImageView selecionado;
    private final CardView cardMaterial;
    private final LinearLayout qtdLayout;
    private final EditText qtdUtilizada;

    public MaterialSelectViewHolder(View itemView, MaterialSelectAdapter.MyCustomEditTextListener myCustomEditTextListener) {
        super(itemView);
        qtdLayout = itemView.findViewById(R.id.qtdLayout);
        selecionado = itemView.findViewById(R.id.selecionado);
        nomeMaterial = itemView.findViewById(R.id.nomeMaterial);
        qtdAtual = itemView.findViewById(R.id.qtdAtual);
        qtdUtilizada = itemView.findViewById(R.id.qtdUtilizada);
        cardMaterial = itemView.findViewById(R.id.cardMaterial);
        this.myCustomEditTextListener = myCustomEditTextListener;
    }

    public LinearLayout getQtdLayout() {
        return qtdLayout;
    }

    public ImageView getSelecionado() {
        return selecionado;
    }

    public TextView getNomeMaterial() {
        return nomeMaterial;
    }

    public TextView getQtdAtual() {
        return qtdAtual;
    }

    public EditText getQtdUtilizada() {
        return qtdUtilizada;
    }

    public CardView getCardMaterial() {
        return cardMaterial;
    }

    /**
     * A TextView keeps every watcher it is given, so each call registers the listener again. Calls
     * should pair with disableTextWatcher, or every edit reaches the listener more than once.
     */
    public void enableTextWatcher() {
        qtdUtilizada.addTextChangedListener(myCustomEditTextListener);
    }

    /**
     * Removes one registration of the current listener. Text placed in qtdUtilizada while the
     * listener is detached is not reported to it.
     */
    public void disableTextWatcher() {
        qtdUtilizada.removeTextChangedListener(myCustomEditTextListener);
    }
}
