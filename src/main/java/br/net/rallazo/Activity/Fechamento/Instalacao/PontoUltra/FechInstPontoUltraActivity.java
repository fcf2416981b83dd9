/*
 * Runs the step-by-step closing of an installation service call on one screen, showing one card at
 * a time through FechInstPontoUltraUtils.ativaDesativaCard, which takes ten visibilities, one per
 * card slot. The call id from the launching intent selects the Atendimento, and onStart loads or
 * creates its step markers (Etapas), closing data, plan activation and saved image paths from the
 * local database. The closing type picked in the spinner goes to atualizaTipoFechamento, whose
 * atualizaFormulario chooses the card to resume on, and the click handlers then move forward and
 * back. Photos, equipment and materials live in in-memory lists, and remote work goes through the
 * controllers, which receive this activity and its public accessors.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra;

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
import br.net.rallazo.Controller.Fechamento.Instalacao.PontoUltra.FechInstPontoUltraController;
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

public class FechInstPontoUltraActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    //ATIVAR PLANO
    @BindView(R.id.avancarAtivarPlano)
    Button avancarAtivarPlano;

    //EQUIPAMENTOS
    @BindView(R.id.equiClientLay)
    LinearLayout equiClientLay;
    @BindView(R.id.avancarEquipamento)
    Button avancarEquipamento;

    //MATERIAIS
    @BindView(R.id.avancarMaterial)
    Button avancarMaterial;
    @BindView(R.id.voltarMaterial)
    Button voltarMaterial;

    //IMAGEM
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.gridDocumentos)
    GridLayout gridImagens;
    @BindView(R.id.voltarImagem)
    Button voltarImagem;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    //OBSERVACAO
    @BindView(R.id.avancarObservacaoFechamento)
    Button avancarObservacaoFechamento;
    @BindView(R.id.voltarObservacaoFechamento)
    Button voltarObservacaoFechamento;

    //PREVIEW
    @BindView(R.id.voltarPreviewFechamento)
    Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento)
    Button avancarPreviewFechamento;

    //VISUALIZA ASSINATURA
    @BindView(R.id.visualizarOS)
    Button visualizarOS;
    @BindView(R.id.fecharAtendimento)
    Button fecharAtendimento;

    //FINALIZACAO ATENDIMENTO
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;

    //MOVIMENTACAO EQUIPAMENTOS
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.avancarTemMovimentacao)
    Button avancarTemMovimentacao;
    @BindView(R.id.voltarTemMovimentacao)
    Button voltarTemMovimentacao;

    //MOVIMENTACAO MATERIAIS
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.naoMovMaterial)
    RadioButton naoMovMaterial;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial)
    Button avancarTemMovimentacaoMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial)
    Button voltarTemMovimentacaoMaterial;

    //TIPO FECHAMENTO
    @BindView(R.id.tipoFechamento)
    Spinner tipoFechamento;
    @BindView(R.id.obsFechamentoInsCon)
    EditText obsFechamentoInsCon;
    @BindView(R.id.dataHoraChegada)
    TextView dataHoraChegada;

    //EQUIPAMENTOS
    @BindView(R.id.equipamentosSpinner)
    AutoCompleteTextView equipamentosAutoComplete;

    //PREVIEW
    @BindView(R.id.anexarImagemPreview)
    TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview)
    TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview)
    TextView materiaisPreview;
    @BindView(R.id.observacaoPreview)
    TextView observacaoPreview;

    //RECYCLERVIEW
    @BindView(R.id.equipamentosLista)
    RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista)
    RecyclerView materiaisLista;

    //ASSINATURA
    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;

    //CARDVIEW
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

    //ALERTA
    private Dialog alerta;
    /**
     * None of these dialog fields is assigned in this class except through its public setters, so
     * each stays null until outside code sets it. Methods that call show or dismiss on
     * alertaFechamento, alertaAnexarImagens, alertaPreviewFechamento, alertaAtualizandoMaterial or
     * alertaAnexarAssinatura without a null check depend on that having happened first.
     */
    private Dialog alertaFechamento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaAtualizandoMaterial;
    private Dialog alertaPreviewFechamento;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaMovimentacaoSAP;

    //VARIAVEIS
    private final int limiteImg = 6;
    /**
     * Count of photos shown in the grid, and the index the next photo takes in fotoFechamento and
     * gridImagens. While the camera is open, fotoFechamento already holds one extra pending entry
     * (size fotoIndex + 1). When fotoIndex reaches limiteImg (6), the add-image control is hidden.
     */
    private int fotoIndex = 0;
    /**
     * Routing flag read by atualizaFormulario. For closings that are not a concluded installation
     * and not yet confirmed, true shows the second slot, which the image branches use, instead of
     * the seventh. It is set when the camera opens and by most activity results, and cleared when
     * leaving the images step or once every saved photo is uploaded.
     */
    private Boolean tirandoFoto = false;
    /**
     * True once a signature image is held, either restored by carregaImagens or set from outside
     * through setAssinado. finalizarAtendimentoEvent refuses to send without it, and together with
     * assinaturaAtiva it keeps the signature dialog from opening again.
     */
    private Boolean assinado = false;
    private EquipamentoFilter equipamentosAdapter;
    /**
     * Image types offered as radio buttons in createDialogCaptureImage. The list starts from
     * Functions.getTiposImagensPadroes() and can be replaced through setTiposImagens.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    private List<Equipamento> equipamentos;
    private List<Material> materiais;
    private List<FotoFechamento> fotoFechamento;
    /**
     * Last suggestion picked in the equipment auto-complete. adicionaEquipamentoEvent uses only
     * its product code, reloading the equipment from the local database before adding it.
     */
    private Equipamento equipamentoSelecionado;
    /**
     * One type entry per photo taken or restored. It is passed to
     * ImageTools.validaImagensFechamento together with the closing's required types, and deleting
     * a photo removes one entry of that photo's type.
     */
    private List<String> tiposImagensTiradas;
    /**
     * Changed from outside through setAssinaturaAtiva, and set here only when carregaImagens
     * restores a saved signature. While it is true, assinarNovamenteEvent and the closing steps do
     * not open another signature dialog.
     */
    private boolean assinaturaAtiva = false;
    /**
     * Turned on by abrirLeitorMovEquipEvent and never turned off in this class. onActivityResult
     * reads a barcode result as a MAC only while it is true. Under an optional equipment rule,
     * atualizaFormulario uses it to open the equipment card directly instead of the yes/no
     * question.
     */
    private boolean movimentaEquipamento = false;
    private ImagensSalvas imagensSalvas;
    private File assinaturaImagem;
    /**
     * Spinner position of the chosen closing type. carregaSpinner sets it when a confirmed closing
     * matches, and atualizaTipoFechamento sets it on each selection.
     */
    private Integer fechamentoEscolhido;
    private Atendimento atendimento;
    private Fechamento fechamento;
    private Etapas etapas;
    private AtivarPlano ativarPlano;
    private Login login;
    private DadosFechamento dadosFechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;

    //BIND
    private Unbinder unbinder;
    /**
     * Image type chosen before the gallery picker opens. It is kept here because the picked file
     * only arrives later in onActivityResult, which uses it both to name the copied file and as
     * the photo's type.
     */
    private String tipoGaleria;

    /**
     * Binds the views, keeps the screen on and loads the call. Most state loading is left to
     * onStart, which runs after this and again on every return to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_inst_ponto_ultra);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Mantém a tela ligada

        // ButterKnife fills the @BindView fields and wires the @OnClick handlers. The returned
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();

        // A missing extra yields 0L, which is passed to AtendimentoDB.getAtendimento as is.
        Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0L);
        this.atendimento = AtendimentoDB.getAtendimento(codAtendimento);

        // For a call already closed, onBackPressed saves the state and navigates up, but the rest
        // of onCreate still runs afterwards.
        if(this.atendimento.getFechado()) {
            onBackPressed();
        }

        // _initRecyclerView must come after these, because it hands the equipment and material
        // lists to the recycler adapters.
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();

        _initRecyclerView();

        tiposImagensTiradas = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Hands this activity to FechInstPontoUltraUtils, whose static card, navigation and button
        // helpers are called throughout this class. onDestroy undoes this with clearActivity.
        FechInstPontoUltraUtils.setActivity(this);
        //InicializaDialogs
        FechInstDialog.InicializaDialogs(this);
        // Passes the activity and login to the controller's image-type request. setTiposImagens is
        // the public way to replace the default type list.
        FechInstController.obtemTiposImagens(this, login);

        //Status de Atendimento
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if(this.statusTecnicoAtendimento == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }

        //Ativar Plano
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(atendimento.getCodAtendimento());
        if(this.ativarPlano == null) {
            ativarPlano = new AtivarPlano(atendimento.getCodAtendimento());
        }

        //Marcador de etapas
        this.etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        // A new step record marks plan activation as done unless the contract is awaiting
        // installation, and it is saved at once so later reads find it.
        if(this.etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }

        // Must follow the Etapas load, because carregaImagens reads etapas.getAnexarImagem().
        carregaImagens();

        //Dados Fechamento
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if(this.dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // Needs both etapas and dadosFechamento, so it runs only after both are loaded or created.
        carregaSpinner();
        // Keeps whatever the field already shows when no non-blank observation has been saved.
        obsFechamentoInsCon.setText(dadosFechamento.getObsFechamento() != null && !dadosFechamento.getObsFechamento().trim().equals("") ? dadosFechamento.getObsFechamento() : obsFechamentoInsCon.getText());

        //Status de Atendimento
        this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        if(this.statusTecnicoAtendimento == null) {
            this.statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());
        }
        // Shows the activity start time from the status record. For a record just created above,
        // that is the current time in millis.
        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        equiClientLay.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves state whenever the screen leaves the foreground, for example when the camera
        // opens. Plan activation data is not saved here; onBackPressed and atualizaTipoFechamento
        // save it.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }

    /**
     * Reloads the call after a timeout. A new Etapas marks the plan step done unless the contract
     * is awaiting installation. An existing Etapas marks it done only when the contract is
     * HABILITADO. If the call is gone, the current one is kept and the screen is left. The
     * dismiss calls (at the end, or before leaving) need alerta to have been set through setAlerta.
     */
    public void atualizaFormularioTimeOut(Long codAtendimento) {

        Atendimento atualizado = AtendimentoDB.getAtendimento(codAtendimento);

        if(atualizado == null || atualizado.getCodAtendimento() == null) {
            this.alerta.dismiss();
            this.onBackPressed();
            return;
        }
        this.atendimento = atualizado;

        // This only shows a warning, and the reload continues below.
        if(this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) {
            Functions.alertInfor(getDrawer(), getString(R.string.nao_possivel_habilitar_plano));
        }

        //Ativar Plano
        this.ativarPlano = AtivarPlanoDB.getAtivarPlano(this.atendimento.getCodAtendimento());
        if(this.ativarPlano == null) {
            ativarPlano = new AtivarPlano(this.atendimento.getCodAtendimento());
        }

        //Marcador de etapas
        this.etapas = EtapasDB.getEtapas(this.atendimento.getCodAtendimento());
        if(this.etapas == null) {
            etapas = new Etapas(this.atendimento.getCodAtendimento());
            etapas.setAtivarPlano(!this.atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        } else {
            // Unlike onStart, this overwrites an existing record with the call's current
            // HABILITADO state, so the activation step can go back to not done.
            etapas.setAtivarPlano(this.atendimento.getStatusContrato().equals(eStatusContrato.HABILITADO.getValue()));
            saveEtapas();
        }

        //Dados Fechamento
        this.dadosFechamento = DadosFechamentoDB.getDadoFechamento(this.atendimento.getCodAtendimento());
        if(this.dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(this.atendimento.getCodAtendimento(), this.atendimento.getIdEmpresa());
        }

        carregaSpinner();
        alerta.dismiss();
    }

    /**
     * Loads the saved image record, or creates and saves an empty one. For an existing record, it
     * restores the signature preview. While the image step is not done, it also rebuilds the photo
     * grid from the saved paths. The image step is then marked done only when at least one path
     * exists and every path is flagged uploaded. Example: three saved paths with two uploaded
     * gives false, so the step stays open.
     */
    private void carregaImagens() {
        this.imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        if(imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        }else {

            // A saved signature path whose file still resolves sets both signature flags, which
            // keeps the signature dialog from reopening.
            if(imagensSalvas.getCaminhoAssinatura() != null && !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                assinaturaImagem = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                if(assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }

            if(!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // Starts true only for a non-empty list, and any path not yet uploaded turns it
                // false.
                Boolean fotosEnviadas = imagensSalvas.getCaminhoImagensAtendimento().size() > 0;
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if(!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // Paths stored as the literal text "null" are skipped.
                    if(!caminho.getCaminhoImagem().equalsIgnoreCase("null")) { // <-- Gambiarra boa demais!!!
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if(imagem != null) {
                            // onStart runs again after the camera or gallery returns, so a file
                            // whose name is already in fotoFechamento is not added a second time.
                            boolean permitido = true;
                            for(FotoFechamento temp : fotoFechamento) {
                                if(temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }
                            if(permitido) {
                                // The type is the file-name text before the first underscore; for
                                // example, ABC_1.jpg gives ABC.
                                String tipo;
                                if(imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);

                                // inSampleSize 4 decodes at a quarter of the width and height, so
                                // a 4000x3000 photo becomes 1000x750. The result is then scaled to
                                // an 80x80 thumbnail.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                criaViewDocumentosImagem(compressed, fotoIndex);

                                fotoIndex++;

                                if(fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // When all photos are uploaded, photo-taking mode ends, so atualizaFormulario no
                // longer routes to the image slot.
                if(fotosEnviadas) {
                    tirandoFoto = false;
                }
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    /**
     * Stores the signature file's absolute path and saves the record, but only while a signature
     * file is held. Called from onPause.
     */
    public void saveCaminhoAssinatura() {
        if(assinaturaImagem != null) {
            imagensSalvas.setCaminhoAssinatura(assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
    }

    /**
     * Saves the call, activation, closing data, steps and images, and clears the keep-screen-on
     * flag. It then goes to the parent activity with NavUtils instead of the default back
     * behaviour. The signature path is not saved here.
     */
    @Override
    public void onBackPressed() {

        saveAtendimento();
        saveAtivarPlano();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Limpa a FLAG de manter a tela ligada
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The return item calls finish(), which skips the saves in onBackPressed; onPause still
        // saves everything except the activation data. Every item, matched or not, is reported as
        // handled.
        if (item.getItemId() == R.id.menu_return) {
            this.finish();
        }
        return true;
    }

    /**
     * Fills the closing-type spinner with each closing's description, in the call's order, and
     * chooses the starting row. When the steps mark the closing as confirmed, the row whose code
     * matches the saved closing id is selected and the spinner is locked. A saved position, if
     * present, is applied last and wins over the id-based one.
     */
    private void carregaSpinner() {

        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for(Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());
            // Requires a confirmed closing and a saved id. Codes are compared as long values, and
            // if several match, the last one wins.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                fechamentoEscolhido = listFechamento.size() - 1;
                this.fechamento = fechamento;
            }
        }

        tipoFechamento.setOnItemSelectedListener(new TipoFechInstAdapter(this));

        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this,
                R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        if(fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
        }

        if(etapas.getFechamento()) {
            if(fechamentoEscolhido != null) {
                tipoFechamento.setSelection(fechamentoEscolhido);
                tipoFechamento.setEnabled(false);
            }
        }

        if(dadosFechamento.getPositionTipoFechamento() != null) {
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());
        }

    }

    /**
     * Builds the equipment suggestions. It uses the technician's patrimony list when one is given,
     * otherwise EquipamentoDB.getEquipamentosMac, filtered by the call's SAP branch when SAP
     * integration is on. Picking a suggestion adds it at once. The obtaining-equipment dialog is
     * dismissed in every case, even when the auto-complete view is null.
     */
    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            if(patrimonioTecnico != null && patrimonioTecnico.getEquipamentos() != null) {
                equipamentos = patrimonioTecnico.getEquipamentos();
            } else {
                if(login.getIntegraSap()) {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico(), atendimento.getFilialSapTecnico());
                } else {
                    equipamentos = EquipamentoDB.getEquipamentosMac(login.getCodTecnico());
                }
            }
            this.equipamentosAdapter = new EquipamentoFilter(this, android.R.layout.simple_list_item_1, equipamentos);
            equipamentosAutoComplete.setAdapter(equipamentosAdapter);
            // Threshold 1 shows suggestions after a single typed character.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // Dismiss errors are printed and swallowed, so this method never throws from the dismiss.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the preview card from the in-memory equipment and material lists and the live
     * observation text, one item per line through toString. It is used before the closing is
     * confirmed; populaFechamentoPreviewFin rebuilds from saved data instead.
     */
    public void populaFechamentoPreview() {
        String textoAnexarImagem = (etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue();
        anexarImagemPreview.setText(textoAnexarImagem);
        String textoEquipamentos = "";
        String textoMateriais = "";
        for (Equipamento equipamento : equipamentos) {
            textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", equipamento.toString()));
        }

        for (Material material : materiais) {
            textoMateriais = textoMateriais.concat(String.format("%s \n", material.toString()));
        }

        equipamentosPreview.setText(textoEquipamentos);
        materiaisPreview.setText(textoMateriais);
        observacaoPreview.setText(obsFechamentoInsCon.getText());
    }

    /**
     * Rebuilds the preview from the saved closing data after confirmation. Each section runs in
     * its own try, so a failure in one, such as a null saved closing id, is printed and the other
     * sections are still filled.
     */
    public void populaFechamentoPreviewFin() {

        String textoEquipamentos = "";
        String textoMateriais = "";

        //Tipo Fechamento
        try {
            // Finds the saved closing by id, then selects the spinner row whose text equals its
            // description.
            Fechamento fechamento = new Fechamento();
            for(Fechamento fech : this.atendimento.getFechamentos()) {
                if(fech.getCodFechamento().longValue() == this.dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index;
            for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento())) {
                    break;
                }
            }

            tipoFechamento.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Anexar Imagem
        try {
            String textoAnexarImagem = (etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue();
            anexarImagemPreview.setText(textoAnexarImagem);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Equipamentos
        try {
            // Without SAP integration only codes were saved, so equipment and materials are
            // reloaded from the local database by code, and each material gets its saved quantity
            // back. With SAP, the full lists saved in the baixa fields are used as they are.
            // Either way, the activity's own lists are replaced.
            if(!login.getIntegraSap()) {
                if (dadosFechamento.getMovimentacaoEquipamento() != null) {
                    long[] codProdutos = new long[dadosFechamento.getMovimentacaoEquipamento().size()];
                    for (int i = 0; i < codProdutos.length; i++) {
                        codProdutos[i] = dadosFechamento.getMovimentacaoEquipamento().get(i).getCodEquipamento();
                    }
                    equipamentos = EquipamentoDB.getEquipamentos(codProdutos);
                }

                //Materiais
                if (dadosFechamento.getMovimentacaoMaterial() != null) {

                    long[] codMateriaiss = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++) {
                        codMateriaiss[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }

                    materiais = MaterialDB.getMateriais(codMateriaiss);

                    // Example: a saved movement for code 12 with quantity 3 sets quantity 3 on the
                    // reloaded material 12, using the first movement with that code.
                    for (Material mat : materiais) {
                        for (MovimentacaoMaterial temp : dadosFechamento.getMovimentacaoMaterial()) {
                            if (temp.getCodMaterial().longValue() == mat.getCodMaterial().longValue()) {
                                mat.setQuantidadeMaterial(temp.getQtdeMaterial());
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
                textoEquipamentos = textoEquipamentos.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                textoMateriais = textoMateriais.concat(String.format("%s \n", material.toString()));
            }

            equipamentosPreview.setText(textoEquipamentos);
            materiaisPreview.setText(textoMateriais);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Observacao
        try {
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the camera to write into a new file of the given type, shared through FileProvider.
     * The photo and its type are appended before launch at index fotoIndex, so onActivityResult
     * can find the photo there or remove it on cancel. If no camera app resolves or the file can't
     * be created, nothing is launched, but tirandoFoto stays true.
     */
    private void openCameraIntent(String tipo) {
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile!= null) {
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
     * Puts the pending photo kept by onSaveInstanceState back into fotoFechamento and
     * tiposImagensTiradas.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    /**
     * Handles barcode, camera and gallery results. Any exception is printed; for a camera request,
     * the pending entry at fotoIndex is then removed if it exists, which keeps the lists aligned
     * with the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        try {

            // Only a scan started from the equipment reader is read as a MAC. Colons are removed
            // and exactly 12 characters must remain; for example, AA:BB:CC:DD:EE:FF becomes
            // AABBCCDDEEFF and is accepted. Every other result sets tirandoFoto, including a scan
            // made while movimentaEquipamento is false.
            if((requestCode == eTipoImagem.COD_BARRAS.getValue()) && movimentaEquipamento) {
                IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
                if (intentResult != null && intentResult.getContents() != null) {
                    String macAddress = intentResult.getContents().replace(":", "");
                    if(macAddress.length() == 12) {
                        SelecionaEquipamento.setEquipamentoMovimentacao(this, macAddress);
                    } else {
                        Toast.makeText(this, "MAC inválido, tente novamente!", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                tirandoFoto = true;
            }

            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    // The pending photo appended by openCameraIntent is at fotoIndex. Example:
                    // with two photos shown, fotoIndex is 2, so the new shot is entry 2. It
                    // becomes thumbnail 2, and fotoIndex becomes 3.
                    File foto = fotoFechamento.get(fotoIndex).getImagem();

                    //Compressão de imagem para preview da imagem
                    String caminho = foto.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap image = BitmapFactory.decodeFile(caminho, options);
                    Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                    criaViewDocumentosImagem(compressed, fotoIndex);

                    fotoIndex++;

                    if(fotoIndex >= limiteImg) {
                        addImageDocumento.setVisibility(View.GONE);
                    }

                    // Records the photo's path in the saved image record and persists it, so
                    // carregaImagens can rebuild the grid on a later start.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {

                    // The picked content is first turned into a file, then copied into a new file
                    // named for the chosen type, so gallery images are stored like camera photos.
                    // A blank or missing type becomes PADRAO before the copy is named.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if(imagemTemp != null) {
                        if(tipoGaleria == null || tipoGaleria.trim().equals("")){
                            tipoGaleria = "PADRAO";
                        }

                        //Pega a imagem da galeria, transfere para o caminho do dispositivo e adiciona ao grid de fotos
                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());
                        ImageTools.copy(imagemTemp, imagemDst);

                        fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
                        tiposImagensTiradas.add(tipoGaleria);

                        //Compressão de imagem para preview da imagem
                        String caminho = imagemDst.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        Bitmap image = BitmapFactory.decodeFile(caminho, options);
                        Bitmap compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
                        criaViewDocumentosImagem(compressed, fotoIndex);

                        fotoIndex++;

                        if(fotoIndex >= limiteImg) {
                            addImageDocumento.setVisibility(View.GONE);
                        }

                        imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
                        saveImagensSalvas();
                    }
                }
            } else {
                // A cancelled shot drops the pending entry added before launch. fotoIndex stays
                // unchanged, because it was never increased for that entry.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (requestCode == eTipoImagem.FOTO.getValue()) {
                if(fotoFechamento.size() > fotoIndex) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        }

        // This runs after every result except a barcode scan, including cancels, and leaves only
        // the second card (the images step) visible.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);
        }
    }

    /**
     * Called with the spinner position of a selected closing type. It saves the position, then
     * finds the first closing whose description equals that row's text. The closing's code is
     * written into the activation data, which is saved, and the form is re-routed. If no
     * description matches, the previously chosen closing stays in use.
     */
    public void atualizaTipoFechamento(Integer posicao) {

        fechamentoEscolhido = posicao;
        dadosFechamento.setPositionTipoFechamento(fechamentoEscolhido);
        saveDadoFechamento();

        //Atualizar fechamento atual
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
     * Chooses the card to show from the chosen closing and the saved steps, so reopening the
     * screen resumes where the technician stopped. The checks run in order: closing code -100,
     * then a signed OS, then the closing kind from FechInstUtils.tipoFechamento. Each
     * ativaDesativaCard call here turns on at most one slot.
     */
    private void atualizaFormulario() {

        if (fechamento.getCodFechamento() == -100) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        }else if(etapas.getOsAssinada()) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.VISIBLE);

        } else {

            if (FechInstUtils.tipoFechamento(fechamento, ativarPlano) == eTipoFechamento.INSTALACAO_CONCLUIDA) {

                voltarObservacaoFechamento.setVisibility(View.VISIBLE);

                // For a confirmed closing, the saved preview is shown. Next comes the signature
                // card (ninth slot) when a signature is required but not yet recorded; otherwise
                // the preview appears with its advance button turned into the final close action.
                if (etapas.getFechamento()) {

                    populaFechamentoPreviewFin();

                    if (fechamento.getAssinaturaDigitalObrigatoria()){
                        if (!etapas.getAssinatura()) {

                            // Opens the signature dialog only when no signature is active or held.
                            if (!assinaturaAtiva && !assinado) {
                                Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                            }

                            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);

                        }else{

                            // Re-labels the advance button and replaces its click listener, so it
                            // sends the close request directly instead of opening the confirmation
                            // dialog bound by avancarPreviewFechamentoEvent. The back button is
                            // hidden.
                            FechInstPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                            avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                            avancarPreviewFechamento.setOnClickListener(view -> {
                                fecharAtendimentoEvent();
                            });
                            voltarPreviewFechamento.setVisibility(View.GONE);

                            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

                        }

                    } else {

                        FechInstPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> {
                            fecharAtendimentoEvent();
                        });
                        voltarPreviewFechamento.setVisibility(View.GONE);

                        FechInstPontoUltraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

                    }

                } else {
                    // Not yet confirmed. When the contract is past awaiting installation, or
                    // activation is marked done, the first unfinished step is shown. Images come
                    // first if the closing requires them and they are not attached; then
                    // equipment, following the movement rule; otherwise the seventh slot. While
                    // activation is pending, only the first slot shows.
                    if ((atendimento.getStatusContrato() != null && !atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue())) || etapas.getAtivarPlano()) {

                        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {

                            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

                        } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {

                            if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {

                                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.GONE ,View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

                            } else {

                                if(movimentaEquipamento) {

                                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.GONE ,View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

                                } else {

                                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                                }
                            }
                        } else {

                            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

                        }
                    } else {

                        FechInstPontoUltraUtils.ativaDesativaCard(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                    }

                    // Restores the regular navigation and the advance label for the path that is
                    // not yet confirmed.
                    FechInstPontoUltraUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                    FechInstPontoUltraUtils.setAdvanceButtonText(getString(R.string.avancar));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, getDrawable(R.drawable.icone_botao_prosseguir_24px), null);
                }
            } else {

                // Other closing kinds have no stock steps. Before confirmation they show the image
                // slot while photo-taking is on, and the seventh slot otherwise. After
                // confirmation they show the preview with the close action, or the tenth slot once
                // the OS is signed.
                if(!etapas.getFechamento()) {
                    if (!tirandoFoto) {

                        FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

                    } else {

                        FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

                    }

                    FechInstPontoUltraUtils.setNavigationVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                    FechInstPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                } else {

                    if (!etapas.getOsAssinada()) {

                        populaFechamentoPreviewFin();
                        FechInstPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(view -> {
                            fecharAtendimentoEvent();
                        });
                        voltarPreviewFechamento.setVisibility(View.GONE);


                        FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.VISIBLE ,View.GONE ,View.GONE);

                    } else {

                        FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.VISIBLE);

                    }
                }
            }
        }
    }

    /**
     * Returns to the confirmed preview after a failed close. The advance button is wired again to
     * send the close request directly, and the back button is hidden.
     */
    public void erroFecharAtendimento() {

        populaFechamentoPreviewFin();
        FechInstPontoUltraUtils.setAdvanceButtonText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(view -> {
            fecharAtendimentoEvent();
        });
        voltarPreviewFechamento.setVisibility(View.GONE);


        FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.VISIBLE ,View.GONE ,View.GONE);

    }

    /**
     * Attaches vertical lists for equipment and materials, each adapter built on the activity's
     * list. Later changes pass the list through setListEquipamentos or setListMateriais before
     * notifyDataSetChanged.
     */
    private void _initRecyclerView() {
        EquipamentosMovAdapter adapterEquipamento = new EquipamentosMovAdapter(equipamentos,this);
        equipamentosLista.setAdapter(adapterEquipamento);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layout);

        MateriaisMovAdapter adapterMaterial = new MateriaisMovAdapter(materiais,this);
        materiaisLista.setAdapter(adapterMaterial);
        RecyclerView.LayoutManager layout2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layout2);
    }

    /**
     * Adds the selected equipment; the auto-complete's item click also calls this. It needs a
     * selection and non-blank text. The equipment is reloaded for this technician by product code,
     * and Functions.validaMovimentacaoEquipamento decides using the call's rule on several items
     * of one type and the SAP setting. An accepted item leaves the suggestions and the text is
     * cleared. A refusal shows a dialog only when several of one type are forbidden. In both cases
     * the list is refreshed.
     */
    @OnClick(R.id.equipActionAddMobile)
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
                } else if (!permiteVariasMovMesmoTipoEquip) {
                    Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                }
            }

            EquipamentosMovAdapter e = (EquipamentosMovAdapter) equipamentosLista.getAdapter();
            Objects.requireNonNull(e).setListEquipamentos(equipamentos);
            Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    /**
     * Removes the first listed item with the same product code, returns the given equipment to the
     * suggestions and refreshes the list. A null argument only refreshes.
     */
    public void removeEquipamento(Equipamento equipamento) {

        if (equipamento != null) {
            int index;
            for (index = 0; index < equipamentos.size(); index++) {
                if(equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue()) {
                    break;
                }
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }

        ((EquipamentosMovAdapter) Objects.requireNonNull(equipamentosLista.getAdapter())).setListEquipamentos(equipamentos);
        Objects.requireNonNull(equipamentosLista.getAdapter()).notifyDataSetChanged();

    }

    /**
     * Depends on equipamentosAdapter, which carregaAutoCompleteEquipamentos builds. Clearing the
     * text also makes the guard in adicionaEquipamentoEvent fail until a new pick is typed.
     */
    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {

        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    @OnClick(R.id.adicionarMaterialBtn)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * Sets the scanning flag before the reader opens, so onActivityResult reads the scan as a MAC.
     */
    @OnClick(R.id.btnAbrirLeitor)
    public void abrirLeitorMovEquipEvent() {

        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);

    }

    private void saveAtivarPlano() {
        AtivarPlanoDB.saveAtivarPlano(ativarPlano);
    }

    public void saveEtapas() {
        EtapasDB.saveEtapa(this.etapas);
    }

    public void saveDadoFechamento() {
        DadosFechamentoDB.saveDadosFechamento(this.dadosFechamento);
    }

    /** INSTALACAO CONCLUIDA **/

    public void removeMateriais(Material material) {
        // Removes the first material with the same code and refreshes the list. A null argument
        // only refreshes.
        if(material != null) {
            int index;
            for (index = 0; index < materiais.size(); index++) {
                if(materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue()) {
                    break;
                }
            }
            materiais.remove(index);
        }

        ((MateriaisMovAdapter) Objects.requireNonNull(materiaisLista.getAdapter())).setListMateriais(materiais);
        Objects.requireNonNull(materiaisLista.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Writes the chosen closing's code and an empty collected signal into the activation data,
     * then sends the activation request through FechInstPontoUltraController with the login.
     */
    @OnClick(R.id.avancarAtivarPlano)
    public void avancarAtivarPlanoEvent() {
        ativarPlano.getDadosAtivacao().setIdFechamento(fechamento.getCodFechamento());
        ativarPlano.getDadosAtivacao().setSinalColetado("");
        FechInstPontoUltraController.ativarPlanoRequest(this, login);
    }

    //IMAGENS
    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {

        if(!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

        }

        tirandoFoto = false;

    }

    /**
     * Checks that every required image type was taken, then either uploads or moves on. With
     * images required and all types present, it uploads when any photo exists and otherwise
     * continues by closing kind. With required types missing, it only shows an alert. With images
     * not required, it uploads any photos, or else continues. An upload shows its dialog and hides
     * the advance button while FechInstController.anexarImagensRequest runs.
     */
    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {

        boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);
        if(fechamento.getImagensConclusaoVisita() && permitido) {

            if(fotoFechamento.size() > 0) {

                alertaAnexarImagens.show();
                avancarImagem.setVisibility(View.GONE);
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);

            } else if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

                // Concluded installations continue into the stock-movement steps; other kinds go
                // to the preview.
                validaFluxoGeralAvancar();

            } else {

                populaFechamentoPreview();
                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);

            }

        } else if(fechamento.getImagensConclusaoVisita() && !permitido) {

            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));

        }  else if(!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {

            alertaAnexarImagens.show();
            avancarImagem.setVisibility(View.GONE);
            FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);

        }else if(!fechamento.getImagensConclusaoVisita()) {

            tirandoFoto = false;

            if (FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

                validaFluxoGeralAvancar();

            } else {

                populaFechamentoPreview();
                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);

            }

        } else {

            populaFechamentoPreview();
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);

        }
    }

    //EQUIPAMENTOS
    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {

        if(atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

        } else {

            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Refuses to move on when no equipment was added, the call has no DocEntry and equipment is
     * flagged as moved. Otherwise it marks equipment moved and routes by the material rule. SIM
     * marks materials moved, starts the material refresh and opens the materials card. Any other
     * non-NAO value opens the material question. NAO, or a call without stock movement, goes to
     * the seventh slot.
     */
    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {

        if(equipamentos.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamento()) {

            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));

        } else {

            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);

                } else {

                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                }
            } else {

                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

            }
        }
    }

    //MATERIAIS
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
     * Same guard as for equipment: an empty material list is refused only when there is no
     * DocEntry and materials are flagged as moved.
     */
    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {

        if(materiais.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouMaterial()) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
        } else {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
        }
    }

    //OBSERVACAO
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
     * Requires non-blank observation text and saves it. It then goes to the preview for concluded
     * installations, to the image slot when images are required and not yet attached, and to the
     * preview otherwise.
     */
    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {

        if(!obsFechamentoInsCon.getText().toString().trim().equals("")) {

            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            if(FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

                populaFechamentoPreview();
                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);

            } else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {

                tirandoFoto = true;
                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

            } else {

                populaFechamentoPreview();
                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);

            }
        } else {

            Functions.alertInfor(findViewById(R.id.drawer),getString(R.string.deve_fornecer_observacao));

        }
    }

    //PREVIEW
    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {

        if(FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

        } else {

            if (!etapas.getAnexarImagem()) {

                tirandoFoto = true;
                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

            } else {

                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

            }
        }
    }

    /**
     * Asks for confirmation in a dialog that the back button or an outside tap cannot dismiss.
     * Only Confirm saves the closing.
     */
    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.confirmar_dados));
        builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                .setPositiveButton(getString(R.string.confirmar), (dialog, which) -> {
                    salvarDadosFechamentoAtendimento();
                })
                .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> { });
        builder.create().show();
    }

    //VISUALIZAR OS
    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {

        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    //FINALIZACAO ATENDIMENTO
    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        if(assinado) {
            alertaAnexarAssinatura.show();
            FechInstController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer),getString(R.string.deve_assinar_finalizar_atendimento));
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
     * Inflates one thumbnail showing the photo's type and an upload-state icon from fotoFechamento
     * at index, and inserts it in the grid at fotoIndex, which equals index at every call site.
     * The click handler looks up the view's current grid position instead of capturing index, so
     * after a deletion shifts the grid, the dialog still opens the matching photo.
     */
    private void criaViewDocumentosImagem(Bitmap fotoDocumento, int index) {

        final View preview = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
        preview.setId(View.generateViewId());
        ImageView imageView = preview.findViewById(R.id.foto);
        ImageView icon = preview.findViewById(R.id.icon);
        TextView tipo = preview.findViewById(R.id.tipo);
        tipo.setText(fotoFechamento.get(index).getTipoImagem());

        if(fotoFechamento.get(index).getUpload()) {
            icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
        } else {
            icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));
        }

        imageView.setImageBitmap(fotoDocumento);
        preview.setOnClickListener(view -> {
            int i;
            for (i = 0; i < gridImagens.getChildCount(); i++) {
                if (gridImagens.getChildAt(i).equals(view)) {
                    break;
                }
            }
            createDialogViewImage(i);
        });

        gridImagens.addView(preview, fotoIndex);
    }

    /**
     * Shows the photo at posicao in a full-screen dialog, scaled to 380x350, with back and delete
     * actions.
     */
    private void createDialogViewImage(int posicao) {
        final FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
        Dialog alert = new Dialog(this);
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = viewInflated.findViewById(R.id.titulo);
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));
        Button voltar = viewInflated.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> {
            alert.dismiss();
        });
        Button excluir = viewInflated.findViewById(R.id.excluir);
        // Delete removes the photo's saved path (matched by absolute path), the first
        // tiposImagensTiradas entry of its type, the grid view and the list entry at the same
        // position, then saves. fotoIndex drops by one, and the add control shows again because
        // the count is now below limiteImg. Example: with 6 photos, deleting position 2 leaves 5
        // photos and fotoIndex 5.
        excluir.setOnClickListener(view -> {
            if(fotoFechamento.size() > 0) {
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
                if(exclui) {
                    imagensSalvas.getCaminhoImagensAtendimento().remove(index);
                }
                index = 0;
                exclui = false;
                String tipo = fotoFechamento.get(posicao).getTipoImagem();
                for(String temp : tiposImagensTiradas) {
                    if(temp.equals(tipo)) {
                        exclui = true;
                        break;
                    }
                    index++;
                }
                if(exclui) {
                    tiposImagensTiradas.remove(index);
                }
                saveImagensSalvas();
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            alert.dismiss();
        });
        ImageView image = viewInflated.findViewById(R.id.imagem);

        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);
        alert.setContentView(viewInflated);
        // getWindow() is checked so the window calls below never run on null. The dialog is then
        // sized to the full display.
        if (alert.getWindow() == null) {
            throw new AssertionError();
        }
        alert.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        alert.getWindow().setLayout(size.x, size.y);
        alert.show();
    }

    /**
     * Offers the image types as radio buttons, marking the closing's required types with the
     * (*OBRIGATÓRIO) suffix. It then starts the gallery or the camera for the checked type.
     */
    private void createDialogCaptureImage() {

        Dialog alert = new Dialog(this);
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

        final RadioGroup radioGroup = viewInflated.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        for(String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if(fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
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


        viewInflated.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for(RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    // Strips the suffix back out to get the plain type, so "X (*OBRIGATÓRIO)"
                    // gives "X". With no radio checked, an alert is shown and nothing opens.
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if(ok) {
                // Kept for onActivityResult, which names the copied gallery file and types the
                // photo with it.
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();

                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getIntent.setType("image/*");

                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                // Builds a chooser over GET_CONTENT, with the media-store PICK intent added as an
                // extra option. It is wrapped in a second chooser and started with the GALERIA
                // request code.
                Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
                alert.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });

        viewInflated.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            for(RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }
            if(ok) {
                openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
                alert.dismiss();
            } else {
                Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
            }
        });
        viewInflated.findViewById(R.id.cancelar).setOnClickListener(v -> {
            alert.dismiss();
        });
        alert.setContentView(viewInflated);
        if (alert.getWindow() == null) {
            throw new AssertionError();
        }
        alert.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        alert.getWindow().setLayout(size.x, size.y);
        alert.show();
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {

        // The capture dialog opens only when camera, both storage permissions and INTERNET are all
        // granted. Otherwise the four are requested with request code 1, and this tap opens
        // nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }

    /**
     * Fills the closing data from the call, the login and the chosen closing, saves it and marks
     * the closing step done. It then either asks for a signature or sends the close request.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        // Shows the progress dialog, then posts the work to a Handler on this thread, so it runs
        // after the current click handling returns.
        new Handler().post(() -> {
            if (dadosFechamento == null) {
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
            }

            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

            // Only concluded installations record stock movements. With SAP, the full lists are
            // stored as baixa; without SAP, only codes (plus material quantities) are stored as
            // movements. A flag stays true only when its list is non-empty; for example, materials
            // flagged as moved with none added are saved as false.
            if(FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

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

            //Preenche a justificativa de reagendamento conforme o tipo de fechamento
            if (FechInstUtils.isClienteAusente1e2(fechamento, ativarPlano)) {
                String justificativa;

                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, this.fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao;
                if(atendimento.getObservacao() == null) {
                    observacao = "";
                } else {
                    observacao = atendimento.getObservacao();
                }
                String observacao1 = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, this.fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao1);

            } else if (FechInstUtils.isClienteAusente3(fechamento, ativarPlano)) {
                String justificativa;

                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals("")) {
                    justificativa = atendimento.getJustificativaReagendamento();
                } else {
                    justificativa = "";
                }
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());

            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }

            // The typed text always goes to the log observation, whatever was set above.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
            // Marking the closing step and locking the spinner makes atualizaFormulario resume at
            // the confirmed branch on the next visit.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();

            // A required signature opens its dialog, unless one is already active or held, and
            // shows the ninth slot. Otherwise the close request is sent at once.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {

                if (!assinaturaAtiva && !assinado) {
                    Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                }

                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE);

            } else if (!FechInstUtils.isInstalacaoConluida(fechamento, ativarPlano)) {

                if (fechamento.getAssinaturaDigitalObrigatoria()) {

                    if (!assinaturaAtiva && !assinado) {
                        Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
                    }

                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE);

                } else {

                    fecharAtendimentoEvent();

                }
            } else {

                fecharAtendimentoEvent();

            }
        });
    }

    /**
     * Shows the closing dialog and sends the saved closing data through
     * FechInstController.fecharAtendimentoRequest with the login.
     */
    private void fecharAtendimentoEvent() {

        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);

    }

    /**
     * Same steps as fecharAtendimentoEvent, but public, so code outside this class can start the
     * close.
     */
    public void fecharAtendimentoSAP() {

        alertaFechamento.show();
        FechInstController.fecharAtendimentoRequest(this, login, dadosFechamento);

    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    //MOVIMENTACOES EQUIPAMENTOS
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
     * Reads the equipment yes/no answer. Yes flags equipment as moved and opens the equipment
     * card. No clears the flag and routes by the material rule, as avancarEquipamentoEvent does.
     * With neither checked, nothing moves, but the closing data is still saved.
     */
    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {

        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {

            dadosFechamento.setMovimentouEquipamento(true);
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {

            dadosFechamento.setMovimentouEquipamento(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);

                } else {

                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                }
            } else {

                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

            }
        }
        saveDadoFechamento();
    }

    /**
     * Yes flags materials as moved, starts the material refresh and opens the materials card. No
     * clears the flag and goes to the seventh slot. The data is saved even when nothing is
     * checked.
     */
    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {

            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);

        } else if (groupSimNaoMaterial.getCheckedRadioButtonId() == naoMovMaterial.getId()) {

            dadosFechamento.setMovimentouMaterial(false);
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

        }
        saveDadoFechamento();
    }

    /**
     * Returns to the equipment card that matches the saved answer: the list when equipment was
     * moved, and the question otherwise.
     */
    private void validaMovimentacaoEquipamento() {

        if (dadosFechamento.getMovimentouEquipamento()) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

        } else {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

        }
    }

    /**
     * Returns to the material card that matches the saved answer: the list when materials were
     * moved, and the question otherwise.
     */
    private void validaMovimentacaoMaterial() {

        if (dadosFechamento.getMovimentouMaterial()) {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);

        } else {

            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

        }
    }

    /**
     * Goes back to the image slot and turns photo-taking on, but only when images are required and
     * not yet attached. Otherwise the current card stays.
     */
    private void validaSemMovimentacaoVoltar() {

        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {

            tirandoFoto = true;
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE ,View.VISIBLE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE ,View.GONE);

        }
    }

    /**
     * Forward route into the stock steps. Equipment is checked first, then material. SIM flags
     * movement and opens the list (for materials, after starting the refresh); any other non-NAO
     * value opens the yes/no question. With no stock movement, a notice is shown and the seventh
     * slot opens.
     */
    public void validaFluxoGeralAvancar() {

        if (atendimento.getMovimentaEstoqueAtendimento()) {

            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                } else {

                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {

                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {

                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);

                } else {

                    FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE);

                }
            } else {

                FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstPontoUltraUtils.ativaDesativaCard(View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

        }
    }

    /**
     * Runs only without SAP integration: it shows the updating dialog and asks the controller for
     * materials. With SAP, nothing happens here.
     */
    public void iniciaAtualizaMaterial(){
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

    /**
     * Public accessors from here on let code outside this class read and replace the activity's
     * state, dialogs and views.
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

    /**
     * Returns the live list rather than a copy, so changes made through it show up in the preview
     * and in the saved closing data.
     */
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

    /**
     * Dismisses alerta if it is set, clears the activity held by FechInstPontoUltraUtils and
     * unbinds the ButterKnife views. The bound view fields must not be used after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(alerta != null) {
            alerta.dismiss();
        }
        FechInstPontoUltraUtils.clearActivity();
        unbinder.unbind();
    }
}
