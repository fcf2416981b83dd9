/*
 * Shows a month calendar of a technician's appointments from the local database, with a list below
 * it that counts each appointment type for the chosen day. At startup the views are bound, then
 * the calendar, the menu and today's list are built; clicking a day changes both the list and the
 * date passed on to the agenda screen. The sync menu item sends a request for the month window
 * around today, writes the answer to the database, and then redraws the calendar markers and the
 * list. The shared Handler delays those redraws, and onDestroy cancels the request and the pending
 * redraws before the views are unbound.
 */
package br.net.rallazo.Activity.Atendimento;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.CalendarioAtendimento;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.Enum.eConfDataHoraAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Atendimento.Adapter.CalendarioAtendimentoAdapter;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarioActivity extends AdapterMenuActivity {

    @BindView(R.id.calendarioMes)
    CalendarView calendarView;

    @BindView(R.id.visualizacaoCalendario)
    CardView visualizacaoCalendario;

    @BindView(R.id.irAgenda)
    FloatingActionButton irAgenda;

    @BindView(R.id.listaAtendimentos)
    RecyclerView listaAtendimentos;

    /**
     * Per-type counts for the shown day; after a refresh it is never empty, because an empty
     * result is replaced by a single null entry for the adapter.
     */
    private List<CalendarioAtendimento> calendarioAtendimentos;

    private Unbinder unbinder;
    /**
     * Time in milliseconds of the last clicked day, or of activity creation if no day was clicked;
     * it is sent as the selected date when opening the agenda.
     */
    private long dataLong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario);

        // Binding must run before the calls below, since each of them touches the bound views.
        unbinder = ButterKnife.bind(this);
        createDialog();

        createCalender();
        createMenu();
        initCalendarioAtendimento();
    }

    /**
     * Builds the first list for today and creates the adapter that atualizaLista later reuses.
     */
    private void initCalendarioAtendimento() {
        Calendar hoje = Calendar.getInstance();
        calendarioAtendimentos = new ArrayList<>();

        irAgenda.show();
        visualizacaoCalendario.setVisibility(View.VISIBLE);

        // The window runs from the configured start time to the configured end time of today's
        // date, both converted to milliseconds by Datas.getTimeMillis.
        calendarioAtendimentos = getAtendimentos(Datas.getTimeMillis(hoje.get(Calendar.DAY_OF_MONTH),
                                                         hoje.get(Calendar.MONTH),
                                                         hoje.get(Calendar.YEAR),
                                                         eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                                                         eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                                                         eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                                                         eConfDataHoraAtendimento.MIL_INICIO.getValue()),
                                 Datas.getTimeMillis(hoje.get(Calendar.DAY_OF_MONTH),
                                                     hoje.get(Calendar.MONTH),
                                                     hoje.get(Calendar.YEAR),
                                                     eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                                                     eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                                                     eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                                                     eConfDataHoraAtendimento.MIL_FINAL.getValue()));

        // An empty day becomes one null element so the adapter still gets a row to show.
        if(calendarioAtendimentos.size() == 0){
            calendarioAtendimentos.add(null);
        }

        initRecyclerView();
    }

    /**
     * Limits navigation to the range given by Datas.getAntMes and Datas.getProxMes, the same
     * months the sync request asks for.
     */
    private void createCalender(){
        dataLong = Calendar.getInstance().getTimeInMillis();
        calendarView.setMinimumDate(Datas.getAntMes());
        calendarView.setMaximumDate(Datas.getProxMes());
        atualizaEvents();
        // Each click stores the day for the agenda button and rebuilds the type counts for that
        // day.
        calendarView.setOnDayClickListener(day -> {
            Calendar clickedDayCalendar = day.getCalendar();
            dataLong = clickedDayCalendar.getTimeInMillis();
            atualizaLista(clickedDayCalendar);

            irAgenda.show();
            visualizacaoCalendario.setVisibility(View.VISIBLE);
        });
    }

    /**
     * A back press first closes an open drawer; only with the drawer closed does it navigate to
     * the parent screen.
     */
    @Override
    public void onBackPressed() {
        if (getDrawer().isDrawerOpen(GravityCompat.START)) {
            getDrawer().closeDrawer(GravityCompat.START);
        }else{
            NavUtils.navigateUpFromSameTask(this);
        }
    }

    /**
     * Filled in only on the first tap of each item, so enabledSync can toggle an item only after
     * it has been selected once.
     */
    private MenuItem syncItem;
    private MenuItem clearSyncItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so the superclass never handles a selection made here.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }
        if (item.getItemId() == R.id.sync) {
            if(syncItem == null){
                syncItem = item;
            }
            sync();
        }
        if (item.getItemId() == R.id.clean_sync) {
            if(clearSyncItem == null){
                clearSyncItem = item;
            }
            clearSync();
        }
        return true;
    }

    /**
     * Skips items that are still null, meaning an item never tapped keeps its state.
     */
    private void enabledSync(Boolean enabled){
        if(syncItem != null){
            syncItem.setEnabled(enabled);
        }
        if(clearSyncItem != null){
            clearSyncItem.setEnabled(enabled);
        }
    }

    /**
     * Cancelling makes onFailure return at its isCanceled check, and clearing the handler drops
     * delayed redraws that would otherwise touch views after unbind.
     */
    @Override
    protected void onDestroy() {
        if (atendimentosCall != null) {
            atendimentosCall.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        alerta.dismiss();
        super.onDestroy();
        unbinder.unbind();
        System.gc();
    }

    /**
     * Calls Functions.clearInforAtend and then runs the same sync path, but only when a connection
     * is present.
     */
    private void clearSync(){
        if (Functions.isConectado(this)) {
            Functions.clearInforAtend();
            sync();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    /**
     * The menu items are disabled here and re-enabled by every outcome of the request apart from
     * cancellation.
     */
    private void sync(){
        if (Functions.isConectado(this)) {
            enabledSync(false);
            obtemAtendimentos();
        } else {
            Functions.alertInfor(getDrawer(), getString(R.string.conectado_internet));
        }
    }

    private Dialog alerta;
    private final Handler handler = new Handler();
    private Call<Atendimentos> atendimentosCall;

    /**
     * Shows the blocking dialog, sends the request and handles the answer on the callback.
     */
    private void obtemAtendimentos() {
        // Returns before the dialog is shown when there is no login.
        if(getLogin() == null){
            return;
        }
        alerta.show();

        // Asks for the month window that the answer replaces below.
        atendimentosCall = AtendimentoControllerApi.getAtendimentos(getLogin(),
                Datas.getDateAntMes(),
                Datas.getDateProxMes());

        atendimentosCall.enqueue(new Callback<Atendimentos>() {
            @Override
            public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                // A reply counts as good only when HTTP succeeded, a body exists and that body
                // carries no error object.
                if(response.isSuccessful() && response.body() != null && response.body().getError() == null) {
                    Atendimentos atendimentos = response.body();
                    // Writes the answer into the database for the same month range in
                    // milliseconds, so the reads that follow see the new data.
                    FunctionsDB.atualizaAtendimentosBanco(getLogin(), Datas.getAntMesMil(), Datas.getProxMesMil(), atendimentos);

                    // The redraw runs 500 ms later; atualizaEvents adds 750 ms more before the
                    // markers are read.
                    handler.postDelayed(() -> {

                        atualizaEvents();
                        alerta.dismiss();
                        enabledSync(true);
                        // Rebuilds the list for the calendar's selected day so it matches the
                        // fresh data.
                        atualizaLista(calendarView.getFirstSelectedDate());

                    }, 500);
                }else {
                    Alerta.reportFalhaApp(response, getLogin(), call.request().url().toString());
                    Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
                    alerta.dismiss();
                    enabledSync(true);
                }
            }

            // Network errors are reported, shown to the user, and the dialog and menu are
            // restored.
            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                // A cancelled call comes only from onDestroy here, when the views are already
                // gone, so nothing is shown.
                if (call.isCanceled()) {
                    return;
                }
                Alerta.reportFalhaApp(Log.getStackTraceString(t), getLogin(), call.request().url().toString());
                t.printStackTrace();
                Functions.alertInfor(getDrawer(), "Error ao obter informação da Agenda.");
                alerta.dismiss();
                enabledSync(true);
            }
        });
    }

    /**
     * Reads the markers after 750 ms and sets them on the calendar through runOnUiThread.
     */
    private void atualizaEvents(){
        handler.postDelayed(() -> {
            List<EventDay> eventDays = obtemEventos();
            runOnUiThread(
                    () -> CalendarioActivity.this.calendarView.setEvents(eventDays));
        }, 750);
    }

    /**
     * Builds one marker per stored appointment of the technician, with no date limit; several
     * appointments on one day give several EventDay entries for that date.
     */
    private List<EventDay> obtemEventos(){
        List<EventDay> events = new ArrayList<>();

        List<Atendimento> atendimentos = AtendimentoDB.getAtendimentos(getLogin().getCodTecnico(),
                                                                       getLogin().isRealizaExecucaoOrdem());

        for (Atendimento atendimento : atendimentos) {
            // The icon is loaded again for each appointment, and an appointment is skipped when
            // the drawable comes back null.
            Drawable circle = ContextCompat.getDrawable(this, R.drawable.ic_icon_event);

            if (circle != null){
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(atendimento.getDataAgendamento());
                events.add(new EventDay(temp, circle));
            }
        }
        return events;
    }

    /**
     * Builds the progress dialog once; it cannot be cancelled, so it stays up until the sync code
     * dismisses it.
     */
    private void createDialog(){
        alerta = new Dialog(this);
        alerta.setContentView(R.layout.alert_dialog_minha_agenda);
        alerta.setCancelable(false);
        if (alerta.getWindow() == null) {
            throw new AssertionError();
        }
        alerta.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Opens the agenda screen with dataLong under the extra key "dataSelecionada".
     */
    @OnClick(R.id.irAgenda)
    public void IrAgendaEvent(){
        Intent intent = new Intent(this, MinhaAgendaActivity.class);
        intent.putExtra("dataSelecionada", dataLong);
        startActivity(intent);
    }

    /**
     * Creates a new adapter over the current list; later updates go through atualizaLista instead.
     */
    private void initRecyclerView() {
        listaAtendimentos.removeAllViewsInLayout();
        listaAtendimentos.setHasFixedSize(true);
        CalendarioAtendimentoAdapter calendarioAtendimentoAdapter =
                new CalendarioAtendimentoAdapter(calendarioAtendimentos, this);
        listaAtendimentos.setAdapter(calendarioAtendimentoAdapter);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this,
                                                                    RecyclerView.VERTICAL, false);
        listaAtendimentos.setLayoutManager(layout);
    }

    /**
     * Groups the technician's appointments in the window by trimmed type and counts them, keeping
     * the order in which types first appear.
     */
    private List<CalendarioAtendimento> getAtendimentos(Long dataInicio, Long dataFim){
        List<CalendarioAtendimento> calendarioAtendimentos = new ArrayList<>();

        List<Atendimento> atendimentos = AtendimentoDB.getAtendimentos(getLogin().getCodTecnico(),
                                                                       dataInicio,
                                                                       dataFim,
                                                                       getLogin().isRealizaExecucaoOrdem());


        // Example: types "A", "B ", "A" give [("A",2), ("B",1)], because "B " is trimmed before
        // comparison.
        for( Atendimento at : atendimentos){
            if(calendarioAtendimentos.size() == 0){
                calendarioAtendimentos.add(new CalendarioAtendimento(at.getTipoAtendimento().trim(), 1));
            }else {
                boolean contem = false;
                int i;
                // The break leaves i at the matching index, which the increment below relies on.
                for(i = 0; i < calendarioAtendimentos.size(); i ++){
                    if(calendarioAtendimentos.get(i).getAtendimento().equals(at.getTipoAtendimento().trim())){
                        contem = true;
                        break;
                    }
                }
                if(contem){
                    calendarioAtendimentos.get(i).setQuantidade(calendarioAtendimentos.get(i).getQuantidade() + 1);
                }else {
                    calendarioAtendimentos.add(new CalendarioAtendimento(at.getTipoAtendimento().trim(), 1));
                }
            }
        }
        return calendarioAtendimentos;
    }

    /**
     * Same day window as initCalendarioAtendimento, but for the given date and reusing the
     * existing adapter.
     */
    private void atualizaLista(Calendar data){
        calendarioAtendimentos = getAtendimentos(Datas.getTimeMillis(data.get(Calendar.DAY_OF_MONTH),
                                                                            data.get(Calendar.MONTH),
                                                                            data.get(Calendar.YEAR),
                                                                            eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                                                                            eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                                                                            eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                                                                            eConfDataHoraAtendimento.MIL_INICIO.getValue()),
                                                    Datas.getTimeMillis(data.get(Calendar.DAY_OF_MONTH),
                                                                               data.get(Calendar.MONTH),
                                                                               data.get(Calendar.YEAR),
                                                                               eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                                                                               eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                                                                               eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                                                                               eConfDataHoraAtendimento.MIL_FINAL.getValue()));
        // Requires initRecyclerView to have run; otherwise requireNonNull throws.
        if(calendarioAtendimentos.size() == 0){
            calendarioAtendimentos.add(null);
        }
        ((CalendarioAtendimentoAdapter) Objects.requireNonNull(listaAtendimentos.getAdapter()))
                .setAtendimentos(calendarioAtendimentos);

        // Rebinds every row, since the whole list is replaced.
        listaAtendimentos.getAdapter().notifyDataSetChanged();
    }
}
