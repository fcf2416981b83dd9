/*
 * Multi-select list of materials in which each selected row also takes a consumption quantity.
 * Each holder owns one MyCustomEditTextListener; onBindViewHolder points it at the row's current
 * position, and while the user types it writes the parsed number into that Material's
 * quantidadeConsumo. The quantity field gets a MaterialSelectFilter built from 0 and the
 * material's stock quantity. Tapping a card toggles selecionado, focuses the quantity field and
 * rebinds the row, which shows or hides the quantity layout. materiaisOriginal keeps the
 * constructor's list, while setMaterialList changes only materialList.
 */
package br.net.rallazo.Recyclerview.Estoque.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Adapter.Estoque.MaterialSelectFilter;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.ViewHolder.MaterialSelectViewHolder;

import java.util.List;

public class MaterialSelectAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<Material> materialList;
    /**
     * Set once in the constructor and never reassigned, so it still refers to the first list after
     * setMaterialList swaps materialList.
     */
    private List<Material> materiaisOriginal;

    public MaterialSelectAdapter(@NonNull List<Material> materialList, Context context){
        this.materialList = materialList;
        materiaisOriginal = materialList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_material_select, parent, false);
        // One watcher per holder, reused across binds; only its position changes.
        return new MaterialSelectViewHolder(view, new MyCustomEditTextListener());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof MaterialSelectViewHolder) {
                MaterialSelectViewHolder materialSelectViewHolder = (MaterialSelectViewHolder) holder;
                // Updated before the setText calls below, so any text-change callback they trigger
                // writes to this row's Material rather than the one the holder showed before.
                materialSelectViewHolder.myCustomEditTextListener.setPosition(position);
                Material material = materialList.get(position);

                materialSelectViewHolder.getNomeMaterial().setText(material.getNomeMaterial());
                materialSelectViewHolder.getQtdAtual().setText(String.format("%s", material.getQuantidadeMaterial()));

                InputFilter[] filters = new InputFilter[1];
                // intValue() throws on a null stock quantity; the catch below swallows it and the
                // row stays partly bound.
                filters[0] = new MaterialSelectFilter(0, material.getQuantidadeMaterial().intValue());
                // Shows the consumption only when it is positive. For example, 5 shows "5", while
                // null or 0 shows an empty field.
                materialSelectViewHolder.getQtdUtilizada().setText(String.format("%s", (material.getQuantidadeConsumo() != null && material.getQuantidadeConsumo() > 0) ? material.getQuantidadeConsumo() :"" ));
                materialSelectViewHolder.getQtdUtilizada().setFilters(filters);

                // The quantity layout and the watcher follow the selection flag. Unselected rows
                // hide the field and call disableTextWatcher.
                if(material.getSelecionado()){
                    materialSelectViewHolder.getSelecionado().setVisibility(View.VISIBLE);
                    materialSelectViewHolder.getQtdLayout().setVisibility(View.VISIBLE);
                    materialSelectViewHolder.enableTextWatcher();
                }else {
                    materialSelectViewHolder.getSelecionado().setVisibility(View.GONE);
                    materialSelectViewHolder.getQtdLayout().setVisibility(View.GONE);
                    materialSelectViewHolder.disableTextWatcher();
                }

                // Flips selection on the model object, requests focus for the quantity field, then
                // rebinds the row so its visibility matches the new flag.
                materialSelectViewHolder.getCardMaterial().setOnClickListener(view -> {
                    materialList.get(position).setSelecionado(!materialList.get(position).getSelecionado());
                    materialSelectViewHolder.getQtdUtilizada().requestFocus();
                    notifyItemChanged(position);
                });

            }
        }catch (Exception e){
            // Tratamento com exceções
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, as the @NonNull constructor parameter states.
        return materialList.size();
    }

    @NonNull
    public List<Material> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }

    public List<Material> getMateriaisOriginal() {
        return materiaisOriginal;
    }

    /**
     * Inner class, so it reads the adapter's current materialList on every change, even after
     * setMaterialList.
     */
    public class MyCustomEditTextListener implements TextWatcher {
        private int position;

        /**
         * Called from onBindViewHolder every time the holder is bound to a new row.
         */
        void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only an all-digit text is parsed. For example, "12" stores 12, while "" or "1a"
            // stores 0. Digits beyond the range of a long make parseLong throw, and nothing here
            // catches that.
            if(charSequence.toString().matches("([0-9])+"))
            {
                materialList.get(position).setQuantidadeConsumo(Long.parseLong(charSequence.toString()));
            }else{
                materialList.get(position).setQuantidadeConsumo(0L);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
