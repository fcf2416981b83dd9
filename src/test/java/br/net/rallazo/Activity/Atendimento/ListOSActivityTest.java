/*
 * Robolectric tests of the work-order list screen, each run against a fresh stub server, an
 * emptied local database and a stored login for technician 7. Both tests open the list and trigger
 * its sync menu item. The today and tomorrow tabs are read back through the static helpers, which
 * pull order codes out of whichever adapter class a tab uses. Expected protocol text comes from
 * the server's own order JSON. The second test destroys the screen while the sync is still
 * running.
 */
package br.net.rallazo.Activity.Atendimento;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSNow;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSTomorrow;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Atendimento.Adapter.AtendimentoAdapter;
import br.net.rallazo.Recyclerview.Atendimento.Adapter.AtendimentoAdapterTomorrow;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListOSActivityTest {
    /**
     * Created in inicia and stopped in para, so every test gets its own stub server and data.
     */
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        // Must come after delDBAll, which would otherwise wipe it; code 7 is the technician whose
        // orders the assertions query.
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
    }

    @After
    public void para() {
        servidor.stop();
    }

    /** Codes of the orders a tab's list holds, in order (null for the empty/loading row). */
    static List<Long> codigos(RecyclerView lista) {
        List<Long> l = new ArrayList<>();
        RecyclerView.Adapter<?> ad = lista.getAdapter();
        // The two tabs use different adapter classes; anything that is not an AtendimentoAdapter
        // is cast to AtendimentoAdapterTomorrow.
        for (Atendimento a : ad instanceof AtendimentoAdapter ? ((AtendimentoAdapter) ad).getAtendimentos() : ((AtendimentoAdapterTomorrow) ad).getAtendimentos())
            l.add(a == null ? null : a.getCodAtendimento());
        return l;
    }

    static String protocolo(StubServer s, long id) {
        return s.dados().atendimentoJson(id).get("NumeroProtocolo").getAsString();
    }

    static String texto(RecyclerView lista, int linha, int id) {
        // Reads the laid-out child at that position, so it only works once rows exist; the sync
        // test waits for a child count above zero before calling it.
        return ((TextView) lista.getChildAt(linha).findViewById(id)).getText().toString();
    }

    @Test
    public void sincronizaHojeEAmanha() {
        // Builds a local open order for technician 7 from the server's JSON of order 1011, with
        // IDAtendimento set to 999, so the today tab shows one order before any sync.
        JsonObject antigo = servidor.dados().atendimentoJson(1011L);
        antigo.addProperty("IDAtendimento", 999L);
        Atendimento a = new Gson().fromJson(antigo, Atendimento.class);
        a.setCodTecnico(7L);
        a.setFechado(false);
        AtendimentoDB.saveAtendimentos(a);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.minhas_oss).performClick();
        // The list screen is started with the intent MainActivity recorded when its button was
        // clicked, as the app itself would open it.
        ListOSActivity tela = Robolectric.buildActivity(ListOSActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView hoje = ListOSNow.getInstance().getView().findViewById(R.id.listOS);
        RecyclerView amanha = ListOSTomorrow.getInstance().getView().findViewById(R.id.listOS);
        assertEquals(Arrays.asList(999L), codigos(hoje));
        // Before syncing, the tomorrow tab holds a single null entry, the placeholder row.
        assertEquals(Arrays.asList((Long) null), codigos(amanha));

        shadowOf(tela).clickMenuItem(R.id.sync);
        // Waits until both adapters hold nine orders and rows are laid out, because texto reads
        // child views; after the sync, the local order 999 is no longer listed.
        Servidor.espera(() -> codigos(hoje).size() == 9 && codigos(amanha).size() == 9 && hoje.getChildCount() > 0 && amanha.getChildCount() > 0);
        assertEquals(Arrays.asList(1060L, 1011L, 1012L, 1013L, 1021L, 1022L, 1031L, 1041L, 1050L), codigos(hoje));
        assertEquals(Arrays.asList(1014L, 1015L, 1016L, 1017L, 1023L, 1024L, 1025L, 1026L, 1027L), codigos(amanha));
        assertEquals(protocolo(servidor, 1060L), texto(hoje, 0, R.id.protocolo));
        assertEquals("SUPORTE FIBRA", texto(hoje, 0, R.id.atendimento));
        assertEquals("5014 - Diego Rocha", texto(amanha, 0, R.id.cliente));
        // Nine today plus nine tomorrow gives the 18 open orders stored for technician 7.
        assertEquals(18, AtendimentoDB.getAtendimentos(7L, false).size());
    }

    @Test
    public void saiDaTelaAntesDaRespostaDaSincronizacao() {
        ActivityController<ListOSActivity> controle = Robolectric.buildActivity(ListOSActivity.class).setup();
        shadowOf(controle.get()).clickMenuItem(R.id.sync);
        // The activity is paused, stopped and destroyed while the sync request is still pending.
        controle.pause().stop().destroy();

        // The download still reaches the database after the screen is gone.
        Servidor.espera(() -> AtendimentoDB.getAtendimentos(7L, false).size() == 18);
        // Two seconds of main-looper time let any callback posted for the destroyed screen run;
        // the test fails if one of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
