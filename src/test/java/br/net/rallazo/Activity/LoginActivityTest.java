/*
 * Tests the login screen against a stub server with the local database wiped before each test. A
 * fresh login stores the technician, the work orders and the stock, and then opens MainActivity. A
 * wrong password keeps the user on the screen. A stored session opens MainActivity offline. Over
 * the network, a session aged seven hours is checked again on the server, which may refuse it.
 * entra only fills the fields and clicks, while aberta waits for the next screen.
 */
package br.net.rallazo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer servidor;
    private LoginActivity tela;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
    }

    @After
    public void para() {
        servidor.stop();
    }

    /**
     * Does not wait for the server; callers wait afterwards through aberta or Servidor.espera.
     */
    private void entra(String usuario, String senha) {
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tela.getUserText().setText(usuario);
        tela.getPasswdText().setText(senha);
        tela.findViewById(R.id.loginBtn).performClick();
    }

    private String aberta() {
        Intent[] aberta = new Intent[1];
        // Polls until some activity has been started, then returns its class name.
        Servidor.espera(() -> (aberta[0] = shadowOf(tela).getNextStartedActivity()) != null);
        return aberta[0].getComponent().getClassName();
    }

    /**
     * Stores technician 7's session with the given password, dated idadeMs before now; the other
     * constructor values are the same in every test.
     */
    private void guardaSessao(String senha, long idadeMs) {
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", senha, System.currentTimeMillis() - idadeMs, false, "", "23:59:00", false, false));
    }

    @Test
    public void loginGuardaTecnicoOrdensEEstoqueEAbreInicio() {
        // The user name is typed as "Joao", yet the stored login and Functions.getLogin both give
        // "joao".
        entra("Joao", "joao123");
        assertEquals(MainActivity.class.getName(), aberta());
        Login login = LoginDB.getLogin();
        assertEquals(Long.valueOf(7), login.getCodTecnico());
        assertEquals("joao", login.getUsuario());
        assertEquals("joao", Functions.getLogin(tela));
        Atendimento os = AtendimentoDB.getAtendimento(1011L);
        // Order 1011 is stored with "SELECIONE" as its first closing option, 1032 is stored too,
        // and orders 1901 and 2011 must not be stored.
        assertEquals("SELECIONE", os.getFechamentos().get(0).getDescricaoFechamento());
        assertNotNull(AtendimentoDB.getAtendimento(1032L));
        assertNull(AtendimentoDB.getAtendimento(1901L));
        assertNull(AtendimentoDB.getAtendimento(2011L));
        assertFalse(EquipamentoDB.getEquipamentos(7L).isEmpty());
        assertFalse(MaterialDB.getMateriais(7L).isEmpty());
    }

    @Test
    public void senhaErradaFicaNoLoginComMensagemDoServidor() {
        entra("joao", "errada");
        Servidor.espera(() -> tela.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals("Usuário ou senha inválidos.", tela.<TextView>findViewById(R.id.error_text).getText().toString());
        assertTrue(tela.findViewById(R.id.loginBtn).isClickable());
        assertNull(shadowOf(tela).getNextStartedActivity());
        assertNull(LoginDB.getLogin());
    }

    @Test
    public void semRedeEntraComSessaoGuardada() {
        // Stores a session 30 hours old whose password "trocada" the server refuses in the last
        // test. Offline, neither its age nor its password stops entry.
        guardaSessao("trocada", Duration.ofHours(30).toMillis());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No wait is needed, because MainActivity is started during setup when there is no
        // network.
        assertEquals(MainActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessaoComMaisDeSeisHorasRevalidadaNoServidor() {
        // A session 7 hours old, with the password the stub accepts, must be validated on the
        // server again; the login time then moves to at least antes.
        guardaSessao("joao123", Duration.ofHours(7).toMillis());
        long antes = System.currentTimeMillis();
        tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), aberta());
        assertTrue(LoginDB.getLogin().getDataLogin() >= antes);
    }

    @Test
    public void sessaoRecusadaPeloServidorFicaNoLogin() {
        guardaSessao("trocada", Duration.ofHours(7).toMillis());
        // After a refusal, the progress bar hides and no screen opens. The second pass checks that
        // building the screen again still does not let the refused session in.
        for (int inicio = 0; inicio < 2; inicio++) { // and again on the next start
            tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Servidor.espera(() -> tela.getProgressBar().getVisibility() == View.INVISIBLE);
            assertNull(shadowOf(tela).getNextStartedActivity());
        }
    }
}
