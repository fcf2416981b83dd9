/*
 * The single constant stores Android string resource ids, not text. Each getter passes its id to
 * App.setting, so the enum caches nothing and the value is looked up again on every call.
 */
package br.net.rallazo.Enum;

import br.net.rallazo.App;
import br.net.rallazo.R;

/**
 * Speed-test servers, read from res/values/settings_servidor_teste.xml. A Java system property
 * named like the resource takes its place. download and upload hold one %d for the size.
 */
public enum eServidorTeste {
    SERVER_PADRAO(R.string.servidor_teste_url, R.string.servidor_teste_download, R.string.servidor_teste_upload,
            R.string.servidor_teste_ping, R.string.servidor_teste_latitude, R.string.servidor_teste_longitude);

    /**
     * All six are R.string ids, so printing one gives a number, not the setting.
     */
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

    public String getUrl() {
        return App.setting(url);
    }

    /**
     * The returned template still holds %d. For example, String.format(template, 1000) puts 1000
     * in its place.
     */
    public String getDownload() {
        return App.setting(download);
    }

    public String getUpload() {
        return App.setting(upload);
    }

    public String getPing() {
        return App.setting(ping);
    }

    /**
     * Both coordinates come back as text, so code that needs numbers must parse them.
     */
    public String getLatitude() {
        return App.setting(latitude);
    }

    public String getLongitude() {
        return App.setting(longitude);
    }
}
