/*
 * Checks where the splash screen sends the user: to the intro on first run, to login once the
 * presentation has been seen, to the update screen when the stub reports versionCode 2, and to
 * login when no server answers. Each test starts a stub server and wipes the local database first,
 * so stored flags and logins come only from the test itself.
 */
package br.net.rallazo.Activity.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.net.rallazo.Activity.Extra.UpdateAppActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Servidor;
import br.net.rallazo.Service.UploadService;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.SharedAdapter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SleepScreenActivityTest {
    private StubServer servidor;
    private SleepScreenActivity tela;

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
     * Builds the screen and waits for the screen it opens. Each poll takes one intent from the
     * started-activity queue, and intents whose class name contains "Service" are skipped.
     */
    private String abre() {
        tela = Robolectric.buildActivity(SleepScreenActivity.class).setup().get();
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the found intent back out.
        Intent[] aberta = new Intent[1];
        Servidor.espera(() -> (aberta[0] = shadowOf(tela).getNextStartedActivity()) != null
                && !aberta[0].getComponent().getClassName().contains("Service"));
        return aberta[0].getComponent().getClassName();
    }

    @Test
    public void abreIntroNaPrimeiraVez() {
        assertEquals(IntroActivity.class.getName(), abre());
    }

    @Test
    public void abreLoginDepoisDaApresentacao() {
        SharedAdapter.saveApresentacao(RuntimeEnvironment.getApplication(), true);
        assertEquals(LoginActivity.class.getName(), abre());
        Intent servico = shadowOf(tela).getNextStartedService();
        // The upload service must be started exactly when Functions.horarioServicoUpload() is
        // true, and comparing the two booleans covers both outcomes.
        assertEquals(Functions.horarioServicoUpload(), servico != null && servico.getComponent().getClassName().equals(UploadService.class.getName()));
    }

    @Test
    public void abreAtualizacaoQuandoServidorTemVersaoMaior() {
        SharedAdapter.saveApresentacao(RuntimeEnvironment.getApplication(), true);
        // Raises the stub's reported versionCode to 2, which this test expects to route to the
        // update screen.
        servidor.dados().config().addProperty("versionCode", 2);
        LoginDB.saveLogin(new Login("joao", "joao123"));
        assertEquals(UpdateAppActivity.class.getName(), abre());
        // Opening the update screen is what clears the stored login, as the next assertion checks.
        Robolectric.buildActivity(UpdateAppActivity.class).setup();
        assertNull(LoginDB.getLogin());
    }

    @Test
    public void semServidorSegueParaLogin() {
        SharedAdapter.saveApresentacao(RuntimeEnvironment.getApplication(), true);
        // Points the server property at loopback port 1, where the connection fails, so the screen
        // has to fall back to login.
        System.setProperty("server", "http://127.0.0.1:1/");
        assertEquals(LoginActivity.class.getName(), abre());
    }
}
