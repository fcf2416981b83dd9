/*
 * Walks the app's first run under Robolectric against the StubServer from Servidor.inicia,
 * asserting at each hop which activity comes next and saving a PNG of the window. Robolectric
 * records the activities an activity starts but does not launch them, so proxima polls that queue
 * and builds the next activity itself, passing the intent along. foto idles the main looper before
 * drawing, so posted work and layout are done when the decor view is captured. The server is
 * static because it must exist before the App is created, and it is stopped only after all tests
 * of the class have run.
 */
package br.net.rallazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import br.net.rallazo.Activity.Intro.IntroActivity;
import br.net.rallazo.Activity.Intro.SleepScreenActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import stubserver.StubServer;

/**
 * The app's start: the stand-in server, then the launcher under Robolectric as on a first run (splash, onboarding,
 * login as joao, home). Screenshots go to target/start-*.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static StubServer servidor;

    @BeforeClass
    public static void inicia() {
        // Before the App is created, so that Parse is set up against this server too.
        servidor = Servidor.inicia().log(true);
    }

    @AfterClass
    public static void para() {
        servidor.stop();
    }

    @Test
    public void inicio() throws Exception {
        // setup() takes the splash through create, start and resume, so anything it starts on
        // creation is already queued for proxima.
        Activity tela = Robolectric.buildActivity(SleepScreenActivity.class).setup().get();
        foto(tela, "1-splash");
        tela = proxima(tela);
        assertEquals(IntroActivity.class, tela.getClass());
        foto(tela, "2-intro");
        // Granted before the intro's pages are turned, so permission checks made from then on find
        // these permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Three taps on proximo, with the main looper idled after each so every page change is
        // done before the next tap; fechar then leaves the intro.
        for (int i = 0; i < 3; i++) {
            tela.findViewById(R.id.proximo).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        foto(tela, "3-intro-fim");
        tela.findViewById(R.id.fechar).performClick();
        tela = proxima(tela);
        assertEquals(LoginActivity.class, tela.getClass());
        foto(tela, "4-login");
        ((EditText) tela.findViewById(R.id.userText)).setText("joao");
        ((EditText) tela.findViewById(R.id.passwordText)).setText("joao123");
        tela.findViewById(R.id.loginBtn).performClick();
        tela = proxima(tela);
        assertEquals(MainActivity.class, tela.getClass());
        // Only printed: the number of service orders stored locally for technician 7 after login.
        // Nothing is asserted about it.
        System.out.println("Ordens de serviço guardadas: " + AtendimentoDB.getAtendimentos(7L, false).size());
        // Servidor.espera keeps checking until the server has recorded at least one push
        // installation; the installations are then printed.
        Servidor.espera(() -> !servidor.dados().instalacoes().isEmpty());
        System.out.println("Instalação push no servidor: " + servidor.dados().instalacoes().values());
        foto(tela, "5-inicio");
    }

    /** Waits for the screen the activity opens and brings it up. */
    private static Activity proxima(Activity atual) {
        // A one-slot array, because the lambda may only capture effectively final locals but must
        // hand back the intent it found.
        Intent[] aberta = new Intent[1];
        // Each getNextStartedActivity call takes an intent off the queue. An intent whose class
        // name contains Service is therefore dropped and the next one is examined, and null keeps
        // the wait going.
        Servidor.espera(() -> (aberta[0] = shadowOf(atual).getNextStartedActivity()) != null
                && !aberta[0].getComponent().getClassName().contains("Service"));
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(aberta[0].getComponent().getClassName());
            // Passing the intent keeps its extras for the new activity; the previous activity is
            // neither finished nor destroyed here.
            return Robolectric.buildActivity(c, aberta[0]).setup().get();
        } catch (ClassNotFoundException e) {
            // Reached only when the intent names a class that is not on the test classpath.
            throw new IllegalStateException(e);
        }
    }

    private static void foto(Activity tela, String nome) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View raiz = tela.getWindow().getDecorView();
        // The decor view's size comes from the @Config qualifiers: 360×640 dp at xhdpi's 2x
        // density, which is 720×1280 pixels.
        Bitmap bmp = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        // Resolved against the working directory, so under mvn the file lands in the project's
        // target folder.
        File f = new File(System.getProperty("user.dir"), "target/start-" + nome + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument; the assert fails the test if
            // compress returns false.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Tela: " + f);
    }
}
