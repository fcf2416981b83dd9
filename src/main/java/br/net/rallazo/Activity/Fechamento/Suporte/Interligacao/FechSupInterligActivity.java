/*
 * Runs a multi-step closing form for one service call, found by the code in the launching Intent.
 * Progress flags (Etapas), closing data (DadosFechamento) and saved image paths (ImagensSalvas)
 * are read from local stores in onStart and written back on pause and back press. Each step
 * handler picks the next card by passing twelve visibility values to
 * FechSupInterligUtils.ativaDesativaCard, branching on the closure type and on the call's SIM,
 * OPCIONAL or NAO movement rules. Items chosen on screen live in lists shared with the
 * RecyclerView adapters, and are copied into DadosFechamento before FechSupController sends the
 * closure.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Interligacao;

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

/**
 * Card slots are positional: the nth argument of ativaDesativaCard toggles the same card in every
 * call, so slot 2 is the image step and slot 10 is the card that populaFechamentoPreview fills.
 * Helper and controller calls receive this instance, which is why so many views, dialogs and state
 * fields have public accessors.
 */
public class FechSupInterligActivity extends AppCompatActivity {
    /**
     * Released in onDestroy; it is assigned before the early return in onCreate, so unbinding
     * works even when no call was found.
     */
    private Unbinder unbinder;
    /**
     * Loaded once in onCreate from AtendimentoDB and saved back by saveAtendimento on pause and
     * back press; the movement rules, contract codes and charge flags that steer every step are
     * read from it.
     */
    private Atendimento atendimento;
    /**
     * Closure type currently chosen in the tipoFechamento spinner, set by carregaSpinners or
     * atualizaTipoFechamento; most step handlers dereference it, so they rely on a type having
     * been resolved first.
     */
    private Fechamento fechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private Login login;
    /**
     * Backs the equipment autocomplete; an item is removed when it is added to equipamentos and
     * put back by removeEquipamento, so the suggestions hold only equipment not yet chosen.
     */
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Stays null until atribuiEquipamentosCliente installs it with the customer's equipment;
     * iniciaAtualizaEquipamentoCliente treats null or empty as not loaded yet.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * Technician equipment to be written off. The instance created in onCreate is the one handed
     * to EquipamentosMovAdapter; later changes pass the field again through setListEquipamentos
     * before notifying.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials to be written off, with the quantity carried on each Material; without SAP
     * integration they become MovimentacaoMaterial records on confirmation.
     */
    private List<Material> materiais;
    /**
     * Photos for this closure, in the same order as the thumbnails in gridImagens. The camera path
     * adds an entry before the camera opens, so until the result arrives the list can hold one
     * more entry than fotoIndex counts.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Customer equipment to be withdrawn; picking from the spinner refuses a second item with the
     * same product code.
     */
    private List<Equipamento> equipamentosRetirada;
    /**
     * Spinner position of the chosen closure type, or null while none is restored or selected.
     */
    private Integer fechamentoEscolhido = null;
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico)
    Spinner cobrancaServico;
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
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.equipamentosClientePreview)
    TextView equipamentosClientePreview;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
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
    CardView previewFechamentoCard;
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
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    /**
     * When fotoIndex reaches this count the add-image control is hidden; deleting a photo shows it
     * again.
     */
    private final int limiteImg = 6;
    /**
     * Number of thumbnails in the grid, and so the index at which the next photo sits in
     * fotoFechamento and tiposImagensTiradas; the camera result reads the placeholder at this
     * index before incrementing it.
     */
    private int fotoIndex = 0;
    /**
     * Last position of the charge spinner, used when DadosFechamento has none saved;
     * getCobrancaAnterior returns 0 while it is null.
     */
    private Integer cobrancaAnterior;
    /**
     * One entry per photo taken, repeated types included; ImageTools.validaImagensFechamento
     * checks it against the closure's required types before the image step may advance.
     */
    private List<String> tiposImagensTiradas;
    /**
     * Starts from the default list and can be replaced through setTiposImagens;
     * createDialogCaptureImage builds one radio button per entry.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * When true, atualizaFormulario reopens the image step (slot 2) instead of the step the other
     * flags point to.
     */
    private boolean tirandoFoto = false;
    /**
     * Set when a stored signature file is found; finalizarAtendimentoEvent refuses to finish
     * without it. Together with assinaturaAtiva it keeps the signature dialog from opening again
     * once a signature exists.
     */
    private boolean assinado = false;
    /**
     * Set when the barcode reader is opened; onActivityResult parses a barcode result only while
     * it is true, and atualizaFormulario then returns to slot 4.
     */
    private boolean movimentaEquipamento = false;
    private boolean assinaturaAtiva = false;
    private File assinaturaImagem;
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    private DadosFechamento dadosFechamento;
    private ImagensSalvas imagensSalvas;
    private Etapas etapas;
    /**
     * True while the customer equipment step is being loaded or reopened; atualizaFormulario then
     * shows slot 8 and onActivityResult leaves tirandoFoto alone.
     */
    private boolean equipamentoRetiradaCliente = false;
    private Dialog alertaAnexarImagens;
    //ALERTA DE FECHAMENTO
    private Dialog alertaFechamento;
    //ALERTA DE MATERIAIS
    private Dialog alertaObtendoMaterial;
    //ALERTA DE EQUIPAMENTO DO TECNICO
    private Dialog alertaObtendoEquipamento;
    //ALERTA DE EQUIPAMENTOS DO CLIENTE
    private Dialog alertaEquipamentosCliente;
    //ALERTA MOSTRADO ENQUANTO OS DADOS DO FECHAMENTO SÃO SALVOS
    private Dialog alertaPreviewFechamento;
    //ALERTA QUE MOSTRA QUE O ATENDIMENTO ESTÁ SENDO ATUALIZADO
    private Dialog alertaAtualizandoAtendimento;
    //ALERTA QUE MOSTRA QUANDO O APLICATIVO ESTA ANEXANDO A ASSINATURA
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaMovimentacaoSAP;
    private Dialog alertaObtendoAssinatura;
    // TIPO DE GALERIA
    private String tipoGaleria;


    /**
     * Binds the views, loads the login and the call, and creates the four selection lists. A
     * missing Intent extra makes the lookup use 0; when no call with a code comes back, the
     * activity navigates up and returns before any list exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_interlig);
        // Keeps the display awake for the whole form; only onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        Long codAtendimento = this.getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (this.atendimento == null || this.atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        // The lists must exist before _initRecyclerView, which hands these same instances to the
        // three adapters.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
        // Both buttons open dialog fragments for the customer equipment step, through
        // verificarEquipamentoEvent and criarEquipamentoEvent.
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on every return to the screen, so each step below must tolerate repetition: existing
     * Etapas and DadosFechamento are reloaded rather than recreated, and carregaImagens skips
     * photos already in the grid.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registered first because the helper calls below and in every step handler go through
        // FechSupInterligUtils; onDestroy clears it again.
        FechSupInterligUtils.setActivity(this);

        // The alert dialogs shown by the step handlers are assigned only through their setters and
        // stay null until set; this call is placed before the requests and steps that follow.
        FechSupDialog.InicializaDialogs(this);

        FechSupController.obtemTiposImagens(this, login);

        // Etapas is loaded before carregaImagens because that method reads etapas.getAnexarImagem.
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // ativarPlano is true unless the contract status equals the AGUARDANDO_INSTALACAO
            // value; the new record is saved at once so later reads find it.
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        // A missing record is created in memory only; it reaches the store on the next
        // saveDadoFechamento, at the latest in onPause.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // preencheTela needs statusTecnicoAtendimento and dadosFechamento, and carregaSpinners
        // needs etapas and dadosFechamento, all set above.
        preencheTela();
        carregaSpinners();
    }

    /**
     * Persists every piece of progress so the form resumes where it stopped; saveCaminhoAssinatura
     * writes only when a signature file is held.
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
     * Rebuilds the thumbnails from the stored image paths and decides whether the image step
     * counts as done. The photo loop runs only while etapas says images are not attached.
     * fotosEnviadas ends true only when the stored list is non-empty and every entry is marked
     * uploaded; that value is written to etapas, so an empty list keeps the image step open.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            // First visit: an empty record is saved so later photo paths have a place to go.
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A blank or missing path means no signature yet; a path whose file ImageTools cannot
            // return leaves both signature flags false.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File file = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                this.assinaturaImagem = file;
                if (file != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload())
                        fotosEnviadas = false;
                    // Entries whose path is the literal text null are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // onStart calls this method on each return, so a file whose name
                            // already appears in fotoFechamento is not added twice.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if (permitido) {
                                String tipo;
                                // The type is the part of the file name before the first
                                // underscore: A_b.jpg gives A, a name with no underscore gives the
                                // whole name, and a name made only of underscores splits to an
                                // empty array and falls back to PADRAO.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of each dimension, keeping
                                // memory low before scaling to the 80 by 80 thumbnail.
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options)
                                        , 80, 80, true);
                                // Called before fotoIndex grows, since criaViewDocumentosImagem
                                // reads fotoFechamento at this index and inserts the view at
                                // fotoIndex.
                                criaViewDocumentosImagem(compressed, fotoIndex);
                                fotoIndex++;
                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Clearing tirandoFoto here lets atualizaFormulario move past images when all are
                // uploaded or the customer equipment step is active.
                if (equipamentoRetiradaCliente || fotosEnviadas) {
                    tirandoFoto = false;
                }
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the absolute path of the current signature file so carregaImagens can restore it on
     * the next start.
     */
    @SuppressWarnings("WeakerAccess")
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
     * Saves the same records as onPause except the signature path, clears the keep-screen-on flag
     * and navigates to the parent rather than just finishing.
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
     * Finishes on the return item; progress is still saved because onPause runs on the way out.
     * Any other item is consumed with no action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return)
            finish();
        return true;
    }

    /**
     * Fills the closure type and charge spinners from the call and restores earlier choices.
     * Descriptions are added in the order of getFechamentos, so a spinner position equals the
     * index in that list: with closure types coded 10 and 20 and a saved id of 20,
     * fechamentoEscolhido becomes 1. A type is restored from the saved id only when etapas already
     * marks the closure done.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null &&
                    fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                // Size minus one is the index just appended, which is this entry's spinner
                // position.
                fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }
        //TIPO DE FECHAMENTO
        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        // A saved positionTipoFechamento is applied last and wins over the position found from the
        // saved id.
        if (fechamentoEscolhido != null)
            tipoFechamento.setSelection(fechamentoEscolhido);
        // Once the closure is marked done the type can no longer change.
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

        //COBRANCA SERVICO
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // Saved position first, then the last position kept in this instance, and only then
        // position 1 or 2 of the sim_nao array, chosen by getGeraCobrancaVisitaUpgradeDowngrade.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else {
            if (cobrancaAnterior != null) {
                cobrancaServico.setSelection(cobrancaAnterior);
            } else {
                cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade()  ? 1 : 2);
            }
        }
        // The charge choice is locked only when the closure is done and a charge position was
        // saved.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null)
            cobrancaServico.setEnabled(false);
    }

    /**
     * Fills the technician's equipment autocomplete from a PatrimonioTecnico that may be null.
     * Without it, or without its equipment list, the local EquipamentoDB list is used, narrowed to
     * the call's SAP branch when the login integrates SAP. Picking a suggestion selects it and
     * adds it right away through adicionaEquipamentoEvent. The loading alert is dismissed in every
     * case, inside a try so a detached dialog cannot break the caller.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if (patrimonioTecnico == null || patrimonioTecnico.getEquipamentos() == null) {
                if (login.getIntegraSap()) {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                }
            } else {
                equipamentos = patrimonioTecnico.getEquipamentos();
            }
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions start after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        if (alertaObtendoEquipamento != null)
            try {
                alertaObtendoEquipamento.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Shows the arrival time and seeds the observation field. With no stored status a new one is
     * made with the current time as start, so the arrival shown is now. The field is filled only
     * when blank, so text already typed survives onStart; the call's own observation is preferred
     * over the one saved in DadosFechamento.
     */
    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));
        if (obsFechamentoInsCon.getText().toString().trim().equals("")) {
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() :
                    dadosFechamento.getObsFechamento() != null ? dadosFechamento.getObsFechamento() : "");
        }
    }

    /**
     * Writes the preview from the in-memory lists, one item per line from each item's toString,
     * plus the current observation text; used before the closure is saved.
     */
    public void populaFechamentoPreview() {
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
            StringBuilder equi = new StringBuilder();
            StringBuilder mat = new StringBuilder();
            StringBuilder equiCli = new StringBuilder();
            for (Equipamento equipamento : equipamentos) {
                equi.append(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat.append(String.format("%s \n", material.toString()));
            }
            for (Equipamento equipamento : equipamentosRetirada) {
                equiCli.append(String.format("%s \n", equipamento.toString()));
            }
            equipamentosPreview.setText(equi.toString());
            materiaisPreview.setText(mat.toString());
            equipamentosClientePreview.setText(equiCli.toString());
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
     * Writes the preview from what was saved in DadosFechamento once the closure is marked done,
     * and locks both spinners. The closure type is found by the saved id; when none matches, an
     * empty Fechamento is used. Without SAP integration the lists are reloaded from the local
     * stores by code, otherwise taken from the saved write-off lists; each try block keeps one
     * failing part from blocking the rest.
     */
    @SuppressWarnings("WeakerAccess")
    private void populaFechamentoPreviewFin() {
        StringBuilder equi = new StringBuilder();
        StringBuilder mat = new StringBuilder();
        StringBuilder equiCli = new StringBuilder();
        try {
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            int index = 0;
            // Matches by description text, because the spinner items are descriptions, not codes.
            while (index < tipoFechamento.getAdapter().getCount()) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
                index++;
            }
            tipoFechamento.setSelection(index);
            // The saved charge position is reapplied only for closure types that can charge for
            // the visit.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // Entries with a null equipment code leave 0 in their slot of the code array.
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++) {
                        if (dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento() != null)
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
                    // Quantities are not taken from the material store, so each reloaded material
                    // gets the quantity of the saved movement with the same code.
                    for (Material mat1 : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat1.getCodMaterial().longValue()) {
                                mat1.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }
            for (Equipamento equipamento : equipamentos) {
                equi.append(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat.append(String.format("%s \n", material.toString()));
            }
            if (login.getIntegraSap()) {
                equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    // Without SAP only the codes of the withdrawal movements are listed for
                    // customer equipment.
                    for (MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
                        equiCli.append(String.format("%s \n", equipamento.getCodEquipamento()));
                    }
                }
            }
            equipamentosPreview.setText(equi.toString());
            materiaisPreview.setText(mat.toString());
            equipamentosClientePreview.setText(equiCli.toString());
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
     * Puts the form into its closed state: the saved data in the preview, the advance button
     * relabelled and wired to fecharAtendimentoEvent, the back button hidden and only slot 10
     * visible.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        FechSupInterligUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Records the closure type at the given spinner position, saves it, and resolves the
     * Fechamento with the same description, taking the first one if descriptions repeat. The
     * charge layout is then shown or hidden for that type and atualizaFormulario reopens the
     * matching card.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();
        String tipo = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento fechamento :atendimento.getFechamentos() ){
            if (fechamento.getDescricaoFechamento().equals(tipo)){
                this.fechamento = fechamento;
                break;
            }
        }
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizaFormulario();
    }

    /**
     * Chooses the card for the current closure type and progress. A closure code of -100 hides
     * every card and a signed order shows only slot 12. For a normal type not yet closed,
     * tirandoFoto gives slot 2, else equipamentoRetiradaCliente slot 8, else movimentaEquipamento
     * slot 4, else slot 1. Once closed, a type that requires a signature shows slot 11 until
     * etapas marks it signed; otherwise slot 10 appears with the finish button.
     */
    @SuppressWarnings("WeakerAccess")
    private void atualizaFormulario() {
        if (fechamento.getCodFechamento() == -100) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (!etapas.getOsAssinada()) {
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                if (!etapas.getFechamento()) {
                    if (!tirandoFoto) {
                        if (equipamentoRetiradaCliente) {
                            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else if (movimentaEquipamento) {
                            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else {
                            FechSupInterligUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        }
                    } else {
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                    }
                } else {
                    // The saved data goes into the preview before either the signature card or the
                    // finish button appears.
                    populaFechamentoPreviewFin();
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!etapas.getAssinatura()) {
                            // The signature dialog opens only when no signature exists and none is
                            // active, so repeated onStart calls do not stack dialogs.
                            if (!assinaturaAtiva && !assinado) {
                                Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                            }
                            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        } else {
                            FechSupInterligUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                            voltarPreviewFechamento.setVisibility(View.GONE);
                            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        }
                    } else {
                        FechSupInterligUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                }
            } else {
                // Other closure types have no movement steps: not closed shows slot 9, or slot 2
                // while taking photos, together with the navigation set; closed shows slot 10 with
                // the finish button unless the order is signed.
                if (!etapas.getFechamento()) {
                    if (!tirandoFoto) {
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                    FechSupInterligUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                    FechSupInterligUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                } else {
                    if (!etapas.getOsAssinada()) {
                        populaFechamentoPreviewFin();
                        FechSupInterligUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    } else {
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    }
                }
            }
        } else {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
    }

    /**
     * Attaches the three lists to their adapters with vertical layouts; each adapter also receives
     * this activity.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layout1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layout1);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layout2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layout2);

        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        RecyclerView.LayoutManager layout3 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layout3);
    }

    /**
     * Marks the first step done and saves. When the closure type asks for completion images and
     * they are not attached yet, the image step comes next; otherwise the stock movement flow
     * starts.
     */
    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadoFechamento();
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    /**
     * Goes back from the image step: other closure types return to slot 9, normal ones to slot 1.
     * Clearing tirandoFoto stops atualizaFormulario from reopening images.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }else {
            FechSupInterligUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        tirandoFoto = false;
    }

    /**
     * permitido is true when the types taken cover the closure's required types; when images are
     * required but not covered, only a message appears and the step stays. An upload hides the
     * advance button and shows the alert while FechInstController.anexarImagensRequest runs, and
     * that request takes the flow on from there. With no photo to send and none required,
     * tirandoFoto is cleared before moving on.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        // Selected photos are uploaded even when photos are optional. With none selected, the
        // closure goes on to the movement flow or the preview, depending on whether the closure
        // is normal.
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if (fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else {
            if (!fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = false;
                if (FechSupUtils.isFechamentoNormal(fechamento)) {
                    validaFluxoGeralAvancar();
                } else {
                    populaFechamentoPreview();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else {
                populaFechamentoPreview();
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * With an OPCIONAL equipment rule the back button returns to slot 3, the question card
     * validaFluxoGeralAvancar shows for OPCIONAL; with SIM there was no question, so it goes back
     * to the step before movement.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Needs at least one equipment unless the call already has a docEntry. It then marks equipment
     * as moved and picks the next stock step: material when its rule is not NAO (the list with a
     * fetch for SIM, the slot 5 question for OPCIONAL), else customer equipment on the same terms
     * (slot 8 or 7), else slot 9. Both later steps are skipped when the call does not move stock.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                }
            } else {
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Back from the material list: OPCIONAL returns to its question (slot 5); otherwise to the
     * equipment step when equipment moves at all, or to the step before movement.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Same forward rules as the equipment step, starting from customer equipment. A call that does
     * not move stock gets a notice and goes straight to slot 9; otherwise at least one material is
     * needed unless a docEntry exists.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else {
                if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                    }
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Upgrade or downgrade calls look up the equipment under the old contract, others under the
     * current one; with SAP integration the lookup also takes the login and the customer code.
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
     * Back from the observation card walks to the last movement step that can apply, checking
     * customer equipment, then material, then equipment; each valida method reopens the list or
     * its question depending on what was answered. Other closure types do nothing here.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                            validaSemMovimentacaoVoltar();
                        } else {
                            validaMovimentacaoEquipamento();
                        }
                    } else {
                        validaMovimentacaoMaterial();
                    }
                } else {
                    validaMovimentacaoEquipamentoCliente();
                }
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * A non-blank observation is required and is saved before moving. Normal types go to the
     * preview. Other types go to the image step, with its back button shown, when images are
     * required and not attached, else to the preview.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    populaFechamentoPreview();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview: normal types return to slot 9. Other types return to the image step
     * while images are not attached, else to slot 9.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Functions.permitidoAvancarCobranca decides whether the charge spinner holds an acceptable
     * answer for this closure type and call. Only after the user confirms in a non-cancelable
     * dialog is the data gathered and sent; cancel leaves everything unchanged.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        if (Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(),
                atendimento.isEmiteCobrancaVisitaImprodutiva())) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> {
                        salvarDadosFechamentoAtendimento();
                    }).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> { });
            builder.create().show();
        }else{
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }


    /**
     * Reopens the signature dialog unless one is already active.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Sends the held signature file; without a signature only a message is shown.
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
     * Adds the equipment chosen in the autocomplete. A selection must be held and the text
     * non-blank; removeListEquipamentoAutoComplete clears the text after an add, which stops the
     * same selection being added twice. The technician's own record is fetched by product code,
     * and validaMovimentacaoEquipamento decides on repeats using the call's rule on several
     * movements of one equipment type. The list is refreshed whether or not anything was added.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else {
                    // A refusal is explained only when the rule forbids repeats; other refusals
                    // are silent here.
                    if (!permiteVariasMovMesmoTipoEquip)
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // The material picker gets the technician's SAP branch taken from the call.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // The flag makes onActivityResult treat the next result as a barcode scan.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Builds a full-screen dialog to pick the image type and the source. Types required by the
     * closure get a visible suffix, which is stripped again before use, so the stored type is the
     * bare name.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            final String mandatory = " (*OBRIGATÓRIO)"; // CASO O TIPO DE IMAGEM SEJA OBRIGATÓRIO ADICIONAMOS ESSE TEXTO, DEPOIS RETIRAREMOS NO LISTENER
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo)) {
                    radioButton.setText(String.format("%s%s", tipo, mandatory));
                } else
                    radioButton.setText(tipo);
            } else
                radioButton.setText(tipo);
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }
        // Both source buttons read the checked radio button the same way; without a checked type
        // they only warn, and a blank type becomes PADRAO.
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
                // Kept in a field because the gallery result arrives later in onActivityResult and
                // carries no type of its own.
                tipoGaleria = (texto.trim().equals("") ? "PADRAO" : texto.trim());
                //CRIANDO INTENT PARA ABRIR A GALERIA
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                //CRIA O INTENT PARA RESPONDER A EXPECTATIVA DE RESPOSTA

                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                //ALERTA PARA ESCOLHER A APLICAÇÃO/GALERIA
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                //PREENCHE O ALERTA PARA TER A EXPECTATIVA C
                //OM UMA APP CAPAZ DE MOSTRAR / EDITAR A IMAGEM SELECIONADA
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                // The GET_CONTENT chooser, with the PICK intent offered as an extra initial
                // option, is wrapped in one more chooser and started with the GALERIA request
                // code.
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
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());
        imageDialog.setContentView(dialogView);
        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        // The dialog is sized to the whole display.
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        imageDialog.getWindow().setLayout(width, height);
        imageDialog.show();
    }


    /**
     * Opens the capture dialog only when camera, both storage permissions and internet are
     * granted; otherwise all four are requested with request code 1. This class does not override
     * onRequestPermissionsResult, so after granting the user taps again.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED)) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Moves the equipment selected in the customer spinner into the withdrawal list, skipping it
     * when one with the same product code is already there. It leaves the spinner either way, and
     * the selection field is reset after each add.
     */
    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            boolean add = true;
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add)
                equipamentosRetirada.add(equipamentoClienteSelecionado);
            removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Clears the customer equipment flag so atualizaFormulario stops reopening this step, then
     * goes back: OPCIONAL to its question (slot 7), otherwise to the material step, the equipment
     * step or the step before movement, whichever applies first.
     */
    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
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
     * At least one withdrawal item is needed unless a docEntry exists; leaving the step clears the
     * flag and shows slot 9.
     */
    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Inflates one thumbnail with its type label and an upload icon chosen from the entry's upload
     * flag, and inserts it into the grid at fotoIndex. The index argument selects the entry; each
     * caller passes fotoIndex for it.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(fotoFechamento.get(index).getTipoImagem());
        if (fotoFechamento.get(index).getUpload()) {
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_ok_upload));
        } else {
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_no_upload));
        }
        imageView.setImageBitmap(fotoDocumento);
        // The position is looked up in the grid on each click, because deleting an earlier photo
        // shifts every later one.
        temp.setOnClickListener(view -> {
            int i = 0;
            while (i < gridImagens.getChildCount()) {
                View child = gridImagens.getChildAt(i);
                if (child.equals(view)) {
                    break;
                }
                i++;
            }
            createDialogViewImage(i);
        });
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Shows one photo large with a delete option. Deleting removes the first stored path equal to
     * the file's path and the first occurrence of its type: with types A, B, A, deleting the last
     * photo removes the first A, leaving B, A, which still holds the right counts. The grid child,
     * the list entry and fotoIndex all drop by one together, and the add control returns.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        // Positions are shown counting from 1.
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), (posicao + 1)));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            // The size check keeps a delete on an emptied list from indexing.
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
                if (exclui) {
                    imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }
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
                if (exclui) {
                    tiposImagensTiradas.remove(index);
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
        // Decoded at full size and scaled to 380 by 350 for the preview.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);
        imageDialog.setContentView(dialogView);
        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        imageDialog.getWindow().setLayout(width, height);
        imageDialog.show();

    }

    /**
     * Fills DadosFechamento from the screen and the call, marks the closure done, then moves to
     * the signature or sends it. The work is posted to a main-thread Handler so the progress alert
     * can appear before it runs.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        Handler handler = new Handler();
        handler.post(() -> {
            // dadosFechamento is normally set in onStart; a null is replaced so the fill below has
            // a target.
            if (this.dadosFechamento == null) {
                this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(),
                        this.atendimento.getIdEmpresa());
            }
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.
                    statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(login.getCodTecnico());
            this.dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            // Charge rule: a type that can charge for the visit, not marked solved, on a call that
            // charges unproductive visits gets S; otherwise the spinner decides, S for the SIM
            // text and N for anything else. Types that cannot charge get N.
            if (this.fechamento != null) {
                if (this.fechamento.getGeraCobrancaVisita()) {
                    if (!this.fechamento.isSolucionado() && this.atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                        this.dadosFechamento.setGeraCobranca("S");
                    }else {
                        this.dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" :
                                cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ? "N" : "N");
                    }
                } else {
                    this.dadosFechamento.setGeraCobranca("N");
                }
            }
            // Movement data is written only for normal closure types. Each kind follows one rule:
            // if its flag is set and its list is non-empty, SAP logins store the objects as they
            // are and other logins store movement records; the flag is then reset to match, so a
            // set flag with an empty list ends false.
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                if (this.dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaMaterial(materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    this.dadosFechamento.setMovimentouMaterial(true);
                } else
                    this.dadosFechamento.setMovimentouMaterial(false);
                if (this.dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosRetirada.isEmpty()) {
                    if (login.getIntegraSap()) {
                        this.dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : equipamentosRetirada) {
                            // Customer equipment with both catalogue item and product ids is
                            // recorded with its MAC, cost and ids; any other item by product code
                            // only.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null)
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(),
                                        equi.getIdProduto(), equi.getIdItemCatalogo()));
                            else
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }
                    this.dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else
                    this.dadosFechamento.setMovimentouEquipamentoCliente(false);

                if (this.dadosFechamento.getMovimentouEquipamento() && !equipamentos.isEmpty()) {
                    if (login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaEquipamento(equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : equipamentos) {
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        this.dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    this.dadosFechamento.setMovimentouEquipamento(true);
                } else
                    this.dadosFechamento.setMovimentouEquipamento(false);
            }

            // Absent-customer types 1 and 2 build both the justification and the observation from
            // the MOTIVO_REAGENDAMENTO template with the call's text and the closure description,
            // replacing what was typed. Type 3 uses the TECNICO_REALIZOU_ATENDIMENTO template with
            // the technician name and keeps the typed observation. Other types clear the
            // justification.
            if (FechSupUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() == null
                        || atendimento.getJustificativaReagendamento().equals("") ? ""
                        : atendimento.getJustificativaReagendamento();
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(observacao);
            } else if (FechSupUtils.isClienteAusente3(fechamento)) {
                String justificativa = atendimento.getJustificativaReagendamento() == null
                        || atendimento.getJustificativaReagendamento().equals("") ? "" :
                        atendimento.getJustificativaReagendamento();
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                this.dadosFechamento.setJustificativaReagendamento("");
                this.dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }
            //LOG DE FECHAMENTO
            this.dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            // From here the closure counts as done: etapas is saved with the flag, so later starts
            // show the final state and carregaSpinners keeps both spinners locked.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            cobrancaServico.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // Signature-required types open the signature card and wait; the others send the
            // closure now.
            if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (!FechSupUtils.isFechamentoNormal(this.fechamento)) {
                    if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado) {
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        }
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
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
     * Shows the closing alert and hands the saved data to FechSupController, which performs the
     * request.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Same request as fecharAtendimentoEvent, reachable from outside this class.
     */
    @SuppressWarnings("unused")
    public void movimetarEquipamentosSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Installs a customer equipment list into the spinner with TipoEquipMovClientAdapter as
     * selection listener, then closes the loading alert.
     */
    @SuppressWarnings("unused")
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);
        alertaEquipamentosCliente.dismiss();
    }

    /**
     * Keeps the spinner item at the given position as the current customer equipment selection.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Takes one equipment out of the write-off list by product code and returns it to the
     * suggestions, then refreshes the list. A null argument only refreshes.
     */
    @SuppressWarnings("WeakerAccess")
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            for (; index < equipamentos.size(); index++) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Also clears the typed text, so adicionaEquipamentoEvent rejects a second add of the same
     * selection.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes the first material with the same code and refreshes; materials are not returned to
     * any picker list.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            for (; index < materiais.size(); index++) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue())
                    break;
            }
            materiais.remove(index);
        }
        ((MateriaisMovAdapter) materiaisLista.getAdapter()).setListMateriais(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Searches by product code rather than object identity and removes the adapter's own instance;
     * no match leaves the spinner unchanged.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        boolean ok = false;
        int i;
        for (i = 0; i < equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()) {
                ok = true;
                break;
            }
        }
        if (ok) {
            Equipamento equiRemove = equipamentosClienteAdapter.getItem(i);
            equipamentosClienteAdapter.remove(equiRemove);
        }
    }

    /**
     * Takes the matching item out of the withdrawal list and returns it to the spinner, then
     * refreshes the list.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            for (; index < equipamentosRetirada.size(); index++) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
            }
            equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Prepares a file for the chosen type and starts the camera writing into it. The entry is
     * added to fotoFechamento and tiposImagensTiradas before launch, so the result handler finds
     * it at fotoIndex or removes it on cancel. When no camera app resolves or the file cannot be
     * made, nothing is added.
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
                // The FileProvider authority is the PROVIDER template filled with this app's
                // package name.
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

    /**
     * Puts a reserved photo back into the lists after recreation, so the pending camera result
     * still has its entry.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. Other results set tirandoFoto unless the
     * customer equipment step or the reader flag is active. A successful photo or gallery image
     * gets a thumbnail, raises fotoIndex, hides the add control at the limit and has its path
     * saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        String macAddress = intentResult.getContents();
                        // Colons are removed and 12 characters are required: AA:BB:CC:DD:EE:FF
                        // becomes AABBCCDDEEFF and is looked up; any other length shows a toast.
                        macAddress = macAddress.replace(":", "");
                        if (macAddress.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                if (!equipamentoRetiradaCliente && !movimentaEquipamento)
                    tirandoFoto = true;
            }
            // RESULT_OK is checked for every request code, the barcode one included.
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The placeholder added by openCameraIntent sits at fotoIndex, and the camera
                    // has written into its file.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    fotoIndex++;
                    if (fotoIndex >= limiteImg)
                        addImageDocumento.setVisibility(View.GONE);
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is copied into a new file created the same way as camera
                    // files, so the stored path points at a file this app made.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        tipoGaleria = (tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO");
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
                        if (fotoIndex >= limiteImg)
                            addImageDocumento.setVisibility(View.GONE);
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                // On cancel the placeholder at fotoIndex is dropped from both lists so they stay
                // aligned with the grid.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure while handling a camera result, the placeholder added before launch
            // is removed so that fotoFechamento stays aligned with the thumbnails in the grid. The
            // size check guards the removal when no entry exists at fotoIndex.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }
        // Except after a barcode scan, whatever the outcome, the screen returns to the image step
        // (slot 2), because every other activity result in this class starts from that step.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }


    /**
     * Writes the progress flags; called after each change to them and on pause and back press.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(this.etapas);
    }


    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    @SuppressWarnings("unused")
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Opens the signed service order for viewing.
     */
    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    /**
     * Hands off to Functions.atualizaAtendimentos with the call and the login.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /**
     * Opens the SAP equipment check for the call's customer as a dialog fragment tagged VESAP.
     */
    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance(
                "Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    /**
     * Opens the equipment registration fragment, tagged CASAP, passing this activity.
     */
    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance(
                "Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Appends without the duplicate check adicionaEquipamentoClienteEvent applies and without
     * touching the spinner.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Back from the equipment question returns to the step before movement.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }


    /**
     * Back from the material question goes to the equipment step when equipment moves at all, else
     * to the step before movement.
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
     * Back from the customer equipment question checks material first, then equipment, then falls
     * back to the step before movement.
     */
    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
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
     * Applies the equipment question. Yes opens the equipment list. No clears the flag and walks
     * on to material and then customer equipment by their rules, clearing each flag whose rule is
     * NAO. With neither button checked nothing moves; the data is saved in every case.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {

        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
                dadosFechamento.setMovimentouEquipamento(false);
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouMaterial(false);
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            iniciaAtualizaEquipamentoCliente();
                            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else {
                            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                        }
                    } else {
                        dadosFechamento.setMovimentouEquipamentoCliente(false);
                        FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    }
                }
            }
        }
        saveDadoFechamento();
    }


    /**
     * Any state other than the yes button, no selection included, is taken as no.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
        saveDadoFechamento();
    }


    /**
     * Any state other than the yes button is taken as no and leads to slot 9.
     */
    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }


    /**
     * Reopens a step when going back: the list when its flag was set, otherwise its question card.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Also sets equipamentoRetiradaCliente so a later atualizaFormulario keeps this step.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Returns to the image step when images are still owed, setting tirandoFoto so a restart
     * returns there too; otherwise to slot 1.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechSupInterligUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Starts the stock movement flow after the first step: the first of equipment, material and
     * customer equipment whose rule is not NAO is opened, its list directly for SIM (setting its
     * flag) or its question for OPCIONAL. With no such rule, or when the call does not move stock,
     * slot 9 is next.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * With SAP integration nothing is fetched here and no alert shows.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(this, login);
        }
    }

    /**
     * Fetches the customer's equipment only when the spinner has none and nothing is chosen yet,
     * so coming back neither reloads nor wipes earlier picks; the flag then keeps
     * atualizaFormulario on this step.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if (equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) {
            if (equipamentosRetirada == null || equipamentosRetirada.isEmpty()) {
                alertaEquipamentosCliente.show();
                obtemEquipamentosCliente();
                equipamentoRetiradaCliente = true;
            }
        }
    }


    public DrawerLayout getDrawer() {
        return drawer;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public Button getAvancarEquipamentoCliente() {
        return avancarEquipamentoCliente;
    }

    public Button getAvancarObservacaoFechamento() {
        return avancarObservacaoFechamento;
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

    public EditText getObsFechamentoInsCon() {
        return obsFechamentoInsCon;
    }

    public GridLayout getGridImagens() {
        return gridImagens;
    }

    public Spinner getCobrancaServico() {
        return cobrancaServico;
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

    public Fechamento getFechamento() {
        return fechamento;
    }

    public Dialog getAlertaAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public DadosFechamento getDadosFechamento() {
        return dadosFechamento;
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

    public List<String> getTiposImagens() {
        return tiposImagens;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public Dialog getAnexarImagens() {
        return alertaAnexarImagens;
    }

    public TextView getEquipamentosClientePreview() {
        return equipamentosClientePreview;
    }

    public Dialog getAlertaEquipamentosCliente() {
        return alertaEquipamentosCliente;
    }

    public Dialog getAlertaObtendoMaterial() {
        return alertaObtendoMaterial;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Atendimento getAtendimento() {
        return atendimento;
    }

    /**
     * Returns the live list; a caller that changes it must keep fotoIndex and the grid in step.
     */
    public List<FotoFechamento> getFotoFechamento() {
        return fotoFechamento;
    }

    /**
     * Count of thumbnails, which is also the index of the next photo.
     */
    public int getFotoIndex() {
        return fotoIndex;
    }

    public Button getAvancarImagem() {
        return avancarImagem;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public LinearLayout getAddImageDocumento() {
        return addImageDocumento;
    }

    public Dialog getAlertaFechamento() {
        return alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public TextView getAnexarImagemPreview() {
        return anexarImagemPreview;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public List<Material> getMateriais() {
        return materiais;
    }

    public List<Equipamento> getEquipamentosRetirada() {
        return equipamentosRetirada;
    }

    public void setEquipamentosRetirada(List<Equipamento> equipamentosRetirada) {
        this.equipamentosRetirada = equipamentosRetirada;
    }

    public CardView getVisualizarOSAssinadaCard() {
        return visualizarOSAssinadaCard;
    }

    public LinearLayout getGeraCobrancaLayout() {
        return geraCobrancaLayout;
    }

    /**
     * Boxed to match the setter; passing null to setTirandoFoto fails on unboxing into the
     * primitive field.
     */
    public Boolean getTirandoFoto() {
        return tirandoFoto;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
    }

    public Dialog getAlertaMovimentacaoSAP() {
        return alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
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

    public CardView getTemMovimentacaoEquipamentoCard() {
        return temMovimentacaoEquipamentoCard;
    }

    public CardView getMovimentaEquipamentosClienteCard() {
        return movimentaEquipamentosClienteCard;
    }

    public Dialog getAlertaObtendoAssinatura() {
        return alertaObtendoAssinatura;
    }

    public void setAlertaObtendoAssinatura(Dialog alertaObtendoAssinatura) {
        this.alertaObtendoAssinatura = alertaObtendoAssinatura;
    }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
    }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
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

    public Equipamento getEquipamentoClienteSelecionado() {
        return equipamentoClienteSelecionado;
    }

    public Spinner getEquipamentoCliente() {
        return equipamentoCliente;
    }

    /**
     * Returns 0 while no position was kept, so callers never receive null.
     */
    public Integer getCobrancaAnterior() { return cobrancaAnterior != null? cobrancaAnterior : 0;}

    public void setCobrancaAnterior(Integer cobrancaAnterior) { this.cobrancaAnterior = cobrancaAnterior;}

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

    public Unbinder getUnbinder() {
        return unbinder;
    }

    @SuppressWarnings("unused")
    public int getLimiteImg() {
        return limiteImg;
    }

    @SuppressWarnings("unused")
    public List<String> getTiposImagensTiradas() {
        return tiposImagensTiradas;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public ImagensSalvas getImagensSalvas() {
        return imagensSalvas;
    }

    public EquipamentoFilter getEquipamentosAdapter() {
        return equipamentosAdapter;
    }

    public AutoCompleteTextView getEquipamentosAutoComplete() {
        return equipamentosAutoComplete;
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

    public RecyclerView getEquipamentosClienteLista() {
        return equipamentosClienteLista;
    }

    public CardView getAssinaturaFechamentoCard() {
        return assinaturaFechamentoCard;
    }

    public Integer getFechamentoEscolhido() {
        return fechamentoEscolhido;
    }

    public TextView getDataHoraChegada() {
        return dataHoraChegada;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    public Equipamento getEquipamentoTecnicoSelecionado() {
        return equipamentoTecnicoSelecionado;
    }

    public void setEquipamentoTecnicoSelecionado(Equipamento equipamentoTecnicoSelecionado) {
        this.equipamentoTecnicoSelecionado = equipamentoTecnicoSelecionado;
    }

    public ArrayAdapter<Equipamento> getEquipamentosClienteAdapter() {
        return equipamentosClienteAdapter;
    }

    public Login getLogin() {
        return login;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

    /**
     * Clears the activity held by FechSupInterligUtils before unbinding the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FechSupInterligUtils.clearActivity();
        unbinder.unbind();
    }
}
