/*
 * Keeps the running Application in a static field so the static getters can reach resources from
 * anywhere. On start it opens the object store and initialises Parse against the configured
 * server. Every getter goes through setting, which looks up the resource's entry name as a system
 * property and falls back to the string resource. No static method can be used before onCreate has
 * run, because app is null until then.
 */
package br.net.rallazo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.parse.Parse;

import io.objectbox.BoxStore;

/**
 * The Application: opens the object store once and serves the settings of res/values/settings.xml.
 * A Java system property named like the setting's resource takes its place (e.g. -Dserver=...).
 */
public class App extends Application {
    private static App app;
    private static BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The static check means a second onCreate in the same process reuses the open store
        // instead of building another.
        if (boxStore == null) boxStore = MyObjectBox.builder().androidContext(this).build();
        // The Parse endpoint is the server setting plus "parse/", so that setting needs a trailing
        // slash: a server ending in "/api/" gives "/api/parse/".
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(setting(R.string.parse_app_id))
                .server(getServer() + "parse/")
                .build());
    }

    public static String setting(int id) {
        // For R.string.server the key is "server"; when no system property has that name, the
        // string resource is returned.
        return System.getProperty(app.getResources().getResourceEntryName(id), app.getString(id));
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    public static Context getContext() {
        return app;
    }

    public static String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty name instead of an exception.
            return "";
        }
    }

    public static String getServer() {
        return setting(R.string.server);
    }

    public static String getApiValidaConexao() {
        return setting(R.string.api_valida_conexao);
    }

    public static String getApiIpify() {
        return setting(R.string.api_ipify);
    }

    public static String getApiIpApi() {
        return setting(R.string.api_ip_api);
    }

    public static String getUserWebservice() {
        return setting(R.string.user_webservice);
    }

    public static String getPasswdWebservice() {
        return setting(R.string.passwd_webservice);
    }

    public static String getHost() {
        return setting(R.string.email_host);
    }

    public static String getPorta() {
        return setting(R.string.email_porta);
    }

    public static String getUsuarioEmail() {
        return setting(R.string.email_usuario);
    }

    public static String getSenhaEmail() {
        return setting(R.string.email_senha);
    }

    /** Fragments of the provider's AS name, separated by '#'. */
    public static String getAS() {
        return setting(R.string.as_provedor);
    }

    public static String getPadraoWifi() {
        return setting(R.string.padrao_wifi);
    }

    public static boolean IsValidaConexao() {
        // Only "true", in any letter case, enables the check; any other text reads as false.
        return Boolean.parseBoolean(setting(R.string.valida_conexao));
    }
}
