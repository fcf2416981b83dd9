/*
 * Checks on a background thread whether Wi-Fi is enabled and joined to a network. It reports the
 * Wi-Fi state, network name and signal level to the ConnectivityTestActivity and returns the
 * outcome as a numeric status string. onPostExecute reads that status on the UI thread: above 10
 * marks the router step as passed and starts the internet test; otherwise it marks the step as
 * failed and shows a hint. The codes produced are 1 (Wi-Fi off), 2 (not connected) and 12
 * (connected).
 */
package br.net.rallazo.NetworkTest.ConnectivityTest;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;

public class ConexaoRoteador extends AsyncTask<String, String, String> {
    private final ConnectivityTestActivity mainActivity;
    private int status;
    private int result = 0;

    public ConexaoRoteador(ConnectivityTestActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected String doInBackground(String... strings) {
        mainActivity.modificarAcaoAtual("Testando a conexão com o roteador", 1);

        WifiManager wifi = (WifiManager) mainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi != null && wifi.isWifiEnabled()) {
            mainActivity.determinarStatusWifi(1);

            WifiInfo wifiInfo = wifi.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            // Buckets the RSSI into five levels, 0 (weakest) to 4.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);

            mainActivity.determinarStatusNomeRede(ssid);
            // A Wi-Fi radio that is on but not associated reports an SSID such as "<unknown
            // ssid>". In that case the name is still passed on, but no signal level is reported.
            if (ssid.contains("unknown")) {
                status = 2;
            } else {
                mainActivity.determinarStatusPotencia(level);
                // 12 is the only value set here that passes the "greater than 10" check in
                // onPostExecute.
                status = 12;
            }
        } else {
            mainActivity.determinarStatusWifi(0);
            status = 1;
        }

        try {
            Thread.currentThread();
            // Holds the result for five seconds before returning. An interrupt ends the wait
            // early, and the status is still returned.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return String.valueOf(status);
    }

    @Override
    protected void onPostExecute(String s) {
        // Only 1 and 2 choose a hint message. Any other failing value would mark the step as
        // failed and leave the hint unchanged.
        if (Integer.valueOf(s) > 10) {
            mainActivity.modificarStatusRoteador(1);
            mainActivity.iniciarTesteInternet();
        } else {
            mainActivity.modificarStatusRoteador(0);
            if (Integer.valueOf(s) == 1) {
                mainActivity.modificarTXTSugestao("O WiFi do seu smartphone encontra-se desativado \n Por favor ative-o e tente novamente");
            } else if (Integer.valueOf(s) == 2) {
                mainActivity.modificarTXTSugestao("O seu smartphone não está conectado à nenhuma rede \n Por favor conecte em sua rede e tente novamente");
            }
        }
        // Posted on both paths. On success it comes after iniciarTesteInternet has already been
        // called.
        mainActivity.modificarAcaoAtual("Teste de conexão com o roteador concluído!", 0);
    }
}
