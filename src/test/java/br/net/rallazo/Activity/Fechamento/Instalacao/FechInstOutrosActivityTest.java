package br.net.rallazo.Activity.Fechamento.Instalacao;

import static br.net.rallazo.Activity.Fechamento.Fechamento.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.net.rallazo.Activity.Fechamento.Instalacao.Outros.FechInstOutrosActivity;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.R;
import br.net.rallazo.Servidor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FechInstOutrosActivityTest {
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
    public void fechaInstalacaoComEquipamento() throws Exception {
        FechInstOutrosActivity a = abre(FechInstOutrosActivity.class, 1017L);
        tipo(a, "INSTALAÇÃO CONCLUÍDA");
        espera(a, R.id.instalacaoConluida);
        clica(a, R.id.avancarAtivarPlano);
        espera(a, R.id.imagensFechamento);
        assertEquals("HABILITADO", s.dados().contrato(9017L).get("StatusContrato").getAsString());
        fotos(a, "INSTALACAO", "EQUIPAMENTO", "POTENCIA_SINAL");
        clica(a, R.id.avancarImagem);
        espera(a, R.id.temMovimentacaoEquipamento);
        assertEquals(3, s.dados().imagens(1017L).size());
        movimenta(a, true, true);
        espera(a, R.id.movimentaEquipamentos);
        equipamento(a, "SWITCH");
        clica(a, R.id.avancarEquipamento);
        movimenta(a, false, false);
        espera(a, R.id.observacaoFechamento);
        observacaoEPreview(a, "Link entregue e testado");
        assina(a);
        fecha(a, R.id.fecharAtendimento);
        assertEquals("AGUARDANDO_ANALISE", s.dados().atendimentoJson(1017L).get("StatusAtendimento").getAsString());
        assertNotNull(s.dados().assinatura(1017L));
        assertEquals(1, s.dados().equipamentosContrato(9017L).size());
        Servidor.espera(() -> EquipamentoDB.getEquipamentos(7L).size() == 10);
    }
}
