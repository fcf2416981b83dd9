/*
 * Binds LoginActivity's views by id onto its fields and sends login button clicks to LoginEvent;
 * unbind undoes this. The binding holds the activity and the button view until unbind, and a
 * second unbind is rejected.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginBtnView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so each id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type, and names the
        // field in the message.
        target.saveLogin = Utils.findRequiredViewAsType(source, R.id.sava_passwd, "field 'saveLogin'", CheckBox.class);
        target.backgroundColor = Utils.findRequiredViewAsType(source, R.id.backgroud_color, "field 'backgroundColor'", ConstraintLayout.class);
        target.userText = Utils.findRequiredViewAsType(source, R.id.userText, "field 'userText'", EditText.class);
        target.passwdText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwdText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'LoginEvent'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
        // The button is kept so unbind can remove its listener.
        loginBtnView = view;
        // The debouncing listener ignores a second click that arrives before the first is
        // dispatched, so a double tap calls LoginEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.LoginEvent();
            }
        });
        target.error_view = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'error_view'", CardView.class);
        target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
        target.assinaturaVersao = Utils.findRequiredViewAsType(source, R.id.assinatura, "field 'assinaturaVersao'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveLogin = null;
        target.backgroundColor = null;
        target.userText = null;
        target.passwdText = null;
        target.loginBtn = null;
        target.error_view = null;
        target.error_text = null;
        target.assinaturaVersao = null;
        target.progressBar = null;

        // Removing the listener drops the button's reference to the activity.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
