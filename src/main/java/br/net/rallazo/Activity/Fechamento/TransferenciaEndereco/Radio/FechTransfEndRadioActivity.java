/*
 * Runs a step-by-step closing form for one service call, whose code comes from the launching
 * intent. Each step is a card, and FechTransfEndRadioUtils.ativaDesativaCard picks the visible one
 * from thirteen visibility arguments given by position. Progress is kept in Etapas,
 * DadosFechamento, ImagensSalvas and the Atendimento itself. These are reloaded in onStart and
 * written back in onPause and on back, so atualizaFormulario can reopen a step from those records
 * plus the in-memory flags tirandoFoto, verificandoConexao, movimentaEquipamento and
 * equipamentoRetiradaCliente. Mapping data comes from chained controller requests for repeaters,
 * then gateways, then interfaces. Stock steps follow the call's movement rules, photos are
 * collected and uploaded, and salvarDadosFechamentoAtendimento builds the final record before the
 * signature and closing requests.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio;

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

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndDialog;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.Radio.GatewayAdapter;
import br.net.rallazo.Adapter.Radio.RepetidorAdapter;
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
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateway;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Interface.Interface;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidor;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.FechTransfEndController;
import br.net.rallazo.Controller.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioController;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Radio.FechTransfEndRadioUtils.ativaDesativaCard;

public class FechTransfEndRadioActivity extends AppCompatActivity {

    /**
     * ButterKnife treats these bindings as required, so each id must exist in
     * activity_fech_transfend_radio or the bind call in onCreate fails.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;

    /**
     * The LinearLayout named dadosMapeamento is bound to id dadosMapeamento1, while the card with
     * id dadosMapeamento is dadosMapeamentoCard. desativaMapeamento toggles only the inner layout
     * and leaves the card to ativaDesativaCard.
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

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;

    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;

    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;

    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    /**
     * Holds one thumbnail per entry of fotoFechamento, in the same order. The click handler in
     * criaViewDocumentosImagem turns a child's index into a list index, so both must be added and
     * removed together.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    /**
     * Lists the descriptions of atendimento.getFechamentos() in list order, so a spinner position
     * and a list index name the same Fechamento; atualizaTipoFechamento and
     * populaFechamentoPreviewFin match entries back by description text.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;

    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;

    /**
     * Its adapter is rebuilt in carregaAutoCompleteEquipamentos. Equipment added to the list is
     * removed from the adapter, and removeEquipamento puts it back, so the same item cannot be
     * picked twice.
     */
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;

    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;

    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;

    @BindView(R.id.interfacePreview)
    TextView interfacePreview;

    /**
     * The three RecyclerViews get their adapters once in _initRecyclerView; after each change to
     * the backing list the code calls the adapter's setList method and then notifyDataSetChanged.
     */
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.obtendoDados)
    ProgressBar obtendoDados;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    /**
     * Filled from the repetidoras and gateways fields. atualizaSpinnerGateway, which handles a
     * repeater position, ends with a new gateway request, so gateway options come from the latest
     * repeater handled.
     */
    @BindView(R.id.repetidora)
    Spinner repetidora;

    @BindView(R.id.gateway)
    Spinner gateway;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * Each yes/no group is read by its avancarTem... handler, which compares the checked id with
     * the sim and nao buttons; with neither checked, the handler changes no step and only saves
     * dadosFechamento.
     */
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

    /**
     * In this class these dialogs are assigned only through the public setters further down.
     * Methods that call show on one of them therefore need its setter to have run first.
     */
    private Dialog alertaFechamento;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaConectado;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaAnexarImagens;
    private Dialog alertaMovimentacaoSAP;

    /**
     * Caps the thumbnails at six. When fotoIndex reaches the limit the add-image control is
     * hidden, and deleting an image in createDialogViewImage shows it again.
     */
    private final int limiteImg = 6;

    /**
     * Per-call record of completed steps (mapping, images, closing, signature, signed OS). Almost
     * every navigation branch reads it, and it is saved after each change and again in onPause.
     */
    private Etapas etapas;
    /**
     * Closing type currently chosen. It is set in carregaSpinners when a saved closing matches and
     * in atualizaTipoFechamento. It stays null until one of them runs, and the click handlers
     * dereference it without checks.
     */
    private Fechamento fechamento;
    private Atendimento atendimento;
    /**
     * Closing data stored per call. onStart reloads it or creates an empty one, and
     * salvarDadosFechamentoAtendimento fills it for the closing request.
     */
    private DadosFechamento dadosFechamento;
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;

    /**
     * Adapter of the technician equipment autocomplete; add and remove on it keep the suggestions
     * free of items already placed in equipamentos.
     */
    private EquipamentoFilter equipamentosAdapter;

    /**
     * equipamentos and materiais hold what the technician moves out, equipamentosCliente backs the
     * customer equipment spinner, and equipamentosRetirada holds the equipment chosen for
     * withdrawal from the customer.
     */
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private List<Equipamento> equipamentosCliente;
    private List<Equipamento> equipamentosRetirada;

    /**
     * True while the customer-equipment step is in progress. atualizaFormulario then reopens the
     * ninth position, and onActivityResult leaves tirandoFoto alone.
     */
    private boolean equipamentoRetiradaCliente = false;

    /**
     * Spinner index of the closing type. It is taken from a saved closing in carregaSpinners or
     * from the user's choice in atualizaTipoFechamento.
     */
    private Integer fechamentoEscolhido;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * Last billing spinner position. carregaSpinners restores it when dadosFechamento has none,
     * and getCobrancaAnterior reports 0 while it is null.
     */
    private Integer cobrancaAnterior;

    /**
     * Start empty so the spinner adapters can be built before data arrives. The setters replace
     * them, after which the carregaSpinner methods rebuild the adapters.
     */
    private Repetidoras repetidoras = new Repetidoras();
    private Gateways gateways = new Gateways();

    /**
     * Current mapping choice. carregaSpinnerRepetidoras and carregaSpinnerGateways reset these to
     * null, and selecionaInterface copies them into atendimento and dadosFechamento.
     */
    private Repetidor repetidorSelecionado;
    private Gateway gatewaySelecionado;
    private Interface interfaceSelecionada;

    /**
     * True until the first automatic selection. While true and the call carries a stored id, the
     * spinner handlers select that id instead of the position they receive, so a reopened call
     * restores its mapping once.
     */
    private boolean repetidoraAtendimento = true;
    private boolean gatewayAtendimento = true;
    private boolean interfaceAtendimento = true;

    private Login login;

    /**
     * Number of thumbnails shown, which is also the index where a pending camera photo sits in
     * fotoFechamento. Example: with two photos shown, fotoIndex is 2 and the camera entry is
     * fotoFechamento.get(2).
     */
    private int fotoIndex = 0;
    /**
     * True while the image step should reopen. atualizaFormulario checks it first, so it outranks
     * the connection and stock flags.
     */
    private Boolean tirandoFoto = false;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * assinado means a signature file exists and may be uploaded; assinaturaAtiva suppresses
     * opening a second signature dialog.
     */
    private Boolean assinado = false;
    /**
     * Image types offered in the capture dialog. It starts from Functions.getTiposImagensPadroes()
     * and may be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Photos of this call. During a camera capture it holds one extra entry at index fotoIndex
     * that gets a thumbnail only on a successful result.
     */
    private List<FotoFechamento> fotoFechamento;
    private File assinaturaImagem;
    /**
     * Types of the photos taken, one entry per photo in the same order. avancarImagemEvent passes
     * it to ImageTools.validaImagensFechamento to check the required types.
     */
    private List<String> tiposImagensTiradas;
    private boolean assinaturaAtiva = false;
    /**
     * Set when the barcode reader opens. onActivityResult reads barcode results only while it is
     * true, and atualizaFormulario then reopens the equipment list.
     */
    private boolean movimentaEquipamento = false;
    /**
     * True between verificarNovamenteEvent and the back or forward buttons of the connection card;
     * atualizaFormulario reopens the second position while it holds.
     */
    private boolean verificandoConexao = false;

    /**
     * Stored file paths of this call's images and signature. Uploaded flags on each path decide on
     * reload whether the image step counts as done.
     */
    private ImagensSalvas imagensSalvas;

    private Unbinder unbinder;

    /**
     * Image type chosen before opening the gallery, kept in a field because the gallery result
     * carries only the picked content.
     */
    private String tipoGaleria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_radio);
        // Keeps the display on while the form is open. onBackPressed clears the flag before
        // leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        //---------- Inicializando variaveis
        login = LoginDB.getLogin();
        // A missing extra yields 0L; the lookup result is checked before anything else uses it.
        Long idAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(idAtendimento);
        // Without a stored call none of the steps can work, so the activity goes up to its parent
        // before the lists or recyclers are created.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        // The lists must exist before _initRecyclerView, because the adapters built there keep
        // references to them.
        equipamentosRetirada = new ArrayList<>();
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance with FechTransfEndRadioUtils so static helpers such as
        // ativaDesativaCard can reach its views; onDestroy clears it.
        FechTransfEndRadioUtils.setActivity(this);
        // Dialogs are set up on every start, before any method below may show one.
        FechTransfEndDialog.InicializaDialogs(this);
        FechTransfEndController.obtemTiposImagens(this, login);
        // A call without stored steps gets a fresh Etapas, with ativarPlano true unless the
        // contract status is AGUARDANDO_INSTALACAO, saved at once so later saves update it.
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        // Must follow the Etapas load because carregaImagens reads etapas.getAnexarImagem().
        carregaImagens();
        // A new DadosFechamento created here is only in memory until the first saveDadoFechamento,
        // which onPause does at the latest.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        // Starts the repeater request; the spinners for repeater, gateway and interface are filled
        // later from the fields it sets.
        FechTransfEndRadioController.obterRepetidoras(this, login);
        // Needs etapas and dadosFechamento loaded above, since saved positions and the closing
        // lock come from them.
        carregaSpinners();
        preencheTela();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each record is written so that a paused or killed process reopens at the same step;
        // saveCaminhoAssinatura writes only when a signature file is known.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }

    private void carregaImagens() {
        // First use creates and saves an empty ImagensSalvas. Otherwise the signature and unsent
        // images are restored.
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A stored signature path that still resolves to a file restores the preview and sets
            // both flags, so atualizaFormulario will not open a new signature dialog.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }
            // Images are reloaded only while the image step is not done; once
            // etapas.getAnexarImagem() is true the grid stays empty.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean todoEnviado = true;
                if (imagensSalvas.getCaminhoImagensAtendimento().size() > 0) {
                    todoEnviado = true;
                } else {
                    todoEnviado = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        todoEnviado = false;
                    }
                    // Paths stored as the text "null", in any case, are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean verificaImagem = true;
                            // onStart runs on every return to the screen, so a file whose name is
                            // already in fotoFechamento is not added a second time.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    verificaImagem = false;
                                    break;
                                }
                            }
                            if (verificaImagem) {
                                String tipo = "";
                                // The type is the file name's prefix before the first underscore.
                                // Example: "TIPO_1234.jpg" gives "TIPO", and a name without an
                                // underscore gives the whole name.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                // Appends to fotoFechamento before criaViewDocumentosImagem, which
                                // reads the entry at fotoIndex to label the thumbnail.
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                opt.inSampleSize = 4;
                                // inSampleSize 4 decodes at a quarter of each side before scaling
                                // to 80x80. Example: a 4000x3000 file decodes to 1000x750, which
                                // keeps the thumbnail step light on memory.
                                Bitmap compact = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), opt), 80, 80, true);
                                criaViewDocumentosImagem(compact, fotoIndex);
                                fotoIndex++;
                                // Hides the add control once six thumbnails exist.
                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // All images uploaded means the image step is finished, so it should not be
                // reopened.
                if (todoEnviado) {
                    tirandoFoto = false;
                }
                // Marks the image step done or not from the upload state just computed, and saves
                // it.
                etapas.setAnexarImagem(todoEnviado);
                saveEtapas();
            }
        }
    }

    /**
     * Writes the path only when a signature file is held; a null file leaves any stored path as it
     * is.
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

    @Override
    public void onBackPressed() {
        // Persists the same records as onPause except the signature path, before navigating up.
        saveAtendimento();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();
        // Lifts the keep-screen-on flag set in onCreate before leaving.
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
        // Only menu_return closes the screen, but every item is reported handled.
        if (item.getItemId() == R.id.menu_return)
            finish();
        return true;
    }

    private void carregaSpinners() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();
        // Builds the spinner entries and, when a closing was already saved, finds its position
        // among them.
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // A saved closing is matched only after the closing step is done; the index is the
            // entry just added. Example: a match on the third Fechamento gives position 2.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                this.fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }
        // The selection listener is attached before setAdapter and the setSelection calls below,
        // so restoring a position goes through TipoFechTransfEndAdapter.
        tipoFechamento.setOnItemSelectedListener(new TipoFechTransfEndAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        // Several setSelection calls may run here; the last wins, so a stored
        // positionTipoFechamento overrides the position found from the saved closing.
        if (fechamentoEscolhido != null) tipoFechamento.setSelection(fechamentoEscolhido);
        // After closing, the type can no longer be changed.
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
        // Billing spinner uses the sim_nao string array; avancarPreviewFechamentoEvent and
        // salvarDadosFechamentoAtendimento compare its text with eConstants.SIM and NAO.
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // A stored billing position wins over the in-memory cobrancaAnterior, which only fills in
        // when nothing was stored.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        }
        // Billing is locked only when the closing is done and a billing position was stored.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }

    /**
     * Fills the technician equipment autocomplete and closes the loading dialog. It is public so a
     * stock request result can hand in a PatrimonioTecnico, or null to use the local database.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        // The view is null after unbind, so a late call only dismisses the dialog.
        if (equipamentosAutoComplete != null) {
            List<Equipamento> listEquipamentos;
            // Order of sources: equipment in the given patrimony, else local equipment by
            // technician and call branch when login.getIntegraSap() is true, else local equipment
            // by technician only.
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                listEquipamentos = patrimonioTecnico.getEquipamentos();
            } else if (login.getIntegraSap()) {
                listEquipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
            } else {
                listEquipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, listEquipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions start after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion adds it at once through adicionaEquipamentoEvent, which also
            // removes it from the suggestions.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // Dismiss is guarded because it may run after the dialog's window is gone; any exception
        // there is only printed.
        try {
            if (alertaObtendoEquipamento != null) alertaObtendoEquipamento.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preencheTela() {
        // With no stored status, a new one starts now; it is kept in memory only, and
        // salvarDadosFechamentoAtendimento reads its start time.
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        // Shows the start time of the activity from the status record.
        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));
        // Text already typed in the field is kept, so repeated onStart calls do not overwrite it.
        String obs = obsFechamentoInsCon.getText().toString().trim();
        if (obs.equals("")) {
            // Priority: the saved closing observation if non-blank, then the call's own
            // observation, then an empty string.
            obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : atendimento.getObservacao() != null ? atendimento.getObservacao() : "");
        }
    }

    /**
     * Fills the preview card from the live lists and the observation field, used before the
     * closing is saved; each block catches its own exceptions so one failure does not stop the
     * rest.
     */
    public void populaFechamentoPreview() {
        // Anexar Imagem
        try {
            // Shows eConstants SIM or NAO text from the image step flag.
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
            String equi = "";
            String mat = "";
            // Each item ends with " \n". Example: two items A and B give "A \nB \n".
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);

            // The customer-equipment preview is always cleared here, even when withdrawal items
            // exist.
            equipamentosClientePreview.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Observacao Fechamento
        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the preview from the saved DadosFechamento after the closing step is done, selects
     * the saved closing type and locks both spinners.
     */
    private void populaFechamentoPreviewFin() {
        try {
            // If no saved id matches, an empty Fechamento stays, and the description search below
            // compares against its description.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            int index;
            // Looks for the spinner entry whose text equals the saved closing's description; the
            // loop index is the position selected.
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento()))
                    break;
            }
            tipoFechamento.setSelection(index);
            // The saved billing position is restored only for closings that bill visits.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Locking happens outside the try, so the spinners are locked even if the lookup above
        // threw.
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        // Anexar Imagem
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With login.getIntegraSap() the full saved lists are used directly; otherwise items
            // are reloaded from the local database by the codes that were saved.
            if (login.getIntegraSap()) {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            } else {
                // Copies the saved equipment codes into an array for the database lookup.
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++) {
                        codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    }
                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriaiss = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++) {
                        codMateriaiss[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialDB.getMateriais(codMateriaiss);
                    // Quantities are not kept in the database records, so each material gets the
                    // quantity of the first saved movement with the same code. Example: saved code
                    // 7 with quantity 3 sets material 7 to 3.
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
            equipamentosClientePreview.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Observacao Fechamento
        try {
            // Uses the saved observation rather than the edit field, since the field may have
            // changed after saving.
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the form to the final preview with the saved data and a button that resends the
     * closing. The back button is hidden, so the saved closing cannot be edited from here.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        FechTransfEndRadioUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    /**
     * Shows the mapping inputs only for closings that require mapping.
     */
    private void desativaMapeamento(boolean validaMapeamento) {
        dadosMapeamento.setVisibility(validaMapeamento ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles a new closing type position: it stores the position, resolves the Fechamento by its
     * description text, then updates billing visibility, the visible card and the mapping inputs.
     */
    public void atualizaTipoFechamento(Integer position) {
        fechamentoEscolhido = position;
        // Saved at once so carregaSpinners can restore the position after a restart.
        dadosFechamento.setPositionTipoFechamento(position);
        saveDadoFechamento();
        String tipo = tipoFechamento.getItemAtPosition(position).toString();
        // The first Fechamento whose description equals the spinner text wins; with no match, the
        // previous fechamento stays.
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        // Functions.exibeCobranca decides from the closing and the call whether the billing choice
        // is shown.
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizaFormulario();
        // Must run after atualizaFormulario has chosen the card.
        desativaMapeamento(fechamento.getValidaMapeamento());
    }

    /**
     * Picks the card to show for the current closing, in this order: the -100 code hides all
     * cards, a signed OS shows the last position, normal closings resume their step, and other
     * closings go to observation, preview or the signed OS.
     */
    private void atualizaFormulario() {
        // The code -100 is tested before any etapas flag, so for it every card stays hidden.
        if (fechamento.getCodFechamento() == -100L) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (etapas.getOsAssinada()) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        }
        // FECHAMENTOS NORMAIS
        else if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            // Normal closings may go back from the observation card into the stock steps, so that
            // button is shown.
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            // After the closing is saved the preview is rebuilt from stored data, and only
            // signature or final submit remain.
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();
                // A required signature not yet sent shows the twelfth position. The signature
                // dialog opens only if no signature is active or stored.
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        // Avoids stacking a new signature dialog on one that is open or a
                        // signature already taken.
                        if (!assinaturaAtiva && !assinado) {
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        }
                        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                    } else {
                        FechTransfEndRadioUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    }
                } else {
                    FechTransfEndRadioUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            } else {
                // Before closing, the flags set by earlier steps decide where to resume, checked
                // in this order: images, connection test, equipment list, customer equipment, else
                // the first position.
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
            // Normal closings stop here; the code below handles only other closing types.
            return;
        }
        // FECHAMENTOS DIFERENTES DOS NORMAIS
        voltarObservacaoFechamento.setVisibility(View.GONE);
        // Closings other than normal skip the stock steps: before saving they open the observation
        // position, or the image position while a photo is in progress.
        if (!etapas.getFechamento()) {
            if (!tirandoFoto) {
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            } else {
                ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            }
            FechTransfEndRadioUtils.setNavigationVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
            FechTransfEndRadioUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        } else if (!etapas.getOsAssinada()) {
            populaFechamentoPreviewFin();
            FechTransfEndRadioUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
            voltarPreviewFechamento.setVisibility(View.GONE);
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        }
    }

    /**
     * Each list gets a vertical LinearLayoutManager; the adapters keep the list objects created in
     * onCreate.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos;
        layoutEquipamentos = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layoutMateriais;
        layoutMateriais = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);

        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        RecyclerView.LayoutManager layoutEquipamentosCliente;
        layoutEquipamentosCliente = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutEquipamentosCliente);
    }

    /**
     * Rebuilds the repeater spinner from repetidoras, which the repeater request is expected to
     * have filled, and clears the selection until a position is handled.
     */
    public void carregaSpinnerRepetidoras() {
        if (repetidora != null) {
            repetidora.setOnItemSelectedListener(new RepetidorAdapter(this));
            ArrayAdapter<Repetidor> adapterRepetidora = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, repetidoras.getRepetidoras());
            adapterRepetidora.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            repetidora.setAdapter(adapterRepetidora);
            // Cleared so nothing uses a repeater from an earlier list before the spinner reports a
            // position.
            repetidorSelecionado = null;
        }
    }

    /**
     * Handles a repeater position: the first time, with a stored repeater on the call, it selects
     * that id; later it takes the user's choice. Either way it requests the gateways for the
     * selection.
     */
    public void atualizaSpinnerGateway(Integer position) {
        // The stored id is honoured only once, because repetidoraAtendimento becomes false right
        // after.
        if (repetidoraAtendimento && atendimento.getIdRepetidora() != null) {
            int index = 0;
            if (atendimento.getIdRepetidora() != null) {
                for (index = 0; index < repetidoras.getRepetidoras().size(); index++) {
                    if (atendimento.getIdRepetidora().longValue() == repetidoras.getRepetidoras().get(index).getIdRepetidora().longValue()) {
                        break;
                    }
                }
            }
            // If the stored id is not in the list the loop ends at size. Example: ids 10, 20 and
            // 30 with stored 20 select index 1, while stored 99 falls back to the given position.
            if (index == repetidoras.getRepetidoras().size()) {
                index = position;
            }
            repetidora.setSelection(index);
            // Cleared so later positions come from the user and not the stored id.
            repetidoraAtendimento = false;
            repetidorSelecionado = repetidoras.getRepetidoras().get(index);
        } else {
            repetidorSelecionado = (Repetidor) repetidora.getItemAtPosition(position);
            // A manual repeater change disables mapping advance until an interface is chosen
            // again.
            avancarDadosMapeamento.setEnabled(false);
        }
        // Gateways depend on the selected repeater, so they are requested after every repeater
        // selection.
        FechTransfEndRadioController.obterGateways(this, login);
    }

    public void carregaSpinnerGateways() {
        if (gateway != null) {
            gateway.setOnItemSelectedListener(new GatewayAdapter(this));
            ArrayAdapter<Gateway> adapterGateways = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, gateways.getGateways());
            adapterGateways.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            gateway.setAdapter(adapterGateways);
            // A new gateway list invalidates both the gateway and the interface chosen before.
            gatewaySelecionado = null;
            interfaceSelecionada = null;
        }
    }

    /**
     * Same single restore as the repeater spinner, for the gateway id stored on the call; after
     * the restore it tries to restore the stored interface as well.
     */
    public void atualizaSpinnerInterface(Integer position) {
        if (gatewayAtendimento && atendimento.getIdGateway() != null) {
            int index = 0;
            if (atendimento.getIdGateway() != null) {
                for (index = 0; index < gateways.getGateways().size(); index++) {
                    if (atendimento.getIdGateway().longValue() == gateways.getGateways().get(index).getIdGateway().longValue()) {
                        break;
                    }
                }
            }
            // A stored gateway id not in the list falls back to the given position, as with
            // repeaters.
            if (index == gateways.getGateways().size()) {
                index = position;
            }
            gateway.setSelection(index);
            gatewayAtendimento = false;
            gatewaySelecionado = gateways.getGateways().get(index);
            // Only the restore path picks the interface automatically; a manual gateway choice
            // leaves interfaceSelecionada null until selecionaInterfaceEvent.
            selecionaInterface();
        } else {
            // A manual pick keeps the earlier interfaceSelecionada as it is.
            gatewaySelecionado = (Gateway) gateway.getItemAtPosition(position);
        }
    }

    /**
     * Finds the call's stored interface code among the selected gateway's statistics and, if
     * found, writes repeater, gateway and interface ids back and enables advance. It needs
     * repetidorSelecionado to be set.
     */
    private void selecionaInterface() {
        if (atendimento.getIdInterface() != null) {
            int index = 0;
            for (index = 0; index < gatewaySelecionado.getEstatistica().size(); index++) {
                if (atendimento.getIdInterface().longValue() == gatewaySelecionado.getEstatistica().get(index).getCodigo().longValue()) {
                    break;
                }
            }
            // A stored interface that the gateway no longer lists leaves everything unchanged and
            // advance stays as it was.
            if (index == gatewaySelecionado.getEstatistica().size()) {
                return;
            }
            interfaceSelecionada = gatewaySelecionado.getEstatistica().get(index);
            // Writes all three ids to the call and the interface to the closing data, saving both,
            // so a restart restores the same mapping.
            atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
            saveAtendimento();
            saveDadoFechamento();
            interfacePreview.setText(interfaceSelecionada.toString());
            // Re-enables the mapping advance that a manual repeater change had disabled.
            avancarDadosMapeamento.setEnabled(true);
        }
    }

    /**
     * Views are null after unbinder.unbind() in onDestroy, so a late call does nothing.
     */
    public void ativaDesativaObtendoDados(int visibilidade) {
        if (obtendoDados != null) {
            obtendoDados.setVisibility(visibilidade);
        }
    }

    /**
     * Leaves the first step. With mapping required it demands a gateway with at least one
     * interface and a chosen interface; in both cases it records billing and the mapping step,
     * then goes to images or the stock steps.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        if (fechamento.getValidaMapeamento()) {
            // Any missing piece stops here with a message and nothing is saved.
            if (gatewaySelecionado == null || gatewaySelecionado.getEstatistica() == null || gatewaySelecionado.getEstatistica().size() == 0 || interfaceSelecionada == null) {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            }
            // The billing position is stored here so later steps and carregaSpinners can restore
            // it.
            dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());
            dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
            etapas.setDadosMapeamento(true);
            atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            saveAtendimento();
            saveEtapas();
            saveDadoFechamento();
            // Images required and not yet done opens the third position; otherwise the stock flow
            // decides.
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                validaFluxoGeralAvancar();
            }
        } else {
            // Without mapping the ids are not touched; only the step and billing position are
            // stored.
            etapas.setDadosMapeamento(true);
            dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());
            saveAtendimento();
            saveEtapas();
            saveDadoFechamento();
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                validaFluxoGeralAvancar();
            }
        }
    }

    // --------------------- Teste Conexao
    @OnClick({R.id.voltarTesteConexao, R.id.voltarVerificaConexao})
    public void voltarTesteConexaoEvent() {
        // Leaving the connection card clears the flag so atualizaFormulario no longer resumes
        // there; the tenth position is shown.
        verificandoConexao = false;
        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
    }

    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteConexaoEvent() {
        // Going forward fills the preview from the live lists before the eleventh position shows
        // it.
        verificandoConexao = false;
        populaFechamentoPreview();
        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    @OnClick(R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // Shows the test layout again and hides retry and back, then marks the connection step as
        // the one to resume.
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);
        voltarVerificaConexao.setVisibility(View.GONE);
        verificandoConexao = true;
    }

    // --------------------- Equipamentos
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // With the OPCIONAL rule, back returns to the fourth position, the question shown by
        // validaFluxoGeralAvancar when the rule is neither NAO nor SIM; under SIM the list was
        // opened directly, so back skips to images or the first step.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Leaving the images goes to the observation position for closings other than normal and
        // to the first step for normal ones, and clears the resume flag.
        if (!FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
        // Cleared last so atualizaFormulario no longer reopens the images.
        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // Checks that every type listed as required by the closing appears in tiposImagensTiradas.
        boolean validaImagem = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        // Required images with all types present: upload if there are photos, otherwise continue
        // the flow.
        if (fechamento.getImagensConclusaoVisita() && validaImagem) {
            // While the upload runs the advance button is hidden and alertaAnexarImagens is shown;
            // the upload request gets the whole fotoFechamento list.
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
            // Required images with a type missing stop with a message.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            // Optional images that were taken are uploaded as well.
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechTransfEndController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            // Optional images and none taken: the image step is left without an upload.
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

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // Blocks only when the equipment movement flag is already set, the list is empty and the
        // call has no docEntry. Example: rule SIM sets the flag in validaFluxoGeralAvancar, so an
        // empty list stops here.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            // Set whether or not the list has items; for normal closings
            // salvarDadosFechamentoAtendimento later resets it to false when the list is empty.
            dadosFechamento.setMovimentouEquipamento(true);
            // Next stock step in order: materials unless their rule is NAO, then customer
            // equipment unless NAO, else the observation position. SIM opens the list and any
            // other value opens the question.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // Customer equipment with rule SIM sets the withdrawal flag and loads the customer
                // list before showing the ninth position.
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    equipamentoRetiradaCliente = true;
                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Back from materials goes to the equipment list or its question, based on the stored
        // flag, unless equipment is not moved at all.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // An empty material list without docEntry cannot advance.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    equipamentoRetiradaCliente = true;
                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            // With stock movement off the message is shown and the flow jumps to the observation
            // position.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Only normal closings return into stock steps; back goes to the latest step whose rule is
        // not NAO, checked as customer equipment, then materials, then equipment.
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
        String obs = obsFechamentoInsCon.getText().toString().trim();
        // A blank observation cannot advance; the text is stored with its original spacing, while
        // only the check trims it.
        if (!obs.equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // Normal closings finished their images before the stock steps, so they go to the
            // preview; others go to images first when those are required and not done.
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
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview mirrors the way in: observation for normal closings, images when
        // not done, else observation.
        if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else if (!etapas.getAnexarImagem()) {
            tirandoFoto = true;
            ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Billing must be answered when the rules in Functions.permitidoAvancarCobranca require
        // it; the check uses the closing, its solved state and the call's unproductive-visit
        // setting.
        if (!Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirmation cannot be dismissed by tapping outside; only Confirm runs
        // salvarDadosFechamentoAtendimento, and Cancel does nothing.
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
        // A new signature dialog opens only while none is active.
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Submitting needs a signature file; the upload request receives the file held in
        // assinaturaImagem.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechTransfEndController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Opens the speed test screen; no result comes back to this activity.
     */
    public void IniciarTesteVelocidade() {
        Intent it = new Intent(this, SpeedTestActivity.class);
        startActivity(it);
    }

    public void IniciarTesteConectividade() {
        Intent it = new Intent(this, ConnectivityTestActivity.class);
        startActivity(it);
    }

    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Needs both a picked suggestion and non-blank text, since clearing the text after an add
        // leaves the old selection in the field.
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long idProduto = equipamentoTecnicoSelecionado.getCodProduto();
            // Reloads the equipment from the local database by technician and product code, so the
            // list holds the stored record rather than the adapter item.
            Equipamento add = EquipamentoDB.getEquipamentos(login.getCodTecnico(), idProduto);
            if (add != null) {
                // Whether several items of the same equipment type may be moved comes from the
                // call's movement rule.
                boolean validaRegra = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(add, equipamentos, validaRegra, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(add);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else {
                    // The dialog appears only when the rule forbids repeats; any other rejection
                    // is silent.
                    if (!validaRegra) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
            // The list is refreshed even when nothing was added.
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // Material selection happens in a dialog limited to the call's branch.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // Marks the scan as an equipment movement so onActivityResult accepts the barcode.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Builds a full-screen dialog with one radio button per image type. Gallery and camera both
     * need a type; the type travels with the file name and tiposImagensTiradas.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        // Types required by the closing get the " (*OBRIGATÓRIO)" suffix, which is stripped again
        // when the type is read back.
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo)) {
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                } else {
                    radioButton.setText(tipo);
                }
            } else {
                radioButton.setText(tipo);
            }
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }
        // Gallery needs a checked type; the type is kept in tipoGaleria because the result only
        // carries the picked content.
        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    // Stripping the suffix gives the bare type. Example: "X (*OBRIGATÓRIO)"
                    // becomes "X".
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if (ok) {
                // A blank type falls back to "PADRAO".
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chooser offers both GET_CONTENT and PICK on external images so either kind
                // of app can supply the file.
                Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");
                Intent chooser = Intent.createChooser(intent, getString(R.string.selecione_imagem));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});
                // The GALERIA request code routes the result to the gallery branch in
                // onActivityResult.
                startActivityForResult(Intent.createChooser(chooser, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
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
                // The camera path passes the type directly, since openCameraIntent records it
                // before launching.
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());
        imageDialog.setContentView(dialogView);
        // Without a window the layout calls below cannot work, so this fails fast with
        // AssertionError.
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            throw new AssertionError();
        }
        // Sizes the dialog to the full display.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // Any of the four permissions missing triggers a request for all of them; the capture
        // dialog opens on a later tap once all are granted.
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
            // With everything granted the type dialog opens directly.
            createDialogCaptureImage();
        }
    }

    /**
     * Adds one thumbnail for fotoFechamento.get(index), whose entry must already exist, labelled
     * with its type and an upload icon.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = (LayoutInflater.from(this).inflate(R.layout.preview_imagem, null));
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(fotoFechamento.get(index).getTipoImagem());
        // The icon shows whether the entry is already uploaded.
        if (fotoFechamento.get(index).getUpload()) {
            icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        } else {
            icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        }
        imageView.setImageBitmap(fotoDocumento);
        // The position is computed at click time from the grid, so earlier deletions that shifted
        // children still map to the right list entry.
        temp.setOnClickListener(view -> {
            int i = 0;
            for (i = 0; i < gridImagens.getChildCount(); i++) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
            }
            createDialogViewImage(i);
        });
        // Inserted at fotoIndex, which is the end of the grid because fotoIndex equals the child
        // count.
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Shows one image large with delete. Delete removes the stored path, one matching type, the
     * grid child and the list entry, and lowers fotoIndex.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        final TextView titulo = (TextView) dialogView.findViewById(R.id.titulo);
        // The number shown is the position counted from 1.
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao+1));
        Button voltar = (Button) dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = (Button) dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                // Removes only the first stored path equal to the file's absolute path.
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
                // Only one occurrence of the type is removed. Example: two photos of type X,
                // deleting one leaves one X, so the required-type check still counts the remaining
                // photo.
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
                // The grid child and the list entry at the same position go together, which keeps
                // their orders aligned.
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = (ImageView) dialogView.findViewById(R.id.imagem);
        // Decodes at full resolution before scaling to 380x350.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);
        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            throw new AssertionError();
        }
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Assembles the closing record from the call, the lists and the form, saves it, marks the
     * closing step done, then asks for a signature or sends the closing.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        // Handler() binds to the main looper here, so the work runs later on the UI thread after
        // the current event, not in the background.
        Handler handler = new Handler();
        handler.post(() -> {
            if (dadosFechamento == null)
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            // Interface priority: a value already stored, then the call's interface, then the
            // current selection.
            if (dadosFechamento.getIdInterface() == null) {
                if (atendimento.getIdInterface() != null) {
                    dadosFechamento.setIdInterface(atendimento.getIdInterface());
                } else if (interfaceSelecionada != null) {
                    dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
                }
            }
            // Billing is "S" when a closing that bills visits is unsolved and the call bills
            // unproductive visits; otherwise the spinner text decides, with anything other than
            // SIM giving "N"; closings that do not bill give "N".
            if ((fechamento != null && fechamento.getGeraCobrancaVisita())) {
                if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ? "N" : "N");
                }
            } else {
                dadosFechamento.setGeraCobranca("N");
            }
            // Stock data is written only for normal closings; other closings keep whatever flags
            // were stored.
            if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                // Each movement flag ends true only when it was set and its list is non-empty, so
                // skipping a list after saying yes stores no movement.
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        if (dadosFechamento.getMovimentouMaterial())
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
                // Customer withdrawal uses the full items with login.getIntegraSap(), otherwise
                // one movement per item.
                if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosRetirada.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : equipamentosRetirada) {
                            // Items with both a catalogue id and a product id carry MAC, cost and
                            // both ids; the rest carry only the product code.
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
            // Absent-customer closings rebuild both justification and observation from the
            // eConstants.MOTIVO_REAGENDAMENTO format, ignoring the typed observation.
            if (FechTransfEndUtils.isClienteAusente1e2(this.fechamento)) {
                String justificativa = "";
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                }
                // The format takes the previous justification, or an empty string, plus the
                // closing description.
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento()));
            } else if (FechTransfEndUtils.isClienteAusente3(this.fechamento)) {
                // The third absent closing formats the justification with the technician's name
                // and keeps the typed observation.
                String justificativa = "";
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                }
                // Uses the TECNICO_REALIZOU_ATENDIMENTO format with the earlier justification and
                // the technician's name.
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }
            // The raw typed observation is logged in every case.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // From here atualizaFormulario treats the closing as saved and shows only the
            // signature or final steps.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // Required signature shows the twelfth position, with the dialog only if no signature
            // is active or stored; otherwise the closing request is sent at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else {
                if (!FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado) {
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        }
                        ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                    } else {
                        fecharAtendimentoEvent();
                    }
                } else {
                    fecharAtendimentoEvent();
                }
            }
        });
    }

    // --------------------- Finalização Fechamento
    private void fecharAtendimentoEvent() {
        // The progress dialog stays up while the closing request runs.
        alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first item with the same product code and returns it to the autocomplete
     * suggestions.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int cod = 0;
            for (cod = 0; cod < equipamentos.size(); cod++) {
                if (equipamentos.get(cod).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentos.remove(cod);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same code; unlike equipment, nothing goes back to a
     * suggestion list.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int cod = 0;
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

    private void openCameraIntent(String tipo) {
        // Set before launching so the image step is reopened when the activity returns.
        tirandoFoto = true;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app available nothing is recorded and no photo starts.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The content URI comes from the FileProvider whose authority is
                // eConstants.PROVIDER formatted with this package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The pending entry and its type are appended before launch so the result can find
                // them at index fotoIndex.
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

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending camera entry into the same lists that the camera result reads.
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Barcode results count only while an equipment scan is active. Colons are stripped,
            // and exactly twelve characters are accepted. Example: "AA:BB:CC:DD:EE:FF" passes, and
            // "AABBCC" shows the toast.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String mac = result.getContents().replace(":", "");
                    if (mac.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, mac);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Any other result outside the equipment flows marks the image step for resuming.
                if (!equipamentoRetiradaCliente && !movimentaEquipamento) {
                    tirandoFoto = true;
                }
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The camera wrote into the pending entry at fotoIndex, appended by
                    // openCameraIntent.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 4;
                    // Same quarter-size decode then 80x80 scaling as carregaImagens.
                    Bitmap image = BitmapFactory.decodeFile(caminho, opt);
                    Bitmap compact = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compact, fotoIndex);
                    fotoIndex++;
                    if (fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked content is turned into a file, then copied into a new file from
                    // ImageTools.createImageFile, so gallery images get the same naming as camera
                    // photos.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, data.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        String tipoImagem = tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO";
                        tipoGaleria = tipoImagem;
                        // Unlike the camera, the entry is added only after the copy succeeds, so
                        // nothing needs undoing on failure.
                        File imagemDst = ImageTools.createImageFile(this, tipoImagem, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, opt);
                        Bitmap compact = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compact, fotoIndex);
                        fotoIndex++;
                        if (fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                // A cancelled camera shot removes the pending entry and its type at fotoIndex.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the pending entry is removed only when it exists, which avoids an
            // index error when nothing was appended.
            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if (fotoFechamento.size() > fotoIndex) {
                    fotoFechamento.remove(fotoIndex);
                }
                if (tiposImagensTiradas.size() > fotoIndex) {
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }
        // Every non-barcode result returns to the image position, including cancelled ones.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Copies the mapping to the call only when repeater, gateway and interface are chosen and the
     * preview view exists; dadosFechamento is not touched here.
     */
    public void saveDadoMapeamento() {
        if (repetidorSelecionado != null && gatewaySelecionado != null && interfaceSelecionada != null && interfacePreview != null) {
            atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            interfacePreview.setText(interfaceSelecionada.toString());
            saveAtendimento();
        }
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    @OnClick(R.id.selecionaInterface)
    public void selecionaInterfaceEvent() {
        if (gatewaySelecionado != null && gatewaySelecionado.getEstatistica() != null && gatewaySelecionado.getEstatistica().size() > 0) {
            SelectInterface.selectInterface(this);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Esse gateway não possui Interface para selecionar...");
        }
    }

    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes opens the equipment list; no stores false and moves to materials, then customer
        // equipment, then observation, each skipped when its rule is NAO.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            // Material SIM sets the flag, starts loading and opens the list; other non-NAO values
            // open the material question.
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
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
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
        }
        // Saved in every case, including when no button is checked.
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Yes opens the material list; no moves on to customer equipment or observation.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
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
        saveDadoFechamento();
    }

    /**
     * Back into equipment goes to the list if movement was confirmed, otherwise to the question.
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
     * With all stock skipped, back goes to images if they are required and not done, else the
     * first step.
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
     * Routes into the stock steps by rule, where "NAO" skips a step, "SIM" opens the list directly
     * and any other value asks first. Equipment is checked before materials, then customer
     * equipment. With stock movement
     * off, a dialog is shown and the flow goes to the observation card.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    // SIM records movement now, so avancarEquipamentoEvent blocks an empty list.
                    dadosFechamento.setMovimentouEquipamento(true);
                    ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    // Materials are loaded here only without login.getIntegraSap().
                    iniciaAtualizaMaterial();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    // Set so atualizaFormulario resumes on the customer list.
                    equipamentoRetiradaCliente = true;
                    iniciaAtualizaEquipamentoCliente();
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Fetches the material list only without login.getIntegraSap(), showing the loading dialog
     * meanwhile.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechTransfEndController.obtemMateriais(this, login);
        }
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Anything but the yes button, including no choice, counts as no.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            equipamentoRetiradaCliente = true;
            iniciaAtualizaEquipamentoCliente();
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // Reads the spinner's current item; an empty spinner gives null.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean add = true;
            // An item whose product code is already in the withdrawal list is not added twice.
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add) {
                equipamentosRetirada.add(equipamentoClienteSelecionado);
            }
            // Removed from the spinner even when it was a duplicate, so it cannot be chosen again.
            removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Leaving the customer list clears the flag; the OPCIONAL rule returns to the sixth
        // position, otherwise back walks to materials, equipment or the start.
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoMaterial();
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // An empty withdrawal list without docEntry cannot advance.
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Finds the adapter's own item with the same product code and removes that instance, so
     * removal does not depend on how Equipamento defines equality.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean remove = false;
        int i = 0;
        for (i = 0; i < equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()) {
                remove = true;
                break;
            }
        }
        if (remove) {
            Equipamento equiRemove = equipamentosClienteAdapter.getItem(i);
            equipamentosClienteAdapter.remove(equiRemove);
        }
    }

    /**
     * Removes the first withdrawal item with the same product code and returns it to the spinner.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int cod = 0;
            for (cod = 0; cod < equipamentosRetirada.size(); cod++) {
                if (login.getIntegraSap()) {
                    if (equipamentosRetirada.get(cod).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                        break;
                    }
                } else {
                    if (equipamentosRetirada.get(cod).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                        break;
                    }
                }
            }
            equipamentosRetirada.remove(cod);
            addListEquipamentoClienteSpinner(equipamento);
        }
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * UPGRADE_DOWNGRADE calls use the old contract code; the login.getIntegraSap() variant also
     * passes the customer code.
     */
    private void obtemEquipamentosCliente() {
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
        // Fetches only when both the spinner and the withdrawal list are empty, so returning to
        // the step does not reload over choices already made.
        if ((equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) && (equipamentosRetirada == null || equipamentosRetirada.isEmpty())) {
            alertaEquipamentosCliente.show();
            obtemEquipamentosCliente();
            equipamentoRetiradaCliente = true;
        }
    }

    /**
     * Receives the customer equipment list, installs a new spinner adapter on it and closes the
     * loading dialog opened by iniciaAtualizaEquipamentoCliente.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        setEquipamentosCliente(equipamentos);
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
        // Opening the check dialog keeps the form on the customer step when it is redrawn.
        tirandoFoto = false;
        equipamentoRetiradaCliente = true;
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        // Same flags as the check dialog, before opening the create-equipment dialog.
        tirandoFoto = false;
        equipamentoRetiradaCliente = true;
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Equipment created in the dialog is appended without the product-code check done for spinner
     * picks.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Back into customer equipment goes to the list if withdrawal was confirmed, otherwise to its
     * question.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the customer question goes to materials, then equipment, then the start,
        // skipping steps whose rule is NAO.
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
    }

    public Dialog getAlertaEquipamentosCliente() {
        return alertaEquipamentosCliente;
    }

    private void setEquipamentosCliente(List<Equipamento> equipamentosCliente) {
        this.equipamentosCliente = equipamentosCliente;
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

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    public Gateway getGatewaySelecionado() {
        return gatewaySelecionado;
    }

    public Interface getInterfaceSelecionada() {
        return interfaceSelecionada;
    }

    public void setInterfaceSelecionada(Interface interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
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

    /**
     * A missing billing position reads as 0, the first spinner entry.
     */
    public Integer getCobrancaAnterior() {
        return cobrancaAnterior != null ? cobrancaAnterior : 0;
    }

    public void setCobrancaAnterior(Integer cobrancaAnterior) {
        this.cobrancaAnterior = cobrancaAnterior;
    }

    public Button getVoltarVerificaConexao() {
        return voltarVerificaConexao;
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
        return previewAssinatura;
    }

    /**
     * Replaces the bound preview view; later signature previews go to the new view.
     */
    public void setPreviewAssinatura(ImageView previewAssinatura) {
        this.previewAssinatura = previewAssinatura;
    }

    public File getAssinaturaImagem() {
        return assinaturaImagem;
    }

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    public ProgressBar getObtendoDados() {
        return obtendoDados;
    }

    public Spinner getRepetidora() {
        return repetidora;
    }

    public void setRepetidora(Spinner repetidora) {
        this.repetidora = repetidora;
    }

    public Spinner getGateway() {
        return gateway;
    }

    public void setGateway(Spinner gateway) {
        this.gateway = gateway;
    }

    public Repetidoras getRepetidoras() {
        return repetidoras;
    }

    /**
     * Replacing the list does not refresh the spinner; carregaSpinnerRepetidoras must run
     * afterwards.
     */
    public void setRepetidoras(Repetidoras repetidoras) {
        this.repetidoras = repetidoras;
    }

    public Repetidor getRepetidorSelecionado() {
        return repetidorSelecionado;
    }

    public Gateways getGateways() {
        return gateways;
    }

    /**
     * Same for gateways: carregaSpinnerGateways rebuilds the spinner from the new list.
     */
    public void setGateways(Gateways gateways) {
        this.gateways = gateways;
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

    public Dialog getAlertaObtendoMaterial() {
        return alertaObtendoMaterial;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public Button getAvancarDadosMapeamento() {
        return avancarDadosMapeamento;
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

    public Spinner getTipoFechamento() {
        return tipoFechamento;
    }

    public Spinner getCobrancaServico() {
        return cobrancaServico;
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

    public TextView getInterfacePreview() {
        return interfacePreview;
    }

    public RecyclerView getEquipamentosLista() {
        return equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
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

    public Button getVoltarTesteConexao() {
        return voltarTesteConexao;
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

    public boolean isRepetidoraAtendimento() {
        return repetidoraAtendimento;
    }

    public boolean isGatewayAtendimento() {
        return gatewayAtendimento;
    }

    public boolean isInterfaceAtendimento() {
        return interfaceAtendimento;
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

    /**
     * Also the index of a pending camera entry; see fotoFechamento.
     */
    public int getFotoIndex() {
        return fotoIndex;
    }

    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    public Boolean getTirandoFoto() {
        return tirandoFoto;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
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
        // Runs also after the early return in onCreate, where unbinder is already set.
        super.onDestroy();
        // Clears the instance that onStart registered, so the static helper no longer reaches
        // destroyed views.
        FechTransfEndRadioUtils.clearActivity();
        // Unbinding sets the bound views to null, which the null checks in the public fill methods
        // rely on.
        unbinder.unbind();
    }
}
