/*
 * Runs a step-by-step closing screen for one support visit, whose code arrives in the intent: a
 * closing type and charge choice, photos, optional stock movements (technician equipment,
 * materials, equipment withdrawn from the customer), an observation, a preview, a signature and
 * the final close request. Each step is a card, and FechSupLocaUtils.ativaDesativaCard receives
 * twelve visibilities; in every call here except the one for code -100, exactly one of them is
 * VISIBLE, so "the Nth card" below means its Nth argument. Progress lives in Etapas, the payload
 * sent to the controller in DadosFechamento and the photo paths in ImagensSalvas; onStart reads
 * all three back and onPause writes them, so the flow resumes where it stopped. ButterKnife click
 * handlers, the camera, gallery and barcode results in onActivityResult, and public methods left
 * for other classes all change the shared lists and flags, and atualizaFormulario reads those
 * flags to choose the card whenever atualizaTipoFechamento runs.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Locacao;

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

public class FechSupLocaActivity extends AppCompatActivity {

    /**
     * Counts the photo thumbnails in gridImagens. While a camera capture is pending, it is also
     * the index in fotoFechamento of the entry openCameraIntent appended for that capture.
     * onActivityResult and the delete action in createDialogViewImage keep it equal to the
     * thumbnail count, and when it reaches limiteImg the add button is hidden.
     */
    private int fotoIndex = 0;
    /**
     * True while the user is on the photo step. atualizaFormulario and validaSemMovimentacaoVoltar
     * read it to reopen the second card, the photo card, instead of the first card. carregaImagens
     * clears it once every stored photo is uploaded.
     */
    private boolean tirandoFoto = false;
    /**
     * Set when a signature file exists, either loaded in carregaImagens or set through
     * setAssinado. finalizarAtendimentoEvent refuses to send without it.
     */
    private boolean assinado = false;
    /**
     * Set by abrirLeitorMovEquipEvent before the barcode reader opens. onActivityResult handles a
     * barcode result only while it is true, and atualizaFormulario resumes on the equipment list
     * (fourth card) when it is set.
     */
    private boolean movimentaEquipamento = false;
    /**
     * Together with assinado, keeps atualizaFormulario, salvarDadosFechamentoAtendimento and
     * assinarNovamenteEvent from opening the signature dialog again while it is true.
     */
    private boolean assinaturaAtiva = false;
    /**
     * True while the customer-equipment list step is open. iniciaAtualizaEquipamentoCliente and
     * validaMovimentacaoEquipamentoCliente set it, and both handlers of that card clear it. While
     * it is set, onActivityResult does not force the photo step and atualizaFormulario resumes on
     * the eighth card.
     */
    private boolean equipamentoRetiradaCliente = false;
    /**
     * The signature image. saveCaminhoAssinatura persists its absolute path into imagensSalvas so
     * carregaImagens can reload it on the next start.
     */
    private File assinaturaImagem;
    /**
     * Photo types offered as radio buttons in createDialogCaptureImage. It starts with the default
     * list and can be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();

    /**
     * Photos in the same order as the gridImagens children, so a child position is also an index
     * here. A camera entry is added before the capture starts and removed again if the capture
     * fails or is cancelled.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Holds one type string per photo, checked by ImageTools.validaImagensFechamento against the
     * closing's required types. Deleting a photo removes the first equal string, not one at a
     * specific position, which is equivalent because only the strings are compared.
     */
    private List<String> tiposImagensTiradas;
    /**
     * Technician equipment chosen for this closing. _initRecyclerView hands this list object to
     * EquipamentosMovAdapter. After a reassignment, the next add or remove pushes the current list
     * back through setListEquipamentos.
     */
    private List<Equipamento> equipamentos;
    /**
     * Autocomplete source built in carregaAutoCompleteEquipamentos. An item leaves it when it is
     * added to equipamentos, and removeEquipamento puts it back.
     */
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Equipment to withdraw from the customer, shown through EquipamentosRetAdapter.
     * adicionaEquipamentoClienteEvent never adds a second item with the same codProduto.
     */
    private List<Equipamento> equipamentosRetirada;
    /**
     * Spinner adapter for the customer's equipment, null until atribuiEquipamentosCliente runs.
     * Items move between it and equipamentosRetirada as they are added or removed.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * Materials used, shown through MateriaisMovAdapter. Each one carries its quantity, which
     * salvarDadosFechamentoAtendimento copies into MovimentacaoMaterial records when
     * login.getIntegraSap() is false.
     */
    private List<Material> materiais;

    /**
     * The spinner choice read in adicionaEquipamentoClienteEvent, cleared after each add.
     */
    private Equipamento equipamentoClienteSelecionado;
    /**
     * The autocomplete choice. It is not cleared after an add, but
     * removeListEquipamentoAutoComplete empties the text, and adicionaEquipamentoEvent needs both
     * a choice and non-blank text, so a stale choice cannot be added again.
     */
    private Equipamento equipamentoTecnicoSelecionado;

    /**
     * The visit loaded in onCreate. Every later step reads its movement rules, contract codes and
     * closing options from it.
     */
    private Atendimento atendimento;
    /**
     * The closing payload. It is persisted through DadosFechamentoDB and sent by
     * fecharAtendimentoEvent.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Saved signature and photo paths with their upload state, persisted through ImagensSalvasDB.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * The closing option currently chosen. carregaSpinners matches it by code and
     * atualizaTipoFechamento matches it by description. Most handlers dereference it, so they work
     * only after one of those has set it.
     */
    private Fechamento fechamento;
    /**
     * Step flags read through getAnexarImagem, getFechamento, getAssinatura and getOsAssinada.
     * They decide where the flow resumes after a restart.
     */
    private Etapas etapas;
    /**
     * The logged-in technician. getIntegraSap() switches between the two stock-movement payload
     * formats and the two equipment sources.
     */
    private Login login;
    /**
     * The arrival record. Its start time is shown on screen and sent as the visit start.
     */
    private StatusTecnicoAtendimento statusTecnicoAtendimento;

    private Unbinder unbinder;
    /**
     * The most thumbnails the grid accepts. When fotoIndex reaches 6 the add button is hidden, and
     * deleting a photo shows it again.
     */
    private final int limiteImg = 6;
    /**
     * Spinner position of the chosen closing. carregaSpinners sets it from saved data and
     * atualizaTipoFechamento sets it on selection.
     */
    private Integer fechamentoEscolhido;
    /**
     * Charge spinner position kept in memory across onStart runs. It is used only when
     * dadosFechamento has no saved position.
     */
    private Integer cobrancaAnterior;
    /**
     * Photo type chosen before the gallery opens. It is kept in a field because the picked image
     * comes back later, in onActivityResult.
     */
    private String tipoGaleria;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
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
    CardView previewFechamentoCard; @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    /**
     * The thumbnail grid. Its child order mirrors fotoFechamento, which is why a child index can
     * be used as a list index.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    /**
     * The yes/no answer read by avancarTemMovimentacaoEvent. The two groups below serve the
     * customer-equipment and material questions in the same way.
     */
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    /**
     * Autocomplete for the technician's equipment, filled by carregaAutoCompleteEquipamentos.
     */
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    /**
     * The closing observation. preencheTela prefills it and avancarObservacaoFechamentoEvent
     * requires it to be non-blank.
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
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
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
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * The dialogs below are assigned only through the setters further down. Handlers call show()
     * on them directly, so each must be set before the first tap that uses it.
     */
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaFechamento;
    private Dialog alertaMovimentacaoSAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_loca);
        // Keeps the screen on for the whole flow. onBackPressed clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binds the @BindView fields and the @OnClick handlers. The Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // Defaults to 0 when the intent carries no code.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        this.atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // Nothing else can run without a visit. navigateUpFromSameTask finishes this activity, and
        // an activity finished inside onCreate goes straight to onDestroy, so onStart, which
        // dereferences atendimento, is skipped.
        if(this.atendimento == null || this.atendimento.getCodAtendimento() == null){
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        // The lists must exist before _initRecyclerView, because the adapters are handed these
        // exact list objects.
        this.equipamentos = new ArrayList<>();
        this.materiais = new ArrayList<>();
        this.fotoFechamento = new ArrayList<>();
        this.equipamentosRetirada = new ArrayList<>();
        _initRecyclerView();
        this.tiposImagensTiradas = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    /**
     * Runs every time the screen becomes visible again, so it reloads persisted state and redraws.
     * carregaImagens skips photos already in fotoFechamento so repeated runs do not duplicate
     * thumbnails.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance with FechSupLocaUtils, whose ativaDesativaCard calls drive every
        // step.
        FechSupLocaUtils.setActivity(this);
        FechSupDialog.InicializaDialogs(this);
        FechSupController.obtemTiposImagens(this, this.login);
        // The step flags must be loaded before carregaImagens and carregaSpinners, because both
        // read them.
        etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        if(etapas == null){
            etapas = new Etapas(this.atendimento.getCodAtendimento());
            // A new record sets ativarPlano unless the contract status is AGUARDANDO_INSTALACAO.
            // It is saved at once so later loads find it.
            etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        // Loaded after carregaImagens but before preencheTela and carregaSpinners, which read its
        // observation and saved spinner positions.
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        if (this.dadosFechamento == null){
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }
        preencheTela();
        carregaSpinners();
    }

    /**
     * Persists everything each time the screen loses focus. Starting the camera or gallery also
     * pauses this screen, so work done before a capture is already stored if the process is killed
     * meanwhile.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        // Runs last, so the signature path is written into imagensSalvas after the plain save
        // above it.
        saveCaminhoAssinatura();
    }

    /**
     * Loads the saved signature. While the image step is not yet done, it also rebuilds
     * fotoFechamento, tiposImagensTiradas and the thumbnail grid from the stored paths. It marks
     * the step done only when at least one path is stored and every one is uploaded. Example:
     * three paths with upload flags true, false, true give fotosEnviadas false, so the step stays
     * open with three thumbnails.
     */
    private void carregaImagens(){
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(this.atendimento.getCodAtendimento());
        // On the first visit, creates and saves an empty record.
        if(this.imagensSalvas == null){
            this.imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else{
            // A blank or missing path leaves assinado false.
            if(this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals("")){
                File file = ImageTools.obtemImagem(this.imagensSalvas.getCaminhoAssinatura());
                this.assinaturaImagem = file;
                // Only a file that could be obtained counts as signed. Both flags then keep the
                // signature dialog from opening again.
                if (file != null) {
                    this.assinado = true;
                    this.assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
            // Skipped once the image step is done, so a finished step rebuilds no thumbnails.
            if (!etapas.getAnexarImagem() && this.imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;
                // An empty list never counts as uploaded.
                if (this.imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // Entries stored with the literal text null, in any case, are skipped for
                    // display. They still take part in the upload check above.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // onStart runs again after each pause, so a file whose name is already
                            // in fotoFechamento is not added twice.
                            for (FotoFechamento temp : this.fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if (permitido) {
                                // The type is the file-name text before the first underscore; for
                                // example, TIPO_123.jpg gives TIPO. A name made only of
                                // underscores splits into an empty array and falls back to PADRAO.
                                String tipo = (imagem.getName().split("_").length >= 1) ? imagem.getName().split("_")[0] : "PADRAO";
                                this.fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of each side before scaling
                                // to the 80x80 thumbnail. For example, a 4000x3000 photo is read
                                // as 1000x750, which keeps memory low.
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                // The entry just added sits at index fotoIndex whenever the list
                                // held fotoIndex entries before it. criaViewDocumentosImagem reads
                                // that entry for the type label and upload icon.
                                criaViewDocumentosImagem(compressed, this.fotoIndex);
                                this.fotoIndex++;
                                if (this.fotoIndex >= this.limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Leaves the photo step once everything is uploaded, or while the
                // customer-equipment step is open.
                if (this.equipamentoRetiradaCliente || fotosEnviadas) {
                    this.tirandoFoto = false;
                }
                // Saved at once, so when fotosEnviadas is true the next load skips this whole
                // block.
                this.etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Writes the signature path only when a file exists. A null signature leaves any stored path
     * untouched.
     */
    public void saveCaminhoAssinatura(){
        if(this.assinaturaImagem != null){
            this.imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    /**
     * Persists imagensSalvas. It is called after each change to the path list, so photos survive a
     * restart.
     */
    private void saveImagensSalvas(){
        ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);
    }

    /**
     * Saves like onPause, but without the signature path, and clears the keep-screen-on flag. It
     * then navigates up to the parent screen and does not call super.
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
     * Every item is reported as handled. Only menu_return acts: it closes the screen with
     * finish(), not with the up navigation used by onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_return:
                finish();
        }
        return true;
    }

    /**
     * Fills both spinners and restores their selections from saved data. When the closing has
     * already been saved, each spinner whose saved value is known is disabled, so the choice
     * cannot change.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = this.atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();
        // Spinner positions follow the order of atendimento.getFechamentos(), so position i maps
        // to list index i. The saved closing code is matched only after the closing step is done.
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            if (etapas.getFechamento()) {
                if (this.dadosFechamento.getIdFechamento() != null) {
                    if (fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                        // size() - 1 is the position of the description just added.
                        fechamentoEscolhido = listFechamento.size() - 1;
                        this.fechamento = fechamento;
                    }
                }
            }
        }
        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        // Restores the position found by code. When the closing is done, the block below also
        // locks the spinner.
        if(fechamentoEscolhido != null){
            tipoFechamento.setSelection(fechamentoEscolhido);
        }
        if(etapas.getFechamento()){
            if(fechamentoEscolhido != null){
                tipoFechamento.setSelection(fechamentoEscolhido);
                tipoFechamento.setEnabled(false);
            }
        }
        // Set after the code match, so a saved positionTipoFechamento, when present, wins because
        // it is applied last.
        if(this.dadosFechamento.getPositionTipoFechamento() != null){
            tipoFechamento.setSelection(this.dadosFechamento.getPositionTipoFechamento());
        }
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        // Options come from R.array.sim_nao. salvarDadosFechamentoAtendimento later compares the
        // selected text with eConstants.SIM and NAO.
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // Selection priority is: the saved position first, then cobrancaAnterior kept from an
        // earlier onStart, then a default. The default is index 2 when
        // getGeraCobrancaVisitaUpgradeDowngrade() is false and index 1 when it is true.
        if (this.dadosFechamento.getPositionGeraCobranca() != null){
            this.cobrancaAnterior = this.dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(this.cobrancaAnterior);
        } else if(this.cobrancaAnterior != null){
            cobrancaServico.setSelection(this.cobrancaAnterior);
        } else{
            cobrancaServico.setSelection(!this.atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 2 : 1);
        }
        // Locked only when a position was saved. Otherwise the user can still choose after the
        // closing step.
        if(etapas.getFechamento()){
            if (this.dadosFechamento.getPositionGeraCobranca() != null) {
                cobrancaServico.setEnabled(false);
            }
        }
    }

    /**
     * Fills the equipment autocomplete and closes the loading dialog. The source is the given
     * PatrimonioTecnico's list when it has one. Otherwise it is the technician's local equipment,
     * filtered also by the visit's branch when login.getIntegraSap() is true.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico){
        if(this.equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else {
                if (this.login.getIntegraSap()) {
                    equipamentos = EquipamentoDB.getEquipamentosMac(this.login.getCodTecnico(), this.atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoDB.getEquipamentosMac(this.login.getCodTecnico());
                }
            }
            this.equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            this.equipamentosAutoComplete.setAdapter(this.equipamentosAdapter);
            // Suggestions appear after one typed character.
            this.equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion adds it immediately through adicionaEquipamentoEvent, the same
            // path the add button takes.
            this.equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                this.equipamentoTecnicoSelecionado = this.equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // Runs even when the view is not bound. Any exception from dismiss is logged and ignored.
        try{
            if(this.alertaObtendoEquipamento != null){
                this.alertaObtendoEquipamento.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time and prefills the observation. A missing status record is created in
     * memory with the current time, so both the time shown and the start later written into
     * dadosFechamento are this moment.
     */
    private void preencheTela() {
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        if (this.statusTecnicoAtendimento == null){
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        this.dataHoraChegada.setText(Datas.getDateString(this.statusTecnicoAtendimento.getInicioAtividade()));
        // Only an empty field is filled, so text typed before a pause survives the next onStart.
        // Sources are tried in order: the visit's observation, then the saved closing observation,
        // then an empty string.
        if (this.obsFechamentoInsCon.getText().toString().trim().equals("")){
            this.obsFechamentoInsCon.setText(this.atendimento.getObservacao() != null ? this.atendimento.getObservacao() : (this.dadosFechamento.getObsFechamento() != null) ? this.dadosFechamento.getObsFechamento() : "");
        }
    }

    /**
     * Builds the preview from the in-memory lists, writing each item's toString() followed by a
     * space and a newline. For example, items A and B give A \nB \n. Errors are only logged, so a
     * partial preview still shows.
     */
    public void populaFechamentoPreview() {
        try{
            String equi = "";
            String equiCli = "";
            String mat = "";
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
            for (Equipamento equipamento : this.equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : this.materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            for (Equipamento equipamento : this.equipamentosRetirada) {
                equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));
            }
            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText(equiCli);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The observation is copied in its own try, so a failure above does not block it.
        try{
            this.observacaoPreview.setText(this.obsFechamentoInsCon.getText());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the preview from the persisted DadosFechamento instead of the lists, for a closing
     * already saved, and locks both spinners. With login.getIntegraSap() false, equipment and
     * materials are reloaded from the local database by code; otherwise the saved baixa lists are
     * used as they are. Both branches replace this.equipamentos and this.materiais.
     */
    private void populaFechamentoPreviewFin() {
        try{
            Fechamento fechamento = new Fechamento();
            // Matches the saved closing code. With no match, the empty Fechamento created above
            // stays in place.
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()){
                    fechamento = fech;
                    break;
                }
            }
            int index;
            // Finds the spinner position whose text equals the closing description.
            for (index = 0; index < this.tipoFechamento.getAdapter().getCount(); index++){
                if (this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())){
                    break;
                }
            }
            this.tipoFechamento.setSelection(index);
            // The charge selection is restored only for closings that generate a visit charge.
            if (fechamento.getGeraCobrancaVisita()){
                this.cobrancaServico.setSelection(this.dadosFechamento.getPositionGeraCobranca());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so both spinners lock even when restoring failed.
        this.tipoFechamento.setEnabled(false);
        this.cobrancaServico.setEnabled(false);
        try{
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            if (!login.getIntegraSap()){
                if(this.dadosFechamento.getMovimentacaoEquipamento() != null){
                    // A movement without a code leaves 0 in its array slot.
                    long[] codProdutos = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++){
                        if ((this.dadosFechamento.getMovimentacaoEquipamento().get(i)).getCodEquipamento() != null) {
                            codProdutos[i] = (this.dadosFechamento.getMovimentacaoEquipamento().get(i)).getCodEquipamento();
                        }
                    }
                    this.equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                if(this.dadosFechamento.getMovimentacaoMaterial() != null){
                    long[] codMateriais = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriais.length; i++){
                        codMateriais[i] = (this.dadosFechamento.getMovimentacaoMaterial().get(i)).getCodMaterial();
                    }
                    this.materiais = MaterialDB.getMateriais(codMateriais);
                    // Copies the saved quantity onto each reloaded material, matched by
                    // codMaterial. A material with no saved movement keeps whatever quantity the
                    // database returned.
                    for(Material mat : this.materiais){
                        for (MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial()){
                            if(temp.getCodMaterial().longValue() == mat.getCodMaterial().longValue()){
                                mat.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else{
                this.equipamentos = this.dadosFechamento.getBaixaEquipamento();
                this.materiais = this.dadosFechamento.getBaixaMaterial();
            }
            String equi = "";
            String equiCli = "";
            String mat = "";
            for (Equipamento equipamento : this.equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : this.materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            // With login.getIntegraSap() true, the saved devolucao list replaces
            // equipamentosRetirada. Otherwise only the codes of the saved withdrawal movements are
            // listed, one per line.
            if (login.getIntegraSap()){
                this.equipamentosRetirada = this.dadosFechamento.getDevolucaoEquipamento();
            } else{
                if (this.dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (MovimentacaoEquipamento equipamento : this.dadosFechamento.getMovimentacaoRetirada()) {
                        equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
                    }
                }
            }
            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
            this.equipamentosClientePreview.setText(equiCli);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            this.observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to the final preview, using the saved data. The advance button is wired
     * straight to fecharAtendimentoEvent and the back button is hidden, so the close request can
     * be sent again without passing through the confirmation dialog.
     */
    public void erroFechamento(){
        populaFechamentoPreviewFin();
        FechSupLocaUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        this.voltarPreviewFechamento.setVisibility(View.GONE);
        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Called with a spinner position. It saves the position, then picks the first Fechamento whose
     * description equals the item text; with no match, this.fechamento keeps its previous value.
     * It then updates the charge layout through Functions.exibeCobranca and chooses the card to
     * show.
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
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizaFormulario();
    }

    /**
     * Chooses the card where the flow resumes, checking in this order. Code -100 hides every card,
     * and a signed order shows the twelfth card. A normal closing already saved shows the
     * signature card when signing is required and not done, or the final preview otherwise. A
     * normal closing not yet saved shows photos while tirandoFoto is set, or else the equipment
     * list, the customer list or the first card. Other closings show the ninth or photo card
     * before saving and the final preview after.
     */
    private void atualizaFormulario(){
        if(this.fechamento.getCodFechamento().longValue() == -100L){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if(etapas.getOsAssinada()){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if(FechSupUtils.isFechamentoNormal(this.fechamento)){
            if (etapas.getFechamento()){
                populaFechamentoPreviewFin();
                if(this.fechamento.getAssinaturaDigitalObrigatoria()){
                    if(!etapas.getAssinatura()){
                        // Opens the signature dialog only when no signature is in progress or
                        // saved.
                        if (!this.assinaturaAtiva && !this.assinado){
                            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                        }
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    } else{
                        // Turns the preview advance into the final send: the text changes, the
                        // icon is removed and the click goes straight to fecharAtendimentoEvent.
                        FechSupLocaUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                        this.avancarPreviewFechamento.setCompoundDrawables(null,null,null, null);
                        this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        this.voltarPreviewFechamento.setVisibility(View.GONE);
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                } else{
                    FechSupLocaUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                    this.avancarPreviewFechamento.setCompoundDrawables(null,null,null, null);
                    this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    this.voltarPreviewFechamento.setVisibility(View.GONE);
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (!this.tirandoFoto){
                // Not saved yet, so flags set by earlier steps in this session pick where to
                // resume.
                if(this.movimentaEquipamento) {
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }else if(this.equipamentoRetiradaCliente){
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                }else{
                    FechSupLocaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else{
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else if(!etapas.getFechamento()){
            if(!this.tirandoFoto){
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }else{
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
            // Navigation visibilities for the non-normal path. The twelve values are passed to
            // FechSupLocaUtils as they stand.
            FechSupLocaUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
            FechSupLocaUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
            this.avancarPreviewFechamento.setCompoundDrawables(null,null,null, null);
        } else if(!etapas.getOsAssinada()){
            // Saved but the order is not yet signed: shows the final preview with the send button.
            populaFechamentoPreviewFin();
            FechSupLocaUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
            this.avancarPreviewFechamento.setCompoundDrawables(null,null,null, null);
            this.avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
            this.voltarPreviewFechamento.setVisibility(View.GONE);
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        } else{
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    /**
     * Gives each RecyclerView its adapter over the current list object and a vertical
     * LinearLayoutManager. It must run after onCreate creates the lists.
     */
    private void _initRecyclerView() {
        this.equipamentosLista.setAdapter(new EquipamentosMovAdapter(this.equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosLista.setLayoutManager(layoutEquipamentos);
        this.materiaisLista.setAdapter(new MateriaisMovAdapter(this.materiais, this));
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.materiaisLista.setLayoutManager(layoutMateriais);
        this.equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(this.equipamentosRetirada, this));
        RecyclerView.LayoutManager layoutEquipamentosCliente = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.equipamentosClienteLista.setLayoutManager(layoutEquipamentosCliente);
    }

    /**
     * Marks the first step done and saves both records. When the closing requires photos that are
     * not yet sent, the photo card comes next. Otherwise validaFluxoGeralAvancar picks the first
     * stock step.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent(){
        this.etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadoFechamento();
        if(this.fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else{
            validaFluxoGeralAvancar();
        }
    }

    /**
     * Back from photos. Non-normal closings return to the ninth card, the same one shown after the
     * stock steps; normal closings return to the first card. tirandoFoto is cleared so
     * atualizaFormulario no longer resumes on photos.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent(){
        if(!FechSupUtils.isFechamentoNormal(this.fechamento)){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else{
            FechSupLocaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        this.tirandoFoto = false;
    }

    /**
     * Advances from photos. When the closing requires photos, every required type must be present
     * in tiposImagensTiradas; any photos taken are then uploaded through
     * FechInstController.anexarImagensRequest, with the advance button hidden and a dialog shown.
     * With none taken, the flow continues: stock steps for a normal closing, the preview for
     * others. When photos are optional, taken ones are uploaded the same way and otherwise the
     * flow continues.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent(){
        boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), this.tiposImagensTiradas);
        if(this.fechamento.getImagensConclusaoVisita() && permitido){
            if(this.fotoFechamento.size() > 0){
                this.avancarImagem.setVisibility(View.GONE);
                this.alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
            } else if(FechSupUtils.isFechamentoNormal(this.fechamento)){
                validaFluxoGeralAvancar();
            } else{
                populaFechamentoPreview();
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if(this.fechamento.getImagensConclusaoVisita() && !permitido){
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if(!this.fechamento.getImagensConclusaoVisita() && this.fotoFechamento.size() > 0){
            this.avancarImagem.setVisibility(View.GONE);
            this.alertaAnexarImagens.show();
            FechInstController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
        } else if(!this.fechamento.getImagensConclusaoVisita()){
            // Photos are optional and none were taken, so the flow leaves the photo step.
            this.tirandoFoto = false;
            if(FechSupUtils.isFechamentoNormal(this.fechamento)){
                validaFluxoGeralAvancar();
            } else{
                populaFechamentoPreview();
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        }else{
            populaFechamentoPreview();
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    /**
     * Back from the equipment list. An OPCIONAL rule returns to its yes/no question, the third
     * card. Any other rule skipped that question on the way in, so the flow goes back past it
     * through validaSemMovimentacaoVoltar.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent(){
        if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Requires at least one piece of equipment unless the visit has a docEntry. It then records
     * that equipment moved and goes to the next enabled stock step: material, then customer
     * equipment, then the ninth card. OPCIONAL rules show their question card, and SIM rules show
     * the list directly.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent(){
        if(this.equipamentos.size() < 1 && this.atendimento.getDocEntry() == null){
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else{
            this.dadosFechamento.setMovimentouEquipamento(true);
            // Any material rule other than NAO enables the material step. SIM skips its question,
            // sets the flag and starts the material fetch.
            if(this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    this.dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else{
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if(this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else{
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else{
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Back from materials. OPCIONAL returns to the material question, the fifth card. Otherwise
     * the flow returns to the equipment step, using its recorded answer, when that rule is not
     * NAO, and goes past all stock steps when it is.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent(){
        if(this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
            validaMovimentacaoEquipamento();
        }else{
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Needs at least one material unless a docEntry is set. It then continues to the
     * customer-equipment step when that rule is not NAO, or to the ninth card. A visit that does
     * not move stock shows a notice and skips straight to the ninth card.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent(){
        if(this.atendimento.getMovimentaEstoqueAtendimento()){
            if((this.materiais.size() < 1) && this.atendimento.getDocEntry() == null){
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if(this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else{
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else{
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else{
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Asks EstoqueController for the customer's installed equipment. UPGRADE_DOWNGRADE visits use
     * the old contract code, others the current one. login.getIntegraSap() picks the overload that
     * also sends the login and the customer code. atribuiEquipamentosCliente dismisses the dialog
     * shown before this call.
     */
    private void obtemEquipamentosCliente() {
        if (this.atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())) {
            if (this.login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, this.login, this.atendimento.getCodCliente(), this.atendimento.getCodContratoAntigo());
            } else {
                EstoqueController.obtemEquipamentosClientes(this.atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (this.login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this, this.login, this.atendimento.getCodCliente(), this.atendimento.getCodContrato());
            } else {
                EstoqueController.obtemEquipamentosClientes(this.atendimento.getCodContrato(), this);
            }
        }
    }

    /**
     * Back from the ninth card, for normal closings only. It returns to the last stock step whose
     * rule is not NAO, checking customer equipment, then material, then equipment, and reopens
     * that step by its recorded answer. With no stock movement, it goes back past those steps. For
     * other closings the tap does nothing.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechSupUtils.isFechamentoNormal(this.fechamento)){
            if(this.atendimento.getMovimentaEstoqueAtendimento()){
                if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                    validaMovimentacaoEquipamentoCliente();
                } else{
                    if(!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                        validaMovimentacaoMaterial();
                    } else{
                        if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                            validaMovimentacaoEquipamento();
                        } else{
                            validaSemMovimentacaoVoltar();
                        }
                    }
                }
            } else{
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Requires a non-blank observation and saves it untrimmed. Normal closings go to the preview.
     * Other closings go to the photo step when the closing requires photos not yet sent, and to
     * the preview otherwise.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if(FechSupUtils.isFechamentoNormal(this.fechamento)){
                populaFechamentoPreview();
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else if(!etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()){
                this.tirandoFoto = true;
                this.voltarImagem.setVisibility(View.VISIBLE);
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else{
                populaFechamentoPreview();
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else{
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview. Normal closings, and closings whose photos are done, go to the ninth
     * card; any other closing reopens the photo step.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if(FechSupUtils.isFechamentoNormal(this.fechamento)){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if(!this.etapas.getAnexarImagem()){
            this.tirandoFoto = true;
            this.voltarImagem.setVisibility(View.VISIBLE);
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else{
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Checks the charge choice with Functions.permitidoAvancarCobranca, then asks for confirmation
     * in a dialog that cannot be cancelled by tapping outside. Only the confirm button saves and
     * continues through salvarDadosFechamentoAtendimento; cancel leaves everything as it was.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        if(!Functions.permitidoAvancarCobranca(this.fechamento.getGeraCobrancaVisita(), this.fechamento.isSolucionado(), this.cobrancaServico.getSelectedItem().toString(), this.atendimento.isEmiteCobrancaVisitaImprodutiva())){
            Functions.alertInfor(this.drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (dialogInterface, which) -> salvarDadosFechamentoAtendimento())
                    .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                    });
            builder.create().show();
        }
    }

    /**
     * Reopens the signature dialog unless one is already active.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent(){
        if(!this.assinaturaAtiva){
            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
        }
    }

    /**
     * Uploads the signature file through FechSupController.anexarAssinaturaRequest while a
     * progress dialog shows. Without a signature, only a notice is shown.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent(){
        if(this.assinado){
            this.alertaAnexarAssinatura.show();
            FechSupController.anexarAssinaturaRequest(this, this.login, this.atendimento, this.assinaturaImagem);
        } else{
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Adds the autocomplete choice to equipamentos when the text is not blank and
     * Functions.validaMovimentacaoEquipamento allows it, then removes it from the suggestions. The
     * list view is refreshed in every case that passes the first check.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        if(this.equipamentoTecnicoSelecionado != null && !this.equipamentosAutoComplete.getText().toString().trim().equals("")){
            Long selecionado = this.equipamentoTecnicoSelecionado.getCodProduto();
            // Re-reads the item from the technician's local stock by product code. A code that is
            // not found leaves the list unchanged, but the list is still refreshed below.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(this.login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = this.atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // The decision depends on the current list, on whether the same equipment type may
                // move more than once, and on login.getIntegraSap().
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, this.equipamentos, permiteVariasMovMesmoTipoEquip, this.login.getIntegraSap());
                if(permitido) {
                    this.equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(this.equipamentoTecnicoSelecionado);
                }else if(!permiteVariasMovMesmoTipoEquip){
                    // A refusal explains itself only when repeats of a type are forbidden;
                    // otherwise it is silent.
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(this.equipamentos);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else{
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Opens SelecionaMaterial's dialog with the technician's branch code taken from the visit.
     */
    @OnClick(R.id.adicionarMaterial)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, this.atendimento.getFilialSapTecnico());
    }

    /**
     * Sets movimentaEquipamento first, so onActivityResult accepts the barcode result and does not
     * treat the return as a photo.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        this.movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Full-screen dialog that asks for a photo type and then camera or gallery. Types required by
     * the closing get the suffix (*OBRIGATÓRIO), and both buttons strip it again, so the stored
     * type is the bare name; a blank name becomes PADRAO. Neither button starts anything until a
     * type is checked.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        List<RadioButton> radioButtons = new ArrayList<>();
        for(String tipo : this.tiposImagens){
            RadioButton radioButton = new RadioButton(this);
            if(this.fechamento.getImagensFechamento() != null && this.fechamento.getImagensFechamento().size() > 0){
                if(this.fechamento.getImagensFechamento().contains(tipo)){
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                }else{
                    radioButton.setText(tipo);
                }
            } else{
                radioButton.setText(tipo);
            }
            // RadioGroup gives a generated id to child buttons added without one. The click
            // handlers compare those ids with getCheckedRadioButtonId().
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for(RadioButton temp : radioButtons){
                if(radioGroup.getCheckedRadioButtonId() == temp.getId()){
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if(ok){
                // Stored in tipoGaleria because the choice is needed when the picked image comes
                // back in onActivityResult.
                this.tipoGaleria = (texto.trim().equals("")) ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                // Offers ACTION_GET_CONTENT apps plus ACTION_PICK on the media store as an extra
                // entry. The request code is eTipoImagem.GALERIA, which onActivityResult checks.
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            }else{
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for(RadioButton temp : radioButtons){
                if(radioGroup.getCheckedRadioButtonId() == temp.getId()){
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if(ok){
                openCameraIntent((texto.trim().equals("")) ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            }else{
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());
        imageDialog.setContentView(dialogView);
        // Dialog.getWindow() returns null only when the dialog has no window. The assertion stops
        // before the layout calls below.
        if(imageDialog.getWindow() == null){
            throw new AssertionError();
        }
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Sizes the dialog to the full display.
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Opens the capture dialog only when camera, both storage permissions and internet are all
     * granted. If any is missing, all four are requested together with request code 1 and this tap
     * ends there.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET}, 1);
        } else {
            createDialogCaptureImage();
        }
    }

    /**
     * Moves the spinner's selected item into equipamentosRetirada unless an item with the same
     * codProduto is already there. The item leaves the spinner either way, and the selection is
     * then cleared.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getSelectedItem();
        if (this.equipamentoClienteSelecionado != null) {
            boolean add = true;
            for (Equipamento equ : this.equipamentosRetirada){
                if (equ.getCodProduto().longValue() == this.equipamentoClienteSelecionado.getCodProduto().longValue()){
                    add = false;
                    break;
                }
            }
            if(add){
                this.equipamentosRetirada.add(this.equipamentoClienteSelecionado);
            }
            removeListEquipamentoClienteSpinner(this.equipamentoClienteSelecionado);
            this.equipamentoClienteSelecionado = null;
            ((EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter()).setListEquipamentos(this.equipamentosRetirada);
            this.equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else{
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Leaves the customer-equipment step. An OPCIONAL rule returns to its question, the seventh
     * card. Otherwise the flow returns to the material step, then the equipment step, whichever
     * rule is first not NAO, and goes past the stock steps when both are NAO.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent(){
        this.equipamentoRetiradaCliente = false;
        if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            if(!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                validaMovimentacaoMaterial();
            }else{
                if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                    validaMovimentacaoEquipamento();
                }else{
                    validaSemMovimentacaoVoltar();
                }
            }
        }
    }

    /**
     * Requires at least one item unless a docEntry is set. It then closes the step and shows the
     * ninth card.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent(){
        if(this.equipamentosRetirada.size() < 1 && this.atendimento.getDocEntry() == null){
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            this.equipamentoRetiradaCliente = false;
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Inflates one thumbnail with its type label and an upload icon, both read from fotoFechamento
     * at index. It inserts the view at grid position fotoIndex so the grid order matches the list
     * order.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(this.fotoFechamento.get(index).getTipoImagem());
        if(this.fotoFechamento.get(index).getUpload()){
            icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        }else{
            icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        }
        imageView.setImageBitmap(fotoDocumento);
        // The position is looked up at click time instead of being captured, because deleting an
        // earlier thumbnail shifts the ones after it. For example, after deleting the first of
        // three, the old third is now child 1.
        temp.setOnClickListener(view -> {
            int i;
            for(i = 0; i < this.gridImagens.getChildCount() ;i++){
                if(this.gridImagens.getChildAt(i).equals(view)){
                    break;
                }
            }
            createDialogViewImage(i);
        });
        this.gridImagens.addView(temp, this.fotoIndex);
    }

    /**
     * Shows one photo full screen with its type and 1-based number, and offers deletion. For
     * example, position 0 of type TIPO reads Imagem TIPO: 1.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = this.fotoFechamento.get(posicao);
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        // Deletion removes, in this order: the first stored path equal to the file's absolute
        // path, the first equal type string, and the grid view and list entry at posicao.
        // fotoIndex then drops by one, and the add button shows again because the count is back
        // under the limit.
        excluir.setOnClickListener(view -> {
            if(this.fotoFechamento.size() > 0){
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = this.fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for(CaminhoImagem temp : this.imagensSalvas.getCaminhoImagensAtendimento()){
                    if(temp.getCaminhoImagem().equals(imagemExcluir)){
                        exclui = true;
                        break;
                    } else{
                        index++;
                    }
                }
                if(exclui){
                    this.imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }
                index = 0;
                exclui = false;
                String tipo = this.fotoFechamento.get(posicao).getTipoImagem();
                for(String temp : this.tiposImagensTiradas){
                    if(temp.equals(tipo)){
                        exclui = true;
                        break;
                    } else{
                        index++;
                    }
                }
                if(exclui){
                    this.tiposImagensTiradas.remove(index);
                }
                // Persisted right after the stored path is removed, so a reload does not bring the
                // photo back.
                saveImagensSalvas();
                this.gridImagens.removeViewAt(posicao);
                this.fotoFechamento.remove(posicao);
                this.fotoIndex--;
                this.addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
        int width = 380;
        int height = 350;
        // Decodes the full file and scales it to 380x350 for the dialog.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), width, height, true);
        image.setImageBitmap(compress);
        imageDialog.setContentView(dialogView);
        if(imageDialog.getWindow() == null){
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
     * Writes the confirmed answers into dadosFechamento and marks the closing step done. It then
     * goes to the signature step or sends the close. The work is posted to a Handler on this
     * thread's looper, so it runs in a later message, after the progress dialog's show() call has
     * returned.
     */
    private void salvarDadosFechamentoAtendimento() {
        this.alertaPreviewFechamento.show();
        Handler handler = new Handler();
        handler.post(() -> {
            if (this.dadosFechamento == null){
                this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
            }
            // Header fields come from the visit, the technician and the arrival time.
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
            this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());
            // The charge is S when the closing generates a visit charge, is not solved and the
            // visit emits charges for unproductive visits. Otherwise it is S only when the spinner
            // text equals eConstants.SIM and N for any other text. It is N when the closing has no
            // visit charge.
            if (this.fechamento != null && this.fechamento.getGeraCobrancaVisita()){
                if (!this.fechamento.isSolucionado() && this.atendimento.isEmiteCobrancaVisitaImprodutiva()){
                    this.dadosFechamento.setGeraCobranca("S");
                } else{
                    this.dadosFechamento.setGeraCobranca((this.cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue())) ? "S" : (this.cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue())) ? "N" : "N" );
                }
            } else{
                this.dadosFechamento.setGeraCobranca("N");
            }
            if(FechSupUtils.isFechamentoNormal(this.fechamento)){
                // Stock movements are written only for normal closings, and only when the step was
                // answered yes and its list is non-empty; an empty list turns the flag false. With
                // login.getIntegraSap() true the objects are stored as they are; with false, code
                // records are stored, with quantities for materials.
                if(this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty()){
                    if(login.getIntegraSap()){
                        this.dadosFechamento.setBaixaMaterial(this.materiais);
                    } else{
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for(Material mat : this.materiais){
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    this.dadosFechamento.setMovimentouMaterial(true);
                } else{
                    this.dadosFechamento.setMovimentouMaterial(false);
                }
                if(this.dadosFechamento.getMovimentouEquipamentoCliente() && !this.equipamentosRetirada.isEmpty()){
                    if (login.getIntegraSap()){
                        this.dadosFechamento.setDevolucaoEquipamento(this.equipamentosRetirada);
                    } else{
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for(Equipamento equi : this.equipamentosRetirada){
                            // A withdrawn item that has both catalog and product ids carries its
                            // MAC, cost and both ids. Any other item carries only its codProduto.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null) {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
                            } else{
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                            }
                        }
                        this.dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else{
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                }
                if(this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty()){
                    if (login.getIntegraSap()){
                        this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                    } else{
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for(Equipamento equi : this.equipamentos){
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    this.dadosFechamento.setMovimentouEquipamento(true);
                } else{
                    this.dadosFechamento.setMovimentouEquipamento(false);
                }
            }
            // For the first two kinds of absent-customer closing, both texts are built from the
            // MOTIVO_REAGENDAMENTO template, filled with the earlier text and the closing
            // description. The typed observation is not used here.
            if (FechSupUtils.isClienteAusente1e2(this.fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao = this.atendimento.getObservacao() == null ? "" : this.atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(observacao);
            } else if(FechSupUtils.isClienteAusente3(this.fechamento)){
                // For the third absent kind, the justification comes from
                // TECNICO_REALIZOU_ATENDIMENTO with the technician's name, and the observation is
                // the typed text.
                String justificativa = atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("") ? atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, this.login.getNomeTecnico());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            } else{
                this.dadosFechamento.setJustificativaReagendamento("");
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            }
            // The typed observation is always kept separately in ObsFechamentoLog, whichever
            // branch ran above.
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // From here on the closing counts as saved, and atualizaFormulario resumes at the
            // signature or the final preview.
            this.etapas.setFechamento(true);
            this.tipoFechamento.setEnabled(false);
            this.cobrancaServico.setEnabled(false);
            saveEtapas();
            this.alertaPreviewFechamento.dismiss();
            // When a signature is required, the dialog opens unless one is active or saved, and
            // the signature card is shown. Otherwise the close is sent now.
            if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!this.assinaturaAtiva && !this.assinado){
                    Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                }
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else if (!FechSupUtils.isFechamentoNormal(this.fechamento)) {
                if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!this.assinaturaAtiva && !this.assinado){
                        Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                    }
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                } else{
                    fecharAtendimentoEvent();
                }
            } else{
                fecharAtendimentoEvent();
            }
        });
    }

    /**
     * Sends dadosFechamento through FechSupController.fecharAtendimentoRequest while
     * alertaFechamento shows. movimetarEquipamentosSAP and fecharAtendimentoSAP below make the
     * same two calls.
     */
    private void fecharAtendimentoEvent(){
        this.alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Makes the same two calls as fecharAtendimentoEvent, but is public so other classes can call
     * it.
     */
    public void movimetarEquipamentosSAP() {
        this.alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Receives the customer's equipment and makes it the spinner's data. ArrayAdapter keeps the
     * given list as its storage, so later add and remove calls change that list. It also dismisses
     * the dialog shown by iniciaAtualizaEquipamentoCliente.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        this.equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        this.equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        this.equipamentoCliente.setAdapter(this.equipamentosClienteAdapter);
        this.alertaEquipamentosCliente.dismiss();
    }

    /**
     * Remembers the item at the selected spinner position for the next add.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        this.equipamentoClienteSelecionado = (Equipamento) this.equipamentoCliente.getItemAtPosition(position);
    }

    /**
     * Gives an item back to the autocomplete so it can be picked again.
     */
    private void addListEquipamentoAutoComplete(Equipamento equipamento){
        this.equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first item with the same codProduto, returns it to the autocomplete and
     * refreshes the list. A null argument only refreshes.
     */
    public void removeEquipamento(Equipamento equipamento){
        if(equipamento != null){
            int index;
            for(index = 0; index < this.equipamentos.size() ; index++){
                if (this.equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()){
                    break;
                }
            }
            this.equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) this.equipamentosLista.getAdapter()).setListEquipamentos(this.equipamentos);
        this.equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Removing the chosen item and clearing the text keeps the same item from being added twice.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento){
        this.equipamentosAdapter.remove(equipamento);
        this.equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same codMaterial and refreshes the list. A null argument
     * only refreshes.
     */
    public void removeMateriais(Material material){
        if(material != null){
            int index;
            for(index = 0; index < this.materiais.size() ; index++){
                if (this.materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()){
                    break;
                }
            }
            this.materiais.remove(index);
        }
        ((MateriaisMovAdapter) this.materiaisLista.getAdapter()).setListMateriais(this.materiais);
        this.materiaisLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Removes the spinner item whose codProduto matches. Nothing happens when no item has that
     * code.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i;
        for (i = 0; i < this.equipamentosClienteAdapter.getCount() ; i++){
            if (equipamento.getCodProduto().longValue() == this.equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()){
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
     * Removes the item from equipamentosRetirada by codProduto, returns it to the spinner and
     * refreshes the list. A null argument only refreshes.
     */
    public void removeEquipamentoCliente(Equipamento equipamento){
        if(equipamento != null){
            int index;
            for(index = 0; index < this.equipamentosRetirada.size() ; index++){
                if (this.equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()){
                    break;
                }
            }
            this.equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }

        ((EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter()).setListEquipamentos(this.equipamentosRetirada);
        this.equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        this.equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Starts the camera only when some app handles ACTION_IMAGE_CAPTURE and the target file could
     * be created. The FotoFechamento and its type are appended before the camera starts, so
     * onActivityResult finds the file at fotoIndex. The camera writes to a FileProvider URI whose
     * authority is eConstants.PROVIDER formatted with the package name.
     */
    private void openCameraIntent(String tipo) {
        // Set before the checks, so the flow resumes on the photo card even when no camera starts.
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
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

    /**
     * Runs after onStart, so fotoFechamento already holds the photos reloaded by carregaImagens
     * when the reserved photo is restored. fotoIndex is an int passed by value, so this call
     * cannot change the field.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, this.fotoFechamento, this.tiposImagensTiradas, this.fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. Every result except a barcode ends on the photo
     * card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try{
            // Barcode results count only after abrirLeitorMovEquipEvent has set
            // movimentaEquipamento. Colons are removed and exactly 12 characters are required; for
            // example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and is accepted.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && this.movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        String macAddress = intentResult.getContents().replace(":", "");
                        if (macAddress.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if(!this.equipamentoRetiradaCliente && !this.movimentaEquipamento){
                // A return that is neither from the reader nor during the customer-equipment step
                // puts the flow back on photos.
                this.tirandoFoto = true;
            }
            if(resultCode == RESULT_OK){
                // The file was reserved in openCameraIntent at index fotoIndex. Here it gets its
                // thumbnail, the count moves on, and its path is stored and saved.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    File foto = this.fotoFechamento.get(this.fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    int width = 80;
                    int height = 80;
                    Bitmap compressed = Bitmap.createScaledBitmap(image, width, height, true);
                    criaViewDocumentosImagem(compressed, this.fotoIndex);
                    this.fotoIndex++;
                    if(this.fotoIndex >= this.limiteImg){
                        this.addImageDocumento.setVisibility(View.GONE);
                    }
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                // A picked image is copied into a new file made for the chosen type and contract.
                // That copy, not the source, is listed and stored.
                if(requestCode == eTipoImagem.GALERIA.getValue()){
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, this.atendimento.getCodContrato());
                    if(imagemTemp != null){
                        this.tipoGaleria = (this.tipoGaleria != null && !this.tipoGaleria.trim().equals("")) ? this.tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, this.atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        this.fotoFechamento.add(new FotoFechamento(imagemDst, this.tipoGaleria));
                        this.tiposImagensTiradas.add(this.tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        int width = 80;
                        int height = 80;
                        Bitmap compressed = Bitmap.createScaledBitmap(image, width, height, true);
                        criaViewDocumentosImagem(compressed, this.fotoIndex);
                        this.fotoIndex++;
                        if(this.fotoIndex >= this.limiteImg){
                            this.addImageDocumento.setVisibility(View.GONE);
                        }
                        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            }else{
                // Cancelled or failed capture: the entry and type reserved in openCameraIntent are
                // removed, so the lists match the grid again.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    this.fotoFechamento.remove(this.fotoIndex);
                    this.tiposImagensTiradas.remove(this.fotoIndex);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            // An exception also drops the reserved entry, checking the list sizes first.
            if (requestCode == eTipoImagem.FOTO.getValue() && this.fotoFechamento.size() > this.fotoIndex){
                this.fotoFechamento.remove(this.fotoIndex);
                if (this.tiposImagensTiradas.size() > this.fotoIndex){
                    this.tiposImagensTiradas.remove(this.fotoIndex);
                }
            }
        }
        // Any request other than a barcode ends on the second card, the photo step.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Public because getEtapas hands out this same object, so other classes can store the changes
     * they make through it.
     */
    public void saveEtapas(){
        EtapasDB.saveEtapa(this.etapas);
    }

    /**
     * Persists dadosFechamento. Most navigation handlers call it after changing the movement
     * flags.
     */
    public void saveDadoFechamento(){
        DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent(){
        OSAssinada.visualizarOS(this, this.login, this.atendimento);
    }

    @OnClick(R.id.fechar)
    public void fecharEvent(){
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }

    /**
     * Persists the visit. onPause and onBackPressed call it.
     */
    public void saveAtendimento(){
        AtendimentoDB.saveAtendimentos(this.atendimento);
    }

    public void fecharAtendimentoSAP(){
        this.alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Shows the check dialog fragment under the tag VESAP for the visit's customer.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent(){
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", this.atendimento.getCodCliente(), this.login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Passes this activity to the creation fragment, shown under the tag CASAP.
     * adicionaEquipamentoCriado is the public method for adding a created item.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent(){
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, this.login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Appends a created item to the withdrawal list and refreshes it. Unlike
     * adicionaEquipamentoClienteEvent, there is no codProduto check and nothing leaves the
     * spinner.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento){
        this.equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) this.equipamentosClienteLista.getAdapter()).setListEquipamentos(this.equipamentosRetirada);
        this.equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * The equipment question is the first stock step, so back goes past the stock steps.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent(){
        validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the material question. It goes to the equipment step, by its recorded answer, when
     * that rule is not NAO, and past the stock steps otherwise.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent(){
        if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
            validaMovimentacaoEquipamento();
        }else{
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Back from the customer-equipment question. It goes to material, then equipment, whichever
     * rule is first not NAO, each by its recorded answer, and past the stock steps when both are
     * NAO.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent(){
        if(!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
            validaMovimentacaoMaterial();
        }else{
            if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                validaMovimentacaoEquipamento();
            } else{
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Records the equipment answer. Yes shows the equipment list. No moves to material, then
     * customer equipment, then the ninth card, whichever rule is first not NAO, and sets false the
     * flag of each NAO step it passes. With no radio button checked, nothing changes except the
     * save at the end.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent(){
        if(groupSimNao.getCheckedRadioButtonId() == simMov.getId()){
            this.dadosFechamento.setMovimentouEquipamento(true);
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if(groupSimNao.getCheckedRadioButtonId() == naoMov.getId()){
            this.dadosFechamento.setMovimentouEquipamento(false);
            if(!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    this.dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else{
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else{
                this.dadosFechamento.setMovimentouMaterial(false);
                if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                    if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                        this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else{
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else{
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        // Saved in every case, so the answers survive a restart.
        saveDadoFechamento();
    }

    /**
     * Material question: yes starts the material fetch and shows the list. Any other state,
     * including no answer checked, counts as no and moves on to customer equipment or the ninth
     * card.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent(){
        if(groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()){
            this.dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else{
            this.dadosFechamento.setMovimentouMaterial(false);
            if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else{
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else{
                this.dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
        saveDadoFechamento();
    }

    /**
     * Customer-equipment question: yes fetches the customer's equipment when needed and shows the
     * list. Any other state, including no answer checked, counts as no and shows the ninth card.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent(){
        if(groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()){
            this.dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else{
            this.dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }

    /**
     * Back target for the equipment step: the list when the answer was yes, the question
     * otherwise.
     */
    private void validaMovimentacaoEquipamento(){
        if(this.dadosFechamento.getMovimentouEquipamento()){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back target for the material step: the list when the answer was yes, the question otherwise.
     */
    private void validaMovimentacaoMaterial(){
        if(this.dadosFechamento.getMovimentouMaterial()){
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back target for the customer-equipment step. When it reopens the list, it also sets
     * equipamentoRetiradaCliente, so atualizaFormulario and onActivityResult treat the flow as
     * being on that step.
     */
    private void validaMovimentacaoEquipamentoCliente(){
        if(this.dadosFechamento.getMovimentouEquipamentoCliente()){
            this.equipamentoRetiradaCliente = true;
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        }else{
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back target before the stock steps. It is the photo card, with tirandoFoto set, when the
     * closing requires photos not yet sent, and the first card otherwise.
     */
    private void validaSemMovimentacaoVoltar(){
        if(!this.fechamento.getImagensConclusaoVisita() || this.etapas.getAnexarImagem()){
            FechSupLocaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else{
            this.tirandoFoto = true;
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Moves forward to the first stock step whose rule is not NAO, in the order equipment,
     * material, customer equipment. SIM skips the question, sets the step's flag and starts any
     * fetch; OPCIONAL shows the question. Example: equipment NAO and material OPCIONAL show the
     * fifth card. When every rule is NAO, or the visit does not move stock, the flow ends on the
     * ninth card.
     */
    public void validaFluxoGeralAvancar(){
        if(this.atendimento.getMovimentaEstoqueAtendimento()){
            if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                    this.dadosFechamento.setMovimentouEquipamento(true);
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else{
                    FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else{
                if(!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                    if(this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                        this.dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else{
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else{
                    if(!this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())){
                        if(this.atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())){
                            this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                            iniciaAtualizaEquipamentoCliente();
                            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else{
                            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        }
                    } else {
                        FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    }
                }
            }
        } else{
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupLocaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Fetches materials behind a progress dialog, only when login.getIntegraSap() is false.
     */
    public void iniciaAtualizaMaterial(){
        if(!this.login.getIntegraSap()){
            this.alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(this, this.login);
        }
    }

    /**
     * Fetches the customer's equipment only when the spinner has no items and nothing has been
     * chosen for withdrawal yet, so returning to the step does not reload it. A fetch also marks
     * the flow as being on that step.
     */
    public void iniciaAtualizaEquipamentoCliente(){
        if(this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()){
            if(this.equipamentosRetirada == null || this.equipamentosRetirada.isEmpty()){
                this.alertaEquipamentosCliente.show();
                obtemEquipamentosCliente();
                this.equipamentoRetiradaCliente = true;
            }
        }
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
        return fechamento;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public Button getVoltarImagem(){
        return this.voltarImagem;
    }

    public DadosFechamento getDadosFechamento(){
        return dadosFechamento;
    }

    public Dialog getAlertaFechamento(){
        return this.alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento){
        this.alertaFechamento = alertaFechamento;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    /**
     * Replaces the photo types offered by createDialogCaptureImage.
     */
    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    /**
     * Returns the same dialog as getAlertaAtualizandoAtendimento.
     */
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
     * Returns 0 when no charge position has been recorded.
     */
    public Integer getCobrancaAnterior() {
        return this.cobrancaAnterior != null ? this.cobrancaAnterior : 0;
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

    /**
     * finalizarAtendimentoEvent sends the signature only when this is true.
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

    public void setAssinaturaImagem(File assinaturaImagem) {
        this.assinaturaImagem = assinaturaImagem;
    }

    /**
     * Changes the photo-step flag that atualizaFormulario and the back handlers read.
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

    /**
     * Replaces the list only. The RecyclerView adapter keeps its previous list until a later add
     * or remove calls setListEquipamentos.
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

    public CardView getAssinaturaFechamentoCard(){
        return this.assinaturaFechamentoCard;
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
        return this.equipamentosRetirada;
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
     * While a capture is pending, this is also the index of its reserved entry in fotoFechamento.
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

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    /**
     * Null until a closing position is chosen or restored.
     */
    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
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
     * Releases the activity registered with FechSupLocaUtils and unbinds the views. It also runs
     * after the early exit in onCreate, where unbinder has already been set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechSupLocaUtils.releaseActivity();
        this.unbinder.unbind();
    }
}
