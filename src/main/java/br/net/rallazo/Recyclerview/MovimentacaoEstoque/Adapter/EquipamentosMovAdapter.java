/*
 * Shows a list of Equipamento items as item_list_movimentacao rows and lets the user drop one by
 * tapping that row's remove control. The Context given to the constructor does two jobs: it
 * inflates the rows, and it is the activity that receives each removal. onBindViewHolder fills a
 * MovimentaViewHolder from the item at the row's position. It then attaches a listener that finds
 * which closing activity the Context is and passes the item to that activity's removeEquipamento.
 * The adapter never changes the list and never notifies the RecyclerView, so any edit and refresh
 * after a removal happen in the calling activity.
 */
package br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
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

public class EquipamentosMovAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference exactly as handed in. getItemCount treats null as empty, but
     * onBindViewHolder reads the list by index, so it depends on the RecyclerView having been told
     * of every size change.
     */
    private List<Equipamento> listEquipamentos;
    /**
     * The removal dispatch tests this object's concrete class. A tap therefore only works when
     * this is the hosting activity itself, not an application context or a wrapper around the
     * activity.
     */
    private final Context context;

    /**
     * Despite its name, the first argument is the equipment list. Both arguments are stored
     * without checks or copies.
     */
    public EquipamentosMovAdapter(List<Equipamento> typeActivities, Context context) {
        this.listEquipamentos = typeActivities;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // parameters and leaves attaching to the RecyclerView. Every view type gets this same
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_movimentacao, parent, false);
        return new MovimentaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The try covers only the binding. An out-of-range position or a failing getter is
        // printed, and the row keeps whatever a recycled view last showed. An exception thrown
        // later inside the click listener is not caught here.
        try {
            if (holder instanceof MovimentaViewHolder) {

                MovimentaViewHolder stockHolder = (MovimentaViewHolder) holder;

                // Final so the lambda captures the item bound now. A new listener replaces the old
                // one on every bind, so a recycled row never removes the item it showed before.
                final Equipamento equipamento = listEquipamentos.get(position);

                // Uses the asset number and falls back to the product code only when the asset
                // number is null. With %s, an item with no asset number and code 123 shows 123,
                // and one with both values null shows the text null.
                stockHolder.getCodigoProduto().setText(String.format("%s", equipamento.getNumeroPatrimonio() != null ? equipamento.getNumeroPatrimonio() : equipamento.getCodProduto()));
                stockHolder.getNomeProduto().setText(equipamento.getNomeProduto());
                stockHolder.getMacProduto().setText(equipamento.getMac());
                stockHolder.getRemover().setOnClickListener(view -> {

                    // The checks run top to bottom and the first matching activity type gets the
                    // call. A Context that matches none of them makes the tap do nothing, so any
                    // other screen that uses this adapter needs its own branch.
                    if (context instanceof FechInstFibraActivity) {
                        ((FechInstFibraActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechInstRadioActivity) {
                        ((FechInstRadioActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechInstTelefoneActivity) {
                        ((FechInstTelefoneActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechInstInterligActivity) {
                        ((FechInstInterligActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechInstLocaActivity) {
                        ((FechInstLocaActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechInstPontoUltraActivity) {
                        ((FechInstPontoUltraActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechInstOutrosActivity) {
                        ((FechInstOutrosActivity) context).removeEquipamento(equipamento);

                    } else if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechSupPontoUltraActivity) {
                        ((FechSupPontoUltraActivity) context).removeEquipamento(equipamento);

                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).removeEquipamento(equipamento);

                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).removeEquipamento(equipamento);
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).removeEquipamento(equipamento);
                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index into it.
        return this.listEquipamentos == null ? 0 : this.listEquipamentos.size();
    }

    /**
     * Returns the same list object the adapter reads from, so edits made through it appear on the
     * next bind.
     */
    public List<Equipamento> getListEquipamentos() {
        return listEquipamentos;
    }

    /**
     * Only swaps the reference. The RecyclerView keeps its old row count until the caller issues a
     * notify call, and a bind in between can index past the end of a shorter list.
     */
    public void setListEquipamentos(List<Equipamento> listEquipamentos) {
        this.listEquipamentos = listEquipamentos;
    }
}
