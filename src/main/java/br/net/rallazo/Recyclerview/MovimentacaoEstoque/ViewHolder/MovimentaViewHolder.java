/*
 * Looks up the views of one stock-movement row once per inflated view, so the adapter can fill
 * them and attach listeners without calling findViewById again. The holder sets no text or
 * listeners itself and only hands out the views it found.
 */
package br.net.rallazo.Recyclerview.MovimentacaoEstoque.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

/**
 * Holds the code, name, MAC (or quantity) label and value and the remove button of one moved item
 * row, looked up once per inflated view.
 */
public class MovimentaViewHolder extends RecyclerView.ViewHolder {
    private final TextView codigoProduto;
    private final TextView nomeProduto;
    private final TextView macQtd;
    private final TextView macProduto;
    private final View remover;

    public MovimentaViewHolder(View itemView) {
        super(itemView);
        // Each id has to exist in the inflated row layout, or findViewById leaves that field null.
        codigoProduto = itemView.findViewById(R.id.codigoProduto);
        nomeProduto = itemView.findViewById(R.id.nomeProduto);
        macQtd = itemView.findViewById(R.id.macQtd);
        macProduto = itemView.findViewById(R.id.macProduto);
        // remover is kept as a plain View, so any clickable view can serve as the remove control.
        remover = itemView.findViewById(R.id.remover);
    }

    public TextView getCodigoProduto() {
        return codigoProduto;
    }

    public TextView getNomeProduto() {
        return nomeProduto;
    }

    public TextView getMacQtd() {
        return macQtd;
    }

    public TextView getMacProduto() {
        return macProduto;
    }

    public View getRemover() {
        return remover;
    }
}
