/*
 * Switches which cards and buttons of the fiber installation closing screen are visible. init
 * stores the activity and fills two lists whose indices match the Cards values and the Buttons
 * ordinals; it must run before any other method, or the lists are null. Cards are shown either one
 * at a time by index, or all at once from explicit visibility values. Both paths set
 * solicitarAdicionarCaixa when the installation card is visible and start loading equipment when
 * the equipment card is visible. All state is static, so only one activity is served at a time.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;

import java.util.ArrayList;

public class FechInstFibraUtils {
    /**
     * Read by every method except desativaTudo, desativaButtons and ativaButtonByIndex;
     * clearActivity drops this reference.
     */
    private static FechInstFibraActivity fechInstFibraActivity;
    /**
     * Order is fixed by init: position i holds the card whose Cards value is i.
     */
    private static ArrayList<CardView> listaCard;
    /**
     * Order is fixed by init: position i holds the button whose Buttons ordinal is i, for example
     * index 11 is finalizarAtendimento.
     */
    private static ArrayList<Button> listaButton;

    static void clearActivity() {
        fechInstFibraActivity = null;
    }

    /**
     * Rebuilds both lists on every call, so a later call replaces the old view references. The
     * trailing numbers are the index each view receives.
     */
    static void init(FechInstFibraActivity mfechInstFibraActivity) {
        listaCard = new ArrayList<>();
        listaButton = new ArrayList<>();
        fechInstFibraActivity = mfechInstFibraActivity;

        listaCard.add(fechInstFibraActivity.instalacaoConluidaCard);                //0
        listaCard.add(fechInstFibraActivity.verificaConexaoCard);                   //1
        listaCard.add(fechInstFibraActivity.imagensFechamentoCard);                 //2
        listaCard.add(fechInstFibraActivity.temMovimentacaoEquipamentoCard);        //3
        listaCard.add(fechInstFibraActivity.movimentaEquipamentosCard);             //4
        listaCard.add(fechInstFibraActivity.temMovimentacaoMaterialCard);           //5
        listaCard.add(fechInstFibraActivity.movimentaMateriaisCard);                //6
        listaCard.add(fechInstFibraActivity.assinaturaFechamentoCard);              //7
        listaCard.add(fechInstFibraActivity.previewFechamentoCard);                 //8
        listaCard.add(fechInstFibraActivity.observacaoFechamentoCard);              //9
        listaCard.add(fechInstFibraActivity.visualizarOSAssinadaCard);              //10

        listaButton.add(fechInstFibraActivity.avancarImagem);                       //0
        listaButton.add(fechInstFibraActivity.voltarImagem);                        //1
        listaButton.add(fechInstFibraActivity.avancarObservacaoFechamento);         //2
        listaButton.add(fechInstFibraActivity.voltarObservacaoFechamento);          //3
        listaButton.add(fechInstFibraActivity.avancarAtivarPlano);                  //4
        listaButton.add(fechInstFibraActivity.verficarNovamente);                   //5
        listaButton.add(fechInstFibraActivity.avancarEquipamento);                  //6
        listaButton.add(fechInstFibraActivity.voltarMaterial);                      //7
        listaButton.add(fechInstFibraActivity.avancarMaterial);                     //8
        listaButton.add(fechInstFibraActivity.avancarPreviewFechamento);            //9
        listaButton.add(fechInstFibraActivity.voltarPreviewFechamento);             //10
        listaButton.add(fechInstFibraActivity.finalizarAtendimento);                //11
    }

    /**
     * Each value is the card's index in listaCard, for passing to ativaCardPorNumero; for example
     * Cards.MovimentaEquipamento.getValue() is 4.
     */
    public enum Cards {
        Instalacao(0),
        VerificaConexao(1),
        ImagensFechamentoCard(2),
        TemMovimentacaoEquipamento(3),
        MovimentaEquipamento(4),
        TemMovimentacaoMaterialCard(5),
        MovimentaMaterial(6),
        AssinaturaFechamento(7),
        PreViewFechamento(8),
        ObservacaoFechamento(9),
        VisualizarOsAssinada(10);

        private final int value;

        Cards(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Hides all eleven cards; ativaCardPorNumero calls it before showing a single card.
     */
    public static void desativaTudo() {
        for (int index = 0; index < listaCard.size(); index++) {
            listaCard.get(index).setVisibility(View.GONE);
        }
    }

    public static void desativaButtons() {
        for (int index = 0; index < listaButton.size(); index++) {
            listaButton.get(index).setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one card. An index outside 0..10 throws IndexOutOfBoundsException after every
     * card has already been hidden.
     */
    public static void ativaCardPorNumero(int numeroCard) {
        FechInstFibraUtils.desativaTudo();
        listaCard.get(numeroCard).setVisibility(View.VISIBLE);
        // The flag becomes true only for index 0, the installation card; any other card clears it.
        fechInstFibraActivity.solicitarAdicionarCaixa = (numeroCard == listaCard.indexOf(fechInstFibraActivity.instalacaoConluidaCard));

        // Opening index 4 starts an equipment load. With SAP integration on the login, it requests
        // the deposit using the service's SAP branch and technology ids; otherwise it requests the
        // equipment list for the login.
        if(numeroCard == listaCard.indexOf(fechInstFibraActivity.movimentaEquipamentosCard)){
            if(fechInstFibraActivity.getLogin().getIntegraSap())
                FechInstController.obtemDeposito(fechInstFibraActivity, fechInstFibraActivity.getLogin(), fechInstFibraActivity.getAtendimento().getFilialSapTecnico(), fechInstFibraActivity.getAtendimento().getIdTecnologiaSAP());
            else
                FechInstController.obtemEquipamentos(fechInstFibraActivity, fechInstFibraActivity.getLogin());
        }
    }

    /**
     * Sets each card from its own View visibility constant, without hiding the others first. The
     * parameter order differs from listaCard (observation comes before preview and signature), so
     * match arguments by name, not by card index.
     */
    public static void ativaDesativaCard(int instalacaoConluidaView, int verificaConexaoView, int imagensFechamentoView,
                                         int temMovimentacaoEquipamentosView, int movimentaEquipamentosView, int temMovimentacaoMateriaisView,
                                         int movimentaMateriaisView, int observacaoFechamentoView, int previewFechamentoView,
                                         int assinaturaFechamentoView, int osAssinada) {
        fechInstFibraActivity.instalacaoConluidaCard.setVisibility(instalacaoConluidaView);
        fechInstFibraActivity.verificaConexaoCard.setVisibility(verificaConexaoView);
        fechInstFibraActivity.imagensFechamentoCard.setVisibility(imagensFechamentoView);
        fechInstFibraActivity.temMovimentacaoEquipamentoCard.setVisibility(temMovimentacaoEquipamentosView);
        fechInstFibraActivity.movimentaEquipamentosCard.setVisibility(movimentaEquipamentosView);
        fechInstFibraActivity.temMovimentacaoMaterialCard.setVisibility(temMovimentacaoMateriaisView);
        fechInstFibraActivity.movimentaMateriaisCard.setVisibility(movimentaMateriaisView);
        fechInstFibraActivity.observacaoFechamentoCard.setVisibility(observacaoFechamentoView);
        fechInstFibraActivity.previewFechamentoCard.setVisibility(previewFechamentoView);
        fechInstFibraActivity.assinaturaFechamentoCard.setVisibility(assinaturaFechamentoView);
        fechInstFibraActivity.visualizarOSAssinadaCard.setVisibility(osAssinada);

        // The comparison with 0 works because View.VISIBLE is 0: passing View.VISIBLE first sets
        // the flag, and View.GONE clears it.
        fechInstFibraActivity.solicitarAdicionarCaixa = (instalacaoConluidaView == 0);

        // Triggers the same equipment load as ativaCardPorNumero whenever the equipment card is
        // passed as visible, even if it was already showing.
        if (movimentaEquipamentosView == 0) {
            if(fechInstFibraActivity.getLogin().getIntegraSap())
                FechInstController.obtemDeposito(fechInstFibraActivity, fechInstFibraActivity.getLogin(), fechInstFibraActivity.getAtendimento().getFilialSapTecnico(), fechInstFibraActivity.getAtendimento().getIdTecnologiaSAP());
            else
                FechInstController.obtemEquipamentos(fechInstFibraActivity, fechInstFibraActivity.getLogin());
        }
    }

    /**
     * Shows one button without hiding the rest; index is a Buttons ordinal, for example
     * Buttons.FinalizarAtendimento.ordinal() is 11.
     */
    public static void ativaButtonByIndex(int index) {
        listaButton.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * Applies a visibility directly to each of the twelve buttons. The parameter order differs
     * from listaButton and from Buttons, so each value reaches the button its name gives, not the
     * button at that index.
     */
    static void setButtonsVisibility(int avancarImagemView, int avancarObservacaoFechamentoView, int avancarAtivarPlanoView,
                                     int verficarNovamenteView, int avancarEquipamentoView, int voltarMaterialView, int avancarMaterialView,
                                     int voltarImagemView, int voltarObservacaoFechamentoView, int voltarpreviewFechamentoView,
                                     int avancarpreviewFechamentoView, int voltarAssinaturaView, int finalizarAtendimentoView) {
        fechInstFibraActivity.avancarImagem.setVisibility(avancarImagemView);
        fechInstFibraActivity.avancarObservacaoFechamento.setVisibility(avancarObservacaoFechamentoView);
        fechInstFibraActivity.avancarAtivarPlano.setVisibility(avancarAtivarPlanoView);
        fechInstFibraActivity.verficarNovamente.setVisibility(verficarNovamenteView);
        fechInstFibraActivity.avancarEquipamento.setVisibility(avancarEquipamentoView);
        fechInstFibraActivity.voltarMaterial.setVisibility(voltarMaterialView);
        fechInstFibraActivity.avancarMaterial.setVisibility(avancarMaterialView);
        fechInstFibraActivity.voltarImagem.setVisibility(voltarImagemView);
        fechInstFibraActivity.voltarObservacaoFechamento.setVisibility(voltarObservacaoFechamentoView);
        fechInstFibraActivity.voltarPreviewFechamento.setVisibility(voltarpreviewFechamentoView);
        fechInstFibraActivity.avancarPreviewFechamento.setVisibility(avancarpreviewFechamentoView);
        fechInstFibraActivity.finalizarAtendimento.setVisibility(finalizarAtendimentoView);
    }

    /**
     * Relabels only avancarPreviewFechamento and leaves its visibility unchanged.
     */
    static void setPreviewButtonText(String nomeButton) {
        fechInstFibraActivity.avancarPreviewFechamento.setText(nomeButton);
    }

    /**
     * Ordinals, not stored values, give each button's index in listaButton, so any entry added or
     * reordered here must be matched in init.
     */
    public enum Buttons {
        AvancarImagem,
        VoltarImagem,
        AvancarObservacaoFechamento,
        VoltarObservacaoFechamento,
        AvancarAtivarPlano,
        VerficarNovamente,
        AvancarEquipamento,
        VoltarMaterial,
        AvancarMaterial,
        AvancarPreviewFechamento,
        VoltarPreviewFechamento,
        FinalizarAtendimento,
    }
}
