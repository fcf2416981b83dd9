/*
 * Runs UploadService against the StubServer with 301 stored positions for technician 7 and checks
 * one batch. Either 300 reach the server and are deleted, or the server refuses the login and they
 * stay and are unlocked again. The login is saved inside each test rather than in inicia, because
 * its password decides which outcome the server gives.
 */
package br.net.rallazo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import io.objectbox.Box;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.net.rallazo.App;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Tecnico.LocationDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Servidor;
import br.net.rallazo.Util.Functions;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    private StubServer servidor;

    @Before
    public void inicia() {
        servidor = Servidor.inicia();
        Functions.delDBAll();
        LocationDB.clearPreferencesLogin();
        // One row more than a batch, so exactly one must remain after a full upload.
        for (int i = 0; i < 301; i++) {
            LocationDB.saveLocation(new Location("-23.55" + i, "-46.63", 7L, 1700000000000L + i));
        }
    }

    @After
    public void para() {
        servidor.stop();
    }

    @Test
    public void enviaAte300PosicoesEApagaAsEnviadas() {
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "joao123", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        Robolectric.buildService(UploadService.class).create();
        Box<Location> box = App.getBoxStore().boxFor(Location.class);
        // Waits on the raw ObjectBox count rather than LocationDB, which hides locked rows. One
        // row left overall means the 300 were deleted, not merely locked.
        Servidor.espera(() -> box.query().build().find().size() == 1);
        List<JsonObject> recebidas = servidor.dados().localizacoes();
        assertEquals(300, recebidas.size());
        assertEquals(7L, recebidas.get(0).get("idTecnico").getAsLong());
        // The first latitude sent is -23.550, the oldest row, so the batch starts from the oldest.
        assertEquals(-23.550, recebidas.get(0).get("latitude").getAsDouble(), 1e-9);
        assertEquals(1, LocationDB.getLocations(7L).size());
    }

    @Test
    public void mantemAsPosicoesQuandoOServidorRecusa() {
        LoginDB.saveLogin(new Login(7L, "João Pereira", "joao", "senha-errada", System.currentTimeMillis(), false, "", "23:59:00", false, false));
        Robolectric.buildService(UploadService.class).create();
        // Right after create the 300 rows are already locked, so LocationDB shows only the one
        // left outside the batch.
        assertEquals(1, LocationDB.getLocations(7L).size());
        // After the refusal the batch is unlocked and all 301 rows are visible again.
        Servidor.espera(() -> LocationDB.getLocations(7L).size() == 301);
        assertTrue(servidor.dados().localizacoes().isEmpty());
    }
}
