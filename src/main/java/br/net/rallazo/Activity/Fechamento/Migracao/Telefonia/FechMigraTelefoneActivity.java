package br.net.rallazo.Activity.Fechamento.Migracao.Telefonia;

import android.Manifest;
import android.app.Activity;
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

import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraDialog;
import br.net.rallazo.Activity.Fechamento.Migracao.Utils.FechMigraUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechMigraAdapter;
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
import br.net.rallazo.Controller.Fechamento.Migracao.FechMigraController;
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
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Holds the whole state of one call's closing flow. Most public getters and setters exist so that
 * code outside this class, handed this activity, can read and change that state or show and hide
 * its views.
 */
public class FechMigraTelefoneActivity extends AppCompatActivity {

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;
    @BindView(R.id.avancarDadosMapeamento)
    Button avancarDadosMapeamento;
    private Unbinder unbinder;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;
    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;
    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;
    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;
    // Cards
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.movimentaMateriais)
    CardView movimentaMateriaisCard;
    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;
    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    // Radio Buttons
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;
    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.naoMovEquiCliente)
    RadioButton naoMovEquiCliente;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;
    /**
     * Rebuilt by every carregaAutoCompleteEquipamentos call. Equipment added to the movement list
     * is removed from it and put back on removal, so it offers only items still free to pick.
     */
    private EquipamentoFilter equipamentosAdapter;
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
    // Listas
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    @BindView(R.id.equipamentosClienteLista)
    RecyclerView equipamentosClienteLista;
    @BindView(R.id.equipamentoCliente)
    Spinner equipamentoCliente;
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    // assinatura
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.fornecedor)
    TextView fornecedor;
    @BindView(R.id.modeloEquipamento)
    TextView modeloEquipamento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.gridDocumentos)
    GridLayout gridLayoutDocumentoImg;
    /**
     * Cap on thumbnails. When fotoIndex reaches this value the add-image tile is hidden, and
     * deleting an image shows the tile again.
     */
    private final int limiteImg = 6;
    /**
     * Count of thumbnails in the grid and the grid position of the next one. onActivityResult also
     * uses it as the index of the photo reserved by openCameraIntent, so it must equal
     * fotoFechamento.size() when the camera opens.
     */
    private int fotoIndex = 0;
    /**
     * While true, atualizaFormulario keeps the image card (slot 2) on screen instead of the usual
     * next card. The camera, onActivityResult and back steps that return to images set it;
     * handlers that leave the image card clear it.
     */
    private boolean tirandoFoto = false;
    /**
     * True once a signature file exists, either restored in carregaImagens or set from outside
     * through setAssinado. finalizarAtendimentoEvent refuses to upload without it.
     */
    private boolean assinado = false;
    /**
     * Starts with Functions' default types and can be replaced through setTiposImagens.
     * createDialogCaptureImage builds one radio button per entry.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Set by abrirLeitorMovEquipEvent, and no code in this class sets it back to false. After the
     * first scan, atualizaFormulario prefers the equipment list card, and onActivityResult stops
     * marking later results as photo taking.
     */
    private boolean movimentaEquipamento = false;
    /**
     * While true, no new signature dialog is created by atualizaFormulario, assinarNovamenteEvent
     * or salvarDadosFechamentoAtendimento.
     */
    private boolean assinaturaAtiva = false;

    /**
     * Type chosen before the gallery opens. The gallery result carries only a URI, so
     * onActivityResult reads the type from here.
     */
    private String tipoGaleria;
    /**
     * True while the customer-equipment step is in progress. atualizaFormulario returns to that
     * card, and onActivityResult then does not set tirandoFoto.
     */
    private boolean equipamentoRetiradaCliente = false;

    /**
     * The wait dialogs are handed in through the setters below; methods here only show and dismiss
     * them, so each must be set before the handler that shows it runs.
     */
    private Dialog alertaMovimentacaoSAP;
    private Atendimento atendimento;
    private Fechamento fechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private DadosFechamento dadosFechamento;
    private Etapas etapas;
    /**
     * equipamentos, materiais and equipamentosRetirada hold the in-memory picks of the three stock
     * steps. _initRecyclerView hands these same list objects to the list adapters, and each change
     * re-points the adapter with a setList call.
     */
    private List<Equipamento> equipamentos;
    private List<FotoFechamento> fotoFechamento;
    private List<Material> materiais;
    private List<Equipamento> equipamentosRetirada;
    /**
     * Holds one type per image, added wherever an image enters fotoFechamento. It is passed to
     * ImageTools.validaImagensFechamento against the closure's required types, and deleting an
     * image removes one matching type.
     */
    private List<String> tiposImagensTiradas;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    private Equipamento equipamentoClienteSelecionado;
    private Equipamento equipamentoTecnicoSelecionado;
    /**
     * Spinner position of the chosen closure type. It stays null until a saved closure is matched
     * in carregaSpinners or atualizaTipoFechamento reports a choice.
     */
    private Integer fechamentoEscolhido;
    private ImagensSalvas imagensSalvas;
    private Login login;
    private File assinaturaImagem;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaFechamento;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaPreviewFechamento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_migra_telefone);
        // Keeps the display on during the flow; onBackPressed clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run right after setContentView, because every @BindView field is null until then.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();
        // The call id comes from the intent, defaulting to 0 when the extra is missing.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // With no stored call, the screen navigates up without saving and onCreate stops here.
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        // The lists must exist before _initRecyclerView, because the adapters are built around
        // these exact instances.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity with the helper whose card and button methods are used
        // throughout; onDestroy clears the registration again.
        FechMigraTelefoneUtils.setActivity(this);
        FechMigraDialog.InicializaDialogs(this);
        // Requests the image types; tiposImagens keeps Functions' defaults until setTiposImagens
        // replaces them.
        FechMigraController.obtemTiposImagens(this, login);
        // The step flags are loaded before carregaImagens and carregaSpinners, because both read
        // them. A first visit creates them with the plan step on unless the contract status equals
        // the value of AGUARDANDO_INSTALACAO, and saves them at once.
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        // A missing closure record is created in memory only. It reaches the database on the next
        // saveDadoFechamento, at the latest in onPause.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        preencheTela();
        carregaSpinners();
        // A null PatrimonioTecnico makes it load the technician's equipment from the local
        // database.
        carregaAutoCompleteEquipamentos(null);
        // Exactly one of the provisioning button and the direct forward button is visible, both
        // decided by the same flag.
        provisionarEquipamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.VISIBLE : View.GONE);
        avancarDadosMapeamento.setVisibility(atendimento.getProvisionaTelefonia() ? View.GONE : View.VISIBLE);
        // The equipment box shows only when both the equipment type and the model are known.
        if (atendimento.getModeloEquipamento() == null || atendimento.getTipoEquipamento() == null) {
            modeloEquipamentoLayout.setVisibility(View.GONE);
        } else {
            modeloEquipamentoLayout.setVisibility(View.VISIBLE);
            fornecedor.setText(atendimento.getTipoEquipamento());
            modeloEquipamento.setText(atendimento.getModeloEquipamento());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Everything the steps changed is written back here, so onStart can rebuild the same
        // screen after a pause, stop or recreation.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }

    /**
     * Loads the saved image record, creating and saving an empty one on a first visit. It restores
     * the signature preview and, while the image step is not marked done, rebuilds fotoFechamento,
     * tiposImagensTiradas and the thumbnail grid from the saved paths. onStart calls it every
     * time, so the file-name check below keeps an image from being listed twice.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A null or blank path means no signature. A path whose file ImageTools cannot return
            // leaves assinado false.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    // The signature preview is decoded at full size, unlike the thumbnails below.
                    Bitmap imageCompress = BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath());
                    previewAssinatura.setImageBitmap(imageCompress);
                }
            }
            // Restoration is skipped once the image step is marked done.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;
                // An empty list counts as not sent, so the image step stays open; a single entry
                // with upload false also keeps it open.
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminhoImagem : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminhoImagem.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // Entries stored as the text "null" are skipped.
                    if (!caminhoImagem.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminhoImagem.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // Compares by file name with what is already listed; when onStart runs
                            // again, the same images are found here and skipped.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if (permitido) {
                                String tipo = "PADRAO";
                                // split always returns at least one element, so this test always
                                // passes. The type is the file name up to its first underscore, or
                                // the whole name when there is none; for example, ABC_17.jpg gives
                                // ABC.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminhoImagem.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                // Decoding at a quarter of the width and height before scaling to
                                // 80 by 80 keeps memory low for large photos.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap imageCompress = BitmapFactory.decodeFile(caminhoImagem.getCaminhoImagem(), options);
                                imageCompress = Bitmap.createScaledBitmap(imageCompress, 80, 80, true);
                                // criaViewDocumentosImagem reads fotoFechamento at this index, so
                                // the photo must already have been appended above.
                                criaViewDocumentosImagem(imageCompress, fotoIndex);
                                // The increment comes before the comparison, so the add tile
                                // disappears as the sixth image is placed (fotoIndex 5 becomes 6).
                                if (++fotoIndex >= this.limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // Leaves the image card when every image is uploaded or the customer-equipment
                // step is active.
                if (equipamentoRetiradaCliente || fotosEnviadas) {
                    tirandoFoto = false;
                }
                // Persisting the result means that a fully uploaded set skips this rebuild on the
                // next onStart.
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature file's absolute path so carregaImagens can restore it. Without a file
     * nothing is written, so any earlier stored path stays.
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
        // Saves the same records as onPause except the signature path, which onPause still writes
        // when navigating up finishes this activity.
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

    // Ação ao clicar em alguma opção do menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, meaning handled; only menu_return closes the screen, and
        // onPause then saves.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }
        return true;
    }


    /**
     * Fills the closure type spinner with the descriptions of the call's closures, in list order.
     * When the closure step is already done, the saved closure's position is selected and the
     * spinner locked. A position stored by atualizaTipoFechamento is applied last and wins over
     * the matched one.
     */
    private void carregaSpinners() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // Matching needs both the done closure step and a saved closure id. Since the
            // description was just appended, its position is the list's last index.
            if (etapas.getFechamento() && (dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue())) {
                this.fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }
        // The listener is attached before the adapter, so the selections made below are reported
        // to TipoFechMigraAdapter.
        tipoFechamento.setOnItemSelectedListener(new TipoFechMigraAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }
        if (etapas.getFechamento()) {
            if (fechamentoEscolhido != null) {
                tipoFechamento.setSelection(fechamentoEscolhido);
                tipoFechamento.setEnabled(false);
            }
        }

        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Refills the equipment autocomplete. A PatrimonioTecnico with a list supplies the items;
     * otherwise the technician's equipment comes from the local database, limited to the call's
     * SAP branch when the login integrates with SAP. With no bound autocomplete it only closes the
     * equipment wait dialog, which every call does when that dialog is set.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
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
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions appear after one typed character.
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion adds it at once through adicionaEquipamentoEvent, without the
            // add button.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // Dismiss errors are only logged, so a dialog that was never shown does not stop the
        // caller.
        try {
            if (alertaObtendoEquipamento != null)
                alertaObtendoEquipamento.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrival time and seeds the observation box. Without a stored status, a new one
     * starting now is used for display and later for salvarDadosFechamentoAtendimento's start
     * date, but it is not saved here.
     */
    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));
        String obsDigitada = obsFechamentoInsCon.getText().toString().trim();
        // Only an empty box is filled, so text typed before onStart runs again survives. The
        // call's own observation wins over the saved closure observation, and both missing leaves
        // the box empty.
        if (obsDigitada.equals("")) {
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : dadosFechamento.getObsFechamento() != null ?
                    dadosFechamento.getObsFechamento() : "");
        }
    }

    /**
     * Fills the preview texts from the live in-memory lists and the observation box, one item per
     * line using toString. The two parts catch errors separately, so a failure in the lists still
     * leaves the observation shown.
     */
    public void populaFechamentoPreview() {
        try {
            String equi = "";
            String mat = "";
            String equiCli = "";
            // Shows the value of the SIM or NAO constant, depending on the image step flag.
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            for (Equipamento equipamento : equipamentosRetirada) {
                equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));
            }
            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the preview from the saved closure instead of the live lists, for screens reopened
     * after the closure was saved, and selects and locks the saved closure type in the spinner.
     * Without SAP, equipment and materials are reloaded from the local database by their stored
     * codes; with SAP, the stored lists are used as they are and also replace the in-memory lists.
     */
    private void populaFechamentoPreviewFin() {
        String equi;
        String mat;
        String equiCli = "";
        try {
            // Starts from an empty Fechamento, so a saved id with no matching closure leaves the
            // description lookup below with nothing to match.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            int index;
            // The position is found by description text, because the spinner adapter holds only
            // strings.
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }
            tipoFechamento.setSelection(index);
            tipoFechamento.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    // The stored codes are copied into a long array, in stored order, for the
                    // database lookup.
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
                    // Quantities live only in the stored movements, so each loaded material takes
                    // the quantity of the first movement with the same code.
                    for (Material mat2 : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat2.getCodMaterial().longValue()) {
                                mat2.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }
            equi = "";
            mat = "";
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            // With SAP, customer equipment replaces the list field and no text is built here;
            // without SAP, only the stored codes are printed, one per line.
            if (login.getIntegraSap()) {
                equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
                        equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
                    }
                }
            }
            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the saved observation, not the box's current text.
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen into its final-submit state from saved data. The preview's forward button
     * becomes a finish action calling fecharAtendimentoEvent directly, replacing the bound handler
     * and so skipping the confirmation dialog, and the back button is hidden. It is public so
     * outside code can bring the screen back to this state.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        FechMigraTelefoneUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * METODOS USADOS PELO SPINNER DE TIPO DE FECHAMENTO
     */
    public void atualizaTipoFechamento(Integer posicao) {
        // The position is saved at once so carregaSpinners can restore it after a restart.
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();
        // The first closure with the same description becomes current; duplicate descriptions
        // always resolve to the first one.
        String tipo = tipoFechamento.getItemAtPosition(posicao).toString();
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        atualizaFormulario();
    }

    /**
     * Picks the visible card after a closure type is selected, from the closure and the step
     * flags. Order matters: a closure code of -100 hides every slot, and a signed service order
     * shows only slot 12. Normal closures already saved go to the signature or the final submit;
     * unsaved ones resume at customer equipment, the equipment list, slot 1 or the image card,
     * depending on in-memory flags. Other closures go to slot 9 or the images, or to final submit
     * once saved.
     */
    private void atualizaFormulario() {
        if (fechamento.getCodFechamento() == -100) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getOsAssinada()) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (FechMigraUtils.isFechamentoNormal(fechamento)) {
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();
                // A mandatory signature not yet recorded opens the signature dialog, unless one is
                // active or a signature exists, and shows slot 11.
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        if (!assinaturaAtiva && !assinado)
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        // Turns the preview's forward button into the finish action: finish text,
                        // no icon, a direct call to fecharAtendimentoEvent, and no back button.
                        FechMigraTelefoneUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE);
                    }
                } else {
                    FechMigraTelefoneUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (!tirandoFoto) {
                // These flags live only in memory, so when the activity is recreated they start
                // false and an unsaved normal closure opens slot 1 again.
                if (equipamentoRetiradaCliente) {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else if (movimentaEquipamento) {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else if (!etapas.getFechamento()) {
            if (!tirandoFoto) {
                // Closures other than normal skip the stock steps. An unsaved one opens slot 9, or
                // the image card while a photo is in progress.
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE);
            } else {
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE);
            }
            // Sets the navigation buttons for this route and labels the preview button as finish.
            // Its bound click handler is kept, so the confirmation dialog still runs.
            FechMigraTelefoneUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE,
                    View.VISIBLE, View.GONE, View.VISIBLE);
            FechMigraTelefoneUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        } else if (!etapas.getOsAssinada()) {
            // A saved closure that is not normal goes straight to the final-submit state.
            populaFechamentoPreviewFin();
            FechMigraTelefoneUtils.setPreviewButtonText(getString(R.string.finalziar_atendimento));
            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
            voltarPreviewFechamento.setVisibility(View.GONE);
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE);
        } else {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE);
        }
    }

    /**
     * Attaches the three movement lists, each a vertical LinearLayoutManager, with adapters that
     * are given both the list and this activity.
     */
    private void _initRecyclerView() {

        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);
        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);
        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        RecyclerView.LayoutManager layoutEquipamentosCliente = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutEquipamentosCliente);
    }

    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // With telephony provisioning on, moving on needs a finished provisioning. An earlier
        // refusal instead raises a non-cancelable question, where yes continues without
        // provisioning and no reopens the provisioning prompt. With neither flag set, only a hint
        // is shown.
        if (atendimento.getProvisionaTelefonia()) {
            if (etapas.getProvisionado()) {
                ativarPlanoMigracao();
            } else if (etapas.getNaoProvisionado()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento).setPositiveButton(R.string.sim,
                        (di, i) -> {
                            ativarPlanoMigracao();
                        }).setNegativeButton(R.string.n_o, (di, i) -> {
                    provisionarEquipamentoEvent();
                });
                builder.create().show();
            } else {
                Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            ativarPlanoMigracao();
        }
    }

    /**
     * Marks the mapping step done and saves it, together with the closure data, before moving on.
     * Closures needing images open the image card while the images are unsent; the rest enter the
     * stock steps through validaFluxoGeralAvancar.
     */
    private void ativarPlanoMigracao() {
        etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadoFechamento();
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Going back from images returns to slot 9 and clears tirandoFoto, which would otherwise
        // make atualizaFormulario reopen the image card.
        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        tirandoFoto = false;
    }

    /**
     * Images must cover every required type. An upload hides the forward button and shows a wait
     * dialog, so it cannot be sent twice, and the upload answer decides the next step. With no
     * images, whether or not any are required, normal closures continue to the stock steps and
     * others to the preview.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // True when the types taken cover the closure's required types, as judged by ImageTools.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if (fotoFechamento.size() > 0) {
                // The upload's answer is handled outside this method. avancarImagem stays hidden
                // until other code shows it again, which getAvancarImagem allows.
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechMigraController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechMigraUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            // Images that were taken are uploaded even when the closure does not require any.
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechMigraController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            // No images and none required: the image card is left, so tirandoFoto is cleared.
            tirandoFoto = false;
            if (FechMigraUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            populaFechamentoPreview();
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // Rule values are compared with enum names, ignoring case. OPCIONAL shows the equipment
        // question again (slot 3); any other value goes back to the images only when they are
        // required and still unsent, and otherwise nothing changes.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // At least one item is needed, unless the call already has a docEntry.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            // The next step is the first stock rule that is not NAO, taken in the order material,
            // then customer equipment. SIM marks that step, starts loading its data and opens its
            // list; any other value opens its yes/no card. When both rules are NAO, or stock
            // movement is off for the call, slot 9 opens.
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento()
                    && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento()
                    && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // OPCIONAL returns to the material question (slot 5). Otherwise back opens the equipment
        // card chosen by the saved equipment answer, or the images when the equipment rule is NAO.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // With stock movement off, a dialog explains this and slot 9 opens anyway.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // An empty material list is refused unless the call has a docEntry.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else {
                if (atendimento.getMovimentaEstoqueAtendimento()
                        && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    // SIM marks customer equipment, starts loading it and opens its list (slot 8);
                    // any other non-NAO value opens its question (slot 7).
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Only normal closures have a back step here. It returns to the last stock step whose rule
        // is not NAO, checked from customer equipment backwards, and the saved answer decides
        // between the list card and the question card.
        if (FechMigraUtils.isFechamentoNormal(fechamento)) {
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
        // Blank text is refused; otherwise the text is saved untrimmed.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (FechMigraUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                // Closures that are not normal take their images after the observation, when
                // images are required and still unsent; tirandoFoto keeps atualizaFormulario on
                // that card.
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    populaFechamentoPreview();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview reaches slot 9 for normal closures; other closures go to the image
        // card while images are unsent.
        if (FechMigraUtils.isFechamentoNormal(fechamento)) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                voltarImagem.setVisibility(View.VISIBLE);
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // A non-cancelable confirmation guards the save: cancel only closes it, and confirm runs
        // salvarDadosFechamentoAtendimento.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento)).setPositiveButton(getString(R.string.confirmar),
                (di, i) -> {
                    salvarDadosFechamentoAtendimento();
                }).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
        });
        builder.create().show();
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // A new signature dialog opens only when none is active, so taps while one is active do
        // nothing.
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Uploading needs a signature; the request gets the file held in assinaturaImagem.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechMigraController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Needs both a picked suggestion and text in the box. Since a successful add clears the
        // text, a second tap on the same pick is refused.
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();
            // The item is read again from the database by technician and product code, and that
            // copy is what enters the list.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                // Functions.validaMovimentacaoEquipamento decides using the current list, the
                // call's rule on repeating an equipment type and the SAP flag.
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else {
                    // A refusal is only explained when repeating a type is forbidden; otherwise it
                    // is silent.
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }
            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // The material dialog is limited to the technician's SAP branch for this call.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // The flag must be set before the scanner opens, because onActivityResult only handles a
        // barcode result while it is true.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Builds a full-screen dialog that asks for the image type before a photo or a gallery pick.
     * Each type in tiposImagens becomes a radio button, marked as mandatory when the closure lists
     * it. The mark is stripped again when the choice is read, so the stored type matches the list
     * entry.
     */
    private void createDialogCaptureImage() {
        final Dialog imageDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipo : tiposImagens) {
            // No id is set here; RadioGroup gives a generated id to each RadioButton added without
            // one, and the checked-id comparisons below rely on that.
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
            // With nothing checked, ok stays false and a hint is shown instead of opening the
            // gallery.
            if (ok) {
                // A blank type falls back to PADRAO, the same default the camera path uses.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");
                // The chooser offers GET_CONTENT apps, with the media picker as an extra initial
                // choice, all limited to images; the result comes back under the GALERIA request
                // code.
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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
            boolean ok = false;
            String texto = "PADRAO";
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if (ok) {
                // openCameraIntent receives the cleaned type and reserves the photo entry before
                // the camera starts.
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
        // The dialog is sized to the full display, over a translucent background.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // All four permissions must be granted before the dialog opens. Otherwise they are
        // requested together with request code 1, and this tap does nothing more.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // Reads the spinner's current item rather than trusting equipamentoClienteSelecionado as
        // the listener left it.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
            // Items are unique by product code. A duplicate is not added, but it is still removed
            // from the spinner.
            boolean add = true;
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }
            if (add) {
                equipamentosRetirada.add(equipamentoClienteSelecionado);
            }
            removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
            equipamentoClienteSelecionado = null;
            ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
            Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Clearing the flag stops atualizaFormulario and onActivityResult from treating this step
        // as active.
        equipamentoRetiradaCliente = false;
        // OPCIONAL returns to the customer-equipment question (slot 7). Otherwise the previous
        // step whose rule is not NAO, material and then equipment, is reopened, or the images when
        // both are NAO.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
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

    @OnClick(R.id.avancarEquipamentoCliente)
    public void avancarEquipamentoClienteEvent() {
        // Leaves the step: the flag is cleared and slot 9 opens. The picked items stay in memory
        // until salvarDadosFechamentoAtendimento copies them into dadosFechamento.
        equipamentoRetiradaCliente = false;
        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Adds one thumbnail tile, with the type label and an uploaded or not-uploaded icon taken from
     * fotoFechamento at index. Every caller passes fotoIndex as index, so grid children stay in
     * the same order as fotoFechamento.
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
        // The tile's position is looked up at click time, so after a deletion shifts the grid it
        // still opens the matching fotoFechamento entry.
        temp.setOnClickListener(view -> {
            int i;
            for (i = 0; i < gridLayoutDocumentoImg.getChildCount() &&
                    !gridLayoutDocumentoImg.getChildAt(i).equals(view); i++) {
            }
            createDialogViewImage(i);
        });
        // The tile is inserted at fotoIndex, which equals the current child count, so it lands at
        // the end.
        gridLayoutDocumentoImg.addView(temp, fotoIndex);
    }

    /**
     * Shows one image large, with its type and its 1-based number in the title, and lets the user
     * delete it.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        final Dialog imageDialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        // The number shown is posicao plus 1; for example, the first tile is shown as image 1.
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), (posicao + 1)));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                // The saved path entry is found by absolute path, and only the first match is
                // removed.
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
                // Only the first entry with this type is removed, because several images may share
                // a type; tiposImagensTiradas then keeps one type per remaining image.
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
                // The grid child and the list entry are removed at the same position to keep them
                // aligned. fotoIndex drops by one so the next image fills the freed place, and the
                // add tile shows again because the count is now below the limit.
                gridLayoutDocumentoImg.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
        // Decoded at full size and then scaled to 380 by 350.
        Bitmap compress = BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath());
        compress = Bitmap.createScaledBitmap(compress, 380, 350, true);
        image.setImageBitmap(compress);
        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = this.getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    /**
     * Folds the live lists and texts into dadosFechamento, saves it, marks the closure step done,
     * then asks for a signature or sends the closure.
     */
    private void salvarDadosFechamentoAtendimento() {
        // salvar na classe dados fechamento e atualizar a api
        alertaPreviewFechamento.show();
        // The work is posted to this thread's Handler so the wait dialog can appear before it
        // runs.
        new Handler().post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            // Header data: SAP branch, the contract address's cost center, the start time as text,
            // the technician and the chosen closure's code.
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            // Stock movement is recorded only for normal closures.
            if (FechMigraUtils.isFechamentoNormal(fechamento)) {
                // A step counts as moved only when the user said yes and its list is not empty; an
                // empty list sets the flag back to false.
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    // With SAP the objects are stored as they are; without SAP, code and quantity
                    // pairs are built.
                    if (login.getIntegraSap()) {
                        if (dadosFechamento.getMovimentouMaterial()) {
                            dadosFechamento.setBaixaMaterial(materiais);
                        }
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
                if (dadosFechamento.getMovimentouEquipamentoCliente() && !equipamentosRetirada.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();
                        for (Equipamento equi : equipamentosRetirada) {
                            // Customer items with both a catalog id and a product id are stored
                            // with MAC, cost and both ids; the rest are stored by product code
                            // only.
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
            // For closures where isClienteAusente1e2 holds, the justification is the
            // MOTIVO_REAGENDAMENTO format filled with the call's justification (or empty) and the
            // closure description. The same format applied to the call's own observation replaces
            // the typed one.
            if (FechMigraUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = "";
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                }
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);
            } else if (FechMigraUtils.isClienteAusente3(fechamento)) {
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
            // The log observation is always the typed text, whatever the branch.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            // Serial and wifi values are copied only when present, so values already in
            // dadosFechamento are not replaced by null.
            if (atendimento.getSerialEquipamento() != null) {
                dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
            }
            if (atendimento.getWifiUsuario() != null) {
                dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
            }
            if (atendimento.getWifiSenha() != null) {
                dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
            }
            // The data is saved before the closure flag is set, and both are saved before any
            // request, so a restart shows the saved preview instead of the steps.
            saveDadoFechamento();
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // A mandatory signature is asked for before sending; otherwise the closure is sent at
            // once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado)
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (!FechMigraUtils.isFechamentoNormal(fechamento)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado)
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE);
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
     * Shows the wait dialog and sends the saved dadosFechamento. movimetarEquipamentosSAP and
     * fecharAtendimentoSAP make the same two calls.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * A public entry that does exactly what fecharAtendimentoEvent does.
     */
    public void movimetarEquipamentosSAP() {
        alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Takes the customer's equipment, builds a new spinner adapter from it and closes the wait
     * dialog that iniciaAtualizaEquipamentoCliente opened. Each call replaces the previous
     * adapter.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);
        alertaEquipamentosCliente.dismiss();
    }

    /**
     * Stores the spinner item at the given position; adicionaEquipamentoClienteEvent reads the
     * spinner again anyway.
     */
    public void equipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes an item from the movement list by product code and returns it to the autocomplete so
     * it can be picked again. The list adapter is refreshed even when the argument is null.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index;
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
        equipamentosAutoComplete.setText("");
    }

    /**
     * Removes a material by code and refreshes the list; there is no picker here to return it to.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index;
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

    /**
     * Removes the adapter's own item with the same product code, since the object passed in may be
     * a different instance. With no match, the spinner is left unchanged.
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
     * Removes by product code and adds the item to the spinner, including items from
     * adicionaEquipamentoCriado that never came from it.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int index;
            for (index = 0; index < equipamentosRetirada.size(); index++) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            this.equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        equipamentosClienteAdapter.add(equipamento);
    }

    /**
     * Reserves an entry before the camera opens. tirandoFoto is set first so the image card stays
     * current. The new file and its type are appended at position fotoIndex, where
     * onActivityResult expects them, and removed from there if the capture is cancelled. With no
     * camera app or no file, nothing is reserved.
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
                // The camera app writes through a FileProvider URI whose authority is the PROVIDER
                // format filled with the package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(),
                        getApplicationContext().getPackageName()), photoFile);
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
        // Restoration gets the lists to refill and the current fotoIndex.
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles scanner, camera and gallery results. Every result except a scan ends with the
     * image card shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            // A scan counts only while movimentaEquipamento is set. Colons are removed and exactly
            // 12 characters must remain, so 00:11:22:33:44:55 becomes 001122334455 and is
            // accepted. Any other result sets tirandoFoto unless a stock step flag is on.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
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
            } else if (!equipamentoRetiradaCliente && !movimentaEquipamento) tirandoFoto = true;
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The photo reserved by openCameraIntent is at fotoIndex. Its thumbnail is
                    // added, the count advances and the path is saved so carregaImagens can
                    // restore it.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image1 = BitmapFactory.decodeFile(caminho, options);
                    image1 = Bitmap.createScaledBitmap(image1, 80, 80, true);
                    criaViewDocumentosImagem(image1, fotoIndex);
                    if (++fotoIndex >= this.limiteImg) {
                        this.addImageDocumento.setVisibility(View.GONE);
                    }
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is copied into a new file made by the same helper as camera
                    // photos, with a blank type falling back to PADRAO.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        String tipoGaleriaFinal = tipoGaleria != null && !tipoGaleria.trim().equals("") ? tipoGaleria : "PADRAO";
                        tipoGaleria = tipoGaleriaFinal;
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleriaFinal, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        image = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(image, fotoIndex);
                        if (++fotoIndex >= this.limiteImg) {
                            this.addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                // A cancelled photo drops the reserved entry from both lists, so fotoIndex again
                // equals the list size.
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a failure, the reserved entry is dropped only if the list still reaches that
            // index.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }
        // Every result other than a scan returns to the image card.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Public so that outside code can persist flag changes made through getEtapas.
     */
    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Same two calls as fecharAtendimentoEvent, exposed for outside callers.
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechMigraController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.visualizarOSAssinada)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // Opens the check dialog for this customer with the SAP flag, under the fragment tag
        // VESAP.
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP", atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        // Yes opens RealizaProvisionamento with the call's customer, wifi, equipment, contract and
        // city data. No records the refusal in memory only, to be saved by the next saveEtapas;
        // avancarDadosMapeamentoEvent later turns it into its continue-anyway question.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento).setPositiveButton(R.string.sim,
                (di, i) -> {
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this, atendimento.getCodAtendimento(),
                            atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(),
                            true, atendimento.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(), atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), null);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                }).setNegativeButton(R.string.n_o, (di, i) -> etapas.setNaoProvisionado(true));
        builder.create().show();
    }


    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        // Opens the create dialog with this activity and the SAP flag, under the fragment tag
        // CASAP.
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    /**
     * Appends without the product-code duplicate check that adicionaEquipamentoClienteEvent
     * applies.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        // The equipment question is the first stock step, so back leads to the images if they are
        // still due, and otherwise changes nothing.
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question reopens the equipment card chosen by the saved answer,
        // unless the equipment rule is NAO.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the customer question goes to the material card, then the equipment card, for
        // the first rule that is not NAO, or to the images.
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

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes opens the equipment list. No records false and moves to the next stock step in the
        // order of validaFluxoGeralAvancar, recording false for NAO steps it passes over. With
        // neither button checked nothing moves, but the record is still saved.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Unlike the equipment question, anything other than yes, including no choice at all, is
        // treated as no.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Anything other than yes, including no choice, counts as no and leads to slot 9.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }

    /**
     * Used by back steps: the saved answer picks the equipment list (slot 4) or its question (slot
     * 3).
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * The saved answer picks the material list (slot 6) or its question (slot 5).
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * The saved answer picks the customer list (slot 8) or its question (slot 7). Reopening the
     * list also sets equipamentoRetiradaCliente, so atualizaFormulario and onActivityResult treat
     * the step as active.
     */
    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Goes back to images only when they are required and still unsent, setting tirandoFoto;
     * otherwise the current card stays.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Entry point of the stock steps: it opens the first step whose rule is not NAO, in the order
     * equipment, material, customer equipment. SIM records the step, starts loading where needed
     * and opens its list; any other value opens its yes/no question. With all three NAO slot 9
     * opens; with stock movement off, a dialog explains this and slot 9 opens too.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechMigraTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Only without SAP is the material list fetched here, behind a wait dialog; with SAP, nothing
     * is fetched here.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechMigraController.obtemMateriais(this, login);
        }
    }

    /**
     * Fetches the customer's equipment only when the spinner is empty and nothing has been picked,
     * so returning to the step does not reload it. SAP logins send the customer code and the old
     * contract code; others send the old contract code only. atribuiEquipamentosCliente closes the
     * wait dialog, and the flag is set only when a fetch starts.
     */
    public void iniciaAtualizaEquipamentoCliente() {
        if (equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) {
            if (equipamentosRetirada == null || equipamentosRetirada.isEmpty()) {
                alertaEquipamentosCliente.show();
                if (login.getIntegraSap()) {
                    EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
                } else {
                    EstoqueController.obtemEquipamentosClientes(atendimento.getCodContratoAntigo(), this);
                }
                equipamentoRetiradaCliente = true;
            }
        }
    }

    /**
     * Returns the live object; changes need saveEtapas to persist.
     */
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

    /**
     * Replaces the list used by the next createDialogCaptureImage; a dialog already open keeps its
     * buttons.
     */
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
        alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
    }

    /**
     * Boxes the primitive field; setAssinado unboxes, so passing null there throws a
     * NullPointerException.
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

    /**
     * The primitive field is unboxed from the argument, so null throws a NullPointerException.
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

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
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

    public Dialog getAlertaEquipamentosCliente() {
        return alertaEquipamentosCliente;
    }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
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

    public CardView getMovimentaEquipamentosClienteCard() {
        return movimentaEquipamentosClienteCard;
    }

    public GridLayout getGridImagens() {
        return gridLayoutDocumentoImg;
    }

    public Spinner getTipoFechamento() {
        return tipoFechamento;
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

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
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

    /**
     * Reads the last provisioning date from the call; atualizaUltimaDataProv stores a new date and
     * saves the call at once.
     */
    public Date obtemUltimaDataProv() {
        return atendimento.getUltimoProvisionamento();
    }

    public void atualizaUltimaDataProv(Date date) {
        atendimento.setUltimoProvisionamento(date);
        saveAtendimento();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setActivity in onStart so the helper no longer holds a destroyed screen;
        // unbind then releases the bound views.
        FechMigraTelefoneUtils.clearActivity();
        unbinder.unbind();
    }
}
