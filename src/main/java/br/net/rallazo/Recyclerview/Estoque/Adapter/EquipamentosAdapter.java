/*
 * Lists stock equipment using three row kinds, chosen by getItemViewType for each element. An
 * element with a null codProduto shows a loading row with the equipment-stock message. A null
 * element shows the empty-message row. Every other element shows its asset number (or product
 * code), name and MAC. A placeholder Equipamento without a code can therefore stand in the list
 * while data loads, until setListEquipamentos replaces the list.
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
import br.net.rallazo.Recyclerview.Estoque.ViewHolder.EquipamentosViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;

import java.util.List;

public class EquipamentosAdapter extends RecyclerView.Adapter {
    /**
     * Type values returned by getItemViewType. Normal equipment rows use 0.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;
    private final Context context;
    private List<Equipamento> listEquipamentos;

    public EquipamentosAdapter(List<Equipamento> typeActivities, Context context){
        listEquipamentos = typeActivities;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            // The loading holder receives the string resource it displays.
            return new ViewLoadHolder(view, R.string.obtendo_estoque_equipamento);
        } else if (viewType == VIEW_TYPE_SEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new ViewEmptyHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_list_equipamentos, parent, false);
        return new EquipamentosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof EquipamentosViewHolder) {
                EquipamentosViewHolder stockHolder = (EquipamentosViewHolder)holder;
                Equipamento equipamento = listEquipamentos.get(position);

                // Prefers numeroPatrimonio and falls back to codProduto. For example, a null
                // patrimonio with codProduto 42 shows "42". Both cannot be null here, since a null
                // codProduto is sent to the loading row instead.
                stockHolder.getCodigoProduto().setText(String.format("%s", (equipamento.getNumeroPatrimonio() != null) ? equipamento.getNumeroPatrimonio() : equipamento.getCodProduto()));
                stockHolder.getNomeProduto().setText(equipamento.getNomeProduto());
                stockHolder.getMacProduto().setText(equipamento.getMac());
            } else if (holder instanceof ViewEmptyHolder) {
                ViewEmptyHolder viewHolderEmpty = (ViewEmptyHolder) holder;
                viewHolderEmpty.getInformacao().setText(R.string.voc_n_o_possui_equipamento);
            }
        }catch (Exception e){
            // Tratamento com exceções
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; the null check in getItemViewType does not cover this call.
        return listEquipamentos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(listEquipamentos != null && listEquipamentos.get(position) != null){
            // Checked only after the element itself is known to be non-null, so a null element
            // falls through to VIEW_TYPE_SEM rather than loading.
            if (listEquipamentos.get(position).getCodProduto() == null){
                return VIEW_TYPE_LOADING;
            }
            return 0;
        }
        return VIEW_TYPE_SEM;
    }

    public List<Equipamento> getListEquipamentos() {
        return listEquipamentos;
    }

    /**
     * Replaces the list without notifying. The caller must trigger the redraw.
     */
    public void setListEquipamentos(List<Equipamento> listEquipamentos) {
        this.listEquipamentos = listEquipamentos;
    }
}
