/*
 * Builds and posts one notification in a single call through NotificationCompat. It uses the
 * default sound, vibration and lights, a big-text style so long messages show in full, and a tap
 * that opens SleepScreenActivity and dismisses the notification. Without a NotificationManager it
 * does nothing.
 */
package br.net.rallazo.Util.Helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import br.net.rallazo.Activity.Intro.SleepScreenActivity;
import br.net.rallazo.R;

import java.util.Random;

/**
 * Notifications before Android O, without a channel. Tapping one opens the app.
 */
public class NotificationOldHelper {

    public static void notification(Context context, String titulo, String mensagem) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "")
                .setContentTitle(titulo)
                .setContentText(mensagem)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mensagem))
                .setSmallIcon(R.drawable.ic_logo_aplicativo)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, SleepScreenActivity.class), 0))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        // A random id makes each call a new notification instead of replacing the previous one.
        manager.notify(new Random().nextInt(), builder.build());
    }
}
