/*
 * Exercises AtendimentoDB together with FunctionsDB.atualizaAtendimentosBanco, which stores the
 * orders received for one technician. Orders are built from JSON with Gson under their server
 * field names, synced for a time window, and read back by technician, by window and by order of
 * execution. They are then closed and removed. limpa empties both the order store and the
 * per-order technician status store before each test, so every count starts at zero.
 */
package br.net.rallazo.DataBase.Atendimento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Utils.FunctionsDB;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AtendimentoDBTest {
    /**
     * Technician 7 is the login used for the sync; the order of technician 8, saved directly, must
     * come through that sync untouched.
     */
    private final Login login = new Login(7L, "João Silva", "joao", "segredo", 0L, false, null, null, false, false);

    /** An order as the server sends it; with tipos it gets one way of closing. */
    private static Atendimento ordem(long cod, long agendamento, long previsaoInicio, Integer ordemExecucao, boolean tipos) {
        Atendimento atendimento = new Gson().fromJson("{\"IDAtendimento\":" + cod + ",\"NomeCliente\":\"Cliente " + cod + "\","
                + "\"DataAgendamentoVisita\":" + agendamento + ",\"PrevisaoInicio\":" + previsaoInicio + ",\"OrdemExecucao\":" + ordemExecucao
                + ",\"EnderecoContrato\":{}" + (tipos ? ",\"TiposFechamento\":[]" : "") + "}", Atendimento.class);
        if (tipos) atendimento.getFechamentos().add(new Fechamento(1L, "INSTALADO"));
        // Latitude is set after parsing because EnderecoContrato arrives as an empty object; the
        // test checks it survives storage.
        atendimento.getEnderecoContrato().setLatitude("-23.55");
        return atendimento;
    }

    @Before
    public void limpa() {
        AtendimentoDB.clearPreferencesDB();
        StatusTecnicoAtendimentoDB.clearPreferencesLogin();
    }

    @Test
    public void ordensSincronizadasVoltamDoTecnicoNaJanelaEOrdenadas() {
        Atendimento outroTecnico = ordem(200L, 1000L, 1L, 1, true);
        outroTecnico.setCodTecnico(8L);
        outroTecnico.setFechado(false);
        AtendimentoDB.saveAtendimentos(outroTecnico);

        Atendimentos recebidos = new Atendimentos();
        recebidos.getAtendimentos().add(ordem(101L, 1000L, 50L, 1, true));
        recebidos.getAtendimentos().add(ordem(102L, 1500L, 10L, 3, true));
        recebidos.getAtendimentos().add(ordem(103L, 1200L, 30L, 2, false));
        recebidos.getAtendimentos().add(ordem(104L, 5000L, 5L, 4, true));
        // Window 0 to 2000: orders 101, 102 and 103 are scheduled inside it, while 104 at 5000
        // lies outside but is still stored.
        FunctionsDB.atualizaAtendimentosBanco(login, 0L, 2000L, recebidos);

        // The window query returns 102, 103, 101, which is ascending previsaoInicio (10, 30, 50),
        // not insertion or schedule order.
        List<Atendimento> janela = AtendimentoDB.getAtendimentos(7L, 0L, 2000L, false);
        assertEquals(3, janela.size());
        assertEquals(Long.valueOf(102L), janela.get(0).getCodAtendimento());
        assertEquals(Long.valueOf(103L), janela.get(1).getCodAtendimento());
        assertEquals(Long.valueOf(101L), janela.get(2).getCodAtendimento());
        // Without a window all four of technician 7's orders come back sorted by ordemExecucao: 1,
        // 3, 2, 4 maps to 101, 103, 102, 104, so 103 is second.
        List<Atendimento> porExecucao = AtendimentoDB.getAtendimentos(7L, true);
        assertEquals(4, porExecucao.size());
        assertEquals(Long.valueOf(103L), porExecucao.get(1).getCodAtendimento());

        Atendimento salvo = AtendimentoDB.getAtendimento(101L);
        // A read gives a new object, not the instance handed to the sync.
        assertNotSame(recebidos.getAtendimentos().get(0), salvo);
        assertEquals("Cliente 101", salvo.getNomeCliente());
        assertEquals(Long.valueOf(7L), salvo.getCodTecnico());
        // The sync adds one closing with code -100 ahead of the server's INSTALADO closing, so the
        // order holds two.
        assertEquals(2, salvo.getFechamentos().size());
        assertEquals(Long.valueOf(-100L), salvo.getFechamentos().get(0).getCodFechamento());
        assertEquals("INSTALADO", salvo.getFechamentos().get(1).getDescricaoFechamento());
        assertEquals("-23.55", salvo.getEnderecoContrato().getLatitude());
        // The sync also creates a technician status entry for each stored order.
        assertNotNull(StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(101L));

        Atendimento semTipos = AtendimentoDB.getAtendimento(103L);
        assertTrue(semTipos.isComErro());
        assertNotNull(semTipos.getMotivoErro());

        // Order 200 still belongs to technician 8 after technician 7's sync.
        assertEquals(Long.valueOf(200L), AtendimentoDB.getAtendimentos(8L, false).get(0).getCodAtendimento());
    }

    @Test
    public void ordemFechadaSaiDaListaERemovidaSome() {
        Atendimento atendimento = ordem(101L, 1000L, 50L, 1, true);
        atendimento.setCodTecnico(7L);
        atendimento.setFechado(false);
        // The provisioning date and the ONT signal are set only to check that both come back
        // unchanged.
        atendimento.setUltimoProvisionamento(new Date(1700000000000L));
        atendimento.setSinalONT(-19.5);
        AtendimentoDB.saveAtendimentos(atendimento);

        Atendimento salvo = AtendimentoDB.getAtendimento(101L);
        assertEquals(new Date(1700000000000L), salvo.getUltimoProvisionamento());
        assertEquals(Double.valueOf(-19.5), salvo.getSinalONT());
        assertFalse(salvo.getFechado());

        salvo.setFechado(true);
        AtendimentoDB.saveAtendimentos(salvo);
        // Once closed, the order drops out of technician 7's open list but can still be fetched by
        // its code.
        assertTrue(AtendimentoDB.getAtendimentos(7L, false).isEmpty());
        assertTrue(AtendimentoDB.getAtendimento(101L).getFechado());

        AtendimentoDB.removeAtendimento(101L);
        assertNull(AtendimentoDB.getAtendimento(101L));
    }
}
