/*
 * Home screen that shows the user name and a count of unread messages, starts or stops
 * LocationService according to Functions.horarioServico, and opens other screens from its buttons.
 * Each button shows a non-cancelable loading dialog before starting its activity. The dialog is
 * dismissed when this screen comes back through onStart or onResume. The drawer menu comes from
 * AdapterMenuActivity, and Back closes it before anything else.
 */
package br.net.rallazo.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import br.net.rallazo.Activity.Atendimento.CalendarioActivity;
import br.net.rallazo.Activity.Atendimento.ListOSActivity;
import br.net.rallazo.Activity.Extra.MessageActivity;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.DataBase.Tecnico.MensagemDB;
import br.net.rallazo.R;
import br.net.rallazo.Service.LocationService;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MainActivity extends AdapterMenuActivity {

    private Dialog dialog;
    @BindView(R.id.name_bar)
    TextView nameBar;
    @BindView(R.id.infor_noti)
    TextView numNoti;
    @BindView(R.id.layoutInforNoti)
    LinearLayout layoutInforNoti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before createMenu, which uses the bound drawer field.
        ButterKnife.bind(this);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.BarNavi_background));
        /*Class para verifica pixel*/
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int densitydpi = (int) (displayMetrics.density * 160f);
        createMenu();
        // Creates the loading dialog here so every click handler can show it.
        createDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides any loading dialog a click handler left open when the user comes back to this
        // screen.
        if (dialog != null)
            dialog.dismiss();
        // Checked on every start: when Functions.horarioServico() is true the service is started
        // only if it is not already running, and otherwise it is stopped only if it is running, so
        // repeated starts never launch a duplicate.
        if (Functions.horarioServico()) {
            if (!Functions.isServiceRunning(LocationService.class.getName(), this))
                startService(new Intent(this, LocationService.class));
        } else {
            if (Functions.isServiceRunning(LocationService.class.getName(), this))
                stopService(new Intent(this, LocationService.class));
        }
        // Without a login, the bar shows the adapter string.
        if (getLogin() != null)
            nameBar.setText(getLogin().getNomeTecnico());
        else
            nameBar.setText(getString(R.string.adapter));

        carregaInforNoti();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null)
            dialog.dismiss();
        carregaInforNoti();
    }

    /*Carrega numero de mensagens novas*/
    private void carregaInforNoti() {
        try {
            Long numNotificacao = MensagemDB.getMensagensNaoLidas();
            if (numNotificacao > 0) {
                numNoti.setText(String.format("%s", numNotificacao.toString()));
                layoutInforNoti.setVisibility(View.VISIBLE);
            } else
                layoutInforNoti.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only when it is already closed does Back leave the app.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            System.gc();
            Functions.ClosseApp(this);
        }
    }

    @OnClick(R.id.minhas_oss)
    public void MyOsEvent() {
        // The dialog is shown before the next screen starts and stays up until this activity's
        // onStart or onResume dismisses it.
        dialog.show();
        Intent intent = new Intent(MainActivity.this, ListOSActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.minhaagenda)
    public void MinhaAgendaEvent() {
        dialog.show();
        Intent intent = new Intent(MainActivity.this, CalendarioActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.estoque)
    public void StockEvent() {
        dialog.show();
        Intent intent = new Intent(MainActivity.this, StockActivity.class);
        startActivity(intent);
    }

    /*Inicia tela de teste de velocidade*/
    @OnClick(R.id.testeVelocidade)
    public void IniciarTesteVelocidade() {
        dialog.show();
        Intent intent = new Intent(MainActivity.this, SpeedTestActivity.class);
        startActivity(intent);
    }

    /*Inicia tela de teste de conectividade*/
    @OnClick(R.id.testeConectividade)
    public void IniciarTesteConectividade() {
        dialog.show();
        Intent intent = new Intent(MainActivity.this, ConnectivityTestActivity.class);
        startActivity(intent);
    }

    /*Inicia tela de caixas proximas*/
    @OnClick(R.id.caixasProximas)
    public void IniciarCaixasProximas() {
        dialog.show();
        Intent intent = new Intent(MainActivity.this, NextBoxesActivity.class);
        startActivity(intent);
    }

    /*Inicia tela de mensagens*/
    @OnClick(R.id.message)
    public void IniciarMensagens() {
        dialog.show();
        Intent intent = new Intent(MainActivity.this, MessageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps its window from staying attached to the destroyed activity.
        dialog.dismiss();
        System.gc();
    }

    private void createDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.alert_dialog_carregando);
        // Not cancelable, so Back or a tap outside cannot close it while the next screen is
        // opening.
        dialog.setCancelable(false);
        // The transparent background set below needs the dialog's window; without one, this fails
        // at once.
        if (dialog.getWindow() == null) {
            throw new AssertionError();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Starts hidden until a click handler shows it.
        dialog.dismiss();
    }
}
