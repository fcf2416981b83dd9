/*
 * Describes the Login entity to ObjectBox: its names, its entity id and eleven properties, each
 * with ordinal, property id and type. It marks codTecnico as the id and supplies the id getter and
 * the cursor factory that the store and LoginCursor use. The Property fields can also be used in
 * queries to refer to columns.
 */
package br.net.rallazo.Class.Tecnico;

import br.net.rallazo.Class.Converter.Tecnico.FiliaisSAPConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "Login". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Login_ implements EntityInfo<Login> {

    public static final String __ENTITY_NAME = "Login";

    public static final String __DB_NAME = "Login";

    public static final int __ENTITY_ID = 11;

    public static final Class<Login> __ENTITY_CLASS = Login.class;

    public static final CursorFactory<Login> __CURSOR_FACTORY = new LoginCursor.Factory();

    @Internal
    static final LoginIdGetter idGetter = new LoginIdGetter();

    /**
     * Must stay above the Property fields, which receive it as owner while static fields
     * initialise in textual order.
     */
    public static final Login_ __INSTANCE = new Login_();

    /**
     * Arguments are owner, ordinal, property id, type and name; true marks codTecnico as the id,
     * stored under the same db name.
     */
    public static final Property<Login> codTecnico = new Property<>(__INSTANCE, 0, 1, Long.class, "codTecnico", true, "codTecnico");

    public static final Property<Login> nomeTecnico = new Property<>(__INSTANCE, 1, 2, String.class, "nomeTecnico");

    public static final Property<Login> usuario = new Property<>(__INSTANCE, 2, 3, String.class, "usuario");

    public static final Property<Login> senha = new Property<>(__INSTANCE, 3, 4, String.class, "senha");

    public static final Property<Login> dataLogin = new Property<>(__INSTANCE, 4, 5, Long.class, "dataLogin");

    public static final Property<Login> integraSap = new Property<>(__INSTANCE, 5, 6, Boolean.class, "integraSap");

    public static final Property<Login> depositoSAP = new Property<>(__INSTANCE, 6, 7, String.class, "depositoSAP");

    /**
     * Ordinal 7 but property id 9: ids run 1 to 7, then 9 to 12, so from here on the id is the
     * ordinal plus two instead of plus one. The property is stored as String and converted to and
     * from List by FiliaisSAPConverter.
     */
    public static final Property<Login> filiaisSAP = new Property<>(__INSTANCE, 7, 9, String.class, "filiaisSAP", false, "filiaisSAP", FiliaisSAPConverter.class, List.class);

    public static final Property<Login> horarioReverter = new Property<>(__INSTANCE, 8, 10, String.class, "horarioReverter");

    /**
     * Declared with primitive boolean type, matching the Login fields that cannot be null.
     */
    public static final Property<Login> executaOrdemAgendamento = new Property<>(__INSTANCE, 9, 11, boolean.class, "executaOrdemAgendamento");

    public static final Property<Login> realizaExecucaoOrdem = new Property<>(__INSTANCE, 10, 12, boolean.class, "realizaExecucaoOrdem");

    /**
     * Listed in ordinal order, 0 to 10.
     */
    public static final Property<Login>[] __ALL_PROPERTIES = new Property[]{
            codTecnico,
            nomeTecnico,
            usuario,
            senha,
            dataLogin,
            integraSap,
            depositoSAP,
            filiaisSAP,
            horarioReverter,
            executaOrdemAgendamento,
            realizaExecucaoOrdem
    };

    public static final Property<Login> __ID_PROPERTY = codTecnico;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Login> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Login>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Login> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Login> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Login> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    @Internal
    static final class LoginIdGetter implements IdGetter<Login> {
        @Override
        public long getId(Login object) {
            // Uses codTecnico as the id; null counts as 0.
            Long id = object.getCodTecnico();
            return id != null ? id : 0;
        }
    }

}
