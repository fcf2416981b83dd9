/*
 * Runs the step-by-step closing form for a radio installation service call, showing one card at a
 * time and saving progress so a closing can be resumed later. onStart loads or creates the call's
 * stage flags, activation data, closing data and saved images, then requests repeaters. Picking a
 * repeater requests its gateways, and picking a gateway can restore the saved interface. The
 * chosen closing type goes to atualizaFormulario, which uses the stage flags and the call's
 * stock-movement rule to pick the visible card; the back and forward handlers follow the same
 * rules. Shared fields are written back on pause, on back and when the closing is confirmed.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Radio;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils.isClienteAusente1e2;
import static br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils.isClienteAusente3;
import static br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils.isInstalacaoConluida;
import static br.net.rallazo.Enum.eConstants.COD_ATENDIMENTO;
import static br.net.rallazo.Enum.eConstants.MOTIVO_REAGENDAMENTO;
import static br.net.rallazo.Enum.eConstants.PROVIDER;
import static br.net.rallazo.Enum.eConstants.TECNICO_REALIZOU_ATENDIMENTO;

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

import br.net.rallazo.Activity.Fechamento.Instalacao.Fibra.FechInstFibraUtils;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstDialog;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.Radio.GatewayAdapter;
import br.net.rallazo.Adapter.Radio.RepetidorAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechInstAdapter;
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
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Instalacao.Radio.FechInstRadioController;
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
import br.net.rallazo.Enum.eTipoFechamento;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.EquipamentosMovAdapter;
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
import java.util.Objects;

/**
 * All wizard state lives in this instance's fields. Controller and utility classes reach it
 * through the public getters and setters, and FechInstRadioUtils gets this instance in onStart and
 * loses it in onDestroy.
 */
public class FechInstRadioActivity extends AppCompatActivity {

    private Atendimento atendimento;
    private Fechamento fechamento;
    private Login login;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Starts as a new instance, so carregaSpinnerRepetidoras always has a holder to read before
     * setRepetidoras replaces it.
     */
    private Repetidoras repetidoras = new Repetidoras();
    /**
     * Currently chosen repeater. It is set to null each time the repeater adapter is rebuilt, and
     * it is read when the mapping ids are written to the call.
     */
    private Repetidor repetidorSelecionado;
    /**
     * Starts as a new instance for the same reason as repetidoras; setGateways replaces it.
     */
    private Gateways gateways = new Gateways();
    /**
     * Currently chosen gateway, whose getEstatistica list supplies the selectable interfaces.
     */
    private Gateway gatewaySelecionado;
    /**
     * Interface of the chosen gateway. It is cleared with the gateway spinner, and
     * avancarAtivarPlanoEvent requires it when the closing type validates mapping.
     */
    private Interface interfaceSelecionada;
    private DadosFechamento dadosFechamento;
    private Etapas etapas;
    private AtivarPlano ativarPlano;
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Equipment chosen for stock movement. The RecyclerView adapter starts with this same list
     * object; after any reassignment the list is pushed to the adapter again through
     * setListEquipamentos.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials chosen for stock movement, shared with the materials adapter in the same way as
     * equipamentos.
     */
    private List<Material> materiais;
    private Equipamento equipamentoSelecionado;
    /**
     * Photos in the same order as their thumbnails in the image grid. A camera entry is appended
     * before the camera opens and removed again if the capture is cancelled or fails.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Number of thumbnails shown, which is also the index of a pending camera entry in
     * fotoFechamento and tiposImagensTiradas. Reaching limiteImg hides the add-image control, and
     * deleting a thumbnail decrements it.
     */
    private int fotoIndex = 0;
    /**
     * While true, atualizaFormulario keeps the image card in front instead of moving on. It is set
     * when a capture or image step starts and cleared when the step is left or all restored photos
     * are marked uploaded.
     */
    private Boolean tirandoFoto = false;
    /**
     * Spinner position of the chosen closing type, or null before any choice.
     */
    private Integer fechamentoEscolhido;
    /**
     * True once a signature file exists; finalizarAtendimentoEvent refuses to upload a signature
     * without it.
     */
    private Boolean assinado = false;
    /**
     * Image types offered in the capture dialog. It starts from the Functions defaults and can be
     * replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Type of each photo taken, kept at the same length as fotoFechamento and checked against the
     * closing's required types by ImageTools.validaImagensFechamento.
     */
    private List<String> tiposImagensTiradas;
    private ImagensSalvas imagensSalvas;
    private File assinaturaImagem;
    /**
     * One-shot flag: the first repeater callback restores the repeater saved on the call, then the
     * flag is cleared so later callbacks follow the technician's choice.
     */
    private boolean repetidoraAtendimento = true;
    /**
     * One-shot flag with the same role for the saved gateway.
     */
    private boolean gatewayAtendimento = true;
    /**
     * True when a signature already exists or the signature dialog is marked active through the
     * setter. It stops a second signature dialog from being opened.
     */
    private boolean assinaturaAtiva = false;
    private Unbinder unbinder;
    /**
     * Set when the barcode reader is opened from equipment movement; onActivityResult parses a
     * barcode result only while it is true.
     */
    private boolean movimentaEquipamento = false;
    /**
     * Type chosen in the capture dialog before the gallery opens. It is kept in a field because
     * the picked image arrives later, in onActivityResult.
     */
    private String tipoGaleria;
    /**
     * Maximum number of thumbnails; at this count the add-image control is hidden.
     */
    private final int limiteImg = 6;
    //BINDERS

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    //CARD
    @BindView(R.id.instalacaoConluida)
    CardView instalacaoConluidaCard;

    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;

    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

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

    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;

    //EXTRAS
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.dadosMapeamento)
    LinearLayout dadosMapeamento;

    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;

    //SPINNERS
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.repetidora)
    Spinner repetidora;

    @BindView(R.id.gateway)
    Spinner gateway;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    //VIEWS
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

    @BindView(R.id.interfacePreview)
    TextView interfacePreview;

    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;

    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    //BOTOES
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.voltarTesteConexao)
    Button voltarTesteConexao;

    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;

    @BindView(R.id.voltarVerificaConexao)
    Button voltarVerificaConexao;

    @BindView(R.id.visualizarOS)
    Button visualizarOS;

    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;

    @BindView(R.id.selecionarInterface)
    Button selecionarInterface;

    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;

    //LOADING
    @BindView(R.id.obtendoDados)
    ProgressBar obtendoDados;

    //DIALOGS
    private Dialog alertaPreviewFechamento;
    /**
     * None of these dialogs is created in this class. They arrive through the setters, and the
     * code here shows or dismisses them on the assumption that they have been set.
     */
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alerta;
    private Dialog alertaConectado;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaAnexarImagens;
    private Dialog alertaAtualizandoMaterial;
    private Dialog alertaObtendoSinal;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaMovimentacaoSAP;
    private Dialog alertaFechamento;

    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;

    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;

    //IMGs
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    /**
     * metodo carregado antes da activity ser aberta e preparada para exibicao
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_radio);
        // Keeps the screen on while the form is open; onBackPressed clears the flag before
        // leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ButterKnife binds the annotated views and click handlers here; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // The call code arrives as a long extra with 0 as the default. The requireNonNull that
        // follows fails at once if no stored call matches the code.
        Long codAtendimento = getIntent().getLongExtra(COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        Objects.requireNonNull(atendimento);
        // A call that is already closed sends the user back up the task.
        if (atendimento.getFechado()) {
            onBackPressed();
        }
        // The lists are created before _initRecyclerView because both adapters are built around
        // these exact list objects.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered first, so that card switches made later through FechInstRadioUtils act on
        // this instance.
        FechInstRadioUtils.setActivity(this);
        FechInstDialog.InicializaDialogs(this);
        FechInstController.obtemTiposImagens(this, login);
        // Reuses the stored arrival status, or starts a new one stamped with the current time;
        // preencheTela repeats this lookup.
        if((statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento())) == null){
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        // Activation data for the call, created empty if none is stored.
        if ((ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        // The stage flags must exist before carregaImagens, which reads etapas.getAnexarImagem. A
        // new record marks plan activation as done whenever the contract status is anything other
        // than AGUARDANDO_INSTALACAO.
        if ((etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        // Closing data must be loaded before preencheTela and carregaSpinner, because both read
        // it.
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        // Asks the controller for the repeater list, which starts the repeater, gateway and
        // interface spinner chain.
        FechInstRadioController.obterRepetidoras(this, login);
        preencheTela();
        carregaSpinner();
        // On every start, hides the connection-test back buttons and the client equipment layout.
        desabilita();
    }

    @Override
    protected void onPause() {
        // Saves call, stage flags, closing data, image paths and signature path whenever the
        // activity leaves the foreground, so an interrupted closing resumes at the same stage.
        super.onPause();
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }


    /**
     * Recarrega o formulario
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        // Reloads the call and its records from the local database. If the call no longer exists
        // (null, or a null code), it dismisses alerta and leaves. alerta is dismissed on both
        // paths, so it must have been set before this runs.
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            alerta.dismiss();
            onBackPressed();
            return;
        }
        atendimento = atualizado;
        // Warns that the plan cannot be enabled while the contract is still awaiting installation.
        if (atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }
        if ((ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        if ((etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        } else {
            // An existing stage record is recomputed here with a narrower rule than at creation:
            // plan activation counts as done only for status HABILITADO. For example,
            // AGUARDANDO_INSTALACAO gives false, HABILITADO gives true, and any other status gives
            // false.
            etapas.setAtivarPlano(atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            saveEtapas();
        }
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregaSpinner();
        preencheTela();
        desabilita();
        alerta.dismiss();
    }

    private void carregaImagens() {
        // Restores the signature and photos saved for this call. On the first visit it creates an
        // empty record and saves it.
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A non-blank stored signature path whose file can still be found marks the call as
            // signed and shows the signature preview.
            if ((imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals(""))) {
                if ((assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura())) != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }
            // Photos are reloaded only while the image stage is still open. Once
            // etapas.getAnexarImagem is true they are not redisplayed.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // fotosEnviadas ends true only when at least one path is stored and every path is
                // flagged as uploaded. An empty list keeps the image stage open.
                boolean fotosEnviadas = true;
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload())
                        fotosEnviadas = false;
                    // Entries whose path is the text "null" are skipped, and so are files
                    // ImageTools cannot return.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // A file whose name matches a photo already in fotoFechamento is
                            // skipped, so running this again does not duplicate thumbnails.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if (permitido) {
                                String tipo;
                                // The type is the file name up to the first underscore:
                                // "TIPO_123.jpg" gives "TIPO". split drops trailing empty strings,
                                // so only a name made entirely of underscores gives an empty array
                                // and falls back to PADRAO.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else
                                    tipo = "PADRAO";
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                // inSampleSize 4 decodes at a quarter of each dimension, so a
                                // 4000x3000 photo becomes 1000x750. The result is then scaled to
                                // an 80x80 thumbnail, keeping memory low.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap image = BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options);
                                Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                                // Before the increment, fotoIndex is both the grid position and
                                // the photo's index in fotoFechamento, which keeps grid and list
                                // aligned.
                                criaViewDocumentosImagem(compressed, fotoIndex);
                                fotoIndex++;
                                // With a limit of 6, the sixth restored photo brings fotoIndex to
                                // 6 and hides the add-image control.
                                if (fotoIndex >= getLimiteImg()) {
                                    getAddImageDocumento().setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // When every photo is uploaded, tirandoFoto is cleared and the image stage is
                // marked done, so atualizaFormulario moves past the image card.
                if (fotosEnviadas)
                    tirandoFoto = false;
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    public void saveCaminhoAssinatura() {
        // Does nothing until a signature file has been set; otherwise it stores that file's path
        // in the image record and saves it.
        if (assinaturaImagem != null) {
            imagensSalvas.setCaminhoAssinatura(assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
    }

    private void desabilita() {
        // Hides both connection-test back buttons and the client equipment layout.
        getVoltarTesteConexao().setVisibility(View.GONE);
        getVoltarVerificaConexao().setVisibility(View.GONE);
        getEquiClientLay().setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Saves activation data as well as the records onPause saves. The signature path is not
        // saved here, but leaving the activity also runs onPause, which saves it.
        saveAtendimento();
        saveAtivarPlano();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Navigates to the parent activity declared for this one and finishes this one.
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return item finishes without the explicit saves of onBackPressed; onPause still
        // saves on the way out. Every menu item is reported as handled.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    private void carregaSpinner() {
        // Spinner entries are the descriptions of the call's closing types in list order, so
        // spinner position i matches list index i.
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // When the closing was already saved (etapas.getFechamento), the entry whose code
            // equals the saved idFechamento becomes both the spinner position and the current
            // closing. Example: codes [5, 8, 9] with saved id 8 give position 1.
            if (etapas.getFechamento()) {
                if (dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }
        getTipoFechamento().setOnItemSelectedListener(new TipoFechInstAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        getTipoFechamento().setAdapter(adapterTipoFechamento);
        if (fechamentoEscolhido != null) {
            getTipoFechamento().setSelection(fechamentoEscolhido);
        }
        // A saved closing locks the spinner on its type.
        if (etapas.getFechamento()) {
            if (fechamentoEscolhido != null) {
                getTipoFechamento().setSelection(fechamentoEscolhido);
                getTipoFechamento().setEnabled(false);
            }
        }
        // A stored spinner position is applied last, so it wins over the position worked out
        // above.
        if(dadosFechamento.getPositionTipoFechamento() != null){
            getTipoFechamento().setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    public void carregaSpinnerRepetidoras() {
        // Rebuilds the repeater spinner from the current repetidoras list. The selected repeater
        // stays null until the next selection callback sets it.
        if (getRepetidora() != null) {
            getRepetidora().setOnItemSelectedListener(new RepetidorAdapter(this));
            ArrayAdapter<Repetidor> adapterRepetidora = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, repetidoras.getRepetidoras());
            adapterRepetidora.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            getRepetidora().setAdapter(adapterRepetidora);
            repetidorSelecionado = null;
        }
    }

    public void atualizaSpinnerGateway(Integer position) {
        // Receives the position of a repeater selection. On the first call, when the call has a
        // saved repeater id, it looks that id up in the list: ids [10, 20, 30] with saved id 20
        // give index 1, which is selected. No match leaves index equal to the list size, and the
        // callback position is used instead. Later calls take the item at the position. In every
        // case, gateways are then requested for the chosen repeater.
        if (repetidoraAtendimento && atendimento.getIdRepetidora() != null) {
            int index = 0;
            if (atendimento.getIdRepetidora() != null) {
                for (index = 0; index < repetidoras.getRepetidoras().size(); index++) {
                    if (atendimento.getIdRepetidora().longValue() == repetidoras.getRepetidoras().get(index).getIdRepetidora().longValue()) {
                        break;
                    }
                }
            }
            // Cleared before setSelection, so any later callback, including one raised by that
            // selection, takes the ordinary branch.
            repetidoraAtendimento = false;
            if (index < repetidoras.getRepetidoras().size()) {
                getRepetidora().setSelection(index);
                repetidorSelecionado = repetidoras.getRepetidoras().get(index);
            } else
                repetidorSelecionado = (Repetidor) getRepetidora().getItemAtPosition(position);
        } else
            repetidorSelecionado = (Repetidor) getRepetidora().getItemAtPosition(position);
        FechInstRadioController.obterGateways(this, login);
    }

    public void carregaSpinnerGateways() {
        // Rebuilds the gateway spinner. Both the selected gateway and the selected interface are
        // cleared, because an interface belongs to one gateway.
        if (getGateway() != null) {
            getGateway().setOnItemSelectedListener(new GatewayAdapter(this));
            ArrayAdapter<Gateway> adapterGateways = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, gateways.getGateways());
            adapterGateways.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            getGateway().setAdapter(adapterGateways);
            gatewaySelecionado = null;
            interfaceSelecionada = null;
        }
    }

    public void atualizaSpinnerInterface(Integer position) {
        // Applies the same one-shot restore to the saved gateway id. When the id is not found, the
        // callback position is used. After restoring, selecionaInterface tries to restore the
        // saved interface too. Unlike the repeater case, the flag is cleared after setSelection.
        if (gatewayAtendimento && atendimento.getIdGateway() != null) {
            int index = 0;
            if (atendimento.getIdGateway() != null) {
                for (index = 0; index < gateways.getGateways().size(); index++) {
                    if (atendimento.getIdGateway().longValue() == gateways.getGateways().get(index).getIdGateway().longValue()) {
                        break;
                    }
                }
            }
            if (index == gateways.getGateways().size()) {
                index = position;
            }
            getGateway().setSelection(index);
            gatewayAtendimento = false;
            gatewaySelecionado = gateways.getGateways().get(index);
            selecionaInterface();
        } else
            gatewaySelecionado = (Gateway) getGateway().getItemAtPosition(position);
    }

    /**
     * Restores the saved interface by code. It then writes repeater, gateway and interface back to
     * the atendimento and to the activation data, so both stay consistent. If the saved code is not
     * in the gateway's list, nothing is restored.
     */
    private void selecionaInterface() {
        if (atendimento.getIdInterface() != null) {
            int index = 0;
            for (index = 0; index < gatewaySelecionado.getEstatistica().size(); index++) {
                if (atendimento.getIdInterface().longValue() == gatewaySelecionado.getEstatistica().get(index).getCodigo().longValue()) {
                    break;
                }
            }
            if (index == gatewaySelecionado.getEstatistica().size()) {
                return;
            }
            interfaceSelecionada = gatewaySelecionado.getEstatistica().get(index);
            // Relies on repetidorSelecionado being set already; atualizaSpinnerGateway assigns it
            // before it requests gateways.
            atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getCodigo().toString());
            saveAtendimento();
            saveAtivarPlano();
            getInterfacePreview().setText(interfaceSelecionada.toString());
        }
    }

    public void ativaDesativaObtendoDados(int value) {
        // Takes a View visibility constant for the loading bar, and is ignored while the view is
        // not bound.
        if (getObtendoDados() != null) {
            getObtendoDados().setVisibility(value);
        }
    }

    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        // The equipment offered comes from the given patrimony when it carries a list. Otherwise
        // it comes from the local database for this technician, also filtered by the call's branch
        // when login.getIntegraSap() is true.
        if (getEquipamentosAutoComplete() != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                }
            }
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            getEquipamentosAutoComplete().setAdapter(equipamentosAdapter);
            // With a threshold of 1, suggestions appear after the first typed character.
            getEquipamentosAutoComplete().setThreshold(1);
            // Picking a suggestion both records it and adds it at once through
            // adicionaEquipamentoEvent.
            getEquipamentosAutoComplete().setOnItemClickListener((parent, view, position, id) -> {
                equipamentoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // The loading dialog is dismissed even when the autocomplete view is absent; a failure
        // while dismissing is only logged.
        try {
            if (getAlertaObtendoEquipamento() != null) {
                getAlertaObtendoEquipamento().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void preencheTela() {
        // Shows the arrival time from the status record. A blank saved observation leaves whatever
        // the field already holds.
        if((statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento())) == null ){
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        getDataHoraChegada().setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());
    }

    public void populaFechamentoPreview() {
        // Builds the preview from the in-memory lists and the observation field, one item per line
        // using each object's toString.
        getAnexarImagemPreview().setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        String equi = "";
        String mat = "";
        for (Equipamento equipamento : equipamentos) {
            equi = equi.concat(String.format("%s \n", equipamento.toString()));
        }
        for (Material material : materiais) {
            mat = mat.concat(String.format("%s \n", material.toString()));
        }
        getEquipamentosPreview().setText(equi);
        getMateriaisPreview().setText(mat);
        getObservacaoPreview().setText(obsFechamentoInsCon.getText());
    }

    public void populaFechamentoPreviewFin() {
        // Rebuilds the preview of an already saved closing from dadosFechamento rather than from
        // the session lists. Each section has its own try, so a failure in one is logged and the
        // others still fill.
        String mat = "";
        try {
            Fechamento fechamento = new Fechamento();
            // The saved closing code is matched to its description, and the spinner entry with
            // that description is selected.
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            int index = 0;
            for (index = 0; index < getTipoFechamento().getAdapter().getCount(); index++) {
                if (getTipoFechamento().getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }
            getTipoFechamento().setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getAnexarImagemPreview().setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When login.getIntegraSap() is false only codes were stored, so the full equipment
            // and materials are reloaded from the database and each material gets back its saved
            // quantity. Example: a saved movement of code 7 with quantity 3 sets quantity 3 on
            // material 7.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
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
                    for (Material materialAtualizado : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == materialAtualizado.getCodMaterial().longValue()) {
                                materialAtualizado.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                // When login.getIntegraSap() is true, the full objects were stored at save time
                // and are used as they are.
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            // From here on, equipamentos and materiais refer to these rebuilt lists for the rest
            // of the session.
            String equi = "";

            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            getEquipamentosPreview().setText(equi);
            getMateriaisPreview().setText(mat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getObservacaoPreview().setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCameraIntent(String tipo) {
        // tirandoFoto is set before anything else, so the form stays on the image card even when
        // no camera app resolves the intent.
        tirandoFoto = true;
        Intent pictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The file is named from the image type and the contract code. carregaImagens
                // later reads the type back from the part before the first underscore.
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // If the file could not be created, the camera is not launched and nothing is added to
            // the lists.
            if (photoFile != null) {
                // Exposes the file through the FileProvider authority built by formatting PROVIDER
                // with the package name, so the camera app can write to it.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(PROVIDER.getValue(), getApplicationContext().getPackageName()),
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The pending entry is appended before launch; onActivityResult expects to find it
                // at index fotoIndex.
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
        // Counterpart of the save above: it restores the pending photo into the same lists that
        // the camera result reads at fotoIndex.
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Handles three request codes: barcode scans for equipment movement, camera photos and
        // gallery picks.
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            // A barcode result is parsed only when the reader was opened from equipment movement.
            // Any other request marks an image step as in progress.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null && intentResult.getContents() != null) {
                    // Colons are removed and exactly 12 characters are required:
                    // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and is looked up. Any other
                    // length shows a toast.
                    String macAddress = intentResult.getContents().replace(":", "");
                    if (macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                tirandoFoto = true;
            }
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The entry openCameraIntent appended sits at fotoIndex, because fotoIndex
                    // equals the number of thumbnails already shown.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    fotoIndex++;
                    if (fotoIndex >= getLimiteImg()) {
                        getAddImageDocumento().setVisibility(View.GONE);
                    }
                    // The path is added to the saved images so the photo survives a restart and
                    // carregaImagens can restore it.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked content is first turned into a temporary file. It is then copied
                    // to a new file named by type and contract, like a camera photo.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        // A missing or blank gallery type falls back to PADRAO.
                        tipoGaleria = tipoGaleria == null || tipoGaleria.trim().equals("") ? "PADRAO" : tipoGaleria;
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());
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
                        if (fotoIndex >= getLimiteImg()) {
                            getAddImageDocumento().setVisibility(View.GONE);
                        }
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                // A cancelled camera capture removes the entry added before launch from both
                // lists.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure while handling a camera result, the pending entry is removed if it
            // exists, so both lists keep one entry per shown thumbnail.
            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if (fotoFechamento.size() > fotoIndex) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }
        // Every result except a barcode scan ends by showing only the third card, the image
        // card.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    private void desativaMapeamento(boolean validaMapeamento) {
        // Shows the repeater, gateway and interface mapping section only for closing types that
        // validate mapping.
        int valida = validaMapeamento ? View.VISIBLE : View.GONE;
        dadosMapeamento.setVisibility(valida);
    }

    public void atualizaTipoFechamento(Integer posicao) {
        // Receives the new spinner position and stores it. It then finds the first closing whose
        // description equals the selected text, copies its code into the activation data, toggles
        // the mapping section and recomputes the visible card. If no description matches, the
        // previously chosen closing stays current.
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();
        String tipo = getTipoFechamento().getItemAtPosition(posicao).toString();
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        saveAtivarPlano();
        desativaMapeamento(this.fechamento.getValidaMapeamento());
        atualizaFormulario();
    }

    private void atualizaFormulario() {
        // Central card selector, run again on every closing-type change. Cards are addressed by
        // position among ativaDesativaCard's eleven arguments. A closing with code -100 hides
        // every card.
        if (fechamento.getCodFechamento() == -100L) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            // Once the service order is signed, only the eleventh card is shown, whatever the
            // closing type.
            if (etapas.getOsAssinada()) {
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
            } else {
                // Installation-completed closings: the observation card gets its back button here.
                if (FechInstUtils.tipoFechamento(fechamento, ativarPlano) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                    getVoltarObservacaoFechamento().setVisibility(View.VISIBLE);
                    // If the closing was already saved, the saved preview is shown, followed by
                    // either the signature request or the final close.
                    if (etapas.getFechamento()) {
                        populaFechamentoPreviewFin();
                        if (fechamento.getAssinaturaDigitalObrigatoria()) {
                            //VERIFICA SE FOI ASSINADO
                            if (!etapas.getAssinatura()) {
                                //EXIBE ASSINATURA
                                if (!assinaturaAtiva && !assinado)
                                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                                // If a signature is required but missing, the signature dialog
                                // opens only when none is active and none was made, and the tenth
                                // card is shown.
                                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                            } else {
                                //EXIBE FINALIZAR FECHAMENTO
                                FechInstRadioUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                                // The preview becomes the final step: its icon is removed, advance
                                // is bound to fecharAtendimentoEvent, and back is hidden.
                                getAvancarPreviewFechamento().setCompoundDrawables(null, null, null, null);
                                getAvancarPreviewFechamento().setOnClickListener(view -> fecharAtendimentoEvent());
                                getVoltarPreviewFechamento().setVisibility(View.GONE);
                                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                            }
                        } else {
                            //EXIBE FINALIZAR FECHAMENTO
                            FechInstRadioUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                            getAvancarPreviewFechamento().setCompoundDrawables(null, null, null, null);
                            getAvancarPreviewFechamento().setOnClickListener(view -> fecharAtendimentoEvent());
                            getVoltarPreviewFechamento().setVisibility(View.GONE);
                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        }
                    } else {
                        // If the closing is not saved yet, the form moves past the first card only
                        // when the contract is not awaiting installation or the plan-activation
                        // stage is done.
                        if ((atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) || etapas.getAtivarPlano()) {
                            // Order of checks: a photo in progress keeps the image card. Next,
                            // required images not yet attached also show it. Otherwise the
                            // stock-movement rules decide.
                            if (!tirandoFoto) {
                                if (etapas.getAnexarImagem() || !fechamento.getImagensConclusaoVisita()) {
                                    //MOSTRAR CARDVIEW DE MOVIMENTACAO
                                    if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                                        // Equipment rule SIM goes straight to the fifth card, and
                                        // so does an optional rule when movimentaEquipamento is
                                        // already set; otherwise the fourth card asks. Rule NAO,
                                        // or a call that does not move stock, goes to the eighth
                                        // card.
                                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name()))
                                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                                        else if (movimentaEquipamento) {
                                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                                        } else
                                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                                    } else {
                                        FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                                    }
                                } else {
                                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                                }
                            } else {
                                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                            }
                            // The connection-test layout is hidden once the form is past the first
                            // card.
                            getTesteConexaoLayout().setVisibility(View.GONE);
                        } else {
                            FechInstRadioUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                        }
                        // Navigation controls are reset for the forward flow, with the normal
                        // advance label and the forward icon.
                        FechInstRadioUtils.setNavigationVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE);
                        FechInstRadioUtils.setAdvanceButtonText(getString(R.string.avancar));
                        getAvancarPreviewFechamento().setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                    }
                } else {
                    // Other closing types that are not saved yet: the eighth card is shown, or the
                    // image card while a photo is in progress, and the advance button reads as
                    // finish.
                    if (!etapas.getFechamento()) {
                        if (!tirandoFoto) {
                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                        } else {
                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                        }
                        FechInstRadioUtils.setNavigationVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE, VISIBLE);
                        FechInstRadioUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                        getAvancarPreviewFechamento().setCompoundDrawables(null, null, null, null);
                    } else {
                        // Other closing types that are saved: an unsigned order shows the final
                        // preview bound to the close request, and a signed one shows the eleventh
                        // card.
                        if (!etapas.getOsAssinada()) {
                            populaFechamentoPreviewFin();
                            FechInstRadioUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                            getAvancarPreviewFechamento().setCompoundDrawables(null, null, null, null);
                            getAvancarPreviewFechamento().setOnClickListener(view -> fecharAtendimentoEvent());
                            getVoltarPreviewFechamento().setVisibility(View.GONE);
                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                        } else
                            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                    }
                }
            }
        }
    }


    public void erroFecharAtendimento() {
        // Puts the saved preview back as the final step, with advance bound to
        // fecharAtendimentoEvent. This is the same setup as the saved-closing branch of
        // atualizaFormulario.
        populaFechamentoPreviewFin();
        FechInstRadioUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
        getAvancarPreviewFechamento().setCompoundDrawables(null, null, null, null);
        getAvancarPreviewFechamento().setOnClickListener(view -> fecharAtendimentoEvent());
        getVoltarPreviewFechamento().setVisibility(View.GONE);
        FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    private void _initRecyclerView() {
        // Each adapter receives the current list object. Later reassignments are pushed with
        // setListEquipamentos or setListMateriais.
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);
        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);
    }

    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Requires both a recorded selection and non-blank text, so a stale selection is not added
        // after the field has been cleared.
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoSelecionado.getCodProduto();
            // The item is read again from the database by technician and product code. If it is
            // not found, nothing is added, but the list still refreshes.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVarios = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides from the current list, the
                // repeat rule and the integraSap flag. A refusal is explained in a dialog only
                // when repeats are forbidden.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVarios, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(equipamento);
                    // The added item is removed from the suggestions and the text is cleared, so
                    // the autocomplete cannot add it twice.
                    removeListEquipamentoAutoComplete(equipamentoSelecionado);
                } else if (!permiteVarios) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    public void removeEquipamento(Equipamento equipamento) {
        // Removes the first entry with the same product code and returns the item to the
        // suggestions. A null argument only refreshes the list.
        if (equipamento != null) {
            int index = 0;
            for (index = 0; index < equipamentos.size(); index++) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        getEquipamentosAutoComplete().setText("");
    }


    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    @OnClick(R.id.selecionarInterface)
    public void selecionaInterfaceEvent() {
        // Opens the interface picker only when the chosen gateway has at least one statistics
        // entry to pick from.
        if (gatewaySelecionado != null && gatewaySelecionado.getEstatistica() != null && gatewaySelecionado.getEstatistica().size() > 0) {
            SelectInterface.selectInterface(this);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), "Esse gateway não possui Interface para selecionar...");
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // The material picker is filtered by the technician's branch on this call.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // The flag must be set before the reader starts, because onActivityResult only accepts a
        // barcode result while it is true.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    public void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    public void removeMateriais(Material material) {
        // Removes the first material with the same code. Unlike equipment, materials are not
        // returned to any suggestion list.
        if (material != null) {
            int index = 0;
            for (index = 0; index < materiais.size(); index++) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            materiais.remove(index);
        }
        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        // With mapping validation, a gateway with interfaces and a chosen interface are required;
        // the ids are saved on the call and the signal is requested. Without validation, the
        // signal is stored as an empty string, which makes confirmarAtivarPlanoRadio show its
        // could-not-collect message.
        if (fechamento.getValidaMapeamento()) {
            if (gatewaySelecionado == null || gatewaySelecionado.getEstatistica() == null || gatewaySelecionado.getEstatistica().size() == 0
                    || interfaceSelecionada == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_selecionar_uma_interface));
            } else {
                atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
                atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
                atendimento.setIdInterface(interfaceSelecionada.getCodigo());
                saveAtendimento();
                FechInstRadioController.obterSinal(this, login);
            }
        } else {
            saveAtendimento();
            ativarPlano.getDadosAtivacao().setSinalColetado("");
            saveAtivarPlano();
            confirmarAtivarPlanoRadio();
        }
    }

    public void confirmarAtivarPlanoRadio() {
        // Asks the technician to confirm the collected signal before activation is requested. A
        // non-empty stored signal must be an integer string, because it is parsed with
        // Integer.parseInt.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirmar_valor_sinal));
        String sinalMsg;
        if (ativarPlano.getDadosAtivacao().getSinalColetado() != null && !ativarPlano.getDadosAtivacao().getSinalColetado().equals("")) {
            Integer sinal = Integer.parseInt(ativarPlano.getDadosAtivacao().getSinalColetado());
            // The bands are checked from the top down: -76 or lower is very bad, -75 to -73 is
            // bad, -72 to -70 is regular, and above -70 is good. Example: -74 fails the first test
            // and passes the second, so it is reported as bad.
            if (sinal <= -76) {
                sinalMsg = String.format("A qualidade do sinal de rádio coletado está em <b>%s</b> (muito ruim), o que é abaixo do aceitável, o plano poderá ser ativado, porém um aviso será enviado para os gestores responsáveis, informando sobre a qualidade do sinal.", sinal);
            } else if (sinal <= -73) {
                sinalMsg = String.format("A qualidade do sinal de rádio coletado está em <b>%s</b> (ruim), o que é abaixo do aceitável, o plano poderá ser ativado, porém um aviso será enviado para os gestores responsáveis, informando sobre a qualidade do sinal.", sinal);
            } else if (sinal <= -70) {
                sinalMsg = String.format("A qualidade do sinal coletado está em <b>%s</b> (regular)", sinal);
            } else {
                sinalMsg = String.format("A qualidade do sinal coletado está em <b>%s</b> (bom)", sinal);
            }
        } else {
            sinalMsg = String.format("Atenção, %s a qualidade do sinal de rádio não pode ser coletado.", login.getNomeTecnico());
        }
        // Html.fromHtml renders the bold signal value in the message.
        builder.setMessage(Html.fromHtml(sinalMsg)).setPositiveButton(getString(R.string.confirmar), (dialog, which) -> {
            // Confirming stores the closing code, the call code and, when mapping is validated,
            // the interface code, then sends the activation request. Cancelling does nothing.
            ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
            ativarPlano.getDadosAtivacao().setCodAtendimento(atendimento.getCodAtendimento());
            if (fechamento.getValidaMapeamento()) {
                ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getCodigo().toString());
            }
            saveAtivarPlano();
            FechInstRadioController.ativarPlanoRequest(this, login);
        }).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {

        });
        builder.create().show();
    }

    @OnClick(R.id.avancarTeste)
    public void avancarTesteEvent() {
        // If required images are still missing, the image card is shown; otherwise the
        // stock-movement flow picks the next card.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    @OnClick(R.id.verficarNovamente)
    public void verficarNovamenteEvent() {
        // Shows the test layout again and hides the retry button.
        getTesteConexaoLayout().setVisibility(View.VISIBLE);
        getVerficarNovamente().setVisibility(View.GONE);
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Going back shows the eighth card only for non-installation closings; installation
        // closings stay on the current card. Either way the image step ends.
        if (!isInstalacaoConluida(fechamento, ativarPlano)) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // permitido is true when the photos taken cover the closing's required image types. With
        // required images that are covered, existing photos are uploaded, or the form moves on
        // when there are none. Missing required types show a warning. With optional images,
        // existing photos are uploaded, and with none the form moves on.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if(fotoFechamento.size()>0) {
                // Hiding the button keeps a second upload from being started from this card.
                getAvancarImagem().setVisibility(View.GONE);
                getAnexarImagens().show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            }else{
                validaFluxoGeralAvancar();
            }

        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            getAvancarImagem().setVisibility(View.GONE);
            getAnexarImagens().show();
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            tirandoFoto = false;
            validaFluxoGeralAvancar();
        }
        else {
            populaFechamentoPreview();
            FechInstFibraUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
        }

    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // An optional equipment rule returns to the fourth card. Otherwise back only works when
        // required images are still pending.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else
            validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // At least one piece of equipment is required unless the call already has a docEntry. The
        // material rule then picks the next card, as in validaFluxoGeralAvancar.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            } else
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // An optional material rule returns to the sixth card. Otherwise back goes to the
        // equipment step, or to the images when equipment is not moved.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                } else {
                    validaSemMovimentacaoVoltar();
                }
            }
        } else
            validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // An empty list blocks only when there is no docEntry and material movement is marked.
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {
            dadosFechamento.setMovimentouMaterial(true);
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Acts only for installation closings, going back to the material, equipment or image step
        // depending on the movement rules.
        if (isInstalacaoConluida(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        validaMovimentacaoEquipamento();
                    } else {
                        validaSemMovimentacaoVoltar();
                    }
                }
            } else
                validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A non-blank observation is required and saved. Installation closings then go to the
        // preview; other closings go to the image card first while required images are pending.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (isInstalacaoConluida(fechamento, ativarPlano)) {
                populaFechamentoPreview();
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = true;
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE,GONE);
            } else {
                populaFechamentoPreview();
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Going back from the preview leads to the eighth card, or to the image card for a
        // non-installation closing whose images are not attached yet.
        if (isInstalacaoConluida(fechamento, ativarPlano)) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        }

    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirmation cannot be dismissed by tapping outside; confirming runs
        // salvarDadosFechamentoAtendimento.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                });
        builder.create().show();
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // A new signature dialog opens only when none is active.
        if (!assinaturaAtiva)
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Uploads the signature file only after a signature exists, showing the upload dialog
        // while the request runs.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechInstController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    public void IniciarTesteVelocidade() {
        startActivity(new Intent(this, SpeedTestActivity.class));
    }

    public void IniciarTesteConectividade() {
        startActivity(new Intent(this, ConnectivityTestActivity.class));
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this,login,atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent(){
        Functions.atualizaAtendimentos(this,atendimento,login);
    }

    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        // Builds a thumbnail showing the photo's type and an uploaded or not-uploaded icon.
        // Callers pass fotoIndex as index, and the view is inserted at fotoIndex, so grid child i
        // shows fotoFechamento entry i.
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
        // The position is looked up when the thumbnail is clicked rather than captured, because
        // deleting an earlier thumbnail shifts the later ones.
        temp.setOnClickListener(view -> {
            int i = 0;
            for (i = 0; i < getGridImagens().getChildCount(); i++) {
                if (getGridImagens().getChildAt(i).equals(view)) {
                    break;
                }
            }
            createDialogViewImage(i);
        });

        getGridImagens().addView(temp, fotoIndex);

    }

    private void createDialogViewImage(int posicao) {
        // Full-screen preview of the photo at posicao, titled with its type and its 1-based
        // number, with a delete action.
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            // Deletion removes the first saved path equal to this file's path and the first
            // recorded type equal to this photo's type. With two photos of one type, the count of
            // that type still drops by exactly one.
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
                if (exclui)
                    imagensSalvas.getCaminhoImagensAtendimento().remove(index);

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
                if (exclui)
                    tiposImagensTiradas.remove(index);
                saveImagensSalvas();

                // The grid view and the list entry are removed at the same position. fotoIndex
                // drops by one, and the add control reappears because the count is now below the
                // limit.
                getGridImagens().removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                getAddImageDocumento().setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
        // The full file is decoded and scaled to 380x350 for the preview.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);
        imageDialog.setContentView(dialogView);

        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        // The dialog window is sized to the whole display.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();

    }

    private void createDialogCaptureImage() {
        // Adds one radio button per offered type. Types the closing requires get the
        // "(*OBRIGATÓRIO)" suffix, which is stripped again when the choice is read.
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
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
        // Gallery: the type is kept in tipoGaleria for onActivityResult. The chooser lists
        // GET_CONTENT apps and offers the media-store PICK intent as an extra initial choice.
        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for (RadioButton temp : radioButtons) {
                // A type must be checked; otherwise a message asks for one and the dialog stays
                // open.
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if (ok) {
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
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
                // Camera: the checked type goes straight to openCameraIntent, with PADRAO for a
                // blank one.
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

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

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // Camera, storage read and write, and internet permissions must all be granted. If any is
        // missing, all four are requested with request code 1 and the dialog does not open on this
        // tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    private void salvarDadosFechamentoAtendimento() {
        // Confirms the closing: completes dadosFechamento, saves it, marks the closing stage, then
        // continues to the signature or the close request. The work is posted to a Handler, so it
        // runs in a later message on the same thread, after the progress dialog shown here.
        getAlertaPreviewFechamento().show();
        Handler handler = new Handler();
        handler.post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }
            // Metadata copied onto every closing: branch, cost centre, start time, technician and
            // closing code.
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            // Only installation closings record stock movement. With integraSap the full objects
            // are stored; otherwise materials are stored as code and quantity and equipment as
            // code only. A movement flag stays true only when its list is non-empty.
            if (isInstalacaoConluida(fechamento, ativarPlano)) {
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

            // Client absent, first or second time: justification and observation are each built by
            // formatting MOTIVO_REAGENDAMENTO with the earlier text (empty when none) and the
            // closing description.
            if (isClienteAusente1e2(fechamento, ativarPlano)) {
                String justificativa;
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(MOTIVO_REAGENDAMENTO.getValue(),justificativa,fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao;
                if(atendimento.getObservacao() == null){
                    observacao = "";
                }else{
                    observacao = atendimento.getObservacao();
                }
                observacao = String.format(MOTIVO_REAGENDAMENTO.getValue(),observacao,fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);
            }else if(isClienteAusente3(fechamento, ativarPlano)){
                String justificativa;
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                // Client absent, third time: the justification is formatted with
                // TECNICO_REALIZOU_ATENDIMENTO and the technician's name, and the observation
                // comes from the field.
                justificativa = String.format(TECNICO_REALIZOU_ATENDIMENTO.getValue(),justificativa,login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                // Any other closing clears the justification.
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }
            // The log copy of the observation always takes the field text as typed.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
            // Marking the stage and locking the spinner makes atualizaFormulario show the saved
            // preview from now on.
            etapas.setFechamento(true);
            getTipoFechamento().setEnabled(false);
            saveEtapas();
            getAlertaPreviewFechamento().dismiss();
            // A required signature keeps the form on the tenth card; otherwise the close request
            // is sent right away.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                //VERIFICA SE FOI ASSINADO
                if (!assinaturaAtiva && !assinado)
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else if(!isInstalacaoConluida(fechamento, ativarPlano)){
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    //VERIFICA SE FOI ASSINADO
                    if (!assinaturaAtiva && !assinado)
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                }else
                fecharAtendimentoEvent();
            }else {
                fecharAtendimentoEvent();
            }

        });
    }

    private void fecharAtendimentoEvent() {
        // Shows the closing dialog and sends the saved closing data to the controller.
        getAlertaFechamento().show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    public void saveDadoMapeamento() {
        // Writes the chosen repeater, gateway and interface to the call and to the activation
        // data. All three selections must be set before this runs.
        atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
        atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
        atendimento.setIdInterface(interfaceSelecionada.getCodigo());
        ativarPlano.getDadosAtivacao().setIDInterface(interfaceSelecionada.getCodigo().toString());
        getInterfacePreview().setText(interfaceSelecionada.toString());
        saveAtendimento();
        saveAtivarPlano();
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    public void fecharAtendimentoSAP() {
        // Sends the same request as fecharAtendimentoEvent, but is public so code outside this
        // class can call it.
        getAlertaFechamento().show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }


    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        // Going back from the equipment question returns to the images only when required images
        // are pending.
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name()))
            validaMovimentacaoEquipamento();
        else
            validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes marks equipment as moved and opens the fifth card; No lets the material rule choose.
        // If neither is checked, only the save below runs.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                } else
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
            } else
                FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Yes marks material as moved, loads the list and opens the seventh card; No goes to the
        // eighth. If neither is checked, only the save runs.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
        saveDadoFechamento();
    }

    private void validaMovimentacaoEquipamento() {
        // Going back returns to the equipment list when the technician said equipment was moved,
        // and to the fourth card otherwise.
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    private void validaMovimentacaoMaterial() {
        // Same choice for materials: the seventh card when material was moved, the sixth
        // otherwise.
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
        } else
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
    }

    private void validaSemMovimentacaoVoltar() {
        // Returns to the image card only when required images are not attached yet; otherwise back
        // leaves the card unchanged.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    public void validaFluxoGeralAvancar() {
        // Picks the card after the images from the call's movement rule. SIM for equipment marks
        // movement and opens the fifth card, and any other non-NAO value opens the fourth. With
        // equipment NAO, the material rule decides in the same way between the seventh and sixth
        // cards, and NAO for both leads to the eighth. Calls that do not move stock show a notice
        // and go to the eighth card.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
                    } else
                        FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE);
                } else
                    FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
        }
    }

    public void iniciaAtualizaMaterial() {
        // Only without integraSap: shows the materials dialog and asks the controller for
        // materials.
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

    //gets e sets
    public AtivarPlano getAtivarPlano() {
        return ativarPlano;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public Dialog getAlerta() {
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

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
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

    public Dialog getAnexarImagens() {
        // Returns the same dialog as getAlertaAnexarImagens.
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

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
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

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        this.alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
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

    public void setRepetidoras(Repetidoras repetidoras) {
        this.repetidoras = repetidoras;
    }

    public void setGateways(Gateways gateways) {
        this.gateways = gateways;
    }

    public Repetidor getRepetidorSelecionado() {
        return repetidorSelecionado;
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

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public void setAlertaAtualizandoMaterial(Dialog alertaAtualizandoMaterial) {
        this.alertaAtualizandoMaterial = alertaAtualizandoMaterial;
    }

    public Dialog getAlertaObtendoAssinatura() {
        return alertaObtendoAssinatura;
    }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) {
        this.alertaObtendoAssinatura = alertaObtendoAssinatura;
    }

    public Gateway getGatewaySelecionado() {
        return gatewaySelecionado;
    }

    public Button getAvancarAtivarPlano() {
        return avancarAtivarPlano;
    }

    public void setAvancarAtivarPlano(Button avancarAtivarPlano) {
        this.avancarAtivarPlano = avancarAtivarPlano;
    }

    public Dialog getAlertaMovimentacaoSAP() {
        return alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public Dialog getAlertaAtualizandoMaterial() {
        return alertaAtualizandoMaterial;
    }

    public Login getLogin() {
        return login;
    }

    public int getLimiteImg() {
        return limiteImg;
    }


    //GETS E SETS DOS BUTTONS
    public Toolbar getToolbar() {
        return toolbar;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }


    public LinearLayout getEquiClientLay() {
        return equiClientLay;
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

    public CardView getVisualizarOSAssinadaCard() {
        return visualizarOSAssinadaCard;
    }

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    public Spinner getTipoFechamento() {
        return tipoFechamento;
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

    public TextView getSinalPreview() {
        return sinalPreview;
    }

    public TextView getAnexarImagemPreview() {
        return anexarImagemPreview;
    }

    public TextView getEquipamentosPreview() {
        return equipamentosPreview;
    }

    public TextView getDataHoraChegada() {
        return dataHoraChegada;
    }

    public TextView getMateriaisPreview() {
        return materiaisPreview;
    }

    public TextView getObservacaoPreview() {
        return observacaoPreview;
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

    public Button getSelecionarInterface() {
        return selecionarInterface;
    }

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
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

    public Repetidoras getRepetidoras() {
        return repetidoras;
    }

    public Gateways getGateways() {
        return gateways;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public Equipamento getEquipamentoSelecionado() {
        return equipamentoSelecionado;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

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

    public boolean isRepetidoraAtendimento() {
        return repetidoraAtendimento;
    }

    public boolean isGatewayAtendimento() {
        return gatewayAtendimento;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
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
        // Dismisses alerta so no dialog window stays attached to a destroyed activity, then drops
        // the utility reference and unbinds the views.
        super.onDestroy();
        if (this.alerta != null) {
            this.alerta.dismiss();
        }
        FechInstRadioUtils.clearActivity();
        unbinder.unbind();
    }
}
