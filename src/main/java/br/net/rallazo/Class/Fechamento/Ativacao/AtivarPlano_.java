/*
 * Describes AtivarPlano to ObjectBox: the entity's name and number, its five properties in order,
 * which one is the id, how to read the id and how to build a cursor. AtivarPlanoCursor reads its
 * property ids and id getter from here, and its Factory is exposed through getCursorFactory. Each
 * override returns one of the static fields, so every call yields the same shared objects.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import br.net.rallazo.Class.Converter.Fechamento.DadosAtivacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AtivarPlano_ implements EntityInfo<AtivarPlano> {

    /** DB (table) name of the entity. */
    public static final String __DB_NAME = "AtivarPlano";

    /** Internal ID of the entity. */
    public static final int __ENTITY_ID = 5;

    /** Internal name of the entity. */
    public static final String __ENTITY_NAME = "AtivarPlano";

    public static final Class<AtivarPlano> __ENTITY_CLASS = AtivarPlano.class;

    /**
     * Links the metadata to AtivarPlanoCursor, whose constructor passes __INSTANCE back to the
     * base Cursor.
     */
    public static final CursorFactory<AtivarPlano> __CURSOR_FACTORY = new AtivarPlanoCursor.Factory();

    @Internal
    static final AtivarPlanoIdGetter idGetter = new AtivarPlanoIdGetter();

    /**
     * __INSTANCE must stay above the Property fields. Static fields initialize in textual order,
     * and each Property takes __INSTANCE as its entity; declared later, that reference would still
     * be null.
     */
    @SuppressWarnings("unchecked")
    public static final AtivarPlano_ __INSTANCE = new AtivarPlano_();

    /** ID property. */
    public static final Property<AtivarPlano> id =
            new Property<>(AtivarPlano_.__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * Each property's id is the value AtivarPlanoCursor caches as its __ID_ constant and pairs
     * with the value in put.
     */
    public static final Property<AtivarPlano> usuario =
            new Property<>(AtivarPlano_.__INSTANCE, 1, 2, String.class, "usuario");

    public static final Property<AtivarPlano> senha =
            new Property<>(AtivarPlano_.__INSTANCE, 2, 3, String.class, "senha");

    public static final Property<AtivarPlano> dadosAtivacao =
            new Property<>(AtivarPlano_.__INSTANCE, 3, 4, String.class, "dadosAtivacao",
                    false, "dadosAtivacao", DadosAtivacaoConverter.class, DadosAtivacao.class);

    /**
     * The same String-column pairing as dadosAtivacao, here with
     * DadosMapeamentoIntegradoConverter.
     */
    public static final Property<AtivarPlano> dadosMapeamentoIntegrado =
            new Property<>(AtivarPlano_.__INSTANCE, 4, 5, String.class, "dadosMapeamentoIntegrado",
                    false, "dadosMapeamentoIntegrado", DadosMapeamentoIntegradoConverter.class, DadosMapeamentoIntegrado.class);

    /**
     * Lists the properties in the same order as their declarations above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AtivarPlano>[] __ALL_PROPERTIES = new Property[] {
            id,
            usuario,
            senha,
            dadosAtivacao,
            dadosMapeamentoIntegrado
    };

    public static final Property<AtivarPlano> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<AtivarPlano> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<AtivarPlano>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AtivarPlano> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AtivarPlano> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<AtivarPlano> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class AtivarPlanoIdGetter implements IdGetter<AtivarPlano> {
        @Override
        public long getId(AtivarPlano object) {
            // A missing id is reported as 0, the same value the cursor sends for a new object.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
