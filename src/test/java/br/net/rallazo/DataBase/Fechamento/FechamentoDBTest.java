/*
 * Saves, reads back and deletes each kind of record used while an order is closed: closing data,
 * steps, plan activation and image paths, all under code 101. limpa clears every store first, so a
 * lookup for a code never saved returns null, which the tests use as the not-found case. Each read
 * gives a fresh object, and removing by code makes the next read return null.
 */
package br.net.rallazo.DataBase.Fechamento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.DataBase.Ativacao.AtivarPlanoDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The records a work order keeps while it is being closed, all keyed by its codAtendimento. */
@RunWith(RobolectricTestRunner.class)
public class FechamentoDBTest {

    @Before
    public void limpa() {
        DadosFechamentoDB.clearPreferencesDB();
        EtapasDB.clearPreferencesDB();
        ImagensSalvasDB.clearPreferencesDB();
        AtivarPlanoDB.clearPreferencesDB();
    }

    @Test
    public void dadosEEtapasDoFechamento() {
        DadosFechamento dados = new DadosFechamento(101L, 3L);
        dados.setObsFechamento("Instalação concluída");
        // The material quantity is a Double, so 2.5 checks that fractions are kept.
        dados.setMovimentacaoMaterial(Collections.singletonList(new MovimentacaoMaterial(10L, 2.5)));
        dados.setMovimentouMaterial(true);
        DadosFechamentoDB.saveDadosFechamento(dados);

        DadosFechamento salvo = DadosFechamentoDB.getDadoFechamento(101L);
        assertNotSame(dados, salvo);
        assertEquals("Instalação concluída", salvo.getObsFechamento());
        assertEquals(Double.valueOf(2.5), salvo.getMovimentacaoMaterial().get(0).getQtdeMaterial());
        assertTrue(salvo.getMovimentouMaterial());
        // Code 102 was never saved, so the read gives null rather than an empty record.
        assertNull(DadosFechamentoDB.getDadoFechamento(102L));

        Etapas etapas = new Etapas(101L);
        etapas.setAtivarPlano(true);
        EtapasDB.saveEtapa(etapas);
        assertTrue(EtapasDB.getEtapas(101L).getAtivarPlano());
        // anexarImagem was never set, yet it reads as false, so assertFalse can unbox it without a
        // null.
        assertFalse(EtapasDB.getEtapas(101L).getAnexarImagem());

        DadosFechamentoDB.removeDadosFechamento(101L);
        EtapasDB.revomeEtapa(101L);
        assertNull(DadosFechamentoDB.getDadoFechamento(101L));
        assertNull(EtapasDB.getEtapas(101L));
    }

    @Test
    public void ativacaoEImagensDoFechamento() {
        AtivarPlano ativarPlano = new AtivarPlano(101L);
        ativarPlano.setUsuario("joao");
        // The collected signal is stored as text and comes back with both decimals.
        ativarPlano.getDadosAtivacao().setSinalColetado("-19.50");
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);

        AtivarPlano ativacao = AtivarPlanoDB.getAtivarPlano(101L);
        assertEquals("joao", ativacao.getUsuario());
        assertEquals("-19.50", ativacao.getDadosAtivacao().getSinalColetado());
        // The activation data carries the order code given to the AtivarPlano constructor, though
        // it was never set on the data directly.
        assertEquals(Long.valueOf(101L), ativacao.getDadosAtivacao().getCodAtendimento());

        CaminhoImagem foto = new CaminhoImagem();
        foto.setCaminhoImagem("/fotos/101_1.jpg");
        ImagensSalvas imagens = new ImagensSalvas(101L);
        imagens.setCaminhoAssinatura("/fotos/101_assinatura.png");
        // The list of image paths already exists after construction, so a photo can be added right
        // away.
        imagens.getCaminhoImagensAtendimento().add(foto);
        ImagensSalvasDB.saveImagensSalvas(imagens);

        ImagensSalvas salvas = ImagensSalvasDB.getImagensSalva(101L);
        assertEquals("/fotos/101_assinatura.png", salvas.getCaminhoAssinatura());
        assertEquals("/fotos/101_1.jpg", salvas.getCaminhoImagensAtendimento().get(0).getCaminhoImagem());

        AtivarPlanoDB.removerAtivarPlano(101L);
        ImagensSalvasDB.removeImagensSalvas(101L);
        assertNull(AtivarPlanoDB.getAtivarPlano(101L));
        assertNull(ImagensSalvasDB.getImagensSalva(101L));
    }
}
