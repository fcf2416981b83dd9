/*
 * Lists the technician's stored messages and refreshes them from the intranet API on demand. The
 * sync item in the options menu drives the flow. sync checks connectivity, then comecaSync
 * replaces the list with one placeholder row and schedules obtemMensagem two seconds later. The
 * Retrofit callback then rewrites MensagemDB and hands the result to finalizaSync, which redraws
 * the list and re-enables the item. Each onStart rebuilds the list and its swipe-to-delete helper
 * from MensagemDB, and the ButterKnife bindings made in onCreate are released in onDestroy.
 */
package br.net.rallazo.Activity.Extra;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.API.Controller.IntranetControllerApi;
import br.net.rallazo.Activity.AdapterMenuActivity;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.DataBase.Tecnico.MensagemDB;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Message.Adapter.MessageAdapter;
import br.net.rallazo.Recyclerview.Message.Adapter.SwipeToDeleteCallback;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends AdapterMenuActivity {

    @BindView(R.id.messageRecycler)
    RecyclerView messageRecycler;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Captured on the first selection of the sync menu item; until then enabledSync has nothing to
     * toggle.
     */
    private MenuItem syncItem;
    private Unbinder unbinder;
    /**
     * Kept so the helper from a previous onStart can be detached before a new one is attached;
     * otherwise repeated starts would stack several swipe handlers on the same list.
     */
    private ItemTouchHelper itemTouchhelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        unbinder = ButterKnife.bind(this);
        createMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back to the screen reloads the list
        // from MensagemDB.
        _initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open navigation drawer; only when the drawer is closed does it
        // leave for the parent activity.
        if (getDrawer().isDrawerOpen(GravityCompat.START))
            getDrawer().closeDrawer(GravityCompat.START);
        else NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_stock, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            NavUtils.navigateUpFromSameTask(this);

        if (item.getItemId() == R.id.sync) {
            // The sync MenuItem is only reachable here, so it is stored on first use for
            // enabledSync to toggle later.
            if (syncItem == null)
                syncItem = item;

            sync();
        }

        // Every selection is reported as handled, including items other than return and sync.
        return true;
    }

    private void _initRecyclerView() {
        // Clears the old rows before a fresh adapter, loaded from MensagemDB, replaces the
        // previous one.
        messageRecycler.removeAllViewsInLayout();
        messageRecycler.setHasFixedSize(true);
        messageRecycler.setAdapter(new MessageAdapter(MensagemDB.getAll(), this));
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageRecycler.setLayoutManager(layout);

        // Swipe-to-delete is attached even to an empty list, so that messages a sync brings can be
        // swiped; SwipeToDeleteCallback leaves the placeholder rows alone.
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(this, (MessageAdapter) messageRecycler.getAdapter(), getDrawer(), messageRecycler);

        // attaching the touch helper to recycler view
        if (itemTouchhelper != null)
            itemTouchhelper.attachToRecyclerView(null);
        itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(messageRecycler);
    }

    /**
     * Does nothing until syncItem has been captured, so calls made before the first sync tap have
     * no effect.
     */
    public void enabledSync(Boolean enable) {
        if (syncItem != null) {
            syncItem.setEnabled(enable);
        }
    }

    private void sync() {
        // Without a connection only an alert is shown, and the sync item stays enabled.
        if (Functions.isConectado(this)) {
            comecaSync();
            // Disabled for the whole round trip so repeated taps cannot start overlapping
            // requests; finalizaSync turns it back on.
            enabledSync(false);
        } else {
            Functions.alertInfor(getDrawer(), getString(R.string.conectado_internet));
        }
    }

    private void comecaSync() {
        Handler handler = new Handler();
        // The request starts 2000 ms later on the looper of the calling thread, so the placeholder
        // set below is drawn first.
        handler.postDelayed(this::obtemMensagem, 2000);

        // Shows a single placeholder item while the messages are loading
        if (messageRecycler != null && messageRecycler.getAdapter() != null) {
            // A list holding one default-constructed Mensagem replaces the real rows until
            // finalizaSync runs.
            List<Mensagem> listTemp = new ArrayList<>();
            listTemp.add(new Mensagem());
            ((MessageAdapter) Objects.requireNonNull(messageRecycler.getAdapter())).setMensagens(listTemp);
            messageRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    public void obtemMensagem() {
 
        try {
            Login login = LoginDB.getLogin();

            if (login != null) {

                Call<ApiResponse> apiResponseCall = IntranetControllerApi.obtemMensagem(login);

                apiResponseCall.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        if (response.isSuccessful()) {

                            // Only a non-empty message list replaces the store; a null body, a
                            // null list or an empty list ends like an error, with MensagemDB
                            // cleared.
                            if (response.body() != null && response.body().getMensagens() != null && response.body().getMensagens().size() > 0) {
                                List<Mensagem> mensagem = response.body().getMensagens();

                                // Clearing, saving and rereading are queued as one task on the
                                // looper of the thread running the callback, and the list shown is
                                // what MensagemDB returns after the save, not the raw response.
                                new Handler().post(() -> {
                                    MensagemDB.clearPreferencesMensagem();
                                    MensagemDB.saveMensagem(mensagem);
                                    finalizaSync(MensagemDB.getAll());
                                });
                            } else {
                                MensagemDB.clearPreferencesMensagem();
                                finalizaSync(null);
                            }

                        } else {
                            // An unsuccessful HTTP status also wipes the stored messages and shows
                            // an empty list.
                            MensagemDB.clearPreferencesMensagem();
                            finalizaSync(null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        // Network and conversion failures end the same way: the store is cleared
                        // and finalizaSync(null) re-enables sync.
                        t.printStackTrace();
                        MensagemDB.clearPreferencesMensagem();
                        finalizaSync(null);
                    }
                });
            }
        } catch (
                Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Passes the final list to the adapter, or null after any failure or empty reply; sync is
     * re-enabled only while the recycler and its adapter are still present, so a late response
     * after unbinding changes nothing on screen.
     */
    private void finalizaSync(List<Mensagem> mensagemList) {
        if (messageRecycler != null && messageRecycler.getAdapter() != null) {
            ((MessageAdapter) Objects.requireNonNull(messageRecycler.getAdapter())).setMensagens(mensagemList);
            messageRecycler.getAdapter().notifyDataSetChanged();
            enabledSync(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings taken in onCreate.
        unbinder.unbind();
        System.gc();
    }
}
