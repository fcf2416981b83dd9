/*
 * Keeps a fused-location subscription open for as long as the service lives and turns each update
 * into a Location row for the logged-in technician. onCreate requests the updates, delivered on
 * the main looper to the callback, which passes the last fix to salvaLocalizacao. onDestroy
 * removes the same callback. This class only writes to LocationDB and leaves the sending to
 * others.
 */
package br.net.rallazo.Service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LocationDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Util.Functions;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * While it runs, records the technician's position every INTERVALO ms into LocationDB, unlocked,
 * for UploadService to send. Warns when the GPS is off.
 */
public class LocationService extends Service {

    private static final long INTERVALO = 60000L;

    /**
     * Set in onCreate and kept so that onDestroy can unregister the callback from the same client.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * A single callback instance is needed because removeLocationUpdates matches the object that
     * was registered.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                // Only the newest fix of a batch is stored; earlier fixes in the same result are
                // dropped.
                salvaLocalizacao(locationResult.getLastLocation());
            }
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // This is only a warning; the update request below is made either way.
        if (!Functions.verificaGPSAtivo(this)) {
            Functions.avisaGPSInativo(this);
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(INTERVALO);
        // Fixes requested by other apps may be taken as often as every 30 s, half of INTERVALO, so
        // rows can arrive more often than once a minute.
        locationRequest.setFastestInterval(INTERVALO / 2);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Callbacks run on the main thread, so salvaLocalizacao and its database write run
            // there too.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without the location permission nothing is recorded.
            e.printStackTrace();
        }
    }

    /**
     * Saves the position for the logged-in technician; nothing is saved without a login.
     */
    void salvaLocalizacao(android.location.Location posicao) {
        Login login = LoginDB.getLogin();
        if (posicao == null || login == null || login.getCodTecnico() == null) {
            return;
        }
        // Coordinates are stored as decimal strings, and a fix whose time is 0 gets the current
        // clock instead.
        Location location = new Location(String.valueOf(posicao.getLatitude()), String.valueOf(posicao.getLongitude()),
                login.getCodTecnico(), posicao.getTime() > 0 ? posicao.getTime() : System.currentTimeMillis());
        LocationDB.saveLocation(location);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the updates again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
