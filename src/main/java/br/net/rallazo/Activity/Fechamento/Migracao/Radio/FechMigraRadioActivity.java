/*
 * Guides a technician through closing a service call (atendimento) on one screen of stacked cards,
 * with one step shown at a time. The steps are choosing the closing type, picking repetidora,
 * gateway and interface, confirming the collected signal, attaching photos, and recording
 * equipment, material and customer-equipment movements. After those come an observation, a
 * preview, a signature and the final submit. onStart loads the call's local records (Etapas,
 * DadosFechamento, ImagensSalvas, AtivarPlano) keyed by codAtendimento, and onPause and
 * onBackPressed write them back. The Etapas flags and the call's movement rules decide which card
 * FechMigraRadioUtils.ativaDesativaCard shows. Public methods refresh views and dismiss the
 * progress dialogs shown before each controller request.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Radio;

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
import android.text.Html;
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
import android.widget.ProgressBar;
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
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.Radio.GatewayAdapter;
import br.net.rallazo.Adapter.Radio.RepetidorAdapter;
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
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateway;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Interface.Interface;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidor;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;
import br.net.rallazo.Controller.Fechamento.Migracao.Radio.FechMigraRadioController;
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
import br.net.rallazo.Util.Formulario.SelectInterface;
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

/**
 * Holds all step state of one closing in fields, so every handler reads and writes the same lists,
 * flags and records. onStart registers the instance in FechMigraRadioUtils and onDestroy clears it
 * again, so helpers there only reach a live screen.
 */
public class FechMigraRadioActivity extends AppCompatActivity {

    /**
     * Number of photo thumbnails in the grid. It is also the grid position and the fotoFechamento
     * index for the next photo. When it reaches limiteImg (6) the add button is hidden. Example:
     * with two photos shown it is 2, so a new camera shot waits at fotoFechamento index 2 until
     * its result arrives.
     */
    private int fotoIndex = 0;
    /**
     * True while the photo card should stay in front. It is set when the camera opens, when the
     * photo step is entered again or when a non-barcode result comes back. It is cleared when the
     * flow moves past photos. atualizaFormulario reads it to choose between the photo card and the
     * movement steps.
     */
    private boolean tirandoFoto = false;
    /**
     * Set once a signature image is held, either loaded in carregaImagens or set through
     * setAssinado. finalizarAtendimentoEvent starts the signature upload only when it is true, and
     * otherwise asks the user to sign first.
     */
    private boolean assinado = false;
    /**
     * Photo types offered as radio buttons in the capture dialog. It starts from the Functions
     * defaults and can be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Start empty and are replaced through setRepetidoras and setGateways. The repetidora and
     * gateway spinners are rebuilt from these objects in carregaSpinnerRepetidoras and
     * carregaSpinnerGateways.
     */
    private Repetidoras repetidoras = new Repetidoras();
    private Gateways gateways = new Gateways();
    /**
     * While true, the next spinner callback restores the call's stored repetidora (and, for
     * gatewayAtendimento, the stored gateway) instead of taking the user's pick. Each is cleared
     * after its first restore, so later spinner events count as user choices.
     */
    private boolean repetidoraAtendimento = true;
    private boolean gatewayAtendimento = true;
    private boolean interfaceAtendimento = true;
    /**
     * Set when the barcode reader is opened from the equipment step. onActivityResult then treats
     * a barcode result as a MAC address, and atualizaFormulario shows the equipment list card.
     */
    private boolean movimentaEquipamento = false;
    /**
     * Blocks opening a second signature dialog. It is set when a stored signature is loaded in
     * carregaImagens and through setAssinaturaAtiva.
     */
    private boolean assinaturaAtiva = false;
    /**
     * True while the customer-equipment step is in progress. It keeps atualizaFormulario on that
     * card and stops onActivityResult from setting tirandoFoto. The customer-equipment back and
     * advance buttons clear it.
     */
    private boolean equipamentoRetiradaCliente = false;
    /**
     * Set when the connection check is started again from verificarNovamenteEvent, and cleared
     * when the connection step advances to photos.
     */
    private boolean verificandoConexao = false;
    /**
     * Type of each photo, kept in the same order as fotoFechamento and removed together with it.
     * avancarImagemEvent compares it with the closing's required image types.
     */
    private List<String> tiposImagensTiradas;
    /**
     * Position of the chosen closing in the type spinner, or null while none is known. Because
     * carregaSpinners adds closings in list order, this position is also an index into the call's
     * getFechamentos list.
     */
    private Integer fechamentoEscolhido;
    /**
     * Photo type chosen before opening the gallery. It is kept here because the picked image only
     * arrives later, in onActivityResult, where it names the copied file.
     */
    private String tipoGaleria;
    /**
     * Current mapping choices. The spinner callbacks and selecionaInterface fill them, and they
     * are copied into the call's repetidora, gateway and interface ids when saved.
     */
    private Repetidor repetidorSelecionado;
    private Gateway gatewaySelecionado;
    private Interface interfaceSelecionada;

    @BindView(R.id.obtendoDados)
    ProgressBar obtendoDados;

    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.sinalPreview)
    TextView sinalPreview;

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.interfacePreview)
    TextView interfacePreview;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.repetidora)
    Spinner repetidora;

    @BindView(R.id.gateway)
    Spinner gateway;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;

    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;

    @BindView(R.id.dadosMapeamento1)
    LinearLayout dadosMapeamento;

    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;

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

    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;

    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Request code passed with the permission request in addImageDocumentoEvent.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    /**
     * Photos of this closing in grid order. An entry for a camera shot is added before the camera
     * opens and removed again if the shot is cancelled or fails, so an index here matches the same
     * index in the thumbnail grid.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Progress and alert dialogs. In this class they are assigned only through the setters below,
     * shown just before a request or long step starts, and dismissed by methods such as
     * atribuiEquipamentosCliente or carregaAutoCompleteEquipamentos.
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
            alertaObtendoSinal,
            alertaObtendoEquipamento;
    /**
     * Saved paths of this call's photos and signature, each with its upload flag, persisted
     * through ImagensSalvasDB so photos survive leaving the screen.
     */
    private ImagensSalvas imagensSalvas;
    private Atendimento atendimento;
    /**
     * Equipment, materials and customer equipment chosen in this closing. The RecyclerView
     * adapters built in _initRecyclerView receive these same list objects and are refreshed after
     * each change.
     */
    private List<Equipamento> equipamentos;
    private List<Equipamento> equipamentosRetirada;
    private List<Material> materiais;
    /**
     * Last item picked in the technician-equipment suggestions. adicionaEquipamentoEvent requires
     * it before adding.
     */
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Backs the customer-equipment spinner. Items leave it when added to equipamentosRetirada and
     * come back when removed from that list.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    private File assinaturaImagem;
    /**
     * Holds the call's start time, shown as the arrival time and sent as the service start date.
     */
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private DadosFechamento dadosFechamento;
    private Fechamento fechamento;
    private AtivarPlano ativarPlano;
    /**
     * Progress flags of this call: closing recorded, images attached, signature done, signed OS
     * and plan activation. They decide where the form resumes after the screen is reopened.
     */
    private Etapas etapas;
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Most photos one closing can hold. Reaching it hides the add-photo button, and deleting a
     * photo shows it again.
     */
    private final int limiteImg = 6;
    private List<Equipamento> equipamentosCliente;
    private Login login;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate only binds views, checks that the call exists and creates the lists. Records
        // and spinners are loaded in onStart, so they are read again each time the screen returns
        // to the foreground.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_radio);
        // Cleared again in onBackPressed before navigating up.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //TELA SEMPRE LIGADA
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The logged-in technician. It decides SAP or local stock handling throughout, through
        // getIntegraSap.
        this.login = LoginDB.getLogin();

        // A missing extra gives 0. No call is found for 0, so the screen navigates up straight
        // away.
        Long codAtendimento = this.getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        this.atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // Without a stored call none of the later steps have data, so the method leaves before the
        // lists and adapters are created.
        if (this.atendimento == null || this.atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        // The lists must exist before _initRecyclerView, because its adapters keep these exact
        // list objects.
        this.equipamentos = new ArrayList<>();
        this.materiais = new ArrayList<>();
        this.fotoFechamento = new ArrayList<>();
        this.equipamentosRetirada = new ArrayList<>();
        this._initRecyclerView();
        // Created before onStart, whose carregaImagens appends the type of each restored photo to
        // it.
        this.tiposImagensTiradas = new ArrayList<>();
        // Both customer-equipment helper buttons start visible; one checks an equipment item and
        // the other creates one.
        this.criarEquipamento.setVisibility(View.VISIBLE);
        this.verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before the dialogs are created and the first requests start. onDestroy clears
        // it.
        FechMigraRadioUtils.setFechMigraRadioActivity(this);
        FechMigraDialog.InicializaDialogs(this);
        FechMigraController.obtemTiposImagens(this, login);
        // A call with no stored activation record gets a new one keyed by its code. Nothing is
        // written until one of the save methods runs.
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        if (this.ativarPlano == null)
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        // Etapas must be loaded before carregaImagens, which reads its image flag. A new record
        // sets the ativarPlano flag to true for any contract status except awaiting installation,
        // and is saved at once. Example: status AGUARDANDO_INSTALACAO gives false, so
        // atualizaFormulario later shows the first card.
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        if (this.etapas == null) {
            this.etapas = new Etapas(atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            this.saveEtapas();
        }
        // Runs after Etapas and before DadosFechamento is loaded, because it only needs the steps
        // and the image record.
        this.carregaImagens();
        // Loaded after carregaImagens but before carregaSpinners and preencheTela, which both read
        // it. A new record takes the call code and company id and is saved later by the save
        // methods.
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        if (this.dadosFechamento == null)
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        // Starts the repetidora request that the mapping spinners depend on, while the rest of the
        // screen is filled from local data.
        FechMigraRadioController.obterRepetidoras(this, login);
        this.carregaSpinners();
        this.preencheTela();
        // desabilita hides the two connection back buttons each time the screen starts.
        this.desabilita();
        // A null patrimonio makes the suggestions come from the local equipment database for this
        // technician.
        this.carregaAutoCompleteEquipamentos(null);
    }

    @Override
    protected void onPause() {
        // Each pause writes the call, steps, closing data, image paths and signature path back.
        // onStart reads them again, so the form resumes at the same step. The activation record is
        // not among these; it is saved where it changes and in onBackPressed.
        super.onPause();
        this.saveAtendimento();
        this.saveEtapas();
        this.saveDadoFechamento();
        this.saveImagensSalvas();
        this.saveCaminhoAssinatura();
    }

    /**
     * Reloads the call after a refresh and rebuilds the step records and screen from it. When the
     * refreshed call no longer exists, the alerta dialog is dismissed and the screen goes back. In
     * both cases alerta is expected to be set already.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);

        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            this.alerta.dismiss();
            this.onBackPressed();
            return;
        }
        this.atendimento = atualizado;

        // Still awaiting installation: the user is told the plan cannot be enabled, but the form
        // is rebuilt anyway.
        if (atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()))
            Functions.alertInfor(this.getDrawer(), getString(R.string.nao_possivel_habilitar_plano));

        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        if (this.ativarPlano == null)
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        // A missing record follows the onStart rule: any status other than awaiting installation
        // sets the flag.
        if (this.etapas == null) {
            this.etapas = new Etapas(atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            this.saveEtapas();
        } else {
            // An existing record follows a stricter rule: the flag becomes true only for
            // HABILITADO. Example: a status other than HABILITADO and AGUARDANDO_INSTALACAO gives
            // true for a new record but false here.
            this.etapas.setAtivarPlano(atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            this.saveEtapas();
        }
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (this.dadosFechamento == null)
            this.dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        this.carregaSpinners();
        this.preencheTela();
        this.desabilita();
        // alerta is dismissed only after the spinners, screen and buttons are rebuilt.
        this.alerta.dismiss();
    }

    /**
     * Restores the signature and, while images are not yet marked attached, the saved photos into
     * fotoFechamento and the grid, then recomputes that flag. A missing image record is created
     * and saved at once, so later code always has one.
     */
    private void carregaImagens() {
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(this.atendimento.getCodAtendimento());
        if (this.imagensSalvas == null) {
            this.imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
            this.saveImagensSalvas();
        } else {
            // A blank or null signature path is skipped. Otherwise assinaturaImagem takes the
            // lookup result, which is null when the file is gone, and only a found file marks the
            // call as signed and fills the preview.
            if (this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File file = ImageTools.obtemImagem(this.imagensSalvas.getCaminhoAssinatura());
                this.assinaturaImagem = file;
                if (file != null) {
                    this.assinado = true;
                    this.assinaturaAtiva = true;
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
            // Photos are restored only while the photo step is unfinished. Once etapas says they
            // are attached, they are not loaded into the grid again.
            if (!this.etapas.getAnexarImagem()) {
                if (this.imagensSalvas.getCaminhoImagensAtendimento() != null) {
                    // fotosEnviadas ends true only when the list has at least one entry and every
                    // entry is uploaded. Every entry counts, including ones whose file is missing
                    // or duplicated. Example: three entries with two uploaded give false, so the
                    // photo step stays open.
                    boolean fotosEnviadas = true;
                    if (this.imagensSalvas.getCaminhoImagensAtendimento().size() <= 0)
                        fotosEnviadas = false;
                    for (CaminhoImagem caminho : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                        if (!caminho.getUpload())
                            fotosEnviadas = false;
                        // Entries stored with the literal text "null" as path have no file to show
                        // and are skipped.
                        if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                            File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                            if (imagem != null) {
                                boolean permitido = true;
                                // Skips a file whose name matches a photo already in
                                // fotoFechamento, so running this again in a later onStart does
                                // not duplicate thumbnails.
                                for (FotoFechamento temp : this.fotoFechamento) {
                                    if (temp.getImagem().getName().equals(imagem.getName())) {
                                        permitido = false;
                                        break;
                                    }
                                }
                                if (permitido) {
                                    // The photo type is the file-name text before the first
                                    // underscore. Example: "ANTENA_123.jpg" gives "ANTENA", and a
                                    // name without an underscore gives the whole name.
                                    String tipo = "";
                                    if (imagem.getName().split("_").length >= 1)
                                        tipo = imagem.getName().split("_")[0];
                                    else tipo = "PADRAO";
                                    this.fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                    this.tiposImagensTiradas.add(tipo);
                                    // inSampleSize 4 decodes each side at a quarter of its size
                                    // before scaling to an 80 by 80 thumbnail. Example: a
                                    // 4000x3000 file decodes as 1000x750, which keeps memory low
                                    // for up to six thumbnails.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = 4;
                                    Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                    // The entry was added to fotoFechamento just above, because
                                    // criaViewDocumentosImagem reads the type and upload flag at
                                    // this index.
                                    this.criaViewDocumentosImagem(compressed, this.fotoIndex);
                                    this.fotoIndex += 1;
                                    if (this.fotoIndex >= limiteImg) this.addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // All photos uploaded, or the customer-equipment step active, means the form
                    // should not reopen on the photo card.
                    if (this.equipamentoRetiradaCliente || fotosEnviadas)
                        this.tirandoFoto = false;
                    // The recomputed flag is saved at once, so the preview and later steps read
                    // the same value.
                    this.etapas.setAnexarImagem(fotosEnviadas);
                    this.saveEtapas();
                }
            }
        }
    }

    /**
     * Only writes when a signature file is held. A pause before signing leaves the stored path as
     * it was.
     */
    public void saveCaminhoAssinatura() {
        if (this.assinaturaImagem != null) {
            this.imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
            this.saveImagensSalvas();
        }
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);
    }

    /**
     * Both connection back buttons stay hidden; onStart and atualizaFormularioTimeOut call this
     * after each rebuild.
     */
    private void desabilita() {
        this.voltarTesteConexao.setVisibility(View.GONE);
        this.voltarVerificaConexao.setVisibility(View.GONE);
    }

    /**
     * Saves the same records as onPause plus the activation record, clears the keep-screen-on
     * flag, and navigates up to the parent screen instead of only finishing.
     */
    @Override
    public void onBackPressed() {
        this.saveAtendimento();
        this.saveAtivarPlano();
        this.saveDadoFechamento();
        this.saveEtapas();
        this.saveImagensSalvas();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this); //VOLTAR ACTIVITY
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        // Adds the return item defined in menu_return.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return item only finishes. onPause still runs and saves its records, but the
        // activation record and the navigation of onBackPressed are skipped. Every item is
        // reported as handled.
        switch (item.getItemId()) {
            case R.id.menu_return:
                this.finish();
                break;
        }
        return true;
    }

    /**
     * Builds the closing-type spinner from the call's closings in list order, so a spinner
     * position is also an index into getFechamentos. When etapas marks the closing done, the
     * stored closing's position is remembered and the spinner is locked on it.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = this.atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        Fechamento fechamento;
        for (int i = 0; i < fechamentoList.size(); i++) {
            fechamento = fechamentoList.get(i);
            listFechamento.add(fechamento.getDescricaoFechamento());
            // Matches by code only once the closing is recorded. Example: closings with codes 10,
            // 20 and 30 and a stored id of 20 give fechamentoEscolhido 1, and that Fechamento
            // becomes the current one.
            if (this.etapas.getFechamento() && this.dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                this.fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }
        // The listener is attached before the adapter, so the selection made by setAdapter and
        // setSelection reaches it.
        this.tipoFechamento.setOnItemSelectedListener(new TipoFechMigraAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        this.tipoFechamento.setAdapter(adapterTipoFechamento);
        if (this.fechamentoEscolhido != null) {
            this.tipoFechamento.setSelection(this.fechamentoEscolhido);
        }

        if (this.etapas.getFechamento()) {
            if (this.fechamentoEscolhido != null) {
                this.tipoFechamento.setSelection(this.fechamentoEscolhido);
                this.tipoFechamento.setEnabled(false);
            }
        }

        // A position saved by atualizaTipoFechamento is applied last and wins over the match found
        // above.
        if (this.dadosFechamento.getPositionTipoFechamento() != null) {
            this.tipoFechamento.setSelection(this.dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Fills the technician-equipment suggestions. A given patrimonio's list is used first.
     * Otherwise the technician's equipment comes from EquipamentoDB.getEquipamentosMac, limited to
     * the call's SAP branch when the login integrates with SAP. A null view skips the adapter but
     * still dismisses the loading dialog.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        List<Equipamento> equipamentos;
        if (equipamentosAutoComplete != null) {
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null)
                equipamentos = patrimonioTecnico.getEquipamentos();
            else {
                if (login.getIntegraSap())
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), this.atendimento.getFilialSapTecnico());
                else equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }

            this.equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(this.equipamentosAdapter);
            // Suggestions appear after the first typed character.
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion records it and adds it to the closing straight away, without
            // pressing the add button.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                    this.equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                    this.adicionaEquipamentoEvent();
            });
        }
        // The loading dialog may not exist yet on the first call from onStart. Any error while
        // dismissing it is printed and ignored.
        try {
            if (this.alertaObtendoEquipamento != null)
                this.alertaObtendoEquipamento.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time and the saved observation. Without a status record the current time
     * is used as the start, and that record is kept only in memory for
     * salvarDadosFechamentoAtendimento.
     */
    private void preencheTela() {
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        if (this.statusTecnicoAtendimento == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        this.dataHoraChegada.setText(Datas.getDateString(this.statusTecnicoAtendimento.getInicioAtividade()));
        // A blank saved observation keeps whatever text is already in the field, so text typed
        // before a restart is not wiped.
        this.obsFechamentoInsCon.setText((this.dadosFechamento.getObsFechamento() != null && !this.dadosFechamento.getObsFechamento().trim().equals("")) ? this.dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());
    }

    /**
     * Fills the preview from the in-memory choices, one item's toString per line. The observation
     * comes from the text field in a separate try, so an error in the lists still leaves it shown.
     */
    public void populaFechamentoPreview() {
        //PREENCHE TELA COM DADOS DO USUÁRIO TYPE: PADRÃO
        try {
            String equi = "", equiCli = "", mat = "";
            // Shows SIM or NAO depending on whether etapas marks the images attached.
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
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
        try {
            this.observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the preview from the saved closing data, for screens reopened after the closing was
     * recorded. It also locks the type spinner on the saved closing. For non-SAP logins it reloads
     * equipment and materials from the local database by their codes.
     */
    private void populaFechamentoPreviewFin() {
        //PREENCHE TELA COM DADOS CASO FINALIZADO
        String equi = "", equiCli = "", mat = "";
        try {
            // An empty Fechamento is used when no closing matches the saved id.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index;
            // The spinner holds only text, so its index is found by comparing descriptions.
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
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //EQUIPAMENTOS MOVIDOS NO FECHAMENTO
            if (!login.getIntegraSap()) {
                if (this.dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codProdutos = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = this.dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    this.equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                //MATERIAIS MOVIDOS NO FECHAMENTO
                if (this.dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriaiss = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++)
                        codMateriaiss[i] = this.dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    this.materiais = MaterialDB.getMateriais(codMateriaiss);
                    // Each loaded material gets the quantity saved in its movement record, matched
                    // by material code. The first match wins.
                    for (Material materialMov : this.materiais) {
                        for (MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == materialMov.getCodMaterial().longValue()) {
                                materialMov.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                // With SAP the saved lists already hold the full items and are used directly.
                this.equipamentos = this.dadosFechamento.getBaixaEquipamento();
                this.materiais = this.dadosFechamento.getBaixaMaterial();
            }
            //EQUIPAMENTOS MOVIDOS NO FECHAMENTO
            for (Equipamento equipamento : this.equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            //MATERIAIS MOVIDOS NO FECHAMENTO
            for (Material material : this.materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            //EQUIPAMENTOS DE RETIRADA MOVIDOS
            if (!login.getIntegraSap()) {
                if (this.dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (MovimentacaoEquipamento equipamento : this.dadosFechamento.getMovimentacaoRetirada()) {
                        equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
                    }
                }
            } else {
                this.equipamentosRetirada = this.dadosFechamento.getDevolucaoEquipamento();
            }
            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText(equiCli);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The saved observation is shown rather than the text field, because this preview
            // reflects what was recorded.
            this.observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the saved-data preview with its advance button turned into a direct submit and its
     * back button hidden, so the recorded closing can be sent again without repeating the steps.
     */
    public void erroFechamento() {
        this.populaFechamentoPreviewFin();
        FechMigraRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        this.avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
        this.voltarPreviewFechamento.setVisibility(View.GONE);
        // Only the eleventh slot is visible, the preview card used by every preview path here.
        FechMigraRadioUtils.ativaDesativaCard(
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.VISIBLE, View.GONE,
                View.GONE
        );
    }

    /**
     * Rebuilds the repetidora spinner from the repetidoras field and clears the selection until
     * the listener reports one. A null spinner, before binding or after unbinding, is skipped.
     */
    public void carregaSpinnerRepetidoras() {
        if (this.repetidora != null) {
            this.repetidora.setOnItemSelectedListener(new RepetidorAdapter(this));
            ArrayAdapter<Repetidor> adapterRepetidora = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.repetidoras.getRepetidoras());
            adapterRepetidora.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            this.repetidora.setAdapter(adapterRepetidora);
            this.repetidorSelecionado = null;
        }
    }

    /**
     * The null check lets a request that finishes late run safely after the views are released.
     */
    public void ativaDesativaObtendoDados(int value) {
        if (this.obtendoDados != null)
            this.obtendoDados.setVisibility(value);
    }

    public void atualizaSpinnerGateway(Integer position) {
        // On the first call only, the atendimento's stored repetidora is selected and the flag is
        // cleared, so later spinner events count as user choices. A stored id that is not in the
        // loaded list falls back to the spinner's position.
        if (this.repetidoraAtendimento && this.atendimento.getIdRepetidora() != null) {
            int index = 0;
            if (this.atendimento.getIdRepetidora() != null) {
                for (index = 0; index < this.repetidoras.getRepetidoras().size(); index++) {
                    if (this.atendimento.getIdRepetidora().longValue() == this.repetidoras.getRepetidoras().get(index).getIdRepetidora().longValue())
                        break;
                }
            }
            if (index == this.repetidoras.getRepetidoras().size()) {
                index = position;
            }
            this.repetidora.setSelection(index);
            this.repetidoraAtendimento = false;
            this.repetidorSelecionado = this.repetidoras.getRepetidoras().get(index);
        } else {
            // A user change disables the mapping advance. selecionaInterface enables it again once
            // an interface is restored.
            this.repetidorSelecionado = (Repetidor) this.repetidora.getItemAtPosition(position);
            this.avancarDadosMapeamento.setEnabled(false);
        }
        // Gateways are requested after each repetidora choice, whether restored or picked.
        FechMigraRadioController.obterGateways(this, this.login);
    }

    /**
     * A new gateway list drops both the gateway and the interface choice, since an interface
     * belongs to one gateway.
     */
    public void carregaSpinnerGateways() {
        if (this.gateway != null) {
            this.gateway.setOnItemSelectedListener(new GatewayAdapter(this));
            ArrayAdapter<Gateway> adapterGateways = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, this.gateways.getGateways());
            adapterGateways.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            this.gateway.setAdapter(adapterGateways);
            this.gatewaySelecionado = null;
            this.interfaceSelecionada = null;
        }
    }

    /**
     * Applies the same first-time restore as atualizaSpinnerGateway, but to the gateway. Only that
     * first restore goes on to selecionaInterface. Later picks just record the gateway, and the
     * interface is then chosen through selecionaInterfaceEvent.
     */
    public void atualizaSpinnerInterface(Integer position) {
        if (this.gatewayAtendimento && this.atendimento.getIdGateway() != null) {
            int index = 0;
            if (this.atendimento.getIdGateway() != null) {
                for (index = 0; index < this.gateways.getGateways().size(); index++) {
                    if (this.atendimento.getIdGateway().longValue() == this.gateways.getGateways().get(index).getIdGateway().longValue())
                        break;
                }
            }
            // Example: with three gateways and no stored match, the loop ends at 3, so the
            // spinner's own position is used.
            if (index == this.gateways.getGateways().size()) {
                index = position;
            }
            this.gateway.setSelection(index);
            this.gatewayAtendimento = false;
            this.gatewaySelecionado = this.gateways.getGateways().get(index);
            this.selecionaInterface();
        } else {
            this.gatewaySelecionado = (Gateway) this.gateway.getItemAtPosition(position);
        }
    }

    /**
     * This restores the stored interface from the selected gateway's estatistica list. It persists
     * repetidora, gateway and interface together with the plan's interface id. It does nothing
     * while the atendimento has no interface, or when the stored interface is not in the list.
     */
    private void selecionaInterface() {
        if (this.atendimento.getIdInterface() != null) {
            int index;
            // A gateway's interfaces are its estatistica entries, matched by codigo.
            for (index = 0; index < this.gatewaySelecionado.getEstatistica().size(); index++) {
                if (this.atendimento.getIdInterface().longValue() == this.gatewaySelecionado.getEstatistica().get(index).getCodigo().longValue())
                    break;
            }
            if (index == this.gatewaySelecionado.getEstatistica().size()) {
                return;
            }
            this.interfaceSelecionada = this.gatewaySelecionado.getEstatistica().get(index);
            // repetidorSelecionado was set by atualizaSpinnerGateway before the gateways were
            // requested, so all three ids are stored together.
            this.atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            this.atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            this.atendimento.setIdInterface(this.interfaceSelecionada.getCodigo());
            this.ativarPlano.getDadosAtivacao().setIDInterface(this.interfaceSelecionada.getCodigo().toString());
            this.saveAtendimento();
            this.saveAtivarPlano();
            this.interfacePreview.setText(this.interfaceSelecionada.toString());
            this.avancarDadosMapeamento.setEnabled(true);
        }
    }

    /**
     * Mapping fields are shown only for closings that validate mapping, and hidden otherwise.
     */
    private void desativaMapeamento(boolean validaMapeamento) {
        this.dadosMapeamento.setVisibility(validaMapeamento ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the chosen position and saves it, so carregaSpinners can restore it. It resolves the
     * position to a Fechamento by description, where the first closing with that text wins, then
     * redraws the form and the mapping fields.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        this.fechamentoEscolhido = posicao;

        this.dadosFechamento.setPositionTipoFechamento(posicao);
        this.saveDadoFechamento();

        String tipo = this.tipoFechamento.getItemAtPosition(posicao).toString();

        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        this.atualizaFormulario();
        this.desativaMapeamento(this.fechamento.getValidaMapeamento());
    }

    /**
     * Chooses the visible card from the closing type, etapas and the screen flags. Each
     * ativaDesativaCard call passes thirteen visibilities. The handlers here use slot 1 while the
     * plan is not active, 3 for photos, 4 and 5 for the equipment question and list, 6 and 7 for
     * materials, 8 and 9 for customer equipment, 10 for the observation, 11 for the preview, 12
     * for the signature and 13 for the signed OS.
     */
    private void atualizaFormulario() {
        // Closing code -100 hides every card.
        if (this.fechamento.getCodFechamento() == -100L) {
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else if (this.etapas.getOsAssinada()) {
            // A signed OS leaves only the last card, which opens the signed document.
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE
            );
        } else {
            // Normal closings, as FechMigraUtils.isFechamentoNormal decides with the activation
            // record, go through activation, photos and stock movements. Other closings go from
            // the observation to photos and the preview.
            if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                this.voltarObservacaoFechamento.setVisibility(View.VISIBLE);
                // When the closing is already recorded, the saved preview is shown, or the
                // signature card while a required signature is missing.
                if (this.etapas.getFechamento()) {
                    this.populaFechamentoPreviewFin();
                    if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!this.etapas.getAssinatura()) {
                            // The signature dialog opens only when none is open and no signature
                            // is held.
                            if (!this.assinaturaAtiva && !this.assinado)
                                Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                            FechMigraRadioUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE,
                                    View.GONE
                            );
                        } else {
                            // Signature done: the preview button becomes a direct submit and back
                            // is hidden, since the closing data is already saved.
                            FechMigraRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                            this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            this.avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                            this.voltarPreviewFechamento.setVisibility(View.GONE);
                            FechMigraRadioUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE
                            );
                        }
                    } else {
                        FechMigraRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        this.avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                        this.voltarPreviewFechamento.setVisibility(View.GONE);
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE
                        );
                    }
                } else {
                    // Not yet recorded: the form resumes at the step the flags imply. The order is
                    // customer equipment, then the equipment list after a scan, then photos still
                    // required, then the movement flow from validaFluxoGeralAvancar.
                    this.voltarImagem.setVisibility(View.GONE);
                    // The movement steps open only when the contract is HABILITADO or etapas marks
                    // the plan active. Otherwise the first slot is shown.
                    if ((this.atendimento.getStatusContrato() != null && this.atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue())) || this.etapas.getAtivarPlano()) {
                        if (!this.tirandoFoto) {
                            if (this.equipamentoRetiradaCliente) {
                                FechMigraRadioUtils.ativaDesativaCard(
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.VISIBLE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE
                                );
                            } else if (this.movimentaEquipamento) {
                                FechMigraRadioUtils.ativaDesativaCard(
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.VISIBLE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE
                                );
                            } else if (!this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()) {
                                FechMigraRadioUtils.ativaDesativaCard(
                                        View.GONE, View.GONE, View.VISIBLE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE
                                );
                            } else {
                                this.validaFluxoGeralAvancar();
                            }
                        } else {
                            // tirandoFoto set: the photo card stays in front whatever else is
                            // pending.
                            FechMigraRadioUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.VISIBLE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE
                            );
                        }
                    } else {
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }
                    // Until the closing is recorded, the preview button shows an arrow and
                    // advances instead of submitting.
                    FechMigraRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.avancar));
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, this.getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                }
            } else {
                // Non-normal closings show the photo back button and hide the observation back
                // button, since the observation is their first step.
                this.voltarImagem.setVisibility(View.VISIBLE);
                this.voltarObservacaoFechamento.setVisibility(View.GONE);
                // Not recorded yet: the observation card shows, or the photo card while
                // tirandoFoto is set, and the preview button reads finish.
                if (!this.etapas.getFechamento()) {
                    if (!this.tirandoFoto) {
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE,
                                View.GONE
                        );
                    } else {
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }
                    FechMigraRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);

                } else {
                    // Recorded but not signed: the saved preview with a direct submit, as in
                    // erroFechamento.
                    if (!this.etapas.getOsAssinada()) {
                        this.populaFechamentoPreviewFin();
                        FechMigraRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        this.avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                        this.voltarPreviewFechamento.setVisibility(View.GONE);
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE
                        );
                    } else {
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE
                        );
                    }
                }
            }
        }
    }

    /**
     * Each list gets a vertical linear layout. The adapters keep the list objects given here, and
     * later changes call setList and notifyDataSetChanged on them.
     */
    private void _initRecyclerView() {
        EquipamentosMovAdapter equipamentosAdapter = new EquipamentosMovAdapter(equipamentos, this);
        this.equipamentosLista.setAdapter(equipamentosAdapter);
        RecyclerView.LayoutManager layoutEqui = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosLista.setLayoutManager(layoutEqui);

        MateriaisMovAdapter materiaisAdapter = new MateriaisMovAdapter(materiais, this);
        this.materiaisLista.setAdapter(materiaisAdapter);
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.materiaisLista.setLayoutManager(layoutMateriais);

        EquipamentosRetAdapter equipamentosRetAdapter = new EquipamentosRetAdapter(equipamentosRetirada, this);
        this.equipamentosClienteLista.setAdapter(equipamentosRetAdapter);
        RecyclerView.LayoutManager layoutEquiCLiente = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosClienteLista.setLayoutManager(layoutEquiCLiente);
    }

    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // Closings that validate mapping need a gateway with at least one interface and a chosen
        // interface. The ids are then saved on the call and the signal is requested. Other
        // closings store an empty signal and go straight to confirmation, which then reports the
        // signal as not collected.
        if (this.fechamento.getValidaMapeamento()) {
            if (this.gatewaySelecionado == null || this.gatewaySelecionado.getEstatistica() == null || this.gatewaySelecionado.getEstatistica().size() == 0 || this.interfaceSelecionada == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_selecionar_uma_interface));
            } else {
                this.atendimento.setIdRepetidora(this.repetidorSelecionado.getIdRepetidora());
                this.atendimento.setIdGateway(this.gatewaySelecionado.getIdGateway());
                this.atendimento.setIdInterface(this.interfaceSelecionada.getCodigo());
                this.saveAtendimento();
                FechMigraRadioController.obterSinal(this, this.login);
            }
        } else {
            this.ativarPlano.getDadosAtivacao().setSinalColetado("");
            this.saveAtendimento();
            this.confirmarAtivarPlanoRadio();
        }
    }

    /**
     * Asks the technician to confirm the collected signal before activating the plan. An empty
     * signal gets a notice that it could not be collected. A numeric one is graded by threshold,
     * and the two lowest grades warn that managers will be told. Confirming saves both records and
     * requests activation; cancelling does nothing.
     */
    public void confirmarAtivarPlanoRadio() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirmar_valor_sinal));

        String sinalMsg;
        if (this.ativarPlano.getDadosAtivacao().getSinalColetado() == null || this.ativarPlano.getDadosAtivacao().getSinalColetado().equals("")) {
            sinalMsg = String.format("Atenção, %s a qualidade do sinal de rádio não pode ser coletado.", this.login.getNomeTecnico());
        } else {
            // Thresholds: -76 or lower is very poor, -75 to -73 poor, -72 to -70 fair, and above
            // -70 good. Example: -74 is not at most -76 but is at most -73, so it is graded poor.
            Integer sinal = Integer.parseInt(this.ativarPlano.getDadosAtivacao().getSinalColetado());
            if (sinal <= -76)
                sinalMsg = String.format("A qualidade do sinal de rádio coletado está em <b>%s</b> (muito ruim), o que é abaixo do aceitável, o plano poderá ser ativado, porém um aviso será enviado para os gestores responsáveis, informando sobre a qualidade do sinal.", sinal);
            else if (sinal <= -73)
                sinalMsg = String.format("A qualidade do sinal de rádio coletado está em <b>%s</b> (ruim), o que é abaixo do aceitável, o plano poderá ser ativado, porém um aviso será enviado para os gestores responsáveis, informando sobre a qualidade do sinal.", sinal);
            else if (sinal <= -70)
                sinalMsg = String.format("A qualidade do sinal coletado está em <b>%s</b> (regular)", sinal);
            else
                sinalMsg = String.format("A qualidade do sinal coletado está em <b>%s</b> (bom)", sinal);
        }

        // Html.fromHtml turns the <b> tags around the value into bold text.
        builder.setMessage(Html.fromHtml(sinalMsg))
                .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                    // The closing and call ids are copied into the activation data only on
                    // confirm, so a cancelled dialog changes nothing.
                    this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
                    this.ativarPlano.getDadosAtivacao().setCodAtendimento(this.atendimento.getCodAtendimento());
                    // The interface id is sent only for closings that validate mapping, and then
                    // it is also stored in the closing data.
                    if (this.fechamento.getValidaMapeamento()) {
                        this.ativarPlano.getDadosAtivacao().setIDInterface(this.interfaceSelecionada.getCodigo().toString());
                        this.dadosFechamento.setIdInterface(this.interfaceSelecionada.getCodigo());
                    }
                    this.saveAtivarPlano();
                    this.saveDadoFechamento();
                    FechMigraRadioController.ativarPlanoRequest(this, this.login);
                })
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

                });
        builder.create().show();
    }

    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteConexaoEvent() {
        // Images already attached skip the photo step and continue with the movement flow.
        // Otherwise the photo card opens with its back button hidden.
        if (this.etapas.getAnexarImagem())
            this.validaFluxoGeralAvancar();
        else {
            this.verificandoConexao = false;
            this.voltarImagem.setVisibility(View.GONE);
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick(R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // Shows the test layout again and hides the retry button until the next result.
        this.getTesteConexaoLayout().setVisibility(View.VISIBLE);
        this.getVerficarNovamente().setVisibility(View.GONE);
        this.verificandoConexao = true;
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Back from photos returns to the observation card and clears tirandoFoto, so
        // atualizaFormulario does not reopen photos.
        FechMigraRadioUtils.ativaDesativaCard(
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE,
                View.GONE
        );
        this.tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // permitido comes from comparing the closing's required image types with the types taken
        // so far.
        boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), this.tiposImagensTiradas);
        // Required images with at least one photo start the upload and hide advance until the
        // upload returns. With zero photos, a normal closing moves on and any other closing goes
        // to the preview.
        if (this.fechamento.getImagensConclusaoVisita() && permitido) {
            if (this.fotoFechamento.size() > 0) {
                this.avancarImagem.setVisibility(View.GONE);
                this.alertaAnexarImagens.show();
                // The advance button stays hidden while the upload runs; getAvancarImagem gives
                // other classes access to it.
                FechMigraController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
            } else if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                this.validaFluxoGeralAvancar();
            } else {
                this.populaFechamentoPreview();
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE
                );
            }
        } else if (this.fechamento.getImagensConclusaoVisita() && !permitido) {
            // Required types still missing: only a warning is shown and the card stays.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!this.fechamento.getImagensConclusaoVisita() && this.fotoFechamento.size() > 0) {
            this.avancarImagem.setVisibility(View.GONE);
            this.alertaAnexarImagens.show();
            FechMigraController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
        } else if (!this.fechamento.getImagensConclusaoVisita()) {
            // Nothing to upload: the flag is cleared and the flow leaves the photo step.
            this.tirandoFoto = false;
            if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                this.validaFluxoGeralAvancar();
            } else {
                this.populaFechamentoPreview();
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE
                );
            }
        } else {
            this.populaFechamentoPreview();
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // For OPCIONAL equipment rules, back goes to the equipment yes/no question. Otherwise it
        // goes back to photos when they are still required.
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else
            this.validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // At least one equipment item is needed, unless the call already has a docEntry.
        if (this.equipamentos.size() < 1 && this.atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            this.dadosFechamento.setMovimentouEquipamento(true);
            // The next step is the first movement rule that is not NAO, material first and then
            // customer equipment, and only when the call moves stock. SIM opens that list, loads
            // its items and sets the flag. Any other value opens its yes/no question. With no such
            // rule, the observation follows.
            if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    this.iniciaAtualizaEquipamentoCliente();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // For OPCIONAL material rules, back goes to the material question. Otherwise it returns to
        // the equipment step when equipment is not NAO, and else to photos.
        if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                this.validaMovimentacaoEquipamento();
            } else this.validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // Materials are checked only for calls that move stock. Otherwise the user is told stock
        // is not moved and the observation opens.
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            // At least one material is needed, unless the call has a docEntry.
            if (this.materiais.size() < 1 && this.atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    this.iniciaAtualizaEquipamentoCliente();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Returns to the latest movement step whose rule is not NAO, checking customer equipment,
        // then material, then equipment. Non-normal closings do nothing here.
        if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
            if (this.atendimento.getMovimentaEstoqueAtendimento()) {
                if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    this.validaMovimentacaoEquipamentoCliente();
                } else if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    this.validaMovimentacaoMaterial();
                } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    this.validaMovimentacaoEquipamento();
                } else this.validaSemMovimentacaoVoltar();
            } else this.validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A blank observation blocks advancing. A non-blank one is saved before any card changes.
        if (!this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            this.saveDadoFechamento();
            if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                this.populaFechamentoPreview();
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE
                );
            } else if (!this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()) {
                this.tirandoFoto = true;
                this.voltarImagem.setVisibility(View.VISIBLE);
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE
                );
            } else {
                this.populaFechamentoPreview();
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE
                );
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Normal closings go back to the observation. Others go back to photos while they are
        // unattached, and otherwise to the observation.
        if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            if (!this.etapas.getAnexarImagem()) {
                this.tirandoFoto = true;
                this.voltarImagem.setVisibility(View.VISIBLE);
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE
                );
            } else {
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside; only Confirm saves the closing.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                    this.salvarDadosFechamentoAtendimento();
                })
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

                });
        builder.create().show();
    }

    @OnClick(R.id.assinar)
    public void assinarNovamenteEvent() {
        // A new signature dialog opens only when none is already open.
        if (!this.assinaturaAtiva)
            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (this.assinado) {
            this.alertaAnexarAssinatura.show();
            // The upload dialog is shown first; the request carries the signature file held in
            // assinaturaImagem.
            FechMigraController.anexarAssinaturaRequest(this, this.login, this.atendimento, this.assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }


    /**
     * Opens the speed test screen on top of this one; the form state is saved by onPause
     * meanwhile.
     */
    public void IniciarTesteVelocidade() {
        Intent intent = new Intent(this, SpeedTestActivity.class);
        startActivity(intent);
    }

    public void IniciarTesteConectividade() {
        Intent intent = new Intent(this, ConnectivityTestActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.addEquipamentoTec)
    public void adicionaEquipamentoEvent() {
        // Needs both a picked suggestion and non-blank text, so clearing the field after a pick
        // also blocks adding.
        if (this.equipamentoTecnicoSelecionado != null && !this.equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = this.equipamentoTecnicoSelecionado.getCodProduto();
            // The item is read again from the local database by technician and product code, and
            // that copy is what gets added.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = this.atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento checks the item against those already
                // chosen, using the call's rule on several items of the same type and the SAP
                // flag.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, this.equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (permitido) {
                    this.equipamentos.add(equipamento);
                    // Added items leave the suggestions, and the text field is cleared so the same
                    // item cannot be picked twice.
                    this.removeListEquipamentoAutoComplete(this.equipamentoTecnicoSelecionado);
                } else {
                    // A refusal is explained only when the rule forbids several items of one type.
                    if (!permiteVariasMovMesmoTipoEquip)
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            // The list is refreshed even when nothing was added.
            EquipamentosMovAdapter adapter1 = (EquipamentosMovAdapter) this.equipamentosLista.getAdapter();
            adapter1.setListEquipamentos(equipamentos);
            adapter1.notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // The material dialog receives the technician's SAP branch of this call.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // Marks the scan as an equipment scan before opening the reader, so onActivityResult reads
        // its result as a MAC address.
        this.movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Shows one radio button per photo type, marking types required by the closing with a suffix.
     * The gallery and camera buttons both need a type checked first. The suffix is stripped again,
     * so "ANTENA (*OBRIGATÓRIO)" gives "ANTENA". The dialog fills the whole screen.
     */
    private void createDialogCaptureImage() {
        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        // Radio buttons get generated ids when added to the group, and those ids are compared with
        // the group's checked id below.
        for (String tipo : this.tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo))
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                else
                    radioButton.setText(tipo);
            } else {
                radioButton.setText(tipo);
            }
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
                // The type is kept in a field because the gallery result only arrives later in
                // onActivityResult. A blank type falls back to "PADRAO".
                this.tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                // The chooser offers both a content picker and the media gallery picker.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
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
                this.openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());
        imageDialog.setContentView(dialogView);
        // A dialog with content set always has a window here; the check only guards the calls that
        // follow.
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

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // All four permissions must be granted before the capture dialog opens. If any is missing,
        // all four are requested together and the dialog does not open on this tap.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            this.createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.INTERNET
            }, REQUEST_PERMISSION_CAMERA);
        }
    }

    @OnClick(R.id.addEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // The spinner's current item is taken as the selection; an empty spinner gives null and a
        // warning.
        if ((this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getSelectedItem()) != null) {
            boolean add = true;
            // Duplicates are detected by product code and are not added twice.
            for (Equipamento equ : this.equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == this.equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add)
                this.equipamentosRetirada.add(this.equipamentoClienteSelecionado);
            // The item leaves the spinner even when it was a duplicate, and the selection is
            // cleared for the next pick.
            this.removeListEquipamentoClienteSpinner(this.equipamentoClienteSelecionado);
            this.equipamentoClienteSelecionado = null;
            EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter();
            adapter.setListEquipamentos(equipamentosRetirada);
            adapter.notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Leaving the customer-equipment step in either direction clears its flag, so
        // atualizaFormulario stops returning to it.
        this.equipamentoRetiradaCliente = false;
        // For OPCIONAL customer-equipment rules, back goes to its yes/no question. Otherwise it
        // goes to the material step, then the equipment step, then photos, whichever rule is not
        // NAO first.
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                this.validaMovimentacaoMaterial();
            } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                this.validaMovimentacaoEquipamento();
            } else this.validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        this.equipamentoRetiradaCliente = false;
        FechMigraRadioUtils.ativaDesativaCard(
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE,
                View.GONE
        );
    }

    /**
     * Builds one grid tile from the entry at index in fotoFechamento, showing its type and an
     * upload icon, and inserts it at grid position fotoIndex. The entry must be in fotoFechamento
     * before this is called.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(this.fotoFechamento.get(index).getTipoImagem());
        if (this.fotoFechamento.get(index).getUpload())
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_ok_upload));
        else icon.setImageDrawable(this.getDrawable(R.drawable.ic_no_upload));
        imageView.setImageBitmap(fotoDocumento);
        // The tile's current position is looked up on each click, since deleting earlier tiles
        // moves it. That position matches the same index in fotoFechamento.
        temp.setOnClickListener(view -> {
            int i = 0;
            for (i = 0; i < gridImagens.getChildCount(); i++)
                if (gridImagens.getChildAt(i).equals(view))
                    break;
            this.createDialogViewImage(i);
        });
        this.gridImagens.addView(temp, this.fotoIndex);
    }

    /**
     * Shows one photo larger, at 380 by 350, with its type and 1-based number, and offers
     * deletion.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = this.fotoFechamento.get(posicao);
        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), (posicao + 1)));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        // Deleting removes the photo's saved path, the first matching type from
        // tiposImagensTiradas, the tile and the list entry, then frees one slot. Example: with six
        // photos the add button was hidden; after a delete fotoIndex is 5 and the button shows
        // again.
        excluir.setOnClickListener(view -> {
            if (this.fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = this.fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                // The saved path is matched by absolute path and removed only when found.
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
                this.fotoIndex--;
                this.addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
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
     * Turns the screen choices into the closing record, saves it and marks the closing done, then
     * asks for a signature or submits. The work is posted to a Handler so the progress dialog can
     * appear first. tipoFechamento is locked because the closing is now recorded.
     */
    private void salvarDadosFechamentoAtendimento() {
        this.alertaPreviewFechamento.show();
        new Handler().post(() -> {
            if (this.dadosFechamento == null)
                this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            // Call, branch, cost centre, start time, technician and closing ids are filled on
            // every save, so a record restored from storage gets current values.
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
            this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());
            if (FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                // A movement flag stays true only when its list has items. Example:
                // movimentouMaterial true with no materials chosen is saved as false.
                if (this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty()) {
                    // SAP logins keep the full item lists, and other logins keep movement records
                    // of codes and quantities.
                    if (this.login.getIntegraSap()) {
                        if (this.dadosFechamento.getMovimentouMaterial())
                            this.dadosFechamento.setBaixaMaterial(this.materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : this.materiais)
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    this.dadosFechamento.setMovimentouMaterial(true);
                } else
                    this.dadosFechamento.setMovimentouMaterial(false);

                if (this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                    } else {
                        final List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (final Equipamento equi : this.equipamentos)
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    this.dadosFechamento.setMovimentouEquipamento(true);
                } else
                    this.dadosFechamento.setMovimentouEquipamento(false);
                if (this.dadosFechamento.getMovimentouEquipamentoCliente() && !this.equipamentosRetirada.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setDevolucaoEquipamento(this.equipamentosRetirada);
                    } else {
                        //LISTA DE EQUIPAMENTOS CLIENTES RETIRADOS
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        // Customer equipment with both a catalogue item id and a product id
                        // carries its MAC, cost and both ids; other items carry only their product
                        // code.
                        for (Equipamento equi : this.equipamentosRetirada) {
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null)
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
                            else movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            }
            // Absent-customer closings of types 1 and 2 build the rescheduling justification from
            // the call's existing one and the closing description, and replace the observation
            // with the formatted call observation.
            if (FechMigraUtils.isClienteAusente1e2(this.fechamento, this.ativarPlano)) {
                String justificativa = "";
                if (this.atendimento.getJustificativaReagendamento() != null && !this.atendimento.getJustificativaReagendamento().equals(""))
                    justificativa = this.atendimento.getJustificativaReagendamento();
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao = "";
                if (this.atendimento.getObservacao() != null)
                    observacao = this.atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(observacao);
            } else if (FechMigraUtils.isClienteAusente3(this.fechamento, this.ativarPlano)) {
                String justificativa = "";
                if (this.atendimento.getJustificativaReagendamento() != null && !this.atendimento.getJustificativaReagendamento().equals(""))
                    justificativa = this.atendimento.getJustificativaReagendamento();
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, this.login.getNomeTecnico());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            } else {
                this.dadosFechamento.setJustificativaReagendamento("");
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            }
            // The typed observation is always kept in the log field, whatever the branches above
            // set as the observation.
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());
            this.saveDadoFechamento();
            this.etapas.setFechamento(true);
            this.tipoFechamento.setEnabled(false);
            this.saveEtapas();
            this.alertaPreviewFechamento.dismiss();
            // A required signature opens the signature card, and the dialog too when none is open
            // or held. Otherwise the closing is submitted at once.
            if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!this.assinaturaAtiva && !this.assinado)
                    Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE
                );
            } else {
                if (!FechMigraUtils.isFechamentoNormal(this.fechamento, this.ativarPlano)) {
                    if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!this.assinaturaAtiva && !this.assinado)
                            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE
                        );
                    } else this.fecharAtendimentoEvent();
                } else this.fecharAtendimentoEvent();
            }
        });
    }

    /**
     * Shows the closing dialog and sends the saved closing data.
     */
    private void fecharAtendimentoEvent() {
        this.alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Shows the closing dialog and sends the saved closing data, as fecharAtendimentoEvent does.
     */
    public void movimetarEquipamentosSAP() {
        this.alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Takes the loaded customer equipment, builds the spinner adapter over that list, and
     * dismisses the loading dialog that iniciaAtualizaEquipamentoCliente showed.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        this.setEquipamentosCliente(equipamentos);
        this.equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        // The adapter wraps the given list, so later add and remove calls on the adapter act on
        // the customer-equipment list itself.
        this.equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.equipamentosCliente);
        this.equipamentoCliente.setAdapter(this.equipamentosClienteAdapter);
        this.alertaEquipamentosCliente.dismiss();
    }

    public void equipamentoClienteSelecionado(Integer position) {
        // Records the spinner's item at the reported position; adicionaEquipamentoClienteEvent
        // reads the current selection directly instead.
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getItemAtPosition(position);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        // Gives an item back to the suggestions after it is removed from the closing.
        this.equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first chosen item with the same product code and puts it back into the
     * suggestions. A null argument only refreshes the list.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            for (index = 0; index < this.equipamentos.size(); index++) {
                if (this.equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
            }
            this.equipamentos.remove(index);
            this.addListEquipamentoAutoComplete(equipamento);
        }
        EquipamentosMovAdapter adapter = (EquipamentosMovAdapter) this.equipamentosLista.getAdapter();
        adapter.setListEquipamentos(this.equipamentos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clearing the text also stops adicionaEquipamentoEvent from adding the same selection again.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        this.equipamentosAdapter.remove(equipamento);
        this.equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same material code. A null argument only refreshes the
     * list.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            for (index = 0; index < this.materiais.size(); index++) {
                if (this.materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue())
                    break;
            }
            this.materiais.remove(index);
        }
        MateriaisMovAdapter adapter = (MateriaisMovAdapter) this.materiaisLista.getAdapter();
        adapter.setListMateriais(this.materiais);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds the spinner item with the same product code and removes that adapter item rather than
     * the argument, which may be a different object with the same code. No match leaves the
     * spinner as it is.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i;
        for (i = 0; i < this.equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == this.equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()) {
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
     * Removes the first customer item with the same product code and returns it to the spinner. A
     * null argument only refreshes the list.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            for (index = 0; index < this.equipamentosRetirada.size(); index++) {
                if (this.equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
            }
            this.equipamentosRetirada.remove(index);
            this.addListEquipamentoClienteSpinner(equipamento);
        }
        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter();
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        this.equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Opens the camera for a photo of the given type, only when an app can handle the capture
     * intent. The file, entry and type are added before launch, so onActivityResult finds them at
     * fotoIndex. A file that cannot be created adds nothing and opens no camera.
     */
    private void openCameraIntent(String tipo) {
        // Set even when no camera app exists, which keeps the form on the photo card.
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
                // The camera writes straight into the file through a FileProvider uri whose
                // authority is built from the app's package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                this.fotoFechamento.add(new FotoFechamento(photoFile, tipo));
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
        ImageTools.guardaFotoReservada(outState, this.fotoFechamento, this.fotoIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the reserved photo into the photo and type lists after the activity was
        // recreated while the camera was open.
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, this.fotoFechamento, this.tiposImagensTiradas, this.fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. A 12-character MAC from a barcode is handed to
     * SelecionaEquipamento. A successful camera shot or gallery pick becomes a thumbnail and a
     * saved path. A cancelled or failed shot removes the entry reserved in openCameraIntent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && this.movimentaEquipamento) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (result != null && result.getContents() != null) {
                    // Colons are removed before checking the length. Example: "AA:BB:CC:DD:EE:FF"
                    // becomes 12 characters and is accepted; any other length shows a toast.
                    String macAddress = result.getContents().replace(":", "");
                    if (macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                }
            } else if (!this.equipamentoRetiradaCliente && !this.movimentaEquipamento)
                this.tirandoFoto = true;
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The photo reserved by openCameraIntent sits at fotoIndex, because fotoIndex
                    // counts only the photos already shown.
                    File foto = this.fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                    this.criaViewDocumentosImagem(compressed, this.fotoIndex);
                    this.fotoIndex += 1;
                    if (this.fotoIndex >= this.limiteImg)
                        this.addImageDocumento.setVisibility(View.GONE);
                    // The path is stored and saved at once, so the photo is restored by
                    // carregaImagens if the screen is rebuilt.
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    this.saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is first read into a temporary file and then copied into a
                    // new file named by the chosen type, so it follows the camera photos' naming.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        this.tipoGaleria = (this.tipoGaleria != null && !this.tipoGaleria.trim().equals("")) ? this.tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        this.fotoFechamento.add(new FotoFechamento(imagemDst, this.tipoGaleria));
                        this.tiposImagensTiradas.add(this.tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                        this.criaViewDocumentosImagem(compressed, this.fotoIndex);
                        this.fotoIndex += 1;
                        if (this.fotoIndex >= this.limiteImg)
                            this.addImageDocumento.setVisibility(View.GONE);
                        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        this.saveImagensSalvas();
                    }
                }
            } else {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // A cancelled shot removes the entries reserved at fotoIndex from both lists,
                    // and no thumbnail is added.
                    this.fotoFechamento.remove(fotoIndex);
                    this.tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same rollback applies when decoding or saving throws. The size check guards
            // against a list with no entry at fotoIndex.
            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if (this.fotoFechamento.size() > fotoIndex) {
                    this.fotoFechamento.remove(fotoIndex);
                    this.tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }
        // Whatever the outcome, except after a barcode scan, the image card is left as the
        // visible one.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(this.etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
    }

    public void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(this.ativarPlano);
    }

    /**
     * Copies the three mapping choices into the call and shows the interface, only when all three
     * are chosen and the preview view is bound.
     */
    public void saveDadoMapeamento() {
        if (this.repetidorSelecionado != null && this.gatewaySelecionado != null && this.interfaceSelecionada != null && this.interfacePreview != null) {
            this.atendimento.setIdRepetidora(this.repetidorSelecionado.getIdRepetidora());
            this.atendimento.setIdGateway(this.gatewaySelecionado.getIdGateway());
            this.atendimento.setIdInterface(this.interfaceSelecionada.getCodigo());
            this.interfacePreview.setText(this.interfaceSelecionada.toString());
            this.saveAtendimento();
        }
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(this.atendimento);
    }

    @OnClick(R.id.selecionaInterface)
    public void selecionaInterfaceEvent() {
        // The interface picker opens only for a gateway with at least one interface.
        if (this.gatewaySelecionado != null && this.gatewaySelecionado.getEstatistica() != null && this.gatewaySelecionado.getEstatistica().size() > 0) {
            SelectInterface.selectInterface(this);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Esse gateway não possui Interface para selecionar...");
        }
    }

    /**
     * Shows the closing dialog and sends the saved closing data, the same request as
     * fecharAtendimentoEvent.
     */
    public void fecharAtendimentoSAP() {
        this.alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    @OnClick(R.id.visualizarOSAssinada)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, this.login, this.atendimento);
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // The check dialog receives the customer code and the SAP flag and is shown with the tag
        // "VESAP".
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), this.login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        // The create dialog receives this activity and the SAP flag and is shown with the tag
        // "CASAP".
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, this.login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Adds a newly created item to the customer equipment list. Unlike
     * adicionaEquipamentoClienteEvent, it does not check for duplicate codes and does not touch
     * the spinner.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        this.equipamentosRetirada.add(equipamento);
        EquipamentosRetAdapter adapter = (EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter();
        adapter.setListEquipamentos(this.equipamentosRetirada);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        this.validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to the equipment step when equipment is not NAO,
        // and otherwise to photos.
        if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else this.validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the customer-equipment question goes to the material step, then the equipment
        // step, then photos, whichever rule is not NAO first.
        if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else this.validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes opens the equipment list. No moves to the next rule that is not NAO, material and
        // then customer equipment, or to the observation. With nothing checked no card changes,
        // but the record is still saved.
        if (this.groupSimNao.getCheckedRadioButtonId() == this.simMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(true);
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else if (this.groupSimNao.getCheckedRadioButtonId() == this.naoMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(false);
            // A SIM material rule opens the material list and loads items. Any other value opens
            // the material question.
            if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                // With no material and no customer-equipment movement, both flags are saved as
                // false before the observation opens.
                this.dadosFechamento.setMovimentouMaterial(false);
                if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                        this.iniciaAtualizaEquipamentoCliente();
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    } else {
                        FechMigraRadioUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE
                        );
                    }
                } else {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            }
        }
        this.saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Anything but the yes button counts as no, including nothing checked. No then moves to
        // customer equipment when its rule is not NAO, and otherwise to the observation.
        if (this.groupSimNaoMaterial.getCheckedRadioButtonId() == this.simMovMaterial.getId()) {
            this.dadosFechamento.setMovimentouMaterial(true);
            this.iniciaAtualizaMaterial();
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            this.dadosFechamento.setMovimentouMaterial(false);
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    this.iniciaAtualizaEquipamentoCliente();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        }
        this.saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Anything but the yes button counts as no. No saves the flag as false and opens the
        // observation.
        if (this.groupSimNaoEquiCliente.getCheckedRadioButtonId() == this.simMovEquiCliente.getId()) {
            this.dadosFechamento.setMovimentouEquipamentoCliente(true);
            this.iniciaAtualizaEquipamentoCliente();
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else {
            this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        }
        this.saveDadoFechamento();
    }

    /**
     * Back navigation into the equipment step: the saved flag chooses between the list, when
     * equipment moves, and the yes/no question.
     */
    private void validaMovimentacaoEquipamento() {
        if (this.dadosFechamento.getMovimentouEquipamento())
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        else
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
    }

    /**
     * Back navigation into the material step: the list when materials move, otherwise the yes/no
     * question.
     */
    private void validaMovimentacaoMaterial() {
        if (this.dadosFechamento.getMovimentouMaterial())
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        else
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
    }

    /**
     * Back navigation into the customer-equipment step. The list also sets
     * equipamentoRetiradaCliente, so atualizaFormulario keeps that card; otherwise the question
     * shows.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (this.dadosFechamento.getMovimentouEquipamentoCliente()) {
            this.equipamentoRetiradaCliente = true;
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        } else
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
    }

    /**
     * Goes back to photos only when the closing requires them and they are not yet attached.
     * Otherwise no card changes.
     */
    private void validaSemMovimentacaoVoltar() {
        if (this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()) {
            this.tirandoFoto = true;
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Starts the movement steps after photos. The first rule that is not NAO is used, in the order
     * equipment, material, customer equipment. SIM sets its flag and opens the list, loading items
     * for the last two; any other value, such as OPCIONAL, opens its yes/no question. With no such
     * rule, or stock not moved, the observation opens.
     */
    public void validaFluxoGeralAvancar() {
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamento(true);
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    this.iniciaAtualizaEquipamentoCliente();
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                } else {
                    FechMigraRadioUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE
                    );
                }
            } else {
                FechMigraRadioUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE,
                        View.GONE
                );
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraRadioUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE
            );
        }
    }

    /**
     * Materials are fetched only for logins without SAP integration, behind the loading dialog.
     */
    public void iniciaAtualizaMaterial() {
        if (!this.login.getIntegraSap()) {
            this.alertaObtendoMaterial.show();
            FechMigraController.obtemMateriais(this, this.login);
        }
    }

    /**
     * Customer equipment is fetched only when the spinner has no items and none has been chosen
     * yet, so coming back to this step does not reload it. The SAP request adds the customer code;
     * both pass the old contract code.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if (this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()) {
            if (this.equipamentosRetirada == null || this.equipamentosRetirada.isEmpty()) {
                this.alertaEquipamentosCliente.show();
                if (this.login.getIntegraSap()) {
                    EstoqueController.obtemEquipamentosClientes(this, this.login, this.atendimento.getCodCliente(), this.atendimento.getCodContratoAntigo());
                } else
                    EstoqueController.obtemEquipamentosClientes(this.atendimento.getCodContratoAntigo(), this);
                // Marks the customer-equipment step active while the list loads.
                this.equipamentoRetiradaCliente = true;
            }
        }
    }


    public Etapas getEtapas() {
        return etapas;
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

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public Gateway getGatewaySelecionado() {
        return gatewaySelecionado;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Repetidoras getRepetidoras() {
        return repetidoras;
    }

    public void setRepetidoras(Repetidoras repetidoras) {
        this.repetidoras = repetidoras;
    }

    public Repetidor getRepetidorSelecionado() {
        return repetidorSelecionado;
    }

    public Gateways getGateways() {
        return gateways;
    }

    public void setGateways(Gateways gateways) {
        this.gateways = gateways;
    }

    public Interface getInterfaceSelecionada() {
        return interfaceSelecionada;
    }

    public void setInterfaceSelecionada(Interface interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
    }

    public Dialog getAlertaObtendoSinal() {
        return alertaObtendoSinal;
    }

    public void setAlertaObtendoSinal(Dialog alertaObtendoSinal) {
        this.alertaObtendoSinal = alertaObtendoSinal;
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

    private void setEquipamentosCliente(List<Equipamento> equipamentosCliente) {
        this.equipamentosCliente = equipamentosCliente;
    }

    /**
     * Returns the primitive flag boxed as a Boolean.
     */
    public Boolean getAssinado() {
        return assinado;
    }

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

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public void setAtivarPlano(AtivarPlano ativarPlano) {
        this.ativarPlano = ativarPlano;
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

    public Dialog getAlertaEquipamentosCliente() {
        return alertaEquipamentosCliente;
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

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public Boolean getTirandoFoto() {
        return tirandoFoto;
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

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    /**
     * Six, the most photos one closing can hold.
     */
    public int getLimiteImg() {
        return limiteImg;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }

    public CardView getDadosMapeamentoCard() {
        return dadosMapeamentoCard;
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

    public CardView getMovimentaEquipamentosClienteCard() {
        return movimentaEquipamentosClienteCard;
    }

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    public Spinner getTipoFechamento() {
        return tipoFechamento;
    }

    public Spinner getEquipamentoCliente() {
        return equipamentoCliente;
    }

    public Spinner getRepetidora() {
        return repetidora;
    }

    public Spinner getGateway() {
        return gateway;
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

    public TextView getSinalPreview() {
        return sinalPreview;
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

    public TextView getInterfacePreview() {
        return interfacePreview;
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

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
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

    public Button getVoltarTesteConexao() {
        return voltarTesteConexao;
    }

    public Button getVoltarVerificaConexao() {
        return voltarVerificaConexao;
    }

    public ProgressBar getObtendoDados() {
        return obtendoDados;
    }

    public Dialog getAlertaPreviewFechamento() {
        return alertaPreviewFechamento;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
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

    public List<Equipamento> getEquipamentosCliente() {
        return equipamentosCliente;
    }

    /**
     * Count of photo thumbnails shown, which is also the index of the next photo.
     */
    public int getFotoIndex() {
        return fotoIndex;
    }

    /**
     * Returns the list itself, not a copy, so changes made by callers affect this screen's photos.
     */
    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public boolean isRepetidoraAtendimento() {
        return repetidoraAtendimento;
    }

    public boolean isGatewayAtendimento() {
        return gatewayAtendimento;
    }

    public boolean isInterfaceAtendimento() {
        return interfaceAtendimento;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    public boolean isVerificandoConexao() {
        return verificandoConexao;
    }


    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared alerta if set, clears the FechMigraRadioUtils registration, and
        // releases the bound views last.
        super.onDestroy();
        if (this.alerta != null)
            this.alerta.dismiss();
        FechMigraRadioUtils.clearFechMigraRadioActivity();
        this.unbinder.unbind();
    }
}
