/*
 * Keeps the single text view of the empty-list row. Unlike ViewLoadHolder it sets no text itself,
 * so the caller must fill it through getInformacao.
 */
package br.net.rallazo.Recyclerview.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

/**
 * Row of item_empty, shown when a list has nothing; the adapter sets the notice text.
 */
public class ViewEmptyHolder extends RecyclerView.ViewHolder {
    private final TextView informacao;

    public ViewEmptyHolder(View itemView) {
        super(itemView);
        informacao = itemView.findViewById(R.id.informacao);
    }

    public TextView getInformacao() {
        return informacao;
    }
}
