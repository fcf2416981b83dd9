/*
 * Fills item_list_movimentacao rows from a list of Equipamento, and hands an item to the hosting
 * activity's removeEquipamentoCliente when its row's remove control is tapped. The constructor's
 * Context inflates the rows and is also the activity that gets the call. onBindViewHolder ties
 * each row and its listener to the item at that position, and getItemCount sizes the list from it.
 * The adapter neither edits the list nor notifies the RecyclerView, so removal and refresh are
 * left to the activity that owns the list.
 */
package br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.ViewHolder.MovimentaViewHolder;

import java.util.List;

public class EquipamentosRetAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference. A null list counts as zero rows, but a list that shrinks without a notify
     * call can make the indexed read in onBindViewHolder fail.
     */
    private List<Equipamento> listEquipamentos;
    /**
     * Must be the hosting activity itself, because the click dispatch tests its class. A wrapped
     * or application context inflates rows fine, but taps do nothing.
     */
    private final Context context;

    /**
     * The first parameter, whatever its name says, is the equipment list, and it is stored as
     * given.
     */
    public EquipamentosRetAdapter(List<Equipamento> typeActivities, Context context) {
        this.listEquipamentos = typeActivities;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView attach the row itself while the row still takes
        // the parent's layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_movimentacao, parent, false);
        return new MovimentaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only errors raised while binding are printed here, leaving the recycled row with its
        // previous content. The click lambda runs later, outside this try.
        try {
            if (holder instanceof MovimentaViewHolder) {

                MovimentaViewHolder stockHolder = (MovimentaViewHolder) holder;

                // Captured in the lambda below. Because the listener is reassigned on each bind, a
                // tap always acts on the item currently shown in the row.
                final Equipamento equipamento = listEquipamentos.get(position);

                // The asset number wins whenever it is not null; otherwise the product code is
                // shown. %s renders a null as the text null.
                stockHolder.getCodigoProduto().setText(String.format("%s", equipamento.getNumeroPatrimonio() != null ? equipamento.getNumeroPatrimonio() : equipamento.getCodProduto()));
                stockHolder.getNomeProduto().setText(equipamento.getNomeProduto());
                stockHolder.getMacProduto().setText(equipamento.getMac());
                stockHolder.getRemover().setOnClickListener(view -> {

                    // First match wins. This chain includes the retirada screen and no
                    // installation screens, so an installation activity used as the Context turns
                    // taps into no-ops.
                    if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).removeEquipamentoCliente(equipamento);

                    } else if (context instanceof FechRetiradaActivity) {
                        ((FechRetiradaActivity) context).removeEquipamentoCliente(equipamento);

                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).removeEquipamentoCliente(equipamento);

                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).removeEquipamentoCliente(equipamento);

                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).removeEquipamentoCliente(equipamento);
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).removeEquipamentoCliente(equipamento);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null list keeps onBindViewHolder from ever reading it.
        return this.listEquipamentos == null ? 0 : this.listEquipamentos.size();
    }

    /**
     * Gives back the very list the adapter binds from, not a copy.
     */
    public List<Equipamento> getListEquipamentos() {
        return listEquipamentos;
    }

    /**
     * Replaces the reference only. Rows change after the caller tells the RecyclerView, and until
     * then binding still uses the old row count.
     */
    public void setListEquipamentos(List<Equipamento> listEquipamentos) {
        this.listEquipamentos = listEquipamentos;
    }
}
