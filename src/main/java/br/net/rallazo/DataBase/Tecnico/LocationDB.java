/*
 * Keeps the technician's recorded locations in ObjectBox. Every read filters on idTecnico or id
 * together with lock == false, so locked rows stay stored but are never returned here. Writes and
 * removals accept one entity or a list, and clearPreferencesLogin empties the box whatever the
 * technician or lock.
 */
package br.net.rallazo.DataBase.Tecnico;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Location_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class LocationDB {
    private static Box<Location> locationBox;

    private static Box<Location> getLocationBox() {
        if (locationBox == null) {
            BoxStore boxStore = App.getBoxStore();
            locationBox = boxStore.boxFor(Location.class);
        }
        return locationBox;
    }

    public static List<Location> getLocations(Long idTecnico) {

        try {

            // An empty list means there are no unlocked rows for this technician; null means the
            // query failed.
            return getLocationBox()
                    .query()
                    .equal(Location_.idTecnico, idTecnico).and().equal(Location_.lock,false)
                    .build()
                    .find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Uses the same filter as getLocations but returns at most the first 300 matches (offset 0,
     * limit 300); with 450 unlocked rows, only the first 300 come back.
     */
    public static List<Location> getLocationsLimit(Long idTecnico) {

        try {

            return getLocationBox()
                    .query()
                    .equal(Location_.idTecnico, idTecnico).and().equal(Location_.lock,false)
                    .build()
                    .find(0, 300);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static Location getLocation(Long id) {

        try {

            // findFirst yields null when the id is absent or its row is locked; errors also become
            // null.
            return getLocationBox()
                    .query()
                    .equal(Location_.id, id).and().equal(Location_.lock,false)
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static void saveLocation(Location location) {
        getLocationBox().put(location);
    }

    public static void saveLocation(List<Location> location) {
        getLocationBox().put(location);
    }

    public static void removeLocation(List<Location> location) {
        getLocationBox().remove(location);
    }

    public static void removeLocation(Location location) {
        getLocationBox().remove(location);
    }

    public static void clearPreferencesLogin() {
        getLocationBox().removeAll();
    }
}
