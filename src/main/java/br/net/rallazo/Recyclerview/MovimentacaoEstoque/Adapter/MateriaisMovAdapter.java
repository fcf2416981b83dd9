/*
 * Lists Material entries in the same item_list_movimentacao rows used for equipment. Each row
 * shows the material code and name, puts the R.string.qtd caption where equipment rows show their
 * MAC, and shows the quantity beside it. The constructor's Context inflates the rows and is also
 * the closing activity whose removeMateriais receives an item when its row's remove control is
 * tapped. onBindViewHolder sets the captured item and the listener on each bind. The adapter never
 * edits the list or notifies the RecyclerView; the owning activity does both.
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
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.ViewHolder.MovimentaViewHolder;

import java.util.List;

public class MateriaisMovAdapter extends RecyclerView.Adapter {

    /**
     * Serves both as inflater source and as dispatch target. Only the hosting activity instance
     * itself, not a wrapper, matches the instanceof chain.
     */
    private final Context context;
    /**
     * Stored by reference. getItemCount guards against null, but binding indexes it directly and
     * relies on size changes being notified.
     */
    private List<Material> listMaterial;

    /**
     * The first argument is the material list despite its name; neither argument is checked or
     * copied.
     */
    public MateriaisMovAdapter(List<Material> typeActivities, Context context) {
        this.listMaterial = typeActivities;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets this layout. attachToRoot false leaves attaching to the
        // RecyclerView while keeping the parent's layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_movimentacao, parent, false);
        return new MovimentaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Catches only failures while binding, such as an out-of-range position, and prints them.
        // The row then keeps whatever it showed before. Errors inside the later click are outside
        // this try.
        try {
            if (holder instanceof MovimentaViewHolder) {

                MovimentaViewHolder stockHolder = (MovimentaViewHolder) holder;

                // Final so the lambda removes exactly this item. The listener is replaced on every
                // bind, so recycled rows never act on an item they no longer display.
                final Material material = listMaterial.get(position);

                // %s turns the code into text whatever its type, and a null code shows as the text
                // null.
                stockHolder.getCodigoProduto().setText(String.format("%s", material.getCodMaterial()));
                stockHolder.getNomeProduto().setText(material.getNomeMaterial());
                // Because the row layout is shared with the equipment adapters, this caption has
                // to be set on every bind so the field reads as a quantity rather than a MAC.
                stockHolder.getMacQtd().setText(context.getText(R.string.qtd));
                // The quantity is shown as its string form: an Integer 5 shows 5, and a null shows
                // null.
                stockHolder.getMacProduto().setText(String.format("%s", material.getQuantidadeMaterial()));
                stockHolder.getRemover().setOnClickListener(view -> {

                    // Tested in order, and the first matching activity gets removeMateriais. This
                    // chain has no branch for the PontoUltra support or retirada screens, so with
                    // those as the Context a tap has no effect.
                    if (context instanceof FechInstFibraActivity) {
                        ((FechInstFibraActivity) context).removeMateriais(material);
                    } else if (context instanceof FechInstRadioActivity) {
                        ((FechInstRadioActivity) context).removeMateriais(material);
                    } else if (context instanceof FechInstTelefoneActivity) {
                        ((FechInstTelefoneActivity) context).removeMateriais(material);
                    } else if (context instanceof FechInstInterligActivity) {
                        ((FechInstInterligActivity) context).removeMateriais(material);
                    } else if (context instanceof FechInstLocaActivity) {
                        ((FechInstLocaActivity) context).removeMateriais(material);
                    } else if (context instanceof FechInstPontoUltraActivity) {
                        ((FechInstPontoUltraActivity) context).removeMateriais(material);
                    } else if (context instanceof FechInstOutrosActivity) {
                        ((FechInstOutrosActivity) context).removeMateriais(material);
                    } else if (context instanceof FechSupOutrosActivity) {
                        ((FechSupOutrosActivity) context).removeMateriais(material);
                    } else if (context instanceof FechSupFibraActivity) {
                        ((FechSupFibraActivity) context).removeMateriais(material);
                    } else if (context instanceof FechSupRadioActivity) {
                        ((FechSupRadioActivity) context).removeMateriais(material);
                    } else if (context instanceof FechSupTelefoneActivity) {
                        ((FechSupTelefoneActivity) context).removeMateriais(material);
                    } else if (context instanceof FechSupInterligActivity) {
                        ((FechSupInterligActivity) context).removeMateriais(material);
                    } else if (context instanceof FechMigraFibraActivity) {
                        ((FechMigraFibraActivity) context).removeMateriais(material);
                    } else if (context instanceof FechMigraRadioActivity) {
                        ((FechMigraRadioActivity) context).removeMateriais(material);
                    } else if (context instanceof FechMigraTelefoneActivity) {
                        ((FechMigraTelefoneActivity) context).removeMateriais(material);
                    } else if (context instanceof FechMigraOutrosActivity) {
                        ((FechMigraOutrosActivity) context).removeMateriais(material);
                    } else if (context instanceof FechTransfEndFibraActivity) {
                        ((FechTransfEndFibraActivity) context).removeMateriais(material);
                    } else if (context instanceof FechTransfEndRadioActivity) {
                        ((FechTransfEndRadioActivity) context).removeMateriais(material);
                    } else if (context instanceof FechTransfEndTelefoneActivity) {
                        ((FechTransfEndTelefoneActivity) context).removeMateriais(material);
                    } else if (context instanceof FechTransfEndOutrosActivity) {
                        ((FechTransfEndOutrosActivity) context).removeMateriais(material);
                    } else if (context instanceof FechSupLocaActivity) {
                        ((FechSupLocaActivity) context).removeMateriais(material);
                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list means no bind ever reads it.
        return this.listMaterial == null ? 0 : this.listMaterial.size();
    }

    /**
     * Swaps only the reference and sends no notification. The displayed rows stay as they were
     * until the caller notifies the RecyclerView, and a bind in between can read past the end of a
     * shorter list.
     */
    public void setListMateriais(List<Material> listMaterial) {
        this.listMaterial = listMaterial;
    }
}
