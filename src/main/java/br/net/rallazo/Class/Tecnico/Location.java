/*
 * ObjectBox persists each fix as a row and builds read-back rows through the no-arg constructor.
 * setId and setLock are the only setters, and every other field is fixed once built.
 */
package br.net.rallazo.Class.Tecnico;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A GPS fix of the technician, kept until UploadLocation sends it. lock is true while an upload of
 * the row is in flight; LocationDB only returns rows with lock false.
 */
@Entity
public class Location {

    /**
     * In a new fix this is left null, and ObjectBox assigns it when the row is first put.
     */
    @Id
    private Long id;

    /**
     * The coordinates are kept as text, exactly as received, with no parsing.
     */
    private String latitude;

    private String longitude;

    private Long idTecnico;

    private Long data;

    /**
     * This is boxed, so a row built by the no-arg constructor holds null until a value is set.
     * Only the four-argument constructor sets false.
     */
    private Boolean lock;

    public Location() {
    }

    /**
     * A new fix starts unlocked: a null lock would never match LocationDB's lock == false.
     */
    public Location(String latitude, String longitude, Long idTecnico, Long data) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.idTecnico = idTecnico;
        this.data = data;
        this.lock = false;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the id of a stored row makes a later put address a different row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Long getIdTecnico() {
        return idTecnico;
    }

    public Long getData() {
        return data;
    }

    public Boolean getLock() {
        return lock;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }
}
