/*
 * Shows the service boxes near the device's current position. On start it asks for camera,
 * location and storage permissions and, if GPS is on, runs one fetch: a non-cancelable dialog
 * appears, the sync item is disabled and location updates begin. Each location result schedules
 * obtemCaixasProximas 1.5 seconds later, which sends the login and coordinates to the API, fills
 * the recycler view from the reply, then hides the dialog and re-enables sync. Updates are removed
 * in onPause and requested again in onResume; onDestroy sets the dialog to null, which every
 * network callback checks before touching the screen.
 */
package br.net.rallazo.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Caixas.Adapter.CaixaAdapter;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the one-shot last known location through onComplete, registered in startLocation.
 */
public class NextBoxesActivity extends AdapterMenuActivity implements OnCompleteListener<Location> {

    /**
     * Captured on the first tap of the sync item; until then enabledSync has nothing to act on.
     */
    private MenuItem syncItem;
    /**
     * Set by obtemCaixasProximasEvent so onStart starts the automatic fetch only once per activity
     * instance; later fetches come from the sync item or from resumed location updates.
     */
    private Boolean executado = false;

    private Unbinder unbinder;
    @BindView(R.id.listNextBoxes)
    RecyclerView mRecyclerView;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Most recent fix, written by onComplete and by the update callback; obtemCaixasProximas reads
     * its latitude and longitude.
     */
    private Location location;
    /**
     * Created hidden in onCreate and set to null in onDestroy; a null value tells late callbacks
     * that the screen is gone.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_boxes);
        unbinder = ButterKnife.bind(this);
        // The dialog must exist before onStart, which shows it in the first fetch.
        createDialog();
        createMenu();
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Removes the callback of an earlier call before a new one replaces the field, so calling
        // this again from onResume or a resync does not leave two callbacks receiving updates.
        stopLocationUpdates();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The last known location arrives through onComplete and can fill location before the
        // first update does.
        fusedLocationClient.getLastLocation().addOnCompleteListener(this, this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Only the final entry of the batch survives the loop, so the newest fix in the
                // result is used.
                for (Location temp : locationResult.getLocations()) {
                    location = temp;
                }
                // Every delivered result schedules a fresh request 1.5 seconds later on the main
                // looper passed below, so each update leads to another fetch.
                new Handler().postDelayed(() -> obtemCaixasProximas(), 1500);
            }
        };
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    protected void onStart() {
        super.onStart();

        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // The rationale text is shown with the system request; request code 1 identifies it.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "Para poder ter o melhor desempenho do Aplicativo, e necessário permiti o acesso a localização!", 1, perms);
        }

        if (!executado) {
            if (Functions.verificaGPSAtivo(this)) {
                obtemCaixasProximasEvent();
            } else {
                // With GPS off the list is still given an adapter, built with a null list, and the
                // user is told to turn GPS on.
                _initRecyclerView(null);
                Functions.alertInfor(drawer, "Você deve estar com o GPS Ativo!");
            }
        }

    }

    /**
     * Marks the automatic fetch as done, shows the dialog and disables sync before location
     * starts; on an exception the dialog and the item are restored at once.
     */
    private void obtemCaixasProximasEvent() {
        executado = true;
        try {
            dialog.show();
            enabledSync(false);
            startLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog.dismiss();
            enabledSync(true);
        }
    }


    private void obtemCaixasProximas() {
        // A null dialog means onDestroy already ran, so a delayed post from the update callback
        // does nothing.
        if (dialog == null) return;
        try {
            // Coordinates are sent as the text form of the doubles, for example -23.5 and -46.6.
            ApiRequest apiRequest = new ApiRequest(getLogin().getUsuario(), getLogin().getSenha(),
                    String.format("%s", location.getLatitude()),
                    String.format("%s", location.getLongitude()));

            Call<CaixasApi> caixasApiCall = AtendimentoControllerApi.obtemCaixasProximas(apiRequest);
            caixasApiCall.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (dialog == null) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            CaixasApi caixasApi = response.body();
                            if (caixasApi.getCaixas() != null) {
                                // Outputs of each box are ordered by the number after the first
                                // space of their description: "Saida 2" and "Saida 10" parse to 2
                                // and 10, so 2 comes first where text order would put 10 first. A
                                // description without a second word or with a non-numeric one
                                // throws; the catch skips ordering and boxes after that point keep
                                // the server's order.
                                if (caixasApi.isIntegraConnectMaster()) {
                                    try {
                                        for (Caixa caixa : caixasApi.getCaixas()) {
                                            Collections.sort(caixa.getSaidas(), (o1, o2) -> {
                                                Long id1 = Long.parseLong(o1.getDescricaoSaida().split(" ")[1]);
                                                Long id2 = Long.parseLong(o2.getDescricaoSaida().split(" ")[1]);
                                                return id1.compareTo(id2);
                                            });
                                        }
                                    } catch (Exception e) {
                                        //Sem ordem
                                    }
                                }
                                // The adapter is built on the first reply if onStart did not build
                                // one; afterwards the same adapter gets the new list and is
                                // refreshed.
                                if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
                                    _initRecyclerView(caixasApi.getCaixas());
                                }
                                ((CaixaAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setCaixas(caixasApi.getCaixas());
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            Functions.alertInfor(drawer, "Erro ao obter as Caixas próximas.");
                        }
                    } else {
                        Functions.alertInfor(drawer, "Erro ao obter as Caixas próximas.");
                    }
                    // Reached on every HTTP reply, including one whose box list is null, so the
                    // dialog closes and sync comes back.
                    dialog.dismiss();
                    enabledSync(true);
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    if (dialog == null) return;
                    t.printStackTrace();
                    Functions.alertInfor(drawer, "Erro ao obter as Caixas próximas.");
                    dialog.dismiss();
                    enabledSync(true);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            dialog.dismiss();
            enabledSync(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates removed in onPause are requested again when the activity returns.
        if (locationCallback != null) {
            try {
                startLocation();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop when the activity leaves the screen and are requested again in
        // onResume.
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        // Both fields are null before the first startLocation, so the first call has nothing to
        // remove.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void _initRecyclerView(List<Caixa> caixas) {
        // Clears the old item views before a new adapter and layout manager are attached.
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new CaixaAdapter(caixas, this));
        final RecyclerView.LayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layout);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_stock, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both checks run on the same item; the method returns true for every item, marking it as
        // handled.
        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }

        if (item.getItemId() == R.id.sync) {
            if (syncItem == null) {
                syncItem = item;
            }
            sync();
        }
        return true;
    }

    private void sync() {
        if (Functions.isConectado(this)) {
            obtemCaixasProximasEvent();
            enabledSync(false);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    private void enabledSync(Boolean ativar) {
        if (syncItem != null) {
            syncItem.setEnabled(ativar);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it goes to the parent screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            NavUtils.navigateUpFromSameTask(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Removes updates and clears every reference; System.gc only asks the runtime for a
        // collection.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        fusedLocationClient = null;
        location = null;
        locationCallback = null;
        syncItem = null;
        unbinder = null;
        dialog = null;
        System.gc();
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // A failed task or a null result leaves location unchanged, so the update callback remains
        // the source.
        if (task.isSuccessful() && task.getResult() != null) {
            location = task.getResult();
        }
    }

    private void createDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.alert_dialog_next_boxes);
        dialog.setCancelable(false);
        // The transparent background needs the dialog's window; without one construction stops
        // here.
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Starts hidden; obtemCaixasProximasEvent shows it.
        dialog.dismiss();
    }


}
