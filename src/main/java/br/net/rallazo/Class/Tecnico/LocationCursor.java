/*
 * Writes Location entities into ObjectBox. put reads each getter, gives null properties the
 * property id 0 so they are skipped, and sends all values in one native collect call. It then
 * copies the id the store used back into the entity. Property ids come from Location_, and the
 * nested Factory lets the store create this cursor for a transaction.
 */
package br.net.rallazo.Class.Tecnico;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for one instance of {@link Location}.
 */
public final class LocationCursor extends Cursor<Location> {
    private static final Location_.LocationIdGetter ID_GETTER = Location_.idGetter;


    /**
     * Property ids read from Location_; put passes one of these to write a value, or 0 to leave
     * that slot unset.
     */
    private final static int __ID_latitude = Location_.latitude.id;
    private final static int __ID_longitude = Location_.longitude.id;
    private final static int __ID_idTecnico = Location_.idTecnico.id;
    private final static int __ID_data = Location_.data.id;
    private final static int __ID_lock = Location_.lock.id;

    public LocationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Location_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Location entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Location entity) {
        Long id = entity.getId();
        String latitude = entity.getLatitude();
        // A zero id makes the collect call ignore this slot, so a null latitude is not written.
        int __id1 = latitude != null ? __ID_latitude : 0;
        String longitude = entity.getLongitude();
        int __id2 = longitude != null ? __ID_longitude : 0;
        Long idTecnico = entity.getIdTecnico();
        int __id3 = idTecnico != null ? __ID_idTecnico : 0;
        Long data = entity.getData();
        int __id4 = data != null ? __ID_data : 0;
        Boolean lock = entity.getLock();
        int __id5 = lock != null ? __ID_lock : 0;

        // Flags 3 marks this single call as both the first and the complete part of the put.
        // latitude and longitude fill two string slots, and idTecnico, data and lock fill the
        // three long slots, with lock sent as 1 or 0. The other slots are paired with id 0. A null
        // id is sent as 0.
        long __assignedId = collect313311(cursor,
                id != null ? id : 0, 3, __id1, latitude, __id2, longitude,
                0, null, 0, null, __id3, __id3 != 0 ? idTecnico : 0,
                __id4, __id4 != 0 ? data : 0, __id5, __id5 != 0 && lock ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);
        // Copies the stored id into the caller's object, so it refers to the saved record
        // afterwards.
        entity.setId(__assignedId);
        return __assignedId;
    }


    @Internal
    static final class Factory implements CursorFactory<Location> {

        @Override
        public Cursor<Location> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LocationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
