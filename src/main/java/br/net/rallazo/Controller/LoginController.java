/*
 * Handles the login screen: it either resumes a stored session or checks typed credentials, then
 * fills the local database and opens MainActivity. LoginAutomatic reads the single stored Login
 * and either opens the main screen directly or revalidates it through validLogin.
 * LoginFunctionEvent first tries matching stored credentials and otherwise calls the login API
 * asynchronously. On success it hands the response to populaBanco, which wipes local data and
 * saves the technician, materials, equipment and service orders. Every entry point shows the
 * progress bar; each path then either starts MainActivity or hides the bar again, reporting
 * problems through the activity.
 */
package br.net.rallazo.Controller;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import br.net.rallazo.API.Controller.LoginControllerApi;
import br.net.rallazo.Activity.LoginActivity;
import br.net.rallazo.Activity.MainActivity;
import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.API.ValidaLoginResponse;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has only static methods; state lives in LoginDB and the other database classes, and UI feedback
 * goes through the LoginActivity passed in.
 */
public class LoginController {

    /**
     * Método para realizar o LOGIN de forma automatica na tela de login.
     *
     * @param loginActivity recebe a instancia que a função foi chamada (LoginActivity)
     */
    public static void LoginAutomatic(LoginActivity loginActivity) {
        loginActivity.getProgressBar().setVisibility(View.VISIBLE);
        Login login = LoginDB.getLogin();
        // With no stored login, or one without a technician code, there is no session to resume,
        // so the spinner is hidden and the user must type credentials.
        if (login != null && login.getCodTecnico() != null) {
            if (Functions.isConectado(loginActivity)) {
                // When a login date exists and validaLogin returns false, the main screen opens
                // with no server call; a true result or a null date goes to server revalidation.
                if ((login.getDataLogin() != null && !Functions.validaLogin(login.getDataLogin()))) {
                    loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                } else {
                    validLogin(loginActivity, login);
                }
            } else {
                // Offline, the stored session is accepted as it is, so the technician reaches the
                // main screen without a network.
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
            }
        } else {
            loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Método para validar o tecnico de quando ele fica com sessão de login aberta
     *
     * @param login recebe o login que possui no banco para realizar a verificação
     */
    private static void validLogin(final LoginActivity loginActivity, Login login) {
        try {
            // The request is built from the stored login and enqueued, so this method returns at
            // once and the outcome arrives in the callbacks below.
            Call<ValidaLoginResponse> retornoCall = LoginControllerApi.getLoginValid(login);
            retornoCall.enqueue(new Callback<ValidaLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<ValidaLoginResponse> call, @NonNull Response<ValidaLoginResponse> response) {
                    if (response.isSuccessful()) {
                        // Only a body that is both valid and error-free renews the session;
                        // dataLogin is set to now and saved, so later automatic logins measure
                        // from this moment.
                        if (response.body() != null && response.body().isValido() && !response.body().isErro()) {
                            login.setDataLogin(Datas.getDateTimeInMillis());
                            LoginDB.saveLogin(login);
                            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
                        }
                    }
                    // Runs after every response, so an invalid or unsuccessful answer leaves the
                    // user on the login screen with the spinner hidden and no error text.
                    loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(@NonNull Call<ValidaLoginResponse> call, @NonNull Throwable t) {
                    // A network failure ends the same way as an invalid session: the user stays on
                    // the login screen to log in manually.
                    t.printStackTrace();
                    loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the call, before any callback
            // can run.
            e.printStackTrace();
            loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Método que faz o processamento do login da tela de login
     * Esse método realizada todas as verificações necessarias no login, e armazena
     * no banco local do aplicativo.
     */
    public static void LoginFunctionEvent(final LoginActivity loginActivity) {
        loginActivity.getProgressBar().setVisibility(View.VISIBLE);
        try {
            // The user name is lowercased for both the local lookup and the server request; the
            // password is used exactly as typed.
            final String user = loginActivity.getUserText().getText().toString().toLowerCase();
            final String passwd = loginActivity.getPasswdText().getText().toString();
            // A stored login matching these credentials opens the main screen without contacting
            // the server, so local data is not refreshed on this path.
            Login login = LoginDB.getLogin(user, passwd);
            if (login != null && login.getCodTecnico() != null) {
                loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));

            } else if (Functions.isConectado(loginActivity)) {
                Call<LoginRetorno> retornoCall = LoginControllerApi.getLogin(new Login(user, passwd));
                retornoCall.enqueue(new Callback<LoginRetorno>() {
                    @Override
                    public void onResponse(@NonNull Call<LoginRetorno> call, @NonNull final Response<LoginRetorno> response) {
                        if (response.isSuccessful()) {
                            // A body whose error is null counts as success; the spinner stays
                            // visible because populaBanco either leaves the screen or resets the
                            // app.
                            if (response.body() != null && response.body().getError() == null) {
                                LoginRetorno loginRetorno = response.body();
                                Functions.setLogin(loginActivity, user);
                                populaBanco(loginActivity, loginRetorno, user, passwd);
                            } else {
                                // A server-supplied error message is shown as is; an empty body
                                // falls back to the generic message.
                                if (response.body() != null && response.body().getError() != null) {
                                    loginActivity.setError(response.body().getError());
                                } else {
                                    loginActivity.setError(loginActivity.getString(R.string.nao_possivel_validar_login));
                                }
                                loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Non-2xx HTTP responses get the generic validation message.
                            loginActivity.setError(loginActivity.getString(R.string.nao_possivel_validar_login));
                            loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<LoginRetorno> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        loginActivity.setError(loginActivity.getString(R.string.erro_comunicar_servidor));
                        loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                // Reached only when credentials don't match locally and there is no connection.
                loginActivity.setError(loginActivity.getString(R.string.conectado_internet));
                loginActivity.getProgressBar().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Functions.DialogPers(loginActivity, loginActivity.getString(R.string.ERROR_APP), loginActivity.getString(R.string.btn_ok), loginActivity);
            e.printStackTrace();
        }
    }

    /**
     * Método responsavel por preencher o banco local do dispositivo
     *
     * @param loginActivity Instancia da tela de login
     * @param usuario       usuario logado
     * @param senha         senha do tecnico
     */
    private static void populaBanco(LoginActivity loginActivity, LoginRetorno loginRetorno, String usuario, String senha) {
        try {
            // Because the wipe comes first, a failure further down leaves no earlier data behind,
            // and the catch block resets the database and images as well.
            Functions.delDBAll();// apaga os dados locais antes de gravar os novos

            Login login;
            // integraSap is true only when the server sent exactly the string "1"; null or any
            // other value gives false. Storing user and password lets LoginFunctionEvent match
            // them offline later.
            login = new Login(loginRetorno.getCodTecnico(),
                    loginRetorno.getNomeTecnico(),
                    usuario, senha, Datas.getDateTimeInMillis(),
                    (loginRetorno.getIntegraSap() != null && loginRetorno.getIntegraSap().equals("1")),
                    loginRetorno.getDepositoSAP(),
                    loginRetorno.getHorarioReverter(),
                    loginRetorno.isExecutaOrdemAgendamento(),
                    loginRetorno.isRealizaExecucaoOrdem());

            // Branches are copied only for SAP-integrated technicians; any failure here is
            // replaced by a localized message so the catch block can show it in a dialog.
            try {
                if (login.getIntegraSap()) {
                    login.setFiliaisSAP(loginRetorno.getFiliaisSAP());
                }
            } catch (Exception e) {
                throw new Exception(loginActivity.getString(R.string.erro_idfilial_tecnico_login));
            }
            // Service orders are read with no null check, while missing equipment or material
            // sections fall back to empty lists.
            List<Atendimento> atendimentos = loginRetorno.getAtendimentos().getAtendimentos();
            List<Equipamento> equipamentos;
            if (loginRetorno.getPatrimonioTecnico() != null) {
                equipamentos = loginRetorno.getPatrimonioTecnico().getEquipamentos();
            } else {
                equipamentos = new ArrayList<>();
            }
            List<Material> materiaisTecnico;
            if (loginRetorno.getMateriaisTecnico() != null) {
                materiaisTecnico = loginRetorno.getMateriaisTecnico().getMateriais();
            } else {
                materiaisTecnico = new ArrayList<>();
            }

            // The login is saved before the child rows, which are all stamped with its codTecnico
            // below.
            LoginDB.saveLogin(login);

            // Each material is tagged with the technician code so its saved row is tied to this
            // login.
            if (materiaisTecnico != null) {
                for (int i = 0; i < materiaisTecnico.size(); i++) {
                    materiaisTecnico.get(i).setCodTecnico(login.getCodTecnico());
                }
            }

            if (equipamentos != null) {
                for (int i = 0; i < equipamentos.size(); i++) {
                    equipamentos.get(i).setCodTecnico(login.getCodTecnico());
                }
            }

            // A StatusTecnicoAtendimento row keyed by the service order code is saved for every
            // order, before the orders themselves are saved.
            for (int i = 0; i < atendimentos.size(); i++) {
                StatusTecnicoAtendimentoDB.saveStatusTecnicoAtendimento(new StatusTecnicoAtendimento(atendimentos.get(i).getCodAtendimento()));
                atendimentos.get(i).setCodTecnico(login.getCodTecnico());
                atendimentos.get(i).setFechado(false);// todo atendimento recebido entra como não fechado

                if (!atendimentos.get(i).isComErro()) {// Se o atendimento não possui erro, ele deve possuir fechamentos, senão é marcado com erro
                    if (atendimentos.get(i).getFechamentos() != null && !atendimentos.get(i).getFechamentos().isEmpty()) {
                        // A placeholder Fechamento with id -100 is put at index 0; a server list
                        // [A, B] becomes [SELECIONE, A, B].
                        atendimentos.get(i).getFechamentos().add(0, new Fechamento(-100L, "SELECIONE"));
                    } else {
                        atendimentos.get(i).setComErro(true);
                        atendimentos.get(i).setMotivoErro("Não possui nenhum fechamento configurado, favor verificar com seu coordenador para corrigir.");
                    }
                }
            }

            // Empty lists are skipped, so save methods are called only with at least one element.
            if (equipamentos != null && equipamentos.size() > 0) {
                EquipamentoDB.saveEquipamento(equipamentos);
            }

            if (materiaisTecnico != null && materiaisTecnico.size() > 0) {
                MaterialDB.saveMaterial(materiaisTecnico);
            }

            if (atendimentos.size() > 0) {
                AtendimentoDB.saveAtendimentos(atendimentos);
            }

            // Reached only after every save succeeded; any exception above skips navigation.
            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
        } catch (Exception e) {
            // Only exceptions carrying a message show a dialog and re-enable the login button;
            // those without a message just print and reset.
            if (e.getMessage() != null) {
                Functions.DialogPers(loginActivity, e.getMessage(), loginActivity.getString(R.string.btn_ok));
                loginActivity.reativaBtnLogin();
            }
            e.printStackTrace();
            // The reset always runs on failure, discarding whatever was already written, including
            // the saved login.
            Functions.resetDataBaseAndImages(loginActivity);
        }
    }
}
