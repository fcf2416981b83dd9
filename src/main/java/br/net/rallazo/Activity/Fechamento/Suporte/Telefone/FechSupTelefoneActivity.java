package br.net.rallazo.Activity.Fechamento.Suporte.Telefone;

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

import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupDialog;
import br.net.rallazo.Activity.Fechamento.Suporte.Utils.FechSupUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechSupAdapter;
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
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

public class FechSupTelefoneActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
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
     * Yes/no answer for technician equipment movement, read by avancarTemMovimentacaoEvent through
     * its checked id compared against simMov and naoMov; with neither button checked that handler
     * only saves and stays on the same card.
     */
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;

    /**
     * Step cards of the form. This class never sets their visibility directly; it passes one
     * visibility value per card to FechSupTelefoneUtils.ativaDesativaCard, and the getters below
     * expose the cards to that helper and to the adapters.
     */
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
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
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    /**
     * Signature step and the view of the already signed service order; previewAssinatura shows the
     * stored signature bitmap restored in carregaImagens.
     */
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    /**
     * Search field for the technician's own equipment, filled by carregaAutoCompleteEquipamentos;
     * picking a suggestion adds it at once through adicionaEquipamentoEvent.
     */
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;

    /**
     * Hidden in carregaSpinners when the attendance has no equipment suppliers.
     */
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;

    /**
     * Closing observation text. preencheTela pre-fills it only while it is blank,
     * avancarObservacaoFechamentoEvent requires it to be non-blank, and
     * salvarDadosFechamentoAtendimento copies it into the closing data.
     */
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    /**
     * Three lists bound in _initRecyclerView to the equipamentos, materiais and
     * equipamentosRetirada lists; every add or remove hands the list to its adapter again and
     * calls notifyDataSetChanged.
     */
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    /**
     * Visibility is first set in onStart from the attendance's telephony provisioning flag, then
     * may be hidden by carregaSpinners when there are no suppliers, and toggled by
     * atualizaTipoFornecedor from the chosen supplier.
     */
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    /**
     * Yes/no answer for material movement; avancarTemMovimentacaoMaterialEvent treats any state
     * other than simMovMaterial checked, including nothing checked, as no.
     */
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    /**
     * Yes/no answer for customer equipment collection; as with materials, only simMovEquiCliente
     * checked counts as yes.
     */
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    //Alerta exibido enquanto os dados do fechamento são salvos
    private Dialog alertaPreviewFechamento;
    //Alerta de atualização do atendimento
    private Dialog alertaAtualizandoAtendimento;
    //Alerta de envio das imagens
    private Dialog alertaAnexarImagens;
    //Alerta movimentação no SAP
    private Dialog alertaMovimentacaoSAP;
    // Alerta de equipamentos para o cliente
    private Dialog alertaEquipamentosCliente;
    //Alerta de finalizar o atendimento
    private Dialog alertaFechamento;
    //Alerta atualizando lista de materiais
    private Dialog alertaObtendoMaterial;
    //Alerta obtendo equipamento técnio
    private Dialog alertaObtendoEquipamento;
    //Alerta de anexar assinatura
    private Dialog alertaAnexarAssinatura;
    //Alerta de obtendo assinatura
    private Dialog alertaObtendoAssinatura;

    //Limite de imagens que podem ser tiradas
    private final int limiteImg = 6;

    /**
     * Technician session read once in onCreate; its getIntegraSap flag chooses between two ways of
     * storing movements and of loading stock throughout this class.
     */
    private Login login;
    //Atendimento atual
    private Atendimento atendimento;
    //Dados do fechamento do atendimento
    private DadosFechamento dadosFechamento;
    //Status tecnico do atendimento, para manter a data hora de chegada
    private StatusTecnicoAtendimento statusTecnicoAtendimento;

    //Index para saber em qual imagem o usuário parou
    private int fotoIndex = 0;
    //Flag para dia que deve tirar foto
    private boolean tirandoFoto = false;

    /**
     * Kept so onDestroy can release the ButterKnife bindings; it is assigned before the attendance
     * check in onCreate, so it is set whenever onDestroy runs after a normal onCreate.
     */
    private Unbinder unbinder;

    //Flag de assinatura
    private boolean assinado = false;
    //Tipo das imagens que vão ser solicitadas ao técnico tirar foto
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    //Flag que informa que o usuário esta na tela para ler o código de barras do equipamento
    private boolean movimentaEquipamento = false;
    //Flag que informa se a assinatura esta ativa
    private boolean assinaturaAtiva = false;
    //Flag que informa que o usuário esta na tela de equipamentos do cliente
    private boolean equipamentoRetiradaCliente = false;

    /**
     * Technician equipment chosen for movement. It is passed to EquipamentosMovAdapter in
     * _initRecyclerView and again after each change; populaFechamentoPreviewFin replaces the
     * reference with the persisted list once the closing step is done.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials chosen for movement; quantities are held on each Material and copied into
     * MovimentacaoMaterial records when the closing data is assembled.
     */
    private List<Material> materiais;
    /**
     * Photos in the same order as the children of gridImagens, so position i in this list is grid
     * child i. While the camera is open, the reserved entry sits at fotoIndex, one past the photos
     * already shown.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Customer equipment to collect, filled from the equipamentoCliente spinner or from equipment
     * created in CadastraEquipamentoRetirada; duplicates by product code are skipped only on the
     * spinner path.
     */
    private List<Equipamento> equipamentosRetirada;

    //Adapters do formulário
    //Adaptar lista de equipamentos
    private EquipamentoFilter equipamentosAdapter;
    //Adpater da lista de equipamentos do cliente
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;

    //Conteúdo selecionado pelos spinners
    //Equipamento do técnico
    private Equipamento equipamentoTecnicoSelecionado;
    //Equipamento do cliente (Retirada)
    private Equipamento equipamentoClienteSelecionado;
    //Fornecedor de equipamentos
    private FornecedorEquipamento fornecedorEquipamento;

    //Tipos das imagens já tiradas
    private List<String> tiposImagensTiradas;
    //Imagens utilizadas para remontar a tela caso tenha que sair
    private ImagensSalvas imagensSalvas;
    //Qual tipo de fechamento foi escolhido
    private Fechamento fechamento;
    //Posição do tipo de fechamento escolhido
    private Integer fechamentoEscolhido;
    //Posição da cobrança escolhida anteriormente
    private Integer cobrancaAnterior;
    //Etapas do atendimento
    private Etapas etapas;
    //Assinatura utilizada no fechamento
    private File assinaturaImagem;
    //Tipo de imagem que o usuário quer carregar da galeria
    private String tipoGaleria;

    /**
     * Sets up views and the in-memory lists only; the persisted form state is loaded in onStart,
     * so it is refreshed every time the screen becomes visible again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_telefone);
        // Keeps the display awake while the form is open; onBackPressed clears the flag before
        // leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();
        // A missing extra defaults to 0L, which goes to the database lookup like any other code
        // and ends at the null check below when nothing matches.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);

        // Without a stored attendance there is nothing to close, so the activity navigates up and
        // returns before any list or adapter is created.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();

        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();

        // Must run after the three lists above exist, because the adapters are given those list
        // references.
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();

        // Both buttons for customer equipment are always offered on this screen; visibility is not
        // tied to any rule here.
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onCreate and again after each return from the camera, gallery or scanner. Order
     * matters: etapas must be loaded before carregaImagens and carregaSpinners read it, and
     * dadosFechamento must exist before preencheTela and carregaSpinners.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Registers this instance as the activity FechSupTelefoneUtils works on; onDestroy clears
        // the registration.
        FechSupTelefoneUtils.setFechSupTelefoneActivity(this);
        FechSupDialog.InicializaDialogs(this);
        // Requests the image types for the capture dialog; until a result comes back through
        // setTiposImagens, tiposImagens holds Functions.getTiposImagensPadroes.
        FechSupController.obtemTiposImagens(this, login);

        // First visit creates and stores a fresh Etapas; ativarPlano is true for every contract
        // status except the AGUARDANDO_INSTALACAO value.
        if ((etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        // Restores the signature and the photo grid from ImagensSalvas; it reads etapas, so it
        // stays after the Etapas load above.
        carregaImagens();

        // Obtem os dados do ultimo fechamento, caso exista ou cria uma nova instancia
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // Initial provisioning button state; carregaSpinners below can still hide it when no
        // suppliers exist.
        provisionarEquipamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.VISIBLE : View.GONE);

        preencheTela();
        carregaSpinners();
    }

    /**
     * Persists everything on each pause so that leaving for the camera, gallery, scanner or
     * another app keeps the form where it was; the atendimento is saved too because provisioning
     * dates are written into it.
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
     * Rebuilds the signature preview and, while the image step is not yet marked done, the photo
     * grid from the stored paths; as a side effect it decides whether all photos were already
     * uploaded and records that in etapas.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());

        // First visit for this attendance: stores an empty record so later saves update it.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A blank or missing signature path leaves assinado and assinaturaAtiva false; both
            // become true only when the file can be obtained.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());

                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            // Once anexarImagem is true the grid is not rebuilt at all, since the image step is
            // already done.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;

                // An empty path list counts as not sent, so the image step is not marked done
                // without any photo.
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }

                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {

                    // A single path not uploaded keeps fotosEnviadas false for the whole set.
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }

                    // Paths stored as the text "null" are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());

                        if (imagem != null) {
                            boolean permitido = true;
                            // onStart runs again after each camera or gallery return while
                            // fotoFechamento is kept in memory, so photos already listed are
                            // matched by file name and not added twice.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                String tipo;
                                // The type is the part of the file name before the first
                                // underscore, for example DOC_1234.jpg gives DOC; a name without
                                // underscore yields the whole name, and only a name made only of
                                // underscores splits into zero parts and falls back to PADRAO.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }

                                // Added before the thumbnail is built because
                                // criaViewDocumentosImagem reads the type and upload state at
                                // fotoIndex from this list.
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);

                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                // Decodes at a quarter of the width and height, a sixteenth of the
                                // pixels, before scaling to the 80 by 80 thumbnail, to keep memory
                                // low.
                                options.inSampleSize = 4;

                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                criaViewDocumentosImagem(compressed, fotoIndex);

                                ++fotoIndex;
                                // At limiteImg, six photos, the add button is hidden; deleting a
                                // photo in createDialogViewImage shows it again.
                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // equipamentoRetiradaCliente is always false at this point during onStart, so in
                // practice only a fully uploaded set clears tirandoFoto here.
                if (equipamentoRetiradaCliente || fotosEnviadas) {
                    tirandoFoto = false;
                }

                // true only when the list was non-empty and every path was uploaded.
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature file path so carregaImagens can restore the preview later; nothing is
     * written when no signature file exists yet.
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
     * Saves the same state as onPause except the signature path, which onPause still stores while
     * the activity leaves, then clears the keep-awake flag and goes up to the parent screen.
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
        // Every item returns true, so no menu item falls through to default handling; the return
        // item finishes directly and relies on onPause for saving.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }

    /**
     * Fills the closing type, billing and supplier spinners and restores their earlier selections.
     * Selection order matters: a later setSelection overrides an earlier one, so the saved
     * positionTipoFechamento wins over the position found by closing code.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();

        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            // The chosen closing is looked up by code only after the closing step was done and an
            // id was stored; its index is size minus one because its description was just
            // appended.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }

        // The listener is set before the adapter and the selections, so the restored selections
        // are delivered to it like user choices.
        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));

        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }

        //Verifica se já foi feita a etapa de atualização dos tipos de fechamentos, se já foi disabilita o spinner de tipo de fechamento
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }

        // Takes precedence over the position found by closing code; with both present this last
        // call decides the selection.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        // The billing spinner is filled from the sim_nao string array, so selections below are
        // positions in that array.
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);

        // Priority: the position stored in the closing data, then the in-memory cobrancaAnterior,
        // then a default of position 1 when the attendance charges for the visit and position 2
        // otherwise.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        } else {
            cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
        }

        // Billing is locked only when both the closing step is done and a billing position was
        // stored.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }

        //fornecedor equipamentos
        if (atendimento.getFornecedorEquipamentos() == null || atendimento.getFornecedorEquipamentos().isEmpty() || atendimento.getFornecedorEquipamentos().size() < 0) {
            // Without suppliers there is no equipment model to enter and nothing to provision.
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
        } else {
            atendimento.getFornecedorEquipamentos().stream().sorted(Comparator.comparing(FornecedorEquipamento::getId));

            fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));

            ArrayAdapter<FornecedorEquipamento> _adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, atendimento.getFornecedorEquipamentos());
            _adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            fornecedorSpinner.setAdapter(_adapterFornecedor);
            // A stored supplier position wins. Otherwise the position of the supplier whose id
            // equals the attendance's supplier id is used, for example ids 3, 7, 9 and a target of
            // 7 give position 1, with 0 when nothing matches or no id is set; the chosen position
            // is written back so the next onStart reuses it.
            if (dadosFechamento.getPositionFornecedor() != null) {
                fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());
            } else {
                if (atendimento.getIdFornecedorEquipamento() != null) {
                    int position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                            .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                            .findFirst()
                            .orElse(0);
                    fornecedorSpinner.setSelection(position);
                    dadosFechamento.setPositionFornecedor(position);
                    // fornecedorEquipamento is read by provisionarEquipamentoEvent for the
                    // equipment type.
                    fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
                } else {
                    fornecedorSpinner.setSelection(0);
                    dadosFechamento.setPositionFornecedor(0);
                    fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
                }
            }
        }
    }

    /**
     * Called with the technician's equipment list when available; with none, it falls back to the
     * local database, filtered by the attendance's branch when getIntegraSap is true. It also
     * closes the loading alert, so it is the end point of an equipment load.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;

            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else if (login.getIntegraSap()) {
                equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
            } else {
                equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }

            // A new adapter replaces the previous one, so equipment removed from the suggestions
            // by earlier picks comes back with a fresh load.
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);

            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions start after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((view, view1, i, l) -> {
                // Selecting a suggestion both records it and adds it right away, so there is no
                // separate confirm step for the autocomplete path.
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(i);
                adicionaEquipamentoEvent();
            });
        }

        // The alert may never have been set; exceptions while dismissing are only logged so the
        // list load is not lost.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time and pre-fills the observation; when no technician status is stored,
     * the current time is used for this screen without being saved here.
     */
    private void preencheTela() {
        //Dados do status tecnico do atendimento
        if ((this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento())) == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        // Only a blank field is filled, so text typed before leaving for the camera survives the
        // onStart that follows.
        String obsDigitada = obsFechamentoInsCon.getText().toString().trim();
        if (obsDigitada.equals("")) {
            // Priority: the attendance's observation, then the saved closing observation, then an
            // empty string.
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : "");
        }
    }

    /**
     * Builds the preview from the in-memory lists, used before the closing data is saved; each
     * entry is the item's toString followed by a space and a newline.
     */
    public void populaFechamentoPreview() {
        try {
            // The image line shows the SIM or NAO constant from the image step flag, not from the
            // number of photos taken.
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue()));

            String equi = "";
            String mat = "";
            String equiCli = "";

            for (Equipamento equipamento : this.equipamentos) { equi = equi.concat(String.format("%s \n", equipamento.toString())); }
            for (Material material : this.materiais) { mat = mat.concat(String.format("%s \n", material.toString())); }
            for (Equipamento equipamento : this.equipamentosRetirada) { equiCli = equiCli.concat(String.format("%s \n", equipamento.toString())); }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    /**
     * Builds the preview from the persisted closing data after the closing step is done, and locks
     * the type and billing spinners. Each part runs in its own try block so one failing section
     * still leaves the others filled.
     */
    private void populaFechamentoPreviewFin() {
        String equi;
        String mat;

        String equiCli = "";

        try {
            // An empty Fechamento is the fallback when no closing matches the stored id; a null
            // stored id throws inside the try and is only logged.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index = 0;
            // Finds the spinner row whose text equals the closing description; when none matches,
            // index ends equal to the row count.
            for (; index < this.tipoFechamento.getAdapter().getCount(); index++) {
                if (this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }

            this.tipoFechamento.setSelection(index);

            // The stored billing position is re-applied only for closings that charge for the
            // visit.
            if (fechamento.getGeraCobrancaVisita()) {
                this.cobrancaServico.setSelection(this.dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Locked even when the lookup above failed, since the closing data is already saved.
        this.tipoFechamento.setEnabled(false);
        this.cobrancaServico.setEnabled(false);

        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without integration only codes are stored, so the full items are reloaded from the
            // local database; a movement without equipment code leaves 0 in that array slot.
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

                    // The database items carry no chosen quantity, so each material gets the
                    // quantity from the movement record with the same code; with duplicate codes
                    // the first record wins.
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
                // With integration the chosen lists were stored whole and are reused directly.
                this.equipamentos = dadosFechamento.getBaixaEquipamento();
                this.materiais = dadosFechamento.getBaixaMaterial();
            }

            equi = "";
            mat = "";

            for (Equipamento equipamento : this.equipamentos) { equi = equi.concat(String.format("%s \n", equipamento.toString())); }
            for (Material material : this.materiais) { mat = mat.concat(String.format("%s \n", material.toString())); }

            if (login.getIntegraSap()) {
                this.equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            } else if (dadosFechamento.getMovimentacaoRetirada() != null) {
                // Without integration only the codes of collected equipment are listed, one per
                // line.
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
     * Public entry used after a failed close: shows the saved data and turns the advance button
     * into a direct close, with no way back to earlier steps.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        FechSupTelefoneUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));

        // Clears the icons on the advance button, which otherwise keeps the arrow drawables of a
        // normal advance.
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);

        // Only the tenth value is VISIBLE, the slot this class uses for the preview card.
        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Records the chosen closing position, maps the spinner row back to a Fechamento by
     * description, toggles the billing area and recomputes the visible card. With two closings
     * sharing one description, the first in the attendance list is taken.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();

        // The Fechamento is found by text because the spinner holds only descriptions.
        String tipo = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }

        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizaFormulario();
    }

    /**
     * Records the supplier position and shows the provisioning button only for a supplier whose
     * isProvisiona is true.
     */
    public void atualizaTipoFornecedor(Integer posicao) {
        dadosFechamento.setPositionFornecedor(posicao);
        saveDadoFechamento();

        fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(posicao);
        if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            provisionarEquipamento.setVisibility(View.VISIBLE);
        } else {
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the card to show from the current closing and persisted progress. Across this class
     * the twelve values line up by use as: mapping data, images, equipment yes/no, equipment list,
     * material yes/no, material list, customer equipment yes/no, customer equipment list,
     * observation, preview, signature, signed order.
     */
    private void atualizaFormulario() {
        // Closing code -100 hides every card, so nothing can be filled until another type is
        // picked.
        if (fechamento.getCodFechamento() == -100) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            // Verifica se a OS do atendimento já foi assinada
            if (etapas.getOsAssinada()) {
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {

                if (etapas.getFechamento()) {
                    populaFechamentoPreviewFin();

                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!etapas.getAssinatura()) {

                            // Only opens the signature dialog when none is open and nothing is
                            // signed yet, so repeated calls do not stack dialogs.
                            if (!assinaturaAtiva && !assinado) {
                                Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                            }

                            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        } else {
                            FechSupTelefoneUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));

                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            // Advancing now sends the close request directly instead of saving the
                            // closing data again.
                            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                            voltarPreviewFechamento.setVisibility(View.GONE);

                            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        }
                    } else {
                        FechSupTelefoneUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));

                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);

                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                } else {

                    // Resume order: images while tirandoFoto is true, then the customer equipment
                    // list, then the equipment list after a scan, else the first step.
                    if (!tirandoFoto) {

                        if (equipamentoRetiradaCliente) {
                            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else {

                            if (movimentaEquipamento) {
                                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else {

                                FechSupTelefoneUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            }
                        }
                    } else {
                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                }
            } else {

                // For other closings the flow is only observation, optional images and preview.
                if (!etapas.getFechamento()) {

                    if (!tirandoFoto) {
                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }

                    // Twelve button visibilities in the helper's fixed order; only the eighth and
                    // eleventh are hidden.
                    FechSupTelefoneUtils.ativaDesativaBotoes(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);

                    FechSupTelefoneUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));

                    // The advance button keeps its earlier click handler here; its icons are
                    // cleared and its text changed.
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null,null);

                } else {

                    // A saved but unsigned closing goes to the final preview with a direct close;
                    // once the order is signed, only the signed-order card remains.
                    if (!etapas.getOsAssinada()) {
                        populaFechamentoPreviewFin();

                        FechSupTelefoneUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));

                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);

                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    } else {
                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Adapters get the activity so row actions can call removeEquipamento, removeMateriais and
     * removeEquipamentoCliente; each list scrolls vertically.
     */
    private void _initRecyclerView() {
        final RecyclerView.Adapter adapterEquipamento = new EquipamentosMovAdapter(this.equipamentos, this);
        equipamentosLista.setAdapter(adapterEquipamento);
        RecyclerView.LayoutManager layoutEquipamentos = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);

        final RecyclerView.Adapter adapterMateriais = new MateriaisMovAdapter(this.materiais, this);
        materiaisLista.setAdapter(adapterMateriais);
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);

        final RecyclerView.Adapter adapterEquipamentoCliente = new EquipamentosRetAdapter(this.equipamentosRetirada, this);
        equipamentosClienteLista.setAdapter(adapterEquipamentoCliente);
        RecyclerView.LayoutManager layoutEquiClientes = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutEquiClientes);
    }

    /**
     * Marks the mapping step done and saves, then goes to images when the closing requires them
     * and they are not yet sent, otherwise into the movement flow.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadoFechamento();

        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * Back from images returns to observation for non-normal closings and to the first step for
     * normal ones, and clears tirandoFoto so atualizaFormulario does not resume at images.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }

        tirandoFoto = false;
    }

    /**
     * Four cases: images required and all mandatory types taken; required but types missing, which
     * only warns; not required but photos present, which are still uploaded; and neither, which
     * moves on.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // permitido is true when every mandatory type of the closing appears in
        // tiposImagensTiradas, as checked by ImageTools.validaImagensFechamento.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);

        if (fechamento.getImagensConclusaoVisita() && permitido) {

            // Hiding the button before the upload stops a second tap from sending the same photos
            // twice; the upload callback presumably restores it through getAvancarImagem.
            if (fotoFechamento.size() > 0) {

                // Bloqueando o botão
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();

                // Photos go through FechInstController even in this support closing.
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);

            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            // Bloqueando o botão
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();

            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);

        } else {

            // Reached only when images are not required and none were taken.
            if (!fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = false;

                if (FechSupUtils.isFechamentoNormal(fechamento)) {
                    validaFluxoGeralAvancar();
                } else {
                    populaFechamentoPreview();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else {
                populaFechamentoPreview();

                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * An OPCIONAL rule returns to the equipment yes/no card; any other rule steps back past
     * equipment entirely.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * At least one equipment is required unless the attendance already has a getDocEntry value.
     * Then the next applicable step is chosen in the order material, customer equipment,
     * observation; any rule other than NAO applies, SIM goes straight to the list and marks
     * movement, anything else shows the yes/no card.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            // Movement is marked here even when the list is empty because getDocEntry allowed
            // skipping.
            dadosFechamento.setMovimentouEquipamento(true);

            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    // Starts the material load before showing the list card.
                    iniciaAtualizaMaterial();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * OPCIONAL returns to the material question; otherwise back goes to the equipment step when
     * equipment moves, else past movement entirely.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Checks the stock flag first; with it off, a dialog explains and the flow jumps to
     * observation. With it on, at least one material is needed unless getDocEntry is set, then
     * customer equipment follows the same SIM or yes/no rule as elsewhere.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Loads the customer's equipment for the contract: codContratoAntigo for the UPGRADE_DOWNGRADE
     * service type, codContrato otherwise; with integration the customer code and login are also
     * sent. The result arrives through atribuiEquipamentosCliente.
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

    /**
     * Back from observation walks the steps in reverse order, customer equipment, material,
     * equipment, stopping at the first whose rule is not NAO; non-normal closings do nothing here.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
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

    /**
     * Rejects blank text, stores the text untrimmed and saves. Normal closings go to the preview;
     * others take photos next when required and not yet sent.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {

                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    // Setting tirandoFoto makes atualizaFormulario resume at images if the
                    // activity restarts while photos are taken.
                    tirandoFoto = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    populaFechamentoPreview();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview goes to observation for normal closings; other closings return to
     * images only while they are not yet sent.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {

            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Functions.permitidoAvancarCobranca decides, from the closing's billing rules and the billing
     * spinner text, whether the billing answer is acceptable; only then a non-cancelable confirm
     * dialog runs salvarDadosFechamentoAtendimento, and cancel does nothing.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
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

    /**
     * Reopens the signature dialog only when none is active.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Sends the signature file once signed; the request's response handling lies in
     * FechSupController.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechSupController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Requires both a selected item and non-blank text, since clearing the text after each add
     * marks the pick as used. The item is reloaded from the local database by technician and
     * product code and checked by Functions.validaMovimentacaoEquipamento against the list and the
     * same-type rule.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();

            Equipamento equipamento = EquipamentoDB.getEquipamentos(this.login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());

                if (permitido) {
                    equipamentos.add(equipamento);
                    // Removing the added item from the suggestions stops it being chosen twice;
                    // removeEquipamento puts it back.
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else {
                    // A refusal shows a message only when the same-type rule is the limit; other
                    // refusals are silent.
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }

            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
            // The list is refreshed even when nothing was added.
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // The material dialog receives the attendance's branch for filtering.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * The flag routes the scanner result in onActivityResult and makes atualizaFormulario resume
     * at the equipment list.
     */
    @OnClick(R.id.abrirLeitorEquipMov)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Full-screen dialog with one radio button per image type; mandatory types of the closing get
     * a suffix. Both the gallery and camera buttons require a checked type and strip the suffix,
     * for example "X (*OBRIGATÓRIO)" becomes "X", with PADRAO when the result is blank.
     */
    private void createDialogCaptureImage() {
        Dialog _imageDialog = new Dialog(this);
        View _dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup _radioGroup = _dialogView.findViewById(R.id.radioGroup);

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

            _radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        _dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;

            // Radio buttons are matched by id against the group's checked id because the buttons
            // are created in code.
            for (RadioButton temp : radioButtons) {
                if (_radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");

                    ok = true;
                    break;
                }
            }

            if (ok) {
                // The type is kept in a field because the gallery result arrives later in
                // onActivityResult.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");

                // A chooser for any image content with the media pick intent offered as an extra
                // choice, wrapped in a second chooser and sent with the GALERIA request code.
                Intent openCameraIntent = Intent.createChooser(intent, getString(R.string.selecione_imagem));
                openCameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2});

                startActivityForResult(Intent.createChooser(openCameraIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());

                _imageDialog.dismiss();
            } else {
                Functions.alertInfor(_radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        _dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;

            for (RadioButton temp : radioButtons) {
                if (_radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");

                    ok = true;
                    break;
                }
            }

            if (ok) {
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                _imageDialog.dismiss();
            } else {
                Functions.alertInfor(_radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        _dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> _imageDialog.dismiss());

        _imageDialog.setContentView(_dialogView);
        // A dialog without a window cannot be sized, so that case stops with an AssertionError.
        if (_imageDialog.getWindow() != null) {
            _imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            throw new AssertionError();
        }

        // The window is sized to the full display so the dialog fills the screen.
        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        _imageDialog.getWindow().setLayout(size.x, size.y);
        _imageDialog.show();
    }

    /**
     * Opens the capture dialog only when camera, storage read and write and internet permissions
     * are all granted; otherwise it requests all four with request code 1.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Adds the spinner's current item unless an item with the same product code is already listed,
     * then removes it from the spinner in both cases so it cannot be picked again.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();

        if (equipamentoClienteSelecionado != null) {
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

    /**
     * Leaving the list clears the flag so atualizaFormulario no longer resumes at customer
     * equipment. OPCIONAL returns to the yes/no card; otherwise back goes to the latest earlier
     * step whose rule is not NAO.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        equipamentoRetiradaCliente = false;

        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoMaterial();
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * At least one collected equipment is required unless getDocEntry is set; then observation
     * follows.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Inflates a thumbnail tile showing the type and an upload icon from the photo at index, and
     * inserts it at position fotoIndex so the grid keeps the order of fotoFechamento.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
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
        // The tile's position is looked up at click time, not captured, so deletions that shift
        // later tiles still open the right photo.
        temp.setOnClickListener(view -> {
            int i = 0;

            for (; i < gridImagens.getChildCount(); i++) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
            }

            createDialogViewImage(i);
        });

        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Shows one photo enlarged with a delete action; the title numbers photos from one, so
     * position 0 reads as image 1.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog _imageDialog = new Dialog(this);
        View _dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = _dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s",fotoFechamentoTemp.getTipoImagem(), (posicao+1)));

        Button voltar = _dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(view -> _imageDialog.dismiss());

        Button excluir = _dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();

                // Removes the first stored path equal to the photo's absolute path, so the photo
                // is not restored by carregaImagens.
                for (CaminhoImagem temp : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }

                if (exclui) {
                    imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }

                index = 0;
                exclui = false;

                String tipo = fotoFechamento.get(posicao).getTipoImagem();

                // Removes one occurrence of the type; with two photos of the same type, one still
                // counts toward the mandatory types.
                for (String temp : tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }

                if (exclui) {
                    tiposImagensTiradas.remove(index);
                }

                saveImagensSalvas();
                // Grid child and list entry are removed at the same position to keep both aligned;
                // fotoIndex drops by one and the add button comes back since the count is now
                // below the limit.
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                --fotoIndex;
                addImageDocumento.setVisibility(View.VISIBLE);
            }

            _imageDialog.dismiss();
        });

        ImageView image = _dialogView.findViewById(R.id.imagem);
        // Decodes the full file, without sampling, before scaling to 380 by 350.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        _imageDialog.setContentView(_dialogView);
        if (_imageDialog.getWindow() != null) {
            _imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            throw new AssertionError();
        }

        final Display display = getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        _imageDialog.getWindow().setLayout(size.x, size.y);
        _imageDialog.show();
    }

    /**
     * Assembles the final closing data, saves it, marks the closing step done and moves to
     * signature or sends the close. The work is posted to the main thread's Handler so the
     * progress alert can appear first.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();

        (new Handler()).post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            // Branch, cost center and start time come from the attendance and the technician
            // status; the start time is the one shown as arrival time by preencheTela.
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));

            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            // Billing flag: for closings that charge, an unsolved closing with improductive-visit
            // charging is always S; otherwise S only when the spinner shows the SIM constant, N
            // for anything else. Closings that do not charge give N.
            if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
                if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : (cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ? "N" : "N"));
                }
            } else {
                dadosFechamento.setGeraCobranca("N");
            }

            // Tipo de fechamento é solucionado ou não, entendido como Fechamento (Normal)
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                // Each movement type is stored only when it was marked and its list is not empty;
                // otherwise its flag is reset to false. With integration the whole item lists are
                // stored, without it only code-based movement records.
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

                            // Customer equipment with catalog and product ids keeps MAC, cost and
                            // ids; otherwise only the product code is recorded.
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

            // Absent-customer closings add reschedule text by formatting MOTIVO_REAGENDAMENTO with
            // the attendance's justification and the closing description, and the observation is
            // built from the attendance's observation the same way instead of the typed text.
            if (FechSupUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = "";

                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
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
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);

            } else if (FechSupUtils.isClienteAusente3(fechamento)) {
                String justificativa = "";

                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                }

                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The typed observation is always kept separately as the log text, even when
            // obsFechamento was replaced above.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            if (atendimento.getSerialEquipamento() != null) { dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento()); }
            if (atendimento.getWifiUsuario() != null) { dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario()); }
            if (atendimento.getWifiSenha() != null) { dadosFechamento.setWifiSenha(atendimento.getWifiSenha()); }

            saveDadoFechamento();

            // From here the closing counts as saved: the type and billing spinners are locked and
            // atualizaFormulario resumes after the preview.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            cobrancaServico.setEnabled(false);

            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // Signature-required closings show the signature step, opening the dialog only when
            // none is active or signed; every other closing sends the close request at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {

                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }

                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else if (!FechSupUtils.isFechamentoNormal(fechamento)) {
                if (fechamento.getAssinaturaDigitalObrigatoria()) {

                    if (!assinaturaAtiva && !assinado) {
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    }

                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                } else {
                    fecharAtendimentoEvent();
                }
            } else {
                fecharAtendimentoEvent();
            }
        });
    }

    /**
     * Shows the closing alert and sends the saved closing data; the response is handled by
     * FechSupController.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();

        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Same request as fecharAtendimentoEvent, kept public for callers outside this class.
     */
    public void movimetarEquipamentosSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Callback from the customer equipment load: a new adapter replaces any earlier one, and the
     * loading alert set through setAlertaEquipamentosCliente is closed.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        this.equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(this.equipamentosClienteAdapter);

        this.alertaEquipamentosCliente.dismiss();
    }

    public void equipamentoClienteSelecionado(Integer position) {
        this.equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first listed equipment with the same product code and returns it to the
     * suggestions so it can be chosen again.
     */
    public void removeEquipamento(Equipamento equipamento) {

        if (equipamento != null) {

            int index = 0;
            for (; index < equipamentos.size(); index++) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentos.remove(index);
            this.addListEquipamentoAutoComplete(equipamento);
        }

        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Clearing the text stops adicionaEquipamentoEvent from re-adding the same pick, since it
     * requires non-blank text.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first listed material with the same code; the adapter is refreshed whether or
     * not anything was removed.
     */
    public void removeMateriais(Material material) {

        if (material != null) {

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

    /**
     * Finds the spinner item with the same product code and removes it; when none matches, the
     * spinner is unchanged.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i = 0;

        for (; i < this.equipamentosClienteAdapter.getCount(); i++) {
            long codProduto = equipamento.getCodProduto();
            if (codProduto == Objects.requireNonNull(this.equipamentosClienteAdapter.getItem(i)).getCodProduto().longValue()) {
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
     * Removes the first collected equipment with the same product code and puts it back in the
     * spinner, including equipment that came from adicionaEquipamentoCriado.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {

            int index = 0;
            for (; index < equipamentosRetirada.size(); index++) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }

        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        this.equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Reserves a photo entry and its type before launching the camera, so the result handler finds
     * the file at fotoIndex; a cancelled or failed shot removes that reservation. tirandoFoto is
     * set even when no camera app exists.
     */
    private void openCameraIntent(String tipo) {
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                // The camera writes into the file through a FileProvider URI whose authority is
                // PROVIDER formatted with the package name.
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
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles the scanner, camera and gallery results. Thumbnails and stored paths are added only
     * for RESULT_OK, and every non-scanner result ends on the image card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            // Scanner results are used only while movimentaEquipamento is set; colons are removed,
            // so AA:BB:CC:DD:EE:FF becomes 12 characters and is passed to SelecionaEquipamento,
            // while any other length shows a message.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);

                if (intentResult != null && intentResult.getContents() != null) {
                    String macAddress = intentResult.getContents().replace(":", "");

                    if (macAddress.length() == 12) { // Mac limpo, sem :
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (!equipamentoRetiradaCliente && !movimentaEquipamento) {
                tirandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The file is the one reserved by openCameraIntent at the current fotoIndex.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;

                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                    criaViewDocumentosImagem(compressed, fotoIndex);

                    ++fotoIndex;
                    if (fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(View.GONE);
                    }

                    // Stored as not uploaded yet so carregaImagens counts it until an upload marks
                    // it.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked content is first obtained as a file, then copied to a new file
                    // named by type and contract so it follows the camera naming, and only then
                    // listed.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());

                    if (imagemTemp != null) {
                        tipoGaleria = tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());

                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);

                        String caminho = imagemDst.getAbsolutePath();

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;

                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                        criaViewDocumentosImagem(compressed, fotoIndex);

                        ++fotoIndex;
                        if (fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(View.GONE);
                        }

                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, a pending camera photo is removed the same way as on cancel, as long as
            // the list still holds an entry at fotoIndex. Gallery failures add nothing, because
            // their entry is only appended after a successful copy.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // Scanner results leave the current card alone; every other result shows the image card.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Writes the current progress flags; called after every change to etapas and on each pause.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    /**
     * Writes the current closing data; the yes/no handlers call it after each choice so a restart
     * keeps the answers.
     */
    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Same close request as fecharAtendimentoEvent, public for external callers.
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.visualizarOSAssinada)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    /**
     * Delegates refreshing the attendances to Functions.atualizaAtendimentos.
     */
    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /**
     * Opens a dialog fragment checking customer equipment for the customer code, tagged VESAP.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Asks before provisioning; yes opens the provisioning fragment with the attendance's Wi-Fi
     * data, suppliers, contract and city and the chosen supplier's equipment type, so
     * fornecedorEquipamento must be set. No marks naoProvisionado, saved with etapas on the next
     * pause.
     */
    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, id) -> {
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(), true, fornecedorEquipamento.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), null);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                })
                .setNegativeButton(R.string.n_o, (dialog, id) -> etapas.setNaoProvisionado(true));

        builder.create().show();
    }

    /**
     * Opens the dialog for registering customer equipment by hand; the result comes back through
     * adicionaEquipamentoCriado.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Adds the created equipment without the product-code duplicate check used for spinner picks.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        this.equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) Objects.requireNonNull(this.equipamentosClienteLista.getAdapter())).setListEquipamentos(this.equipamentosRetirada);
        Objects.requireNonNull(this.equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Back from the equipment question returns to images or to the first step.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the material question returns to the equipment step when its rule is not NAO.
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
     * Back from the customer equipment question returns to the latest earlier step whose rule is
     * not NAO.
     */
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

    /**
     * Yes shows the equipment list. No moves to material or customer equipment following the same
     * rule order as validaFluxoGeralAvancar and resets the movement flags of skipped steps. With
     * nothing checked only the save below runs.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        }

        saveDadoFechamento();

    }

    /**
     * Anything but yes, including no selection, counts as no and moves to customer equipment or
     * observation.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }

        saveDadoFechamento();
    }

    /**
     * Anything but yes counts as no and goes to observation.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }

        saveDadoFechamento();
    }

    /**
     * Used when going back: the equipment list when movement was chosen, the yes/no card
     * otherwise.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }

    }

    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Also sets equipamentoRetiradaCliente, so a restart resumes at the customer list.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back past all movement steps lands on images when they are required and not yet sent,
     * otherwise on the first step.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupTelefoneUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Forward entry into the movement steps: the first of equipment, material and customer
     * equipment whose rule is not NAO; SIM marks movement and shows the list, any other value
     * shows the yes/no card. With no such rule, or with stock movement off, the flow goes to
     * observation.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }

            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }

            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Materials are loaded from the server only without integration; with integration the
     * selection dialog gets the branch instead.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(this, login);
        }
    }

    /**
     * Loads customer equipment only when neither the spinner nor the chosen list has items, so
     * returning to the step does not reload or reset it.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if (this.equipamentosClienteAdapter == null || this.equipamentosClienteAdapter.isEmpty()) {
            if (this.equipamentosRetirada == null || this.equipamentosRetirada.isEmpty()) {
                alertaEquipamentosCliente.show();
                obtemEquipamentosCliente();

                equipamentoRetiradaCliente = true;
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

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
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

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    /**
     * Null is reported as 0, the first billing position.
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

    public CardView getAssinaturaFechamentoCard() {
        return assinaturaFechamentoCard;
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

    /**
     * Position where the next photo or pending camera entry goes; equal to the number of photos
     * shown outside a camera trip.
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

    public Date obtemUltimaDataProv() {
        return this.atendimento.getUltimoProvisionamento();
    }

    /**
     * Stores the provisioning date and saves the attendance at once, so it is not lost before the
     * next pause.
     */
    public void atualizaUltimaDataProv(Date date) {
        this.atendimento.setUltimoProvisionamento(date);
        saveAtendimento();
    }

    /**
     * Clears the activity registered in onStart before releasing the view bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        FechSupTelefoneUtils.clearFechSupTelefoneActivity();
        unbinder.unbind();
    }
}
