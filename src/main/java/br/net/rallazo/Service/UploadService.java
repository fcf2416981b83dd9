/*
 * Sends stored positions on a schedule, using a Runnable that posts itself again on a main-thread
 * Handler. onCreate posts it once for an immediate send, and each run schedules the next one five
 * minutes later. onDestroy removes the pending run, which ends the chain.
 */
package br.net.rallazo.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import br.net.rallazo.Util.Location.UploadLocation;

/**
 * While it runs, sends the stored positions (UploadLocation) at start and then every INTERVALO ms.
 */
public class UploadService extends Service {

    private static final long INTERVALO = 5 * 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable envio = new Runnable() {
        @Override
        public void run() {
            UploadLocation.uploadLocation();
            // Rescheduling happens after the upload call returns, so each five-minute gap counts
            // from the end of the previous run.
            handler.postDelayed(this, INTERVALO);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(envio);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(envio);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
