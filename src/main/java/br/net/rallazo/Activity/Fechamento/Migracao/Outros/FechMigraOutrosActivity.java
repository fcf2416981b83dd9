/*
 * Drives an Android screen that walks a technician through closing one service call, showing one
 * step card at a time and keeping the progress in locally stored objects. onCreate loads the call
 * and the login and binds the recycler adapters to the shared equipment, material and
 * client-equipment lists. onStart registers the activity with FechMigraOutrosUtils, creates the
 * dialogs, reloads Etapas, AtivarPlano, ImagensSalvas and DadosFechamento, and rebuilds the
 * screen. The closing type picked in the spinner is resolved in atualizaTipoFechamento, which runs
 * atualizaFormulario to choose the visible card. Button handlers then move between cards, and
 * salvarDadosFechamentoAtendimento turns the lists into DadosFechamento before the controller
 * requests go out. onPause and onBackPressed write the state back so a restart resumes at the same
 * step.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Outros;

import android.Manifest;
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

import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraDialog;
import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechMigraAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;
import br.net.rallazo.Controller.Fechamento.Migracao.Outros.FechMigraOutrosController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Ativacao.AtivarPlanoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eCondicaoMovimentacao;
import br.net.rallazo.Enum.eConstants;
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

import static br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosUtils.ativaDesativaCard;
import static br.net.rallazo.Activity.Fechamento.Migracao.Outros.FechMigraOutrosUtils.setAvancarPreviewFechamentoText;

/**
 * Holds all the state of a single closing. Static helpers, dialogs and controllers receive this
 * instance, so many views, dialogs and lists are exposed through the public getters and setters at
 * the end. ativaDesativaCard takes twelve visibilities, and every call here passes VISIBLE in at
 * most one position; the comments below call these positions slots one to twelve. The image card
 * is slot two.
 */
public class FechMigraOutrosActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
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
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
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
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;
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
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    /**
     * These cards and the radio groups below form the yes/no questions of the optional movement
     * steps; avancarTemMovimentacao*Event read the checked radio button to decide whether the
     * matching list card opens.
     */
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    /**
     * Highest number of thumbnails. Once fotoIndex reaches it the add button is hidden. For
     * example, the sixth photo raises fotoIndex to 6 and hides addImageDocumento, and deleting any
     * photo in createDialogViewImage shows it again.
     */
    private final int limiteImg = 6;
    private Login login;
    private Atendimento atendimento;
    /**
     * Closing type currently chosen. It is restored in carregaSpinners or set by
     * atualizaTipoFechamento, and most handlers dereference it directly, so they assume a type has
     * already been resolved.
     */
    private Fechamento fechamento;
    /**
     * The three lists are handed to the recycler adapters in _initRecyclerView. Methods that
     * change them pass the list back through setListEquipamentos or setListMateriais before
     * notifyDataSetChanged, because populaFechamentoPreviewFin and setEquipamentosRetirada can
     * replace the references.
     */
    private List<Material> materiais;
    private List<Equipamento> equipamentos, equipamentosRetirada;
    /**
     * Holds one entry per thumbnail, in the same order as the children of gridImagens, plus a
     * pending camera entry at index fotoIndex while a capture is in progress.
     */
    private List<FotoFechamento> fotoFechamento;
    private ImagensSalvas imagensSalvas;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * These dialogs are created through FechMigraDialog.InicializaDialogs in onStart and reached
     * through the setters below. Several are shown just before a request is made and dismissed
     * when results arrive.
     */
    private Dialog
            alertaObtendoEquipamento
            , alertaObtendoMaterial
            , alertaFechamento
            , alertaAnexarImagens
            , alertaPreviewFechamento
            , alertaAtualizandoAtendimento
            , alertaAnexarAssinatura
            , alertaObtendoAssinatura
            , alertaEquipamentosCliente
            , alertaMovimentacaoSAP, alerta;
    /**
     * Items leave this adapter when they are added to the movement list and come back when they
     * are removed, so the same equipment cannot be picked twice from the autocomplete.
     */
    private EquipamentoFilter equipamentosAdapter;
    private Equipamento equipamentoTecnicoSelecionado, equipamentoClienteSelecionado;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    private Etapas etapas;
    private DadosFechamento dadosFechamento;
    /**
     * cobrancaAnterior is read as 0 when unset (see getCobrancaAnterior). fechamentoEscolhido is a
     * spinner position, not a closing code.
     */
    private Integer cobrancaAnterior, fechamentoEscolhido;
    private AtivarPlano ativarPlano;
    /**
     * Counts the thumbnails shown. It is also the index where the next photo's entry and grid
     * child are placed.
     */
    private int fotoIndex = 0;
    /**
     * tirandoFoto makes atualizaFormulario keep the image card (slot two) open. assinado means a
     * signature file is loaded or has been captured, and finalizarAtendimentoEvent requires it.
     */
    private boolean tirandoFoto = false, assinado = false;
    /**
     * tiposImagens supplies the radio options of the capture dialog and can be replaced through
     * setTiposImagens. tiposImagensTiradas records the type of each photo taken and is checked by
     * ImageTools.validaImagensFechamento.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes(), tiposImagensTiradas;
    private File assinaturaImagem;
    private Unbinder unbinder;
    /**
     * The photo type chosen before the gallery chooser opens. It is kept here because the type is
     * only needed when onActivityResult copies the picked image.
     */
    private String tipoGaleria;
    /**
     * equipamentoRetiradaCliente marks that the client-equipment step is in progress.
     * movimentaEquipamento is set when the barcode reader opens. Both decide how onActivityResult
     * treats a result, and the first also steers atualizaFormulario.
     */
    private boolean equipamentoRetiradaCliente = false, movimentaEquipamento = false
            , assinaturaAtiva = false;

    /**
     * Loads the call and prepares the lists and adapters. Everything that depends on stored step
     * state waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_outros);
        // The keep-screen-on flag is cleared only in onBackPressed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Views must be bound before setSupportActionBar and _initRecyclerView use them. The
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // 0L is the fallback when the intent carries no call code. The check below handles a
        // lookup that finds nothing.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // Leaves without saving when the call is not stored locally.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        // The lists are created before _initRecyclerView because the adapters capture these exact
        // references.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        _initRecyclerView();
        // tiposImagensTiradas has to exist before onStart, because carregaImagens appends the type
        // of each restored photo to it.
        tiposImagensTiradas = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    /**
     * Runs every time the screen becomes visible again, including after the camera or gallery
     * returns, so all step state is reloaded from the local database each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Gives the static helpers (ativaDesativaCard and setAvancarPreviewFechamentoText) this
        // instance to work on. onDestroy clears it.
        FechMigraOutrosUtils.setFechMigraOutrosActivity(this);
        // Dialogs must exist before carregaAutoCompleteEquipamentos tries to dismiss
        // alertaObtendoEquipamento and before any step shows a loading dialog.
        FechMigraDialog.InicializaDialogs(this);
        FechMigraController.obtemTiposImagens(this, login);
        // A missing AtivarPlano is created in memory for this call and is not saved here.
        ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento());
        if (ativarPlano == null) ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        // On the first visit the step record is created and saved at once. Plan activation is
        // marked done unless the contract status equals AGUARDANDO_INSTALACAO.
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        // carregaImagens must come after etapas is loaded because it reads and updates
        // etapas.getAnexarImagem.
        carregaImagens();
        // dadosFechamento has to be ready before preencheTela and carregaSpinners, which both read
        // it.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        preencheTela();
        carregaSpinners();
        // Passing null makes the list come from the local equipment table instead of a downloaded
        // PatrimonioTecnico.
        carregaAutoCompleteEquipamentos(null);
    }

    /**
     * Persists every piece of state each time the activity leaves the foreground, including when
     * the camera or gallery opens, so a process death during capture loses no earlier steps.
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
     * Restores the saved signature and, while the image step is not finished, rebuilds thumbnails
     * from the stored paths. It also decides whether that step now counts as finished.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        }
        else {
            // A blank or missing signature path leaves the signature flags false. A path whose
            // file can no longer be obtained is treated the same way.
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
                    // fotosEnviadas starts true only when at least one path is stored, and any
                    // path not yet uploaded turns it false. For example, three paths with two
                    // uploaded give false, and an empty list also gives false.
                    boolean permitido, fotosEnviadas = true;
                    if (imagensSalvas.getCaminhoImagensAtendimento().size() > 0) fotosEnviadas = true;
                    else fotosEnviadas = false;
                    for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                        if (!caminho.getUpload()) fotosEnviadas = false;
                        // Paths stored as the literal text "null" are skipped entirely.
                        if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                            File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                            if (imagem != null) {
                                permitido = true;
                                // Files already in fotoFechamento are skipped by name. onStart
                                // calls this method again after every camera or gallery return,
                                // and without the check the thumbnails would be duplicated.
                                for (FotoFechamento temp : fotoFechamento) {
                                    if (temp.getImagem().getName().equals(imagem.getName())) {
                                        permitido = false;
                                        break;
                                    }
                                }
                                if (permitido) {
                                    String tipo;
                                    // The type is the part of the file name before the first
                                    // underscore, so a name shaped like TYPE_rest.jpg gives TYPE.
                                    if (imagem.getName().split("_").length >= 1) tipo = imagem.getName().split("_")[0];
                                    else tipo  = "PADRAO";
                                    fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                    tiposImagensTiradas.add(tipo);
                                    Bitmap compressed = null;
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // inSampleSize 4 decodes the file at a quarter of its width
                                    // and height, which keeps memory low before the bitmap is
                                    // scaled to the 80 by 80 thumbnail.
                                    options.inSampleSize = 4;
                                    compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                    criaViewDocumentosImagem(compressed, fotoIndex);
                                    fotoIndex++;
                                    if (fotoIndex >= limiteImg) addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // tirandoFoto is cleared when every stored image is uploaded, or when the
                    // client-equipment step is in progress, so that atualizaFormulario does not
                    // force the image card.
                    if (equipamentoRetiradaCliente || fotosEnviadas) tirandoFoto = false;
                    // The image step is marked done exactly when fotosEnviadas is true, and the
                    // result is saved at once.
                    etapas.setAnexarImagem(fotosEnviadas);
                    saveEtapas();
                }
            }
        }
    }

    /**
     * Stores the signature's absolute path only when a signature file is loaded or captured.
     * Otherwise the path already saved is left as it was.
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
     * Saves the call, the closing data, the steps and the image paths, but not the signature path.
     * It then clears keep-screen-on and navigates up instead of simply finishing.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return item finishes without navigating up; onPause still saves the state. Returning
        // true consumes every menu item.
        if (item.getItemId() == R.id.menu_return) finish();
        return true;
    }

    /**
     * Fills the closing-type spinner in the order of atendimento.getFechamentos, so spinner
     * position i is list index i. Once the closing step is saved, it restores the chosen position
     * and locks the spinner.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList;
        Fechamento fechamento;
        fechamentoList = atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();
        for (int i = 0; i < fechamentoList.size(); i++) {
            fechamento = fechamentoList.get(i);
            listFechamento.add(fechamento.getDescricaoFechamento());
            // The stored choice is matched by closing code, and only after the closing step has
            // been saved with an id.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size()-1;
                    this.fechamento = fechamento;
                }
            }
        }
        // The item-selected listener is installed before the adapter, so the spinner's own initial
        // selection already reaches it.
        tipoFechamento.setOnItemSelectedListener(new TipoFechMigraAdapter(this));
        ArrayAdapter adapterTipoFechamento = new ArrayAdapter(
                FechMigraOutrosActivity.this
                , R.layout.layout_item_simples_spinner
                , listFechamento
        );
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        if (fechamentoEscolhido != null) tipoFechamento.setSelection(fechamentoEscolhido);
        // A saved closing locks the spinner so the type cannot change after DadosFechamento was
        // written with it.
        if (etapas.getFechamento()) {
            if (fechamentoEscolhido != null) {
                tipoFechamento.setSelection(fechamentoEscolhido);
                tipoFechamento.setEnabled(false);
            }
        }
        // The position saved by atualizaTipoFechamento is applied last and wins. For example, with
        // a matched position 2 but a stored position 1, the spinner ends on 1.
        if (dadosFechamento.getPositionTipoFechamento() != null) tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
    }

    /**
     * Fills the equipment autocomplete. A downloaded PatrimonioTecnico with equipment takes
     * priority. Otherwise the list comes from the local table, filtered by the technician's branch
     * when login.getIntegraSap is true.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentosTecnico;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null)
                equipamentosTecnico = patrimonioTecnico.getEquipamentos();
            else {
                if (login.getIntegraSap()) {
                    equipamentosTecnico = EquipamentoDB.getEquipamentosMac(
                            login.getCodTecnico(),
                            atendimento.getFilialSapTecnico()
                    );
                }
                else equipamentosTecnico = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }
            equipamentosAdapter = new EquipamentoFilter(
                    FechMigraOutrosActivity.this,
                    android.R.layout.simple_list_item_1,
                    equipamentosTecnico
            );
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions appear after a single typed character.
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion both records it and adds it straight away, so no separate tap
            // on the add button is needed.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // The loading dialog is dismissed even when the autocomplete view is missing. An exception
        // from dismiss is only logged.
        try {
            if (alertaObtendoEquipamento != null) alertaObtendoEquipamento.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time and pre-fills the observation.
     */
    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // When no status is stored, one is created with the current time. It is not saved here, so
        // the displayed arrival time can change until something else saves it.
        if (statusTecnicoAtendimento == null)
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));
        // The observation is filled only when the field is blank. The call's own observation takes
        // precedence over the one saved in DadosFechamento, and an empty string is used when
        // neither exists.
        if (obsFechamentoInsCon.getText().toString().trim().equals(""))
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : "");
    }

    /**
     * Builds the preview card from the in-memory lists while the closing is still being edited.
     * Each item's toString is followed by " \n", and the observation comes straight from the edit
     * field.
     */
    public void populaFechamentoPreview() {
        String equi = "", mat = "", equiCli = "";
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem()? eConstants.SIM : eConstants.NAO).getValue());
            for (Equipamento equipamento : equipamentos) equi = equi.concat(String.format("%s \n", equipamento.toString()));
            for (Material material : materiais) mat = mat.concat(String.format("%s \n", material.toString()));
            for (Equipamento equipamento : equipamentosRetirada) equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));
            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the preview from the saved DadosFechamento once the closing step is done. Each
     * section sits in its own try block, so a failure in one leaves the others filled.
     */
    private void populaFechamentoPreviewFin() {
        String equi = "", mat = "", equiCli = "";
        Fechamento fechamento = new Fechamento();
        try {
            // The saved closing id is matched against the call's closings. The spinner is then
            // moved to the entry with the same description and locked.
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            int index;
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento()))
                    break;
            }
            tipoFechamento.setSelection(index);
            tipoFechamento.setEnabled(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem()? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without the integration flag, only codes are stored, so equipment and materials are
            // reloaded from the local tables. Each material's quantity is copied from the stored
            // entry with the same code. For example, a stored code 10 with quantity 3 sets
            // quantity 3 on material 10.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriais = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriais.length; i++)
                        codMateriais[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    materiais = MaterialDB.getMateriais(codMateriais);
                    for (Material material : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == material.getCodMaterial()) {
                                material.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            }
            else {
                // With the integration flag, the stored lists already hold full objects and
                // replace the in-memory lists directly.
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }
            for (Equipamento equipamento : equipamentos) equi = equi.concat(String.format("%s \n", equipamento.toString()));
            for (Material material : materiais) mat = mat.concat(String.format("%s \n", material.toString()));
            // Client equipment follows the same split. Under the integration flag the stored
            // devolution list replaces equipamentosRetirada. Otherwise only the stored codes are
            // listed in the preview.
            if (login.getIntegraSap()) equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada())
                        equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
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
     * Public so outside callers can put the screen into its final state. It shows the saved
     * preview with a finish label and no icon.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        // setOnClickListener replaces the listener ButterKnife attached for
        // avancarPreviewFechamento, so a tap now sends the closing directly, without the
        // confirmation dialog.
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        ativaDesativaCard(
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
                View.GONE,
                View.GONE
        );
    }

    /**
     * Stores and saves the spinner position before resolving it. The closing is then found by its
     * description, the first match wins, and the visible card is recomputed.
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
        atualizaFormulario();
    }

    /**
     * Picks the visible card from the closing type and the saved steps. Code -100 hides
     * everything. A signed service order shows slot twelve. Normal closings follow the movement
     * flow or the final preview. Other closings go to slot nine, the image card or the final
     * preview.
     */
    private void atualizaFormulario() {
        if (fechamento.getCodFechamento() == -100)
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        else if (etapas.getOsAssinada())
            ativaDesativaCard(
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
                    View.GONE,
                    View.VISIBLE
            );
        else if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) {
            // The back button of the observation step is shown only for normal closings; the last
            // branch hides it.
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            if (etapas.getFechamento()) {
                // When the closing is already saved, the preview comes from the stored data, not
                // from the edit lists.
                populaFechamentoPreviewFin();
                // When a digital signature is required but the signature step is not done, the
                // signature dialog opens unless one is already open or a signature exists. Slot
                // eleven is shown only when the call moves stock; otherwise the cards are left as
                // they are.
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        if (atendimento.getMovimentaEstoqueAtendimento())
                            ativaDesativaCard(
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
                                    View.VISIBLE,
                                    View.GONE
                            );
                    }
                    else {
                        // After the signature step, an unsigned service order gets the final
                        // preview with the direct finish listener. A signed one shows slot twelve.
                        if (!etapas.getOsAssinada()) {
                            setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                            voltarPreviewFechamento.setVisibility(View.GONE);
                            ativaDesativaCard(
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
                                    View.GONE,
                                    View.GONE
                            );
                        }
                        else
                            ativaDesativaCard(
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
                                    View.GONE,
                                    View.VISIBLE
                            );
                    }
                }
                else {
                    // Without a required signature, a saved closing always ends on the final
                    // preview wired to fecharAtendimentoEvent.
                    setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
                }
            }
            else {
                // From here on the closing is not saved yet, so the normal movement flow is
                // walked.
                voltarImagem.setVisibility(View.GONE);
                // The movement steps are reached only with a HABILITADO contract or once plan
                // activation is recorded. Otherwise slot one is shown.
                if ((atendimento.getStatusContrato() != null && atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue())) || etapas.getAtivarPlano()) {
                    // Priority when not taking photos: a client-equipment step in progress, then
                    // an equipment scan, then required images still pending, and otherwise the
                    // first movement step chosen by validaFluxoGeralAvancar.
                    if (!tirandoFoto) {
                        if (equipamentoRetiradaCliente)
                            ativaDesativaCard(
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE
                            );
                        else if (movimentaEquipamento)
                            ativaDesativaCard(
                                    View.GONE,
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
                        else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita())
                            ativaDesativaCard(
                                    View.GONE,
                                    View.VISIBLE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE,
                                    View.GONE
                            );
                        else validaFluxoGeralAvancar();
                    }
                    else
                        ativaDesativaCard(
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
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
                else
                    ativaDesativaCard(
                            View.VISIBLE,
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
                            View.GONE
                    );
                // Outside the final state the preview button advances and carries the forward
                // icon; the final branches replace this with the finish label.
                setAvancarPreviewFechamentoText(getString(R.string.avancar));
                avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
            }
        }
        else {
            // Non-normal closings skip the movement steps. Until saved they show slot nine, or the
            // image card while photos are being taken, and the preview button reads finish.
            voltarImagem.setVisibility(View.VISIBLE);
            voltarObservacaoFechamento.setVisibility(View.GONE);
            if (!etapas.getFechamento()) {
                if (!tirandoFoto)
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
                else {
                    voltarImagem.setVisibility(View.VISIBLE);
                    ativaDesativaCard(
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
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
                setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            }
            else {
                // A saved non-normal closing ends on the final preview, or on slot twelve once the
                // service order is signed.
                if (!etapas.getOsAssinada()) {
                    populaFechamentoPreviewFin();
                    setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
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
                            View.GONE,
                            View.VISIBLE
                    );
            }
        }
    }

    /**
     * Connects each list to its adapter and stacks the items vertically. The adapters hold the
     * list references created in onCreate.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos;
        layoutEquipamentos = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layoutMateriais;
        layoutMateriais = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);

        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        RecyclerView.LayoutManager layoutEquipamentosCliente;
        layoutEquipamentosCliente = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutEquipamentosCliente);
    }

    /**
     * Sends the plan-activation request for the chosen closing with an empty collected signal.
     * fechamento must already be resolved.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        FechMigraOutrosController.ativarPlanoRequest(this, login);
    }

    /**
     * Leaves the image card for slot nine and clears tirandoFoto, so atualizaFormulario no longer
     * keeps the image card open.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        ativaDesativaCard(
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
                View.GONE,
                View.GONE
        );
        tirandoFoto = false;
    }

    /**
     * Chooses between uploading, alerting and moving on. permitido is true when
     * ImageTools.validaImagensFechamento finds every required type among the taken photos.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        // Images are required and complete. Pending photos are uploaded first, with the button
        // hidden and a loading dialog shown. With no photos, normal closings continue into the
        // movement flow and the others go to the preview.
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if (fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechMigraController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            }
            else if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) validaFluxoGeralAvancar();
            else {
                populaFechamentoPreview();
                ativaDesativaCard(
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
                        View.GONE,
                        View.GONE
                );
            }
        }
        else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_todos_tipos_imagens)
            );
        }
        else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechMigraController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        }
        else if (!fechamento.getImagensConclusaoVisita()) {
            tirandoFoto = false;
            if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) validaFluxoGeralAvancar();
            else {
                populaFechamentoPreview();
                ativaDesativaCard(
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
                        View.GONE,
                        View.GONE
                );
            }
        }
        else {
            populaFechamentoPreview();
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Under an OPCIONAL equipment rule the technician returns to slot three, the question card
     * that validaMovimentacaoEquipamento also shows when no equipment movement was chosen.
     * Otherwise the technician goes back to the image step when it is still required.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        }
        else validaSemMovimentacaoVoltar();
    }

    /**
     * At least one equipment is required unless the call already has a docEntry. After that, the
     * next step comes from the rules in a fixed order: material, then client equipment, then slot
     * nine.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null)
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.movimentacao_equipamento_alert)
            );
        else {
            dadosFechamento.setMovimentouEquipamento(true);
            // Rules are compared case-insensitively with the enum names. SIM opens the list card
            // directly and loads its data; any other value that is not NAO opens the yes/no
            // question first. For example, material NAO and client SIM mark client movement, start
            // the fetch and show slot eight.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
            }
            else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
            }
            else
                ativaDesativaCard(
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
                        View.GONE,
                        View.GONE
                );
        }
    }

    /**
     * Under an OPCIONAL material rule the technician returns to the material question (slot five).
     * Otherwise they return to the equipment step if equipment moves at all, or else to the image
     * step.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
        else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) validaMovimentacaoEquipamento();
        else validaSemMovimentacaoVoltar();
    }

    /**
     * When the call does not move stock, the technician only sees an informational dialog and goes
     * to slot nine. Otherwise at least one material is required unless a docEntry exists, and then
     * client equipment or slot nine follows.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null)
                Functions.alertInfor(
                        findViewById(R.id.drawer),
                        getString(R.string.movimentacao_material_alert)
                );
            else {
                if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        ativaDesativaCard(
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE
                        );
                    }
                    else
                        ativaDesativaCard(
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE
                        );
                }
                else
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
            }
        }
        else {
            Functions.DialogPers(this,"Atendimento marcado para não movimentar estoque.", "Entendi");
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Only normal closings have a back path here. It goes to the last movement category whose rule
     * is not NAO, checked in reverse order (client, material, equipment), and falls back to the
     * image step.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                    validaMovimentacaoEquipamentoCliente();
                else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                    validaMovimentacaoMaterial();
                else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                    validaMovimentacaoEquipamento();
                else validaSemMovimentacaoVoltar();
            }
            else validaSemMovimentacaoVoltar();
        }
    }

    /**
     * A non-blank observation is required. The untrimmed text is saved before moving on.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // Normal closings go straight to the preview. Other closings go through the image card
            // first when images are required and not yet sent, so in their flow the observation
            // comes before the photos.
            if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) {
                populaFechamentoPreview();
                ativaDesativaCard(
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
                        View.GONE,
                        View.GONE
                );
            }
            else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    ativaDesativaCard(
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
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
                else {
                    populaFechamentoPreview();
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
                }
            }
        }
        else Functions.alertInfor(
                findViewById(R.id.drawer),
                getString(R.string.deve_fornecer_observacao)
        );
    }

    /**
     * Back from the preview goes to slot nine for normal closings. Other closings return to the
     * image card while the image step is unfinished, and to slot nine otherwise.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano))
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        else if (!etapas.getAnexarImagem()) {
            tirandoFoto = true;
            voltarImagem.setVisibility(View.VISIBLE);
            ativaDesativaCard(
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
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
        else
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
    }

    /**
     * The confirmation dialog cannot be cancelled by tapping outside. Only Confirm runs
     * salvarDadosFechamentoAtendimento; Cancel does nothing.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FechMigraOutrosActivity.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar),
                        (dialog, which) -> salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {});
        AlertDialog alerta = builder.create();
        alerta.show();
    }

    /**
     * Opens a new signature dialog unless one is already active.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
    }

    /**
     * A signature is required. Its file is uploaded with a loading dialog shown.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechMigraController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        }
        else Functions.alertInfor(
                findViewById(R.id.drawer),
                getString(R.string.deve_assinar_finalizar_atendimento)
        );
    }

    /**
     * Adds the selected technician equipment to the movement list. The blank-text check also
     * rejects a stale selection, because removeListEquipamentoAutoComplete clears the text but
     * leaves equipamentoTecnicoSelecionado set.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        if (equipamentoTecnicoSelecionado == null || equipamentosAutoComplete.getText().toString().trim().equals(""))
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro)
            );
        else {
            Equipamento equipamento = null;
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();
            // The equipment is read again from the local table by technician and product code.
            // When nothing is found, nothing is added, but the list still refreshes.
            equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean movimentacaoEquipamento, permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides whether the item may join the
                // current list under the rule on repeated equipment types and the integration
                // flag. A refusal is explained only when repeats are forbidden.
                movimentacaoEquipamento = Functions.validaMovimentacaoEquipamento(
                        equipamento,
                        equipamentos,
                        permiteVariasMovMesmoTipoEquip,
                        login.getIntegraSap()
                );
                if (movimentacaoEquipamento) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                }
                else if (!permiteVariasMovMesmoTipoEquip)
                    Functions.DialogPers(
                            this,
                            getString(R.string.nao_permitido_mov_equipamento_tipo),
                            getString(R.string.btn_ok)
                    );
            }
            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Opens the material picker for the technician's branch.
     */
    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(
                FechMigraOutrosActivity.this,
                atendimento.getFilialSapTecnico()
        );
    }

    /**
     * movimentaEquipamento tells onActivityResult to read the barcode result as an equipment MAC.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Builds a full-screen dialog with one radio button per photo type. Required types carry a
     * marker suffix. A type must be chosen before either the gallery or the camera opens.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(FechMigraOutrosActivity.this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        RadioButton radioButton;
        for (String tipo : tiposImagens) {
            radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                // A type is marked as required only when the closing lists required image types
                // and this type is among them.
                if (fechamento.getImagensFechamento().contains(tipo))
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                else radioButton.setText(tipo);
            }
            else radioButton.setText(tipo);
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        // The suffix is stripped before use, so the replace text must match the format in the
        // radio label exactly. A blank result falls back to PADRAO.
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
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                // The chooser offers ACTION_GET_CONTENT and adds ACTION_PICK on the media store as
                // an extra initial option. The result comes back under the GALERIA request code.
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            }
            else {
                Functions.alertInfor(
                        radioGroup,
                        getString(R.string.deve_selecionar_tipo_foto)
                );
            }
        });
        // The camera path passes the chosen type to openCameraIntent, which names the file and
        // records the type.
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
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            }
            else Functions.alertInfor(
                    radioGroup,
                    getString(R.string.deve_selecionar_tipo_foto)
            );
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        }
        else throw new AssertionError();
        // The dialog is sized to the full display, measured in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        imageDialog.getWindow().setLayout(width, height);
        imageDialog.show();
    }

    /**
     * The capture dialog opens only when camera, both storage permissions and internet are all
     * granted. Otherwise all four are requested under request code 1, and the dialog does not open
     * on this tap.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        }
        else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET
                    },
                    1
            );
        }
    }

    /**
     * Adds the client equipment currently selected in the spinner to the pickup list.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado == null)
            Functions.alertInfor(
                    findViewById(R.id.drawer),
                    getString(R.string.voce_deve_selecionar_equipamento_primeiro)
            );
        else {
            // Duplicates are detected by product code. The item is removed from the spinner
            // whether or not it was added, and the selection is cleared.
            boolean add = true;
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add) equipamentosRetirada.add(equipamentoClienteSelecionado);
            removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Clears the client-step flag so atualizaFormulario no longer reopens slot eight. Under an
     * OPCIONAL client rule the technician goes to the question (slot seven). Otherwise they return
     * to material, then equipment, then the image step.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
        else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) validaMovimentacaoMaterial();
        else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) validaMovimentacaoEquipamento();
        else validaSemMovimentacaoVoltar();
    }

    /**
     * Finishing the client step clears its flag and moves on to slot nine without any checks.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        equipamentoRetiradaCliente = false;
        ativaDesativaCard(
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
                View.GONE,
                View.GONE
        );
    }

    /**
     * Inflates one thumbnail showing the photo's type and an uploaded or pending icon, read from
     * fotoFechamento at index. It is inserted at fotoIndex, which callers also pass as index, so
     * grid child i always matches fotoFechamento entry i.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        itemView.setId(View.generateViewId());
        ImageView imageView = itemView.findViewById(R.id.foto);
        ImageView icon = itemView.findViewById(R.id.icon);
        TextView tipo = itemView.findViewById(R.id.tipo);
        tipo.setText(fotoFechamento.get(index).getTipoImagem());
        if (fotoFechamento.get(index).getUpload()) icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        else icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        imageView.setImageBitmap(fotoDocumento);
        // The position is looked up among the grid children at click time, not captured when the
        // view is created, so it stays correct after earlier thumbnails are deleted.
        itemView.setOnClickListener(view -> {
            int i = 0;
            for (; i < gridImagens.getChildCount(); i++)
                if (gridImagens.getChildAt(i).equals(view)) break;
            createDialogViewImage(i);
        });
        gridImagens.addView(itemView, fotoIndex);
    }

    /**
     * Shows one photo enlarged, with a delete action. The title shows its type and its 1-based
     * position.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);

        // Deleting a photo removes its stored path, found by absolute path, and the first recorded
        // type equal to its type. For two RG photos, deleting the second removes the first RG
        // entry, which keeps the count per type right. This method does not delete the file
        // itself.
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (CaminhoImagem temp : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui) imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                index = 0;
                exclui = false;
                String tipo = fotoFechamento.get(posicao).getTipoImagem();
                for (String temp : tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui) tiposImagensTiradas.remove(index);
                // Paths are saved before the view and the entry are removed. fotoIndex then drops
                // by one and the add button becomes visible again, since the count is now below
                // limiteImg.
                saveImagensSalvas();
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);

        // The full image is decoded without sampling and then scaled to 380 by 350 for the
        // preview.
        Bitmap compress = Bitmap.createScaledBitmap(
                BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()),
                380,
                350,
                true
        );
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        }
        else throw new AssertionError();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        imageDialog.getWindow().setLayout(width, height);
        imageDialog.show();
    }

    /**
     * Writes the edited data into DadosFechamento, marks the closing step as done and either opens
     * the signature step or sends the closing.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        // The work is posted to a Handler on the current thread, so the loading dialog shown just
        // before gets a chance to draw first.
        new Handler().post(() -> {
            if (dadosFechamento == null)
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            // Only normal closings carry stock movement. Each category is stored only when its
            // flag is set and its list is not empty; otherwise the flag is turned false. For
            // example, equipment marked as moved with an empty list is saved as not moved.
            if (FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) {
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    // Under the integration flag the full objects are stored. Without it, only
                    // codes and quantities are stored, and populaFechamentoPreviewFin later
                    // reloads from those.
                    if (login.getIntegraSap()) {
                        if (dadosFechamento.getMovimentouMaterial()) {
                            dadosFechamento.setBaixaMaterial(materiais);
                        }
                    }
                    else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais)
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    dadosFechamento.setMovimentouMaterial(true);
                } else dadosFechamento.setMovimentouMaterial(false);
                if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                    if (login.getIntegraSap())
                        dadosFechamento.setBaixaEquipamento(equipamentos);
                    else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : equipamentos)
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    dadosFechamento.setMovimentouEquipamento(true);
                } else {
                    dadosFechamento.setMovimentouEquipamento(false);
                }
                if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosRetirada.isEmpty()) {
                    if (login.getIntegraSap())
                        dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada);
                    else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : equipamentosRetirada) {
                            // Client equipment that has both a catalog item id and a product id is
                            // stored with its MAC, cost and both ids. Otherwise only its product
                            // code is stored.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null)
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
                            else movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                }
            }
            // For the absent-client closings checked by isClienteAusente1e2, the justification and
            // the observation are both built with the MOTIVO_REAGENDAMENTO pattern from the
            // existing text and the closing description. A null or empty existing text becomes "".
            if (FechMigraUtils.isClienteAusente1e2(fechamento)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                    justificativa = atendimento.getJustificativaReagendamento();
                else justificativa = "";
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao;
                if (atendimento.getObservacao() == null) observacao = "";
                else observacao = atendimento.getObservacao();
                observacao = String.format(
                        eConstants.MOTIVO_REAGENDAMENTO.getValue(),
                        observacao,
                        fechamento.getDescricaoFechamento()
                );
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);
            }
            else if (FechMigraUtils.isClienteAusente3(fechamento)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                    justificativa = atendimento.getJustificativaReagendamento();
                else justificativa = "";
                justificativa = String.format(
                        eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(),
                        justificativa,
                        login.getNomeTecnico()
                );
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }
            else {
                // Every other closing has an empty justification and the field's observation.
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The log copy of the observation always comes from the field, even when the
            // observation was rebuilt above.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // The step is marked done and the spinner locked before saving, so a restart enters
            // the saved-closing branches of atualizaFormulario.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // A required signature stops here on slot eleven, with the signature dialog opened
            // unless one is active or already signed. The closing request waits for
            // finalizarAtendimentoEvent.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                ativaDesativaCard(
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
                        View.VISIBLE,
                        View.GONE
                );
            }
            else {
                // Without a required signature the closing request is sent right away.
                if (!FechMigraUtils.isFechamentoNormal(fechamento, ativarPlano)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        ativaDesativaCard(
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
                                View.VISIBLE,
                                View.GONE
                        );
                    }
                    else fecharAtendimentoEvent();
                }
                else fecharAtendimentoEvent();
            }
        });
    }

    /**
     * Shows the closing dialog and sends the saved DadosFechamento with the current login.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Sends the same request as fecharAtendimentoEvent and is public for callers outside this
     * class.
     */
    public void movimetarEquipamentosSAP() {
        alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Receives the client equipment list after iniciaAtualizaEquipamentoCliente's fetch. It builds
     * a new spinner adapter each time and dismisses the loading dialog that the fetch opened.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(FechMigraOutrosActivity.this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);
        alertaEquipamentosCliente.dismiss();
    }

    /**
     * Records the spinner item at the given position. adicionaEquipamentoClienteEvent reads the
     * spinner again itself.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes equipment by product code and returns it to the autocomplete so it can be picked
     * again. With null, only the list view refreshes.
     */
    public void removeEquipamento(Equipamento equipamento) {
        int index;
        if (equipamento != null) {
            for (index = 0; index < equipamentos.size(); index++) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Clearing the text both empties the field and makes the blank check in
     * adicionaEquipamentoEvent refuse the old selection.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes a material by its code and refreshes the list. With null, only the view refreshes.
     */
    public void removeMateriais(Material material) {
        int index;
        if (material != null) {
            for (index = 0; index < materiais.size(); index++) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue())
                    break;
            }
            materiais.remove(index);
        }
        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The adapter's own instance with the same product code is removed, not the argument, because
     * the argument can be a different object with an equal code. When nothing matches, nothing is
     * removed.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i = 0;
        for (i = 0; i < equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == Objects.requireNonNull(equipamentosClienteAdapter.getItem(i)).getCodProduto().longValue()){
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
     * Removes client equipment by product code and puts it back into the spinner, including
     * equipment that was created by hand and never came from it.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        int index;
        if (equipamento != null) {
            for (index = 0; index < equipamentosRetirada.size(); index++) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
            }
            equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Marks photo mode and launches the camera only when an app can handle the capture intent. The
     * pending entry and its type are appended before launch so onActivityResult finds them at
     * index fotoIndex; with two thumbnails the entry sits at index 2.
     */
    private void openCameraIntent(String tipo) {
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // When the file cannot be created, the IOException is only logged and the camera
                // does not open.
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The camera gets a content URI from FileProvider, whose authority is the PROVIDER
                // pattern formatted with this package's name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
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

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // fotoIndex is passed as an int value, so this call cannot change the field itself. The
        // lists are passed by reference and can be filled.
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. Every path except a barcode ends on the image
     * card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            // A barcode counts only while an equipment scan is in progress. Colons are stripped,
            // so AA:BB:CC:DD:EE:FF becomes twelve characters and is passed on to
            // SelecionaEquipamento.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        String macAddress =  intentResult.getContents().replace(":", "");
                        // MAC sem separadores tem 12 caracteres
                        if (macAddress.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        }
                        else Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (!equipamentoRetiradaCliente && !movimentaEquipamento) tirandoFoto = true;
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The pending camera entry created by openCameraIntent is at fotoIndex. Its
                    // thumbnail is built from the written file, then counted, and its path is
                    // saved only afterwards.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    Bitmap image = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    fotoIndex++;
                    if (fotoIndex >= limiteImg) addImageDocumento.setVisibility(View.GONE);
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is first obtained through ImageTools, then copied into a
                    // new file named with the chosen type. It is added and counted exactly like a
                    // camera photo.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        tipoGaleria = tipoGaleria == null || tipoGaleria.trim().equals("") ? "PADRAO" : tipoGaleria;
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        Bitmap image = null;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compressed, fotoIndex);
                        fotoIndex++;
                        if (fotoIndex >= limiteImg) addImageDocumento.setVisibility(View.GONE);
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            }
            else if (requestCode == eTipoImagem.FOTO.getValue()){
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while decoding or saving the new photo is undone the same way as a
            // cancel. The size checks keep remove from throwing when no pending entry is at
            // fotoIndex.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoIndex < fotoFechamento.size()
                    && fotoIndex < tiposImagensTiradas.size()){
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }
        // Every result except a barcode, even a cancel, ends on the image card.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            ativaDesativaCard(
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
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
    }

    /**
     * Writes the step flags to the local database. Many handlers call it straight after changing
     * etapas.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    /**
     * Writes the closing data to the local database. Public, because helpers that change
     * DadosFechamento save it through this method.
     */
    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Sends the same closing request as fecharAtendimentoEvent.
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Opens the signed service order for this call and login.
     */
    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    /**
     * Refreshes the calls through Functions.atualizaAtendimentos.
     */
    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /**
     * Opens the verification dialog for the call's client. The integration flag is passed along,
     * and the fragment tag identifies it in the fragment manager.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoRetirada verificaEquipamentoRetirada;
        verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance(
                "Verificar Equipamento SAP",
                atendimento.getCodCliente(),
                login.getIntegraSap()
        );
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Opens the dialog for registering new client equipment. It calls back into
     * adicionaEquipamentoCriado.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada;
        cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance(
                "Cadastra Equipamento",
                this,
                login.getIntegraSap()
        );
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Adds equipment created in the dialog without the product-code duplicate check that the
     * spinner path uses.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Back from the equipment question goes to the image step when it is still required; otherwise
     * nothing changes.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the material question returns to the equipment step unless its rule is NAO.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            validaMovimentacaoEquipamento();
        else validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the client question returns to material, then equipment, then the image step,
     * skipping categories whose rule is NAO.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            validaMovimentacaoMaterial();
        else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            validaMovimentacaoEquipamento();
        else validaSemMovimentacaoVoltar();
    }

    /**
     * Sim opens the equipment list. Não continues to material, then client equipment, then slot
     * nine, following the rules. When neither radio is checked, nothing moves, but the data is
     * still saved.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            ativaDesativaCard(
                    View.GONE,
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
        else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
            }
            else {
                dadosFechamento.setMovimentouMaterial(false);
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        ativaDesativaCard(
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE
                        );
                    }
                    else
                        ativaDesativaCard(
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.VISIBLE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE,
                                View.GONE
                        );
                }
                else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
                }
            }
        }
        saveDadoFechamento();
    }

    /**
     * Any state other than Sim checked, including no choice at all, counts as no material
     * movement. The flow then continues to client equipment or slot nine.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
        else {
            dadosFechamento.setMovimentouMaterial(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
            }
            else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                ativaDesativaCard(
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
                        View.GONE,
                        View.GONE
                );
            }
        }
        saveDadoFechamento();
    }

    /**
     * Sim starts loading client equipment and opens slot eight. Anything else records no pickup
     * and goes to slot nine.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
        else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        }
        saveDadoFechamento();
    }

    /**
     * Returning to equipment reopens the list (slot four) when equipment movement was chosen, and
     * the question (slot three) otherwise.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            ativaDesativaCard(
                    View.GONE,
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
        else
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
    }

    /**
     * Returning to material reopens the list (slot six) or the question (slot five), depending on
     * the saved choice.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
        else
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
    }

    /**
     * Returning to client equipment reopens the list (slot eight) and sets the client-step flag,
     * or shows the question (slot seven).
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
        }
        else
            ativaDesativaCard(
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE
            );
    }

    /**
     * Goes back to the image card only when images are required and the image step is unfinished.
     * Otherwise the visible card stays as it is.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            ativaDesativaCard(
                    View.GONE,
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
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
    }

    /**
     * Opens the first movement category whose rule is not NAO, in the order equipment, material,
     * client equipment. SIM opens its list and marks it moved; any other value opens its question.
     * With no category left, slot nine shows. A call that does not move stock gets a notice and
     * slot nine.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // Unlike material and client equipment, equipment needs no fetch here, because the
                // autocomplete was filled in onStart.
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    ativaDesativaCard(
                            View.GONE,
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
                else
                    ativaDesativaCard(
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
                            View.GONE,
                            View.GONE
                    );
            }
            else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
            }
            else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
                }
                else
                    ativaDesativaCard(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.GONE
                    );
            }
            else
                ativaDesativaCard(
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
                        View.GONE,
                        View.GONE
                );

        }
        else {
            Functions.DialogPers(
                    this,
                    "Atendimento marcado para não movimentar estoque.",
                    "Entendi"
            );
            ativaDesativaCard(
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
                    View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Materials are fetched from the server only without the integration flag, with a loading
     * dialog. With the flag, nothing is fetched here.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechMigraController.obtemMateriais(this, login);
        }
    }

    /**
     * Fetches client equipment only when the spinner has no items and nothing has been picked yet,
     * so coming back to the step keeps earlier picks. The client-step flag is set only when a
     * fetch starts.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if (equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) {
            if (equipamentosRetirada == null || equipamentosRetirada.isEmpty()) {
                alertaEquipamentosCliente.show();
                // The integration flag selects the fetch that uses both the client code and the
                // old contract code. The other fetch uses only the old contract code.
                if (login.getIntegraSap()) {
                    EstoqueController.obtemEquipamentosClientes(
                            this,
                            login,
                            atendimento.getCodCliente(),
                            atendimento.getCodContratoAntigo()
                    );
                }
                else {
                    EstoqueController.obtemEquipamentosClientes(
                            atendimento.getCodContratoAntigo(),
                            this
                    );
                }
                equipamentoRetiradaCliente = true;
            }
        }
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public void setPreviewAssinatura(ImageView previewAssinatura) {
        this.previewAssinatura = previewAssinatura;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public int getFotoIndex() {
        return fotoIndex;
    }

    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    public Dialog getAnexarImagens() {
        return alertaAnexarImagens;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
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

    public Boolean getTirandoFoto() {
        return tirandoFoto;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public Dialog getAlertaPreviewFechamento() {
        return alertaPreviewFechamento;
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

    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    /**
     * An unset value reads as 0, so callers never see null.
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

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
    }

    public Boolean getAssinado() {
        return assinado;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
    }

    public AutoCompleteTextView getEquipamentosAutoComplete() {
        return equipamentosAutoComplete;
    }

    public EditText getObsFechamentoInsCon() {
        return obsFechamentoInsCon;
    }

    public CardView getVisualizarOSAssinadaCard() {
        return visualizarOSAssinadaCard;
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

    public Button getAvancarObservacaoFechamento() {
        return avancarObservacaoFechamento;
    }

    public Button getAvancarDadosMapeamento() {
        return avancarDadosMapeamento;
    }

    public Button getAvancarEquipamento() {
        return avancarEquipamento;
    }

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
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

    public Button getVoltarEquipamentoCliente() {
        return voltarEquipamentoCliente;
    }

    public Button getAvancarEquipamentoCliente() {
        return avancarEquipamentoCliente;
    }

    public Dialog getAlertaEquipamentosCliente() {
        return alertaEquipamentosCliente;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public TextView getEquipamentosClientePreview() {
        return equipamentosClientePreview;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }

    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
    }

    public CardView getDadosMapeamentoCard() {
        return dadosMapeamentoCard;
    }

    public File getAssinaturaImagem() {
        return assinaturaImagem;
    }

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Dialog getAlertaObtendoAssinatura() {
        return alertaObtendoAssinatura;
    }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) {
        this.alertaObtendoAssinatura = alertaObtendoAssinatura;
    }

    public DrawerLayout getDrawer() {
        return drawer;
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

    public Equipamento getEquipamentoClienteSelecionado() {
        return equipamentoClienteSelecionado;
    }

    public ArrayAdapter<Equipamento> getEquipamentosClienteAdapter() {
        return equipamentosClienteAdapter;
    }

    /**
     * Replaces the list reference. The adapter of equipamentosClienteLista keeps the list it last
     * received until setListEquipamentos passes it the new one.
     */
    public void setEquipamentosRetirada(List<Equipamento> equipamentosRetirada) {
        this.equipamentosRetirada = equipamentosRetirada;
    }

    public Dialog getAlertaMovimentacaoSAP() {
        return alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public Dialog getAlerta() {
        return alerta;
    }

    public void setAlerta(Dialog alerta) {
        this.alerta = alerta;
    }

    public Login getLogin() {
        return login;
    }

    public Spinner getTipoFechamento() {
        return tipoFechamento;
    }

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public Dialog getAlertaObtendoMaterial() {
        return alertaObtendoMaterial;
    }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) {
        this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public int getLimiteImg() {
        return limiteImg;
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CardView getImagensFechamentoCard() {
        return imagensFechamentoCard;
    }

    public CardView getAssinaturaFechamentoCard() {
        return assinaturaFechamentoCard;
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

    public CardView getMovimentaEquipamentosClienteCard() {
        return movimentaEquipamentosClienteCard;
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

    public Spinner getEquipamentoCliente() {
        return equipamentoCliente;
    }

    /**
     * Clears the static reference that onStart registered and unbinds the ButterKnife views, after
     * which no bound view may be touched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechMigraOutrosUtils.clearFechMigraOutrosActivity();
        unbinder.unbind();
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }
}
