/*
 * Shows calendar entries, each a quantity paired with an Atendimento label, as RecyclerView rows.
 * A null entry gives an empty-state row, an entry with no label gives a loading row, and others
 * give a full row. getItemViewType chooses the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sets the two texts.
 */
package br.net.rallazo.Recyclerview.Atendimento.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Atendimento.CalendarioAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Atendimento.ViewHolder.CalendarioAtendimentoViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;

import java.util.List;

import javax.annotation.Nonnull;

public class CalendarioAtendimentoAdapter extends RecyclerView.Adapter {

    private List<CalendarioAtendimento> atendimentos;
    private final Context context;
    /**
     * The full row uses type 0, so these codes must differ from 0 and from each other.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;

    public CalendarioAtendimentoAdapter(List<CalendarioAtendimento> atendimentos, Context context) {
        this.atendimentos = atendimentos;
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, viewGroup, false);
            return new ViewLoadHolder(view, R.string.obtendo_informa_o_da_agenda);
        } else if (viewType == VIEW_TYPE_SEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, viewGroup, false);
            return new ViewEmptyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_calendario_atendimento, viewGroup, false);
            return new CalendarioAtendimentoViewHolder(view);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        try {
            if (viewHolder instanceof CalendarioAtendimentoViewHolder) {

                CalendarioAtendimentoViewHolder holder = (CalendarioAtendimentoViewHolder) viewHolder;
                final CalendarioAtendimento atendimento = atendimentos.get(i);

                // Appending "" makes a String, so setText shows the number as text instead of
                // taking the int overload, which treats its argument as a resource id.
                holder.getQuantidade().setText(atendimento.getQuantidade() + "");
                holder.getAtendimento().setText(atendimento.getAtendimento());

            } else if (viewHolder instanceof ViewEmptyHolder) {
                ViewEmptyHolder holder = (ViewEmptyHolder) viewHolder;
                holder.getInformacao().setText(R.string.voc_n_o_possui_atendimento);
            }
        } catch (Exception ex) {
            // Any bind failure is printed and swallowed, and the row keeps its earlier content.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing, and an empty list also shows no
        // rows.
        return atendimentos == null ? 0 : atendimentos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (atendimentos != null && atendimentos.get(position) != null) {
            // The loading row is chosen by a null label. Example: [null] gives one empty-state
            // row, and an entry with quantity 3 and no label gives one loading row.
            if (atendimentos.get(position).getAtendimento() == null) {
                return VIEW_TYPE_LOADING;
            } else {
                return 0;
            }
        } else {
            return VIEW_TYPE_SEM;
        }
    }

    public List<CalendarioAtendimento> getAtendimentos() {
        return atendimentos;
    }

    /**
     * Only the reference changes, so the caller must notify the RecyclerView for the new list to
     * show.
     */
    public void setAtendimentos(List<CalendarioAtendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }
}
