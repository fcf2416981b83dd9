/*
 * Single-select list of Equipamento rows showing asset number (or code), name and MAC. The row
 * whose codProduto equals that of onuSelecionado is marked. Tapping a card makes that element the
 * selection, records its adapter position and redraws all rows; getOnuSelecionado and
 * getPositionOnu read the result. Without a usable initial selection, a new Equipamento with
 * codProduto -1 is held instead, so no row is marked unless an element has that code.
 */
package br.net.rallazo.Recyclerview.Estoque.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.ViewHolder.OnuViewHolder;

import java.util.List;

public class OnuAdapter extends RecyclerView.Adapter {
    private final Context context;
    private Equipamento onuSelecionado;
    private List<Equipamento> onuList;
    /**
     * Stays 0 until a card is tapped, even when the initial selection sits at another row.
     */
    private int positionOnu;

    public OnuAdapter(List<Equipamento> onus, Context context, Equipamento onuSelecionado){
        this.onuList = onus;
        this.context = context;
        // Ensures onuSelecionado and its code are non-null, so the comparison in onBindViewHolder
        // needs no null check for the selected side.
        if(onuSelecionado == null || onuSelecionado.getCodProduto() == null){
            this.onuSelecionado = new Equipamento();
            this.onuSelecionado.setCodProduto(-1L);
        }else{
            this.onuSelecionado = onuSelecionado;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_onu, parent, false);
        return new OnuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if (holder instanceof OnuViewHolder) {
                OnuViewHolder stockHolder = (OnuViewHolder)holder;
                Equipamento equipamento = onuList.get(position);

                // Compared by code, not by reference, so an equal code from a different object
                // still marks the row. A null element code throws and is caught below.
                if (onuSelecionado.getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    stockHolder.getSelecionado().setVisibility(View.VISIBLE);
                } else {
                    stockHolder.getSelecionado().setVisibility(View.GONE);
                }

                // Falls back to codProduto when there is no asset number. For example, patrimonio
                // null with code 7 shows "7".
                stockHolder.getPatrimonio().setText(String.format("%s", (equipamento.getNumeroPatrimonio() != null) ? equipamento.getNumeroPatrimonio() : equipamento.getCodProduto()));
                stockHolder.getNomeProduto().setText(equipamento.getNomeProduto());
                stockHolder.getMacProduto().setText(equipamento.getMac());

                stockHolder.getCardOnu().setOnClickListener((view) -> {
                    onuSelecionado = equipamento;
                    // Read when the click happens. It is RecyclerView.NO_POSITION (-1) if the row
                    // is no longer bound to an adapter position.
                    positionOnu = holder.getAdapterPosition();
                    notifyDataSetChanged();
                });
            }
        }catch (Exception e){
            // Tratamento com exceções
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list.
        return onuList.size();
    }

    public List<Equipamento> getListEquipamentos() {
        return onuList;
    }

    /**
     * Swaps the list without notifying. onuSelecionado is kept, so a row in the new list with the
     * same code will show as selected.
     */
    public void setListEquipamentos(List<Equipamento> listEquipamentos) {
        this.onuList = listEquipamentos;
    }

    public Equipamento getOnuSelecionado() {
        return onuSelecionado;
    }

    public int getPositionOnu() {
        return positionOnu;
    }
}
