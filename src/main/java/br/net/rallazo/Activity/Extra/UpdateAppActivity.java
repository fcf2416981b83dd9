/*
 * Shows a blocking screen that asks the user to update the app. Each time the screen starts it
 * calls Functions.delDBAll, its button opens the app's store listing, and pressing back closes the
 * app through Functions.ClosseApp. ButterKnife binds the views and the click handler in onCreate
 * and unbinds them in onDestroy.
 */
package br.net.rallazo.Activity.Extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

public class UpdateAppActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @BindView(R.id.updateLayout)
    ConstraintLayout updateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        unbinder = ButterKnife.bind(this);

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.corBackground));
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Runs on every onStart; an exception is only logged, so the screen still appears.
            Functions.delDBAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.updateApp)
    public void updateAppEvent() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri.Builder builder = Uri.parse("https://play.google.com/store/apps/details").buildUpon().appendQueryParameter("id", "br.net.rallazo.tecnico.voue");

            intent.setData(builder.build());
            // Limiting the intent to the store package makes startActivity throw on devices
            // without it, instead of falling back to another handler; the catch turns that into
            // the message shown.
            intent.setPackage("com.android.vending");

            startActivity(intent);
        } catch (Exception e) {
            Functions.alertInfor(updateLayout, "Você deve possuir a PlayStore instalada.");
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then Functions.ClosseApp is called.
        super.onBackPressed();
        Functions.ClosseApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
