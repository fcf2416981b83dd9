/*
 * Tests the stock screen against a stub server and a wiped database. The first test shows that
 * syncing replaces stale local equipment and fills both lists, and that the equipment search
 * filters rows. The second logs in a technician with two SAP branches: the branch selector
 * appears, the first branch's deposit loads on opening, and choosing the other branch reloads both
 * lists. The two list fragments are read through their getInstance() singletons after the activity
 * is built.
 */
package br.net.rallazo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import br.net.rallazo.Activity.TabPager.Estoque.ListEquipamentos;
import br.net.rallazo.Activity.TabPager.Estoque.ListMateriais;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Sistema.FilialSAP;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StockActivityTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
    }

    @After
    public void para() {
        servidor.stop();
    }

    @Test
    public void sincronizaEFiltraEstoque() {
        // A stale item, product 9999 for technician 7, is the only stock before the sync, so the
        // list starts with one row.
        Equipamento antigo = new Equipamento();
        antigo.setCodProduto(9999L);
        antigo.setCodTecnico(7L);
        EquipamentoDB.saveEquipamento(antigo);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.estoque).performClick();
        Intent aberta = shadowOf(main).getNextStartedActivity();
        StockActivity tela = Robolectric.buildActivity(StockActivity.class, aberta).setup().get();
        // Both fragments name their list R.id.equipamentos, so each list is found through its own
        // fragment's view.
        RecyclerView equipamentos = ListEquipamentos.getInstance().getView().findViewById(R.id.equipamentos);
        RecyclerView materiais = ListMateriais.getInstance().getView().findViewById(R.id.equipamentos);
        assertEquals(1, equipamentos.getAdapter().getItemCount());

        shadowOf(tela).clickMenuItem(R.id.sync);
        // The sync fills 11 equipment items and 6 materials, and the stale product 9999 is removed
        // from the database.
        Servidor.espera(() -> equipamentos.getAdapter().getItemCount() == 11 && materiais.getAdapter().getItemCount() == 6);
        assertNull(EquipamentoDB.getEquipamentos(7L, 9999L));
        assertEquals(6, MaterialDB.getMateriais(7L).size());

        TextView pesquisa = ListEquipamentos.getInstance().getView().findViewById(R.id.pesquisador);
        // The lowercase query "archer" matches the uppercase product name and leaves two rows; the
        // first row is the ARCHER C6 with code 55003.
        pesquisa.setText("archer");
        Servidor.espera(() -> equipamentos.getChildCount() == 2);
        assertEquals("ROTEADOR TP-LINK ARCHER C6", ((TextView) equipamentos.getChildAt(0).findViewById(R.id.nomeProduto)).getText().toString());
        assertEquals("55003", ((TextView) equipamentos.getChildAt(0).findViewById(R.id.codigoProduto)).getText().toString());
    }

    @Test
    public void loginSapSincronizaDepositoDaFilialEscolhida() {
        // Clears the stored login first, so that the one saved for technician 8 below is the one
        // the screen uses.
        LoginDB.clearPreferencesLogin();
        // Technician 8's login carries deposit "DEP-T008" and, set just below, two branches with
        // ids 1 and 2.
        Login maria = new Login(8L, "Maria Souza", "maria", "maria123", System.currentTimeMillis(), true, "DEP-T008", "23:59:00", false, false);
        FilialSAP matriz = new FilialSAP(), norte = new FilialSAP();
        matriz.setIdFilial(1L);
        matriz.setNome("Matriz - São Paulo");
        norte.setIdFilial(2L);
        norte.setNome("Filial Zona Norte");
        maria.setFiliaisSAP(Arrays.asList(matriz, norte));
        LoginDB.saveLogin(maria);

        StockActivity tela = Robolectric.buildActivity(StockActivity.class).setup().get();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.filiaisLayout).getVisibility());
        RecyclerView equipamentos = ListEquipamentos.getInstance().getView().findViewById(R.id.equipamentos);
        RecyclerView materiais = ListMateriais.getInstance().getView().findViewById(R.id.equipamentos);
        // On opening, the stock of the first branch, id 1, is loaded: three equipment items, both
        // stored and listed.
        Servidor.espera(() -> EquipamentoDB.getEquipamentos(8L).size() == 3 && equipamentos.getAdapter().getItemCount() == 3);
        assertEquals(Long.valueOf(1L), StockActivity.getIdFilial());

        ((Spinner) tela.findViewById(R.id.filiais)).setSelection(1);
        // Selecting position 1 picks the branch with id 2 and reloads the lists to two equipment
        // items and one material.
        Servidor.espera(() -> equipamentos.getAdapter().getItemCount() == 2 && materiais.getAdapter().getItemCount() == 1);
        assertEquals(Long.valueOf(2L), StockActivity.getIdFilial());
        // The technician's stored materials now come from the branch with id 2.
        assertEquals("CABO UTP CAT5E (M)", MaterialDB.getMateriais(8L).get(0).getNomeMaterial());
    }
}
