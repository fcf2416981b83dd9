/*
 * Describes the DadosMapeamentoIntegrado entity to ObjectBox. Seven Property constants give each
 * field's ordinal and stored id, and the overrides return these constants to the library. The
 * nested getter reads codMapeamentoIntegrado as the key. DadosMapeamentoIntegradoCursor takes both
 * its property ids and its id getter from this class, so changes here flow into how puts are
 * written.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DadosMapeamentoIntegrado". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DadosMapeamentoIntegrado_ implements EntityInfo<DadosMapeamentoIntegrado> {

    public static final String __DB_NAME = "DadosMapeamentoIntegrado";

    /**
     * Entity id in the stored model, repeated as a literal by getEntityId; keep both equal.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "DadosMapeamentoIntegrado";

    public static final Class<DadosMapeamentoIntegrado> __ENTITY_CLASS = DadosMapeamentoIntegrado.class;

    public static final CursorFactory<DadosMapeamentoIntegrado> __CURSOR_FACTORY = new DadosMapeamentoIntegradoCursor.Factory();

    /**
     * Referenced directly by DadosMapeamentoIntegradoCursor as ID_GETTER, so its type and name are
     * shared with that class.
     */
    @Internal
    static final DadosMapeamentoIntegradoIdGetter idGetter = new DadosMapeamentoIntegradoIdGetter();

    /**
     * Must be initialized before the Property constants, which each receive __INSTANCE; static
     * fields run in textual order.
     */
    public static final DadosMapeamentoIntegrado_ __INSTANCE = new DadosMapeamentoIntegrado_();

    /**
     * The key sits at ordinal 0 but carries stored id 8, the highest here, while the string fields
     * use ids 2 to 7. The cursor sends those ids to the store, so none may be changed or reused.
     */
    public static final io.objectbox.Property<DadosMapeamentoIntegrado> codMapeamentoIntegrado = new io.objectbox.Property<>(__INSTANCE, 0, 8, Long.class, "codMapeamentoIntegrado", true, "codMapeamentoIntegrado");

    public static final io.objectbox.Property<DadosMapeamentoIntegrado> codigoCaixa = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "codigoCaixa");

    public static final io.objectbox.Property<DadosMapeamentoIntegrado> descricaoCaixa = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "descricaoCaixa");

    public static final io.objectbox.Property<DadosMapeamentoIntegrado> codigoPorta = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "codigoPorta");

    public static final io.objectbox.Property<DadosMapeamentoIntegrado> descricaoPorta = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "descricaoPorta");

    public static final io.objectbox.Property<DadosMapeamentoIntegrado> numeroPorta = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "numeroPorta");

    public static final io.objectbox.Property<DadosMapeamentoIntegrado> endereco = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "endereco");

    /**
     * Each entry's index must equal its ordinal, 0 to 6.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<DadosMapeamentoIntegrado>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            codMapeamentoIntegrado,
            codigoCaixa,
            descricaoCaixa,
            codigoPorta,
            descricaoPorta,
            numeroPorta,
            endereco
    };

    /**
     * Same object as codMapeamentoIntegrado, returned by getIdProperty.
     */
    public static final io.objectbox.Property<DadosMapeamentoIntegrado> __ID_PROPERTY = codMapeamentoIntegrado;

    @Override
    public String getEntityName() {
        return "DadosMapeamentoIntegrado";
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public Class<DadosMapeamentoIntegrado> getEntityClass() {
        return DadosMapeamentoIntegrado.class;
    }

    @Override
    public String getDbName() {
        return "DadosMapeamentoIntegrado";
    }

    @Override
    public io.objectbox.Property<DadosMapeamentoIntegrado>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<DadosMapeamentoIntegrado> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DadosMapeamentoIntegrado> getIdGetter() {
        return DadosMapeamentoIntegrado_.idGetter;
    }

    @Override
    public CursorFactory<DadosMapeamentoIntegrado> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reports the key for puts and lookups. A null codMapeamentoIntegrado gives 0, the value for
     * an object the store has not yet assigned.
     */
    @Internal
    static final class DadosMapeamentoIntegradoIdGetter implements IdGetter<DadosMapeamentoIntegrado> {
        @Override
        public long getId(DadosMapeamentoIntegrado object) {
            Long id = object.getCodMapeamentoIntegrado();
            return id != null ? id : 0;
        }
    }

}
