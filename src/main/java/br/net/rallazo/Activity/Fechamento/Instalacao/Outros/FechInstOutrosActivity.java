/*
 * Runs a step-by-step closing form for one service call (atendimento), whose code arrives as an
 * intent extra. The steps are closing type, plan activation, photos, optional equipment and
 * material moves, a closing note, a preview, a signature and the final close request. All per-call
 * state lives in fields loaded from the local DB classes in onStart. It is written back on pause,
 * on back and at most step changes, so the form resumes at the step it left. The card on screen is
 * chosen by atualizaFormulario and the button handlers through
 * FechInstOutrosUtils.ativaDesativaCard, whose ten visibility arguments show one card slot at a
 * time. Requests go through FechInstController and FechInstOutrosController, and the public
 * accessors at the end expose the dialogs, widgets and lists to code outside this class.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Outros;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import br.net.rallazo.Controller.Fechamento.Instalacao.Outros.FechInstOutrosController;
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

public class FechInstOutrosActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /*LAYOUT*/
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Hidden by desabilita after each full redraw; nothing in this class sets it visible again.
     */
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    /**
     * Tap target for adding a photo. It is hidden once fotoIndex reaches limiteImg and shown again
     * whenever a thumbnail is deleted in createDialogViewImage.
     */
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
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
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;
    /**
     * Thumbnail grid whose child order mirrors fotoFechamento: child i shows photo i. The click
     * lookup in criaViewDocumentosImagem and the delete in createDialogViewImage both depend on
     * that match.
     */
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    /*INSTALACAO CONCLUIDA*/
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    /**
     * Starts the plan activation request through avancarAtivarPlanoEvent; its getter and setter
     * give other classes access to it.
     */
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;
    /*EQUIPAMENTOS*/
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    /*MOVIMENTACAO DE EQUIPAMENTOS*/
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;
    /*MOVIMENTACAO DE MATERIAIS*/
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    /**
     * Hidden once an image upload starts in avancarImagemEvent, so photos are not sent twice.
     * Nothing in this class makes it visible again; getAvancarImagem gives other classes access to
     * it.
     */
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    /*OBSERVACOES DE FEHCAMENTO*/
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    /*PREVIEW DO FECHAMENTO*/
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    @BindView(R.id.voltarEquipamento)
    Button voltarEquipamento;
    /*DIALOGS*/
    private Dialog alertaPreviewFechamento;
    /**
     * None of the dialog fields is built in this class; they arrive through the setters near the
     * end and are only shown or dismissed here. Each must therefore be set before the step that
     * uses it, for example alertaAnexarImagens before an image upload or alertaFechamento before a
     * close request.
     */
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAtualizandoMaterial;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaMovimentacaoSAP;

    /*VARIAVEIS*/
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Suggestion picked in the autocomplete. adicionaEquipamentoEvent reads only its product code
     * and reloads the full record from EquipamentoDB.
     */
    private Equipamento equipamentoSelecionado;
    /**
     * Equipment chosen for movement, in the order added. The equipment RecyclerView is re-fed this
     * list after every add or removal, and salvarDadosFechamentoAtendimento turns it into the
     * stored movement.
     */
    private List<Equipamento> equipamentos;
    /**
     * Materials chosen for movement, each carrying its own quantity. populaFechamentoPreviewFin
     * may replace the list with one rebuilt from the stored record, and
     * salvarDadosFechamentoAtendimento stores it.
     */
    private List<Material> materiais;
    /**
     * Service call being closed, loaded from AtendimentoDB by the intent's code.
     * atualizaFormularioTimeOut replaces it with a fresh copy.
     */
    private Atendimento atendimento;
    /**
     * Selected closing type. It is null until carregaSpinner matches the stored id or
     * atualizaTipoFechamento maps a spinner position to it.
     */
    private Fechamento fechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    private AtivarPlano ativarPlano;
    /**
     * Per-call progress flags: closing saved, images attached, plan activated, OS signed and
     * signature done. They are persisted through EtapasDB, and the navigation handlers read them
     * to decide which card to show.
     */
    private Etapas etapas;
    /**
     * Saved file paths for the signature and the photos of this call. They are kept in
     * ImagensSalvasDB so carregaImagens can rebuild the thumbnails after a restart.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Photos in thumbnail order. While the camera is open, the last entry is a placeholder for the
     * file being written; onActivityResult keeps it on success and removes it on cancel or
     * failure.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * With a limit of 6, the add-image control is hidden as soon as the sixth thumbnail is
     * created, when fotoIndex goes from 5 to 6.
     */
    private final int limiteImg = 6;
    /**
     * Number of thumbnails in the grid and also the index of the next photo. Example: with two
     * thumbnails, openCameraIntent appends the placeholder at index 2, and onActivityResult reads
     * fotoFechamento.get(2).
     */
    private int fotoIndex = 0;
    /**
     * While true, atualizaFormulario keeps the images card on screen instead of moving to later
     * steps. It is set by the camera, by results other than an accepted barcode and by back
     * navigation into images. It is cleared when images need no more work.
     */
    private boolean tirandoFoto = false;
    /**
     * Generic progress dialog. atualizaFormularioTimeOut dismisses it on both of its exits, and
     * onDestroy dismisses it when it is set.
     */
    private Dialog alerta;
    /**
     * Shown just before each close request, in fecharAtendimentoEvent and fecharAtendimentoSAP.
     */
    private Dialog alertaFechamento;
    /**
     * Closing record for this call: type, notes, stock movements, justification and technician. It
     * is loaded or created in onStart and saved on pause, on back and at most step changes.
     */
    private DadosFechamento dadosFechamento;
    /**
     * Shown by finalizarAtendimentoEvent while the signature file is being sent.
     */
    private Dialog alertaAnexarAssinatura;
    /**
     * Shown by avancarImagemEvent while the photos are being sent.
     */
    private Dialog alertaAnexarImagens;
    /**
     * True once a signature image is known, either restored from disk in carregaImagens or set
     * through setAssinado. finalizarAtendimentoEvent refuses to upload without it, and the
     * signature dialog is not reopened while it is true.
     */
    private boolean assinado = false;
    /**
     * Signature file. saveCaminhoAssinatura copies its path into imagensSalvas so it survives
     * restarts.
     */
    private File assinaturaImagem;

    /*SPINNERS*/
    private Integer fechamentoEscolhido;

    /*ASSINATURA*/
    private boolean assinaturaAtiva = false;

    /**
     * Photo types offered as radio buttons by createDialogCaptureImage. It starts with the
     * defaults and may be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * One type per photo held, in the same order as fotoFechamento. avancarImagemEvent checks it
     * against the closing's required types.
     */
    private List<String> tiposImagensTiradas;

    /**
     * Technician session, loaded once in onCreate. Its SAP flag switches the equipment source and
     * how stock movements are stored.
     */
    private Login login;
    /**
     * Type chosen in the capture dialog before the gallery opens. onActivityResult reads it to
     * name the copied file and label the thumbnail.
     */
    private String tipoGaleria;

    /**
     * Set only when the barcode reader is opened here, and never cleared in this class.
     * onActivityResult drops barcode results while it is false. atualizaFormulario uses it to pick
     * the fourth card slot over the third when the equipment rule is optional.
     */
    private boolean movimentaEquipamento = false;

    /**
     * Returned by ButterKnife.bind. onDestroy calls unbind on it, after which every bound view
     * field is null.
     */
    private Unbinder unbinder;


    /**
     * Binds the views, loads the login and the call, and creates the empty lists. The per-call
     * step data is loaded later in onStart, which runs after this and again each time the activity
     * comes back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_outros);
        // Keeps the display awake during the whole closing; onBackPressed clears the flag before
        // leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();

        // A missing extra yields 0, which is then looked up like any other code.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // Throws NullPointerException when no call is stored for the code, since every later step
        // dereferences atendimento.
        Objects.requireNonNull(atendimento);
        // A call already marked closed leaves the screen. onCreate still runs to the end, so the
        // lists and RecyclerViews are set up anyway.
        if (atendimento.getFechado()) {
            onBackPressed();
        }

        // The lists must exist before _initRecyclerView, because the adapters are given these same
        // instances.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
    }

    /**
     * Reloads all per-call state each time the activity starts, and the order matters. etapas must
     * be loaded before carregaImagens, which reads etapas.getAnexarImagem. dadosFechamento must be
     * loaded before preencheTela and carregaSpinner, which read its note, closing id and spinner
     * position.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance with FechInstOutrosUtils, whose card and button helpers are
        // called throughout; onDestroy clears it again.
        FechInstOutrosUtils.setFechInstOutrosActivity(this);
        FechInstDialog.InicializaDialogs(this);
        FechInstController.obtemTiposImagens(this, login);
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // With no stored status, the technician's start time is taken as now.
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
            // For a new step record, plan activation counts as done unless the contract status is
            // AGUARDANDO_INSTALACAO. The record is saved at once so later reads find it.
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        carregaImagens();
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        preencheTela();
        carregaSpinner();
        desabilita();
    }

    /**
     * Persists the call, the steps, the closing data and the image paths so a killed process
     * resumes at the same step. ativarPlano is not saved here; atualizaTipoFechamento and
     * onBackPressed save it.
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
     * Reloads the call, the plan, the steps and the closing data after the call was refreshed,
     * then redraws the form. alerta is dismissed on both exits, so it must already be set when
     * this runs.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        // A call that is gone from the local DB, or has no code, closes the screen.
        if (atualizado == null || atualizado.getCodAtendimento() == null) {
            alerta.dismiss();
            onBackPressed();
            return;
        }
        atendimento = atualizado;
        // If the contract still awaits installation after the refresh, the technician is told the
        // plan cannot be enabled.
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
            // For an existing record the activation flag is recomputed more strictly: it is true
            // only for HABILITADO. A new record counts every status other than
            // AGUARDANDO_INSTALACAO as activated.
            etapas.setAtivarPlano(atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            saveEtapas();
        }
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }
        // Spinner before preencheTela here, the reverse of onStart; neither reads anything the
        // other writes.
        carregaSpinner();
        preencheTela();
        desabilita();
        alerta.dismiss();
    }

    /**
     * Restores the signature. While the image step is not done, it also rebuilds thumbnails from
     * the saved paths and recomputes that step. The step is done only when at least one path
     * exists and every one is uploaded. Photos already in fotoFechamento are skipped by file name,
     * so running again on the next onStart adds no duplicates.
     */
    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        // On a first visit an empty record is created and saved, and nothing else is restored.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // The signature is restored only when the stored path is non-blank and ImageTools
            // finds the file. Both flags are then set so atualizaFormulario does not open a new
            // signature dialog.
            if (imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }
            if (!(etapas.getAnexarImagem()) && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                boolean fotosEnviadas = true;
                // An empty path list leaves the step not done.
                if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0) {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    // A path not yet uploaded keeps the step open. The loop still goes on so every
                    // thumbnail is rebuilt.
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // Entries whose path is the text null, in any case, are skipped for display
                    // but still count in the upload check above.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // Compared by file name only, against photos already held.
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                String tipo;
                                // The type is the part of the file name before the first
                                // underscore: FACHADA_1234.jpg gives FACHADA. split drops trailing
                                // empty pieces, so only a name made entirely of underscores yields
                                // an empty array and falls back to PADRAO.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                // Decodes at a quarter of the width and height (inSampleSize 4) to
                                // save memory, then scales to an 80 by 80 thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;

                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);

                                // Must run before fotoIndex is incremented, because
                                // criaViewDocumentosImagem reads fotoFechamento at this index and
                                // inserts the tile at fotoIndex.
                                criaViewDocumentosImagem(compressed, fotoIndex);

                                if (++fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // Example: with three saved paths and one not uploaded, fotosEnviadas is false.
                // tirandoFoto keeps its value and the image step stays open.
                if (fotosEnviadas) {
                    tirandoFoto = false;
                }
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();

            }
        }
    }

    /**
     * Copies the signature path into imagensSalvas and saves it; does nothing while no signature
     * file is known.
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

    private void desabilita() {
        equiClientLay.setVisibility(View.GONE);
    }

    /**
     * Saves everything, ativarPlano included, clears the keep-awake flag and navigates to the
     * parent activity declared for this one. onCreate also calls it for a call already marked
     * closed.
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
     * The return item finishes without the saves in onBackPressed; onPause still stores most
     * state, but not ativarPlano. Every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_return) {
            finish();
        }

        return true;
    }

    /**
     * Fills the closing-type spinner with the descriptions from atendimento.getFechamentos in list
     * order, so spinner position i is closing i. When the closing step is already done, the stored
     * closing id selects the entry, sets fechamento and locks the spinner.
     */
    private void carregaSpinner() {
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        List<String> listFechamento = new ArrayList<>();

        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // Matched by code. Example: with a stored id of 12 and codes 10, 12 and 15, position 1
            // is chosen and that closing becomes current.
            if (etapas.getFechamento() &&
                    dadosFechamento.getIdFechamento() != null &&
                    fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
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
        // A stored spinner position is applied last, so it wins over the match made above.
        if (dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }


    }


    /**
     * Adds the selected suggestion to the movement list. It needs both a selection and non-empty
     * text. After a successful add the text is cleared, so the same selection cannot be added
     * again by another tap.
     */
    @OnClick(R.id.addEquipamentoEvent)
    public void adicionaEquipamentoEvent() {
        if (equipamentoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoSelecionado.getCodProduto();
            // Reloaded from the technician's stock by product code. If it is no longer there,
            // nothing is added, but the list is still refreshed.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides using the list already chosen,
                // the call's rule on several items of one type and the SAP flag.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos,
                        permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoSelecionado);
                } else {
                    // Only a rejection under the one-per-type rule is explained; any other
                    // rejection adds nothing without a message.
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }

            Objects.requireNonNull(equipamentosLista.getAdapter());
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Removes the first entry with the same product code and puts the item back into the
     * autocomplete suggestions. A null argument only refreshes the list.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentos.size()) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
                index++;
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }

        Objects.requireNonNull(equipamentosLista.getAdapter());
        ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Fills the equipment autocomplete. A non-null list from patrimonioTecnico is used as given.
     * Otherwise the technician's equipment comes from EquipamentoDB, limited to the call's SAP
     * branch when the login is SAP-integrated. Picking a suggestion adds it at once.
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
            equipamentosAdapter = new EquipamentoFilter(FechInstOutrosActivity.this, android.R.layout.simple_list_item_1,
                    equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Suggestions appear after the first typed character.
            equipamentosAutoComplete.setThreshold(1);

            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoSelecionado = (Equipamento) equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // Closes the loading dialog even when the autocomplete view is missing; a failure while
        // dismissing is only logged.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removing the item from the adapter keeps it from being suggested twice. The adapter exists
     * only after carregaAutoCompleteEquipamentos has run.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Used when an item leaves the movement list, making it selectable again.
     */
    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Material choice goes through a dialog that is given the call's SAP branch.
     */
    @OnClick(R.id.addMaterial)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * The flag must be set before the scanner opens, or onActivityResult drops the result.
     */
    @OnClick(R.id.abrirLeitorMovEquipEvent)
    public void abrirLeitorMovEquipEvent() {
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Shows the arrival time from the stored status and restores the saved note. Without a stored
     * status, the arrival time shown is now.
     */
    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if (statusTecnicoAtendimento == null) {
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));

        // A blank saved note keeps whatever is already in the field.
        obsFechamentoInsCon.setText((dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("")) ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());
    }

    /**
     * Builds the preview from the in-memory lists and the note field. Each item is its toString
     * followed by a space and a newline, so two items A and B give the text A, space, newline, B,
     * space, newline.
     */
    public void populaFechamentoPreview() {
        anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());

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
     * Builds the preview from the stored closing record rather than from the screen, for when the
     * closing has already been saved. Each part has its own try, so a failure in one part leaves
     * the others filled. A missing closing id is one such failure.
     */
    public void populaFechamentoPreviewFin() {
        String equi = "";
        String mat = "";

        try {
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                // A null stored id throws here, and the catch then skips the spinner update.
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            // The position is found by description, since the spinner holds only strings.
            int index = 0;
            for (; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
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
            // Without SAP the record holds only codes, so items are reloaded from the local DB and
            // each material gets its stored quantity by matching code. With SAP the full objects
            // were stored and are used directly.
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

    /**
     * Opens the camera, writing into a fresh file named for the given type. tirandoFoto is set
     * even when no camera app exists or the file cannot be created. In those cases nothing is
     * added and no result arrives.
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
                // The camera receives a content URI from FileProvider, whose authority is
                // formatted from eConstants.PROVIDER and the package name, instead of a raw file
                // path.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The placeholder and its type are appended before launching, so onActivityResult
                // finds them at fotoIndex.
                FotoFechamento imagemInicial = new FotoFechamento(photoFile, tipo);

                fotoFechamento.add(imagemInicial);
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
     * Runs after onStart, so the lists it adds to already hold the thumbnails that carregaImagens
     * rebuilt.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. A barcode result is only taken as an equipment
     * move after abrirLeitorMovEquipEvent set movimentaEquipamento. Every path except a barcode
     * result ends by showing the images card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            // Only a barcode scan opened by abrirLeitorMovEquipEvent is read. Every other result,
            // an unflagged barcode included, sets tirandoFoto.
            if (requestCode == eTipoImagem.COD_BARRAS.getValue() && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null) {
                    if (intentResult.getContents() != null) {
                        // Colons are stripped and exactly 12 characters are required, so
                        // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and is accepted.
                        String macAddress = intentResult.getContents().replace(":", "");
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
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The pending file appended by openCameraIntent sits at fotoIndex.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);

                    criaViewDocumentosImagem(compressed, fotoIndex);

                    if (++fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(View.GONE);
                    }
                    // The path is saved at once so carregaImagens can rebuild this thumbnail after
                    // a restart.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                // A picked image is copied into a new file named by its type. Gallery and camera
                // photos therefore share one naming scheme, and carregaImagens can read the type
                // back from the name.
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, Objects.requireNonNull(resultData).getData(),
                            tipoGaleria,
                            atendimento.getCodContrato());

                    if (imagemTemp != null) {
                        // A blank type falls back to PADRAO, and the field is updated to match.
                        String tipoGaleriaFinal = (tipoGaleria != null && !tipoGaleria.trim().equals("")) ? tipoGaleria : "PADRAO";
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

                        if (++fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(View.GONE);
                        }
                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                // A cancelled camera leaves an empty placeholder, which is removed from both
                // lists.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the camera placeholder is removed if it is still present.
            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if (fotoFechamento.size() > fotoIndex) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Stores the spinner position and finds the closing with the same description, the first if
     * descriptions repeat. It then records that closing's code for plan activation and redraws the
     * form.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(posicao);
        saveDadoFechamento();
        String tipo = Objects.requireNonNull(tipoFechamento.getItemAtPosition(posicao)).toString();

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
     * Picks the one card to show from the closing type and the step flags. A code of -100 hides
     * every card, and a signed OS shows only the tenth slot. Installation-completed closings go
     * through plan activation, images, stock and the note. Other types go to the note or to
     * images. Once the closing is stored, both branches jump to the signature or the final close.
     */
    private void atualizaFormulario() {
        if (fechamento.getCodFechamento().longValue() == -100) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (etapas.getOsAssinada()) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else if (FechInstUtils.tipoFechamento(fechamento, ativarPlano) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
            voltarObservacaoFechamento.setVisibility(View.VISIBLE);
            voltarImagem.setVisibility(View.GONE);
            // The closing record is already saved, so the preview is rebuilt from it and the form
            // goes on to the signature or the final close.
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        // The signature dialog opens only when none is active and no signature
                        // exists.
                        if (!assinaturaAtiva && !assinado)
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        // The advance button is relabelled and rewired to close directly, and back
                        // is hidden, because the data is already saved.
                        FechInstOutrosUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                } else {
                    FechInstOutrosUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else {
                // A contract with no status, or still awaiting installation, whose plan activation
                // step is not done shows the first slot before anything else.
                if ((atendimento.getStatusContrato() == null || atendimento.getStatusContrato() != null && atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) && !etapas.getAtivarPlano()) {
                    FechInstOutrosUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    if (!tirandoFoto) {
                        if (!(etapas.getAnexarImagem())) {
                            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        } else {
                            // Stock steps apply only when the call moves stock and the equipment
                            // rule is not NAO. SIM opens the equipment list. Any other value shows
                            // the third slot, unless the scanner was used.
                            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                } else {
                                    if (movimentaEquipamento) {
                                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE,
                                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                    } else {
                                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE,
                                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                    }
                                }
                            } else {
                                // With no equipment step this branch goes to the seventh slot, the
                                // note step, without passing the material cards.
                                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                            }
                        }
                    } else {
                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                                View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                }
                // Restores the normal advance label and arrow icon, undoing the close-mode setup
                // done in the stored-closing branches.
                FechInstOutrosUtils.setNavigationButtonsVisibility(
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                FechInstOutrosUtils.setAvancarPreviewFechamentoText(getString(R.string.avancar));
                avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
            }
        } else {
            // For other closing types before saving, the note step is shown, or images while a
            // photo is under way. The advance button is labelled as the final action.
            if (!etapas.getFechamento()) {
                if (!tirandoFoto) {
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
                FechInstOutrosUtils.setNavigationButtonsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE,
                        View.VISIBLE, View.GONE, View.VISIBLE);
                FechInstOutrosUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else {
                if (etapas.getOsAssinada()) {
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                } else {
                    populaFechamentoPreviewFin();
                    FechInstOutrosUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        }
    }

    /**
     * Returns the form to the final-close state: preview from the stored record, back hidden, and
     * an advance button that calls fecharAtendimentoEvent. This is the same setup as the
     * stored-closing branch of atualizaFormulario.
     */
    public void erroFecharAtendimento() {
        populaFechamentoPreviewFin();
        FechInstOutrosUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * The adapters receive the lists that exist now. The add and remove methods later push the
     * current list again through setListEquipamentos or setListMateriais.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        RecyclerView.LayoutManager layoutEquipamentos = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        equipamentosLista.setLayoutManager(layoutEquipamentos);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        RecyclerView.LayoutManager layoutMateriais = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        materiaisLista.setLayoutManager(layoutMateriais);
    }

    /**
     * Removes the first material with the same code and refreshes the list; a null argument only
     * refreshes.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            while (index < materiais.size()) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
                index++;
            }
            materiais.remove(index);
        }
        Objects.requireNonNull(materiaisLista.getAdapter());
        ((MateriaisMovAdapter) materiaisLista.getAdapter()).setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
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

    /**
     * Plan activation is handled by FechInstOutrosController with the current login.
     */
    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        FechInstOutrosController.ativarPlanoRequest(this, login);
    }

    /**
     * Required types come from fechamento.getImagensFechamento() and must all appear in
     * tiposImagensTiradas. When photos exist they are uploaded and this button is hidden, so they
     * cannot be sent twice. Without photos, whether or not images are required, the flow moves to
     * stock or to the preview, depending on the closing type.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // True only when every type in fechamento.getImagensFechamento is present in
        // tiposImagensTiradas.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            if (fotoFechamento.size() > 0) {
                alertaAnexarImagens.show();
                avancarImagem.setVisibility(View.GONE);
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
            alertaAnexarImagens.show();
            avancarImagem.setVisibility(View.GONE);
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
        } else if (!fechamento.getImagensConclusaoVisita()) {
            // Clearing tirandoFoto lets later redraws leave the images card.
            tirandoFoto = false;
            if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            populaFechamentoPreview();
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    /**
     * Opens the capture dialog only when camera, storage and internet permissions are all granted.
     * Otherwise it requests them with request code 1 and does nothing more on this tap.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,}, 1);
        }
    }

    /**
     * Builds a thumbnail tile with the photo's type and an upload icon, then inserts it at
     * fotoIndex. index must point at an existing entry in fotoFechamento; every call here passes
     * fotoIndex.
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

        // The position is looked up on each click rather than captured, so it stays correct after
        // earlier tiles are deleted. Example: after tile 0 is deleted, the old tile 1 opens photo
        // 0.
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
     * Shows one photo full screen with a delete button. posicao is both the grid child index and
     * the fotoFechamento index.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

        TextView titulo = dialogView.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(view -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            // Removes the saved path equal to the file's absolute path and one entry of the same
            // type. It then removes the tile and the photo, decrements fotoIndex and shows the add
            // control again.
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
                // Any one entry of that type is removed, which keeps the counts right. Example:
                // with FACHADA, FACHADA and PADRAO, deleting the second FACHADA photo removes the
                // first FACHADA entry, leaving FACHADA and PADRAO.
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
        // Decodes the full file and scales it to 380 by 350 for the preview.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);

        // A dialog without a window is treated as impossible and throws AssertionError.
        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        } else {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

            // Sizes the dialog to the whole display.
            Display display = getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            imageDialog.getWindow().setLayout(width, height);

        }
        imageDialog.show();
    }

    /**
     * Lets the technician choose a photo type, then camera or gallery. fechamento must be set,
     * since it marks which types the closing requires.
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
                    // Required types get the suffix (*OBRIGATÓRIO), which both buttons strip again
                    // before using the text as the type.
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
                // These radio buttons get no id of their own. RadioGroup assigns a generated id to
                // each child added without one, and that id is what is compared.
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if (ok) {
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                // A chooser over GET_CONTENT with PICK added as an initial option, so document
                // pickers and gallery apps are both offered. The result returns with the GALERIA
                // request code.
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

        dialogView.findViewById(R.id.cancelar).setOnClickListener(view -> imageDialog.dismiss());

        imageDialog.setContentView(dialogView);

        if (imageDialog.getWindow() == null) {
            throw new AssertionError();
        } else {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));

            Display display = getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            imageDialog.getWindow().setLayout(width, height);

        }
        imageDialog.show();
    }

    /**
     * With an optional equipment rule, back leads to the third slot. Otherwise it leads to images
     * if they still need attaching, and stays put if not.
     */
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Refuses to advance only when no equipment is listed, the call has no DocEntry and movement
     * was flagged. Otherwise equipment movement is marked and the material rule picks the next
     * card.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);
            // Verifica se deve movimentar o material
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Back from materials goes to the equipment list or question when stock moves and the
     * equipment rule is not NAO. Otherwise it goes to images if they still need attaching.
     */
    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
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

    /**
     * Same guard as for equipment: an empty list is refused only when movement was flagged and the
     * call has no DocEntry.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Acts only for installation-completed closings, stepping back through materials, equipment or
     * images according to the stock rules.
     */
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

    /**
     * A blank note is refused. Installation-completed closings go to the preview. Other types
     * first go to images when images are required and not yet attached.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();
            if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                populaFechamentoPreview();
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    populaFechamentoPreview();
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

                }
            }
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview goes to the note for installation-completed closings. For other types
     * it goes to the images card while images are not attached, and otherwise to the note.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!etapas.getAnexarImagem()) {
                tirandoFoto = true;
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled by tapping outside it. Confirming
     * saves and continues; cancelling does nothing.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (di, i) -> salvarDadosFechamentoAtendimento())
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens a new signature dialog unless one is already active.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    /**
     * Uploads the signature only when one exists, showing its progress dialog first.
     */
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

    /**
     * Refreshes the calls through Functions.atualizaAtendimentos.
     */
    @OnClick(R.id.fecharEvent)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    /**
     * Completes dadosFechamento from the call, the login and the screen, then saves it. It marks
     * the closing step done and either opens the signature or sends the close request.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        // The Handler is created on the main thread, so posting to it lets the progress dialog
        // draw before the work runs.
        new Handler().post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }
            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            // Stock movements are recorded only for installation-completed closings. With SAP the
            // full objects are stored; without it, codes are stored, with quantities for
            // materials.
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
                    // A movement that was flagged but has an empty list is stored as no movement.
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

            // For client-absent closings 1 and 2, the justification and the note are both
            // formatted with MOTIVO_REAGENDAMENTO and the closing description. The note comes from
            // the call's own observation, not from the typed text.
            if (FechInstUtils.isClienteAusente1e2(fechamento, ativarPlano)) {
                String justificativa = (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) ? atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                String observacaoFormatada = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());

                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacaoFormatada);
            } else if (FechInstUtils.isClienteAusente3(fechamento, ativarPlano)) {
                String justificativa = (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) ? atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The log field always receives exactly what was typed, whatever went into the note.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
            // After this the step is done and the closing type is locked, so later redraws skip
            // straight to the signature or the close.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // A required signature opens the dialog, unless one is active or already done, and
            // shows the signature slot. Without a required signature, the close request is sent at
            // once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado)
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado)
                            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE,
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
     * Sends the stored closing record while the close progress dialog shows.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    /**
     * Sends the same request as fecharAtendimentoEvent but is public.
     */
    public void fecharAtendimentoSAP() {
        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Back from the equipment question goes to images if they still need attaching.
     */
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

    /**
     * These fields are declared further down but are bound by the same ButterKnife.bind call as
     * those at the top.
     */
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;

    @BindView(R.id.simMov)
    RadioButton simMov;

    @BindView(R.id.naoMov)
    RadioButton naoMov;

    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;

    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;

    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;

    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;

    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;

    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    /**
     * Yes marks equipment movement and opens the list. No clears it and lets the material rule
     * choose: NAO leads to the note, SIM loads materials and opens their list, and anything else
     * shows the material question. With neither option checked, only the save runs.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);

            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            // Verifica se deve movimentar o material
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                iniciaAtualizaMaterial();
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        saveDadoFechamento();
    }

    /**
     * Yes loads materials and opens their list, and No goes to the note. The record is saved even
     * when neither option is checked.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }

    /**
     * Back to the equipment list when equipment movement was chosen, otherwise to the equipment
     * question.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back to the material list when material movement was chosen, otherwise to the material
     * question.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Goes to images only when the closing requires images not yet attached; otherwise the current
     * card stays.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Chooses the card after images for installation-completed closings, following the call's
     * stock rule: equipment first, then material, then the note. A mandatory rule marks the
     * movement before showing its list.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) { //SE FOR MOVIMENTAR ESTOQUE
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) { // SE FOR MOVIMENTAR EQUIPAMENTO
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) { //SE FOR MOVIMENTAR EQUIPAMENTO OBRIGATORIAMENTE
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else { // VERIFICA MOVIMENTACAO DE EQUIPAMENTO OPCIONAL
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else { //VERIFICA SE É PARA MOVIMENTAR MATERIAL
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else { //SE NÃO ENVIAR MOVIMENTAÇÃO, exibe a mensagem e segue para a observação do fechamento
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstOutrosUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Only non-SAP logins fetch materials here, with a progress dialog; with SAP nothing is
     * loaded.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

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

    /**
     * Returns the primitive field boxed.
     */
    public Boolean getAssinado() {
        return assinado;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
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

    public Dialog getAnexarImagens() {
        return this.alertaAnexarImagens;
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

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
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

    public Button getVisualizarOS() {
        return visualizarOS;
    }

    public Button getFecharAtendimento() {
        return fecharAtendimento;
    }

    public Button getVoltarEquipamento() {
        return voltarEquipamento;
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
     * Also the index where the next photo will be placed in fotoFechamento.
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
     * Dismisses alerta and removes this instance from FechInstOutrosUtils. It then unbinds the
     * views, so any later callback that touches a bound view finds null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alerta != null) {
            alerta.dismiss();
        }
        FechInstOutrosUtils.clearActivity();
        unbinder.unbind();
    }
}
