/*
 * Handles taps in the navigation drawer. Each known menu id either starts its matching activity
 * through an explicit Intent on the given Context or logs out. Nothing happens when the tapped id
 * equals idView, the menu id of the screen that built this listener, so re-tapping the current
 * entry starts no duplicate. The drawer is closed after every selection, whether it was acted on
 * or not. Create one listener per screen and pass that screen's own menu id.
 */
package br.net.rallazo.Navigation;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.net.rallazo.Activity.Atendimento.CalendarioActivity;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Extra.MessageActivity;
import br.net.rallazo.Activity.NextBoxesActivity;
import br.net.rallazo.Activity.StockActivity;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import com.google.android.material.navigation.NavigationView;

public class NavigationApp implements NavigationView.OnNavigationItemSelectedListener {

    private final Context context;
    private final DrawerLayout drawer;
    /**
     * Menu id of the hosting screen, compared against every tapped item before any navigation.
     */
    private final int idView;

    public NavigationApp(Context context, DrawerLayout drawer, int idView) {
        this.context = context;
        this.drawer = drawer;
        this.idView = idView;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Ids that match none of the branches fall through with no action, but they still close
        // the drawer and return true.
        int id = item.getItemId();

        if (id == R.id.minhas_oss) {
            if (idView != R.id.minhas_oss){
                MyOsEvent();
            }
        }
        else if (id == R.id.minhaagenda) {
            if (idView != R.id.minhaagenda){
               MinhaAgendaEvent();
            }
        }
        else if (id == R.id.estoque) {
            if (idView != R.id.estoque){
                StockEvent();
            }
        }
        else if (id == R.id.testeConectividade) {
            if (idView != R.id.testeConectividade){
                testeConectividadeEvent();
            }
        }
        else if (id == R.id.testeVelocidade) {
            if (idView != R.id.testeVelocidade){
                testeVelocidadeEvent();
            }
        }
        else if (id == R.id.caixasProximas) {
            if (idView != R.id.caixasProximas){
                caixasProximaEvent();
            }
        }
        else if (id == R.id.message) {
            if (idView != R.id.message){
                messageEvent();
            }
        }
        else if (id == R.id.sair) {
            // This guard matters only if a screen passes R.id.sair as its idView; in that case
            // logout from that screen is blocked.
            if (idView != R.id.sair){
                LogoutEvent();
            }
        }

        // Runs for every tap, including unmatched ids and the current screen, so the drawer always
        // closes.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView the item was handled, so it shows that item as
        // selected.
        return true;
    }

    private void LogoutEvent() {
        // Only asks the JVM to collect garbage before Functions.LogoutApp runs; the runtime may
        // ignore the request.
        System.gc();
        Functions.LogoutApp(context);
    }

    private void MyOsEvent() {
        // Each event method builds an explicit Intent for one activity class and starts it from
        // the stored context. None of them finishes the current screen or adds Intent flags.
        Intent intent = new Intent(context, ListOSActivity.class);
        context.startActivity(intent);
    }

    private void MinhaAgendaEvent() {
        Intent intent = new Intent(context, CalendarioActivity.class);
        context.startActivity(intent);
    }

    private void StockEvent() {
        Intent intent = new Intent(context, StockActivity.class);
        context.startActivity(intent);
    }

    private void testeVelocidadeEvent() {
        Intent intent = new Intent(context, SpeedTestActivity.class);
        context.startActivity(intent);
    }

    private void testeConectividadeEvent() {
        Intent intent = new Intent(context, ConnectivityTestActivity.class);
        context.startActivity(intent);
    }

    private void caixasProximaEvent() {
        Intent intent = new Intent(context, NextBoxesActivity.class);
        context.startActivity(intent);
    }

    private void messageEvent() {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }
}
