/*
 * Runs the closing of a fiber address-transfer service call as a wizard of cards, one visible at a
 * time, and saves every answer so the wizard resumes where it stopped. onCreate loads the call and
 * builds the lists; onStart reloads the Etapas step flags, saved images and DadosFechamento and
 * refills spinners and fields; atualizaTipoFechamento then picks the card from those flags.
 * Forward and back buttons move through mapping, connection check, images, technician and client
 * stock, observation, preview, signature and signed order, following the chosen Fechamento and the
 * call's NAO/SIM/OPCIONAL movement rules. salvarDadosFechamentoAtendimento assembles the final
 * record that is sent.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.API.Controller.ExtraControllerApi;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndDialog;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechTransfEndAdapter;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.App;
import br.net.rallazo.Class.API.Versao;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.CaixaRequest;
import br.net.rallazo.Class.Caixa.CaixasApi;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.DadoMapeamento.Reportar;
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
import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.Fibra.FechTransEndFibraController;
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
import br.net.rallazo.Recyclerview.Estoque.Adapter.OnuAdapter;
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
import butterknife.OnTextChanged;
import butterknife.Unbinder;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Fibra.FechTransfEndFibraUtils.ativaDesativaCard;

/**
 * Fechamento de transferência de endereço da fibra: caixa/saída, ONU e lacre, verificação da
 * conexão, imagens, estoque (técnico e cliente), observação, preview, assinatura e OS assinada.
 * Um card por vez, escolhido por FechTransfEndFibraUtils.ativaDesativaCard (13 posições).
 */
public class FechTransfEndFibraActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate and released by unbind in onDestroy. They can
     * be used only between those two calls. The CardView fields are the wizard's steps, and public
     * getters near the end of the class expose some of the other views.
     */
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.macSelLayout)
    LinearLayout macSelLayout;
    @BindView(R.id.macTextLayout)
    LinearLayout macTextLayout;
    @BindView(R.id.dadosMapeamento1Layout)
    LinearLayout dadosMapeamento1Layout;
    @BindView(R.id.dadosMapeamento2Layout)
    LinearLayout dadosMapeamento2Layout;
    @BindView(R.id.dadosMapeamento3Layout)
    ConstraintLayout dadosMapeamento3Layout;
    @BindView(R.id.dadosMapeamento4Layout)
    LinearLayout dadosMapeamento4Layout;
    @BindView(R.id.dadosMapeamento5Layout)
    LinearLayout dadosMapeamento5Layout;
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;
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
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.lacre)
    EditText lacre;
    @BindView(R.id.macOnuText)
    EditText macOnuText;
    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;
    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;
    @BindView(R.id.macOnu)
    TextView macOnu;
    @BindView(R.id.caixaPreview)
    TextView caixaPreview;
    @BindView(R.id.saidaPreview)
    TextView saidaPreview;
    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;
    @BindView(R.id.sinalPreview)
    TextView sinalPreview;
    @BindView(R.id.lacrePreview)
    TextView lacrePreview;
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
    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;
    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;
    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.bottomPositionRightAl)
    Guideline alterarCaixaGuideline;
    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;
    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;
    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;
    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;
    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;
    @BindView(R.id.trocouEquipamento)
    Button trocouEquipamento;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    /**
     * Progress and notice dialogs. None is created in this class: each one arrives through its
     * setter near the end of the class and stays null until then. onStart calls
     * FechTransfEndDialog.InicializaDialogs with this activity before any request below can show
     * one.
     */
    private Dialog alertaFechamento;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaObtendoCaixa;
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaConectado;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaAnexarImagens;
    private Dialog alertaMovimentacaoSAP;
    private Dialog alertaTrocouEquipamento;

    /**
     * Maximum number of closing photos. Once fotoIndex reaches 6, the add-image tile is hidden.
     * Deleting a photo in createDialogViewImage shows the tile again.
     */
    private final int limiteImg = 6;

    /**
     * Per-call state loaded from the local databases in onCreate and onStart. etapas holds the
     * wizard step flags, dadosFechamento holds the closing payload being assembled, and
     * imagensSalvas holds the photo and signature paths. Each has a save method below, and onPause
     * writes all of them.
     */
    private Etapas etapas;
    private Fechamento fechamento;
    private Atendimento atendimento;
    private DadosFechamento dadosFechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private ImagensSalvas imagensSalvas;
    private Login login;

    /**
     * Item picked in the technician's autocomplete. adicionaEquipamentoEvent accepts it only while
     * the autocomplete text is also non-blank, so clearing the field makes the pick ineffective.
     */
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    private EquipamentoFilter equipamentosAdapter;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * The equipment, material and withdrawal lists are created in onCreate and given to the
     * RecyclerView adapters in _initRecyclerView. The add and remove methods change them and push
     * them back through the adapters' setters before notifyDataSetChanged.
     */
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private List<Equipamento> equipamentosCliente;
    private List<Equipamento> equipamentosRetirada;

    /**
     * Spinner index of the closing type. carregaSpinners sets it only for a call whose closing was
     * already assembled; afterwards atualizaTipoFechamento sets it on each selection.
     */
    private Integer fechamentoEscolhido;
    /**
     * Last chosen index of the "generates charge" spinner. getCobrancaAnterior turns null into 0,
     * and carregaSpinners prefers the position saved in dadosFechamento over this field.
     */
    private Integer cobrancaAnterior;
    private FornecedorEquipamento fornecedorEquipamento;

    // Caixa / saída / ONU
    private List<Caixa> caixas;
    private List<Saida> saidas;
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    /**
     * Both flags must be true, together with a saved saída id, before avancarDadosMapeamentoEvent
     * accepts a call that reserves a saída outside a condominium. Neither flag is saved:
     * controleCaixaSaida rebuilds them from the saved saída id, and changing the caixa resets both
     * to false.
     */
    private boolean caixaConfirmada = false;
    private boolean saidaConfirmada = false;
    /**
     * Reasons offered in the change-caixa dialog, replaced through setJustificativas. The list
     * starts empty, so until that setter runs the reason spinner has no rows.
     */
    private List<Justificativa> justificativas = new ArrayList<>();
    private Justificativa justificativaSelecionada;
    /**
     * Note stored as dadosFechamento's mapping text, shaped as "<descricao> - <detail>". The
     * detail depends on the reason type; the change button's listener in criaAlterarCaixaDialog
     * builds it.
     */
    private String justificativaAleracaoCaixa;
    /**
     * Candidate ONUs for selecionarOnuEvent, rebuilt by every carregaAutoCompleteEquipamentos
     * call. positionOnu keeps the row last confirmed, so the list reopens near it.
     */
    private List<Equipamento> onus;
    private Equipamento onuSelecionada;
    private int positionOnu;
    /**
     * Ligado por FechTransfEndFibraUtils enquanto o card de dados de mapeamento está visível.
     */
    boolean solicitarAdicionarCaixa;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    /**
     * Most recent fix from the fused location provider, updated while the activity is resumed. It
     * stays null until the first update; until then atualizaLocalizacaoContrato leaves the
     * contract coordinates unchanged.
     */
    private Location geoLocalizacaoTecnico;

    /**
     * Count of photos in the grid. While the camera is open it is also the index of the pending
     * FotoFechamento: openCameraIntent appends that entry before launching, onActivityResult reads
     * fotoFechamento.get(fotoIndex), and only then increments the count.
     */
    private int fotoIndex = 0;
    /**
     * Position hints read by atualizaFormulario when it recomputes the card, for example after
     * onStart. The order of precedence is tirandoFoto, then verificandoConexao, then
     * movimentaEquipamento, then equipamentoRetiradaCliente. With none set, the mapping card is
     * shown.
     */
    private Boolean tirandoFoto = false;
    private Boolean assinado = false;
    /**
     * Image types offered as radio buttons in createDialogCaptureImage. They default to
     * Functions.getTiposImagensPadroes and are replaced by setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    private List<FotoFechamento> fotoFechamento;
    private File assinaturaImagem;
    /**
     * One entry per photo, holding that photo's type; duplicates are allowed. It is passed to
     * ImageTools.validaImagensFechamento to check that every mandatory type was taken. Deleting a
     * photo removes one occurrence of its type.
     */
    private List<String> tiposImagensTiradas;
    /**
     * assinaturaAtiva stops a second signature dialog from opening, and assinado gates
     * finalizarAtendimentoEvent. carregaImagens sets both to true when a saved signature file
     * still exists.
     */
    private boolean assinaturaAtiva = false;
    /**
     * This flag also routes barcode results in onActivityResult. When true, a scanned MAC goes to
     * equipment selection; when false, it is written into the ONU MAC field.
     */
    private boolean movimentaEquipamento = false;
    private boolean equipamentoRetiradaCliente = false;
    private boolean verificandoConexao = false;
    /**
     * Type chosen before opening the gallery. It is kept here because the picked image comes back
     * later in onActivityResult without it.
     */
    private String tipoGaleria;

    private Unbinder unbinder;

    /**
     * Keeps the screen on for the whole wizard (onBackPressed clears the flag). Loads the login
     * and the call from the id extra, then prepares the empty lists, adapters and location
     * callback that onStart and onResume depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_fibra);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // A missing extra gives 0L. If no usable call is found, the activity navigates up and
        // returns before any list or listener is set up. onBackPressed skips its saves when
        // atendimento is null.
        Long idAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(idAtendimento);
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            onBackPressed();
            return;
        }
        // The lists must exist before _initRecyclerView runs, because the adapters receive these
        // same instances.
        equipamentosRetirada = new ArrayList<>();
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        onus = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
        macOnuText.addTextChangedListener(new MacFormattingAdapter(macOnuText));
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Only the last location of each batch is kept, because the loop overwrites
        // geoLocalizacaoTecnico. A null result is ignored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    geoLocalizacaoTecnico = location;
                }
            }
        };
    }

    /**
     * Updates arrive on the main looper and run only between onResume and onPause.
     */
    private void startLocationUpdates() {
        fusedLocationProviderClient.requestLocationUpdates(criaLocationRequest(), locationCallback, Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    /**
     * The request is built once and reused. It asks for an update every 10 000 ms, never faster
     * than every 5 000 ms, at high accuracy.
     */
    protected LocationRequest criaLocationRequest() {
        if (locationRequest != null) {
            return locationRequest;
        }
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Runs on every return to the screen, so each step below reloads or re-derives state. The
     * order matters: carregaImagens reads etapas, and carregaSpinners and preencheTela read
     * dadosFechamento.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance with the static helper that provides ativaDesativaCard, before
        // anything here can switch cards. onDestroy clears it.
        FechTransfEndFibraUtils.setActivity(this);
        FechTransfEndDialog.InicializaDialogs(this);
        FechTransfEndController.obtemTiposImagens(this, login);
        FechTransEndFibraController.obtemJustificativas(this, login);
        // A call seen for the first time gets fresh step flags, which are saved at once.
        // ativarPlano starts true for every contract status except AGUARDANDO_INSTALACAO.
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        // Unlike etapas, a new DadosFechamento is not saved here; carregaSpinners saves it at its
        // end.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        provisionarEquipamento.setVisibility(GONE);
        carregaSpinners();
        preencheTela();
        desabilita();
        // Passing null makes carregaAutoCompleteEquipamentos read the technician's equipment from
        // the local database.
        carregaAutoCompleteEquipamentos(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Everything is saved on each pause, including the signature path, so an interruption at any
     * card keeps what was already entered. Location updates stop here and start again in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
        stopLocationUpdates();
    }

    /**
     * Restores the saved signature. While the image step is not done, it also restores the saved
     * photos into fotoFechamento, the type list and the grid. Photos already present in
     * fotoFechamento, matched by file name, are skipped, so a later onStart adds no duplicates.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A signature file that still exists counts as signed and blocks a new signature
            // dialog.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // The step counts as done only when there is at least one saved path and every
                // path was uploaded. For example, 3 paths with 2 uploaded leave anexarImagem false
                // and keep the photos editable.
                boolean todoEnviado = imagensSalvas.getCaminhoImagensAtendimento().size() > 0;
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        todoEnviado = false;
                    }
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean verificaImagem = true;
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    verificaImagem = false;
                                    break;
                                }
                            }
                            if (verificaImagem) {
                                String tipo;
                                // The type is the part of the file name before the first
                                // underscore; for "FACHADA_x.jpg" it is "FACHADA".
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                // inSampleSize 4 decodes the image at a quarter of each dimension,
                                // which saves memory before it is scaled to the 80×80 grid
                                // thumbnail.
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                opt.inSampleSize = 4;
                                Bitmap compact = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), opt), 80, 80, true);
                                criaViewDocumentosImagem(compact, fotoIndex);
                                fotoIndex++;
                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // When every photo was uploaded, tirandoFoto is cleared so atualizaFormulario does
                // not reopen the image card, and the step is marked done and saved.
                if (todoEnviado) {
                    tirandoFoto = false;
                }
                etapas.setAnexarImagem(todoEnviado);
                saveEtapas();
            }
        }
    }

    /**
     * Copies the in-memory signature file path into imagensSalvas. It does nothing while no
     * signature file is set, so an older saved path is not erased.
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
     * Equipamento do cliente só pela lista; MAC da ONU digitado ou lido.
     */
    private void desabilita() {
        equiClientLay.setVisibility(GONE);
        macTextLayout.setVisibility(VISIBLE);
        macSelLayout.setVisibility(GONE);
    }

    /**
     * Caixa, saída, MAC e lacre só aparecem nos fechamentos que validam o mapeamento.
     */
    private void desabilitaMapeamento(boolean validaMapeamento) {
        int visivel = validaMapeamento ? VISIBLE : GONE;
        dadosMapeamento1Layout.setVisibility(visivel);
        dadosMapeamento2Layout.setVisibility(visivel);
        dadosMapeamento3Layout.setVisibility(visivel);
        dadosMapeamento4Layout.setVisibility(visivel);
        dadosMapeamento5Layout.setVisibility(visivel);
    }

    /**
     * atendimento can be null here when onCreate gave up, hence the guard. The keep-screen-on flag
     * set in onCreate is cleared before navigating up to the parent activity.
     */
    @Override
    public void onBackPressed() {
        if (atendimento != null) {
            saveAtendimento();
            saveDadoFechamento();
            saveEtapas();
            saveImagensSalvas();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * finish() skips the saves done in onBackPressed, but onPause still runs as the activity
     * finishes and saves the same state.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            finish();
        return true;
    }

    /**
     * Fills the three spinners from the call and the saved DadosFechamento. For a call whose
     * closing was already assembled, the stored closing and charge choice are selected and the
     * spinners are locked; otherwise the saved positions are only restored. The method ends by
     * saving dadosFechamento, which also stores a record created in onStart.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                // Index of the entry just added, which is its spinner position.
                this.fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }
        tipoFechamento.setOnItemSelectedListener(new TipoFechTransfEndAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        if (fechamentoEscolhido != null) tipoFechamento.setSelection(fechamentoEscolhido);
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }
        // When both exist, a saved position wins over the index found above.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // The saved position is copied into cobrancaAnterior so that getCobrancaAnterior agrees
        // with the spinner.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        }
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
        // Fornecedor da ONU: o salvo, senão o do atendimento, senão o primeiro
        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty()) {
            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);
            if (dadosFechamento.getPositionFornecedor() == null) {
                // Position of the call's own supplier id in the list, or 0 when the call has no
                // supplier id or no entry matches. For example, ids [5, 7, 9] with supplier 7 give
                // 1. It is computed only the first time and then stored, so a later user choice is
                // kept.
                int position = atendimento.getIdFornecedorEquipamento() == null ? 0 : IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                        .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                        .findFirst()
                        .orElse(0);
                dadosFechamento.setPositionFornecedor(position);
            }
            fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
            // fornecedorEquipamento must be set before the provisioning button or
            // avancarDadosMapeamentoEvent reads it. Without suppliers it stays null, and the model
            // check in avancarDadosMapeamentoEvent is skipped.
            fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            // The call's model wins; the saved model is used only when the call has none.
            modeloEquipamento.setText(atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ?
                    atendimento.getModeloEquipamento() : dadosFechamento.getModeloEquipamento() != null && dadosFechamento.getModeloEquipamento().getModelo() != null ?
                    dadosFechamento.getModeloEquipamento().getModelo() : "");
        } else {
            modeloEquipamentoLayout.setVisibility(GONE);
            provisionarEquipamento.setVisibility(GONE);
        }
        saveDadoFechamento();
    }

    /**
     * Guarda o fornecedor no modelo do fechamento; o botão de provisionar só aparece para
     * fornecedores que provisionam.
     */
    public void atualizaTipoFornecedor(Integer posicao) {
        // Position and supplier id are saved at once, so a restart reselects this supplier in
        // carregaSpinners. The model's supplier id is updated only for a non-null item.
        dadosFechamento.setPositionFornecedor(posicao);
        fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(posicao);
        if (fornecedorEquipamento != null) {
            dadosFechamento.getModeloEquipamento().setIdFornecedor(fornecedorEquipamento.getId());
        }
        saveDadoFechamento();
        provisionarEquipamento.setVisibility(fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona() ? VISIBLE : GONE);
    }

    /**
     * Preenche o autocomplete dos equipamentos do técnico e a lista de ONUs (só equipamentos com
     * MAC).
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> listEquipamentos;
            // Equipment passed in by a caller wins. Otherwise the local database is queried by
            // technician, adding the technician's branch when the login has integraSap. Only the
            // caller's list is filtered to items with a MAC for the ONU list; the database lists
            // are used as given for both purposes.
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                listEquipamentos = patrimonioTecnico.getEquipamentos();
                List<Equipamento> temp = new ArrayList<>();
                for (Equipamento equipamento : listEquipamentos) {
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals("")) {
                        temp.add(equipamento);
                    }
                }
                onus = temp;
            } else if (login.getIntegraSap()) {
                listEquipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                onus = listEquipamentos;
            } else {
                listEquipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                onus = listEquipamentos;
            }
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, listEquipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions appear after the first typed character. Picking one selects it and adds
            // it at once through adicionaEquipamentoEvent.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // The loading dialog may be unassigned or not showing. Any error from dismissing it is
        // only logged, and the dialog is dismissed even when the autocomplete view was missing.
        try {
            if (alertaObtendoEquipamento != null) alertaObtendoEquipamento.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header and the editable fields without overwriting typed text: each field is set
     * only while it is blank, so later calls keep user edits. For lacre and MAC, the call's value
     * wins over the saved DadosFechamento value; for the observation, the saved text wins over the
     * call's.
     */
    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // Without a saved arrival status, the current time is shown. The status object created
        // here is not saved by this method.
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));
        String obs = obsFechamentoInsCon.getText().toString().trim();
        if (obs.equals("")) {
            obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : atendimento.getObservacao() != null ? atendimento.getObservacao() : "");
        }
        if (lacre.getText().toString().trim().isEmpty()) {
            lacre.setText(atendimento.getLacre() != null && !atendimento.getLacre().isEmpty() ? atendimento.getLacre() :
                    dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : "");
        }
        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(atendimento.getMac_onu() != null && !atendimento.getMac_onu().isEmpty() ? atendimento.getMac_onu() :
                    dadosFechamento.getMaconu() != null && !dadosFechamento.getMaconu().isEmpty() ? dadosFechamento.getMaconu() : "");
        }
        // CAIXA DE DISTRIBUIÇÃO
        if (atendimento.getDadosMapeamento() != null) {
            // The labels come from the call's mapping. criaAlterarCaixaDialog and adicionarCaixa
            // overwrite that mapping and then call this method again.
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    /**
     * Sem reserva de saída (ou em condomínio) caixa e saída já contam como confirmadas. Sem caixa
     * mapeada o botão passa a adicionar caixa.
     */
    private void controleCaixaSaida() {
        // Three outcomes. No reserved saída, or a condominium, marks both as confirmed; the
        // condominium case also stores the mapped saída id. A mapped caixa and saída count as
        // confirmed only once a saída id was saved. With no mapping, the confirm buttons become
        // INVISIBLE but keep their space.
        if (atendimento.getReservaSaida()) {
            if (atendimento.getEnderecoContrato().isCondominio()) {
                confirmadoSaida.setVisibility(VISIBLE);
                confirmarSaida.setVisibility(GONE);
                confirmadoCaixa.setVisibility(VISIBLE);
                confirmarCaixa.setVisibility(GONE);
                alterarCaixa.setVisibility(GONE);
                dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                saidaConfirmada = true;
                caixaConfirmada = true;
            } else {
                if (atendimento.getDadosMapeamento().getDescricaoCaixa() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("") &&
                        atendimento.getDadosMapeamento().getDescricaoSaida() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
                    if (dadosFechamento.getIdSaidaCaixaEscolhida() != null) {
                        confirmadoSaida.setVisibility(VISIBLE);
                        confirmarSaida.setVisibility(GONE);
                        confirmadoCaixa.setVisibility(VISIBLE);
                        confirmarCaixa.setVisibility(GONE);
                        saidaConfirmada = true;
                        caixaConfirmada = true;
                    }
                } else {
                    confirmarCaixa.setVisibility(INVISIBLE);
                    confirmarSaida.setVisibility(INVISIBLE);
                    alterarCaixa.setText(R.string.adicionar_caixa);
                    // Clearing the listener first replaces the @OnClick binding. The button now
                    // skips the location-choice dialog and asks for caixas near the contract
                    // coordinates.
                    alterarCaixa.setOnClickListener(null);
                    alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent(false));
                    // The prompt appears only for normal closings whose mapping step is not done
                    // and while solicitarAdicionarCaixa is set.
                    if (FechTransfEndUtils.isFechamentoNormal(fechamento) && !etapas.getDadosMapeamento() && solicitarAdicionarCaixa) {
                        informaSemMapeamento();
                    }
                }
            }
        } else {
            confirmadoSaida.setVisibility(VISIBLE);
            confirmarSaida.setVisibility(GONE);
            confirmadoCaixa.setVisibility(VISIBLE);
            confirmarCaixa.setVisibility(GONE);
            alterarCaixa.setVisibility(GONE);
            saidaConfirmada = true;
            caixaConfirmada = true;
        }
    }

    /**
     * Builds the preview from the in-memory lists and the current observation text; each item
     * becomes one line of toString plus " \n". Errors are logged so the remaining fields are still
     * filled.
     */
    public void populaFechamentoPreview() {
        populaPreviewFibra();
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
            String equi = "";
            String mat = "";
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(listaEquipamentosRetirada());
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
     * Caixa and saída come from the on-screen labels; signal, lacre and MAC come from
     * dadosFechamento and are blank when unset.
     */
    private void populaPreviewFibra() {
        caixaPreview.setText(descricaoCaixa.getText());
        saidaPreview.setText(descricaoSaida.getText());
        sinalPreview.setText(dadosFechamento.getSinalColetado() != null ? dadosFechamento.getSinalColetado() : "");
        lacrePreview.setText(dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() : "");
        macOnuPreview.setText(dadosFechamento.getMaconu() != null ? dadosFechamento.getMaconu() : "");
    }

    private String listaEquipamentosRetirada() {
        String equi = "";
        for (Equipamento equipamento : equipamentosRetirada) {
            equi = equi.concat(String.format("%s \n", equipamento.toString()));
        }
        return equi;
    }

    /**
     * Rebuilds the preview from saved data rather than the live lists, for calls whose closing was
     * already assembled. It selects and locks the stored closing and charge. equipamentos and
     * materiais are replaced by lists rebuilt from dadosFechamento: the baixa lists directly for
     * integraSap logins, otherwise the saved codes looked up in the local database.
     */
    private void populaFechamentoPreviewFin() {
        try {
            Fechamento fechamento = new Fechamento();
            // If no closing matches the stored id, an empty Fechamento is used for the description
            // lookup below.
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
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        populaPreviewFibra();
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (login.getIntegraSap()) {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            } else {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // Non-integraSap records keep only codes, so the items are reloaded by code.
                    // Materials then get their stored quantity; for example, a
                    // MovimentacaoMaterial with code 12 and quantity 3 sets 3 on material 12.
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++) {
                        codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    }
                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriais = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriais.length; i++) {
                        codMateriais[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialDB.getMateriais(codMateriais);
                    for (Material mat : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat.getCodMaterial().longValue()) {
                                mat.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            }
            String equi = "";
            String mat = "";
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(listaEquipamentosRetirada());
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
     * Depois de falhar o envio, volta ao preview com o botão de reenviar.
     */
    public void erroFechamento() {
        // Reuses the final preview. The forward button now resends through fecharAtendimentoEvent
        // directly, without the confirmation dialog and without assembling DadosFechamento again,
        // and the back button is hidden.
        populaFechamentoPreviewFin();
        FechTransfEndFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    /**
     * Stores the position and resolves the Fechamento by description. It then refreshes, in this
     * order, the charge field, the visible card, the caixa and saída state and the mapping fields,
     * since all of them read this.fechamento. When no description matches, the previous Fechamento
     * stays in use.
     */
    public void atualizaTipoFechamento(Integer position) {
        fechamentoEscolhido = position;
        dadosFechamento.setPositionTipoFechamento(position);
        saveDadoFechamento();
        String tipo = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizaFormulario();
        controleCaixaSaida();
        desabilitaMapeamento(fechamento.getValidaMapeamento());
    }

    private void atualizaFormulario() {
        // A code of -100 hides every card. Otherwise, a signed order shows its card whatever the
        // closing type.
        if (fechamento.getCodFechamento() == -100L) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (etapas.getOsAssinada()) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        }
        // FECHAMENTOS NORMAIS
        else if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            // When the closing is already assembled, the method goes straight to the final
            // preview, wired to send. If the closing requires a signature that is not done yet, it
            // shows the signature card instead, opening the dialog when none is active or saved.
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        if (!assinaturaAtiva && !assinado) {
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        }
                        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                    } else {
                        FechTransfEndFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    }
                } else {
                    FechTransfEndFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            } else {
                // Resuming mid-wizard: the flags pick the card, checked in this order. With none
                // set, the mapping card is shown.
                if (tirandoFoto) {
                    ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else if (verificandoConexao) {
                    ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else if (movimentaEquipamento) {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else if (equipamentoRetiradaCliente) {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            }
            return;
        }
        // FECHAMENTOS DIFERENTES DOS NORMAIS
        voltarObservacaoFechamento.setVisibility(View.GONE);
        if (!etapas.getFechamento()) {
            if (!tirandoFoto) {
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else {
                ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            }
            FechTransfEndFibraUtils.setNavigationVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
            FechTransfEndFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        } else if (!etapas.getOsAssinada()) {
            populaFechamentoPreviewFin();
            FechTransfEndFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
            voltarPreviewFechamento.setVisibility(View.GONE);
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        }
    }

    /**
     * Each adapter receives the list instance created in onCreate. The add and remove methods
     * change those lists and hand them back through the adapters' setters.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        equipamentosLista.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        materiaisLista.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    // --------------------- Dados de mapeamento (caixa, saída, ONU)

    @OnClick(R.id.confirmarCaixa)
    public void confirmarCaixaEvent() {
        // Confirming the caixa only changes on-screen state. The saída confirmation is what stores
        // the chosen id in dadosFechamento, and controleCaixaSaida later rebuilds caixaConfirmada
        // from that id.
        if (!atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirma_caixa));
            builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoCaixa()))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        confirmadoCaixa.setVisibility(VISIBLE);
                        confirmarCaixa.setVisibility(GONE);
                        caixaConfirmada = true;
                    })
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create().show();
        } else {
            Functions.alertInfor(drawer, getString(R.string.validar_caixa_msg));
        }
    }

    @OnClick(R.id.confirmarSaida)
    public void confirmarSaidaEvent() {
        if (!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        confirmadoSaida.setVisibility(VISIBLE);
                        confirmarSaida.setVisibility(GONE);
                        // Stores the confirmed saída and saves at once. For the integrator value
                        // compared below it also copies the port number; for mappings flagged
                        // isIntegraConnectMaster it copies the three CM ids.
                        dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                        if ("OZ_MAP".equals(atendimento.getDadosMapeamento().getIntegradoraMapeamento())) {
                            dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
                        }
                        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                            dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                            dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                        }
                        saveDadoFechamento();
                        saidaConfirmada = true;
                    })
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create().show();
        } else {
            Functions.alertInfor(drawer, "Não possui Saida, Adicione uma saida no Alterar Caixa.");
        }
    }

    @OnClick(R.id.alterarCaixa)
    public void alterarCaixaEvent() {
        createDialogViewSelectCaixa(true);
    }

    /**
     * Sem coordenadas no endereço (ou na segunda tentativa) usa a localização do técnico.
     */
    private void atualizaLocalizacaoContrato(boolean forcar) {
        // Coordinates count as missing only when latitude and longitude are both blank; latitude
        // "-23.5" with a blank longitude is not missing. forcar, used by the technician-location
        // choice and by the automatic retry, overwrites existing coordinates. Without a location
        // fix nothing changes.
        boolean semLocalizacao = (atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty());
        if ((semLocalizacao || forcar) && geoLocalizacaoTecnico != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));
            saveAtendimento();
        }
    }

    /**
     * The request carries whatever coordinates the contract holds after
     * atualizaLocalizacaoContrato. Each caller handles a null Call like a failed request.
     */
    private Call<CaixasApi> caixasLivresRequest() {
        return AtendimentoControllerApi.caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(),
                atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));
    }

    /**
     * Fetches free caixas for the change dialog. Any failure or empty answer retries once with
     * erroReportar true, which forces the technician's location. For example, if the contract
     * coordinates find no caixa, the retry uses the current fix; a second failure stops because
     * the flag is then true.
     */
    private void alterarCaixaEvent(boolean erroReportar) {
        alertaObtendoCaixa.show();
        atualizaLocalizacaoContrato(erroReportar);
        Call<CaixasApi> request = caixasLivresRequest();
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                try {
                                    for (Caixa c : caixasApi.getCaixas()) {
                                        // Saídas are ordered by the number after the first space,
                                        // so "S 2" comes before "S 10", the reverse of text order.
                                        // A description that does not parse throws; the catch logs
                                        // it and sorting stops for the remaining caixas.
                                        Collections.sort(c.getSaidas(), (o1, o2) -> {
                                            Long sp1 = Long.parseLong(o1.getDescricaoSaida().split(" ")[1]);
                                            Long sp2 = Long.parseLong(o2.getDescricaoSaida().split(" ")[1]);
                                            return sp1.compareTo(sp2);
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            caixas = caixasApi.getCaixas();
                            criaAlterarCaixaDialog();
                        } else {
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(drawer, getString(R.string.nao_ha_caixa_disponivel_proxima));
                            if (!erroReportar) alterarCaixaEvent(true);
                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(drawer, getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!erroReportar) alterarCaixaEvent(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(drawer, getString(R.string.nao_foi_possivel_obter_caixas));
                    alertaObtendoCaixa.dismiss();
                    if (!erroReportar) alterarCaixaEvent(true);
                }
            });
        } else {
            Functions.alertInfor(drawer, getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if (!erroReportar) alterarCaixaEvent(true);
        }
    }

    /**
     * Nova caixa/saída com justificativa: ERRO pede o lacre encontrado, MANUTENCAO permite reportar a
     * caixa antes de alterar.
     */
    private void criaAlterarCaixaDialog() {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = layout.findViewById(R.id.caixaNova);
        Spinner saidaNova = layout.findViewById(R.id.saidaNova);
        Spinner motivo = layout.findViewById(R.id.motivo);
        EditText lacreErrado = layout.findViewById(R.id.lacre);
        EditText manutencao = layout.findViewById(R.id.manutencao);
        TextInputLayout manutencaoLabel = layout.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = layout.findViewById(R.id.lacreLabel);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);
        Button reportar = layout.findViewById(R.id.reportar);
        ProgressBar reportarProgress = layout.findViewById(R.id.reportarProgress);

        // The reason fields start hidden; the motivo spinner's selection reveals the one that
        // applies.
        manutencaoLabel.setVisibility(GONE);
        lacreLabel.setVisibility(GONE);

        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixa);

        // For ERRO, the change button shows only while the found-lacre text is non-blank.
        lacreErrado.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                alterar.setVisibility(s.toString().trim().equals("") ? INVISIBLE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A spinner reports its initial position after layout, so caixaSelecionada and
        // saidaSelecionada are set from the first rows without a tap. Each caixa change rebuilds
        // the saída spinner and its listener.
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechTransfEndFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapterSaida.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapterSaida);
                saidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        saidaSelecionada = saidas.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<Justificativa> adapterJustificativa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, justificativas);
        adapterJustificativa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        motivo.setAdapter(adapterJustificativa);
        motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                justificativaSelecionada = justificativas.get(position);
                // ERRO shows the lacre field and hides the change button until something is typed.
                // MANUTENCAO shows the description and the reportar button with the change button
                // hidden; reportarManutencao passes that change button on to
                // FechTransEndFibraController.reportarCaixa. Any other type allows the change at
                // once.
                if (justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue())) {
                    manutencaoLabel.setVisibility(GONE);
                    lacreLabel.setVisibility(VISIBLE);
                    reportar.setVisibility(GONE);
                    alterar.setVisibility(INVISIBLE);
                } else if (justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue())) {
                    manutencaoLabel.setVisibility(VISIBLE);
                    lacreLabel.setVisibility(GONE);
                    reportar.setVisibility(VISIBLE);
                    alterar.setVisibility(INVISIBLE);
                } else {
                    manutencaoLabel.setVisibility(GONE);
                    lacreLabel.setVisibility(GONE);
                    reportar.setVisibility(GONE);
                    alterar.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        // Applies the selection to the call's mapping, not to dadosFechamento. It clears the saved
        // saída id and both confirmations, so the new caixa and saída must be confirmed again
        // before avancarDadosMapeamentoEvent passes. It then refreshes the labels through
        // preencheTela.
        alterar.setOnClickListener(view -> {
            atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
            atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
            atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
            atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
                atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
                atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
            } else {
                // Without the CM integration, any CM ids left in dadosFechamento from an earlier
                // confirmation are cleared.
                dadosFechamento.setIdLocationCM(null);
                dadosFechamento.setIdComponenteCM(null);
                dadosFechamento.setIdPortaComponenteCM(null);
            }
            // For example, ERRO with lacre "123" gives "<descricao> - Lacre Errado: 123".
            // MANUTENCAO uses the typed maintenance text, and other types append the type itself.
            justificativaAleracaoCaixa = justificativaSelecionada.getDescricao() + " - " +
                    (justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue()) ?
                            "Lacre Errado: " + lacreErrado.getText().toString() :
                            (justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue()) ?
                                    manutencao.getText().toString() : justificativaSelecionada.getTipo()));
            dadosFechamento.setDadosMapeamento(justificativaAleracaoCaixa);
            dadosFechamento.setIdSaidaCaixaEscolhida(null);
            saveAtendimento();
            saveDadoFechamento();
            confirmadoSaida.setVisibility(GONE);
            confirmarSaida.setVisibility(VISIBLE);
            confirmadoCaixa.setVisibility(GONE);
            confirmarCaixa.setVisibility(VISIBLE);
            caixaConfirmada = false;
            saidaConfirmada = false;
            preencheTela();
            dialog.dismiss();
        });
        cancelar.setOnClickListener(v -> dialog.dismiss());
        reportar.setOnClickListener(v -> reportarManutencao(manutencao, reportarProgress, reportar, layout, alterar, motivo));
        // Full-screen dialog: the window is stretched to the display size over a translucent
        // background, the same pattern as the other dialogs here.
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        // The loading dialog shown by alterarCaixaEvent is dismissed only now, when the result
        // dialog is ready.
        alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    /**
     * A maintenance description is required. The message describes the caixa and saída currently
     * mapped, which are the ones reported before any change, with the technician name, user and
     * today's date. The button is disabled and the progress bar shown before the request goes to
     * the controller.
     */
    private void reportarManutencao(EditText manutencao, ProgressBar reportarProgress, Button reportar, View layout, Button alterar, Spinner motivo) {
        if (!manutencao.getText().toString().trim().equals("")) {
            reportarProgress.setVisibility(VISIBLE);
            reportar.setEnabled(false);
            String mensagem = FechTransfEndUtils.mensagemManutencao(atendimento.getDadosMapeamento().getCodCaixa(),
                    atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getDadosMapeamento().getDescricaoSaida(),
                    manutencao.getText().toString(),
                    login.getNomeTecnico(),
                    login.getUsuario(),
                    Datas.getDateHojeBr());
            Reportar reportarCaixa = new Reportar(login, mensagem, login.getCodTecnico(), atendimento.getDadosMapeamento().getCodSaida(), atendimento.getIdTecnologia());
            FechTransEndFibraController.reportarCaixa(layout, reportar, alterar, reportarCaixa, motivo, manutencao, reportarProgress);
        } else {
            Functions.alertInfor(layout, getString(R.string.motivo_manutencao));
        }
    }

    /**
     * A positive answer opens the location-choice dialog in add mode; a negative answer leaves the
     * screen unchanged.
     */
    private void informaSemMapeamento() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sem_mapeamento));
        builder.setMessage(getString(R.string.informa_sem_mapeamento))
                .setPositiveButton(getString(R.string.sim), (di, i) -> adicionarCaixaEvent())
                .setNegativeButton(getString(R.string.n_o), (dialog, which) -> {
                });
        builder.create().show();
    }

    private void adicionarCaixaEvent() {
        createDialogViewSelectCaixa(false);
    }

    /**
     * Same fetch-and-retry-once rule as alterarCaixaEvent(boolean), but it opens the add dialog
     * and does not sort the saídas.
     */
    private void adicionarCaixaEvent(boolean isErro) {
        alertaObtendoCaixa.show();
        atualizaLocalizacaoContrato(isErro);
        Call<CaixasApi> request = caixasLivresRequest();
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            caixas = caixasApi.getCaixas();
                            adicionarCaixa();
                        } else {
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(drawer, getString(R.string.nao_ha_caixas));
                            if (!isErro) adicionarCaixaEvent(true);
                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(drawer, getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!isErro) adicionarCaixaEvent(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(drawer, getString(R.string.nao_foi_possivel_obter_caixas));
                    alertaObtendoCaixa.dismiss();
                    if (!isErro) adicionarCaixaEvent(true);
                }
            });
        } else {
            Functions.alertInfor(drawer, getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if (!isErro) adicionarCaixaEvent(true);
        }
    }

    /**
     * Reuses the change-caixa layout with reason, lacre, maintenance and reportar hidden. Adding
     * writes the selection into the call's mapping and switches the button to change mode with
     * both confirm buttons visible, so the new caixa and saída still need confirming. Cancelling
     * stays in add mode.
     */
    private void adicionarCaixa() {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = layout.findViewById(R.id.caixaNova);
        Spinner saidaNova = layout.findViewById(R.id.saidaNova);
        LinearLayout motivoLayout = layout.findViewById(R.id.motivoLayout);
        TextInputLayout manutencaoLabel = layout.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = layout.findViewById(R.id.lacreLabel);
        TextView titulo = layout.findViewById(R.id.titulo);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);
        Button reportar = layout.findViewById(R.id.reportar);
        manutencaoLabel.setVisibility(GONE);
        lacreLabel.setVisibility(GONE);
        motivoLayout.setVisibility(GONE);
        reportar.setVisibility(GONE);
        titulo.setText(getText(R.string.adicionar_caixa));
        alterar.setText(getText(R.string.adicionar));

        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixa);
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechTransfEndFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapterSaida.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saidaNova.setAdapter(adapterSaida);
                saidaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        saidaSelecionada = saidas.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        alterar.setOnClickListener(v -> {
            atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
            atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
            atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
            atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
                atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
                atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
            }
            saveAtendimento();
            preencheTela();
            confirmarCaixa.setVisibility(VISIBLE);
            confirmarSaida.setVisibility(VISIBLE);
            alterarCaixa.setText(R.string.alterar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> alterarCaixaEvent());
            dialog.dismiss();
        });
        cancelar.setOnClickListener(v -> {
            confirmarCaixa.setVisibility(INVISIBLE);
            confirmarSaida.setVisibility(INVISIBLE);
            alterarCaixa.setText(R.string.adicionar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent());
            dialog.dismiss();
        });
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    /**
     * Caixa próxima ao cliente (coordenadas do contrato) ou ao técnico (localização atual).
     */
    private void createDialogViewSelectCaixa(boolean isAlterarCaixa) {
        Dialog selecionaCaixa = new Dialog(this);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button caixaTecnico = view.findViewById(R.id.tecnico);
        Button caixaCliente = view.findViewById(R.id.cliente);
        // The client button passes false, which uses the contract coordinates when present. The
        // technician button passes true, which forces the current location and allows no automatic
        // retry.
        caixaCliente.setOnClickListener(v -> {
            if (isAlterarCaixa) alterarCaixaEvent(false);
            else adicionarCaixaEvent(false);
            selecionaCaixa.dismiss();
        });
        caixaTecnico.setOnClickListener(v -> {
            if (isAlterarCaixa) alterarCaixaEvent(true);
            else adicionarCaixaEvent(true);
            selecionaCaixa.dismiss();
        });
        selecionaCaixa.setContentView(view);
        if (selecionaCaixa.getWindow() == null) throw new AssertionError();
        selecionaCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        selecionaCaixa.getWindow().setLayout(size.x, size.y);
        selecionaCaixa.show();
    }

    /**
     * BEFORE_TEXT_CHANGED fires before the edit is applied, so the text read is the value before
     * the keystroke. Blank values never overwrite a saved one, and avancarDadosMapeamentoEvent
     * stores the final trimmed values.
     */
    @OnTextChanged(value = {R.id.lacre, R.id.modeloEquipamento}, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void lacreModeloEquipamentoChanged(CharSequence s) {
        if (!lacre.getText().toString().trim().equals("")) {
            dadosFechamento.setLacre(lacre.getText().toString());
            saveDadoFechamento();
        }
        if (!modeloEquipamento.getText().toString().trim().equals("")) {
            dadosFechamento.getModeloEquipamento().setModelo(modeloEquipamento.getText().toString());
            saveDadoFechamento();
        }
    }

    @OnClick(R.id.abrirLeitorCodBarras)
    public void abrirLeitorEvent() {
        movimentaEquipamento = false;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Lists the ONUs with the previous choice preselected. Confirming copies the MAC into the
     * field with "-" and spaces turned into ":", so "AA-BB-CC-DD-EE-FF" becomes
     * "AA:BB:CC:DD:EE:FF"; the label and dadosFechamento keep the MAC as listed. Confirming with
     * nothing picked just closes the dialog.
     */
    @OnClick(R.id.selecionarOnu)
    public void selecionarOnuEvent() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
        RecyclerView listOnu = view.findViewById(R.id.listOnu);
        Button voltarSelecionar = view.findViewById(R.id.cancelar);
        Button confirmarSelecionar = view.findViewById(R.id.confirmar);
        Dialog alerta = new Dialog(this);
        alerta.setContentView(view);
        alerta.setCancelable(false);
        listOnu.setAdapter(new OnuAdapter(onus, this, onuSelecionada));
        listOnu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listOnu.setVerticalScrollbarPosition(positionOnu);
        voltarSelecionar.setOnClickListener(cv -> alerta.dismiss());
        confirmarSelecionar.setOnClickListener(cv -> {
            try {
                onuSelecionada = ((OnuAdapter) Objects.requireNonNull(listOnu.getAdapter())).getOnuSelecionado();
                if (onuSelecionada != null) {
                    positionOnu = ((OnuAdapter) Objects.requireNonNull(listOnu.getAdapter())).getPositionOnu();
                    macOnuText.setText(onuSelecionada.getMac().replace("-", ":").replace(" ", ":"));
                    macOnu.setText(onuSelecionada.getMac());
                    dadosFechamento.setMaconu(onuSelecionada.getMac());
                    saveDadoFechamento();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            alerta.dismiss();
        });
        if (alerta.getWindow() == null) throw new AssertionError();
        alerta.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        alerta.getWindow().setLayout(size.x, size.y);
        alerta.show();
    }

    /**
     * Provisiona a ONU do fornecedor escolhido; o sinal coletado volta em DadosFechamento.
     */
    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        // Yes opens the provisioning fragment with the call's Wi-Fi data, supplier type and caixa
        // code, which is null without a mapping. No only sets naoProvisionado in memory; it is
        // saved by the next saveEtapas or onPause.
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (di, i) -> {
                    String codCaixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(),
                            atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false,
                            fornecedorEquipamento.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(),
                            atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCaixa);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                })
                .setNegativeButton(R.string.n_o, (di, i) -> etapas.setNaoProvisionado(true));
        builder.create().show();
    }

    /**
     * Validando o mapeamento exige caixa e saída confirmadas, MAC da ONU, lacre e (havendo
     * fornecedores) o modelo; grava os dados da fibra e segue para a verificação da conexão (ONU
     * que provisiona) ou para imagens/estoque.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // Only closings that validate the mapping check and store MAC, lacre, model and saída.
        // Other closings go straight to saving the charge choice and the step flag.
        if (fechamento.getValidaMapeamento()) {
            String mac = macOnuText.getText().toString().trim();
            String lacreInformado = lacre.getText().toString().trim();
            String modelo = modeloEquipamento.getText().toString().trim();
            // The mapping is satisfied when no saída is reserved, in a condominium, or when a
            // saída id is saved and both confirmations are set; a confirmed caixa with an
            // unconfirmed saída fails. The model is required only when suppliers exist.
            boolean mapeamentoOk = !atendimento.getReservaSaida() || atendimento.getEnderecoContrato().isCondominio()
                    || (dadosFechamento.getIdSaidaCaixaEscolhida() != null && caixaConfirmada && saidaConfirmada);
            boolean modeloOk = atendimento.getFornecedorEquipamentos() == null || atendimento.getFornecedorEquipamentos().isEmpty()
                    || (!modelo.equals("") && fornecedorEquipamento != null);
            if (!mapeamentoOk || mac.equals("") || lacreInformado.equals("") || !modeloOk) {
                Functions.alertInfor(drawer, "Você deve fornecer todas as informações.");
                return;
            }
            dadosFechamento.setMaconu(mac);
            dadosFechamento.setLacre(lacreInformado);
            dadosFechamento.getModeloEquipamento().setModelo(modelo);
            if (fornecedorEquipamento != null) {
                dadosFechamento.getModeloEquipamento().setIdFornecedor(fornecedorEquipamento.getId());
            }
            // With a reserved saída, the saída id is rewritten from the call's mapping, together
            // with the CM ids for CM-integrated mappings. The MAC is also stored on the call.
            if (atendimento.getReservaSaida()) {
                if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                    dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                    dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                    dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                }
                dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
            }
            atendimento.setMac_onu(mac);
        }
        // The charge spinner position is saved for every closing type, and the step is marked done
        // before the next card is chosen.
        dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());
        etapas.setDadosMapeamento(true);
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        // ONU de fornecedor que provisiona passa pela verificação da conexão
        if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            verificarNovamenteEvent();
        } else {
            avancarTesteResult();
        }
    }

    // --------------------- Teste Conexao

    /**
     * Pergunta ao servidor se o cliente está conectado; FechTransfEndController mostra o teste ou o
     * erro (verificar novamente / voltar).
     */
    @OnClick(R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // Hides the result views and clears the old error before asking again. verificandoConexao
        // makes atualizaFormulario reopen this card if the screen is rebuilt meanwhile.
        testeConexaoLayout.setVisibility(GONE);
        verficarNovamente.setVisibility(GONE);
        voltarVerificaConexao.setVisibility(GONE);
        errorVerificaConexao.setText("");
        verificandoConexao = true;
        alertaConectado.show();
        FechTransfEndController.verificaConexao(this, login, atendimento);
    }

    /**
     * Both back buttons leave the check and return to the mapping card.
     */
    @OnClick({R.id.voltarTesteConexao, R.id.voltarVerificaConexao})
    public void voltarTesteConexaoEvent() {
        verificandoConexao = false;
        ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * Wi-Fi is required. When App.IsValidaConexao is on, the version request serves as a
     * reachability probe: any HTTP response, even an error status, advances, and only a transport
     * failure shows the warning. A null request, or the check being off, advances directly.
     */
    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteConexaoEvent() {
        if (Functions.isConectadoWifi(this)) {
            if (App.IsValidaConexao()) {
                Call<Versao> requestVersao = ExtraControllerApi.getVersao();
                if (requestVersao != null) {
                    requestVersao.enqueue(new Callback<Versao>() {
                        @Override
                        public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {
                            runOnUiThread(() -> avancarTesteResult());
                        }

                        @Override
                        public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                            runOnUiThread(() -> Functions.DialogPers(FechTransfEndFibraActivity.this, "Não foi possivel validar a Conexão, verifica se " +
                                    "o cliente se encontra conectado.", "OK"));
                        }
                    });
                } else {
                    avancarTesteResult();
                }
            } else {
                avancarTesteResult();
            }
        } else {
            Functions.DialogPers(this, "Você deve estar conectado no WiFi para poder continuar.", "OK");
        }
    }

    /**
     * Clears the connection state. Then it opens images when they are required and not yet
     * uploaded, and otherwise enters the stock flow.
     */
    private void avancarTesteResult() {
        verificandoConexao = false;
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * Trocou a ONU do cliente: pede ao servidor a autorização da nova ONU.
     */
    @OnClick(R.id.trocouEquipamento)
    public void trocouEquipamentoEvent() {
        // The progress dialog stays up until autorizarONUResponse dismisses it.
        alertaTrocouEquipamento.show();
        FechTransEndFibraController.autorizaONU(this, login);
    }

    /**
     * Resposta de FechTransEndFibraController.autorizaONU; autorizada, verifica a conexão de novo.
     */
    public void autorizarONUResponse(String mensagem, boolean erro) {
        // Runs on the UI thread so it can be called from a request callback. On success it repeats
        // the connection check.
        runOnUiThread(() -> {
            alertaTrocouEquipamento.dismiss();
            if (erro) {
                Functions.DialogPers(this, mensagem, "OK");
            } else {
                Functions.alertInfor(drawer, mensagem);
                verificarNovamenteEvent();
            }
        });
    }

    // --------------------- Imagens

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Non-normal closings come here from the observation card and normal ones from the mapping
        // card. Clearing tirandoFoto keeps atualizaFormulario from reopening images.
        if (!FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // Required images with every mandatory type present: upload any photos, or move on when
        // there are none. A missing mandatory type blocks. Optional images: upload when any exist,
        // otherwise move on. Moving on means the stock flow for normal closings and the preview
        // for the others. The forward button is hidden during upload.
        boolean validaImagem = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && validaImagem) {
            if (fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechTransfEndController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !validaImagem) {
            Functions.alertInfor(drawer, getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechTransfEndController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            tirandoFoto = false;
            if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else {
            populaFechamentoPreview();
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
        }
    }

    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        // One radio button per type; types mandatory for this closing get the " (*OBRIGATÓRIO)"
        // suffix. Both the gallery and the camera require a type first.
        List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().contains(tipo)) {
                radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
            } else {
                radioButton.setText(tipo);
            }
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }
        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = tipoSelecionado(radioButtons, radioGroup);
            if (texto != null) {
                tipoGaleria = texto;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");
                Intent chooser = Intent.createChooser(intent, getString(R.string.selecione_imagem));
                // The chooser offers content-picker apps plus the media-store picker as an extra
                // initial entry. The result returns with request code GALERIA.
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});
                startActivityForResult(Intent.createChooser(chooser, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = tipoSelecionado(radioButtons, radioGroup);
            if (texto != null) {
                openCameraIntent(texto);
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());
        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() == null) throw new AssertionError();
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Tipo marcado sem o sufixo de obrigatório ("PADRAO" se vazio); null se nenhum marcado.
     */
    private String tipoSelecionado(List<RadioButton> radioButtons, RadioGroup radioGroup) {
        // Matches the checked id against the buttons created in createDialogCaptureImage; for
        // example, "X (*OBRIGATÓRIO)" returns "X".
        for (RadioButton temp : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                String texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "").trim();
                return texto.equals("") ? "PADRAO" : texto;
            }
        }
        return null;
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // All four permissions must be granted. When any is missing, they are requested with code
        // 1, and the dialog opens only on a later tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
            }, 1);
        } else {
            createDialogCaptureImage();
        }
    }

    /**
     * Adds the thumbnail with the type label and an uploaded or not-uploaded icon, taken from the
     * FotoFechamento at the same index. Grid children and fotoFechamento therefore stay in the
     * same order.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        @SuppressLint("InflateParams") View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(fotoFechamento.get(index).getTipoImagem());
        icon.setImageDrawable(getDrawable(fotoFechamento.get(index).getUpload() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        imageView.setImageBitmap(fotoDocumento);
        // The index is looked up at click time because deletions shift the later thumbnails.
        temp.setOnClickListener(view -> {
            int i;
            for (i = 0; i < gridImagens.getChildCount(); i++) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
            }
            createDialogViewImage(i);
        });
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * posicao addresses both the grid and fotoFechamento, relying on their matching order.
     * Deleting removes the saved path with the same absolute path, one occurrence of the type, the
     * thumbnail and the entry. It then lowers fotoIndex and shows the add tile again, since the
     * count is now under the limit.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        Dialog imageDialog = new Dialog(this);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (int i = 0; i < imagensSalvas.getCaminhoImagensAtendimento().size(); i++) {
                    if (imagensSalvas.getCaminhoImagensAtendimento().get(i).getCaminhoImagem().equals(imagemExcluir)) {
                        imagensSalvas.getCaminhoImagensAtendimento().remove(i);
                        break;
                    }
                }
                tiposImagensTiradas.remove(fotoFechamento.get(posicao).getTipoImagem());
                saveImagensSalvas();
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);
        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() == null) throw new AssertionError();
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * tirandoFoto is set even when no camera app exists. The FotoFechamento and its type are
     * appended before launching, so onActivityResult finds the pending photo at fotoIndex. The
     * file reaches the camera through the FileProvider authority built from the package name.
     */
    private void openCameraIntent(String tipo) {
        tirandoFoto = true;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                fotoFechamento.add(new FotoFechamento(photoFile, tipo));
                tiposImagensTiradas.add(tipo);
                startActivityForResult(takePictureIntent, eTipoImagem.FOTO.getValue());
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
     * Counterpart of guardaFotoReservada, called with the same photo list and fotoIndex plus the
     * type list.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Barcode scans return early. Camera and gallery results add a thumbnail and save the path,
     * and a cancelled camera result drops the pending entry at fotoIndex. Every non-barcode
     * result, failures included, ends on the image card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == eTipoImagem.COD_BARRAS.getValue()) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    // Colons are removed before the 12-character check, so "AA:BB:CC:DD:EE:FF"
                    // becomes "AABBCCDDEEFF", which has 12 characters. In the ONU branch an
                    // invalid MAC clears the field.
                    String mac = result.getContents().replace(":", "");
                    if (movimentaEquipamento) {
                        if (mac.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, mac);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // MAC da ONU lido pelo leitor
                        if (mac.length() != 12) {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                            mac = "";
                        }
                        macOnuText.setText(mac);
                    }
                }
                return;
            }
            // Outside the equipment flows, a return from the camera or gallery means the image
            // card is current.
            if (!equipamentoRetiradaCliente && !movimentaEquipamento) {
                tirandoFoto = true;
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // This is the pending entry appended by openCameraIntent. After its thumbnail
                    // is added, fotoIndex moves past it and its path is saved in imagensSalvas.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 4;
                    Bitmap compact = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(foto.getAbsolutePath(), opt), 80, 80, true);
                    criaViewDocumentosImagem(compact, fotoIndex);
                    fotoIndex++;
                    if (fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked content is first turned into a file, then copied into a new file
                    // created for the type, as camera photos are. A blank type falls back to
                    // "PADRAO".
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, data.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        String tipoImagem = tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO";
                        tipoGaleria = tipoImagem;
                        File imagemDst = ImageTools.createImageFile(this, tipoImagem, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inSampleSize = 4;
                        Bitmap compact = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagemDst.getAbsolutePath(), opt), 80, 80, true);
                        criaViewDocumentosImagem(compact, fotoIndex);
                        fotoIndex++;
                        if (fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                // Cancelled: removes the entry and type added before launching.
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception, the pending photo is removed only if it was actually appended.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }
        ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    // --------------------- Equipamentos e materiais do técnico

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Sim opens the equipment list. Não moves to materials by rule: NAO skips to client
        // equipment, SIM loads materials and opens their list, and OPCIONAL asks. With neither
        // radio checked nothing moves, but the record is still saved.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);
                avancaEquipamentoCliente();
            }
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // Goes back to the question only when it was asked (rule OPCIONAL). With SIM the list was
        // entered directly, so back goes to images or mapping.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // An empty list blocks unless the call has a docEntry or movement was declined. For
        // example, no items, no docEntry and movimentouEquipamento true show the alert.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(drawer, getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                avancaEquipamentoCliente();
            }
        }
    }

    /**
     * Passo seguinte ao estoque do técnico: equipamento do cliente conforme a regra, senão observação.
     */
    private void avancaEquipamentoCliente() {
        // SIM marks the movement, sets equipamentoRetiradaCliente for atualizaFormulario and loads
        // the client's equipment. OPCIONAL asks. NAO, or a call without stock movement, goes to
        // the observation card.
        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouEquipamentoCliente(true);
                equipamentoRetiradaCliente = true;
                iniciaAtualizaEquipamentoCliente();
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            } else {
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            }
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.addEquipamento)
    public void adicionaEquipamentoEvent() {
        // Needs both a picked item and non-blank text. The item is reloaded from the local
        // database by technician and product code. When Functions.validaMovimentacaoEquipamento
        // rejects it, a message appears only if the rule forbids several items of one type.
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Equipamento add = EquipamentoDB.getEquipamentos(login.getCodTecnico(), equipamentoTecnicoSelecionado.getCodProduto());
            if (add != null) {
                boolean validaRegra = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                if (Functions.validaMovimentacaoEquipamento(add, equipamentos, validaRegra, login.getIntegraSap())) {
                    equipamentos.add(add);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else if (!validaRegra) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(drawer, getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.abrirLeitorCodBarrasMov)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Finds the entry by product code, removes it and returns the equipment to the autocomplete so
     * it can be picked again.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int cod;
            for (cod = 0; cod < equipamentos.size(); cod++) {
                if (equipamentos.get(cod).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentos.remove(cod);
            equipamentosAdapter.add(equipamento);
        }
        ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Removing the added item from the suggestions stops the same equipment from being added
     * twice; the field is cleared for the next pick.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question returns to the equipment step unless equipment movement
        // is NAO. validaMovimentacaoEquipamento chooses between the list and the question from the
        // saved answer.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Mirrors avancarTemMovimentacaoEvent for materials. With no selection the card stays, but
        // the record is saved.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            avancaEquipamentoCliente();
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // At least one material is needed unless a docEntry exists. Calls without stock
            // movement go to the observation card.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(drawer, getString(R.string.movimentacao_material_alert));
            } else {
                avancaEquipamentoCliente();
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.movimentaMaterial)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Removes the material by its code. Unlike equipment, materials are not returned to a
     * suggestion list.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int cod;
            for (cod = 0; cod < materiais.size(); cod++) {
                if (materiais.get(cod).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            materiais.remove(cod);
        }
        ((MateriaisMovAdapter) materiaisLista.getAdapter()).setListMateriais(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    public void iniciaAtualizaMaterial() {
        // Only logins without integraSap fetch materials here. The others get no fetch and no
        // loading dialog.
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechTransfEndController.obtemMateriais(this, login);
        }
    }

    /**
     * Back-navigation helpers: the saved answer decides between the list (movement chosen) and its
     * yes/no question.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Leaving the stock steps backwards: images when they are still required and not uploaded,
     * with tirandoFoto set so a rebuild reopens them; otherwise mapping.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Entra no estoque pela regra do atendimento: NAO pula, SIM abre a lista e OPCIONAL pergunta.
     */
    public void validaFluxoGeralAvancar() {
        // The equipment rule is checked first, then materials, then client equipment, and each is
        // skipped when NAO. For example, equipment NAO with materials OPCIONAL opens the material
        // question.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                avancaEquipamentoCliente();
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    // --------------------- Equipamentos do cliente (contrato antigo na troca de plano)

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from client equipment goes to the nearest earlier step whose rule is not NAO,
        // materials before equipment.
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            equipamentoRetiradaCliente = true;
            iniciaAtualizaEquipamentoCliente();
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            // Any state other than Sim checked, including none, counts as não and goes to the
            // observation card.
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.addEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // Uses the spinner's current item. An item already in the list by product code is not
        // added again, but it still leaves the spinner.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean add = true;
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add) {
                equipamentosRetirada.add(equipamentoClienteSelecionado);
            }
            removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(drawer, getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        equipamentoRetiradaCliente = false;
        // Goes back to the question only under OPCIONAL; otherwise it goes to the step before.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        } else {
            voltarTemMovimentacaoEquiClienteEvent();
        }
    }

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // At least one withdrawn item is needed unless a docEntry exists.
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(drawer, getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        // Removes the first spinner item with the same product code.
        for (int i = 0; i < equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()) {
                equipamentosClienteAdapter.remove(equipamentosClienteAdapter.getItem(i));
                break;
            }
        }
    }

    /**
     * Removes the item by product code and puts it back into the spinner when the spinner has an
     * adapter. Items registered through CadastraEquipamentoRetirada are added there too, even
     * though they were never in it.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int cod;
            for (cod = 0; cod < equipamentosRetirada.size(); cod++) {
                if (equipamentosRetirada.get(cod).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentosRetirada.remove(cod);
            if (equipamentosClienteAdapter != null) equipamentosClienteAdapter.add(equipamento);
        }
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Upgrade/downgrade busca os equipamentos no contrato antigo; o SAP também usa o cliente.
     */
    private void obtemEquipamentosCliente() {
        // The integraSap lookup uses client and contract, the other uses only the contract.
        // Upgrade/downgrade calls use the old contract instead.
        if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())) {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContrato(), this);
            }
        }
    }

    public void iniciaAtualizaEquipamentoCliente() {
        // Fetches only once. It does not fetch when the spinner already has items or something was
        // already chosen, so returning to the step keeps the list.
        if ((equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) && equipamentosRetirada.isEmpty()) {
            alertaEquipamentosCliente.show();
            obtemEquipamentosCliente();
            equipamentoRetiradaCliente = true;
        }
    }

    /**
     * Resposta de EstoqueController.obtemEquipamentosClientes.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        // Replaces the spinner adapter with the new list and dismisses the loading dialog opened
        // in iniciaAtualizaEquipamentoCliente.
        equipamentosCliente = equipamentos;
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentosCliente);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);
        alertaEquipamentosCliente.dismiss();
    }

    public void equipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // Both fragment launchers clear tirandoFoto and set equipamentoRetiradaCliente, so a
        // rebuild while the fragment is open returns to the client list.
        tirandoFoto = false;
        equipamentoRetiradaCliente = true;
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        tirandoFoto = false;
        equipamentoRetiradaCliente = true;
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Created items skip the duplicate check used for spinner picks.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    // --------------------- Observação, preview, assinatura e OS

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Only normal closings have a way back, since atualizaFormulario hides the button
        // otherwise. The last step whose rule is not NAO is reopened, client equipment first.
        if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamentoCliente();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                } else {
                    validaSemMovimentacaoVoltar();
                }
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A non-blank observation is required, and the untrimmed text is stored. Non-normal
        // closings that still need images go to the image card before the preview.
        String obs = obsFechamentoInsCon.getText().toString().trim();
        if (!obs.equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = true;
                ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                populaFechamentoPreview();
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else {
            Functions.alertInfor(drawer, getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (!etapas.getAnexarImagem()) {
            // Non-normal closings whose images are not done reopen the image card.
            tirandoFoto = true;
            ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Functions.permitidoAvancarCobranca decides, from the closing's charge flags and the
        // spinner text, whether a charge answer is still missing. Confirming runs
        // salvarDadosFechamentoAtendimento.
        if (!Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (di, i) -> salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                });
        builder.create().show();
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // Ignored while a signature dialog is active.
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Sends the signature file through the controller; without a signature nothing is sent.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechTransfEndController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(drawer, getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Monta o DadosFechamento (cobrança, estoque, equipamentos do cliente, caixa/saída e ONU) e segue
     * para a assinatura ou direto para o envio.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        // Posting to a Handler runs the assembly on a later pass of the main loop, so the progress
        // dialog can appear first.
        new Handler().post(() -> {
            if (dadosFechamento == null)
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            // For mappings from the integrator value compared here, the caixa and port codes,
            // descriptions and full address are copied into the integrated-mapping block.
            if (atendimento.getDadosMapeamento() != null && "OZ_MAP".equals(atendimento.getDadosMapeamento().getIntegradoraMapeamento())) {
                dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(atendimento.getDadosMapeamento().getCodCaixa());
                dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(atendimento.getDadosMapeamento().getCodSaida());
                dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
                dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(atendimento.getDadosMapeamento().getDescricaoCaixa());
                dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(atendimento.getDadosMapeamento().getDescricaoSaida());
                dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(atendimento.getEnderecoContrato().enderecoCompleto());
            }
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            if (atendimento.getSerialEquipamento() != null) {
                dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
            }
            if (atendimento.getWifiUsuario() != null) {
                dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
            }
            if (atendimento.getWifiSenha() != null) {
                dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
            }
            // Charge is "S" when the closing charges, is unsolved and the call charges
            // unproductive visits. Otherwise, when the closing charges, it follows the spinner,
            // giving "S" only for the SIM text. A closing that never charges gives "N".
            if (fechamento.getGeraCobrancaVisita()) {
                if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : "N");
                }
            } else {
                dadosFechamento.setGeraCobranca("N");
            }
            if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                // Stock is written only for normal closings. A movement counts only when it was
                // chosen and its list is non-empty; integraSap logins send the objects, others
                // send codes, with quantities for materials. For example, movimentouMaterial true
                // with an empty list ends as false.
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    dadosFechamento.setMovimentouMaterial(true);
                } else {
                    dadosFechamento.setMovimentouMaterial(false);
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
                if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosRetirada.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : equipamentosRetirada) {
                            // Client items that carry both catalog and product ids are sent with
                            // MAC, cost and ids; the others are sent by product code.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null) {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
                            } else {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                            }
                        }
                        dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                }
            }
            // Absent-client closings 1 and 2 rewrite both the justification and the observation
            // with MOTIVO_REAGENDAMENTO. Closing 3 records the technician in the justification and
            // keeps the typed observation. Other closings clear the justification.
            if (FechTransfEndUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null ? atendimento.getJustificativaReagendamento() : "";
                dadosFechamento.setJustificativaReagendamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento()));
                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                dadosFechamento.setObsFechamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento()));
            } else if (FechTransfEndUtils.isClienteAusente3(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null ? atendimento.getJustificativaReagendamento() : "";
                dadosFechamento.setJustificativaReagendamento(String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico()));
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }
            // The log copy always keeps the typed text, even when the observation above was
            // replaced.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // From here the closing counts as assembled: the type is locked, and a restart reopens
            // at the final preview or signature through atualizaFormulario.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // A required signature opens the signature card, and the dialog when none exists;
            // otherwise the closing is sent at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else {
                fecharAtendimentoEvent();
            }
        });
    }

    /**
     * Shows the closing progress dialog and sends dadosFechamento through the controller. The
     * preview button is also wired here by atualizaFormulario and erroFechamento.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        // Passes the call and login to Functions.atualizaAtendimentos.
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Public save helpers; each writes the whole current object to its local table.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /**
     * Last provisioning date, kept on the call. The setter below saves the call immediately.
     */
    public Date obtemUltimaDataProv() {
        return atendimento.getUltimoProvisionamento();
    }

    public void atualizaUltimaDataProv(Date date) {
        atendimento.setUltimoProvisionamento(date);
        saveAtendimento();
    }

    /**
     * Accessors that return the live objects. Changes made through them are saved by the next save
     * call or by onPause.
     */
    public Login getLogin() {
        return login;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public Button getVoltarVerificaConexao() {
        return voltarVerificaConexao;
    }

    public TextView getErrorVerificaConexao() {
        return errorVerificaConexao;
    }

    public TextView getErrorConexaoLabel() {
        return errorConexaoLabel;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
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

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) {
        this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setJustificativas(List<Justificativa> justificativas) {
        this.justificativas = justificativas;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public File getAssinaturaImagem() {
        return assinaturaImagem;
    }

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    /**
     * 0 quando não houve escolha anterior.
     */
    public Integer getCobrancaAnterior() {
        return cobrancaAnterior != null ? cobrancaAnterior : 0;
    }

    public void setCobrancaAnterior(Integer cobrancaAnterior) {
        this.cobrancaAnterior = cobrancaAnterior;
    }

    /**
     * Both getters return the same dialog.
     */
    public Dialog getAnexarImagens() {
        return alertaAnexarImagens;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Dialog getAlertaConectado() {
        return alertaConectado;
    }

    public void setAlertaConectado(Dialog alertaConectado) {
        this.alertaConectado = alertaConectado;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Dialog getAlertaFechamento() {
        return alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
    }

    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        this.alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public void setAlertaObtendoCaixa(Dialog alertaObtendoCaixa) {
        this.alertaObtendoCaixa = alertaObtendoCaixa;
    }

    public Dialog getAlertaObtendoMaterial() {
        return alertaObtendoMaterial;
    }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
    }

    public Dialog getAlertaObtendoAssinatura() {
        return alertaObtendoAssinatura;
    }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) {
        this.alertaObtendoAssinatura = alertaObtendoAssinatura;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
    }

    public void setAlertaTrocouEquipamento(Dialog alertaTrocouEquipamento) {
        this.alertaTrocouEquipamento = alertaTrocouEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
    }

    /**
     * Clears the activity registered in onStart and releases the ButterKnife bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechTransfEndFibraUtils.clearActivity();
        if (unbinder != null) unbinder.unbind();
    }
}
