/*
 * Shows the technician's stock in two tabs, equipment and materials, and refreshes them from the
 * API through the sync menu item. When the login integrates with SAP, a branch spinner is shown
 * and one deposit request, filtered by the chosen branch id, updates both tables; otherwise
 * equipment and materials come from two separate requests. Each path saves the reply through
 * FunctionsDB and brackets the work with comecaSync and finalizaSync on the ListEquipamentos and
 * ListMateriais singletons. The chosen branch id lives in a static field that other classes read
 * through getIdFilial.
 */
package br.net.rallazo.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import br.net.rallazo.API.Controller.EstoqueControllerApi;
import br.net.rallazo.Activity.TabPager.Estoque.ListEqMatPagerAdapter;
import br.net.rallazo.Activity.TabPager.Estoque.ListEquipamentos;
import br.net.rallazo.Activity.TabPager.Estoque.ListMateriais;
import br.net.rallazo.Adapter.Estoque.SelecionaFiliaisAdapter;
import br.net.rallazo.Class.API.ApiRequestIntegracaoSap;
import br.net.rallazo.Class.API.ApiResponse;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Sistema.FilialSAP;
import br.net.rallazo.DataBase.Utils.FunctionsDB;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockActivity extends AdapterMenuActivity {

    @BindView(R.id.tab)
    TabLayout tab;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.filiais)
    Spinner filiais;

    @BindView(R.id.filiaisLayout)
    LinearLayout filiaisLayout;

    /**
     * Static, so the value outlives this activity and is shared by every instance; null until
     * setFilialSpinner runs, and sent as it stands in the deposit request.
     */
    private static Long idFilial;

    /**
     * Captured on the first tap of the sync item; enabledSync does nothing while it is null.
     */
    private MenuItem syncItem;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        unbinder = ButterKnife.bind(this);
        createTab();
        createMenu();
    }

    /**
     * Called from onCreate, onStart and onResume; each call drops the tabs and attaches a new
     * pager adapter, so the tab contents are rebuilt whenever the screen returns.
     */
    private void createTab() {
        tab.removeAllTabs();
        ListEqMatPagerAdapter mViewPagerAdapter = new ListEqMatPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mViewPagerAdapter);
        tab.setupWithViewPager(viewPager);
    }

    /**
     * Lists the branches from the login with the same simple item layout in the closed and
     * dropdown views; selections go to SelecionaFiliaisAdapter.
     */
    private void carregaSpinner() {
        filiais.setOnItemSelectedListener(new SelecionaFiliaisAdapter(this));
        ArrayAdapter<FilialSAP> adapterFiliais = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getLogin().getFiliaisSAP());
        adapterFiliais.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        filiais.setAdapter(adapterFiliais);
    }


    @Override
    protected void onStart() {
        super.onStart();
        createTab();
        // The spinner is loaded only for SAP logins; otherwise its layout is removed from the
        // screen and takes no space.
        if (getLogin().getIntegraSap()) {
            filiaisLayout.setVisibility(View.VISIBLE);
            carregaSpinner();
        } else {
            filiaisLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        createTab();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            NavUtils.navigateUpFromSameTask(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sync_stock, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_return) {
            NavUtils.navigateUpFromSameTask(this);
        }

        if (item.getItemId() == R.id.sync) {
            if (syncItem == null) {
                syncItem = item;
            }
            sync();
        }
        return true;
    }

    /**
     * Public so other classes can switch the sync item; before the first tap it does nothing.
     */
    public void enabledSync(Boolean ativar) {
        if (syncItem != null) {
            syncItem.setEnabled(ativar);
        }
    }

    /**
     * Work posted to the handler runs after this method returns, so the item is disabled below
     * before any request starts. Without a connection nothing is sent and the item stays as it
     * was.
     */
    private void sync() {
        if (Functions.isConectado(this)) {
            if (getLogin().getIntegraSap()) {
                new Handler().post(() -> {
                    obtemDepositoTecnico();
                });
            } else {
                // Both requests run side by side; only the equipment callbacks re-enable the sync
                // item, so here it comes back when equipment finishes, whatever the materials
                // request is doing.
                new Handler().post(() -> {
                    obtemEquipamentos();
                    obtemMateriais();
                });
            }
            enabledSync(false);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.conectado_internet));
        }
    }

    private void obtemEquipamentos() {
        Call<PatrimonioTecnico> patrimonioTecnicoCall = EstoqueControllerApi.getEquipamentos();
        // comecaSync runs before the null check; finalizaSync is reached only from the callbacks
        // below.
        ListEquipamentos.getInstance().comecaSync();
        if (patrimonioTecnicoCall != null) {
            patrimonioTecnicoCall.enqueue(new Callback<PatrimonioTecnico>() {
                @Override
                public void onResponse(@NonNull Call<PatrimonioTecnico> call, @NonNull Response<PatrimonioTecnico> response) {
                    if (response.isSuccessful()) {
                        // A reply counts only when it is an HTTP success with a body whose error
                        // is null; every other outcome ends the sync state at once without
                        // touching the database.
                        if (response.body() != null && response.body().getError() == null) {
                            PatrimonioTecnico patrimonioTecnico = response.body();
                            FunctionsDB.atualizaEquipamentos(getLogin(), patrimonioTecnico);
                            // After a saved reply, the list's sync state ends and the item is
                            // re-enabled one second later; other outcomes do so immediately.
                            new Handler().postDelayed(() -> {
                                ListEquipamentos.getInstance().finalizaSync();
                                enabledSync(true);
                            }, 1000);
                        } else {
                            ListEquipamentos.getInstance().finalizaSync();
                            enabledSync(true);
                        }
                    } else {
                        ListEquipamentos.getInstance().finalizaSync();
                        enabledSync(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PatrimonioTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    ListEquipamentos.getInstance().finalizaSync();
                    enabledSync(true);
                }
            });
        }
    }

    private void obtemMateriais() {
        Call<MateriaisTecnico> materiaisTecnicoCall = EstoqueControllerApi.getMateriais();
        ListMateriais.getInstance().comecaSync();
        if (materiaisTecnicoCall != null) {
            materiaisTecnicoCall.enqueue(new Callback<MateriaisTecnico>() {
                @Override
                public void onResponse(@NonNull Call<MateriaisTecnico> call, @NonNull Response<MateriaisTecnico> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getError() == null) {
                            MateriaisTecnico materiaisTecnico = response.body();
                            FunctionsDB.atualizaMateriais(getLogin(), materiaisTecnico);
                            // Same one-second delay for the materials list; this path leaves the
                            // sync item to the equipment request.
                            new Handler().postDelayed(() -> ListMateriais.getInstance().finalizaSync(), 1000);
                        } else {
                            ListMateriais.getInstance().finalizaSync();
                        }
                    } else {
                        ListMateriais.getInstance().finalizaSync();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<MateriaisTecnico> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    ListMateriais.getInstance().finalizaSync();
                }
            });
        }
    }

    private void obtemDepositoTecnico() {
        // The request carries the login plus its SAP deposit, technician code and the static
        // branch id.
        final ApiRequestIntegracaoSap apiRequestIntegracaoSap = new ApiRequestIntegracaoSap(getLogin());
        apiRequestIntegracaoSap.setDepositoSAP(getLogin().getDepositoSAP());
        apiRequestIntegracaoSap.setIdTecnico(getLogin().getCodTecnico());
        apiRequestIntegracaoSap.setIdFilial(idFilial);
        Call<ApiResponse> depositoTecnico = EstoqueControllerApi.getDepositoTecnico(apiRequestIntegracaoSap);
        // Both lists enter sync state together because one reply feeds both tables.
        ListEquipamentos.getInstance().comecaSync();
        ListMateriais.getInstance().comecaSync();
        if (depositoTecnico != null) {
            depositoTecnico.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getError() == null) {
                            ApiResponse deposito = response.body();
                            // One reply supplies both equipment and materials, and both are saved
                            // before the delayed finalization.
                            FunctionsDB.atualizaEquipamentos(getLogin(), deposito.getEquipamentos());
                            FunctionsDB.atualizaMateriais(getLogin(), deposito.getMaterials());
                            new Handler().postDelayed(() -> {
                                ListEquipamentos.getInstance().finalizaSync();
                                ListMateriais.getInstance().finalizaSync();
                                enabledSync(true);
                            }, 1000);
                        } else {
                            ListEquipamentos.getInstance().finalizaSync();
                            ListMateriais.getInstance().finalizaSync();
                            enabledSync(true);
                        }
                    } else {
                        ListEquipamentos.getInstance().finalizaSync();
                        ListMateriais.getInstance().finalizaSync();
                        enabledSync(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    ListEquipamentos.getInstance().finalizaSync();
                    ListMateriais.getInstance().finalizaSync();
                    enabledSync(true);
                }
            });
        }
    }

    /**
     * Reads the branch at the given spinner position, stores its id in the static field and starts
     * a sync, which on the SAP path sends that id. The cast matches the FilialSAP adapter built in
     * carregaSpinner.
     */
    public void setFilialSpinner(int position) {
        FilialSAP filialSAP = (FilialSAP) filiais.getItemAtPosition(position);
        idFilial = filialSAP.getIdFilial();
        sync();
    }

    /**
     * Static so callers need no instance; returns null while no branch has been picked.
     */
    public static Long getIdFilial() {
        return idFilial;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views bound in onCreate; System.gc only asks the runtime for a collection.
        unbinder.unbind();
        System.gc();
    }
}
