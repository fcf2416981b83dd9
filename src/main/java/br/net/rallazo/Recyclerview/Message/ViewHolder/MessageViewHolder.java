/*
 * Holds the views of one message row: the title, description, body, date, a read-state marker
 * image, and the Expandable container that reveals the body. MessageAdapter fills these views
 * through the getters and listens on the Expandable to mark the message as read when it is opened.
 */
package br.net.rallazo.Recyclerview.Message.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

import com.robertlevonyan.views.expandable.Expandable;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    private final TextView tituloMensagem;
    private final TextView descricaoMensagem;
    private final TextView content;
    private final TextView dataMensagem;
    private final ImageView marcador;
    private final Expandable expandable;

    /**
     * All six ids must exist in the inflated item_list_mensagem layout. Otherwise the matching
     * getter returns null and binding in the adapter fails for that row.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        marcador = itemView.findViewById(R.id.marcador);
        dataMensagem = itemView.findViewById(R.id.dataMensagem);
        content = itemView.findViewById(R.id.content);
        descricaoMensagem = itemView.findViewById(R.id.descricaoMensagem);
        tituloMensagem = itemView.findViewById(R.id.tituloMensagem);
        expandable = itemView.findViewById(R.id.expandable);
    }


    public TextView getTituloMensagem() {
        return tituloMensagem;
    }

    public TextView getDescricaoMensagem() {
        return descricaoMensagem;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getDataMensagem() {
        return dataMensagem;
    }

    public ImageView getMarcador() {
        return marcador;
    }

    /**
     * MessageAdapter sets a new expanding listener on this view at every bind, so the callback
     * works on the message currently bound to the row.
     */
    public Expandable getExpandable() {
        return expandable;
    }
}
