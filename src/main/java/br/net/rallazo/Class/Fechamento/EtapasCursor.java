/*
 * Writes Etapas objects into ObjectBox by packing their boxed Boolean flags into native put calls
 * and returning the id the store assigns. The property ids cached in the static fields come from
 * Etapas_, and Etapas_.__CURSOR_FACTORY builds this cursor through the nested Factory for a
 * transaction. put sends the eleven flags in two batches, the first opened with PUT_FLAG_FIRST and
 * the second closed with PUT_FLAG_COMPLETE, so both calls must run in that order on the same
 * cursor.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link Etapas}: inserts data and assigns IDs.
 */
public final class EtapasCursor extends Cursor<Etapas> {

    // Properties
    
    private static final Etapas_.EtapasIdGetter ID_GETTER = Etapas_.idGetter;

    
    /**
     * Each value is the property's schema id from Etapas_, for example 2 for ativarPlano; put
     * passes 0 in its place to mark the property as absent.
     */
    private final static int __ID_ativarPlano = Etapas_.ativarPlano.id;
    
    private final static int __ID_dadosMapeamento = Etapas_.dadosMapeamento.id;
    
    private final static int __ID_anexarImagem = Etapas_.anexarImagem.id;
    
    private final static int __ID_assinatura = Etapas_.assinatura.id;
    
    private final static int __ID_fechamento = Etapas_.fechamento.id;
    
    private final static int __ID_fechado = Etapas_.fechado.id;
    
    private final static int __ID_osAssinada = Etapas_.osAssinada.id;
    
    private final static int __ID_movimentaoEstoqueSAP = Etapas_.movimentaoEstoqueSAP.id;
    
    private final static int __ID_devolucaoSAP = Etapas_.devolucaoSAP.id;
    
    private final static int __ID_provisionado = Etapas_.provisionado.id;
    
    private final static int __ID_naoProvisionado = Etapas_.naoProvisionado.id;
    

    public EtapasCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Etapas_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Etapas entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Etapas entity) {
        Boolean ativarPlano = entity.getAtivarPlano();
        // A null flag yields property id 0, so the native write skips it, while a set flag keeps
        // its schema id. Example: ativarPlano true gives the pair (2, 1), false gives (2, 0), and
        // null gives (0, 0). The value expression tests __id1 != 0 first, so a null Boolean is
        // never unboxed.
        int __id1 = ativarPlano != null ? __ID_ativarPlano : 0;
        Boolean dadosMapeamento = entity.getDadosMapeamento();
        int __id2 = dadosMapeamento != null ? __ID_dadosMapeamento : 0;
        Boolean anexarImagem = entity.getAnexarImagem();
        int __id3 = anexarImagem != null ? __ID_anexarImagem : 0;
        Boolean assinatura = entity.getAssinatura();
        int __id4 = assinatura != null ? __ID_assinatura : 0;
        Boolean fechamento = entity.getFechamento();
        int __id5 = fechamento != null ? __ID_fechamento : 0;
        Boolean fechado = entity.getFechado();
        int __id6 = fechado != null ? __ID_fechado : 0;

        // The first batch carries six flags and an id of 0; the entity's actual id is sent only
        // with the completing call.
        collect313311(cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, __id1, __id1 != 0 && ativarPlano ? 1 : 0, __id2, __id2 != 0 && dadosMapeamento ? 1 : 0, __id3, __id3 != 0 && anexarImagem ? 1 : 0, __id4, __id4 != 0 && assinatura ? 1 : 0, __id5, __id5 != 0 && fechamento ? 1 : 0, __id6, __id6 != 0 && fechado ? 1 : 0, 0, 0.0F, 0, 0.0);

        Long id = entity.getId();
        Boolean osAssinada = entity.getOsAssinada();
        int __id7 = osAssinada != null ? __ID_osAssinada : 0;
        Boolean movimentaoEstoqueSAP = entity.getMovimentaoEstoqueSAP();
        int __id8 = movimentaoEstoqueSAP != null ? __ID_movimentaoEstoqueSAP : 0;
        Boolean devolucaoSAP = entity.getDevolucaoSAP();
        int __id9 = devolucaoSAP != null ? __ID_devolucaoSAP : 0;
        Boolean provisionado = entity.getProvisionado();
        int __id10 = provisionado != null ? __ID_provisionado : 0;
        Boolean naoProvisionado = entity.getNaoProvisionado();
        int __id11 = naoProvisionado != null ? __ID_naoProvisionado : 0;
        // Only five flags remain, so the sixth boolean slot is filled with zeros. A null id is
        // sent as 0, asking the store to assign one; the returned id is set back on the entity so
        // later puts update the same object.
        long __assignedId = collect313311(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __id7, __id7 != 0 && osAssinada ? 1 : 0, __id8, __id8 != 0 && movimentaoEstoqueSAP ? 1 : 0, __id9, __id9 != 0 && devolucaoSAP ? 1 : 0, __id10, __id10 != 0 && provisionado ? 1 : 0, __id11, __id11 != 0 && naoProvisionado ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);

        return __assignedId;
    }
    @Internal
    static final class Factory implements CursorFactory<Etapas> {
        @Override
        public Cursor<Etapas> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EtapasCursor(tx, cursor, boxStore);
        }
    }
}
