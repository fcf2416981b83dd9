/*
 * Caches the code, name and quantity text views of a material list row so an adapter can fill them
 * on each bind without searching the layout again.
 */
package br.net.rallazo.Recyclerview.Estoque.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class MateriaisViewHolder extends RecyclerView.ViewHolder{
    private final TextView nomeMaterial;
    private final TextView codigoMaterial;
    private final TextView qtdMaterial;

    /**
     * The inflated item layout must define codigoMaterial, nomeMaterial and qtdMaterial. Any
     * missing id leaves its getter returning null.
     */
    public MateriaisViewHolder(View itemView) {
        super(itemView);
        codigoMaterial = itemView.findViewById(R.id.codigoMaterial);
        nomeMaterial = itemView.findViewById(R.id.nomeMaterial);
        qtdMaterial = itemView.findViewById(R.id.qtdMaterial);
    }

    public TextView getCodigoMaterial() {
        return codigoMaterial;
    }

    public TextView getNomeMaterial() {
        return nomeMaterial;
    }

    public TextView getQtdMaterial() {
        return qtdMaterial;
    }
}
