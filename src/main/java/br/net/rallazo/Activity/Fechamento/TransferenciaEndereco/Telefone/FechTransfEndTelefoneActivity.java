/*
 * Runs a step-by-step form that closes one service call. It shows one step at a time by passing
 * twelve visibility values to FechTransfEndTelefoneUtils.ativaDesativaCard, and the comments below
 * call a position in that list a slot. Progress lives in three objects stored per call code:
 * Etapas, DadosFechamento and ImagensSalvas. onStart loads or creates them and onPause writes them
 * back. Going forward from mapping data, the code checks the equipment rule, then the material
 * rule, then the customer-equipment rule, and then reaches observation, preview and, when the type
 * requires it, signature. Photos are kept in fotoFechamento and tiposImagensTiradas, with
 * thumbnails in gridImagens at matching positions counted by fotoIndex.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone;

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

import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndDialog;
import br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Utils.FechTransfEndUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechTransfEndAdapter;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Every Dialog field of this class gets its value only through one of the public setters near the
 * end. Each show() or dismiss() below therefore assumes that the matching setter has already been
 * called from outside this class.
 */
public class FechTransfEndTelefoneActivity extends AppCompatActivity {

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    /**
     * Read only by avancarTemMovimentacaoEvent. If neither simMov nor naoMov is checked, that
     * handler changes no flag and shows no new step, but it still saves DadosFechamento.
     */
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    /**
     * Read only by avancarTemMovimentacaoMaterialEvent, with the same rule as groupSimNao: an
     * unchecked group leaves the step unchanged and only saves.
     */
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    /**
     * Unlike the other two yes/no groups, avancarTemMovimentacaoEquiClienteEvent treats every
     * state other than simMovEquiCliente checked as a no answer, including nothing checked.
     */
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;
    /**
     * Hidden once fotoIndex reaches limiteImg, both when saved photos are reloaded and when new
     * ones arrive. It is shown again each time a photo is deleted.
     */
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;
    /**
     * desabilita hides this layout at the end of every onStart.
     */
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    /**
     * Child i shows fotoFechamento entry i. Thumbnails are inserted at index fotoIndex, and a
     * deletion removes the child and the list entry at the same position. createDialogViewImage
     * relies on this when it maps a tapped child to a photo.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    /**
     * Items are the descriptions of atendimento.getFechamentos() in list order, so a spinner
     * position is also an index into that list. atualizaTipoFechamento maps a position back to a
     * Fechamento by its description text.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    /**
     * Items come from R.array.sim_nao. salvarDadosFechamentoAtendimento compares the selected text
     * with eConstants.SIM to choose between S and N.
     */
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    /**
     * Gets an adapter only when atendimento.getFornecedorEquipamentos() is non-empty; otherwise no
     * adapter is set and the provisioning button is hidden.
     */
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;
    /**
     * Filled by carregaAutoCompleteEquipamentos. Its text is cleared after each successful add,
     * and adicionaEquipamentoEvent treats blank text as no selection.
     */
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    /**
     * Holds the closing observation. preencheTela fills it only while it is blank, and
     * avancarObservacaoFechamentoEvent refuses to move on while it is blank.
     */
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
    /**
     * Shows equipamentos through EquipamentosMovAdapter. Each change to that list is followed by
     * setListEquipamentos and notifyDataSetChanged.
     */
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    /**
     * Visibility is set in three places. onStart uses atendimento.getProvisionaTelefonia(),
     * carregaSpinners hides the button when the call has no suppliers, and atualizaTipoFornecedor
     * follows the selected supplier's isProvisiona().
     */
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    /**
     * Shown at the start of salvarDadosFechamentoAtendimento and dismissed inside its posted work,
     * once DadosFechamento and Etapas are saved.
     */
    private Dialog alertaPreviewFechamento;

    //Controle
    private Dialog alertaAtualizandoAtendimento;
    /**
     * Source list for equipamentosAutoComplete. An item moved into equipamentos is removed from
     * here and added back when it leaves equipamentos, so the same item is never offered twice.
     */
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Technician equipment chosen for this closing; the same list object is handed to
     * EquipamentosMovAdapter. With SAP integration, populaFechamentoPreviewFin replaces it with
     * the saved baixa list.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials chosen for this closing, each carrying its quantity. Without SAP integration they
     * become MovimentacaoMaterial code and quantity pairs when the closing is saved.
     */
    private List<Material> materiais;
    /**
     * Last item clicked in the autocomplete. adicionaEquipamentoEvent reloads it from
     * EquipamentoDB by product code before adding it.
     */
    private Equipamento equipamentoTecnicoSelecionado;
    /**
     * Maximum number of thumbnails. With 6, the add button disappears when fotoIndex goes from 5
     * to 6.
     */
    private final int limiteImg = 6;
    /**
     * True while the customer-equipment step is in use. atualizaFormulario then resumes at slot 8,
     * and onActivityResult does not set tirandoFoto.
     */
    private boolean equipamentoRetiradaCliente = false;
    private Dialog alertaEquipamentosCliente;
    /**
     * List received by atribuiEquipamentosCliente and shown in the equipamentoCliente spinner.
     */
    private List<Equipamento> equipamentosCliente; //dados do servidor
    /**
     * Null until atribuiEquipamentosCliente runs. Items picked into equipamentosRetirada are
     * removed from it, and they are put back when removed from that list.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter; //equipamentoCliente
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    /**
     * Number of thumbnails in gridImagens. While a camera photo is pending, it is also the index
     * of that photo's placeholder in fotoFechamento and tiposImagensTiradas.
     */
    private int fotoIndex = 0;
    private Dialog alertaAnexarImagens;
    /**
     * One entry per photo, in the same order as gridImagens. openCameraIntent adds an entry before
     * the camera starts, and onActivityResult keeps it or removes it.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Selected closing type. carregaSpinners sets it from the saved id once the closing step is
     * done, and atualizaTipoFechamento sets it on each spinner selection.
     */
    private Fechamento fechamento;
    /**
     * When true, atualizaFormulario resumes at slot 2, the slot shown after each camera or gallery
     * result. The handlers that lead to that slot set it, and the ones that leave it clear it.
     */
    private Boolean tirandoFoto = false;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    private Dialog alertaAnexarAssinatura;
    /**
     * True once a signature image exists, either reloaded in carregaImagens or set through
     * setAssinado. finalizarAtendimentoEvent refuses to upload without it.
     */
    private Boolean assinado = false;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    /**
     * Signature file. saveCaminhoAssinatura stores its absolute path in ImagensSalvas on every
     * onPause.
     */
    private File assinaturaImagem;
    /**
     * Image types offered as radio buttons in createDialogCaptureImage. The list starts with the
     * defaults from Functions and can be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private ImagensSalvas imagensSalvas;
    /**
     * One type string per photo added. avancarImagemEvent checks these against the closing type's
     * required types through ImageTools.validaImagensFechamento.
     */
    private List<String> tiposImagensTiradas;
    /**
     * True while a signature dialog is active; it is set through setAssinaturaAtiva. Every path
     * here that opens Assinatura.createDialogAssinatura checks it first, so a second dialog is not
     * stacked.
     */
    private boolean assinaturaAtiva = false;
    private Dialog alertaFechamento;
    /**
     * Step flags for this call, loaded or created in onStart and stored with saveEtapas.
     */
    private Etapas etapas;
    /**
     * Closing data for this call. onStart loads it, or creates it without saving; the first
     * saveDadoFechamento stores a new one.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Position of the chosen type in tipoFechamento.
     */
    private Integer fechamentoEscolhido;
    /**
     * Selected supplier. provisionarEquipamentoEvent reads its equipment type, so a supplier must
     * be set before provisioning is confirmed.
     */
    private FornecedorEquipamento fornecedorEquipamento;
    private Atendimento atendimento;
    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
    /**
     * Last charge position. carregaSpinners prefers the saved DadosFechamento position and falls
     * back to this value; getCobrancaAnterior returns 0 when it is null.
     */
    private Integer cobrancaAnterior;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    /**
     * Customer equipment chosen in the spinner; cleared once adicionaEquipamentoClienteEvent has
     * handled it.
     */
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Set when the barcode reader opens. onActivityResult parses scanner results only while it is
     * true, and atualizaFormulario resumes at slot 4 unless tirandoFoto is set.
     */
    private boolean movimentaEquipamento = false;
    private Login login;
    /**
     * Customer equipment to be withdrawn, shown through EquipamentosRetAdapter. When the closing
     * is saved it becomes devolution data with SAP or withdrawal movements without.
     */
    private List<Equipamento> equipamentosRetirada;
    /**
     * Image type chosen before the gallery picker opens. It is kept here because onActivityResult
     * needs it to name the copied file.
     */
    private String tipoGaleria;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaMovimentacaoSAP;

    /**
     * Loads the technician login and the call, binds the views, and creates the empty lists that
     * the adapters share. Everything that depends on saved progress is left to onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_transfend_telefone);
        // Keeps the screen on while the form is open; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before any bound view is used, including the toolbar on the next line.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();

        // A missing extra yields code 0.
        Long cod = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        atendimento = AtendimentoDB.getAtendimento(cod);
        // Without a stored call the screen cannot work, so it navigates up and returns before any
        // list is created.
        if (atendimento == null || atendimento.getCodAtendimento() == null){
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        // These lists must exist before _initRecyclerView, which hands the same list objects to
        // the adapters.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
    }

    /**
     * Runs on every return to the foreground, including after the camera, gallery or scanner. Each
     * step below must therefore cope with running again while the lists are already filled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance as the one the helper acts on, before any ativaDesativaCard
        // call; onDestroy clears it.
        FechTransfEndTelefoneUtils.setActivity(this);
        FechTransfEndDialog.InicializaDialogs(this);
        // Asks the controller for the image types; nothing here waits for the answer.
        FechTransfEndController.obtemTiposImagens(this, login);

        //Obtem etapas do atendimento
        this.etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        // First visit for this call: new step flags are created with ativarPlano true unless the
        // contract status equals AGUARDANDO_INSTALACAO. They are saved at once so later loads find
        // them.
        if (this.etapas == null){
            this.etapas = new Etapas(atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        // Reads etapas, so it must come after the block above.
        carregaImagens();

        //Obtem dados do fechamento
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        // A new DadosFechamento is not saved here; the first saveDadoFechamento, or onPause,
        // stores it.
        if (this.dadosFechamento == null) {
            this.dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        //Exibe botao para provisionar conforme o atendimento
        provisionarEquipamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.VISIBLE : View.GONE);

        // Order matters. carregaSpinners reads etapas and dadosFechamento and may hide the
        // provisioning button that was just made visible. preencheTela fills the observation only
        // after the data is loaded.
        carregaSpinners();
        preencheTela();
        // Runs last, so the customer-equipment layout stays hidden whatever the steps above did.
        desabilita();
    }

    /**
     * Writes the call, step flags, closing data, image paths and signature path. Leaving for the
     * camera, gallery or another app therefore does not lose progress.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // saveAtendimento stores the call object, which atualizaUltimaDataProv may have changed.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        // Runs after saveImagensSalvas and saves ImagensSalvas a second time when a signature file
        // exists.
        saveCaminhoAssinatura();
    }

    /**
     * Loads the saved image paths for the call and restores the signature preview. While the image
     * step is not done, it also rebuilds the thumbnails and works out whether every photo has been
     * uploaded.
     */
    private void carregaImagens() {
        //Obtem fotos salvas
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        // No record yet: an empty one is created and saved, and there is nothing to rebuild.
        if (this.imagensSalvas == null) {
            this.imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            //Carrega assinatura
            if (this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                // A non-blank saved path whose file still exists marks the call as signed and
                // blocks a new signature dialog. A missing file leaves both flags false.
                this.assinaturaImagem = ImageTools.obtemImagem(this.imagensSalvas.getCaminhoAssinatura());
                if (this.assinaturaImagem != null) {
                    this.assinado = true;
                    this.assinaturaAtiva = true;
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(this.assinaturaImagem.getAbsolutePath()));
                }
            }

            // Thumbnails are rebuilt only while the image step is open; once that step is marked
            // done, the saved photos are not listed again.
            if (!this.etapas.getAnexarImagem() && this.imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // Starts true and is cleared by an empty path list or by any photo not yet
                // uploaded. For example, three paths with two uploaded give false.
                boolean fotosEnviadas = true;

                if (this.imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // A path stored as the text null is skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // onStart runs again after each external activity while fotoFechamento
                            // keeps its entries, so a file already listed under the same name is
                            // not added twice.
                            for (FotoFechamento temp : this.fotoFechamento)
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            if (permitido) {
                                // The type is the file name up to the first underscore; for
                                // example, TIPO_123.jpg gives TIPO.
                                String tipo;
                                if (imagem.getName().split("_").length >= 1)
                                    tipo = imagem.getName().split("_")[0];
                                else tipo = "PADRAO";
                                // Saved photos keep their upload flag, which
                                // criaViewDocumentosImagem turns into the ok icon or the pending
                                // icon.
                                this.fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                this.tiposImagensTiradas.add(tipo);
                                // inSampleSize 4 decodes at a quarter of each side, for example
                                // 4000x3000 down to 1000x750, before scaling to the 80x80
                                // thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;// 1/4 of origin image size from width and height
                                Bitmap image = BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options);
                                Bitmap compress = Bitmap.createScaledBitmap(image, 80, 80, true);
                                // Inserted at fotoIndex before the increment, which keeps grid
                                // child i and fotoFechamento entry i the same photo.
                                criaViewDocumentosImagem(compress, this.fotoIndex);
                                this.fotoIndex++;
                                if (this.fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Everything is uploaded, so the photo step is left and atualizaFormulario does
                // not resume there.
                if (fotosEnviadas) {
                    this.tirandoFoto = false;
                }

                // The step counts as done only when at least one photo exists and all photos are
                // uploaded. The result is saved even when it is unchanged.
                this.etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature path only when a signature file is held; with none, the saved path
     * stays as it was.
     */
    public void saveCaminhoAssinatura() {
        if (this.assinaturaImagem != null) {
            this.imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    /**
     * Stores the whole ImagensSalvas object, so each caller saves after changing its path list.
     */
    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);
    }

    /**
     * Hides the customer-equipment layout; called at the end of each onStart.
     */
    private void desabilita() {
        equiClientLay.setVisibility(View.GONE); //Desabilita equipamento cliente
    }

    /**
     * Saves the same state as onPause except the signature path, clears the keep-screen-on flag,
     * and navigates up to the parent activity within this task.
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
     * Every menu item is reported as handled, but only menu_return finishes. finish still passes
     * through onPause, which saves the state.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            finish();
        return true;
    }

    /**
     * Builds the closing-type, charge and supplier spinners and restores their saved positions. It
     * runs on each onStart, so the adapters and listeners are replaced each time.
     */
    private void carregaSpinners() {

        List<Fechamento> fechamentoList = this.atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        // While the descriptions are listed, the saved closing id is matched only once the closing
        // step is done. Its position is the list size minus one at the moment of the match; for
        // example, codes 10, 20 and 30 with saved id 20 give fechamentoEscolhido 1.
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            if (etapas.getFechamento() && this.dadosFechamento.getIdFechamento() != null){
                // Compares longValue because the ids are Long objects, and == on them would
                // compare references.
                if (fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }
        // The listener is attached before the adapter and before the setSelection calls below.
        tipoFechamento.setOnItemSelectedListener(new TipoFechTransfEndAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        // Up to three setSelection calls follow. The saved positionTipoFechamento comes last and
        // wins when it is present.
        if (this.fechamentoEscolhido != null) {
            tipoFechamento.setSelection(this.fechamentoEscolhido);
        }

        if (etapas.getFechamento()) {
            if (fechamentoEscolhido != null){
                tipoFechamento.setSelection(fechamentoEscolhido);
                // Once the closing is done, the type can no longer be changed.
                tipoFechamento.setEnabled(false);
            }
        }

        if (this.dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(this.dadosFechamento.getPositionTipoFechamento());
        }

        // The charge listener receives the technician name.
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, this.login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // Uses the saved position first, then the in-memory cobrancaAnterior; with neither, the
        // spinner keeps its first item.
        if (this.dadosFechamento.getPositionGeraCobranca() != null) {
            this.cobrancaAnterior = this.dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(this.cobrancaAnterior);
        } else if (this.cobrancaAnterior != null) {
            cobrancaServico.setSelection(this.cobrancaAnterior);
        }

        // Locked once the closing step is done and a charge choice was saved.
        if (etapas.getFechamento() &&
                this.dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
        // The supplier spinner is filled only when the call has at least one supplier.
        if (atendimento.getFornecedorEquipamentos() != null &&
                !atendimento.getFornecedorEquipamentos().isEmpty() &&
            (atendimento.getFornecedorEquipamentos().size() >= 1)
        ){
            atendimento.getFornecedorEquipamentos().stream()
                    .sorted(Comparator.comparing(FornecedorEquipamento::getId));

            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
            ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner,
                    atendimento.getFornecedorEquipamentos());
            adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(adapterFornecedor);

            // The supplier position is the saved one first, else the call's own supplier, else 0.
            // The saved-position branch does not set fornecedorEquipamento; atualizaTipoFornecedor
            // sets it when it runs.
            if (this.dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(this.dadosFechamento.getPositionFornecedor());
            } else if (this.atendimento.getIdFornecedorEquipamento() != null) {
                //Posicao do fornecedor do atendimento na lista
                Integer position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                                .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                                .findFirst()
                                .orElse(0);

                // findFirst gives the first index whose id equals the call's supplier id, and
                // orElse gives 0 when none does. Ids 4, 9 and 12 with call id 9 give 1; call id 5
                // gives 0. That position is stored, and fornecedorEquipamento is read from it.
                fornecedorSpinner.setSelection(position);
                dadosFechamento.setPositionFornecedor(position);
                fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            } else {
                // Sem fornecedor definido, usa o primeiro
                fornecedorSpinner.setSelection(0);
                // With no supplier set on the call, the first one is used.
                dadosFechamento.setPositionFornecedor(0);
                fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
            }
        } else {
            // No suppliers: the model field and the provisioning button are hidden, overriding the
            // visibility set in onStart.
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
        }

    }

    /**
     * Stores and saves the picked supplier position at once. The provisioning button is then shown
     * only when that supplier provisions, overriding what onStart and carregaSpinners set.
     */
    public void atualizaTipoFornecedor(Integer posicao) {
        dadosFechamento.setPositionFornecedor(posicao);
        saveDadoFechamento();
        fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(posicao);
        if (fornecedorEquipamento != null &&
                fornecedorEquipamento.isProvisiona()) {
            provisionarEquipamento.setVisibility(View.VISIBLE);
        } else {
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the equipment autocomplete and then dismisses the loading dialog. The source is the
     * given patrimonioTecnico's list when it has one, else the local EquipamentoDB for this
     * technician. With a SAP-integrated login that lookup is also filtered by the call's SAP
     * branch.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {

        // When the view is missing, only the dialog is dismissed.
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            // patrimonioTecnico may be null; a non-null one without a list also falls back to the
            // database.
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            }else {
                if (login.getIntegraSap()){
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(),
                            atendimento.getFilialSapTecnico());
                }else {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                }
            }

            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions appear from the first typed character.
            equipamentosAutoComplete.setThreshold(1);
            //Clique em um item do autocomplete
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                // Picking a suggestion stores it and adds it straight away through
                // adicionaEquipamentoEvent.
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }

        //Fecha Dialog
        try {
            // Runs whether or not the view existed; an exception from dismiss is printed and
            // ignored.
            if (alertaObtendoEquipamento != null)
                alertaObtendoEquipamento.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the technician's start time and fills the observation field.
     */
    private void preencheTela() {

        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        // With no saved status, a new one starting now is used for display; it is not saved here.
        if (this.statusTecnicoAtendimento == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        // Shows the start time of the status record, whether new or saved.
        this.dataHoraChegada.setText(Datas.getDateString(this.statusTecnicoAtendimento.getInicioAtividade()));

        String s = this.obsFechamentoInsCon.getText().toString().trim();
        // Only a blank field is filled, so text typed before another onStart survives. The saved
        // closing observation comes first if it is non-blank, then the call's observation, then an
        // empty string.
        if (s.equals("")) {
            this.obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("")?dadosFechamento.getObsFechamento():
                    this.atendimento.getObservacao() != null ? this.atendimento.getObservacao() : "");
        }

    }

    /**
     * Fills the preview from the live state: the image step flag as SIM or NAO, one line per
     * equipment and material, an empty customer-equipment text, and the current observation. A
     * failure in one part is printed and the next part still runs.
     */
    public void populaFechamentoPreview() {
        try {
            //Imagens
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());

            //Equipamentos e Materiais
            String tmp = "";
            for (Equipamento equipamento : equipamentos) {
                // Each item becomes its toString plus a space and a newline, so two items give two
                // lines.
                tmp = tmp.concat(String.format("%s \n", equipamento.toString()));
            }
            String tmp2 = "";
            for (Material material : materiais) {
                tmp2 = tmp2.concat(String.format("%s \n", material.toString()));
            }
            equipamentosPreview.setText(tmp);
            materiaisPreview.setText(tmp2);

            tmp = "";
            // The customer-equipment preview is always left empty.
            equipamentosClientePreview.setText(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Observacao
        try {
            // Uses the live text, while populaFechamentoPreviewFin uses the saved observation.
            observacaoPreview.setText(this.obsFechamentoInsCon.getText());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the preview from the saved DadosFechamento after the closing step, selects the saved
     * type and charge, and disables both spinners. Without SAP integration the equipment and
     * materials are reloaded from the local database by their saved codes; with it, the saved
     * baixa lists are used.
     */
    private void populaFechamentoPreviewFin() {
        //Tipo de Fechamento
        try {

            // Falls back to an empty Fechamento when no type has the saved id. An exception
            // anywhere in this block is printed, and the spinners are still disabled below.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            // Finds the index of the first spinner item whose text equals the description.
            int index;
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }

            tipoFechamento.setSelection(index);
            // The charge position is restored only for types that charge the visit.
            if (fechamento.getGeraCobrancaVisita())
                cobrancaServico.setSelection(this.dadosFechamento.getPositionGeraCobranca());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so both spinners are locked even after a failure above.
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        //Imagens
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Equipamentos e Materiais
        try {
            // The data source depends only on the login's SAP flag.
            if (!login.getIntegraSap()) {
                //Obtem equipamentos utilizados
                if (this.dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // Collects the saved equipment codes in order; for example, movements with
                    // codes 7 and 9 give {7, 9} for the lookup.
                    long[] codProdutos = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        codProdutos[i] = this.dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    // Replaces equipamentos with the loaded objects; the list adapter keeps its
                    // previous list until setListEquipamentos is called.
                    this.equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                //Obtem materiais utilizados
                if (this.dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriaiss = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++)
                        codMateriaiss[i] = this.dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    this.materiais = MaterialDB.getMateriais(codMateriaiss);
                    // Each loaded material takes the quantity of the first saved movement with the
                    // same code. For example, a saved code 15 with quantity 3 sets material 15 to
                    // 3.
                    for (Material mat : this.materiais) {
                        for (MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat.getCodMaterial().longValue()) {
                                mat.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                // With SAP integration, the lists stored by salvarDadosFechamentoAtendimento
                // replace equipamentos and materiais.
                equipamentos = this.dadosFechamento.getBaixaEquipamento();
                materiais = this.dadosFechamento.getBaixaMaterial();
            }

            //Gera Preview
            String tmp = "";
            // Same line format as populaFechamentoPreview.
            for (Equipamento equipamento : equipamentos) {
                tmp = tmp.concat(String.format("%s \n", equipamento.toString()));
            }
            String tmp2 = "";
            for (Material material : materiais) {
                tmp2 = tmp2.concat(String.format("%s \n", material.toString()));
            }

            equipamentosPreview.setText(tmp);
            materiaisPreview.setText(tmp2);

            tmp = "";
            equipamentosClientePreview.setText(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Observacao
        try {
            // Uses the saved observation, not the text field.
            observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the screen into retry mode. The preview is rebuilt from saved data, the preview advance
     * button is relabelled and rewired to send the close request again, the back button is hidden,
     * and only slot 10 is shown.
     */
    public void erroFechamento() {

        populaFechamentoPreviewFin();

        //Pode tentar novamente atualizar cliente
        FechTransfEndTelefoneUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
        // setCompoundDrawables with nulls removes any icon from the button.
        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        // Replaces the listener bound by @OnClick, so later taps skip the confirmation dialog and
        // call fecharAtendimentoEvent directly.
        this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        this.voltarPreviewFechamento.setVisibility(View.GONE);
        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                View.GONE);
    }

    /**
     * Stores and saves the chosen spinner position and finds the Fechamento whose description
     * equals the item text; when descriptions repeat, the first match wins. It then updates the
     * charge layout and redraws the form.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        this.fechamentoEscolhido = posicao;

        this.dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();

        // For example, descriptions A, B and C with posicao 2 pick the first Fechamento described
        // as C.
        String tipo = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, this.fechamento, atendimento);

        // Must run after fechamento is set, since atualizaFormulario reads it.
        atualizaFormulario();
    }

    /**
     * Chooses which slot to show from the closing type, the step flags and the in-memory flags
     * tirandoFoto, movimentaEquipamento and equipamentoRetiradaCliente. Nothing is saved here.
     */
    private void atualizaFormulario() {

        // Type code -100 hides all twelve slots.
        if (fechamento.getCodFechamento() == -100) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {

            // Once the OS is signed, only slot 12 is shown.
            if (this.etapas.getOsAssinada()) {
                //Exibe visualização da OS
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.VISIBLE);
            }else if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
                // The normal closing type allows going back from the observation step.
                this.voltarObservacaoFechamento.setVisibility(View.VISIBLE); //Pode voltar para dados de mapeamento

                // Closing step done: the preview is rebuilt from saved data, followed by the
                // signature step or the final close.
                if (this.etapas.getFechamento()) {
                    populaFechamentoPreviewFin();
                    //Existe requisito para assinar?
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        //Assinou?
                        if (!this.etapas.getAssinatura()) {
                            // Opens a signature dialog only when none is active and no signature
                            // exists yet, then shows slot 11.
                            if (!assinaturaAtiva && !this.assinado){
                                Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                            }
                            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                    View.GONE);
                        } else { //Assinou
                            // Signed: the advance button becomes the final close, and its new
                            // listener sends the request without confirmation.
                            FechTransfEndTelefoneUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                            this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                            this.voltarPreviewFechamento.setVisibility(View.GONE);
                            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                    View.GONE);
                        }
                    } else { //Sem assinatura ao finalizar
                        // No signature required: the same final-close setup as the signed case.
                        FechTransfEndTelefoneUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        this.voltarPreviewFechamento.setVisibility(View.GONE);
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    }

                } else { //Formulario nao concluido

                    // Form still open: resume where the user was. The checks run in the order
                    // photo step, equipment movement, customer equipment, and otherwise slot 1.
                    if (this.tirandoFoto) {
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    } else if (this.movimentaEquipamento) {
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    } else if (this.equipamentoRetiradaCliente) {
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    } else {
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    }
                }
            } else { //Outros tipos de fechamento
                // Other types cannot go back to mapping data.
                this.voltarObservacaoFechamento.setVisibility(View.GONE); //Não pode voltar para dados de mapeamento
                if (!this.etapas.getFechamento()) {
                    // Not closed yet: start at slot 9, or at slot 2 while photos are being taken.
                    if (!this.tirandoFoto) {
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    } else {
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    }
                    // Thirteen visibility values for the navigation buttons, with positions 9 and
                    // 12 hidden.
                    FechTransfEndTelefoneUtils.setNavigationVisibility(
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
                    //Pode finalizar atendimento
                    FechTransfEndTelefoneUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                    // Only the label and icon change here. No listener is set, so the button keeps
                    // whichever listener it already has.
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);

                } else if (!this.etapas.getOsAssinada()) {
                    // Closed but the OS is not signed: retry mode, with the same setup as
                    // erroFechamento.
                    populaFechamentoPreviewFin();
                    //Pode tentar novamente atualizar cliente
                    FechTransfEndTelefoneUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    this.voltarPreviewFechamento.setVisibility(View.GONE);
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    // Closed and signed: only slot 12.
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.VISIBLE);
                }
            }
        }
    }

    /**
     * Attaches the three lists to vertical RecyclerViews. The adapters receive the same list
     * objects this activity changes, and each change is followed by notifyDataSetChanged.
     */
    private void _initRecyclerView() {
        this.equipamentosLista.setAdapter(new EquipamentosMovAdapter(this.equipamentos, this));
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosLista.setLayoutManager(layout);

        this.materiaisLista.setAdapter(new MateriaisMovAdapter(this.materiais, FechTransfEndTelefoneActivity.this));
        LinearLayoutManager layout1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.materiaisLista.setLayoutManager(layout1);

        this.equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(this.equipamentosRetirada, this));
        this.equipamentosClienteLista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Saves the charge position and marks mapping data as done. It goes to the photo slot when the
     * type requires closing images that are not yet attached, and otherwise follows
     * validaFluxoGeralAvancar. It reads fechamento, so a type must already be chosen.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // The charge position is read from the spinner when leaving mapping data, whether or not
        // the charge layout is shown.
        this.dadosFechamento.setPositionGeraCobranca(cobrancaServico.getSelectedItemPosition());
        //Avança
        this.etapas.setDadosMapeamento(true);
        saveEtapas();

        saveDadoFechamento();

        if (this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * Leaves the photo step: slot 9 for types other than the normal one, slot 1 for the normal
     * type. Clearing tirandoFoto stops atualizaFormulario from resuming at the photo slot.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            //Exibe dadosmapeamento
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
        this.tirandoFoto = false;
    }

    /**
     * Decides what follows the photo step from two facts: whether the type requires closing
     * images, and whether the types taken cover the required ones. Photos that are present and
     * allowed go to upload. With no photos, normal types enter the movement flow and other types
     * go straight to the preview.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // permitido comes from ImageTools.validaImagensFechamento, given the required types and
        // one entry per photo taken.
        boolean permitido =ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), this.tiposImagensTiradas);
        if (this.fechamento.getImagensConclusaoVisita() && permitido) {
            // Hides the advance button so it cannot be tapped twice, shows the progress dialog,
            // and starts the upload through FechTransfEndController.
            if (this.fotoFechamento.size() > 0) {
                //Oculta imagem atual
                avancarImagem.setVisibility(View.GONE);
                //Exibe alerta
                alertaAnexarImagens.show();
                //Anexa Imagens
                FechTransfEndController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                //Exibe preview
                populaFechamentoPreview();
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        } else if (this.fechamento.getImagensConclusaoVisita() && !permitido) {
            // Required images are missing, so the user stays on this step.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!this.fechamento.getImagensConclusaoVisita() && this.fotoFechamento.size() > 0) {
            //Oculta imagem atual
            avancarImagem.setVisibility(View.GONE);
            //Exibe alerta
            alertaAnexarImagens.show();
            //Anexa Imagens
            FechTransfEndController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!this.fechamento.getImagensConclusaoVisita()) {
            // No images are required and none were taken, so the photo step is left.
            this.tirandoFoto = false;
            if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                //Exibe preview
                populaFechamentoPreview();
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        } else {
            //Exibe preview
            populaFechamentoPreview();
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    /**
     * Back from equipment movement. An OPCIONAL equipment rule returns to the yes/no question in
     * slot 3. Otherwise it goes to pending photos, setting tirandoFoto, or else to slot 1.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                tirandoFoto = true;
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            } else {
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        }
    }

    /**
     * Leaves equipment movement. It is blocked when no equipment was added, the call has no
     * DocEntry, and DadosFechamento says equipment is moved. Otherwise equipment is marked as
     * moved, then the material rule is checked, then the customer-equipment rule, and otherwise
     * slot 9 is shown.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            //Marcado que quer movimentar equipamento mas não incluiu
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            // Set before moving on, also when the list is empty because a DocEntry exists or the
            // flag was false.
            dadosFechamento.setMovimentouEquipamento(true);
            // Without stock movement on the call, go straight to slot 9.
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    // Rule values are compared to the enum names without regard to case. A SIM
                    // material rule forces material movement and starts loading materials; any
                    // other value besides NAO asks the question in slot 5.
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        //exibe transferência de materiais
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    } else {
                        //Exibe tem movimentacao material
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    }
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    // Same pattern for customer equipment: SIM starts the fetch and shows slot 8;
                    // any other value besides NAO asks in slot 7.
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        // Marks customer equipment as moved and sets equipamentoRetiradaCliente
                        // before the fetch, so atualizaFormulario resumes at slot 8.
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        equipamentoRetiradaCliente = true;
                        iniciaAtualizaEquipamentoCliente();
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    } else {
                        //Exibe tem movimentacao
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    }
                } else {
                    //Exibe observacao
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            } else {
                //Atendimento n movimenta estoque, exibe observacao
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        }
    }

    /**
     * Back from materials. It goes to the equipment step when the call moves stock and its
     * equipment rule is not NAO; otherwise validaSemMovimentacaoVoltar returns to photos or
     * mapping data.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // validaMovimentacaoEquipamento picks between the equipment list and the equipment
            // question from the saved flag.
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Leaves material movement. With stock movement it needs at least one material unless the call
     * has a DocEntry, and then checks the customer-equipment rule. Without stock movement it shows
     * a notice and goes to slot 9.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // A DocEntry on the call removes the need for a material. For example, no materials
            // and a null DocEntry show the alert and stay on the step.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else {
                if (atendimento.getMovimentaEstoqueAtendimento()) {
                    // SIM starts the customer-equipment fetch and shows slot 8, any other value
                    // besides NAO asks in slot 7, and NAO goes to slot 9.
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            equipamentoRetiradaCliente = true;
                            iniciaAtualizaEquipamentoCliente();
                            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                    View.GONE);
                        } else {
                            //Exibe tem movimentacao
                            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                    View.GONE);
                        }
                    } else {
                        //Se n tem movimentacao de equipamento do cliente, exibe a observacao
                        FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                                View.GONE);
                    }
                } else {
                    //Atendimento n movimenta estoque, exibe observacao
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            }
        } else { //Nao movimenta estoque
            // The notice text and its button label are fixed strings.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            //Exibe observacao
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    /**
     * Back from observation, only for the normal type. The rules are checked in reverse forward
     * order: customer equipment first, then material, then equipment, and otherwise photos or
     * mapping data. For other types nothing happens.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Each valida method reopens the step's list when its flag is set, or its yes/no question
        // when it is not.
        if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            if (this.atendimento.getMovimentaEstoqueAtendimento()) {
                //Analisa por ultimo movimentacao de equipamento do cliente
                if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamentoCliente();
                } else if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                } else if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                } else {
                    validaSemMovimentacaoVoltar();
                }
            } else { //Nao movimenta estoque
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Requires a non-blank observation and saves it. The normal type then goes to the preview.
     * Other types first go to slot 2 when closing images are required and not yet attached.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            // Stored untrimmed; only the blank check uses the trimmed text.
            dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {
                //Exibe preview
                populaFechamentoPreview();
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            } else { //Nao e o normal entao encaminha pra tirar as fotos se necessário
                // Sets tirandoFoto so a resume lands on the photo slot.
                if (!this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()) {
                    this.tirandoFoto = true;
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    populaFechamentoPreview();
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview. Normal types go to slot 9. Other types go to the photo slot while the
     * image step is open, and otherwise to slot 9.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechTransfEndUtils.isFechamentoNormal(fechamento)) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else { //Nao precisa voltar para mapeamento pois não é o fechamento normal
            // This checks only that the image step is open, not whether the type requires images,
            // unlike avancarObservacaoFechamentoEvent.
            if (!this.etapas.getAnexarImagem()) {
                this.tirandoFoto = true;
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            } else {
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        }
    }

    /**
     * Asks Functions.permitidoAvancarCobranca whether the charge answer is acceptable for this
     * type and call. If it is, a dialog asks for confirmation before
     * salvarDadosFechamentoAtendimento runs; cancelling leaves everything as it was.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {

        if (Functions.permitidoAvancarCobranca(this.fechamento.getGeraCobrancaVisita(),
                this.fechamento.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable by back or outside taps, so only the two buttons close it.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) ->
                    {
                        salvarDadosFechamentoAtendimento();
                    })
                    .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

                    });
            builder.create().show();

        } else {
            // Shown when the charge check fails.
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    /**
     * Opens a new signature dialog unless one is active. Unlike the other paths, an existing
     * signature does not block it.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva)
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
    }

    /**
     * Uploads the signature file with a progress dialog; without a signature, only an alert is
     * shown.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            // The dialog is shown before the request is sent.
            alertaAnexarAssinatura.show();
            FechTransfEndController.anexarAssinaturaRequest(this, login, atendimento, this.assinaturaImagem);
        } else
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
    }

    /**
     * Adds the selected technician equipment to equipamentos. It needs both a stored selection and
     * non-blank text, so a selection left over after the text was cleared is refused.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {

        if (this.equipamentoTecnicoSelecionado != null && !this.equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = this.equipamentoTecnicoSelecionado.getCodProduto();
            // Reloads the item by technician and product code. When nothing is found, nothing is
            // added and no message appears, but the list is still refreshed.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides from the current list, the rule
                // on several items of one type, and the SAP flag.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento,
                        this.equipamentos, permiteVariasMovMesmoTipoEquip, this.login.getIntegraSap());
                if (permitido) { //Se ta liberado
                    this.equipamentos.add(equipamento);
                    // Removes the item from the suggestions and clears the text.
                    removeListEquipamentoAutoComplete(this.equipamentoTecnicoSelecionado);
                }else{
                    if (!permiteVariasMovMesmoTipoEquip) {
                        // A refusal shows this dialog only when the rule forbids several items of
                        // one type.
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }
            //Atualiza recyclerview
            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Opens the material picker for the call's SAP branch.
     */
    @OnClick(R.id.adicionaMaterial)
    public void selecionarMaterialEvent() {
        //Dialogo de selecao de material
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Sets movimentaEquipamento before opening the reader, because onActivityResult handles a scan
     * only while the flag is set.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Shows a full-screen dialog with one radio button per image type, marking the types the
     * closing type requires. The chosen type goes to the gallery picker or to openCameraIntent;
     * with no type checked, only an alert is shown.
     */
    private void createDialogCaptureImage() {
        //Objects
        final Dialog imageDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_selecionar_imagem, null);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        // Keeps the buttons in type order so the checked id can be mapped back to its text.
        final List<RadioButton> radioButtons = new ArrayList<>();
        //Adiciona os botoes de acordo com a lista de tipos de imagens
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            // Required types get a suffix that is stripped again when the choice is read back. For
            // example, TIPO is shown as TIPO (*OBRIGATÓRIO) and reads back as TIPO.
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
        //Evento da galeria
        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            // Starts as PADRAO but is used only when a button is checked.
            String texto = "PADRAO";
            boolean ok = false;
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            // The type is stored in tipoGaleria because the gallery result comes back later in
            // onActivityResult; a blank type becomes PADRAO.
            if (ok) {
                this.tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                // ACTION_GET_CONTENT is the main choice, and ACTION_PICK on the external image
                // store is offered as an extra initial intent. The result returns with request
                // code GALERIA.
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            } else
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        });
        //Evento da camera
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
                // A blank type becomes PADRAO before the camera opens.
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
        });
        //Evento do Cancelar
        dialogView.findViewById(R.id.cancelar).setOnClickListener((v) -> imageDialog.dismiss());
        //Janela
        imageDialog.setContentView(dialogView);
        // A dialog without a window is treated as impossible and raises AssertionError.
        if (imageDialog.getWindow() != null)
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        else throw new AssertionError();

        //Ajusta tamanho da tela
        Display display = getWindowManager().getDefaultDisplay();
        // Sizes the dialog to the full display.
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        //Mostra janela
        imageDialog.show();
    }

    /**
     * Opens the capture dialog only when the camera, storage read, storage write and internet
     * permissions are all granted. Otherwise all four are requested with request code 1, and this
     * tap does nothing more.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
        ){
            createDialogCaptureImage();
        }else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET},
                    1);
        }
    }

    /**
     * Builds one thumbnail view with the type label and an upload icon read from fotoFechamento at
     * index, and inserts it into the grid at fotoIndex. Callers pass an index equal to fotoIndex
     * and increment it afterwards.
     */
    private void criaViewDocumentosImagem(final Bitmap fotoDocumento, int index) {

        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // A generated id gives each thumbnail a distinct identity in the grid.
        temp.setId(View.generateViewId());

        ImageView imageView = temp.findViewById(R.id.foto);

        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(this.fotoFechamento.get(index).getTipoImagem());

        // The upload flag picks the ok icon or the pending icon.
        if (this.fotoFechamento.get(index).getUpload()) {
            icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        } else {
            icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        }

        imageView.setImageBitmap(fotoDocumento);
        // The position is looked up at tap time rather than captured, so it stays correct after
        // earlier thumbnails are deleted.
        temp.setOnClickListener(view -> {

            int i = 0;
            for (i = 0; i < this.gridImagens.getChildCount(); i++) {
                if (this.gridImagens.getChildAt(i).equals(view))
                    break;
            }

            createDialogViewImage(i);
        });
        //Adiciona imagem comprimida ao grid
        gridImagens.addView(temp, this.fotoIndex);
    }

    /**
     * Shows photo posicao full-screen with a delete option; posicao must be a valid index into
     * fotoFechamento. The title counts from 1, so position 0 of type TIPO is titled Imagem TIPO:
     * 1.
     */
    private void createDialogViewImage(int posicao) {

        final FotoFechamento fotoFechamentoTemp = this.fotoFechamento.get(posicao);

        //Objects
        Dialog imageDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));
        //Evento do Voltar
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener((v) -> imageDialog.dismiss());

        //Evento do Excluir
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener((v) -> {
            // Delete removes the first saved path equal to the file's absolute path, then the
            // first tiposImagensTiradas entry with the same type. It then saves and removes the
            // grid child and the list entry at posicao.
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
                if (exclui) {
                    this.imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }
                index = 0;
                exclui = false;
                // Any entry with the same type can go, because the required-type check only counts
                // types.
                String tipo = this.fotoFechamento.get(posicao).getTipoImagem();
                for (String temp : this.tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui) {
                    this.tiposImagensTiradas.remove(index);
                }
                // Saved before the in-memory lists change.
                saveImagensSalvas();
                //Exclui
                this.gridImagens.removeViewAt(posicao);
                this.fotoFechamento.remove(posicao);
                // With one photo fewer, the next photo goes at the freed index and the add button
                // is shown again.
                this.fotoIndex--;
                //Volta a permitir adicionar imagem
                this.addImageDocumento.setVisibility(View.VISIBLE);
            }
            //Fecha Caixa
            imageDialog.dismiss();
        });

        //Mostra imagem escolhida
        ImageView image = dialogView.findViewById(R.id.imagem);
        // Decodes the full file and scales it to 380x350 for display.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);
        //Janela
        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() != null)
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        else throw new AssertionError();

        //Ajusta tamanho da tela
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        //Mostra janela
        imageDialog.show();
    }

    /**
     * Fills DadosFechamento from the call, the login, the chosen type, the lists and the
     * observation, and saves it. It then marks the closing step done and either asks for a
     * signature or sends the close request.
     */
    private void salvarDadosFechamentoAtendimento() {
        //Exibe alerta
        this.alertaPreviewFechamento.show();
        // The work is posted to a Handler on this thread's looper, so it runs after the current
        // click handling returns.
        Handler handler = new Handler();
        handler.post(() -> {
            // Recreated if it is missing.
            if (this.dadosFechamento == null)
                this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());

            // Branch, cost centre, start time, technician and type id are refreshed on every save.
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
            this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());
            // The charge is S when the type charges visits, the type is not solved, and the call
            // emits unproductive-visit charges. Otherwise a charging type takes the spinner
            // answer, and other types get N. For example, a solved charging type with SIM selected
            // gives S.
            if (this.fechamento != null && this.fechamento.getGeraCobrancaVisita()) {
                if (!this.fechamento.isSolucionado() && this.atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    this.dadosFechamento.setGeraCobranca("S");
                } else {
                    this.dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : "N");
                }
            } else {
                this.dadosFechamento.setGeraCobranca("N");
            }
            // Stock movements are written only for the normal type; other types keep whatever
            // movement data was stored before.
            if (FechTransfEndUtils.isFechamentoNormal(this.fechamento)) {

                // A movement flag stays true only when its list is non-empty. SAP logins store the
                // full objects, and other logins store codes with quantities or codes alone.
                if (this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        if (this.dadosFechamento.getMovimentouMaterial()) {
                            this.dadosFechamento.setBaixaMaterial(this.materiais);
                        }
                    } else {
                        // For example, material 15 with quantity 3 becomes
                        // MovimentacaoMaterial(15, 3).
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : this.materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }

                    this.dadosFechamento.setMovimentouMaterial(true);

                } else {
                    this.dadosFechamento.setMovimentouMaterial(false);
                }

                if (this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : this.equipamentos) {
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }

                    this.dadosFechamento.setMovimentouEquipamento(true);

                } else {
                    this.dadosFechamento.setMovimentouEquipamento(false);
                }

                if (this.dadosFechamento.getMovimentouEquipamentoCliente() && !this.equipamentosRetirada.isEmpty()) {
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setDevolucaoEquipamento(this.equipamentosRetirada);

                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : this.equipamentosRetirada) {
                            // Customer items with catalog and product ids carry MAC, cost, product
                            // id and catalog id; the rest carry only the product code.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null)
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
                            else
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else {
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                }

            }

            //Observacao para o log
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());
            // When FechTransfEndUtils.isClienteAusente1e2 holds, the existing justification and
            // the type description go through MOTIVO_REAGENDAMENTO. The stored observation becomes
            // the call's own observation passed through the same format, not the typed text.
            if (FechTransfEndUtils.isClienteAusente1e2(fechamento)) {

                String justificativa = (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")?
                        atendimento.getJustificativaReagendamento() : "");
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(),
                        justificativa, fechamento.getDescricaoFechamento());

                this.dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(),
                        observacao, fechamento.getDescricaoFechamento());

                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(observacao);

            } else if (FechTransfEndUtils.isClienteAusente3(fechamento)) {

                // When isClienteAusente3 holds, the justification is formatted with the technician
                // name through TECNICO_REALIZOU_ATENDIMENTO, and the typed observation is kept.
                String justificativa = (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")?
                        atendimento.getJustificativaReagendamento() : "");
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(),
                        justificativa, login.getNomeTecnico());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());

            } else {
                // Other types clear the justification.
                this.dadosFechamento.setJustificativaReagendamento("");
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            }
            // The log observation is always the typed text, even when the stored observation is
            // replaced.
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());

            // Serial and wifi fields are copied only when the call has them, so stored values are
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
            // Saved before the step flag, so the stored closing data is complete by the time
            // Etapas says the closing is done.
            saveDadoFechamento();
            this.etapas.setFechamento(true);
            // The type can no longer be changed after this point.
            this.tipoFechamento.setEnabled(false);
            saveEtapas();
            //Fecha alerta
            this.alertaPreviewFechamento.dismiss();

            //Finaliza diretamente se assinatura não for necessária
            if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                //Assinou?
                if (!this.assinaturaAtiva && !this.assinado){
                    // Signature required: the dialog opens unless one is active or a signature
                    // exists, and then slot 11 is shown.
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }else {
                if (!FechTransfEndUtils.isFechamentoNormal(this.fechamento) &&
                        this.fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!this.assinaturaAtiva && !this.assinado){
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    }
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    // Without a required signature, the close request is sent right away.
                    fecharAtendimentoEvent();
                }
            }

        });
    }

    /**
     * Shows the closing dialog and sends the saved DadosFechamento through
     * FechTransfEndController.
     */
    private void fecharAtendimentoEvent() {

        //Exibe alerta
        this.alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Puts an item back among the suggestions.
     */
    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first equipment with the same product code and returns the given item to the
     * suggestions. The list is refreshed even for a null argument.
     */
    public void removeEquipamento(Equipamento equipamento) {
        //Remove o equipamento da lista
        if (equipamento != null) {
            int index = 0;
            // A linear search by longValue; for example, codes 3, 8 and 5 with argument 5 remove
            // index 2.
            while (index < equipamentos.size() &&
                    equipamentos.get(index).getCodProduto().longValue() != equipamento.getCodProduto().longValue())
                index++;

            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }
        // Atualiza recyclerview
        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Clearing the text here is what makes adicionaEquipamentoEvent refuse the stale selection
     * afterwards.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        //Remove equipamento do autocomplete
        this.equipamentosAdapter.remove(equipamento);
        this.equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same code; the material is not returned to any picker
     * here.
     */
    public void removeMateriais(Material material) {
        //Remove o material da lista
        if (material != null) {
            int index = 0;
            // For example, codes 4 and 6 with argument 6 remove index 1.
            while (index < materiais.size() &&
                    materiais.get(index).getCodMaterial().longValue() != material.getCodMaterial().longValue())
                index++;

            this.materiais.remove(index);
        }
        //Atualiza recyclerview
        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setListMateriais(this.materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Starts the camera for a photo of the given type. tirandoFoto is set first so the photo slot
     * is resumed on return. A placeholder FotoFechamento and its type are appended before launch,
     * and onActivityResult expects them at fotoIndex.
     */
    private void openCameraIntent(String tipo) {
        this.tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing more happens when no app handles the capture intent, though tirandoFoto stays
        // set.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                // If the file cannot be created, the error is printed and the camera is not
                // started.
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {// Error occurred while creating the File
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The FileProvider authority is eConstants.PROVIDER formatted with the package
                // name, and the camera writes straight to photoFile.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Appended at the end, which is index fotoIndex while the list size and fotoIndex
                // agree.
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

    /**
     * The framework calls this after onStart, so the lists passed here already hold what
     * carregaImagens rebuilt.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, this.fotoFechamento, this.tiposImagensTiradas, this.fotoIndex);
    }

    /**
     * Handles scanner, camera and gallery results. Except after a scan, it always ends with only
     * the images card visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            // Scanner results are parsed only after abrirLeitorMovEquipEvent has set
            // movimentaEquipamento. Any other result marks the photo step, unless a movement step
            // is in use.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null && intentResult.getContents() != null) {
                    // Colons are removed and exactly 12 characters are required, so six
                    // colon-separated pairs pass. Anything else shows a toast.
                    String macAddress = intentResult.getContents().replace(":", "");
                    if (macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Makes a resume after a camera or gallery result return to the photo slot.
                if (!equipamentoRetiradaCliente && !movimentaEquipamento)
                    tirandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The placeholder added by openCameraIntent sits at fotoIndex. Its thumbnail
                    // is built the same way as in carregaImagens, and its path is saved.
                    File foto = this.fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;// 1/4 of origin image size from width and height
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compress = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compress, fotoIndex);
                    fotoIndex++;
                    // At limiteImg photos the add button is hidden.
                    if (fotoIndex >= limiteImg) {
                        //Nao permite adicionar mais imagem
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {

                    // Gallery images have no placeholder: the picked image is copied into a new
                    // file for tipoGaleria, and only then appended to both lists.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        // A lost or blank type falls back to PADRAO.
                        tipoGaleria = tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        this.fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        this.tiposImagensTiradas.add(tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;// 1/4 of origin image size from width and height
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compress = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compress, fotoIndex);
                        fotoIndex++;
                        if (fotoIndex >= limiteImg) {
                            //Nao permite adicionar mais imagem
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                //Foto cancelada, remove a foto pendente e o tipo
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // Cancelled camera: the placeholder and its type at fotoIndex are dropped;
                    // fotoIndex itself did not move.
                    this.fotoFechamento.remove(fotoIndex);
                    this.tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            //Em caso de erro, remove a foto pendente e o tipo
            if (requestCode == eTipoImagem.FOTO.getValue() && this.fotoFechamento.size() > fotoIndex) {
                this.fotoFechamento.remove(fotoIndex);
                this.tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // After every camera or gallery result, including cancels, only slot 2 is shown; scans
        // leave the screen as it was.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(this.etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
    }

    /**
     * Sends the same request as fecharAtendimentoEvent, and is public so it can be called from
     * outside this class.
     */
    public void fecharAtendimentoSAP() {
        //Exibe alerta
        this.alertaFechamento.show();
        FechTransfEndController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Opens the signed OS view for the call.
     */
    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    /**
     * Hands the call and login to Functions.atualizaAtendimentos.
     */
    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(this.atendimento);
    }

    /**
     * Asks for confirmation, then opens the provisioning fragment with the call's client, wifi
     * data, supplier type and list, contract and city.
     */
    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (di, i) -> {
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(
                            this,
                            atendimento.getCodAtendimento(),
                            atendimento.getNomeCliente(),
                            this.atendimento.getWifiUsuario(),
                            this.atendimento.getWifiSenha(),
                            true,
                            this.fornecedorEquipamento.getTipoEquipamento(),
                            this.atendimento.getFornecedorEquipamentos(),
                            this.atendimento.getCodContrato(),
                            this.atendimento.getEnderecoContrato().getIdCidade(),
                            null);

                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                })
                .setNegativeButton(R.string.n_o, (di, i) -> {
                    // Marks the step without saving it; the next saveEtapas, at the latest in
                    // onPause, stores it.
                    this.etapas.setNaoProvisionado(true);
                });
        builder.create().show();
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        //Volta para imagens ou dados de mapeamento
        validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the material question: to the equipment step when its rule is not NAO, else to
     * photos or mapping data.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Answers the equipment question. Yes shows slot 4, and no moves on to the material rule or to
     * slot 9. The answer is saved in every case.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes does not load equipment here; carregaAutoCompleteEquipamentos fills the
        // autocomplete.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            //Pode movimentar equipamentos
            dadosFechamento.setMovimentouEquipamento(true);
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            //Perguntar se tem movimentacao de material
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    //exibe transferência de materiais
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    //Exibe tem movimentacao material
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            } else {
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        }
        // Saved for every answer, including none.
        saveDadoFechamento();
    }

    /**
     * Answers the material question. Yes loads materials and shows slot 6, and no checks the
     * customer-equipment rule. With that rule at NAO, customer equipment is marked as not moved
     * and slot 9 is shown.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            //exibe transferência de materiais
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            // With no, SIM on the customer-equipment rule starts the fetch and shows slot 8, and
            // any other value besides NAO asks in slot 7.
            dadosFechamento.setMovimentouMaterial(false);
            //Perguntar se tem movimentacao de equipamento do cliente
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    equipamentoRetiradaCliente = true;
                    iniciaAtualizaEquipamentoCliente();
                    //exibe transferência de equipamentos do cliente
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    //Exibe tem movimentacao equipamento do cliente
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            } else {
                // The customer-equipment flag is cleared only on this path.
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        }
        // Saved for every answer, including none.
        saveDadoFechamento();
    }

    /**
     * Back into equipment: slot 4 when equipment was marked as moved, else the question in slot 3.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            //Tem Movimentacao
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            //Perguntar se tem movimentacao equipamento
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    /**
     * Back into materials: slot 6 when materials were marked as moved, else the question in slot
     * 5.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            //Tem Movimentacao
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            //Perguntar se tem movimentacao material
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    /**
     * Back to photos when closing images are required and not yet attached, setting tirandoFoto;
     * otherwise back to slot 1.
     */
    private void validaSemMovimentacaoVoltar() {
        if (this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()) {
            this.tirandoFoto = true;
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    /**
     * Forward route after mapping data or images. The equipment rule is checked first, then the
     * material rule, then the customer equipment rule. With none of them, or without stock
     * movement, the observation card opens.
     */
    public void validaFluxoGeralAvancar() {
        // Rules are matched to the enum names without regard to case, so a rule of sim counts as
        // SIM.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // SIM sets the flag and shows slot 4 directly; any other value besides NAO asks in
                // slot 3.
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    //exibe transferência de equipamentos
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    //Exibe tem movimentacao equipamento
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // SIM for materials also starts the material load.
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    //exibe transferência de materiais
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    //Exibe tem movimentacao material
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // SIM for customer equipment sets the flag and equipamentoRetiradaCliente and
                // starts the fetch.
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    equipamentoRetiradaCliente = true;
                    iniciaAtualizaEquipamentoCliente();
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                } else {
                    //Exibe tem movimentacao
                    FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                            View.GONE);
                }
            } else { //atendimento não possui nenhuma dessas movimentacoes
                //Exibe observacao
                FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                        View.GONE);
            }
        } else {
            //Atendimento n movimenta estoque, exibe observacao
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            // The notice is shown and the observation slot opens in the same call.
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);

        }
    }

    /**
     * Only non-SAP logins show the loading dialog and request the material list; SAP logins skip
     * both.
     */
    public void iniciaAtualizaMaterial() {
        if (!this.login.getIntegraSap()) {
            this.alertaObtendoMaterial.show();
            FechTransfEndController.obtemMateriais(this, login);
        }
    }

    /**
     * Answers the customer-equipment question. Yes starts the fetch and shows slot 8; anything
     * else marks it as not moved and shows slot 9.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            equipamentoRetiradaCliente = true;
            iniciaAtualizaEquipamentoCliente();
            //exibe transferência de equipamentos do cliente
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else { //Não quer movimentar equipamentos do cliente
            // Also reached when nothing is checked.
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
        // Saved for every answer.
        saveDadoFechamento();
    }

    /**
     * Moves the spinner's selected item into equipamentosRetirada unless an item with the same
     * product code is already there.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean add = true;
            // A duplicate check by product code; for example, code 12 already in the list blocks
            // another 12.
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add)
                this.equipamentosRetirada.add(this.equipamentoClienteSelecionado);

            // Removed from the spinner even when it was already in the list, so the spinner no
            // longer offers the duplicate.
            removeListEquipamentoClienteSpinner(this.equipamentoClienteSelecionado);
            this.equipamentoClienteSelecionado = null;
            //Atualiza recyclerview
            ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Leaves customer equipment. An OPCIONAL rule goes to the question in slot 7. Otherwise it
     * returns to material, equipment, or photos and mapping data, whichever rule applies first.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Cleared first, so a resume no longer lands on slot 8.
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            //Verifica se tem movimentacao de material
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoMaterial();
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                } else {
                    validaSemMovimentacaoVoltar();
                }
            }
        }
    }

    /**
     * Needs at least one item unless the call has a DocEntry; then it clears
     * equipamentoRetiradaCliente and shows slot 9.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // For example, an empty list with a DocEntry set still moves on.
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }

    }

    /**
     * Finds the spinner item with the same product code and removes the adapter's own instance,
     * which need not be the same object as the argument.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i = 0;
        // If no item matches, the loop ends with ok false and nothing is removed.
        for (i = 0; i < equipamentosClienteAdapter.getCount(); i++) {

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
     * Removes the first withdrawal item with the same product code and returns the given item to
     * the spinner. The list is refreshed even for a null argument.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        //Remove o equipamento da lista
        if (equipamento != null) {
            int index = 0;
            while (
                    index < equipamentosRetirada.size() &&
                            (login.getIntegraSap() ?
                                    equipamentosRetirada.get(index).getCodProduto().longValue() !=
                                            equipamento.getCodProduto().longValue() :
                                    equipamentosRetirada.get(index).getCodProduto().longValue() !=
                                            equipamento.getCodProduto().longValue()
                            )
            )
                index++;

            equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }
        // Atualiza recyclerview
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();

    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        //Devolve equipamento ao spinner
        equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Asks EstoqueController for the customer's equipment. Calls whose service type equals
     * UPGRADE_DOWNGRADE use the old contract code, and other calls use the current one. SAP logins
     * also pass the login and customer code.
     */
    private void obtemEquipamentosCliente() {
        //A api e diferente se for upgrade downgrade
        if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())) {
            // The SAP variant takes this activity, the login, the customer code and the contract;
            // the other variant takes only the contract and this activity.
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, login,
                        atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, login,
                        atendimento.getCodCliente(), atendimento.getCodContrato());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Fetches only when the spinner has no items and nothing has been chosen yet, so returning to
     * the step does not reload over earlier choices. For example, with one item chosen and the
     * spinner emptied, no fetch happens.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if (this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()) {
            if (this.equipamentosRetirada == null || this.equipamentosRetirada.isEmpty()) {
                // The loading dialog must already be set through setAlertaEquipamentosCliente.
                this.alertaEquipamentosCliente.show();
                obtemEquipamentosCliente();
                this.equipamentoRetiradaCliente = true;
            }
        }
    }

    /**
     * Receives the fetched list, installs a new spinner adapter over it, and closes the loading
     * dialog shown by iniciaAtualizaEquipamentoCliente.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        setEquipamentosCliente(equipamentos);
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentosCliente);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);
        alertaEquipamentosCliente.dismiss();
    }

    /**
     * Selection callback that keeps the item at position.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Both fragment buttons clear tirandoFoto and set equipamentoRetiradaCliente, so a resume
     * lands on slot 8.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        this.tirandoFoto = false;
        equipamentoRetiradaCliente = true;

        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada
                .newInstance("Verificar Equipamento SAP",
                        atendimento.getCodCliente(),
                        login.getIntegraSap());

        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Opens the creation fragment with tag CASAP, passing this activity and the SAP flag.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {

        this.tirandoFoto = false;
        equipamentoRetiradaCliente = true;
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento",
                FechTransfEndTelefoneActivity.this, login.getIntegraSap());

        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Appends without the product-code duplicate check that adicionaEquipamentoClienteEvent uses.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        this.equipamentosRetirada.add(equipamento);
        //Atualiza recyclerview
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Back into customer equipment: slot 8 with equipamentoRetiradaCliente set when customer
     * equipment was marked as moved, else the question in slot 7.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            this.equipamentoRetiradaCliente = true;
            //Tem Movimentacao
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        } else {
            //Perguntar se tem movimentacao
            FechTransfEndTelefoneUtils.ativaDesativaCard(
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
                    View.GONE);
        }
    }

    /**
     * Back from the customer-equipment question: to the material step, else the equipment step,
     * else photos or mapping data.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        //Verifica se tem movimentacao de material
        if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Must be set before iniciaAtualizaEquipamentoCliente or atribuiEquipamentosCliente runs.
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

    public Button getVoltarImagem() {
        return voltarImagem;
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

    /**
     * True blocks every path here from opening another signature dialog.
     */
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
        this.alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    /**
     * Returns 0 instead of null, so callers can use it as a position.
     */
    public Integer getCobrancaAnterior() {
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

    /**
     * Changes which slot atualizaFormulario resumes at.
     */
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

    public Dialog getAlertaObtendoMaterial() {
        return alertaObtendoMaterial;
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

    public LinearLayout getEquiClientLay() {
        return equiClientLay;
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

    public RecyclerView getEquipamentosLista() {
        return equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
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

    public Dialog getAlertaPreviewFechamento() {
        return alertaPreviewFechamento;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    /**
     * Returns the live list, so changes made by a caller appear in this screen and in the saved
     * closing.
     */
    public List<Equipamento> getEquipamentos() {
        return equipamentos;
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

    public int getFotoIndex() {
        return fotoIndex;
    }

    /**
     * Returns the live list; changes made by a caller do not update fotoIndex or the grid.
     */
    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    public Boolean getTirandoFoto() {
        return tirandoFoto;
    }

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    /**
     * Returns the live list that avancarImagemEvent validates.
     */
    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    /**
     * Null until a saved type is matched or a type is chosen.
     */
    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

    /**
     * Read from the in-memory call.
     */
    public Date obtemUltimaDataProv(){
        return this.atendimento.getUltimoProvisionamento();
    }

    /**
     * Stores the date on the call and saves the call at once.
     */
    public void atualizaUltimaDataProv(Date date){
        this.atendimento.setUltimoProvisionamento(date);
        this.saveAtendimento();
    }
    /**
     * Clears the helper's reference to this activity and releases the view bindings. unbinder is
     * set before onCreate can return early, so it exists here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechTransfEndTelefoneUtils.clearActivity();
        unbinder.unbind();
    }
}
