/*
 * Runs the closing of a fibre migration visit. The technician enters the mapping data and
 * activates the plan, either directly or through provisioning, then tests the connection, attaches
 * photos, records equipment, material and customer-equipment movements, writes an observation,
 * reviews a preview and closes, signing first when the closing type requires it.
 * atualizaTipoFechamento calls atualizaFormulario, which picks the one card to show from Etapas,
 * the closing type and in-memory flags such as tirandoFoto, movimentaEquipamento and
 * equipamentoRetiradaCliente; click handlers then move between cards following the SIM, OPCIONAL
 * and NAO movement rules. Controllers, adapters and fragments reach the activity through its
 * public getters, setters and callbacks, and through the instance registered in
 * FechMigraFibraUtils between onStart and onDestroy. onPause, onBackPressed and most edits write
 * the records back to their databases, so an interrupted visit resumes where it stopped.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Fibra;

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
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.API.Controller.AtendimentoControllerApi;
import br.net.rallazo.API.Controller.ExtraControllerApi;
import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraDialog;
import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechMigraAdapter;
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
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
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
import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;
import br.net.rallazo.Controller.Fechamento.Migracao.Fibra.FechMigraFibraController;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

/**
 * Fibre migration closing, one card at a time. FechMigraFibraUtils.ativaDesativaCard takes the
 * thirteen card visibilities in order: dados de mapeamento (box, ONU and plan activation), teste de
 * conexão, imagens, tem mov. equipamento, mov. equipamento, tem mov. material, mov. material,
 * tem mov. equip. cliente, mov. equip. cliente, observação, preview, assinatura, OS assinada.
 * Progress lives in Etapas, DadosFechamento, AtivarPlano and ImagensSalvas, rebuilt in onStart.
 */
public class FechMigraFibraActivity extends AppCompatActivity {

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.macSelLayout)
    LinearLayout macSelLayout;

    @BindView(R.id.macTextLayout)
    LinearLayout macTextLayout;

    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;

    /**
     * This inner layout holds the box and exit fields; desativaMapeamento hides it for closing
     * types that do not validate mapping, while the surrounding dadosMapeamentoCard stays under
     * the control of ativaDesativaCard.
     */
    @BindView(R.id.dadosMapeamento1)
    LinearLayout dadosMapeamento;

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

    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    /**
     * Child i of this grid is the thumbnail of fotoFechamento.get(i); adding, deleting and
     * clicking thumbnails all rely on that pairing by index.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    /**
     * Spinner positions follow the order of atendimento.getFechamentos(), because carregaSpinners
     * builds the descriptions in that order; atualizaTipoFechamento maps a position back by
     * description.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;

    /**
     * The items are the atendimento's suppliers sorted by id, so a stored positionFornecedor only
     * stays meaningful while that sort is applied before the adapter is set.
     */
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.lacre)
    EditText lacre;

    @BindView(R.id.qualidadeSinal)
    EditText qualidadeSinal;

    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;

    /**
     * Typed MAC of the ONU; ativarPlano copies its trimmed text into the activation data, and the
     * scanner and the ONU dialog both write into it.
     */
    @BindView(R.id.macOnuText)
    EditText macOnuText;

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

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.lacrePreview)
    TextView lacrePreview;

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

    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;

    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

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

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    /**
     * The three yes/no groups belong to the OPCIONAL question cards for equipment, material and
     * customer equipment; the advance handlers read only the checked id.
     */
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;

    /**
     * Request code passed to requestPermissions by addImageDocumentoEvent.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    /**
     * Set by FechMigraFibraUtils.ativaDesativaCard while the mapping card is the visible one.
     */
    public boolean solicitarAdicionarCaixa;
    /**
     * Progress and status dialogs are assigned through the setters near the end of the class;
     * FechMigraDialog.InicializaDialogs(this) runs in onStart, and the methods here only show and
     * dismiss them, so a show before onStart would find a null dialog.
     */
    private Dialog alerta,
            alertaConectado,
            alertaAnexarAssinatura,
            alertaFechamento,
            alertaObtendoMaterial,
            alertaEquipamentosCliente,
            alertaAnexarImagens,
            alertaObtendoAssinatura,
            alertaMovimentacaoSAP,
            alertaPreviewFechamento,
            alertaAtualizandoAtendimento,
            alertaObtendoCaixa,
            alertaObtendoEquipamento;
    /**
     * Photos of the image step in thumbnail order; each entry keeps its file, type and upload
     * flag, and a camera capture adds its entry before the camera opens.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Persisted paths of the atendimento's photos and of the signature; carregaImagens rebuilds
     * the grid from it and each add or delete saves it again.
     */
    private ImagensSalvas imagensSalvas;
    private Atendimento atendimento;
    /**
     * Technician equipment chosen for the movement; EquipamentosMovAdapter wraps this same list,
     * so it must be changed in place and followed by notifyDataSetChanged.
     */
    private List<Equipamento> equipamentos;
    /**
     * Customer equipment being collected, shown through EquipamentosRetAdapter and sent as
     * devolução or movimentação de retirada when the closing is saved.
     */
    private List<Equipamento> equipamentosRetirada;
    /**
     * Customer equipment offered in the equipamentoCliente spinner; items move from here to
     * equipamentosRetirada when added and back when removed.
     */
    private List<Equipamento> equipamentosCliente;
    /**
     * Equipment with a MAC offered in the ONU selection dialog; carregaAutoCompleteEquipamentos
     * replaces it each time it runs.
     */
    private List<Equipamento> onus;
    private List<Material> materiais;
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * The ONU last confirmed and its row position, so reopening the dialog marks it and scrolls to
     * it.
     */
    private Equipamento onuSelecionada;
    private int positionOnu;
    /**
     * Adapter of the customer equipment spinner; it stays null until atribuiEquipamentosCliente
     * runs, which is why removeEquipamentoCliente checks it.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * Suggestion adapter of the autocomplete; an item leaves it when added to the movement and
     * returns through removeEquipamento.
     */
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Signature image file; assigned from the saved path in carregaImagens or through
     * setAssinaturaImagem, and uploaded by finalizarAtendimentoEvent.
     */
    private File assinaturaImagem;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private DadosFechamento dadosFechamento;
    private Fechamento fechamento;
    private FornecedorEquipamento fornecedorEquipamento;
    /**
     * Activation payload (mapping, seal, MAC, signal, model); loaded or created in onStart and
     * written with saveAtivarPlano.
     */
    private AtivarPlano ativarPlano;
    /**
     * Completion flags of each step; most navigation decisions read them, and a new record is
     * saved as soon as it is created.
     */
    private Etapas etapas;
    private Login login;
    private Unbinder unbinder;
    /**
     * Boxes from the last successful search and the exits of the box picked in the dialog.
     */
    private List<Caixa> caixas;
    private List<Saida> saidas;
    /**
     * Set by the dialog spinners in carregaCaixasDialog and written to the mapping by
     * atualizaCaixaMapeamento.
     */
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    /**
     * Starts empty and is replaced through setJustificativas; the box-change dialog builds its
     * adapter from whatever list is held when it opens.
     */
    private List<Justificativa> justificativas = new ArrayList<>();
    private Justificativa justificativaSelecionada;
    /**
     * Built when a box change is confirmed; ativarPlano copies it into the activation data only
     * when that field is still blank.
     */
    private String justificativaAleracaoCaixa;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    //Localizacao do Tecnico usado caso nao tenha localizacao no endereco do contrato
    private Location geoLocalizacaoTecnico;
    /**
     * Thumbnails shown in gridImagens; while a capture is pending fotoFechamento holds one extra
     * entry at this index.
     */
    private int fotoIndex = 0;
    /**
     * After the sixth thumbnail the add tile is hidden; deleting a photo shows it again.
     */
    private final int limiteImg = 6;
    /**
     * While true, redraws by atualizaFormulario keep the image card on screen for normal closings
     * and send other closings to images instead of the observation.
     */
    private boolean tirandoFoto = false;
    /**
     * assinado marks that a signature file exists; assinaturaAtiva marks a signature dialog
     * already open, so neither path opens a second one.
     */
    private boolean assinado = false;
    private boolean assinaturaAtiva = false;
    /**
     * Serves two purposes: it routes a barcode result to the equipment movement instead of the ONU
     * MAC, and a redraw keeps the equipment card while it is true.
     */
    private boolean movimentaEquipamento = false;
    /**
     * While true, a redraw keeps the customer equipment card and a returning activity result does
     * not switch tirandoFoto on.
     */
    private boolean equipamentoRetiradaCliente = false;
    /**
     * Confirmations live only in memory; after recreation they come back solely through
     * controleCaixaSaida, which runs from atualizaTipoFechamento.
     */
    private boolean caixaConfirmada = false;
    private boolean saidaConfirmada = false;
    /**
     * Default type list until setTiposImagens replaces it; each open of the capture dialog reads
     * the current list.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * One entry per photo taken; avancarImagemEvent checks it against the types the closing
     * requires.
     */
    private List<String> tiposImagensTiradas;
    /**
     * Spinner position of the chosen closing type, set by carregaSpinners or
     * atualizaTipoFechamento.
     */
    private Integer fechamentoEscolhido;
    /**
     * Type chosen before opening the gallery, kept until the picked image returns in
     * onActivityResult.
     */
    private String tipoGaleria;

    /**
     * Sets up the view and the atendimento once; the records are loaded in onStart, so they are
     * refreshed each time the activity becomes visible again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_fibra);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //TELA SEMPRE LIGADA
        // Binding must come before any view field is touched, including the toolbar set on the
        // next line.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        this.login = LoginDB.getLogin();

        // A missing extra yields 0, and the lookup result is checked right after.
        Long codAtendimento = this.getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        this.atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // Calling finish inside onCreate takes the activity straight to onDestroy without onStart
        // or onResume, so the code there can use atendimento without a null check.
        if (this.atendimento == null || this.atendimento.getCodAtendimento() == null) {
            this.finish();
            return;
        }

        // The lists are created before _initRecyclerView because the adapters wrap these exact
        // instances.
        this.equipamentos = new ArrayList<>();
        this.materiais = new ArrayList<>();
        this.fotoFechamento = new ArrayList<>();
        this.equipamentosRetirada = new ArrayList<>();
        this.onus = new ArrayList<>();
        this._initRecyclerView();
        this.tiposImagensTiradas = new ArrayList<>();
        // Both customer-equipment buttons start visible for this closing.
        this.criarEquipamento.setVisibility(VISIBLE);
        this.verificarEquipamento.setVisibility(VISIBLE);
        // Formats the MAC in the field while it is being typed.
        this.macOnuText.addTextChangedListener(new MacFormattingAdapter(this.macOnuText));
        // The client is created here, but updates start only in onResume, and only while the plan
        // is not active.
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Only the last fix of each batch is kept.
        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null)
                    return;
                for (Location location : locationResult.getLocations())
                    geoLocalizacaoTecnico = location;
            }
        };
    }

    /**
     * Callbacks arrive on the main looper, so geoLocalizacaoTecnico is written on the same thread
     * that reads it.
     */
    private void startLocationUpdates() {
        this.fusedLocationProviderClient.requestLocationUpdates(this.criaLocationRequest(), this.locationCallback, Looper.getMainLooper());
    }

    /**
     * Called from onPause so the location is not tracked while the activity is hidden.
     */
    private void stopLocationUpdates() {
        this.fusedLocationProviderClient.removeLocationUpdates(this.locationCallback);
    }

    /**
     * The request is built once and reused: updates about every 10 s, never faster than every 5 s,
     * at high accuracy.
     */
    private LocationRequest criaLocationRequest() {
        if (this.locationRequest == null) {
            this.locationRequest = LocationRequest.create();
            this.locationRequest.setInterval(10000L);
            this.locationRequest.setFastestInterval(5000L);
            this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        return this.locationRequest;
    }

    /**
     * Rebuilds the whole form from the local records each time the activity becomes visible, so
     * changes made by other screens or controllers are picked up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // This registers the instance in FechMigraFibraUtils; onDestroy clears it.
        FechMigraFibraUtils.setFechMigraFibraActivity(this);
        // Dialogs are created again on each start, before any request that might show them.
        FechMigraDialog.InicializaDialogs(this);
        // Asks for the image types and the box-change justifications of this login.
        FechMigraController.obtemTiposImagens(this, login);
        FechMigraFibraController.obtemJustificativas(this, login);
        // The activation record is reused when saved before, otherwise a new one for this
        // atendimento is used.
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        if (this.ativarPlano == null)
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        // etapas must be loaded before carregaImagens and carregaSpinners, since both read it.
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        if (this.etapas == null) {
            // A new Etapas counts the plan as active unless the contract still waits for
            // installation, and is saved at once so later reads find it.
            this.etapas = new Etapas(atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            this.saveEtapas();
        }
        this.carregaImagens();
        // A missing closing record starts with the atendimento code and the company id.
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        if (this.dadosFechamento == null)
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        // Spinners come before preencheTela, which fills only fields that are still empty, and
        // before desabilita resets the MAC field layout.
        this.carregaSpinners();
        this.preencheTela();
        this.desabilita();
        // Passing null loads the technician's own equipment from EquipamentoDB.
        this.carregaAutoCompleteEquipamentos(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The technician's position is only needed to look for boxes before the plan is active.
        if (this.etapas != null && !this.etapas.getAtivarPlano())
            this.startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.saveAtendimento();
        this.saveEtapas();
        this.saveDadoFechamento();
        this.saveImagensSalvas();
        this.saveCaminhoAssinatura();
        this.stopLocationUpdates();
    }

    /**
     * Reloads the atendimento and its records after an activation timeout and redraws the form. It
     * ends by dismissing alerta, shown by ativarPlanoRequest.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        // The atendimento is read again because the activation may have changed its contract
        // status in the database.
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            // Without the atendimento there is nothing to redraw; the dialog is closed and the
            // screen left through onBackPressed, which saves the other records first.
            this.alerta.dismiss();
            this.onBackPressed();
            return;
        }
        this.atendimento = atualizado;

        // A status still AGUARDANDO_INSTALACAO means the activation did not take effect, and the
        // technician is told so.
        if (atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()))
            Functions.alertInfor(this.getDrawer(), getString(R.string.nao_possivel_habilitar_plano));

        // The activation record is reloaded too, since it may hold data saved during the request.
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        if (this.ativarPlano == null)
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        if (this.etapas == null) {
            this.etapas = new Etapas(atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
        } else {
            // An existing Etapas gets ativarPlano true only when the status is HABILITADO.
            this.etapas.setAtivarPlano(atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
        }
        this.saveEtapas();
        // The redraw follows the same order as onStart, without reloading images or equipment.
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (this.dadosFechamento == null)
            this.dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        this.carregaSpinners();
        this.preencheTela();
        this.desabilita();
        // Dismissing last keeps the progress dialog up during the whole redraw.
        this.alerta.dismiss();
    }

    /**
     * Restores the signature and the photos of the image step from ImagensSalvas, and recomputes
     * whether that step is done from each photo's upload flag.
     */
    private void carregaImagens() {
        // The first visit creates and saves an empty record, so later adds always have a list to
        // append to.
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(this.atendimento.getCodAtendimento());
        if (this.imagensSalvas == null) {
            this.imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
            this.saveImagensSalvas();
        } else {
            // A blank path means no signature; a path whose file is gone leaves the flags false
            // and assinaturaImagem null.
            if (this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File file = ImageTools.obtemImagem(this.imagensSalvas.getCaminhoAssinatura());
                this.assinaturaImagem = file;
                if (file != null) {
                    this.assinado = true;
                    this.assinaturaAtiva = true;
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
            // Photos are reloaded only while the image step is incomplete.
            if (!this.etapas.getAnexarImagem() && this.imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // Starts true only with at least one saved path; one path not uploaded turns it
                // false, so [sent, unsent] gives false and an empty list gives false too.
                boolean fotosEnviadas = this.imagensSalvas.getCaminhoImagensAtendimento().size() > 0;
                for (CaminhoImagem caminho : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload())
                        fotosEnviadas = false;
                    // Paths saved as the text "null" are skipped without affecting the upload
                    // result.
                    if (caminho.getCaminhoImagem().equalsIgnoreCase("null"))
                        continue;
                    // A file deleted from storage is skipped as well.
                    File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                    if (imagem == null)
                        continue;
                    // onStart runs on every return to the foreground, so a photo already in the
                    // grid is matched by file name and not added twice.
                    boolean permitido = true;
                    for (FotoFechamento temp : this.fotoFechamento) {
                        if (temp.getImagem().getName().equals(imagem.getName())) {
                            permitido = false;
                            break;
                        }
                    }
                    if (permitido) {
                        // The type is the file name text before the first underscore.
                        String tipo = imagem.getName().split("_")[0];
                        // The upload flag picks the thumbnail icon, a tick or a pending mark.
                        this.fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                        this.tiposImagensTiradas.add(tipo);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding at a quarter of the width and height (one sixteenth of the
                        // pixels) keeps memory low before scaling to an 80 by 80 thumbnail.
                        options.inSampleSize = 4;
                        Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                        // The thumbnail goes at fotoIndex, matching the photo just appended to
                        // fotoFechamento.
                        this.criaViewDocumentosImagem(compressed, this.fotoIndex);
                        this.fotoIndex += 1;
                        if (this.fotoIndex >= limiteImg) this.addImageDocumento.setVisibility(GONE);
                    }
                }
                // With every photo uploaded, or the customer equipment card in use, a redraw no
                // longer sticks to the image card.
                if (this.equipamentoRetiradaCliente || fotosEnviadas)
                    this.tirandoFoto = false;
                // Recomputed from the upload state, so an unsent photo keeps the step open.
                this.etapas.setAnexarImagem(fotosEnviadas);
                this.saveEtapas();
            }
        }
    }

    /**
     * Stores the absolute path so carregaImagens can reload the signature after a restart; without
     * a file nothing is written.
     */
    public void saveCaminhoAssinatura() {
        if (this.assinaturaImagem != null) {
            this.imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
            this.saveImagensSalvas();
        }
    }

    /**
     * Writes the whole record, paths of photos and signature together.
     */
    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);
    }

    /**
     * The typed MAC field is shown and the ONU list is hidden until the ONU list is loaded.
     */
    private void desabilita() {
        // The back buttons of the connection cards start hidden; atualizaFormulario hides them
        // again for a provisioned ONU.
        this.voltarTesteConexao.setVisibility(GONE);
        this.voltarVerificaConexao.setVisibility(GONE);
        this.macTextLayout.setVisibility(VISIBLE);
        this.macSelLayout.setVisibility(GONE);
    }

    /**
     * Saves every record, including ativarPlano, before leaving through the parent activity.
     */
    @Override
    public void onBackPressed() {
        this.saveAtendimento();
        this.saveAtivarPlano();
        this.saveDadoFechamento();
        this.saveEtapas();
        this.saveImagensSalvas();
        // The keep-screen-on flag set in onCreate is cleared before navigating up.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this); //VOLTAR ACTIVITY
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The return item finishes without the saves of onBackPressed; onPause still saves most
     * records. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            this.finish();
        return true;
    }

    /**
     * Fills the closing-type and supplier spinners, restores their saved positions and sets the
     * supplier, the provisioning button and the model field to match.
     */
    private void carregaSpinners() {
        // Descriptions are added in the order of the fechamentos, so position i of the spinner
        // describes fechamentos.get(i).
        List<Fechamento> fechamentoList = this.atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // The spinner position of the closing already recorded, once etapas marks it done.
            if (this.etapas.getFechamento() && this.dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                // The index just added is size minus one; for example, the third closing matches
                // at position 2.
                this.fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }
        // The listener is attached before the adapter, so any selection the spinner reports after
        // the adapter is set reaches it.
        this.tipoFechamento.setOnItemSelectedListener(new TipoFechMigraAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        this.tipoFechamento.setAdapter(adapterTipoFechamento);
        if (this.fechamentoEscolhido != null) {
            this.tipoFechamento.setSelection(this.fechamentoEscolhido);
            // After closing, the type can no longer be changed.
            if (this.etapas.getFechamento())
                this.tipoFechamento.setEnabled(false);
        }
        // The persisted position is applied last, so it overrides the one computed above.
        if (this.dadosFechamento.getPositionTipoFechamento() != null)
            this.tipoFechamento.setSelection(this.dadosFechamento.getPositionTipoFechamento());

        // popular o spinner de fornecedor
        if (this.atendimento.getFornecedorEquipamentos() != null && !this.atendimento.getFornecedorEquipamentos().isEmpty()) {
            // The atendimento's own list is sorted in place by id, so the positions stored in
            // dadosFechamento refer to that order.
            this.atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));
            this.fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            this.fornecedorSpinner.setAdapter(adapterFornecedor);
            // The stored position wins, then the atendimento's supplier, then the first one.
            if (this.dadosFechamento.getPositionFornecedor() == null) {
                // For example, suppliers sorted as ids 3, 5 and 9 with the atendimento's supplier
                // 5 give position 1; an id not in the list falls back to 0.
                int position = 0;
                if (this.atendimento.getIdFornecedorEquipamento() != null)
                    position = IntStream.range(0, this.atendimento.getFornecedorEquipamentos().size())
                            .filter(i -> this.atendimento.getFornecedorEquipamentos().get(i).getId().equals(this.atendimento.getIdFornecedorEquipamento()))
                            .findFirst()
                            .orElse(0);
                // The computed position is stored, so later starts reuse it instead of recomputing
                // it.
                this.dadosFechamento.setPositionFornecedor(position);
            }
            this.fornecedorSpinner.setSelection(this.dadosFechamento.getPositionFornecedor());
            // The supplier is read from the spinner at the stored position rather than waiting for
            // a selection callback.
            this.fornecedorEquipamento = (FornecedorEquipamento) this.fornecedorSpinner.getItemAtPosition(this.dadosFechamento.getPositionFornecedor());
            this.atualizaBotaoProvisionar();
            // The model comes from the atendimento when it has one, else from the saved closing
            // data, else stays empty.
            this.modeloEquipamento.setText(this.atendimento.getModeloEquipamento() != null && !this.atendimento.getModeloEquipamento().isEmpty() ?
                    this.atendimento.getModeloEquipamento() : this.dadosFechamento.getModeloEquipamento() != null ?
                    this.dadosFechamento.getModeloEquipamento().getModelo() : "");
        } else {
            // Without suppliers there is no model field and no provisioning step.
            this.modeloEquipamentoLayout.setVisibility(GONE);
            this.provisionarEquipamento.setVisibility(GONE);
            this.avancarDadosMapeamento.setVisibility(VISIBLE);
        }
        // Saved because the supplier position may have just been set.
        this.saveDadoFechamento();
    }

    /**
     * Provisioning is offered in place of the activation button while the supplier provisions and
     * that step is not done yet.
     */
    private void atualizaBotaoProvisionar() {
        // For example, a supplier that provisions with getProvisionado false shows only the
        // provisioning button; after provisioning the activation button returns.
        boolean provisionar = this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona() && !this.etapas.getProvisionado();
        this.avancarDadosMapeamento.setVisibility(provisionar ? GONE : VISIBLE);
        this.provisionarEquipamento.setVisibility(provisionar ? VISIBLE : GONE);
    }

    /**
     * Loads the equipment suggestions and the ONU list, from a patrimony when one is passed,
     * otherwise from the technician's stock in the database; it also closes the loading dialog.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        // The view is null after unbinding, so a late callback only dismisses the dialog.
        if (this.equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            // From a patrimony the suggestions keep every item while the ONU list keeps only those
            // with a MAC.
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
                // apenas equipamentos com MAC informado
                List<Equipamento> temp = new ArrayList<>();
                for (Equipamento equipamento : equipamentos)
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals(""))
                        temp.add(equipamento);
                this.onus = temp;
            } else {
                // With SAP the stock is narrowed to the technician's SAP branch for this
                // atendimento.
                if (login.getIntegraSap())
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), this.atendimento.getFilialSapTecnico());
                else equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                // A copy is taken, so removing suggestions from the adapter does not shrink the
                // ONU list.
                this.onus = new ArrayList<>(equipamentos);
            }
            this.equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            this.equipamentosAutoComplete.setAdapter(this.equipamentosAdapter);
            // Suggestions appear from the first typed character.
            this.equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion adds it at once.
            this.equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                this.equipamentoTecnicoSelecionado = this.equipamentosAdapter.getItem(position);
                this.adicionaEquipamentoEvent();
            });
        }
        // The dialog is dismissed defensively; an exception here is printed and ignored.
        try {
            if (this.alertaObtendoEquipamento != null)
                this.alertaObtendoEquipamento.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the arrival time, the mapping fields and the box and exit descriptions from the
     * atendimento and the saved records.
     */
    private void preencheTela() {
        // A missing status gets the current time as start, without being saved here.
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        if (this.statusTecnicoAtendimento == null)
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        this.dataHoraChegada.setText(Datas.getDateString(this.statusTecnicoAtendimento.getInicioAtividade()));

        // Fields are filled only while empty: atendimento, then the activation data, then
        // dadosFechamento.
        if (this.qualidadeSinal.getText().toString().trim().isEmpty())
            this.qualidadeSinal.setText(this.atendimento.getSinalONT() != null ? this.atendimento.getSinalONT() + "" :
                    this.naoVazio(this.ativarPlano.getDadosAtivacao().getSinalColetado()) ? this.ativarPlano.getDadosAtivacao().getSinalColetado() :
                            this.naoVazio(this.dadosFechamento.getSinalColetado()) ? this.dadosFechamento.getSinalColetado() : "");
        if (this.lacre.getText().toString().trim().isEmpty())
            this.lacre.setText(this.naoVazio(this.atendimento.getLacre()) ? this.atendimento.getLacre() :
                    this.naoVazio(this.ativarPlano.getDadosAtivacao().getLacre()) ? this.ativarPlano.getDadosAtivacao().getLacre() :
                            this.naoVazio(this.dadosFechamento.getLacre()) ? this.dadosFechamento.getLacre() : "");
        if (this.macOnuText.getText().toString().trim().isEmpty())
            this.macOnuText.setText(this.naoVazio(this.atendimento.getMac_onu()) ? this.atendimento.getMac_onu() :
                    this.naoVazio(this.ativarPlano.getDadosAtivacao().getMaconu()) ? this.ativarPlano.getDadosAtivacao().getMaconu() :
                            this.naoVazio(this.dadosFechamento.getMaconu()) ? this.dadosFechamento.getMaconu() : "");
        if (this.modeloEquipamento.getText().toString().trim().isEmpty())
            this.modeloEquipamento.setText(this.naoVazio(this.atendimento.getModeloEquipamento()) ? this.atendimento.getModeloEquipamento() :
                    this.naoVazio(this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo()) ? this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() :
                            this.dadosFechamento.getModeloEquipamento() != null && this.naoVazio(this.dadosFechamento.getModeloEquipamento().getModelo()) ? this.dadosFechamento.getModeloEquipamento().getModelo() : "");

        // A persisted observation wins; a blank one keeps whatever the field already holds.
        this.obsFechamentoInsCon.setText(this.naoVazio(this.dadosFechamento.getObsFechamento()) ? this.dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());

        // CAIXA DE DISTRIBUIÇÃO
        if (this.atendimento.getDadosMapeamento() != null) {
            // Without mapping data the descriptions keep whatever text they had.
            this.descricaoCaixa.setText(this.atendimento.getDadosMapeamento().getDescricaoCaixa());
            this.descricaoSaida.setText(this.atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    /**
     * Null, empty and whitespace-only text all count as empty; " " returns false.
     */
    private boolean naoVazio(String texto) {
        return texto != null && !texto.trim().isEmpty();
    }

    /**
     * Without an exit reservation, or in a condominium, box and exit count as confirmed. A contract
     * with no mapped box turns the change button into an add-box action.
     */
    private void controleCaixaSaida() {
        // Only with a reserved exit and mapping data are the box and exit checked against the
        // mapping.
        if (this.atendimento.getReservaSaida() && this.atendimento.getDadosMapeamento() != null) {
            if (this.atendimento.getEnderecoContrato().isCondominio()) {
                this.marcaCaixaSaidaConfirmadas();
                this.alterarCaixa.setVisibility(GONE);
                // In a condominium the mapped exit is copied straight into the activation data.
                this.ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getCodSaida());
                this.ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getDescricaoSaida());
            } else if (this.naoVazio(this.atendimento.getDadosMapeamento().getDescricaoCaixa()) && this.naoVazio(this.atendimento.getDadosMapeamento().getDescricaoSaida())) {
                // Counted as confirmed only once an exit has already been chosen.
                if (this.ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null)
                    this.marcaCaixaSaidaConfirmadas();
            } else {
                // INVISIBLE keeps the space of the confirm buttons, so the layout does not shift
                // when they return.
                this.confirmarCaixa.setVisibility(INVISIBLE);
                this.confirmarSaida.setVisibility(INVISIBLE);
                // The change button turns into an add-box button until a box is added.
                this.alterarCaixa.setText(R.string.adicionar_caixa);
                this.alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent());
                // The add-box prompt appears only for a normal closing whose plan is not active,
                // and only while the mapping card is showing.
                if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano) && !this.etapas.getAtivarPlano() && this.solicitarAdicionarCaixa)
                    this.informaSemMapeamento();
            }
        } else {
            // Without a reserved exit or mapping data nothing needs confirming, and the change
            // button is hidden.
            this.marcaCaixaSaidaConfirmadas();
            this.alterarCaixa.setVisibility(GONE);
        }
    }

    /**
     * Shows both ticks and sets both flags, which ativarPlano requires for a mapped, reserved,
     * non-condominium address.
     */
    private void marcaCaixaSaidaConfirmadas() {
        this.confirmadoCaixa.setVisibility(VISIBLE);
        this.confirmarCaixa.setVisibility(GONE);
        this.confirmadoSaida.setVisibility(VISIBLE);
        this.confirmarSaida.setVisibility(GONE);
        this.caixaConfirmada = true;
        this.saidaConfirmada = true;
    }

    /**
     * The preview is built from the activation data and the in-memory lists, one toString per line.
     */
    public void populaFechamentoPreview() {
        //PREENCHE TELA COM DADOS DO USUÁRIO TYPE: PADRÃO
        try {
            // Box and exit come from the text already shown on the mapping card.
            this.caixaPreview.setText(this.descricaoCaixa.getText());
            this.saidaPreview.setText(this.descricaoSaida.getText());
            // Signal, seal and MAC use the activation data first and the saved closing data
            // second.
            this.sinalPreview.setText(this.naoVazio(this.ativarPlano.getDadosAtivacao().getSinalColetado()) ? this.ativarPlano.getDadosAtivacao().getSinalColetado() :
                    this.naoVazio(this.dadosFechamento.getSinalColetado()) ? this.dadosFechamento.getSinalColetado() : "");
            this.lacrePreview.setText(this.naoVazio(this.ativarPlano.getDadosAtivacao().getLacre()) ? this.ativarPlano.getDadosAtivacao().getLacre() :
                    this.naoVazio(this.dadosFechamento.getLacre()) ? this.dadosFechamento.getLacre() : "");
            this.macOnuPreview.setText(this.naoVazio(this.ativarPlano.getDadosAtivacao().getMaconu()) ? this.ativarPlano.getDadosAtivacao().getMaconu() :
                    this.naoVazio(this.dadosFechamento.getMaconu()) ? this.dadosFechamento.getMaconu() : "");
            String equi = "", equiCli = "", mat = "";
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
            // Each item becomes one line via toString followed by " \n"; two items A and B give "A
            // \nB \n".
            for (Equipamento equipamento : this.equipamentos)
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            for (Material material : this.materiais)
                mat = mat.concat(String.format("%s \n", material.toString()));
            for (Equipamento equipamento : this.equipamentosRetirada)
                equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));
            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the observation is shown even if a section above fails.
        this.observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    /**
     * Rebuilds the preview of a finished closing from the saved records. Each section has its own
     * try, so one failure still leaves the others filled.
     */
    private void populaFechamentoPreviewFin() {
        //PREENCHE TELA COM DADOS CASO FINALIZADO
        String equi = "", equiCli = "", mat = "";
        try {
            // An empty Fechamento stands in when no saved id matches, and the type search below
            // then runs against its description.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            int index;
            // The loop stops at the first description that matches; with none, index ends equal to
            // the item count.
            for (index = 0; index < this.tipoFechamento.getAdapter().getCount(); index++) {
                if (this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento()))
                    break;
            }
            this.tipoFechamento.setSelection(index);
            this.tipoFechamento.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.caixaPreview.setText(this.descricaoCaixa.getText());
            this.saidaPreview.setText(this.descricaoSaida.getText());
            // Here only null counts as missing, so an empty string from the activation data is
            // shown as it is.
            this.macOnuPreview.setText(this.ativarPlano.getDadosAtivacao().getMaconu() != null ? this.ativarPlano.getDadosAtivacao().getMaconu()
                    : this.atendimento.getMac_onu() != null ? this.atendimento.getMac_onu() : "");
            this.sinalPreview.setText(this.atendimento.getSinalONT() != null ? "" + this.atendimento.getSinalONT()
                    : this.ativarPlano.getDadosAtivacao().getSinalColetado() != null ? this.ativarPlano.getDadosAtivacao().getSinalColetado() : "");
            // The seal prefers the saved closing data, then the activation data, then the
            // atendimento.
            this.lacrePreview.setText(this.dadosFechamento.getLacre() != null ? this.dadosFechamento.getLacre()
                    : this.ativarPlano.getDadosAtivacao().getLacre() != null ? this.ativarPlano.getDadosAtivacao().getLacre()
                    : this.atendimento.getLacre() != null ? this.atendimento.getLacre() : "");
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!login.getIntegraSap()) {
                // Without SAP only codes were saved, so the items are read again from the database.
                if (this.dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // Without SAP only equipment codes were stored, so they are collected into an
                    // array for one database lookup.
                    long[] codProdutos = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = this.dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    this.equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                if (this.dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriais = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriais.length; i++)
                        codMateriais[i] = this.dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    // Materials are read back by code and given the quantity saved for the same
                    // code; a code without a saved movement keeps the database quantity.
                    this.materiais = MaterialDB.getMateriais(codMateriais);
                    for (Material materialMov : this.materiais) {
                        for (MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == materialMov.getCodMaterial().longValue()) {
                                materialMov.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
                // Customer equipment removed without SAP is listed by code only.
                if (this.dadosFechamento.getMovimentacaoRetirada() != null)
                    for (MovimentacaoEquipamento equipamento : this.dadosFechamento.getMovimentacaoRetirada())
                        equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
            } else {
                // With SAP the saved baixa and devolução lists become the in-memory lists
                // directly.
                this.equipamentos = this.dadosFechamento.getBaixaEquipamento();
                this.materiais = this.dadosFechamento.getBaixaMaterial();
                this.equipamentosRetirada = this.dadosFechamento.getDevolucaoEquipamento();
            }
            for (Equipamento equipamento : this.equipamentos)
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            for (Material material : this.materiais)
                mat = mat.concat(String.format("%s \n", material.toString()));
            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
    }

    /**
     * Shows the finished preview with advance calling fecharAtendimentoEvent directly, so a failed
     * close can be sent again without saving again.
     */
    public void erroFechamento() {
        // The saved records are used rather than the form, so the preview matches what is resent.
        this.populaFechamentoPreviewFin();
        this.mostraPreviewFinal();
    }

    private void mostraPreviewFinal() {
        // The advance button is relabelled to finish the atendimento and loses its arrow icon.
        FechMigraFibraUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        // A view keeps one click listener, so this replaces the ButterKnife handler and skips the
        // confirmation and the saving of salvarDadosFechamentoAtendimento.
        this.avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
        this.voltarPreviewFechamento.setVisibility(GONE);
        // Eleventh position of ativaDesativaCard: only the preview card stays visible.
        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    private void desativaMapeamento(boolean validaMapeamento) {
        // The box fields show only for closings that validate mapping.
        this.dadosMapeamento.setVisibility(validaMapeamento ? VISIBLE : GONE);
    }

    /**
     * Records the chosen closing type, resolves it by description, stores its id in the activation
     * data and redraws the form.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        this.fechamentoEscolhido = posicao;
        // The position is saved at once, and carregaSpinners applies it again on the next start.
        this.dadosFechamento.setPositionTipoFechamento(posicao);
        this.saveDadoFechamento();

        // The first closing with the same description wins, so two closings sharing a description
        // both resolve to the first.
        String tipo = this.tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        // Atualiza id fechamento
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        this.saveAtivarPlano();

        // The order matters: atualizaFormulario calls ativaDesativaCard, which sets
        // solicitarAdicionarCaixa, and controleCaixaSaida reads that flag right after.
        this.atualizaFormulario();
        this.controleCaixaSaida();
        this.desativaMapeamento(this.fechamento.getValidaMapeamento());
    }

    /**
     * Stores the chosen supplier position and copies the supplier id into the activation model
     * before refreshing the provisioning button.
     */
    public void atualizaTipoFornecedor(Integer posicao) {
        this.dadosFechamento.setPositionFornecedor(posicao);
        this.saveDadoFechamento();
        // A position the spinner cannot resolve leaves fornecedorEquipamento null and skips the
        // updates below.
        this.fornecedorEquipamento = (FornecedorEquipamento) this.fornecedorSpinner.getItemAtPosition(posicao);
        if (this.fornecedorEquipamento != null) {
            // The supplier id goes to the equipment model of both records.
            this.ativarPlano.getDadosAtivacao().getModeloEquipamento().setIdFornecedor(this.fornecedorEquipamento.getId());
            // The closing data shares the activation's model object, so later model edits reach
            // both.
            this.dadosFechamento.setModeloEquipamento(this.ativarPlano.getDadosAtivacao().getModeloEquipamento());
            this.saveDadoFechamento();
            this.saveAtivarPlano();
            this.atualizaBotaoProvisionar();
        }
    }

    /**
     * Picks the single visible card from persisted state: code -100 hides all, a signed OS shows the
     * last card; a normal closing goes to signature or final preview when finished, otherwise to
     * the mapping card until the plan is active and then to retirada, equipment, connection test,
     * images or the movement flow; other closings show observation (or images) and the preview.
     */
    private void atualizaFormulario() {
        // Code -100 hides every card.
        if (this.fechamento.getCodFechamento() == -100L) {
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (this.etapas.getOsAssinada()) {
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        } else if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
            // Normal closings can step back from the observation into the movement cards.
            this.voltarObservacaoFechamento.setVisibility(VISIBLE);
            if (this.etapas.getFechamento()) {
                // The finished preview is filled before either card shows, so the signature card
                // and the final preview both read saved data.
                this.populaFechamentoPreviewFin();
                if (this.fechamento.getAssinaturaDigitalObrigatoria() && !this.etapas.getAssinatura()) {
                    // The signature dialog opens only when none is active and nothing is signed
                    // yet.
                    if (!this.assinaturaAtiva && !this.assinado)
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                } else {
                    this.mostraPreviewFinal();
                }
            } else {
                // The image card of a normal closing has no back button.
                this.voltarImagem.setVisibility(GONE);
                // The mapping card stays until the contract is HABILITADO or the plan activated.
                if ((this.atendimento.getStatusContrato() != null && this.atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue())) || this.etapas.getAtivarPlano()) {
                    // Checks run in priority order: a pending photo, then customer equipment, then
                    // technician equipment, then provisioning, then images still required.
                    if (this.tirandoFoto) {
                        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    } else if (this.equipamentoRetiradaCliente) {
                        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else if (this.movimentaEquipamento) {
                        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    } else if (this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona()) {
                        // A provisioned ONU is checked on the connection-test card first.
                        this.errorConexaoLabel.setVisibility(GONE);
                        this.errorVerificaConexao.setVisibility(GONE);
                        this.testeConexaoLayout.setVisibility(VISIBLE);
                        this.verficarNovamente.setVisibility(GONE);
                        this.voltarVerificaConexao.setVisibility(GONE);
                        this.voltarTesteConexao.setVisibility(GONE);
                        FechMigraFibraUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    } else if (!this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()) {
                        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                    } else {
                        this.validaFluxoGeralAvancar();
                    }
                } else {
                    // First position of ativaDesativaCard: only the mapping card is visible.
                    FechMigraFibraUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
                // While a normal closing is open, the preview's button advances with an arrow icon
                // instead of finishing.
                FechMigraFibraUtils.setAvancarPreviewFechamentoText(getString(R.string.avancar));
                this.avancarPreviewFechamento.setCompoundDrawables(null, null, this.getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
            }
        } else {
            // Other closing types can go back from images to the observation but have no movement
            // cards before it.
            this.voltarImagem.setVisibility(VISIBLE);
            this.voltarObservacaoFechamento.setVisibility(GONE);
            // Other closing types skip activation and movements: observation (or images while
            // tirandoFoto is set), then the final preview.
            if (!this.etapas.getFechamento()) {
                if (!this.tirandoFoto)
                    FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                else
                    FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                // For these closings the preview's button already reads as finishing the
                // atendimento.
                FechMigraFibraUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else {
                // Once finished, the saved data fills the preview and advancing sends the close
                // again.
                this.populaFechamentoPreviewFin();
                this.mostraPreviewFinal();
            }
        }
    }

    /**
     * The adapters wrap the same list instances held in the fields.
     */
    private void _initRecyclerView() {
        // Each list gets a vertical, non-reversed LinearLayoutManager and an adapter built with
        // this activity.
        EquipamentosMovAdapter equipamentosAdapter = new EquipamentosMovAdapter(equipamentos, this);
        this.equipamentosLista.setAdapter(equipamentosAdapter);
        this.equipamentosLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        MateriaisMovAdapter materiaisAdapter = new MateriaisMovAdapter(materiais, this);
        this.materiaisLista.setAdapter(materiaisAdapter);
        this.materiaisLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        EquipamentosRetAdapter equipamentosRetAdapter = new EquipamentosRetAdapter(equipamentosRetirada, this);
        this.equipamentosClienteLista.setAdapter(equipamentosRetAdapter);
        this.equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The before-text callback receives the text as it was before the edit; ativarPlano reads the
     * field itself when sending.
     */
    @OnTextChanged(value = R.id.qualidadeSinal, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void qualidadeSinalChanged(CharSequence s) {
        // Empty text is not stored, so clearing the field keeps the previous value in both
        // records.
        if (!s.toString().isEmpty()) {
            // Only the objects are updated; onPause and ativarPlano save them.
            this.dadosFechamento.setSinalColetado(s.toString());
            this.ativarPlano.getDadosAtivacao().setSinalColetado(s.toString());
        }
    }

    /**
     * The field is read while it still holds the text before the edit; blank text is not stored.
     */
    @OnTextChanged(value = R.id.lacre, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void lacreChanged(CharSequence s) {
        if (!this.lacre.getText().toString().trim().equals("")) {
            // The activation gets the trimmed seal and the closing data the untrimmed one, and
            // only the closing data is saved here.
            this.ativarPlano.getDadosAtivacao().setLacre(this.lacre.getText().toString().trim());
            this.dadosFechamento.setLacre(this.lacre.getText().toString());
            this.saveDadoFechamento();
        }
    }

    /**
     * Asks the technician to confirm the mapped box; the confirmation is kept only in memory.
     */
    @OnClick(R.id.confirmarCaixa)
    public void confirmarCaixaEvent() {
        // Without a mapped box description there is nothing to confirm and a message asks to
        // validate the box.
        if (this.atendimento.getDadosMapeamento() != null && this.naoVazio(this.atendimento.getDadosMapeamento().getDescricaoCaixa())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirma_caixa));
            builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", this.atendimento.getDadosMapeamento().getDescricaoCaixa()))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        this.confirmadoCaixa.setVisibility(VISIBLE);
                        this.confirmarCaixa.setVisibility(GONE);
                        this.caixaConfirmada = true;
                    })
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create().show();
        } else {
            Functions.alertInfor(this.drawer, getString(R.string.validar_caixa_msg));
        }
    }

    /**
     * Confirms the mapped exit and copies it, with the box and any integrator ids, into the
     * activation data.
     */
    @OnClick(R.id.confirmarSaida)
    public void confirmarSaidaEvent() {
        if (this.atendimento.getDadosMapeamento() != null && this.naoVazio(this.atendimento.getDadosMapeamento().getDescricaoSaida())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", this.atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        this.confirmadoSaida.setVisibility(VISIBLE);
                        this.confirmarSaida.setVisibility(GONE);
                        // Exit, box description and integrator ids go from the mapping to the
                        // activation data.
                        this.ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getCodSaida());
                        this.ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getDescricaoSaida());
                        this.ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(this.atendimento.getDadosMapeamento().getDescricaoCaixa());
                        // For the OZ_MAP integrator the port number also goes to the integrated
                        // mapping data.
                        if ("OZ_MAP".equals(this.atendimento.getDadosMapeamento().getIntegradoraMapeamento()))
                            this.ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(this.atendimento.getDadosMapeamento().getNumeroPorta());
                        if (this.atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            this.ativarPlano.getDadosAtivacao().setIdComponenteCM(this.atendimento.getDadosMapeamento().getIdComponenteCM());
                            this.ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(this.atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                            this.ativarPlano.getDadosAtivacao().setIdLocationCM(this.atendimento.getDadosMapeamento().getIdLocationCM());
                        }
                        // Saved at once, since the exit id is what later marks the mapping as
                        // confirmed in controleCaixaSaida.
                        this.saveAtivarPlano();
                        this.saidaConfirmada = true;
                    })
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create().show();
        } else {
            Functions.alertInfor(this.drawer, "Não possui Saida, Adicione uma saida no Alterar Caixa.");
        }
    }

    /**
     * The change button starts a box search in change mode, with the reason and report options.
     */
    @OnClick(R.id.alterarCaixa)
    public void alterarCaixaEvent() {
        this.createDialogViewSelectCaixa(true);
    }

    /**
     * The add flavour opens the same search but shows only box and exit.
     */
    private void adicionarCaixaEvent() {
        this.createDialogViewSelectCaixa(false);
    }

    /**
     * Chooses the position the box search starts from: the client's address or, with true, the
     * technician's current position.
     */
    private void createDialogViewSelectCaixa(boolean isAlterarCaixa) {
        // Both buttons close the chooser after starting the search; the client button keeps the
        // address unless it has no coordinates.
        Dialog selecionaCaixa = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button caixaTecnico = view.findViewById(R.id.tecnico);
        Button caixaCliente = view.findViewById(R.id.cliente);
        caixaCliente.setOnClickListener(v -> {
            if (isAlterarCaixa) this.alterarCaixaEvent(false);
            else this.adicionarCaixaEvent(false);
            selecionaCaixa.dismiss();
        });
        caixaTecnico.setOnClickListener(v -> {
            if (isAlterarCaixa) this.alterarCaixaEvent(true);
            else this.adicionarCaixaEvent(true);
            selecionaCaixa.dismiss();
        });
        selecionaCaixa.setContentView(view);
        this.telaCheia(selecionaCaixa);
        selecionaCaixa.show();
    }

    /**
     * Stretches a dialog over the whole display with a translucent grey background.
     */
    private void telaCheia(Dialog dialog) {
        // A dialog without a window cannot be sized, so this stops with an AssertionError.
        if (dialog.getWindow() == null)
            throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        // The default display size in pixels becomes the dialog size.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
    }

    /**
     * Fills the contract coordinates from the technician's position when they are missing, or
     * always when forcar is set, so the box search and the activation use the same point.
     */
    private void atualizaLocalizacaoContrato(boolean forcar) {
        // Missing means both are blank; with a latitude but an empty longitude the address counts
        // as located.
        boolean semLocalizacao = !this.naoVazio(this.atendimento.getEnderecoContrato().getLatitude()) && !this.naoVazio(this.atendimento.getEnderecoContrato().getLongitude());
        // Without a fix from the location callback nothing changes, even when forcar is set.
        if (this.geoLocalizacaoTecnico != null && (forcar || semLocalizacao)) {
            //Adiciona a localização do Tecnico na latitude e longitude do endereço do contrato e de ativarPlano
            String latitude = String.format("%s", this.geoLocalizacaoTecnico.getLatitude());
            String longitude = String.format("%s", this.geoLocalizacaoTecnico.getLongitude());
            this.atendimento.getEnderecoContrato().setLatitude(latitude);
            this.atendimento.getEnderecoContrato().setLongitude(longitude);
            this.ativarPlano.getDadosAtivacao().setLatitude(latitude);
            this.ativarPlano.getDadosAtivacao().setLongitude(longitude);
            this.saveAtivarPlano();
            this.saveAtendimento();
        }
    }

    /**
     * The request uses the contract coordinates, so atualizaLocalizacaoContrato has to run before
     * it for the technician's position to count.
     */
    private Call<CaixasApi> requestCaixasLivres() {
        return AtendimentoControllerApi.caixasLivres(new CaixaRequest(this.login, this.atendimento.getEnderecoContrato().getLatitude(),
                this.atendimento.getEnderecoContrato().getLongitude(), this.atendimento.getIdTipoContrato(), this.atendimento.getCondominioCM()));
    }

    /**
     * Looks up free boxes near the contract. Every failure retries once with the technician's
     * position (erroReportar true), so one click makes at most two requests.
     */
    private void alterarCaixaEvent(boolean erroReportar) {
        // The loading dialog is closed by every path: falhaObterCaixas on failure,
        // criaAlterarCaixaDialog on success.
        this.alertaObtendoCaixa.show();
        this.atualizaLocalizacaoContrato(erroReportar);
        Call<CaixasApi> request = this.requestCaixasLivres();
        // A null request is handled like a failed call, including the retry.
        if (request == null) {
            this.falhaObterCaixas(getString(R.string.nao_foi_possivel_obter_caixas), erroReportar, true);
            return;
        }
        request.enqueue(new Callback<CaixasApi>() {
            @Override
            public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                if (response.isSuccessful()) {
                    CaixasApi caixasApi = response.body();
                    // An empty or missing list of boxes is reported as no box nearby.
                    if (caixasApi != null && caixasApi.getCaixas() != null && caixasApi.getCaixas().size() > 0) {
                        // ConnectMaster outputs are ordered by the number in the second word of
                        // their description ("P 2" before "P 10").
                        if (atendimento.getDadosMapeamento() != null && atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            try {
                                for (Caixa c : caixasApi.getCaixas())
                                    Collections.sort(c.getSaidas(), (o1, o2) -> Long.valueOf(o1.getDescricaoSaida().split(" ")[1]).compareTo(Long.valueOf(o2.getDescricaoSaida().split(" ")[1])));
                            } catch (Exception ignore) {
                            }
                        }
                        // The boxes are kept in the field because the dialog spinners read them
                        // from there.
                        caixas = caixasApi.getCaixas();
                        criaAlterarCaixaDialog();
                    } else
                        falhaObterCaixas(getString(R.string.nao_ha_caixa_disponivel_proxima), erroReportar, true);
                } else
                    falhaObterCaixas(getString(R.string.nao_foi_possivel_obter_caixas), erroReportar, true);
            }

            @Override
            public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                t.printStackTrace();
                falhaObterCaixas(getString(R.string.nao_foi_possivel_obter_caixas), erroReportar, true);
            }
        });
    }

    /**
     * Shows the message and, when the failed search was the first attempt, repeats it with the
     * technician's position; erro true marks the retry, after which nothing more runs.
     */
    private void falhaObterCaixas(String mensagem, boolean erro, boolean alterar) {
        this.alertaObtendoCaixa.dismiss();
        Functions.alertInfor(this.drawer, mensagem);
        // For example, a search from the address finds nothing, so the message shows and a second
        // search runs with erro true; if that also fails, only the message shows.
        if (!erro) {
            if (alterar) this.alterarCaixaEvent(true);
            else this.adicionarCaixaEvent(true);
        }
    }

    /**
     * Builds the change-box dialog: box and exit spinners, the reason spinner with its seal and
     * maintenance fields, and the change, cancel and report buttons.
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
        // Seal and maintenance fields appear only after a reason of the matching type is picked.
        manutencaoLabel.setVisibility(GONE);
        lacreLabel.setVisibility(GONE);

        this.carregaCaixasDialog(caixaNova, saidaNova);

        // With a seal-error reason, typing a seal shows the change button and clearing it hides
        // the button again.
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

        // The reasons come from the list held when the dialog opens.
        ArrayAdapter<Justificativa> adapterJustificativa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.justificativas);
        adapterJustificativa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        motivo.setAdapter(adapterJustificativa);
        motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                justificativaSelecionada = justificativas.get(position);
                // ERRO asks for the seal found, MANUTENCAO offers only the report button, any
                // other reason allows the change right away.
                boolean erro = justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue());
                boolean manut = justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue());
                manutencaoLabel.setVisibility(manut ? VISIBLE : GONE);
                lacreLabel.setVisibility(erro ? VISIBLE : GONE);
                reportar.setVisibility(manut ? VISIBLE : GONE);
                alterar.setVisibility(erro || manut ? INVISIBLE : VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        // Not cancelable, so only the change and cancel buttons close it.
        dialog.setCancelable(false);
        alterar.setOnClickListener(view -> {
            // The mapping takes the picked box and exit before the justification is built.
            this.atualizaCaixaMapeamento();
            if (!this.atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                // Ids of a previous ConnectMaster box are not sent.
                this.ativarPlano.getDadosAtivacao().setIdLocationCM(null);
                this.ativarPlano.getDadosAtivacao().setIdComponenteCM(null);
                this.ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(null);
            }
            // "<descrição> - Lacre Errado: <lacre>", "<descrição> - <manutenção>" or "<descrição> - <tipo>".
            this.justificativaAleracaoCaixa = this.justificativaSelecionada.getDescricao() + " - " +
                    (this.justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue()) ? "Lacre Errado: " + lacreErrado.getText().toString() :
                            this.justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue()) ? manutencao.getText().toString() : this.justificativaSelecionada.getTipo());
            this.ativarPlano.getDadosAtivacao().setJustificativaAlteracao(this.justificativaAleracaoCaixa);
            // The exit chosen before no longer matches the new box and must be confirmed again.
            this.ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(null);
            this.ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(null);
            this.ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(null);
            // Both the atendimento, with its new mapping, and the activation data are saved.
            this.saveAtendimento();
            this.saveAtivarPlano();
            // Both confirmations start over for the new box.
            this.confirmadoSaida.setVisibility(GONE);
            this.confirmarSaida.setVisibility(VISIBLE);
            this.confirmadoCaixa.setVisibility(GONE);
            this.confirmarCaixa.setVisibility(VISIBLE);
            this.caixaConfirmada = false;
            this.saidaConfirmada = false;
            // Refreshes the box and exit descriptions from the new mapping.
            this.preencheTela();
            dialog.dismiss();
        });
        cancelar.setOnClickListener(v -> dialog.dismiss());
        // The report sends the box mapped before the change, with the typed maintenance text.
        reportar.setOnClickListener(v -> this.reportarManutencao(manutencao, reportarProgress, reportar, layout, alterar, motivo));
        this.telaCheia(dialog);
        // The loading dialog of the search closes just before this one shows.
        this.alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    /**
     * Each box picked rebuilds the exit spinner, so saidaSelecionada always belongs to it.
     */
    private void carregaCaixasDialog(Spinner caixaNova, Spinner saidaNova) {
        // The box adapter reads the list from the last search.
        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixa);
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caixaSelecionada = caixas.get(position);
                // The exit list comes from the picked box, and the exit adapter and its listener
                // are replaced on each pick.
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechMigraFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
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
    }

    /**
     * Copies the picked box and exit into the atendimento's mapping; the caller saves it, and both
     * selections must be set.
     */
    private void atualizaCaixaMapeamento() {
        this.atendimento.getDadosMapeamento().setCodCaixa(this.caixaSelecionada.getCodCaixa());
        this.atendimento.getDadosMapeamento().setDescricaoCaixa(this.caixaSelecionada.getDescricaoCaixa());
        this.atendimento.getDadosMapeamento().setCodSaida(this.saidaSelecionada.getCodSaida());
        this.atendimento.getDadosMapeamento().setDescricaoSaida(this.saidaSelecionada.getDescricaoSaida());
        this.atendimento.getDadosMapeamento().setNumeroPorta(this.saidaSelecionada.getNumeroPorta());
        // With ConnectMaster the box code is also the component id and the exit code the port id.
        if (this.atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
            this.atendimento.getDadosMapeamento().setIdComponenteCM(this.caixaSelecionada.getCodCaixa());
            this.atendimento.getDadosMapeamento().setIdLocationCM(this.caixaSelecionada.getIdLocationCM());
            this.atendimento.getDadosMapeamento().setIdPortaComponenteCM(this.saidaSelecionada.getCodSaida());
        }
    }

    /**
     * Reports the box currently mapped (not the one picked) as faulty.
     */
    private void reportarManutencao(EditText manutencao, ProgressBar reportarProgress, Button reportar, View layout, Button alterar, Spinner motivo) {
        // A blank maintenance text only shows a message and sends nothing.
        if (!manutencao.getText().toString().trim().equals("")) {
            // The progress bar shows and the button is disabled while the report is in progress.
            reportarProgress.setVisibility(VISIBLE);
            reportar.setEnabled(false);
            // The message carries the mapped box and exit, the typed reason, the technician's name
            // and user, and today's date.
            String mensagem = FechMigraUtils.mensagemManutencao(this.atendimento.getDadosMapeamento().getCodCaixa(),
                    this.atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    this.atendimento.getDadosMapeamento().getCodSaida(),
                    this.atendimento.getDadosMapeamento().getDescricaoSaida(),
                    manutencao.getText().toString(),
                    this.login.getNomeTecnico(),
                    this.login.getUsuario(),
                    Datas.getDateHojeBr());
            Reportar reportarCaixa = new Reportar(this.login, mensagem, this.login.getCodTecnico(),
                    this.atendimento.getDadosMapeamento().getCodSaida(), this.atendimento.getIdTecnologia());
            // The controller gets the dialog's views so it can update them with the outcome of the
            // report.
            FechMigraFibraController.reportarCaixa(layout, reportar, alterar, reportarCaixa, motivo, manutencao, reportarProgress);
        } else {
            Functions.alertInfor(layout, getString(R.string.motivo_manutencao));
        }
    }

    /**
     * Not cancelable; Sim starts the add-box flow and Não leaves the card as it is.
     */
    private void informaSemMapeamento() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sem_mapeamento));
        builder.setMessage(getString(R.string.informa_sem_mapeamento))
                .setPositiveButton(getString(R.string.sim), (di, i) -> adicionarCaixaEvent())
                .setNegativeButton(getString(R.string.n_o), null);
        builder.create().show();
    }

    /**
     * Searches boxes for the add flow; failures retry once with the technician's position, like
     * the change flow, but without sorting exits.
     */
    private void adicionarCaixaEvent(boolean isErro) {
        this.alertaObtendoCaixa.show();
        this.atualizaLocalizacaoContrato(isErro);
        Call<CaixasApi> request = this.requestCaixasLivres();
        if (request == null) {
            this.falhaObterCaixas(getString(R.string.nao_foi_possivel_obter_caixas), isErro, false);
            return;
        }
        request.enqueue(new Callback<CaixasApi>() {
            @Override
            public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                if (response.isSuccessful()) {
                    CaixasApi caixasApi = response.body();
                    // With boxes the add dialog opens, otherwise the no-boxes message is shown.
                    if (caixasApi != null && caixasApi.getCaixas() != null && caixasApi.getCaixas().size() > 0) {
                        caixas = caixasApi.getCaixas();
                        adicionarCaixa();
                    } else
                        falhaObterCaixas(getString(R.string.nao_ha_caixas), isErro, false);
                } else
                    falhaObterCaixas(getString(R.string.nao_foi_possivel_obter_caixas), isErro, false);
            }

            @Override
            public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                t.printStackTrace();
                falhaObterCaixas(getString(R.string.nao_foi_possivel_obter_caixas), isErro, false);
            }
        });
    }

    /**
     * Reuses the change-box layout with only the spinners, retitled as add.
     */
    private void adicionarCaixa() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = layout.findViewById(R.id.caixaNova);
        Spinner saidaNova = layout.findViewById(R.id.saidaNova);
        TextView titulo = layout.findViewById(R.id.titulo);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);
        // Reason, seal, maintenance and report are hidden, since adding a box needs only the box
        // and exit.
        layout.findViewById(R.id.manutencaoLabel).setVisibility(GONE);
        layout.findViewById(R.id.lacreLabel).setVisibility(GONE);
        layout.findViewById(R.id.motivoLayout).setVisibility(GONE);
        layout.findViewById(R.id.reportar).setVisibility(GONE);
        titulo.setText(getText(R.string.adicionar_caixa));
        alterar.setText(getText(R.string.adicionar));
        this.carregaCaixasDialog(caixaNova, saidaNova);

        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        alterar.setOnClickListener(v -> {
            // No justification is recorded and the activation data is not touched when a box is
            // added.
            this.atualizaCaixaMapeamento();
            this.saveAtendimento();
            this.preencheTela();
            // With a box, the button goes back to changing it and both confirmations are asked.
            this.confirmarCaixa.setVisibility(VISIBLE);
            this.confirmarSaida.setVisibility(VISIBLE);
            this.alterarCaixa.setText(R.string.alterar_caixa);
            this.alterarCaixa.setOnClickListener(view -> alterarCaixaEvent());
            dialog.dismiss();
        });
        // Cancelling keeps the add mode with the confirm buttons hidden.
        cancelar.setOnClickListener(v -> {
            this.confirmarCaixa.setVisibility(INVISIBLE);
            this.confirmarSaida.setVisibility(INVISIBLE);
            this.alterarCaixa.setText(R.string.adicionar_caixa);
            this.alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent());
            dialog.dismiss();
        });
        this.telaCheia(dialog);
        this.alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    @OnClick(R.id.abrirLeitorCodBarras)
    public void abrirLeitorEvent() {
        // The scan fills the ONU MAC, not the equipment movement.
        this.movimentaEquipamento = false;
        // The scan result comes back in onActivityResult under the barcode request code.
        Leitor.inicializaLeitor(this);
    }

    /**
     * Full-screen list of the technician's equipment with a MAC; only Confirmar changes the ONU.
     */
    @OnClick(R.id.selecionarOnu)
    public void selecionarOnuEvent() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
        RecyclerView listOnu = view.findViewById(R.id.listOnu);
        Button voltarSelecionar = view.findViewById(R.id.cancelar);
        Button confirmarSelecionar = view.findViewById(R.id.confirmar);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // The adapter is given the previous pick so it can mark it.
        OnuAdapter onuAdapter = new OnuAdapter(this.onus, this, this.onuSelecionada);
        listOnu.setAdapter(onuAdapter);
        listOnu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listOnu.scrollToPosition(this.positionOnu);
        voltarSelecionar.setOnClickListener(v -> dialog.dismiss());
        confirmarSelecionar.setOnClickListener(v -> {
            // Confirming without a pick leaves the current MAC as it is.
            if (onuAdapter.getOnuSelecionado() != null) {
                this.onuSelecionada = onuAdapter.getOnuSelecionado();
                this.positionOnu = onuAdapter.getPositionOnu();
                // The field shows the MAC with dashes and spaces turned into colons, so
                // "AA-BB-CC-DD-EE-FF" appears as "AA:BB:CC:DD:EE:FF", while the activation data
                // keeps the raw value.
                this.macOnuText.setText(this.onuSelecionada.getMac().replace("-", ":").replace(" ", ":"));
                this.ativarPlano.getDadosAtivacao().setMaconu(this.onuSelecionada.getMac());
                this.saveAtivarPlano();
            }
            dialog.dismiss();
        });
        this.telaCheia(dialog);
        dialog.show();
    }

    /**
     * Sim starts activation with provisioning; Não records that provisioning was declined.
     */
    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        // Not cancelable, so the technician must answer.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(R.string.atencao);
        alert.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> this.ativarPlano(true))
                .setNegativeButton(R.string.n_o, (dialog, which) -> {
                    // Declining is saved, and avancarDadosMapeamentoEvent then asks before
                    // activating without provisioning.
                    this.etapas.setNaoProvisionado(true);
                    this.saveEtapas();
                });
        alert.create().show();
    }

    /**
     * Activates the plan. A provisioning supplier must have been provisioned first, or the
     * technician confirms activating without it. RealizaProvisionamento calls this after
     * provisioning.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        if (this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona()) {
            // An already provisioned ONU goes straight to activation.
            if (this.etapas.getProvisionado()) {
                this.ativarPlano(false);
            } else if (this.etapas.getNaoProvisionado()) {
                // Não opens the provisioning question again, Sim activates without provisioning.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim, (dialog, which) -> this.ativarPlano(false))
                        .setNegativeButton(R.string.n_o, (dialog, which) -> this.provisionarEquipamentoEvent());
                builder.create().show();
            } else {
                // Neither provisioned nor declined means provisioning must be answered first.
                Functions.alertInfor(this.drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            // A supplier that does not provision, or none at all, activates at once.
            this.ativarPlano(false);
        }
    }

    /**
     * Copies the typed fields and the mapping into the activation data, checks them and either
     * opens provisioning (isProvisionarOnt) or sends the activation.
     */
    private void ativarPlano(boolean isProvisionarOnt) {
        // The form's trimmed values overwrite whatever the activation data held before the checks.
        this.ativarPlano.getDadosAtivacao().setLacre(this.lacre.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().setMaconu(this.macOnuText.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().setSinalColetado(this.qualidadeSinal.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().getModeloEquipamento().setModelo(this.modeloEquipamento.getText().toString().trim());
        // Without mapping data the box, exit and integrator fields are not copied.
        boolean mapeado = this.atendimento.getDadosMapeamento() != null;
        // Box and exit go along for non-condominium addresses with a reserved exit.
        if (mapeado && !this.atendimento.getEnderecoContrato().isCondominio() && this.atendimento.getReservaSaida()) {
            this.ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getDescricaoSaida());
            this.ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getCodSaida());
            this.ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(this.atendimento.getDadosMapeamento().getDescricaoCaixa());
            if (this.atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                this.ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(this.atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                this.ativarPlano.getDadosAtivacao().setIdComponenteCM(this.atendimento.getDadosMapeamento().getIdComponenteCM());
                this.ativarPlano.getDadosAtivacao().setIdLocationCM(this.atendimento.getDadosMapeamento().getIdLocationCM());
            }
        }
        // The closing id and atendimento code go with every activation.
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        this.ativarPlano.getDadosAtivacao().setCodAtendimento(this.atendimento.getCodAtendimento());

        // The mapping passes without a reserved exit, without mapping validation, in a condominium,
        // or with a chosen exit and both box and exit confirmed. Signal, seal and MAC are required,
        // and model and supplier when the service lists suppliers.
        boolean mapeamentoOk = !this.atendimento.getReservaSaida() || !this.fechamento.getValidaMapeamento() || this.atendimento.getEnderecoContrato().isCondominio()
                || (this.ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null && this.caixaConfirmada && this.saidaConfirmada);
        // For example, a service with suppliers and an empty model fails here, even when
        // everything else is filled.
        boolean equipamentoOk = this.atendimento.getFornecedorEquipamentos() == null || this.atendimento.getFornecedorEquipamentos().isEmpty()
                || (this.naoVazio(this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo()) && this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getIdFornecedor() != null);
        // One message covers every missing item, so the technician is not told which one failed.
        if (!(mapeamentoOk && equipamentoOk && this.naoVazio(this.ativarPlano.getDadosAtivacao().getSinalColetado())
                && this.naoVazio(this.ativarPlano.getDadosAtivacao().getLacre()) && this.naoVazio(this.ativarPlano.getDadosAtivacao().getMaconu()))) {
            Functions.alertInfor(this.drawer, "Você deve fornecer todas as informações.");
            return;
        }
        // The signal is always stored negative: "-21.5" and "21.5" both become "-21.5".
        String sinal;
        try {
            // A signal such as "abc" fails to parse and is reported as missing information.
            sinal = String.format("%s", Math.abs(Double.parseDouble(this.qualidadeSinal.getText().toString().replaceAll("-", ""))) * -1);
        } catch (NumberFormatException e) {
            Functions.alertInfor(this.drawer, "Você deve fornecer todas as informações.");
            return;
        }
        // The normalised signal goes to both records, so the preview shows the negative value.
        this.ativarPlano.getDadosAtivacao().setSinalColetado(sinal);
        this.dadosFechamento.setSinalColetado(sinal);
        this.dadosFechamento.setMaconu(this.macOnuText.getText().toString().trim());
        this.dadosFechamento.setLacre(this.lacre.getText().toString().trim());
        this.dadosFechamento.setModeloEquipamento(this.ativarPlano.getDadosAtivacao().getModeloEquipamento());
        // The closing data gets the exit and ConnectMaster ids only when mapping is validated for
        // a reserved exit.
        if (mapeado && this.atendimento.getReservaSaida() && this.fechamento.getValidaMapeamento()) {
            if (this.atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                this.dadosFechamento.setIdLocationCM(this.atendimento.getDadosMapeamento().getIdLocationCM());
                this.dadosFechamento.setIdComponenteCM(this.atendimento.getDadosMapeamento().getIdComponenteCM());
                this.dadosFechamento.setIdPortaComponenteCM(this.atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            }
            this.dadosFechamento.setIdSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getCodSaida());
        }
        // Setando o mac da onu
        this.atendimento.setMac_onu(this.dadosFechamento.getMaconu());
        // An existing justification is kept; the box change fills an empty one.
        if (!this.naoVazio(this.ativarPlano.getDadosAtivacao().getJustificativaAlteracao()))
            this.ativarPlano.getDadosAtivacao().setJustificativaAlteracao(this.justificativaAleracaoCaixa);
        // OZ_MAP mapping also fills the integrated mapping block with the box, port and full
        // address.
        if (mapeado && "OZ_MAP".equals(this.atendimento.getDadosMapeamento().getIntegradoraMapeamento())) {
            this.ativarPlano.getDadosMapeamentoIntegrado().setCodigoCaixa(this.atendimento.getDadosMapeamento().getCodCaixa());
            this.ativarPlano.getDadosMapeamentoIntegrado().setCodigoPorta(this.atendimento.getDadosMapeamento().getCodSaida());
            this.ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(this.atendimento.getDadosMapeamento().getNumeroPorta());
            this.ativarPlano.getDadosMapeamentoIntegrado().setDescricaoCaixa(this.atendimento.getDadosMapeamento().getDescricaoCaixa());
            this.ativarPlano.getDadosMapeamentoIntegrado().setDescricaoPorta(this.atendimento.getDadosMapeamento().getDescricaoSaida());
            this.ativarPlano.getDadosMapeamentoIntegrado().setEndereco(this.atendimento.getEnderecoContrato().enderecoCompleto());
        }
        // Every record is saved before provisioning or the request starts.
        this.saveEtapas();
        this.saveDadoFechamento();
        this.saveAtivarPlano();
        this.saveAtendimento();
        if (isProvisionarOnt) {
            // Without mapping data provisioning gets no box id.
            String idCaixa = mapeado ? this.atendimento.getDadosMapeamento().getCodCaixa() : null;
            RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this, this.atendimento.getCodAtendimento(),
                    this.atendimento.getNomeCliente(), this.atendimento.getWifiUsuario(), this.atendimento.getWifiSenha(), false,
                    this.fornecedorEquipamento.getTipoEquipamento(), this.atendimento.getFornecedorEquipamentos(),
                    this.atendimento.getCodContrato(), this.atendimento.getEnderecoContrato().getIdCidade(), idCaixa);
            realizaProvisionamento.show(getSupportFragmentManager(), "");
        } else {
            // The request shows alerta; atualizaFormularioTimeOut dismisses it.
            FechMigraFibraController.ativarPlanoRequest(this, this.login);
        }
    }

    /**
     * Advancing from the connection test requires Wi-Fi and, when the app validates the
     * connection, a reachable server.
     */
    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteConexaoEvent() {
        if (!Functions.isConectadoWifi(this)) {
            Functions.DialogPers(this, "Você deve estar conectado no WiFi para poder continuar.", "OK");
            return;
        }
        // When the app does not validate connections, the Wi-Fi check alone lets the technician
        // advance.
        Call<Versao> requestVersao = App.IsValidaConexao() ? ExtraControllerApi.getVersao() : null;
        if (requestVersao == null) {
            this.avancarTesteResult();
            return;
        }
        requestVersao.enqueue(new Callback<Versao>() {
            @Override
            public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {
                // Retrofit calls onResponse for any HTTP status, so any reply from the server
                // counts as connected; only a failed call blocks.
                avancarTesteResult();
            }

            @Override
            public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                // The connection card stays visible so the test can be repeated.
                Functions.DialogPers(FechMigraFibraActivity.this, "Não foi possivel validar a Conexão, verifica se o cliente se encontra conectado.", "OK");
            }
        });
    }

    private void avancarTesteResult() {
        // Once images are attached the movement steps follow; otherwise the image card.
        if (this.etapas.getAnexarImagem() || !this.fechamento.getImagensConclusaoVisita())
            this.validaFluxoGeralAvancar();
        else {
            this.voltarImagem.setVisibility(GONE);
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // Shows the test again and hides the retry button.
        this.testeConexaoLayout.setVisibility(VISIBLE);
        this.verficarNovamente.setVisibility(GONE);
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Tenth position of ativaDesativaCard: the observation card; a redraw will no longer keep
        // the image card.
        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        this.tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // Every type the closing requires must be among the photos taken.
        boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), this.tiposImagensTiradas);
        // The type check applies only to closings that require images at the end of the visit.
        if (this.fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(this.drawer, getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (this.fotoFechamento.size() > 0) {
            // The upload answers through CardAnexarImagem, which moves the flow on.
            this.avancarImagem.setVisibility(GONE);
            this.alertaAnexarImagens.show();
            FechMigraController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
        } else {
            // With no photos there is nothing to upload, so the flow moves on at once.
            this.tirandoFoto = false;
            if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                this.validaFluxoGeralAvancar();
            } else {
                // Other closing types go straight to the preview.
                this.populaFechamentoPreview();
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // Leaving the card stops redraws from keeping it.
        this.movimentaEquipamento = false;
        // OPCIONAL returns to the yes/no question; otherwise back to pending images.
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name()))
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        else
            this.validaSemMovimentacaoVoltar();
    }

    /**
     * Marks the equipment movement as done and moves to the material or customer step.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // At least one equipment is required unless getDocEntry is set.
        if (this.equipamentos.size() < 1 && this.atendimento.getDocEntry() == null) {
            Functions.alertInfor(this.drawer, getString(R.string.movimentacao_equipamento_alert));
        } else {
            this.movimentaEquipamento = false;
            // The flag is saved later with the rest of the closing data;
            // salvarDadosFechamentoAtendimento turns it false if the list is empty.
            this.dadosFechamento.setMovimentouEquipamento(true);
            this.avancaMaterialOuCliente();
        }
    }

    /**
     * Next step after equipment: the first rule that is not NAO among material and customer
     * equipment. SIM opens the list, OPCIONAL the yes/no card; with none left, the observation.
     */
    private void avancaMaterialOuCliente() {
        // With stock movement off, or material set to NAO, the material step is skipped.
        if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                // SIM means the material movement is mandatory, so the flag is set without asking.
                this.dadosFechamento.setMovimentouMaterial(true);
                this.iniciaAtualizaMaterial();
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else
            this.avancaEquipamentoCliente();
    }

    /**
     * Same logic for customer equipment; with none to move the observation comes next.
     */
    private void avancaEquipamentoCliente() {
        if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                // SIM marks the customer movement and starts loading the customer's equipment.
                this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                this.iniciaAtualizaEquipamentoCliente();
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            } else
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        } else
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
    }

    /**
     * Goes back from material: to its question when OPCIONAL, else to the equipment step when
     * enabled, else to pending images.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name()))
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            this.validaMovimentacaoEquipamento();
        else this.validaSemMovimentacaoVoltar();
    }

    /**
     * Advances from material to customer equipment, unless stock movement is off or the list is
     * empty.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // With stock movement off only the observation card remains.
        if (!this.atendimento.getMovimentaEstoqueAtendimento()) {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (this.materiais.size() < 1 && this.atendimento.getDocEntry() == null) {
            // At least one material is required unless getDocEntry is set.
            Functions.alertInfor(this.drawer, getString(R.string.movimentacao_material_alert));
        } else
            this.avancaEquipamentoCliente();
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Steps back to the last enabled movement step, in reverse order.
        if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
            if (!this.atendimento.getMovimentaEstoqueAtendimento())
                this.validaSemMovimentacaoVoltar();
            else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.validaMovimentacaoEquipamentoCliente();
            else if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.validaMovimentacaoMaterial();
            else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.validaMovimentacaoEquipamento();
            else this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Stores the mandatory observation and goes to the preview, or to images first when the
     * closing type needs them.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // The observation is mandatory.
        if (this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            Functions.alertInfor(this.drawer, getString(R.string.deve_fornecer_observacao));
            return;
        }
        // The observation is stored untrimmed and saved before the next card.
        this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
        this.saveDadoFechamento();
        // Other closing types with images still pending go to the image card before the preview.
        if (!FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano) && !this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()) {
            this.tirandoFoto = true;
            this.voltarImagem.setVisibility(VISIBLE);
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            this.populaFechamentoPreview();
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
        }
    }

    /**
     * Normal closings, and other closings whose images are done, go back to the observation.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Other closing types go back to images while they are pending.
        if (!FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano) && !this.etapas.getAnexarImagem()) {
            this.tirandoFoto = true;
            this.voltarImagem.setVisibility(VISIBLE);
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Not cancelable; confirming saves the closing data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (di, i) -> this.salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), null);
        builder.create().show();
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // The tap is ignored while a signature dialog is already active.
        if (!this.assinaturaAtiva)
            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
    }

    /**
     * Uploads the signature when there is one, otherwise asks for it first.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (this.assinado) {
            this.alertaAnexarAssinatura.show();
            FechMigraController.anexarAssinaturaRequest(this, this.login, this.atendimento, this.assinaturaImagem);
        } else {
            Functions.alertInfor(this.drawer, getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Adds the technician's selected equipment to the movement list after the movement rule allows
     * it.
     */
    @OnClick(R.id.addEquipamento)
    public void adicionaEquipamentoEvent() {
        // A picked suggestion with text typed, or a scanned one, is required.
        if (this.equipamentoTecnicoSelecionado != null && (!this.equipamentosAutoComplete.getText().toString().trim().equals("") || this.movimentaEquipamento)) {
            // The item is read again from the technician's stock by product code, and the list
            // gets that stored copy.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), this.equipamentoTecnicoSelecionado.getCodProduto());
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = this.atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // With several movements of one type not allowed, a rejected item shows a dialog;
                // otherwise a rejection adds nothing silently.
                if (Functions.validaMovimentacaoEquipamento(equipamento, this.equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap())) {
                    this.equipamentos.add(equipamento);
                    // Leaving the suggestions prevents picking it twice; removeEquipamento puts it back.
                    this.removeListEquipamentoAutoComplete(this.equipamentoTecnicoSelecionado);
                } else if (!permiteVariasMovMesmoTipoEquip)
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
            }
            // The list adapter is refreshed even when nothing was added.
            EquipamentosMovAdapter adapter = (EquipamentosMovAdapter) this.equipamentosLista.getAdapter();
            adapter.setListEquipamentos(this.equipamentos);
            adapter.notifyDataSetChanged();
        } else {
            Functions.alertInfor(this.drawer, getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.movimentaMaterial)
    public void selecionarMaterialEvent() {
        // The material chooser is limited to the technician's SAP branch for this atendimento.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorCodBarrasMov)
    public void abrirLeitorMovEquipEvent() {
        // The scan result goes to the equipment movement instead of the ONU MAC.
        this.movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Offers one radio per image type and then the gallery or the camera; neither proceeds until a
     * type is checked.
     */
    private void createDialogCaptureImage() {
        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        // Radio buttons get generated ids when added to the group, and tipoSelecionado matches
        // them by id.
        for (String tipo : this.tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            // Types required by the closing are labelled with a suffix.
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().contains(tipo))
                radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
            else
                radioButton.setText(tipo);
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }
        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = this.tipoSelecionado(radioButtons, radioGroup);
            if (texto != null) {
                // The type is kept until the picked image arrives in onActivityResult.
                this.tipoGaleria = texto;
                // The chooser offers content pickers and adds the media picker as an initial
                // option.
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                // The gallery result returns under the GALERIA request code.
                startActivityForResult(chooserIntent, eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = this.tipoSelecionado(radioButtons, radioGroup);
            if (texto != null) {
                // The camera flow registers the photo before opening, so the dialog can close
                // right away.
                this.openCameraIntent(texto);
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());
        imageDialog.setContentView(dialogView);
        this.telaCheia(imageDialog);
        imageDialog.show();
    }

    /**
     * The checked type without the required-type suffix ("PADRAO" when blank), or null when none is
     * checked.
     */
    private String tipoSelecionado(List<RadioButton> radioButtons, RadioGroup radioGroup) {
        // For example, a checked "ONU (*OBRIGATÓRIO)" returns "ONU".
        for (RadioButton temp : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                String texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "").trim();
                return texto.equals("") ? "PADRAO" : texto;
            }
        }
        return null;
    }

    /**
     * Opens the capture dialog when all four permissions are granted.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // All four permissions are needed; if any is missing only the request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            this.createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET
            }, REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * Moves the spinner's selected customer equipment into the collected list.
     */
    @OnClick(R.id.addEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // The selection is read and stored in one step; an empty spinner gives null and shows the
        // message.
        if ((this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getSelectedItem()) != null) {
            boolean add = true;
            // A duplicate codProduto is not added again but still leaves the spinner.
            for (Equipamento equ : this.equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == this.equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add)
                this.equipamentosRetirada.add(this.equipamentoClienteSelecionado);
            this.removeListEquipamentoClienteSpinner(this.equipamentoClienteSelecionado);
            // Cleared so the next add reads a new selection.
            this.equipamentoClienteSelecionado = null;
            EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter();
            adapter.setListEquipamentos(this.equipamentosRetirada);
            adapter.notifyDataSetChanged();
        } else {
            Functions.alertInfor(this.drawer, getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Leaving the card stops redraws from keeping it; OPCIONAL returns to its question,
        // otherwise the steps before it are tried.
        this.equipamentoRetiradaCliente = false;
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name()))
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        else
            this.voltarTemMovimentacaoEquiClienteEvent();
    }

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // Finishing the customer step goes to the observation.
        this.equipamentoRetiradaCliente = false;
        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // The verify dialog searches the customer's equipment, in SAP mode when the login
        // integrates it.
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), this.login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        // The register dialog is given this activity, and adicionaEquipamentoCriado takes what it
        // creates.
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, this.login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        // Created or verified equipment skips the duplicate check and the spinner.
        this.equipamentosRetirada.add(equipamento);
        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter();
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflates one thumbnail with the photo, its type label and upload icon, and inserts it into
     * the grid at fotoIndex.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // Each thumbnail gets a generated id.
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        // The label and icon come from fotoFechamento at the same index, so the photo entry must
        // be added before its view.
        tipo.setText(this.fotoFechamento.get(index).getTipoImagem());
        icon.setImageDrawable(this.getDrawable(this.fotoFechamento.get(index).getUpload() ? R.drawable.ic_ok_upload : R.drawable.ic_no_upload));
        imageView.setImageBitmap(fotoDocumento);
        temp.setOnClickListener(view -> {
            // Looked up at click time, since a deletion shifts later thumbnails down by one.
            int i;
            for (i = 0; i < gridImagens.getChildCount(); i++)
                if (gridImagens.getChildAt(i).equals(view))
                    break;
            this.createDialogViewImage(i);
        });
        // Grid child i stays paired with fotoFechamento.get(i).
        this.gridImagens.addView(temp, this.fotoIndex);
    }

    /**
     * Shows one photo large with back and delete; posicao is the grid child's index, equal to its
     * fotoFechamento index.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = this.fotoFechamento.get(posicao);
        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        // The title counts from one: the first photo of type ONU reads "Imagem ONU: 1".
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), (posicao + 1)));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        // Deleting removes the photo from the saved paths, one entry of its type, the grid and
        // fotoFechamento, and shows the add tile again.
        excluir.setOnClickListener(view -> {
            if (this.fotoFechamento.size() > 0) {
                // The saved path is matched on the absolute path, and only the first match is
                // removed.
                String imagemExcluir = this.fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (int i = 0; i < this.imagensSalvas.getCaminhoImagensAtendimento().size(); i++) {
                    if (this.imagensSalvas.getCaminhoImagensAtendimento().get(i).getCaminhoImagem().equals(imagemExcluir)) {
                        this.imagensSalvas.getCaminhoImagensAtendimento().remove(i);
                        break;
                    }
                }
                // One entry of the type is removed, so two photos of a type still leave one after
                // a delete.
                this.tiposImagensTiradas.remove(this.fotoFechamento.get(posicao).getTipoImagem());
                this.saveImagensSalvas();
                // The grid view and the photo are removed at the same index, keeping the pairing.
                this.gridImagens.removeViewAt(posicao);
                this.fotoFechamento.remove(posicao);
                // fotoIndex drops with the count, so the next photo goes at the end.
                this.fotoIndex--;
                this.addImageDocumento.setVisibility(VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
        // The preview decodes the whole file and scales it to 380 by 350.
        image.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true));
        imageDialog.setContentView(dialogView);
        this.telaCheia(imageDialog);
        imageDialog.show();
    }

    /**
     * Builds the final closing data from the atendimento, the lists and the form, marks the
     * closing step and either asks for the signature or sends the close.
     */
    private void salvarDadosFechamentoAtendimento() {
        this.alertaPreviewFechamento.show();
        // Posting lets the progress dialog appear before the work runs on the main thread.
        new Handler().post(() -> {
            // A missing record starts new with the atendimento code and the company.
            if (this.dadosFechamento == null)
                this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            // Only OZ_MAP mapping copies box, port and address into the integrated mapping data.
            if (this.atendimento.getDadosMapeamento() != null && "OZ_MAP".equals(this.atendimento.getDadosMapeamento().getIntegradoraMapeamento())) {
                this.dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(this.atendimento.getDadosMapeamento().getCodCaixa());
                this.dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(this.atendimento.getDadosMapeamento().getCodSaida());
                this.dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(this.atendimento.getDadosMapeamento().getNumeroPorta());
                this.dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(this.atendimento.getDadosMapeamento().getDescricaoCaixa());
                this.dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(this.atendimento.getDadosMapeamento().getDescricaoSaida());
                this.dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(this.atendimento.getEnderecoContrato().enderecoCompleto());
            }
            // SAP branch, cost centre, start time, technician and closing id go in every closing.
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
            this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());
            // The chosen exit and the ConnectMaster ids go only with a reserved exit and mapping.
            if (this.atendimento.getDadosMapeamento() != null && this.atendimento.getReservaSaida() && this.fechamento.getValidaMapeamento()) {
                if (this.atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                    this.dadosFechamento.setIdLocationCM(this.atendimento.getDadosMapeamento().getIdLocationCM());
                    this.dadosFechamento.setIdComponenteCM(this.atendimento.getDadosMapeamento().getIdComponenteCM());
                    this.dadosFechamento.setIdPortaComponenteCM(this.atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                }
                this.dadosFechamento.setIdSaidaCaixaEscolhida(this.atendimento.getDadosMapeamento().getCodSaida());
            }
            // Movement data is built only for normal closings; other types leave the saved
            // movement fields as they are.
            if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                // A "moved" flag with an empty list is stored as false. With SAP the full items
                // go in the baixa lists, otherwise only codes (and material quantities).
                if (this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaMaterial(this.materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : this.materiais)
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                } else
                    this.dadosFechamento.setMovimentouMaterial(false);

                if (this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : this.equipamentos)
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                } else
                    this.dadosFechamento.setMovimentouEquipamento(false);

                if (this.dadosFechamento.getMovimentouEquipamentoCliente() && !this.equipamentosRetirada.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setDevolucaoEquipamento(this.equipamentosRetirada);
                    } else {
                        //LISTA DE EQUIPAMENTOS CLIENTES RETIRADOS
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : this.equipamentosRetirada) {
                            // Registered items send MAC, cost and both ids; the rest only codProduto.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null)
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
                            else movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                } else
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            }
            // The previous rescheduling text, or "" when blank, is the base for both absent-client
            // cases.
            String justificativa = this.naoVazio(this.atendimento.getJustificativaReagendamento()) ? this.atendimento.getJustificativaReagendamento() : "";
            if (FechMigraUtils.isClienteAusente1e2(this.fechamento, this.ativarPlano)) {
                // The previous texts and the closing description fill MOTIVO_REAGENDAMENTO.
                String observacao = this.atendimento.getObservacao() != null ? this.atendimento.getObservacao() : "";
                // MOTIVO_REAGENDAMENTO is formatted with the previous text and the closing
                // description for both the justification and the observation.
                this.dadosFechamento.setJustificativaReagendamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, this.fechamento.getDescricaoFechamento()));
                this.dadosFechamento.setObsFechamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, this.fechamento.getDescricaoFechamento()));
            } else if (FechMigraUtils.isClienteAusente3(this.fechamento, this.ativarPlano)) {
                // The third absence records that the technician attended, with the technician's
                // name, and keeps the typed observation.
                this.dadosFechamento.setJustificativaReagendamento(String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, this.login.getNomeTecnico()));
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            } else {
                // Other closings clear the rescheduling justification.
                this.dadosFechamento.setJustificativaReagendamento("");
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            }
            // The log always keeps the text typed by the technician.
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());
            // Serial and Wi-Fi from provisioning overwrite only when present.
            if (this.atendimento.getSerialEquipamento() != null)
                this.dadosFechamento.setSerialEquipamento(this.atendimento.getSerialEquipamento());
            if (this.atendimento.getWifiUsuario() != null)
                this.dadosFechamento.setWifiUsuario(this.atendimento.getWifiUsuario());
            if (this.atendimento.getWifiSenha() != null)
                this.dadosFechamento.setWifiSenha(this.atendimento.getWifiSenha());
            // Saved before the step flag, so a stop between the two leaves the data saved and the
            // step still open.
            this.saveDadoFechamento();
            // From here the closing type is locked and redraws go to the signature or final preview.
            this.etapas.setFechamento(true);
            this.tipoFechamento.setEnabled(false);
            this.saveEtapas();
            // The progress dialog closes before the signature dialog or the close request appears.
            this.alertaPreviewFechamento.dismiss();
            // With a mandatory signature closing waits for finalizarAtendimentoEvent.
            if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!this.assinaturaAtiva && !this.assinado)
                    Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else
                this.fecharAtendimentoEvent();
        });
    }

    /**
     * Shows the closing dialog and sends the saved closing data.
     */
    private void fecharAtendimentoEvent() {
        this.alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        // Shows the signed OS for this atendimento.
        OSAssinada.visualizarOS(this, this.login, this.atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        // The close button passes this atendimento to Functions.atualizaAtendimentos.
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }

    /**
     * Receives the loaded customer equipment, sets up the spinner over that list and closes the
     * loading dialog opened by iniciaAtualizaEquipamentoCliente.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        this.equipamentosCliente = equipamentos;
        this.equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        // The adapter edits this same list on add and remove.
        this.equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.equipamentosCliente);
        this.equipamentoCliente.setAdapter(this.equipamentosClienteAdapter);
        this.alertaEquipamentosCliente.dismiss();
    }

    /**
     * Keeps the item at the spinner position as the current selection.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Removes the first movement item with the same product code and returns the given item to the
     * suggestions; a null still refreshes the list.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            for (int index = 0; index < this.equipamentos.size(); index++) {
                if (this.equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    this.equipamentos.remove(index);
                    break;
                }
            }
            this.equipamentosAdapter.add(equipamento);
        }
        EquipamentosMovAdapter adapter = (EquipamentosMovAdapter) this.equipamentosLista.getAdapter();
        adapter.setListEquipamentos(this.equipamentos);
        adapter.notifyDataSetChanged();
    }

    /**
     * The typed text is cleared so the next search starts empty.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        this.equipamentosAdapter.remove(equipamento);
        this.equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same code; a null still refreshes the list.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            for (int index = 0; index < this.materiais.size(); index++) {
                if (this.materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    this.materiais.remove(index);
                    break;
                }
            }
        }
        MateriaisMovAdapter adapter = (MateriaisMovAdapter) this.materiaisLista.getAdapter();
        adapter.setListMateriais(this.materiais);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter's own instance, found by codProduto, is removed.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        // The removed instance is the adapter's own, found by product code, so a different object
        // with the same code still works.
        for (int i = 0; i < this.equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == this.equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()) {
                this.equipamentosClienteAdapter.remove(this.equipamentosClienteAdapter.getItem(i));
                break;
            }
        }
    }

    /**
     * Removes the first collected item with the same code and returns it to the spinner when the
     * spinner has been loaded.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            for (int index = 0; index < this.equipamentosRetirada.size(); index++) {
                if (this.equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    this.equipamentosRetirada.remove(index);
                    break;
                }
            }
            if (this.equipamentosClienteAdapter != null)
                this.equipamentosClienteAdapter.add(equipamento);
        }
        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter();
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a file for the chosen type, registers it as the pending photo and opens the camera
     * to write into it.
     */
    private void openCameraIntent(String tipo) {
        // Set before any check, so a redraw keeps the image card even when no camera app is found.
        this.tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app to handle the capture nothing more happens.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The name starts with the type, since carregaImagens later reads the type back
                // from the text before the first underscore.
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The file is shared through a FileProvider whose authority is PROVIDER formatted
                // with the package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Registered before the camera opens; onActivityResult keeps or drops it.
                this.fotoFechamento.add(new FotoFechamento(photoFile, tipo));
                this.tiposImagensTiradas.add(tipo);
                startActivityForResult(pictureIntent, eTipoImagem.FOTO.getValue());
            }
        }
    }

    /**
     * Adds the thumbnail for a photo already in fotoFechamento, records its path and saves the
     * record.
     */
    private void adicionaImagem(File imagem) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        // Same sampling as carregaImagens: a quarter of each side, then 80 by 80.
        Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagem.getAbsolutePath(), options), 80, 80, true);
        this.criaViewDocumentosImagem(compressed, this.fotoIndex);
        this.fotoIndex += 1;
        // With limiteImg 6, adding the sixth photo hides the add tile.
        if (this.fotoIndex >= this.limiteImg)
            this.addImageDocumento.setVisibility(GONE);
        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagem));
        this.saveImagensSalvas();
    }

    /**
     * Keeps the photo still in the camera across a recreation (see ImageTools.guardaFotoReservada).
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The pending photo must survive because the camera app may run while this activity is
        // destroyed.
        super.onSaveInstanceState(outState);
        ImageTools.guardaFotoReservada(outState, this.fotoFechamento, this.fotoIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The pending photo and its type go back into the lists before onActivityResult runs.
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, this.fotoFechamento, this.tiposImagensTiradas, this.fotoIndex);
    }

    /**
     * Handles scanner, camera and gallery results; after any non-scanner result the image card is
     * shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Scanner results return early and never touch the image card.
        if (requestCode == eTipoImagem.COD_BARRAS.getValue()) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
            if (result != null && result.getContents() != null) {
                // Colons are stripped and exactly 12 characters are then required.
                String macAddress = result.getContents().replace(":", "");
                if (macAddress.length() != 12)
                    Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                // A valid MAC goes to the equipment movement or to the ONU field; an invalid one
                // clears the ONU field.
                if (this.movimentaEquipamento) {
                    if (macAddress.length() == 12)
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                } else
                    this.macOnuText.setText(macAddress.length() == 12 ? macAddress : "");
            }
            return;
        }
        // A camera or gallery result outside the movement cards keeps redraws on the image card.
        if (!this.equipamentoRetiradaCliente && !this.movimentaEquipamento)
            this.tirandoFoto = true;
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The pending photo sits at fotoIndex, one past the last thumbnail.
                    this.adicionaImagem(this.fotoFechamento.get(this.fotoIndex).getImagem());
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked content is turned into a file named with the chosen type and the
                    // contract.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        // A blank type becomes PADRAO before naming the copy.
                        this.tipoGaleria = this.naoVazio(this.tipoGaleria) ? this.tipoGaleria : "PADRAO";
                        // The picked image is copied into a form file so carregaImagens finds it.
                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        this.fotoFechamento.add(new FotoFechamento(imagemDst, this.tipoGaleria));
                        this.tiposImagensTiradas.add(this.tipoGaleria);
                        this.adicionaImagem(imagemDst);
                    }
                }
            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                // A cancelled capture drops the entry added in advance.
                this.fotoFechamento.remove(this.fotoIndex);
                this.tiposImagensTiradas.remove(this.fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the pending photo is dropped only when its entry is still in the list.
            if (requestCode == eTipoImagem.FOTO.getValue() && this.fotoFechamento.size() > this.fotoIndex) {
                this.fotoFechamento.remove(this.fotoIndex);
                this.tiposImagensTiradas.remove(this.fotoIndex);
            }
        }
        // Third position of ativaDesativaCard: only the image card is visible.
        FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * The save helpers write the whole record each time; they are public so other classes can save
     * after changing the shared objects.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(this.etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
    }

    public void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(this.ativarPlano);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(this.atendimento);
    }

    /**
     * Going back from the equipment question returns to pending images, if any.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        this.validaSemMovimentacaoVoltar();
    }

    /**
     * Going back from the material question returns to the equipment step when it is enabled.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            this.validaMovimentacaoEquipamento();
        else this.validaSemMovimentacaoVoltar();
    }

    /**
     * Going back from the customer question returns to material when it is enabled, otherwise
     * tries equipment.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            this.validaMovimentacaoMaterial();
        else this.voltarTemMovimentacaoMaterialEvent();
    }

    /**
     * Applies the equipment yes/no answer: yes opens the list, no moves on to material or customer
     * equipment.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // With neither option checked no card changes.
        if (this.groupSimNao.getCheckedRadioButtonId() == this.simMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(true);
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (this.groupSimNao.getCheckedRadioButtonId() == this.naoMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(false);
            // With material set to NAO its flag is cleared as well.
            if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
                this.dadosFechamento.setMovimentouMaterial(false);
            this.avancaMaterialOuCliente();
        }
        // Saved even when nothing was checked.
        this.saveDadoFechamento();
    }

    /**
     * Applies the material answer: yes loads materials and opens their list.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (this.groupSimNaoMaterial.getCheckedRadioButtonId() == this.simMovMaterial.getId()) {
            this.dadosFechamento.setMovimentouMaterial(true);
            this.iniciaAtualizaMaterial();
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            // Anything other than "sim", including nothing checked, counts as no.
            this.dadosFechamento.setMovimentouMaterial(false);
            this.avancaEquipamentoCliente();
        }
        this.saveDadoFechamento();
    }

    /**
     * Applies the customer equipment answer: yes loads the equipment and opens the list, no goes
     * to the observation.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (this.groupSimNaoEquiCliente.getCheckedRadioButtonId() == this.simMovEquiCliente.getId()) {
            this.dadosFechamento.setMovimentouEquipamentoCliente(true);
            this.iniciaAtualizaEquipamentoCliente();
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        this.saveDadoFechamento();
    }

    /**
     * Back navigation uses the saved yes/no answer to choose between the list and the question.
     */
    private void validaMovimentacaoEquipamento() {
        // A saved yes shows the list, otherwise the question.
        if (this.dadosFechamento.getMovimentouEquipamento())
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        else
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * Same choice for material: list when saved as moved, otherwise its question.
     */
    private void validaMovimentacaoMaterial() {
        if (this.dadosFechamento.getMovimentouMaterial())
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        else
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * Same choice for customer equipment, also flagging the card for later redraws.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (this.dadosFechamento.getMovimentouEquipamentoCliente()) {
            // Later redraws keep the retirada card.
            this.equipamentoRetiradaCliente = true;
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
    }

    private void validaSemMovimentacaoVoltar() {
        // Moves back only while images are pending; otherwise the current card stays.
        if (this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()) {
            this.tirandoFoto = true;
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * The step shown is the first movement type, in the order equipment, material, customer
     * equipment, whose rule is not NAO.
     */
    public void validaFluxoGeralAvancar() {
        // With stock movement off only the observation remains, after a notice.
        if (!this.atendimento.getMovimentaEstoqueAtendimento()) {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                // SIM marks the movement and opens the list without asking.
                this.dadosFechamento.setMovimentouEquipamento(true);
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else
                FechMigraFibraUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else
            this.avancaMaterialOuCliente();
    }

    /**
     * Starts loading materials; with SAP nothing is requested here.
     */
    public void iniciaAtualizaMaterial() {
        // Materials are fetched, with a progress dialog, only without SAP integration.
        if (!this.login.getIntegraSap()) {
            this.alertaObtendoMaterial.show();
            FechMigraController.obtemMateriais(this, this.login);
        }
    }

    /**
     * The customer equipment of the old contract is fetched only while nothing is listed or
     * picked yet, so revisiting the step keeps it.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        // Loading runs only while the spinner is empty and nothing has been collected.
        if ((this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()) && this.equipamentosRetirada.isEmpty()) {
            this.alertaEquipamentosCliente.show();
            // With SAP the request also carries the customer; without it, only the old contract.
            if (this.login.getIntegraSap())
                EstoqueController.obtemEquipamentosClientes(this, this.login, this.atendimento.getCodCliente(), this.atendimento.getCodContratoAntigo());
            else
                EstoqueController.obtemEquipamentosClientes(this.atendimento.getCodContratoAntigo(), this);
            // The flag keeps the customer card on redraws while the equipment loads.
            this.equipamentoRetiradaCliente = true;
        }
    }

    /**
     * Last provisioning date kept on the atendimento.
     */
    public Date obtemUltimaDataProv() {
        return this.atendimento.getUltimoProvisionamento();
    }

    /**
     * The new date is saved with the atendimento at once.
     */
    public void atualizaUltimaDataProv(Date date) {
        this.atendimento.setUltimoProvisionamento(date);
        this.saveAtendimento();
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public Fechamento getFechamento() {
        return fechamento;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    public Login getLogin() {
        return login;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public EditText getQualidadeSinal() {
        return qualidadeSinal;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public TextView getErrorVerificaConexao() {
        return errorVerificaConexao;
    }

    public TextView getErrorConexaoLabel() {
        return errorConexaoLabel;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    /**
     * Returns the live list, so changes made through it show in the material list after a refresh.
     */
    public List<Material> getMateriais() {
        return materiais;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) {
        this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado;
    }

    /**
     * Replaces the type list used by the next capture dialog.
     */
    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    /**
     * Replaces the reasons used by the next change-box dialog.
     */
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

    public Dialog getAlerta() {
        return alerta;
    }

    /**
     * The dialog set here is shown by ativarPlanoRequest and dismissed by
     * atualizaFormularioTimeOut and onDestroy.
     */
    public void setAlerta(Dialog alerta) {
        this.alerta = alerta;
    }

    public Dialog getAlertaConectado() {
        return alertaConectado;
    }

    public void setAlertaConectado(Dialog alertaConectado) {
        this.alertaConectado = alertaConectado;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    /**
     * Same dialog as getAlertaAnexarImagens.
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

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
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

    /**
     * carregaAutoCompleteEquipamentos dismisses this dialog after loading.
     */
    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it is not left attached to a destroyed window.
        if (this.alerta != null)
            this.alerta.dismiss();
        // Clears the instance registered in onStart.
        FechMigraFibraUtils.clearFechMigraFibraActivity();
        // The unbinder is null when onCreate did not reach ButterKnife.bind.
        if (this.unbinder != null)
            this.unbinder.unbind();
    }
}
