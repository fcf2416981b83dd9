/*
 * Runs the speed test screen against the StubServer's speedtest path, with the network type faked
 * through ConnectivityManager. Each test saves a login, sets the transport with rede, opens
 * SpeedTestActivity from the home tile through abre, and only then clicks start. On Wi-Fi the
 * measurement runs to the end and fills the four rate views. On cellular the progress panel stays
 * hidden and the start button stays shown.
 */
package br.net.rallazo.Activity.Teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        // The speed test base URL goes to a subpath of the local server, and para clears it again.
        System.setProperty("servidor_teste_url", servidor.url() + "speedtest/");
        Functions.delDBAll();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
    }

    @After
    public void para() {
        System.clearProperty("servidor_teste_url");
        servidor.stop();
    }

    /**
     * Replaces the capabilities of the currently active network with a fresh set that carries only
     * the given transport. Both tests call it before abre, so the activity never sees any other
     * network type.
     */
    private static void rede(int transporte) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(transporte);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    /** Opens the screen from the home tile, with a GPS fix near the test server. */
    private static SpeedTestActivity abre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.testeVelocidade).performClick();
        SpeedTestActivity a = Robolectric.buildActivity(SpeedTestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Location aqui = new Location("gps");
        aqui.setLatitude(-23.55);
        aqui.setLongitude(-46.63);
        // onComplete is fed an already finished Task, as if the location request had succeeded, so
        // no location provider has to be faked.
        a.onComplete(Tasks.forResult(aqui));
        return a;
    }

    /**
     * Reads a rate text such as "12,5 Mbps": the unit is stripped and the decimal comma becomes a
     * dot, giving 12.5. Text in any other form throws NumberFormatException and fails the test.
     */
    private static double taxa(SpeedTestActivity a, int id) {
        String s = ((TextView) a.findViewById(id)).getText().toString();
        return Double.parseDouble(s.replace(" Mbps", "").replace(',', '.'));
    }

    @Test
    public void medeDownloadEUploadNoServidorDeTeste() {
        rede(NetworkCapabilities.TRANSPORT_WIFI);
        SpeedTestActivity a = abre();
        a.findViewById(R.id.iniciarTeste).performClick();
        // The progress panel is visible as soon as the click is handled, before any transfer
        // finishes.
        assertEquals(View.VISIBLE, a.findViewById(R.id.inforTeste).getVisibility());
        Servidor.espera(() -> a.findViewById(R.id.iniciarTeste).getVisibility() == View.VISIBLE);
        // Only positive rates are asserted, since the actual throughput depends on the machine
        // running the test.
        assertTrue(taxa(a, R.id.maxDonwload) > 0);
        assertTrue(taxa(a, R.id.mediaDownload) > 0);
        assertTrue(taxa(a, R.id.maxUpload) > 0);
        assertTrue(taxa(a, R.id.mediaUpload) > 0);
    }

    @Test
    public void semWifiNaoInicia() {
        rede(NetworkCapabilities.TRANSPORT_CELLULAR);
        SpeedTestActivity a = abre();
        a.findViewById(R.id.iniciarTeste).performClick();
        // A single looper pass is enough here, because on cellular the click must not start
        // anything that needs waiting for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.inforTeste).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iniciarTeste).getVisibility());
    }
}
