/*
 * ObjectBox cursor that writes Teste objects to the store. The nested Factory creates one per
 * transaction, and it takes its id getter and property ids from Teste_.
 */
package br.net.rallazo.Class;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TesteCursor extends Cursor<Teste> {
    private static final Teste_.TesteIdGetter ID_GETTER = Teste_.idGetter;
    private static final int __ID_nomeTecnico = Teste_.nomeTecnico.id;

    public TesteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Teste_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Teste entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Teste entity) {
        Long codTecnico = entity.getCodTecnico();
        Boolean nomeTecnico = entity.getNomeTecnico();
        // A null Boolean is sent with property id 0, so no value is written for it. The __id2 != 0
        // check also short-circuits before nomeTecnico is unboxed, which avoids a
        // NullPointerException. Example: TRUE gives id 2 with value 1, and FALSE gives id 2 with
        // value 0.
        int __id2 = nomeTecnico != null ? __ID_nomeTecnico : 0;
        long __assignedId = Cursor.collect004000(this.cursor, codTecnico != null ? codTecnico.longValue() : 0L, 3, __id2, (long) (__id2 != 0 && nomeTecnico ? 1 : 0), 0, 0, 0, 0, 0, 0);
        // The returned id is newly assigned when codTecnico was null or 0, and it is copied back
        // into the entity.
        entity.setCodTecnico(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Teste> {
        @Override
        public Cursor<Teste> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TesteCursor(tx, cursor, boxStore);
        }
    }
}
