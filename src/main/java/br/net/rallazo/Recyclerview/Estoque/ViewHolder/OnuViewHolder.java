/*
 * Holds the views of one selectable ONU row: the card, a selection image, and the product name,
 * MAC and patrimonio text views. The views are looked up once in the constructor, and callers read
 * them through the getters to bind each item.
 */
package br.net.rallazo.Recyclerview.Estoque.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class OnuViewHolder extends RecyclerView.ViewHolder{
    private final ImageView selecionado;
    private final CardView cardOnu;
    private final TextView nomeProduto;
    private final TextView macProduto;
    private final TextView patrimonio;

    /**
     * The inflated layout must contain all five ids: cardOnu, selecionado, nomeProduto, macProduto
     * and patrimonio. A missing one makes its getter return null.
     */
    public OnuViewHolder(View itemView) {
        super(itemView);
        cardOnu = itemView.findViewById(R.id.cardOnu);
        selecionado = itemView.findViewById(R.id.selecionado);
        nomeProduto = itemView.findViewById(R.id.nomeProduto);
        macProduto = itemView.findViewById(R.id.macProduto);
        patrimonio = itemView.findViewById(R.id.patrimonio);
    }

    public CardView getCardOnu() {
        return cardOnu;
    }

    public ImageView getSelecionado() {
        return selecionado;
    }

    public TextView getNomeProduto() {
        return nomeProduto;
    }

    public TextView getMacProduto() {
        return macProduto;
    }

    public TextView getPatrimonio() {
        return patrimonio;
    }
}
