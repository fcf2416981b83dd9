/*
 * Adds a navigation drawer to activities that call createMenu once their views are bound. The
 * toolbar becomes the action bar, with a toggle tied to the drawer. The drawer header shows the
 * app version and the name and user of the cached login. Menu selections go to a NavigationApp
 * listener.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.App;
import br.net.rallazo.Navigation.NavigationApp;
import br.net.rallazo.R;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;
import com.parse.ParseInstallation;

public class AdapterMenuActivity extends AdapterActivity {
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * Needs the drawer field already bound, since both the toggle and the item listener are
     * attached to it.
     */
    public void createMenu() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        final TextView name = header.findViewById(R.id.name_user);
        final TextView usuario = header.findViewById(R.id.email_user);
        final TextView version = header.findViewById(R.id.version);
        version.setText(App.getVersionName());
        if (getLogin() != null) {
            try {
                // Stores the login's code on the Parse installation for this device; any failure
                // is only logged, and the header is still filled.
                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                installation.put("idTecnico", getLogin().getCodTecnico().toString());
                installation.saveInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            name.setText(getLogin().getNomeTecnico());
            usuario.setText(getLogin().getUsuario());
        } else {
            name.setText(getString(R.string.adapter));
            usuario.setText(getString(R.string.adapter));
        }

        navigationView.setNavigationItemSelectedListener(new NavigationApp(this, drawer, -1));

    }

    public DrawerLayout getDrawer() {
        return drawer;
    }
}
