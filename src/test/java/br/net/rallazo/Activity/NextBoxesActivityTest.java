/*
 * Tests the nearby-boxes screen: it is opened from the home card with location permission granted,
 * and location fixes are fed straight into its callback. A fix near the stub's boxes lists six of
 * them. The first row's counts are checked against the ports shown in its dialog, and a second,
 * distant fix empties the list.
 */
package br.net.rallazo.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NextBoxesActivityTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        // Location permissions are granted up front so the screen does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void para() {
        servidor.stop();
    }

    /**
     * Reads the private field locationCallback by reflection and delivers a one-fix result to it;
     * renaming that field breaks this helper.
     */
    private static void posicao(NextBoxesActivity tela, double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        LocationCallback callback = ReflectionHelpers.getField(tela, "locationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(l)));
    }

    @Test
    public void caixasPertoDaPosicaoENenhumaLonge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.caixasProximas).performClick();
        Intent aberta = shadowOf(main).getNextStartedActivity();
        // Builds the screen from the exact intent the home card started, so its extras match real
        // use.
        NextBoxesActivity tela = Robolectric.buildActivity(NextBoxesActivity.class, aberta).setup().get();
        RecyclerView lista = tela.findViewById(R.id.listNextBoxes);

        posicao(tela, -23.5505, -46.6333);
        // Waits for exactly six boxes and at least one laid-out row, since getChildAt(0) needs a
        // bound view.
        Servidor.espera(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 6 && lista.getChildCount() > 0);
        View linha = lista.getChildAt(0);
        assertEquals("CTO 01 - Rua das Flores", ((TextView) linha.findViewById(R.id.nomeCaixa)).getText().toString());
        assertEquals("8", ((TextView) linha.findViewById(R.id.qtdTotais)).getText().toString());

        linha.findViewById(R.id.visualizarSaidas).performClick();
        // The dialog appears after the click, so the wait polls until the latest dialog contains
        // the port grid.
        Servidor.espera(() -> ShadowDialog.getLatestDialog().findViewById(R.id.saidasGrid) != null);
        Dialog saidas = ShadowDialog.getLatestDialog();
        LinearLayout grade = saidas.findViewById(R.id.saidasGrid);
        assertEquals(8, grade.getChildCount());
        assertEquals("Porta 1", ((TextView) grade.getChildAt(0).findViewById(R.id.saida)).getText().toString());
        // Tallies the port statuses shown in the dialog. The row's free and reserved counts must
        // equal these tallies, and with 8 ports, 1 is counted as defective.
        Map<String, Integer> porStatus = new HashMap<>();
        for (int i = 0; i < grade.getChildCount(); i++)
            porStatus.merge(((TextView) grade.getChildAt(i).findViewById(R.id.status)).getText().toString(), 1, Integer::sum);
        assertEquals(String.valueOf(porStatus.get("LIVRE")), ((TextView) linha.findViewById(R.id.qtdLivres)).getText().toString());
        assertEquals(String.valueOf(porStatus.get("RESERVADA")), ((TextView) linha.findViewById(R.id.qtdReservada)).getText().toString());
        assertEquals("1", ((TextView) linha.findViewById(R.id.qtdDefeito)).getText().toString());
        saidas.findViewById(R.id.voltar).performClick();

        posicao(tela, -22.9068, -43.1729);
        // The distant position must leave no box in the list.
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 0);
    }
}
