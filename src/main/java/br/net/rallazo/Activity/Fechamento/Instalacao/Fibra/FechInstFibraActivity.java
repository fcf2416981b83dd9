package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NavUtils;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstDialog;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.MacFormattingAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Caixa.Caixa;
import br.net.rallazo.Class.Caixa.Saida;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Instalacao.Fibra.FechInstFibraController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Ativacao.AtivarPlanoDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eStatusContrato;
import br.net.rallazo.R;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageTools;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FechInstFibraActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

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

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;

    @BindView(R.id.dadosMapeamento)
    LinearLayout dadosMapeamento;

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

    @BindView(R.id.lacre)
    EditText lacre;

    @BindView(R.id.lacrePreview)
    TextView lacrePreview;

    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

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
    private File assinaturaImagem;
    private AtivarPlano ativarPlano;
    private Caixa caixaSelecionada;
    private List<Caixa> caixas;
    private DadosFechamento dadosFechamento;
    private DadosMapeamentoIntegrado dadosMapeamentoIntegrado;
    private Equipamento equipamentoSelecionado;
    private List<Equipamento> equipamentos;
    private EquipamentoFilter equipamentosAdapter;
    private Etapas etapas;
    private Fechamento fechamento;
    private Integer fechamentoEscolhido;
    private FornecedorEquipamento fornecedorEquipamento;
    private List<FotoFechamento> fotoFechamento;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private Location geoLocalizacaoTecnico;
    private ImagensSalvas imagensSalvas;
    private String justificativaAleracaoCaixa;
    private Justificativa justificativaSelecionada;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Login login;
    private List<Material> materiais;
    private Equipamento onuSelecionada;
    private List<Equipamento> onus;
    private int positionOnu;
    private Saida saidaSelecionada;
    private List<Saida> saidas;
    public boolean solicitarAdicionarCaixa;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private String tipoGaleria;
    private List<String> tiposImagensTiradas;
    private Unbinder unbinder;
    private final int limiteImg;
    private int fotoIndex;
    private Boolean tirandoFoto;
    private Boolean assinado;
    private List<String> tiposImagens;
    private boolean assinaturaAtiva;
    private boolean caixaConfirmada;
    private boolean saidaConfirmada;
    private List<Justificativa> justificativas;
    private boolean movimentaEquipamento;

    private Atendimento atendimento;

    /**
     * Six is the maximum number of closing photos.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_fibra);
        // keep the screen on
        getWindow().addFlags(128);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // With no extra supplied, 0L is used as the attendance code.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            onBackPressed();
        }
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        onus = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
        // Formats the MAC in the field while it is being typed.
        macOnuText.addTextChangedListener(new MacFormattingAdapter(macOnuText));
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Only the last location of each batch is kept, so geoLocalizacaoTecnico holds the most
        // recent fix. A null result leaves the previous value in place.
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

    private void startLocationUpdates() {
        fusedLocationProviderClient.requestLocationUpdates(criaLocationRequest(), locationCallback, Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    /**
     * The request is built once and reused on every resume. The interval is 10000 ms (10 s), and
     * updates come no faster than every 5000 ms (5 s).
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
     * The per-attendance records are loaded here or created when absent. ativarPlano is only
     * created, while etapas is saved at once so later loads find it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FechInstFibraUtils.inicializa(this);
        FechInstDialog.InicializaDialogs(this);
        FechInstController.obtemTiposImagens(this, login);
        FechInstFibraController.obtemJustificativas(this, login);
        if ((ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento())) == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }
        if ((etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento())) == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // A new etapas starts with plan activation already marked for every contract status
            // except AGUARDANDO_INSTALACAO.
            etapas.setAtivarPlano(!atendimento.getStatusContrato()
                    .equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        if ((dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento())) == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        carregaSpinner();
        preencheTela();
        desabilita();
        carregaAutoCompleteEquipamentos(null);
        if (etapas.getAtivarPlano()
                || atendimento.getStatusContrato().equalsIgnoreCase(eStatusContrato.HABILITADO.toString())) {
            stopLocationUpdates();
        }
    }

    /**
     * Everything is persisted on every pause, so progress survives the activity being killed.
     * Location updates stop here and restart in onResume.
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
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Reloads the attendance and its records after a timeout and redraws the form.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            // The return is needed because everything below dereferences atendimento.
            onBackPressed();
            return;
        }
        String statusContrato = atendimento.getStatusContrato();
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
            // An existing etapas is re-derived from the status. Here it is true only for
            // HABILITADO, which is narrower than the rule used for a new etapas.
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
     * Rebuilds the photo grid and signature preview from the stored paths for this attendance. It
     * reads etapas, so onStart must load or create etapas before calling it. A missing record is
     * created and saved at once, so it has nothing to restore.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // The signature counts as present only if the path is non-blank and the file can be
            // found.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")
                    && (assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura())) != null) {
                assinado = true;
                assinaturaAtiva = true;
                previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
            }
            // Photos are restored only while the attach step is not yet complete. Once the step is
            // marked done, the grid stays empty on later starts.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // The step counts as sent only if the list is non-empty and every entry has its
                // upload flag set. Entries whose path is the text "null" still count towards this
                // check.
                boolean fotosEnviadas = true;
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            // skip images already loaded
                            boolean permitido = true;
                            // Two files are treated as the same photo when their names match.
                            // Calling this method again therefore does not add a duplicate
                            // thumbnail.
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
                                // The file is decoded at a quarter of its size and then scaled to
                                // 80x80 without keeping the aspect ratio. For example, 4000x3000
                                // decodes to 1000x750 and ends up as 80x80.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(),
                                        options), 80, 80, true);
                                criaViewDocumentosImagem(compressed, fotoIndex);
                                // After six thumbnails the add button becomes GONE (8).
                                if (++fotoIndex >= 6) {
                                    addImageDocumento.setVisibility(8);
                                }
                            }
                        }
                    }
                }
                if (fotosEnviadas) {
                    tirandoFoto = false;
                }
                // The flag is written back whether or not every upload finished, so a partial
                // upload reopens the step.
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature path only when an image exists. A null image leaves any stored path
     * unchanged.
     */
    public void saveCaminhoAssinatura() {
        if (assinaturaImagem != null) {
            imagensSalvas.setCaminhoAssinatura(assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    /**
     * 0 is VISIBLE and 8 is GONE.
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
     * Resets the visibility of the equipment step. The typed MAC field is shown and the MAC
     * selector is hidden.
     */
    private void desabilita() {
        voltarTesteConexao.setVisibility(8);
        voltarVerificaConexao.setVisibility(8);
        equiClientLay.setVisibility(8);
        macTextLayout.setVisibility(0);
        macSelLayout.setVisibility(8);
    }

    /**
     * Saves every record, including ativarPlano, before leaving. It is also the exit path used
     * when the attendance cannot be loaded.
     */
    @Override
    public void onBackPressed() {
        saveAtendimento();
        saveAtivarPlano();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();
        // Undoes the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(128);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() skips the saves in onBackPressed. onPause still saves everything except
        // ativarPlano.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        // Every menu item is reported as handled.
        return true;
    }
}
