/*
 * Checks that a server-side error met during sync is sent out by email. Each test starts the
 * StubServer and a GreenMail SMTP server on the host, port and account that App gives for outgoing
 * mail, so the app's report is received here. The test stores a login whose password the server no
 * longer accepts and taps sync on ListOSActivity. It then polls the received mail for the report
 * that names the technician's service-order URL and checks that report's subject, recipient and
 * body.
 */
package br.net.rallazo.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlertaTest {
    /**
     * New for every test: started in inicia and stopped in para around each one.
     */
    private StubServer servidor;
    private GreenMail email;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        // App.getPorta gives the port as text, hence the parse. Listening where the app sends its
        // mail lets the test read the report.
        email = new GreenMail(new ServerSetup(Integer.parseInt(App.getPorta()), App.getHost(), ServerSetup.PROTOCOL_SMTP));
        // Registers the app's own address, login and password, so the app's SMTP login is
        // accepted.
        email.setUser(App.getUsuarioEmail(), App.getUsuarioEmail(), App.getSenhaEmail());
        email.start();
    }

    @After
    public void para() {
        email.stop();
        servidor.stop();
    }

    /** The report about url among the messages received (other runs' reports may arrive too). */
    private MimeMessage relatorio(String url) {
        // Checked exceptions are rethrown unchecked, so this method can run inside the espera
        // lambda.
        try {
            for (MimeMessage m : email.getReceivedMessages()) {
                // The first message whose first part mentions url is returned; null tells espera
                // to keep waiting.
                if (corpo(m).contains(url)) return m;
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String corpo(MimeMessage m) throws Exception {
        // Expects a multipart message whose first part is text. Any other shape throws, and
        // relatorio wraps that exception.
        return (String) ((MimeMultipart) m.getContent()).getBodyPart(0).getContent();
    }

    @Test
    public void falhaDoServidorChegaPorEmail() throws Exception {
        // the password was changed on the server since this login
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "senha-antiga", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        ListOSActivity tela = Robolectric.buildActivity(ListOSActivity.class).setup().get();
        shadowOf(tela).clickMenuItem(R.id.sync);
        MimeMessage[] msg = new MimeMessage[1];
        // The sync request for technician 7, the id of the saved login, is the one the report must
        // name.
        Servidor.espera(() -> (msg[0] = relatorio("comercial/buscar/atendimentos/tecnico/7")) != null);

        assertEquals("Falha no Aplicativo", msg[0].getSubject());
        // The report is addressed to the same account the app sends from.
        assertEquals(App.getUsuarioEmail(), msg[0].getAllRecipients()[0].toString());
        String corpo = corpo(msg[0]);
        assertTrue(corpo, corpo.contains("Usuario ou senha invalidos"));
        assertTrue(corpo, corpo.contains("Informacao Aplicativo"));
        // The stored password must not be copied into the report.
        assertFalse(corpo, corpo.contains("senha-antiga"));
    }
}
