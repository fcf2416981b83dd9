/*
 * Uploads stored location records for the logged-in technician in batches and keeps the local
 * store in step with the result. uploadLocation reads the login, takes a batch from LocationDB and
 * marks each record locked before sending, so the stored batch is flagged while the asynchronous
 * request runs. When the server reply counts as success, the batch is deleted locally. On any
 * other reply or a network failure the locks are cleared so the records can be sent again. Every
 * step catches and prints its exceptions instead of throwing them.
 */
package br.net.rallazo.Util.Location;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.ExtraControllerApi;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.UploadLocationApi;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LocationDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadLocation {

    /**
     * Returns as soon as the request is queued, and the outcome is handled later in the Retrofit
     * callback. If there is no login or the batch is empty, no request is made.
     */
    public static void uploadLocation() {
        try {
            Login login = LoginDB.getLogin();
            if (login != null) {
                List<Location> listLocation = getLocationAndAddLock(login);
                if (listLocation.size() > 0) {
                    uploadLocationRequest(listLocation, login);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void uploadLocationRequest(final List<Location> locations, final Login login) {
        try {
            UploadLocationApi data = new UploadLocationApi(login, locations);
            Call<ApiResponse> apiResponseCall = ExtraControllerApi.uploadLocationTec(data);
            apiResponseCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        ApiResponse apiResponse = response.body();
                        // Success needs a body with no error and a non-null success value. An HTTP
                        // 2xx reply that carries an error still unlocks the batch instead of
                        // deleting it.
                        if (apiResponse != null && apiResponse.getError() == null && apiResponse.getSuccess() != null) {
                            handleUploadSuccess(locations);
                        } else {
                            locationsErroUpLock(locations);
                        }
                    } else {
                        locationsErroUpLock(locations);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    locationsErroUpLock(locations);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void handleUploadSuccess(List<Location> locations) {
        locationsSuccess(locations);
    }

    /**
     * Saves the locked flag before returning, so the stored records carry it during the upload. A
     * null, empty or failing read gives an empty list, which the caller treats as nothing to send.
     */
    private static List<Location> getLocationAndAddLock(@NonNull Login l) {
        try {
            List<Location> locations = LocationDB.getLocationsLimit(l.getCodTecnico());
            if (locations != null && locations.size() > 0) {
                for (Location location : locations)
                    location.setLock(true);
                LocationDB.saveLocation(locations);
                return locations;
            } else {
                return new ArrayList<>();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    private static void locationsErroUpLock(@NonNull List<Location> locations) {
        try {
            for (Location location : locations)
                location.setLock(false);
            LocationDB.saveLocation(locations);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs in its own try after the store work, so a failed save still releases the ObjectBox
        // resources held by the calling thread.
        try {
            App.getBoxStore().closeThreadResources();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void locationsSuccess(@NonNull List<Location> locations) {
        try {
            LocationDB.removeLocation(locations);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            App.getBoxStore().closeThreadResources();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
