/*
 * Tests the home screen for a technician whose fresh session is stored before each test, against a
 * stub server and a wiped database. Each home card and its side-menu item with the same id must
 * open the same screen. The unread badge counts messages that are not read, and logging out wipes
 * the stored data and returns to login. aberta reads the started-activity queue one intent at a
 * time.
 */
package br.net.rallazo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.parse.ParseInstallation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import br.net.rallazo.Activity.Atendimento.CalendarioActivity;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Extra.MessageActivity;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Tecnico.MensagemDB;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Service.LocationService;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer servidor;
    private MainActivity tela;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        // The login time is now, so the session counts as fresh when MainActivity opens.
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
    }

    @After
    public void para() {
        servidor.stop();
    }

    private void abre() {
        tela = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String aberta() {
        Intent i = shadowOf(tela).getNextStartedActivity();
        // Returns null instead of throwing when nothing was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    private void menu(int id) {
        // Runs the drawer item as a tap would, then idles so that the activity start happens
        // before the check.
        tela.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartoesEMenuLateralAbremCadaTela() {
        abre();
        Intent servico = shadowOf(tela).getNextStartedService();
        // LocationService must be started exactly when Functions.horarioServico() is true.
        assertEquals(Functions.horarioServico(), servico != null && servico.getComponent().getClassName().equals(LocationService.class.getName()));
        assertEquals("João Pereira", tela.<TextView>findViewById(R.id.name_bar).getText().toString());
        // The Parse installation is tagged with technician id "7" from the stored login.
        assertEquals("7", ParseInstallation.getCurrentInstallation().getString("idTecnico"));
        // ids and telas are parallel arrays: index i pairs a card, whose menu item has the same
        // id, with the screen it must open.
        int[] ids = {R.id.minhas_oss, R.id.minhaagenda, R.id.estoque, R.id.testeVelocidade, R.id.testeConectividade, R.id.caixasProximas, R.id.message};
        Class<?>[] telas = {ListOSActivity.class, CalendarioActivity.class, StockActivity.class, SpeedTestActivity.class,
                ConnectivityTestActivity.class, NextBoxesActivity.class, MessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tela.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each check takes one intent off the queue, so the menu check below sees only the
            // intent from the menu tap.
            assertEquals(telas[i].getName(), aberta());
            menu(ids[i]);
            assertEquals(telas[i].getName(), aberta());
        }
    }

    @Test
    public void mostraQuantasMensagensNaoLidas() {
        // Of the three messages, ENVIADO and PENDENTE count as unread and LIDO does not, which
        // gives the "2" expected below.
        MensagemDB.saveMensagem(mensagem(1L, eStatusLogAvisoApp.ENVIADO));
        MensagemDB.saveMensagem(mensagem(2L, eStatusLogAvisoApp.PENDENTE));
        MensagemDB.saveMensagem(mensagem(3L, eStatusLogAvisoApp.LIDO));
        abre();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.layoutInforNoti).getVisibility());
        assertEquals("2", tela.<TextView>findViewById(R.id.infor_noti).getText().toString());
    }

    @Test
    public void sairApagaOsDadosEVoltaAoLogin() {
        // A bare order with only code 1011 is enough to show that logout deletes stored orders.
        Atendimento os = new Atendimento();
        os.setCodAtendimento(1011L);
        AtendimentoDB.saveAtendimentos(Collections.singletonList(os));
        abre();
        menu(R.id.sair);
        assertEquals(LoginActivity.class.getName(), aberta());
        assertNull(LoginDB.getLogin());
        assertNull(AtendimentoDB.getAtendimento(1011L));
    }

    private static Mensagem mensagem(long id, eStatusLogAvisoApp status) {
        Mensagem m = new Mensagem();
        m.setIDLogAvisoApp(id);
        m.setStatus(status);
        return m;
    }
}
