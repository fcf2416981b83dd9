/*
 * Checks that MainActivity starts LocationService only inside working hours, and that the running
 * service stores each fix for the logged-in technician. Because the hours depend on the wall
 * clock, fusoHorario shifts the default java.util and Joda time zones to an offset where now falls
 * inside or outside the window. para restores both saved zones. Fixes are pushed straight into the
 * service's private location callback, so no location provider is involved.
 */
package br.net.rallazo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LocationDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private StubServer servidor;
    /**
     * Both zones are captured when the test object is built, before fusoHorario changes them.
     */
    private final TimeZone zona = TimeZone.getDefault();
    private final DateTimeZone zonaJoda = DateTimeZone.getDefault();

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        LocationDB.clearPreferencesLogin();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
    }

    @After
    public void para() {
        TimeZone.setDefault(zona);
        DateTimeZone.setDefault(zonaJoda);
        servidor.stop();
    }

    /** Picks the device's time zone so that now is inside (Mon–Sat 08–18 h) or outside (any day 00–05 h) the working window, whatever day the test runs. */
    private static void fusoHorario(boolean expediente) {
        long agora = System.currentTimeMillis();
        // Tries whole-hour offsets from -23 to +23; if none matches, the default zones stay as
        // they were.
        for (int h = -23; h <= 23; h++) {
            // The format gives IDs such as "GMT+05:00" or "GMT-03:00", with the sign always
            // written and the hour padded to two digits.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone(String.format("GMT%+03d:00", h)));
            c.setTimeInMillis(agora);
            int hora = c.get(Calendar.HOUR_OF_DAY);
            // Working hours need a day other than Sunday and an hour from 8 to 17; the other case
            // takes any day with an hour from 0 to 4.
            if (expediente ? c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && hora >= 8 && hora < 18 : hora < 5) {
                TimeZone.setDefault(c.getTimeZone());
                // Joda keeps its own default zone, so it is set to the same offset; changing
                // java.util alone would leave Joda-based code on the machine's zone.
                DateTimeZone.setDefault(DateTimeZone.forOffsetHours(h));
                return;
            }
        }
    }

    private static void posicao(LocationService servico, double lat, double lng) {
        android.location.Location l = new android.location.Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // The private field is read by name, so renaming it in LocationService breaks this helper.
        LocationCallback callback = ReflectionHelpers.getField(servico, "locationCallback");
        // Each call delivers a result with exactly one fix.
        callback.onLocationResult(LocationResult.create(Collections.singletonList(l)));
    }

    @Test
    public void gravaPosicoesDoTecnicoNoExpediente() {
        fusoHorario(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent iniciado = shadowOf(main).getNextStartedService();
        assertEquals(LocationService.class.getName(), iniciado.getComponent().getClassName());

        // Built from the intent MainActivity fired, then started with flags 0 and start id 1.
        LocationService servico = Robolectric.buildService(LocationService.class, iniciado).create().startCommand(0, 1).get();
        posicao(servico, -23.5505, -46.6333);
        posicao(servico, -23.5510, -46.6340);

        List<Location> gravadas = LocationDB.getLocations(7L);
        assertEquals(2, gravadas.size());
        // Coordinates are stored as text: -23.5510 comes back as "-23.551" and -46.6340 as
        // "-46.634".
        assertEquals("-23.551", gravadas.get(1).getLatitude());
        assertEquals("-46.634", gravadas.get(1).getLongitude());
        // New rows are stored unlocked, so an upload batch can pick them.
        assertFalse(gravadas.get(1).getLock());
    }

    @Test
    public void naoIniciaForaDoExpediente() {
        fusoHorario(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Outside the window MainActivity starts no service at all.
        assertNull(shadowOf(main).getNextStartedService());
    }
}
