/*
 * Tests LoginDB lookups by user and password, and the batch cycle of LocationDB rows: take up to
 * 300, lock them, then unlock them on failure or delete them on success. limpa clears both stores,
 * so the counts are exact.
 */
package br.net.rallazo.DataBase.Tecnico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.net.rallazo.Class.Sistema.FilialSAP;
import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TecnicoDBTest {

    @Before
    public void limpa() {
        LoginDB.clearPreferencesLogin();
        LocationDB.clearPreferencesLogin();
    }

    @Test
    public void loginEncontradoPorUsuarioESenha() {
        FilialSAP filial = new FilialSAP();
        filial.setIdFilial(3L);
        filial.setNome("Centro");
        Login login = new Login(7L, "João Silva", "joao", "segredo", 1700000000000L, true, " 01 ", "18:00:00", true, false);
        login.setFiliaisSAP(Collections.singletonList(filial));
        LoginDB.saveLogin(login);

        Login salvo = LoginDB.getLogin("joao", "segredo");
        assertNotNull(salvo);
        assertNotSame(login, salvo);
        assertEquals(Long.valueOf(7L), salvo.getCodTecnico());
        assertEquals("João Silva", salvo.getNomeTecnico());
        // The depot was saved as " 01 " with spaces and comes back trimmed.
        assertEquals("01", salvo.getDepositoSAP());
        assertEquals("Centro", salvo.getFiliaisSAP().get(0).getNome());
        assertTrue(salvo.isExecutaOrdemAgendamento());
        assertFalse(salvo.isRealizaExecucaoOrdem());

        // A wrong password and an unknown user both give null rather than an exception.
        assertNull(LoginDB.getLogin("joao", "errada"));
        assertNull(LoginDB.getLogin("maria", "segredo"));
        // With no arguments, getLogin returns the one stored login.
        assertEquals(Long.valueOf(7L), LoginDB.getLogin().getCodTecnico());
    }

    @Test
    public void localizacoesTravadasDuranteEnvio() {
        List<Location> novas = new ArrayList<>();
        // Writes 301 rows for technician 7, one more than a batch, with latitudes "-23.550",
        // "-23.551" and so on. A row for technician 8 follows, which a batch for 7 must never
        // include.
        for (int i = 0; i < 301; i++)
            novas.add(new Location("-23.55" + i, "-46.63" + i, 7L, 1700000000000L + i));
        novas.add(new Location("-22.90", "-43.20", 8L, 1700000000000L));
        LocationDB.saveLocation(novas);

        // As UploadLocation does: at most 300 rows are taken and locked while they are sent.
        List<Location> lote = LocationDB.getLocationsLimit(7L);
        // The first row of the batch has latitude "-23.550" (i = 0), so the batch starts from the
        // oldest rows and leaves out i = 300.
        assertEquals(300, lote.size());
        for (Location location : lote) location.setLock(true);
        LocationDB.saveLocation(lote);
        // Locked rows are hidden from both getLocations and getLocation, leaving only the one row
        // outside the batch.
        assertEquals(1, LocationDB.getLocations(7L).size());
        assertNull(LocationDB.getLocation(lote.get(0).getId()));

        // A failed upload unlocks them for the next run.
        for (Location location : lote) location.setLock(false);
        LocationDB.saveLocation(lote);
        assertEquals(301, LocationDB.getLocations(7L).size());
        assertEquals("-23.550", LocationDB.getLocation(lote.get(0).getId()).getLatitude());

        // A successful upload deletes them.
        LocationDB.removeLocation(lote);
        List<Location> restantes = LocationDB.getLocations(7L);
        assertEquals(1, restantes.size());
        // The remaining row has the base time + 300, the last row written for technician 7.
        assertEquals(Long.valueOf(1700000000300L), restantes.get(0).getData());
        assertEquals(1, LocationDB.getLocations(8L).size());
    }
}
