/*
 * Decides where the app goes at start-up and reports when a message has been read. verificaVersao
 * compares the installed version code with the server's and, after an 800 ms delay, opens either
 * the update screen or the login or intro screen. Every missing value, error or failure leads to
 * the login or intro path, so start-up is never blocked. atualizaStatusMensagem sends a message's
 * status using the stored credentials, sets LIDO or ENVIADO from the reply and saves the message
 * locally.
 */
package br.net.rallazo.Controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.ExtraControllerApi;
import br.net.rallazo.API.Controller.IntranetControllerApi;
import br.net.rallazo.Activity.Extra.UpdateAppActivity;
import br.net.rallazo.Activity.Intro.IntroActivity;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Class.API.ApiRequest;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Tecnico.MensagemDB;
import br.net.rallazo.Enum.eStatusLogAvisoApp;
import br.net.rallazo.Util.SharedAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExtraController {

    public ExtraController() { }

    /**
     * Start-up routing. The login or intro target is chosen before the request, and the version
     * reply only decides between that target and UpdateAppActivity.
     */
    public static void verificaVersao(Context context) {
        Call<Versao> versaoCall = ExtraControllerApi.getVersao();

        Runnable loginRunDestino;
        // LoginActivity opens when SharedAdapter.getApresentacao reports true; otherwise
        // IntroActivity opens. If that read throws, IntroActivity also becomes the target.
        try {
            if (SharedAdapter.getApresentacao(context)) {
                loginRunDestino = () -> context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                loginRunDestino = () -> context.startActivity(new Intent(context, IntroActivity.class));
            }
        } catch (Exception excecao) {
            loginRunDestino = () -> context.startActivity(new Intent(context, IntroActivity.class));
        }

        // Copied into a final local because the lambdas and the anonymous Callback can only
        // capture effectively final variables, and loginRunDestino is assigned in several
        // branches.
        final Runnable loginRun = loginRunDestino;
        final Runnable updateRun = () -> context.startActivity(new Intent(context, UpdateAppActivity.class));

        if (versaoCall != null) {
            versaoCall.enqueue(new Callback<Versao>() {
                @Override
                public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            PackageManager packageManager = context.getPackageManager();
                            try {
                                Versao versao = response.body();
                                // A missing server version code is treated as "no update required"
                                // in the else branch.
                                if (versao.getVersionCode() != null) {
                                    PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                                    long versionCode;
                                    // getLongVersionCode exists from API 28 (P); older devices
                                    // fall back to the deprecated int versionCode field.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        versionCode = info.getLongVersionCode();
                                    } else {
                                        versionCode = info.versionCode;
                                    }

                                    // The update screen opens only when the installed code is
                                    // strictly lower than the server's. For example, installed 41
                                    // and server 42 opens UpdateAppActivity, while installed 42 or
                                    // 43 goes to login.
                                    if (versionCode >= versao.getVersionCode()) {
                                        // new Handler() binds to the Looper of the current thread,
                                        // so these delayed posts need this callback to run on a
                                        // thread that has one.
                                        new Handler().postDelayed(loginRun, 800L);
                                    } else {
                                        new Handler().postDelayed(updateRun, 800L);
                                    }
                                } else {
                                    new Handler().postDelayed(loginRun, 800L);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                new Handler().postDelayed(loginRun, 800L);
                            }
                        } else {
                            new Handler().postDelayed(loginRun, 800L);
                        }

                    } else {
                        new Handler().postDelayed(loginRun, 800L);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    new Handler().postDelayed(loginRun, 800L);
                }
            });
        } else {
            // Without a Call the version check is skipped, but the same 800 ms delay and login
            // path still apply.
            new Handler().postDelayed(loginRun, 800L);
        }
    }

    /**
     * Sends the message's current status to the intranet API using the stored user and password.
     * Without a stored login nothing is sent and the message object stays unchanged.
     */
    public static void atualizaStatusMensagem(Mensagem mensagem) {
        Login login = LoginDB.getLogin();
        if (login != null) {
            Call<ApiResponse> atualizaStatusCall = IntranetControllerApi.atualizarStatusMensagem(
                    new ApiRequest(login.getUsuario(), login.getSenha(), mensagem.getIDLogAvisoApp(), mensagem.getStatus())
            );

            atualizaStatusCall.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            ApiResponse output = response.body();
                            // A statusA of "0" marks the message LIDO. Any other value, a null
                            // statusA, a null body or a non-success reply marks it ENVIADO.
                            if (output.getStatusA() != null && output.getStatusA().equals("0")) {
                                mensagem.setStatus(eStatusLogAvisoApp.LIDO);
                            } else {
                                mensagem.setStatus(eStatusLogAvisoApp.ENVIADO);
                            }
                        } else {
                            mensagem.setStatus(eStatusLogAvisoApp.ENVIADO);
                        }
                    } else {
                        mensagem.setStatus(eStatusLogAvisoApp.ENVIADO);
                    }

                    // Saved after every response, whatever status was chosen above.
                    MensagemDB.saveMensagem(mensagem);
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    // On network failure the status is neither changed nor saved.
                    t.printStackTrace();
                }
            });
        }
    }
}
