/*
 * Keeps the text view of the loading row and fills it at construction from a string resource id,
 * so each list can show its own loading message while getInformacao still allows changes later.
 */
package br.net.rallazo.Recyclerview.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

/**
 * Row of item_load, shown while a list is being fetched, with the given message.
 */
public class ViewLoadHolder extends RecyclerView.ViewHolder {
    private final TextView informacao;

    public ViewLoadHolder(View itemView, @StringRes int mensagem) {
        super(itemView);
        informacao = itemView.findViewById(R.id.informacao);
        // The int is read as a string resource id, not shown as a number.
        informacao.setText(mensagem);
    }

    public TextView getInformacao() {
        return informacao;
    }
}
