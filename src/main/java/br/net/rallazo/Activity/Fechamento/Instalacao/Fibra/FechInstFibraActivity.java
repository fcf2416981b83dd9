/*
 * Runs the closing of a fibre installation visit as a sequence of cards, and every
 * ativaDesativaCard call passes at most one VISIBLE among eleven card visibilities. The visit
 * comes from AtendimentoDB by the code in the intent. Progress lives in three per-visit records,
 * etapas, dadosFechamento and ativarPlano, which onStart reloads and pausing or going back writes
 * out. atualizaFormulario picks the card from the closing type and etapas; button handlers then
 * step forward or back, collecting signal, seal, MAC, box and port, photos, stock movements, notes
 * and signature. Server calls go through controller classes, which receive this activity.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import androidx.annotation.Nullable;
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
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstDialog;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechInstAdapter;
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
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Instalacao.Fibra.FechInstFibraController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Ativacao.AtivarPlanoDB;
import br.net.rallazo.DataBase.Estoque.EquipamentoDB;
import br.net.rallazo.DataBase.Estoque.MaterialDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.StatusAtendimento;
import br.net.rallazo.Enum.eCondicaoMovimentacao;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eStatusContrato;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.Adapter.OnuAdapter;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.EquipamentosMovAdapter;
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
import java.util.Objects;
import java.util.stream.IntStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FechInstFibraActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * Signal text. ativarPlano(boolean) parses it, drops every minus sign and stores the value
     * negated, so both '-19' and '19' are sent as -19.0.
     */
    @BindView(R.id.qualidadeSinal)
    EditText qualidadeSinal;

    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    /**
     * Holds only closing descriptions, so a selection is mapped back to a Fechamento by matching
     * the description text.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.visualizarOS)
    Button visualizarOS;

    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.instalacaoConluida)
    CardView instalacaoConluidaCard;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    /**
     * Bound under the equipamentosSpinner id. It suggests equipment after one typed character and
     * adds the picked item to equipamentos at once.
     */
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;

    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.sinalPreview)
    TextView sinalPreview;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    /**
     * Child i is the thumbnail of fotoFechamento entry i. criaViewDocumentosImagem inserts at
     * fotoIndex, and the delete dialog removes the same position from both.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;

    @BindView(R.id.dadosMapeamento)
    LinearLayout dadosMapeamento;

    /**
     * Supplier choice. Its isProvisiona flag decides whether activation goes through the
     * provisioning step.
     */
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;

    @BindView(R.id.macTextLayout)
    LinearLayout macTextLayout;

    @BindView(R.id.macSelLayout)
    LinearLayout macSelLayout;

    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;

    @BindView(R.id.macOnu)
    TextView macOnu;

    /**
     * ONU MAC, filled from the visit or saved records, from a barcode scan or from the ONU dialog,
     * and reformatted by MacFormattingAdapter while it is typed.
     */
    @BindView(R.id.macOnuText)
    EditText macOnuText;

    @BindView(R.id.caixaPreview)
    TextView caixaPreview;

    @BindView(R.id.descricaoCaixa)
    TextView descricaoCaixa;

    @BindView(R.id.confirmarCaixa)
    Button confirmarCaixa;

    @BindView(R.id.confirmadoCaixa)
    ImageView confirmadoCaixa;

    @BindView(R.id.alterarCaixa)
    Button alterarCaixa;

    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;

    @BindView(R.id.macOnuPreview)
    TextView macOnuPreview;

    @BindView(R.id.saidaPreview)
    TextView saidaPreview;

    @BindView(R.id.descricaoSaida)
    TextView descricaoSaida;

    @BindView(R.id.confirmarSaida)
    Button confirmarSaida;

    @BindView(R.id.confirmadoSaida)
    ImageView confirmadoSaida;

    /**
     * Seal text. lacreModeloEquipamentoChanged mirrors it into ativarPlano trimmed and into
     * dadosFechamento as typed.
     */
    @BindView(R.id.lacre)
    EditText lacre;

    @BindView(R.id.lacrePreview)
    TextView lacrePreview;

    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    /**
     * Each Dialog field below is assigned only through its public setter and is never built in
     * this class, so it stays null until that setter runs.
     */
    private Dialog alerta;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaAnexarImagens;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAtualizandoMaterial;
    private Dialog alertaConectado;
    private Dialog alertaFechamento;
    private Dialog alertaMovimentacaoSAP;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaObtendoCaixa;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaPreviewFechamento;
    /**
     * Signature image. carregaImagens restores it from the saved path, and saveCaminhoAssinatura
     * writes its path back on pause.
     */
    private File assinaturaImagem;
    /**
     * Activation payload for this visit, loaded or created in onStart and
     * atualizaFormularioTimeOut. ativarPlano(boolean) copies the form into it before validating.
     */
    private AtivarPlano ativarPlano;
    /**
     * Box and port picked in the box dialogs. The confirm button of those dialogs copies them into
     * the visit's mapping data.
     */
    private Caixa caixaSelecionada;
    private List<Caixa> caixas;
    /**
     * Closing record that fecharAtendimentoRequest finally sends. Form handlers mirror values into
     * it so a restarted screen can refill itself.
     */
    private DadosFechamento dadosFechamento;
    private DadosMapeamentoIntegrado dadosMapeamentoIntegrado;
    private Equipamento equipamentoSelecionado;
    /**
     * Equipment chosen for stock movement. salvarDadosFechamentoAtendimento turns it into the
     * movement list when equipment movement is flagged.
     */
    private List<Equipamento> equipamentos;
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Per-visit step flags that atualizaFormulario reads to choose the card: plan activated,
     * images attached, closing saved, signed OS and provisioning state.
     */
    private Etapas etapas;
    private Fechamento fechamento;
    /**
     * Spinner position of the closing type, or null while no position has been chosen or restored.
     */
    private Integer fechamentoEscolhido;
    private FornecedorEquipamento fornecedorEquipamento;
    /**
     * Photos in the order they were added. Entries reloaded by carregaImagens keep their upload
     * state, which sets the upload icon of each thumbnail.
     */
    private List<FotoFechamento> fotoFechamento;
    private FusedLocationProviderClient fusedLocationProviderClient;
    //Localizacao do Tecnico usado caso nao tenha localizacao no endereco do contrato
    private Location geoLocalizacaoTecnico;
    private ImagensSalvas imagensSalvas;
    /**
     * Box-change justification, built when a new box is applied. ativarPlano(boolean) copies it
     * into ativarPlano only when that record has none yet.
     */
    private String justificativaAleracaoCaixa;
    private Justificativa justificativaSelecionada;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Login login;
    private List<Material> materiais;
    /**
     * ONU last confirmed in the ONU dialog. It is passed back to OnuAdapter when the dialog opens
     * again.
     */
    private Equipamento onuSelecionada;
    /**
     * ONUs offered in the ONU dialog. When the list is filled from a PatrimonioTecnico, only
     * entries with a non-blank MAC are kept.
     */
    private List<Equipamento> onus;
    private int positionOnu;
    private Saida saidaSelecionada;
    private List<Saida> saidas;
    /**
     * Read by controleCaixaSaida. When true, a concluded installation whose plan is not yet active
     * and whose mapping lacks a box or port asks the technician to add one.
     */
    public boolean solicitarAdicionarCaixa;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Image type chosen just before the gallery opens. onActivityResult reads it to name the
     * copied file and falls back to PADRAO when it is blank.
     */
    private String tipoGaleria;
    /**
     * Type of each image added. ImageTools.validaImagensFechamento checks it against the closing's
     * required types before the image step may advance.
     */
    private List<String> tiposImagensTiradas;
    private Unbinder unbinder;
    private final int limiteImg;
    /**
     * Number of thumbnails shown, which is also the position the next image takes. It goes up per
     * image and down per deletion, and reaching 6 hides the add control.
     */
    private int fotoIndex;
    /**
     * Set when a camera or gallery result is expected. atualizaFormulario reads it unboxed to keep
     * the image card showing.
     * Set to true when the image card is entered from the observation or preview card. Set to
     * false when leaving it forward without photos.
     */
    private Boolean tirandoFoto;
    /**
     * True once a signature image exists. finalizarAtendimentoEvent will not upload without it.
     */
    private Boolean assinado;
    /**
     * Types offered as radio buttons in the capture dialog. It starts as
     * Functions.getTiposImagensPadroes, and setTiposImagens can replace it.
     */
    private List<String> tiposImagens;
    /**
     * Guards the signature dialog: while it is true, neither assinarNovamenteEvent nor the closing
     * flow opens another one.
     */
    private boolean assinaturaAtiva;
    /**
     * Box confirmation flag, paired with saidaConfirmada below. Both are set by the confirm
     * dialogs or automatically by controleCaixaSaida, both are cleared when a new box is applied,
     * and ativarPlano(boolean) accepts them as the mapping proof for a reserved port.
     */
    private boolean caixaConfirmada;
    private boolean saidaConfirmada;
    private List<Justificativa> justificativas;
    /**
     * Set by abrirLeitorMovEquipEvent. While true, a scanned code goes to the stock-movement
     * selector instead of the MAC field, and atualizaFormulario shows the equipment list after
     * images.
     */
    private boolean movimentaEquipamento;

    /**
     * The visit being closed. Many handlers change it in place and persist it with
     * saveAtendimento.
     */
    private Atendimento atendimento;

    /**
     * Sets field defaults that need no Context. Lists and views are set up in onCreate.
     */
    public FechInstFibraActivity() {
        limiteImg = 6;
        fotoIndex = 0;
        tirandoFoto = false;
        assinado = false;
        tiposImagens = Functions.getTiposImagensPadroes();
        assinaturaAtiva = false;
        caixaConfirmada = false;
        saidaConfirmada = false;
        justificativas = new ArrayList<>();
        movimentaEquipamento = false;
    }

    /**
     * Binds the views, reads the login and the visit named by the COD_ATENDIMENTO extra, and
     * creates the working lists and the location callback. When no stored visit has that code, it
     * navigates up and returns early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_fibra);
        // keep the screen on
        getWindow().addFlags(128);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // A missing extra becomes 0L, which is looked up like any other code.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        // These lists must exist before _initRecyclerView, which hands equipamentos and materiais
        // to the two recycler adapters.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        onus = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
        macOnuText.addTextChangedListener(new MacFormattingAdapter(macOnuText));
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Only the last fix of each batch is kept, because every pass of the loop overwrites
        // geoLocalizacaoTecnico. The box lookups read it when the contract address has no
        // coordinates.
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
     * Updates are delivered on the main looper, so the callback never runs at the same time as the
     * UI handlers that read the location.
     */
    private void startLocationUpdates() {
        fusedLocationProviderClient.requestLocationUpdates(criaLocationRequest(), locationCallback, Looper.getMainLooper());
    }

    /**
     * Paired with startLocationUpdates in onResume. Removal uses the same callback instance that
     * was registered.
     */
    private void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Built once and cached: a fix every 10 000 ms, accepted as often as every 5 000 ms.
     */
    protected LocationRequest criaLocationRequest() {
        if (locationRequest != null) {
            return locationRequest;
        }
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        // high accuracy
        locationRequest.setPriority(100);
        return locationRequest;
    }

    /**
     * Runs on each return to the screen. It starts the helpers and the server fetches of image
     * types and justifications. Then it reloads or creates the per-visit records in the order the
     * drawing code needs them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The helper and the dialogs are initialised here, before any card is drawn or dialog
        // shown.
        FechInstFibraUtils.init(this);
        FechInstDialog.InicializaDialogs(this);
        FechInstController.obtemTiposImagens(this, login);
        FechInstFibraController.obtemJustificativas(this, login);
        // A freshly created AtivarPlano stays in memory until a later saveAtivarPlano.
        if ((ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        if ((etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new etapas counts the plan as already activated unless the contract is still
            // awaiting installation.
            etapas.setAtivarPlano(!atendimento.getStatusContrato()
                    .equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        // carregaImagens reads etapas.getAnexarImagem, so it must come after the block above.
        carregaImagens();
        // carregaSpinner and preencheTela read dadosFechamento, so it is loaded before them.
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregaSpinner();
        preencheTela();
        desabilita();
        // Null makes the equipment list come from the local database.
        carregaAutoCompleteEquipamentos(null);
        // Location tracking stops once the plan is active or the contract is enabled.
        if (etapas.getAtivarPlano()
                || atendimento.getStatusContrato().equalsIgnoreCase(eStatusContrato.HABILITADO.toString())) {
            stopLocationUpdates();
        }
    }

    /**
     * Writes back the records the form edits, so a killed process resumes at the same step.
     * Location updates pause until onResume.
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

    @Override
    protected void onResume() {
        // Location updates run only while the screen is in the foreground, from here until
        // onPause.
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Rebuilds the form for the given visit code after the stored visit may have changed. Unlike
     * onStart, an existing etapas has its plan flag recomputed, and it is true only when the
     * contract is now enabled. alerta must already be set, since both exits dismiss it.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            alerta.dismiss();
            onBackPressed();
            return;
        }
        atendimento = atualizado;
        String statusContrato = atendimento.getStatusContrato();
        // A contract still awaiting installation only produces a notice; the rebuild continues.
        if (statusContrato.equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }
        if ((ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato()
                    .equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
        } else {
            etapas.setAtivarPlano(atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
        }
        saveEtapas();
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregaSpinner();
        preencheTela();
        desabilita();
        alerta.dismiss();
    }

    /**
     * Restores the signature and, while etapas says images are not yet attached, the saved photos.
     * After that, the image step counts as done only when at least one photo exists and every
     * photo has been uploaded. Two of three uploaded leaves it false.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // The signature counts only if the saved path is non-blank and ImageTools still finds
            // the file.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")
                    && (assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura())) != null) {
                assinado = true;
                assinaturaAtiva = true;
                previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
            }
            // Photos are reloaded only while the image step is open, so a completed step never
            // re-adds thumbnails.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;
                // An empty list cannot count as sent.
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // Paths stored as the literal text null are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            // skip images already loaded
                            boolean permitido = true;
                            // Compares file names, so a file already in fotoFechamento, such as
                            // one restored with the instance state, is not added twice.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if (permitido) {
                                // the image type is the file name prefix before the first "_"
                                String tipo;
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                // inSampleSize 4 decodes at a quarter of each dimension, 1/16 of
                                // the pixels, before the image is scaled to the 80x80 thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(),
                                        options), 80, 80, true);
                                // The field fotoIndex both picks the new entry and sets the grid
                                // position. The entry was just appended, so the two agree while
                                // the list and the grid stay in step.
                                criaViewDocumentosImagem(compressed, fotoIndex);
                                // The literal 6 matches getLimiteImg.
                                if (++fotoIndex >= 6) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Once every photo is uploaded, the screen stops forcing the image card.
                if (fotosEnviadas) {
                    tirandoFoto = false;
                }
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Persists the signature path when a signature exists. With no signature, the saved path is
     * left as it was.
     */
    public void saveCaminhoAssinatura() {
        if (assinaturaImagem != null) {
            imagensSalvas.setCaminhoAssinatura(assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    /**
     * Shows the mapping section only when the closing type validates mapping. The two integers are
     * the visibility codes passed to setVisibility.
     */
    private void desabilitaMapeamento(boolean validaMapeamento) {
        int visivel;
        if (validaMapeamento) {
            visivel = 0;
        } else {
            visivel = 8;
        }
        dadosMapeamento.setVisibility(visivel);
    }

    /**
     * Resets the layout after each rebuild. Typed-MAC entry becomes visible; ONU selection, the
     * client equipment block and the back buttons of the connection steps are hidden.
     */
    private void desabilita() {
        voltarTesteConexao.setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        equiClientLay.setVisibility(View.GONE);
        macTextLayout.setVisibility(View.VISIBLE);
        macSelLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike onPause, this also saves ativarPlano. It clears the window flag added in onCreate
     * before going up to the parent screen.
     */
    @Override
    public void onBackPressed() {
        saveAtendimento();
        saveAtivarPlano();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();
        getWindow().clearFlags(128);
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Adds the return item, whose selection onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The return item finishes the screen, and onPause still runs and saves its records. True is
     * returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Fills both spinners and restores their positions. Closing types appear as descriptions in
     * visit order; when several positions apply, the saved positionTipoFechamento, set last, wins.
     * The supplier block also chooses between the provisioning and activation buttons and fills
     * the model field.
     */
    private void carregaSpinner() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento f : fechamentoList) {
            listFechamento.add(f.getDescricaoFechamento());
            // After the closing is saved, the entry whose code matches dadosFechamento is
            // selected. If it is appended third, it gets position 2.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && f.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                fechamentoEscolhido = listFechamento.size() - 1;
                fechamento = f;
            }
        }
        tipoFechamento.setOnItemSelectedListener(new TipoFechInstAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }
        // A saved closing locks the type, so it cannot change after the closing data were
        // recorded.
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
        // popular o spinner de fornecedor
        if (atendimento.getFornecedorEquipamentos() != null && !atendimento.getFornecedorEquipamentos().isEmpty() && atendimento.getFornecedorEquipamentos().size() >= 1) {
            atendimento.getFornecedorEquipamentos().stream()
                    .sorted(Comparator.comparing(FornecedorEquipamento::getId));
            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);

            // Supplier position is the saved one, else the index whose id equals the visit's
            // supplier id, else 0. With ids 5, 9 and 12 and visit id 9, this gives 1. The result
            // is stored back in dadosFechamento.
            if (dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
                this.fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            } else {
                if (atendimento.getIdFornecedorEquipamento() != null) {
                    int position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                            .findFirst()
                            .orElse(0);
                    fornecedorSpinner.setSelection(position);
                    dadosFechamento.setPositionFornecedor(position);
                    this.fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPositionFornecedor(0);
                    this.fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
                }
            }

            if (fornecedorEquipamento != null) {
                // A provisioning supplier that is not yet provisioned shows the provisioning
                // button instead of activation.
                if (fornecedorEquipamento.isProvisiona() && !etapas.getProvisionado()) {
                    this.avancarAtivarPlano.setVisibility(View.GONE);
                    this.provisionarEquipamento.setVisibility(View.VISIBLE);
                } else {
                    this.avancarAtivarPlano.setVisibility(View.VISIBLE);
                    this.provisionarEquipamento.setVisibility(View.GONE);
                }
            }
            // Model is the visit's non-empty value, else the saved model, else blank.
            modeloEquipamento.setText(atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ?
                    atendimento.getModeloEquipamento() : dadosFechamento.getModeloEquipamento() != null ?
                    dadosFechamento.getModeloEquipamento().getModelo() : "");

        } else {
            this.modeloEquipamentoLayout.setVisibility(View.GONE);
            this.provisionarEquipamento.setVisibility(View.GONE);
            this.avancarAtivarPlano.setVisibility(View.VISIBLE);
        }
        // Whatever the branches above chose, the activation button ends visible.
        this.avancarAtivarPlano.setVisibility(View.VISIBLE);
        saveDadoFechamento();
    }

    /**
     * Refreshes the ONU list and the equipment autocomplete. Given a PatrimonioTecnico, the ONUs
     * are its entries with a non-blank MAC and the autocomplete gets all its entries. Given null,
     * both come from EquipamentoDB by technician, narrowed to the technician's branch when
     * login.getIntegraSap() is true. Any loading dialog is dismissed at the end.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {

        if (equipamentosAutoComplete != null) {
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                // apenas equipamentos com MAC informado
                List<Equipamento> temp = new ArrayList<>();
                for (Equipamento equipamento : patrimonioTecnico.getEquipamentos()) {
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals("")) {
                        temp.add(equipamento);
                    }
                }
                onus = temp;
            } else {
                onus = login.getIntegraSap() ? EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }

            // This local shadows the equipamentos field, so the autocomplete source is separate
            // from the movement list.
            final List<Equipamento> equipamentos = patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null ? patrimonioTecnico.getEquipamentos() :
                    login.getIntegraSap() ? EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion both records it and adds it to the movement list; there is no
            // separate confirm step.
            equipamentosAutoComplete.setOnItemClickListener((adapterView, view, i, l) -> {
                equipamentoSelecionado = equipamentosAdapter.getItem(i);
                adicionaEquipamentoEvent();
            });
        }
        // Dismissal runs even when the views are gone, and any error from it is only printed.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the arrival time and refills empty fields. Each field takes the first non-empty value
     * among the visit, ativarPlano and dadosFechamento, and text already in a field is kept. The
     * observation is the exception: it is always overwritten.
     */
    private void preencheTela() {
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // A visit with no stored status starts one now, in memory only. fecharEvent is where this
        // class saves it.
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));

        String temp = qualidadeSinal.getText().toString().trim();
        // For the signal, a non-null ONT value on the visit wins even over a non-empty ativarPlano
        // value. With it null and ativarPlano holding -20, the field shows -20.
        if (temp.equals("")) {
            // Sinal coletado
            qualidadeSinal.setText(atendimento.getSinalONT() != null ?
                    atendimento.getSinalONT() + "" :
                    (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().isEmpty()) ? ativarPlano.getDadosAtivacao().getSinalColetado() :
                            dadosFechamento.getSinalColetado() != null && !dadosFechamento.getSinalColetado().isEmpty() ? dadosFechamento.getSinalColetado() : "");
        }

        if (lacre.getText().toString().trim().isEmpty()) {
            lacre.setText(atendimento.getLacre() != null && !atendimento.getLacre().isEmpty() ? atendimento.getLacre() :
                    ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().isEmpty() ? ativarPlano.getDadosAtivacao().getLacre() :
                            dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : "");
        }

        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(atendimento.getMac_onu() != null && !atendimento.getMac_onu().isEmpty() ? atendimento.getMac_onu() :
                    ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().isEmpty() ? ativarPlano.getDadosAtivacao().getMaconu() :
                            dadosFechamento.getMaconu() != null && !dadosFechamento.getMaconu().isEmpty() ? dadosFechamento.getMaconu() : "");
        }

        if (modeloEquipamento.getText().toString().trim().isEmpty()) {
            // The model objects of both ativarPlano and dadosFechamento are dereferenced directly,
            // so both records must carry one.
            modeloEquipamento.setText(atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ? atendimento.getModeloEquipamento() :
                    ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null && !ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().isEmpty() ? ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() :
                            dadosFechamento.getModeloEquipamento().getModelo() != null && !dadosFechamento.getModeloEquipamento().getModelo().isEmpty() ? dadosFechamento.getModeloEquipamento().getModelo() : "");
        }

        // Overwrites whatever was typed: the visit's observation first, then the saved one.
        obsFechamentoInsCon.setText(atendimento.getObservacao() != null && !atendimento.getObservacao().isEmpty() ? atendimento.getObservacao() :
                dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().isEmpty() ? dadosFechamento.getObsFechamento() : "");

        // CAIXA DE DISTRIBUIÇÃO
        if (atendimento.getDadosMapeamento() != null) {
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    /**
     * Decides whether box and port still need confirming. Without a port reservation, or for a
     * condominium address, both count as confirmed. Otherwise a mapped box and port count as
     * confirmed only when ativarPlano already holds a chosen port id. With no box or port, the
     * change button becomes an add button.
     */
    private void controleCaixaSaida() {
        if (atendimento.getReservaSaida()) {
            if (atendimento.getEnderecoContrato().isCondominio()) {
                confirmadoSaida.setVisibility(View.VISIBLE);
                confirmarSaida.setVisibility(View.GONE);

                confirmadoCaixa.setVisibility(View.VISIBLE);
                confirmarCaixa.setVisibility(View.GONE);

                alterarCaixa.setVisibility(View.GONE);

                // For condominiums the reserved port is copied straight into ativarPlano, since no
                // confirm dialog will run.
                ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());

                saidaConfirmada = true;
                caixaConfirmada = true;
            } else {
                if (atendimento.getDadosMapeamento().getDescricaoCaixa() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("") &&
                        atendimento.getDadosMapeamento().getDescricaoSaida() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
                    // A port id already in ativarPlano means the confirmation happened in an
                    // earlier session.
                    if (ativarPlano != null && ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null) {
                        confirmadoSaida.setVisibility(View.VISIBLE);
                        confirmarSaida.setVisibility(View.GONE);

                        confirmadoCaixa.setVisibility(View.VISIBLE);
                        confirmarCaixa.setVisibility(View.GONE);

                        saidaConfirmada = true;
                        caixaConfirmada = true;
                    }
                } else {
                    // INVISIBLE keeps the buttons' space in the layout while they cannot be used.
                    confirmarCaixa.setVisibility(View.INVISIBLE);
                    confirmarSaida.setVisibility(View.INVISIBLE);
                    alterarCaixa.setText(R.string.adicionar_caixa);
                    // Replaces the @OnClick binding, so later taps go straight to the add lookup.
                    // adicionarCaixa restores the change action after a box is added.
                    alterarCaixa.setOnClickListener(null);
                    alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent(false));

                    // The prompt appears only for a concluded installation whose plan is not yet
                    // active, and only when solicitarAdicionarCaixa is set.
                    if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano) && !etapas.getAtivarPlano() && solicitarAdicionarCaixa) {
                        informaSemMapeamento();
                    }
                }
            }
        } else {
            confirmadoSaida.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.GONE);

            confirmadoCaixa.setVisibility(View.VISIBLE);
            confirmarCaixa.setVisibility(View.GONE);

            alterarCaixa.setVisibility(View.GONE);

            saidaConfirmada = true;
            caixaConfirmada = true;
        }
    }

    /**
     * Fills the preview card from memory. Box and port come from the labels; signal, seal and MAC
     * come from ativarPlano with dadosFechamento as fallback; each item in equipamentos and
     * materiais gives one toString line.
     */
    public void populaFechamentoPreview() {
        caixaPreview.setText(descricaoCaixa.getText());
        saidaPreview.setText(descricaoSaida.getText());
        sinalPreview.setText((ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().isEmpty()) ? ativarPlano.getDadosAtivacao().getSinalColetado() :
                dadosFechamento.getSinalColetado() != null && !dadosFechamento.getSinalColetado().isEmpty() ? dadosFechamento.getSinalColetado() : "");
        lacrePreview.setText(ativarPlano.getDadosAtivacao().getLacre() != null && !ativarPlano.getDadosAtivacao().getLacre().isEmpty() ? ativarPlano.getDadosAtivacao().getLacre() :
                dadosFechamento.getLacre() != null && !dadosFechamento.getLacre().isEmpty() ? dadosFechamento.getLacre() : "");
        macOnuPreview.setText(ativarPlano.getDadosAtivacao().getMaconu() != null && !ativarPlano.getDadosAtivacao().getMaconu().isEmpty() ? ativarPlano.getDadosAtivacao().getMaconu() :
                dadosFechamento.getMaconu() != null && !dadosFechamento.getMaconu().isEmpty() ? dadosFechamento.getMaconu() : "");

        anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());

        String equi = "";
        String mat = "";

        // Each item adds its text plus ' \n', so two items give two lines, each with a trailing
        // space.
        for (Equipamento e : this.equipamentos) {
            equi = equi.concat(String.format("%s \n", e.toString()));
        }

        for (Material m : this.materiais) {
            mat = mat.concat(String.format("%s \n", m.toString()));
        }

        equipamentosPreview.setText(equi);
        materiaisPreview.setText(mat);

        observacaoPreview.setText(obsFechamentoInsCon.getText());

    }

    /**
     * Preview used once the closing is saved. It reselects the spinner at the saved closing type
     * and rebuilds the lists from what dadosFechamento recorded. Each block has its own try, so a
     * failure in one leaves the others filled.
     */
    public void populaFechamentoPreviewFin(){
        try {
            Fechamento fechamento = new Fechamento();

            // The saved closing is found by code, then its row by description, because the spinner
            // holds descriptions only.
            for(Fechamento fech : this.atendimento.getFechamentos()){
                if(fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index = 0;
            while(index < this.tipoFechamento.getAdapter().getCount()){
                if(this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) break;
                index++;
            }

            this.tipoFechamento.setSelection(index);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Here ativarPlano's MAC wins even when empty, then the visit's.
            this.macOnuPreview.setText(this.ativarPlano != null && this.ativarPlano.getDadosAtivacao() != null && this.ativarPlano.getDadosAtivacao().getMaconu() != null
                    ? this.ativarPlano.getDadosAtivacao().getMaconu()
                    : this.atendimento.getMac_onu() != null ? this.atendimento.getMac_onu() : "");

            // Unlike populaFechamentoPreview, the visit's ONT signal comes before ativarPlano's.
            this.sinalPreview.setText(
                    this.atendimento.getSinalONT() != null ? "" + this.atendimento.getSinalONT()
                            : this.ativarPlano != null && this.ativarPlano.getDadosAtivacao() != null && this.ativarPlano.getDadosAtivacao().getSinalColetado() != null
                            ? this.ativarPlano.getDadosAtivacao().getSinalColetado()
                            : ""
            );

            // Seal order here is dadosFechamento, then ativarPlano, then the visit.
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

            // Without integration, the lists are rebuilt from the stored codes. Material
            // quantities come from the first movement with the same code.
            if(!this.login.getIntegraSap()){

                if(dadosFechamento.getMovimentacaoEquipamento() != null){
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    // Codes are read in movement order, and the rows come back from
                    // EquipamentoDB.getEquipamentos.
                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }

                if(dadosFechamento.getMovimentacaoMaterial() != null){
                    long[] codMateriaiss = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++)
                        codMateriaiss[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    materiais = MaterialDB.getMateriais(codMateriaiss);

                    for (Material mat1 : materiais)
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial())
                            if (temp.getCodMaterial().longValue() == mat1.getCodMaterial().longValue()) {
                                mat1.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                }


            }else{
                // With integration, the lists stored at closing time are shown as they are.
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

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

    /**
     * Reserves a FotoFechamento and its type before launching the camera, so onActivityResult can
     * find the file at fotoIndex; a cancelled capture removes the reservation there. Nothing is
     * reserved when no camera app resolves or the file cannot be created.
     */
    private void openCameraIntent(String tipo) {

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
                    // The authority is eConstants.PROVIDER formatted with the package name, so it
                    // must match the FileProvider declared for the app.
                    photoURI = FileProvider.getUriForFile(
                            getApplicationContext(),
                            String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()),
                            photoFile);
                } catch (Exception ex) {
                    Log.i("Tag", "Entrou no openCameraIntent catch ex: " + ex );
                    ex.printStackTrace();
                }

                // The camera writes the full image into photoFile through this URI.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // From here until the result arrives, the photo list is one entry longer than
                // fotoIndex.
                fotoFechamento.add(new FotoFechamento(photoFile, tipo));
                this.tiposImagensTiradas.add(tipo);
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
        // The framework calls this after onStart, so the reserved photo is appended after the
        // images carregaImagens reloaded.
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles barcode scans, camera photos and gallery picks. A successful photo or pick adds a
     * thumbnail at fotoIndex and saves its path in imagensSalvas. A failed camera result drops the
     * reservation made by openCameraIntent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {

            // Leitura QRCode
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && !this.movimentaEquipamento) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                String code = null;
                if (result != null && result.getContents() != null) {
                    // Colons are stripped and exactly 12 characters are required, the length of a
                    // 48-bit MAC in hex without separators. Six colon-separated pairs therefore
                    // pass.
                    code = result.getContents().replace(":", "");
                    if (code.length() != 12) {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        // An invalid code clears the MAC field after the warning.
                        code = "";
                    }
                    this.macOnuText.setText(code);
                }
            } else if (requestCode == eTipoImagem.COD_BARRAS.getValue() && this.movimentaEquipamento) {

                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                String code = null;
                if (result != null && result.getContents() != null) {
                    code = result.getContents().replace(":", "");
                    // Valid codes go to SelecionaEquipamento for the movement list; invalid ones
                    // only warn.
                    if (code.length() == 12)
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, code);
                    else
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                }

            }

            else
                this.tirandoFoto = true;

            // Barcode results also reach this check, but the branches below act only on the photo
            // and gallery codes.
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // Expects the reserved photo at fotoIndex, the slot after the thumbnails
                    // already shown.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    if (++fotoIndex >= 6) this.addImageDocumento.setVisibility(View.GONE);
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked content is copied into a new file named like a camera photo, so
                    // the saved path points to a file the app created.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, this.atendimento.getCodContrato());
                    if (imagemTemp != null) {

                        this.tipoGaleria = this.tipoGaleria == null || this.tipoGaleria.trim().equals("") ? "PADRAO" : this.tipoGaleria;

                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, this.atendimento.getCodContrato());
                        // ImageTools.copy writes the picked content into imagemDst before it is
                        // decoded for the thumbnail.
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
                // Cancelled capture: the entry and type added in openCameraIntent are removed at
                // fotoIndex.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    this.fotoFechamento.remove(fotoIndex);
                    this.tiposImagensTiradas.remove(fotoIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Skipped when fotoIndex is out of range, where remove would throw again inside the handler.
            if (requestCode == eTipoImagem.FOTO.getValue() && this.fotoFechamento.size() > fotoIndex) {
                this.fotoFechamento.remove(fotoIndex);
                this.tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // Except after a barcode scan, the result returns the screen to the third card, the same
        // one atualizaFormulario shows while tirandoFoto is set.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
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

    }

    /**
     * Called with a closing-type position. It persists the position, resolves the Fechamento by
     * description (the first match wins, and no match keeps the previous one) and stores its code
     * in ativarPlano. Then it redraws the cards, rechecks box and port, and shows or hides
     * mapping. fechamento must be resolved before atualizaFormulario runs.
     */
    public void atualizaTipoFechamento(Integer posicao) {

        this.fechamentoEscolhido = posicao;

        this.dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();

        String tipo = this.tipoFechamento.getItemAtPosition(posicao).toString();

        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }

        // Atualiza id fechamento
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        saveAtivarPlano();

        atualizaFormulario();
        controleCaixaSaida();
        desabilitaMapeamento(this.fechamento.getValidaMapeamento());
    }

    /**
     * Called with a supplier position. It stores the position, points ativarPlano's model at the
     * supplier id and copies that model object into dadosFechamento. Then it switches between the
     * provisioning and activation buttons.
     */
    public void atualizaTipoFornecedor(Integer posicao) {

        this.dadosFechamento.setPositionFornecedor(posicao);
        saveDadoFechamento();

        this.fornecedorEquipamento = (FornecedorEquipamento) this.fornecedorSpinner.getItemAtPosition(posicao);

        if (this.fornecedorEquipamento != null) {

            // Atualiza id fornecedor no modelo na ativarPlano
            this.ativarPlano.getDadosAtivacao().getModeloEquipamento().setIdFornecedor(this.fornecedorEquipamento.getId());
            // Atualiza atributos modelo na dadosFechamento
            this.dadosFechamento.setModeloEquipamento(this.ativarPlano.getDadosAtivacao().getModeloEquipamento());

            saveDadoFechamento();
            saveAtivarPlano();

            // The block after this call sets the same provisioning button again and also toggles
            // the activation button.
            atualizaProvisionaONU();

            if(this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona()) {
                this.avancarAtivarPlano.setVisibility(View.GONE);
                this.provisionarEquipamento.setVisibility(View.VISIBLE);
            } else {
                this.avancarAtivarPlano.setVisibility(View.VISIBLE);
                this.provisionarEquipamento.setVisibility(View.GONE);
            }
        }
    }

    private void atualizaProvisionaONU() {
        if (this.fornecedorEquipamento != null && this.fornecedorEquipamento.isProvisiona())
            this.provisionarEquipamento.setVisibility(View.VISIBLE);
        else
            this.provisionarEquipamento.setVisibility(View.GONE);
    }

    /**
     * Chooses the visible card; card n is the n-th argument of ativaDesativaCard. Code -100 hides
     * all cards, and a signed OS shows card 11. Before closing, a concluded installation shows
     * card 1 while the contract awaits installation (or has no status) and the plan is inactive;
     * otherwise it shows card 2, card 3 or the stock flow. A non-concluded closing shows card 8.
     * After closing, it shows the preview card 9 or the signature card 10.
     */
    private void atualizaFormulario() {
        if (this.fechamento.getCodFechamento() != -100) {

            if (!this.etapas.getOsAssinada()) {

                if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {

                    boolean botaoQrEnabled = false;

                    this.voltarObservacaoFechamento.setVisibility(View.VISIBLE);

                    if (!this.etapas.getFechamento()) {

                        // Contrato fora de aguardando instalação ou plano já ativado
                        if ((this.atendimento.getStatusContrato() != null && !this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) || this.etapas.getAtivarPlano()) {
                            // A provisioning supplier gets card 2 with the connection-test layout
                            // reset, unless a photo flow is in progress.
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

                                // Required images not yet attached send the technician to card 3
                                // first.
                                if (this.etapas.getAnexarImagem() == false && this.fechamento.getImagensConclusaoVisita())
                                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                else {
                                    // A pending scan-to-stock flow returns to the equipment list,
                                    // card 5.
                                    if(movimentaEquipamento)
                                        FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                    else
                                        validaFluxoGeralAvancar();
                                }
                            } else
                                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                        } else
                            FechInstFibraUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                        // Only the eighth argument depends on the branch: it is visible only when
                        // card 2 was chosen.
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

                        // After closing, the preview is refilled from the stored data before a
                        // card is chosen.
                        populaFechamentoPreviewFin();
                        if (this.fechamento.getAssinaturaDigitalObrigatoria()) {

                            if (!this.etapas.getAssinatura()) {
                                // Opens the signature dialog unless one is open or a signature
                                // already exists.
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

                                // Card 11 appears once the closing was sent, according to etapas
                                // or the visit itself.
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
                                    // The preview's advance button now sends the closing directly
                                    // instead of opening the confirm dialog.
                                    FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                                    // setOnClickListener replaces the previous listener.
                                    this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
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
                            this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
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
                    // A non-concluded closing skips activation and stock and goes to card 8,
                    // unless a photo flow is in progress.
                    if (!this.etapas.getFechamento()) {
                        // Atendimento não concluído
                        if (!tirandoFoto) {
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
                            this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());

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

    /**
     * Returns to the preview card with the advance button wired to resend the closing and the back
     * button hidden, so the technician can retry after a failed close.
     */
    public void erroFecharAtendimento() {
        //Populando a tela
        populaFechamentoPreviewFin();

        //Altera o botão de avançar
        FechInstFibraUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());

        //Botão voltar
        voltarPreviewFechamento.setVisibility(View.GONE);

        FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE
                , View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                View.GONE);
    }

    /**
     * Both lists get vertical linear layouts. Later changes are pushed with setListEquipamentos or
     * setListMateriais followed by notifyDataSetChanged.
     */
    private void _initRecyclerView() {
        EquipamentosMovAdapter equipamentosMovAdapter = new EquipamentosMovAdapter(equipamentos, this);
        equipamentosLista.setAdapter(equipamentosMovAdapter);

        RecyclerView.LayoutManager layoutEquip =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquip);

        MateriaisMovAdapter materiaisMovAdapter = new MateriaisMovAdapter(materiais, this);
        materiaisLista.setAdapter(materiaisMovAdapter);

        RecyclerView.LayoutManager layoutMat =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMat);
    }

    /**
     * Adds the selected equipment after re-reading it from the technician's stock by product code.
     * Functions.validaMovimentacaoEquipamento decides whether it may be added; a refusal shows a
     * dialog only when the visit forbids several moves of one type. With movimentaEquipamento set,
     * an empty text field is accepted, because the selection came from a scan.
     */
    @OnClick(R.id.adicionarEquipamento)
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null
                && (!equipamentosAutoComplete.getText().toString().trim().equals("") || movimentaEquipamento)) {

            Long selecionado = equipamentoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(),
                    selecionado);

            // When the stock lookup finds nothing, no item is added, but the list is still
            // refreshed.
            if (equipamento != null) {
                boolean isPermiteVarias = atendimento.getRegraMovimentacao()
                        .isPermiteVariasMovMesmoTipoEquip();
                boolean podeAdicionar = Functions.validaMovimentacaoEquipamento(equipamento,
                        equipamentos, isPermiteVarias, login.getIntegraSap());

                if (podeAdicionar) {
                    equipamentos.add(equipamento);
                    // Taking the item out of the suggestions prevents it from being added twice.
                    removeListEquipamentoAutoComplete(equipamentoSelecionado);
                } else if (!isPermiteVarias) {
                    Functions.DialogPers(this,
                            getString(R.string.nao_permitido_mov_equipamento_tipo),
                            getString(R.string.btn_ok));
                }
            }

            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter()))
                    .setListEquipamentos(equipamentos);

            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer)
                    , getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Removes the first entry with the same product code, returns the item to the suggestions,
     * then refreshes the list. A null argument only refreshes.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int i = 0;
            while (i < equipamentos.size() && equipamentos.get(i).getCodProduto().longValue()
                    != equipamento.getCodProduto().longValue()) {
                i++;
            }
            equipamentos.remove(i);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter()))
                .setListEquipamentos(equipamentos);

        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Also clears the typed text, so the next search starts empty.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void addListEquipamentoAutoComplete(Equipamento equip) {
        equipamentosAdapter.add(equip);
    }

    /**
     * Mirrors non-empty text into both records without saving them. onPause and
     * ativarPlano(boolean) persist them later.
     */
    @OnTextChanged(value = R.id.qualidadeSinal, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void qualidadeSinalChanged(CharSequence s) {
        if (!s.toString().isEmpty()) {
            dadosFechamento.setSinalColetado(s.toString());
            ativarPlano.getDadosAtivacao().setSinalColetado(s.toString());
        }
    }

    /**
     * One handler for both fields. It re-reads both views instead of using s, so an edit to either
     * field refreshes both values. ativarPlano gets trimmed text while dadosFechamento keeps it as
     * typed, and a blank field leaves its stored value unchanged.
     */
    @OnTextChanged(value = {R.id.lacre, R.id.modeloEquipamento}
            , callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void lacreModeloEquipamentoChanged(CharSequence s) {
        if (!lacre.getText().toString().trim().equals("")) {
            ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
            dadosFechamento.setLacre(lacre.getText().toString());
            saveDadoFechamento();
        }
        if (!modeloEquipamento.getText().toString().trim().equals("")) {
            ativarPlano.getDadosAtivacao().getModeloEquipamento()
                    .setModelo(modeloEquipamento.getText().toString().trim());
            dadosFechamento.getModeloEquipamento().setModelo(modeloEquipamento.getText().toString());
            saveDadoFechamento();
        }
    }

    /**
     * Persists ativarPlano as it is now; changes made since the last call exist only in memory.
     */
    public void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);
    }

    /**
     * Persists the step flags that atualizaFormulario and carregaImagens read back after a
     * restart.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    /**
     * Persists dadosFechamento, so form changes survive a restart.
     */
    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Persists the saved image and signature paths for this visit.
     */
    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
    }

    /**
     * Removes the first material with the same code and refreshes the list; a null material only
     * refreshes it.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int i = 0;
            while (i < materiais.size() && materiais.get(i).getCodMaterial().longValue()
                    != material.getCodMaterial().longValue()) {
                i++;
            }
            materiais.remove(i);
        }
        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter()))
                .setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }


    /**
     * For a provisioning supplier, activation needs either finished provisioning or the recorded
     * choice to skip it. A skip is confirmed again in a dialog whose No starts provisioning. Other
     * suppliers activate directly.
     */
    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {

        if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            if (etapas.getProvisionado()) {
                ativarPlano(false);
            } else if (etapas.getNaoProvisionado()) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat
                        .app.AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim
                                , (dialog, which) -> ativarPlano(false))
                        .setNegativeButton(R.string.n_o
                                , (dialog, which) -> provisionarEquipamentoEvent());
                builder.create().show();
            } else {
                Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            ativarPlano(false);
        }
    }

    /**
     * Copies the form into ativarPlano and checks that everything required is present. It
     * normalises the signal, mirrors the values into dadosFechamento and the visit, and saves
     * every record. Then it opens provisioning when isProvisionarOnt is true, or sends the
     * activation request otherwise.
     */
    private void ativarPlano(boolean isProvisionarOnt) {
        this.ativarPlano.getDadosAtivacao().setLacre(lacre.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().setMaconu(macOnuText.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao()
                .setSinalColetado(qualidadeSinal.getText().toString().trim());
        this.ativarPlano.getDadosAtivacao().getModeloEquipamento()
                .setModelo(modeloEquipamento.getText().toString().trim());

        // A reserved port outside a condominium is copied from the visit's mapping, with the
        // integrated ids when isIntegraConnectMaster holds.
        if (!atendimento.getEnderecoContrato().isCondominio() && atendimento.getReservaSaida()) {
            this.ativarPlano.getDadosAtivacao()
                    .setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
            this.ativarPlano.getDadosAtivacao()
                    .setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
            this.ativarPlano.getDadosAtivacao()
                    .setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                this.ativarPlano.getDadosAtivacao()
                        .setIdPortaComponenteCM(atendimento.getDadosMapeamento()
                                .getIdPortaComponenteCM());
                this.ativarPlano.getDadosAtivacao()
                        .setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                this.ativarPlano.getDadosAtivacao()
                        .setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
            }
        }

        //ID Fechamento
        this.ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());

        if (this.ativarPlano != null && this.ativarPlano.getDadosAtivacao() != null) {
            // The mapping part passes in any of four cases: no reserved port, a closing that does
            // not validate mapping, a chosen port id with both confirmations, or a condominium
            // address. The data part needs non-blank signal, seal and MAC and a closing id. When
            // the visit lists suppliers, it also needs a non-blank model and a supplier id.
            if ((!atendimento.getReservaSaida() || !fechamento.getValidaMapeamento() || ((this.ativarPlano.getDadosAtivacao().getIdSaidaCaixaEscolhida() != null) && (caixaConfirmada) && (saidaConfirmada)) || atendimento.getEnderecoContrato().isCondominio()) && ((this.ativarPlano.getDadosAtivacao().getSinalColetado() != null && !this.ativarPlano.getDadosAtivacao().getSinalColetado().trim().equals("")) && (this.ativarPlano.getDadosAtivacao().getIdFechamento() != null) && (this.ativarPlano.getDadosAtivacao().getLacre() != null && !this.ativarPlano.getDadosAtivacao().getLacre().trim().equals("")) && (this.ativarPlano.getDadosAtivacao().getMaconu() != null && !this.ativarPlano.getDadosAtivacao().getMaconu().trim().equals("")) && (atendimento.getFornecedorEquipamentos().size() <= 0 || (this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo() != null && !this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getModelo().trim().equals("") && this.ativarPlano.getDadosAtivacao().getModeloEquipamento().getIdFornecedor() != null)))) {
                String qualidadeSinal;
                try {
                    // Every '-' is removed before parsing, then the value is made negative:
                    // '-19.5' becomes -19.5 and '20' becomes -20.0. Text that fails to parse stops
                    // here with a warning, before anything is saved.
                    qualidadeSinal = String.format("%s", Math.abs(Double.parseDouble(this.qualidadeSinal.getText()
                                    .toString()
                                    .replaceAll("-", ""))) * -1);
                } catch (NumberFormatException e) {
                    Functions.alertInfor(drawer, "Sinal inválido, tente novamente!");
                    return;
                }

                this.ativarPlano.getDadosAtivacao().setSinalColetado(qualidadeSinal);
                dadosFechamento.setSinalColetado(qualidadeSinal);

                dadosFechamento.setMaconu(macOnuText.getText().toString().trim());
                dadosFechamento.setLacre(lacre.getText().toString().trim());
                dadosFechamento.setModeloEquipamento(this.ativarPlano.getDadosAtivacao()
                        .getModeloEquipamento());

                // Mapping ids reach dadosFechamento only for a reserved port on a closing that
                // validates mapping.
                if (atendimento.getReservaSaida() && fechamento.getValidaMapeamento()) {
                    if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                        dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento()
                                .getIdLocationCM());
                        dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento()
                                .getIdComponenteCM());
                        dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento()
                                .getIdPortaComponenteCM());
                    }
                    dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento()
                            .getCodSaida());
                } //Fim mapeamento.

                // Setando o mac da onu
                atendimento.setMac_onu(dadosFechamento.getMaconu());

                // A justification already in ativarPlano is kept; only an empty one takes the last
                // box-change text.
                if (this.ativarPlano.getDadosAtivacao().getJustificativaAlteracao() == null
                        || this.ativarPlano.getDadosAtivacao().getJustificativaAlteracao().equals("")) {
                    this.ativarPlano.getDadosAtivacao().setJustificativaAlteracao(justificativaAleracaoCaixa);
                }

                // Every record is written before any network or dialog step, so the collected data
                // survive a failure after this point.
                saveEtapas();
                saveDadoFechamento();
                saveAtivarPlano();
                saveAtendimento();
                // For the integrator tested here, the box, port and address are also copied into
                // ativarPlano's integrated mapping data.
                if ("OZ_MAP".equals(atendimento.getDadosMapeamento().getIntegradoraMapeamento())) {

                    Log.i("Tag", "Entrou OZMAP ativarPlano");

                    String varCodigoCaixa = atendimento.getDadosMapeamento().getCodCaixa();
                    String varCodigoPorta = atendimento.getDadosMapeamento().getCodSaida();
                    String varNumeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
                    String varDescricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
                    String varDescricaoPorta = atendimento.getDadosMapeamento().getDescricaoSaida();
                    String varEndereco = atendimento.getEnderecoContrato().enderecoCompleto();

                    this.ativarPlano.getDadosMapeamentoIntegrado().setCodigoCaixa(varCodigoCaixa);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setCodigoPorta(varCodigoPorta);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(varNumeroPorta);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setDescricaoCaixa(varDescricaoCaixa);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setDescricaoPorta(varDescricaoPorta);
                    this.ativarPlano.getDadosMapeamentoIntegrado().setEndereco(varEndereco);
                }

                // The provisioning dialog receives the visit, the Wi-Fi data, the supplier type,
                // the supplier list, and the mapped box code or null when there is no mapping.
                if (isProvisionarOnt) {
                    String idCaixa = atendimento.getDadosMapeamento() != null
                            ? atendimento.getDadosMapeamento().getCodCaixa() : null;
                    RealizaProvisionamento realizaProvisionamento =
                            RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(),
                                    atendimento.getNomeCliente(), atendimento.getWifiUsuario(),
                                    atendimento.getWifiSenha(), false,
                                    fornecedorEquipamento.getTipoEquipamento(),
                                    atendimento.getFornecedorEquipamentos(),
                                    atendimento.getCodContrato(),
                                    atendimento.getEnderecoContrato().getIdCidade(),
                                    idCaixa);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                } else {
                    FechInstFibraController.ativarPlanoRequest(this, this.login);
                }
            } else {
                Functions.alertInfor(drawer, "Você deve fornecer todas as informações.");
            }
        }

    }


    /**
     * Requires the device to be on Wi-Fi. When App.IsValidaConexao is on, a version request tests
     * the link: any HTTP response advances, and only a transport failure blocks with a dialog. If
     * no request is built, or validation is off, it advances directly.
     */
    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteEvent() {
        if (Functions.isConectadoWifi(this)) {

            if (App.IsValidaConexao()) {
                Call<Versao> requestVersao = ExtraControllerApi.getVersao();

                if (requestVersao != null) {
                    requestVersao.enqueue(new Callback<Versao>() {
                        @Override
                        public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {
                            avancarTesteResult();
                        }

                        @Override
                        public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                            Functions.DialogPers(FechInstFibraActivity.this, "Não foi possivel validar a Conexão, verifica se " +
                                    "o cliente se encontra conectado.", "OK");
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
     * Required images that are still missing lead to card 3; otherwise the stock flow decides the
     * next card.
     */
    private void avancarTesteResult() {
        // Conferindo ultima opção de anexar a imagem
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * Shows the test layout again and hides the retry button.
     */
    @OnClick(R.id.fechamento_button_verificar_novamente)
    public void verificarNovamenteEvent() {
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);
    }

    /**
     * A non-concluded closing goes back to card 8. A concluded one goes to card 2 only for a
     * provisioning supplier and otherwise stays put. In both cases the photo flow ends.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {

        if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE);
            }
        }
        tirandoFoto = false;
    }

    /**
     * With required images: once every required type is present, existing photos are uploaded;
     * with no photos, a concluded closing enters the stock flow and any other closing goes to the
     * material question; missing types only warn. Without required images: any photos are
     * uploaded, else the same no-photo path applies. Uploading hides the button and shows the
     * progress dialog.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent(){
        boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if(fotoFechamento.size()>0) {
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            }else if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
                validaFluxoGeralAvancar();
            }else{
                populaFechamentoPreview();
                FechInstFibraUtils.ativaCardPorNumero(FechInstFibraUtils.Cards.TemMovimentacaoMaterialCard.getValue());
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
            // With optional equipment movement, the back step is the image card; otherwise
            // validaSemMovimentacaoVoltar picks it.
            FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
        }else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent(){
        // Advances when an item was added, the visit already has a DocEntry, or equipment movement
        // is not flagged; an empty list with no DocEntry and a flagged movement only warns.
        // Advancing marks equipment as moved, then goes to the material list, the material
        // question or card 8, following the visit's stock rule.
        if(!(equipamentos.size()<1) || (atendimento.getDocEntry()!=null) || (!dadosFechamento.getMovimentouEquipamento())){
            dadosFechamento.setMovimentouEquipamento(true);
            if(atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
                }else {
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            }else {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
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
        // Back from materials goes to the equipment step when the visit moves stock and equipment
        // movement is not NAO; otherwise it goes to the step before stock.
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
        // Same gate as for equipment: a flagged material movement with an empty list and no
        // DocEntry only warns.
        if(!(materiais.size()<1) || (atendimento.getDocEntry()!=null) || (!dadosFechamento.getMovimentouMaterial())) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.movimentacao_material_alert));
        }
    }

    /**
     * INICIO BINDS CARD OBSERVACAO FECHAMENTO
     */

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent(){
        // Only a concluded installation has a back step here, and the material rule is checked
        // before the equipment rule.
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
        // A blank observation blocks the step. Concluded installations go to the preview. Other
        // closings go to card 3 while required images are missing, else to the preview.
        if(!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
                populaFechamentoPreview();
                FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
            }else if(!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = true;
                FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
            }else{
                populaFechamentoPreview();
                FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);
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
        // Back from the preview goes to card 8 for a concluded installation, to card 3 while
        // images are not attached, and to card 8 otherwise.
        if(FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }else if(!etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
        }else{
            FechInstFibraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent(){
        // Confirmation before saving: only Confirm calls salvarDadosFechamentoAtendimento, and
        // Cancel leaves everything as it was.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        // Opens the signature dialog only when none is active.
        if(!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * INICIO BINDS CARD FINALIZAR ATENDIMENTO
     */

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent(){
        // Uploads the signature through the controller only once one exists; otherwise it asks the
        // technician to sign.
        if(assinado) {
            alertaAnexarAssinatura.show();
            FechInstController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        }else{
            Functions.alertInfor(findViewById(R.id.drawer), this.getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    @OnClick(R.id.confirmarCaixa)
    public void confirmarCaixaEvent(){
        // Confirms the mapped box after a dialog. Only the flag and the icons change; ativarPlano
        // is not touched.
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
        // Confirming the port copies its id, its description and the box description into
        // ativarPlano. It adds the port number for the integrator tested here and the integrated
        // ids when enabled, saves, and marks the port as confirmed.
        if(!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(this.getString(R.string.confirmar), (di, i) -> {
                        confirmadoSaida.setVisibility(View.VISIBLE);
                        confirmarSaida.setVisibility(View.GONE);
                        ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
                        ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoSaida());
                        ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(atendimento.getDadosMapeamento().getDescricaoCaixa());

                        if("OZ_MAP".equals(atendimento.getDadosMapeamento().getIntegradoraMapeamento())){
                            ativarPlano.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
                        }

                        if(atendimento.getDadosMapeamento().isIntegraConnectMaster()){
                            ativarPlano.getDadosAtivacao().setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                            ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                            ativarPlano.getDadosAtivacao().setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                        }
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
        // The speed and connectivity tests run in separate screens that return nothing to this
        // one.
        startActivity(new Intent(this, SpeedTestActivity.class));
    }

    @OnClick(R.id.conectividadeOnline)
    public void iniciarTesteConectividade(){
        startActivity(new Intent(this, ConnectivityTestActivity.class));
    }

    /**
     * Builds one thumbnail, with its type label and upload icon, from fotoFechamento at index. The
     * tap handler looks up the view's current grid position instead of capturing index, so it
     * stays correct after earlier thumbnails are deleted.
     */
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
            while (i< gridImagens.getChildCount() && !gridImagens.getChildAt(i).equals(view)){
                i++;
            }
            createDialogViewImage(i);
        });

        // Inserts at the field fotoIndex, which equals the index argument at every call here.
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Shows one image full screen with back and delete. Delete removes the first saved path equal
     * to the file, the first type equal to the photo's type, and the grid child and list entry at
     * the position. It then decrements fotoIndex and shows the add control again. With types A, B,
     * A, deleting the last A leaves B, A, so the count of each type stays right.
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

                saveImagensSalvas();
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });

        ImageView image = dialogView.findViewById(R.id.imagem);
        // The whole file is decoded before scaling to 380x350, unlike the sampled thumbnails.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);

        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The dialog window takes the full display size.
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Offers one radio button per image type and marks the closing's required types with a suffix.
     * selecionarGaleria and tirarFoto strip that suffix again before using the type.
     */
    private void createDialogCaptureImage(){

        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        final List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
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

        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> selecionarGaleria(radioButtons, radioGroup, imageDialog, view));
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> tirarFoto(radioButtons, radioGroup, imageDialog, view));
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

    /**
     * Needs a checked type. The chooser combines a content picker with the gallery, and the result
     * returns with the gallery request code. The type is kept in tipoGaleria because the result
     * does not carry it.
     */
    private void selecionarGaleria(List<RadioButton> listRadioBTN, RadioGroup radioGroup, Dialog imageDialog, View Layout) {
        String tipoDocumento = "PADRAO";
        boolean asOptionsIsChecked = false;
        for (RadioButton rb : listRadioBTN) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                tipoDocumento = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                asOptionsIsChecked = true;
                break;
            }
        }
        if (asOptionsIsChecked) {
            tipoGaleria = !tipoDocumento.trim().equals("") ? tipoDocumento.trim() : "PADRAO";
            Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getIntent.setType("image/*");
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
            imageDialog.dismiss();
        } else
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
    }

    /**
     * Needs a checked type; a blank type falls back to PADRAO before the camera opens.
     */
    private void tirarFoto(List<RadioButton> listRadioBTN, RadioGroup radioGroup, Dialog imageDialog, View Layout) {
        String tipoDocumento = "PADRAO";
        boolean asOptionsIsChecked = false;
        for (RadioButton rb : listRadioBTN) {
            if (radioGroup.getCheckedRadioButtonId() == rb.getId()) {
                tipoDocumento = rb.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                asOptionsIsChecked = true;
                break;
            }
        }
        if (asOptionsIsChecked) {
            openCameraIntent(!tipoDocumento.trim().equals("") ? tipoDocumento.trim() : "PADRAO");
            imageDialog.dismiss();
        } else
            Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
    }

    /**
     * Opens the capture dialog only when camera, storage and internet permissions are all granted.
     * Otherwise it requests them with code 1 and this tap ends there, so the technician taps again
     * after granting.
     */
    @OnClick(R.id.addImage)
    public void addImageDocumentoEvent(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
            }, 1);
        }
    }

    /**
     * Asks whether the box lookup should use the client's address or the technician's position.
     */
    @OnClick(R.id.alterarCaixa)
    public void alterarCaixaEvent() {
        createDialogViewSelectCaixa(true);
    }

    /**
     * Fetches free boxes near the contract coordinates. Empty coordinates are first filled from
     * the technician's last fix, and with erroReportar the fix replaces them anyway. A failed or
     * empty lookup without erroReportar retries once with it, so the second attempt searches
     * around the technician.
     */
    private void alterarCaixaEvent(boolean erroReportar) {
        Log.i("Tag", "Tentativa de alterar caixa alterarCaixaEvent");
        alertaObtendoCaixa.show();
        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && ((atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && geoLocalizacaoTecnico != null)) {
            //Adiciona a localização do Tecnico na latitude e longitude do endereço do contrao
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));

            //Adiciona a localização do Tecnico na latitude e longitude de ativarPlano
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));


            saveAtivarPlano();
            saveAtendimento();
        }

        if (erroReportar && geoLocalizacaoTecnico != null) {
            //Adiciona a localização do Tecnico na latitude e longitude do endereço do contrao
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));

            //Adiciona a localização do Tecnico na latitude e longitude de ativarPlano
            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));
            saveAtivarPlano();
            saveAtendimento();
        }


        // The request carries the login, the coordinates (possibly just filled), the contract type
        // and the condominium; a null request means it could not be built.
        Call<CaixasApi> request = AtendimentoControllerApi
                .caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(),
                        atendimento.getEnderecoContrato().getLongitude(),
                        atendimento.getIdTipoContrato(),
                        atendimento.getCondominioCM()));
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {

                            // For integrated mapping, each box's ports are sorted by the number
                            // after the first space of the description, so 'S 10' comes after 'S
                            // 2'. A description without that number stops the sorting, and the
                            // exception is dropped.
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                try {
                                    for (Caixa c : caixasApi.getCaixas()) {
                                        Collections.sort(c.getSaidas(), (o1, o2) -> {
                                            Long sp1 = Long.parseLong(o1.getDescricaoSaida().split(" ")[1]);
                                            Long sp2 = Long.parseLong(o2.getDescricaoSaida().split(" ")[1]);
                                            return sp1.compareTo(sp2);
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // caixas must be set before criaAlterarCaixaDialog, which builds its
                            // spinner from it.
                            caixas = caixasApi.getCaixas();
                            criaAlterarCaixaDialog();
                        } else {
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            // Only the first attempt retries, so the lookup runs at most twice per
                            // request.
                            if (!erroReportar)
                                alterarCaixaEvent(true);
                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!erroReportar)
                            alterarCaixaEvent(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    alertaObtendoCaixa.dismiss();
                    if (!erroReportar)
                        alterarCaixaEvent(true);
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if (!erroReportar)
                alterarCaixaEvent(true);
        }

    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        // Marks the visit for its OS to be reverted and persists that status before
        // Functions.atualizaAtendimentos refreshes the visits.
        statusTecnicoAtendimento.setStatusAtendimento(StatusAtendimento.REVERTER_OS);
        StatusTecnicoAtendimentoDB.saveStatusTecnicoAtendimento(statusTecnicoAtendimento);
        Functions.atualizaAtendimentos(FechInstFibraActivity.this, atendimento, login);
    }

    /**
     * Dialog for changing the box. Choosing a box reloads the port spinner. The justification type
     * decides the extra field and buttons: ERRO asks for the seal and enables Alterar once it is
     * typed, MANUTENCAO asks for a note and offers Reportar, and other types enable Alterar at
     * once.
     */
    private void criaAlterarCaixaDialog() {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixaNova = layout.findViewById(R.id.caixaNova);
        Spinner saidaNova = layout.findViewById(R.id.saidaNova);
        Spinner motivo = layout.findViewById(R.id.motivo);
        EditText lacre = layout.findViewById(R.id.lacre);
        EditText manutencao = layout.findViewById(R.id.manutencao);
        TextInputLayout manutencaoLabel = layout.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = layout.findViewById(R.id.lacreLabel);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);
        Button reportar = layout.findViewById(R.id.reportar);
        ProgressBar reportarProgress = layout.findViewById(R.id.reportarProgress);

        manutencaoLabel.setVisibility(View.GONE);
        lacreLabel.setVisibility(View.GONE);

        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixa);

        lacre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Alterar stays hidden while the seal is blank. This lacre local shadows the
                // screen's seal field.
                if (s.toString().trim().equals(""))
                    alterar.setVisibility(View.INVISIBLE);
                else
                    alterar.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each box selection builds a fresh port adapter and listener, so the port choice
                // follows the current box.
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechInstFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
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

        ArrayAdapter<Justificativa> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, justificativas);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        motivo.setAdapter(adapterTipoFechamento);
        motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The motive list is read at selection time, so setJustificativas must have filled
                // it before the dialog opens.
                justificativaSelecionada = justificativas.get(position);
                if (FechInstFibraActivity.this.justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue())) {
                    manutencaoLabel.setVisibility(View.GONE);
                    lacreLabel.setVisibility(View.VISIBLE);
                    reportar.setVisibility(View.GONE);
                    alterar.setVisibility(View.INVISIBLE);
                } else if (FechInstFibraActivity.this.justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue())) {
                    manutencaoLabel.setVisibility(View.VISIBLE);
                    lacreLabel.setVisibility(View.GONE);
                    reportar.setVisibility(View.VISIBLE);
                    alterar.setVisibility(View.INVISIBLE);
                } else {
                    manutencaoLabel.setVisibility(View.GONE);
                    lacreLabel.setVisibility(View.GONE);
                    reportar.setVisibility(View.GONE);
                    alterar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Dialog dialog = new Dialog(FechInstFibraActivity.this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        // Applies the choice to the visit's mapping. Integrated mapping uses the box code as
        // component id; otherwise the integrated ids in ativarPlano are cleared. The chosen port
        // in ativarPlano and both confirmations are reset, so the new box and port must be
        // confirmed again.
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
                ativarPlano.getDadosAtivacao().setIdLocationCM(null);
                ativarPlano.getDadosAtivacao().setIdComponenteCM(null);
                ativarPlano.getDadosAtivacao().setIdPortaComponenteCM(null);
            }

            // The justification is the description, ' - ', then 'Lacre Errado: ' plus the seal for
            // ERRO, the note for MANUTENCAO, or the type otherwise. Description D and seal L1 give
            // 'D - Lacre Errado: L1'.
            justificativaAleracaoCaixa = justificativaSelecionada.getDescricao() + " - " +
                    (justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue()) ?
                            "Lacre Errado: " + lacre.getText().toString() :
                            (justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue()) ?
                                    manutencao.getText().toString() : justificativaSelecionada.getTipo()));
            ativarPlano.getDadosAtivacao().setJustificativaAlteracao(justificativaAleracaoCaixa);
            ativarPlano.getDadosAtivacao().setIdSaidaCaixaEscolhida(null);
            ativarPlano.getDadosAtivacao().setSaidaCaixaEscolhida(null);
            ativarPlano.getDadosAtivacao().setDescricaoCaixaEscolhida(null);
            saveAtendimento();
            saveAtivarPlano();
            confirmadoSaida.setVisibility(View.GONE);
            confirmarSaida.setVisibility(View.VISIBLE);
            confirmadoCaixa.setVisibility(View.GONE);
            confirmarCaixa.setVisibility(View.VISIBLE);
            caixaConfirmada = false;
            saidaConfirmada = false;
            preencheTela();
            dialog.dismiss();
        });
        cancelar.setOnClickListener(v -> dialog.dismiss());


        // Reporting receives the dialog's views, so the controller can update them after the
        // request.
        reportar.setOnClickListener(v -> reportarManutencao(manutencao, reportarProgress, reportar, layout, alterar, motivo, v));


        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        dialog.getWindow().setLayout(size.x, size.y);
        // The loading dialog shown by the lookup is dismissed only once the choice dialog is
        // ready.
        alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    /**
     * Requires a note. The message describes the current mapped box and port, the technician and
     * today's date, and the controller sends it with the port code and the technology id.
     */
    private void reportarManutencao(EditText manutencao, ProgressBar reportarProgress, Button reportar, View Layout, Button alterar, Spinner Motivo, View v) {
        if (!manutencao.getText().toString().trim().equals("")) {
            reportarProgress.setVisibility(View.VISIBLE);
            reportar.setEnabled(false);
            String mensagem = FechInstUtils.mensagemManutencao(atendimento.getDadosMapeamento().getCodCaixa(),
                    atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getDadosMapeamento().getDescricaoSaida(),
                    manutencao.getText().toString(),
                    login.getNomeTecnico(),
                    login.getUsuario(),
                    Datas.getDateHojeBr());
            Reportar reportarCaixa = new Reportar(login, mensagem, login.getCodTecnico(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getIdTecnologia());
            FechInstFibraController.reportarCaixa(Layout, reportar, alterar, reportarCaixa, Motivo, manutencao, reportarProgress);
        } else {
            Functions.alertInfor(Layout, getString(R.string.motivo_manutencao));
        }
    }


    /**
     * Asks whether to add a box when none is mapped. Yes goes through the address-or-technician
     * choice; No does nothing.
     */
    private void informaSemMapeamento() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FechInstFibraActivity.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sem_mapeamento));
        builder.setMessage(getString(R.string.informa_sem_mapeamento))
                .setPositiveButton(getString(R.string.sim), (di, i) -> adicionarCaixaEvent())
                .setNegativeButton(getString(R.string.n_o), (dialog, which) -> {
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Entry point for adding a box; the choice dialog then calls the lookup with the selected
     * source.
     */
    private void adicionarCaixaEvent() {
        createDialogViewSelectCaixa(false);
    }


    /* CHAMADAS NA API */

    private void adicionarCaixaEvent(boolean isErro) {

        // Same lookup as alterarCaixaEvent(boolean), but for adding a box. It fills empty
        // coordinates from the technician, forces them with isErro, and retries once with isErro
        // after a failure. Ports are not sorted, and the forced update saves only the visit.
        Log.i("Tag", "Tentativa de alterar caixa adicionarCaixaEvent");

        alertaObtendoCaixa.show();

        if ((atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty())
                && geoLocalizacaoTecnico != null) {

            atendimento.getEnderecoContrato().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));


            ativarPlano.getDadosAtivacao().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
            ativarPlano.getDadosAtivacao().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));

            saveAtivarPlano();
            saveAtendimento();
        }

        if(isErro){
            if(geoLocalizacaoTecnico != null){

                atendimento.getEnderecoContrato().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
                atendimento.getEnderecoContrato().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));


                ativarPlano.getDadosAtivacao().setLatitude(String.format("%s",geoLocalizacaoTecnico.getLatitude()));
                ativarPlano.getDadosAtivacao().setLongitude(String.format("%s",geoLocalizacaoTecnico.getLongitude()));

                saveAtendimento();

            }
        }

        Call<CaixasApi> request = AtendimentoControllerApi.caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(), atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            caixas = caixasApi.getCaixas();
                            // caixas must be set before adicionarCaixa, which builds its spinner
                            // from it.
                            adicionarCaixa();
                        } else {
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(
                                    findViewById(R.id.drawer),
                                    getString(R.string.nao_ha_caixas)
                            );

                            if(!isErro){
                                adicionarCaixaEvent(true);
                            }

                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(
                                findViewById(R.id.drawer),
                                getString(R.string.nao_foi_possivel_obter_caixas)
                        );

                        if(!isErro){
                            adicionarCaixaEvent(true);
                        }

                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(
                            findViewById(R.id.drawer),
                            getString(R.string.nao_foi_possivel_obter_caixas)
                    );
                    alertaObtendoCaixa.dismiss();

                    if(!isErro){
                        adicionarCaixaEvent(true);
                    }

                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if(!isErro){
                adicionarCaixaEvent(true);
            }

        }
    }

    /**
     * Add-box dialog with the same spinners as the change dialog and with motive, seal, note and
     * report hidden. Adding stores the box and port in the visit and turns the button back into
     * the change action. Cancelling keeps the add action and leaves the confirm buttons unusable.
     */
    private void adicionarCaixa() {
        Log.i("Tag", "Tentativa de alterar caixa");
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_alterar_caixa, null);
        Spinner caixa_nova = layout.findViewById(R.id.caixaNova);
        Spinner saida_nova = layout.findViewById(R.id.saidaNova);
        LinearLayout motivoLayout = layout.findViewById(R.id.motivoLayout);
        TextInputLayout manutencaoLabel = layout.findViewById(R.id.manutencaoLabel);
        TextInputLayout lacreLabel = layout.findViewById(R.id.lacreLabel);
        TextView titulo = layout.findViewById(R.id.titulo);
        Button alterar = layout.findViewById(R.id.alterar);
        Button cancelar = layout.findViewById(R.id.cancelar);



        manutencaoLabel.setVisibility(View.GONE);
        lacreLabel.setVisibility(View.GONE);
        motivoLayout.setVisibility(View.GONE);

        Button reportar = layout.findViewById(R.id.reportar);
        reportar.setVisibility(View.GONE);

        titulo.setText(getText(R.string.adicionar_caixa));
        alterar.setText(getText(R.string.adicionar));

        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixa_nova.setAdapter(adapterCaixa);
        Log.i("Tag","caixas: " + caixas.toString());
        caixa_nova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechInstFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
                adapterSaida.setDropDownViewResource(R.layout.layout_item_simples_spinner);
                saida_nova.setAdapter(adapterSaida);
                saida_nova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
            // The new box and port still need confirming, so their buttons become visible.
            confirmarCaixa.setVisibility(View.VISIBLE);
            confirmarSaida.setVisibility(View.VISIBLE);
            alterarCaixa.setText(R.string.alterar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> alterarCaixaEvent());

            dialog.dismiss();
        });

        cancelar.setOnClickListener(v -> {

            confirmarCaixa.setVisibility(View.INVISIBLE);
            confirmarSaida.setVisibility(View.INVISIBLE);
            alterarCaixa.setText(R.string.adicionar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent());
            dialog.dismiss();

        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            dialog.getWindow().setLayout(size.x, size.y);
        } else {
            throw new AssertionError();
        }
        alertaObtendoCaixa.dismiss();
        dialog.show();

    }

    /* DATABASE OPERATIONS */

    public void saveAtendimento() {
        // Persists the visit itself, including mapping changes and coordinates copied from the
        // technician.
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /* INICIA PROCESSO DE FECHAMENTO */

    private void salvarDadosFechamentoAtendimento() {
        // Shows the progress dialog, then runs the save as a later message on this thread's
        // looper, after the current click handling returns.
        alertaPreviewFechamento.show();

        //Adiciona uma tarefa ao array de tarefas do Handler
        new Handler().post(() -> {

            // A missing record is replaced by a new one for the same visit and company.
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            // For the integrator tested here, the mapped box, port and address go into
            // dadosFechamento's integrated mapping data.
            if("OZ_MAP".equals(atendimento.getDadosMapeamento().getIntegradoraMapeamento())){
                Log.i("Tag","FechFibraActivity -> OZ_MAP");



                String codigoCaixa  = atendimento.getDadosMapeamento().getCodCaixa();
                String codigoPorta = atendimento.getDadosMapeamento().getCodSaida();
                String numeroPorta = atendimento.getDadosMapeamento().getNumeroPorta();
                String descricaoCaixa = atendimento.getDadosMapeamento().getDescricaoCaixa();
                String descricaoSaida = atendimento.getDadosMapeamento().getDescricaoSaida();
                String enderecoContrato = atendimento.getEnderecoContrato().enderecoCompleto();


                dadosFechamento.getDadosMapeamentoIntegrado().setCodigoCaixa(codigoCaixa);
                dadosFechamento.getDadosMapeamentoIntegrado().setCodigoPorta(codigoPorta);
                dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(numeroPorta);
                dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoCaixa(descricaoCaixa);
                dadosFechamento.getDadosMapeamentoIntegrado().setDescricaoPorta(descricaoSaida);
                dadosFechamento.getDadosMapeamentoIntegrado().setEndereco(enderecoContrato);

            }


            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            // The start time comes from the status record loaded in preencheTela.
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            if(atendimento.getReservaSaida() && fechamento.getValidaMapeamento()){
                if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                    dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                    dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                    dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                }
                dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
            }


            // Stock movement is recorded only for a concluded installation, and only when its flag
            // is set and its list is non-empty; otherwise the flag is cleared. Integrated logins
            // store the item lists; others store codes, with quantities for materials.
            if (FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {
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
            }


            // Client-absent closings format MOTIVO_REAGENDAMENTO with the earlier text and the
            // closing description, for both justification and observation. The third-absence case
            // instead records the attending technician through TECNICO_REALIZOU_ATENDIMENTO.
            if (FechInstUtils.isClienteAusente1e2(fechamento,ativarPlano)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento()!= null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao;
                if (atendimento.getObservacao() == null) {
                    observacao = "";
                } else {
                    observacao = atendimento.getObservacao();
                }
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);

            } else if (FechInstUtils.isClienteAusente3(fechamento,ativarPlano)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento()!= null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());

            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The typed observation always goes into the log field, even when the observation
            // above was replaced.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            // Serial and Wi-Fi data are copied only when the visit has them, so earlier values are
            // not overwritten with null.
            if (atendimento.getSerialEquipamento() != null) {
                dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
            }

            if (atendimento.getWifiUsuario() != null) {
                dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
            }

            if (atendimento.getWifiSenha() != null) {
                dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
            }

            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);

            // Marks the closing as saved and locks the type before choosing between signature and
            // sending.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // A closing that requires a signature stops at card 10; every other closing is sent
            // right away.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {

                if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

            } else {

                if (!FechInstUtils.isInstalacaoConluida(fechamento,ativarPlano)) {

                    if (fechamento.getAssinaturaDigitalObrigatoria()) {

                        if (!assinaturaAtiva && !assinado) Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                        FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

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
     * Finaliza processo de fechamento da Instalação
     */
    private void fecharAtendimentoEvent() {
        // Shows the closing dialog and sends dadosFechamento through the controller.
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Finaliza processo de fechamento da Instalação / SAP
     */
    public void fecharAtendimentoSAP() {
        // Sends the same request as fecharAtendimentoEvent, but as a public method.
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.abrirLeitor)
    public void abrirLeitorEvent() {
        // Starts the scanner; the code returns through onActivityResult with the barcode request
        // code.
        Leitor.inicializaLeitor(this);
    }

    @OnClick(R.id.abrirLeitorMov)
    public void abrirLeitorMovEquipEvent() {
        // Marks the scan as a stock movement before starting the scanner.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    @OnClick(2131362513)
    public void selecionarOnuEvent() {
        // Shows the ONU list and passes the last choice to OnuAdapter. Confirming writes the ONU's
        // MAC into the field with dashes and spaces turned into colons, while ativarPlano receives
        // it unchanged. With no selection, nothing changes.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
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
                    ativarPlano.getDadosAtivacao().setMaconu(onuSelecionada.getMac());
                    saveAtivarPlano();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            alerta.dismiss();
        });
        if (alerta.getWindow() != null) {
            alerta.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            alerta.getWindow().setLayout(size.x, size.y);
        } else {
            throw new AssertionError();
        }
        alerta.show();
    }

    @OnClick(2131362339)
    public void selecionarMaterialEvent() {
        // Opens the material selector for the technician's branch.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    private void createDialogViewSelectCaixa(boolean isAlterarCaixa) {
        // Lets the technician pick the lookup source: the client button searches around the
        // contract address, and the technician button forces the technician's position.
        Dialog selecionaCaixa = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button caixaTecnico = view.findViewById(R.id.tecnico);
        Button caixaCliente = view.findViewById(R.id.cliente);
        caixaCliente.setOnClickListener(v -> {
            if (isAlterarCaixa) {
                alterarCaixaEvent(false);
            } else {
                adicionarCaixaEvent(false);
            }
            selecionaCaixa.dismiss();

        });
        caixaTecnico.setOnClickListener(v -> {
            if (isAlterarCaixa) {
                alterarCaixaEvent(true);
            } else {
                adicionarCaixaEvent(true);
            }
            selecionaCaixa.dismiss();
        });
        selecionaCaixa.setContentView(view);
        if (selecionaCaixa.getWindow() != null) {
            selecionaCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            selecionaCaixa.getWindow().setLayout(size.x, size.y);
        } else {
            throw new AssertionError();
        }
        selecionaCaixa.show();
    }

    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        // Yes provisions through ativarPlano(true). No marks the step as not provisioned without
        // saving at once, and avancarAtivarPlanoEvent then accepts that after a second
        // confirmation.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(R.string.atencao);
        alert.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    ativarPlano(true);
                }).setNegativeButton(R.string.n_o, (dialog, which) -> {
            etapas.setNaoProvisionado(true);
        });
        alert.create().show();
    }

    @OnClick(R.id.reprovisionarEquipamento)
    public void reprovisionarEquipamentoEvent() {
        // Both provisioning flags are cleared and saved before asking, so even a dismissed dialog
        // leaves provisioning pending.
        etapas.setProvisionado(false);
        etapas.setNaoProvisionado(false);
        saveEtapas();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.atencao);
        alert.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    String codCaixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this,
                            atendimento.getCodAtendimento(), atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false,
                            fornecedorEquipamento.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(),
                            atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCaixa);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                });
        alert.create().show();
    }

    @OnClick(R.id.voltarSemMov)
    public void voltarTemMovimentacaoEvent() {
        // Back from the equipment question uses the generic back rule.
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarSemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question returns to equipment unless the visit never moves
        // equipment.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarSemMov)
    public void avancarTemMovimentacaoEvent() {
        // Yes goes to the equipment list. No follows the material rule: NAO goes to card 8, SIM
        // goes to the material list after loading, and anything else goes to the material
        // question. With nothing checked, only the save runs.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                iniciaAtualizaMaterial();
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Yes loads materials and opens their list; No skips to card 8. The choice is saved either
        // way.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }

    private void validaMovimentacaoEquipamento() {
        // Returns to the equipment list when equipment was moved, else to the equipment question.
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void validaMovimentacaoMaterial() {
        // Returns to the material list when material was moved, else to the material question.
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void validaSemMovimentacaoVoltar() {
        // Back past the stock steps: to card 3 while required images are missing, to card 2 for a
        // provisioning supplier, and otherwise out of the screen through onBackPressed, which
        // saves first.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            //se tiver imagens e o tecnico n tiver anexado imagens
            tirandoFoto = true;
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            onBackPressed();
        }
    }

    public void validaFluxoGeralAvancar() {
        // Enters the stock flow according to the visit's rule. Cards 4 and 5 are the equipment
        // question and list, 6 and 7 the material question and list, and 8 the observation. NAO
        // skips a step, SIM marks the movement and opens its list, and any other value asks. A
        // visit that moves no stock says so and goes to card 8.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouEquipamento(true);
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }


    public void iniciaAtualizaMaterial() {
        // Only non-integrated logins fetch materials from the server, and the dialog is shown
        // before the request.
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

    public EditText getLacre() {
        return lacre;
    }

    public EditText getQualidadeSinal() {
        return qualidadeSinal;
    }

    public AtivarPlano getAtivarPlano() {
        // Live record; a caller that changes it must call saveAtivarPlano for the change to
        // persist.
        return ativarPlano;
    }

    public Etapas getEtapas() {
        // Live flags; a caller that changes them must call saveEtapas for the change to persist.
        return etapas;
    }

    public Dialog getAlerta() {
        // atualizaFormularioTimeOut dismisses this dialog without a null check, so it must be set
        // first.
        return alerta;
    }

    public void setAlerta(Dialog alerta) {
        this.alerta = alerta;
    }

    public Dialog getAlertaConectado() {
        return alertaConectado;
    }

    public void setAlertaConectado(Dialog alertaConectado) {
        this.alertaConectado = alertaConectado;
    }

    /**
     * Lets callers start or end the photo flow that atualizaFormulario and onActivityResult read.
     */
    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    /**
     * Returns the same dialog as getAlertaAnexarImagens.
     */
    public Dialog getAnexarImagens() {
        return alertaAnexarImagens;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Fechamento getFechamento() {
        // Null until a closing type is resolved in carregaSpinner or atualizaTipoFechamento.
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

    /**
     * Replaces the list used by createDialogCaptureImage; the change takes effect the next time
     * the dialog opens.
     */
    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    /**
     * While true, no new signature dialog opens.
     */
    public void setAssinaturaAtiva(boolean assinatura) {
        assinaturaAtiva = assinatura;
    }

    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public void setAlertaObtendoCaixa(Dialog alertaObtendoCaixa) {
        this.alertaObtendoCaixa = alertaObtendoCaixa;
    }

    /**
     * criaAlterarCaixaDialog reads this list when it opens and on each motive selection.
     */
    public void setJustificativas(List<Justificativa> justificativas) {
        this.justificativas = justificativas;
    }

    public TextView getErrorVerificaConexao() {
        return errorVerificaConexao;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public TextView getErrorConexaoLabel() {
        return errorConexaoLabel;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public void setAlertaAtualizandoMaterial(Dialog alertaAtualizandoMaterial) {
        this.alertaAtualizandoMaterial = alertaAtualizandoMaterial;
    }

    public Dialog getAlertaAtualizandoMaterial() {
        return alertaAtualizandoMaterial;
    }

    public Boolean getAssinado() {
        return assinado;
    }

    /**
     * Setting it to true enables the upload in finalizarAtendimentoEvent.
     */
    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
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

    /**
     * saveCaminhoAssinatura persists this file's path on pause.
     */
    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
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

    /**
     * Anchor view for the alertInfor messages.
     */
    public DrawerLayout getDrawer() {
        return drawer;
    }

    public Dialog getAlertaMovimentacaoSAP() {
        return alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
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

    public int getLimiteImg() {
        // Returns the literal 6, the same count at which the thumbnail code hides the add control.
        return 6;
    }

    public boolean isSolicitarAdicionarCaixa() {
        return solicitarAdicionarCaixa;
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }

    public LinearLayout getEquiClientLay() {
        return equiClientLay;
    }

    public LinearLayout getMacSelLayout() {
        return macSelLayout;
    }

    public LinearLayout getMacTextLayout() {
        return macTextLayout;
    }

    public CardView getInstalacaoConluidaCard() {
        return instalacaoConluidaCard;
    }

    public CardView getVerificaConexaoCard() {
        return verificaConexaoCard;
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

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    /**
     * Like every bound view, the Spinner returned here is null after onDestroy.
     */
    public Spinner getTipoFechamento() {
        return tipoFechamento;
    }

    public AutoCompleteTextView getEquipamentosAutoComplete() {
        return equipamentosAutoComplete;
    }

    public EditText getObsFechamentoInsCon() {
        return obsFechamentoInsCon;
    }

    public EditText getMacOnuText() {
        return macOnuText;
    }

    public TextView getDataHoraChegada() {
        return dataHoraChegada;
    }

    public TextView getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public TextView getDescricaoSaida() {
        return descricaoSaida;
    }

    public TextView getMacOnu() {
        return macOnu;
    }

    public TextView getCaixaPreview() {
        return caixaPreview;
    }

    public TextView getSaidaPreview() {
        return saidaPreview;
    }

    public TextView getMacOnuPreview() {
        return macOnuPreview;
    }

    public TextView getSinalPreview() {
        return sinalPreview;
    }

    public TextView getLacrePreview() {
        return lacrePreview;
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

    public RecyclerView getEquipamentosLista() {
        return equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public ImageView getConfirmadoCaixa() {
        return confirmadoCaixa;
    }

    public ImageView getConfirmadoSaida() {
        return confirmadoSaida;
    }

    public Button getConfirmarCaixa() {
        return confirmarCaixa;
    }

    public Button getConfirmarSaida() {
        return confirmarSaida;
    }

    public Button getAvancarObservacaoFechamento() {
        return avancarObservacaoFechamento;
    }

    public Button getAvancarAtivarPlano() {
        return avancarAtivarPlano;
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

    public Button getVoltarImagem() {
        return voltarImagem;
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

    public Button getAlterarCaixa() {
        return alterarCaixa;
    }

    public Button getVoltarTesteConexao() {
        return voltarTesteConexao;
    }

    public Button getVoltarVerificaConexao() {
        return voltarVerificaConexao;
    }

    public Button getVisualizarOS() {
        return visualizarOS;
    }

    public Button getFecharAtendimento() {
        return fecharAtendimento;
    }

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
    }

    public Dialog getAlertaPreviewFechamento() {
        return alertaPreviewFechamento;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public Dialog getAlertaObtendoCaixa() {
        return alertaObtendoCaixa;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public List<Equipamento> getEquipamentos() {
        // Returns the live list that salvarDadosFechamentoAtendimento reads, so a caller's changes
        // are what gets recorded.
        return equipamentos;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public Equipamento getEquipamentoSelecionado() {
        return equipamentoSelecionado;
    }

    public void setEquipamentoSelecionado(Equipamento item) {
        // adicionaEquipamentoEvent reads this; with movimentaEquipamento set, it accepts the item
        // even when the autocomplete text is empty.
        this.equipamentoSelecionado = item;
    }

    public Equipamento getOnuSelecionada() {
        return onuSelecionada;
    }

    public int getPositionOnu() {
        return positionOnu;
    }

    public List<Equipamento> getOnus() {
        return onus;
    }
    //region Variaveis Galeria/Anexar/Fotos

    public int getFotoIndex() {
        // Current thumbnail count, which is also the position the next image takes.
        return fotoIndex;
    }

    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    public Boolean getTirandoFoto() {
        // Boxed value; callers that unbox it rely on the false set in the constructor.
        return tirandoFoto;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public List<Caixa> getCaixas() {
        return caixas;
    }

    public List<Saida> getSaidas() {
        return saidas;
    }

    public Caixa getCaixaSelecionada() {
        return caixaSelecionada;
    }

    public Saida getSaidaSelecionada() {
        return saidaSelecionada;
    }

    public Justificativa getJustificativaSelecionada() {
        return justificativaSelecionada;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public boolean isCaixaConfirmada() {
        return caixaConfirmada;
    }

    public boolean isSaidaConfirmada() {
        return saidaConfirmada;
    }

    public List<Justificativa> getJustificativas() {
        return justificativas;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    public String getJustificativaAleracaoCaixa() {
        return justificativaAleracaoCaixa;
    }

    public Integer getFechamentoEscolhido() {
        // Null until a closing position is chosen or restored.
        return fechamentoEscolhido;
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

    public FornecedorEquipamento getFornecedorEquipamento() {
        return fornecedorEquipamento;
    }


    public Date obtemUltimaDataProv() {
        // Reads the last provisioning date straight from the visit.
        return atendimento.getUltimoProvisionamento();
    }


    public DadosMapeamentoIntegrado getDadosMapeamentoIntegrado() {
        return dadosMapeamentoIntegrado;
    }

    public void setDadosMapeamentoIntegrado(DadosMapeamentoIntegrado dadosMapeamentoIntegrado) {
        this.dadosMapeamentoIntegrado = dadosMapeamentoIntegrado;
    }

    public void atualizaUltimaDataProv(Date dateInstance) {
        // Stores the new provisioning date on the visit and persists it at once.
        atendimento.setUltimoProvisionamento(dateInstance);
        saveAtendimento();
    }

    //endregion


    //region Destruição da Activity

    @Override
    protected void onDestroy() {
        // Dismisses alerta so no dialog window outlives the activity, clears the helper's
        // reference, then unbinds; after that, bound views are null.
        super.onDestroy();
        if (alerta != null) {
            alerta.dismiss();
        }
        FechInstFibraUtils.clearActivity();
        unbinder.unbind();
    }
    //endregion

    //region DialogBox - Método para alterar a Caixa
    public void handleAlterarCaixaDialog(EditText edtCaixa, ProgressBar progressBar, Button bTentar,
                                         View view, Button btnPositivo, Spinner spnMotivo, View dialogView) {
        // Forwards all seven views to reportarManutencao in the same order they are
        // received. Any change to either signature must keep the two lists aligned.
        reportarManutencao(edtCaixa, progressBar, bTentar, view, btnPositivo, spnMotivo, dialogView);
    }
    //endregion
}
