/*
 * Feeds a RecyclerView with message rows, loading placeholders or a single empty-state row,
 * depending on the list it holds. getItemCount and getItemViewType pick the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills message rows.
 * Expanding a message row sets that Mensagem's status to LIDO, swaps its read icon and passes the
 * message to ExtraController. The list can be replaced or edited in place through setMensagens,
 * removeItem and restoreItem.
 */
package br.net.rallazo.Recyclerview.Message.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Controller.ExtraController;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Message.ViewHolder.MessageViewHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewEmptyHolder;
import br.net.rallazo.Recyclerview.ViewHolder.ViewLoadHolder;
import br.net.rallazo.Util.Datas;

import com.robertlevonyan.views.expandable.Expandable;

import java.util.List;

import javax.annotation.Nonnull;

public class MessageAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List<Mensagem> mensagens;
    /**
     * Message rows use view type 0, so these two codes must stay different from 0 and from each
     * other.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_SEM = 2;

    public MessageAdapter(List<Mensagem> mensagens, Context context) {
        this.mensagens = mensagens;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_load, parent, false);
            // The loading row is given the string resource it shows while messages are being
            // fetched.
            return new ViewLoadHolder(view, R.string.obtendo_message);
        } else if (viewType == VIEW_TYPE_SEM) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_empty, parent, false);
            return new ViewEmptyHolder(view);
        } else {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.item_list_mensagem, parent, false);
            return new MessageViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding is caught and printed. A faulty item then leaves its
        // row partly filled instead of stopping the list.
        try {
            if (holder instanceof MessageViewHolder) {
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                Mensagem mensagem = mensagens.get(position);

                // The status decides which icon the row shows: ic_lido for LIDO and ic_nao_lido
                // for anything else.
                if (mensagem.getStatus().equals(eStatusLogAvisoApp.LIDO)) {
                    messageViewHolder.getMarcador().setImageDrawable(context.getDrawable(R.drawable.ic_lido));
                } else {
                    messageViewHolder.getMarcador().setImageDrawable(context.getDrawable(R.drawable.ic_nao_lido));
                }
                messageViewHolder.getTituloMensagem().setText(mensagem.getTitulo());
                messageViewHolder.getDescricaoMensagem().setText(mensagem.getDescricao());
                messageViewHolder.getContent().setText(mensagem.getMensagem());
                messageViewHolder.getDataMensagem().setText(Datas.getDateString(mensagem.getDataEnvio()));

                // Expanding a message marks it as read
                messageViewHolder.getExpandable().setExpandingListener(new Expandable.ExpandingListener() {
                    @Override
                    public void onExpanded() {
                        // The status is changed on the Mensagem held in the list itself, so later
                        // binds of this position also show it as read.
                        mensagem.setStatus(eStatusLogAvisoApp.LIDO);
                        if (mensagem.getStatus().equals(eStatusLogAvisoApp.LIDO)) {
                            messageViewHolder.getMarcador().setImageDrawable(context.getDrawable(R.drawable.ic_lido));
                        } else {
                            messageViewHolder.getMarcador().setImageDrawable(context.getDrawable(R.drawable.ic_nao_lido));
                        }
                        ExtraController.atualizaStatusMensagem(mensagem);
                    }

                    @Override
                    public void onCollapsed() {

                    }
                });
            } else if (holder instanceof ViewEmptyHolder) {
                ViewEmptyHolder viewEmptyHolder = (ViewEmptyHolder) holder;
                viewEmptyHolder.getInformacao().setText(R.string.voc_nao_possui_mensagem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, which getItemViewType maps to VIEW_TYPE_SEM. For
        // example, a null list gives a count of 1 and position 0 becomes the empty-state row.
        return mensagens == null ? 1 : mensagens.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mensagens == null) {
            return VIEW_TYPE_SEM;
        } else {
            // An item whose IDLogAvisoApp is null is drawn as a loading placeholder instead of a
            // message. Only items with an id become message rows of type 0.
            if (mensagens.size() == 0
                    || mensagens.get(position).getIDLogAvisoApp() == null) {
                return VIEW_TYPE_LOADING;
            } else {
                return 0;
            }
        }
    }

    public List<Mensagem> getMensagens() {
        return mensagens;
    }

    /**
     * The new list is only stored; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setMensagens(List<Mensagem> mensagens) {
        this.mensagens = mensagens;
    }

    /**
     * The list must not be null and the position must be within range. The removal is reported to
     * the RecyclerView so it animates only that row.
     */
    public void removeItem(int position) {
        mensagens.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The position must lie between 0 and the current size. The insertion is reported so only that
     * row is added on screen.
     */
    public void restoreItem(Mensagem item, int position) {
        mensagens.add(position, item);
        notifyItemInserted(position);
    }
}
