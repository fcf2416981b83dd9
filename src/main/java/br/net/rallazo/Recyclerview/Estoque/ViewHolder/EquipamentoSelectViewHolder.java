/*
 * Holds the views of one selectable equipment row: a selection image, name and MAC text views, and
 * the card that wraps them. The views are looked up once in the constructor, and callers read them
 * through the getters whenever they bind data to the row.
 */
package br.net.rallazo.Recyclerview.Estoque.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class EquipamentoSelectViewHolder extends RecyclerView.ViewHolder {
    private final TextView nomeEquipamento;
    private final TextView macEquipamento;
    private final ImageView selecionado;
    private final CardView cardMaterial;

    /**
     * Each findViewById returns null if the inflated layout lacks that id, so the layout passed in
     * must contain all four views. Otherwise the getters hand back null.
     */
    public EquipamentoSelectViewHolder(View itemView) {
        super(itemView);
        selecionado = itemView.findViewById(R.id.selecionado);
        nomeEquipamento = itemView.findViewById(R.id.nomeEquipamento);
        macEquipamento = itemView.findViewById(R.id.macEquipamento);
        cardMaterial = itemView.findViewById(R.id.cardMaterial);
    }

    public ImageView getSelecionado() {
        return selecionado;
    }

    public CardView getCardMaterial() {
        return cardMaterial;
    }

    public TextView getNomeEquipamento() {
        return nomeEquipamento;
    }

    public TextView getMacEquipamento() {
        return macEquipamento;
    }
}
