/*
 * Writes DadosMapeamentoIntegrado objects to ObjectBox. The nested Factory creates one cursor per
 * transaction. put sends the entity's fields to the native cursor in two collect calls, then
 * copies the id returned by the store back onto the entity. Property ids come from
 * DadosMapeamentoIntegrado_ and are read once, at class load.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "DadosMapeamentoIntegrado".
 */
public final class DadosMapeamentoIntegradoCursor extends Cursor<DadosMapeamentoIntegrado> {

    @Internal
    static final class Factory implements CursorFactory<DadosMapeamentoIntegrado> {
        @Override
        public Cursor<DadosMapeamentoIntegrado> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DadosMapeamentoIntegradoCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The same getter instance DadosMapeamentoIntegrado_ exposes; getId delegates to it.
     */
    private static final DadosMapeamentoIntegrado_.DadosMapeamentoIntegradoIdGetter ID_GETTER = DadosMapeamentoIntegrado_.idGetter;

    /**
     * Cached stored ids that the collect calls use to address columns. Passing 0 in place of one
     * of them makes that slot be skipped.
     */
    private final static int __ID_codigoCaixa = DadosMapeamentoIntegrado_.codigoCaixa.id;
    private final static int __ID_descricaoCaixa = DadosMapeamentoIntegrado_.descricaoCaixa.id;
    private final static int __ID_codigoPorta = DadosMapeamentoIntegrado_.codigoPorta.id;
    private final static int __ID_descricaoPorta = DadosMapeamentoIntegrado_.descricaoPorta.id;
    private final static int __ID_numeroPorta = DadosMapeamentoIntegrado_.numeroPorta.id;
    private final static int __ID_endereco = DadosMapeamentoIntegrado_.endereco.id;

    public DadosMapeamentoIntegradoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DadosMapeamentoIntegrado_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DadosMapeamentoIntegrado entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The new entity ID.
     */
    @Override
    public final long put(DadosMapeamentoIntegrado entity) {
        // Each string is paired with its property id only when it is non-null. A null field sends
        // id 0, so no value is written for it.
        String codigoCaixa = entity.getCodigoCaixa();
        int __id3 = codigoCaixa != null ? __ID_codigoCaixa : 0;
        String descricaoCaixa = entity.getDescricaoCaixa();
        int __id4 = descricaoCaixa != null ? __ID_descricaoCaixa : 0;
        String codigoPorta = entity.getCodigoPorta();
        int __id5 = codigoPorta != null ? __ID_codigoPorta : 0;
        String descricaoPorta = entity.getDescricaoPorta();
        int __id6 = descricaoPorta != null ? __ID_descricaoPorta : 0;
        // Opens the put with PUT_FLAG_FIRST and id 0, carrying four of the six strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, codigoCaixa, __id4, descricaoCaixa, __id5, codigoPorta, __id6, descricaoPorta);

        Long codMapeamentoIntegrado = entity.getCodMapeamentoIntegrado();
        String numeroPorta = entity.getNumeroPorta();
        int __id7 = numeroPorta != null ? __ID_numeroPorta : 0;
        String endereco = entity.getEndereco();
        int __id8 = endereco != null ? __ID_endereco : 0;
        // Finishes the put with PUT_FLAG_COMPLETE, the remaining two strings and the key, filling
        // unused slots with 0 or null. A null key becomes 0, so the store picks one: new
        // DadosMapeamentoIntegrado() returns a store-chosen id, while new
        // DadosMapeamentoIntegrado(42L) is stored under 42.
        long __assignedId = collect313311(cursor, codMapeamentoIntegrado != null ? codMapeamentoIntegrado : 0, PUT_FLAG_COMPLETE, __id7, numeroPorta, __id8, endereco, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update that record instead of
        // adding another.
        entity.setCodMapeamentoIntegrado(__assignedId);
        return __assignedId;
    }
}
