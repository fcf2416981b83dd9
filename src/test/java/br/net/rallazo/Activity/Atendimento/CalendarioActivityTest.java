/*
 * Robolectric tests of the month calendar and the day's agenda, run against the stub server. Each
 * test starts from an empty database with one saved login and the camera, location and storage
 * permissions granted, and the server is stopped afterwards. The first test follows the
 * technician's path: sync, pick a day, open that day's agenda, open an order's detail and come
 * back. The other two leave the screens while they are opening or syncing, then let the main
 * looper run so that work arriving after destruction is exercised; the last one also checks that
 * each waiting dialog closes with its screen.
 */
package br.net.rallazo.Activity.Atendimento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Agenda.Adapter.AgendaAdapter;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarioActivityTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void para() {
        servidor.stop();
    }

    /** The day's cell in the month calendar. */
    private static ViewGroup celula(View v, Calendar dia) {
        // Walks the view tree depth first and returns the first grid child whose item date has the
        // same year and day of year as dia, so the time of day does not matter. It returns null
        // when no grid holds that day.
        if (v instanceof GridView) {
            GridView g = (GridView) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Calendar c = Calendar.getInstance();
                c.setTime((Date) g.getItemAtPosition(i));
                if (c.get(Calendar.YEAR) == dia.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == dia.get(Calendar.DAY_OF_YEAR)) return (ViewGroup) g.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup c = celula(((ViewGroup) v).getChildAt(i), dia);
                if (c != null) return c;
            }
        }
        return null;
    }

    private static boolean temEvento(View calendario, int dias) {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, dias);
        // dias counts from today, so with dias = 2 this is the cell two days ahead. The cell's
        // second child is the image the calendar uses as its day marker, and a drawable there is
        // what the asserts read as a day with events.
        return ((ImageView) celula(calendario, dia).getChildAt(1)).getDrawable() != null;
    }

    private static List<Long> codigos(RecyclerView lista) {
        List<Long> l = new ArrayList<>();
        // Null entries in the adapter stay null here, so comparing against the expected list also
        // checks where such rows sit.
        for (Atendimento a : ((AgendaAdapter) lista.getAdapter()).getAtendimentos()) l.add(a == null ? null : a.getCodAtendimento());
        return l;
    }

    @Test
    public void agendaDoDiaEscolhidoEVoltaDoDetalhe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.minhaagenda).performClick();
        // The calendar is built from the intent the main screen started, so it receives whatever
        // extras that button passes.
        CalendarioActivity calendario = Robolectric.buildActivity(CalendarioActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(calendario).clickMenuItem(R.id.sync);
        RecyclerView tipos = calendario.findViewById(R.id.listaAtendimentos);
        View mes = calendario.findViewById(R.id.calendarioMes);
        // The list and the day markers only fill in after the server answers the sync. This waits
        // for five entries in the list and a marker two days ahead.
        Servidor.espera(() -> tipos.getAdapter().getItemCount() == 5 && temEvento(mes, 2));
        // the sync keeps the orders beyond two days that the server holds (1046 is on day +5)
        assertTrue(temEvento(mes, 1) && temEvento(mes, 5) && !temEvento(mes, 4));
        assertNotNull(AtendimentoDB.getAtendimento(1046L));

        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, 2);
        ViewGroup celula = celula(mes, dia);
        GridView grade = (GridView) celula.getParent();
        // Clicking the grid cell for day +2 narrows the list to that day's single entry.
        grade.performItemClick(celula, grade.getPositionForView(celula), 0);
        assertEquals(1, tipos.getAdapter().getItemCount());

        calendario.findViewById(R.id.irAgenda).performClick();
        // The agenda is built from the intent the calendar started for that day.
        MinhaAgendaActivity agenda = Robolectric.buildActivity(MinhaAgendaActivity.class, shadowOf(calendario).getNextStartedActivity()).setup().get();
        RecyclerView lista = agenda.findViewById(R.id.listAtendimentos);
        List<Long> doDia = Arrays.asList(1032L, 1033L, 1034L, 1035L, 1036L, 1037L);
        assertEquals(doDia, codigos(lista));

        // The second row's close button must open the detail of 1033, the second code in doDia.
        lista.getChildAt(1).findViewById(R.id.fechar).performClick();
        Intent detalhe = shadowOf(agenda).getNextStartedActivity();
        assertEquals(1033L, detalhe.getLongExtra("codAtendimento", 0));
        DetailOSActivity tela = Robolectric.buildActivity(DetailOSActivity.class, detalhe).setup().get();
        // Going back from the detail starts the agenda again. The agenda rebuilt from that intent
        // must show the same six orders in the same order.
        tela.onBackPressed();
        Intent volta = shadowOf(tela).getNextStartedActivity();
        assertEquals(MinhaAgendaActivity.class.getName(), volta.getComponent().getClassName());
        MinhaAgendaActivity deNovo = Robolectric.buildActivity(MinhaAgendaActivity.class, volta).setup().get();
        assertEquals(doDia, codigos(deNovo.findViewById(R.id.listAtendimentos)));
    }

    @Test
    public void saiDoCalendarioLogoAoAbrir() {
        // Setup and teardown run in one go, then the main looper runs for two seconds. Any posted
        // work that lands on the destroyed screen must not throw.
        Robolectric.buildActivity(CalendarioActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void saiDoCalendarioEDaAgendaDuranteASincronizacao() {
        ActivityController<CalendarioActivity> calendario = Robolectric.buildActivity(CalendarioActivity.class).setup();
        shadowOf(calendario.get()).clickMenuItem(R.id.sync);
        Dialog aguardeCalendario = ShadowDialog.getLatestDialog();
        assertTrue(aguardeCalendario.isShowing());
        // Destroying the screen while its sync runs must close the waiting dialog.
        calendario.pause().stop().destroy();
        assertFalse(aguardeCalendario.isShowing());

        ActivityController<MinhaAgendaActivity> agenda = Robolectric.buildActivity(MinhaAgendaActivity.class).setup();
        shadowOf(agenda.get()).clickMenuItem(R.id.sync);
        Dialog aguarde = ShadowDialog.getLatestDialog();
        assertTrue(aguarde.isShowing());
        agenda.pause().stop().destroy();
        assertFalse(aguarde.isShowing());
        // The sync started on the agenda still saves order 1046 after its screen is gone. The idle
        // that follows lets its late callbacks run.
        Servidor.espera(() -> AtendimentoDB.getAtendimento(1046L) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
