/*
 * Login screen that fills in the saved user name, tries an automatic login each time it starts,
 * and otherwise logs in when the button or Enter is pressed. The login work is handed to
 * LoginController. setError and reativaBtnLogin are the public ways to end an attempt: both hide
 * the progress bar and make the button clickable again. Views are bound in onCreate and released
 * in onDestroy.
 */
package br.net.rallazo.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import br.net.rallazo.App;
import br.net.rallazo.Controller.LoginController;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.sava_passwd)
    public CheckBox saveLogin;
    @BindView(R.id.backgroud_color)
    ConstraintLayout backgroundColor;
    @BindView(R.id.userText)
    EditText userText;
    @BindView(R.id.passwordText)
    EditText passwdText;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.error_view)
    CardView error_view;
    @BindView(R.id.error_text)
    TextView error_text;
    @BindView(R.id.assinatura)
    TextView assinaturaVersao;
    @BindView(R.id.loading)
    ProgressBar progressBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logins);
        // Binding must come before _initLogin and onStart, which use the bound fields; the
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.BarNavi_background));
        _initLogin();
    }

    /**
     * Shows the progress bar, then starts an automatic login through LoginController; this runs on
     * every onStart, not only the first.
     */
    private void LoginAutomatic() {
        progressBar.setVisibility(View.VISIBLE);
        LoginController.LoginAutomatic(this);
    }

    /**
     * The save box reflects whether a user name was stored, for example "" leaves it unchecked.
     */
    private void _initLogin() {
        String user = Functions.getLogin(this);
        userText.setText(user);
        if (user.equals(""))
            saveLogin.setChecked(false);
        else
            saveLogin.setChecked(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        assinaturaVersao.setText(String.format("%s - %s", getString(R.string.assinatura_Adapter), App.getVersionName()));
        // Enter starts a login only on ACTION_DOWN, so one key press does not log in again on its
        // ACTION_UP; returning false still lets the field handle the key.
        passwdText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    login();
            return false;
        });
        /*Executa login Automatico*/
        LoginAutomatic();
    }

    @Override
    public void onBackPressed() {
        Functions.ClosseApp(this);
    }

    @OnClick(R.id.loginBtn)
    public void LoginEvent() {
        login();
    }

    /**
     * Hides the error card and keyboard, then starts a login only when Functions.isConectado
     * reports a connection; otherwise a message is shown on the background layout and the button
     * stays clickable.
     */
    private void login() {
        /*Esconde msg de error*/
        error_view.setVisibility(View.INVISIBLE);
        /*Fecha o teclado*/
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwdText.getWindowToken(), 0);
        } catch (Exception e) {
            // A failure to hide the keyboard is only logged, so the login still goes ahead.
            e.printStackTrace();
        }
        /*Verifica se o dispositivo conectado a internet*/
        if (Functions.isConectado(this)) {
            /*Executa login do usuario*/
            LoginController.LoginFunctionEvent(this);
            /*Desativa clique no button de login*/
            loginBtn.setClickable(false);
        } else {
            Functions.alertInfor(backgroundColor, getString(R.string.conectado_internet));
        }
    }

    /**
     * Shows the message in the error card and resets the screen so the user can try again.
     */
    public void setError(String error) {
        error_text.setText(error);
        error_view.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loginBtn.setClickable(true);
    }


    /**
     * Ends an attempt without an error: the button becomes clickable and the progress bar is
     * hidden.
     */
    public void reativaBtnLogin() {
        loginBtn.setClickable(true);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public EditText getUserText() {
        return userText;
    }

    public EditText getPasswdText() {
        return passwdText;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views; a second call would throw from the binding's unbind.
        unbinder.unbind();
    }

}
