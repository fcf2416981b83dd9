/*
 * Creates the default notification channel each time it is constructed, with default importance
 * and vibration, and then builds notifications on that channel. getNotification1 returns a builder
 * that the caller may adjust before passing it to notify, which builds it and posts it under the
 * caller's id. Tapping the notification opens SleepScreenActivity and dismisses it. getManager
 * fetches the NotificationManager once and caches it.
 */
package br.net.rallazo.Util.Helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import br.net.rallazo.Activity.Intro.SleepScreenActivity;
import br.net.rallazo.R;

/**
 * Notifications from Android O on, which need a channel. Tapping one opens the app.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationHelper extends ContextWrapper {

    private static final String CANAL_PADRAO = "adapter_avisos";

    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
        // Creating a channel whose id already exists does not add a second one, so building
        // several helpers keeps a single channel.
        NotificationChannel canal = new NotificationChannel(CANAL_PADRAO, getString(R.string.adapter), NotificationManager.IMPORTANCE_DEFAULT);
        canal.enableVibration(true);
        getManager().createNotificationChannel(canal);
    }

    /**
     * Null when the manager is not available.
     */
    public Notification.Builder getNotification1(String titulo, String mensagem) {
        if (getManager() == null) {
            return null;
        }
        return new Notification.Builder(getApplicationContext(), CANAL_PADRAO)
                .setContentTitle(titulo)
                .setContentText(mensagem)
                .setStyle(new Notification.BigTextStyle().bigText(mensagem))
                .setSmallIcon(R.drawable.ic_logo_aplicativo)
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, SleepScreenActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
    }

    /**
     * Posting with an id that is already shown replaces that notification instead of adding
     * another.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
