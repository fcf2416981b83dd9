/*
 * Holds the child views of one interface row, looked up once from the inflated item_list_interface
 * layout, so EstatisticaAdapter can refill them on every bind without searching again. Each cast
 * throws if the view found under that id has another type, and a missing id leaves the field null.
 */
package br.net.rallazo.Recyclerview.Estatistica.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

public class EstatisticaViewHolder extends RecyclerView.ViewHolder {
    private final TextView interfaceText;
    private final TextView essidLabel;
    private final TextView numClientesLabel;
    private final ImageView selecionado;
    /**
     * Container used by EstatisticaAdapter as the click target that selects the row.
     */
    private final LinearLayout linearLayout3;

    public EstatisticaViewHolder(View itemView) {
        super(itemView);
        interfaceText = (TextView)itemView.findViewById(R.id.interfaceText);
        essidLabel = (TextView)itemView.findViewById(R.id.essidLabel);
        numClientesLabel = (TextView)itemView.findViewById(R.id.numClientesLabel);
        selecionado = (ImageView)itemView.findViewById(R.id.selecionado);
        linearLayout3 = (LinearLayout)itemView.findViewById(R.id.linearLayout3);
    }

    public TextView getInterfaceText() {
        return interfaceText;
    }

    public TextView getEssidLabel() {
        return essidLabel;
    }

    public TextView getNumClientesLabel() {
        return numClientesLabel;
    }

    public ImageView getSelecionado() {
        return selecionado;
    }

    public LinearLayout getLinearLayout3() {
        return linearLayout3;
    }
}
