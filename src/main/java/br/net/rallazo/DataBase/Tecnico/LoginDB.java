/*
 * Holds the technician's Login in ObjectBox, through one static box opened on first use. Lookups
 * by user and password, by user alone, or with no condition each return the first matching row.
 * The no-argument reads return whichever row the query yields first and differ only in what they
 * return when the query throws.
 */
package br.net.rallazo.DataBase.Tecnico;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Class.Tecnico.Login_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class LoginDB {
    private static Box<Login> loginBox;

    private static Box<Login> getUserLoginBox() {
        if (loginBox == null) {
            BoxStore boxStore = App.getBoxStore();
            loginBox = boxStore.boxFor(Login.class);
        }
        return loginBox;
    }

    public static Login getLogin(String login, String password) {
        try {
            // Both equal conditions apply together, so user and password must match the same row
            // exactly; no match gives null.
            return getUserLoginBox()
                    .query()
                    .equal(Login_.usuario, login)
                    .equal(Login_.senha, password)
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Login getLogin(String login) {
        try {
            return getUserLoginBox()
                    .query()
                    .equal(Login_.usuario, login)
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Login getLogin() {
        try {
            // An empty box still gives null here. Only a query error yields a new empty Login,
            // unlike getLoginApi, which returns null in that case too.
            return getUserLoginBox()
                    .query()
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return new Login();
        }
    }

    public static Login getLoginApi() {
        try {
            return getUserLoginBox()
                    .query()
                    .build()
                    .findFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveLogin(Login login) {
        getUserLoginBox().put(login);
    }

    public static void clearPreferencesLogin() {
        getUserLoginBox().removeAll();
    }
}
