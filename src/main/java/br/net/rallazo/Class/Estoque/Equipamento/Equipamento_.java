/*
 * Describes the Equipamento entity to ObjectBox: its name, entity id, class, the property list
 * with each property's id, which property is the id, and how to build a cursor. EquipamentoCursor
 * reads the property ids from here, and the EntityInfo methods simply return these static values.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Equipamento_ implements EntityInfo<Equipamento> {

    public static final String __DB_NAME = "Equipamento";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Equipamento";

    public static final Class<Equipamento> __ENTITY_CLASS = Equipamento.class;

    public static final CursorFactory<Equipamento> __CURSOR_FACTORY = new EquipamentoCursor.Factory();

    /**
     * Shared with EquipamentoCursor through its ID_GETTER field.
     */
    @Internal
    static final EquipamentoIdGetter idGetter = new EquipamentoIdGetter();

    /**
     * Has to be declared before the Property fields: static fields initialise in order, and each
     * Property takes __INSTANCE, which would still be null if it came later.
     */
    public final static Equipamento_ __INSTANCE = new Equipamento_();

    /**
     * The arguments after the entity are the position in __ALL_PROPERTIES, the property id, the
     * Java type and the name; for example codTecnico sits at 0 with id 1, the id that
     * EquipamentoCursor reads as .id.
     */
    public final static Property<Equipamento> codTecnico = new Property<>(__INSTANCE, 0, 1, Long.class, "codTecnico");

    /**
     * The extra true and name mark codProduto as the id property, which is why put sends it as the
     * object id instead of alongside the other Longs.
     */
    public final static Property<Equipamento> codProduto = new Property<>(__INSTANCE, 1, 2, Long.class, "codProduto", true, "codProduto");

    public final static Property<Equipamento> nomeProduto = new Property<>(__INSTANCE, 2, 3, String.class, "nomeProduto");

    public final static Property<Equipamento> mac = new Property<>(__INSTANCE, 3, 4, String.class, "mac");

    public final static Property<Equipamento> numeroPatrimonio = new Property<>(__INSTANCE, 4, 5, Long.class, "numeroPatrimonio");

    public final static Property<Equipamento> itemCode = new Property<>(__INSTANCE, 5, 6, String.class, "itemCode");

    public final static Property<Equipamento> docEntry = new Property<>(__INSTANCE, 6, 7, Long.class, "docEntry");

    public final static Property<Equipamento> lineNum = new Property<>(__INSTANCE, 7, 8, Long.class, "lineNum");

    public final static Property<Equipamento> openQty = new Property<>(__INSTANCE, 8, 9, Long.class, "openQty");

    public final static Property<Equipamento> idFilial = new Property<>(__INSTANCE, 9, 10, Long.class, "idFilial");

    /**
     * boolean.class matches the primitive field, so this property never holds null.
     */
    public final static Property<Equipamento> devolvido = new Property<>(__INSTANCE, 10, 11, boolean.class, "devolvido");

    public final static Property<Equipamento> idProduto = new Property<>(__INSTANCE, 11, 12, Long.class, "idProduto");

    public final static Property<Equipamento> idItemCatalogo = new Property<>(__INSTANCE, 12, 13, Long.class, "idItemCatalogo");

    public final static Property<Equipamento> valorCusto = new Property<>(__INSTANCE, 13, 14, String.class, "valorCusto");

    /**
     * The order follows each property's position argument, from 0 through 13.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Equipamento>[] __ALL_PROPERTIES = new Property[]{
            codTecnico,
            codProduto,
            nomeProduto,
            mac,
            numeroPatrimonio,
            itemCode,
            docEntry,
            lineNum,
            openQty,
            idFilial,
            devolvido,
            idProduto,
            idItemCatalogo,
            valorCusto
    };

    public final static Property<Equipamento> __ID_PROPERTY = codProduto;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Equipamento> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Equipamento>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Equipamento> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Equipamento> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Equipamento> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Maps a null codProduto to 0, the value ObjectBox treats as not yet stored.
     */
    @Internal
    static final class EquipamentoIdGetter implements IdGetter<Equipamento> {
        @Override
        public long getId(Equipamento object) {
            Long id = object.getCodProduto();
            return id != null ? id : 0;
        }
    }

}
