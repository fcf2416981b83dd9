/*
 * Activity base whose getLogin loads the login from LoginDB on the first call and reuses it
 * afterwards.
 */
package br.net.rallazo.Activity;

import androidx.appcompat.app.AppCompatActivity;

import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;

public class AdapterActivity extends AppCompatActivity {
    private Login login;

    public Login getLogin() {
        // A null result is not cached, so LoginDB is asked again on the next call.
        if (login == null)
            login = LoginDB.getLogin();
        return login;
    }
}
