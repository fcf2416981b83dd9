/*
 * Creates Retrofit calls that log in and validate a login through LoginApi. Both send a copy built
 * from only the user and password.
 */
package br.net.rallazo.API.Controller;

import br.net.rallazo.Class.API.LoginRetorno;
import br.net.rallazo.Class.API.ValidaLoginResponse;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Util.Functions;

import retrofit2.Call;

@SuppressWarnings("all")
public class LoginControllerApi extends ControllerApi {

    public static Call<LoginRetorno> getLogin(Login login) {
        // Only user and password are copied into the new Login, so any other fields set on the
        // caller's object are not sent.
        login = new Login(login.getUsuario(), login.getSenha());
        return loginApi().getLogin(Functions.getAuthorization(), login);
    }

    public static Call<ValidaLoginResponse> getLoginValid(Login login) {
        login = new Login(login.getUsuario(), login.getSenha());
        return loginApi().getLoginValid(Functions.getAuthorization(), login);
    }
}
