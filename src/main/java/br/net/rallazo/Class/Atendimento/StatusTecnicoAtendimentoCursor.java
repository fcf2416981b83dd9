/*
 * Writes StatusTecnicoAtendimento objects into ObjectBox. put reads each getter, sends a null
 * value with property id 0 so the store skips it, and splits the values over two native collect
 * calls. The property ids and the id getter come from StatusTecnicoAtendimento_. The nested
 * Factory is how the store gets a cursor bound to a transaction.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.StatusAtendimentoConverter;
import br.net.rallazo.Enum.StatusAtendimento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class StatusTecnicoAtendimentoCursor extends Cursor<StatusTecnicoAtendimento> {
    /**
     * Turns a null id into 0, which is the value the store treats as a new object.
     */
    private static final StatusTecnicoAtendimento_.StatusTecnicoAtendimentoIdGetter ID_GETTER = StatusTecnicoAtendimento_.idGetter;
    /**
     * Caches the property ids from StatusTecnicoAtendimento_. For example, inicioAtividade has id
     * 4, so a non-null value is sent under 4 and a null one under 0.
     */
    private final static int __ID_inicioDeslocamento = StatusTecnicoAtendimento_.inicioDeslocamento.id;
    private final static int __ID_fimDeslocamento = StatusTecnicoAtendimento_.fimDeslocamento.id;
    private final static int __ID_inicioAtividade = StatusTecnicoAtendimento_.inicioAtividade.id;
    private final static int __ID_pausarAtividade = StatusTecnicoAtendimento_.pausarAtividade.id;
    private final static int __ID_inicioConfigONU = StatusTecnicoAtendimento_.inicioConfigONU.id;
    private final static int __ID_finalizarAtividade = StatusTecnicoAtendimento_.finalizarAtividade.id;
    private final static int __ID_statusAtendimento = StatusTecnicoAtendimento_.statusAtendimento.id;
    /**
     * One converter per cursor, used only to turn the enum into its stored integer.
     */
    private final StatusAtendimentoConverter statusAtendimentoConverter = new StatusAtendimentoConverter();

    public StatusTecnicoAtendimentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StatusTecnicoAtendimento_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StatusTecnicoAtendimento entity) {
        return ID_GETTER.getId(entity);
    }

    // Writes the entity in two collect calls; null properties are skipped (id 0), the second call assigns the ID.
    @Override
    public final long put(StatusTecnicoAtendimento entity) {
        Long inicioDeslocamento = entity.getInicioDeslocamento();
        int __id1 = inicioDeslocamento != null ? __ID_inicioDeslocamento : 0;
        Long fimDeslocamento = entity.getFimDeslocamento();
        int __id2 = fimDeslocamento != null ? __ID_fimDeslocamento : 0;
        Long inicioAtividade = entity.getInicioAtividade();
        int __id3 = inicioAtividade != null ? __ID_inicioAtividade : 0;
        Long pausarAtividade = entity.getPausarAtividade();
        int __id4 = pausarAtividade != null ? __ID_pausarAtividade : 0;

        // The first call passes flag 1, which opens the write for object id 0, and it carries up
        // to four long values. Example: if only inicioAtividade = 1000 is set, the pairs sent are
        // (0,0), (0,0), (4,1000), (0,0).
        collect004000(cursor, 0, 1,
                __id1, __id1 != 0 ? inicioDeslocamento.longValue() : 0,
                __id2, __id2 != 0 ? fimDeslocamento.longValue() : 0,
                __id3, __id3 != 0 ? inicioAtividade.longValue() : 0,
                __id4, __id4 != 0 ? pausarAtividade.longValue() : 0);

        // The real id goes only to the second call, which completes the write. A null id becomes 0
        // so the store allocates a new one.
        Long id = entity.getId();
        Long inicioConfigONU = entity.getInicioConfigONU();
        int __id5 = inicioConfigONU != null ? __ID_inicioConfigONU : 0;
        Long finalizarAtividade = entity.getFinalizarAtividade();
        int __id6 = finalizarAtividade != null ? __ID_finalizarAtividade : 0;
        StatusAtendimento statusAtendimento = entity.getStatusAtendimento();
        int __id7 = statusAtendimento != null ? __ID_statusAtendimento : 0;

        // Flag 2 finishes the object and returns its id. Only three properties remain, so the last
        // pair is 0,0. The converter's Integer is unboxed here.
        long __assignedId = collect004000(cursor, id != null ? id.longValue() : 0, 2,
                __id5, __id5 != 0 ? inicioConfigONU.longValue() : 0,
                __id6, __id6 != 0 ? finalizarAtividade.longValue() : 0,
                __id7, __id7 != 0 ? statusAtendimentoConverter.convertToDatabaseValue(statusAtendimento).intValue() : 0, 0, 0);
        // Copying the id back means that a later put of the same object updates this record
        // instead of inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<StatusTecnicoAtendimento> {
        @Override
        public Cursor<StatusTecnicoAtendimento> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StatusTecnicoAtendimentoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
