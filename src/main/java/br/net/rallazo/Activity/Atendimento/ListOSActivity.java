/*
 * Shows lists of service orders in two pager tabs and reloads them from the server on request.
 * After binding its views, the activity builds the navigation menu and rebuilds the tab pager on
 * create, start and resume. The sync and clean-sync menu items check connectivity and disable both
 * items. They then signal both tab fragments through comecaSync and request orders for the dates
 * from Datas.getDateHoje and getDateAmanha with Retrofit. On success the result is written to the
 * local database. Every callback outcome ends with finalizaSync on both fragments and re-enables
 * the items. Clean-sync first runs Functions.clearInforAtend.
 */
package br.net.rallazo.Activity.Atendimento;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSNow;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSPagerAdapter;
import br.net.rallazo.Activity.TabPager.Atendimento.ListOSTomorrow;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.Enum.eConfDataHoraAtendimento;
import br.net.rallazo.R;
import br.net.rallazo.Util.Alerta;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOSActivity extends AdapterMenuActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout tab;

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Both menu items are captured only the first time they are selected, so enabledSync has no
     * effect on an item that has never been tapped.
     */
    private MenuItem syncItem;
    private MenuItem clearSyncItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_os);
        // Binding must come before createTab, because tab and viewPager stay null until this call.
        unbinder = ButterKnife.bind(this);

        createMenu();
        // createTab also runs in onStart and onResume, so on first launch the pager is rebuilt
        // three times. Each return to the activity installs a new adapter.
        createTab();
    }

    @Override
    protected void onStart() {
        super.onStart();
        createTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        createTab();
    }

    private void createTab(){
        // Existing tabs are cleared before a new ListOSPagerAdapter is attached and
        // setupWithViewPager recreates tabs from it.
        tab.removeAllTabs();

        ListOSPagerAdapter mViewPagerAdapter = new ListOSPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mViewPagerAdapter);
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed(){
        // Back first closes an open drawer. Otherwise it navigates up to the parent activity
        // instead of just finishing this one.
        if (getDrawer().isDrawerOpen(GravityCompat.START))
            getDrawer().closeDrawer(GravityCompat.START);
        else
            NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The checks are independent ifs, and the method returns true for every item, so even
        // unmatched items count as handled.
        if(item.getItemId() == R.id.menu_return){
            NavUtils.navigateUpFromSameTask(this);
        }

        if (item.getItemId() == R.id.sync){
            if (syncItem == null){
                syncItem = item;
            }

            sync();
        }

        if (item.getItemId() == R.id.clean_sync){
            if (clearSyncItem == null){
                clearSyncItem = item;
            }
            clearSync();
        }

        return true;
    }

    private void clearSync(){
        // Stored service data is cleared only when online, so tapping clean-sync offline never
        // leaves the lists empty with no way to refill them.
        if (Functions.isConectado(this)) {
            Functions.clearInforAtend();
            sync();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    private void sync(){
        if (Functions.isConectado(this)) {
            // Disabling both items before the request stops repeated taps from starting
            // overlapping requests; each callback path turns them back on.
            enabledSync(false);
            obtemAtendimentos();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    private void enabledSync(Boolean enabled){
        if (syncItem != null)
            syncItem.setEnabled(enabled);

        if (clearSyncItem != null)
            clearSyncItem.setEnabled(enabled);
    }

    private void obtemAtendimentos(){
        Login login = LoginDB.getLogin();

        // With no stored login, no request is made.
        if (login == null)
            return;

        // Both fragments are put into sync state before the call. Every callback branch below
        // pairs this with finalizaSync on both.
        ListOSNow.getInstance().comecaSync();
        ListOSTomorrow.getInstance().comecaSync();

        String hoje = Datas.getDateHoje();
        String amanha = Datas.getDateAmanha();

        Call<Atendimentos> retornoCall = AtendimentoControllerApi.getAtendimentos(login, hoje, amanha);

        retornoCall.enqueue(new Callback<Atendimentos>() {
            @Override
            public void onResponse(@NonNull Call<Atendimentos> call, @NonNull Response<Atendimentos> response) {
                if (response.isSuccessful()) {
                    // A 2xx response with no body, or with an error field set, is reported and
                    // handled like a failed request.
                    if (response.body() == null || response.body().getError() != null) {
                        Alerta.reportFalhaApp(response, login, call.request().url().toString());

                        ListOSNow.getInstance().finalizaSync();
                        ListOSTomorrow.getInstance().finalizaSync();

                        enabledSync(true);
                    } else {
                        Atendimentos atendimentos = response.body();

                        // Stores the response for the login together with a start timestamp built
                        // from the _INICIO values and an end timestamp from getTimeStampProximo
                        // with the _FINAL values.
                        FunctionsDB.atualizaAtendimentosBanco(login,
                                Datas.getTimeStamp(
                                        eConfDataHoraAtendimento.HORA_INICIO.getValue(),
                                        eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                                        eConfDataHoraAtendimento.SEC_INICIO.getValue(),
                                        eConfDataHoraAtendimento.MIL_INICIO.getValue()
                                ),
                                Datas.getTimeStampProximo(
                                        eConfDataHoraAtendimento.HORA_FINAL.getValue(),
                                        eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                                        eConfDataHoraAtendimento.SEC_FINAL.getValue(),
                                        eConfDataHoraAtendimento.MIL_FINAL.getValue()
                                ),
                                atendimentos);

                        // Only on success is the end of the sync delayed, by 1200 ms; error paths
                        // end it at once. The Handler is bound to the thread that runs the
                        // callback, which on Android with Retrofit is the main thread.
                        new Handler().postDelayed(() -> {
                            ListOSNow.getInstance().finalizaSync();
                            ListOSTomorrow.getInstance().finalizaSync();

                            enabledSync(true);
                        }, 1200);
                    }
                } else {
                    // Non-2xx HTTP status: reported with the response and the request URL, then
                    // sync ends.
                    Alerta.reportFalhaApp(response, login, call.request().url().toString());

                    ListOSNow.getInstance().finalizaSync();
                    ListOSTomorrow.getInstance().finalizaSync();

                    enabledSync(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Atendimentos> call, @NonNull Throwable t) {
                // Network or conversion failure: the stack trace text is reported in place of a
                // response.
                Alerta.reportFalhaApp(Log.getStackTraceString(t), login, call.request().url().toString());
                t.printStackTrace();

                ListOSNow.getInstance().finalizaSync();
                ListOSTomorrow.getInstance().finalizaSync();

                enabledSync(true);
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Releases the views bound in onCreate; unbind throws if it is called a second time.
        unbinder.unbind();
        System.gc();
    }
}
