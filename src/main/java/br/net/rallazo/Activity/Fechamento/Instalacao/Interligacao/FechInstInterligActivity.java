/*
 * Runs the step-by-step closing form for one installation service call, whose code arrives as an
 * intent extra. It restores saved progress (Etapas, DadosFechamento, ImagensSalvas, AtivarPlano)
 * from the local database and shows one card at a time through
 * FechInstInterligUtils.ativaDesativaCard, whose ten arguments set the visibility of ten card
 * slots. Each forward or back handler picks the next slot from the chosen closing type, the call's
 * stock-movement rule and the steps Etapas already marks done. Photos live in two parallel lists
 * indexed by fotoIndex and mirrored as grid thumbnails. Progress is written back in onPause and
 * onBackPressed, and network work is handed to the controller classes.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Interligacao;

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
import android.view.MenuInflater;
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
import br.net.rallazo.Controller.Fechamento.Instalacao.Interligacao.FechInstInterligController;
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
 * Registered with FechInstInterligUtils from onStart until onDestroy. ButterKnife binds the
 * annotated view fields in onCreate, so those fields are null before the bind call runs.
 */
public class FechInstInterligActivity extends AppCompatActivity {

    /**
     * Type label picked in the capture dialog just before the gallery opens; it is read back when
     * the GALERIA result arrives, because that result carries no type.
     */
    private String tipoGaleria;
    /**
     * Signature file; set when a stored path resolves in carregaImagens or through its setter. Its
     * path is written into imagensSalvas by saveCaminhoAssinatura.
     */
    private File assinaturaImagem;
    /**
     * Closing type now in use. It is set by carregaSpinner when a saved closing is restored, or by
     * atualizaTipoFechamento on a spinner choice. Most handlers dereference it, so they rely on
     * one of those having run.
     */
    private Fechamento fechamento;
    /**
     * Materials chosen for movement; populaFechamentoPreviewFin may replace this list object with
     * one rebuilt from saved data.
     */
    private List<Material> materiais;
    private Login login;
    /**
     * Number of thumbnails in the grid, and the index of a pending camera photo in fotoFechamento.
     * It must equal the size of fotoFechamento whenever no camera photo is pending.
     */
    private int fotoIndex;
    /**
     * Form data saved per call; it is created in onStart when nothing is stored and filled step by
     * step by the handlers.
     */
    private DadosFechamento dadosFechamento;
    private Atendimento atendimento;
    /**
     * True while the form is in photo-taking mode; atualizaFormulario reads it to choose between
     * the image card and the next step.
     */
    private Boolean tirandoFoto;
    private Boolean assinado;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    private List<String> tiposImagens;
    /**
     * True while a signature dialog is considered open or a signature exists; it keeps a second
     * dialog from being created.
     */
    private boolean assinaturaAtiva;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Type of each photo, in the same order as fotoFechamento; openCameraIntent, onActivityResult
     * and the delete action add and remove entries from both lists together.
     */
    private List<String> tiposImagensTiradas;
    private EquipamentoFilter equipamentosAdapter;
    private Equipamento equipamentoSelecionado;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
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
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;
    private Unbinder unbinder;
    private List<Equipamento> equipamentos;
    private Dialog alerta;
    private Dialog alertaFechamento;
    private Dialog alertaPreviewFechamento;
    /**
     * Spinner position of the chosen closing type; null until a choice is restored or made.
     */
    private Integer fechamentoEscolhido;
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
    @BindView(R.id.avancarImagem)
    Button avancarImagem;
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
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaAtualizandoMaterial;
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
    private Dialog alertaObtendoAssinatura;
    private AtivarPlano ativarPlano;
    /**
     * Photos shown in the grid; entry i matches grid child i.
     */
    private List<FotoFechamento> fotoFechamento;
    /**
     * Saved progress flags for this call; several methods save it immediately after changing it.
     */
    private Etapas etapas;
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    private Dialog alertaMovimentacaoSAP;
    /**
     * Stored photo paths and signature path for this call; carregaImagens rebuilds the grid from
     * it.
     */
    private ImagensSalvas imagensSalvas;
    private Dialog alertaObtendoEquipamento;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    /**
     * Maximum number of thumbnails; reaching it hides the add button.
     */
    private final int limiteImg = 6;
    /**
     * Set to true only by abrirLeitorMovEquipEvent. It gates the handling of barcode results and
     * makes atualizaFormulario open the equipment list instead of the yes/no question.
     */
    private boolean movimentaEquipamento;
    @BindView(R.id.temMovimentacaoEquipamento)
    CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoMaterial)
    CardView temMovimentacaoMaterialCard;


    /**
     * Field defaults are set in the constructor, which runs before onCreate. tiposImagens starts
     * as the default list from Functions until setTiposImagens replaces it, and
     * movimentaEquipamento starts false, so barcode results are ignored until the scanner button
     * is used.
     */
    public FechInstInterligActivity() {
        this.fotoIndex = 0;
        this.tirandoFoto = false;
        this.assinado = false;
        this.tiposImagens = Functions.getTiposImagensPadroes();
        this.assinaturaAtiva = false;
        this.movimentaEquipamento = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_interlig);

        // Keeps the display on while the form is open; onBackPressed clears the flag before
        // navigating up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Obtendo instância da classe Unbinder (link com o Butterknife)
        unbinder = ButterKnife.bind(this);

        //Inicia a ToolBar
        setSupportActionBar(toolbar);

        //Obtenção dos dados do login
        this.login = LoginDB.getLogin();

        //Obtenção das informações do atendimento selecionado
        long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);

        //Obtendo o objeto Atendimento
        this.atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        // A missing extra yields code 0. If no call is found for the code, this throws
        // NullPointerException and the activity fails to start, since every later step
        // dereferences atendimento.
        Objects.requireNonNull(this.atendimento);

        //Caso já exista um fechamento salvo, o sistema sai dessa tela...
        if (this.atendimento.getFechado()) {
            // onBackPressed saves the records and navigates up, but onCreate does not return here,
            // so the list and RecyclerView setup below still runs.
            this.onBackPressed();
        }

        //Inicializa o array de equipamentos
        this.equipamentos = new ArrayList<>();

        this.materiais = new ArrayList<>();

        this.fotoFechamento = new ArrayList<>();

        // The adapters are built around the two list instances just created, so this call has to
        // follow those assignments.
        this._initRecyclerView();

        this.tiposImagensTiradas = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this instance so FechInstInterligUtils can reach its views and fields;
        // onDestroy calls clear() on the same class.
        FechInstInterligUtils.setFechInstInterligActivity(this);

        // The dialog fields of this class are assigned only through their public setters. They
        // stay null until those setters are called, and the handlers that call show() or dismiss()
        // on them need that to have happened.
        FechInstDialog.InicializaDialogs(this);

        // Requests the image types for this technician; setTiposImagens is the public hook that
        // replaces the default list.
        FechInstController.obtemTiposImagens(this, this.login);

        //Obtenção do objeto StatusTécnicoAtendimento
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        // When no status is stored, a new one starts with the current time as the visit start; it
        // is only kept in memory here.
        if (this.statusTecnicoAtendimento == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        //Inicializa o objeto que será salvo na base de dados
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        // Same fallback for AtivarPlano: a fresh object for this call when none is stored. It is
        // saved by saveAtivarPlano on back navigation or after a spinner change.
        if (this.ativarPlano == null) {
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        }

        //Inicializando o objeto de etapas...
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        // Loaded before carregaImagens runs, because that method reads etapas.getAnexarImagem and
        // may update and save that flag.
        if (this.etapas == null) {
            this.etapas = new Etapas(this.atendimento.getCodAtendimento());
            // A new Etapas counts the plan-activation step as already done unless the contract is
            // still AGUARDANDO_INSTALACAO, and getStatusContrato must be non-null here. It is
            // saved at once, so the next onStart finds it.
            this.etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            this.saveEtapas();
        }

        //carrega as imagens padrão do formulário
        this.carregaImagens();

        //Obtendo o objeto resposável por armazenar as informeçãoes preeniquidas no formulário
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        //Inicializando o objeto que será salvo.
        if (this.dadosFechamento == null) {
            // A new DadosFechamento stays in memory until saveDadoFechamento is called from
            // onPause or a handler. It must exist before carregaSpinner and the observation
            // restore below, which both read it.
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }

        //Popula o spinner de fechamentos...
        this.carregaSpinner();

        //Popula a observação
        this.obsFechamentoInsCon.setText(((this.dadosFechamento.getObsFechamento() != null) && (!this.dadosFechamento.getObsFechamento().trim().equals(""))) ? this.dadosFechamento.getObsFechamento() : this.obsFechamentoInsCon.getText());

        //Obtenção do objeto StatusTécnicoAtendimento
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(this.atendimento.getCodAtendimento());
        // Read again from the database with the same fallback; the arrival time shown just below
        // comes from this object.
        if (this.statusTecnicoAtendimento == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(this.atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        //Popula a data e hora de início da visita
        this.dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        //Oculta a caixa com o equipamento selecionado
        this.equiClientLay.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every record is written each time the activity pauses, so progress survives leaving for
        // the camera, the gallery or another app. saveCaminhoAssinatura writes imagensSalvas a
        // second time, and only when a signature file exists.
        this.saveAtendimento();
        this.saveEtapas();
        this.saveDadoFechamento();
        this.saveImagensSalvas();
        this.saveCaminhoAssinatura();
    }

    /**
     * Public. It reloads the call from the local database, recomputes AtivarPlano, Etapas and
     * DadosFechamento, and rebuilds the spinner. It calls alerta.dismiss() on both exits, so
     * alerta must be set before it runs.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {
        //Tenta pegar o atendimento novamente, caso esteja inexistente...
        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);
        // A missing call, or one without a code, closes the dialog and leaves the form through
        // onBackPressed, which still saves the current in-memory records.
        if ((atualizado == null) || (atualizado.getCodAtendimento() == null)) {
            this.alerta.dismiss();
            this.onBackPressed();
            return;
        }
        this.atendimento = atualizado;

        if (this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) {
            // While the contract is still awaiting installation, a message says the plan cannot be
            // enabled; the reload goes on regardless.
            Functions.alertInfor(this.getDrawer(), this.getString(R.string.nao_possivel_habilitar_plano));
        }

        //Inicializa o objeto que será salvo na base de dados
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        if (this.ativarPlano == null) {
            this.ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        }

        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        if (this.etapas == null) {
            this.etapas = new Etapas(this.atendimento.getCodAtendimento());
            this.etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            this.saveEtapas();
        } else {
            // For an existing Etapas the activation flag is recomputed and is true only when the
            // contract status is HABILITADO. For example, a status that is neither
            // AGUARDANDO_INSTALACAO nor HABILITADO counts as done for a new Etapas but becomes
            // false here.
            this.etapas.setAtivarPlano(this.atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            this.saveEtapas();
        }

        //Obtendo o objeto resposável por armazenar as informeçãoes preeniquidas no formulário
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        //Inicializando o objeto que será salvo.
        if (this.dadosFechamento == null) {
            this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }

        //Popula o spinner de fechamentos...
        this.carregaSpinner();

        // Dismissed only after the spinner has been rebuilt from the reloaded call.
        this.alerta.dismiss();
    }

    /**
     * Rebuilds the in-memory photo and signature state from the stored ImagensSalvas record for
     * this call. It runs from every onStart, so it has to tolerate entries that fotoFechamento
     * already holds from an earlier pass on the same instance.
     */
    private void carregaImagens() {
        //Obtendo o objeto resposável por armazenar as imagens
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(this.atendimento.getCodAtendimento());
        if (this.imagensSalvas == null) {
            this.imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
            // A new record is saved at once; there is nothing to restore from it yet.
            this.saveImagensSalvas();
        } else {
            //Obtendo a imagem de assinatura, caso tenha
            if ((this.imagensSalvas.getCaminhoAssinatura() != null) && (!this.imagensSalvas.getCaminhoAssinatura().trim().equals(""))) {
                // A non-blank signature path whose file ImageTools resolves marks the form as
                // signed and as having a signature active. That keeps atualizaFormulario and
                // salvarDadosFechamentoAtendimento from opening a new signature dialog, and the
                // preview is decoded at full size.
                this.assinaturaImagem = ImageTools.obtemImagem(this.imagensSalvas.getCaminhoAssinatura());
                if (this.assinaturaImagem != null) {
                    this.assinado = true;
                    this.assinaturaAtiva = true;

                    //Obtem a imagem salva da assinatura...
                    this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(this.assinaturaImagem.getAbsolutePath()));
                }
            }

            // Stored photos are reloaded only while the image step is not yet marked done; once it
            // is, the grid stays empty on later visits.
            if (!this.etapas.getAnexarImagem() && (this.imagensSalvas.getCaminhoImagensAtendimento() != null)) {
                File imagem;
                // upload starts true only when there is at least one stored path, and any entry
                // not yet uploaded turns it false. For example, three stored paths with one still
                // pending give false, so the step stays open; zero paths give false as well.
                boolean upload = this.imagensSalvas
                        .getCaminhoImagensAtendimento()
                        .size() > 0;
                //Usando o For Each
                for (CaminhoImagem caminho : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        upload = false;
                    }

                    //Evita que a imagem nula seja copiada...
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        // Entries stored with the literal text "null" as their path are skipped
                        // before this lookup.
                        imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            boolean permitido = true;
                            // A file already in fotoFechamento, matched by name, is skipped. This
                            // happens when onStart runs again on the same instance, and without
                            // the check the thumbnails and the type list would be duplicated.
                            for (FotoFechamento temp : this.fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if (permitido) {
                                String tipo;
                                // The type is the text before the first underscore of the file
                                // name, so TIPO_x.jpg gives TIPO; a name with no underscore yields
                                // the whole name.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                // The third argument carries the stored upload flag, which
                                // criaViewDocumentosImagem turns into the uploaded or pending
                                // icon.
                                this.fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                this.tiposImagensTiradas.add(tipo);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 4 decodes at a quarter of each dimension, one
                                // sixteenth of the pixels, before scaling. For example, a
                                // 4000x3000 photo decodes as 1000x750.
                                options.inSampleSize = 4;
                                String caminhoImagemCamera = caminho.getCaminhoImagem();
                                Bitmap image = BitmapFactory.decodeFile(caminhoImagemCamera, options);
                                // Scaled to an 80 by 80 thumbnail. The view is created at the
                                // current fotoIndex before the increment, so it lands at the list
                                // index of the entry just added.
                                Bitmap compress = Bitmap.createScaledBitmap(image, 80, 80, true);

                                //Cria as novas views...
                                this.criaViewDocumentosImagem(compress, this.fotoIndex);
                                //Incrementa o index da foto
                                if (++this.fotoIndex >= limiteImg) {
                                    // At limiteImg thumbnails the add button is hidden; deleting
                                    // an image in createDialogViewImage shows it again.
                                    this.addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // With every stored photo uploaded, the form leaves photo-taking mode, which
                // atualizaFormulario reads when it picks a card.
                if (upload) {
                    this.tirandoFoto = false;
                }
                // Persists the computed flag, so once all photos are uploaded the next visit skips
                // reloading them.
                this.etapas.setAnexarImagem(upload);
                this.saveEtapas();
            }
        }
    }

    /**
     * Public. It does nothing while assinaturaImagem is null; otherwise it stores the file's
     * absolute path and saves imagensSalvas.
     */
    public void saveCaminhoAssinatura() {
        if (this.assinaturaImagem != null) {
            this.imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
            this.saveImagensSalvas();
        }
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);
    }

    /**
     * Saves the same records as onPause plus AtivarPlano, then navigates to the parent activity
     * declared for this screen instead of simply finishing. onCreate and atualizaFormularioTimeOut
     * also use it as their exit path.
     */
    @Override
    public void onBackPressed() {
        this.saveAtendimento();
        this.saveAtivarPlano();
        this.saveDadoFechamento();
        this.saveEtapas();
        this.saveImagensSalvas();

        // Undoes the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Infla o menu da tela
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_return, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The return item finishes the activity directly, without the saves in onBackPressed;
        // onPause still runs on the way out. Every item is reported as handled.
        if (id == R.id.menu_return) {
            this.finish();
        }

        return true;
    }

    /**
     * Fills the closing-type spinner from the call's Fechamento list and restores the previous
     * choice. Position i is the i-th Fechamento, and atualizaTipoFechamento maps a position back
     * to its Fechamento by description.
     */
    private void carregaSpinner() {
        //Tratando a listagem dos spinner Tipo de fechamento / Cliente ausente
        List<Fechamento> fechamentoList = this.atendimento.getFechamentos();
        //Adiciona cada um dos tipos de fechamentoList dentro da lista
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            //Obtem tipo de fechamento conlcuído...
            if (this.etapas.getFechamento() && (this.dadosFechamento.getIdFechamento() != null)) {
                // A stored id picks the remembered position only once the closing step is saved.
                // Right after the add, the size minus one is the index of this item; for example,
                // the third description gives position 2.
                if (fechamento.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    this.fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }

        }

        //Eventos do clique
        this.tipoFechamento.setOnItemSelectedListener(new TipoFechInstAdapter(this));
        //Cria o item adapter para ser usado no spinner
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        // The same simple item layout is used both for the closed spinner and for its drop-down
        // rows.
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        //Setando o adapter dos tipos de fechamento
        this.tipoFechamento.setAdapter(adapterTipoFechamento);

        //Posiciona o spinner no tipo de fechamento selecionado pelo usuário...
        if (this.fechamentoEscolhido != null) {
            this.tipoFechamento.setSelection(this.fechamentoEscolhido);
        }

        // Once the closing is saved, the spinner is locked on that choice so the type cannot
        // change afterwards.
        if (this.etapas.getFechamento()) {
            if (this.fechamentoEscolhido != null) {
                this.tipoFechamento.setSelection(this.fechamentoEscolhido);
                this.tipoFechamento.setEnabled(false);
            }
        }

        // The saved spinner position is applied last, so when both exist it wins over
        // fechamentoEscolhido.
        if (this.dadosFechamento.getPositionTipoFechamento() != null) {
            this.tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }
    }

    /**
     * Public; sets up equipment suggestions for the technician. Source order: the given
     * PatrimonioTecnico's list when both it and its list are non-null, else local stock by
     * technician and the call's branch for SAP-integrated logins, else local stock by technician
     * alone.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (this.equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if ((patrimonioTecnico != null) && (patrimonioTecnico.getEquipamentos() != null)) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else if (this.login.getIntegraSap()) {
                equipamentos = EquipamentoDB.getEquipamentosMac(this.login.getCodTecnico(), this.atendimento.getFilialSapTecnico());
            } else {
                equipamentos = EquipamentoDB.getEquipamentosMac(this.login.getCodTecnico());
            }

            this.equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            this.equipamentosAutoComplete.setAdapter(this.equipamentosAdapter);
            // Suggestions appear after one typed character.
            this.equipamentosAutoComplete.setThreshold(1);
            //Eventos de clique
            this.equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                // Choosing a suggestion both stores it and adds it at once, through the same
                // method as the add button.
                setEquipamentoSelecionado(equipamentosAdapter.getItem(position));
                adicionaEquipamentoEvent();
            });
        }

        // The loading dialog is dismissed even when the view is null; any exception there is only
        // printed.
        try {
            if (this.alertaObtendoEquipamento != null) {
                this.alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the preview card from in-memory state: one line per equipment and material, built from
     * toString followed by a space and a newline. The observation comes straight from the edit
     * field rather than from dadosFechamento.
     */
    public void populaFechamentoPreview() {
        // Shows SIM or NAO depending on whether the image step is marked done.
        this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());

        String equi = "";
        String mat = "";

        for (Equipamento equipamento : this.equipamentos) {
            equi = equi.concat(String.format("%s \n", equipamento.toString()));
        }
        for (Material material : this.materiais) {
            mat = mat.concat(String.format("%s \n", material.toString()));
        }

        this.equipamentosPreview.setText(equi);
        this.materiaisPreview.setText(mat);
        this.observacaoPreview.setText(this.obsFechamentoInsCon.getText());
    }

    /**
     * Fills the preview card from the saved DadosFechamento, for a closing already recorded. Each
     * section has its own try block, so a failure in one still lets the others fill; exceptions
     * are only printed.
     */
    public void populaFechamentoPreviewFin() {
        String mat = "";
        //Define o tipo de fechamento...
        try {
            // Looks up the saved closing by id. If getIdFechamento is null, the unboxing throws
            // and the spinner is left as it is.
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : this.atendimento.getFechamentos()) {

                if (fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }
            //Percorre o adapter m busca do tipo de fechamento
            int index = 0;
            // The position is found by matching description text against the adapter items, which
            // are in the order the spinner was built.
            while (index < this.tipoFechamento.getAdapter().getCount()) {
                if (this.tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                } else {
                    index++;
                }
            }
            this.tipoFechamento.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.anexarImagemPreview.setText((this.etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Obtendo as informações dos equipamento e materiais para preencher os campos para o técnico ver
        try {
            // Without SAP integration only codes are stored, so the full Equipamento and Material
            // objects are fetched back from the local DB by code. With SAP the objects themselves
            // were stored in the baixa lists.
            if (!this.login.getIntegraSap()) {
                long[] codProdutos;
                //Obter os deytales sobre o equipamento
                if (this.dadosFechamento.getMovimentacaoEquipamento() != null) {
                    codProdutos = new long[this.dadosFechamento.getMovimentacaoEquipamento().size()];

                    for (int i = 0; i < codProdutos.length; i++) {
                        codProdutos[i] = this.dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    }
                    this.equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }
                //Obter os deytales sobre o material
                if (this.dadosFechamento.getMovimentacaoMaterial() != null) {
                    codProdutos = new long[this.dadosFechamento.getMovimentacaoMaterial().size()];

                    for (int i = 0; i < codProdutos.length; i++) {
                        codProdutos[i] = this.dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    this.materiais = MaterialDB.getMateriais(codProdutos);
                    // The fetched Material has no quantity, so each one gets the quantity of the
                    // first movement record with the same code.
                    for (Material mat1 : this.materiais) {
                        for (MovimentacaoMaterial temp : this.dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat1.getCodMaterial().longValue()) {
                                mat1.setQuantidadeMaterial(temp.getQtdeMaterial());
                                break;
                            }
                        }
                    }
                }
            } else {
                // These replace the list objects the RecyclerView adapters were built with; the
                // adapters receive the new lists only when an add or remove handler passes them
                // again.
                this.equipamentos = this.dadosFechamento.getBaixaEquipamento();
                this.materiais = this.dadosFechamento.getBaixaMaterial();
            }


            String equi = "";
            for (Equipamento equipamento : this.equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : this.materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }

            this.equipamentosPreview.setText(equi);
            this.materiaisPreview.setText(mat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.observacaoPreview.setText(this.dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Launches the camera for one photo of the given type. The new FotoFechamento is appended
     * before launch, so on return it sits at index fotoIndex; that holds only while the list size
     * equals fotoIndex.
     */
    private void openCameraIntent(String tipo) {
        // Set first, so the form is in photo-taking mode even if no camera app is found or the
        // file cannot be created.
        this.tirandoFoto = true;
        //Abre o aplicativo de Câmera para tirar foto
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing is added when no app handles ACTION_IMAGE_CAPTURE.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Cria o arquivo onde será salva a imagem
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, this.atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            //Continua apenas se o File foi criado...
            if (photoFile != null) {
                // The camera writes through a content URI from FileProvider. The authority is the
                // PROVIDER pattern filled with the package name and has to match the provider
                // declared for the app.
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

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // fotoIndex is passed as an int, so this call cannot change the field.
        ImageTools.restauraFotoReservada(savedInstanceState, this.fotoFechamento, this.tiposImagensTiradas, this.fotoIndex);
    }

    /**
     * Handles three request codes: COD_BARRAS from the scanner, FOTO from the camera and GALERIA
     * from the picker. Every code except COD_BARRAS ends on the image card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {
            //código de barras
            if ((requestCode == eTipoImagem.COD_BARRAS.getValue()) && this.movimentaEquipamento) {
                // Scanner results are read only after abrirLeitorMovEquipEvent has set
                // movimentaEquipamento; otherwise a COD_BARRAS result falls to the else branch.
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);

                if ((intentResult != null) && (intentResult.getContents() != null)) {
                    // Colons are stripped and exactly 12 characters are required. For example,
                    // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and passes, while a 10-character code
                    // is rejected with a toast.
                    String macAddress = intentResult.getContents().replace(":", "");
                    if (macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Any other request, including a camera or gallery return, puts the form in
                // photo-taking mode.
                this.tirandoFoto = true;
            }

            //Se a foto foi tirada
            if (resultCode == RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The pending entry added by openCameraIntent is at fotoIndex. The thumbnail,
                    // counter and stored path then follow the same steps as carregaImagens.
                    File foto = this.fotoFechamento.get(this.fotoIndex).getImagem();
                    String caminho = foto.getAbsolutePath();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    String caminhoImagemCamera = caminho;
                    Bitmap image = BitmapFactory.decodeFile(caminhoImagemCamera, options);
                    Bitmap compress = Bitmap.createScaledBitmap(image, 80, 80, true);
                    //Cria as novas views...
                    this.criaViewDocumentosImagem(compress, this.fotoIndex);
                    //Incrementa o index da foto
                    if (++this.fotoIndex >= limiteImg) {
                        this.addImageDocumento.setVisibility(View.GONE);
                    }
                    // The path is stored and saved right away, so a restart rebuilds this
                    // thumbnail through carregaImagens.
                    this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    this.saveImagensSalvas();
                }
                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    //Copiando a imagem para o diretório do app
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), this.tipoGaleria, this.atendimento.getCodContrato());
                    // The picked content is first copied into an app file by ImageTools and then
                    // into a freshly named file of the chosen type. The stored name therefore
                    // starts with that type, and carregaImagens can read the type back from it.
                    if (imagemTemp != null) {
                        // tipoGaleria falls back to PADRAO when the dialog left it null or blank.
                        this.tipoGaleria = (this.tipoGaleria != null) && !this.tipoGaleria.trim().equals("") ? this.tipoGaleria : "PADRAO";
                        File imagemDst = ImageTools.createImageFile(this, this.tipoGaleria, this.atendimento.getCodContrato());

                        ImageTools.copy(imagemTemp, imagemDst);

                        this.fotoFechamento.add(new FotoFechamento(imagemDst, this.tipoGaleria));
                        this.tiposImagensTiradas.add(this.tipoGaleria);

                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        String caminhoImagemCamera = caminho;
                        Bitmap image = BitmapFactory.decodeFile(caminhoImagemCamera, options);
                        Bitmap compress = Bitmap.createScaledBitmap(image, 80, 80, true);
                        //Cria as novas views...
                        this.criaViewDocumentosImagem(compress, this.fotoIndex);
                        //Incrementa o index da foto
                        if (++this.fotoIndex >= limiteImg) {
                            this.addImageDocumento.setVisibility(View.GONE);
                        }
                        this.imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        this.saveImagensSalvas();
                    }
                }
            } //Se não foi tirada, remove a foto da lista...
            else {
                // A cancelled camera launch drops the pending entry from both parallel lists at
                // fotoIndex. A cancelled gallery pick added nothing, so nothing is removed.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    this.fotoFechamento.remove(this.fotoIndex);
                    this.tiposImagensTiradas.remove(this.fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while handling a camera result also drops the pending entry. The size
            // check avoids an IndexOutOfBounds when fotoIndex is past the end of the list, but the
            // index itself still has to be the pending one.
            if ((requestCode == eTipoImagem.FOTO.getValue()) && (this.fotoFechamento.size() > this.fotoIndex)) {
                this.fotoFechamento.remove(this.fotoIndex);
                this.tiposImagensTiradas.remove(this.fotoIndex);
            }
        }

        //Volta para o card de imagens
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            // Every non-scanner result shows the image card (slot 2) and hides the other nine
            // slots.
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Public; handles a spinner choice. It stores and saves the position, maps it to a Fechamento
     * by description, records that closing id in AtivarPlano and saves it, then re-evaluates which
     * card to show.
     */
    public void atualizaTipoFechamento(Integer posicao) {
        //Obtendo o fechamentoList escolhido
        this.fechamentoEscolhido = posicao;
        this.dadosFechamento.setPositionTipoFechamento(posicao);
        this.saveDadoFechamento();
        String tipo = this.tipoFechamento.getItemAtPosition(posicao).toString();
        // The labelled break stops at the first Fechamento with that description; if none matches,
        // this.fechamento keeps its previous value.
        fechamento:
        for (Fechamento fechamento : this.atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break fechamento;
            }
        }
        // Needs this.fechamento to be non-null, either from this lookup or from an earlier choice.
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        this.saveAtivarPlano();
        this.atualizaFormulario();
    }

    /**
     * Chooses the card and navigation buttons from the current Fechamento and the saved steps. The
     * checks run in this order: closing code -100, signed order, concluded installation (split by
     * whether the closing is saved), then other closing types by their saved state.
     */
    private void atualizaFormulario() {
        // A closing code of -100 hides all ten slots.
        if (this.fechamento.getCodFechamento() == -100) {
            //Oculta todos os cards
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            // A signed order shows only slot 10.
            if (this.etapas.getOsAssinada()) {
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            } else if (FechInstUtils.tipoFechamento(this.fechamento, this.ativarPlano) == eTipoFechamento.INSTALACAO_CONCLUIDA) {
                this.voltarObservacaoFechamento.setVisibility(View.VISIBLE);

                if (this.etapas.getFechamento()) {
                    //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
                    this.populaFechamentoPreviewFin();

                    // When a mandatory signature is still missing, the signature dialog opens only
                    // if none is active and none was captured, and slot 9 is shown.
                    if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!this.etapas.getAssinatura()) {
                            //Cria o objeto da assinatura para ser usado pelo usuário
                            if (!this.assinaturaAtiva && !this.assinado) {
                                Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                            }

                            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        } else {
                            FechInstInterligUtils.setAvancarPreviewFechamentoText(this.getString(R.string.finalziar_atendimento));
                            this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            // setOnClickListener replaces the click binding ButterKnife attached
                            // to this button, so from here on it closes the call directly instead
                            // of showing the confirmation dialog.
                            this.avancarPreviewFechamento.setOnClickListener(view -> this.fecharAtendimentoEvent());
                            this.voltarPreviewFechamento.setVisibility(View.GONE);
                            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        }
                    } else {
                        FechInstInterligUtils.setAvancarPreviewFechamentoText(this.getString(R.string.finalziar_atendimento));
                        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        this.avancarPreviewFechamento.setOnClickListener(view -> this.fecharAtendimentoEvent());
                        this.voltarPreviewFechamento.setVisibility(View.GONE);
                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    }
                } else {
                    // Before the closing is saved, the next step is picked in order: plan
                    // activation (slot 1) while the contract status is null or awaiting
                    // installation and that step is not done; then images (slot 2) when required
                    // and not yet sent; then stock movement.
                    if ((this.atendimento.getStatusContrato() == null || this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) && !this.etapas.getAtivarPlano()) {
                        FechInstInterligUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else if (fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()) {
                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        // Stock-movement rule: SIM goes straight to the equipment list (slot 4).
                        // Any other non-NAO value shows slot 4 if the scanner was used, and
                        // otherwise the yes/no question (slot 3). NAO, or a call without stock
                        // movement, goes to slot 7.
                        if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                            if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                                //Movimentação obrigatorio
                                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                            } else {
                                if (this.movimentaEquipamento) {
                                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                } else {
                                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                                }
                            }
                        } else {
                            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        }
                    }

                    // The twelve flags set button visibility through FechInstInterligUtils; this
                    // set differs from the one for other closing types only in the seventh and
                    // eighth flags.
                    FechInstInterligUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                    FechInstInterligUtils.setAvancarPreviewFechamentoText(this.getString(R.string.avancar));
                    // The forward button gets back the Avançar text and the arrow icon for the
                    // next step.
                    this.avancarPreviewFechamento.setCompoundDrawables(null, null, this.getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                }
            } else if (!this.etapas.getFechamento()) {
                // Other closing types not yet saved show slot 7, or the image card (slot 2) while
                // in photo-taking mode; the forward button reads as finishing.
                if (!tirandoFoto) {
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
                //Libera os botões de navegação
                FechInstInterligUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                FechInstInterligUtils.setAvancarPreviewFechamentoText(this.getString(R.string.finalziar_atendimento));
                this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else if (!this.etapas.getOsAssinada()) {
                //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
                this.populaFechamentoPreviewFin();
                // Other closing types that are saved but not yet signed show the preview (slot 8)
                // with the finish action bound directly and the back button hidden.
                FechInstInterligUtils.setAvancarPreviewFechamentoText(this.getString(R.string.finalziar_atendimento));
                this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                this.avancarPreviewFechamento.setOnClickListener(view -> this.fecharAtendimentoEvent());
                this.voltarPreviewFechamento.setVisibility(View.GONE);
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

            } else {
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            }
        }
    }

    /**
     * Public; puts the preview card back in finish mode so the close request can be sent again. It
     * repeats the steps of the saved-closing branch of atualizaFormulario.
     */
    public void erroFecharAtendimento() {
        //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
        this.populaFechamentoPreviewFin();
        FechInstInterligUtils.setAvancarPreviewFechamentoText(this.getString(R.string.finalziar_atendimento));
        this.avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        this.avancarPreviewFechamento.setOnClickListener(view -> this.fecharAtendimentoEvent());
        this.voltarPreviewFechamento.setVisibility(View.GONE);
        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * Both adapters are built around the current list objects. Other methods later swap those
     * fields for new lists, so the add and remove handlers pass the current list to the adapter
     * before notifying.
     */
    private void _initRecyclerView() {
        this.equipamentosLista.setAdapter(new EquipamentosMovAdapter(this.equipamentos, this));
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.equipamentosLista.setLayoutManager(layout);

        this.materiaisLista.setAdapter(new MateriaisMovAdapter(this.materiais, this));
        RecyclerView.LayoutManager layout2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.materiaisLista.setLayoutManager(layout2);
    }

    /**
     * Adds the selected suggestion to the movement list. It needs both a stored selection and
     * non-blank text in the field.
     */
    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        if ((this.equipamentoSelecionado != null) && (!this.equipamentosAutoComplete.getText().toString().trim().equals(""))) {
            Long selecionado = this.equipamentoSelecionado.getCodProduto();
            // Re-reads the equipment by technician and product code; when it is not found, nothing
            // is added but the list is still refreshed.
            Equipamento equipamento = EquipamentoDB.getEquipamentos(this.login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permiteVariasMovMesmoTipoEquip = this.atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                // Functions.validaMovimentacaoEquipamento decides from the current list, the
                // call's rule on repeated equipment types and whether the login is SAP-integrated.
                boolean permitido = Functions.validaMovimentacaoEquipamento(equipamento, this.equipamentos, permiteVariasMovMesmoTipoEquip, this.login.getIntegraSap());
                if (permitido) {
                    this.equipamentos.add(equipamento);
                    // A moved item is taken out of the suggestions; removeEquipamento puts it
                    // back.
                    this.removeListEquipamentoAutoComplete(this.equipamentoSelecionado);
                } else {
                    // A refusal is explained only when repeated types are disallowed; otherwise it
                    // is silent.
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, this.getString(R.string.nao_permitido_mov_equipamento_tipo), this.getString(R.string.btn_ok));
                    }
                }
            }

            //Atualiza o recyclerview
            ((EquipamentosMovAdapter) Objects.requireNonNull(this.equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
            Objects.requireNonNull(this.equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Removes the first list item with the same product code and returns it to the suggestions.
     * The item must be in the list: with no match, index ends equal to the size and remove(int)
     * throws IndexOutOfBoundsException. A null argument only refreshes the list.
     */
    public void removeEquipamento(Equipamento equipamento) {
        int index = 0;
        if (equipamento != null) {
            //Localiza o equipamento a ser removido da lista
            for (; index < this.equipamentos.size(); index++) {
                if (this.equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            //Remove o equipamento da lista
            this.equipamentos.remove(index);

            this.addListEquipamentoAutoComplete(equipamento);
        }
        //Atualiza o recyclerview
        ((EquipamentosMovAdapter) Objects.requireNonNull(this.equipamentosLista.getAdapter())).setListEquipamentos(this.equipamentos);
        Objects.requireNonNull(this.equipamentosLista.getAdapter()).notifyDataSetChanged();
    }

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        this.equipamentosAdapter.remove(equipamento);
        // The field is cleared, so the non-blank check in adicionaEquipamentoEvent blocks a second
        // add of the same item until a new suggestion is picked.
        this.equipamentosAutoComplete.setText("");
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        this.equipamentosAdapter.add(equipamento);
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // The material picker receives this activity and the technician's branch from the call.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }


    @OnClick(R.id.fechamentoCodBarras)
    public void abrirLeitorMovEquipEvent() {
        // Set before the scanner launches and not reset anywhere in this class. After this,
        // COD_BARRAS results are processed and atualizaFormulario shows the equipment list instead
        // of the yes/no question.
        this.movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    private void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(this.ativarPlano);
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(this.etapas);
    }


    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
    }


    /**
     * Same lookup and precondition as removeEquipamento, matched by material code; no suggestion
     * list is updated for materials.
     */
    public void removeMateriais(Material material) {
        int index = 0;
        if (material != null) {
            //Localiza o material a ser removido da lista
            for (; index < this.materiais.size(); index++) {
                if (this.materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            //Remove o material da lista
            this.materiais.remove(index);
        }
        //Atualiza o recyclerview
        ((MateriaisMovAdapter) Objects.requireNonNull(this.materiaisLista.getAdapter())).setListMateriais(this.materiais);
        Objects.requireNonNull(this.materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Records the selected closing id and an empty collected-signal value, then sends the
     * activation request; fechamento must already be chosen in the spinner.
     */
    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        //Preenche os dados do fechamento
        this.ativarPlano.getDadosAtivacao().setIdFechamento(this.fechamento.getCodFechamento());
        this.ativarPlano.getDadosAtivacao().setSinalColetado("");

        // FechInstInterligController sends the request and handles its outcome.
        FechInstInterligController.ativarPlanoRequest(this, this.login);
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Going back from images returns to slot 7 except for a concluded installation, where the
        // current card stays; photo-taking mode is cleared in both cases.
        if (!FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        this.tirandoFoto = false;
    }

    /**
     * Decides what leaving the image card does; validaImagensFechamento checks the required types
     * against tiposImagensTiradas. Required and complete with photos: upload. Required and
     * complete with none: go to stock movement for a concluded installation, otherwise to the
     * preview. Required but incomplete: alert. Not required with photos: upload anyway. Not
     * required with none: clear photo mode and continue as in the second case.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        //Obtem a imagem de fechamento
        boolean permitido = ImageTools.validaImagensFechamento(this.fechamento.getImagensFechamento(), this.tiposImagensTiradas);
        if (this.fechamento.getImagensConclusaoVisita() && permitido) {
            //Executa o envio das imagens se existir algum objeto no array de fotoFechamend...
            if (this.fotoFechamento.size() > 0) {
                this.alertaAnexarImagens.show();
                // Hidden while the upload runs, so repeated taps cannot send it twice.
                this.avancarImagem.setVisibility(View.GONE);
                FechInstController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
            } else if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
                this.validaFluxoGeralAvancar();
            } else {
                //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
                this.populaFechamentoPreview();
                //Termina o ciclo de imagens
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else if (this.fechamento.getImagensConclusaoVisita() && !permitido) {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.voce_deve_todos_tipos_imagens));
        } else if (!this.fechamento.getImagensConclusaoVisita() && this.fotoFechamento.size() > 0) {
            this.alertaAnexarImagens.show();
            this.avancarImagem.setVisibility(View.GONE);
            FechInstController.anexarImagensRequest(this, this.login, this.atendimento, this.fotoFechamento);
        } else if (!this.fechamento.getImagensConclusaoVisita()) {
            this.tirandoFoto = false;
            if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
                this.validaFluxoGeralAvancar();
            } else {
                //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
                this.populaFechamentoPreview();
                //Termina o ciclo de imagens
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
        } else {
            //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
            this.populaFechamentoPreview();
            //Termina o ciclo de imagens
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // With an OPCIONAL equipment rule, back from the equipment list returns to the yes/no
        // question (slot 3); otherwise validaSemMovimentacaoVoltar decides.
        if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Leaving the equipment list is blocked only when all three hold: the list is empty, the call
     * has no DocEntry, and equipment movement is flagged. For example, an empty list on a call
     * with a DocEntry passes. The material rule then picks the next card, the same way
     * validaFluxoGeralAvancar does.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        //caso seja obrigatório a movimentação do equipamento
        if (((this.equipamentos.size() < 1) && (this.atendimento.getDocEntry() == null) && this.dadosFechamento.getMovimentouEquipamento())) {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.movimentacao_equipamento_alert));
        } else {
            // The flag is set true even when the list is empty; salvarDadosFechamentoAtendimento
            // later turns it false again for an empty list.
            this.dadosFechamento.setMovimentouEquipamento(true);
            //Verifica está configurado a movimentação do material
            if (this.atendimento.getMovimentaEstoqueAtendimento() && !this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouMaterial(true);
                    this.iniciaAtualizaMaterial();
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    //Tela de movimentação se tem material para movimentar
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Back from materials returns to the equipment step when the call moves stock and the
        // equipment rule is not NAO; otherwise validaSemMovimentacaoVoltar decides.
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                this.validaMovimentacaoEquipamento();
            } else {
                this.validaSemMovimentacaoVoltar();
            }
        } else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Same three-part check as avancarEquipamentoEvent, applied to materials; on success it goes
     * to slot 7.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        //caso seja obrigatório a movimentação do material
        if (((this.materiais.size() < 1) && (this.atendimento.getDocEntry() == null) && this.dadosFechamento.getMovimentouMaterial())) {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.movimentacao_material_alert));
        } else {
            //Inicia a configuração do formulario para finalizar o atendimento
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Only a concluded installation has a step before the observation: the material step, else the
     * equipment step, else images if still pending. For other closing types this does nothing.
     */
    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
            //Verifica está configurado a movimentação do material
            if (this.atendimento.getMovimentaEstoqueAtendimento()) {
                if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    this.validaMovimentacaoMaterial();
                } else {
                    if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        this.validaMovimentacaoEquipamento();
                    } else {
                        this.validaSemMovimentacaoVoltar();
                    }
                }
            } else {
                this.validaSemMovimentacaoVoltar();
            }
        }

    }

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // Requires non-blank text. The untrimmed text is stored and saved before moving on, so it
        // survives leaving the screen.
        if (!this.obsFechamentoInsCon.getText().toString().trim().equals("")) {
            //Seta a observação
            this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            this.saveDadoFechamento();
            //Caso a instalação esteja conluida esse é o fim do formulário...
            if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
                //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
                this.populaFechamentoPreview();
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
            }
            //Caso contrario existe mais uma etapa do formulário...
            else {
                //Verifica se já foi postado imagens deste atendimento. Caso ainda não foi posta ou caso não seja necessário um sistema muda para a tela de imagens
                if (!this.etapas.getAnexarImagem() && this.fechamento.getImagensConclusaoVisita()) {
                    //Vai para a tela de imagens do fechamento
                    this.tirandoFoto = true;
                    // The image card (slot 2) comes next for other closing types only when images
                    // are required and not yet sent. tirandoFoto was set just before, so
                    // atualizaFormulario keeps this card.
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    //Popula o preview do fechamento para o técnico ver os dados antes de finalziar.
                    this.populaFechamentoPreview();
                    //Fim do formulário
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            }
        } else {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.deve_fornecer_observacao));
        }
    }

    /**
     * Back from the preview goes to slot 7 for a concluded installation. For other types it goes
     * to images when they are not yet sent, else to slot 7.
     */
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else {
            if (!this.etapas.getAnexarImagem()) {
                this.tirandoFoto = true;
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }

        }
    }

    /**
     * Asks for confirmation in a dialog that back and outside taps cannot dismiss. Confirming
     * saves and closes; cancelling leaves the form unchanged. atualizaFormulario and
     * erroFecharAtendimento may rebind this button to close directly.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        //Cria o alertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        builder.setTitle(this.getString(R.string.confirmar_dados));
        builder.setMessage(this.getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(this.getString(R.string.confirmar), (dialog, which) -> {
                    this.salvarDadosFechamentoAtendimento();
                })
                .setNegativeButton(this.getString(R.string.cancelar), (dialog, which) -> {
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Unlike the automatic opening, this checks only assinaturaAtiva, so a form that is already
     * signed can be signed again.
     */
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        //Valida se já não está em modo de assinatura...
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
        }
    }

    /**
     * Requires a captured signature; the file is uploaded by FechInstController while the upload
     * dialog is shown.
     */
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        //Valida se assinatura já foi posta.
        if (this.assinado) {
            this.alertaAnexarAssinatura.show();
            //Inciar o processo de envio da assinatura
            FechInstController.anexarAssinaturaRequest(this, this.login, this.atendimento, this.assinaturaImagem);
        } else {
            Functions.alertInfor(this.findViewById(R.id.drawer), this.getString(R.string.deve_assinar_finalizar_atendimento));
        }

    }


    @OnClick(R.id.visualizarOS)
    public void visualizarOSEvent() {
        OSAssinada.visualizarOS(this, this.login, this.atendimento);
    }

    @OnClick(R.id.fecharAtendimento)
    public void fecharEvent() {
        // Delegates refreshing the call list to Functions.atualizaAtendimentos.
        Functions.atualizaAtendimentos(this, this.atendimento, this.login);
    }
    //#################################### Métodos e opções de imagem ##################################################

    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {
        //Inflando o layout Preview imagens
        View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        // Builds one thumbnail tile and inserts it into the grid at this.fotoIndex, the same value
        // every caller passes as index. The label and upload icon come from fotoFechamento at that
        // index, so the entry must already exist. A generated id gives each tile its own id, since
        // all of them are inflated from one layout.
        temp.setId(View.generateViewId());
        //Atribaindo a imagem a temp
        ImageView imageView = temp.findViewById(R.id.foto);
        ImageView icon = temp.findViewById(R.id.icon);
        TextView tipo = temp.findViewById(R.id.tipo);
        tipo.setText(this.fotoFechamento.get(index).getTipoImagem());
        if (this.fotoFechamento.get(index).getUpload()) {
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_ok_upload));
        }else{
            icon.setImageDrawable(this.getDrawable(R.drawable.ic_no_upload));
        }
        imageView.setImageBitmap(fotoDocumento);
        //Abre uma janela para poder visualizar a foto
        temp.setOnClickListener(view -> {
            // The position is looked up at click time instead of being captured now, because
            // deletions shift later tiles. Grid order matches fotoFechamento order, so i is also
            // the list index.
            int i = 0;
            //Localiza a posição da view clicada no grid
            for (; i < this.gridImagens.getChildCount(); i++) {
                if (this.gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
            }
            this.createDialogViewImage(i);
        });
        //Adiciona a view no GridLayout
        this.gridImagens.addView(temp, this.fotoIndex);
    }

    /**
     * Shows one photo full screen with a delete action. posicao is both the list index and the
     * grid child index, which stay aligned because tiles are added and removed in step with the
     * list.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = this.fotoFechamento.get(posicao);
        //Cria o objeto do Dialog
        Dialog imageDialog = new Dialog(this);

        //Inflando o layout Barra de Rolagem Dialog
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        //Configurando o titulo
        TextView titulo = dialogView.findViewById(R.id.titulo);
        // The title shows the type and a 1-based number; for example, position 0 of type TIPO
        // reads Imagem TIPO: 1.
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));
        //Botão para fechar o dialog
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> {
            imageDialog.dismiss();
        });
        //Botão para excluir as imagens
        Button excluir = (Button) dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
            // Deleting removes the first stored path equal to this file's absolute path, then the
            // first occurrence of its type from tiposImagensTiradas. For example, with types [A,
            // B, A], deleting the third photo removes the A at index 0 and leaves [B, A], so the
            // per-type counts stay right.
            if (this.fotoFechamento.size() > 0) {
                int index = 0;
                boolean exclui = false;
                String imagemExcluir = this.fotoFechamento.get(posicao).getImagem().getAbsolutePath();
                for (CaminhoImagem temp : this.imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (temp.getCaminhoImagem().equals(imagemExcluir)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui) {
                    this.imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }
                index = 0;
                exclui = false;
                String tipo = this.fotoFechamento.get(posicao).getTipoImagem();
                for (String temp : this.tiposImagensTiradas) {
                    if (temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if (exclui) {
                    this.tiposImagensTiradas.remove(index);
                }
                // The record is saved before the view and entry are removed. fotoIndex then drops
                // by one, and the add button returns because the count is now below limiteImg.
                this.saveImagensSalvas();
                this.gridImagens.removeViewAt(posicao);
                this.fotoFechamento.remove(posicao);
                this.fotoIndex--;
                this.addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        //Mostra a imagem dentro do dialog
        ImageView image = (ImageView) dialogView.findViewById(R.id.imagem);
        // Decoded at full size and scaled to 380 by 350 without keeping the aspect ratio.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        //Seta a view no Dialog a ser mostrado
        imageDialog.setContentView(dialogView);
        //Atribui a cor de fundo ao dialog
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            // A dialog with no window cannot be styled or sized, so this fails fast with
            // AssertionError.
            throw new AssertionError();
        }
        //Obternendo as dimensões da tela
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The dialog is sized to the default display's full width and height.
        display.getSize(size);
        //Configurando o tamanho do dialog baseado no tamanho da tela
        imageDialog.getWindow().setLayout(size.x, size.y);

        //Mostra o Dialog na tela.
        imageDialog.show();
    }

    /**
     * Dialog that asks for an image type and then a source. It adds one radio button per entry in
     * tiposImagens, and types listed in the closing's getImagensFechamento get the (*OBRIGATÓRIO)
     * suffix.
     */
    private void createDialogCaptureImage() {
        //Cria o objeto do Dialog
        Dialog imageDialog = new Dialog(this);

        //Inflando o layout Barra de Rolagem Dialog
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();

        for (String tipo : this.tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            //Seta o texto para o radioButton
            if ((this.fechamento.getImagensFechamento() != null) && (this.fechamento.getImagensFechamento().size() > 0)) {
                if (this.fechamento.getImagensFechamento().contains(tipo)) {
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


        //Botão para abrir a galeria
        View galeria = dialogView.findViewById(R.id.galeria);
        galeria.setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    // The suffix is stripped on read, so the plain type name is passed on; for
                    // example, TIPO (*OBRIGATÓRIO) gives TIPO. With no button checked nothing
                    // opens and an alert asks for a type.
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }

            if (ok) {
                // Kept in tipoGaleria because the GALERIA result does not carry the type.
                this.tipoGaleria = (texto.trim().equals("")) ? "PADRAO" : texto.trim();
                //Inicia a galeria para escolher uma foto
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, this.getString(R.string.selecione_imagem));
                // The chooser offers ACTION_GET_CONTENT with ACTION_PICK as an extra initial
                // option, and it is then wrapped in a second chooser with the same title.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(Intent.createChooser(chooserIntent, this.getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, this.getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        //Botão para abrir a camera
        View tirarFoto = dialogView.findViewById(R.id.tirarFoto);
        tirarFoto.setOnClickListener(view -> {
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
                // A blank type falls back to PADRAO, the same default as the gallery path.
                this.openCameraIntent((texto.trim().equals("")) ? "PADRAO" : texto.trim());
                imageDialog.dismiss();
            } else {
                Functions.alertInfor(radioGroup, this.getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        //Botão para fechar o dialog
        View cancelar = dialogView.findViewById(R.id.cancelar);
        cancelar.setOnClickListener(v -> {
            imageDialog.dismiss();
        });

        //Seta a view no Dialog a ser mostrado
        imageDialog.setContentView(dialogView);
        //Atribui a cor de fundo ao dialog
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cinza_translucido));
        } else {
            throw new AssertionError();
        }
        //Obternendo as dimensões da tela
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        //Configurando o tamanho do dialog baseado no tamanho da tela
        imageDialog.getWindow().setLayout(size.x, size.y);

        //Mostra o Dialog na tela.
        imageDialog.show();
    }

    /**
     * The capture dialog opens only when the camera, both storage and the internet permissions are
     * all granted. Otherwise all four are requested with request code 1, and nothing else happens
     * on this tap.
     */
    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        //Checa se todas as permissões foram concedidas
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            this.createDialogCaptureImage();
        } else {
            //Lista de permissões a serem solecitadas
            String[] permissaoNecessarias = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
            //Solecita as permissões caso as mesmas não tenham sido concedidas.
            ActivityCompat.requestPermissions(this, permissaoNecessarias, 1);
        }
    }

    //#############################################  Dados Fechamento  ##################################################
    private void salvarDadosFechamentoAtendimento() {
        //Cria o Dialog personalizado
        this.alertaPreviewFechamento.show();

        // Mostra o alert e salva as informações na base de dados
        final Handler handler = new Handler();
        // Posted to a Handler on the current looper, so it runs after the current click handling
        // returns, once the progress dialog has been asked to show. It fills DadosFechamento from
        // the call, login and chosen closing, records stock movement for a concluded installation,
        // sets texts by closing type, saves, marks the closing step done, then goes to the
        // signature or closes the call.
        Runnable runnable = () -> {
            //Preenche os dados.
            if (this.dadosFechamento == null)
                this.dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
            this.dadosFechamento.setIdFilialSap(this.atendimento.getIdFilialSap());
            this.dadosFechamento.setCentroDeCusto(this.atendimento.getEnderecoContrato().getCentroDeCusto());
            this.dadosFechamento.setDataInicioAtendimento(Datas.getString(this.statusTecnicoAtendimento.getInicioAtividade()));
            this.dadosFechamento.setCodTecnico(this.login.getCodTecnico());
            // fechamento must be chosen; its code becomes the saved closing id that carregaSpinner
            // and populaFechamentoPreviewFin read back.
            this.dadosFechamento.setIdFechamento(this.fechamento.getCodFechamento());

            // Stock movement is recorded only for a concluded installation; other closing types
            // leave the movement fields as they were.
            if (FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
                //Seta a movimentação de materiais
                if (this.dadosFechamento.getMovimentouMaterial() && !this.materiais.isEmpty()) {
                    // Materials are kept only when the user chose to move them and the list is
                    // non-empty. SAP logins keep the Material objects, other logins keep code and
                    // quantity pairs. For example, a true flag with an empty list ends as false.
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaMaterial(this.materiais);
                    } else {
                        List<MovimentacaoMaterial> movimentacaoMaterials = new ArrayList<>();
                        for (Material mat : this.materiais) {
                            movimentacaoMaterials.add(new MovimentacaoMaterial(mat.getCodMaterial(), mat.getQuantidadeMaterial()));
                        }
                        this.dadosFechamento.setMovimentacaoMaterial(movimentacaoMaterials);
                    }
                    this.dadosFechamento.setMovimentouMaterial(true);
                } else {
                    this.dadosFechamento.setMovimentouMaterial(false);
                }

                //Seta a movimentação de equipamentos
                if (this.dadosFechamento.getMovimentouEquipamento() && !this.equipamentos.isEmpty()) {
                    // Same rule for equipment; non-SAP logins keep only the product codes.
                    if (this.login.getIntegraSap()) {
                        this.dadosFechamento.setBaixaEquipamento(this.equipamentos);
                    } else {
                        List<MovimentacaoEquipamento> movimentacaoEquipamentos = new ArrayList<>();
                        for (Equipamento equi : this.equipamentos) {
                            movimentacaoEquipamentos.add(new MovimentacaoEquipamento(equi.getCodProduto()));
                        }
                        dadosFechamento.setMovimentacaoEquipamento(movimentacaoEquipamentos);
                    }
                    this.dadosFechamento.setMovimentouEquipamento(true);
                } else {
                    this.dadosFechamento.setMovimentouEquipamento(false);
                }
            }


            // For the first two absent-customer types, the justification and the observation are
            // both the MOTIVO_REAGENDAMENTO template filled with the existing text and the closing
            // description; the observation field's text is not used.
            if (FechInstUtils.isClienteAusente1e2(this.fechamento, this.ativarPlano)) {
                String justificativa = ((this.atendimento.getJustificativaReagendamento() != null) && (!this.atendimento.getJustificativaReagendamento().equals(""))) ? this.atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                String observacao = (this.atendimento.getObservacao() == null) ? "" : this.atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, this.fechamento.getDescricaoFechamento());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                this.dadosFechamento.setObsFechamento(observacao);
            } else if (FechInstUtils.isClienteAusente3(this.fechamento, this.ativarPlano)) {
                String justificativa = ((this.atendimento.getJustificativaReagendamento() != null) && (!this.atendimento.getJustificativaReagendamento().equals(""))) ? this.atendimento.getJustificativaReagendamento() : "";
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, this.login.getNomeTecnico());
                this.dadosFechamento.setJustificativaReagendamento(justificativa);
                //obs
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            } else {
                this.dadosFechamento.setJustificativaReagendamento("");
                //obs
                this.dadosFechamento.setObsFechamento(this.obsFechamentoInsCon.getText().toString());
            }
            // The raw field text always goes to the log field, whatever the closing type.
            this.dadosFechamento.setObsFechamentoLog(this.obsFechamentoInsCon.getText().toString());
            DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
            //Seta o fechamento
            this.etapas.setFechamento(true);
            // With the closing step marked done and the spinner locked, later visits restore this
            // choice through carregaSpinner and atualizaFormulario.
            this.tipoFechamento.setEnabled(false);
            this.saveEtapas();
            //Fechando o dialog
            this.alertaPreviewFechamento.dismiss();

            // A mandatory signature shows slot 9 and opens the signature dialog unless one is
            // active or already captured; otherwise the call is closed at once.
            if (this.fechamento.getAssinaturaDigitalObrigatoria()) {
                //Cria o objeto da assinatura para ser usado pelo usuário
                if (!this.assinaturaAtiva && !this.assinado) {
                    Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                }
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
            } else {
                if (!FechInstUtils.isInstalacaoConluida(this.fechamento, this.ativarPlano)) {
                    if (this.fechamento.getAssinaturaDigitalObrigatoria()) {

                        //Cria o objeto da assinatura para ser usado pelo usuário
                        if (!this.assinaturaAtiva && !this.assinado) {
                            Assinatura.createDialogAssinatura(this, this.atendimento.getCodAtendimento());
                        }

                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    } else {
                        this.fecharAtendimentoEvent();
                    }
                } else {
                    this.fecharAtendimentoEvent();
                }
            }

        };

        //Executa o runnable
        handler.post(runnable);
    }

    /**
     * Shows the closing dialog and sends the close request with the saved data.
     */
    private void fecharAtendimentoEvent() {
        //Cria o alerta para avisar ao técnico que está sendo fechado o atendimento
        this.alertaFechamento.show();
        //Inicia o processo de fechar o atendimento na base de dados
        FechInstController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    /**
     * Public counterpart of fecharAtendimentoEvent with the same body, for callers outside this
     * class.
     */
    public void fecharAtendimentoSAP() {
        //Cria o alerta para avisar ao técnico que está sendo fechado o atendimento
        this.alertaFechamento.show();
        //Inicia o processo de fechar o atendimento na base de dados
        FechInstController.fecharAtendimentoRequest(this, this.login, this.dadosFechamento);
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(this.atendimento);
    }

    /**
     * Back from the equipment question goes to images when they are still pending; otherwise the
     * card stays.
     */
    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        this.validaSemMovimentacaoVoltar();
    }

    /**
     * Back from the material question returns to the equipment step unless its rule is NAO.
     */
    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            this.validaMovimentacaoEquipamento();
        } else {
            this.validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Routes the equipment yes/no answer. Yes sets the flag and opens the equipment list (slot 4);
     * no clears it and applies the material rule. With no button checked nothing changes, but
     * dadosFechamento is still saved.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        //Encaminha para a tela de movimentação de equipamentos
        if (this.groupSimNao.getCheckedRadioButtonId() == this.simMov.getId()) {
            this.dadosFechamento.setMovimentouEquipamento(true);
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            //Caso contrario verifica se tem movimentar o material
            if (this.groupSimNao.getCheckedRadioButtonId() == this.naoMov.getId()) {
                this.dadosFechamento.setMovimentouEquipamento(false);
                //Verifica está configurado a movimentação do material
                if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        this.dadosFechamento.setMovimentouMaterial(true);
                        this.iniciaAtualizaMaterial();
                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        //Tela de movimentação se tem material para movimentar
                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        }
        this.saveDadoFechamento();
    }

    /**
     * Yes sets the material flag, refreshes stock and opens the material list (slot 6); no clears
     * the flag and goes to slot 7. With neither checked the card stays, and the data is saved in
     * every case.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        //Encaminha para a tela de movimentação de materiais
        if (this.groupSimNaoMaterial.getCheckedRadioButtonId() == this.simMovMaterial.getId()) {
            this.dadosFechamento.setMovimentouMaterial(true);
            this.iniciaAtualizaMaterial();
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            //Caso contrario segue para a observação
            if (this.groupSimNaoMaterial.getCheckedRadioButtonId() == this.naoMovMaterial.getId()) {
                this.dadosFechamento.setMovimentouMaterial(false);
                FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            }
        }
        //Salva
        this.saveDadoFechamento();
    }

    /**
     * Back navigation to the equipment step: the list when the user chose to move equipment, else
     * the yes/no question.
     */
    private void validaMovimentacaoEquipamento() {
        if (this.dadosFechamento.getMovimentouEquipamento()) {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Same choice for the material step, between slot 6 and slot 5.
     */
    private void validaMovimentacaoMaterial() {
        if (this.dadosFechamento.getMovimentouMaterial()) {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Back target when there is no movement step: the image card when images are required and not
     * yet sent; otherwise the current card stays.
     */
    private void validaSemMovimentacaoVoltar() {
        //Verifica se já foi postado imagens deste atendimento. Caso ainda não foi posta ou caso não seja necessário um sistema muda para a tela de imagens
        if (this.fechamento.getImagensConclusaoVisita() && !this.etapas.getAnexarImagem()) {
            //Vai para a tela de imagens do fechamento
            this.tirandoFoto = true;
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Public forward routing after images. The equipment rule is checked first, and the material
     * rule only when equipment is NAO; a SIM rule sets the movement flag and opens the list
     * directly, skipping the question.
     */
    public void validaFluxoGeralAvancar() {
        if (this.atendimento.getMovimentaEstoqueAtendimento()) {
            //Verifica está configurado a movimentação do equipamento
            if (!this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (this.atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    this.dadosFechamento.setMovimentouEquipamento(true);
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    //Tela de movimentação se tem equipamento para movimentar
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else {
                //Verifica está configurado a movimentação do material
                if (!this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (this.atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        this.dadosFechamento.setMovimentouMaterial(true);
                        this.iniciaAtualizaMaterial();
                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    } else {
                        //Tela de movimentação se tem material para movimentar
                        FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                    }
                } else {
                    //Encerra do ciclo do formulário
                    FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                }
            }
        } else {
            // A call without stock movement gets a notice and goes to slot 7.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            //Encerra do ciclo do formulário
            FechInstInterligUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Only non-SAP logins refresh material stock, with a progress dialog; for SAP logins this does
     * nothing.
     */
    public void iniciaAtualizaMaterial() {
        if (!this.login.getIntegraSap()) {
            this.alertaAtualizandoMaterial.show();
            //Inicia o processo para atualizar o estoque de materiais
            FechInstController.obtemMateriais(this, this.login);
        }
    }

    //GETTERS E SETTERS
    public AtivarPlano getAtivarPlano() {
        return this.ativarPlano;
    }

    public Etapas getEtapas() {
        return this.etapas;
    }

    public Dialog getAlerta() {
        return this.alerta;
    }

    public void setAlerta(Dialog alerta) {
        this.alerta = alerta;
    }

    public Dialog getAlertaAnexarAssinatura() {
        return this.alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Button getFinalizarAtendimento() {
        return this.finalizarAtendimento;
    }

    public Dialog getAnexarImagens() {
        return this.alertaAnexarImagens;
    }

    public Atendimento getAtendimento() {
        return this.atendimento;
    }

    public Fechamento getFechamento() {
        return this.fechamento;
    }

    public Button getAvancarImagem() {
        return this.avancarImagem;
    }

    public DadosFechamento getDadosFechamento() {
        return this.dadosFechamento;
    }

    public Dialog getAlertaFechamento() {
        return this.alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
    }

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return this.statusTecnicoAtendimento;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public Dialog getAtualizandoAtendimento() {
        return this.alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        this.alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public Dialog getAlertaAnexarImagens() {
        return this.alertaAnexarImagens;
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

        // alerta is dismissed so its window does not outlive the activity.
        if (this.alerta != null) {
            this.alerta.dismiss();
        }

        // Clears the registration made in onStart.
        FechInstInterligUtils.clear();
        // Unbinding releases the ButterKnife view references, so bound views must not be used
        // after this.
        this.unbinder.unbind();
    }
}
