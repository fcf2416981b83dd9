/*
 * Describes the ImagensSalvas entity to ObjectBox: its names, its three properties, which one is
 * the id, how to read the id from an object, and which factory builds cursors. ImagensSalvasCursor
 * reads the property ids and the id getter from these static fields. Queries can use the Property
 * constants to name columns.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Converter.Fechamento.CaminhoImagensAtendimentoConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * ImagensSalvas_.codAtendimento simplifies access to the ID property by code completion.
 * <p>
 * ImagensSalvas_.caminhoAssinatura simplifies access to the property by code completion.
 * <p>
 * ImagensSalvas_.caminhoImagensAtendimento simplifies access to the property by code completion.
 */
public final class ImagensSalvas_ implements EntityInfo<ImagensSalvas> {
    public static final String __DB_NAME = "ImagensSalvas";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "ImagensSalvas";
    public static final Class<ImagensSalvas> __ENTITY_CLASS = ImagensSalvas.class;

    public static final CursorFactory<ImagensSalvas> __CURSOR_FACTORY =
            new ImagensSalvasCursor.Factory();

    @Internal
    static final ImagensSalvasIdGetter idGetter = new ImagensSalvasIdGetter();

    /**
     * Must stay declared before the Property fields that take it as their first argument. Static
     * fields initialize in declaration order, so moving it below them would pass null.
     */
    public static final ImagensSalvas_ __INSTANCE = new ImagensSalvas_();

    /**
     * Position 0 with property id 1, flagged as the id property by the true argument; its column
     * name matches the field name.
     */
    public static final Property<ImagensSalvas> codAtendimento = new Property<>(__INSTANCE, 0,
            1, Long.class, "codAtendimento", true,
            "codAtendimento");

    public static final Property<ImagensSalvas> caminhoAssinatura = new Property<>(__INSTANCE, 1,
            2, String.class, "caminhoAssinatura");

    /**
     * Declared as a String column although the Java field is a List; the converter class and
     * List.class tell ObjectBox how to map between the two.
     */
    public static final Property<ImagensSalvas> caminhoImagensAtendimento =
            new Property<>(__INSTANCE, 2, 3, String.class,
                    "caminhoImagensAtendimento",
                    false, "caminhoImagensAtendimento", CaminhoImagensAtendimentoConverter.class,
                    List.class);

    public static final Property<ImagensSalvas>[] __ALL_PROPERTIES = new Property[]{
            codAtendimento,
            caminhoAssinatura,
            caminhoImagensAtendimento
    };

    public static final Property<ImagensSalvas> __ID_PROPERTY = codAtendimento;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ImagensSalvas> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ImagensSalvas>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ImagensSalvas> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ImagensSalvas> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ImagensSalvas> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ImagensSalvasIdGetter implements IdGetter<ImagensSalvas> {
        @Override
        public long getId(ImagensSalvas object) {
            Long id = object.getCodAtendimento();
            // Maps a null code to 0, which ObjectBox treats as an id not yet assigned.
            return id != null ? id : 0;
        }
    }
}
