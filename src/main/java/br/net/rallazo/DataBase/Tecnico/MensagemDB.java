/*
 * Stores intranet messages in ObjectBox through a static box opened on first use and answers two
 * reads: the full list newest first, and the count of unread messages by status. Neither read
 * catches exceptions, so query errors reach the caller.
 */
package br.net.rallazo.DataBase.Tecnico;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem_;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.List;

public class MensagemDB {
    private static Box<Mensagem> mensagemBox;

    private static Box<Mensagem> getMensagemBox() {
        if (mensagemBox == null) {
            BoxStore boxStore = App.getBoxStore();
            mensagemBox = boxStore.boxFor(Mensagem.class);
        }
        return mensagemBox;
    }

    public static List<Mensagem> getAll() {

        Query<Mensagem> query = getMensagemBox().query().orderDesc(Mensagem_.dataEnvio).build();
        List<Mensagem> mensagems = query.find();
        // An empty box gives null rather than an empty list, so callers must check for null.
        return mensagems.size() > 0 ? mensagems : null;
    }

    /**
     * Counts messages whose status equals the description of ENVIADO or of PENDENTE; or() joins
     * the two equal conditions, so a message in either state is counted once.
     */
    public static Long getMensagensNaoLidas() {

        Query<Mensagem> query = getMensagemBox().query()
                .equal(Mensagem_.status,eStatusLogAvisoApp.ENVIADO.getDescricao()).or().equal(Mensagem_.status,eStatusLogAvisoApp.PENDENTE.getDescricao())
                .build();
        return query.count();
    }

    public static void saveMensagem(Mensagem mensagem) {
        getMensagemBox().put(mensagem);
    }

    public static void saveMensagem(List<Mensagem> mensagem) {
        getMensagemBox().put(mensagem);
    }

    public static void clearPreferencesMensagem() {
        getMensagemBox().removeAll();
    }

}
