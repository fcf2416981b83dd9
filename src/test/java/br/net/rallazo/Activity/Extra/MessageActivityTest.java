/*
 * Robolectric tests of the message screen against the stub server. Setup stores a login for
 * technician 7 and one locally sent message (299), so the main screen's badge starts at 1. The
 * first test syncs, opens one message and swipes another away. It checks, for each message, the
 * status the server records and the local unread count. The second swipes right after a first sync
 * with the message preferences cleared. statusNoServidor reads the server's state under a lock,
 * and arrastaParaEsquerda synthesizes the swipe gesture.
 */
package br.net.rallazo.Activity.Extra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Tecnico.MensagemDB;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * A new server per test; para stops it so the next test can start its own.
     */
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        Mensagem antiga = new Mensagem();
        antiga.setIDLogAvisoApp(299L);
        antiga.setStatus(eStatusLogAvisoApp.ENVIADO);
        antiga.setDataEnvio(1L);
        antiga.setTitulo("Aviso de ontem");
        // This message exists only locally; after a sync the list holds the three server messages
        // and no longer shows it.
        MensagemDB.saveMensagem(antiga);
    }

    @After
    public void para() {
        servidor.stop();
    }

    private String statusNoServidor(long id) {
        // Scans under the lock of the server's data object, so the message list is not read while
        // another holder of that lock changes it; returns null when no message has that id.
        synchronized (servidor.dados()) {
            for (JsonObject m : servidor.dados().mensagens())
                if (m.get("IDLogAvisoApp").getAsLong() == id) return m.get("Status").getAsString();
        }
        return null;
    }

    private static String titulo(RecyclerView lista, int i) {
        // Only rows already laid out have a child view to read.
        return ((TextView) lista.getChildAt(i).findViewById(R.id.tituloMensagem)).getText().toString();
    }

    private static void arrastaParaEsquerda(RecyclerView lista, View linha) {
        // Starts 10 px inside the row's right edge at its vertical middle. It then moves left in
        // ten steps of a tenth of the row width, 10 ms apart, and lifts one full row width left at
        // 110 ms; for a row spanning 0 to 1000, x goes from 990 to -10.
        long t = SystemClock.uptimeMillis();
        float y = linha.getTop() + linha.getHeight() / 2f, x = linha.getRight() - 10;
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            lista.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * linha.getWidth() / 10f, y, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - linha.getWidth(), y, 0));
    }

    @Test
    public void sincronizaAbreUmaEApagaOutra() {
        ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controle.get();
        // One unread: the old message saved in setup.
        assertEquals("1", ((TextView) main.findViewById(R.id.infor_noti)).getText().toString());
        main.findViewById(R.id.message).performClick();
        Intent aberta = shadowOf(main).getNextStartedActivity();
        MessageActivity tela = Robolectric.buildActivity(MessageActivity.class, aberta).setup().get();
        RecyclerView lista = tela.findViewById(R.id.messageRecycler);
        assertEquals("Aviso de ontem", titulo(lista, 0));

        shadowOf(tela).clickMenuItem(R.id.sync);
        // Three messages must be both in the adapter and laid out with a bound title, since titulo
        // reads child views.
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 3 && lista.getChildCount() == 3
                && lista.getChildAt(0).findViewById(R.id.tituloMensagem) != null);
        assertEquals("Reunião de equipe", titulo(lista, 0));
        assertEquals("Estoque", titulo(lista, 1));
        assertEquals("Novo procedimento", titulo(lista, 2));
        assertEquals(3, MensagemDB.getAll().size());
        // Two of the three synced messages are unread.
        assertEquals(Long.valueOf(2), MensagemDB.getMensagensNaoLidas());

        ((ViewGroup) lista.getChildAt(0).findViewById(R.id.expandable)).getChildAt(0).performClick();
        // Clicking the first child of the first row's expandable area opens message 301: the
        // server marks it LIDO, the unread count drops to 1 and its content becomes visible.
        Servidor.espera(() -> "LIDO".equals(statusNoServidor(301)) && MensagemDB.getMensagensNaoLidas() == 1);
        assertEquals(View.VISIBLE, lista.getChildAt(0).findViewById(R.id.content).getVisibility());

        // Swiping the second row deletes message 302, so the third message moves up to position 1.
        arrastaParaEsquerda(lista, lista.getChildAt(1));
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 2);
        assertEquals("Novo procedimento", titulo(lista, 1));
        // Unread reaches zero, so 302 was the other unread message.
        Servidor.espera(() -> "EXCLUIDO".equals(statusNoServidor(302)) && MensagemDB.getMensagensNaoLidas() == 0);

        controle.pause().resume();
        // After the main screen is paused and resumed with nothing unread, the badge layout is
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layoutInforNoti).getVisibility());
    }

    @Test
    public void apagaLogoAposOPrimeiroSincronizar() {
        // Message preferences are cleared before the screen opens, so the swipe follows the very
        // first sync.
        MensagemDB.clearPreferencesMensagem();
        MessageActivity tela = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView lista = tela.findViewById(R.id.messageRecycler);
        shadowOf(tela).clickMenuItem(R.id.sync);
        Servidor.espera(() -> lista.getChildCount() == 3 && lista.getChildAt(0).findViewById(R.id.tituloMensagem) != null);
        arrastaParaEsquerda(lista, lista.getChildAt(1));
        Servidor.espera(() -> lista.getAdapter().getItemCount() == 2);
        ArrayList<View> aviso = new ArrayList<>();
        // The deletion notice is found by its text anywhere in the window's view tree, and exactly
        // one view must show it.
        tela.getWindow().getDecorView().findViewsWithText(aviso, "Mensagem excluída.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, aviso.size());
        Servidor.espera(() -> "EXCLUIDO".equals(statusNoServidor(302)));
    }
}
