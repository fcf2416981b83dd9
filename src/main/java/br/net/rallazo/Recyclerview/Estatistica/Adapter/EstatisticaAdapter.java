/*
 * Shows a list of Interface objects, one row each, with ESSID, interface name and client count,
 * coloured by bands of that count, plus a check mark on selected items. Tapping a row sets
 * selecionado on each element whose codigo matches the tapped one and clears it on every other
 * element. It then passes that Interface to SelectInterface on the host Activity and redraws the
 * whole list. A null element gets the empty-message row instead. The Context given to the
 * constructor must be an Activity, because the click handler casts it.
 */
package br.net.rallazo.Recyclerview.Estatistica.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Fechamento.Radio.Interface.Interface;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estatistica.ViewHolder.EstatisticaViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Util.Formulario.SelectInterface;

import java.util.List;

public class EstatisticaAdapter extends RecyclerView.Adapter{
    /**
     * View type for null elements. Normal rows use type 0, returned by getItemViewType.
     */
    private final int VIEW_TYPE_SEM = 2;
    private final Context context;
    /**
     * Kept by reference, so selection flags set by a click are written into the caller's own
     * Interface objects.
     */
    private List<Interface> anInterfaces;

    public EstatisticaAdapter(List<Interface> anInterfaces, Context context){
        this.anInterfaces = anInterfaces;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 2 comes from getItemViewType only when the element at that position is null.
        if (viewType == VIEW_TYPE_SEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
            return new ViewEmptyHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_list_interface, parent, false);
        return new EstatisticaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row partly filled.
        // Examples are a null interface name before trim() or a null client count before
        // intValue().
        try{
            if(holder instanceof EstatisticaViewHolder) {
                EstatisticaViewHolder viewHolder = (EstatisticaViewHolder)holder;
                final Interface anInterface = anInterfaces.get(position);
                viewHolder.getEssidLabel().setText(anInterface.getEssid());
                viewHolder.getInterfaceText().setText(anInterface.getInterfaceName().trim());
                viewHolder.getNumClientesLabel().setText(String.format("%s", anInterface.getNumeroDeClientes()));
                // Four bands: below 30, 30 to 49, 50 to 69, and 70 or more. For example, 45
                // clients fails the first test and passes the second, so it picks numClientesM50.
                if(anInterface.getNumeroDeClientes().intValue() < 30){
                    atribuiCor(viewHolder, R.color.numClientesM30);
                }else if(anInterface.getNumeroDeClientes().intValue() < 50){
                    atribuiCor(viewHolder, R.color.numClientesM50);
                }else if(anInterface.getNumeroDeClientes().intValue() < 70){
                    atribuiCor(viewHolder, R.color.numClientesM70);
                }else{
                    atribuiCor(viewHolder, R.color.numClientesS70);
                }

                // INVISIBLE keeps the icon's layout space, so unselected rows keep the same width
                // as selected ones.
                if(anInterface.getSelecionado()){
                    viewHolder.getSelecionado().setVisibility(View.VISIBLE);
                }else{
                    viewHolder.getSelecionado().setVisibility(View.INVISIBLE);
                }

                // The lambda captures this bind's Interface. The loop compares codigo, not
                // position, so duplicate codes would all end up selected. notifyDataSetChanged
                // rebinds every row so the previous check mark is removed.
                viewHolder.getLinearLayout3().setOnClickListener(view -> {
                    if(anInterfaces != null && anInterfaces.size() != 0){
                        SelectInterface.setEnabledAtivarPlano((Activity) context, true);
                        SelectInterface.setInterfaceSelecionada((Activity)context, anInterface);
                        for (int i = 0; i < anInterfaces.size(); i++) {
                            if(anInterfaces.get(i).getCodigo().longValue() == anInterface.getCodigo().longValue()){
                                anInterfaces.get(i).setSelecionado(true);
                            }else{
                                anInterfaces.get(i).setSelecionado(false);
                            }
                        }
                        notifyDataSetChanged();
                    }else {
                        SelectInterface.setInterfaceSelecionada((Activity)context, null);
                        SelectInterface.setEnabledAtivarPlano((Activity)context, false);
                    }
                });
            } else if (holder instanceof ViewEmptyHolder) {
                ViewEmptyHolder viewHolderEmpty = (ViewEmptyHolder) holder;
                viewHolderEmpty.getInformacao().setText("Não a Estatistica para mostrar.");
            }
        }catch (Exception e){
            // Tratamento com exceções
            e.printStackTrace();
        }
    }

    /**
     * Paints the three text views of the row with the same colour resource, chosen by the band in
     * onBindViewHolder.
     */
    private void atribuiCor(EstatisticaViewHolder viewHolder, int cor) {
        viewHolder.getEssidLabel().setTextColor(context.getResources().getColor(cor));
        viewHolder.getInterfaceText().setTextColor(context.getResources().getColor(cor));
        viewHolder.getNumClientesLabel().setTextColor(context.getResources().getColor(cor));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are never called
        // for it.
        return anInterfaces == null ? 0: anInterfaces.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null element gives type 0, the normal interface row.
        if(anInterfaces != null && anInterfaces.get(position) != null){
            return 0;
        }
        return VIEW_TYPE_SEM;
    }

    /**
     * Only swaps the reference. The caller has to trigger a notify for the RecyclerView to redraw.
     */
    public void setAnInterfaces(List<Interface> anInterfaces) {
        this.anInterfaces = anInterfaces;
    }
}
