/*
 * Multi-select list of equipment: each row shows name and MAC, plus a check mark when the
 * element's selecionado flag is set. Tapping a card flips that flag on the Equipamento itself and
 * rebinds only that row. The choice therefore lives in the model objects, and getEquipamentos
 * returns them with the flags. All rows share one layout, with no loading or empty variants.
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
import br.net.rallazo.Recyclerview.Estoque.ViewHolder.EquipamentoSelectViewHolder;

import java.util.List;

public class EquipamentosSelectAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<Equipamento> equipamentos;

    public EquipamentosSelectAdapter(@NonNull List<Equipamento> equipamentos, Context context){
        this.equipamentos = equipamentos;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_equipamento_select, parent, false);
        return new EquipamentoSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof EquipamentoSelectViewHolder) {
                EquipamentoSelectViewHolder equipamentoSelectViewHolder = (EquipamentoSelectViewHolder) holder;
                Equipamento equipamento = equipamentos.get(position);

                equipamentoSelectViewHolder.getNomeEquipamento().setText(equipamento.getNomeProduto());
                // Formatting with %s turns a null MAC into the text "null" instead of throwing.
                equipamentoSelectViewHolder.getMacEquipamento().setText(String.format("%s", equipamento.getMac()));

                if(equipamento.getSelecionado()){
                    equipamentoSelectViewHolder.getSelecionado().setVisibility(View.VISIBLE);
                }else {
                    // GONE collapses the icon's space, unlike the INVISIBLE used in
                    // EstatisticaAdapter.
                    equipamentoSelectViewHolder.getSelecionado().setVisibility(View.GONE);
                }

                // The position is fixed when the row is bound. notifyItemChanged rebinds this row,
                // which installs a new listener with the current index. Flipping twice returns the
                // element to unselected.
                equipamentoSelectViewHolder.getCardMaterial().setOnClickListener(view -> {
                    equipamentos.get(position).setSelecionado(!equipamentos.get(position).getSelecionado());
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
        // Requires a non-null list; the constructor parameter is marked @NonNull for this reason.
        return equipamentos.size();
    }

    @NonNull
    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    /**
     * Swaps the list without notifying, so visible rows keep the old data until a notify.
     */
    public void setEquipamentos(List<Equipamento> equipamentos) {
        this.equipamentos = equipamentos;
    }
}
