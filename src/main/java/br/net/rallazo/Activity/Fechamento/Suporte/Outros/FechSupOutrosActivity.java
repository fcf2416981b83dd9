/*
 * Walks a technician through closing an atendimento on one screen of cards, and shows one step at
 * a time through the twelve visibility slots of ativaDesativaCard. onCreate loads the Login and
 * the Atendimento. onStart loads or creates the Etapas, DadosFechamento and ImagensSalvas records
 * for it and rebuilds the screen, and onPause and onBackPressed write them back, so progress
 * survives leaving the screen. The step handlers move through photos, technician equipment,
 * materials, customer equipment, observation, preview and signature, and the SIM, NAO and OPCIONAL
 * rules of the atendimento's RegraMovimentacao skip, ask about or force each stock step.
 * salvarDadosFechamentoAtendimento turns the chosen lists into the DadosFechamento payload, in SAP
 * or non-SAP form, and FechSupController sends it. Controllers, dialogs and adapters call back
 * through the public methods and getters.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Outros;

import android.Manifest;
import android.annotation.SuppressLint;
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

import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupDialog;
import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechSupAdapter;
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
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;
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

import static br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosUtils.ativaDesativaCard;
import static br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosUtils.releaseActivity;
import static br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosUtils.setActivity;
import static br.net.rallazo.Activity.Fechamento.Suporte.Outros.FechSupOutrosUtils.setAdvanceButtonText;

@SuppressLint("NonConstantResourceId")
public class FechSupOutrosActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    //Card
    @BindView(R.id.dadosMapeamentoCard)
    CardView dadosMapeamentoCard;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    //Layout
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;

    //Spinner
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    //Preview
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
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;

    //Navigation
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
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
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    // Variaveis
    private String tipoGaleria;

    /**
     * Grid capacity: once fotoIndex reaches 6, the add-image button is hidden, and deleting any
     * photo in createDialogViewImage shows it again.
     */
    private final int limiteImg = 6;

    /**
     * Number of thumbnails in the grid, and also the index in fotoFechamento of a photo still with
     * the camera. openCameraIntent appends the entry before the capture, so with thumbnails 0..n-1
     * shown the pending photo sits at n. With two photos shown, for example, the third is appended
     * at index 2, read back with fotoFechamento.get(2) on RESULT_OK, and fotoIndex then becomes 3.
     */
    private int fotoIndex = 0;
    /**
     * True once a signature file exists, either restored from ImagensSalvas in carregaImagens or
     * set through setAssinado; finalizarAtendimentoEvent refuses to send the signature while it is
     * false.
     */
    private boolean assinado = false;

    /**
     * Image types offered as radio buttons in the capture dialog. It starts with the default list
     * from Functions and can be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();

    /**
     * Set when the barcode reader is opened for technician equipment. onActivityResult reads a
     * COD_BARRAS result as a MAC only while it is true, and atualizaFormulario reopens the
     * technician equipment list while it stays true.
     */
    private boolean movimentaEquipamento = false;

    /**
     * Marks the photo step as in progress. atualizaFormulario uses it to reopen that card after a
     * reload, and onActivityResult sets it for every non-barcode result unless a stock flag is
     * set.
     */
    private boolean tirandoFoto = false;
    private boolean verificandoConexao = false;
    /**
     * Stops the signature dialog from being opened twice: assinarNovamenteEvent,
     * atualizaFormulario and salvarDadosFechamentoAtendimento only open it while this is false.
     * carregaImagens sets it when a stored signature file is found, and setAssinaturaAtiva lets
     * other classes change it.
     */
    private boolean assinaturaAtiva = false;
    /**
     * True while the customer equipment step is in progress. It is set when that list is first
     * fetched or reopened going back, and cleared by the step's own back and advance buttons.
     * While true, atualizaFormulario reopens that card and onActivityResult leaves tirandoFoto
     * untouched.
     */
    private boolean equipamentoRetiradaCliente = false;

    /**
     * None of these dialogs is built in this class; they arrive through the setters. Each is shown
     * just before a request or load and dismissed by the method that receives its data, e.g.
     * alertaEquipamentosCliente in atribuiEquipamentosCliente.
     */
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaFechamento;
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaMovimentacaoSAP;

    /**
     * Per-atendimento records loaded in onStart and written back by the save methods. Etapas
     * records which steps are done, DadosFechamento holds the closing payload, and ImagensSalvas
     * holds the saved image and signature paths.
     */
    private Etapas etapas;
    private Atendimento atendimento;
    private Login login;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private Fechamento fechamento;
    private DadosFechamento dadosFechamento;
    private ImagensSalvas imagensSalvas;

    /**
     * Filterable list behind the technician equipment autocomplete. A unit leaves it when added to
     * equipamentos and returns when removed, so the same unit cannot be added twice from
     * suggestions.
     */
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Adapter of the customer equipment spinner, created by atribuiEquipamentosCliente; like the
     * autocomplete, its entries move to equipamentosRetirada and back.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;

    /**
     * The lists built for the closing: technician equipment, customer equipment (retirada) and
     * materials. initRecyclerView gives these same list objects to the row adapters, and each add
     * or remove handler passes them again before notifyDataSetChanged.
     */
    private List<Equipamento> equipamentos;
    private List<Equipamento> equipamentosRetirada;
    private List<Material> materiais;

    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;

    /**
     * Photos of this closing in grid order, so index i matches the i-th child of gridImagens; the
     * thumbnail click handler and the delete button rely on that alignment.
     */
    private List<FotoFechamento> fotoFechamento;

    /**
     * Type of each photo taken, one entry per photo and duplicates allowed;
     * ImageTools.validaImagensFechamento checks it against the closing type's required types
     * before leaving the photo step.
     */
    private List<String> tiposImagensTiradas;
    private File assinaturaImagem;

    /**
     * Billing spinner position to restore when DadosFechamento has none stored;
     * getCobrancaAnterior reports 0 while it is null.
     */
    private Integer cobrancaAnterior;

    private Unbinder unbinder;
    /**
     * Spinner position of the chosen closing type, found in carregaSpinners from the stored
     * idFechamento and replaced by atualizaTipoFechamento on each pick.
     */
    private Integer fechamentoEscolhido;

    /**
     * Binds the views, keeps the screen on during the flow, and loads the login and the
     * atendimento whose code arrives in the COD_ATENDIMENTO extra; a missing extra yields code 0,
     * which the lookup below then has to resolve.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_outros);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);

        // With no usable atendimento, navigate up without saving, as there is nothing to save.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();

        // Must run after the lists above exist, since the row adapters are handed these exact list
        // objects and later edits rely on them.
        initRecyclerView();

        tiposImagensTiradas = new ArrayList<>();

        // Both customer-equipment helpers, registering a new unit and checking a unit, are made
        // visible when the screen is created.
        criarEquipamento.setVisibility(TextView.VISIBLE);
        verificarEquipamento.setVisibility(TextView.VISIBLE);
    }

    /**
     * Runs on every return to the screen, so the records are reloaded from the database each time
     * rather than kept from the last visit.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance with FechSupOutrosUtils before any of its imported static
        // helpers run; onDestroy releases it.
        setActivity(this);
        FechSupDialog.InicializaDialogs(this);
        FechSupController.obtemTiposImagens(this, login);

        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        // First visit: new Etapas are created and stored at once, with ativarPlano true unless the
        // contract status equals AGUARDANDO_INSTALACAO.
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        // carregaImagens reads etapas.getAnexarImagem, so it has to run after the Etapas are
        // loaded or created.
        carregaImagens();
        // Reset after carregaImagens has read and stored it; from here the images count as not
        // sent in this session until a send is handled again, and the change is stored on the next
        // saveEtapas.
        etapas.setAnexarImagem(false);

        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        // A fresh DadosFechamento is only kept in memory here; the next saveDadoFechamento, at the
        // latest in onPause, stores it.
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        preencheTela();
        carregaSpinners();
    }

    /**
     * Writes every record on each pause, so a phone call, a camera or gallery activity, or a kill
     * in the background keeps what was entered. saveCaminhoAssinatura runs last and stores
     * ImagensSalvas again only when a signature file is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }

    /**
     * Rebuilds the signature preview and the photo grid from ImagensSalvas. A stored signature
     * path that ImageTools still resolves to a file marks the atendimento as signed. Saved photo
     * paths are only reloaded while Etapas says the images were not sent; each path that resolves
     * to a file, and whose file name is not already in fotoFechamento, gets an 80x80 thumbnail and
     * a type taken from its file name.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            if (!etapas.getAnexarImagem()) {
                if (imagensSalvas.getCaminhoImagensAtendimento() != null) {
                    boolean fotosEnviadas = true;
                    if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                        fotosEnviadas = false;
                    }

                    for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                        caminho.setUpload(false);
                        if (!caminho.getUpload()) {
                            fotosEnviadas = false;
                        }
                        if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                            File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());

                            if (imagem != null) {
                                boolean permitido = true;
                                // Compared by file name so that calling this again, as each
                                // onStart does, does not add the same photo a second time.
                                for (FotoFechamento temp : fotoFechamento) {
                                    if (temp.getImagem().getName().equals(imagem.getName())) {
                                        permitido = false;
                                        break;
                                    }
                                }

                                if (permitido) {
                                    // The type is the text before the first underscore of the file
                                    // name, e.g. a file named FACHADA_17.jpg gives FACHADA, so the
                                    // type chosen at capture can be read back after a reload.
                                    String tipo = (imagem.getName().split("_").length >= 1 ?
                                            imagem.getName().split("_")[0] : "PADRAO");
                                    fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));

                                    tiposImagensTiradas.add(tipo);

                                    // inSampleSize 4 decodes at a quarter of the width and height,
                                    // one sixteenth of the pixels, before scaling to 80x80, which
                                    // keeps memory low for full camera photos.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                    criaViewDocumentosImagem(compressed, fotoIndex);
                                    fotoIndex++;
                                    // Same cap as for new photos: with limiteImg 6, the sixth
                                    // restored thumbnail hides the add button.
                                    if (fotoIndex >= limiteImg) {
                                        addImageDocumento.setVisibility(LinearLayout.GONE);
                                    }
                                }
                            }
                        }
                    }

                    if (equipamentoRetiradaCliente || fotosEnviadas) {
                        tirandoFoto = false;
                    }

                    etapas.setAnexarImagem(fotosEnviadas);
                    saveEtapas();
                }
            }
        }
    }

    /**
     * Copies the signature file path into ImagensSalvas so carregaImagens can restore the signed
     * state later; does nothing while no signature file is set.
     */
    public void saveCaminhoAssinatura() {
        if (assinaturaImagem != null) {
            imagensSalvas.setCaminhoAssinatura(assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
    }

    /**
     * Stores the records and returns to the parent activity, clearing the keep-screen-on flag set
     * in onCreate; saveCaminhoAssinatura is not called here, but onPause still runs as the
     * activity leaves.
     */
    @Override
    public void onBackPressed() {
        saveAtendimento();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The menu_return item finishes the activity directly, and onPause then stores the records.
     * Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Fills the closing-type spinner with the descriptions of the atendimento's Fechamentos in
     * list order, and the billing spinner from the sim_nao array. Once the closing step is done,
     * the stored idFechamento is matched to its position and the spinner is locked. A stored
     * positionTipoFechamento is applied last and wins over the matched position.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();

        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            if (etapas.getFechamento()) {
                if (dadosFechamento.getIdFechamento() != null
                        && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    // The position is the index just added, which is also the adapter's index; a
                    // match on the third Fechamento gives 2.
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }

        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));

        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner,
                listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }

        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }

        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner,
                getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);

        // Billing position priority: the value stored in DadosFechamento, then cobrancaAnterior
        // from this session, then a default from the atendimento, position 2 when
        // getGeraCobrancaVisitaUpgradeDowngrade is false and 1 otherwise.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        } else {
            cobrancaServico.setSelection(!atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 2 : 1);
        }

        // After the closing step the billing answer is fixed, but only when one was stored.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }

    /**
     * Fills the technician equipment autocomplete from the PatrimonioTecnico when it carries a
     * list, otherwise from EquipamentoDB, restricted to the atendimento's SAP branch for SAP
     * logins. A threshold of 1 shows suggestions from the first typed character, and picking one
     * adds it at once through adicionaEquipamentoEvent. The loading dialog is dismissed in every
     * case, even when the view is not bound.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(),
                            atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                }
            }

            equipamentosAdapter = new EquipamentoFilter(FechSupOutrosActivity.this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }

        // An exception while dismissing is only printed, so the list filled above stays in place.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time from StatusTecnicoAtendimento, using the current time when none is
     * stored. The observation is prefilled only while the field is empty, and the atendimento's
     * own observation wins over one saved in DadosFechamento.
     */
    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());

        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText((atendimento.getObservacao() != null && !atendimento.getObservacao().trim().equals("")) ?
                    atendimento.getObservacao() : (dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : ""));
        }
    }

    /**
     * Fills the preview from the lists edited in memory, one toString per line, plus the current
     * observation text; SIM or NAO tells whether the image step is marked done.
     */
    public void populaFechamentoPreview() {
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
            String equi = "";
            String mat = "";
            String equiCli = "";
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            for (Equipamento equipamento : equipamentosRetirada) {
                equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));
            }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    /**
     * Fills the preview from what was stored once the closing step is done and locks both
     * spinners. The closing type is found by idFechamento and selected by matching its description
     * in the spinner adapter. For non-SAP logins equipment and materials are reloaded from the
     * local DB by their codes, with material quantities copied back from the MovimentacaoMaterial
     * entries; SAP logins show the stored baixa lists as they are.
     */
    private void populaFechamentoPreviewFin() {
        String equi = "";
        String mat = "";
        String equiCli = "";
        try {
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index = 0;
            while (index < tipoFechamento.getAdapter().getCount()) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                } else {
                    index++;
                }
            }
            tipoFechamento.setSelection(index);

            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // Entries with a null code keep 0, the default value of a new long array.
                    long[] codEquipamentos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codEquipamentos.length; i++) {
                        if (dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento() != null) {
                            codEquipamentos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                        }
                    }

                    equipamentos = EquipamentoDB.getEquipamentos(codEquipamentos);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriaiss = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++) {
                        codMateriaiss[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }

                    materiais = MaterialDB.getMateriais(codMateriaiss);
                    // Matches each loaded Material to its movement by code so the quantity shown
                    // is the one stored at closing, not the stock record's.
                    for (Material mat1 : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat1.getCodMaterial().longValue()) {
                                mat1.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }

            if (login.getIntegraSap()) {
                equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            } else {
                // For non-SAP logins the customer line lists one MovimentacaoEquipamento code per
                // line.
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
                        equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
                    }
                }
            }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored preview with the advance button turned into a direct call to
     * fecharAtendimentoEvent and the back button hidden, so the stored DadosFechamento can be sent
     * again without redoing the steps.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        setAdvanceButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(Button.GONE);

        ativaDesativaCard(View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE,
                View.GONE, View.GONE);
    }

    /**
     * Takes the spinner position of a picked closing type, stores it, and finds the Fechamento
     * whose description equals the spinner text, the first match winning when two share a
     * description. It then shows or hides the billing layout for that type and rebuilds the
     * visible card.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();

        String tipo = tipoFechamento.getItemAtPosition(posicao).toString();

        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);

        atualizaFormulario();
    }

    /**
     * Picks the card from the stored progress, so reopening the screen resumes the right step.
     * Checks run in this order: code -100 hides every card; a signed OS shows only the twelfth
     * slot; a normal closing whose closing step is done goes to signature or finalize; otherwise
     * tirandoFoto, equipamentoRetiradaCliente and movimentaEquipamento choose their card, falling
     * back to the first. A non-normal closing goes to observation or to finalize.
     */
    private void atualizaFormulario() {
        if (fechamento.getCodFechamento() == -100) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else if (etapas.getOsAssinada()) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.VISIBLE);
        } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();

                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        if (!assinado && !assinaturaAtiva) {
                            // Opened through a 10 ms postDelayed on the main looper, so it runs
                            // after the card changes made by this call.
                            new Handler().postDelayed(() -> Assinatura.createDialogAssinatura(FechSupOutrosActivity.this, atendimento.getCodAtendimento()),
                                    10);
                        }
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE,
                                View.VISIBLE, View.GONE);
                    } else {
                        // Signature already given: the preview's advance button becomes the final
                        // send and going back is no longer offered.
                        setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(Button.GONE);

                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE,
                                View.GONE, View.GONE);
                    }
                } else {
                    setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(Button.GONE);

                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                }

            } else if (tirandoFoto) {
                ativaDesativaCard(View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.GONE, View.GONE);
            } else if (equipamentoRetiradaCliente) {
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE,
                        View.GONE, View.GONE);
            } else if (movimentaEquipamento) {
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.GONE, View.GONE);
            } else {
                ativaDesativaCard(View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.GONE, View.GONE);
            }
        } else if (!etapas.getFechamento()) {
            if (!tirandoFoto) {
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            } else {
                ativaDesativaCard(View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.GONE, View.GONE);
            }

            FechSupOutrosUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE,
                    View.GONE, View.VISIBLE, View.VISIBLE,
                    View.VISIBLE);
            setAdvanceButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        } else {
            // A non-normal closing already saved is finished from the preview, unless the OS is
            // already signed.
            if (!etapas.getOsAssinada()) {
                populaFechamentoPreviewFin();
                setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                voltarPreviewFechamento.setVisibility(Button.GONE);

                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
            } else {
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.GONE, View.VISIBLE);
            }
        }
    }

    /**
     * Gives each list its row adapter, which also receives this activity, and a vertical
     * LinearLayoutManager.
     */
    private void initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layout);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layout2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layout2);

        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        RecyclerView.LayoutManager layout3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layout3);
    }

    /**
     * Marks the first step done and stores it, then goes to photos when this closing type requires
     * conclusion images that are not yet sent, otherwise into the stock flow of
     * validaFluxoGeralAvancar.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadoFechamento();

        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            ativaDesativaCard(View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * A non-normal closing returns to observation, the card it entered photos from, and a normal
     * one returns to the first card. tirandoFoto is cleared so atualizaFormulario stops reopening
     * photos.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!FechSupUtils.isFechamentoNormal(fechamento)) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            ativaDesativaCard(View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
        tirandoFoto = false;
    }

    /**
     * When the closing type requires images, every required type must appear in
     * tiposImagensTiradas. Any photo taken is then sent with
     * FechInstController.anexarImagensRequest under a progress dialog, and this method leaves the
     * card as it is on that path. With no photos, a normal closing enters the stock flow and a
     * non-normal one goes to the preview.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(),
                tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if (fotoFechamento.size() > 0) {
                // Hidden before the request, so the same photos cannot be sent again from this
                // card while it runs.
                avancarImagem.setVisibility(Button.GONE);

                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            avancarImagem.setVisibility(Button.GONE);

            alertaAnexarImagens.show();
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            tirandoFoto = false;
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE);
            }
        } else {
            populaFechamentoPreview();
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE);
        }
    }

    /**
     * With an OPCIONAL rule the yes/no question (third slot) led here, so back returns to it;
     * otherwise no question was asked, and back leaves the stock flow through
     * validaSemMovimentacaoVoltar.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                .equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * At least one unit is required unless the atendimento has a docEntry. Equipment is then
     * marked as moved and the next stock step chosen: materials when their rule is not NAO (SIM
     * opens the list and loads materials, OPCIONAL asks), else customer equipment the same way,
     * else observation. Rules are compared with eCondicaoMovimentacao names, ignoring case.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);

            if (atendimento.getMovimentaEstoqueAtendimento() &&
                    !atendimento.getRegraMovimentacao().getMovimentaMaterial()
                            .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                if (atendimento.getMovimentaEstoqueAtendimento() &&
                        !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                                .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);

                        iniciaAtualizaEquipamentoCliente();
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else {
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    }
                } else {
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                }
            }
        }
    }

    /**
     * With an OPCIONAL material rule back returns to the material question; otherwise to the
     * technician equipment step when its rule is not NAO, or out of the stock flow.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                .equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * When the atendimento moves stock, at least one material is needed unless a docEntry exists,
     * and then customer equipment follows by its rule or observation comes next. When it moves no
     * stock, a dialog says so and observation is shown.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (atendimento.getMovimentaEstoqueAtendimento()
                    && !atendimento.getRegraMovimentacao()
                    .getMovimentaEquipamentoCliente()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);

                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");

            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Asks for the customer's installed equipment, using the old contract code for
     * UPGRADE_DOWNGRADE service and the current one otherwise; SAP logins also send the customer
     * code. atribuiEquipamentosCliente is the public entry that fills the spinner and closes the
     * loading dialog.
     */
    private void obtemEquipamentosCliente() {
        if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())) {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, login,
                        atendimento.getCodCliente(),
                        atendimento.getCodContratoAntigo());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, login,
                        atendimento.getCodCliente(),
                        atendimento.getCodContrato());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Back from observation goes to the last stock step the rules enable, checking customer
     * equipment, then materials, then technician equipment; each valida helper reopens the list
     * when that step was answered yes and the question otherwise. A non-normal closing changes no
     * card here.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamentoCliente();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                } else {
                    validaSemMovimentacaoVoltar();
                }
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * An observation is required: blank or whitespace-only text is refused. The text is stored,
     * then a normal closing goes to the preview, while a non-normal one, which has no stock steps,
     * first goes to photos when they are required and not yet sent, showing the photo back button.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE);
            } else {
                if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {
                    populaFechamentoPreview();
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                } else {
                    tirandoFoto = true;
                    voltarImagem.setVisibility(Button.VISIBLE);

                    ativaDesativaCard(View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Mirrors the forward path: a normal closing and a non-normal one with images sent return to
     * observation; a non-normal one with images pending returns to photos.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            if (etapas.getAnexarImagem()) {
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            } else {
                tirandoFoto = true;
                voltarImagem.setVisibility(Button.VISIBLE);

                ativaDesativaCard(View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.GONE, View.GONE);
            }
        }
    }

    /**
     * Functions.permitidoAvancarCobranca checks the billing answer against the closing type and
     * the unproductive-visit setting. A confirmation then follows that cannot be cancelled by back
     * or an outside tap, and only its positive button saves.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        if (Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(),
                fechamento.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) ->
                            salvarDadosFechamentoAtendimento())
                    .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                    });

            builder.create().show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Opens the signature dialog to sign again, ignored while assinaturaAtiva is set.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(FechSupOutrosActivity.this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Sends the signature file with FechSupController.anexarAssinaturaRequest under a progress
     * dialog; refused until a signature exists.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechSupController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Public entry points that start the speed and connectivity test activities on top of this
     * one.
     */
    public void IniciarTesteVelocidade() {
        startActivity(new Intent(this, SpeedTestActivity.class));
    }

    public void IniciarTesteConectividade() {
        startActivity(new Intent(this, ConnectivityTestActivity.class));
    }

    /**
     * Adds the picked technician unit; the autocomplete click also calls it directly. The unit is
     * reloaded from EquipamentoDB by technician and product code, and
     * Functions.validaMovimentacaoEquipamento decides whether it may join equipamentos, given
     * whether one equipment type may be moved more than once. An accepted unit leaves the
     * autocomplete; a refused one shows a dialog only when repeats are not allowed. The list is
     * pushed to the adapter either way.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Both a pick and non-blank text are required, so after removeListEquipamentoAutoComplete
        // clears the text a second tap is refused until a new pick.
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);

            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao()
                        .isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento,
                        equipamentos,
                        permiteVariasMovMesmoTipoEquip,
                        login.getIntegraSap());

                if (permitido) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else {
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(FechSupOutrosActivity.this,
                                getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }

            EquipamentosMovAdapter adapter = (EquipamentosMovAdapter) equipamentosLista.getAdapter();
            Objects.requireNonNull(adapter);
            adapter.setListEquipamentos(this.equipamentos);
            adapter.notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Opens the material picker for the atendimento's SAP branch of the technician.
     */
    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Set before the reader starts, so the barcode result in onActivityResult is read as a MAC for
     * technician equipment.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Full-screen dialog to choose an image type, then the camera or the gallery. Types this
     * closing requires get the suffix (*OBRIGATÓRIO), which is stripped again before use, so a
     * stored type equals the plain name. A type must be checked, found by comparing the group's
     * checked id with each created RadioButton, and blank text falls back to PADRAO.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(FechSupOutrosActivity.this);
        View dialogView = LayoutInflater.from(FechSupOutrosActivity.this).inflate(
                R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();

        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(FechSupOutrosActivity.this);

            if (fechamento.getImagensFechamento() != null &&
                    fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo)) {
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                } else {
                    radioButton.setText(tipo);
                }
            } else {
                radioButton.setText(tipo);
            }
            // RadioGroup gives children added without an id a generated one, which the id
            // comparison in both click handlers relies on.
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }
        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            boolean ok = false;
            String texto = "PADRAO";
            for (RadioButton rb : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                    texto = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }

            if (ok) {
                // Stored in a field because the gallery result arrives in onActivityResult after
                // this dialog is dismissed.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();

                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                // Wraps ACTION_GET_CONTENT in a chooser and adds the MediaStore pick intent as an
                // extra option, so both content pickers and gallery apps are offered.
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)),
                        eTipoImagem.GALERIA.getValue());

                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            boolean ok = false;
            String texto = "PADRAO";
            for (RadioButton rb : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                    texto = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }

            if (ok) {
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());

                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);

        // The window is needed for the background and full-screen size set below.
        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }

        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        // Sizes the dialog to the display size in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);

        imageDialog.show();
    }

    /**
     * Opens the capture dialog only when camera, storage write, storage read and internet are all
     * granted; otherwise it requests all four with request code 1 and opens nothing on this tap.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permissionCheck2 = ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck3 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck4 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED &&
                permissionCheck3 == PackageManager.PERMISSION_GRANTED && permissionCheck4 == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Moves the selected customer unit into equipamentosRetirada, skipping a product code already
     * there, and removes it from the spinner in both cases so it cannot be picked again. With
     * nothing selected it only warns.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getSelectedItem();

        if (equipamentoClienteSelecionado == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
            return;
        }

        boolean add = true;
        for (Equipamento equ : equipamentosRetirada) {
            if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                add = false;
                break;
            }
        }

        if (add) {
            this.equipamentosRetirada.add(equipamentoClienteSelecionado);
        }

        removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
        equipamentoClienteSelecionado = null;

        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) equipamentosClienteLista.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    /**
     * equipamentoRetiradaCliente is cleared first, so atualizaFormulario stops reopening this
     * card. OPCIONAL returns to the customer equipment question; otherwise back goes to the
     * previous enabled stock step.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                .equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoMaterial();
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Requires at least one customer unit unless a docEntry exists, then clears the in-progress
     * flag and goes to observation.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;

            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Inflates a thumbnail with the type and upload icon of fotoFechamento at index and inserts it
     * into the grid at fotoIndex, the current count. The click handler looks up the view's current
     * grid position instead of keeping index, so positions stay right after earlier thumbnails are
     * deleted.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);

        tipo.setText(fotoFechamento.get(index).getTipoImagem());

        if (fotoFechamento.get(index).getUpload()) {
            icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        } else {
            icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        }

        imageView.setImageBitmap(fotoDocumento);

        temp.setOnClickListener(view -> {
            int i = 0;
            while (i < gridImagens.getChildCount()) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                } else {
                    i++;
                }
            }

            createDialogViewImage(i);
        });

        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Full-screen preview of the photo at grid position posicao, with delete. Delete removes the
     * first ImagensSalvas path equal to the file, one tiposImagensTiradas entry of its type, the
     * grid child and the photo at posicao, keeping grid and list aligned, then stores the records
     * and shows the add button again.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(FechSupOutrosActivity.this);
        View dialogView = LayoutInflater.from(FechSupOutrosActivity.this).inflate(
                R.layout.dialog_preview_imagem, null);

        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (CaminhoImagem temp : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    } else {
                        index++;
                    }
                }
                if (exclui) {
                    imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }

                index = 0;
                exclui = false;
                // Any one entry of the type is removed: with types [CPE, CPE, FACHADA], deleting
                // the second CPE photo removes the first CPE entry and leaves [CPE, FACHADA],
                // which keeps the count per type right.
                String tipo = fotoFechamento.get(posicao).getTipoImagem();
                for (String temp : tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    } else {
                        index++;
                    }
                }
                if (exclui) {
                    tiposImagensTiradas.remove(index);
                }

                saveImagensSalvas();

                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(LinearLayout.VISIBLE);
            }

            imageDialog.dismiss();
        });

        ImageView image = dialogView.findViewById(R.id.imagem);
        // Decoded at full size, then scaled to 380x350 for the preview.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);

        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }

        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);

        imageDialog.show();
    }

    /**
     * Builds the final DadosFechamento after confirmation, stores it, marks the closing step done
     * and moves to signature or sends the closing. The work is posted to the current looper, so it
     * runs after the progress dialog's show call returns.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        new Handler().post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(),
                        atendimento.getIdEmpresa());
            }
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            // Billing flag S or N. For closing types that may bill a visit, an unsolved closing is
            // billed S whenever the atendimento emits unproductive-visit billing; otherwise the
            // spinner decides, with SIM giving S and any other answer N. Every other closing type
            // sends N.
            if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
                if (!fechamento.isSolucionado()
                        && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ?
                            "S" : cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ?
                            "N" : "N");
                }
            } else {
                dadosFechamento.setGeraCobranca("N");
            }

            // idInterface comes from the atendimento only when none is set, so a value already
            // stored is kept.
            if (dadosFechamento.getIdInterface() == null) {
                if (atendimento.getIdInterface() != null) {
                    dadosFechamento.setIdInterface(atendimento.getIdInterface());
                }
            }

            // Stock data goes into the payload only for a normal closing, and for each kind only
            // when that step was answered yes and its list is not empty; otherwise its movimentou
            // flag is set false. SAP logins send the item lists themselves, other logins send
            // MovimentacaoMaterial or MovimentacaoEquipamento entries built from codes.
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(),
                                    mat.getQuantidadeMaterial()));
                        }
                        dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    dadosFechamento.setMovimentouMaterial(true);
                } else {
                    dadosFechamento.setMovimentouMaterial(false);
                }

                if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosRetirada.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : equipamentosRetirada) {
                            // A unit missing either the catalogue item id or the product id is
                            // sent by product code alone; a complete one carries MAC, cost,
                            // product id and catalogue id.
                            if (equi.getIdItemCatalogo() == null || equi.getIdProduto() == null) {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                            } else {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(
                                        equi.getMac(), equi.getValorCusto(), equi.getIdProduto(),
                                        equi.getIdItemCatalogo()));
                            }
                        }
                        dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                }

                if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaEquipamento(equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : equipamentos) {
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    dadosFechamento.setMovimentouEquipamento(true);
                } else {
                    dadosFechamento.setMovimentouEquipamento(false);
                }
            }

            // For the isClienteAusente1e2 types, the justification and the observation are each
            // built from the MOTIVO_REAGENDAMENTO template with the existing text and the closing
            // description. For isClienteAusente3 the justification uses
            // TECNICO_REALIZOU_ATENDIMENTO with the technician's name and the typed observation is
            // kept; every other type clears the justification.
            if (FechSupUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null &&
                        !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa,
                        fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);


                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao,
                        fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);
            } else if (FechSupUtils.isClienteAusente3(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null &&
                        !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa,
                        login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The typed text is always stored here as well, even when obsFechamento was replaced
            // by a template above.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            saveDadoFechamento();

            // From here the closing step counts as done: atualizaFormulario resumes at signature
            // or finalize, and carregaSpinners locks the spinners on the next load.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            cobrancaServico.setEnabled(false);
            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // A required signature opens the signature dialog unless one is active or given and
            // shows the signature card; otherwise the closing request is sent at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    new Handler().postDelayed(() -> Assinatura.createDialogAssinatura(FechSupOutrosActivity.this, atendimento.getCodAtendimento()),
                            10);
                }
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE,
                        View.VISIBLE, View.GONE);
            } else {
                if (!FechSupUtils.isFechamentoNormal(fechamento)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado) {
                            new Handler().postDelayed(() -> Assinatura.createDialogAssinatura(FechSupOutrosActivity.this, atendimento.getCodAtendimento()),
                                    10);
                        }
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE,
                                View.VISIBLE, View.GONE);
                    } else {
                        fecharAtendimentoEvent();
                    }
                } else {
                    fecharAtendimentoEvent();
                }
            }
        });
    }

    /**
     * Sends the stored DadosFechamento with FechSupController.fecharAtendimentoRequest under the
     * closing progress dialog.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(FechSupOutrosActivity.this, login, dadosFechamento);
    }

    /**
     * Public entry that sends the same closing request as fecharAtendimentoEvent, for callers
     * outside this class.
     */
    public void movimetarEquipamentosSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(FechSupOutrosActivity.this, login, dadosFechamento);
    }

    /**
     * Fills the customer equipment spinner with a new adapter on the given list, replacing earlier
     * entries, and dismisses the loading dialog shown by iniciaAtualizaEquipamentoCliente.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(FechSupOutrosActivity.this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);

        alertaEquipamentosCliente.dismiss();
    }

    /**
     * Keeps the spinner item at position as the current customer pick.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getItemAtPosition(position);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first unit with the same product code from equipamentos, returns the given one
     * to the autocomplete and refreshes the list. The unit must be in the list: with no match the
     * search ends at size() and List.remove throws IndexOutOfBoundsException.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentos.size()) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                } else {
                    index++;
                }
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }

        EquipamentosMovAdapter adapter = (EquipamentosMovAdapter) equipamentosLista.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setListEquipamentos(this.equipamentos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clearing the text also makes adicionaEquipamentoEvent refuse until a new unit is picked.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same code and refreshes the list, with the same
     * precondition as removeEquipamento; materials have no suggestion list to return to.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            while (index < materiais.size()) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                } else {
                    index++;
                }
            }
            materiais.remove(index);
        }

        MateriaisMovAdapter adapter = (MateriaisMovAdapter) materiaisLista.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setListMateriais(this.materiais);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by product code, so an equal unit held in another list still finds its spinner
     * entry; nothing changes when no entry matches.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i;
        for (i = 0; i < equipamentosClienteAdapter.getCount(); i++) {
            Equipamento item = equipamentosClienteAdapter.getItem(i);
            Objects.requireNonNull(item);
            if (equipamento.getCodProduto().longValue() == item.getCodProduto().longValue()) {
                ok = true;
                break;
            }
        }

        if (ok) {
            Equipamento equiRemove = equipamentosClienteAdapter.getItem(i);
            equipamentosClienteAdapter.remove(equiRemove);
        }
    }

    /**
     * Removes the first customer unit with the same product code and returns it to the spinner,
     * with the same precondition as removeEquipamento.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentosRetirada.size()) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                } else {
                    index++;
                }
            }
            equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }

        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) equipamentosClienteLista.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Starts the camera writing into a new file from ImageTools.createImageFile, shared through
     * the FileProvider authority built from PROVIDER and the package name. The FotoFechamento and
     * its type are appended before the camera starts, at index fotoIndex, where onActivityResult
     * keeps or removes them. When no camera app resolves or the file cannot be created nothing
     * starts, but tirandoFoto is already set.
     */
    private void openCameraIntent(String tipo) {
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()),
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                fotoFechamento.add(new FotoFechamento(photoFile, tipo));

                tiposImagensTiradas.add(tipo);
                startActivityForResult(pictureIntent, eTipoImagem.FOTO.getValue());
            }
        }
    }

    /**
     * Keeps the photo still in the camera across a recreation (see ImageTools.guardaFotoReservada).
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImageTools.guardaFotoReservada(outState, fotoFechamento, fotoIndex);
    }

    /**
     * Counterpart of onSaveInstanceState: hands the saved bundle, the photo and type lists and
     * fotoIndex to ImageTools.restauraFotoReservada.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. A barcode result is used only while
     * movimentaEquipamento holds: with colons removed it must be 12 characters, e.g.
     * AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, and goes to SelecionaEquipamento. A camera result at
     * RESULT_OK thumbnails the pending photo at fotoIndex and stores its path, and a cancelled one
     * drops it. Every non-barcode result ends on the photo card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {

            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);

                if (intentResult != null && intentResult.getContents() != null) {
                    final String macAddress = intentResult.getContents().replace(":", "");
                    if (macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {

                // A non-barcode result counts as photo work unless a stock flow flag is set.
                if (!equipamentoRetiradaCliente && !movimentaEquipamento) {
                    tirandoFoto = true;
                }
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {

                    // openCameraIntent appended the pending photo at this index before starting
                    // the camera.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    fotoIndex++;

                    if (fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(LinearLayout.GONE);
                    }

                    // The path is stored right away, so a later kill keeps the photo for
                    // carregaImagens.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is resolved to a File and copied into a file created like a
                    // camera photo, with the chosen type, so it is handled the same way
                    // afterwards.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this,
                            resultData.getData(), tipoGaleria, atendimento.getCodContrato());

                    if (imagemTemp != null) {
                        tipoGaleria = tipoGaleria != null && !tipoGaleria.trim().equals("") ?
                                tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria,
                                atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);

                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compressed, fotoIndex);

                        fotoIndex++;
                        if (fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(LinearLayout.GONE);
                        }

                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                // Camera cancelled: the entry appended before the capture is removed from both
                // lists, keeping them in step with the grid.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception during a camera result, the pending entry is removed only when
            // both lists still reach fotoIndex.
            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if (fotoFechamento.size() > fotoIndex && tiposImagensTiradas.size() > fotoIndex) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }

        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            ativaDesativaCard(View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Each save writes the whole record through its DB class; they are public, and onPause and the
     * step handlers also call them.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Public entry that sends the same closing request as fecharAtendimentoEvent.
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(FechSupOutrosActivity.this, login, dadosFechamento);
    }

    /**
     * Shows the signed OS of this atendimento through OSAssinada.
     */
    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(FechSupOutrosActivity.this, login, atendimento);
    }

    /**
     * Hands the atendimento and login to Functions.atualizaAtendimentos.
     */
    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Opens VerificaEquipamentoRetirada as a dialog fragment tagged VESAP, with the customer code
     * and the SAP mode.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.
                newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(),
                        login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Opens CadastraEquipamentoRetirada as a dialog fragment tagged CASAP, passing this activity
     * and the SAP mode.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.
                newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Appends the given unit to equipamentosRetirada without the product-code check of
     * adicionaEquipamentoClienteEvent, then refreshes the list.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        this.equipamentosRetirada.add(equipamento);

        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) equipamentosClienteLista.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    /**
     * The technician equipment question is the first stock step, so back leaves the stock flow.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the material question reopens the technician equipment step when its rule is not
     * NAO, else leaves the stock flow.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Back from the customer equipment question goes to materials, then technician equipment,
     * whichever rule is first not NAO, else out of the stock flow.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Yes opens the technician equipment list. No records false and moves on to materials or
     * customer equipment, whichever rule is first not NAO; SIM goes straight to that list and
     * loads it, OPCIONAL asks its question, and with both NAO observation follows. With neither
     * button checked no card changes, but the record is still stored.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);

            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);

                        iniciaAtualizaEquipamentoCliente();
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else {
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                }
            }
        }

        saveDadoFechamento();
    }

    /**
     * Yes opens the material list and loads materials; anything else, including no selection,
     * counts as no and moves on to customer equipment by its rule or to observation.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();

            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);

                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                ativaDesativaCard(View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            }
        }

        saveDadoFechamento();
    }

    /**
     * Yes opens the customer equipment list and loads it when still empty; anything else,
     * including no selection, goes to observation.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);

            iniciaAtualizaEquipamentoCliente();
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);

            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }

        saveDadoFechamento();
    }

    /**
     * Back-navigation helper: reopens the list when the stored answer was yes, otherwise the
     * question.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Same choice for materials, between the list and the question.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Same choice for customer equipment; reopening the list also sets equipamentoRetiradaCliente
     * so atualizaFormulario resumes there.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Leaves the stock flow backwards, to photos with tirandoFoto set when required images are not
     * yet sent, otherwise to the first card.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            ativaDesativaCard(View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            ativaDesativaCard(View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Entry into the stock flow, checking technician equipment, materials and customer equipment
     * in that order: the first rule not NAO decides, where SIM marks it as moved and opens its
     * list, loading materials or customer equipment as needed, and OPCIONAL asks its question.
     * With all three NAO, or when the atendimento moves no stock, observation follows.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);

                    ativaDesativaCard(View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    ativaDesativaCard(View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                            .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();

                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else {
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    }
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                            .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente()
                                .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            iniciaAtualizaEquipamentoCliente();
                            ativaDesativaCard(View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE,
                                    View.GONE, View.GONE,
                                    View.GONE, View.GONE);
                        } else {
                            ativaDesativaCard(View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE,
                                    View.GONE, View.GONE);
                        }
                    } else {
                        ativaDesativaCard(View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE,
                                View.GONE, View.GONE);
                    }
                }
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");

            ativaDesativaCard(View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Only non-SAP logins load materials here, through FechSupController under a progress dialog.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(FechSupOutrosActivity.this, login);
        }
    }

    /**
     * Fetches customer equipment only when both the spinner and the chosen list are empty, so
     * returning to the step keeps what is there; the flag then marks the step as in progress for
     * atualizaFormulario.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if ((equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) &&
                (equipamentosRetirada == null || equipamentosRetirada.isEmpty())) {
            alertaEquipamentosCliente.show();
            obtemEquipamentosCliente();
            equipamentoRetiradaCliente = true;
        }
    }

    /**
     * The accessors below let the controllers, dialogs and adapters that receive this activity
     * read and update its views, dialogs and state.
     */
    public Etapas getEtapas() {
        return etapas;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Dialog getAnexarImagens() {
        return alertaAnexarImagens;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public Dialog getAlertaFechamento() {
        return alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        this.alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    /**
     * Reports 0 while no billing position has been kept.
     */
    public Integer getCobrancaAnterior() {
        return cobrancaAnterior != null ? cobrancaAnterior : 0;
    }

    public void setCobrancaAnterior(Integer cobrancaAnterior) {
        this.cobrancaAnterior = cobrancaAnterior;
    }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setPreviewAssinatura(ImageView previewAssinatura) {
        this.previewAssinatura = previewAssinatura;
    }

    public File getAssinaturaImagem() {
        return assinaturaImagem;
    }

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    public Boolean getAssinado() {
        return assinado;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
    }

    public CardView getVisualizarOSAssinadaCard() {
        return visualizarOSAssinadaCard;
    }

    public Dialog getAlertaObtendoAssinatura() {
        return alertaObtendoAssinatura;
    }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) {
        this.alertaObtendoAssinatura = alertaObtendoAssinatura;
    }

    public Button getAvancarDadosMapeamento() {
        return avancarDadosMapeamento;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public Dialog getAlertaMovimentacaoSAP() {
        return alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
    }

    /**
     * Replaces the field itself; the customer list adapter sees the new list only when a handler
     * passes it through setListEquipamentos.
     */
    public void setEquipamentosRetirada(List<Equipamento> equipamentosRetirada) {
        this.equipamentosRetirada = equipamentosRetirada;
    }

    public Login getLogin() {
        return login;
    }

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
    }

    public int getLimiteImg() {
        return limiteImg;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }

    public LinearLayout getGeraCobrancaLayout() {
        return geraCobrancaLayout;
    }

    public CardView getDadosMapeamentoCard() {
        return dadosMapeamentoCard;
    }

    public CardView getImagensFechamentoCard() {
        return imagensFechamentoCard;
    }

    public CardView getMovimentaEquipamentosCard() {
        return movimentaEquipamentosCard;
    }

    public CardView getMovimentaMateriaisCard() {
        return movimentaMateriaisCard;
    }

    public CardView getObservacaoFechamentoCard() {
        return observacaoFechamentoCard;
    }

    public CardView getPreviewFechamentoCard() {
        return previewFechamentoCard;
    }

    public CardView getAssinaturaFechamentoCard() {
        return assinaturaFechamentoCard;
    }

    public CardView getTemMovimentacaoEquipamentoCard() {
        return temMovimentacaoEquipamentoCard;
    }

    public CardView getMovimentaEquipamentosClienteCard() {
        return movimentaEquipamentosClienteCard;
    }

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    public RadioGroup getGroupSimNao() {
        return groupSimNao;
    }

    public RadioButton getSimMov() {
        return simMov;
    }

    public RadioButton getNaoMov() {
        return naoMov;
    }

    public Spinner getTipoFechamento() {
        return tipoFechamento;
    }

    public Spinner getCobrancaServico() {
        return cobrancaServico;
    }

    public Spinner getEquipamentoCliente() {
        return equipamentoCliente;
    }

    public AutoCompleteTextView getEquipamentosAutoComplete() {
        return equipamentosAutoComplete;
    }

    public EditText getObsFechamentoInsCon() {
        return obsFechamentoInsCon;
    }

    public TextView getDataHoraChegada() {
        return dataHoraChegada;
    }

    public TextView getAnexarImagemPreview() {
        return anexarImagemPreview;
    }

    public TextView getEquipamentosPreview() {
        return equipamentosPreview;
    }

    public TextView getMateriaisPreview() {
        return materiaisPreview;
    }

    public TextView getObservacaoPreview() {
        return observacaoPreview;
    }

    public TextView getEquipamentosClientePreview() {
        return equipamentosClientePreview;
    }

    public RecyclerView getEquipamentosLista() {
        return equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public RecyclerView getEquipamentosClienteLista() {
        return equipamentosClienteLista;
    }

    public Button getAvancarObservacaoFechamento() {
        return avancarObservacaoFechamento;
    }

    public Button getAvancarEquipamento() {
        return avancarEquipamento;
    }

    public Button getVoltarMaterial() {
        return voltarMaterial;
    }

    public Button getAvancarMaterial() {
        return avancarMaterial;
    }

    public Button getVoltarObservacaoFechamento() {
        return voltarObservacaoFechamento;
    }

    public Button getVoltarPreviewFechamento() {
        return voltarPreviewFechamento;
    }

    public Button getAvancarPreviewFechamento() {
        return avancarPreviewFechamento;
    }

    public Button getVoltarTemMovimentacao() {
        return voltarTemMovimentacao;
    }

    public Button getAvancarTemMovimentacao() {
        return avancarTemMovimentacao;
    }

    public Button getVoltarEquipamentoCliente() {
        return voltarEquipamentoCliente;
    }

    public Button getAvancarEquipamentoCliente() {
        return avancarEquipamentoCliente;
    }

    public Dialog getAlertaPreviewFechamento() {
        return alertaPreviewFechamento;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public Dialog getAlertaEquipamentosCliente() {
        return alertaEquipamentosCliente;
    }

    public Dialog getAlertaObtendoMaterial() {
        return alertaObtendoMaterial;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public List<Equipamento> getEquipamentosRetirada() {
        return equipamentosRetirada;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public Equipamento getEquipamentoTecnicoSelecionado() {
        return equipamentoTecnicoSelecionado;
    }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) {
        this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado;
    }

    public Equipamento getEquipamentoClienteSelecionado() {
        return equipamentoClienteSelecionado;
    }

    public ArrayAdapter<Equipamento> getEquipamentosClienteAdapter() {
        return equipamentosClienteAdapter;
    }

    /**
     * Current photo count, which is also the index of a photo pending with the camera.
     */
    public int getFotoIndex() {
        return fotoIndex;
    }

    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
    }

    public boolean isTirandoFoto() {
        return tirandoFoto;
    }

    public boolean isVerificandoConexao() {
        return verificandoConexao;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

    /**
     * Releases the instance registered with FechSupOutrosUtils in onStart and unbinds the
     * ButterKnife views bound in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseActivity();
        unbinder.unbind();
    }
}
