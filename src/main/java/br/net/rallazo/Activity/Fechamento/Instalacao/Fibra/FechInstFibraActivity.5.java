package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Enum.eCondicaoMovimentacao;
import br.net.rallazo.R;
import br.net.rallazo.Util.Formulario.Assinatura.Assinatura;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageTools;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the fibre installation closing as a row of cards shown one at a time.
 * FechInstFibraUtils.ativaDesativaCard takes eleven visibilities in card order, where 0 is
 * View.VISIBLE and 8 is View.GONE. So (8,8,0,8,...) shows only the third card.
 */
public class FechInstFibraActivity extends AppCompatActivity {

    //Atributos
    private Login login;
    private Atendimento atendimento;
    private Etapas etapas;
    private Fechamento fechamento;
    private AtivarPlano ativarPlano;

    //Fechamento
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private DadosFechamento dadosFechamento;

    //Imagens
    private int fotoIndex;
    private Dialog alertaAnexarImagens;
    private List<FotoFechamento> fotoFechamento;
    /**
     * One entry per photo taken, holding its type. Deleting a photo removes one occurrence.
     */
    private List<String> tiposImagensTiradas;
    private List<String> tiposImagens;
    private ImagensSalvas imagensSalvas;
    /**
     * Set to true when the image card is entered from the observation or preview card. Set to
     * false when leaving it forward without photos.
     */
    private Boolean tirandoFoto;

    //Assinatura
    private Dialog alertaAnexarAssinatura;
    private Boolean assinado;
    private File assinaturaImagem;

    //Elementos
    @BindView(R.id.gridDocumentos) GridLayout gridImagens;

    @BindView(R.id.addImageDocumento) LinearLayout addImageDocumento;
    @BindView(R.id.avancarImagem) Button avancarImagem;

    @BindView(R.id.obsFechamentoInsCon) EditText obsFechamentoInsCon;

    @BindView(R.id.confirmadoCaixa) ImageView confirmadoCaixa;
    @BindView(R.id.confirmadoSaida) ImageView confirmadoSaida;

    @BindView(R.id.confirmarCaixa) Button confirmarCaixa;
    @BindView(R.id.confirmarSaida) Button confirmarSaida;

    private boolean caixaConfirmada;
    private boolean saidaConfirmada;
    /**
     * While true, the signature dialog cannot be opened again.
     */
    private boolean assinaturaAtiva;

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent(){
        // When closing images are required, every required type must appear in tiposImagensTiradas
        // before any upload or advance is allowed.
        boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if(fotoFechamento.size()>0) {
                // The button is hidden before the request is sent so it cannot start a second
                // upload while this one runs.
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            }else{
                validaFluxoGeralAvancar();
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        }else if(!fechamento.getImagensConclusaoVisita() && fotoFechamento.size()>0) {
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        }else if(!fechamento.getImagensConclusaoVisita()){
            tirandoFoto = false;
            if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
                validaFluxoGeralAvancar();
            }else{
                populaFechamentoPreview();
                FechInstFibraUtils.ativaCardPorNumero(FechInstFibraUtils.Cards.TemMovimentacaoMaterialCard.getValue());
            }
        }else{
            populaFechamentoPreview();
            FechInstFibraUtils.ativaCardPorNumero(FechInstFibraUtils.Cards.TemMovimentacaoMaterialCard.getValue());
        }
    }

    /**
     * INICIO BINDS CARD EQUIPAMENTO
     */

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent(){

        //Verifica se o plano movimenta equipamento
        if(atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())){
            // OPCIONAL equipment goes back to the third card, the same one opened for taking
            // photos.
            FechInstFibraUtils.ativaDesativaCard(8,8,0,8,8,8,8,8,8,8,8);
        }else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent(){
        // Blocks only when the list is empty, there is no DocEntry and the equipment flag is
        // already true. The flag is set right below, so a first press with an empty list passes
        // but a second one is refused.
        if(!(equipamentos.size()<1) || (atendimento.getDocEntry()!=null) || (!dadosFechamento.getMovimentouEquipamento())){
            dadosFechamento.setMovimentouEquipamento(true);
            // Material rule routing: SIM marks material as moved and opens the seventh card, any
            // other non-NAO value opens the sixth card, and NAO or no stock movement skips to the
            // eighth card.
            if(atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechInstFibraUtils.ativaDesativaCard(8,8,8,8,8,8,0,8,8,8,8);
                }else {
                    FechInstFibraUtils.ativaDesativaCard(8, 8, 8, 8, 8, 0, 8, 8, 8, 8, 8);
                }
            }else {
                FechInstFibraUtils.ativaDesativaCard(8, 8, 8, 8, 8, 8, 8, 0, 8, 8, 8);
            }
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.movimentacao_equipamento_alert));
        }
    }

    /**
     * INICIO BINDS CARD MATERIAL
     */

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent(){
        // Equipment is revisited only when stock moves and the equipment rule is not NAO.
        if(atendimento.getMovimentaEstoqueAtendimento()) {
            if(!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            }else{
                validaSemMovimentacaoVoltar();
            }
        }else{
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent(){
        // Same rule as the equipment card. Here the material flag is not set; it is only set to
        // true when the rule is SIM on the equipment advance.
        if(!(materiais.size()<1) || (atendimento.getDocEntry()!=null) || (!dadosFechamento.getMovimentouMaterial())) {
            FechInstFibraUtils.ativaDesativaCard(8, 8, 8, 8, 8, 8, 8, 0, 8, 8, 8);
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.movimentacao_material_alert));
        }
    }

    /**
     * INICIO BINDS CARD OBSERVACAO FECHAMENTO
     */

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent(){
        // Back does nothing unless the installation is concluded. With OPCIONAL material the user
        // returns to the question card, with SIM to the material list, with NAO to equipment if
        // that moves, and otherwise to the no-movement path.
        if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {

                //Verifica se o plano de adesão movimenta material
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
                    FechInstFibraUtils.ativaCardPorNumero(FechInstFibraUtils.Cards.TemMovimentacaoMaterialCard.getValue());
                }else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                }else if(!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                }else {
                    validaSemMovimentacaoVoltar();
                }
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent(){
        // A blank or whitespace-only note is refused, but the untrimmed text is what gets stored.
        // It is saved before any card change.
        if(!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            // After a concluded installation, go to the preview. Otherwise, if images are required
            // and not yet attached, return to the image card with tirandoFoto set.
            if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
                populaFechamentoPreview();
                FechInstFibraUtils.ativaDesativaCard(8,8,8,8,8,8,8,8,0,8,8);
            }else if(!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = true;
                FechInstFibraUtils.ativaDesativaCard(8,8,0,8,8,8,8,8,8,8,8);
            }else{
                populaFechamentoPreview();
                FechInstFibraUtils.ativaDesativaCard(8,8,8,8,8,8,8,8,0,8,8);
            }
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * INICIO BINDS CARD PREVIEW DE FECHAMENTO
     */

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent(){
        // Back mirrors the forward routing from the observation card, so the user lands where they
        // came from.
        if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
            FechInstFibraUtils.ativaDesativaCard(8, 8, 8, 8, 8, 8, 8, 0, 8, 8, 8);
        }else if(!etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechInstFibraUtils.ativaDesativaCard(8,8,0,8,8,8,8,8,8,8,8);
        }else{
            FechInstFibraUtils.ativaDesativaCard(8,8,8,8,8,8,8,0,8,8,8);
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so closing data is saved only through an explicit confirmation.
        builder.setCancelable(false);
        builder.setTitle(this.getString(R.string.confirmar_dados));
        builder.setMessage(this.getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(this.getString(R.string.confirmar), (di, i) -> {
                    salvarDadosFechamentoAtendimento();
                })
                .setNegativeButton(this.getString(R.string.cancelar),(dialog, which) -> {
                });
        builder.create().show();
    }

    /**
     * INICIO BINDS CARD ASSINATURA
     */

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent(){
        // Prevents opening a second signature dialog while one is active.
        if(!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * INICIO BINDS CARD FINALIZAR ATENDIMENTO
     */

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent(){
        // The signature upload starts only after a signature was captured.
        if(assinado) {
            alertaAnexarAssinatura.show();
            FechInstController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    @OnClick(R.id.confirmarCaixa)
    public void confirmarCaixaEvent(){
        // Confirming the box only marks it locally. The chosen box and exit are copied into
        // ativarPlano when the exit is confirmed.
        if(!atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getString(R.string.confirma_caixa));
            builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoCaixa()))
                    .setPositiveButton(this.getString(R.string.confirmar), (di, i) -> {
                        confirmadoCaixa.setVisibility(View.VISIBLE);
                        confirmarCaixa.setVisibility(View.GONE);
                        caixaConfirmada = true;
                    })
                    .setNegativeButton(this.getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.validar_caixa_msg));
        }
    }

    @OnClick(R.id.confirmarSaida)
    public void confirmarSaidaEvent(){
        if(!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(this.getString(R.string.confirmar), (di, i) -> {
                        confirmadoSaida.setVisibility(View.VISIBLE);
                        confirmarSaida.setVisibility(View.GONE);
                        // Exit, box description and, below, integrator-specific ids are copied
                        // from the mapping into the activation data.
                        ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                        ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
                        ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());

                        // Only the OZ_MAP integrator receives the port number.
                        if(atendimento.getDadosMapeamento().getIntegradoraMapeamento().equals("OZ_MAP")){
                            ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
                        }

                        if(atendimento.getDadosMapeamento().isIntegraConnectMaster()){
                            ativarPlano.getDadosAtivacao().setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                            ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                            ativarPlano.getDadosAtivacao().setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                        }
                        // Persisted after every field is copied and before the flag is set, so a
                        // confirmed exit is always saved.
                        saveAtivarPlano();
                        saidaConfirmada = true;
                    })
                    .setNegativeButton(this.getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), "Não possui Saida, Adicione uma saida no Alterar Caixa.");
        }
    }

    @OnClick(R.id.velocidadeOnline)
    public void iniciarTesteVelocidade(){
        startActivity(new Intent(this, SpeedTestActivity.class));
    }

    @OnClick(R.id.conectividadeOnline)
    public void iniciarTesteConectividade(){
        startActivity(new Intent(this, ConnectivityTestActivity.class));
    }

    private void criaViewDocumentosImagem(Bitmap fotoDocumento,int index){
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);

        tipo.setText(fotoFechamento.get(index).getTipoImagem());
        if(fotoFechamento.get(index).getUpload()){
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_ok_upload));
        }else{
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_no_upload));
        }

        imageView.setImageBitmap(fotoDocumento);
        temp.setOnClickListener(view -> {

            int i = 0;
            // The position is looked up when the click happens, not captured at creation, because
            // deletions shift later views down. For example, after deleting index 0 the old index
            // 2 is found at 1.
            while (i< gridImagens.getChildCount() && !gridImagens.getChildAt(i).equals(view)){
                i++;
            }
            createDialogViewImage(i);
        });

        // Inserting at fotoIndex keeps grid order equal to fotoFechamento order.
        // createDialogViewImage relies on this by using one index for both.
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * posicao is both the grid child index and the fotoFechamento index. The two must stay
     * aligned.
     */
    private void createDialogViewImage(int posicao) {

        final FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {

                int i = 0;
                boolean exclui = false;

                // Path and type are read before the entry is removed further down. Only the first
                // matching saved path and the first matching type are dropped, so two photos of
                // one type leave one entry behind.
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (CaminhoImagem temp : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    }
                    i++;
                }
                if (exclui) {
                    imagensSalvas.getCaminhoImagensAtendimento().remove(i);
                }

                i = 0;
                exclui = false;

                String tipo = fotoFechamento.get(posicao).getTipoImagem();
                for (String temp : tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    i++;
                }
                if (exclui) {
                    tiposImagensTiradas.remove(i);
                }

                // Persisted after both lists are trimmed so the stored paths match what remains on
                // screen.
                saveImagensSalvas();
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                // The grid now has one fewer image. The add button is shown again in case a limit
                // had hidden it.
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });

        ImageView image = dialogView.findViewById(R.id.imagem);
        // The full file is decoded, then scaled to exactly 380x350 without keeping the aspect
        // ratio.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);

        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Both dialogs are sized to the whole display, measured each time they open.
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    private void createDialogCaptureImage(){

        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        // Kept in the same order as tiposImagens so the handlers can map a checked button back to
        // its type.
        final List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            // Types listed in getImagensFechamento are labelled obligatory. A null or empty list
            // leaves every label plain.
            if(fechamento.getImagensFechamento()!=null && fechamento.getImagensFechamento().size()>0){
                if(fechamento.getImagensFechamento().contains(tipo)){
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                }else{
                    radioButton.setText(tipo);
                }
            }else{
                radioButton.setText(tipo);
            }
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> selecionarImagemDaGaleria(radioButtons, radioGroup, imageDialog, view));
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> selecionarImagemTirarFoto(radioButtons, radioGroup, imageDialog, view));
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);

        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }
}
