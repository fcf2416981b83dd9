/*
 * Lists stock materials using three row kinds chosen by getItemViewType. An element with a null
 * codMaterial shows a loading row with the material-stock message. A null element shows the
 * empty-message row. Every other element shows its code, name and quantity. The list can hold a
 * placeholder Material while loading and be replaced through setListMaterials once data arrives.
 */
package br.net.rallazo.Recyclerview.Estoque.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.ViewHolder.MateriaisViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;

import java.util.List;

public class MateriaisAdapter extends RecyclerView.Adapter {
    /**
     * Type values returned by getItemViewType. Normal material rows use 0.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;
    private final Context context;
    private List<Material> listMaterials;

    public MateriaisAdapter(List<Material> listMaterials, Context context){
        this.listMaterials = listMaterials;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            // The loading holder receives the string resource it displays.
            return new ViewLoadHolder(view, R.string.obtendo_estoque_material);
        } else if (viewType == VIEW_TYPE_SEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new ViewEmptyHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_list_materiais, parent, false);
        return new MateriaisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof MateriaisViewHolder) {
                MateriaisViewHolder materiaisViewHolder = (MateriaisViewHolder)holder;
                Material material = listMaterials.get(position);

                // The code is never null here, because a null code is routed to the loading row. A
                // null quantity would print as "null" through %s.
                materiaisViewHolder.getCodigoMaterial().setText(String.format("%s", material.getCodMaterial()));
                materiaisViewHolder.getNomeMaterial().setText(material.getNomeMaterial());
                materiaisViewHolder.getQtdMaterial().setText(String.format("%s", material.getQuantidadeMaterial()));

            } else if (holder instanceof ViewEmptyHolder) {
                ViewEmptyHolder viewHolderEmpty = (ViewEmptyHolder) holder;
                viewHolderEmpty.getInformacao().setText(R.string.voc_n_o_possui_material);
            }
        }catch (Exception e){
            // Tratamento com exceções
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; only getItemViewType checks for null.
        return listMaterials.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(listMaterials != null && listMaterials.get(position) != null){
            // A null code marks a loading placeholder. This test runs only for non-null elements,
            // so null elements still reach VIEW_TYPE_SEM.
            if (listMaterials.get(position).getCodMaterial() == null){
                return VIEW_TYPE_LOADING;
            }
            return 0;
        }
        return VIEW_TYPE_SEM;

    }

    public List<Material> getListMaterials() {
        return listMaterials;

    }

    /**
     * Replaces the list without notifying; the caller triggers the redraw.
     */
    public void setListMaterials(List<Material> listMaterials) {
        this.listMaterials = listMaterials;
    }
}
