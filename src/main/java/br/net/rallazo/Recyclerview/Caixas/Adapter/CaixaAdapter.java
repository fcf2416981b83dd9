/*
 * Shows a list of boxes, one card per box, each with per-status counts of its outputs. It can also
 * show a single placeholder row for "loading" or "nothing found". getItemViewType picks the row
 * kind from the list contents, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. The card's button opens a full-screen dialog listing each output. A
 * small loading dialog is shown first and is swapped for the real one after a short delay. The
 * list is shared by reference through setCaixas and getCaixas, so callers must notify the adapter
 * themselves after replacing it.
 */
package br.net.rallazo.Recyclerview.Caixas.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Enum.eStatusSaida;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Caixas.ViewHolder.CaixaViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;

import java.util.List;

import javax.annotation.Nonnull;

public class CaixaAdapter extends RecyclerView.Adapter {

    /**
     * A null list means "no boxes": getItemCount then reports one row, which is drawn as the empty
     * placeholder.
     */
    private List<Caixa> caixas;
    private final Context context;
    /**
     * Any other value, including 0, which getItemViewType returns for a normal box, falls through
     * to the box card layout.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;

    public CaixaAdapter(List<Caixa> caixas, Context context){
        this.caixas = caixas;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load,parent,false);
            return new ViewLoadHolder(view, R.string.obtendo_caixas_proximas);
        } else if(viewType == VIEW_TYPE_SEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_empty,parent,false);
            return new ViewEmptyHolder(view);
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_list_next_boxes,parent,false);
        return new CaixaViewHolder(view);
    }

    /**
     * Chooses the bind by the holder's runtime class rather than by position, so each holder kind
     * only touches its own views.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, leaving the row partly filled
        // rather than crashing the list. For example, a null count would throw when toString is
        // called on it.
        try {

            if (holder instanceof CaixaViewHolder) {

                CaixaViewHolder viewHolder = (CaixaViewHolder) holder;
                Caixa caixa = caixas.get(position);

                viewHolder.getNomeCaixa().setText(caixa.getDescricaoCaixa());
                viewHolder.getQtdCondominio().setText(caixa.getSaidasCondominio().toString());
                viewHolder.getQtdDefeito().setText(caixa.getSaidasComDefeito().toString());
                viewHolder.getQtdLivres().setText(caixa.getSaidasLivres().toString());
                viewHolder.getQtdDesligada().setText(caixa.getSaidasDesligadas().toString());
                viewHolder.getQtdOcupada().setText(caixa.getSaidasOcupadas().toString());
                viewHolder.getQtdReservada().setText(caixa.getSaidasReservadas().toString());
                viewHolder.getQtdRetirada().setText(caixa.getSaidaAguardandoRetirada().toString());
                // The total is the size of the output list, not the sum of the status counters
                // shown above it.
                viewHolder.getQtdTotais().setText(String.format("%s",caixa.getSaidas().size()));

                // The listener captures this row's own outputs, so a recycled holder gets a new
                // listener with the new box's list on each bind.
                viewHolder.getVisualizarSaidas().setOnClickListener(ignored ->
                    createDialog(caixa.getSaidas()));

            } else if(holder instanceof ViewEmptyHolder){

                ViewEmptyHolder emptyHolder = (ViewEmptyHolder) holder;
                emptyHolder.getInformacao().setText(R.string.nao_achamos_caixas_proximas);

            } else if(holder instanceof ViewLoadHolder) {

                ViewLoadHolder loadHolder = (ViewLoadHolder) holder;
                loadHolder.getInformacao().setText(R.string.obtendo_caixas_proximas);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable "loading" dialog with a transparent window background. It throws
     * instead of returning a dialog whose window could not be styled.
     */
    private Dialog createDialog(Context context){

        Dialog alerta = new Dialog(context);
        alerta.setContentView(R.layout.alert_dialog_carregando);
        alerta.setCancelable(false);
        if(alerta.getWindow() != null)
            alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        else{
            throw new AssertionError();
        }
        return alerta;
    }

    /**
     * Shows the loading dialog, then after 500 ms builds the outputs dialog. The new dialog is
     * shown before the loading one is dismissed, so the screen never goes blank between them.
     */
    private void createDialog(List<Saida> saidas){

        Dialog alerta = createDialog(context);
        alerta.show();

        // Handler() binds to the looper of the calling thread, which here is the click on the UI
        // thread, so the delayed view work also runs on that thread.
        new Handler().postDelayed(() -> {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_visualizar_saidas,null);
            LinearLayout saidasGrid = layout.findViewById(R.id.saidasGrid);
            Button voltar = layout.findViewById(R.id.voltar);
            for (Saida saida : saidas) {

                View saidaLayout = LayoutInflater.from(context).inflate(R.layout.item_saida_caixa,null);
                TextView saidaTxt = saidaLayout.findViewById(R.id.saida);
                TextView statusTxt = saidaLayout.findViewById(R.id.status);
                ImageView statusImg = saidaLayout.findViewById(R.id.statusImg);
                Guideline guideline51 = saidaLayout.findViewById(R.id.guideline51);
                Guideline guideline = saidaLayout.findViewById(R.id.guideline54);
                TextView labelCliente = saidaLayout.findViewById(R.id.labelCliente);
                TextView cliente = saidaLayout.findViewById(R.id.cliente);
                LinearLayout base = saidaLayout.findViewById(R.id.base);
                saidaTxt.setText(saida.getDescricaoSaida());
                // The raw status string is shown as text. The icon below is picked by comparing it
                // with each enum value, and a status matching none of them falls back to the
                // defect icon.
                statusTxt.setText(saida.getStatus());

                if(eStatusSaida.LIVRE.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_livre));
                else if (eStatusSaida.OCUPADA.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_ocupada));
                else if (eStatusSaida.DESLIGADA.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_desativada));
                else if (eStatusSaida.COM_DEFEITO.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_comdefeito));
                else if (eStatusSaida.CONDOMINIO.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_condominio));
                else if (eStatusSaida.RESERVADA.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_reservada));
                else if (eStatusSaida.AGUARDANDO_RETIRADA.getValue().equals(saida.getStatus()))
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_retirada));
                else
                    statusImg.setBackground(context.getDrawable(R.drawable.ic_comdefeito));

                // With no client code, the client column is hidden and the row is shrunk. The
                // guideline moves to 96% and the minimum height loses a third by integer division.
                // For example, 300 becomes 300 - 100 = 200, and 100 becomes 100 - 33 = 67.
                if (saida.getCodigoCliente() != null) {
                    cliente.setText(String.format("%s", saida.getCodigoCliente()));
                } else {
                    guideline51.setGuidelinePercent(0.96f);
                    guideline.setVisibility(View.GONE);
                    cliente.setVisibility(View.GONE);
                    labelCliente.setVisibility(View.GONE);
                    base.setMinimumHeight(base.getMinimumHeight() - (base.getMinimumHeight() / 3));
                }
                saidasGrid.addView(saidaLayout);
            }

            // Created only after the grid is filled, so the dialog opens with every output row
            // already in place. "Back" is the only way to close it, since it is not cancelable.
            Dialog alertaPersonalitado = new Dialog(context);
            alertaPersonalitado.setContentView(layout);
            alertaPersonalitado.setCancelable(false);
            voltar.setOnClickListener(v -> alertaPersonalitado.dismiss());

            if(alertaPersonalitado.getWindow()!=null)
                alertaPersonalitado.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cinza_translucido));
            else{
                throw new AssertionError();
            }
            // The cast requires the adapter's context to be an Activity. The screen size read here
            // makes the dialog cover the whole display.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            alertaPersonalitado.getWindow().setLayout(size.x, size.y);
            alertaPersonalitado.show();
            alerta.dismiss();

        },500);
    }

	@Override
	public int getItemCount() {
        // A null list still yields one row, so the empty placeholder has a position to be drawn
        // at.
        return caixas == null ? 1 : caixas.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null element also yields the empty placeholder. The null-list check must come first so
        // that get is never called on a null list.
        if(caixas == null || caixas.get(position) == null) return VIEW_TYPE_SEM;

        // A box with no code acts as the loading marker, so callers can show the loading row by
        // placing such a box in the list.
        if(caixas.get(position).getCodCaixa() == null) return VIEW_TYPE_LOADING;

		return 0;
    }

    public List<Caixa> getCaixas() {
        return caixas;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setCaixas(List<Caixa> caixas) {
        this.caixas = caixas;
    }
}
