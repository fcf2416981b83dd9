package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eStatusContrato;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Util.Formulario.Assinatura.Assinatura;
import br.net.rallazo.Util.Formulario.Estoque.SelecionaEquipamento;
import br.net.rallazo.Util.ImageTools;

import butterknife.BindView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Screen for closing a fiber installation. Each step is a card, and ativaDesativaCard takes one
 * visibility per card in a fixed order of eleven. Every call here shows at most one card.
 */
public class FechInstFibraActivity extends AppCompatActivity {

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;
    @BindView(R.id.sinalPreview)
    TextView sinalPreview;
    @BindView(R.id.lacrePreview)
    TextView lacrePreview;
    @BindView(R.id.lacre)
    EditText lacre;

    @BindView(R.id.macOnuText)
    EditText macOnuText;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;
    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;
    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;
    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    private AtivarPlano ativarPlano;
    private Fechamento fechamento;
    private FornecedorEquipamento fornecedorEquipamento;
    /**
     * Set when a camera or gallery result is expected. atualizaFormulario reads it unboxed to keep
     * the image card showing.
     */
    private Boolean tirandoFoto;

    private Login login;
    private Etapas etapas;
    /**
     * Number of images accepted so far. It is also the index of the pending capture in
     * fotoFechamento and tiposImagensTiradas.
     */
    private int fotoIndex;
    private DadosFechamento dadosFechamento;
    private List<FotoFechamento> fotoFechamento;
    private ImagensSalvas imagensSalvas;
    private Atendimento atendimento;
    private String tipoGaleria;
    private List<String> tiposImagensTiradas;
    private Integer fechamentoEscolhido;
    private Boolean assinado;
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private boolean assinaturaAtiva;
    private boolean movimentaEquipamento;

    public void populaFechamentoPreviewFin(){
        try {
            Fechamento fechamento = new Fechamento();

            // If no closing matches the saved id, an empty Fechamento is kept and its description
            // is used for the spinner lookup.
            for(Fechamento fech : this.atendimento.getFechamentos()){
                if(fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index = 0;
            // Stops at the first spinner item whose text equals the description. When none
            // matches, index ends equal to the item count.
            while(index < this.tipoFechamento.getAdapter().getCount()){
                if(this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) break;
                index++;
            }

            this.tipoFechamento.setSelection(index);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each preview section has its own try, so an exception in one leaves the others filled.
        try {

            // The MAC prefers the activation data and falls back to the atendimento, then to an
            // empty string.
            this.macOnuPreview.setText(this.ativarPlano != null && this.ativarPlano.getDadosAtivacao() != null && this.ativarPlano.getDadosAtivacao().getMaconu() != null
                    ? this.ativarPlano.getDadosAtivacao().getMaconu()
                    : this.atendimento.getMac_onu() != null ? this.atendimento.getMac_onu() : "");

            // The signal prefers the atendimento's ONT reading over the one collected during
            // activation, the reverse of the MAC order above.
            this.sinalPreview.setText(
                    this.atendimento.getSinalONT() != null ? "" + this.atendimento.getSinalONT()
                            : this.ativarPlano != null && this.ativarPlano.getDadosAtivacao() != null && this.ativarPlano.getDadosAtivacao().getSinalColetado() != null
                            ? this.ativarPlano.getDadosAtivacao().getSinalColetado()
                            : ""
            );

            // Lacre order is the value stored with the closing data, then the activation data,
            // then the atendimento.
            this.lacrePreview.setText(
                    this.dadosFechamento.getLacre() != null ? this.dadosFechamento.getLacre()
                            : this.ativarPlano != null && this.ativarPlano.getDadosAtivacao().getLacre() != null ? this.ativarPlano.getDadosAtivacao().getLacre()
                            : this.atendimento.getLacre() != null ? this.atendimento.getLacre() : ""
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String equi = "";
            String mat = "";

            // Without SAP integration, the movements are read for their codes and the full records
            // are loaded from the local database. With it, the write-off lists are shown as they
            // are.
            if(!this.login.getIntegraSap()){

                if(dadosFechamento.getMovimentacaoEquipamento() != null){
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }

                if(dadosFechamento.getMovimentacaoMaterial() != null){
                    long[] codMateriaiss = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++)
                        codMateriaiss[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    materiais = MaterialDB.getMateriais(codMateriaiss);

                    // Copies each movement's quantity onto the loaded material with the same code.
                    // The first matching movement wins.
                    for (Material mat1 : materiais)
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial())
                            if (temp.getCodMaterial().longValue() == mat1.getCodMaterial().longValue()) {
                                mat1.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                }


            }else{
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            // Each item's text goes on its own line, with a space before the line break.
            for(Equipamento equipamento : this.equipamentos)
                equi = equi.concat(String.format("%s \n", equipamento.toString()));

            for(Material material : this.materiais)
                mat = mat.concat(String.format("%s \n", material.toString()));

            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openCameraIntent(String tipo) {

        // The flag is set before the camera check, so it stays set even when no camera app
        // resolves and nothing is launched.
        this.tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                Uri photoURI = null;
                try {
                    photoURI = FileProvider.getUriForFile(
                            getApplicationContext(),
                            String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()),
                            photoFile);
                } catch (Exception ex) {
                    Log.i("Tag", "Entrou no openCameraIntent catch ex: " + ex );
                    ex.printStackTrace();
                }

                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Both lists are appended before the camera starts so the result handler finds
                // this photo at fotoIndex. They must grow and shrink together.
                fotoFechamento.add(new FotoFechamento(photoFile, tipo));
                this.tiposImagensTiradas.add(tipo);
                startActivityForResult(pictureIntent, eTipoImagem.FOTO.getValue());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {

            // Leitura QRCode
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && !this.movimentaEquipamento) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                String code = null;
                if (result != null && result.getContents() != null) {
                    // Colons are stripped before the length check. A MAC read as six
                    // colon-separated pairs is 17 characters and becomes 12, which passes. Any
                    // other length is rejected.
                    code = result.getContents().replace(":", "");
                    if (code.length() != 12) {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        // An invalid read still clears the field, so the previous MAC is not left
                        // behind.
                        code = "";
                    }
                    this.macOnuText.setText(code);
                }
            } else if (requestCode == eTipoImagem.COD_BARRAS.getValue() && this.movimentaEquipamento) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                String code = null;
                if (result != null && result.getContents() != null) {
                    code = result.getContents().replace(":", "");
                    // In equipment-movement mode the scanned code selects an equipment instead of
                    // filling the ONU MAC field. The same 12-character rule applies, but nothing
                    // is written on failure.
                    if (code.length() == 12)
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, code);
                    else
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                }

            }

            else
                this.tirandoFoto = true;

            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // fotoIndex points at the entry openCameraIntent appended just before
                    // launching the camera, because fotoIndex only grows once an image is
                    // accepted. This relies on a single capture being pending at a time.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 4 decodes a quarter of each side, a sixteenth of the
                    // pixels. A 4000x3000 photo decodes to 1000x750 before being scaled to the
                    // 80x80 thumbnail.
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    // fotoIndex counts accepted images. The sixth accepted image hides the
                    // add-image control.
                    if (++fotoIndex >= 6) this.addImageDocumento.setVisibility(View.GONE);
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, this.atendimento.getCodContrato());
                    if (imagemTemp != null) {

                        // The fallback to "PADRAO" applies only to the copy's file name and the
                        // list entries. obtemImagemGaleriaFormularios above received the value as
                        // it was.
                        this.tipoGaleria = this.tipoGaleria == null || this.tipoGaleria.trim().equals("") ? "PADRAO" : this.tipoGaleria;

                        // The gallery image is copied into a file created the same way as a camera
                        // photo. It is then tracked in the same lists, with the same thumbnail and
                        // the same six-image limit.
                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, this.atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, this.tipoGaleria));
                        this.tiposImagensTiradas.add(this.tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compressed, fotoIndex);
                        if (++fotoIndex >= 6) this.addImageDocumento.setVisibility(View.GONE);
                        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // A cancelled capture drops the entry that was appended before launch. Both
                    // lists lose the same index, so each file stays paired with its type, and
                    // fotoIndex is not advanced, so the next capture reuses this slot.
                    this.fotoFechamento.remove(fotoIndex);
                    this.tiposImagensTiradas.remove(fotoIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Skipped when the list is empty, where remove would throw again inside the handler.
            if (requestCode == eTipoImagem.FOTO.getValue() && this.fotoFechamento.size() > 0) {
                this.fotoFechamento.remove(fotoIndex);
                this.tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // Whatever the outcome, the result returns the screen to the third card, the same one
        // atualizaFormulario shows while tirandoFoto is set.
        FechInstFibraUtils.ativaDesativaCard(
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE
        );

    }

    public void atualizaTipoFechamento(Integer posicao) {

        this.fechamentoEscolhido = posicao;

        // The position is persisted before the spinner text is looked up, so it is saved even if
        // the lookup below throws.
        this.dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();

        String tipo = this.tipoFechamento.getItemAtPosition(posicao).toString();

        // Closing types are matched by their displayed description. If none matches,
        // this.fechamento keeps its previous value.
        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }

        // Atualiza id fechamento
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        // The activation data is saved only after its closing id is updated. The form is redrawn
        // afterwards because atualizaFormulario reads this.fechamento.
        saveAtivarPlano();

        atualizaFormulario();
        controleCaixaSaida();
        desabilitaMapeamento(this.fechamento.getValidaMapeamento());
    }

    public void atualizaTipoFornecedor(Integer posicao) {

        // The position is saved even when the spinner holds no supplier at it.
        this.dadosFechamento.setPositionFornecedor(posicao);
        saveDadoFechamento();

        this.fornecedorEquipamento = (FornecedorEquipamento) this.fornecedorSpinner.getItemAtPosition(posicao);

        if (this.fornecedorEquipamento != null) {

            // Atualiza id fornecedor no modelo na ativarPlano
            this.ativarPlano.getDadosAtivacao().getModeloEquipamento().setIdFornecedor(this.fornecedorEquipamento.getId());
            // Atualiza atributos modelo na dadosFechamento
            this.dadosFechamento.setModeloEquipamento(this.ativarPlano.getDadosAtivacao().getModeloEquipamento());

            // Both records are saved so they carry the same supplier id in the equipment model.
            saveDadoFechamento();
            saveAtivarPlano();

            atualizaProvisionaONU();

            // A supplier that provisions shows the provisioning button in place of the advance
            // button.
            if(this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona()) {
                this.avancarAtivarPlano.setVisibility(View.GONE);
                this.provisionarEquipamento.setVisibility(View.VISIBLE);
            } else {
                this.avancarAtivarPlano.setVisibility(View.VISIBLE);
                this.provisionarEquipamento.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only toggles the provisioning button. atualizaTipoFornecedor also swaps the advance button.
     */
    private void atualizaProvisionaONU() {
        if (this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona())
            this.provisionarEquipamento.setVisibility(View.VISIBLE);
        else
            this.provisionarEquipamento.setVisibility(View.GONE);
    }

    private void atualizaFormulario() {
        // A closing code of -100 hides every card.
        if (this.fechamento.getCodFechamento() != -100) {

            // A signed OS skips the whole flow and shows only the last card.
            if (!this.etapas.getOsAssinada()) {

                if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {

                    // The QR button, the eighth flag of setButtonsVisibility below, is shown only
                    // on the provisioning path.
                    boolean botaoQrEnabled = false;

                    this.voltarObservacaoFechamento.setVisibility(View.VISIBLE);

                    if (!this.etapas.getFechamento()) {

                        // Contrato fora de aguardando instalação ou plano já ativado
                        if ((this.atendimento.getStatusContrato() != null && !this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) || this.etapas.getAtivarPlano()) {
                            // A provisioning supplier goes to the connection-test card with its
                            // error labels and retry and back buttons hidden. This is skipped
                            // while a photo is being taken.
                            if (this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona() && !tirandoFoto) {

                                this.errorConexaoLabel.setVisibility(View.GONE);
                                this.errorVerificaConexao.setVisibility(View.GONE);
                                getTesteConexaoLayout().setVisibility(View.VISIBLE);
                                this.verficarNovamente.setVisibility(View.GONE);
                                this.voltarVerificaConexao.setVisibility(View.GONE);
                                this.voltarTesteConexao.setVisibility(View.GONE);

                                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                this.voltarEquipamento.setVisibility(View.VISIBLE);
                                botaoQrEnabled = true;

                            } else if (!tirandoFoto) {

                                // When image attachment is still pending and this closing type
                                // requires images, the image card comes first. Otherwise the
                                // equipment-movement card or the general flow follows.
                                if (this.etapas.getAnexarImagem() == false && this.fechamento.getImagensConclusaoVisita())
                                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                else {
                                    if(movimentaEquipamento)
                                        FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                    else
                                        validaFluxoGeralAvancar();
                                }
                            } else
                                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                        } else
                            FechInstFibraUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                        FechInstFibraUtils.setButtonsVisibility(
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.GONE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                botaoQrEnabled ? View.VISIBLE : View.GONE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.GONE,
                                View.VISIBLE);

                        FechInstFibraUtils.setPreviewButtonText(getString(R.string.avancar));
                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                    } else {

                        // The preview is filled before the signature step is chosen, so every
                        // branch below shows current data.
                        populaFechamentoPreviewFin();
                        if (this.fechamento.getAssinaturaDigitalObrigatoria()) {

                            if (!this.etapas.getAssinatura()) {
                                // The dialog opens only when neither assinaturaAtiva nor assinado
                                // is set, so a redraw does not open another one.
                                if (!assinaturaAtiva && !assinado)
                                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                                FechInstFibraUtils.ativaDesativaCard(
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.GONE,
                                        View.VISIBLE,
                                        View.GONE
                                );
                            } else {

                                // Already closed, either in etapas or on the atendimento, so only
                                // the last card is shown.
                                if(this.etapas.getFechado() || this.atendimento.getFechado())
                                    FechInstFibraUtils.ativaDesativaCard(
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.VISIBLE
                                    );
                                else {
                                    FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                                    // setOnClickListener replaces the previous listener. The
                                    // finish button's action depends on the last branch that ran:
                                    // signed, unsigned or preview.
                                    this.avancarPreviewFechamento.setOnClickListener(view -> onClickFinalizarAssinado(view));
                                    this.voltarPreviewFechamento.setVisibility(View.GONE);
                                    FechInstFibraUtils.ativaDesativaCard(
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.GONE,
                                            View.VISIBLE,
                                            View.GONE,
                                            View.GONE
                                    );
                                }
                            }
                        } else {

                            FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                            this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            this.avancarPreviewFechamento.setOnClickListener(view -> onClickFinalizarSemAssinatura(view));
                            this.voltarPreviewFechamento.setVisibility(View.GONE);

                            FechInstFibraUtils.ativaDesativaCard(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE
                            );
                        }
                    }

                } else {
                    if (!this.etapas.getFechamento()) {
                        // Atendimento não concluído
                        if (!tirandoFoto) {
                            // An uncompleted installation shows the eighth card, unless the screen
                            // is returning from a photo.
                            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        } else
                            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                        FechInstFibraUtils.setButtonsVisibility(
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.GONE,
                                View.VISIBLE,
                                View.VISIBLE,
                                View.GONE,
                                View.VISIBLE);

                        FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));

                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);

                    } else {

                        if (!this.etapas.getOsAssinada()) {

                            populaFechamentoPreviewFin();

                            FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));

                            this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            this.avancarPreviewFechamento.setOnClickListener(view -> onClickFinalizarPreview(view));

                            this.voltarPreviewFechamento.setVisibility(View.GONE);

                            FechInstFibraUtils.ativaDesativaCard(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE
                            );

                        } else {
                            FechInstFibraUtils.ativaDesativaCard(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE
                            );
                        }
                    }
                }

            } else
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);

        } else
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

}
