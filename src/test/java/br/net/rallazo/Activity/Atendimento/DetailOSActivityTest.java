/*
 * Robolectric tests of the order detail screen, each run against a fresh stub server and an
 * emptied database, with permissions granted. The helpers log in through the real login screen,
 * which stores the login and its orders from the server. They open the detail either through the
 * home screen and today's list, or directly by order code. The tests cover the shown fields,
 * clipboard copy, navigation, notes and history, and the status buttons and what they store. They
 * also cover which closing screen each order type opens, reverting a closed order, an unknown
 * order and the branch-office check of a second login.
 */
package br.net.rallazo.Activity.Atendimento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSNow;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.Enum.StatusAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailOSActivityTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void para() {
        servidor.stop();
    }

    /** Logs in through the login screen against the server (stores the login and its orders) and opens the home screen. */
    private static MainActivity entra(String usuario, String senha) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userText)).setText(usuario);
        ((EditText) login.findViewById(R.id.passwordText)).setText(senha);
        toca(login, R.id.loginBtn);
        Intent[] main = new Intent[1];
        // The login completes only after the server replies, so the test waits until the next
        // started activity is the home screen. The one-slot array lets the lambda hand that intent
        // back.
        Servidor.espera(() -> (main[0] = shadowOf(login).getNextStartedActivity()) != null && main[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
    }

    /** Home -> my orders -> today's row of the order -> detail. */
    private static DetailOSActivity abrePelaLista(MainActivity main, long cod) {
        main.findViewById(R.id.minhas_oss).performClick();
        ListOSActivity lista = Robolectric.buildActivity(ListOSActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView hoje = ListOSNow.getInstance().getView().findViewById(R.id.listOS);
        // The row position comes from the list's order codes. Scrolling there and idling lays the
        // row out, so it has a view holder before its button is clicked.
        int pos = ListOSActivityTest.codigos(hoje).indexOf(cod);
        hoje.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        hoje.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.fechar).performClick();
        Intent detalhe = shadowOf(lista).getNextStartedActivity();
        return Robolectric.buildActivity(DetailOSActivity.class, detalhe).setup().get();
    }

    private static DetailOSActivity abre(long cod) {
        // Opening by intent extra alone skips the list, so the order must already be in the
        // database from entra.
        return Robolectric.buildActivity(DetailOSActivity.class, new Intent().putExtra("codAtendimento", cod)).setup().get();
    }

    private static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String texto(android.app.Activity a, int id) {
        return texto(a.getWindow().getDecorView(), id);
    }

    /** A tap; the looper then runs so that the click debounce (shared by every screen) is over. */
    private static void toca(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean visivel(DetailOSActivity tela, int id) {
        return tela.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detalheMostraAtendimentoEHistorico() {
        DetailOSActivity tela = abrePelaLista(entra("joao", "joao123"), 1021L);
        assertEquals(tela.getString(R.string.detail_os_sup_fibra), tela.getSupportActionBar().getTitle().toString());
        assertEquals("5021 - Heitor Alves", texto(tela, R.id.cliente));
        // The protocol is compared with the server's own JSON for that order rather than with
        // fixed text.
        assertEquals(servidor.dados().atendimentoJson(1021L).get("NumeroProtocolo").getAsString(), texto(tela, R.id.protocolo));
        assertEquals("9021 - FIBRA 300 MEGA", texto(tela, R.id.plano));
        assertEquals("(11) 3207-5021", texto(tela, R.id.telefoneCliente2));
        assertTrue(texto(tela, R.id.mapeamento).contains("Saída: Porta 2"));
        assertEquals(tela.getString(R.string.aguardando), texto(tela, R.id.status));

        toca(tela, R.id.loginPPoE);
        // Tapping loginPPoE must put the asserted text as the first item of the primary clip.
        assertEquals("heitor.9021", ((ClipboardManager) tela.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "com.google.android.apps.maps";
        app.activityInfo.name = "Maps";
        // Registering a resolver entry for the navigation intent aimed at the maps package makes
        // that app look installed, so tapping ir can start it. The started intent must carry the
        // order's coordinates as its data.
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("google.navigation:q=-23.557961,-46.631098")).setPackage("com.google.android.apps.maps"), app);
        toca(tela, R.id.ir);
        assertEquals("google.navigation:q=-23.557961,-46.631098", shadowOf(tela).getNextStartedActivity().getDataString());

        toca(tela, R.id.noteBtn);
        // The note dialog shows the order's observation and is then closed with its ok button.
        assertEquals("Cliente relata lentidão e quedas", texto(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.observacao));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertTrue(visivel(tela, R.id.historicoBtn));
        toca(tela, R.id.historicoBtn);
        // The history is fetched from the server, so the test waits until the dialog holds the
        // grid.
        Servidor.espera(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gridHistorico) != null);
        LinearLayout historico = ShadowDialog.getLatestDialog().findViewById(R.id.gridHistorico);
        assertEquals(2, historico.getChildCount());
        assertEquals("SUPORTE", texto(historico.getChildAt(0), R.id.tipoAtendimento));
        assertEquals("Cliente ausente no horário, reagendado", texto(historico.getChildAt(0), R.id.descricao));
        assertEquals("INSTALACAO", texto(historico.getChildAt(1), R.id.tipoAtendimento));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void botoesDeStatusGravamEHabilitamFinalizar() {
        DetailOSActivity tela = abrePelaLista(entra("joao", "joao123"), 1022L);
        // Before any tap, the travel and pause buttons are shown and ini_ativ is offered, but
        // finalizar_os is not.
        assertTrue(visivel(tela, R.id.ini_desloc) && visivel(tela, R.id.fim_desloc) && visivel(tela, R.id.pausar_ativ));
        assertTrue(visivel(tela, R.id.ini_ativ) && !visivel(tela, R.id.finalizar_os));

        toca(tela, R.id.ini_desloc);
        StatusTecnicoAtendimento st = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(1022L);
        assertEquals(StatusAtendimento.INICIAR_DESLOCAMENTO, st.getStatusAtendimento());
        assertNotNull(st.getInicioDeslocamento());
        toca(tela, R.id.fim_desloc);
        assertNotNull(StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(1022L).getFimDeslocamento());
        // Ending the travel stores its end time but still does not enable finishing.
        assertTrue(visivel(tela, R.id.ini_ativ) && !visivel(tela, R.id.finalizar_os));

        toca(tela, R.id.ini_ativ);
        st = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(1022L);
        assertEquals(StatusAtendimento.INICIAR_ATENDIMENTO, st.getStatusAtendimento());
        Long inicio = st.getInicioAtividade();
        assertNotNull(inicio);
        // Starting the activity swaps ini_ativ for finalizar_os and sets the matching status text.
        assertTrue(!visivel(tela, R.id.ini_ativ) && visivel(tela, R.id.finalizar_os));
        assertEquals(tela.getString(R.string.status_atendimento_iniciar_atendimento), texto(tela, R.id.status));

        toca(tela, R.id.pausar_ativ);
        assertEquals(StatusAtendimento.PAUSAR_ATENDIMENTO, StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(1022L).getStatusAtendimento());
        // Pausing swaps the two buttons back.
        assertTrue(visivel(tela, R.id.ini_ativ) && !visivel(tela, R.id.finalizar_os));
        toca(tela, R.id.ini_ativ);
        // Resuming after a pause keeps the first start time instead of taking a new one.
        assertEquals(inicio, StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(1022L).getInicioAtividade());

        // A newly opened screen for the same order restores the started state from the database
        // and offers finalizar_os again.
        assertTrue(visivel(abre(1022L), R.id.finalizar_os));
    }

    @Test
    public void finalizarAbreATelaDeFechamentoDoTipo() {
        entra("joao", "joao123");
        // Each row pairs an order code with the closing screen its type should open; the null row,
        // order 1035, must open nothing.
        Object[][] casos = {{1011L, FechInstFibraActivity.class}, {1021L, FechSupFibraActivity.class}, {1031L, FechMigraFibraActivity.class},
                {1041L, FechTransfEndFibraActivity.class}, {1012L, FechInstRadioActivity.class}, {1013L, FechInstTelefoneActivity.class},
                {1050L, FechRetiradaActivity.class}, {1035L, null}};
        for (Object[] c : casos) {
            DetailOSActivity tela = abre((Long) c[0]);
            // ini_ativ is tapped first in each case because finalizar_os is shown only once the
            // activity has started.
            toca(tela, R.id.ini_ativ);
            toca(tela, R.id.finalizar_os);
            Intent aberta = shadowOf(tela).getNextStartedActivity();
            if (c[1] == null) {
                assertEquals(null, aberta);
                continue;
            }
            assertEquals(((Class<?>) c[1]).getName(), aberta.getComponent().getClassName());
            assertEquals(c[0], aberta.getLongExtra("codAtendimento", 0));
            // Only the support, migration and address-transfer fiber screens are built here. Each
            // must stay open with the passed order code instead of finishing at once.
            if (((Class<?>) c[1]).getSimpleName().matches("Fech(Sup|Migra|TransfEnd)Fibra.*")) {
                assertFalse(Robolectric.buildActivity(((Class<? extends android.app.Activity>) c[1]), aberta).setup().get().isFinishing());
            }
        }
    }

    @Test
    public void reverteAtendimentoFechadoHoje() {
        // Order 1060 is one closed today, so the screen offers reverting instead of starting.
        DetailOSActivity tela = abrePelaLista(entra("joao", "joao123"), 1060L);
        assertEquals(tela.getString(R.string.reverter_os_text), texto(tela, R.id.status));
        assertTrue(visivel(tela, R.id.reverter_os) && !visivel(tela, R.id.ini_ativ));

        toca(tela, R.id.reverter_os);
        // The revert goes through the server, so the test waits until the local copy reads
        // AGENDADO and then checks the server's copy too.
        Servidor.espera(() -> "AGENDADO".equals(AtendimentoDB.getAtendimento(1060L).getStatusAtendimento()));
        assertEquals("AGENDADO", servidor.dados().atendimentoJson(1060L).get("StatusAtendimento").getAsString());

        Robolectric.buildActivity(ListOSActivity.class).setup(); // where "up" leads (Robolectric records no navigate-up)
        // Building ListOSActivity fills ListOSNow's today list, which must hold the reverted order
        // again.
        assertTrue(ListOSActivityTest.codigos(ListOSNow.getInstance().getView().findViewById(R.id.listOS)).contains(1060L));
        DetailOSActivity reaberta = abre(1060L);
        // Once reopened, the order offers starting and no longer offers reverting.
        assertTrue(visivel(reaberta, R.id.ini_ativ) && !visivel(reaberta, R.id.reverter_os));
    }

    @Test
    public void atendimentoInexistenteVoltaSemErro() {
        entra("joao", "joao123");
        DetailOSActivity tela = abre(999L);
        // An unknown code leaves the loading view up and the details hidden, without throwing.
        assertTrue(visivel(tela, R.id.loading) && !visivel(tela, R.id.infor_view));
    }

    @Test
    public void loginSapVerificaClienteEGuardaFilial() {
        // This second login takes the branch-office path, so opening order 2050 triggers a client
        // check.
        entra("maria", "maria123");
        DetailOSActivity tela = abre(2050L);
        // The client check runs against the server, so the test waits for the message dialog,
        // which must say that the client does not exist.
        Servidor.espera(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals(tela.getString(R.string.cliente_nao_existe_sap), texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertTrue(visivel(tela, R.id.filiaisLayout));
        Spinner filiais = tela.findViewById(R.id.filiais);
        // The first branch is selected by default.
        assertEquals("1 - Matriz - São Paulo", filiais.getSelectedItem().toString());

        // EquipamentoDB.getEquipamentos(8L) first fills with three items for the default branch.
        // Selecting the second branch reloads it with two items and stores branch 2 on the order.
        Servidor.espera(() -> EquipamentoDB.getEquipamentos(8L).size() == 3);
        filiais.setSelection(1);
        Servidor.espera(() -> EquipamentoDB.getEquipamentos(8L).size() == 2);
        assertEquals(Long.valueOf(2L), AtendimentoDB.getAtendimento(2050L).getFilialSapTecnico());
    }
}
