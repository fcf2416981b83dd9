/*
 * Caches the code, name and MAC text views of an equipment list row so an adapter can fill them on
 * each bind without searching the layout again.
 */
package br.net.rallazo.Recyclerview.Estoque.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class EquipamentosViewHolder extends RecyclerView.ViewHolder {
    private final TextView nomeProduto;
    private final TextView macProduto;
    private final TextView codigoProduto;

    /**
     * The inflated item layout must define codigoProduto, nomeProduto and macProduto. Any missing
     * id leaves its getter returning null.
     */
    public EquipamentosViewHolder(View itemView) {
        super(itemView);
        codigoProduto = itemView.findViewById(R.id.codigoProduto);
        nomeProduto = itemView.findViewById(R.id.nomeProduto);
        macProduto = itemView.findViewById(R.id.macProduto);
    }

    public TextView getCodigoProduto() {
        return codigoProduto;
    }

    public TextView getNomeProduto() {
        return nomeProduto;
    }

    public TextView getMacProduto() {
        return macProduto;
    }
}
