/*
 * Caches the quantity and service text views of a calendar row so an adapter can set them on each
 * bind without repeated id lookups.
 */
package br.net.rallazo.Recyclerview.Atendimento.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class CalendarioAtendimentoViewHolder extends RecyclerView.ViewHolder{

    private final TextView quantidade;
    private final TextView atendimento;

    /**
     * Both ids must exist in the inflated row; otherwise the matching getter returns null.
     */
    public CalendarioAtendimentoViewHolder(View itemView) {
        super(itemView);
        quantidade = itemView.findViewById(R.id.quantidade);
        atendimento = itemView.findViewById(R.id.atendimento);
    }

    public TextView getQuantidade() {
        return quantidade;
    }

    public TextView getAtendimento() {
        return atendimento;
    }
}
