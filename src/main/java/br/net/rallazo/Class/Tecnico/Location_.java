/*
 * Describes the Location entity to ObjectBox: its names, its entity id and six properties, each
 * with ordinal, property id and Java type. It also marks which property is the id and supplies the
 * id getter and the cursor factory. LocationCursor reads its property ids from here, and the
 * Property fields can be used to build queries.
 */
package br.net.rallazo.Class.Tecnico;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Location". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Location_ implements EntityInfo<Location> {

    public static final String __ENTITY_NAME = "Location";

    public static final String __DB_NAME = "Location";

    public static final int __ENTITY_ID = 10;

    public static final Class<Location> __ENTITY_CLASS = Location.class;

    public static final CursorFactory<Location> __CURSOR_FACTORY = new LocationCursor.Factory();

    @Internal
    static final LocationIdGetter idGetter = new LocationIdGetter();

    /**
     * Must stay above the Property fields, which take it as their owner. Static fields initialise
     * top to bottom, so placed later it would still be null when they are built.
     */
    public static final Location_ __INSTANCE = new Location_();

    /**
     * Arguments are owner, ordinal, property id, Java type and name. The trailing true marks this
     * as the id property, stored under the db name id.
     */
    public static final Property<Location> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<Location> latitude = new Property<>(__INSTANCE, 1, 2, String.class, "latitude");

    public static final Property<Location> longitude = new Property<>(__INSTANCE, 2, 3, String.class, "longitude");

    public static final Property<Location> idTecnico = new Property<>(__INSTANCE, 3, 4, Long.class, "idTecnico");

    public static final Property<Location> data = new Property<>(__INSTANCE, 4, 5, Long.class, "data");

    public static final Property<Location> lock = new Property<>(__INSTANCE, 5, 6, Boolean.class, "lock");

    /**
     * Kept in ordinal order, matching each property's second constructor argument, 0 to 5.
     */
    public static final Property<Location>[] __ALL_PROPERTIES = new Property[]{
            id,
            latitude,
            longitude,
            idTecnico,
            data,
            lock
    };

    public static final Property<Location> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Location> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Location>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Location> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Location> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<Location> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    @Internal
    static final class LocationIdGetter implements IdGetter<Location> {
        @Override
        public long getId(Location object) {
            // A null id is reported as 0, the value ObjectBox reads as an object not yet stored.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
