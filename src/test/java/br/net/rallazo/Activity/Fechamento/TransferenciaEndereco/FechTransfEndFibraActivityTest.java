package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import br.net.rallazo.Activity.Fechamento.Migracao.Migracao;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraActivity;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechTransfEndFibraActivityTest {
    private StubServer s;

    @Before
    public void inicia() {
        s = Servidor.inicia();
    }

    @After
    public void para() {
        s.stop();
    }

    @Test
    public void confirmaCaixaAutorizaOnuCobraVisitaEFecha() throws Exception {
        FechTransfEndFibraActivity a = abre(FechTransfEndFibraActivity.class, 1041L);
        tipo(a, "MUDANÇA DE ENDEREÇO CONCLUÍDA");
        Migracao.cobranca(a, "SIM");
        espera(a, R.id.dadosMapeamento);
        clica(a, R.id.confirmarCaixa);
        sim();
        clica(a, R.id.confirmarSaida);
        sim();
        ((TextView) a.findViewById(R.id.modeloEquipamento)).setText("HG8245H");
        ((TextView) a.findViewById(R.id.macOnuText)).setText("00E04C001F69");
        ((TextView) a.findViewById(R.id.lacre)).setText("L990011");
        clica(a, R.id.avancarDadosMapeamento);
        TextView erro = a.findViewById(R.id.errorVerificaConexao);
        Servidor.espera(() -> erro.getText().toString().contains("não conectado"));

        clica(a, R.id.trocouEquipamento);
        Servidor.espera(() -> visivel(a, R.id.testeConexaoLayout));
        assertEquals("00E04C001F69", s.dados().contrato(9041L).get("_onuAutorizada").getAsString());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        clica(a, R.id.avancarTesteConexao);

        Migracao.conclui(a, "Mudança de endereço concluída", "INSTALACAO", "EQUIPAMENTO");
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1041L).get("StatusAtendimento").getAsString());
        assertEquals("S", DadosFechamentoDB.getDadoFechamento(1041L).getGeraCobranca());
        assertEquals(0, s.dados().equipamentosContrato(9041L).size());
        assertEquals("CANCELADO", s.dados().contrato(8041L).get("StatusContrato").getAsString());
        Migracao.fecha(a, R.id.fecharAtendimento);
    }
}
