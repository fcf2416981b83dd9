/*
 * Runs the step-by-step closing form that a technician fills in for one installation attendance.
 * The steps are choosing a closing type, an optional plan activation, photo capture and upload,
 * equipment and material stock movement, a required note, a preview, an optional signature and the
 * final close request. Each step's data is read from local DB records in onStart and written back
 * in onPause and onBackPressed, so edits outlive the screen. The visible step is chosen by
 * atualizaFormulario and the button handlers, which pass ten visibilities, one per card slot, to
 * FechInstLocaUtils.ativaDesativaCard. Controllers and helper classes talk back through the public
 * getters, setters and callbacks; onStart registers the activity with FechInstLocaUtils and
 * onDestroy clears that registration.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Locacao;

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

import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstDialog;
import br.net.rallazo.Activity.Fechamento.Instalacao.Utils.FechInstUtils;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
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
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Instalacao.Locacao.FechInstLocaController;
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
 * Holds the whole in-memory state of one attendance, chosen by the code passed in the intent
 * extra, and keeps it in step with its stored records.
 */
public class FechInstLocaActivity extends AppCompatActivity {

    /**
     * Signature image file. carregaImagens loads it from the stored path, outside code sets it
     * through setAssinaturaImagem, saveCaminhoAssinatura persists its path, and
     * finalizarAtendimentoEvent uploads it.
     */
    private File assinaturaImagem;
    private Unbinder unbinder;
    /**
     * Loaded in onCreate from the intent's attendance code and replaced by
     * atualizaFormularioTimeOut after a refresh; almost every handler reads it, so it is treated
     * as never null after onCreate.
     */
    private Atendimento atendimento;
    /**
     * Closing type in use. carregaSpinner sets it only when the closing step is already saved and
     * its code matches the stored id; otherwise atualizaTipoFechamento sets it. Handlers
     * dereference it directly, so they depend on one of these having run.
     */
    private Fechamento fechamento;
    /**
     * Stored closing payload for this attendance: chosen closing id, spinner position, note,
     * movement flags and the equipment and material lists that are sent.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Stored record of photo paths, each with its upload flag, plus the signature path; it is
     * saved after every photo add or delete.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Gives the activity start time, which is shown as the arrival time and copied into the
     * closing payload.
     */
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Suggestion adapter for the equipment autocomplete. Items added to the movement list are
     * removed from it and put back on removal, so one item cannot be picked twice.
     */
    private EquipamentoFilter equipamentosAdapter;
    private AtivarPlano ativarPlano;
    /**
     * Stored step flags (plan activated, images attached, closing saved, signature, signed order).
     * atualizaFormulario reads them to decide which card to show.
     */
    private Etapas etapas;
    private Login login;

    //Dialogs
    private Dialog alerta;
    /**
     * None of these dialog fields is assigned in this class except through its setters, so each
     * stays null until outside code calls the matching setter; the handlers show them while
     * requests run.
     */
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaAtualizandoMaterial;
    private Dialog alertaFechamento;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaMovimentacaoSAP;
    private Dialog alertaObtendoEquipamento;

    /**
     * Equipment chosen for movement. The recycler adapter gets this list in _initRecyclerView and
     * again through setListEquipamentos after each change.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials chosen for movement; each item's quantity is carried on the Material object and
     * copied into MovimentacaoMaterial when the closing is saved.
     */
    private List<Material> materiais;
    /**
     * Last item picked in the autocomplete. adicionaEquipamentoEvent needs it together with
     * non-blank field text.
     */
    private Equipamento equipamentoSelecionado;
    /**
     * Once fotoIndex reaches this value the add-image button is hidden; deleting a photo shows it
     * again.
     */
    private final int limiteImg = 6; // VERIFICAR ESSE LIMITE DE IMAGENS
    /**
     * Count of thumbnails in the grid, and also the index of the pending camera entry in
     * fotoFechamento. With two photos shown, fotoIndex is 2; the camera entry is appended at index
     * 2, read back there on RESULT_OK (then fotoIndex becomes 3), or removed from index 2 on
     * cancel.
     */
    private int fotoIndex = 0;
    /**
     * Photos in the same order as the grid children, so a grid position is also a list position.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * True while the photo step is active. For closings other than a concluded installation,
     * atualizaFormulario shows the photo card instead of the seventh slot when it is set.
     */
    private Boolean tirandoFoto = false;
    /**
     * True once a signature exists; finalizarAtendimentoEvent refuses to send without it.
     */
    private Boolean assinado = false;
    /**
     * Types offered as radio buttons in the capture dialog; setTiposImagens replaces the default
     * list, and the new list is used the next time the dialog is built.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * One type string per photo, appended together with fotoFechamento. avancarImagemEvent checks
     * it against the closing's required types.
     */
    private List<String> tiposImagensTiradas;
    /**
     * While true, the signature dialog is not opened again.
     */
    private boolean assinaturaAtiva = false;
    /**
     * Spinner position of the chosen closing. carregaSpinner never resets it, so a value from an
     * earlier call stays.
     */
    private Integer fechamentoEscolhido;
    /**
     * Image type chosen before the gallery picker opens. It is stored here because the picker
     * result carries only the URI, and onActivityResult reads it back.
     */
    private String tipoGaleria;
    /**
     * Set to true by abrirLeitorMovEquipEvent and never set back to false in this class. It lets
     * onActivityResult parse barcode results, and for optional equipment movement it makes
     * atualizaFormulario go straight to the equipment list.
     */
    private boolean movimentaEquipamento = false;

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay usable until unbinder.unbind in
     * onDestroy.
     */
    @BindView(R.id.drawer)
    DrawerLayout drawer;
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
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    @BindView(R.id.observacaoFechamento)
    CardView observacaoFechamentoCard;
    @BindView(R.id.previewFechamento)
    CardView previewFechamentoCard;
    @BindView(R.id.assinaturaFechamento)
    CardView assinaturaFechamentoCard;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    /**
     * Thumbnail grid whose children follow the order of fotoFechamento.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    /**
     * Items are the closing descriptions of atendimento.getFechamentos, in list order, so a
     * description is mapped back to its Fechamento by text.
     */
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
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
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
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

    /**
     * Binds views, loads the login and the attendance, and creates the empty working lists. Stored
     * per-step data is loaded later in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_loca);
        // Keeps the display on during the form; onBackPressed clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must come before setSupportActionBar because toolbar is a bound field.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();
        // A missing extra yields 0L, which goes to the DB lookup like any other code.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // Throws NullPointerException when no stored attendance matches, which stops the activity
        // from being built.
        Objects.requireNonNull(atendimento);
        // A closed attendance leaves through onBackPressed, which saves and navigates up.
        // Execution still goes on to the list setup below.
        if (atendimento.getFechado()) {
            this.onBackPressed();
        }

        // The lists are created before _initRecyclerView because the adapters are handed these
        // same list objects.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        _initRecyclerView();
        // This list must exist before onStart, since carregaImagens appends to it there.
        tiposImagensTiradas = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity for FechInstLocaUtils and calls FechInstDialog.InicializaDialogs
        // before any request; onDestroy clears the registration.
        FechInstLocaUtils.setActivity(this);
        FechInstDialog.InicializaDialogs(this);

        // Starts the fetch of image types for the capture dialog; setTiposImagens is the public
        // entry point for replacing the default list.
        FechInstController.obtemTiposImagens(this, login);

        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // With no stored status a new one is stamped with the current time; it is not saved here.
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento());
        // A fresh AtivarPlano is created when none is stored; it is written by saveAtivarPlano
        // later.
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        // On a new record the plan step counts as done unless the contract is still awaiting
        // installation; it is saved at once so later reads find it.
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        // Must run after etapas is loaded, since carregaImagens reads etapas.getAnexarImagem.
        carregaImagens();

        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // Reads etapas and dadosFechamento, so it comes after both are loaded.
        carregaSpinner();

        // The stored note is used only when it is non-blank; otherwise whatever text the field
        // already holds is kept.
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() == null || dadosFechamento.getObsFechamento().trim().equals("") ? obsFechamentoInsCon.getText() : dadosFechamento.getObsFechamento());

        // The status is looked up again so the arrival time below comes from the stored record
        // when there is one.
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));

        equiClientLay.setVisibility(View.GONE);
    }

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
     * Reload callback after the attendance is refreshed. It needs alerta to have been set through
     * setAlerta, and it re-reads the plan, steps and closing data before rebuilding the spinner.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            alerta.dismiss();
            this.onBackPressed();
            return;
        }
        atendimento = atualizado;

        // Only warns; the flow continues and etapas below records the plan step as not done.
        if (atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }

        ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento());
        if (ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        } else {
            // For an existing record the plan step is recomputed as done only when the contract is
            // HABILITADO, which is stricter than the rule for a new record. With a status that is
            // neither awaiting installation nor HABILITADO, a new record gets true and an existing
            // one gets false.
            etapas.setAtivarPlano(atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            saveEtapas();
        }

        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // Rebuilds the spinner's adapter and listener from the reloaded data.
        carregaSpinner();

        // Expects alerta to have been set through setAlerta. On this path it is dismissed only
        // after the reload succeeds; the missing-attendance path above dismisses it before leaving.
        alerta.dismiss();
    }

    /**
     * Loads the stored image record and, unless the image step is already done, rebuilds the
     * thumbnails and works out whether every stored photo was uploaded.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            // A new empty record is saved right away so later adds have a stored row to update.
            saveImagensSalvas();
        } else {
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    // Setting both flags stops atualizaFormulario and
                    // salvarDadosFechamentoAtendimento from opening the signature dialog again.
                    assinado = assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            // Skipped when images are already attached, so a finished image step keeps its state
            // and shows no thumbnails.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;

                // An empty path list counts as not uploaded, so the image step is not marked done
                // with no photos.
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }

                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    // A single entry without the upload flag is enough to leave the image step
                    // open.
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }

                    // Paths stored as the literal text "null" are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;

                            // Deduplicates by file name against photos already in the list, since
                            // onStart can run this method many times.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                // The type is the part of the file name before the first
                                // underscore, so TIPO_123.jpg gives TIPO; a name with no
                                // underscore yields the whole name.
                                String tipo = imagem.getName().split("_").length >= 1 ? imagem.getName().split("_")[0] : "PADRAO";
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Decodes at a quarter of width and height (one sixteenth of the
                                // pixels) before scaling. A 4000x3000 photo decodes to 1000x750
                                // and then becomes an 80x80 thumbnail.
                                options.inSampleSize = 4;
                                Bitmap image = BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options);
                                Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                                // The thumbnail is placed at the current fotoIndex before the
                                // increment, so its grid position equals its index in
                                // fotoFechamento.
                                criaViewDocumentosImagem(compressed, fotoIndex);

                                fotoIndex++;

                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                if (fotosEnviadas) {
                    tirandoFoto = false;
                }

                // Marks the image step done only when fotosEnviadas stayed true, then saves the
                // step.
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    public void saveCaminhoAssinatura() {
        // Only a present file is written, so a null field never clears a stored path.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            this.finish();
        }
        return true;
    }

    /**
     * Fills the closing-type spinner and restores a choice. When the closing step is saved, the
     * position of the stored id is selected and the spinner is locked. The stored spinner position
     * is applied last, so it wins over the id match.
     */
    private void carregaSpinner() {
        List<Fechamento> fechamentoList;
        fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // Only a saved closing step with a stored id pins the choice; before that, fechamento
            // stays unset until a selection happens.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }

        // The listener is attached before the adapter and the selection calls below, so those
        // selections can reach it.
        tipoFechamento.setOnItemSelectedListener(new TipoFechInstAdapter(this));

        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);

        if (fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }

        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }

        // Applied after the id-based selection. With a matched position of 2 and a stored position
        // of 1, the spinner ends on 1.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Callback that fills the equipment autocomplete. It prefers the patrimony list it is given;
     * when that is absent it falls back to the technician's local stock, filtered by the
     * attendance's branch when login.getIntegraSap() is true.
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
            // Picking a suggestion adds it right away through adicionaEquipamentoEvent.
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // Closes the loading dialog whether or not the field was bound; any exception from dismiss
        // is printed and ignored.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the preview from the in-memory lists and the live note field, one toString per line,
     * each followed by " \n".
     */
    public void populaFechamentoPreview() {
        anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        String equi = "", mat = "";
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
     * Fills the preview from the stored closing data. Each block has its own try, so a failure in
     * one still lets the others run. With a null stored closing id, the first block throws on
     * longValue, prints, and leaves the spinner as it was.
     */
    public void populaFechamentoPreviewFin() {
        String equi = "", mat = "";
        Fechamento fechamento;
        try {
            fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            // Finds the spinner position by description text, because the spinner holds
            // descriptions rather than codes.
            int index = 0;
            while (index < tipoFechamento.getAdapter().getCount()) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
                index++;
            }
            tipoFechamento.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Without the integration flag, only codes are stored, so the lists are rebuilt from
            // the DB by code and each material takes its quantity from the matching movement
            // record. A movement for code 5 with quantity 3 sets quantity 3 on material 5.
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
                // With the integration flag, the stored lists are used as they are.
                equipamentos = dadosFechamento.getBaixaEquipamento();
                materiais = dadosFechamento.getBaixaMaterial();
            }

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

    private void openCameraIntent(String tipo) {
        // The flag is set even when no camera app answers, so atualizaFormulario keeps the photo
        // card.
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The file name is built from the type and the contract code; carregaImagens later
                // reads the type back from the part before the underscore.
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                // A FileProvider URI, with its authority formatted from the package name, lets the
                // camera app write into the app's file.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The pending entry is added before launch, at index fotoIndex, so
                // onActivityResult can find the file by that index; nothing is added when no
                // camera app exists or the file cannot be created.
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
        // Refills fotoFechamento and tiposImagensTiradas from the data that onSaveInstanceState
        // stored.
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            // Barcode results are parsed only once abrirLeitorMovEquipEvent has set
            // movimentaEquipamento.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        // Colons are removed and exactly 12 characters are required, so a
                        // 17-character value with five colons is accepted.
                        String macAddress = intentResult.getContents().replace(":", "");
                        if (macAddress.length() == 12) {
                            SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                        } else {
                            Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Any other request, camera or gallery, puts the form back in photo-taking mode.
                tirandoFoto = true;
            }

            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The entry at fotoIndex is the one openCameraIntent appended before
                    // launching.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);

                    fotoIndex++;

                    if (fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    // The stored path is added and saved only after the thumbnail is built; it
                    // starts without the upload flag.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // The picked image is copied into a new file made by createImageFile, so
                    // gallery images get the same type-prefixed naming as camera photos.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        // An empty type falls back to "PADRAO" before the destination file is
                        // named.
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

                        if (fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }

            } else if (requestCode == eTipoImagem.FOTO.getValue()) {
                // A cancelled or failed camera result removes the pending entry from both parallel
                // lists; a cancelled gallery pick added nothing, so nothing is removed.
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed photo result drops the pending entry as well. The size check keeps remove
            // from running when fotoIndex is past the end of the list.
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }

        // Except after a barcode scan, the screen ends on the second card, the one the photo step
        // shows everywhere else in this class.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Runs when a closing type is chosen. It stores the position, maps the description back to a
     * Fechamento, puts its code on the plan data, saves, and redraws the form.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();

        String tipo = tipoFechamento.getItemAtPosition(posicao).toString();
        // The first closing with a matching description wins; with no match, the field keeps its
        // earlier value.
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        // Here fechamento is the field, because the loop variable is out of scope.
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        saveAtivarPlano();
        atualizaFormulario();
    }

    /**
     * Chooses the visible card from the closing type and the stored steps. Cards are slots one to
     * ten of ativaDesativaCard: a code of -100 hides all slots; a signed order shows the tenth;
     * concluded installations pass through plan, photos, stock and note; other closings go to
     * photos or the seventh slot until saved, then to the preview.
     */
    private void atualizaFormulario() {

        if (fechamento.getCodFechamento() == -100) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else if (etapas.getOsAssinada()) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE);
        } else if (FechInstUtils.tipoFechamento(fechamento, ativarPlano) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            // Once the closing is saved, the preview is refilled from stored data and only the
            // signature or the final send is left.
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();

                // A required signature that is not yet captured opens the dialog, unless one is
                // active or already signed, and shows the ninth slot.
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        if (!assinaturaAtiva && !assinado) {
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        }

                        FechInstLocaUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE);
                    } else {
                        // The preview button is rebound to send the close straight away instead of
                        // asking for confirmation, and its back button is hidden.
                        FechInstLocaUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);

                        FechInstLocaUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE);
                    }
                } else {
                    FechInstLocaUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);

                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                }
            } else {
                // The && binds tighter than ||, so this reads as (status non-null and not awaiting
                // installation) or plan step done. A contract still awaiting installation enters
                // when etapas.getAtivarPlano() is true.
                if (atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()) || etapas.getAtivarPlano()) {
                    // Required photos that are not yet attached show the second slot, the photo
                    // step.
                    if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
                        FechInstLocaUtils.ativaDesativaCard(
                                View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else {
                        // Stock routing by the equipment rule. NAO, or an attendance that moves no
                        // stock, goes to the seventh slot; SIM opens the equipment list in the
                        // fourth; any other value asks the yes/no question in the third, unless
                        // the scanner was already used.
                        if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                            if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                                FechInstLocaUtils.ativaDesativaCard(
                                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                        View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE);
                            } else {
                                if (movimentaEquipamento) {
                                    FechInstLocaUtils.ativaDesativaCard(
                                            View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                            View.GONE, View.GONE, View.GONE, View.GONE,
                                            View.GONE, View.GONE);
                                } else {
                                    FechInstLocaUtils.ativaDesativaCard(
                                            View.GONE, View.GONE, View.VISIBLE, View.GONE,
                                            View.GONE, View.GONE, View.GONE, View.GONE,
                                            View.GONE, View.GONE);
                                }
                            }
                        } else {
                            FechInstLocaUtils.ativaDesativaCard(
                                    View.GONE, View.GONE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                                    View.GONE, View.GONE);
                        }
                    }
                } else {
                    // The plan is not active yet, so the first slot, with the plan activation
                    // button, is shown.
                    FechInstLocaUtils.ativaDesativaCard(
                            View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }

                // Twelve navigation-button visibilities. This set and the one in the branch for
                // other closings differ only in the seventh and eighth values.
                FechInstLocaUtils.setNavigationVisibility(
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);

                // Puts back the advance label and icon, which the saved-closing paths replace with
                // the finalize label.
                FechInstLocaUtils.setPreviewButtonLabel(getString(R.string.avancar));
                avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
            }
        } else {
            // Other closing types before saving show the photo step while tirandoFoto is set, and
            // the seventh slot otherwise.
            if (!etapas.getFechamento()) {
                if (!tirandoFoto) {
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }

                FechInstLocaUtils.setNavigationVisibility(
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);

                FechInstLocaUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else if (!etapas.getOsAssinada()) {
                populaFechamentoPreviewFin();
                FechInstLocaUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                voltarPreviewFechamento.setVisibility(View.GONE);

                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
            } else {
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE);
            }
        }
    }

    /**
     * Callback after a failed close request. It brings back the preview with the direct-send
     * button, so a retry skips the confirmation dialog.
     */
    public void erroFecharAtendimento() {
        populaFechamentoPreviewFin();
        FechInstLocaUtils.setPreviewButtonLabel(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);

        FechInstLocaUtils.ativaDesativaCard(
                View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.GONE);
    }

    /**
     * Each list gets its own LinearLayoutManager, because a layout manager can be attached to only
     * one RecyclerView.
     */
    private void _initRecyclerView() {

        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layout);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layout2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layout2);
    }

    /**
     * Runs from its button and from the autocomplete item click. It looks up the picked product in
     * the technician's stock and lets Functions.validaMovimentacaoEquipamento accept or refuse it.
     * An accepted item leaves the suggestions and the text is cleared, so a second tap shows the
     * select-first alert. A refused item shows a dialog only when the rule forbids several
     * movements of one type. A failed lookup changes nothing, but the list is still refreshed.
     */
    @OnClick(2131361866)
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoSelecionado.getCodProduto();

            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());

                if (permitido) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoSelecionado);

                } else {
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

    /**
     * Removes the first item with the same product code and puts it back in the suggestions; the
     * item is expected to be in the list. The adapter is refreshed even when the argument is null.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentos.size()) {
                if (equipamentos.get(index).getCodProduto().equals(equipamento.getCodProduto())) {
                    break;
                }
                index++;
            }
            equipamentos.remove(index);

            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Clearing the text also closes the current suggestion filter for the removed item.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // Opens the material picker for the attendance's branch.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // The flag must be set before the scanner starts, because onActivityResult ignores barcode
        // results without it.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    private void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
    }

    /**
     * Removes the first material with the same code, with the same expectation that it is in the
     * list; the adapter is refreshed either way.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            while (index < materiais.size()) {
                if (materiais.get(index).getCodMaterial().equals(material.getCodMaterial())) {
                    break;
                }
                index++;
            }

            materiais.remove(index);
        }

        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        FechInstLocaController.ativarPlanoRequest(this, login);
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {

        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);

        // Required images are present: upload when there are photos, otherwise go on to the stock
        // steps for a concluded installation, or to the preview for any other closing.
        if (fechamento.getImagensConclusaoVisita() && permitido) {

            if (fotoFechamento.size() > 0) {
                alertaAnexarImagens.show();
                // The advance button is hidden while the upload runs; outside code can reach it
                // through getAvancarImagem.
                avancarImagem.setVisibility(View.GONE);
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else {
            // Photos are not required. With no photos the flow goes on; with photos taken anyway,
            // they are uploaded as in the required case.
            if (fechamento.getImagensConclusaoVisita() || fotoFechamento.size() <= 0) {
                if (!fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = false;

                    if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                        validaFluxoGeralAvancar();
                    } else {
                        populaFechamentoPreview();
                        FechInstLocaUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                View.GONE, View.GONE);
                    }
                } else {
                    populaFechamentoPreview();
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                }
            } else {
                alertaAnexarImagens.show();
                avancarImagem.setVisibility(View.GONE);
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            }
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);

            // Routes on by the material rule: SIM loads materials and opens their list (sixth
            // slot), other non-NAO values ask the material question (fifth slot), and NAO goes to
            // the seventh slot.
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            }
        }
    }

    /**
     * Going back from materials returns to the equipment list or question when equipment can be
     * moved, and otherwise to the photo step.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        //tela mov estoque
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                validaMovimentacaoEquipamento();
            } else {
                validaSemMovimentacaoVoltar();
            }
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {

        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {

        if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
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
            } else {
                validaSemMovimentacaoVoltar();
            }
        }
    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);

                } else {
                    populaFechamentoPreview();
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                }
            } else {
                populaFechamentoPreview();
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE);
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);

        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.VISIBLE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE);

            } else {
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            }
        }
    }

    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (d, i) -> salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                });
        builder.create().show();
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechInstController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Inflates one thumbnail with its type label and an uploaded or not-uploaded icon taken from
     * the entry at index, then adds it at fotoIndex; every caller passes fotoIndex as index.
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

        // Looks up the view's current grid position at click time instead of capturing index, so
        // positions stay right after deletions. With three thumbnails, deleting the first moves
        // the old third to position 1.
        temp.setOnClickListener(view -> {
            int i = 0;
            while (i < gridImagens.getChildCount()) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
                i++;
            }
            createDialogViewImage(i);
        });
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Shows one photo full screen, titled with its type and 1-based number, with a delete action.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> imageDialog.dismiss());

        Button excluir = dialogView.findViewById(R.id.excluir);
        // Delete removes the first stored path equal to the file path and the first type entry
        // equal to its type, saves, then removes the grid view and list entry at the same position
        // and lowers fotoIndex. The file on disk is left by this handler.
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

        Bitmap bitmap = BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath());
        // Decoded at full size and stretched to 380x350, so the aspect ratio is not kept.
        Bitmap compress = Bitmap.createScaledBitmap(bitmap, 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);

        // A dialog without a window throws AssertionError here.
        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        }

        imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The dialog fills the display size.
        imageDialog.getWindow().setLayout(size.x, size.y);

        imageDialog.show();
    }

    /**
     * Builds the capture dialog with one radio button per type. Types the closing requires get a "
     * (*OBRIGATÓRIO)" suffix, which is stripped again when the choice is read. RadioGroup gives
     * each added button an id, which is what getCheckedRadioButtonId is compared against.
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
                // The type is remembered for onActivityResult, which receives only the picked URI.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                // A chooser over GET_CONTENT with PICK as an extra initial option, so both
                // document and gallery pickers are offered.
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                FechInstLocaActivity.this.startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());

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
                // A blank choice falls back to "PADRAO".
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        dialogView.findViewById(R.id.cancelar).setOnClickListener(v1 -> imageDialog.dismiss());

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
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET},
                    1);
        }
    }

    /**
     * Builds and saves the final closing payload, marks the closing step done and locks the
     * spinner, then opens the signature step or sends the close. The work is posted to the
     * Handler's queue so the progress dialog can show first.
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

            // Stock data is filled only for a concluded installation. With login.getIntegraSap()
            // true, the whole lists are stored; otherwise only codes (plus quantities for
            // materials). A set flag with an empty list is turned back to false.
            if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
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

            // For these absent-client closings, the justification and the note are both built from
            // the MOTIVO_REAGENDAMENTO format with the closing description; the note starts from
            // the attendance's own observation, not from the typed note.
            if (FechInstUtils.isClienteAusente1e2(fechamento, ativarPlano)) {
                String justificativa =
                        (atendimento.getJustificativaReagendamento() == null
                                || atendimento.getJustificativaReagendamento().equals("")) ? "" : atendimento.getJustificativaReagendamento();

                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);

            } else if (FechInstUtils.isClienteAusente3(fechamento, ativarPlano)) {
                String justificativa =
                        (atendimento.getJustificativaReagendamento() == null
                                || atendimento.getJustificativaReagendamento().equals("")) ? "" : atendimento.getJustificativaReagendamento();

                // This absent-client case adds the technician's name to the justification and
                // keeps the typed note.
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());

            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The log field always gets the typed note, whatever the closing type.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());
            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
            // Marking the closing step done makes atualizaFormulario and carregaSpinner treat the
            // choice as final.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();

            alertaPreviewFechamento.dismiss();

            // A required signature opens its dialog and the ninth slot; otherwise the close is
            // sent at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }

                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE);
            } else if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!assinaturaAtiva && !assinado) {
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    }

                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE);
                } else {
                    fecharAtendimentoEvent();
                }
            } else {
                fecharAtendimentoEvent();
            }
        });
    }

    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Same request as fecharAtendimentoEvent, exposed so outside callers can send the close.
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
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

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE);
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            }
        }

        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }

    /**
     * Going back lands on the equipment list if equipment was moved, and on the yes/no question
     * otherwise.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Going back lands on the material list if materials were moved, and on the material question
     * otherwise.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        } else {
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Returns to the photo step only when photos are required and not yet attached; in every other
     * case no card changes.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita()) {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                FechInstLocaUtils.ativaDesativaCard(
                        View.GONE, View.VISIBLE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE);
            }
        }
    }

    /**
     * Forward routing after images for a concluded installation. SIM equipment opens the list, and
     * any other non-NAO value asks the question. NAO equipment falls through to the material rule
     * the same way. An attendance that moves no stock shows a dialog and the seventh slot.
     */
    public void validaFluxoGeralAvancar() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                }
            } else {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    FechInstLocaUtils.ativaDesativaCard(
                            View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                } else {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechInstLocaUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    } else {
                        FechInstLocaUtils.ativaDesativaCard(
                                View.GONE, View.GONE, View.GONE, View.GONE,
                                View.VISIBLE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE);
                    }
                }
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstLocaUtils.ativaDesativaCard(
                    View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE);
        }
    }

    /**
     * Fetches materials only when login.getIntegraSap() is false; with the flag set, the material
     * list is left as it is.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

    /**
     * These accessors return the fields themselves, so controllers and adapters that change the
     * returned objects change this activity's state, and the save methods then persist it.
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

    /**
     * Replaces the bound view reference that carregaImagens draws the stored signature into.
     */
    public void setPreviewAssinatura(ImageView previewAssinatura) {
        this.previewAssinatura = previewAssinatura;
    }

    public File getAssinaturaImagem() {
        return assinaturaImagem;
    }

    /**
     * The file set here is persisted by saveCaminhoAssinatura on the next pause.
     */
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

    public Login getLogin() {
        return login;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alerta != null) {
            alerta.dismiss();
        }
        FechInstLocaUtils.clearActivity();
        unbinder.unbind();
    }
}
