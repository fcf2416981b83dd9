/*
 * Describes StatusTecnicoAtendimento to ObjectBox. It gives the entity name and id, one Property
 * per stored field with its ordinal, property id and type, the id property, the id getter and the
 * cursor factory. The interface getters only return these static values.
 * StatusTecnicoAtendimentoCursor reads its property ids and id getter from here, so changing a
 * property id here changes what the cursor writes.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.StatusAtendimentoConverter;
import br.net.rallazo.Enum.StatusAtendimento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StatusTecnicoAtendimento".
 */
public final class StatusTecnicoAtendimento_ implements EntityInfo<StatusTecnicoAtendimento> {
    public static final String __DB_NAME = "StatusTecnicoAtendimento";

    /**
     * Returned by getEntityId. Together with the property ids below, it is the number the store
     * uses to identify this entity.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "StatusTecnicoAtendimento";

    public static final Class<StatusTecnicoAtendimento> __ENTITY_CLASS = StatusTecnicoAtendimento.class;

    public static final CursorFactory<StatusTecnicoAtendimento> __CURSOR_FACTORY = new StatusTecnicoAtendimentoCursor.Factory();

    /**
     * Shared with the cursor, which keeps it in its ID_GETTER field.
     */
    @Internal
    static final StatusTecnicoAtendimentoIdGetter idGetter = new StatusTecnicoAtendimentoIdGetter();

    /**
     * Declared before the Property fields because static fields initialize from top to bottom, so
     * it is already non-null when each Property is built with it.
     */
    public static final StatusTecnicoAtendimento_ __INSTANCE = new StatusTecnicoAtendimento_();

    /**
     * The arguments are the entity info, ordinal 0, property id 1, type, name, the id flag and the
     * database name. Only this property is marked as the id.
     */
    public static final Property<StatusTecnicoAtendimento> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<StatusTecnicoAtendimento> inicioDeslocamento = new Property<>(__INSTANCE, 1, 2, Long.class, "inicioDeslocamento");

    public static final Property<StatusTecnicoAtendimento> fimDeslocamento = new Property<>(__INSTANCE, 2, 3, Long.class, "fimDeslocamento");

    public static final Property<StatusTecnicoAtendimento> inicioAtividade = new Property<>(__INSTANCE, 3, 4, Long.class, "inicioAtividade");

    public static final Property<StatusTecnicoAtendimento> pausarAtividade = new Property<>(__INSTANCE, 4, 5, Long.class, "pausarAtividade");

    public static final Property<StatusTecnicoAtendimento> inicioConfigONU = new Property<>(__INSTANCE, 5, 6, Long.class, "inicioConfigONU");

    public static final Property<StatusTecnicoAtendimento> finalizarAtividade = new Property<>(__INSTANCE, 6, 7, Long.class, "finalizarAtividade");

    /**
     * Stored as int.class, with StatusAtendimentoConverter mapping to and from StatusAtendimento.
     * This matches the Integer dbType declared on the entity field.
     */
    public static final Property<StatusTecnicoAtendimento> statusAtendimento = new Property<>(__INSTANCE, 7, 8, int.class, "statusAtendimento", false, "statusAtendimento", StatusAtendimentoConverter.class, StatusAtendimento.class);

    @SuppressWarnings("unchecked")
    public static final Property<StatusTecnicoAtendimento>[] __ALL_PROPERTIES = new Property[]{
            id,
            inicioDeslocamento,
            fimDeslocamento,
            inicioAtividade,
            pausarAtividade,
            inicioConfigONU,
            finalizarAtividade,
            statusAtendimento
    };

    public static final Property<StatusTecnicoAtendimento> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<StatusTecnicoAtendimento> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<StatusTecnicoAtendimento>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StatusTecnicoAtendimento> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StatusTecnicoAtendimento> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<StatusTecnicoAtendimento> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class StatusTecnicoAtendimentoIdGetter implements IdGetter<StatusTecnicoAtendimento> {
        @Override
        public long getId(StatusTecnicoAtendimento object) {
            Long id = object.getId();
            // A null id reads as 0, so the cursor's getId reports 0 for an object that has no id
            // yet.
            return id != null ? id : 0;
        }
    }
}
