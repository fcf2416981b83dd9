/*
 * Reads and writes the first-run presentation flag in the private preferences file named by
 * preference_file_key, which is looked up again on every call. A missing flag reads as false.
 */
package br.net.rallazo.Util;

import android.content.Context;
import android.content.SharedPreferences;

import br.net.rallazo.R;

/**
 * Flags kept in the app's shared preferences, in the same file as Functions.setLogin.
 */
public class SharedAdapter {

    private static final String APRESENTACAO = "APRESENTACAO";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /**
     * True once the first-run presentation has been closed.
     */
    public static boolean getApresentacao(Context context) {
        return getPreferences(context).getBoolean(APRESENTACAO, false);
    }

    public static void saveApresentacao(Context context, boolean apresentacao) {
        // apply writes to disk in the background, but the next get sees the new in-memory value at
        // once.
        getPreferences(context).edit().putBoolean(APRESENTACAO, apresentacao).apply();
    }
}
