/*
 * Runs the step-by-step closing of a telephone installation visit. onCreate loads the visit whose
 * code arrives in the intent, and onStart restores its persisted step flags (Etapas), closing
 * data, plan activation data and saved photos from the local database classes. Each step is shown
 * through FechInstTelefoneUtils.ativaDesativaCard, which takes ten visibility values; every call
 * here makes at most one of them VISIBLE. Choosing a closing type calls atualizaTipoFechamento,
 * which reroutes through atualizaFormulario; the forward and back buttons then walk plan
 * activation or provisioning, photos, equipment and material movement, observation, preview and
 * signature. Confirming the preview fills DadosFechamento in salvarDadosFechamentoAtendimento and
 * hands it to FechInstController.fecharAtendimentoRequest. Controllers reach back through the
 * public callbacks and accessors, so FechInstTelefoneUtils.setActivity runs in onStart and
 * clearActivity runs in onDestroy.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Telefone;

import android.Manifest;
import android.annotation.SuppressLint;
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

import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstDialog;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechInstAdapter;
import br.net.rallazo.Adapter.TipoFornecedorAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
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
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Instalacao.Telefone.FechInstTelefoneController;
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

public class FechInstTelefoneActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;

    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;

    @BindView(R.id.instalacaoConluida)
    CardView instalacaoConluidaCard;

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

    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;

    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;

    @BindView(R.id.fornecedor)
    Spinner fornecedorSpinner;

    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;

    @BindView(R.id.modeloEquipamento)
    EditText modeloEquipamento;

    @BindView(R.id.modeloEquipamentoLayout)
    LinearLayout modeloEquipamentoLayout;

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

    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;

    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;

    @BindView(R.id.voltarImagem)
    Button voltarImagem;

    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;

    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    @BindView(R.id.visualizarOS)
    Button visualizarOS;

    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;

    @BindView(R.id.provisionarEquipamento)
    Button provisionarEquipamento;

    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;

    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    /**
     * Handle returned by ButterKnife.bind; onDestroy calls unbind on it as its last step, after
     * the static activity reference has been cleared.
     */
    private Unbinder unbinder;

    /**
     * Generic progress dialog that no code here creates; it arrives through setAlerta.
     * atualizaFormularioTimeOut dismisses it on both of its exits without a null check, so it must
     * be set before that callback runs; onDestroy dismisses it only when present.
     */
    private Dialog alerta;

    /**
     * The dialogs from here down to alertaPreviewFechamento are also injected through the public
     * setters. Several call sites call show() on them directly (images, signature, material,
     * closing, preview), so they have to be in place before those buttons can be pressed.
     */
    private Dialog alertaAtualizandoAtendimento;

    private Dialog alertaAtualizandoMaterial;

    private Dialog alertaAnexarImagens;

    private Dialog alertaAnexarAssinatura;

    private Dialog alertaMovimentacaoSAP;

    private Dialog alertaObtendoEquipamento;

    private Dialog alertaObtendoAssinatura;

    private Dialog alertaFechamento;

    private Dialog alertaPreviewFechamento;

    /**
     * Visit being closed, loaded by code in onCreate and replaced by atualizaFormularioTimeOut.
     * Nearly every routing decision reads its contract status, its stock movement rule and its
     * closing list.
     */
    private Atendimento atendimento;

    /**
     * Plan activation data for the visit. Its DadosAtivacao receives the chosen closing code on
     * each type change and again before each activation or provisioning.
     */
    private AtivarPlano ativarPlano;

    /**
     * Persisted step flags (getAtivarPlano, getAnexarImagem, getFechamento, getAssinatura,
     * getOsAssinada, getProvisionado, getNaoProvisionado). atualizaFormulario picks the visible
     * card from them, so a change only survives a restart once saveEtapas has run.
     */
    private Etapas etapas;

    /**
     * Closing payload built up across the steps: chosen spinner positions, movement flags, the
     * observation and, on confirmation, the movement lists and texts sent by
     * fecharAtendimentoRequest. It is written through saveDadoFechamento and again on pause.
     */
    private DadosFechamento dadosFechamento;

    /**
     * Closing type currently in force. carregaSpinner sets it only when a stored closing code
     * matches an entry, otherwise atualizaTipoFechamento sets it; most button handlers dereference
     * it.
     */
    private Fechamento fechamento;

    /**
     * Suggestion adapter built in carregaAutoCompleteEquipamentos. Chosen items are removed from
     * it and returned to it when taken off the movement list, so one item is not offered while it
     * is already listed.
     */
    private EquipamentoFilter equipamentosAdapter;

    private StatusTecnicoAtendimento statusTecnicoAtendimento;

    /**
     * Equipment chosen for movement. The same list instance is handed to EquipamentosMovAdapter in
     * _initRecyclerView and re-set on the adapter after each change; populaFechamentoPreviewFin
     * replaces it with records rebuilt from the saved closing.
     */
    private List<Equipamento> equipamentos;

    /**
     * Materials chosen for movement, shared with MateriaisMovAdapter the same way; each entry
     * carries its own quantity through getQuantidadeMaterial.
     */
    private List<Material> materiais;

    private Equipamento equipamentoSelecionado;

    private Login login;

    /**
     * Photo limit exposed through getLimiteImg; the thumbnail paths below hide the add button at
     * the same count, written there as the literal 6.
     */
    private final int limiteImg = 6;

    /**
     * Count of thumbnails in gridImagens, which is also the index the next photo takes in
     * fotoFechamento. While a camera result is pending, fotoFechamento holds one entry more than
     * this count. Example: with 2 thumbnails the camera entry is appended at index 2. RESULT_OK
     * draws it and raises the count to 3, while a cancellation removes index 2 again.
     */
    private int fotoIndex = 0;

    /**
     * Photos of this closing, in the same order as the tiles of gridImagens, so a tile's grid
     * position is its index here.
     */
    private List<FotoFechamento> fotoFechamento;

    /**
     * Spinner position of the closing type, kept so the selection can be restored after the
     * spinner is rebuilt.
     */
    private Integer fechamentoEscolhido;

    /**
     * When true, the not-concluded branch of atualizaFormulario shows the photo card instead of
     * the observation card. The camera launch, non-barcode results and the back-to-images paths
     * set it; leaving the photo card clears it.
     */
    private Boolean tirandoFoto = false;

    /**
     * assinado marks that a signature image exists, which finalizarAtendimentoEvent requires.
     * assinaturaAtiva keeps a second signature dialog from opening. carregaImagens sets both when
     * a stored signature file is found.
     */
    private Boolean assinado = false;

    /**
     * Signature image file; saveCaminhoAssinatura stores its path in imagensSalvas on pause.
     */
    private File assinaturaImagem;

    /**
     * Image types offered in the capture dialog. They start from Functions.getTiposImagensPadroes
     * and are replaced whenever setTiposImagens is called.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();

    /**
     * One type string per photo taken, fed to ImageTools.validaImagensFechamento. A deletion
     * removes the first equal type, so this list keeps the same set of types as fotoFechamento but
     * not necessarily the same order.
     */
    private List<String> tiposImagensTiradas;

    private boolean assinaturaAtiva = false;

    /**
     * Persisted record of the visit's photo paths, their upload flags and the signature path.
     * Every photo add and delete is saved through saveImagensSalvas at once.
     */
    private ImagensSalvas imagensSalvas;

    /**
     * Type picked in the capture dialog for a gallery image, held until the GALERIA result
     * arrives; an empty value becomes PADRAO.
     */
    private String tipoGaleria;

    /**
     * Set only when the barcode reader is opened. onActivityResult parses COD_BARRAS results only
     * while it is true, and for the optional equipment rule atualizaFormulario then opens the
     * equipment list instead of the yes/no question.
     */
    private boolean movimentaEquipamento = false;

    /**
     * Supplier chosen in fornecedorSpinner, null while the visit has no suppliers. Its
     * isProvisiona decides whether the provisioning button or the activation button shows, and
     * ativarPlano(true) reads its equipment type.
     */
    private FornecedorEquipamento fornecedorEquipamento;

    /**
     * Binds the views, reads the login and loads the visit, then creates the lists and attaches
     * them to the RecyclerViews. Everything that depends on stored step data is left to onStart,
     * so it is reloaded after each return to the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fech_inst_telefone);

        // Keeps the display on during the closing; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();

        // A missing extra yields code 0. If no visit is stored under the code, requireNonNull
        // throws a NullPointerException, so the activity fails here instead of later in onStart.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        Objects.requireNonNull(atendimento);

        // A visit that is already closed is left at once through onBackPressed. onCreate carries
        // on afterwards, so the lists below are still created for the remaining lifecycle calls.
        if (atendimento.getFechado()) {
            onBackPressed();
        }

        // The lists have to exist before _initRecyclerView, because the adapters keep these very
        // instances.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();

        _initRecyclerView();

        tiposImagensTiradas = new ArrayList<>();
    }

    /**
     * Reloads all per-visit state from the database each time the screen becomes visible,
     * including after the camera, gallery or barcode activity returns. The order matters:
     * carregaImagens reads etapas, and carregaSpinner reads both etapas and dadosFechamento.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Registers this instance with the static helpers that show and hide the cards; onDestroy
        // clears it.
        FechInstTelefoneUtils.setActivity(this);

        FechInstDialog.InicializaDialogs(this);

        // Requests the image types for the capture dialog. Until setTiposImagens replaces them,
        // the defaults from the field initialiser are offered.
        FechInstController.obtemTiposImagens(this, login);

        // With no stored status the arrival time defaults to now; that fallback is not saved here.
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            // For a new step record, the activation step counts as done unless the contract is
            // still AGUARDANDO_INSTALACAO. The record is saved at once so later reloads see the
            // same flag.
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        carregaImagens();

        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        carregaSpinner();

        // Restores the saved observation. A null or blank saved value leaves whatever the field
        // currently holds.
        obsFechamentoInsCon.setText((dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ?
                dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText()));

        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        // The arrival time shown is the status record's start of activity.
        dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));

        equiClientLay.setVisibility(View.GONE);

        // Provisioning applies only when the visit asks for telephony provisioning and has at
        // least one supplier. These lines run after carregaSpinner and override the button
        // visibility it set; switching per supplier happens later in atualizaTipoFornecedor.
        boolean provisiona = atendimento.getProvisionaTelefonia() && atendimento.getFornecedorEquipamentos() != null
                && !atendimento.getFornecedorEquipamentos().isEmpty();

        provisionarEquipamento.setVisibility(provisiona ? View.VISIBLE : View.GONE);

        avancarAtivarPlano.setVisibility(!provisiona ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the visit, steps, closing data, photo list and signature path, so leaving for the
     * camera or being killed keeps the progress. ativarPlano is stored by its own save calls
     * instead, on a type change and on back press.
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
     * Public callback for controllers that reloads the visit from the database. If the visit is
     * gone, the progress dialog is closed and the screen is left. Otherwise the activation data,
     * step flags and closing data are reloaded and the spinners rebuilt before the dialog is
     * dismissed.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            alerta.dismiss();
            onBackPressed();
            return;
        }
        atendimento = atualizado;

        // A contract still waiting for installation means the plan was not enabled, so a warning
        // is shown.
        if (atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }

        ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        // A new record counts any status other than AGUARDANDO_INSTALACAO as activated. An
        // existing record is reset to whether the status is now exactly HABILITADO. Example: for
        // any third status value, a new record gets true and an existing one gets false.
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        } else {
            etapas.setAtivarPlano(this.atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            saveEtapas();
        }

        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        carregaSpinner();

        alerta.dismiss();
    }

    /**
     * Restores the signature preview and, while the image step is not marked done, rebuilds the
     * photo list and thumbnails from the stored paths. onStart calls it on every return, so files
     * already in fotoFechamento are skipped by name and their thumbnails are not duplicated.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            // First visit: an empty record is created and saved, and there is nothing to restore.
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            // fotosEnviadas stays true only when the list is non-empty and every stored path has
            // its upload flag set; an empty list leaves the step open.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;

                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }

                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }

                    // Entries whose stored path is the text null are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                String tipo;
                                // The type is the file name up to its first underscore, so a name
                                // A_B_3.jpg gives A; a name without an underscore yields the whole
                                // name.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }

                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);

                                // inSampleSize 4 decodes at a quarter of each dimension (a
                                // 4000x3000 photo becomes 1000x750) before the image is scaled to
                                // the 80x80 tile, which keeps memory low for up to six thumbnails.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);

                                criaViewDocumentosImagem(compressed, fotoIndex);
                                fotoIndex++;

                                if (fotoIndex >= 6) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // Once every photo has been uploaded, the step is marked done, and the save makes
                // later starts skip this rebuild.
                if (fotosEnviadas) {
                    tirandoFoto = false;
                }

                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature path only when a signature file exists, so a missing file never clears
     * a saved path.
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
     * Saves every record, ativarPlano included, and clears keep-screen-on. It then navigates up to
     * the parent activity declared for this screen, which finishes this one; the default back
     * handling is never called.
     */
    @Override
    public void onBackPressed() {
        saveAtendimento();
        saveAtivarPlano();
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
     * The return item finishes the activity without the saves done in onBackPressed; onPause still
     * stores everything except ativarPlano. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        switch (i) {
            case R.id.menu_return:
                finish();
                break;
        }

        return true;
    }

    /**
     * Fills the closing-type spinner from the visit's closing list and the supplier spinner from
     * its supplier list. Descriptions are added in list order, so a spinner position maps back to
     * the same closing. A saved position in dadosFechamento wins over the closing-code match, and
     * a finished closing step locks the spinner.
     */
    private void carregaSpinner() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            // When the closing step is done, the entry whose code equals the saved closing code
            // becomes the selection and this.fechamento. Example: a match on the third entry gives
            // fechamentoEscolhido 2.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }
        tipoFechamento.setOnItemSelectedListener(new TipoFechInstAdapter(this));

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

        // Without suppliers, the model field and the provisioning button are hidden and activation
        // is offered directly. The supplier spinner gets no adapter, and fornecedorEquipamento
        // stays unset.
        if (atendimento.getFornecedorEquipamentos() == null || atendimento.getFornecedorEquipamentos().isEmpty() ||
                atendimento.getFornecedorEquipamentos().size() < 1) {
            modeloEquipamentoLayout.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.GONE);
            avancarAtivarPlano.setVisibility(View.VISIBLE);
            return;
        }

        atendimento.getFornecedorEquipamentos().stream().sorted(Comparator.comparing(FornecedorEquipamento::getId));
        fornecedorSpinner.setOnItemSelectedListener(new TipoFornecedorAdapter(this));
        ArrayAdapter<FornecedorEquipamento> adapterFornecedor = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner,
                atendimento.getFornecedorEquipamentos());
        adapterFornecedor.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        fornecedorSpinner.setAdapter(adapterFornecedor);
        // Suppliers are selected in this order: the saved position, else the position of the
        // visit's own supplier id, else the first entry. The first branch leaves
        // fornecedorEquipamento as it is; the other two set it from the chosen position and record
        // that position.
        if (dadosFechamento.getPositionFornecedor() != null) {
            fornecedorSpinner.setSelection(dadosFechamento.getPositionFornecedor());

        } else if (atendimento.getIdFornecedorEquipamento() != null) {
            // First index whose id equals the visit's supplier id, or 0 when none matches.
            // Example: ids 5, 8, 9 with visit id 8 give position 1.
            int position = IntStream.range(0, atendimento.getFornecedorEquipamentos().size())
                    .filter(i -> atendimento.getFornecedorEquipamentos().get(i).getId().equals(atendimento.getIdFornecedorEquipamento()))
                    .findFirst()
                    .orElse(0);
            fornecedorSpinner.setSelection(position);
            dadosFechamento.setPositionFornecedor(position);
            fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
        } else {
            fornecedorSpinner.setSelection(0);
            dadosFechamento.setPositionFornecedor(0);
            fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(dadosFechamento.getPositionFornecedor());
        }
    }

    /**
     * Public callback that fills the equipment suggestions. It uses the given technician inventory
     * when that has a list, otherwise the local database, filtered by the visit's branch when
     * getIntegraSap is set. The local list shadows the field, so it feeds only the suggestions.
     * The loading dialog is dismissed at the end, even when the auto-complete view is absent.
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

            equipamentosAdapter = new EquipamentoFilter(this,
                    android.R.layout.simple_list_item_1, equipamentos);

            equipamentosAutoComplete.setAdapter(equipamentosAdapter);

            // Suggestions start after a single typed character.
            equipamentosAutoComplete.setThreshold(1);

            // Picking a suggestion stores it and adds it to the movement list at once.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }

        // A dismiss failure is only logged, so the callback always completes.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the preview from in-memory state: the image step flag as yes/no text, one line per
     * chosen equipment and material from their toString, and the current observation text.
     */
    public void populaFechamentoPreview() {
        anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());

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

        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    /**
     * Rebuilds the preview from the saved closing rather than from the screen; it is used once the
     * closing step is done. Each part sits in its own try, so a failure in one, such as a null
     * saved closing code, still lets the others fill.
     */
    public void populaFechamentoPreviewFin() {
        String mat = "";

        try {
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            // Selects the spinner entry whose text equals the saved closing's description,
            // comparing texts because the spinner holds only descriptions.
            int index = 0;
            while (index < tipoFechamento.getAdapter().getCount()) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
                index += 1;
            }
            tipoFechamento.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without getIntegraSap, the saved movements hold only codes, so records are loaded by
            // code and each material gets its saved quantity back; a movement (code 10, qty 3)
            // shows material 10 with quantity 3. With getIntegraSap, the stored full objects are
            // used as they are. Both branches replace the equipamentos and materiais fields.
            if (!login.getIntegraSap()) {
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
                    for (Material materialAtual : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == materialAtual.getCodMaterial().longValue()) {
                                materialAtual.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

            String equi = "";

            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }

            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }

            equipamentosPreview.setText(equi);
            materiaisPreview.setText(mat);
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
     * Takes a supplier spinner position and saves it. It then reads the supplier at that position
     * and, when that supplier provisions, shows the provisioning button instead of the activation
     * button.
     */
    public void atualizaTipoFornecedor(Integer posicao) {
        dadosFechamento.setPositionFornecedor(posicao);
        saveDadoFechamento();
        fornecedorEquipamento = (FornecedorEquipamento) fornecedorSpinner.getItemAtPosition(posicao);
        if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            avancarAtivarPlano.setVisibility(View.GONE);
            provisionarEquipamento.setVisibility(View.VISIBLE);
        } else {
            avancarAtivarPlano.setVisibility(View.VISIBLE);
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the provisioning button exactly when the current supplier provisions, and leaves the
     * activation button untouched.
     */
    private void atualizaProvisionaONU() {
        if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            provisionarEquipamento.setVisibility(View.VISIBLE);
        } else {
            provisionarEquipamento.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the camera for a photo of the given type. Nothing is launched when no camera app
     * resolves the intent or the file cannot be created, though tirandoFoto is already true. The
     * pending photo is appended to fotoFechamento and tiposImagensTiradas before launch, so
     * onActivityResult finds it at fotoIndex.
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
                // The authority is built from the PROVIDER template and the package name, and has
                // to match the FileProvider declared for the app; the camera writes the full-size
                // image to this URI.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()),
                        photoFile);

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
        // Puts the pending photo back into the lists after recreation. fotoIndex is passed by
        // value, so this call cannot change the field.
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles three request codes: COD_BARRAS (equipment MAC scan), FOTO (camera) and GALERIA
     * (picked image). Every exception is caught and logged, after which a failed FOTO result drops
     * its pending entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            // A scan counts only after the reader was opened from the equipment step. Any other
            // result, including a scan while the flag is off, sets tirandoFoto so the photo card
            // comes back.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        String macAddress = intentResult.getContents();
                        // Colons are stripped and exactly 12 characters are required. A scanned
                        // AA:BB:CC:DD:EE:FF (17 characters) becomes 12 characters and is accepted,
                        // while a shorter code shows a toast.
                        macAddress = macAddress.replace(":", "");
                        if (macAddress.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                tirandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                // The camera wrote into the pending file at fotoIndex. Its thumbnail is added, the
                // count advances, and the path is stored as a new CaminhoImagem and saved.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                    criaViewDocumentosImagem(compressed, fotoIndex);
                    fotoIndex++;

                    if (fotoIndex >= 6) {
                        addImageDocumento.setVisibility(View.GONE);
                    }

                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                // A picked image is copied into a new file created for its type, so the stored
                // path is one of this app's own files. The copy is then added to both lists and
                // handled like a camera photo.
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(),
                            tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        String tipoGaleriaFinal;
                        if (tipoGaleria == null || tipoGaleria.trim().equals("")) {
                            tipoGaleriaFinal = "PADRAO";
                        } else {
                            tipoGaleriaFinal = tipoGaleria;
                        }
                        tipoGaleria = tipoGaleriaFinal;
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleriaFinal, atendimento.getCodContrato());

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

                        if (fotoIndex >= 6) {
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

            // The size check avoids a removal when the pending entry is already gone.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // After every result except a barcode scan, including cancellations, the same card slot
        // the photo steps use is shown again.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Takes a closing-type spinner position and saves it. It resolves the closing whose
     * description equals the entry text (first match wins; with no match the previous closing
     * stays), copies its code into the activation data and reroutes the form.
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

        ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        saveAtivarPlano();

        atualizaFormulario();
    }

    /**
     * Chooses which card is visible from the closing type and the step flags. A closing code of
     * -100 hides every card, and a signed OS shows only the last slot. Otherwise
     * isInstalacaoConluidaTelefonia splits the tree: the concluded branch walks activation, images
     * and stock movement, and the other branch goes to photos or observation. Once the closing
     * step is done, both branches end on the preview or the signature.
     */
    private void atualizaFormulario() {
        if (this.fechamento.getCodFechamento() == -100) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getOsAssinada()) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else {
            if (FechInstUtils.isInstalacaoConluidaTelefonia(this.fechamento, ativarPlano)) {
                voltarObservacaoFechamento.setVisibility(View.VISIBLE);

                if (etapas.getFechamento()) {
                    populaFechamentoPreviewFin();

                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!etapas.getAssinatura()) {
                            if (!assinaturaAtiva && !assinado) {
                                // The signature dialog opens only when none is open and nothing
                                // has been signed yet; the signature card is shown either way.
                                Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                            }

                            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        } else {
                            // Turns the preview's forward button into the final close. The new
                            // listener replaces the @OnClick one, so pressing it calls
                            // fecharAtendimentoEvent directly without the confirmation dialog, and
                            // the back button is hidden.
                            FechInstTelefoneUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                            voltarPreviewFechamento.setVisibility(View.GONE);

                            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        }
                    } else {
                        FechInstTelefoneUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);

                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                } else {
                    // Activation comes first while the contract status is null or still waiting
                    // for installation and the activation step is not done.
                    if ((atendimento.getStatusContrato() == null || atendimento.getStatusContrato()
                            .equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) && !etapas.getAtivarPlano()) {
                        FechInstTelefoneUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        // Required images not yet attached come next.
                        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else {
                            // Stock movement follows the equipment rule only. SIM goes straight to
                            // the equipment list and NAO to observation. Any other value shows the
                            // yes/no question, unless the barcode reader was already opened, in
                            // which case the list shows. The material rule is not consulted here.
                            if (atendimento.getMovimentaEstoqueAtendimento()) {
                                if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                                    if (atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                                            .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                                View.GONE, View.GONE, View.GONE, View.GONE);
                                    } else {
                                        if (movimentaEquipamento) {
                                            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                                    View.GONE, View.GONE, View.GONE, View.GONE);
                                        } else {
                                            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                                    View.GONE, View.GONE, View.GONE, View.GONE);
                                        }

                                    }
                                } else {
                                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                            View.VISIBLE, View.GONE, View.GONE, View.GONE);
                                }
                            } else {
                                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.VISIBLE, View.GONE, View.GONE, View.GONE);
                            }
                        }
                    }

                    // Restores the navigation buttons and the forward caption with its arrow,
                    // undoing a finalizar state left by an earlier pass.
                    FechInstTelefoneUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                            View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);

                    FechInstTelefoneUtils.setAvancarPreviewText(getString(R.string.avancar));

                    avancarPreviewFechamento.setCompoundDrawables(null, null,
                            getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                }
            } else if (!etapas.getFechamento()) {
                // A closing that is not a concluded telephony installation goes to observation, or
                // to photos while a photo is being taken, and the forward caption becomes
                // finalizar without an icon.
                if (!tirandoFoto) {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE);
                }

                FechInstTelefoneUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);

                FechInstTelefoneUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else {
                if (!etapas.getOsAssinada()) {
                    populaFechamentoPreviewFin();

                    FechInstTelefoneUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);

                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                } else {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Public callback after a failed close. It shows the saved preview again with the forward
     * button wired straight to fecharAtendimentoEvent, so the close can be retried without
     * confirming again.
     */
    public void erroFecharAtendimento() {
        populaFechamentoPreviewFin();

        FechInstTelefoneUtils.setAvancarPreviewText(getString(R.string.finalziar_atendimento));

        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);

        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Both lists are attached by reference; the add and remove handlers change them in place and
     * then notify the adapters.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager equipamentosLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(equipamentosLayout);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager materiaisLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(materiaisLayout);
    }

    /**
     * Adds the chosen suggestion to the movement list. The record is reloaded from the database by
     * technician and product code, and a null result adds nothing.
     * Functions.validaMovimentacaoEquipamento decides whether it may be added, given whether
     * several items of one type may move; a refusal shows a dialog only when that is not allowed.
     * An added item leaves the suggestions and the text is cleared.
     */
    @OnClick(R.id.equipamentos)
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoSelecionado.getCodProduto();

            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao()
                        .isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos,
                        permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(equipamento);

                    removeListEquipamentoAutoComplete(equipamentoSelecionado);
                } else {
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo),
                                getString(R.string.btn_ok));
                    }
                }
            }

            Objects.requireNonNull(equipamentosLista.getAdapter());
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            // Without a selection, or with empty text, only a hint appears.
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Removes the first entry with the same product code and returns the given equipment to the
     * suggestions. The equipment is expected to be in the list: with no match the index reaches
     * the list size and remove throws IndexOutOfBoundsException. A null argument only refreshes
     * the adapter.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentos.size()) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
                index += 1;
            }
            equipamentos.remove(index);

            addListEquipamentoAutoComplete(equipamento);
        }

        Objects.requireNonNull(equipamentosLista.getAdapter());
        ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Opens the material picker for the technician's branch of this visit.
     */
    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * The flag has to be set before the reader starts, since onActivityResult ignores scans while
     * it is false.
     */
    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Each save hands the current in-memory object to its database class.
     */
    public void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Same lookup as removeEquipamento, but by material code; with no match the remove call throws
     * IndexOutOfBoundsException. Materials are not returned to any suggestion list.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            while (index < materiais.size()) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
                index += 1;
            }
            materiais.remove(index);
        }

        Objects.requireNonNull(materiaisLista.getAdapter());
        ((MateriaisMovAdapter) materiaisLista.getAdapter()).setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        // With telephony provisioning and an equipment supplier the plan is activated right away
        // once provisioned; after the technician declined provisioning a confirmation is asked
        // first, and with neither state a warning asks to provision first. Without a supplier
        // (provisioning hidden) the plan is activated directly.
        if (atendimento.getProvisionaTelefonia() && fornecedorEquipamento != null) {
            if (etapas.getProvisionado()) {
                ativarPlano(false);
            } else if (etapas.getNaoProvisionado()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.atencao);
                builder.setMessage(R.string.ativar_plano_sem_provisionamento)
                        .setPositiveButton(R.string.sim, (dialog, which) -> ativarPlano(false))
                        .setNegativeButton(R.string.n_o, (dialog, which) -> provisionarEquipamentoEvent());

                builder.create().show();
            } else {
                Functions.alertInfor(drawer, getString(R.string.provisionar_equipamento_primeiro));
            }
        } else {
            ativarPlano(false);
        }
    }

    /**
     * Stamps the closing code into the activation data, sets the collected signal to an empty
     * string and saves the visit. It then either opens the provisioning dialog fragment or sends
     * the plan activation request. The provisioning path reads fornecedorEquipamento and the
     * contract address, so both must be set.
     */
    private void ativarPlano(boolean isProvisionar) {
        ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        saveAtendimento();
        if (isProvisionar) {
            RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento
                    .newInstance(this, atendimento.getCodAtendimento(), atendimento.getNomeCliente(),
                            atendimento.getWifiUsuario(), atendimento.getWifiSenha(), true,
                            fornecedorEquipamento.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(),
                            atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(),
                            null);
            realizaProvisionamento.show(getSupportFragmentManager(), "");
        } else {
            FechInstTelefoneController.ativarPlanoRequest(this, login);
        }
    }

    /**
     * Back from the photo card. A closing that is not a concluded telephony installation returns
     * to observation; for a concluded one the card stays and only tirandoFoto is cleared.
     */
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!FechInstUtils.isInstalacaoConluidaTelefonia(fechamento, ativarPlano)) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }

        tirandoFoto = false;
    }

    /**
     * Leaves the photo card. permitido comes from ImageTools.validaImagensFechamento over the
     * closing's required types and the types taken, and required images that fail it show a
     * warning. Any photo present, required or not, is uploaded, with the forward button hidden
     * until the controller answers. With no photos, the flow skips ahead to stock movement for a
     * concluded installation, or to the preview otherwise.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            // With mandatory images met but no photo taken the flow goes straight on (stock steps
            // for a normal closing, the preview otherwise); otherwise the button hides until the
            // upload request answers.
            if (fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(View.GONE);

                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            avancarImagem.setVisibility(View.GONE);

            alertaAnexarImagens.show();
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            tirandoFoto = false;
            if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            populaFechamentoPreview();
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    /**
     * Back from the equipment list. The optional rule returns to the yes/no question; otherwise
     * only pending images bring another card back, and if there are none the list stays on screen.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao()
                .getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Blocks leaving the equipment list when the list is empty, the visit has no DocEntry and
     * equipment movement was chosen. Otherwise it marks equipment as moved and routes by the
     * material rule: SIM loads materials and opens their list, other non-NAO values show the
     * material question, and NAO or no stock movement goes to observation. Example: yes chosen,
     * nothing added and no DocEntry gives the warning.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);

            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                            .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);

                        iniciaAtualizaMaterial();

                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Back from materials: to the equipment list or its question when equipment can move, else to
     * pending images.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Same empty-list guard as the equipment step; passing it leads to observation.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back from observation, only for a concluded installation. It goes to the material step when
     * materials can move, else to the equipment step, else to pending images; otherwise nothing
     * changes.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
            if (atendimento.getMovimentaEstoqueAtendimento()) {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    validaMovimentacaoMaterial();
                } else {
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                            .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        validaMovimentacaoEquipamento();
                    } else {
                        validaSemMovimentacaoVoltar();
                    }
                }
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    /**
     * Requires a non-blank observation and saves the untrimmed text. A concluded installation goes
     * to the preview; otherwise required images not yet attached come first, then the preview.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                populaFechamentoPreview();
                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;

                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    populaFechamentoPreview();
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview. A concluded installation goes to observation. Otherwise the photo
     * card shows while images are not attached, whether or not the closing requires them, and
     * observation shows once they are.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;

                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation before saving the closing; cancel just closes the dialog. Once
     * atualizaFormulario or erroFecharAtendimento replace the button's listener, this handler is
     * no longer reached.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialog, id) -> salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, id) -> {
                });
        builder.create().show();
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
     * With a signature, the signature file is uploaded first; without one only a hint appears.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechInstController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),
                    getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    /**
     * Refreshes the visits through Functions.atualizaAtendimentos.
     */
    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Inflates one thumbnail tile with the type label and an upload-state icon read from
     * fotoFechamento at index, and inserts it at grid position fotoIndex. Every caller passes an
     * index equal to fotoIndex before incrementing it.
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

        // The position is looked up at click time rather than captured, so tiles shifted by an
        // earlier deletion still open the right photo.
        temp.setOnClickListener(view -> {
            int i = 0;
            while (i < gridImagens.getChildCount()) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
                i += 1;
            }

            createDialogViewImage(i);
        });

        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Full-screen viewer for the photo at the given grid position, with a delete button. The image
     * is decoded at full size and stretched to 380x350, so its aspect ratio is not kept.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), (posicao + 1)));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);
        // Deletion removes the first stored path equal to this file and the first equal type
        // string, saves, then removes the tile and the entry and lowers fotoIndex. The add button
        // reappears because the count is now below the limit. Example: types A, B, A with the
        // third deleted leave B, A, the same types as the remaining photos.
        excluir.setOnClickListener(v -> {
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

        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem()
                .getAbsolutePath()), 380, 350, true);

        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }
        imageDialog.getWindow().setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.cinza_translucido));

        // The window is sized to the whole display so the translucent background covers the
        // screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);

        imageDialog.show();
    }

    /**
     * Dialog for choosing a photo type and a source. One radio button is added per type in
     * tiposImagens, and types in the closing's required list get the OBRIGATÓRIO suffix. The
     * handlers strip the suffix off again to recover the type, so X (*OBRIGATÓRIO) gives X.
     * RadioGroup assigns ids to added children that have none, and the checked-id comparison
     * relies on those ids.
     */
    private void createDialogCaptureImage() {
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

        // Gallery: the type is kept in tipoGaleria for the result, and the chooser offers
        // GET_CONTENT with PICK as an extra initial option. Without a checked type, a hint shows
        // and the dialog stays open.
        dialogView.findViewById(R.id.galeria).setOnClickListener(v1 -> {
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
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        // Camera: the stripped type, or PADRAO when blank, is passed on to name the new file.
        dialogView.findViewById(R.id.tirarFoto).setOnClickListener(v12 -> {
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
        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }
        imageDialog.getWindow().setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.cinza_translucido));

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        imageDialog.getWindow().setLayout(size.x, size.y);

        imageDialog.show();
    }

    /**
     * Opens the capture dialog only when the camera, storage read/write and internet permissions
     * are all granted. Otherwise it requests them with code 1, and the dialog opens only on a tap
     * made while all four are granted.
     */
    @SuppressLint("InlinedApi")
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {

            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Builds the final closing data and routes to the close or to the signature. The work is
     * posted to a Handler so the progress dialog can appear before it runs. For a concluded
     * telephony installation, the movement lists are stored as full objects with getIntegraSap, or
     * as code and quantity pairs otherwise, and each movement flag stays true only when its list
     * is non-empty.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();

        new Handler().post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());

            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            if (FechInstUtils.isInstalacaoConluidaTelefonia(fechamento, ativarPlano)) {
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

            // Absent-client closings rebuild the justification from the MOTIVO_REAGENDAMENTO
            // template with the earlier justification (or empty) and the closing description. The
            // observation is formatted the same way and replaces the typed text. The third-absence
            // case uses TECNICO_REALIZOU_ATENDIMENTO with the technician's name and keeps the
            // typed observation.
            if (FechInstUtils.isClienteAusente1e2(fechamento, ativarPlano)) {
                String justificativa, observacao;

                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }

                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                if (atendimento.getObservacao() == null) {
                    observacao = "";
                } else {
                    observacao = atendimento.getObservacao();
                }

                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);
            } else if (FechInstUtils.isClienteAusente3(fechamento, ativarPlano)) {
                String justificativa;

                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }

                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa,
                        login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(String.valueOf(obsFechamentoInsCon.getText()));
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(String.valueOf(obsFechamentoInsCon.getText()));
            }
            // The typed text is always kept separately for the log, whatever replaced the
            // observation.
            dadosFechamento.setObsFechamentoLog(String.valueOf(obsFechamentoInsCon.getText()));

            if (atendimento.getSerialEquipamento() != null) {
                dadosFechamento.setSerialEquipamento(atendimento.getSerialEquipamento());
            }

            if (atendimento.getWifiUsuario() != null) {
                dadosFechamento.setWifiUsuario(atendimento.getWifiUsuario());
            }

            if (atendimento.getWifiSenha() != null) {
                dadosFechamento.setWifiSenha(atendimento.getWifiSenha());
            }

            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);

            // Marking the closing step done and locking the spinner makes later starts resume at
            // the preview or the signature.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // A required signature opens its dialog, unless one is open or a signature already
            // exists, and shows the signature card; otherwise the close request goes out now.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }

                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (!FechInstUtils.isInstalacaoConluidaTelefonia(fechamento, ativarPlano)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado) {
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        }

                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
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
     * Shows the closing dialog and sends the saved closing data; fecharAtendimentoSAP does the
     * same for callers outside this class.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /**
     * Confirms provisioning. Yes runs ativarPlano(true). No marks the visit as not provisioned in
     * memory only, saved with the next saveEtapas, after which avancarAtivarPlanoEvent asks again
     * before activating without provisioning.
     */
    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.atencao);
        builder.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> ativarPlano(true))
                .setNegativeButton(R.string.n_o, (dialog, which) -> etapas.setNaoProvisionado(true));

        builder.create().show();
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!atendimento.getRegraMovimentacao()
                .getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Answers the equipment yes/no question. Yes opens the list, and no routes by the material
     * rule as avancarEquipamentoEvent does. With nothing checked no card changes, but the closing
     * data is still saved.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);

            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);

            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);

                    iniciaAtualizaMaterial();

                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }

        saveDadoFechamento();
    }

    /**
     * Answers the material question. Yes loads the materials and opens their list, and no goes to
     * observation; the choice is saved either way.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);

            iniciaAtualizaMaterial();

            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);

            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }

        saveDadoFechamento();
    }

    /**
     * Returns to the equipment list when movement was chosen, else to its yes/no question.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Returns to the material list when movement was chosen, else to its yes/no question.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Goes back to the photo card only when the closing requires images that are not yet attached;
     * otherwise the current card stays.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;

            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Public step after images for a concluded installation. The equipment rule comes first: SIM
     * marks movement and opens the list, and other non-NAO values show the question. With NAO, the
     * material rule is applied the same way, and if neither applies the flow goes to observation.
     * A visit without stock movement shows a notice and goes to observation.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                    .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento()
                        .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);

                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial()
                        .equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial()
                            .equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);

                        iniciaAtualizaMaterial();

                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstTelefoneUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Loads the material list behind a progress dialog only when getIntegraSap is off; with it on
     * nothing is fetched here.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

    /**
     * The accessors below let controllers and helpers read and replace this screen's state and
     * views; they return the live fields, so changes made through them act on the form directly.
     */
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

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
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

    public void setAlertaAtualizandoMaterial(Dialog alertaAtualizandoMaterial) {
        this.alertaAtualizandoMaterial = alertaAtualizandoMaterial;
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

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public Login getLogin() {
        return login;
    }

    public Dialog getAlertaAtualizandoMaterial() {
        return alertaAtualizandoMaterial;
    }

    /**
     * Exposes the six-photo limit to the helpers.
     */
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

    public CardView getInstalacaoConluidaCard() {
        return instalacaoConluidaCard;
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

    public RecyclerView getEquipamentosLista() {
        return equipamentosLista;
    }

    public RecyclerView getMateriaisLista() {
        return materiaisLista;
    }

    public Button getAvancarObservacaoFechamento() {
        return avancarObservacaoFechamento;
    }

    public Button getAvancarAtivarPlano() {
        return avancarAtivarPlano;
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

    public Button getVisualizarOS() {
        return visualizarOS;
    }

    public Button getFecharAtendimento() {
        return fecharAtendimento;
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

    public List<Material> getMateriais() {
        return materiais;
    }

    public Equipamento getEquipamentoSelecionado() {
        return equipamentoSelecionado;
    }

    public void setEquipamentoSelecionado(Equipamento equipamentoSelecionado) {
        this.equipamentoSelecionado = equipamentoSelecionado;
    }

    /**
     * Current thumbnail count, which is also the index of a pending camera photo.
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
     * Last provisioning date kept on the visit; the setter below saves the visit at once, so the
     * date survives a restart.
     */
    public Date obtemUltimaDataProv() {
        return atendimento.getUltimoProvisionamento();
    }

    public void atualizaUltimaDataProv(Date date) {
        atendimento.setUltimoProvisionamento(date);
        saveAtendimento();
    }

    /**
     * Dismisses the generic dialog so no window outlives the activity, then clears the static
     * reference held by FechInstTelefoneUtils. The views are unbound last, after which the bound
     * fields must not be used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alerta != null) {
            alerta.dismiss();
        }

        FechInstTelefoneUtils.clearActivity();

        unbinder.unbind();
    }
}
