package br.net.rallazo.Activity.Intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SleepScreenActivityTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
    }

    @After
    public void para() {
        servidor.stop();
    }

    @Test
    public void abreIntroNaPrimeiraVez() {
        ActivityController<SleepScreenActivity> c = Robolectric.buildActivity(SleepScreenActivity.class).setup();
        Intent[] aberta = new Intent[1];
        Servidor.espera(() -> (aberta[0] = shadowOf(c.get()).getNextStartedActivity()) != null
                && !aberta[0].getComponent().getClassName().contains("Service"));
        assertEquals(IntroActivity.class.getName(), aberta[0].getComponent().getClassName());
    }
}
