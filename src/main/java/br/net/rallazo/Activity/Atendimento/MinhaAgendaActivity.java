/*
 * Shows one technician's appointments for a single day, picked from a horizontal calendar strip,
 * and syncs a month window of appointments from the server into the local store. onCreate builds
 * the list, the blocking dialog, the calendar and the menu, in that order. The calendar first
 * loads the day, and onStart loads it again. The date listener, the sync callback and onStart all
 * query AtendimentoDB through getAtendimentos for the day held in dataSelecionada, so that field
 * must be set before any of them runs. A sync disables the sync menu items and shows the dialog;
 * each response and failure path dismisses the dialog and enables the items again.
 */
package br.net.rallazo.Activity.Atendimento;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sawcunha.horizontalcalendar.HorizontalCalendar;
import br.com.sawcunha.horizontalcalendar.utils.HorizontalCalendarListener;
import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Adapter.Agenda.CalendarEventsAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.Enum.eConfDataHoraAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Agenda.Adapter.AgendaAdapter;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Agenda screen built on AdapterMenuActivity, which supplies getDrawer() and getLogin() used
 * below.
 */
public class MinhaAgendaActivity extends AdapterMenuActivity {
    /**
     * Passed to Datas.getDiaMes to choose the starting day, but only when the intent carries no
     * extras.
     */
    private static final int INTERVALO_DIA = 2;
    @BindView(R.id.listAtendimentos) RecyclerView mRecyclerView;
    private HorizontalCalendar horizontalCalendar;
    /**
     * Holds the list shown by the adapter; getAtendimentos replaces its contents in place, and the
     * adapter is then given that list.
     */
    private Atendimentos atendimentos = new Atendimentos();
    /**
     * The day whose appointments are shown; onStart and the sync callback rebuild the query bounds
     * from it, so it must be set in createCalender before either runs.
     */
    private Calendar dataSelecionada;
    /**
     * Both menu items are captured only the first time they are tapped, so enabledSync has no
     * effect on them until then.
     */
    private MenuItem syncItem;
    private MenuItem clearSyncItem;
    /**
     * Blocking progress dialog shown during a sync; it is created in onCreate and dismissed in
     * onDestroy.
     */
    private Dialog alerta;

    /**
     * Order matters: createCalender calls getAtendimentos, which casts the RecyclerView's adapter,
     * so _initRecyclerView must run first or requireNonNull throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_minha_agenda);
        ButterKnife.bind(this);

        // add fake atendimento
        atendimentos = new Atendimentos();
        // Gives the list one empty entry, so the adapter never starts with an empty list.
        atendimentos.getAtendimentos().add(new Atendimento());

        _initRecyclerView();
        createDialog();
        createCalender();
        createMenu();
    }

    /**
     * Runs after onCreate each time the screen becomes visible, so returning to it redraws the
     * calendar and reloads the selected day from the local store.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (horizontalCalendar != null) {
            try {
                horizontalCalendar.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The reload depends on dataSelecionada; any exception it throws is printed and swallowed,
        // so the screen stays open.
        if (mRecyclerView != null) {
            try {
                getAtendimentos(
                        Datas.getTimeMillis(
                                dataSelecionada.get(Calendar.DAY_OF_MONTH),
                                dataSelecionada.get(Calendar.MONTH),
                                dataSelecionada.get(Calendar.YEAR),
                                eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                                eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                                eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                                eConfDataHoraAtendimento.MIL_INICIO.getValue()
                        ),
                        Datas.getTimeMillis(
                                dataSelecionada.get(Calendar.DAY_OF_MONTH),
                                dataSelecionada.get(Calendar.MONTH),
                                dataSelecionada.get(Calendar.YEAR),
                                eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                                eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                                eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                                eConfDataHoraAtendimento.MIL_FINAL.getValue()
                        )
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the starting day, builds the calendar strip with that day selected, wires the date
     * listener and loads that day's appointments.
     */
    private void createCalender() {
        dataSelecionada = Calendar.getInstance();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // With extras present, the "dataSelecionada" long is used; if that key is missing,
            // getLong falls back to Datas.getDateTimeInMillis().
            dataSelecionada.setTimeInMillis(bundle.getLong("dataSelecionada", Datas.getDateTimeInMillis()));
        } else {
            // Without extras the starting day comes from Datas.getDiaMes, and this replaces the
            // instance created above.
            dataSelecionada = Datas.getDiaMes(INTERVALO_DIA);
        }

        // The strip covers Datas.getAntMes() to Datas.getProxMes(), shows seven dates at once with
        // month, day and weekday text, and takes its event markers from CalendarEventsAdapter for
        // the logged-in technician.
        horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .range(Datas.getAntMes(), Datas.getProxMes())
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .showTopText(true)
                .showBottomText(true)
                .end()
                .defaultSelectedDate(dataSelecionada)
                .addEvents(new CalendarEventsAdapter(getLogin()))
                .build();


        // Set after build, so the date selected by default does not pass through the listener; the
        // call below loads that date directly.
        horizontalCalendar.setCalendarListener(new CalendarListener());

        // método para carregar os atendimentos
        getAtendimentos(
                Datas.getTimeMillis(
                        dataSelecionada.get(Calendar.DAY_OF_MONTH),
                        dataSelecionada.get(Calendar.MONTH),
                        dataSelecionada.get(Calendar.YEAR),
                        eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                        eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                        eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                        eConfDataHoraAtendimento.MIL_INICIO.getValue()),
                Datas.getTimeMillis(
                        dataSelecionada.get(Calendar.DAY_OF_MONTH),
                        dataSelecionada.get(Calendar.MONTH),
                        dataSelecionada.get(Calendar.YEAR),
                        eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                        eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                        eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                        eConfDataHoraAtendimento.MIL_FINAL.getValue()
                )
        );
    }

    /**
     * Back closes the open side drawer first; only when the drawer is closed does it navigate up
     * to the parent screen.
     */
    @Override
    public void onBackPressed() {
        // método q verifica se o DRAWER(mennu lateral) está aberto ou não
        if (getDrawer().isDrawerOpen(GravityCompat.START)) {
            getDrawer().closeDrawer(GravityCompat.START);
        } else
            NavUtils.navigateUpFromSameTask(this);
    }


    /**
     * Adds the return, sync and clear-sync items from menu_sync_return.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_return, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The three checks are independent ifs, and the method always returns true, so every item
     * counts as handled, including ones not matched here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            NavUtils.navigateUpFromSameTask(this);

        if (item.getItemId() == R.id.sync) {
            // The item is stored only once, so later taps reuse the same reference.
            if (syncItem == null)
                syncItem = item;
            sync();
        }

        if (item.getItemId() == R.id.clean_sync) {
            if (clearSyncItem == null)
                clearSyncItem = item;
            clearSync();
        }

        return true;
    }


    /**
     * Each item is skipped while still null, that is, before its first tap.
     */
    private void enabledSync(Boolean enabled) {
        if (syncItem != null)
            syncItem.setEnabled(enabled);

        if (clearSyncItem != null)
            clearSyncItem.setEnabled(enabled);
    }


    /**
     * The dialog is dismissed before the activity is destroyed, whether a sync is running or not.
     */
    @Override
    protected void onDestroy() {
        alerta.dismiss();
        super.onDestroy();
        System.gc();
    }


    /**
     * Runs Functions.clearInforAtend() and then a full sync, but only when connected; offline, it
     * only shows the connection message and clears nothing.
     */
    private void clearSync() {
        if (Functions.isConectado(this)) {
            Functions.clearInforAtend();
            sync();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }


    /**
     * metodo que faz obter atendimentos
     */
    private void sync() {
        // Disabling both items before the request blocks a second sync until a callback enables
        // them again.
        if (Functions.isConectado(this)) {
            enabledSync(false);
            obtemAtendimentos();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }


    /**
     * metodo que faz a chamado com a api de Atendimento para obter todos os atendimentos
     */
    private void obtemAtendimentos() {
        // Returns silently with no login; nothing has been disabled at this point, so the menu
        // stays usable.
        final Login login = LoginDB.getLogin();
        if (login == null) return;

        // Shown before enqueue; every branch of both callbacks dismisses it.
        alerta.show();

        // The request spans the month window that the answer replaces below.
        Call<Atendimentos> retornoCall = AtendimentoControllerApi.getAtendimentos(
                login,
                Datas.getDateAntMes(),
                Datas.getDateProxMes()
        );

        // enqueue runs the request in the background; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread, which lets them touch views.
        retornoCall.enqueue(new Callback<Atendimentos>() {
            @Override
            public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                // Three outcomes: a success with a body and no error rewrites the store; a success
                // with a null body or an error, or an HTTP failure, reports and shows a message.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getError() == null) {
                        Atendimentos itensAtendimento = response.body();

                        // The local store is rewritten over the month window that was asked for.
                        FunctionsDB.atualizaAtendimentosBanco(
                                login,
                                Datas.getAntMesMil(),
                                Datas.getProxMesMil(),
                                itensAtendimento
                        );

                        // The Handler uses the looper of the callback thread; after 1000 ms it
                        // refreshes the calendar markers and reloads the selected day from the
                        // updated store.
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            horizontalCalendar.refresh();
                            getAtendimentos(
                                    Datas.getTimeMillis(
                                            dataSelecionada.get(Calendar.DAY_OF_MONTH),
                                            dataSelecionada.get(Calendar.MONTH),
                                            dataSelecionada.get(Calendar.YEAR),
                                            eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                                            eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                                            eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                                            eConfDataHoraAtendimento.MIL_INICIO.getValue()
                                    ),
                                    Datas.getTimeMillis(
                                            dataSelecionada.get(Calendar.DAY_OF_MONTH),
                                            dataSelecionada.get(Calendar.MONTH),
                                            dataSelecionada.get(Calendar.YEAR),
                                            eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                                            eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                                            eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                                            eConfDataHoraAtendimento.MIL_FINAL.getValue()
                                    )
                            );

                            alerta.dismiss();
                            enabledSync(true);
                        }, 1000);

                    } else {
                        // Reports the response, the login and the request URL, then shows the
                        // error on the drawer view.
                        Alerta.reportFalhaApp(response, login, call.request().url().toString());
                        Functions.alertInfor(getDrawer(), "Error ao obter Agenda.");
                        alerta.dismiss();
                        enabledSync(true);
                    }

                } else {
                    // Non-2xx response: same report and restore steps as above, with a different
                    // message.
                    Alerta.reportFalhaApp(response, login, call.request().url().toString());
                    Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
                    alerta.dismiss();
                    enabledSync(true);

                }
            }


            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                // Network or conversion failure: the stack trace is reported as text, then the
                // dialog and menu are restored as in the other branches.
                Alerta.reportFalhaApp(Log.getStackTraceString(t), login, call.request().url().toString());
                t.printStackTrace();
                Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");

                alerta.dismiss();
                enabledSync(true);
            }
        });
    }


    // Método de consulta referente ao atendimento
    private void getAtendimentos(Long dataInicio, Long dataFim) {
        // setAtendimentos replaces the list reference, so the adapter must be given the new list
        // below; notifying alone would leave it on the old list.
        atendimentos.setAtendimentos(AtendimentoDB.getAtendimentos(
                getLogin().getCodTecnico(),
                dataInicio,
                dataFim,
                getLogin().isRealizaExecucaoOrdem()
        ));

        // add fake
        if (atendimentos.getAtendimentos().size() <= 0)
            atendimentos.getAtendimentos().add(null);

        ((AgendaAdapter) Objects.requireNonNull(mRecyclerView.getAdapter())).setAtendimentos(atendimentos.getAtendimentos());
        // Redraws every row, since the whole list may have changed.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Attaches an AgendaAdapter over the current list, with the login's obrigatorioOrdemExecucao
     * flag, and a vertical linear layout.
     */
    private void _initRecyclerView() {

        // Clears any child views already laid out before the adapter is attached.
        mRecyclerView.removeAllViewsInLayout();
        mRecyclerView.setHasFixedSize(true);

        // Must run before the first getAtendimentos call, which casts this adapter.
        mRecyclerView.setAdapter(new AgendaAdapter(atendimentos.getAtendimentos(), this, getLogin().obrigatorioOrdemExecucao()));

        RecyclerView.LayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layout);
    }


    /**
     * Builds the sync dialog from alert_dialog_minha_agenda with a transparent window background,
     * so only the layout's own content is drawn.
     */
    private void createDialog() {
        alerta = new Dialog(this);
        alerta.setContentView(R.layout.alert_dialog_minha_agenda);
        // The dialog cannot be dismissed by the user; only the response and failure callbacks,
        // or leaving the screen, close it.
        alerta.setCancelable(false);
        // Stops with an error if the dialog has no window, because the next line needs one.
        if (alerta.getWindow() == null) throw new AssertionError();
        alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Reloads the list whenever the user picks a date on the strip.
     */
    class CalendarListener extends HorizontalCalendarListener {
        @Override
        public void onDateSelected(Calendar date, int position) {
            // Keeps the Calendar the strip supplies, so onStart and the sync callback later query
            // this same day.
            MinhaAgendaActivity.this.dataSelecionada = date;
            MinhaAgendaActivity.this.getAtendimentos(
                    Datas.getTimeMillis(
                            date.get(Calendar.DAY_OF_MONTH),
                            date.get(Calendar.MONTH),
                            date.get(Calendar.YEAR),
                            eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                            eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                            eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                            eConfDataHoraAtendimento.MIL_INICIO.getValue()
                    ),
                    Datas.getTimeMillis(
                            date.get(Calendar.DAY_OF_MONTH),
                            date.get(Calendar.MONTH),
                            date.get(Calendar.YEAR),
                            eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                            eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                            eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                            eConfDataHoraAtendimento.MIL_FINAL.getValue()
                    )
            );
        }

        /**
         * Long clicks are left to the library's default handling.
         */
        @Override
        public boolean onDateLongClicked(Calendar date, int position) {
            return super.onDateLongClicked(date, position);
        }
    }

}
