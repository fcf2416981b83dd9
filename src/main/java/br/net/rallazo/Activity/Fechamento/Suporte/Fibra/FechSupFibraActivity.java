/*
 * Runs the technician's close-out of a fiber support visit as a series of cards, reached through
 * the Atendimento whose code arrives in the launching intent. Progress lives in three records,
 * Etapas (which steps are done), DadosFechamento (what will be sent) and ImagensSalvas (photo and
 * signature paths); they are written to the local database on pause and on back, and read again in
 * onStart. The selected closing type sets this.fechamento, and atualizaFormulario reads it to
 * choose the visible card, helped by the flags tirandoFoto, verificandoConexao,
 * equipamentoRetiradaCliente and movimentaEquipamento. Network work goes through the controller
 * classes, which are handed this activity. Closing builds DadosFechamento in
 * salvarDadosFechamentoAtendimento, then either asks for a signature or calls
 * fecharAtendimentoEvent.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Fibra;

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
import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupDialog;
import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechSupAdapter;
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
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;
import br.net.rallazo.Controller.Fechamento.Suporte.Fibra.FechSupFibraController;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Fechamento de suporte / upgrade / solicitação de serviço de fibra, em cards exibidos um por vez
 * por FechSupFibraUtils.ativaDesativaCard (13 posições): 1 dados de mapeamento (caixa, saída, MAC
 * da ONU, lacre, fornecedor), 2 teste de conexão, 3 imagens, 4/5 equipamentos, 6/7 materiais, 8/9
 * equipamentos do cliente, 10 observação, 11 preview, 12 assinatura, 13 OS assinada. O progresso
 * fica em Etapas, DadosFechamento e ImagensSalvas e é salvo no onPause.
 */
public class FechSupFibraActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay usable until unbinder.unbind runs
     * in onDestroy.
     */
    @BindView(R.id.drawer) DrawerLayout drawer;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.testeConexaoLayout) LinearLayout testeConexaoLayout;
    @BindView(R.id.addImageDocumento) LinearLayout addImageDocumento;
    @BindView(R.id.geraCobrancaLayout) LinearLayout geraCobrancaLayout;
    @BindView(R.id.macSelLayout) LinearLayout macSelLayout;
    @BindView(R.id.macTextLayout) LinearLayout macTextLayout;
    @BindView(R.id.dadosMapeamento1Layout) LinearLayout dadosMapeamento1Layout;
    @BindView(R.id.dadosMapeamento2Layout) LinearLayout dadosMapeamento2Layout;
    @BindView(R.id.dadosMapeamento3Layout) ConstraintLayout dadosMapeamento3Layout;
    @BindView(R.id.dadosMapeamento4Layout) LinearLayout dadosMapeamento4Layout;
    @BindView(R.id.dadosMapeamento5Layout) LinearLayout dadosMapeamento5Layout;
    @BindView(R.id.modeloEquipamentoLayout) LinearLayout modeloEquipamentoLayout;
    @BindView(R.id.dadosMapeamento) CardView dadosMapeamentoCard;
    @BindView(R.id.verificaConexao) CardView verificaConexaoCard;
    @BindView(R.id.imagensFechamento) CardView imagensFechamentoCard;
    @BindView(R.id.movimentaEquipamentos) CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaMateriais) CardView movimentaMateriaisCard;
    @BindView(R.id.observacaoFechamento) CardView observacaoFechamentoCard;
    @BindView(R.id.previewFechamento) CardView previewFechamentoCard;
    @BindView(R.id.assinaturaFechamento) CardView assinaturaFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento) CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.movimentaEquipamentosCliente) CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.visualizarOSAssinada) CardView visualizarOSAssinadaCard;
    @BindView(R.id.temMovimentacaoMaterial) CardView temMovimentacaoMaterialCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente) CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.gridDocumentos) GridLayout gridImagens;
    @BindView(R.id.groupSimNao) RadioGroup groupSimNao;
    @BindView(R.id.simMov) RadioButton simMov;
    @BindView(R.id.naoMov) RadioButton naoMov;
    @BindView(R.id.groupSimNaoMaterial) RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovMaterial) RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial) RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoEquiCliente) RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.simMovEquiCliente) RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente) RadioButton naoMovEquiCliente;
    @BindView(R.id.tipoFechamento) Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico) Spinner cobrancaServico;
    @BindView(R.id.equipamentoCliente) Spinner equipamentoCliente;
    @BindView(R.id.fornecedor) Spinner fornecedorSpinner;
    @BindView(R.id.equipamentosSpinner) AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.obsFechamentoInsCon) EditText obsFechamentoInsCon;
    @BindView(R.id.lacre) EditText lacre;
    @BindView(R.id.macOnuText) EditText macOnuText;
    @BindView(R.id.modeloEquipamento) EditText modeloEquipamento;
    @BindView(R.id.dataHoraChegada) TextView dataHoraChegada;
    @BindView(R.id.descricaoCaixa) TextView descricaoCaixa;
    @BindView(R.id.descricaoSaida) TextView descricaoSaida;
    @BindView(R.id.macOnu) TextView macOnu;
    @BindView(R.id.caixaPreview) TextView caixaPreview;
    @BindView(R.id.saidaPreview) TextView saidaPreview;
    @BindView(R.id.macOnuPreview) TextView macOnuPreview;
    @BindView(R.id.sinalPreview) TextView sinalPreview;
    @BindView(R.id.lacrePreview) TextView lacrePreview;
    @BindView(R.id.anexarImagemPreview) TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview) TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview) TextView materiaisPreview;
    @BindView(R.id.observacaoPreview) TextView observacaoPreview;
    @BindView(R.id.equipamentosClientePreview) TextView equipamentosClientePreview;
    @BindView(R.id.errorVerificaConexao) TextView errorVerificaConexao;
    @BindView(R.id.errorConexaoLabel) TextView errorConexaoLabel;
    @BindView(R.id.equipamentosLista) RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista) RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista) RecyclerView equipamentosClienteLista;
    @BindView(R.id.confirmadoCaixa) ImageView confirmadoCaixa;
    @BindView(R.id.confirmadoSaida) ImageView confirmadoSaida;
    @BindView(R.id.previewAssinatura) ImageView previewAssinatura;
    @BindView(R.id.bottomPositionRightAl) Guideline alterarCaixaGuideline;
    @BindView(R.id.confirmarCaixa) Button confirmarCaixa;
    @BindView(R.id.confirmarSaida) Button confirmarSaida;
    @BindView(R.id.alterarCaixa) Button alterarCaixa;
    @BindView(R.id.avancarDadosMapeamento) Button avancarDadosMapeamento;
    @BindView(R.id.verficarNovamente) Button verficarNovamente;
    @BindView(R.id.voltarTesteConexao) Button voltarTesteConexao;
    @BindView(R.id.voltarVerificaConexao) Button voltarVerificaConexao;
    @BindView(R.id.trocouEquipamento) Button trocouEquipamento;
    @BindView(R.id.avancarImagem) Button avancarImagem;
    @BindView(R.id.voltarImagem) Button voltarImagem;
    @BindView(R.id.avancarEquipamento) Button avancarEquipamento;
    @BindView(R.id.voltarMaterial) Button voltarMaterial;
    @BindView(R.id.avancarMaterial) Button avancarMaterial;
    @BindView(R.id.avancarObservacaoFechamento) Button avancarObservacaoFechamento;
    @BindView(R.id.voltarObservacaoFechamento) Button voltarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento) Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento) Button avancarPreviewFechamento;
    @BindView(R.id.finalizarAtendimento) Button finalizarAtendimento;
    @BindView(R.id.voltarTemMovimentacao) Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacao) Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacaoMaterial) Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial) Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente) Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente) Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarEquipamentoCliente) Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente) Button avancarEquipamentoCliente;
    @BindView(R.id.verificarEquipamento) Button verificarEquipamento;
    @BindView(R.id.provisionarEquipamento) Button provisionarEquipamento;
    @BindView(R.id.criarEquipamento) Button criarEquipamento;

    /**
     * Progress and notice dialogs are assigned only through the setters near the end of the class.
     * onStart calls FechSupDialog.InicializaDialogs with this activity before any card can show
     * one, so they are null until then.
     */
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaMovimentacaoSAP;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaFechamento;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaConectado;
    private Dialog alertaObtendoCaixa;
    private Dialog alertaTrocouEquipamento;

    //Limite de imagens que podem ser tiradas
    private final int limiteImg = 6;

    private Login login;
    private Atendimento atendimento;
    private DadosFechamento dadosFechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private Etapas etapas;
    private ImagensSalvas imagensSalvas;
    private Fechamento fechamento;
    /**
     * Position in the tipoFechamento spinner, not a closing code; it matches the index in
     * atendimento.getFechamentos because carregaSpinners builds the spinner in that order.
     */
    private Integer fechamentoEscolhido;
    /**
     * Position in the sim/não charge spinner. getCobrancaAnterior returns 0 while it is null.
     */
    private Integer cobrancaAnterior;
    private FornecedorEquipamento fornecedorEquipamento;

    /**
     * Number of thumbnails in gridImagens and, while the camera is open, the index of the pending
     * photo in fotoFechamento. It goes up on each added image, down on each deletion, and reaching
     * limiteImg hides the add button.
     */
    private int fotoIndex = 0;
    /**
     * atualizaFormulario reads these flags to restore the right card when the closing type is set
     * again; assinado and assinaturaAtiva also control whether the signature dialog opens.
     */
    private boolean tirandoFoto = false;
    private boolean assinado = false;
    private boolean assinaturaAtiva = false;
    private boolean movimentaEquipamento = false;
    private boolean equipamentoRetiradaCliente = false;
    private boolean verificandoConexao = false;
    /**
     * Set by the confirm dialogs or by controleCaixaSaida; avancarDadosMapeamentoEvent needs both
     * when the mapping must be validated.
     */
    private boolean caixaConfirmada = false;
    private boolean saidaConfirmada = false;
    // Verdadeiro enquanto o card de dados de mapeamento está visível (FechSupFibraUtils)
    public boolean solicitarAdicionarCaixa;

    private Unbinder unbinder;

    /**
     * Default image types, replaced by whatever FechSupController.obtemTiposImagens passes to
     * setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Types of the photos taken, one entry per photo, checked by
     * ImageTools.validaImagensFechamento against the closing's required types.
     */
    private List<String> tiposImagensTiradas;
    private List<FotoFechamento> fotoFechamento;
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private List<Equipamento> equipamentosRetirada;
    /**
     * Technician equipment that has a MAC, listed in the ONU selection dialog; refilled by
     * carregaAutoCompleteEquipamentos.
     */
    private List<Equipamento> onus;
    private Equipamento onuSelecionada;
    /**
     * Row of the last ONU confirmed in the selection dialog.
     */
    private int positionOnu;

    private EquipamentoFilter equipamentosAdapter;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;

    /**
     * Signature image file. Its path is written to ImagensSalvas by saveCaminhoAssinatura, and it
     * is read back from there in carregaImagens.
     */
    private File assinaturaImagem;
    /**
     * Type chosen before opening the gallery. It is kept in a field because the gallery result
     * only carries the picked Uri.
     */
    private String tipoGaleria;

    //Caixas e saídas para alterar / adicionar caixa
    private List<Caixa> caixas;
    /**
     * Outputs of the box currently selected in the change or add dialog, refreshed each time a box
     * is picked.
     */
    private List<Saida> saidas;
    private Caixa caixaSelecionada;
    private Saida saidaSelecionada;
    private List<Justificativa> justificativas = new ArrayList<>();
    private Justificativa justificativaSelecionada;
    /**
     * Justification text built when the box is changed and stored through
     * dadosFechamento.setDadosMapeamento.
     */
    private String justificativaAleracaoCaixa;

    //Localizacao do Tecnico usado caso nao tenha localizacao no endereco do contrato
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Location callback and request are created once and reused by startLocationUpdates and
     * stopLocationUpdates.
     */
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Location geoLocalizacaoTecnico;

    /**
     * Loads the login and the visit, builds the lists the adapters hold and prepares location
     * tracking. Closing data and dialogs are loaded later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_fibra);
        // Keeps the screen on during the close-out; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();
        // 0L when the extra is missing, so the lookup below finds no visit and the activity
        // navigates up.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);

        // Without a visit nothing else can run, so the activity leaves before any list or listener
        // is set up.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        // The lists must exist before _initRecyclerView, because each adapter receives these same
        // list objects.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        onus = new ArrayList<>();

        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();

        // Formats the MAC as it is typed, whether by hand, by the scanner or from the ONU dialog.
        macOnuText.addTextChangedListener(new MacFormattingAdapter(macOnuText));

        criarEquipamento.setVisibility(VISIBLE);
        verificarEquipamento.setVisibility(VISIBLE);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Keeps only the last location of each batch. geoLocalizacaoTecnico stays null until the
        // first fix arrives, and until then atualizaLocalizacaoContrato leaves the contract
        // address alone.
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
     * Started in onResume and stopped in onPause, so the position is tracked only while the screen
     * is in front.
     */
    private void startLocationUpdates() {
        fusedLocationProviderClient.requestLocationUpdates(criaLocationRequest(), locationCallback, Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Built once and then reused: updates every 10000 ms, no faster than 5000 ms, high accuracy.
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

    @Override
    protected void onStart() {
        super.onStart();

        // FechSupFibraUtils must know this activity before anything below calls ativaDesativaCard
        // or setNavigationVisibility.
        FechSupFibraUtils.setActivity(this);
        FechSupDialog.InicializaDialogs(this);
        // Both requests are asynchronous; their results replace tiposImagens and justificativas
        // through the setters.
        FechSupController.obtemTiposImagens(this, login);
        FechSupFibraController.obtemJustificativas(this, login);

        // First visit: a new Etapas is created and saved. ativarPlano is true unless the contract
        // is still awaiting installation.
        if ((etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        // carregaImagens reads etapas.getAnexarImagem, so it has to run after etapas is loaded.
        carregaImagens();

        // A new DadosFechamento is not saved here; carregaSpinners saves it at its end.
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // Só aparece quando o fornecedor escolhido provisiona (atualizaTipoFornecedor)
        provisionarEquipamento.setVisibility(GONE);

        // preencheTela and carregaSpinners read dadosFechamento, so they run after it is loaded.
        // desabilita then fixes the MAC inputs and hides the back button of the connection check.
        preencheTela();
        carregaSpinners();
        desabilita();
        // With null the autocomplete and the ONU list come from the local equipment table.
        carregaAutoCompleteEquipamentos(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is needed while the screen is visible, for box searches when the contract
        // address has no coordinates.
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each close-out record is written to the database, so the close-out resumes where it
        // stopped after the app is paused or killed.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
        stopLocationUpdates();
    }

    /**
     * Restores the saved signature and, while the image step is not yet done, rebuilds the
     * thumbnails from the saved paths.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());

        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A saved signature counts as signed and active, so atualizaFormulario and the close
            // flow do not open the signature dialog again.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());

                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            // Thumbnails are rebuilt only while the image step is open; once every saved photo is
            // uploaded the step is marked done and later starts skip this.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // Starts true only when there are saved paths, and any entry not yet uploaded
                // makes it false. Example: three paths with one still pending gives false.
                boolean fotosEnviadas = imagensSalvas.getCaminhoImagensAtendimento().size() > 0;

                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }

                    // Entries whose path is the literal text "null" are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());

                        if (imagem != null) {
                            boolean permitido = true;
                            // onStart runs again each time the screen returns, for example from
                            // the camera, while fotoFechamento keeps its contents, so a file
                            // already listed by name is not added twice.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                // The type is the file name up to the first underscore, for
                                // example "TIPO_123.jpg" gives "TIPO".
                                String tipo = imagem.getName().split("_").length >= 1 ? imagem.getName().split("_")[0] : "PADRAO";

                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);

                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of the width and height
                                // before scaling to an 80 x 80 thumbnail, which keeps memory use
                                // low.
                                options.inSampleSize = 4;

                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                criaViewDocumentosImagem(compressed, fotoIndex);

                                ++fotoIndex;
                                // With limiteImg at 6, the sixth image hides the add button.
                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(GONE);
                                }
                            }
                        }
                    }
                }

                if (equipamentoRetiradaCliente || fotosEnviadas) {
                    tirandoFoto = false;
                }

                // Persisted right away, so a finished upload is not retried on the next start.
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Writes the signature path into ImagensSalvas only when a signature file exists, so a saved
     * path is never cleared here.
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
     * O MAC é digitado (ou lido / escolhido na lista de ONUs); o seletor fica escondido.
     */
    private void desabilita() {
        voltarVerificaConexao.setVisibility(GONE);
        macTextLayout.setVisibility(VISIBLE);
        macSelLayout.setVisibility(GONE);
    }

    /**
     * A caixa e a saída só são exibidas para fechamentos que validam o mapeamento.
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
     * Saves the close-out state and goes up to the parent screen instead of calling super, so the
     * back press never just finishes this activity.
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
     * Consumes every menu item; only the return item finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    private void carregaSpinners() {
        // Spinner entries are built in the same order as atendimento.getFechamentos, so a spinner
        // position maps to that list's index.
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();

        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            // The earlier choice is restored only once the close-out is recorded and its closing
            // id is known.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }

        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));

        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        // Three selections can apply, and the last one wins: the saved positionTipoFechamento
        // overrides the position found by closing id.
        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }

        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            // Once the close-out is recorded the closing type can no longer be changed.
            tipoFechamento.setEnabled(false);
        }

        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        // CobrancaServicoAdapter receives the technician's name along with this activity.
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);

        // Order of priority: the saved position, then cobrancaAnterior, then position 1 or 2 of
        // the sim_nao array, chosen by getGeraCobrancaVisitaUpgradeDowngrade.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        } else {
            cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
        }

        // Locks the charge choice once the close-out is recorded with a saved answer.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }

        //fornecedor equipamentos
        if (atendimento.getFornecedorEquipamentos() == null || atendimento.getFornecedorEquipamentos().isEmpty()) {
            modeloEquipamentoLayout.setVisibility(GONE);
            provisionarEquipamento.setVisibility(GONE);
        } else {
            // Sorts the visit's own list in place by id; the saved positionFornecedor refers to
            // this sorted order.
            atendimento.getFornecedorEquipamentos().sort(Comparator.comparing(FornecedorEquipamento::getId));

            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));

            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);

            // On first use, the supplier already set on the visit is preselected, or the first one
            // if none matches. Example: ids [3, 7, 9] and visit supplier 7 give position 1.
            if (dadosFechamento.getPositionFornecedor() == null) {
                int position = 0;
                if (atendimento.getIdFornecedorEquipamento() != null) {
                    position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                            .findFirst()
                            .orElse(0);
                }
                dadosFechamento.setPositionFornecedor(position);
            }

            fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
            // fornecedorEquipamento is read back from the spinner at once, so the provisioning
            // button is right before any selection listener fires.
            fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            provisionarEquipamento.setVisibility(fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona() ? VISIBLE : GONE);

            // Model precedence: the visit's model if not empty, then the saved model, else empty.
            modeloEquipamento.setText(atendimento.getModeloEquipamento() != null && !atendimento.getModeloEquipamento().isEmpty() ?
                    atendimento.getModeloEquipamento() : dadosFechamento.getModeloEquipamento() != null && dadosFechamento.getModeloEquipamento().getModelo() != null ?
                    dadosFechamento.getModeloEquipamento().getModelo() : "");
        }

        // Saves the position chosen above and any newly created DadosFechamento.
        saveDadoFechamento();
    }

    /**
     * Preenche a lista de equipamentos do técnico (auto complete) e a lista de ONUs (somente
     * equipamentos com MAC).
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;

            // Given a technician inventory, every item fills the autocomplete and only items with
            // a non-blank MAC become ONUs.
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();

                List<Equipamento> temp = new ArrayList<>();
                for (Equipamento equipamento : equipamentos) {
                    if (equipamento.getMac() != null && !equipamento.getMac().trim().equals("")) {
                        temp.add(equipamento);
                    }
                }
                onus = temp;
            } else {
                // From the local table, with SAP integration the query is limited to the
                // technician's SAP branch; both lists then share the same objects.
                equipamentos = login.getIntegraSap() ? EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico()) : EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                onus = equipamentos;
            }

            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);

            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions appear after one typed character, and picking one adds it to the
            // movement list at once.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((view, view1, i, l) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(i);
                adicionaEquipamentoEvent();
            });
        }

        // Dismisses the loading dialog if one was shown for this load. It is also called from
        // onStart, where the dialog may not be showing.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chegada, observação, MAC da ONU, lacre, modelo e a caixa / saída do mapeamento.
     */
    private void preencheTela() {
        // A missing status record gets the current time as the start of the activity; it is not
        // saved here.
        if ((this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento())) == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        // Each field is filled only while empty, so text the technician already typed survives a
        // restart. The visit's value comes first, then the saved close-out value.
        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : "");
        }

        if (lacre.getText().toString().trim().isEmpty()) {
            lacre.setText(atendimento.getLacre() != null && !atendimento.getLacre().isEmpty() ? atendimento.getLacre() :
                    dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() : "");
        }

        if (macOnuText.getText().toString().trim().equals("")) {
            macOnuText.setText(atendimento.getMac_onu() != null && !atendimento.getMac_onu().isEmpty() ? atendimento.getMac_onu() :
                    dadosFechamento.getMaconu() != null ? dadosFechamento.getMaconu() : "");
        }

        // Box and output descriptions come from the visit's mapping, which the change and add
        // dialogs also rewrite.
        if (atendimento.getDadosMapeamento() != null) {
            descricaoCaixa.setText(atendimento.getDadosMapeamento().getDescricaoCaixa());
            descricaoSaida.setText(atendimento.getDadosMapeamento().getDescricaoSaida());
        }
    }

    /**
     * Sem reserva de saída, ou em condomínio, caixa e saída contam como confirmadas. Sem caixa
     * mapeada o botão de alterar vira adicionar caixa.
     */
    private void controleCaixaSaida() {
        // Without an output reservation, the else branch treats box and output as confirmed with
        // nothing to choose.
        if (atendimento.getReservaSaida()) {
            if (atendimento.getEnderecoContrato().isCondominio()) {
                confirmadoSaida.setVisibility(VISIBLE);
                confirmarSaida.setVisibility(GONE);

                confirmadoCaixa.setVisibility(VISIBLE);
                confirmarCaixa.setVisibility(GONE);

                alterarCaixa.setVisibility(GONE);

                // In a condominium the mapped output is recorded as the chosen one without asking.
                dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());

                saidaConfirmada = true;
                caixaConfirmada = true;
            } else {
                if (atendimento.getDadosMapeamento().getDescricaoCaixa() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("") &&
                        atendimento.getDadosMapeamento().getDescricaoSaida() != null &&
                        !atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
                    // The checkmarks return only if an output was confirmed earlier, since only
                    // its id is saved.
                    if (dadosFechamento.getIdSaidaCaixaEscolhida() != null) {
                        confirmadoSaida.setVisibility(VISIBLE);
                        confirmarSaida.setVisibility(GONE);

                        confirmadoCaixa.setVisibility(VISIBLE);
                        confirmarCaixa.setVisibility(GONE);

                        saidaConfirmada = true;
                        caixaConfirmada = true;
                    }
                } else {
                    // INVISIBLE keeps the layout space, so the row keeps its shape while there is
                    // nothing to confirm.
                    confirmarCaixa.setVisibility(View.INVISIBLE);
                    confirmarSaida.setVisibility(View.INVISIBLE);
                    alterarCaixa.setText(R.string.adicionar_caixa);
                    // The button now runs the add-box flow instead of the bound alterarCaixaEvent;
                    // adicionarCaixa switches it back.
                    alterarCaixa.setOnClickListener(null);
                    alterarCaixa.setOnClickListener(view -> adicionarCaixaEvent());

                    // The no-mapping prompt appears only for a normal closing, before the mapping
                    // step is done, while the mapping card is visible.
                    if (FechSupUtils.isFechamentoNormal(fechamento) && !etapas.getDadosMapeamento() && solicitarAdicionarCaixa) {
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
     * Builds the preview from the in-memory lists and saved fields. The collected signal takes
     * precedence over the visit's ONT signal.
     */
    public void populaFechamentoPreview() {
        try {
            caixaPreview.setText(descricaoCaixa.getText());
            saidaPreview.setText(descricaoSaida.getText());
            sinalPreview.setText(dadosFechamento.getSinalColetado() != null ? dadosFechamento.getSinalColetado() : atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            lacrePreview.setText(dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() : "");
            macOnuPreview.setText(dadosFechamento.getMaconu() != null ? dadosFechamento.getMaconu() : "");

            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue()));

            String equi = "";
            String mat = "";
            String equiCli = "";

            // One item per line, using each object's toString.
            for (Equipamento equipamento : this.equipamentos) { equi = equi.concat(String.format("%s \n", equipamento.toString())); }
            for (Material material : this.materiais) { mat = mat.concat(String.format("%s \n", material.toString())); }
            for (Equipamento equipamento : this.equipamentosRetirada) { equiCli = equiCli.concat(String.format("%s \n", equipamento.toString())); }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }

        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    /**
     * Refaz o preview a partir do DadosFechamento salvo e trava os spinners.
     */
    private void populaFechamentoPreviewFin() {
        String equiCli = "";

        try {
            // If no closing matches the saved id, an empty Fechamento is used.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index = 0;
            // The spinner holds only descriptions, so the saved closing is found by matching its
            // description.
            for (; index < this.tipoFechamento.getAdapter().getCount(); index++) {
                if (this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }

            this.tipoFechamento.setSelection(index);

            // The charge answer is restored only for closing types that charge for the visit.
            if (fechamento.getGeraCobrancaVisita()) {
                this.cobrancaServico.setSelection(this.dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.tipoFechamento.setEnabled(false);
        this.cobrancaServico.setEnabled(false);

        try {
            caixaPreview.setText(descricaoCaixa.getText());
            saidaPreview.setText(descricaoSaida.getText());
            macOnuPreview.setText(dadosFechamento.getMaconu() != null ? dadosFechamento.getMaconu() : atendimento.getMac_onu() != null ? atendimento.getMac_onu() : "");
            // Here the visit's ONT signal takes precedence over the collected signal, the opposite
            // of populaFechamentoPreview.
            sinalPreview.setText(atendimento.getSinalONT() != null ? "" + atendimento.getSinalONT() : dadosFechamento.getSinalColetado() != null ? dadosFechamento.getSinalColetado() : "");
            lacrePreview.setText(dadosFechamento.getLacre() != null ? dadosFechamento.getLacre() : atendimento.getLacre() != null ? atendimento.getLacre() : "");
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without SAP only codes were stored, so the objects are reloaded from the local
            // tables; an entry without an equipment code stays 0 in the array.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++) {
                        if (dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento() != null) {
                            codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                        }
                    }

                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriais = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriais.length; i++) {
                        codMateriais[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }

                    // Quantities are not in the material table, so each one is copied from the
                    // matching movement record by material code.
                    this.materiais = MaterialDB.getMateriais(codMateriais);
                    for (Material material : this.materiais) {
                        for (MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                                material.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                // With SAP the full objects were stored in DadosFechamento and are reused as they
                // are.
                this.equipamentos = dadosFechamento.getBaixaEquipamento();
                this.materiais = dadosFechamento.getBaixaMaterial();
            }

            String equi = "";
            String mat = "";

            for (Equipamento equipamento : this.equipamentos) { equi = equi.concat(String.format("%s \n", equipamento.toString())); }
            for (Material material : this.materiais) { mat = mat.concat(String.format("%s \n", material.toString())); }

            if (login.getIntegraSap()) {
                // With SAP only the list is replaced; the client equipment text is built only from
                // the codes in movimentacaoRetirada.
                this.equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            } else if (dadosFechamento.getMovimentacaoRetirada() != null) {
                for (MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada()) { equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento())); }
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
     * Depois de uma falha ao fechar: o preview vira o reenvio do fechamento, sem voltar.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        FechSupFibraUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(GONE);

        FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    /**
     * Saves the chosen position, picks the first closing with the same description and then, in
     * order, updates the charge row, the card shown, the box and output controls, and the mapping
     * rows. If no description matches, the previous fechamento stays.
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
        controleCaixaSaida();
        desabilitaMapeamento(fechamento.getValidaMapeamento());
    }

    /**
     * O botão de provisionar acompanha o fornecedor escolhido, que também vai no modelo do
     * equipamento do fechamento.
     */
    public void atualizaTipoFornecedor(Integer posicao) {
        // Saved before the lookup, so the position is kept even if the spinner returns null.
        dadosFechamento.setPositionFornecedor(posicao);

        fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(posicao);
        if (fornecedorEquipamento != null) {
            // The supplier id goes into the model record that is sent with the close-out.
            dadosFechamento.getModeloEquipamento().setIdFornecedor(fornecedorEquipamento.getId());
        }
        saveDadoFechamento();

        provisionarEquipamento.setVisibility(fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona() ? VISIBLE : GONE);
    }

    /**
     * Escolhe o card ao definir ou restaurar o tipo de fechamento. OS assinada sempre vence.
     */
    private void atualizaFormulario() {
        // A closing code of -100 hides all thirteen cards.
        if (fechamento.getCodFechamento() == -100) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (etapas.getOsAssinada()) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
            // The close-out is recorded, so only the signature or the final preview can follow.
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();

                // A required signature not yet attached shows the signature card, and the dialog
                // opens unless a signature is active or already taken.
                if (fechamento.getAssinaturaDigitalObrigatoria() && !etapas.getAssinatura()) {
                    if (!assinaturaAtiva && !assinado) {
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    }

                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                } else {
                    // The preview becomes the last step: the button is relabeled, loses its arrow,
                    // sends the close-out and cannot go back.
                    FechSupFibraUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(GONE);

                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            } else {
                // Order of restore: images, connection check, client equipment, equipment, then
                // the mapping card.
                if (tirandoFoto) {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else if (verificandoConexao) {
                    FechSupFibraUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else if (equipamentoRetiradaCliente) {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else if (movimentaEquipamento) {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }

                FechSupFibraUtils.setNavigationVisibility(VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE);
                FechSupFibraUtils.setAvancarPreviewText(getString(R.string.avancar));
                // Restores the advance label and arrow, in case the preview was earlier switched
                // to finishing.
                avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
            }
        } else {
            // A non-normal closing skips mapping and stock: it starts at the observation card, or
            // at images while a photo is in progress.
            if (!etapas.getFechamento()) {
                if (!tirandoFoto) {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }

                FechSupFibraUtils.setNavigationVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
                FechSupFibraUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else if (!etapas.getOsAssinada()) {
                populaFechamentoPreviewFin();

                FechSupFibraUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                voltarPreviewFechamento.setVisibility(GONE);

                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else {
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            }
        }
    }

    /**
     * Each adapter holds the list object created in onCreate; fields reassigned later must be
     * passed back through setList… for the views to show them.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(this.equipamentos, this));
        equipamentosLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        materiaisLista.setAdapter(new MateriaisMovAdapter(this.materiais, this));
        materiaisLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(this.equipamentosRetirada, this));
        equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * INICIO BINDS CARD DADOS DE MAPEAMENTO
     */

    @OnClick(R.id.confirmarCaixa)
    public void confirmarCaixaEvent() {
        // Confirming the box sets only the in-memory flag; only confirming the output stores an id
        // in DadosFechamento.
        if (!atendimento.getDadosMapeamento().getDescricaoCaixa().trim().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirma_caixa));
            builder.setMessage(String.format("Confirma que a caixa escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoCaixa()))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        confirmadoCaixa.setVisibility(VISIBLE);
                        confirmarCaixa.setVisibility(GONE);
                        caixaConfirmada = true;
                    })
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.validar_caixa_msg));
        }
    }

    @OnClick(R.id.confirmarSaida)
    public void confirmarSaidaEvent() {
        if (!atendimento.getDadosMapeamento().getDescricaoSaida().trim().equals("")) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirmacao_saida));
            builder.setMessage(String.format("Confirma que a saida escolhida é: '%s'", atendimento.getDadosMapeamento().getDescricaoSaida()))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        confirmadoSaida.setVisibility(VISIBLE);
                        confirmarSaida.setVisibility(GONE);

                        // The mapped output code becomes the confirmed choice; controleCaixaSaida
                        // and avancarDadosMapeamentoEvent check for it.
                        dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());

                        // With the "OZ_MAP" integration the port number is also copied into the
                        // integrated mapping data.
                        if ("OZ_MAP".equals(atendimento.getDadosMapeamento().getIntegradoraMapeamento())) {
                            dadosFechamento.getDadosMapeamentoIntegrado().setNumeroPorta(atendimento.getDadosMapeamento().getNumeroPorta());
                        }

                        // With Connect Master, its component, port and location ids go into the
                        // close-out.
                        if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                            dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                            dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
                            dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                        }
                        // Saved right away, so the confirmation survives a restart even though the
                        // flag does not.
                        saveDadoFechamento();
                        saidaConfirmada = true;
                    })
                    .setNegativeButton(getString(R.string.cancelar), null);
            builder.create();
            builder.show();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Não possui Saida, Adicione uma saida no Alterar Caixa.");
        }
    }

    @OnClick(R.id.alterarCaixa)
    public void alterarCaixaEvent() {
        // Asks first whether to search near the client or near the technician.
        createDialogViewSelectCaixa(true);
    }

    /**
     * Procura caixas livres perto do endereço do contrato. A segunda tentativa (erroReportar) usa
     * a localização do técnico.
     */
    private void alterarCaixaEvent(boolean erroReportar) {
        alertaObtendoCaixa.show();
        // Coordinates are updated before the request is built, because CaixaRequest reads them
        // from the contract address.
        atualizaLocalizacaoContrato(erroReportar);

        Call<CaixasApi> request = AtendimentoControllerApi.caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(),
                atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));
        // A null request takes the same path as a failed one.
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            // Saídas ordenadas pelo número da porta ("P 2" antes de "P 10")
                            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                                // The try wraps the whole loop, so one output label without a
                                // number stops sorting the remaining boxes; the list is still
                                // shown.
                                try {
                                    for (Caixa c : caixasApi.getCaixas()) {
                                        Collections.sort(c.getSaidas(), (o1, o2) -> {
                                            // Takes the second word of the label as the number, so
                                            // "P 10" gives 10.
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
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixa_disponivel_proxima));
                            // The first attempt retries once with true, which forces the
                            // technician's position; the retry does not retry again.
                            if (!erroReportar) alterarCaixaEvent(true);
                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!erroReportar) alterarCaixaEvent(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    alertaObtendoCaixa.dismiss();
                    if (!erroReportar) alterarCaixaEvent(true);
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if (!erroReportar) alterarCaixaEvent(true);
        }
    }

    /**
     * Sem coordenadas no endereço do contrato usa a posição do técnico; com forcar (segunda
     * tentativa / caixa pela posição do técnico) a posição conhecida sempre substitui.
     */
    private void atualizaLocalizacaoContrato(boolean forcar) {
        // Counts as missing only when both latitude and longitude are null or empty.
        boolean semCoordenadas = (atendimento.getEnderecoContrato().getLatitude() == null || atendimento.getEnderecoContrato().getLatitude().isEmpty())
                && (atendimento.getEnderecoContrato().getLongitude() == null || atendimento.getEnderecoContrato().getLongitude().isEmpty());

        // Without a known technician position nothing changes, and the request uses whatever the
        // address holds.
        if ((semCoordenadas || forcar) && geoLocalizacaoTecnico != null) {
            atendimento.getEnderecoContrato().setLatitude(String.format("%s", geoLocalizacaoTecnico.getLatitude()));
            atendimento.getEnderecoContrato().setLongitude(String.format("%s", geoLocalizacaoTecnico.getLongitude()));
            // The replaced coordinates are saved with the visit, so later searches use them too.
            saveAtendimento();
        }
    }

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

        // Both extra fields stay hidden until a reason is chosen.
        manutencaoLabel.setVisibility(GONE);
        lacreLabel.setVisibility(GONE);

        ArrayAdapter<Caixa> adapterCaixa = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, caixas);
        adapterCaixa.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        caixaNova.setAdapter(adapterCaixa);

        // Change stays hidden until a seal number is typed; this matters for the ERRO reason,
        // which hides it first.
        lacre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                alterar.setVisibility(s.toString().trim().equals("") ? View.INVISIBLE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Choosing a box reloads the output spinner with that box's outputs and resets the chosen
        // output.
        caixaNova.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                caixaSelecionada = caixas.get(position);
                saidas = caixaSelecionada.getSaidas();
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechSupFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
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

        ArrayAdapter<Justificativa> adapterMotivo = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, justificativas);
        adapterMotivo.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        motivo.setAdapter(adapterMotivo);
        motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                justificativaSelecionada = justificativas.get(position);
                // ERRO pede o lacre, MANUTENCAO só permite reportar, os demais alteram direto
                if (justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue())) {
                    manutencaoLabel.setVisibility(GONE);
                    lacreLabel.setVisibility(VISIBLE);
                    reportar.setVisibility(GONE);
                    alterar.setVisibility(View.INVISIBLE);
                } else if (justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue())) {
                    manutencaoLabel.setVisibility(VISIBLE);
                    lacreLabel.setVisibility(GONE);
                    reportar.setVisibility(VISIBLE);
                    alterar.setVisibility(View.INVISIBLE);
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
        alterar.setOnClickListener(view -> {
            // The new box and output replace the visit's mapping.
            atendimento.getDadosMapeamento().setCodCaixa(caixaSelecionada.getCodCaixa());
            atendimento.getDadosMapeamento().setDescricaoCaixa(caixaSelecionada.getDescricaoCaixa());
            atendimento.getDadosMapeamento().setCodSaida(saidaSelecionada.getCodSaida());
            atendimento.getDadosMapeamento().setDescricaoSaida(saidaSelecionada.getDescricaoSaida());
            atendimento.getDadosMapeamento().setNumeroPorta(saidaSelecionada.getNumeroPorta());

            // Connect Master takes its ids from the chosen box and output; otherwise the Connect
            // Master ids in DadosFechamento are cleared.
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                atendimento.getDadosMapeamento().setIdComponenteCM(caixaSelecionada.getCodCaixa());
                atendimento.getDadosMapeamento().setIdLocationCM(caixaSelecionada.getIdLocationCM());
                atendimento.getDadosMapeamento().setIdPortaComponenteCM(saidaSelecionada.getCodSaida());
            } else {
                dadosFechamento.setIdLocationCM(null);
                dadosFechamento.setIdComponenteCM(null);
                dadosFechamento.setIdPortaComponenteCM(null);
            }

            // "<descrição> - Lacre Errado: <lacre>", "<descrição> - <manutenção>" ou "<descrição> - <tipo>"
            justificativaAleracaoCaixa = justificativaSelecionada.getDescricao() + " - " +
                    (justificativaSelecionada.getTipo().equals(eConstants.ERRO.getValue()) ?
                            "Lacre Errado: " + lacre.getText().toString() :
                            (justificativaSelecionada.getTipo().equals(eConstants.MANUTENCAO.getValue()) ?
                                    manutencao.getText().toString() : justificativaSelecionada.getTipo()));
            dadosFechamento.setDadosMapeamento(justificativaAleracaoCaixa);
            // A saída confirmada antes não pertence à caixa nova
            dadosFechamento.setIdSaidaCaixaEscolhida(null);
            // Both records are saved before the screen is refreshed, and the confirmations are
            // reset, so the new box and output must be confirmed again.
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
        // Cancel changes nothing on the visit or the close-out.
        cancelar.setOnClickListener(v -> dialog.dismiss());

        // Reporting sends the typed maintenance reason through reportarManutencao; the views are
        // passed so the controller can update them.
        reportar.setOnClickListener(v -> reportarManutencao(manutencao, reportarProgress, reportar, layout, alterar, motivo));

        // The dialog cannot be sized without a window.
        if (dialog.getWindow() == null) throw new AssertionError();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Fills the whole screen, using the display size in pixels.
        dialog.getWindow().setLayout(size.x, size.y);
        // The loading dialog from the box search is closed just before this one shows.
        alertaObtendoCaixa.dismiss();
        dialog.show();
    }

    private void reportarManutencao(EditText manutencao, ProgressBar reportarProgress, Button reportar, View layout, Button alterar, Spinner motivo) {
        // An empty reason shows a notice and sends nothing.
        if (!manutencao.getText().toString().trim().equals("")) {
            reportarProgress.setVisibility(VISIBLE);
            // Disabled while the report is in flight, so it cannot be sent twice.
            reportar.setEnabled(false);
            // A mensagem fala da caixa e saída atuais do mapeamento, não das escolhidas nos spinners
            String mensagem = FechSupUtils.mensagemManutencao(atendimento.getDadosMapeamento().getCodCaixa(),
                    atendimento.getDadosMapeamento().getDescricaoCaixa(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getDadosMapeamento().getDescricaoSaida(),
                    manutencao.getText().toString(),
                    login.getNomeTecnico(),
                    login.getUsuario(),
                    Datas.getDateHojeBr());
            // The report uses the mapped output code and the visit's technology id.
            Reportar reportarCaixa = new Reportar(login, mensagem, login.getCodTecnico(),
                    atendimento.getDadosMapeamento().getCodSaida(),
                    atendimento.getIdTecnologia());
            FechSupFibraController.reportarCaixa(layout, reportar, alterar, reportarCaixa, motivo, manutencao, reportarProgress);
        } else {
            Functions.alertInfor(layout, getString(R.string.motivo_manutencao));
        }
    }

    private void informaSemMapeamento() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the technician must answer; No only closes the dialog.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.sem_mapeamento));
        builder.setMessage(getString(R.string.informa_sem_mapeamento))
                .setPositiveButton(getString(R.string.sim), (di, i) -> adicionarCaixaEvent())
                .setNegativeButton(getString(R.string.n_o), (dialog, which) -> {
                });
        builder.create().show();
    }

    /**
     * Atendimento sem mapeamento: escolhe a caixa pela posição do cliente ou do técnico.
     */
    private void adicionarCaixaEvent() {
        createDialogViewSelectCaixa(false);
    }

    private void adicionarCaixaEvent(boolean isErro) {
        alertaObtendoCaixa.show();
        // Same pattern as alterarCaixaEvent: true forces the technician's position, and a failed
        // first attempt retries once with true.
        atualizaLocalizacaoContrato(isErro);

        Call<CaixasApi> request = AtendimentoControllerApi.caixasLivres(new CaixaRequest(login, atendimento.getEnderecoContrato().getLatitude(),
                atendimento.getEnderecoContrato().getLongitude(), atendimento.getIdTipoContrato(), atendimento.getCondominioCM()));
        if (request != null) {
            request.enqueue(new Callback<CaixasApi>() {
                @Override
                public void onResponse(@NonNull Call<CaixasApi> call, @NonNull Response<CaixasApi> response) {
                    if (response.isSuccessful()) {
                        CaixasApi caixasApi = response.body();
                        // Unlike the change flow, outputs are not sorted here.
                        if (caixasApi != null && caixasApi.getCaixas().size() > 0) {
                            caixas = caixasApi.getCaixas();
                            adicionarCaixa();
                        } else {
                            alertaObtendoCaixa.dismiss();
                            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_ha_caixas));
                            if (!isErro) adicionarCaixaEvent(true);
                        }
                    } else {
                        alertaObtendoCaixa.dismiss();
                        Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                        if (!isErro) adicionarCaixaEvent(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CaixasApi> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
                    alertaObtendoCaixa.dismiss();
                    if (!isErro) adicionarCaixaEvent(true);
                }
            });
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.nao_foi_possivel_obter_caixas));
            alertaObtendoCaixa.dismiss();
            if (!isErro) adicionarCaixaEvent(true);
        }
    }

    private void adicionarCaixa() {
        // Reuses the change-box layout with the reason, maintenance, seal and report controls
        // hidden, so only box and output are chosen.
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
                ArrayAdapter<Saida> adapterSaida = new ArrayAdapter<>(FechSupFibraActivity.this, R.layout.layout_item_simples_spinner, saidas);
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
            // Writes the chosen box and output into the visit's mapping. DadosFechamento and the
            // confirmation flags are not changed here.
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
            // The confirm buttons return, so the added box and output still have to be confirmed,
            // and the button goes back to changing the box.
            confirmarCaixa.setVisibility(VISIBLE);
            confirmarSaida.setVisibility(VISIBLE);
            alterarCaixa.setText(R.string.alterar_caixa);
            alterarCaixa.setOnClickListener(null);
            alterarCaixa.setOnClickListener(view -> alterarCaixaEvent());
            dialog.dismiss();
        });

        // Cancelling stays in add mode, with the confirm buttons hidden and the button still
        // adding a box.
        cancelar.setOnClickListener(v -> {
            confirmarCaixa.setVisibility(View.INVISIBLE);
            confirmarSaida.setVisibility(View.INVISIBLE);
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
     * Caixa pela posição do cliente (endereço do contrato) ou do técnico.
     */
    private void createDialogViewSelectCaixa(boolean isAlterarCaixa) {
        Dialog selecionaCaixa = new Dialog(this);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button caixaTecnico = view.findViewById(R.id.tecnico);
        Button caixaCliente = view.findViewById(R.id.cliente);
        // Client position: false keeps the contract coordinates unless they are missing.
        caixaCliente.setOnClickListener(v -> {
            if (isAlterarCaixa) alterarCaixaEvent(false);
            else adicionarCaixaEvent(false);
            selecionaCaixa.dismiss();
        });
        // Technician position: true overwrites the contract coordinates with the last known fix.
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
     * Lacre e modelo vão para o DadosFechamento enquanto são digitados.
     */
    @OnTextChanged(value = {R.id.lacre, R.id.modeloEquipamento}, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void lacreModeloEquipamentoChanged(CharSequence s) {
        // Runs before each change, so the stored value is the text before the keystroke;
        // avancarDadosMapeamentoEvent stores the final text. A blank field is not written, so
        // clearing it keeps the last saved value.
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
        // False sends the scanned code to the ONU MAC field in onActivityResult.
        movimentaEquipamento = false;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Lista das ONUs do técnico; só Confirmar troca a ONU escolhida.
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
        // The adapter gets the current ONU so it can mark it in the list.
        listOnu.setAdapter(new OnuAdapter(onus, this, onuSelecionada));
        listOnu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listOnu.setVerticalScrollbarPosition(positionOnu);
        voltarSelecionar.setOnClickListener(cv -> alerta.dismiss());

        confirmarSelecionar.setOnClickListener(cv -> {
            try {
                // Nothing changes if no ONU was picked in the list.
                onuSelecionada = ((OnuAdapter) Objects.requireNonNull(listOnu.getAdapter())).getOnuSelecionado();
                if (onuSelecionada != null) {
                    positionOnu = ((OnuAdapter) Objects.requireNonNull(listOnu.getAdapter())).getPositionOnu();
                    // The field shows dashes and spaces as colons, for example "AA-BB CC" becomes
                    // "AA:BB:CC"; the label and DadosFechamento keep the MAC as listed.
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

    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, id) -> {
                    // A visit without mapping sends a null box code.
                    String codCaixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
                    // The fragment receives the wifi credentials, the chosen supplier's equipment
                    // type and the whole supplier list.
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(),
                            atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false, fornecedorEquipamento.getTipoEquipamento(),
                            atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCaixa);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                })
                .setNegativeButton(R.string.n_o, (dialog, id) -> etapas.setNaoProvisionado(true));

        builder.create().show();
    }

    /**
     * Com o mapeamento validado e MAC / lacre (e modelo, quando há fornecedores) informados, grava
     * os dados da fibra no fechamento e passa ao teste de conexão.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        String mac = macOnuText.getText().toString().trim();
        String lacreInformado = lacre.getText().toString().trim();
        String modelo = modeloEquipamento.getText().toString().trim();

        // Mapping passes when there is no output reservation, the closing does not validate
        // mapping, or the address is a condominium; otherwise it needs a confirmed output id and
        // both confirmations. Example: reservation on, validation on, box confirmed but output not
        // fails.
        boolean mapeamentoOk = !atendimento.getReservaSaida() || !fechamento.getValidaMapeamento() || atendimento.getEnderecoContrato().isCondominio()
                || (dadosFechamento.getIdSaidaCaixaEscolhida() != null && caixaConfirmada && saidaConfirmada);
        // Passes when the visit has no suppliers; otherwise it needs a model and a selected
        // supplier.
        boolean equipamentoOk = atendimento.getFornecedorEquipamentos() == null || atendimento.getFornecedorEquipamentos().isEmpty()
                || (!modelo.equals("") && fornecedorEquipamento != null);

        if (!mapeamentoOk || mac.equals("") || lacreInformado.equals("") || !equipamentoOk) {
            Functions.alertInfor(drawer, "Você deve fornecer todas as informações.");
            return;
        }

        // Stores the trimmed values, replacing the lagging values saved while typing.
        dadosFechamento.setMaconu(mac);
        dadosFechamento.setLacre(lacreInformado);
        dadosFechamento.getModeloEquipamento().setModelo(modelo);
        if (fornecedorEquipamento != null) {
            dadosFechamento.getModeloEquipamento().setIdFornecedor(fornecedorEquipamento.getId());
        }

        // Copies the mapping again, so a box changed after confirming is what is sent.
        if (atendimento.getReservaSaida() && fechamento.getValidaMapeamento()) {
            if (atendimento.getDadosMapeamento().isIntegraConnectMaster()) {
                dadosFechamento.setIdLocationCM(atendimento.getDadosMapeamento().getIdLocationCM());
                dadosFechamento.setIdComponenteCM(atendimento.getDadosMapeamento().getIdComponenteCM());
                dadosFechamento.setIdPortaComponenteCM(atendimento.getDadosMapeamento().getIdPortaComponenteCM());
            }
            dadosFechamento.setIdSaidaCaixaEscolhida(atendimento.getDadosMapeamento().getCodSaida());
        }

        // The MAC is also saved on the visit, so preencheTela shows it on the next start.
        atendimento.setMac_onu(mac);
        etapas.setDadosMapeamento(true);

        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();

        // Set before the card switch, so atualizaFormulario comes back to the connection card; the
        // check starts at once.
        verificandoConexao = true;
        FechSupFibraUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        verificarNovamenteEvent();
    }

    /**
     * INICIO BINDS CARD TESTE DE CONEXÃO
     */

    /**
     * Pergunta ao servidor se a conexão do cliente está ativa; FechSupController mostra o teste
     * (sucesso) ou o erro com verificar novamente / voltar.
     */
    @OnClick(R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // The result area and its buttons stay hidden until FechSupController reports back.
        testeConexaoLayout.setVisibility(GONE);
        verficarNovamente.setVisibility(GONE);
        voltarVerificaConexao.setVisibility(GONE);
        errorVerificaConexao.setText("");
        verificandoConexao = true;

        alertaConectado.show();
        FechSupController.verificaConexao(this, login, atendimento);
    }

    @OnClick({R.id.voltarTesteConexao, R.id.voltarVerificaConexao})
    public void voltarTesteConexaoEvent() {
        // Goes back to the mapping card and clears the flag, so a restart no longer lands on the
        // check.
        verificandoConexao = false;
        FechSupFibraUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * Avançar do teste exige WiFi e, quando App.IsValidaConexao, que o servidor responda.
     */
    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteConexaoEvent() {
        // Without wifi the technician cannot advance from the check.
        if (Functions.isConectadoWifi(this)) {
            if (App.IsValidaConexao()) {
                Call<Versao> requestVersao = ExtraControllerApi.getVersao();

                if (requestVersao != null) {
                    requestVersao.enqueue(new Callback<Versao>() {
                        @Override
                        public void onResponse(@NonNull Call<Versao> call, @NonNull Response<Versao> response) {
                            // Any answer from the server, even an HTTP error, counts as connected;
                            // only a failed call blocks.
                            avancarTesteResult();
                        }

                        @Override
                        public void onFailure(@NonNull Call<Versao> call, @NonNull Throwable t) {
                            Functions.DialogPers(FechSupFibraActivity.this, "Não foi possivel validar a Conexão, verifica se " +
                                    "o cliente se encontra conectado.", "OK");
                        }
                    });
                } else {
                    // Without a request to make, the step advances.
                    avancarTesteResult();
                }
            } else {
                avancarTesteResult();
            }
        } else {
            Functions.DialogPers(this, "Você deve estar conectado no WiFi para poder continuar.", "OK");
        }
    }

    private void avancarTesteResult() {
        verificandoConexao = false;
        // Photos are asked for first when the closing requires them and the image step is not
        // done.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * O técnico trocou a ONU do cliente: pede ao servidor a autorização da nova ONU.
     */
    @OnClick(R.id.trocouEquipamento)
    public void trocouEquipamentoEvent() {
        alertaTrocouEquipamento.show();
        // The dialog is shown before the request, which uses the current login.
        FechSupFibraController.autorizaONU(this, login);
    }

    /**
     * Resposta da autorização da ONU; autorizada, a conexão do cliente é verificada novamente.
     */
    public void autorizarONUResponse(String mensagem, boolean erro) {
        alertaTrocouEquipamento.dismiss();

        // An error gets a dialog; success shows a notice and runs the connection check again.
        if (erro) {
            Functions.DialogPers(this, mensagem, "OK");
        } else {
            Functions.alertInfor(drawer, mensagem);
            verificarNovamenteEvent();
        }
    }

    /**
     * INICIO BINDS CARD IMAGENS
     */

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // A non-normal closing reaches images from the observation card, so going back returns
        // there; otherwise back to the connection check.
        if (!FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            verificandoConexao = true;
            FechSupFibraUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }

        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // True when the photos taken cover every type the closing requires.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);

        if (fechamento.getImagensConclusaoVisita() && permitido) {
            // Advance is hidden while the upload runs so it cannot start twice. Without photos, a
            // normal closing goes to stock and any other closing goes to the preview.
            if (fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(GONE);
                alertaAnexarImagens.show();

                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            // Required images are missing a type, so the step is blocked.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            avancarImagem.setVisibility(GONE);
            alertaAnexarImagens.show();

            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else {
            tirandoFoto = false;

            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        }
    }

    /**
     * INICIO BINDS CARD EQUIPAMENTO
     */

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // An optional equipment step goes back to its yes/no card; otherwise to the step before
        // stock.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // Advancing needs at least one equipment item, unless the visit already has a document
        // entry.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);
            movimentaEquipamento = false;

            // Next step: materials if allowed, then client equipment, then observation. A rule of
            // SIM opens the list directly and marks the movement, while OPCIONAL shows the yes/no
            // card.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Needs a selected item and either text in the field or scan mode, since a scan selects
        // without typing.
        if (equipamentoTecnicoSelecionado != null && (!equipamentosAutoComplete.getText().toString().trim().equals("") || movimentaEquipamento)) {
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();

            // The item is looked up again in the technician's stock by product code.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(this.login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Validation uses the visit's rule on repeating an equipment type and the SAP
                // flag. A refusal explains itself only when repeats are not allowed.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());

                if (permitido) {
                    equipamentos.add(equipamento);
                    // An added item leaves the autocomplete so it cannot be added twice.
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else if (!permiteVariasMovMesmoTipoEquip) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }

            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.abrirLeitorCodBarrasMov)
    public void abrirLeitorMovEquipEvent() {
        // True sends the scanned code to SelecionaEquipamento instead of the ONU field.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * INICIO BINDS CARD MATERIAL
     */

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Going back: the material yes/no card if materials are optional, else equipment if
        // allowed, else the step before stock.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // Advancing needs at least one material, unless the visit has a document entry.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.movimentaMaterial)
    public void selecionarMaterialEvent() {
        // The material picker is limited to the technician's SAP branch.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * INICIO BINDS CARD EQUIPAMENTOS DO CLIENTE
     */

    /**
     * UPGRADE_DOWNGRADE busca os equipamentos do contrato antigo; os demais, do contrato atual.
     */
    private void obtemEquipamentosCliente() {
        // For an upgrade or downgrade, the old contract's equipment is fetched.
        Long codContrato = atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue()) ? atendimento.getCodContratoAntigo() : atendimento.getCodContrato();

        if (login.getIntegraSap()) {
            EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), codContrato);
        } else {
            EstoqueController.obtemEquipamentosClientes(codContrato, this);
        }
    }

    @OnClick(R.id.addEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // Reads the spinner directly, not the value set by the selection listener.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();

        if (equipamentoClienteSelecionado != null) {
            // An item is listed once per product code, but it leaves the spinner either way.
            boolean add = true;
            for (Equipamento equ : this.equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == this.equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }

            if (add) {
                this.equipamentosRetirada.add(this.equipamentoClienteSelecionado);
            }

            removeListEquipamentoClienteSpinner(this.equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;

            ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Cleared so a restart does not land on the client equipment card.
        equipamentoRetiradaCliente = false;

        // Goes back to the nearest earlier step the rules allow, in reverse order.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // Advancing needs at least one item, unless the visit has a document entry.
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Equipment created in the fragment is added without checking for duplicates.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        this.equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) Objects.requireNonNull(this.equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        Objects.requireNonNull(this.equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        // The spinner gets a new adapter with the fetched list, and the fetch's loading dialog is
        // closed.
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        this.equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(this.equipamentosClienteAdapter);

        this.alertaEquipamentosCliente.dismiss();
    }

    public void equipamentoClienteSelecionado(Integer position) {
        this.equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * INICIO BINDS CARD OBSERVACAO / PREVIEW / ASSINATURA
     */

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Only a normal closing goes back into stock or the connection check; for other closings
        // this does nothing.
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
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
        // The observation is required and saved before moving on.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            // A non-normal closing takes its photos after the observation, if they are required
            // and not yet sent.
            if (!FechSupUtils.isFechamentoNormal(fechamento) && !etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = true;
                voltarImagem.setVisibility(VISIBLE);
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                populaFechamentoPreview();
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Back goes to images only for a non-normal closing whose images are still pending;
        // otherwise to the observation.
        if (!FechSupUtils.isFechamentoNormal(fechamento) && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            voltarImagem.setVisibility(VISIBLE);
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Functions.permitidoAvancarCobranca decides whether the charge answer is complete, given
        // the closing's charge rules and the spinner text.
        if (Functions.permitidoAvancarCobranca(this.fechamento.getGeraCobrancaVisita(), this.fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(), this.atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> salvarDadosFechamentoAtendimento())
                    .setNegativeButton(getString(R.string.cancelar), (di, i) -> {
                    });

            builder.create().show();
        } else {
            Functions.alertInfor(this.drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // Does nothing while a signature dialog is already active.
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Needs a signature; the upload runs with the progress dialog showing.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechSupController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * INICIO BINDS IMAGENS (CAPTURA / GALERIA)
     */

    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        List<RadioButton> radioButtons = new ArrayList<>();
        // One radio button per type; required types get a suffix, which tipoSelecionado removes
        // again.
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
                // A blank type becomes "PADRAO"; it is kept in tipoGaleria for the result.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");

                // A chooser over content selection, with the media-store picker added as an
                // initial option, then wrapped in a second chooser.
                Intent openCameraIntent = Intent.createChooser(intent, getString(R.string.selecione_imagem));
                openCameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});

                startActivityForResult(Intent.createChooser(openCameraIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());

                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = tipoSelecionado(radioButtons, radioGroup);

            if (texto != null) {
                // The camera gets the type now, because openCameraIntent names the file after it.
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() == null) throw new AssertionError();
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Tipo marcado no dialogo de imagem, sem o sufixo de obrigatório; null se nenhum marcado.
     */
    private String tipoSelecionado(List<RadioButton> radioButtons, RadioGroup radioGroup) {
        for (RadioButton temp : radioButtons) {
            if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                return temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
            }
        }
        return null;
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // All four permissions must be granted before the dialog opens; otherwise they are
        // requested with request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Builds one thumbnail from fotoFechamento at the given index, with its type and an icon
     * showing whether it is uploaded.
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
        temp.setOnClickListener(view -> {
            // The position is looked up when tapped, because deletions shift the views left.
            int i = 0;
            for (; i < gridImagens.getChildCount(); i++) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
            }

            createDialogViewImage(i);
        });

        // Placed at fotoIndex, so grid positions match fotoFechamento indexes.
        gridImagens.addView(temp, fotoIndex);
    }

    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(this);
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), (posicao + 1)));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(view -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            // Deleting removes the saved path (matched by absolute path), the type, the view and
            // the photo, and reopens the add button. Grid and list lose the same position, so they
            // stay aligned.
            if (fotoFechamento.size() > 0) {
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (int i = 0; i < imagensSalvas.getCaminhoImagensAtendimento().size(); i++) {
                    if (imagensSalvas.getCaminhoImagensAtendimento().get(i).getCaminhoImagem().equals(imagemExcluir)) {
                        imagensSalvas.getCaminhoImagensAtendimento().remove(i);
                        break;
                    }
                }

                // Só o primeiro tipo igual sai da lista de tipos tirados
                tiposImagensTiradas.remove(fotoFechamento.get(posicao).getTipoImagem());

                saveImagensSalvas();
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                --fotoIndex;
                addImageDocumento.setVisibility(VISIBLE);
            }

            imageDialog.dismiss();
        });

        ImageView image = dialogView.findViewById(R.id.imagem);
        // Preview at 380 x 350, decoded from the full file.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() == null) throw new AssertionError();
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    private void openCameraIntent(String tipo) {
        // Set before the camera opens, so the image card comes back on return.
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app nothing opens, though the flag stays set.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                // FileProvider authority built from eConstants.PROVIDER and the package name; the
                // camera writes into this file.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // A foto pendente fica na posição fotoIndex até o resultado da câmera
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
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Código de barras: MAC da ONU (leitor do card de mapeamento) ou equipamento movimentado;
     * câmera / galeria: nova imagem do fechamento.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            // Barcode results return before the image handling, so the card stays where it was.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue()) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);

                if (intentResult != null && intentResult.getContents() != null) {
                    // The colons are removed and 12 characters are required, for example
                    // "AA:BB:CC:DD:EE:FF" gives 12.
                    String macAddress = intentResult.getContents().replace(":", "");

                    if (movimentaEquipamento) {
                        if (macAddress.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // On the mapping card a bad scan clears the MAC field.
                        if (macAddress.length() != 12) {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                            macAddress = "";
                        }
                        macOnuText.setText(macAddress);
                    }
                }
                return;
            } else if (!equipamentoRetiradaCliente && !movimentaEquipamento) {
                tirandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The pending camera photo was added at position fotoIndex by
                    // openCameraIntent.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;

                    Bitmap image = BitmapFactory.decodeFile(foto.getAbsolutePath(), options);
                    criaViewDocumentosImagem(Bitmap.createScaledBitmap(image, 80, 80, true), fotoIndex);

                    ++fotoIndex;
                    if (fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(GONE);
                    }

                    // The path is saved only after the photo exists, so a cancelled shot leaves
                    // nothing behind.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is read into a temporary file, then copied to a new file
                    // named after the type, like camera photos.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());

                    if (imagemTemp != null) {
                        tipoGaleria = tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());

                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;

                        Bitmap image = BitmapFactory.decodeFile(imagemDst.getAbsolutePath(), options);
                        criaViewDocumentosImagem(Bitmap.createScaledBitmap(image, 80, 80, true), fotoIndex);

                        ++fotoIndex;
                        if (fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(GONE);
                        }

                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                // A cancelled shot drops the pending photo and its type.
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an error, the pending photo is dropped only if it is still in the list.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // Every non-barcode result returns to the image card.
        FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    /**
     * INICIO PROCESSO DE FECHAMENTO
     */

    private void salvarDadosFechamentoAtendimento() {
        // The progress dialog shows first; the post runs the work on a later pass of the same
        // thread, so the dialog can appear.
        alertaPreviewFechamento.show();

        (new Handler()).post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            // Só OZ_MAP leva caixa, porta e endereço no mapeamento integrado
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

            // A charging closing that is not solved, for a visit that bills unproductive visits,
            // is charged "S" no matter what is picked. Otherwise the picked answer decides, and
            // closings that do not charge send "N".
            if (fechamento.getGeraCobrancaVisita()) {
                if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : "N");
                }
            } else {
                dadosFechamento.setGeraCobranca("N");
            }

            // Stock is packed only for a normal closing: with SAP as full objects, without SAP as
            // records of codes and quantities. An empty list turns its flag off.
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaMaterial(materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais) { movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial())); }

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
                            // Client equipment with catalog and product ids also carries MAC and
                            // cost; other items send only the product code.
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

                if (dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaEquipamento(equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : equipamentos) { movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto())); }

                        dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }

                    dadosFechamento.setMovimentouEquipamento(true);
                } else {
                    dadosFechamento.setMovimentouEquipamento(false);
                }
            }

            // Absent-client closings replace the justification and observation with texts
            // formatted from eConstants templates.
            if (FechSupUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null ? atendimento.getJustificativaReagendamento() : "";
                dadosFechamento.setJustificativaReagendamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento()));

                String observacao = atendimento.getObservacao() != null ? atendimento.getObservacao() : "";
                dadosFechamento.setObsFechamento(String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento()));
            } else if (FechSupUtils.isClienteAusente3(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null ? atendimento.getJustificativaReagendamento() : "";
                dadosFechamento.setJustificativaReagendamento(String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico()));
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The log keeps the observation exactly as typed, even when it was replaced above.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            if (atendimento.getSerialEquipamento() != null) { dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento()); }
            if (atendimento.getWifiUsuario() != null) { dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario()); }
            if (atendimento.getWifiSenha() != null) { dadosFechamento.setWifiSenha(atendimento.getWifiSenha()); }

            saveDadoFechamento();

            // Marks the close-out as recorded and locks both spinners, so atualizaFormulario now
            // shows only the signature or the final preview.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            cobrancaServico.setEnabled(false);

            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // A required signature goes to the signature card, opening the dialog unless one is
            // active or done; otherwise the close-out is sent at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }

                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else {
                fecharAtendimentoEvent();
            }
        });
    }

    private void fecharAtendimentoEvent() {
        // The progress dialog shows while the saved DadosFechamento is sent.
        alertaFechamento.show();

        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        // Hands the visit to Functions.atualizaAtendimentos to refresh the visits.
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * INICIO BINDS MOVIMENTAÇÃO DE ESTOQUE (SIM / NÃO)
     */

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        // The equipment yes/no card is the first stock step, so back leaves stock.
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

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // With neither option checked nothing moves, but the close-out is still saved.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            // "No" moves to the next step the rules allow; a rule of SIM marks the movement and
            // opens the list.
            dadosFechamento.setMovimentouEquipamento(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else {
                        FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                }
            }
        }

        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Anything but "yes", including nothing checked, counts as no.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }

        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Anything but "yes" skips client equipment and goes to the observation.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }

        saveDadoFechamento();
    }

    private void validaMovimentacaoEquipamento() {
        // Going back uses the saved answer: the list if there was movement, the yes/no card if
        // not.
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            // Set so a restart lands on the client equipment card.
            equipamentoRetiradaCliente = true;
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else {
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Volta às imagens pendentes, senão ao teste de conexão.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            verificandoConexao = true;
            FechSupFibraUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    /**
     * Abre a primeira etapa de estoque que as regras permitem: equipamento, material, equipamento
     * do cliente; sem nenhuma, a observação.
     */
    public void validaFluxoGeralAvancar() {
        // Order of steps: equipment, materials, client equipment. SIM marks the movement and opens
        // the list, OPCIONAL opens the yes/no card, and NAO skips the step.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else {
                    FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                }
            } else {
                FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            // A visit that does not move stock shows a notice and goes to the observation.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    public void iniciaAtualizaMaterial() {
        // With SAP no material list is fetched here.
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(this, login);
        }
    }

    public void iniciaAtualizaEquipamentoCliente() {
        // Fetches only when the spinner is empty and nothing is listed for removal yet, so going
        // back and forth does not fetch again.
        if (this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()) {
            if (this.equipamentosRetirada == null || this.equipamentosRetirada.isEmpty()) {
                alertaEquipamentosCliente.show();
                obtemEquipamentosCliente();
                equipamentoRetiradaCliente = true;
            }
        }
    }

    /**
     * LISTAS DE ESTOQUE
     */

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        // An added item leaves the suggestions, and the field is cleared for the next search.
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            // Found by product code, then returned to the autocomplete, so it can be picked again.
            int index = 0;
            for (; index < equipamentos.size(); index++) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentos.remove(index);
            equipamentosAdapter.add(equipamento);
        }

        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    public void removeMateriais(Material material) {
        if (material != null) {
            // Found by material code; materials are not returned to any picker here.
            int index = 0;
            for (; index < materiais.size(); index++) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }

            materiais.remove(index);
        }

        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setListMateriais(this.materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        // Removes the first spinner entry with the same product code.
        for (int i = 0; i < this.equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == Objects.requireNonNull(this.equipamentosClienteAdapter.getItem(i)).getCodProduto().longValue()) {
                this.equipamentosClienteAdapter.remove(this.equipamentosClienteAdapter.getItem(i));
                break;
            }
        }
    }

    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            // Found by product code, then put back in the spinner, so it can be chosen again.
            int index = 0;
            for (; index < equipamentosRetirada.size(); index++) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentosRetirada.remove(index);
            this.equipamentosClienteAdapter.add(equipamento);
        }

        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * BANCO DE DADOS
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
     * Provisioning reads and updates the date of the last provisioning on the visit; the update is
     * saved at once.
     */
    public Date obtemUltimaDataProv() {
        return this.atendimento.getUltimoProvisionamento();
    }

    public void atualizaUltimaDataProv(Date date) {
        this.atendimento.setUltimoProvisionamento(date);
        saveAtendimento();
    }

    /**
     * GETTERS E SETTERS
     */

    public Login getLogin() { return login; }

    public Atendimento getAtendimento() { return atendimento; }

    public Etapas getEtapas() { return etapas; }

    public DadosFechamento getDadosFechamento() { return dadosFechamento; }

    public Fechamento getFechamento() { return fechamento; }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() { return statusTecnicoAtendimento; }

    public DrawerLayout getDrawer() { return drawer; }

    public LinearLayout getTesteConexaoLayout() { return testeConexaoLayout; }

    public Button getVerficarNovamente() { return verficarNovamente; }

    public Button getVoltarVerificaConexao() { return voltarVerificaConexao; }

    public TextView getErrorVerificaConexao() { return errorVerificaConexao; }

    public TextView getErrorConexaoLabel() { return errorConexaoLabel; }

    public Button getAvancarImagem() { return avancarImagem; }

    public Button getVoltarImagem() { return voltarImagem; }

    public Button getFinalizarAtendimento() { return finalizarAtendimento; }

    public ImageView getPreviewAssinatura() { return previewAssinatura; }

    public RecyclerView getMateriaisLista() { return materiaisLista; }

    public List<Material> getMateriais() { return materiais; }

    public EquipamentoFilter getEquipamentosAdapter() { return equipamentosAdapter; }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) { this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado; }

    public void setTiposImagens(List<String> tiposImagens) { this.tiposImagens = tiposImagens; }

    public void setJustificativas(List<Justificativa> justificativas) { this.justificativas = justificativas; }

    public void setTirandoFoto(Boolean tirandoFoto) { this.tirandoFoto = tirandoFoto; }

    public void setAssinado(Boolean assinado) { this.assinado = assinado; }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) { this.assinaturaAtiva = assinaturaAtiva; }

    public File getAssinaturaImagem() { return assinaturaImagem; }

    public void setAssinaturaImagem(File assinaturaImagem) { this.assinaturaImagem = assinaturaImagem; }

    /**
     * Never null: 0 when no earlier position is known.
     */
    public Integer getCobrancaAnterior() { return cobrancaAnterior != null ? cobrancaAnterior : 0; }

    public void setCobrancaAnterior(Integer cobrancaAnterior) { this.cobrancaAnterior = cobrancaAnterior; }

    /**
     * Same dialog as getAlertaAnexarImagens.
     */
    public Dialog getAnexarImagens() { return alertaAnexarImagens; }

    public Dialog getAlertaAnexarImagens() { return alertaAnexarImagens; }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) { this.alertaAnexarImagens = alertaAnexarImagens; }

    public Dialog getAlertaAnexarAssinatura() { return alertaAnexarAssinatura; }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) { this.alertaAnexarAssinatura = alertaAnexarAssinatura; }

    public Dialog getAlertaConectado() { return alertaConectado; }

    public void setAlertaConectado(Dialog alertaConectado) { this.alertaConectado = alertaConectado; }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) { this.alertaPreviewFechamento = alertaPreviewFechamento; }

    public Dialog getAlertaFechamento() { return alertaFechamento; }

    public void setAlertaFechamento(Dialog alertaFechamento) { this.alertaFechamento = alertaFechamento; }

    public Dialog getAtualizandoAtendimento() { return alertaAtualizandoAtendimento; }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) { this.alertaAtualizandoAtendimento = atualizandoAtendimento; }

    public void setAlertaObtendoCaixa(Dialog alertaObtendoCaixa) { this.alertaObtendoCaixa = alertaObtendoCaixa; }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) { this.alertaEquipamentosCliente = alertaEquipamentosCliente; }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) { this.alertaObtendoEquipamento = alertaObtendoEquipamento; }

    public Dialog getAlertaObtendoMaterial() { return alertaObtendoMaterial; }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) { this.alertaObtendoMaterial = alertaObtendoMaterial; }

    public Dialog getAlertaObtendoAssinatura() { return alertaObtendoAssinatura; }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) { this.alertaObtendoAssinatura = alertaObtendoAssinatura; }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) { this.alertaMovimentacaoSAP = alertaMovimentacaoSAP; }

    public void setAlertaTrocouEquipamento(Dialog alertaTrocouEquipamento) { this.alertaTrocouEquipamento = alertaTrocouEquipamento; }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The activity is released from FechSupFibraUtils before the views are unbound, so nothing
        // there reaches views that are about to become null.
        FechSupFibraUtils.clearActivity();
        unbinder.unbind();
    }
}
