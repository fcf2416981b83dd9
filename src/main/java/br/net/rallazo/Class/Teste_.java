/*
 * Static ObjectBox metadata for Teste: its names, entity id, two property descriptors, id getter
 * and cursor factory. These are exposed through the EntityInfo methods, and TesteCursor also reads
 * them directly.
 */
package br.net.rallazo.Class;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Teste_ implements EntityInfo<Teste> {
    public static final String __DB_NAME = "Teste";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "Teste";
    public static final Class<Teste> __ENTITY_CLASS = Teste.class;
    public static final CursorFactory<Teste> __CURSOR_FACTORY = new TesteCursor.Factory();
    @Internal
    static final TesteIdGetter idGetter = new TesteIdGetter();
    /**
     * Static fields initialize in textual order, so __INSTANCE must stay above codTecnico and
     * nomeTecnico. Moving it below them would hand the Property constructors a null entity.
     */
    public static final Teste_ __INSTANCE = new Teste_();

    public static final Property<Teste> codTecnico = new Property<>(__INSTANCE, 0, 1, Long.class, "codTecnico", true, "codTecnico");
    /**
     * The third argument is the property id that TesteCursor.put sends to the store, 2 here. The
     * extra true argument on codTecnico marks it as the id property.
     */
    public static final Property<Teste> nomeTecnico = new Property<>(__INSTANCE, 1, 2, Boolean.class, "nomeTecnico");

    public static final Property<Teste>[] __ALL_PROPERTIES = new Property[]{
            codTecnico,
            nomeTecnico
    };
    public static final Property<Teste> __ID_PROPERTY = codTecnico;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Teste> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Teste>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Teste> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Teste> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Teste> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class TesteIdGetter implements IdGetter<Teste> {
        @Override
        public long getId(Teste object) {
            // A null id is reported as 0. For example, a freshly built Teste with no codTecnico
            // yields 0, which ObjectBox treats as not yet stored.
            Long id = object.getCodTecnico();
            return id != null ? id : 0;
        }
    }
}
