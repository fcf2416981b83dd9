/*
 * Keeps references to the child views of one service row so a RecyclerView adapter can fill them
 * on each bind without looking them up again. The constructor resolves every view by id once, when
 * the holder is created. The getters then return those same instances for the life of the holder.
 * The fields are final, so a holder stays tied to the single row it was built with; fechar and
 * corAtendimento are exposed as a LinearLayout and a plain View rather than as text views.
 */
package br.net.rallazo.Recyclerview.Atendimento.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class AtendimentoViewHolder extends RecyclerView.ViewHolder{

    private final TextView protocolo;
    private final TextView atendimento;
    private final TextView plano;
    private final TextView cliente;
    private final LinearLayout fechar;
    private final TextView dataInicio;
    private final TextView endereco;
    private final View corAtendimento;

    /**
     * Each lookup searches only inside itemView, so the inflated layout must contain every id used
     * here; an absent id leaves that field null, and its getter then returns null.
     */
    public AtendimentoViewHolder(View itemView) {
        super(itemView);
        protocolo = itemView.findViewById(R.id.protocolo);
        atendimento = itemView.findViewById(R.id.atendimento);
        plano = itemView.findViewById(R.id.plano);
        cliente = itemView.findViewById(R.id.cliente);
        fechar = itemView.findViewById(R.id.fechar);
        dataInicio = itemView.findViewById(R.id.dataInicio);
        endereco = itemView.findViewById(R.id.endereco);
        corAtendimento = itemView.findViewById(R.id.corAtendimento);

    }

    public TextView getProtocolo() {
        return protocolo;
    }

    public TextView getAtendimento() {
        return atendimento;
    }

    public TextView getPlano() {
        return plano;
    }

    public TextView getDataInicio() {
        return dataInicio;
    }

    public TextView getEndereco() {
        return endereco;
    }

    public LinearLayout getFechar() {
        return fechar;
    }

    public View getCorAtendimento() {
        return corAtendimento;
    }

    public TextView getCliente() {
        return cliente;
    }
}
