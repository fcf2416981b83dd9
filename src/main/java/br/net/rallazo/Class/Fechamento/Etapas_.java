/*
 * Describes the Etapas entity to ObjectBox: its name, entity id 7, one Property per persisted
 * field, the id property, an id getter and the cursor factory. EtapasCursor reads its property ids
 * and id getter from here, and queries use the Property constants. Static fields initialize in
 * textual order, so __INSTANCE must be created before the Property objects that take it as their
 * owner; moving it lower would hand them null.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Etapas". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Etapas_ implements EntityInfo<Etapas> {

    public static final String __DB_NAME = "Etapas";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "Etapas";
    public static final Class<Etapas> __ENTITY_CLASS = Etapas.class;
    public static final CursorFactory<Etapas> __CURSOR_FACTORY = new EtapasCursor.Factory();
    @Internal
    static final EtapasIdGetter idGetter = new EtapasIdGetter();
    public static final Etapas_ __INSTANCE = new Etapas_();

// Property objects
    
    public static final Property<Etapas> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * Each Property takes its position in __ALL_PROPERTIES as the first number and its schema id
     * as the second, so ativarPlano sits at ordinal 1 with id 2. EtapasCursor writes values under
     * the second number.
     */
    public static final Property<Etapas> ativarPlano = new Property<>(__INSTANCE, 1, 2, Boolean.class, "ativarPlano");
    public static final Property<Etapas> dadosMapeamento = new Property<>(__INSTANCE, 2, 3, Boolean.class, "dadosMapeamento");
    public static final Property<Etapas> anexarImagem = new Property<>(__INSTANCE, 3, 4, Boolean.class, "anexarImagem");
    public static final Property<Etapas> assinatura = new Property<>(__INSTANCE, 4, 5, Boolean.class, "assinatura");
    public static final Property<Etapas> fechamento = new Property<>(__INSTANCE, 5, 6, Boolean.class, "fechamento");
    public static final Property<Etapas> fechado = new Property<>(__INSTANCE, 6, 7, Boolean.class, "fechado");
    public static final Property<Etapas> osAssinada = new Property<>(__INSTANCE, 7, 8, Boolean.class, "osAssinada");
    public static final Property<Etapas> movimentaoEstoqueSAP = new Property<>(__INSTANCE, 8, 9, Boolean.class, "movimentaoEstoqueSAP");
    public static final Property<Etapas> devolucaoSAP = new Property<>(__INSTANCE, 9, 10, Boolean.class, "devolucaoSAP");
    public static final Property<Etapas> provisionado = new Property<>(__INSTANCE, 10, 11, Boolean.class, "provisionado");
    public static final Property<Etapas> naoProvisionado = new Property<>(__INSTANCE, 11, 12, Boolean.class, "naoProvisionado");

    /**
     * The order here matches the ordinal given to each Property, starting with the id at 0.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Etapas>[] __ALL_PROPERTIES = new Property[]{
        id,
        ativarPlano,
        dadosMapeamento,
        anexarImagem,
        assinatura,
        fechamento,
        fechado,
        osAssinada,
        movimentaoEstoqueSAP,
        devolucaoSAP,
        provisionado,
        naoProvisionado
    };
    public static final Property<Etapas> __ID_PROPERTY = id;
    @Override
    public String getEntityName() { return "Etapas"; }

    /**
     * Repeats the literal in __ENTITY_ID rather than reading it, so a change to one needs the same
     * change in the other.
     */
    @Override
    public int getEntityId() { return 7; }

    @Override
    public Class<Etapas> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return "Etapas"; }

    @Override
    public Property<Etapas>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<Etapas> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter<Etapas> getIdGetter() { return idGetter; }

    @Override
    public CursorFactory<Etapas> getCursorFactory() { return __CURSOR_FACTORY; }

    @Internal
    static final class EtapasIdGetter implements IdGetter<Etapas> {
        @Override
        public long getId(Etapas object) {
            // A null id is reported as 0, the value ObjectBox treats as a not-yet-stored object.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
