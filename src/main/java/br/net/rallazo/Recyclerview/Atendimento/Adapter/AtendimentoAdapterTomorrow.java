/*
 * Builds RecyclerView rows for tomorrow's Atendimento records with the same row-kind rules as the
 * same-day adapter. A null entry gives an empty-state row, a missing cod gives a loading row, and
 * anything else gives a full row. Binding fills protocol, type, plan, client, start date, address,
 * status background and colour tag, each risky step in its own try. The executaOrdem flag decides
 * whether rows get a button that opens the detail screen.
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

public class AtendimentoAdapterTomorrow extends RecyclerView.Adapter {

    private List<Atendimento> atendimentos;
    private final Context context;
    /**
     * When true, every row hides its open button. When false, every row opens its own record.
     */
    private final boolean executaOrdem;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;

    public AtendimentoAdapterTomorrow(List<Atendimento> atendimentos, Context context, boolean executaOrdem) {
        this.atendimentos = atendimentos;
        this.context = context;
        this.executaOrdem = executaOrdem;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup viewGroup, int viewType) {
        // The loading and empty rows reuse the shared layouts, with messages about tomorrow's
        // list.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load, viewGroup, false);
            return new ViewLoadHolder(view, R.string.obtendo_atendimentos_amanha);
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
        try {
            // A failure anywhere in this block is printed and swallowed, so fields after the
            // failing step stay as the recycled holder left them.
            if (viewHolder instanceof AtendimentoViewHolder) {

                AtendimentoViewHolder holder = (AtendimentoViewHolder) viewHolder;
                final Atendimento atendimento = atendimentos.get(i);

                holder.getProtocolo().setText(atendimento.getNumeroProtocolo());
                // Telephony types drop the technology and show the type plus a trailing space,
                // while other types append the technology.
                holder.getAtendimento().setText(String.format("%s %s", atendimento.getTipoAtendimento(), atendimento.getTipoAtendimento().contains("TELEFONIA") ? "" : atendimento.getTecnologia()));
                holder.getPlano().setText(String.format("%s - %s", atendimento.getCodContrato(), atendimento.getNomePlano()));
                holder.getCliente().setText(String.format("%s - %s", atendimento.getCodCliente(), atendimento.getNomeCliente()));
                // A bad or missing start date only skips the date text, and the rest of the row
                // still binds.
                try {
                    DateTime dataAbertura = new DateTime(atendimento.getDataPrevistaInicio());
                    holder.getDataInicio().setText(dataAbertura.toString(eData.DATA_BR_COMPLETA.getValue()));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                try {
                    holder.getEndereco().setText(atendimento.getEnderecoContrato() != null ? atendimento.getEnderecoContrato().enderecoCompleto() : atendimento.getMotivoErro());
                    StatusTecnicoAtendimento statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
                    // The urgent background needs a stored status whose id matches this cod and
                    // whose state is neither SEM_VALOR nor INATIVO. Any other result, or any
                    // thrown exception, falls back to the plain background.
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
                    // Mutating gives this background its own state before tinting, and a malformed
                    // colour string throws and leaves it untinted.
                    holder.getCorAtendimento().getBackground().mutate();
                    DrawableCompat.setTint(holder.getCorAtendimento().getBackground(), Color.parseColor(atendimento.getCorAtendimento()));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // Example: with executaOrdem false, tapping any row's button starts the detail
                // screen with that row's cod under the COD_ATENDIMENTO key.
                if (!executaOrdem) {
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
                holder.getInformacao().setText(R.string.voc_n_o_possui_atendimento_amanha);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, and an empty list shows nothing, so the empty-state row
        // needs a null entry in the list.
        return atendimentos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: [null] gives one empty-state row, and one record with a null cod gives one
        // loading row.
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

    public void setAtendimentos(List<Atendimento> atendimentos) {
        // Replaces the reference without notifying the RecyclerView, so the caller must refresh
        // it.
        this.atendimentos = atendimentos;
    }
}
