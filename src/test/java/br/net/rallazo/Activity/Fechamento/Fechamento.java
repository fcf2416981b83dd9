package br.net.rallazo.Activity.Fechamento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityClient;
import android.app.Application;
import android.app.Dialog;
import android.app.IActivityClientController;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import br.net.rallazo.Activity.Atendimento.DetailOSActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;

/** Test support: the steps every closing wizard shares, driven through the views as the technician does. */
public final class Fechamento {
    private Fechamento() { }

    /** Logs in as joao on the login screen, opens the order's detail, starts the activity and taps "Finalizar OS". */
    public static <T extends Activity> T abre(Class<T> tela, long codAtendimento) throws Exception {
        return abre(tela, codAtendimento, "joao", "joao123");
    }

    /** As {@link #abre(Class, long)}, logged in as that technician. */
    public static <T extends Activity> T abre(Class<T> tela, long codAtendimento, String usuario, String senha) throws Exception {
        Functions.delDBAll();
        // FileProvider keeps the roots of the first test's (temporary) app folders; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.userText)).setText(usuario);
        ((TextView) login.findViewById(R.id.passwordText)).setText(senha);
        login.findViewById(R.id.loginBtn).performClick();
        Servidor.espera(() -> AtendimentoDB.getAtendimento(codAtendimento) != null);

        Intent detalhe = new Intent(app, DetailOSActivity.class).putExtra("codAtendimento", codAtendimento);
        DetailOSActivity os = Robolectric.buildActivity(DetailOSActivity.class, detalhe).setup().get();
        clica(os, R.id.ini_ativ);
        clica(os, R.id.finalizar_os);
        Intent aberta;
        do aberta = shadowOf(os).getNextStartedActivity();
        while (aberta != null && !aberta.getComponent().getClassName().equals(tela.getName()));
        assertNotNull(aberta);
        T a = Robolectric.buildActivity(tela, aberta).setup().get();
        anda();
        return a;
    }

    public static void clica(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        anda();
    }

    /** Lets the main looper run what is due (ButterKnife's click debouncing, posted work). */
    public static void anda() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static boolean visivel(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static void espera(Activity a, int card) {
        Servidor.espera(() -> visivel(a, card));
    }

    /** Picks the closing type by its description. */
    public static void tipo(Activity a, String descricao) {
        Spinner s = a.findViewById(R.id.tipoFechamento);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(descricao)) s.setSelection(i);
        }
        Servidor.espera(() -> s.getSelectedItem().toString().equals(descricao));
        anda();
    }

    /** Picks SIM or NÃO on the visit-charge spinner and confirms the warning. */
    public static void cobranca(Activity a, String opcao) {
        assertTrue(visivel(a, R.id.geraCobrancaLayout));
        Spinner s = a.findViewById(R.id.cobrancaServico);
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(opcao)) s.setSelection(i);
        anda();
        sim();
    }

    /** Fibre: confirms the customer's box and its output. */
    public static void confirmaCaixaESaida(Activity a) {
        clica(a, R.id.confirmarCaixa);
        sim();
        clica(a, R.id.confirmarSaida);
        sim();
    }

    /** Radio: once the gateways are loaded, picks the contract's gateway interface (the second one listed) in the interface dialog. */
    public static void interfaceRadio(Activity a, int botao) {
        Spinner gateway = a.findViewById(R.id.gateway);
        Servidor.espera(() -> gateway.getAdapter() != null && gateway.getAdapter().getCount() > 0);
        clica(a, botao);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView interfaces = d.findViewById(R.id.listInterface);
        Servidor.espera(() -> interfaces.getChildCount() == 2);
        interfaces.getChildAt(1).findViewById(R.id.linearLayout3).performClick();
        d.findViewById(R.id.confirmar).performClick();
        anda();
    }

    /** The connection test asks for Wi-Fi before going on. */
    public static void wifiEAvanca(Activity a) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        clica(a, R.id.avancarTesteConexao);
    }

    /** Takes a photo of each type with the camera: the camera app writes the picture to the FileProvider uri it is given. */
    public static void fotos(Activity a, String... tipos) throws Exception {
        for (String tipo : tipos) {
            shadowOf(a).receiveResult(camera(a, tipo), Activity.RESULT_OK, null);
            anda();
        }
    }

    /** Opens the camera for a photo of that type; the camera app writes the picture and has not answered yet. Returns its request. */
    public static Intent camera(Activity a, String tipo) throws Exception {
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filtro = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, filtro);
        clica(a, a.findViewById(R.id.addImage) != null ? R.id.addImage : R.id.addImageDocumento);
        Dialog d = ShadowDialog.getLatestDialog();
        RadioGroup g = d.findViewById(R.id.radioGroup);
        for (int i = 0; i < g.getChildCount(); i++) {
            RadioButton b = (RadioButton) g.getChildAt(i);
            if (b.getText().toString().replace(" (*OBRIGATÓRIO)", "").equals(tipo)) b.setChecked(true);
        }
        d.findViewById(R.id.tirarFoto).performClick();
        Intent pedido;
        do pedido = shadowOf(a).getNextStartedActivityForResult().intent;
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(pedido.getAction()));
        Uri saida = pedido.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(a.getContentResolver().openFileDescriptor(saida, "w").getFileDescriptor())) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return pedido;
    }

    /** Answers "Sim" on the confirmation dialog that is showing. */
    public static void sim() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        anda();
    }

    /** The provisioning dialog: types the serial (and MAC, when asked), picks the ONT type when asked and sends. */
    public static View provisiona(AppCompatActivity a, String serial, String mac, String tipoONT) {
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        View v = f.get(f.size() - 1).getView();
        ((TextView) v.findViewById(R.id.serialEquipamento)).setText(serial);
        if (mac != null) ((TextView) v.findViewById(R.id.macEquipamento)).setText(mac);
        if (v.findViewById(R.id.senhaWifi).getVisibility() == View.VISIBLE) ((TextView) v.findViewById(R.id.senhaWifi)).setText("casa2024wifi");
        Spinner ont = v.findViewById(R.id.tipoONT);
        if (tipoONT != null) for (int i = 0; i < ont.getCount(); i++) if (ont.getItemAtPosition(i).toString().equals(tipoONT)) ont.setSelection(i);
        anda();
        v.findViewById(R.id.confirmar).performClick();
        Servidor.espera(() -> v.findViewById(R.id.resultado).getVisibility() == View.VISIBLE && v.findViewById(R.id.progresso).getVisibility() != View.VISIBLE);
        return v;
    }

    /** Answers a yes/no stock question card and advances. */
    public static void movimenta(Activity a, boolean equipamento, boolean sim) {
        int botao = equipamento ? (sim ? R.id.simMov : R.id.naoMov) : (sim ? R.id.simMovMaterial : R.id.naoMovMaterial);
        ((RadioButton) a.findViewById(botao)).setChecked(true);
        boolean fibra = a.findViewById(R.id.avancarSemMov) != null;
        clica(a, equipamento ? (fibra ? R.id.avancarSemMov : R.id.avancarTemMovimentacao) : (fibra ? R.id.avancarTemMaterial : R.id.avancarTemMovimentacaoMaterial));
    }

    /** Types part of an equipment name in the stock autocomplete and picks the first suggestion. */
    public static void equipamento(Activity a, String texto) {
        AutoCompleteTextView c = a.findViewById(R.id.equipamentosSpinner);
        Servidor.espera(() -> c.getAdapter() != null && c.getAdapter().getCount() > 0);
        c.setText(texto);
        Servidor.espera(() -> c.getAdapter().getCount() > 0);
        c.getOnItemClickListener().onItemClick(null, null, 0, 0);
        anda();
    }

    /** Observation, then the preview's confirmation dialog. */
    public static void observacaoEPreview(Activity a, String texto) {
        ((TextView) a.findViewById(R.id.obsFechamentoInsCon)).setText(texto);
        clica(a, R.id.avancarObservacaoFechamento);
        espera(a, R.id.previewFechamento);
        clica(a, R.id.avancarPreviewFechamento);
        AlertDialog confirma = (AlertDialog) ShadowDialog.getLatestDialog();
        confirma.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        anda();
    }

    /** The customer signs on the pad with a stroke, confirms, and the technician finishes. */
    public static void assina(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        SignaturePad pad = d.findViewById(R.id.signature_pad);
        assertNotNull(pad);
        if (pad.getWidth() == 0) pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int i = 1; i <= 10; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50 + i * 30, 50 + (i % 3) * 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 350, 100, 0));
        d.findViewById(R.id.confirmar).performClick();
        Servidor.espera(() -> !d.isShowing());
        espera(a, R.id.assinaturaFechamento);
        clica(a, R.id.finalizarAtendimento);
    }

    /** "Customer's equipment taken back?" yes: waits for the contract's equipment; returns the list of what is taken back. */
    public static RecyclerView equipamentoCliente(Activity a) {
        espera(a, R.id.temMovimentacaoEquipamentoCliente);
        ((RadioButton) a.findViewById(R.id.simMovEquiCliente)).setChecked(true);
        clica(a, R.id.avancarTemMovimentacaoEquiCliente);
        espera(a, R.id.movimentaEquipamentosCliente);
        Spinner s = a.findViewById(R.id.equipamentoCliente);
        Servidor.espera(() -> s.getAdapter() != null && s.getCount() > 0);
        return a.findViewById(R.id.equipamentosClienteLista);
    }

    /** The customer's equipment whose name has that text (the one shown when null) is added to the list taken back. */
    public static void retira(Activity a, String equipamento) {
        Spinner s = a.findViewById(R.id.equipamentoCliente);
        if (equipamento != null) for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().contains(equipamento)) s.setSelection(i);
        anda();
        clica(a, a.findViewById(R.id.addEquipamentoCliente) != null ? R.id.addEquipamentoCliente : R.id.adicionaEquipamentoCliente);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.equipamentosClienteLista)).getAdapter().getItemCount());
    }

    /** Photos of those types, then none of the technician's equipment or material used. */
    public static void semEstoque(Activity a, String... tipos) throws Exception {
        espera(a, R.id.imagensFechamento);
        fotos(a, tipos);
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        movimenta(a, true, false);
        espera(a, R.id.temMovimentacaoMaterial);
        movimenta(a, false, false);
    }

    /** Observation, preview and signature; ends on the signed-OS card, the order closed on the server. */
    public static void finaliza(Activity a, String obs) {
        espera(a, R.id.observacaoFechamento);
        observacaoEPreview(a, obs);
        assina(a);
        espera(a, R.id.visualizarOSAssinada);
    }

    /** The common end of a completed installation: required photos, no stock moved, observation, preview, signature, then "Fechar". */
    public static void conclui(Activity a, int fechar) throws Exception {
        semEstoque(a, "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        finaliza(a, "Instalação concluída");
        fecha(a, fechar);
    }

    /** Photos, no stock moved, the customer's equipment of that name (the one shown when null) taken back, observation, preview and signature. */
    public static void concluiRetirando(Activity a, String equipamento, String obs, String... fotos) throws Exception {
        semEstoque(a, fotos);
        equipamentoCliente(a);
        retira(a, equipamento);
        clica(a, R.id.avancarEquipamentoCliente);
        finaliza(a, obs);
    }

    /** Signed-OS card: opens the signed work order (a one-page PDF), then "Fechar" downloads the orders and the stock again and navigates up to the order's detail. */
    public static void fecha(Activity a, int fechar) {
        espera(a, R.id.visualizarOSAssinada);
        clica(a, a.findViewById(R.id.visualizarOS) != null ? R.id.visualizarOS : R.id.visualizarOSAssinada);
        Servidor.espera(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            PDFView pdf = d == null || !d.isShowing() ? null : d.findViewById(R.id.pdfView);
            return pdf != null && pdf.getPageCount() == 1;
        });
        ShadowDialog.getLatestDialog().dismiss();
        Long tecnico = LoginDB.getLogin().getCodTecnico();
        AtendimentoDB.clearPreferencesDB();
        MaterialDB.clearPreferencesDB();
        EquipamentoDB.clearPreferencesDB();
        // the system side of navigating up, recorded: Robolectric's own answers nothing
        Intent[] acima = new Intent[1];
        IActivityClientController sistema = ReflectionHelpers.createDeepProxy(IActivityClientController.class);
        IActivityClientController antes = ActivityClient.setActivityClientController((IActivityClientController) Proxy.newProxyInstance(
                IActivityClientController.class.getClassLoader(), new Class<?>[]{IActivityClientController.class},
                (p, m, args) -> m.getName().equals("navigateUpTo") ? (acima[0] = (Intent) args[1]) != null : m.invoke(sistema, args)));
        try {
            clica(a, fechar);
            Servidor.espera(() -> acima[0] != null && AtendimentoDB.getAtendimentos(tecnico, false).size() > 1
                    && !MaterialDB.getMateriais(tecnico).isEmpty() && !EquipamentoDB.getEquipamentos(tecnico).isEmpty());
        } finally {
            ActivityClient.setActivityClientController(antes);
        }
        assertEquals(DetailOSActivity.class.getName(), acima[0].getComponent().getClassName());
    }

    /** As {@link #fecha(Activity, int)}; "Fechar" also wipes the contract's photos kept on the device. */
    public static void fecha(Activity a, int fechar, long contrato) {
        espera(a, R.id.visualizarOSAssinada);
        File fotos = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), String.valueOf(contrato));
        assertTrue(fotos.list().length > 0);
        fecha(a, fechar);
        assertFalse(fotos.exists() && fotos.list().length > 0);
    }

    /** The view of the dialog fragment shown with that tag. */
    public static View dialogo(AppCompatActivity a, String tag) {
        anda();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Opens the MAC check dialog, types the MAC and verifies; returns the dialog's view once it answers. */
    public static View verifica(AppCompatActivity a, String mac) {
        clica(a, R.id.verificarEquipamento);
        View v = dialogo(a, "VESAP");
        ((EditText) v.findViewById(R.id.macEquipamento)).setText(mac);
        v.findViewById(R.id.realizaVerificacao).performClick();
        Servidor.espera(() -> v.findViewById(R.id.resultadoVerificacao).isShown());
        return v;
    }

    /** As on Android, Spinner.setSelection tells its listener on the next layout, not at once (Robolectric calls it at once).
     *  Every test has it, through src/test/resources/robolectric.properties. */
    @Implements(AbsSpinner.class)
    public static class SpinnerComoAndroid extends ShadowAbsSpinner {
        @RealObject
        AbsSpinner real;

        @Implementation
        protected void setSelection(int posicao) {
            reflector(Real.class, real).setSelection(posicao);
        }

        @ForType(AbsSpinner.class)
        interface Real {
            @Direct
            void setSelection(int posicao);
        }
    }

    /** All the text shown in a view tree (a dialog's content, for instance). */
    public static String texto(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texto(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
