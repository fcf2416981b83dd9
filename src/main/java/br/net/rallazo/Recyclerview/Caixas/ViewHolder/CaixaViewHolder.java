/*
 * Caches the views of one box card: its name, the total and status counters, and the button that
 * opens the outputs dialog. The constructor resolves each child by id once, when the holder is
 * inflated. The adapter then writes into the same instances through the getters on every bind, so
 * recycled rows reuse them. All fields are final, tying the holder to its single row.
 */
package br.net.rallazo.Recyclerview.Caixas.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class CaixaViewHolder extends RecyclerView.ViewHolder{

    private final TextView nomeCaixa;
    private final TextView qtdTotais;
    private final TextView qtdLivres;
    private final TextView qtdOcupada;
    private final TextView qtdCondominio;
    private final TextView qtdReservada;
    private final TextView qtdDesligada;
    private final TextView qtdRetirada;
    private final TextView qtdDefeito;
    private final Button visualizarSaidas;

    /**
     * Every id must exist in the card layout; a missing one leaves its field null, and the
     * adapter's bind would then throw inside its catch block.
     */
    public CaixaViewHolder(View itemView) {
        super(itemView);

        nomeCaixa = itemView.findViewById(R.id.nomeCaixa);
        qtdTotais = itemView.findViewById(R.id.qtdTotais);
        qtdLivres = itemView.findViewById(R.id.qtdLivres);
        qtdOcupada = itemView.findViewById(R.id.qtdOcupada);
        qtdCondominio = itemView.findViewById(R.id.qtdCondominio);
        qtdReservada = itemView.findViewById(R.id.qtdReservada);
        qtdDesligada = itemView.findViewById(R.id.qtdDesligada);
        qtdRetirada = itemView.findViewById(R.id.qtdRetirada);
        qtdDefeito = itemView.findViewById(R.id.qtdDefeito);
        visualizarSaidas = itemView.findViewById(R.id.visualizarSaidas);

    }

    public TextView getNomeCaixa() {
        return nomeCaixa;
    }

    public TextView getQtdLivres() {
        return qtdLivres;
    }

    public TextView getQtdTotais() {
        return qtdTotais;
    }

    public TextView getQtdOcupada() {
        return qtdOcupada;
    }

    public TextView getQtdCondominio() {
        return qtdCondominio;
    }

    public TextView getQtdReservada() {
        return qtdReservada;
    }

    public TextView getQtdDesligada() {
        return qtdDesligada;
    }

    public TextView getQtdDefeito() {
        return qtdDefeito;
    }

    public TextView getQtdRetirada() {
        return qtdRetirada;
    }

    /**
     * The adapter sets a new click listener on this button on each bind, replacing the previous
     * row's listener.
     */
    public Button getVisualizarSaidas() {
        return visualizarSaidas;
    }
}
