/*
 * Turns a list of Atendimento records into RecyclerView rows for today, and each entry picks its
 * own row kind. A null entry shows an empty-state message, an entry with no cod shows a loading
 * row, and any other entry shows a full row. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from the record and a stored
 * technician status. The executaOrdem flag decides which rows keep a button that opens the detail
 * screen.
 */
package br.net.rallazo.Recyclerview.Atendimento.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.Enum.StatusAtendimento;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eData;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Atendimento.ViewHolder.AtendimentoViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;

import java.util.List;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;

public class AtendimentoAdapter extends RecyclerView.Adapter {

    private List<Atendimento> atendimentos;
    private final Context context;
    /**
     * When true, only the row at position 0 keeps its open button, and every other row hides it.
     */
    private final boolean executaOrdem;
    /**
     * The full row uses type 0, so these two codes must differ from 0 and from each other.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;

    public AtendimentoAdapter(List<Atendimento> atendimentos, Context context, boolean executaOrdem) {
        this.atendimentos = atendimentos;
        this.context = context;
        this.executaOrdem = executaOrdem;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, viewGroup, false);
            return new ViewLoadHolder(view, R.string.obtendo_atendimentos_hoje);
        } else if (viewType == VIEW_TYPE_SEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty, viewGroup, false);
            return new ViewEmptyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_atendimento, viewGroup, false);
            return new AtendimentoViewHolder(view);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Any exception during binding is printed and swallowed, and the row keeps whatever was
        // set before the failure. For example, a null tipoAtendimento ends binding before the
        // plan, client and button are set.
        try {
            if (viewHolder instanceof AtendimentoViewHolder) {

                AtendimentoViewHolder holder = (AtendimentoViewHolder) viewHolder;
                final Atendimento atendimento = atendimentos.get(i);

                holder.getProtocolo().setText(atendimento.getNumeroProtocolo());
                // A type containing TELEFONIA shows the type followed by a trailing space, while
                // any other type is followed by its technology.
                holder.getAtendimento().setText(String.format("%s %s", atendimento.getTipoAtendimento(), atendimento.getTipoAtendimento().contains("TELEFONIA") ? "" : atendimento.getTecnologia()));
                holder.getPlano().setText(String.format("%s - %s", atendimento.getCodContrato(), atendimento.getNomePlano()));
                holder.getCliente().setText(String.format("%s - %s", atendimento.getCodCliente(), atendimento.getNomeCliente()));
                // The date step has its own try, so a bad or missing start date leaves that text
                // as it was while the rest of the row still binds.
                try {
                    DateTime dataAbertura = new DateTime(atendimento.getDataPrevistaInicio());
                    holder.getDataInicio().setText(dataAbertura.toString(eData.DATA_BR_COMPLETA.getValue()));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    // Shows the error reason when the record has no contract address.
                    holder.getEndereco().setText(atendimento.getEnderecoContrato() != null ? atendimento.getEnderecoContrato().enderecoCompleto() : atendimento.getMotivoErro());
                    StatusTecnicoAtendimento statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
                    // The urgent background needs a stored status whose id matches this cod and
                    // whose state is neither SEM_VALOR nor INATIVO. Any other result, or any
                    // exception in the lookup or comparison, gives the plain background.
                    if (statusTecnicoAtendimento.getId().longValue() == atendimento.getCodAtendimento().longValue() && statusTecnicoAtendimento.getStatusAtendimento() != StatusAtendimento.SEM_VALOR && statusTecnicoAtendimento.getStatusAtendimento() != StatusAtendimento.INATIVO) {
                        holder.getFechar().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn_urg));
                    } else {
                        holder.getFechar().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    holder.getFechar().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                }
                try {
                    // Mutating first gives this background its own drawable state, so the tint
                    // does not reach other rows that share the drawable.
                    holder.getCorAtendimento().getBackground().mutate();
                    // Color.parseColor throws on a null or malformed colour string, and the catch
                    // leaves the background as it was.
                    DrawableCompat.setTint(holder.getCorAtendimento().getBackground(), Color.parseColor(atendimento.getCorAtendimento()));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // The button is made visible again because holders are recycled and an earlier
                // bind may have hidden it.
                holder.getFechar().setVisibility(View.VISIBLE);
                // Example with executaOrdem true and three rows: position 0 opens its record, and
                // positions 1 and 2 hide the button.
                if (executaOrdem && i == 0) {
                    holder.getFechar().setOnClickListener(view -> {
                        Intent intent = new Intent(context, DetailOSActivity.class);
                        intent.putExtra(eConstants.COD_ATENDIMENTO.getValue(), atendimento.getCodAtendimento());
                        context.startActivity(intent);
                    });
                } else if (!executaOrdem) {
                    holder.getFechar().setOnClickListener(view -> {
                        Intent intent = new Intent(context, DetailOSActivity.class);
                        intent.putExtra(eConstants.COD_ATENDIMENTO.getValue(), atendimento.getCodAtendimento());
                        context.startActivity(intent);
                    });
                } else {
                    holder.getFechar().setVisibility(View.GONE);
                }
            } else if (viewHolder instanceof ViewEmptyHolder) {
                ViewEmptyHolder holder = (ViewEmptyHolder) viewHolder;
                holder.getInformacao().setText(R.string.voc_n_o_possui_atendimento_hoje);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, and an empty list shows no rows at all. The empty-state
        // row appears only when the list holds a null entry.
        return atendimentos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the list [null] gives one empty-state row, and a list holding one record
        // without a cod gives one loading row.
        if (atendimentos != null && atendimentos.get(position) != null) {
            if (atendimentos.get(position).getCodAtendimento() == null) {
                return VIEW_TYPE_LOADING;
            } else {
                return 0;
            }
        } else {
            return VIEW_TYPE_SEM;
        }
    }

    public List<Atendimento> getAtendimentos() {
        return atendimentos;
    }

    /**
     * Only the reference is replaced and the RecyclerView is not notified, so the caller must
     * trigger a refresh for the new list to show.
     */
    public void setAtendimentos(List<Atendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }
}
