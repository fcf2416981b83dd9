/*
 * Runs a multi-step closing form for one support visit, with one card per step. Handlers pick the
 * next card from the visit's movement rules (SIM, NAO or OPCIONAL for equipment, material and
 * client equipment) and from the chosen closing type, then pass twelve positional visibilities to
 * FechSupPontoUltraUtils.ativaDesativaCard. Progress and entries live in Etapas, DadosFechamento
 * and ImagensSalvas. These are loaded in onStart and saved on pause, on back press and after most
 * steps, so the form resumes where it stopped. Photos fill fotoFechamento, tiposImagensTiradas and
 * a thumbnail grid. Confirming the preview fills DadosFechamento, then either asks for a signature
 * or sends the close request through FechSupController.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra;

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
import java.util.Objects;

/**
 * The flows below use the twelve card slots of ativaDesativaCard as follows: 1 first data card, 2
 * photos, 3 equipment question, 4 equipment list, 5 material question, 6 material list, 7
 * client-equipment question, 8 client-equipment list, 9 observation, 10 preview, 11 signature, 12
 * signed order. Most views and state are exposed through public getters and setters to the helpers
 * handed this activity (FechSupPontoUltraUtils, FechSupDialog, the controllers and the spinner
 * listeners), so changing one of these members changes what those helpers can reach.
 */
public class FechSupPontoUltraActivity extends AppCompatActivity {
    /**
     * Type label chosen in the picker dialog before the gallery opens. The gallery result arrives
     * later in onActivityResult, after the dialog's locals are gone, so the label is kept here and
     * read there to name the copied file. A null or blank value falls back to PADRAO.
     */
    private String tipoGaleria;
    private Unbinder unbinder;
    private Atendimento atendimento;
    /**
     * Closing type currently selected. carregaSpinners sets it when restoring a saved choice, and
     * atualizaTipoFechamento sets it on every spinner selection. Most navigation handlers
     * dereference it, so they assume a type has already been selected.
     */
    private Fechamento fechamento;
    /**
     * Closing record for this visit, persisted through DadosFechamentoDB. The step handlers set
     * its movement flags as the user answers, and salvarDadosFechamentoAtendimento fills the
     * remaining fields just before the close request is sent.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Spinner position of the chosen closing type. It stays null until a saved type is matched or
     * the user selects one.
     */
    private Integer fechamentoEscolhido;
    /**
     * Arrival record. Its start time is shown on screen and copied into dadosFechamento when the
     * closing is saved.
     */
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Persisted list of photo paths plus the signature path. Each accepted photo appends one
     * CaminhoImagem, and deleting a photo removes the entry whose path matches that file.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Photos shown in the grid, kept in the same order as the grid's children, because both the
     * delete button and the tile click use one index for the list and the grid. openCameraIntent
     * appends a pending entry here before the camera returns.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Spinner adapter holding the client's equipment. An item moves from it to
     * equipamentosRetirada when added, and back into it when removed.
     */
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * Autocomplete source of the technician's own equipment. An item added to equipamentos is
     * removed from this adapter, and removeEquipamento puts it back.
     */
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Technician equipment chosen for movement, shown in equipamentosLista.
     * populaFechamentoPreviewFin replaces this list with the one rebuilt from the saved closing.
     */
    private List<Equipamento> equipamentos;
    /**
     * Client equipment chosen for removal, shown in equipamentosClienteLista. When the closing is
     * saved it becomes devolution or removal records.
     */
    private List<Equipamento> equipamentosRetirada;
    /**
     * Materials chosen for movement, with their quantities. On save they become
     * MovimentacaoMaterial code and quantity pairs or, with SAP integration, the baixa list.
     */
    private List<Material> materiais;
    /**
     * Last item picked in the autocomplete. adicionaEquipamentoEvent refuses to add anything while
     * this is null.
     */
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    /**
     * Step-completion flags for this visit, persisted through EtapasDB. atualizaFormulario reads
     * them to decide which card to reopen when the screen resumes.
     */
    private Etapas etapas;
    /**
     * Maximum number of photos. Once fotoIndex reaches it the add button is hidden, and deleting
     * any photo shows the button again.
     */
    private final int limiteImg = 6;
    /**
     * Number of photos in the grid, which is also the index of the pending camera entry in
     * fotoFechamento. With two photos shown it is 2: openCameraIntent appends at index 2, and the
     * camera result reads get(2) before the count becomes 3.
     */
    private int fotoIndex = 0;
    /**
     * Type of each photo taken, in the order added. ImageTools.validaImagensFechamento checks it
     * against the types the closing requires.
     */
    private List<String> tiposImagensTiradas;
    /**
     * True while the user is on the photo step. After a restart, atualizaFormulario then reopens
     * the photo card instead of the movement steps.
     */
    private boolean tirandoFoto = false;
    /**
     * True once a signature file exists. finalizarAtendimentoEvent refuses to upload without it,
     * and the automatic signature prompts skip while it is set.
     */
    private boolean assinado = false;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaFechamento;
    private Dialog alertaPreviewFechamento;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaAnexarImagens;
    private Dialog alertaMovimentacaoSAP;

    /**
     * True while the client-equipment step is open. While set, atualizaFormulario reopens that
     * card, carregaImagens clears tirandoFoto, and onActivityResult does not set tirandoFoto.
     */
    private boolean equipamentoRetiradaCliente = false;
    private Login login;
    /**
     * Spinner position of the charge answer, kept for the life of this activity instance. A later
     * carregaSpinners call uses it when nothing is saved yet, and the getter returns 0 for null.
     */
    private Integer cobrancaAnterior;
    /**
     * Photo types offered in the capture dialog. The list starts with the defaults and can be
     * replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * Set when the barcode reader opens. onActivityResult parses a barcode only while this is
     * true, and atualizaFormulario reopens the equipment card while it is set.
     */
    private boolean movimentaEquipamento = false;
    /**
     * Set true when a saved signature is restored, or through setAssinaturaAtiva. While true,
     * assinarNovamenteEvent and the automatic prompts open no signature dialog.
     */
    private boolean assinaturaAtiva = false;
    /**
     * Signature image file. saveCaminhoAssinatura stores its path, and finalizarAtendimentoEvent
     * uploads it.
     */
    private File assinaturaImagem;

    /**
     * The fields below are injected by ButterKnife.bind in onCreate. They stay null before that
     * call and are released by unbinder.unbind in onDestroy.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;

    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;

    @BindView(R.id.imagensFechamento)
    CardView imagensFechamentoCard;

    @BindView(R.id.temMovimentacaoEquipamentoCliente)
    CardView temMovimentacaoEquipamentoClienteCard;

    @BindView(R.id.movimentaEquipamentosCliente)
    CardView movimentaEquipamentosClienteCard;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.movimentaEquipamentos)
    CardView movimentaEquipamentosCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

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

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.groupSimNaoEquiCliente)
    RadioGroup groupSimNaoEquiCliente;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.simMovEquiCliente)
    RadioButton simMovEquiCliente;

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

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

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

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.voltarTemMovimentacaoEquiCliente)
    Button voltarTemMovimentacaoEquiCliente;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.avancarTemMovimentacaoEquiCliente)
    Button avancarTemMovimentacaoEquiCliente;

    @BindView(R.id.voltarEquipamentoCliente)
    Button voltarEquipamentoCliente;

    @BindView(R.id.avancarEquipamentoCliente)
    Button avancarEquipamentoCliente;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    @BindView(R.id.criarEquipamento)
    Button criarEquipamento;

    @BindView(R.id.verificarEquipamento)
    Button verificarEquipamento;

    @Override
    protected void onCreate(final Bundle saveInstancesState) {
        super.onCreate(saveInstancesState);
        setContentView(R.layout.activity_fech_sup_ponto_ultra);
        // Keeps the screen awake for the whole form. Only onBackPressed clears this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before setSupportActionBar and _initRecyclerView, because both use the
        // injected views.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        login = LoginDB.getLogin();

        // A missing extra yields 0L. If the lookup finds no visit, or a visit without a code, the
        // screen navigates up and returns before any list is created.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);

        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }

        // The lists are created before _initRecyclerView because the three list adapters are built
        // around these same list objects.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        _initRecyclerView();

        tiposImagensTiradas = new ArrayList<>();

        // Both client-equipment buttons are always visible on this screen.
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity with the helper class before anything calls its card or
        // navigation methods; onDestroy releases it.
        FechSupPontoUltraUtils.setActivity(this);
        // This class never creates its alerta dialogs itself and only receives them through its
        // setters, so this must run before any step shows one.
        FechSupDialog.InicializaDialogs(this);
        // Requests the photo types for this technician. The capture dialog offers tiposImagens,
        // which setTiposImagens can replace.
        FechSupController.obtemTiposImagens(this, login);

        /** Validadores para controle do formulario */
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());

        /* Obtem as etapas do botão avançar da tela de formulário. Caso seja nula uma nova etapa é gerada */
        if (etapas == null) {
            // First visit to the form: a fresh Etapas is created, with ativarPlano false only for
            // a contract still waiting for installation. It is saved at once so later loads find
            // it.
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        // Runs after etapas is loaded, because it reads and updates the image-step flag.
        carregaImagens();

        // Loaded before preencheTela and carregaSpinners, which read its saved observation and
        // spinner positions. A new record is written only by the next save call.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // onStart runs again on each return from the camera, gallery or scanner, so neither helper
        // overwrites what is already on screen. preencheTela keeps typed text, and carregaSpinners
        // reuses the saved or in-memory positions.
        preencheTela();
        carregaSpinners();
    }

    @Override
    protected void onPause() {
        // Persists the visit, step flags, closing data, photo list and signature path every time
        // the screen leaves the foreground, including before the camera or gallery opens. A killed
        // process therefore resumes with the same state.
        super.onPause();
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }

    /**
     * Restores the signature and the photo grid from ImagensSalvas and recomputes whether the
     * photo step counts as done. Photos are rebuilt only while that step is still open.
     */
    private void carregaImagens() {
        /* Obtem imagens salvas do bd caso o usuario tenha saltado tela e obtem a assinatura salva do bd */
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        // With no record yet, an empty one is saved and there is nothing to restore.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A blank or missing signature path is skipped. When the file is found, both signature
            // flags are set so no new signature prompt opens automatically.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            // Once the photo step is marked done, the grid is not rebuilt.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // fotosEnviadas starts true only when there is at least one path, and any path not
                // yet uploaded clears it. Paths with upload flags true, false, true give false; an
                // empty list also gives false.
                boolean fotosEnviadas = imagensSalvas.getCaminhoImagensAtendimento().size() > 0;

                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {

                    if (!caminho.getUpload())
                        fotosEnviadas = false;

                    // Entries stored as the literal text null are skipped, as are files that
                    // obtemImagem cannot return.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());

                        if (imagem != null) {
                            // onStart runs again after every camera or gallery return, so
                            // fotoFechamento may already hold this file. Matching on the file name
                            // keeps it from being added twice.
                            boolean permitido = true;

                            /* Verifica se já foi tirado, para que não aja repetições de imagens */
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                String tipo;
                                // The type is the part of the file name before the first
                                // underscore, so RG_1234.jpg gives RG. A name made only of
                                // underscores splits to an empty array and falls back to PADRAO.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else
                                    tipo = "PADRAO";

                                // The entry keeps the stored upload flag, which
                                // criaViewDocumentosImagem turns into the uploaded or not-uploaded
                                // icon.
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);

                                // inSampleSize 4 decodes at a quarter of the width and height, a
                                // sixteenth of the pixels, before the bitmap is scaled to an 80 by
                                // 80 thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                // The thumbnail goes to position fotoIndex, matching the list
                                // entry just appended, because criaViewDocumentosImagem reads its
                                // type and icon from fotoFechamento at that index.
                                criaViewDocumentosImagem(compressed, fotoIndex);

                                // The count moves up before the limit check, so restoring the
                                // sixth photo hides the add button.
                                if (++fotoIndex >= limiteImg)
                                    addImageDocumento.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                /* Flag para controlar fluxo caso tenha sido tirada alguma foto e o usuario aja de navegador de sistema fechando a aplicação */
                if (equipamentoRetiradaCliente || fotosEnviadas)
                    tirandoFoto = false;

                /* Set para controllar navegação */
                etapas.setAnexarImagem(fotosEnviadas);
                // The recomputed flag is persisted. Photos still waiting for upload therefore
                // leave the step open, and the forward and back handlers route through the photo
                // card again.
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature path only when a file exists. With no file, any previously stored path
     * is left as it is.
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
        // Saves four records and clears the keep-screen-on flag before leaving; onPause then also
        // saves the signature path.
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
        // Only menu_return does anything, and it finishes without saving here; onPause still
        // persists the records. Returning true consumes every menu selection.
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }

        return true;
    }

    private void carregaSpinners() {
        // Fills the closing-type and charge spinners, then restores or locks their selections from
        // the step flags and the saved record.
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();

        // Descriptions are added in the visit's closing order, so spinner position i is closing i.
        // Only when the closing step is already done is the saved closing matched by code: a match
        // on the third entry leaves size 3, giving position 2.
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            if (etapas.getFechamento()) {
                if (dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }

        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        // The matched position is selected, and once the closing is done the spinner is also
        // locked.
        if (fechamentoEscolhido != null)
            tipoFechamento.setSelection(fechamentoEscolhido);

        if (etapas.getFechamento()) {
            if (fechamentoEscolhido != null) {
                tipoFechamento.setSelection(fechamentoEscolhido);
                tipoFechamento.setEnabled(false);
            }
        }

        // A saved spinner position is applied last, so it wins over the match above.
        if (dadosFechamento.getPositionTipoFechamento() != null)
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());

        // The charge listener receives the technician's name.
        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);

        // Selection priority is the saved position, then the value kept from earlier in this
        // activity instance, then a default of 1 or 2 taken from the visit's upgrade/downgrade
        // charge flag.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if(cobrancaAnterior != null){
            cobrancaServico.setSelection(cobrancaAnterior);
        } else {
            cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
        }

        // The charge spinner locks only after the closing is done and an answer has been saved.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }

    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        // Fills the autocomplete with the technician's equipment: the given patrimony list when it
        // has one, otherwise the local database, filtered by the technician's SAP branch when SAP
        // integration is on. The local list here shadows the field equipamentos, which holds
        // chosen items and is not touched.
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;

            if (patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null)
                equipamentos = patrimonioTecnico.getEquipamentos();
            else {
                if (login.getIntegraSap())
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                else
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
            }

            /** Cria o adapter para auto complete */
            equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);

            /** Inicia componente a partir de 1 caracter */
            equipamentosAutoComplete.setThreshold(1);
            // Picking a suggestion adds it at once. The picked text fills the field, which
            // satisfies the non-blank check in adicionaEquipamentoEvent.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }

        // The loading dialog is dismissed even when the autocomplete view is missing. A failure to
        // dismiss is only logged.
        try {
            if (alertaObtendoEquipamento != null)
                alertaObtendoEquipamento.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preencheTela() {
        // If there is no arrival record, a new one starting now is used; it is not saved here.
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null)
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());

        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        // The observation is filled only while the field is empty, so text typed before a camera
        // trip survives the onStart rerun. Priority is the visit's observation, then the saved
        // closing note, then empty.
        String observacaoDigitada = obsFechamentoInsCon.getText().toString().trim();
        if(observacaoDigitada.equals(""))
            obsFechamentoInsCon.setText(atendimento.getObservacao() != null ? atendimento.getObservacao() : (dadosFechamento.getObsFechamento() != null ?
                    dadosFechamento.getObsFechamento() : ""));
    }

    public void populaFechamentoPreview() {
        /* INICIO FECHAMENTO */
        try {
            // Builds the preview from the in-memory lists, joining each item's toString with a
            // trailing space and newline. Items A and B therefore give A, newline, B, newline. Any
            // failure is only logged.
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
            String equi = "", mat = "", equiCli = "";

            for (Equipamento equipamento : equipamentos) { //Movimentação equipamento
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }

            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }

            for (Equipamento equipamento : equipamentosRetirada) { //Retirada de equipamento cliente
                equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));
            }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The observation is copied from the field on both the normal path and the error path.
            observacaoPreview.setText(obsFechamentoInsCon.getText());

        } catch (Exception e) {
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    private void populaFechamentoPreviewFin() {
        /* AVANÇAR DADOS MAPEAMENTO */
        String equiCli = "";
        // Rebuilds the final preview from the saved closing rather than from the screen, once the
        // closing step is done. It also replaces the equipamentos and materiais fields with what
        // it reloads. Each block has its own try, so one failure does not stop the others.
        try {
            // The saved closing code picks the matching type. With no match an empty Fechamento
            // remains, and a null saved code throws and skips the spinner restore.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            // The spinner position is found by description. With no match, the loop ends with
            // index equal to the item count.
            int index = 0;
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }

            tipoFechamento.setSelection(index);
            // The saved charge answer is restored only for types that generate a visit charge.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both spinners are locked whether or not the restore above succeeded.
        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        /* AVANÇAR IMAGENS */
        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());

        } catch (Exception e) {
            e.printStackTrace();
        }

        /* AVANÇAR MATERIAL */
        try {
            // Without SAP the saved records hold only codes, so the items are reloaded from the
            // local database. A null equipment code leaves 0 in its slot: codes 12, null, 40 give
            // 12, 0, 40.
            if (!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++)
                        if (dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento() != null)
                            codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();

                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }

                if (dadosFechamento.getMovimentacaoMaterial() != null) {
                    long[] codMateriais = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriais.length; i++)
                        codMateriais[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();

                    // Reloaded materials get their saved quantities back by matching code, and the
                    // first matching record wins.
                    materiais = MaterialDB.getMateriais(codMateriais);
                    for (Material mat : materiais)
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial())
                            if (temp.getCodMaterial().longValue() == mat.getCodMaterial().longValue()) {
                                mat.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                }

            } else { // SAP
                // With SAP the saved baixa lists already hold full objects and are used directly.
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            String equi = "", mat = "";
            for (Equipamento equipamento : equipamentos) /*Faz uma leitura da lista salva logo mais será inserida em TextView*/ {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }

            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }

            // With SAP the client-equipment list is replaced and its preview text stays empty.
            // Without SAP the preview lists only the saved equipment codes.
            if (login.getIntegraSap()) {
                equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();

            } else if (dadosFechamento.getMovimentacaoRetirada() != null) {
                for (MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada()) {
                    equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));
                }
            }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
            equipamentosClientePreview.setText(equiCli);

        } catch (Exception e) {
            e.printStackTrace();
        }

        /* AVANÇAR OBSERVAÇÃO FECHAMENTO */
        try {
            // The observation shown is the saved one, not the field's current text.
            observacaoPreview.setText(dadosFechamento.getObsFechamento());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void erroFechamento() {
        // Puts the screen into its final state after a closing attempt. The saved data goes into
        // the preview, the advance button is relabelled and wired straight to the close request,
        // the back button is hidden, and only the preview card is shown.
        populaFechamentoPreviewFin();

        FechSupPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));

        avancarPreviewFechamento.setCompoundDrawables(null,
                null,
                null,
                null);

        // setOnClickListener replaces the listener ButterKnife bound to
        // avancarPreviewFechamentoEvent, so from now on a tap sends the close request without the
        // confirmation dialog.
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);

        FechSupPontoUltraUtils.ativaDesativaCard(
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.GONE
        );
    }

    public void atualizaTipoFechamento(final Integer posicao) {
        // Stores and saves the new spinner position, then finds the first closing whose
        // description equals the selected text. It shows or hides the charge layout through
        // Functions.exibeCobranca and picks the card to show.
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
    }

    private void atualizaFormulario() {
        // Chooses the card to show from the selected type and the step flags, which is how the
        // form resumes after a restart. A closing whose code is -100 hides every card.
        if (fechamento.getCodFechamento() == -100) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            // A signed order overrides everything else, and only the twelfth card stays visible.
            if (etapas.getOsAssinada()) {
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE
                );
            } else {
                // For normal closings, once the closing is saved the final preview or the
                // signature card is shown. Before that, unless the photo step is active, the form
                // resumes on the client-equipment list, then the equipment list, then the first
                // card, in that order of priority.
                if (FechSupUtils.isFechamentoNormal(fechamento)) {
                    if (etapas.getFechamento()) {
                        populaFechamentoPreviewFin();

                        if (fechamento.getAssinaturaDigitalObrigatoria()) {
                            if (!etapas.getAssinatura()) {
                                if (!assinaturaAtiva && !assinado) {
                                    // The signature dialog opens only when none is active and no
                                    // signature exists yet.
                                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                                }

                                FechSupPontoUltraUtils.ativaDesativaCard(
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.VISIBLE, View.GONE
                                );

                            } else {
                                // With the signature done, the advance button becomes the finish
                                // button: its label changes, its icons are removed, and its
                                // ButterKnife listener is replaced by a direct close request.
                                FechSupPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));

                                avancarPreviewFechamento.setCompoundDrawables(null,
                                        null,
                                        null,
                                        null);

                                avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                                voltarPreviewFechamento.setVisibility(View.GONE);

                                FechSupPontoUltraUtils.ativaDesativaCard(
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.GONE,
                                        View.VISIBLE, View.GONE, View.GONE
                                );
                            }
                        } else {
                            FechSupPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));

                            avancarPreviewFechamento.setCompoundDrawables(null,
                                    null,
                                    null,
                                    null);

                            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                            voltarPreviewFechamento.setVisibility(View.GONE);

                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.VISIBLE, View.GONE, View.GONE
                            );
                        }
                    } else if (!tirandoFoto) {
                        // equipamentoRetiradaCliente and movimentaEquipamento are in-memory flags,
                        // so after a process restart both are false and the first card is shown.
                        if (equipamentoRetiradaCliente) {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        } else if (movimentaEquipamento) {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.VISIBLE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        } else {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.VISIBLE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        }
                    } else {
                        // While tirandoFoto is set, the photo card reopens, just as after a camera
                        // or gallery result.
                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE
                        );
                    }
                } else {
                    // Other closing types skip the movement steps. Before the closing is saved
                    // they go to the observation card or, while taking photos, to the photo card.
                    if (!etapas.getFechamento()) {
                        if (!tirandoFoto) {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        } else {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        }

                        // Twelve positional visibilities for the navigation buttons; only the
                        // eighth and eleventh are hidden.
                        FechSupPontoUltraUtils.setNavigationVisibility(
                                View.VISIBLE, View.VISIBLE,
                                View.VISIBLE, View.VISIBLE,
                                View.VISIBLE, View.VISIBLE,
                                View.VISIBLE, View.GONE,
                                View.VISIBLE, View.VISIBLE,
                                View.GONE, View.VISIBLE
                        );

                        // Only the label and icons change here. The listener stays on
                        // avancarPreviewFechamentoEvent, so the confirmation dialog still appears.
                        FechSupPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null,
                                null,
                                null,
                                null);

                    } else {
                        // After the closing is saved, an unsigned order gets the final preview
                        // with a direct-close button, and a signed order gets only the twelfth
                        // card.
                        if (!etapas.getOsAssinada()) {
                            populaFechamentoPreviewFin();

                            FechSupPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null,
                                    null,
                                    null,
                                    null);

                            avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                            voltarPreviewFechamento.setVisibility(View.GONE);

                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.VISIBLE, View.GONE, View.GONE
                            );
                        } else {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches vertical lists for the chosen equipment, materials and client equipment. Each
     * adapter gets the list object created in onCreate, and methods that change a list afterwards
     * hand it to the adapter again and call notifyDataSetChanged.
     */
    private void _initRecyclerView() {
        /** Inicializa Recycler de Movimentação de equipamento */
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);

        /** Inicializa Recycler de Movimentação de material */
        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);

        /** Inicializa Recycler de retirada de equipamento */
        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        RecyclerView.LayoutManager layoutEquipamentosCliente = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layoutEquipamentosCliente);
    }

    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // Marks the first step done and saves before moving on. When the type requires completion
        // photos that are not yet attached, the photo card opens; otherwise
        // validaFluxoGeralAvancar starts the movement steps.
        etapas.setDadosMapeamento(true);
        saveEtapas();
        saveDadoFechamento();

        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem())
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        else
            validaFluxoGeralAvancar();
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Back from the photo card, normal closings return to the first card and other types to
        // the observation card.
        if (FechSupUtils.isFechamentoNormal(fechamento))
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        else
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE
            );

        // Cleared so atualizaFormulario does not reopen the photo card on the next restart.
        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // Photos are checked against the closing's required types. If the check passes and photos
        // are present, they are uploaded; if none are present, normal closings continue to
        // movement and others to the preview. A failed check only shows an alert.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if (fotoFechamento.size() > 0) {
                // The button is hidden while the upload request runs, so a second tap cannot send
                // the same photos again.
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                // FechInstController.anexarImagensRequest receives the login, the visit and the
                // whole photo list.
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE
                );
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            // Photos are optional for this type, but some were taken, so they are uploaded anyway.
            avancarImagem.setVisibility(View.GONE);
            alertaAnexarImagens.show();
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else {
            if (!fechamento.getImagensConclusaoVisita()) {
                // With no photos and none required, the photo step is left and the flow continues
                // as if it had been skipped.
                tirandoFoto = false;
                if (FechSupUtils.isFechamentoNormal(fechamento))
                    validaFluxoGeralAvancar();
                else {
                    populaFechamentoPreview();
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE
                    );
                }
            } else {
                populaFechamentoPreview();
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE
                );
            }
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // Back from the equipment list, an optional equipment rule returns to the equipment
        // question. SIM or any other value returns to the photo card or the first card.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // At least one equipment item is required unless the visit already has a DocEntry. The
        // next step follows the rules in the order material, client equipment, observation: SIM
        // marks the flag and opens the list, OPCIONAL opens the yes/no question, and NAO moves to
        // the next rule.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            // Reaching this point records that equipment was moved.
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    // Loading starts before the material card shows; iniciaAtualizaMaterial skips
                    // the fetch when SAP integration is on.
                    iniciaAtualizaMaterial();
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            } else {
                // With stock movement off, or both remaining rules set to NAO, the observation
                // card comes next.
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE
                );
            }
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Back from the material list, optional material returns to its question. Otherwise it
        // goes to the equipment list or question when equipment moves, else to the photo card or
        // the first card.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        // Only a visit that moves stock checks materials. At least one material is required unless
        // a DocEntry exists, and then the client-equipment rule decides the next card.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            } else {
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE
                );
            }
        } else {
            // Stock movement is off for this visit, so the user is told and the observation card
            // opens.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    private void obtemEquipamentosCliente() {
        // Upgrade/downgrade visits look up equipment under the previous contract code, and other
        // visits under the current one. With SAP integration the lookup also passes the login and
        // the client code.
        if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())) {
            if (login.getIntegraSap())
                EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            else
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContratoAntigo(), this);
        } else {
            if (login.getIntegraSap())
                EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
            else
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContrato(), this);
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Back from observation, for normal closings only, the rules are walked in reverse: client
        // equipment, material, equipment. The first rule that is not NAO decides, through its
        // saved flag, whether its list or its question reopens. For other types the button does
        // nothing.
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamentoCliente();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoEquipamento();
                } else
                    validaSemMovimentacaoVoltar();
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // The observation is required, and the untrimmed text is saved before moving on.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE
                );
            } else {
                // Other types take their completion photos after the observation when photos are
                // required and not yet attached. tirandoFoto is set so a restart reopens the photo
                // card.
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    voltarImagem.setVisibility(View.VISIBLE);

                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    populaFechamentoPreview();

                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE
                    );
                }
            }

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview, normal closings return to observation. Other types return to the
        // photo card while photos are still pending, and to observation otherwise.
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                voltarImagem.setVisibility(View.VISIBLE);

                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE
                );
            } else {
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE
                );
            }
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Functions.permitidoAvancarCobranca decides, from the type's charge flags, the selected
        // charge text and the visit's unproductive-charge flag, whether the charge question has a
        // usable answer.
        boolean permitidoAvancar = Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(),
                                                                      fechamento.isSolucionado(),
                                                                      cobrancaServico.getSelectedItem().toString(),
                                                                      atendimento.isEmiteCobrancaVisitaImprodutiva());

        if (permitidoAvancar) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog closes only through its buttons: cancel does nothing, and confirm saves
            // the closing.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento)).setPositiveButton(getString(R.string.confirmar), (dialog, which) -> {
                salvarDadosFechamentoAtendimento();
            }).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
            });

            AlertDialog alertConfirmarDados = builder.create();
            alertConfirmarDados.show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // A new signature dialog opens only when none is marked active.
        if (!assinaturaAtiva)
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // The signature upload starts only when a signature exists, with the progress dialog shown
        // first.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechSupController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
    }

    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Both a picked item and non-blank text are required. The item is reloaded from the
        // database by technician and product code, and Functions.validaMovimentacaoEquipamento
        // then checks it against the chosen list, the rule on repeating a type, and SAP mode.
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            /* Obtem o equipamento no bd */
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);

            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());

                if (permitido) {
                    /* Add o item na lista atual de equipamentos */
                    equipamentos.add(equipamento);

                    /* Remove o item do autocomplete */
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);

                } else {
                    // The refusal dialog appears only when repeating a type is forbidden; any
                    // other refusal is silent.
                    if (!permiteVariasMovMesmoTipoEquip)
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }

            ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
            // The list is refreshed on every path, including when the item was refused or not
            // found.
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();

        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // Opens the material picker for the technician's SAP branch.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // Marks the scan as an equipment scan so that onActivityResult parses its barcode.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    private void createDialogCaptureImage() {
        // Full-screen dialog where the user picks a photo type and then chooses the camera or the
        // gallery.
        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        // One radio button is created per offered type. Types the closing requires get the suffix
        // (*OBRIGATÓRIO), which the buttons strip again, so RG shows as RG (*OBRIGATÓRIO) and is
        // read back as RG.
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo)) {
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                } else
                    radioButton.setText(tipo);
            } else
                radioButton.setText(tipo);

            // RadioGroup gives each added RadioButton without an id a generated one, and the
            // getCheckedRadioButtonId comparisons below rely on that. With nothing checked the id
            // is -1, nothing matches, and an alert is shown.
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
                // The type is stored in the field for the gallery result, and a blank type becomes
                // PADRAO.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                // ACTION_GET_CONTENT is the main choice, and ACTION_PICK on the media store is
                // offered as an extra initial intent; both are limited to images.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                // The result returns to onActivityResult under the GALERIA request code.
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
                // The camera path passes the type directly, because openCameraIntent records the
                // pending entry before the camera starts.
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();

            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        dialogView.findViewById(R.id.cancelar).setOnClickListener((View v) -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);
        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        // The dialog is sized to the display's full width and height.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Dialog ocupa a tela inteira
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // The capture dialog opens only when the camera, storage and internet permissions are all
        // granted. Otherwise they are requested with code 1, and the user has to tap again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET
            }, 1);
        }
    }

    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // The spinner's current item is the one added. A duplicate by product code is not added
        // twice, but the item still leaves the spinner.
        if ((equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem()) != null) {
            boolean add = true;
            for (Equipamento equ : equipamentosRetirada) {
                if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
                    add = false;
                    break;
                }
            }

            if (add)
                equipamentosRetirada.add(equipamentoClienteSelecionado);

            /* Remove o item do spinner */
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
        // Cleared so a restart no longer reopens the client-equipment card. An optional rule
        // returns to its question; otherwise the back step goes to the material or equipment step,
        // else to the photo card or the first card.
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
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
        // At least one client item is required unless a DocEntry exists. Once that holds, the step
        // ends and observation opens.
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        // Builds one grid tile. Its type label and upload icon come from fotoFechamento at index,
        // so that entry must already exist.
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        temp.setId(View.generateViewId());

        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(fotoFechamento.get(index).getTipoImagem());

        if (fotoFechamento.get(index).getUpload())
            icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        else
            icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));

        imageView.setImageBitmap(fotoDocumento);
        temp.setOnClickListener(view -> {
            // The position is looked up among the grid's children at tap time rather than captured
            // now, because deleting a photo shifts the tiles. After deleting the first of three
            // photos, the old third tile is child 1 and opens fotoFechamento entry 1.
            int i = 0;
            for (i = 0; i < gridImagens.getChildCount(); i++) {
                if (gridImagens.getChildAt(i).equals(view))
                    break;
            }

            createDialogViewImage(i);
        });
        // Inserted at fotoIndex, which is the same value every caller passes as index.
        gridImagens.addView(temp, fotoIndex);
    }

    private void createDialogViewImage(int posicao) {
        // Shows one photo full screen with back and delete buttons. posicao serves as both the
        // list index and the grid child index.
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        final Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        // The title counts from one, so position 0 of type RG reads Imagem RG: 1.
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener((View v) -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            if (fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                // Delete removes the stored path equal to this file's absolute path and the first
                // type entry equal to this photo's type. It then removes the tile and the list
                // entry at the same position, lowers fotoIndex by one, and shows the add button
                // again.
                String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();

                for (CaminhoImagem temp : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }

                // remove(int) removes by position, here the index found by the loop.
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

                // Saved before the grid changes, so the stored path list already reflects the
                // deletion.
                saveImagensSalvas();

                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }

            imageDialog.dismiss();
        });

        ImageView image = dialogView.findViewById(R.id.imagem);
        // The full file is decoded and scaled to 380 by 350 for the preview.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);
        assert imageDialog.getWindow() != null;
        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Dialog ocupa a tela inteira
        imageDialog.getWindow().setLayout(size.x, size.y);
        imageDialog.show();
    }

    private void salvarDadosFechamentoAtendimento() {
        // Fills the closing record from the screen and the visit, saves it, and marks the closing
        // step done. It then either asks for a signature or sends the close request.
        alertaPreviewFechamento.show();
        // The work is posted to the main thread's queue, so it runs after the current click
        // callback returns.
        new Handler().post(() -> {
            if (dadosFechamento == null)
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

            // Header fields come from the visit, its contract address, the arrival record and the
            // login.
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            // A type that generates a visit charge, is not solved, and is on a visit issuing
            // unproductive-visit charges always gets S. Otherwise a type with a charge gets S only
            // when the spinner shows the SIM text, and N for anything else. A type without a
            // charge gets N.
            if (fechamento != null && fechamento.getGeraCobrancaVisita()) {
                if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva()) {
                    dadosFechamento.setGeraCobranca("S");
                } else {
                    dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : (cobrancaServico.getSelectedItem()
                            .toString().equals(eConstants.NAO.getValue()) ? "N" : "N"));
                }
            } else {
                dadosFechamento.setGeraCobranca("N");
            }

            // Only normal closings record stock movement, and each flag stays true only when its
            // list is non-empty. With SAP the full objects are stored; without SAP, materials
            // become code and quantity pairs and equipment becomes product codes.
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                if (dadosFechamento.getMovimentouMaterial() && !materiais.isEmpty()) {
                    if (login.getIntegraSap()) {
                        dadosFechamento.setBaixaMaterial(materiais);

                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(),
                                    mat.getQuantidadeMaterial()));
                        }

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
                            // Client items with both a catalog id and a product id are sent with
                            // MAC, cost and both ids. Other items are sent with only their product
                            // code.
                            if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null) {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(),
                                        equi.getValorCusto(),
                                        equi.getIdProduto(),
                                        equi.getIdItemCatalogo()));
                            } else {
                                movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                            }
                        }

                        dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente);
                    }

                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                } else
                    dadosFechamento.setMovimentouEquipamentoCliente(false);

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
                } else
                    dadosFechamento.setMovimentouEquipamento(false);
            }

            // Absent-client types 1 and 2 build the justification and observation from the
            // MOTIVO_REAGENDAMENTO template, using the existing text and the closing description,
            // and ignore the typed observation. Type 3 uses the TECNICO_REALIZOU_ATENDIMENTO
            // template with the technician's name. All other types clear the justification.
            if (FechSupUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = (atendimento.getJustificativaReagendamento() != null &&
                        !atendimento.getJustificativaReagendamento().equals(""))
                        ? atendimento.getJustificativaReagendamento() : "";

                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);

            } else if (FechSupUtils.isClienteAusente3(fechamento)) {
                String justificativa = (atendimento.getJustificativaReagendamento() != null &&
                        !atendimento.getJustificativaReagendamento().equals(""))
                        ? atendimento.getJustificativaReagendamento() : "";

                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento( justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());

            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The log field always gets the typed observation, whichever branch set obsFechamento.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            // The record is saved before the closing step is marked done, so a restart that sees
            // the flag finds the full record.
            saveDadoFechamento();
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            cobrancaServico.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();

            // A required signature opens the signature card, and also the dialog when no signature
            // is active or present. Without a required signature the close request goes out at
            // once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado)
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE
                );

            } else {
                // With no signature required, every path below ends in fecharAtendimentoEvent.
                if (!FechSupUtils.isFechamentoNormal(fechamento)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado)
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE
                        );

                    } else {
                        fecharAtendimentoEvent();
                    }
                } else {
                    fecharAtendimentoEvent();
                }
            }
        });
    }

    private void fecharAtendimentoEvent() {
        // Shows the closing progress dialog and sends the saved closing record, with the login,
        // through FechSupController.
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /* INICIO SAP */
    public void movimetarEquipamentosSAP() {
        // Sends the same request as fecharAtendimentoEvent, and is callable from outside this
        // class.
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }
    /* FIM SAP */

    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        // Callback with the client's equipment. The spinner is rebuilt around the given list and
        // the loading dialog is closed. ArrayAdapter keeps that list object, so adding and
        // removing through the adapter changes the caller's list.
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);

        alertaEquipamentosCliente.dismiss();
    }

    public void equipamentoClienteSelecionado(final Integer position) {
        // Remembers the item at the selected spinner position.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    public void removeEquipamento(Equipamento equipamento) {
        // The first chosen item with the same product code leaves the list and goes back into the
        // autocomplete so it can be picked again. The list view is refreshed even for null.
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
        // Called after an item is added, so the autocomplete no longer offers equipment that is
        // already chosen.
        equipamentosAdapter.remove(equipamento);

        /* Limpa autocomplete */
        equipamentosAutoComplete.setText("");
    }

    public void removeMateriais(Material material) {
        // The first material with the same code is removed. The list view is refreshed even for
        // null.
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

    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        // Finds the spinner item with the same product code and removes it only if found, so an
        // item missing from the spinner changes nothing.
        int i = 0;
        boolean ok = false;
        for (i = 0; i < equipamentosClienteAdapter.getCount(); i++) {
            if (equipamento.getCodProduto().longValue() == Objects.requireNonNull(equipamentosClienteAdapter.getItem(i)).getCodProduto().longValue()) {
                ok = true;
                break;
            }
        }

        if (ok) {
            Equipamento equiRemove = equipamentosClienteAdapter.getItem(i);
            equipamentosClienteAdapter.remove(equiRemove);
        }
    }

    public void removeEquipamentoCliente(Equipamento equipamento) {
        // Mirrors removeEquipamento for client equipment: the item goes back into the spinner.
        if (equipamento != null) {
            int index = 0;
            for (index = 0; index < equipamentosRetirada.size(); index++) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }

            equipamentosRetirada.remove(index);
            addListEquipamentoClienteSpinner(equipamento);
        }

        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    private void addListEquipamentoClienteSpinner(Equipamento equipamento) {
        equipamentosClienteAdapter.add(equipamento);
    }

    private void openCameraIntent(String tipo) {
        // Set before the camera starts, so a restart after the camera returns reopens the photo
        // card.
        tirandoFoto = true;

        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing happens when no app can handle the capture intent or when the file cannot be
        // created; the IOException is only logged.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {

                // The camera writes into the file through a FileProvider URI whose authority is
                // the PROVIDER template filled with the package name.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(),
                        getApplicationContext().getPackageName()),
                        photoFile);

                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The pending entry is appended before the camera starts, landing at index
                // fotoIndex where onActivityResult reads it. A cancel removes it again.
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
        // fotoIndex is passed by value, so the helper can read it but cannot change this field.
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            // A scan counts only while movimentaEquipamento is set. Colons are stripped and
            // exactly 12 characters are accepted, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and
            // goes to SelecionaEquipamento. Every other result, when neither movement flag is set,
            // sets tirandoFoto.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);

                if (intentResult != null && intentResult.getContents() != null) {
                    String macAddress = intentResult.getContents().replace(":", "");

                    if (macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                }
            } else if (!equipamentoRetiradaCliente && !movimentaEquipamento)
                tirandoFoto = true;

            if (resultCode == RESULT_OK) {

                // Camera result: the pending entry at fotoIndex becomes a thumbnail, the count
                // moves on, and its path is stored and saved.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;

                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                    // The tile is added before fotoIndex increases, so index still points at the
                    // new entry.
                    criaViewDocumentosImagem(compressed, fotoIndex);
                    if (++fotoIndex >= limiteImg)
                        addImageDocumento.setVisibility(View.GONE);

                    /* Salva o caminho da imagem */
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                // Gallery result: the picked content is copied to a temporary file, then to a new
                // file named after the chosen type. From there it is handled like a camera photo,
                // including storing its path so a restart rebuilds it.
                if (requestCode == eTipoImagem.GALERIA.getValue()) {

                    //Caminho imagem temp
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());

                    if (imagemTemp != null) {
                        tipoGaleria = tipoGaleria == null || tipoGaleria.trim().equals("") ? "PADRAO" : tipoGaleria;
                        // createImageFile can throw an IOException here, which the outer catch
                        // only logs.
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());

                        //Faz a copia da imagem temp
                        ImageTools.copy(imagemTemp, imagemDst);
                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);

                        String caminho = imagemDst.getAbsolutePath();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;

                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                        criaViewDocumentosImagem(compressed, fotoIndex);
                        if (++fotoIndex >= limiteImg)
                            addImageDocumento.setVisibility(View.GONE);

                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }

            } else {
                // A cancelled camera removes the pending entry at fotoIndex from both lists, so
                // nothing half-added stays behind.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failure while handling a camera result drops the pending entry at fotoIndex, the
            // same way a cancel does. The size check keeps remove() from running when no entry
            // exists at fotoIndex.
            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if (fotoFechamento.size() > fotoIndex) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }

        // Every result except a barcode scan ends on the photo card. This includes a gallery pick
        // that produced no image.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        // Opens the signed service order for this visit.
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        // Hands the visit and the login to Functions.atualizaAtendimentos.
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // Shows the equipment check dialog for this client, tagged VESAP in the fragment manager.
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP",
                atendimento.getCodCliente(), login.getIntegraSap());

        verificaEquipamentoRetirada.show(getSupportFragmentManager(), "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        // Shows the equipment registration dialog with this activity, tagged CASAP.
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento",
                this, login.getIntegraSap());

        cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
    }

    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        // Appends the item directly, without the product-code check that
        // adicionaEquipamentoClienteEvent performs, then refreshes the list.
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) Objects.requireNonNull(equipamentosClienteLista.getAdapter())).setListEquipamentos(equipamentosRetirada);
        Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        // Back from the equipment question goes to the photo card or the first card.
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to the equipment list or question when equipment
        // moves, and otherwise to the photo card or the first card.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.voltarTemMovimentacaoEquiCliente)
    public void voltarTemMovimentacaoEquiClienteEvent() {
        // Back from the client-equipment question tries the material step, then the equipment
        // step, then the photo card or the first card.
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
        // Yes opens the equipment list. No clears the flag and continues with material, then
        // client equipment, then observation. With neither option checked nothing changes, but the
        // record is still saved.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            } else {
                dadosFechamento.setMovimentouMaterial(false);

                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouEquipamentoCliente(true);
                        iniciaAtualizaEquipamentoCliente();
                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE
                        );
                    } else {
                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE
                        );
                    }
                } else {
                    dadosFechamento.setMovimentouEquipamentoCliente(false);
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            }
        }

        // Saved on every path, so the answers survive a restart.
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Any answer other than yes, including none, counts as no here.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            dadosFechamento.setMovimentouMaterial(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupPontoUltraUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE
                );
            }
        }

        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // Any answer other than yes counts as no and goes straight to observation.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE
            );
        }

        saveDadoFechamento();
    }

    private void validaMovimentacaoEquipamento() {
        // Back navigation reopens the equipment list when equipment was marked as moved, and its
        // question otherwise.
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    private void validaMovimentacaoMaterial() {
        // Back navigation reopens the material list when material was marked as moved, and its
        // question otherwise.
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    private void validaMovimentacaoEquipamentoCliente() {
        // Reopening the client list also sets equipamentoRetiradaCliente, so a restart returns to
        // it.
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            equipamentoRetiradaCliente = true;
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    private void validaSemMovimentacaoVoltar() {
        // Goes back to the photo card, with tirandoFoto set, when completion photos are required
        // and not yet attached; otherwise goes to the first card.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        } else {
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    /* Avança para a etapa de movimentação conforme as regras de movimentação do atendimento */
    public void validaFluxoGeralAvancar() {
        // Rules run in the order equipment, material, client equipment. SIM marks the flag and
        // opens the list, and for material and client equipment also starts loading their data.
        // OPCIONAL opens the yes/no question, and NAO moves to the next rule. When all three are
        // NAO the observation card opens.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                } else {
                    FechSupPontoUltraUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE
                    );
                }
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE
                        );
                    } else {
                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE
                        );
                    }
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            iniciaAtualizaEquipamentoCliente();
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        } else {
                            FechSupPontoUltraUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE,
                                    View.VISIBLE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE
                            );
                        }
                    } else {
                        FechSupPontoUltraUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE
                        );
                    }
                }
            }
        } else {
            //DESABILITA MOVIMENTAÇÃO
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupPontoUltraUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE
            );
        }
    }

    public void iniciaAtualizaMaterial() {
        // Materials are fetched only without SAP integration, with the loading dialog shown while
        // FechSupController.obtemMateriais runs.
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(this, login);
        }
    }

    public void iniciaAtualizaEquipamentoCliente() {
        /* CASO NÃO TENHA EQUIPAMENTOS PARA SELECIONAR FAZ UMA NOVA REQUISIÇÃO PARA OBTER OS EQUI DO BANCO ATUALIZADOS */
        if (equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()) {
            if (equipamentosRetirada == null || equipamentosRetirada.isEmpty()) {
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
        alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public Integer getCobrancaAnterior() {
        // A null value reads as position 0.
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

    @Override
    protected void onDestroy() {
        // The helper's reference to this activity is released before the views are unbound; the
        // bound fields are null afterwards.
        super.onDestroy();
        FechSupPontoUltraUtils.releaseActivity();
        unbinder.unbind();
    }
}
