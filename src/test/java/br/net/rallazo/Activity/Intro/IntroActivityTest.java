/*
 * Tests the intro pager: three presses of proximo reach the last page, where fechar appears and
 * proximo hides. Closing then stores the presentation flag and opens login. With every permission
 * granted, closing goes straight on. Without them, a dialog must be accepted first. Each test
 * builds a fresh activity in @Before.
 */
package br.net.rallazo.Activity.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.R;
import br.net.rallazo.Util.SharedAdapter;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private IntroActivity tela;

    @Before
    public void abre() {
        tela = Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    private void clica(int id) {
        tela.findViewById(id).performClick();
        // Idling the main looper runs the posted work, such as page changes and dialogs, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String aberta() {
        // Throws a NullPointerException when no activity was started.
        return shadowOf(tela).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void fecharNaUltimaPaginaGuardaApresentacaoEAbreLogin() {
        // Granting all five permissions up front keeps closing from stopping at the permission
        // warning that the second test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // fechar stays invisible on each of the first three pages, and only the third press
        // reaches the page that shows it.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, tela.findViewById(R.id.fechar).getVisibility());
            clica(R.id.proximo);
        }
        assertEquals(View.VISIBLE, tela.findViewById(R.id.fechar).getVisibility());
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.proximo).getVisibility());
        clica(R.id.fechar);
        assertTrue(SharedAdapter.getApresentacao(tela));
        assertEquals(LoginActivity.class.getName(), aberta());
    }

    @Test
    public void semPermissoesAvisaAntesDeSeguirParaLogin() {
        for (int i = 0; i < 3; i++) clica(R.id.proximo);
        clica(R.id.fechar);
        // Without permissions, closing neither saves the flag nor starts any activity until the
        // dialog is answered.
        assertFalse(SharedAdapter.getApresentacao(tela));
        assertNull(shadowOf(tela).getNextStartedActivity());
        // Pressing the dialog's positive button and idling is what finally saves the flag and
        // opens login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedAdapter.getApresentacao(tela));
        assertEquals(LoginActivity.class.getName(), aberta());
    }
}
