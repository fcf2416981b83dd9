package br.net.rallazo.Enum;

import android.content.Context;

import br.net.rallazo.App;
import br.net.rallazo.R;

/**
 * Speed-test servers, read from res/values/settings_servidor_teste.xml. A Java system property
 * named like the resource takes its place. download and upload hold one %d for the size.
 */
public enum eServidorTeste {
    SERVER_PADRAO(R.string.servidor_teste_url, R.string.servidor_teste_download, R.string.servidor_teste_upload,
            R.string.servidor_teste_ping, R.string.servidor_teste_latitude, R.string.servidor_teste_longitude);

    private final int url;
    private final int download;
    private final int upload;
    private final int ping;
    private final int latitude;
    private final int longitude;

    eServidorTeste(int url, int download, int upload, int ping, int latitude, int longitude) {
        this.url = url;
        this.download = download;
        this.upload = upload;
        this.ping = ping;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private static String setting(int id) {
        Context context = App.getContext();
        return System.getProperty(context.getResources().getResourceEntryName(id), context.getString(id));
    }

    public String getUrl() {
        return setting(url);
    }

    public String getDownload() {
        return setting(download);
    }

    public String getUpload() {
        return setting(upload);
    }

    public String getPing() {
        return setting(ping);
    }

    public String getLatitude() {
        return setting(latitude);
    }

    public String getLongitude() {
        return setting(longitude);
    }
}
