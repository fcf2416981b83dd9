/*
 * Robolectric tests for the connectivity check opened from the home screen's tile. Setup points
 * the ipify and ip-api lookups at the stub server through system properties and saves a login for
 * technician 7. It also grants location permissions and fakes a connected Wi-Fi network with a
 * known SSID and signal. testa runs the check to the end, asserts the Wi-Fi and internet lines,
 * and returns the provider-network line that each test compares.
 */
package br.net.rallazo.Activity.Teste;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityTestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        // The app reads these properties for its IP lookup URLs, so the lookups hit the stub
        // server instead of the public services.
        System.setProperty("api_ipify", servidor.url() + "ipify/");
        System.setProperty("api_ip_api", servidor.url() + "ip-api/");
        // Clears every local table first, so the saved login is the only one.
        Functions.delDBAll();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        // With location granted up front, the check starts on the first click without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Provedor-Cliente");
        shadowOf(info).setRssi(-50);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Wi-Fi is enabled and reports the fake network as its current connection.
        shadowOf(wifi).setConnectionInfo(info);
    }

    @After
    public void para() {
        // System properties live for the whole JVM, so they are cleared so they don't leak into
        // later tests.
        System.clearProperty("api_ipify");
        System.clearProperty("api_ip_api");
        System.clearProperty("as_provedor");
        servidor.stop();
    }

    /** Runs the check from the home tile as the user does; returns what it says of the provider's network. */
    private String testa() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.testeConectividade).performClick();
        // Starts the check with the exact intent the home tile launched.
        ConnectivityTestActivity a = Robolectric.buildActivity(ConnectivityTestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.iniciarTeste).performClick();
        // The start button shows again only when the check finishes, so its return marks the end.
        Servidor.espera(() -> a.findViewById(R.id.iniciarTeste).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.status_ligado), texto(a, R.id.statusWifi));
        // The SSID is expected with surrounding quotes.
        assertEquals("\"Provedor-Cliente\"", texto(a, R.id.statusNomeRede));
        assertEquals(app.getString(R.string.status_conectado), texto(a, R.id.statusConexaoInternet));
        assertEquals("Teste finalizado.", texto(a, R.id.txtSugestao));
        return texto(a, R.id.statusConexaoVero);
    }

    private static String texto(ConnectivityTestActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dizQueEstaNaRedeDoProvedor() {
        assertEquals(app.getString(R.string.conectado_a_rede_provedor), testa());
    }

    @Test
    public void dizQueNaoEstaNaRedeDoProvedorParaOutroAS() {
        // Setting as_provedor to a different AS makes the same network read as not the provider's.
        System.setProperty("as_provedor", "AS65000#OUTRA REDE");
        assertEquals(app.getString(R.string.status_rede_nao_provedor), testa());
    }

    @Test
    public void permissaoDadaAoPedirIniciaOTesteQueParaComATela() throws Exception {
        String[] permissoes = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With location denied, clicking start asks for permission instead of running.
        shadowOf(app).denyPermissions(permissoes);
        ActivityController<ConnectivityTestActivity> tela = Robolectric.buildActivity(ConnectivityTestActivity.class).setup();
        ConnectivityTestActivity a = tela.get();
        a.findViewById(R.id.iniciarTeste).performClick();
        // The check did not start, so the start button is still showing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iniciarTeste).getVisibility());
        shadowOf(app).grantPermissions(permissoes);
        // Request code 10 with both grants makes the screen hide the button and start the check.
        a.onRequestPermissionsResult(10, permissoes, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, a.findViewById(R.id.iniciarTeste).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.inforTeste).getVisibility());
        // Waits until the signal line is filled, so the check is past its first stage when the
        // screen goes.
        Servidor.espera(() -> !texto(a, R.id.statusPotencia).isEmpty());
        // the screen goes (turned) while the router stage waits; that stage must not reach it afterwards
        tela.pause().stop().destroy();
        // Gives the waiting stage time to finish; idling the main looper then runs whatever it
        // posted, so a touch of the destroyed screen would fail the test here.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
