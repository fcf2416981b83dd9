/*
 * Holds the six child views of one agenda row, each found by id once when the holder is built, so
 * binding code can set text, background and visibility through the getters without searching the
 * view tree on every bind.
 */
package br.net.rallazo.Recyclerview.Agenda.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class AgendaViewHolder extends RecyclerView.ViewHolder {
    private final TextView protocolo;
    private final TextView atendimento;
    private final TextView agendamento;
    private final LinearLayout fechar;
    private final TextView andamento;
    private final View barra;

    /**
     * Each lookup gives null if the inflated layout has no view with that id, and the matching
     * getter then returns null.
     */
    public AgendaViewHolder(View itemView) {
        super(itemView);
        protocolo = itemView.findViewById(R.id.protocolo);
        atendimento = itemView.findViewById(R.id.atendimento);
        agendamento = itemView.findViewById(R.id.agendamento);
        fechar = itemView.findViewById(R.id.fechar);
        andamento = itemView.findViewById(R.id.andamento);
        barra = itemView.findViewById(R.id.barra);
    }

    public TextView getProtocolo() {
        return protocolo;
    }

    public TextView getAtendimento() {
        return atendimento;
    }

    public TextView getAgendamento() {
        return agendamento;
    }

    public TextView getAndamento() {
        return andamento;
    }

    public LinearLayout getFechar() {
        return fechar;
    }

    public View getBarra() {
        return barra;
    }
}
