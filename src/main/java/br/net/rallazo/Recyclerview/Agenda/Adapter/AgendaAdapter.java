/*
 * Feeds a RecyclerView with a list of service calls, using one of three row types per entry.
 * getItemViewType picks the type from the entry, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills normal rows with the protocol, service and technology, scheduled
 * start, color bar and an in-progress status read from the local database. The executaOrdem flag
 * is fixed at construction and decides whether each row's button opens the detail screen or is
 * hidden.
 */
package br.net.rallazo.Recyclerview.Agenda.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.Enum.StatusAtendimento;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eData;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Agenda.ViewHolder.AgendaViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;

public class AgendaAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<Atendimento> atendimentos;
    private final boolean executaOrdem;
    /**
     * View type ids returned by getItemViewType; 0 is the normal row.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;

    public AgendaAdapter(List<Atendimento> atendimentos, Context context, boolean executaOrdem) {
        this.atendimentos = atendimentos;
        this.context = context;
        this.executaOrdem = executaOrdem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.item_load, parent, false);
            return new ViewLoadHolder(v, R.string.obtendo_informa_o_da_agenda);
        } else if (viewType == VIEW_TYPE_SEM) {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.item_empty, parent, false);
            return new ViewEmptyHolder(v);
        } else {
            v = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_agenda, parent, false);
            return new AgendaViewHolder(v);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof AgendaViewHolder) {
                AgendaViewHolder osViewHolder = (AgendaViewHolder) holder;
                final Atendimento atendimento = atendimentos.get(position);
                osViewHolder.getProtocolo().setText(atendimento.getNumeroProtocolo());
                osViewHolder.getAtendimento().setText(String.format("%s - %s", atendimento.getTipoServico(), atendimento.getTecnologia()));
                try {
                    // If DateTime cannot handle the value, this catch leaves the schedule text as
                    // it was and lets the rest of the row bind.
                    DateTime dataAbertura = new DateTime(atendimento.getDataPrevistaInicio());
                    osViewHolder.getAgendamento().setText(dataAbertura.toString(eData.DATA_BR_COMPLETA.getValue()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Color.parseColor throws on a malformed string. The outer catch then skips the
                // status and click setup for this row.
                if (atendimento.getCorAtendimento() != null) {
                    osViewHolder.getBarra().setBackgroundColor(Color.parseColor(atendimento.getCorAtendimento()));
                }
                try {
                    // Looks up the locally stored status for this code. A missing record makes
                    // requireNonNull throw, and the catch applies the default look. The urgent
                    // look needs the record id to equal the code and a status other than SEM_VALOR
                    // or INATIVO.
                    StatusTecnicoAtendimento statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
                    if (Objects.requireNonNull(statusTecnicoAtendimento).getId().longValue() == atendimento.getCodAtendimento().longValue() && statusTecnicoAtendimento.getStatusAtendimento() != StatusAtendimento.SEM_VALOR && statusTecnicoAtendimento.getStatusAtendimento() != StatusAtendimento.INATIVO) {
                        osViewHolder.getFechar().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn_urg));
                        osViewHolder.getAndamento().setText(eConstants.ANDAMENTO.getValue());
                    } else {
                        // Every path sets both the background and the text because holders are
                        // recycled; otherwise a previous row's state would remain.
                        osViewHolder.getFechar().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                        osViewHolder.getAndamento().setText(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    osViewHolder.getFechar().setBackground(context.getResources().getDrawable(R.drawable.ic_circle_btn));
                    osViewHolder.getAndamento().setText(null);
                }

                // Because executaOrdem never changes, a hidden button never needs to be made
                // visible again on rebind. When it is false, a tap opens DetailOSActivity with the
                // scheduled date and the code as extras.
                if (!executaOrdem) {
                    osViewHolder.getFechar().setOnClickListener(view -> {
                        Intent intent = new Intent(context, DetailOSActivity.class);
                        intent.putExtra(eConstants.DATA_RETORNO.getValue(), atendimento.getDataAgendamento());
                        intent.putExtra(eConstants.COD_ATENDIMENTO.getValue(), atendimento.getCodAtendimento());
                        context.startActivity(intent);
                    });
                } else {
                    osViewHolder.getFechar().setVisibility(View.GONE);
                }
            } else if (holder instanceof ViewEmptyHolder) {
                ViewEmptyHolder osViewHolder = (ViewEmptyHolder) holder;
                osViewHolder.getInformacao().setText(R.string.voc_n_o_possui_atendimento);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null entries and loading placeholders, since each one
        // takes a row.
        return atendimentos.size();  //Size of list
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives the empty row, an entry without a code gives the loading row, and
        // anything else gives the normal row.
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

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<Atendimento> getAtendimentos() {
        return atendimentos;
    }

    /**
     * Replaces the list reference without notifying; callers must call a notify method before the
     * RecyclerView shows the change.
     */
    public void setAtendimentos(List<Atendimento> atendimentos) {
        this.atendimentos = atendimentos;
    }
}
