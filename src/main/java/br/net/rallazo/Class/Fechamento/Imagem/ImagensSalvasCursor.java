/*
 * Writes ImagensSalvas objects into the ObjectBox store. It takes its property ids from the
 * ImagensSalvas_ metadata and converts the image list to its String column form on every put. A
 * Factory creates a cursor for each transaction.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Converter.Fechamento.CaminhoImagensAtendimentoConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for DB entity "ImagensSalvas".
 */
public final class ImagensSalvasCursor extends Cursor<ImagensSalvas> {
    private static final ImagensSalvas_.ImagensSalvasIdGetter ID_GETTER = ImagensSalvas_.idGetter;
    private static final int __ID_caminhoAssinatura = ImagensSalvas_.caminhoAssinatura.id;
    private static final int __ID_caminhoImagensAtendimento = ImagensSalvas_.
            caminhoImagensAtendimento.id;
    /**
     * One converter instance per cursor, reused for every put made through it.
     */
    private final CaminhoImagensAtendimentoConverter caminhoImagensAtendimentoConverter =
            new CaminhoImagensAtendimentoConverter();

    public ImagensSalvasCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ImagensSalvas_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ImagensSalvas entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within their box.
     */
    @Override
    public final long put(ImagensSalvas entity) {
        Long codAtendimento = entity.getCodAtendimento();
        String caminhoAssinatura = entity.getCaminhoAssinatura();
        // A null signature path is passed as property id 0 together with the null value.
        int __id1 = caminhoAssinatura != null ? __ID_caminhoAssinatura : 0;
        List<CaminhoImagem> caminhoImagensAtendimento = entity.getCaminhoImagensAtendimento();
        // getCaminhoImagensAtendimento never returns null, so this check always passes and the
        // list is always converted, even when it is empty.
        int __id2 = caminhoImagensAtendimento != null ? __ID_caminhoImagensAtendimento : 0;
        // A null call code is passed as 0L. For example, code 42 with no signature passes 42, id 0
        // for the signature, and the converted list under __ID_caminhoImagensAtendimento.
        long __assignedId = Cursor.collect313311(this.cursor, codAtendimento != null ?
                codAtendimento : 0L, 3, __id1,
                caminhoAssinatura,
                __id2, __id2 != 0 ?
                        caminhoImagensAtendimentoConverter.convertToDatabaseValue(caminhoImagensAtendimento) : null,
                0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the id returned by the store back into the entity, so after put its code equals
        // the stored id.
        entity.setCodAtendimento(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ImagensSalvas> {
        @Override
        public Cursor<ImagensSalvas> createCursor(Transaction tx, long cursorHandle,
                                                  BoxStore boxStoreForEntities) {
            return new ImagensSalvasCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
