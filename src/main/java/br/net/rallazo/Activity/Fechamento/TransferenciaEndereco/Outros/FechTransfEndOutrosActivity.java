/*
 * Runs a step-by-step form that closes an Atendimento. It loads the Atendimento, its saved step
 * flags (Etapas) and its closing data (DadosFechamento) from the local database classes. It then
 * moves the technician through cards for mapping data, photos, technician equipment, materials,
 * client equipment, observation, preview and signature, and finally hands DadosFechamento to
 * FechTransfEndController for the closing request. Each step change is a call to
 * FechTransfEndOutrosUtils.ativaDesativaCard with twelve visibility flags. The next step is picked
 * from the Atendimento's movement rules (NAO, SIM or OPCIONAL) and from transient flags such as
 * tirandoFoto. All handlers share the instance fields, and each step, onPause and back write them
 * to the database; other classes call in through the public methods and setters.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndDialog;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechTransfEndAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.FechTransfEndController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eCondicaoMovimentacao;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eFormularioAtendimento;
import br.net.rallazo.Enum.eStatusContrato;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.EquipamentosMovAdapter;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.EquipamentosRetAdapter;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.MateriaisMovAdapter;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Formulario.Assinatura.Assinatura;
import br.net.rallazo.Util.Formulario.Assinatura.OSAssinada;
import br.net.rallazo.Util.Formulario.CodBarras.Leitor;
import br.net.rallazo.Util.Formulario.Estoque.SelecionaEquipamento;
import br.net.rallazo.Util.Formulario.Estoque.SelecionaMaterial;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageTools;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Within this class each of the twelve ativaDesativaCard slots always stands for one step. The
 * first slot is the mapping data and the second follows every image result. The third, fifth and
 * seventh are the yes/no questions for equipment, material and client equipment, and the fourth,
 * sixth and eighth are their lists. The ninth is the observation, the tenth follows every preview
 * fill, the eleventh the signature and the twelfth the signed OS. The comments below use these
 * names.
 */
public class FechTransfEndOutrosActivity extends AppCompatActivity {
    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy; the bound view fields
     * must not be used after that.
     */
    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    /**
     * Looked up in onCreate from the intent extra. Every handler reads its movement rules through
     * getRegraMovimentacao, so those rules decide the card order for the whole session.
     */
    private Atendimento atendimento;
    /**
     * The closing type now chosen. carregaSpinners sets it when the call was already closed, and
     * atualizaTipoFechamento sets it on each spinner change. Most handlers dereference it, so they
     * rely on one of those having run first.
     */
    private Fechamento fechamento;
    /**
     * Step flags saved per Atendimento: dadosMapeamento, anexarImagem, fechamento, assinatura and
     * osAssinada. onStart and atualizaFormulario read them to resume at the right card, and
     * saveEtapas writes them back.
     */
    private Etapas etapas;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private Login login;
    /**
     * Technician equipment picked for movement. The RecyclerView adapter built in
     * _initRecyclerView starts with this same list instance, and add and remove handlers hand the
     * list back to it with setListEquipamentos before notifying.
     */
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private EquipamentoFilter equipamentosAdapter;
    private Equipamento equipamentoTecnicoSelecionado;
    /**
     * Photos for the closing, kept in the order of the thumbnails in gridImagens, so a grid
     * child's position is also its index here.
     */
    private List<FotoFechamento> fotoFechamento;
    private Dialog alertaMovimentacaoSAP, alertaFechamento, alertaPreviewFechamento,
            alertaAtualizandoAtendimento, alertaAnexarImagens, alertaObtendoEquipamento, alertaObtendoMaterial, alertaObtendoAssinatura, alertaAnexarAssinatura;
    private DadosFechamento dadosFechamento;
    /**
     * Cap on thumbnails. When fotoIndex reaches 6 the add tile is hidden, and deleting a photo
     * shows it again.
     */
    private final int limiteImg = 6;
    /**
     * Number of thumbnails now shown. openCameraIntent appends a FotoFechamento before the camera
     * returns, so while a capture is pending the entry at fotoIndex is that placeholder.
     * onActivityResult reads it there, or removes it there when the capture is cancelled.
     */
    private int fotoIndex = 0;
    /**
     * When true, atualizaFormulario resumes at the image card instead of the first card. It is set
     * when a capture starts or any result arrives, and cleared on going back from images or once
     * every saved photo is uploaded.
     */
    private Boolean tirandoFoto = false;
    /**
     * assinado means a signature file is on hand; assinaturaAtiva guards against opening a second
     * signature dialog. Both turn true together when a saved signature path loads in
     * carregaImagens.
     */
    private Boolean assinado = false;
    private File assinaturaImagem;
    /**
     * Starts from Functions.getTiposImagensPadroes and may be replaced through setTiposImagens.
     * createDialogCaptureImage builds one radio button per entry.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * One type string per photo, appended together with fotoFechamento.
     * ImageTools.validaImagensFechamento checks it against the closing's required types, and
     * deletions remove one matching entry.
     */
    private List<String> tiposImagensTiradas;
    private boolean assinaturaAtiva = false;
    /**
     * The type picked for a gallery pick. It is kept in a field because the picked image only
     * arrives later in onActivityResult.
     */
    private String tipoGaleria;
    private ImagensSalvas imagensSalvas;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    private List<Equipamento> equipamentosCliente;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Set by the barcode button. It lets onActivityResult accept the scan result and makes
     * atualizaFormulario resume at the equipment list; nothing in this class sets it back to
     * false.
     */
    private boolean movimentaEquipamento = false;
    /**
     * True while the client-equipment list is the active step, so atualizaFormulario returns there
     * and onActivityResult does not switch to image mode.
     */
    private boolean equipamentoRetiradaCliente;
    private Dialog alertaEquipamentosCliente;
    private List<Equipamento> equipamentosRetirada;
    /**
     * Spinner position of the closing type, or null when none is known yet.
     */
    private Integer fechamentoEscolhido;
    /**
     * Last charge-spinner position. It is reused by carregaSpinners when DadosFechamento holds
     * none, and getCobrancaAnterior turns null into 0.
     */
    private Integer cobrancaAnterior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_outros);
        // Keeps the screen awake for the whole form; onBackPressed clears the flag before leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        this.login = LoginDB.getLogin();

        // With no extra the code defaults to 0L, and the lookup below is then expected to find no
        // Atendimento.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);

        this.atendimento = AtendimentoDB.getAtendimento(codAtendimento);

        // Without an Atendimento nothing later can work, since every step reads its code, so the
        // activity goes up to its parent and returns before any list is built.
        if (this.atendimento == null || this.atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        //Atribui valores para listas, recycleviews, etc...
        this.equipamentos = new ArrayList<>();
        this.materiais = new ArrayList<>();
        this.fotoFechamento = new ArrayList<>();
        this.equipamentosRetirada = new ArrayList<>();
        // Must come after the three lists are created, because the adapters take these list
        // instances. Later adds and removes hand the list back to the adapter before notifying.
        this._initRecyclerView();
        this.tiposImagensTiradas = new ArrayList<>();
    }

    /**
     * Runs each time the activity comes to the foreground, so step flags, images, closing data and
     * spinners are all reloaded from the database here, not in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Registers this instance with the static helper used for card switching; onDestroy clears
        // it again.
        FechTransfEndOutrosUtils.setActivity(this);
        FechTransfEndDialog.InicializaDialogs(this);
        FechTransfEndController.obtemTiposImagens(this, this.login);

        //Busca contexto da etapa do fechamento - Seta fase inicial do fechamento
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        // On the first visit a fresh Etapas is created and saved at once, so later loads always
        // find a record.
        if (this.etapas == null) {
            this.etapas = new Etapas(this.atendimento.getCodAtendimento());
            // ativarPlano is true for any contract status except AGUARDANDO_INSTALACAO.
            this.etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            this.saveEtapas();
        }

        // Must come after etapas is loaded, because carregaImagens reads etapas.getAnexarImagem to
        // decide whether to rebuild the thumbnails.
        this.carregaImagens();

        //Busca contexto do fechamento
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        // When nothing is saved yet, a new DadosFechamento is built from the Atendimento code and
        // company id. It is not saved here; the first saveDadoFechamento does that.
        if (this.dadosFechamento == null)
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());

        // Needs both etapas and dadosFechamento loaded, since the spinner selection and lock come
        // from them.
        this.carregaSpinners();

        //Preenche tela do fechamento
        this.preencheTela();

        // Hides the client-equipment layout on every start; nothing else in this class shows it
        // again.
        this.desabilita();
    }

    /**
     * Saves every piece of state so an interruption, such as the camera app taking over, loses
     * nothing. Only saveCaminhoAssinatura can skip its write, when no signature file exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //Salva no banco de dados
        this.saveAtendimento();
        this.saveEtapas();
        this.saveDadoFechamento();
        this.saveImagensSalvas();
        this.saveCaminhoAssinatura();
    }

    /**
     * Método para carregar a assinatura e as imagens salvas do atendimento.
     */
    private void carregaImagens() {
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(this.atendimento.getCodAtendimento());
        // A missing record is created and saved at once. With nothing stored there is no signature
        // or photo to restore, so the else branch is skipped.
        if (this.imagensSalvas == null) {
            this.imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
            this.saveImagensSalvas();
        } else {
            //Carrega assinatura salva
            if (this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                // ImageTools.obtemImagem may return null for a stored path. In that case the
                // signature flags stay false and the preview stays empty.
                this.assinaturaImagem = ImageTools.obtemImagem(this.imagensSalvas.getCaminhoAssinatura());
                if (this.assinaturaImagem != null) {
                    this.assinado = true;
                    this.assinaturaAtiva = true;
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(this.assinaturaImagem.getAbsolutePath()));
                }
            }

            //Carrega imagens salvas enquanto a etapa de anexar imagens não foi concluída
            if (!this.etapas.getAnexarImagem() && this.imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // Starts true only for a non-empty list, and any entry not yet uploaded turns it
                // false. Example: three stored paths with two uploaded gives false, so the step
                // stays open.
                boolean fotosEnviadas = this.imagensSalvas.getCaminhoImagensAtendimento().size() > 0;

                for (CaminhoImagem caminho : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload())
                        fotosEnviadas = false;

                    // Stored paths spelled "null" (any case) are skipped without touching the file
                    // system.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // onStart calls this on every return to the foreground. The check by
                            // file name keeps a photo already in fotoFechamento from being added
                            // and drawn twice.
                            for (FotoFechamento temp : this.fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                // The type is the file name up to its first underscore. For
                                // example "FACHADA_001.jpg" gives "FACHADA", and a name without
                                // underscores is used whole.
                                String tipo = imagem.getName().split("_").length >= 1 ? imagem.getName().split("_")[0] : "PADRAO";
                                this.fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                this.tiposImagensTiradas.add(tipo);

                                // inSampleSize 4 decodes at a quarter of the width and height,
                                // which keeps memory low before scaling to the 80x80 thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(
                                        BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                // criaViewDocumentosImagem reads fotoFechamento.get(fotoIndex), so
                                // the photo must be appended before this call and fotoIndex raised
                                // after it.
                                criaViewDocumentosImagem(compressed, this.fotoIndex);
                                this.fotoIndex++;
                                if (this.fotoIndex >= this.limiteImg)
                                    this.addImageDocumento.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // tirandoFoto is cleared only when every stored photo is uploaded. The step flag
                // then records that result and is saved.
                if (fotosEnviadas)
                    this.tirandoFoto = false;
                this.etapas.setAnexarImagem(fotosEnviadas);
                this.saveEtapas();
            }
        }
    }

    /**
     * Método para salvar o caminho da assinatura no banco de dados.
     */
    public void saveCaminhoAssinatura() {
        // With no signature file the stored path is left as it was, not cleared.
        if (this.assinaturaImagem != null) {
            this.imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
            this.saveImagensSalvas();
        }
    }

    /**
     * Método para salvar as imagens informadas pelo usuário no banco de dados.
     */
    private void saveImagensSalvas() {ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);}

    /**
     * Método para ocultar o layout de equipamentos do cliente.
     */
    private void desabilita() {
        this.equiClientLay.setVisibility(View.GONE);
    }

    /**
     * Método default ao voltar: salva os dados e retorna à tela anterior.
     */
    @Override
    public void onBackPressed() {
        // Saves the same records as onPause except the signature path, then drops the
        // keep-screen-on flag before going up to the parent.
        this.saveAtendimento();
        this.saveDadoFechamento();
        this.saveEtapas();
        this.saveImagensSalvas();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Método default para criar o menu de ícones.
     *
     * @param menu Menu a ser criado.
     * @return boolean
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Método default para selecionar um item do menu de ícones.
     *
     * @param item O item em si a ser escolhido a partir do menu.
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only finishes the activity; the data is still written because onPause runs on the way
        // out.
        if (item.getItemId() == R.id.menu_return)
            this.finish();
        return true;
    }

    /**
     * Método para realizar o carregamento dos spinners.
     */
    private void carregaSpinners(){
        //Preenche spinner de tipo de fechamento
        List<Fechamento> fechamentoList = this.atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();
        // Spinner entries follow the order of getFechamentos. When the call is already closed, the
        // index of the saved closing type in this list is its spinner position.
        for (Fechamento fechamento: fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            if(this.etapas.getFechamento() && this.dadosFechamento.getIdFechamento() != null &&
                    fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()){
                this.fechamentoEscolhido = listFechamento.size()-1;
                this.fechamento = fechamento;
            }
        }
        // The listener is attached before the adapter, so the selections made below also reach
        // TipoFechTransfEndAdapter.
        this.tipoFechamento.setOnItemSelectedListener(new TipoFechTransfEndAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        this.tipoFechamento.setAdapter(adapterTipoFechamento);

        // Several selections may follow. The last one that applies wins, so a saved
        // positionTipoFechamento overrides the position found from the saved closing id.
        if(this.fechamentoEscolhido != null) this.tipoFechamento.setSelection(this.fechamentoEscolhido);

        // Once closed and the type is known, the spinner is locked so the closing type cannot
        // change.
        if(this.etapas.getFechamento() && this.fechamentoEscolhido != null) {
            this.tipoFechamento.setSelection(this.fechamentoEscolhido);
            this.tipoFechamento.setEnabled(false);
        }

        if (this.dadosFechamento.getPositionTipoFechamento() != null)
            this.tipoFechamento.setSelection(this.dadosFechamento.getPositionTipoFechamento());

        //Preenche spinner geração de cobrança
        this.cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, this.login.getNomeTecnico()));
        // Entries come from the sim_nao string array; salvarDadosFechamentoAtendimento later
        // compares the selected text with eConstants.SIM and NAO.
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        this.cobrancaServico.setAdapter(adapterCobrancaServico);

        // The saved position wins and also refreshes cobrancaAnterior. Without one, the value kept
        // in this instance from an earlier pass is reused.
        if (this.dadosFechamento.getPositionGeraCobranca() != null){
            this.cobrancaAnterior = this.dadosFechamento.getPositionGeraCobranca();
            this.cobrancaServico.setSelection(this.cobrancaAnterior);
        } else if (this.cobrancaAnterior != null)
            this.cobrancaServico.setSelection(this.cobrancaAnterior);

        // After closing, the charge choice is locked only if a position was actually saved.
        if (this.etapas.getFechamento() && this.dadosFechamento.getPositionGeraCobranca() != null)
            this.cobrancaServico.setEnabled(false);
    }

    /**
     * Método para carregar os equipamentos no AutoComplete
     *
     * @param patrimonioTecnico O patrimonio técnico a ser carregado
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        // The list source has a set priority: the equipment of the given PatrimonioTecnico, else
        // the technician's equipment from the database filtered by the SAP branch when SAP
        // integration is on, else all of the technician's equipment.
        if (this.equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null)
                equipamentos = patrimonioTecnico.getEquipamentos();
            else if (this.login.getIntegraSap())
                equipamentos = EquipamentoDB.getEquipamentosMac(this.login.getCodTecnico(), atendimento.getFilialSapTecnico());
            else
                equipamentos = EquipamentoDB.getEquipamentosMac(this.login.getCodTecnico());
            this.equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);

            this.equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // A threshold of 1 shows suggestions after the first typed character.
            this.equipamentosAutoComplete.setThreshold(1);
            // Choosing a suggestion adds it at once through adicionaEquipamentoEvent, which then
            // removes it from the suggestions and clears the text.
            this.equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                this.equipamentoTecnicoSelecionado = this.equipamentosAdapter.getItem(position);
                this.adicionaEquipamentoEvent();
            });
        }
        // The loading dialog is closed even when the AutoComplete view is missing. Any failure
        // while dismissing is printed and ignored.
        try {
            if (this.alertaObtendoEquipamento != null)
                this.alertaObtendoEquipamento.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Método para realizar o preenchimento do formulário de fechamento.
     */
    private void preencheTela() {
        //Preenche data de chegada
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        // With no saved status the arrival time falls back to now, so the field is never empty.
        if (this.statusTecnicoAtendimento == null)
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        this.dataHoraChegada.setText(Datas.getDateString(this.statusTecnicoAtendimento.getInicioAtividade()));

        //Preenche campo do formulário
        String obsDigitada = this.obsFechamentoInsCon.getText().toString().trim();
        // The field is filled only when it is blank. onStart calls this on every return, so text
        // the technician typed is never overwritten. Otherwise the saved observation is used
        // first, then the Atendimento's own observation, then an empty string.
        if(obsDigitada.equals("")){
            this.obsFechamentoInsCon.setText(this.dadosFechamento.getObsFechamento() == null || this.dadosFechamento.getObsFechamento().trim().equals("") ?
                    (this.atendimento.getObservacao() != null ? this.atendimento.getObservacao() : "") : this.dadosFechamento.getObsFechamento());
        }
    }

    /**
     * Método para carregar o preview do formulário caso já exista os dados.
     */
    public void populaFechamentoPreview() {
        //Anexar imagem e movimentação de equipamentos e materiais
        try {
            // Shows the step flag as eConstants.SIM or NAO, not whether photos are present in
            // memory.
            this.anexarImagemPreview.setText(this.etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());

            // Built from the in-memory lists, each item's toString followed by " \n"; two items
            // give two lines. Client equipment is always shown empty here.
            String equi = "", mat = "";
            for (Equipamento equipamento : this.equipamentos)
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            for (Material material : this.materiais)
                mat = mat.concat(String.format("%s \n", material.toString()));

            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Observação
        try {
            // Copied from the text field, because at this point the observation may not be saved
            // yet.
            this.observacaoPreview.setText(
                    this.obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método para carregar os dados do preview de fechamento.
     */
    private void populaFechamentoPreviewFin() {
        //Tipo de fechamento e gera cobrança
        try {
            // Falls back to an empty Fechamento when no closing of the Atendimento matches the
            // saved id. The loop below then matches nothing.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            // The spinner holds descriptions only, so the position is found by comparing each
            // adapter item's text with the closing description.
            int index = 0;
            for ( ; index < this.tipoFechamento.getAdapter().getCount(); index++) {
                String temp = this.tipoFechamento.getAdapter().getItem(index).toString();
                if (temp.equals(fechamento.getDescricaoFechamento()))
                    break;
            }

            this.tipoFechamento.setSelection(index);

            // The saved charge position is restored only for closing types that generate a visit
            // charge.
            if (fechamento.getGeraCobrancaVisita())
                this.cobrancaServico.setSelection(this.dadosFechamento.getPositionGeraCobranca());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so both spinners are locked even when the restore above fails.
        this.tipoFechamento.setEnabled(false);
        this.cobrancaServico.setEnabled(false);

        //Anexar imagem
        try {
            this.anexarImagemPreview.setText(this.etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Movimentação de equipamentos e materiais
        try {
            // Without SAP integration only codes are saved, so full objects are read back from the
            // database by code. With SAP the complete baixa lists were saved and are used
            // directly.
            if (!this.login.getIntegraSap()) {
                if(this.dadosFechamento.getMovimentacaoEquipamento() != null){
                    long[] codProdutos = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = this.dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    this.equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                if(this.dadosFechamento.getMovimentacaoMaterial() != null){
                    long[] codMateriaiss = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++)
                        codMateriaiss[i] = this.dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    this.materiais = MaterialDB.getMateriais(codMateriaiss);

                    // The quantity is copied from the first saved movement with the same material
                    // code, because MaterialDB returns materials without it.
                    for(Material mat : this.materiais){
                        for(MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial())
                            if(temp.getCodMaterial().longValue() == mat.getCodMaterial().longValue()){
                                mat.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                    }
                }
            } else {
                this.equipamentos = this.dadosFechamento.getBaixaEquipamento();
                this.materiais = this.dadosFechamento.getBaixaMaterial();
            }

            String equi = "", mat = "";
            for (Equipamento equipamento : this.equipamentos)
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            for (Material material : this.materiais)
                mat = mat.concat(String.format("%s \n", material.toString()));

            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Observação
        try {
            // Unlike populaFechamentoPreview, this reads the saved observation, which
            // salvarDadosFechamentoAtendimento may have rewritten for absent-client closings.
            this.observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método para atualizar a tela do preview de fechamento caso tenha ocorrido um erro no fechamento.
     */
    public void erroFechamento() {
        // Called after a failed closing request. The saved data is already complete, so the
        // preview only needs reloading and its button is rewired to send the request again.
        populaFechamentoPreviewFin();

        FechTransfEndOutrosUtils.setPreviewButtonText(this.getString(R.string.finalziar_atendimento));
        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());

        this.voltarPreviewFechamento.setVisibility(View.GONE);
        // Only the preview card stays, with its back button hidden, so the saved data cannot be
        // edited before retrying.
        FechTransfEndOutrosUtils.ativaDesativaCard(
                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Método para validar o tipo de fechamento que foi selecionado pelo usuário.
     *
     * @param posicao A posição do spinner que foi selecionada
     */
    public void atualizaTipoFechamento(Integer posicao) {
        // The position is saved before the lookup, so it survives even when no closing type
        // matches the text.
        this.fechamentoEscolhido = posicao;
        this.dadosFechamento.setPositionTipoFechamento(posicao);
        this.saveDadoFechamento();

        String tipo = this.tipoFechamento.getItemAtPosition(posicao).toString();
        // The spinner text is matched against the descriptions and the first match wins. With no
        // match this.fechamento keeps its earlier value.
        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }

        // The charge layout is shown or hidden for the new type before the cards are rebuilt.
        Functions.exibeCobranca(this.geraCobrancaLayout, this.fechamento, this.atendimento);

        this.atualizaFormulario();
    }

    /**
     * Método que ativa ou desativa layouts que compoêm o formulário do fechamento de atendimento dependendo do tipo de fechamento.
     */
    private void atualizaFormulario() {
        // The checks run in order, and the first that matches decides. A closing code of -100
        // hides every card. A signed OS shows only the signed-OS card. Normal closings and the
        // other types then each have their own resume rules.
        if (this.fechamento.getCodFechamento() == -100)
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        else if (this.etapas.getOsAssinada())
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        else if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
            this.voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            // When already closed, a required signature that is still missing opens the signature
            // dialog, unless one is open or a signature exists, and shows the signature card.
            // Otherwise the preview becomes the final step with its button wired to the closing
            // request.
            if (this.etapas.getFechamento()) {
                this.populaFechamentoPreviewFin();
                if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!this.etapas.getAssinatura()) {
                        if (!this.assinaturaAtiva && !this.assinado)
                            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                        FechTransfEndOutrosUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        FechTransfEndOutrosUtils.setPreviewButtonText(this.getString(R.string.finalziar_atendimento));
                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        this.voltarPreviewFechamento.setVisibility(View.GONE);
                        FechTransfEndOutrosUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                } else {
                    FechTransfEndOutrosUtils.setPreviewButtonText(this.getString(R.string.finalziar_atendimento));
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    this.voltarPreviewFechamento.setVisibility(View.GONE);
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else {
                // Not closed yet: the form resumes where the transient flags point. tirandoFoto
                // comes first, then the equipment list, then the client-equipment list, and with
                // none of them it starts at the mapping data.
                if (this.tirandoFoto)
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                else if (this.movimentaEquipamento)
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                else if (this.equipamentoRetiradaCliente)
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                else
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            this.voltarObservacaoFechamento.setVisibility(View.GONE);
            // For these closing types the form starts at the observation, or at the images while a
            // capture is pending, so the back button of the observation is hidden.
            if (!this.etapas.getFechamento()) {
                if (!this.tirandoFoto)
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                else
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                // Sets thirteen navigation visibilities in one call; the preview button is
                // relabelled as the final step because these types skip the stock cards.
                FechTransfEndOutrosUtils.setNavigationVisibility(
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                FechTransfEndOutrosUtils.setPreviewButtonText(this.getString(R.string.finalziar_atendimento));
                this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            }
            else {
                // Closed but OS not signed: reload the saved preview and wire its button straight
                // to the closing request.
                if (!this.etapas.getOsAssinada()) {
                    this.populaFechamentoPreviewFin();
                    FechTransfEndOutrosUtils.setPreviewButtonText(this.getString(R.string.finalziar_atendimento));
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    this.voltarPreviewFechamento.setVisibility(View.GONE);
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                } else {
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                }
            }
        }

    }

    /**
     * Método para inicializar os recyclerViews.
     */
    private void _initRecyclerView() {
        // Each RecyclerView gets its own LinearLayoutManager, because Android lets a layout
        // manager be attached to only one RecyclerView at a time.
        this.equipamentosLista.setAdapter(new EquipamentosMovAdapter(this.equipamentos, this));
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosLista.setLayoutManager(layoutManager);

        this.materiaisLista.setAdapter(new MateriaisMovAdapter(this.materiais, this));
        RecyclerView.LayoutManager layoutManager2 =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.materiaisLista.setLayoutManager(layoutManager2);

        // Bound to equipamentosRetirada, so client equipment added before
        // atribuiEquipamentosCliente runs still shows.
        this.equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(this.equipamentosRetirada, this));
        RecyclerView.LayoutManager layoutManager3 =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosClienteLista.setLayoutManager(layoutManager3);
    }

    /**
     * Evento ao avançar o formulário.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        //Set campos dos dados do mapeamento
        this.dadosFechamento.setPositionGeraCobranca(this.cobrancaServico.getSelectedItemPosition());
        this.etapas.setDadosMapeamento(true);
        this.saveEtapas();
        this.saveDadoFechamento();

        // Photos are asked for only when the closing type needs them and the image step is not
        // done yet; otherwise the stock flow decides the next card.
        if (this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem())
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        else {
            this.validaFluxoGeralAvancar();
        }
    }

    /**
     * Evento ao voltar o formulário.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // For types other than normal the order is observation, then images, then preview, so
        // going back from images leads to the observation. Normal closings return to the mapping
        // data.
        if (!FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }

        // Cleared so that atualizaFormulario does not reopen the image card on the next start.
        this.tirandoFoto = false;
    }

    /**
     * Evento ao avançar o formulário.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // The required types are checked even when photos are optional, but the result only counts
        // when getImagensConclusaoVisita is true.
        Boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), this.tiposImagensTiradas);
        // Required images that pass the check are uploaded; with none the form moves on or shows
        // the preview. Required images that fail the check show an alert. Optional photos are still
        // uploaded when present; with none the form moves on or shows the preview.
        if (this.fechamento.getImagensConclusaoVisita() && permitido) {
            //Deve anexar imagens computadas
            if (this.fotoFechamento.size() > 0) {
                // The advance button is hidden while the upload runs so a second tap cannot start
                // another anexarImagensRequest for the same photos.
                this.avancarImagem.setVisibility(View.GONE);
                this.alertaAnexarImagens.show();
                FechTransfEndController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
            } else if (FechTransfEndUtils.isFechamentoNormal(this.fechamento))
                this.validaFluxoGeralAvancar();
            else {
                this.populaFechamentoPreview();
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (this.fechamento.getImagensConclusaoVisita() && !permitido)
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.voce_deve_todos_tipos_imagens));
        else if (!this.fechamento.getImagensConclusaoVisita() && this.fotoFechamento.size() > 0) {
            this.avancarImagem.setVisibility(View.GONE);
            this.alertaAnexarImagens.show();
            FechTransfEndController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
        } else {
            if (!this.fechamento.getImagensConclusaoVisita()) {
                // With no photos and none required, tirandoFoto is cleared before moving on so a
                // restart does not land on the image card.
                this.tirandoFoto = false;
                if (FechTransfEndUtils.isFechamentoNormal(this.fechamento))
                    this.validaFluxoGeralAvancar();
                else {
                    this.populaFechamentoPreview();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else {
                this.populaFechamentoPreview();
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Evento ao voltar o formulário.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // With OPCIONAL the equipment yes/no question was shown before the list, so back returns
        // to it. With SIM the question was skipped, so back goes to the step before stock.
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name()))
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Evento ao avançar o formulário.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        //Deve movimentar estoque
        if (this.equipamentos.size() < 1 && this.atendimento.getDocEntry() == null && this.dadosFechamento.getMovimentouEquipamento())
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.movimentacao_equipamento_alert));
        else {
            this.dadosFechamento.setMovimentouEquipamento(true);

            // After equipment, the material rule is checked first and then the client-equipment
            // rule. SIM goes straight to the list and OPCIONAL shows the question; with neither,
            // or when the Atendimento does not move stock, the observation comes next.
            if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
            } else if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);

                    // equipamentoRetiradaCliente must be true before the load starts so a restart
                    // resumes at the client-equipment list.
                    this.equipamentoRetiradaCliente = true;
                    this.iniciaAtualizaEquipamentoCliente();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
            } else
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Evento ao voltar o formulário.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Back from materials goes to the equipment list or its question, based on the answer
        // saved in dadosFechamento, unless equipment is never moved.
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.validaMovimentacaoEquipamento();
            else {
                this.validaSemMovimentacaoVoltar();
            }
        } else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Evento ao avançar o formulário.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // Unlike avancarEquipamentoEvent, the empty-list check here does not look at
        // movimentouMaterial. An empty list is refused whenever there is no DocEntry.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            //Deve movimentar estoque
            if (this.materiais.size() < 1 && this.atendimento.getDocEntry() == null)
                Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.movimentacao_material_alert));
            else if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);

                    this.equipamentoRetiradaCliente = true;
                    this.iniciaAtualizaEquipamentoCliente();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
            } else
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            // When the Atendimento does not move stock, a notice is shown and the observation card
            // opens anyway.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Evento ao voltar o formulário.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Walks the stock steps backwards, client equipment first, then material, then equipment,
        // taking the last one the rules allow. For other types nothing happens, as
        // atualizaFormulario hides this button for them.
        if(FechTransfEndUtils.isFechamentoNormal(this.fechamento)){
            if (this.atendimento.getMovimentaEstoqueAtendimento()) {
                if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                    this.validaMovimentacaoEquipamentoCliente();
                else if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                    this.validaMovimentacaoMaterial();
                else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                    this.validaMovimentacaoEquipamento();
                else
                    this.validaSemMovimentacaoVoltar();
            } else {
                this.validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Evento ao avançar o formulário.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A blank or whitespace-only observation is refused. Otherwise the text is saved as typed,
        // untrimmed.
        if (!this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            //Set dados do fechamento ao avançar pro resumo
            this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            this.saveDadoFechamento();

            if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
                this.populaFechamentoPreview();
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if(!this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()){
                this.tirandoFoto = true;
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                this.populaFechamentoPreview();
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Evento ao voltar o formulário.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Mirrors avancarObservacaoFechamentoEvent: normal closings go back to the observation,
        // and other types go to the images while that step is still open.
        if(FechTransfEndUtils.isFechamentoNormal(this.fechamento)){
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if(!this.etapas.getAnexarImagem()){
            this.tirandoFoto = true;
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Evento para avançar o formulário.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        //Valida geração de cobrança
        if (Functions.permitidoAvancarCobranca(
                this.fechamento.getGeraCobrancaVisita(),
                this.fechamento.isSolucionado(),
                this.cobrancaServico.getSelectedItem().toString(),
                this.atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancellable, so only Confirmar or Cancelar closes it; Cancelar does nothing and
            // the data stays unsaved.
            builder.setCancelable(false);
            builder.setTitle(this.getString(R.string.confirmar_dados));
            builder.setMessage(this.getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(
                            this.getString(R.string.confirmar),
                            (di, i) -> salvarDadosFechamentoAtendimento())
                    .setNegativeButton(this.getString(R.string.cancelar), (dialog, which) -> {
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Functions.alertInfor(this.drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Evento ao invés de finalizar, escolhe assinar novamente.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        //Assinar atendimento
        if (!this.assinaturaAtiva) Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
    }

    /**
     * Evento ao finalizar o formulário.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // The closing needs a signature file first. The upload goes through the controller while
        // alertaAnexarAssinatura is shown.
        if (this.assinado) {
            this.alertaAnexarAssinatura.show();
            FechTransfEndController.anexarAssinaturaRequest(this, this.login, this.atendimento, this.assinaturaImagem);
        } else {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Evento ao adicionar equipamento.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Both a chosen item and non-blank text are needed. Clearing the text after a pick leaves
        // the old selection, so the text check stops it from being added again.
        if (this.equipamentoTecnicoSelecionado == null || this.equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        } else {
            Long selecionado = this.equipamentoTecnicoSelecionado.getCodProduto();
            // Reloaded from the database by technician and product code, so the list gets the
            // stored record rather than the adapter item.
            Equipamento equipamento = EquipamentoDB
                    .getEquipamentos(this.login.getCodTecnico(), selecionado);
            if (equipamento != null) {

                Boolean permiteVariasMovMesmoTipoEquip = this.atendimento.getRegraMovimentacao()
                                                                         .isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides whether the item may join the
                // list. The refusal dialog is shown only when the rules forbid several movements
                // of the same equipment type.
                Boolean permitido = Functions.validaMovimentacaoEquipamento(
                        equipamento, this.equipamentos, permiteVariasMovMesmoTipoEquip, this.login.getIntegraSap());
                if (permitido) {
                    this.equipamentos.add(equipamento);
                    // Removing the added unit from the suggestions keeps it from being picked
                    // twice; removeEquipamento puts it back.
                    this.removeListEquipamentoAutoComplete(this.equipamentoTecnicoSelecionado);
                } else if (!permiteVariasMovMesmoTipoEquip) {
                    Functions.DialogPers(this, this.getString(R.string.nao_permitido_mov_equipamento_tipo), this.getString(R.string.btn_ok));
                }

            }

            ((EquipamentosMovAdapter) Objects.requireNonNull(this.equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
            this.equipamentosLista.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Evento ao selecionar material.
     */
    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        //Adiciona material à ser consumido
        SelecionaMaterial.criaDialogSecionarMaterial(this, this.atendimento.getFilialSapTecnico());
    }

    /**
     * Evento ao abrir leitor de equipamentos.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        //Lê equipamento para movimentação
        this.movimentaEquipamento = true;
        // The flag is set before the scanner opens because onActivityResult handles the COD_BARRAS
        // result only while it is true.
        Leitor.inicializaLeitor(this);
    }

    /**
     * Método que cria o Dialog para selecionar o tipo de imagem.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();

        // Required types are labelled with " (*OBRIGATÓRIO)". The click handlers strip that suffix
        // so the stored type is the bare name.
        for (String tipo: this.tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if (this.fechamento.getImagensFechamento() != null && this.fechamento.getImagensFechamento().size() > 0){
                if (this.fechamento.getImagensFechamento().contains(tipo))
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                else
                    radioButton.setText(tipo);
            } else {
                radioButton.setText(tipo);
            }
            // A RadioButton created in code has no id, and RadioGroup gives it one when it is
            // added. The checked-id comparison in the handlers depends on that id.
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";

            boolean ok = false;
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if (ok) {
                // The type is kept in tipoGaleria because the gallery result arrives later in
                // onActivityResult. A blank type becomes "PADRAO".
                this.tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                //Abre galeria para seleção da imagem
                Intent galeriaIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galeriaIntent.setType("image/*");

                // The chooser offers both ACTION_GET_CONTENT and ACTION_PICK on external images,
                // so either kind of gallery app can answer the GALERIA request code.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(galeriaIntent, this.getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

                this.startActivityForResult(Intent
                        .createChooser(chooserIntent, this.getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());

                imageDialog.dismiss();
            } else
                Functions.alertInfor(radioGroup, this.getString(R.string.deve_selecionar_tipo_foto));
        });
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = "PADRAO";

            boolean ok = false;
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if (ok) {
                //Abre câmera para tirar foto
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else
                Functions.alertInfor(radioGroup, this.getString(R.string.deve_selecionar_tipo_foto));
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);

        // Throws rather than continue when the dialog has no window, since the background and size
        // calls below need one.
        if (imageDialog.getWindow() == null)
            throw new AssertionError();

        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Sized to the full display so the translucent background covers the screen.
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Evento ao adicionar imagens.
     * @param view View clicada.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // The capture dialog opens only when all four permissions are already granted. Otherwise
        // they are requested with code 1, and the tile has to be tapped again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Método para criar imageViews com imagens que foram selecionadas pelo usuário.
     *
     * @param fotoDocumento Imagem (Bitmap) a ser renderizada.
     * @param index Posição da foto na lista de fotos do fechamento.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = (ImageView) temp.findViewById(R.id.foto);
        ImageView icon = (ImageView) temp.findViewById(R.id.icon);
        TextView tipo = (TextView) temp.findViewById(R.id.tipo);
        // The label and upload icon come from fotoFechamento at the given index, so the entry must
        // exist before this is called.
        tipo.setText(this.fotoFechamento.get(index).getTipoImagem());

        if (this.fotoFechamento.get(index).getUpload())
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_ok_upload));
        else
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_no_upload));
        imageView.setImageBitmap(fotoDocumento);
        // The position is found by scanning the grid children on each click rather than taken from
        // index, so it stays correct after earlier thumbnails are deleted.
        temp.setOnClickListener(view -> {
            int i = 0;
            for (; i < this.gridImagens.getChildCount(); i++)
                if (this.gridImagens.getChildAt(i).equals(view))
                    break;

            createDialogViewImage(i);
        });
        // Inserted at fotoIndex, that is, after the thumbnails already shown.
        this.gridImagens.addView(temp, this.fotoIndex);
    }

    /**
     * Método para criar Dialog para visualizar imagem que foi selecionada pelo usuário.
     * @param posicao Posição da imagem a ser visualizada.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = this.fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = (TextView) dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = (Button) dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> imageDialog.dismiss());

        Button excluir = (Button) dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            // The deletion keeps the parallel data in step. It removes the first saved path equal
            // to this file and the first type entry with the same name, then the thumbnail and the
            // list entry at the same position. Example: with types [A, B, A], deleting the second
            // A removes the first A from tiposImagensTiradas, and the count per type still comes
            // out right.
            if (this.fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = this.fotoFechamento.get(posicao).getImagem().getAbsolutePath();

                for (CaminhoImagem temp : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui)
                    this.imagensSalvas.getCaminhoImagensAtendimento().remove(index);

                index = 0;
                exclui = false;
                String tipo = this.fotoFechamento.get(posicao).getTipoImagem();

                for (String temp : this.tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui)
                    this.tiposImagensTiradas.remove(index);

                this.saveImagensSalvas();
                this.gridImagens.removeViewAt(posicao);
                this.fotoFechamento.remove(posicao);
                // Lowering fotoIndex keeps it equal to the number of thumbnails, and the add tile
                // comes back since there is now room under the limit.
                this.fotoIndex--;
                this.addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });

        ImageView image = (ImageView) dialogView.findViewById(R.id.imagem);
        // Scaled to 380x350 whatever the source aspect ratio.
        Bitmap compress = Bitmap.createScaledBitmap(
                BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);

        if (imageDialog.getWindow() == null)
            throw new AssertionError();

        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Método para realizar o salvamento dos dados do fechamento no banco de dados.
     */
    private void salvarDadosFechamentoAtendimento() {
        // The progress dialog is shown first. The work is posted to the main thread's queue, so it
        // runs after this click returns and the dialog gets a chance to appear.
        this.alertaPreviewFechamento.show();

        Handler handler = new Handler();
        handler.post(() -> {
            if (this.dadosFechamento == null){
                this.dadosFechamento = new DadosFechamento(
                        this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
            }

            // Branch, cost centre, start time, technician and closing id are copied fresh on every
            // save, so a retried closing sends current values.
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
            this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());

            // Charge rule: a closing type without a visit charge gives "N". An unsolved visit on
            // an Atendimento that charges unproductive visits gives "S". Otherwise the spinner
            // decides, and only the eConstants.SIM text yields "S".
            if (this.fechamento != null && this.fechamento.getGeraCobrancaVisita())
                if (!this.fechamento.isSolucionado() && this.atendimento.isEmiteCobrancaVisitaImprodutiva())
                    this.dadosFechamento.setGeraCobranca("S");
                else dadosFechamento.setGeraCobranca(this.cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : this.cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ? "N" : "N");
            else
                this.dadosFechamento.setGeraCobranca("N");

            if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
                //Nessa área deve-se informar a movimentação de equipamentos e materiais
                if ((this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty())) {
                    if (this.login.getIntegraSap()) {
                        if (this.dadosFechamento.getMovimentouMaterial())
                            this.dadosFechamento.setBaixaMaterial(this.materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : this.materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    this.dadosFechamento.setMovimentouMaterial(true);
                } else this.dadosFechamento.setMovimentouMaterial(false);

                if ((this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty())) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : this.equipamentos)
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    this.dadosFechamento.setMovimentouEquipamento(true);
                } else this.dadosFechamento.setMovimentouEquipamento(false);

                if ((this.dadosFechamento.getMovimentouEquipamentoCliente() && !this.equipamentosRetirada.isEmpty())) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setDevolucaoEquipamento(this.equipamentosRetirada);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : this.equipamentosRetirada)
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null) {
                                movimentacaoEquipamentosCliente.add(
                                        new MovimentacaoEquipamento(equi.getMac(),
                                                equi.getValorCusto(), equi.getIdProduto(),
                                                equi.getIdItemCatalogo()));
                            }
                            else movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        this.dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            }

            //Aqui é informado sobre o cliente ausente
            if (FechTransfEndUtils.isClienteAusente1e2(this.fechamento)) {
                String just, justSAP, obs;
                just = this.atendimento.getJustificativaReagendamento() != null && !this.atendimento.getJustificativaReagendamento().equals("") ? this.atendimento.getJustificativaReagendamento() : "";
                justSAP = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), just, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justSAP);
				obs = this.atendimento.getObservacao() == null ? "" :this.atendimento.getObservacao();
                obs = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), obs, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justSAP);
                this.dadosFechamento.setJustificativaReagendamento(justSAP);
                this.dadosFechamento.setObsFechamento(obs);
            } else if (FechTransfEndUtils.isClienteAusente3(this.fechamento)) {
                String just, justSAP;
                just = this.atendimento.getJustificativaReagendamento() != null && !this.atendimento.getJustificativaReagendamento().equals("") ? this.atendimento.getJustificativaReagendamento() : "";
                // For absent-client type 3 the justification uses the TECNICO_REALIZOU_ATENDIMENTO
                // template with the technician's name, and the typed observation is kept.
                justSAP = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), just, this.login.getNomeTecnico());
                this.dadosFechamento.setJustificativaReagendamento(justSAP);
				this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            } else {
                this.dadosFechamento.setJustificativaReagendamento("");
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            }

            //Salva no banco de dados
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());
            this.saveDadoFechamento();
            // Marking the step closed before the request means a restart opens the preview or
            // signature card, not the form.
            this.etapas.setFechamento(true);
            this.tipoFechamento.setEnabled(false);
            this.saveEtapas();
            this.alertaPreviewFechamento.dismiss();
            
            // A required signature stops the flow at the signature card, and the dialog opens only
            // if no signature exists or is active. Without that requirement the closing request is
            // sent at once.
            if(this.fechamento.getAssinaturaDigitalObrigatoria()){
                if(!this.assinaturaAtiva && !this.assinado)
                    Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else if (!FechTransfEndUtils.isFechamentoNormal(this.fechamento)
                    && this.fechamento.getAssinaturaDigitalObrigatoria()) {
                if(!this.assinaturaAtiva && !this.assinado)
                    Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else if(FechTransfEndUtils.isFechamentoNormal(this.fechamento))
                this.fecharAtendimentoEvent();
            else
                this.fecharAtendimentoEvent();

        });
    }

    /**
     * Método para realizar o fechamento do atendimento via request.
     */
    private void fecharAtendimentoEvent() {
        // Same body as fecharAtendimentoSAP; the private one is used inside this class and the
        // public one is called by other classes.
        this.alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Método para adicionar equipamento a lista.
     * @param equipamento Equipamento a ser adicionado.
     */
    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        // Gives a removed unit back to the suggestions.
        this.equipamentosAdapter.add(equipamento);
    }

    /**
     * Método para remover equipamento a lista.
     * @param equipamento Equipamento a ser removido.
     */
    public void removeEquipamento(Equipamento equipamento) {
        // The match is by product code, since the list holds database copies and not the adapter
        // items. The unit then goes back to the suggestions.
        if (equipamento != null) {
            int index = 0;
            for (; index < this.equipamentos.size(); index++) {
                if (this.equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            this.equipamentos.remove(index);
            this.addListEquipamentoAutoComplete(equipamento);
        }

        ((EquipamentosMovAdapter) Objects.requireNonNull(this.equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
        this.equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Método para remover equipamento da lista.
     * @param equipamento Equipamento a ser removido.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        this.equipamentosAdapter.remove(equipamento);
        // Clearing the text makes adicionaEquipamentoEvent refuse a repeat tap on the same
        // selection.
        this.equipamentosAutoComplete.setText("");
    }

    /**
     * Método para remover material da lista.
     * @param material Material a ser removido.
     */
    public void removeMateriais(Material material) {
        // Matched by material code. Unlike equipment, removed materials do not go back to any
        // selection list.
        if (material != null) {
            int index = 0;
            for (; index < this.materiais.size(); index++) {
                if (this.materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            this.materiais.remove(index);
        }

        ((MateriaisMovAdapter) Objects.requireNonNull(this.materiaisLista.getAdapter())).setListMateriais(this.materiais);
        this.materiaisLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Método para abrir a Intent da câmera.
     * @param tipo Tipo de imagem a ser tirada.
     */
    private void openCameraIntent(String tipo) {
        // Set first, so even a failed launch resumes at the image card.
        this.tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app to answer, nothing is appended and no request starts.
        if (pictureIntent.resolveActivity(this.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The file is named with the type and contract code. carregaImagens later reads
                // the type back from the part of the name before the first underscore.
                photoFile = ImageTools.createImageFile(this, tipo, this.atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The camera app needs a content URI, so the file goes through FileProvider with
                // an authority made from the PROVIDER template and the package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), this.getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The placeholder and its type are appended before launch, which puts them at
                // fotoIndex. onActivityResult either turns the placeholder into a thumbnail or
                // removes it.
                this.fotoFechamento.add(new FotoFechamento(photoFile, tipo));
                this.tiposImagensTiradas.add(tipo);
                this.startActivityForResult(pictureIntent, eTipoImagem.FOTO.getValue());
            }
        }
    }

    /**
     * Keeps the photo still in the camera across a recreation (see ImageTools.guardaFotoReservada).
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImageTools.guardaFotoReservada(outState, this.fotoFechamento, this.fotoIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The lists are passed to be filled in place; fotoIndex goes in as a plain int value.
        ImageTools.restauraFotoReservada(savedInstanceState, this.fotoFechamento, this.tiposImagensTiradas, this.fotoIndex);
    }

    /**
     * Método onActivityResult.
     *
     * @param requestCode Código requisitado
     * @param resultCode  Código do resultado
     * @param resultData  própria Intent com os dados da Activity de resultado
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            // A scan is handled only while movimentaEquipamento is set. Colons are stripped and
            // exactly 12 characters are accepted, so "AA:BB:CC:DD:EE:FF" becomes a 12-character
            // value and is passed to SelecionaEquipamento.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && this.movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(
                        requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        String macAddress = intentResult.getContents().replace(":", "");

                        if (macAddress.length() == 12)
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        else
                            Toast.makeText(
                                    this,
                                    "MAC inválido, tente novamente!",
                                    Toast.LENGTH_LONG).show();
                    }
                }
            } else if (!this.equipamentoRetiradaCliente && !this.movimentaEquipamento)
                this.tirandoFoto = true;

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The placeholder appended by openCameraIntent sits at fotoIndex. The camera
                    // wrote straight into its file, so the thumbnail is built from that path.
                    File foto = this.fotoFechamento.get(this.fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, this.fotoIndex);
                    this.fotoIndex++;
                    if (this.fotoIndex >= this.limiteImg)
                        this.addImageDocumento.setVisibility(View.GONE);
                    // The path is saved right away so carregaImagens can rebuild the thumbnail
                    // after a restart.
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    this.saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) { //Galeria
                    // The picked content is first turned into a temporary file, then copied into a
                    // new file named with the chosen type. This keeps the type-prefix naming used
                    // for camera photos.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, this.atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        this.tipoGaleria = this.tipoGaleria == null || this.tipoGaleria.trim().equals("") ? "PADRAO" : this.tipoGaleria;
                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, this.atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        this.fotoFechamento.add(new FotoFechamento(imagemDst, this.tipoGaleria));
                        this.tiposImagensTiradas.add(this.tipoGaleria);

                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compressed, this.fotoIndex);
                        this.fotoIndex++;
                        if (this.fotoIndex >= this.limiteImg)
                            this.addImageDocumento.setVisibility(View.GONE);
                        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        this.saveImagensSalvas();
                    }
                }
            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                // A cancelled capture leaves the placeholder at fotoIndex, so it and its type are
                // removed, giving fotoFechamento back its old size.
                this.fotoFechamento.remove(this.fotoIndex);
                this.tiposImagensTiradas.remove(this.fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the same placeholder cleanup runs, but only when fotoFechamento still has
            // an entry at fotoIndex to remove.
            if (requestCode == eTipoImagem.FOTO.getValue() && this.fotoFechamento.size() > this.fotoIndex
                    && this.tiposImagensTiradas.size() > this.fotoIndex) {
                this.fotoFechamento.remove(this.fotoIndex);
                this.tiposImagensTiradas.remove(this.fotoIndex);
            }
        }

        // After every result other than a barcode scan, successful or not, the images card is the
        // one left visible.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue())
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Método para salvar Etapa do fechamento no banco de dados.
     */
    public void saveEtapas() {
        // Writes the whole Etapas record; called after each step flag changes.
        EtapasDB.saveEtapa(this.etapas);
    }

    /**
     * Método para salvar o fechamento no banco de dados.
     */
    public void saveDadoFechamento() {DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);}

    /**
     * Método para realizar o fechamento do atendimento SAP via request.
     */
    public void fecharAtendimentoSAP() {
        this.alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Evento para visualizar a OS assinada.
     */
    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        // Shows the signed OS for this Atendimento through OSAssinada.
        OSAssinada.visualizarOS(this, this.login, this.atendimento);
    }

    /**
     * Evento para fechar o formulário.
     */
    @OnClick(R.id.fechar)
    public void fecharEvent() {
        // Runs Functions.atualizaAtendimentos with this Atendimento and login.
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }

    /**
     * Método para salvar o atendimento no banco de dados.
     */
    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(this.atendimento);
    }

    /**
     * Evento ao clicar em voltar na pergunta sobre movimentação de equipamentos.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        // The equipment question is the first stock step, so going back leaves stock entirely.
        this.validaSemMovimentacaoVoltar();
    }

    /**
     * Evento ao clicar em voltar na pergunta sobre movimentação de materiais.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to the equipment step, list or question by the
        // saved answer, unless equipment is never moved.
        if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            this.validaMovimentacaoEquipamento();
        else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Evento ao clicar em avançar na pergunta sobre movimentação de equipamentos.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Only an explicit "Sim" or "Não" moves the form. With neither checked nothing changes,
        // though dadosFechamento is still saved.
        if (this.groupSimNao.getCheckedRadioButtonId() == this.simMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(true);
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (this.groupSimNao.getCheckedRadioButtonId() == this.naoMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(false);
            // After "Não", the same order as avancarEquipamentoEvent applies: the material rule,
            // then client equipment, then the observation. Each skipped step has its flag set to
            // false.
            if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) { //True
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else //False
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
            } else {
                this.dadosFechamento.setMovimentouMaterial(false);
                if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                        this.equipamentoRetiradaCliente = true;
                        this.iniciaAtualizaEquipamentoCliente();
                        FechTransfEndOutrosUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else
                        FechTransfEndOutrosUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                } else {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                }
            }
        }

        this.saveDadoFechamento();
    }

    /**
     * Evento ao clicar em avançar na pergunta sobre movimentação de materiais.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Any state other than "Sim", including nothing checked, counts as "Não" here, unlike the
        // equipment question.
        if (this.groupSimNaoMaterial.getCheckedRadioButtonId() == this.simMovMaterial.getId()) {
            this.dadosFechamento.setMovimentouMaterial(true);
            this.iniciaAtualizaMaterial();
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            this.dadosFechamento.setMovimentouMaterial(false);
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);

                    this.equipamentoRetiradaCliente = true;
                    this.iniciaAtualizaEquipamentoCliente();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
            } else {
                this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            }
        }

        this.saveDadoFechamento();
    }

    /**
     * Método para validar movimentação de equipamento.
     */
    private void validaMovimentacaoEquipamento() {
        // The saved answer picks the card. Equipment already marked as moved returns to the list,
        // and otherwise to the question.
        if (this.dadosFechamento.getMovimentouEquipamento()) {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Método para validar movimentação de material.
     */
    private void validaMovimentacaoMaterial(){
        if (this.dadosFechamento.getMovimentouMaterial()) {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Método para definir a etapa ao voltar quando não há movimentação.
     */
    private void validaSemMovimentacaoVoltar(){
        // With photos required and still open, back leads to the images and tirandoFoto is set;
        // otherwise to the mapping data.
        if(this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()){
            this.tirandoFoto = true;
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Método para confirmar validações ao avançar.
     */
    public void validaFluxoGeralAvancar(){
        // Opens the first stock step the rules allow, in the order equipment, material, client
        // equipment. SIM marks the step done and opens its list, and OPCIONAL opens its question.
        // With all three NAO it goes to the observation.
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) { //True
                    this.dadosFechamento.setMovimentouEquipamento(true);
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) { //True
                    this.dadosFechamento.setMovimentouMaterial(true);
                    // Material loading starts as the list opens, so the material dialog has data
                    // when the technician reaches it.
                    this.iniciaAtualizaMaterial();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) { //True
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    this.equipamentoRetiradaCliente = true;
                    this.iniciaAtualizaEquipamentoCliente();
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechTransfEndOutrosUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechTransfEndOutrosUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Método que inicia a obtenção dos materiais quando não há integração com o SAP.
     */
    public void iniciaAtualizaMaterial() {
        // Loading happens only without SAP integration and is shown by alertaObtendoMaterial. With
        // SAP integration this method does nothing.
        if (!this.login.getIntegraSap()){
            this.alertaObtendoMaterial.show();
            FechTransfEndController.obtemMateriais(this, this.login);
        }
    }

    /**
     * Evento ao clicar em avançar na pergunta sobre movimentação de equipamentos do cliente.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // "Sim" opens the list and starts loading client equipment. Anything else marks no
        // movement and goes to the observation.
        if (this.groupSimNaoEquiCliente.getCheckedRadioButtonId() == this.simMovEquiCliente.getId()) {
            this.dadosFechamento.setMovimentouEquipamentoCliente(true);
            this.equipamentoRetiradaCliente = true;

            this.iniciaAtualizaEquipamentoCliente();
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE
            );
        } else {
            this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE
            );
        }

        this.saveDadoFechamento();
    }

    /**
     * Evento para adicionar equipamento do cliente para movimentação.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // Reads the spinner's current item instead of trusting equipamentoClienteSelecionado.
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getSelectedItem();
        if (this.equipamentoClienteSelecionado == null)
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        else {
            boolean add = true;

            // Duplicates by product code are not added again, but the item is still taken off the
            // spinner.
            for (Equipamento equ : this.equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == this.equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }

            if(add) this.equipamentosRetirada.add(this.equipamentoClienteSelecionado);
            this.removeListEquipamentoClienteSpinner(this.equipamentoClienteSelecionado);
            this.equipamentoClienteSelecionado = null;

            ((EquipamentosRetAdapter) Objects.requireNonNull(this.equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
            this.equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Evento ao clicar em voltar na tela de movimentação de equipamentos do cliente.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Cleared first so a restart does not reopen the list the technician just left.
        this.equipamentoRetiradaCliente = false;
        // With OPCIONAL the question came before the list, so back returns to it. Otherwise back
        // goes to the material step, then the equipment step, then before stock.
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE
            );
        } else {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.validaMovimentacaoMaterial();
            else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.validaMovimentacaoEquipamento();
            else {
                this.validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Evento ao clicar em avançar na tela de movimentação de equipamentos do cliente.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // At least one item is needed unless the Atendimento already has a DocEntry.
        if (this.equipamentosRetirada.size() < 1 && this.atendimento.getDocEntry() == null)
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        else {
            this.equipamentoRetiradaCliente = false;
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Método para remover equipamento do cliente a partir do spinner.
     * @param equipamento Equipamento a ser removido.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        int i = 0;
        boolean ok = false;
        // Matched by product code, since the item to remove may be another instance than the one
        // the adapter holds.
        for (; i < this.equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == Objects.requireNonNull(this.equipamentosClienteAdapter.getItem(i)).getCodProduto().longValue()) {
                ok = true;
                break;
            }
        }
        if (ok) {
            Equipamento equiRemove = this.equipamentosClienteAdapter.getItem(i);
            this.equipamentosClienteAdapter.remove(equiRemove);
        }
    }

    /**
     * Método para remover equipamento do cliente.
     * @param equipamento Equipamento a ser removido.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            // Found by product code; the item is then given back to the spinner so it can be
            // chosen again.
            for (; index < this.equipamentosRetirada.size(); index++) {
                if (this.login.getIntegraSap()) {
                    if (this.equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                        break;
                } else {
                    if (this.equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                        break;
                }
            }
            this.equipamentosRetirada.remove(index);
            this.addListEquipamentoClienteSpinner(equipamento);
        }

        ((EquipamentosRetAdapter) Objects.requireNonNull(this.equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        this.equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Método para adicionar equipamento do cliente ao spinner.
     * @param equipamento Equipamento a ser adicionado.
     */
    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        this.equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Método para obter os equipamentos do cliente a partir da função do controller.
     */
    private void obtemEquipamentosCliente() {
        // Upgrade/downgrade calls look up equipment under the old contract code, and the others
        // under the current contract. With SAP integration the login and client code are passed as
        // well.
        if (this.atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())){
            if (this.login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(
                        this, this.login, this.atendimento.getCodCliente(), this.atendimento.getCodContratoAntigo());
            } else {
                EstoqueController.obtemEquipamentosClientes(this.atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (this.login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(
                        this, this.login, this.atendimento.getCodCliente(), this.atendimento.getCodContrato());
            } else {
                EstoqueController.obtemEquipamentosClientes(this.atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Método para iniciar a atualização dos equipamentos do cliente.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        // Loads only when the spinner has no items and nothing is chosen yet, so going back and
        // forth does not refetch or replace the spinner contents.
        if (this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()) {
            if (this.equipamentosRetirada == null || this.equipamentosRetirada.isEmpty()) {
                this.alertaEquipamentosCliente.show();
                this.obtemEquipamentosCliente();
                this.equipamentoRetiradaCliente = true;
            }
        }
    }

    /**
     * Método para popular a lista com os equipamentos obtidos.
     * @param equipamentos Equipamentos obtidos através do requester.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        // Receives the loaded list and builds a new spinner adapter over it; the loading dialog
        // opened in iniciaAtualizaEquipamentoCliente is closed here.
        this.setEquipamentosCliente(equipamentos);

        // The listener is set before the adapter so the first selection also reaches
        // TipoEquipMovClientAdapter.
        this.equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        this.equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentosCliente);
        this.equipamentoCliente.setAdapter(this.equipamentosClienteAdapter);

        this.alertaEquipamentosCliente.dismiss();
    }

    /**
     * Método para atribuir o equipamento do cliente selecionado.
     * @param position Posição selecionada no spinner.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        // Called by TipoEquipMovClientAdapter with the spinner position;
        // adicionaEquipamentoClienteEvent reads the spinner again rather than this field.
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getItemAtPosition(position);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // Both dialog openers clear tirandoFoto and set equipamentoRetiradaCliente, so a restart
        // while a dialog is up returns to the client-equipment list.
        this.tirandoFoto = false;
        this.equipamentoRetiradaCliente = true;
        // Opened as a fragment dialog under the tag "VESAP", with the client code and whether SAP
        // integration is on.
        VerificaEquipamentoRetirada dialog = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", this.atendimento.getCodCliente(), this.login.getIntegraSap());
        dialog.show(this.getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        this.tirandoFoto = false;
        this.equipamentoRetiradaCliente = true;
        // Opened under the tag "CASAP" with this activity, which adicionaEquipamentoCriado later
        // receives the new item through.
        CadastraEquipamentoRetirada dialog = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, this.login.getIntegraSap());
        dialog.show(this.getSupportFragmentManager(), "CASAP");
    }

    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        // Added without the product-code duplicate check of adicionaEquipamentoClienteEvent, and
        // not taken from the spinner.
        this.equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) Objects.requireNonNull(this.equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        this.equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    private void validaMovimentacaoEquipamentoCliente() {
        // Client equipment already marked as moved returns to its list with the flag set for
        // restarts, and otherwise to its question.
        if (this.dadosFechamento.getMovimentouEquipamentoCliente()) {
            this.equipamentoRetiradaCliente = true;
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            FechTransfEndOutrosUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the client-equipment question goes to the material step, then the equipment
        // step, then before stock, skipping any step whose rule is NAO.
        if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            this.validaMovimentacaoMaterial();
        else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            this.validaMovimentacaoEquipamento();
        else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Método para atribuir o Dialog alertaEquipamentosCliente.
     * @param alertaEquipamentosCliente Alerta de equipamentos do cliente.
     */
    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
    }

    public Dialog getAlertaEquipamentosCliente() {
        return this.alertaEquipamentosCliente;
    }

    private void setEquipamentosCliente(List<Equipamento> equipamentosCliente) {
        this.equipamentosCliente = equipamentosCliente;
    }

    public Etapas getEtapas() {
        return this.etapas;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return this.alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Dialog getAnexarImagens() {
        return this.alertaAnexarImagens;
    }

    public Button getVoltarImagem() {
        return this.voltarImagem;
    }

    public Atendimento getAtendimento() {
        return this.atendimento;
    }

    public Fechamento getFechamento() {
        return this.fechamento;
    }

    public Button getAvancarImagem() {
        return this.avancarImagem;
    }

    public DadosFechamento getDadosFechamento() {
        return this.dadosFechamento;
    }

    public Dialog getAlertaFechamento() {
        return this.alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return this.statusTecnicoAtendimento;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public Button getFinalizarAtendimento() {
        return this.finalizarAtendimento;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Dialog getAtualizandoAtendimento() {
        return this.alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        this.alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Dialog getAlertaAnexarImagens() {
        return this.alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public Integer getCobrancaAnterior() {
        // A null value reads as 0, the first spinner position.
        return this.cobrancaAnterior != null ? this.cobrancaAnterior : 0;
    }

    public void setCobrancaAnterior(Integer cobrancaAnterior) {
        this.cobrancaAnterior = cobrancaAnterior;
    }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
    }

    public Boolean getAssinado() {
        return assinado;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public ImageView getPreviewAssinatura() {
        return this.previewAssinatura;
    }

    public void setPreviewAssinatura(ImageView previewAssinatura) {
        this.previewAssinatura = previewAssinatura;
    }

    public File getAssinaturaImagem() {
        return this.assinaturaImagem;
    }

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
    }

    public CardView getVisualizarOSAssinadaCard() {
        return this.visualizarOSAssinadaCard;
    }

    public Dialog getAlertaObtendoAssinatura() {
        return this.alertaObtendoAssinatura;
    }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) {
        this.alertaObtendoAssinatura = alertaObtendoAssinatura;
    }

    public DrawerLayout getDrawer() {
        return this.drawer;
    }

    public Dialog getAlertaMovimentacaoSAP() {
        return this.alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
    }

    public Login getLogin() {
        return this.login;
    }

    public Dialog getAlertaObtendoEquipamento() {
        return this.alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public Dialog getAlertaObtendoMaterial() {
        return this.alertaObtendoMaterial;
    }

    public int getLimiteImg() {
        return this.limiteImg;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public LinearLayout getAddImageDocumento() {
        return this.addImageDocumento;
    }

    public LinearLayout getEquiClientLay() {
        return this.equiClientLay;
    }

    public LinearLayout getGeraCobrancaLayout() {
        return this.geraCobrancaLayout;
    }

    public CardView getDadosMapeamentoCard() {
        return this.dadosMapeamentoCard;
    }

    public CardView getImagensFechamentoCard() {
        return this.imagensFechamentoCard;
    }

    public CardView getMovimentaEquipamentosCard() {
        return this.movimentaEquipamentosCard;
    }

    public CardView getMovimentaMateriaisCard() {
        return this.movimentaMateriaisCard;
    }

    public CardView getObservacaoFechamentoCard() {
        return this.observacaoFechamentoCard;
    }

    public CardView getPreviewFechamentoCard() {
        return this.previewFechamentoCard;
    }

    public CardView getAssinaturaFechamentoCard() {
        return this.assinaturaFechamentoCard;
    }

    public GridLayout getGridImagens() {
        return this.gridImagens;
    }

    public Spinner getTipoFechamento() {
        return this.tipoFechamento;
    }

    public Spinner getCobrancaServico() {
        return this.cobrancaServico;
    }

    public AutoCompleteTextView getEquipamentosAutoComplete() {
        return this.equipamentosAutoComplete;
    }

    public EditText getObsFechamentoInsCon() {
        return this.obsFechamentoInsCon;
    }

    public TextView getDataHoraChegada() {
        return this.dataHoraChegada;
    }

    public TextView getAnexarImagemPreview() {
        return this.anexarImagemPreview;
    }

    public TextView getEquipamentosPreview() {
        return this.equipamentosPreview;
    }

    public TextView getMateriaisPreview() {
        return this.materiaisPreview;
    }

    public TextView getObservacaoPreview() {
        return this.observacaoPreview;
    }

    public TextView getEquipamentosClientePreview() {
        return this.equipamentosClientePreview;
    }

    public RecyclerView getEquipamentosLista() {
        return this.equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return this.materiaisLista;
    }

    public Button getAvancarObservacaoFechamento() {
        return this.avancarObservacaoFechamento;
    }

    public Button getAvancarDadosMapeamento() {
        return this.avancarDadosMapeamento;
    }

    public Button getAvancarEquipamento() {
        return this.avancarEquipamento;
    }

    public Button getVoltarMaterial() {
        return this.voltarMaterial;
    }

    public Button getAvancarMaterial() {
        return this.avancarMaterial;
    }

    public Button getVoltarObservacaoFechamento() {
        return this.voltarObservacaoFechamento;
    }

    public Button getVoltarPreviewFechamento() {
        return this.voltarPreviewFechamento;
    }

    public Button getAvancarPreviewFechamento() {
        return this.avancarPreviewFechamento;
    }

    public Dialog getAlertaPreviewFechamento() {
        return this.alertaPreviewFechamento;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return this.alertaAtualizandoAtendimento;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return this.equipamentosAdapter;
    }

    public List<Equipamento> getEquipamentos() {
        return this.equipamentos;
    }

    public List<Material> getMateriais() {
        return this.materiais;
    }

    public Equipamento getEquipamentoTecnicoSelecionado() {
        return this.equipamentoTecnicoSelecionado;
    }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) {
        this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado;
    }

    public int getFotoIndex() {
        return this.fotoIndex;
    }

    public List<FotoFechamento> getFotoFechamento() {
        return this.fotoFechamento;
    }

    public Boolean getTirandoFoto() {
        return this.tirandoFoto;
    }

    public List<String> getTiposImagens() {
        return this.tiposImagens;
    }

    public List<String> getTiposImagensTiradas() {
        return this.tiposImagensTiradas;
    }

    public boolean isAssinaturaAtiva() {
        return this.assinaturaAtiva;
    }

    public ImagensSalvas getImagensSalvas() {
        return this.imagensSalvas;
    }

    public Integer getFechamentoEscolhido() {
        return this.fechamentoEscolhido;
    }

    public Unbinder getUnbinder() {
        return this.unbinder;
    }

    public String getTipoGaleria() {
        return this.tipoGaleria;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the static reference set in onStart before releasing the bound views.
        FechTransfEndOutrosUtils.clearActivity();
        this.unbinder.unbind();
    }
}
