/*
 * Runs a network speed test screen. It shows the current Wi-Fi state and tracks the device
 * location. On a button press it starts a worker thread that waits for a location, picks the
 * nearest test server, then runs the download, upload and ping tests in that order while posting
 * progress to the screen. The shared testando flag gates every UI update the worker posts, and the
 * exit callbacks clear it to drop those updates. The location comes either from the cached last
 * fix through onComplete or from the update callback, and resetaViews restores the idle screen
 * before each run.
 */
package br.net.rallazo.Activity.Teste;

import android.graphics.Color;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.Enum.eServidorTeste;
import br.net.rallazo.NetworkTest.SpeedTest.HttpDownloadTest;
import br.net.rallazo.NetworkTest.SpeedTest.HttpUploadTest;
import br.net.rallazo.NetworkTest.SpeedTest.PingTest;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class SpeedTestActivity
        extends AppCompatActivity
        implements OnCompleteListener<Location> {

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inforTeste)
    LinearLayout inforTeste;
    @BindView(R.id.minPing)
    TextView minPing;
    @BindView(R.id.mediaPing)
    TextView mediaPing;
    @BindView(R.id.maxDonwload)
    TextView maxDonwload;
    @BindView(R.id.mediaDownload)
    TextView mediaDownload;
    @BindView(R.id.maxUpload)
    TextView maxUpload;
    @BindView(R.id.mediaUpload)
    TextView mediaUpload;
    @BindView(R.id.txtAcaoAtual)
    TextView txtAcaoAtual;
    @BindView(R.id.pingLabel)
    TextView pingLabel;
    @BindView(R.id.downLabel)
    TextView downLabel;
    @BindView(R.id.upLabel)
    TextView upLabel;
    @BindView(R.id.statusWifi)
    TextView statusWifi;
    @BindView(R.id.nomeRede)
    TextView nomeRede;
    @BindView(R.id.potenciaWifi)
    TextView potenciaWifi;
    @BindView(R.id.progressPing)
    CustomGauge progressPing;
    @BindView(R.id.progressDownload)
    CustomGauge progressDownload;
    @BindView(R.id.progressUpload)
    CustomGauge progressUpload;
    @BindView(R.id.iniciarTeste)
    MaterialButton iniciarTeste;

    /**
     * Formats numbers with at most two decimals and no trailing zeros; for example 12.3456 becomes
     * "12.35" and 40.0 becomes "40".
     */
    private final DecimalFormat dec = new DecimalFormat("#.##");
    private LocationCallback locationCallback;
    private Unbinder unbinder;
    /**
     * The %s slot takes either an already formatted string or, in progressConfig, the integer 0,
     * which gives "0 ms" and "0 Mbps".
     */
    private String pingModel = "%s ms";
    private String downUpdModel = "%s Mbps";
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Latest known position. The main thread writes it through onComplete and the location
     * callback, and the test thread polls it; no server can be picked until it is non-null.
     */
    private Location location;
    /**
     * True only while a run's UI updates should apply. The worker thread sets it, and resetaViews,
     * the run's own completion runnable, the return menu item, back and onDestroy clear it. Every
     * UI update posted by the worker checks it first.
     */
    private Boolean testando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        // Must follow setContentView because the lookups search the inflated layout; the returned
        // Unbinder is released in onDestroy.
        this.unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Needs the bound views, so it must come after bind.
        resetaViews();
        startLocation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Zeroes the gauges and speed labels each time the activity becomes visible again.
        progressConfig();
    }

    private void startLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for the cached last fix; onComplete stores it if present, so a test can start
        // without waiting for a fresh update.
        fusedLocationClient.getLastLocation().addOnCompleteListener(this, this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each assignment overwrites the previous one, so only the last location of the
                // batch is kept.
                for (Location temp : locationResult.getLocations()) {
                    location = temp;
                }
            }
        };
        // Callbacks arrive on the main looper, so location is written on the UI thread; onDestroy
        // removes this callback.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    private void progressConfig() {
        progressPing.setValue(0);
        progressDownload.setValue(0);
        progressUpload.setValue(0);
        pingLabel.setText(String.format(pingModel, 0));
        downLabel.setText(String.format(downUpdModel, 0));
        upLabel.setText(String.format(downUpdModel, 0));
    }

    private void resetaViews() {
        testando = false;
        // A null result is treated as Wi-Fi off: the status shows off and the network name and
        // strength are cleared.
        WifiInfo wifiInfo = Functions.wifiInfor(this);
        if (wifiInfo != null) {
            statusWifi.setTextColor(Color.parseColor("#00695C"));
            statusWifi.setText(getString(R.string.status_ligado));
            nomeRede.setText(wifiInfo.getSSID());
            // calculateSignalLevel maps the RSSI to one of five levels, 0 to 4. Levels 0 and 1
            // show weak, 2 and 3 show medium, and 4 shows strong.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            if (level < 2) {
                potenciaWifi.setTextColor(Color.parseColor("#F44336"));
                potenciaWifi.setText(getString(R.string.sinal_fraco));
            } else if (level <= 3) {
                potenciaWifi.setTextColor(Color.parseColor("#00695C"));
                potenciaWifi.setText(getString(R.string.sinal_medio));
            } else {
                potenciaWifi.setTextColor(Color.parseColor("#00695C"));
                potenciaWifi.setText(getString(R.string.sinal_forte));
            }
        } else {
            statusWifi.setTextColor(Color.parseColor("#F44336"));
            statusWifi.setText(getString(R.string.status_desligado));
            potenciaWifi.setText(null);
            nomeRede.setText(null);
        }
        // Clears the result texts from any earlier run.
        minPing.setText(null);
        mediaPing.setText(null);
        maxDonwload.setText(null);
        mediaDownload.setText(null);
        maxUpload.setText(null);
        mediaUpload.setText(null);
        progressConfig();
        // Returns to the idle layout: the results panel is hidden, the start button is shown and
        // the status text is reset for the next run's server lookup.
        inforTeste.setVisibility(View.GONE);
        txtAcaoAtual.setText(R.string.obtendo_servidor);
        iniciarTeste.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iniciarTeste)
    public void iniciarTesteEvent() {
        // Starts a test only when Functions.isConectadoWifi reports a Wi-Fi connection; otherwise
        // it shows a message anchored on the drawer view.
        if (Functions.isConectadoWifi(this)) {
            iniciaTeste();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Você deve estar conectado no Wifi.");
        }
    }

    private void iniciaTeste() {
        // Clears old results and sets testando to false; the worker thread sets it back to true.
        resetaViews();
        this.iniciarTeste.setVisibility(View.GONE);
        this.inforTeste.setVisibility(View.VISIBLE);
        // Keeps the screen on for the whole run; the completion runnable clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new Thread(() -> {
            // Set on the worker thread after resetaViews cleared it. The UI runnables and the
            // location wait check this flag; clearing it suppresses updates, while the test loop
            // itself keeps polling.
            testando = true;
            // Starting best distance, in the meters that distanceTo returns. A server is chosen
            // only if its distance is at most this value; if none qualifies, SERVER_PADRAO stays
            // selected.
            double distanca = 19349458;
            // Wait until a location is available
            while (this.location == null) {
                if (!testando) {
                    return;
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Location source = new Location("Source");
            source.setLatitude(this.location.getLatitude());
            source.setLongitude(this.location.getLongitude());
            // Pick the test server closest to the current location
            eServidorTeste servidorSelecionado = eServidorTeste.SERVER_PADRAO;
            // The >= comparison means that on equal distances the later constant wins.
            // Double.parseDouble throws if a coordinate string is not numeric.
            for (eServidorTeste servidor : eServidorTeste.values()) {
                Location dest = new Location("Dest");
                dest.setLatitude(Double.parseDouble(servidor.getLatitude()));
                dest.setLongitude(Double.parseDouble(servidor.getLongitude()));
                double d = source.distanceTo(dest);
                if (distanca >= d) {
                    distanca = d;
                    servidorSelecionado = servidor;
                }
            }
            // Before a test finishes, each pass appends one instant reading to its list. The min,
            // max and average shown are recomputed over all samples so far.
            List<Double> ping = new ArrayList<>();
            List<Double> down = new ArrayList<>();
            List<Double> upd = new ArrayList<>();
            // These flags are updated only at the end of a pass. A test that ends is therefore
            // seen one pass later, and the next test starts on the pass after that.
            boolean pingTestStarted = false;
            boolean pingTestFinished = false;
            boolean downloadTestStarted = false;
            boolean downloadTestFinished = false;
            boolean uploadTestStarted = false;
            boolean uploadTestFinished = false;
            PingTest pingTest = new PingTest(servidorSelecionado.getPing(), 6);
            HttpDownloadTest downloadTest = new HttpDownloadTest(servidorSelecionado.getUrl(), servidorSelecionado.getDownload());
            HttpUploadTest uploadTest = new HttpUploadTest(servidorSelecionado.getUrl(), servidorSelecionado.getUpload());
            // Runs download, then upload, then ping, refreshing the UI on each pass
            while (true) {
                if (!downloadTestStarted) {
                    downloadTest.start();
                    downloadTestStarted = true;
                    runOnUiThread(() -> {
                        if (testando) {
                            txtAcaoAtual.setText(R.string.realizando_teste_de_down);
                        }
                    });
                }
                // Upload waits until the download has been seen as finished.
                if (downloadTestFinished && !uploadTestStarted) {
                    uploadTest.start();
                    uploadTestStarted = true;
                    runOnUiThread(() -> {
                        if (testando) {
                            txtAcaoAtual.setText(R.string.realizando_teste_de_upload);
                        }
                    });
                }
                // Ping starts only after both transfer tests have been seen as finished, so the
                // three never overlap.
                if (downloadTestFinished && uploadTestFinished && !pingTestStarted) {
                    pingTest.start();
                    pingTestStarted = true;
                    runOnUiThread(() -> {
                        if (testando) {
                            txtAcaoAtual.setText(R.string.realizando_teste_de_ping);
                        }
                    });
                }
                if (downloadTestFinished && uploadTestFinished) {
                    if (pingTestFinished) {
                        // A zero average RTT is treated as a failure: it is only logged, and the
                        // last ping values shown stay on screen.
                        if (pingTest.getAvgRtt() == 0) {
                            Log.v("SpeedTestInfor", "Ping error...");
                        } else {
                            // 5000.0 marks that no nonzero sample was found. Zero readings are
                            // skipped for the minimum but still count in the average; for example,
                            // samples [0, 20, 30] give a min of 20 and an average of 50/3 ≈ 16.67,
                            // and all zeros give a min of 0.
                            double min = 5000.0;
                            double avg = 0.0;
                            for (double t : ping) {
                                if (t < min && t != 0.0) {
                                    min = t;
                                }
                                avg += t;
                            }
                            min = (min == 5000) ? 0.0 : min;
                            avg = avg / (double) ping.size();
                            double minFinal = min;
                            double avgFinal = avg;
                            runOnUiThread(() -> showPingStats(minFinal, avgFinal));
                        }
                    } else {
                        double instantPingRate = pingTest.getInstantRtt();
                        ping.add(instantPingRate);
                        double min = 5000.0;
                        double avg = 0.0;
                        for (double t : ping) {
                            if (t < min && t != 0.0) {
                                min = t;
                            }
                            avg += t;
                        }
                        min = (min == 5000) ? 0.0 : min;
                        avg = avg / (double) ping.size();
                        // The gauge gets the instant RTT truncated by intValue in showPingDetails;
                        // for example, 23.9 ms sets 23.
                        Double porcentagem = instantPingRate;
                        String pingTemp = String.format(pingModel, dec.format(instantPingRate));
                        double minFinal = min;
                        double avgFinal = avg;
                        runOnUiThread(() -> showPingDetails(minFinal, avgFinal, porcentagem, pingTemp));
                    }
                }
                if (downloadTestFinished) {
                    // After the download finishes, each pass re-posts the max and average of the
                    // collected samples without adding new ones. A final rate of exactly 0.0 is
                    // only logged.
                    if (downloadTest.getFinalDownloadRate() == 0.0) {
                        Log.v("SpeedTestInfor", "Download error...");
                    } else {
                        double max = 0.0;
                        double avg = 0.0;
                        for (double t : down) {
                            if (t > max) {
                                max = t;
                            }
                            avg += t;
                        }
                        // down always holds at least one sample here, because the first pass
                        // appends before any finish can be seen, so the division never has a zero
                        // divisor.
                        avg = avg / (double) down.size();
                        double maxFinal = max;
                        double avgFinal = avg;
                        // Once the test is done, the gauge shows the peak sample instead of the
                        // last reading.
                        Double porcentagem = max;
                        runOnUiThread(() -> showDownloadStats(maxFinal, avgFinal, porcentagem));
                    }
                } else {
                    double instantDownloadRate = downloadTest.getInstantDownloadRate();
                    down.add(instantDownloadRate);
                    double max = 0.0;
                    double avg = 0.0;
                    for (double t : down) {
                        if (t > max) {
                            max = t;
                        }
                        avg += t;
                    }
                    avg = avg / (double) down.size();
                    double maxFinal = max;
                    double avgFinal = avg;
                    Double porcentagem = instantDownloadRate;
                    String download = String.format(downUpdModel, dec.format(instantDownloadRate));
                    runOnUiThread(() -> showDownloadDetails(maxFinal, avgFinal, porcentagem, download));
                }
                if (downloadTestFinished) {
                    if (uploadTestFinished) {
                        if (uploadTest.getFinalUploadRate() == 0.0) {
                            Log.v("SpeedTestInfor", "Upload error...");
                        } else {
                            double max = 0.0;
                            double avg = 0.0;
                            for (double t : upd) {
                                if (t > max) {
                                    max = t;
                                }
                                avg += t;
                            }
                            avg = avg / (double) upd.size();
                            double maxFinal = max;
                            double avgFinal = avg;
                            Double porcentagem = max;
                            runOnUiThread(() -> showUploadStats(maxFinal, avgFinal, porcentagem));
                        }
                    } else {
                        // Upload samples are taken only after the download is seen as finished and
                        // until the upload is. The UI update below applies the same testando check
                        // as the helper methods.
                        double instantUploadRate = uploadTest.getInstantUploadRate();
                        upd.add(instantUploadRate);
                        double max = 0.0;
                        double avg = 0.0;
                        for (double t : upd) {
                            if (t > max) {
                                max = t;
                            }
                            avg += t;
                        }
                        avg = avg / (double) upd.size();
                        double maxFinal = max;
                        double avgFinal = avg;
                        Double porcentagem = instantUploadRate;
                        String download = String.format(downUpdModel, dec.format(instantUploadRate));
                        runOnUiThread(() -> {
                            if (testando) {
                                maxUpload.setText(String.format(downUpdModel, dec.format(maxFinal)));
                                mediaUpload.setText(String.format(downUpdModel, dec.format(avgFinal)));
                                progressUpload.setValue(porcentagem.intValue());
                                upLabel.setText(download);
                            }
                        });
                    }
                }
                // Leaves the loop once all three tests are done; the upload is checked through
                // isFinished directly, not the flag. The final runnable restores the start button,
                // hides the results panel, drops keep-screen-on and clears testando.
                if (pingTestFinished && downloadTestFinished && uploadTest.isFinished()) {
                    runOnUiThread(() -> {
                        if (testando) {
                            this.iniciarTeste.setVisibility(View.VISIBLE);
                            this.inforTeste.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            testando = false;
                        }
                    });
                    break;
                } else {
                    if (pingTest.isFinished()) {
                        pingTestFinished = true;
                    }
                    if (downloadTest.isFinished()) {
                        downloadTestFinished = true;
                    }
                    if (uploadTest.isFinished()) {
                        uploadTestFinished = true;
                    }
                }
                // Waits 300 ms per pass until the ping is seen as finished. The 100 ms wait then
                // applies only to the single pass before the exit check succeeds.
                if (!pingTestFinished) {
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Clears testando so pending UI updates are skipped, then closes the screen. The method
        // returns true for every item, so all items count as handled.
        if (item.getItemId() == R.id.menu_return) {
            testando = false;
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the worker's pending UI updates once the activity is leaving.
        testando = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before unbind; any runnable that runs later on the UI thread sees false and
        // never touches the views set to null.
        testando = false;
        fusedLocationClient.removeLocationUpdates(locationCallback);
        unbinder.unbind();
    }

    @Override
    public void onComplete(@NonNull Task<Location> task) {
        // A failed or empty result is ignored, so the location is left to the update callback.
        if (task.isSuccessful() && task.getResult() != null) {
            location = task.getResult();
        }
    }

    /**
     * Each show method runs on the UI thread through runOnUiThread and does nothing while testando
     * is false.
     */
    public void showPingStats(double minFinal, double avgFinal) {
        if (testando) {
            minPing.setText(String.format(pingModel, dec.format(minFinal)));
            mediaPing.setText(String.format(pingModel, dec.format(avgFinal)));
        }
    }

    public void showPingDetails(double minFinal, double avgFinal, Double porcentagem, String pingTemp) {
        if (testando) {
            minPing.setText(String.format(pingModel, dec.format(minFinal)));
            mediaPing.setText(String.format(pingModel, dec.format(avgFinal)));
            // intValue truncates the reading toward zero before it reaches the gauge.
            progressPing.setValue(porcentagem.intValue());
            pingLabel.setText(pingTemp);
        }
    }

    public void showDownloadStats(double maxFinal, double avgFinal, Double porcentagem) {
        if (testando) {
            maxDonwload.setText(String.format(downUpdModel, dec.format(maxFinal)));
            mediaDownload.setText(String.format(downUpdModel, dec.format(avgFinal)));
            progressDownload.setValue(porcentagem.intValue());
        }
    }

    public void showDownloadDetails(double maxFinal, double avgFinal, Double porcentagem, String download) {
        if (testando){
            maxDonwload.setText(String.format(downUpdModel, dec.format(maxFinal)));
            mediaDownload.setText(String.format(downUpdModel, dec.format(avgFinal)));
            progressDownload.setValue(porcentagem.intValue());
            downLabel.setText(download);
        }
    }

    /**
     * The first argument is shown in the maximum upload field, and the caller passes the peak
     * sample.
     */
    public void showUploadStats(double min, double avg, Double progress) {
        if (testando){
            maxUpload.setText(String.format(downUpdModel, dec.format(min)));
            mediaUpload.setText(String.format(downUpdModel, dec.format(avg)));
            progressUpload.setValue(progress.intValue());
        }
    }

}
