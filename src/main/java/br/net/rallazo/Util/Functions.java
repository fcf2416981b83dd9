/*
 * Static helpers for the app's screens: connectivity and Wi-Fi checks, alert dialogs and
 * snackbars, session storage and local data wipes, service-hour windows, rules for closing screens
 * on visit charges and equipment moves, notifications and a diagnostic text report. The class
 * keeps no state of its own. It works through the Context it is given, the App class (context and
 * webservice credentials), SharedPreferences and the static clear/remove methods of the DB
 * classes. Logout and reset clear every store through delDBAll before deleting images.
 * atualizaAtendimentos shows a progress dialog, drops local data for one service call, then
 * refetches after a delay.
 */
package br.net.rallazo.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao.FechInstInterligActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Locacao.FechInstLocaActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Radio.FechInstRadioActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Telefone.FechInstTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Fibra.FechMigraFibraActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Radio.FechMigraRadioActivity;
import br.net.rallazo.Activity.Fechamento.Migracao.Telefonia.FechMigraTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.Retirada.FechRetiradaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Fibra.FechSupFibraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Interligacao.FechSupInterligActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Locacao.FechSupLocaActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra.FechSupPontoUltraActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Radio.FechSupRadioActivity;
import br.net.rallazo.Activity.Fechamento.Suporte.Telefone.FechSupTelefoneActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros.FechTransfEndOutrosActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioActivity;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone.FechTransfEndTelefoneActivity;
import br.net.rallazo.Activity.Fragment.ErroAtendimento;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.App;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.AtendimentoController;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Ativacao.AtivarPlanoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Tecnico.MensagemDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.R;
import br.net.rallazo.Util.AppInfor.Network.Model.Interface;
import br.net.rallazo.Util.AppInfor.Network.Model.IpAddress;
import br.net.rallazo.Util.AppInfor.Network.Model.NetData;
import br.net.rallazo.Util.AppInfor.Network.Reader.NetDataReader;
import br.net.rallazo.Util.Helper.NotificationHelper;
import br.net.rallazo.Util.Helper.NotificationOldHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class Functions {

    public static boolean isConectado(Context contexto) {
        // A null context counts as offline instead of throwing, so callers can use it from
        // lifecycle points where the context may be gone.
        if (contexto == null) {
            return false;
        }

        ConnectivityManager cm =
                (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo infoRede;
        // A missing ConnectivityManager is treated as impossible: this throws AssertionError
        // outright instead of returning false, unlike isConectadoWifi.
        if (cm == null) {
            throw new AssertionError();
        }
        // Any connected active network counts, whether Wi-Fi or mobile data. Use isConectadoWifi
        // to require Wi-Fi.
        infoRede = cm.getActiveNetworkInfo();
        return infoRede != null && infoRede.isConnected();
    }

    public static boolean isConectadoWifi(Context contexto) {
        if (contexto == null) {
            return false;
        }

        // Every failure path, including a thrown exception, yields false, so callers read "not on
        // Wi-Fi" for both "no network" and "could not tell".
        try {
            ConnectivityManager cm =
                    ((ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE));

            if (cm == null) {
                return false;
            }

            // API 23+ judges by the transport of the active network. Older versions need both the
            // active network and the TYPE_WIFI network connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cm.getActiveNetwork() == null) {
                    return false;
                }
                @SuppressLint("MissingPermission") Network network = cm.getActiveNetwork();
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                NetworkInfo infoRede;
                infoRede = cm.getActiveNetworkInfo();
                return infoRede != null && infoRede.isConnected() && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            }

        } catch (Exception e) {
            return false;
        }
    }

    public static WifiInfo wifiInfor(Context context) {
        // The application context is used so the returned manager is not bound to a short-lived
        // activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            // Returns the info as soon as Wi-Fi is switched on; whether it is joined to a network
            // is not checked. Null means either no manager or Wi-Fi off.
            if (wifi.isWifiEnabled()) {
                return wifi.getConnectionInfo();
            }
        }

        return null;
    }

    public static void DialogPers(Activity activity, String msg, String btn, final Activity context) {
        try {
            // Not cancelable, so back or an outside tap will not close it. Only the positive
            // button, which just dismisses, does.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.alert);
            builder.setCancelable(false);
            builder.setMessage(msg)
                    .setPositiveButton(btn, (dialog, id) -> {
                        dialog.dismiss();
                    });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void DialogPers(Activity activity, String msg, String btnText) {
        try {

            // Same alert as the other overloads, titled with R.string.alert. The button only
            // dismisses, so the caller gets no signal when it is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.alert);
            builder.setCancelable(false);

            builder.setMessage(msg)
                    .setPositiveButton(btnText, (dialog, which) -> dialog.dismiss());
            builder.create();
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Use this overload to react to the button; the dialog closes after the listener runs, as
     * AlertDialog buttons do. Any exception while building or showing is printed and swallowed.
     */
    public static void DialogPers(Activity activity, String msg, String btnText,
                                  DialogInterface.OnClickListener listener) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.alert);
            builder.setCancelable(false);
            builder.setMessage(msg).setPositiveButton(btnText, listener);
            builder.create();
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    static public void LogoutApp(Context context) {
        // Clears every local store before removing images and then opens the login screen. No
        // FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity.
        delDBAll();
        ImageTools.deleteAllImages(context);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @SuppressLint("StaticFieldLeak")
    static public void resetDataBaseAndImages(Context context) {
        // Same wipe as LogoutApp without leaving the current screen.
        delDBAll();
        ImageTools.deleteAllImages(context);
    }

    static public void ClosseApp(Context context) {
        // Sends the user to the home screen; no activity is finished, so the app stays in the back
        // stack. NEW_TASK lets this work from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static public void setLogin(Context context, String email) {
        // Stored under key "LOGIN" in the app's private preference file. apply() writes
        // asynchronously, but a following getLogin in the same process already sees the new value.
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LOGIN", email);
        editor.apply();
    }

    static public String getLogin(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Returns an empty string, never null, when no login has been saved.
        return sharedPref.getString("LOGIN", "");
    }

    static public String getAuthorization() {
        // Builds an HTTP Basic header value from the credentials held by App. For user "a" and
        // password "b" the bytes of "a:b" encode to "YTpi", giving "Basic YTpi". NO_WRAP keeps the
        // value on one line, as a header needs.
        String user_passwd = String.format("%s:%s", App.getUserWebservice(), App.getPasswdWebservice());
        byte[] data = user_passwd.getBytes(StandardCharsets.UTF_8);
        return String.format("Basic %s", Base64.encodeToString(data, Base64.NO_WRAP));
    }

    static public void clearInforAtend() {
        // Clears only the stores tied to service calls and their closing data. Materials,
        // equipment, login and messages survive, unlike delDBAll.
        AtendimentoDB.clearPreferencesDB();
        StatusTecnicoAtendimentoDB.clearPreferencesLogin();
        AtivarPlanoDB.clearPreferencesDB();
        DadosFechamentoDB.clearPreferencesDB();
        EtapasDB.clearPreferencesDB();
        ImagensSalvasDB.clearPreferencesDB();
    }

    static public void delDBAll() {
        // Clears all ten stores, including login and messages, so after this the user has no
        // session data.
        AtendimentoDB.clearPreferencesDB();
        StatusTecnicoAtendimentoDB.clearPreferencesLogin();
        AtivarPlanoDB.clearPreferencesDB();
        MaterialDB.clearPreferencesDB();
        EquipamentoDB.clearPreferencesDB();
        DadosFechamentoDB.clearPreferencesDB();
        EtapasDB.clearPreferencesDB();
        ImagensSalvasDB.clearPreferencesDB();
        LoginDB.clearPreferencesLogin();
        MensagemDB.clearPreferencesMensagem();
    }

    static public boolean validaLogin(Long dataLogin) {
        // Returns true once the current time is at least six hours past dataLogin. A login at
        // 08:00 gives false until 14:00 and true from then on. A null argument throws
        // NullPointerException on unboxing.
        Calendar dateSixHour = Calendar.getInstance();
        dateSixHour.setTimeInMillis(dataLogin);
        dateSixHour.add(Calendar.HOUR, 6);

        return Datas.getDateTimeInMillis() >= dateSixHour.getTimeInMillis();
    }

    public static void alertInfor(View root, String msg) {
        try {
            // LENGTH_LONG snackbar anchored on root. Any failure, such as a view with no suitable
            // parent, is printed and ignored.
            Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void atualizaAtendimentos(Context context, Atendimento atendimento, Login login) {
        // Order matters: the progress dialog is shown first. Then the closing data, steps, plan
        // activation and saved images for this call's code, plus the contract's images, are
        // dropped before the refetch.
        ativaDialog(context);
        DadosFechamentoDB.removeDadosFechamento(atendimento.getCodAtendimento());
        EtapasDB.revomeEtapa(atendimento.getCodAtendimento());
        AtivarPlanoDB.removerAtivarPlano(atendimento.getCodAtendimento());
        ImagensSalvasDB.removeImagensSalvas(atendimento.getCodAtendimento());
        ImageTools.deleteImagesContrato(context, atendimento.getCodContrato());

        // A Handler made with no arguments binds to the calling thread's Looper, so this must run
        // on a thread that has one, normally the main thread. The 1000 ms delay lets the dialog
        // appear before the fetch starts.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The context is cast to Activity here, so passing any other Context fails with
            // ClassCastException inside the posted task.
            AtendimentoController.obtemAtendimentosFechamento((Activity) context);

            // Technicians integrated with SAP load their stock from the technician deposit. Others
            // load materials and equipment separately.
            if (login.getIntegraSap()) {
                EstoqueController.obteDepositoTecnico(null, null);
            } else {
                EstoqueController.obtemMateriais();
                EstoqueController.obtemEquipamentos();
            }
        }, 1000);
    }

    private static void ativaDialog(Context activity) {
        try {
            // Each closing activity type exposes its own getAtualizandoAtendimento dialog, so the
            // type is tested one by one. A context matching none of them shows nothing.
            if (activity instanceof FechInstFibraActivity) {
                ((FechInstFibraActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechInstRadioActivity) {
                ((FechInstRadioActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechInstTelefoneActivity) {
                ((FechInstTelefoneActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechInstInterligActivity) {
                ((FechInstInterligActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupLocaActivity) {
                ((FechSupLocaActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupFibraActivity) {
                ((FechSupFibraActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupRadioActivity) {
                ((FechSupRadioActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupTelefoneActivity) {
                ((FechSupTelefoneActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupInterligActivity) {
                ((FechSupInterligActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechInstLocaActivity) {
                ((FechInstLocaActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechRetiradaActivity) {
                ((FechRetiradaActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechMigraFibraActivity) {
                ((FechMigraFibraActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechMigraRadioActivity) {
                ((FechMigraRadioActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechMigraTelefoneActivity) {
                ((FechMigraTelefoneActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechMigraOutrosActivity) {
                ((FechMigraOutrosActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechTransfEndFibraActivity) {
                ((FechTransfEndFibraActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechTransfEndRadioActivity) {
                ((FechTransfEndRadioActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechTransfEndTelefoneActivity) {
                ((FechTransfEndTelefoneActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechTransfEndOutrosActivity) {
                ((FechTransfEndOutrosActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechInstOutrosActivity) {
                ((FechInstOutrosActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechInstPontoUltraActivity) {
                ((FechInstPontoUltraActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupOutrosActivity) {
                ((FechSupOutrosActivity) activity).getAtualizandoAtendimento().show();
            }
            if (activity instanceof FechSupPontoUltraActivity) {
                ((FechSupPontoUltraActivity) activity).getAtualizandoAtendimento().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public void clearApplicationData(Context context) {
        // The app's data directory is taken as the parent of the cache directory. Everything under
        // it except "lib" is deleted, including preferences, databases and files.
        File cache = context.getCacheDir();
        if (cache != null && cache.getParent() != null) {
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                if (children != null) {
                    for (String s : children) {
                        // The "lib" entry is left in place while every other child is removed.
                        if (!s.equals("lib")) {
                            deleteDir(new File(appDir, s));
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first: children are deleted before their directory, because a non-empty directory
     * cannot be deleted. The first failing entry stops the walk and returns false, leaving later
     * siblings in place.
     */
    static private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();

            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static String geraAcao(String titulo, String url, String resposta, String tempoResposta, String dadosEnviados, String dadosRecebidos) {
        // Builds a plain-text log entry for one request: the title line, then tab-indented URL,
        // response, response time, and sent and received payloads, with blank lines between
        // blocks.
        return String.format("%s\n" +
                "\t# URL: %s\n" +
                "\t# Resposta: %s.\n" +
                "\t# Tempo de resposta: %s\n\n" +
                "\t# Dados enviados:\n    %s\n\n" +
                "\t# Dados recebidos:\n    %s", titulo, url, resposta, tempoResposta, dadosEnviados, dadosRecebidos);
    }

    public static String toPrettyFormat(String jsonString) {
        try {

            JsonParser parser = new JsonParser();
            // Only a JSON object is accepted. An array, a primitive or invalid text throws and
            // falls through to returning the input unchanged.
            JsonObject json = parser.parse(jsonString).getAsJsonObject();

            try {
                // Drops the "senha" key before formatting, so {"login":"x","senha":"y"} comes out
                // as a multi-line object holding only "login".
                json.remove("senha");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .setLenient()
                    .create();
            return gson.toJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return jsonString;
        }
    }

    public static boolean horarioServico() {
        Calendar cal = Calendar.getInstance();
        boolean permisso;
        // Sunday is always outside service hours, whatever the time.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            permisso = false;
        } else {
            DateTime dataInicial1 = new DateTime().withTime(7, 0, 0, 0);
            DateTime dataFinal1 = new DateTime().withTime(20, 0, 0, 0);
            DateTime dataAtual = new DateTime(cal);
            // Joda intervals include the start and exclude the end, so 07:00:00 is allowed,
            // 19:59:59 is allowed and 20:00:00 is not.
            Interval intercala = new Interval(dataInicial1, dataFinal1);

            permisso = intercala.contains(dataAtual);
        }
        return permisso;
    }

    public static boolean horarioServicoUpload() {
        Calendar cal = Calendar.getInstance();
        boolean permisso;

        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            permisso = false;
        } else {
            DateTime dataInicial1 = new DateTime().withTime(7, 0, 0, 0);
            // Same rule as horarioServico, but the window ends at 20:30, so an upload at 20:15 is
            // allowed while service time is already over.
            DateTime dataFinal1 = new DateTime().withTime(20, 30, 0, 0);
            DateTime dataAtual = new DateTime(cal);
            Interval intercala = new Interval(dataInicial1, dataFinal1);

            permisso = intercala.contains(dataAtual);
        }
        return permisso;
    }

    // region Verifica GPS -----------------------------------------

    public static boolean isServiceRunning(String servicoClassName, Context context) {
        // Matches on the fully qualified class name of each running service. An exception such as
        // a missing manager is printed and reported as not running.
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getClassName().compareTo(servicoClassName) == 0) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean verificaGPSAtivo(Context context) {
        // Only the GPS provider is checked; network-based location being on does not count.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return false;
    }

    public static void avisaGPSInativo(Context context) {
        String titulo = "Olá, Eu sou o Adapter. GPS está inativo";
        String mensagem = "Para um bom funcionamento do app e necessário ter o GPS Ativo.";

        // API 26+ goes through NotificationHelper, which builds a Notification.Builder. Older
        // versions use NotificationOldHelper. A null builder means nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper noti = new NotificationHelper(context);
            Notification.Builder nb = noti.getNotification1(titulo, mensagem);
            if (nb != null) {
                // A random id makes each warning a new notification instead of replacing the last
                // one.
                noti.notify(new Random().nextInt(), nb);
            }
        } else {
            NotificationOldHelper.notification(context, titulo, mensagem);
        }
    }

    // endregion

    public static void copyToClipboard(Context context, View root, String copyText) {
        // The clip label is "url" whatever the text is. The snackbar shows the copied text after
        // the localized "copied" message.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("url", copyText);
        clipboard.setPrimaryClip(clip);
        alertInfor(root, context.getString(R.string.texto_copiado) + " " + copyText);
    }

    @Nullable
    private static NetDataReader getInforRede() {
        // Returns null when App has no context yet, and geraInforApp then skips the network
        // section.
        Context context = App.getContext();
        if (context == null) {
            return null;
        }
        return new NetDataReader(context);
    }

    public static String geraInforApp() {
        NetDataReader netDataReader = getInforRede();
        // The report uses <br> and <p> markers, so it is meant to be shown or sent as HTML, not
        // plain text.
        StringBuilder inforApp = new StringBuilder();
        inforApp.append("<br>------------ Informação Aplicativo -------------<br>");
        if (netDataReader != null) {
            // update() is called before getNetData so the report reflects the current interfaces.
            netDataReader.update();
            NetData netData = netDataReader.getNetData();

            inforApp.append("<br>------------ Informação da Rede -------------");
            inforApp.append("<br><p>************ Interface ************");
            for (Interface anInterface : netData.getInterfaces()) {
                inforApp.append(String.format("<br><p>Nome Interface: %s", anInterface.getName()));
                // The type label is a guess from the name: only names containing "rmnet0" read as
                // mobile data, and every other interface, loopback included, is labelled WI-FI.
                inforApp.append(String.format("<br><p>Tipo Rede: %s", anInterface.getName().contains("rmnet0") ? "Dados Moveis" : "WI-FI"));
                inforApp.append("<br><p>************ IP's ************");
                for (IpAddress ipAddress : anInterface.getAddresses()) {
                    inforApp.append(String.format("<br><p><p>IP: %s - %s", ipAddress.getAddress(), ipAddress.getVersion() == 4 ? "IPV4" : "IPV6"));
                }
            }

            // If any NetworkInfo getter throws, for example when it is null, the object is dumped
            // as JSON instead. A failure there is printed and the section is left partial.
            try {
                inforApp.append(String.format("<br>Status: %s", netData.getNetworkInfo().getState()));
                inforApp.append(String.format("<br>Nome Rede: %s", netData.getNetworkInfo().getExtraInfo()));
                inforApp.append(String.format("<br>Tipo: %s", netData.getNetworkInfo().getTypeName()));
            } catch (Exception e) {
                try {
                    inforApp.append(String.format("<br>Valores em JSON mNetworkInfo: <br>%s<br>", new Gson().toJson(netData.getNetworkInfo())));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        inforApp.append("<br>------------ Versão Aplicativo -------------");
        try {
            // A missing package is printed and the version lines are skipped, but the report is
            // still closed and returned.
            Context context = App.getContext();
            final PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final String appName = (String) packageManager.getApplicationLabel(appInfo);
            inforApp.append(String.format("<br><p>Nome Aplicativo: %s", appName));

            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            inforApp.append(String.format("<br><p>Versão Nome: %s", pInfo.versionName));
            inforApp.append(String.format("<br><p>Versão Código: %s", pInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        inforApp.append("<br>------------ Fim Informações -------------<br><br>");
        return inforApp.toString();
    }

    public static void createNotificationMessage(Context context, Mensagem mensagem) {
        // Same posting path as avisaGPSInativo, using the message's title and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper noti = new NotificationHelper(context);
            Notification.Builder nb = noti.getNotification1(mensagem.getTitulo(), mensagem.getDescricao());
            if (nb != null) {
                noti.notify(new Random().nextInt(), nb);
            }
        } else {
            NotificationOldHelper.notification(context, mensagem.getTitulo(), mensagem.getDescricao());
        }
    }

    public static List<String> getTiposImagensPadroes() {
        // Arrays.asList returns a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException.
        return Arrays.asList("PADRAO", "INSTALACAO", "DOCUMENTO", "CAIXA", "OS", "EQUIPAMENTO", "VELOCIDADE", "POTENCIA_SINAL", "NUMERO_CLIENTES");
    }

    public static boolean isValidMac(final String mac) {
        // Accepts exactly twelve hex digits with no separators, in any case. "001A2B3C4D5E"
        // matches, while "00:1A:2B:3C:4D:5E" and an eleven-digit string do not. A null mac throws
        // NullPointerException.
        Pattern p = Pattern.compile("[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}[0-9a-fA-F]{2}");
        Matcher m = p.matcher(mac);
        return m.matches();
    }

    public static boolean validaMovimentacaoEquipamento(Equipamento equipamento,
                                                        List<Equipamento> equipamentos,
                                                        boolean permiteVariasMovMesmoTipoEquip,
                                                        boolean isIntegraSAP) {
        // Returns false when any entry already in the list clashes with the new one. An empty list
        // always gives true.
        boolean ok = true;

        for (Equipamento temp : equipamentos) {

            // The key for a clash depends on the flags, checked in this order: with
            // permiteVariasMovMesmoTipoEquip the product code, else with SAP the item code, else
            // the pair of product id and catalog item id.
            if (permiteVariasMovMesmoTipoEquip) {
                // Boxed Long values are compared through longValue(), since == on Long objects
                // compares references. A null code here throws NullPointerException.
                if (temp.getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    ok = false;
                    break;
                }
            } else if (isIntegraSAP) {
                if (temp.getItemCode().equals(equipamento.getItemCode())) {
                    ok = false;
                    break;
                }
            } else {
                if (temp.getIdProduto().longValue() == equipamento.getIdProduto().longValue() &&
                        temp.getIdItemCatalogo().longValue() == equipamento.getIdItemCatalogo().longValue()) {
                    ok = false;
                    break;
                }
            }
        }

        return ok;
    }

    public static void exibeCobranca(LinearLayout layoutCobranca, Fechamento fechamento,
                                     Atendimento atendimento) {
        // Shown only when closing data exists and charges a visit, and then only if the call was
        // solved or the service call does not charge unproductive visits. For a visit that
        // charges, is unsolved and charges unproductive visits, the layout is hidden.
        if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
            if (fechamento.isSolucionado() || !atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                layoutCobranca.setVisibility(View.VISIBLE);
            } else {
                layoutCobranca.setVisibility(View.GONE);
            }
        } else {
            layoutCobranca.setVisibility(View.GONE);
        }
    }

    public static void exibiErroAtendimento(AppCompatActivity activity, String titulo,
                                            String erro, String motivo) {
        // The dialog is added to the support fragment manager under the tag "EATAD".
        ErroAtendimento erroAtendimento = ErroAtendimento.newInstance(activity, titulo, erro, motivo);
        erroAtendimento.show(activity.getSupportFragmentManager(), "EATAD");
    }

    public static boolean permitidoAvancarCobranca(boolean geraCobranca,
                                                   boolean solucionado,
                                                   String itemSelecionado,
                                                   boolean emiteCobrancaVisitaImprodutiva) {
        // Mirrors exibeCobranca: with no charge, or with an unsolved call that charges an
        // unproductive visit, the charge choice is not required and the user may go on.
        if (!geraCobranca) {
            return true;
        } else if (emiteCobrancaVisitaImprodutiva && !solucionado) {
            return true;
        } else {
            // Otherwise a real item must be picked. The "select" placeholder from eConstants
            // blocks advancing, and a null itemSelecionado throws NullPointerException.
            return !itemSelecionado.equals(eConstants.SELECIONE.getValue());
        }
    }
}
