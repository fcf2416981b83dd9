/*
 * Runs a step-by-step closing form for one service call. Each step is a card, and a step change
 * usually switches all cards at once through the static FechSupRadioUtils.ativaDesativaCard, which
 * takes thirteen visibility flags. onCreate loads the call named in the intent. onStart reloads
 * its step flags (Etapas), closing data, saved image paths and signature, and requests repeaters;
 * atualizaSpinnerGateway, atualizaSpinnerInterface and selecionaInterface then restore the stored
 * repeater, gateway and interface. Handlers share the equipment, material, withdrawal and photo
 * lists plus routing flags, and save records at step boundaries and in onPause.
 * salvarDadosFechamentoAtendimento turns this state into DadosFechamento, marks closing done, then
 * opens the signature or sends the closing.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Radio;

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
import android.widget.ProgressBar;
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
import br.net.rallazo.Activity.Teste.ConnectivityTestActivity;
import br.net.rallazo.Activity.Teste.SpeedTestActivity;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.Estoque.EquipamentoFilter;
import br.net.rallazo.Adapter.Radio.GatewayAdapter;
import br.net.rallazo.Adapter.Radio.RepetidorAdapter;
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
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateway;
import br.net.rallazo.Class.Fechamento.Radio.Gateway.Gateways;
import br.net.rallazo.Class.Fechamento.Radio.Interface.Interface;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidor;
import br.net.rallazo.Class.Fechamento.Radio.Repetidor.Repetidoras;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Controller.Fechamento.Suporte.FechSupController;
import br.net.rallazo.Controller.Fechamento.Suporte.Radio.FechSupRadioController;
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
import br.net.rallazo.Util.Formulario.SelectInterface;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class FechSupRadioActivity extends AppCompatActivity {

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.addImageDocumento)
    LinearLayout addImageDocumento;
    @BindView(R.id.geraCobrancaLayout)
    LinearLayout geraCobrancaLayout;
    @BindView(R.id.dadosMapeamento)
    CardView dadosMapeamentoCard;
    @BindView(R.id.verificaConexao)
    CardView verificaConexaoCard;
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
    @BindView(R.id.assinaturaFechamento) CardView assinaturaFechamentoCard;
    @BindView(R.id.temMovimentacaoEquipamento) CardView temMovimentacaoEquipamentoCard;
    @BindView(R.id.temMovimentacaoEquipamentoCliente) CardView temMovimentacaoEquipamentoClienteCard;
    @BindView(R.id.temMovimentacaoMaterial) CardView temMovimentacaoMaterialCard;
    @BindView(R.id.movimentaEquipamentosCliente) CardView movimentaEquipamentosClienteCard;
    @BindView(R.id.gridDocumentos) GridLayout gridImagens;
    @BindView(R.id.groupSimNao) RadioGroup groupSimNao;
    @BindView(R.id.dadosMapeamento1) LinearLayout dadosMapeamento;
    @BindView(R.id.dadosMapeamento1Layout) LinearLayout dadosMapeamento1Layout;
    @BindView(R.id.dadosMapeamento2Layout) LinearLayout dadosMapeamento2Layout;
    @BindView(R.id.dadosMapeamento3Layout) LinearLayout dadosMapeamento3Layout;
    @BindView(R.id.dadosMapeamento4Layout) LinearLayout dadosMapeamento4Layout;
    @BindView(R.id.testeConexaoLayout) LinearLayout testeConexaoLayout;
    @BindView(R.id.visualizarOSAssinada) CardView visualizarOSAssinadaCard;
    @BindView(R.id.simMov) RadioButton simMov;
    @BindView(R.id.naoMov) RadioButton naoMov;
    @BindView(R.id.voltarVerificaConexao) Button voltarVerificaConexao;
    @BindView(R.id.avancarDadosMapeamento) Button avancarDadosMapeamento;
    @BindView(R.id.tipoFechamento) Spinner tipoFechamento;
    @BindView(R.id.cobrancaServico) Spinner cobrancaServico;
    @BindView(R.id.repetidora) Spinner repetidora;
    @BindView(R.id.gateway) Spinner gateway;
    @BindView(R.id.equipamentosSpinner) AutoCompleteTextView equipamentosAutoComplete;
    @BindView(R.id.obsFechamentoInsCon) EditText obsFechamentoInsCon;
    @BindView(R.id.dataHoraChegada) TextView dataHoraChegada;
    @BindView(R.id.sinalPreview) TextView sinalPreview;
    @BindView(R.id.anexarImagemPreview) TextView anexarImagemPreview;
    @BindView(R.id.equipamentosPreview) TextView equipamentosPreview;
    @BindView(R.id.materiaisPreview) TextView materiaisPreview;
    @BindView(R.id.observacaoPreview) TextView observacaoPreview;
    @BindView(R.id.interfacePreview) TextView interfacePreview;
    @BindView(R.id.equipamentosLista) RecyclerView equipamentosLista;
    @BindView(R.id.materiaisLista) RecyclerView materiaisLista;
    @BindView(R.id.avancarEquipamento) Button avancarEquipamento;
    @BindView(R.id.avancarImagem) Button avancarImagem;
    @BindView(R.id.voltarMaterial) Button voltarMaterial;
    @BindView(R.id.avancarMaterial) Button avancarMaterial;
    @BindView(R.id.voltarObservacaoFechamento) Button voltarObservacaoFechamento;
    @BindView(R.id.avancarObservacaoFechamento) Button avancarObservacaoFechamento;
    @BindView(R.id.voltarPreviewFechamento) Button voltarPreviewFechamento;
    @BindView(R.id.avancarPreviewFechamento) Button avancarPreviewFechamento;
    @BindView(R.id.obtendoDados) ProgressBar obtendoDados;
    @BindView(R.id.selecionarInterface) Button selecionarInterface;
    @BindView(R.id.verficarNovamente) Button verficarNovamente;
    @BindView(R.id.errorVerificaConexao) TextView errorVerificaConexao;
    @BindView(R.id.errorConexaoLabel) TextView errorConexaoLabel;
    @BindView(R.id.voltarTemMovimentacao) Button voltarTemMovimentacao;
    @BindView(R.id.avancarTemMovimentacao) Button avancarTemMovimentacao;
    @BindView(R.id.groupSimNaoMaterial) RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMovMaterial) RadioButton simMovMaterial;
    @BindView(R.id.naoMovMaterial) RadioButton naoMovMaterial;
    @BindView(R.id.voltarTemMovimentacaoMaterial) Button voltarTemMovimentacaoMaterial;
    @BindView(R.id.avancarTemMovimentacaoMaterial) Button avancarTemMovimentacaoMaterial;
    /**
     * Equipamento Cliente
     */
    @BindView(R.id.groupSimNaoEquiCliente) RadioGroup groupSimNaoEquiCliente;
    @BindView(R.id.simMovEquiCliente) RadioButton simMovEquiCliente;
    @BindView(R.id.naoMovEquiCliente) RadioButton naoMovEquiCliente;
    @BindView(R.id.voltarEquipamentoCliente) Button voltarEquipamentoCliente;
    @BindView(R.id.avancarEquipamentoCliente) Button avancarEquipamentoCliente;
    @BindView(R.id.equipamentosClienteLista) RecyclerView equipamentosClienteLista;
    @BindView(R.id.equipamentoCliente) Spinner equipamentoCliente;
    @BindView(R.id.equipamentosClientePreview) TextView equipamentosClientePreview;
    @BindView(R.id.voltarTemMovimentacaoEquiCliente) Button voltarTemMovimentacaoEquiCliente;
    @BindView(R.id.avancarTemMovimentacaoEquiCliente) Button avancarTemMovimentacaoEquiCliente;
    @BindView(R.id.criarEquipamento) Button criarEquipamento;
    @BindView(R.id.verificarEquipamento) Button verificarEquipamento;
    /**
     * Set by ButterKnife.bind in onCreate and used in onDestroy to release the bound views. The
     * null checks on repetidora, gateway, equipamentosAutoComplete and obtendoDados guard calls
     * that can arrive after that release has nulled the fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.finalizarAtendimento) Button finalizarAtendimento;
    @BindView(R.id.voltarImagem) Button voltarImagem;
    @BindView(R.id.previewAssinatura) ImageView previewAssinatura;
    /**
     * Closing payload for this call, loaded or created in onStart from DadosFechamentoDB. Step
     * handlers set movement flags on it as the technician answers, and
     * salvarDadosFechamentoAtendimento completes it before
     * FechSupController.fecharAtendimentoRequest sends it.
     */
    private DadosFechamento dadosFechamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * The dialogs below are assigned only through the setters near the end of the class. onStart
     * runs FechSupDialog.InicializaDialogs(this) before the handlers that show or dismiss them,
     * and those calls assume the fields are set.
     */
    private Dialog alertaConectado;
    private Dialog alertaAnexarAssinatura;
    private Dialog alertaFechamento;
    private Dialog alertaObtendoEquipamento;
    private Dialog alertaAnexarImagens;
    private Dialog alertaPreviewFechamento;
    private Dialog alertaObtendoMaterial;
    private Dialog alertaAtualizandoAtendimento;
    private Dialog alertaEquipamentosCliente;
    private Dialog alertaObtendoAssinatura;
    private Dialog alertaMovimentacaoSAP;
    /**
     * Cap on grid photos. Whenever fotoIndex reaches 6 after an add, addImageDocumento is hidden,
     * and deleting a photo in createDialogViewImage shows it again.
     */
    private final int limiteImg = 6;
    /**
     * Suggestion adapter over the technician's stock. A picked item leaves it through
     * removeListEquipamentoAutoComplete and comes back through removeEquipamento, so an item is
     * either suggested or in equipamentos.
     */
    private EquipamentoFilter equipamentosAdapter;
    private ArrayAdapter<Equipamento> equipamentosClienteAdapter;
    /**
     * Technician equipment chosen for the call. The same list instance goes to
     * EquipamentosMovAdapter in _initRecyclerView and is refreshed in place after each add or
     * remove.
     */
    private List<Equipamento> equipamentos;
    /**
     * Client equipment to withdraw, shared with EquipamentosRetAdapter. Spinner adds skip a
     * codProduto already present, while adicionaEquipamentoCriado appends without that check.
     * setEquipamentosRetirada and the SAP branch of populaFechamentoPreviewFin replace the
     * reference.
     */
    private List<Equipamento> equipamentosRetirada;
    private Atendimento atendimento;
    private Login login;
    /**
     * Both start as empty holders and are replaced through setRepetidoras and setGateways. The
     * spinner builders read whichever instance is current.
     */
    private Repetidoras repetidoras = new Repetidoras();
    private Gateways gateways = new Gateways();
    private Repetidor repetidorSelecionado;
    private Gateway gatewaySelecionado;
    private Interface interfaceSelecionada;
    private Equipamento equipamentoTecnicoSelecionado;
    private Equipamento equipamentoClienteSelecionado;
    private Etapas etapas;
    /**
     * Both start true and are cleared by the first atualizaSpinnerGateway or
     * atualizaSpinnerInterface call. That first call selects the repeater or gateway stored on the
     * call instead of the reported position; later calls take the position the technician chose.
     */
    private boolean repetidoraAtendimento = true;
    private boolean gatewayAtendimento = true;
    /**
     * Last billing spinner position; getCobrancaAnterior returns 0 while it is null.
     */
    private Integer cobrancaAnterior;
    /**
     * Closing-type spinner position. carregaSpinners sets it when a finished closing's id matches,
     * and atualizaTipoFechamento sets it on each selection.
     */
    private Integer fechamentoEscolhido;
    /**
     * Number of photos shown in the grid, which is also the slot of the next one. openCameraIntent
     * adds a pending entry at this index before the camera opens, so fotoFechamento can be one
     * longer until onActivityResult keeps the photo and increments, or removes it.
     */
    private int fotoIndex = 0;
    /**
     * Photo files with their type and upload state, in the same order as the grid tiles, so
     * createDialogViewImage can remove both at one position.
     */
    private List<FotoFechamento> fotoFechamento;
    private File assinaturaImagem;
    private boolean assinado = false;
    /**
     * Defaults from Functions.getTiposImagensPadroes until setTiposImagens replaces them;
     * createDialogCaptureImage builds one radio button per entry.
     */
    private List<String> tiposImagens = Functions.getTiposImagensPadroes();
    /**
     * One type string per photo, read by ImageTools.validaImagensFechamento in avancarImagemEvent.
     * Deletion removes the first equal string, not the entry at the photo's position.
     */
    private List<String> tiposImagensTiradas;
    private List<Material> materiais;
    /**
     * Set when the barcode reader opens. onActivityResult parses barcode results only while it is
     * true, and atualizaFormulario checks it to pick the fifth card.
     */
    private boolean movimentaEquipamento = false;
    /**
     * Routing flags: for a normal closing not yet done, atualizaFormulario checks tirandoFoto,
     * verificandoConexao, equipamentoRetiradaCliente, then movimentaEquipamento, and the first
     * true one decides the visible card.
     */
    private boolean tirandoFoto = false;
    private boolean verificandoConexao = false;
    private boolean assinaturaAtiva = false;
    private Fechamento fechamento;
    private boolean equipamentoRetiradaCliente = false;
    /**
     * Persisted record of image paths and the signature path for this call; each change is written
     * back through saveImagensSalvas.
     */
    private ImagensSalvas imagensSalvas;
    /**
     * Type chosen before the gallery opens. The gallery result carries only a URI, so
     * onActivityResult reads the type from here.
     */
    private String tipoGaleria;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fech_sup_radio);
        // Keeps the display awake for the whole form; onBackPressed clears the flag before
        // leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        login = LoginDB.getLogin();
        // The call id defaults to 0 when the extra is absent. If no call is found, the activity
        // navigates up, which finishes it; a finish from onCreate makes Android skip onStart, so
        // later methods can rely on atendimento being set.
        long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
        atendimento = AtendimentoDB.getAtendimento(codAtendimento);
        if (atendimento == null || atendimento.getCodAtendimento() == null) {
            NavUtils.navigateUpFromSameTask(this);
            return;
        }
        equipamentos = new ArrayList<>();
        materiais = new ArrayList<>();
        fotoFechamento = new ArrayList<>();
        equipamentosRetirada = new ArrayList<>();
        // Runs after the lists are created, because the adapters keep these same list instances.
        _initRecyclerView();
        tiposImagensTiradas = new ArrayList<>();
        criarEquipamento.setVisibility(View.VISIBLE);
        verificarEquipamento.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registers this instance for the static FechSupRadioUtils helpers, which take no activity
        // argument; onDestroy clears it.
        FechSupRadioUtils.setFechSupRadioActivity(this);
        FechSupDialog.InicializaDialogs(this);
        // tiposImagens keeps its defaults unless setTiposImagens is called with the requested
        // types.
        FechSupController.obtemTiposImagens(this, login);

        // On the first visit for this call, creates its step flags. The plan-activation step is
        // enabled unless the contract status equals AGUARDANDO_INSTALACAO's value, and the flags
        // are stored at once so later saves update an existing record.
        etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());
        if (etapas == null) {
            etapas = new Etapas(atendimento.getCodAtendimento());
            etapas
                    .setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
            saveEtapas();
        }
        // Must follow the Etapas load, since carregaImagens reads etapas.getAnexarImagem and may
        // change and save it.
        carregaImagens();

        // Reuses saved closing data when present, so answers given before a restart survive.
        // Otherwise it starts a record keyed by the call and its company id.
        dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());
        if (dadosFechamento == null) {
            dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
        }

        // The repeater request goes out before the closing-type and billing spinners are built.
        // carregaSpinnerRepetidoras later builds its spinner from the Repetidoras held at that
        // time.
        FechSupRadioController.obterRepetidoras(this, login);
        // preencheTela fills the arrival time and observation; carregaSpinners needs both etapas
        // and dadosFechamento set above.
        preencheTela();
        carregaSpinners();
    }

    private void carregaImagens() {
        imagensSalvas = ImagensSalvasDB.getImagensSalva(atendimento.getCodAtendimento());
        // With no saved record, an empty one is created and stored, and no images or signature are
        // restored.
        if (imagensSalvas == null) {
            imagensSalvas = new ImagensSalvas(atendimento.getCodAtendimento());
            saveImagensSalvas();
        } else {
            // A saved signature path that resolves to a file marks the call as signed and the
            // signature as active. That stops atualizaFormulario and
            // salvarDadosFechamentoAtendimento from opening the signature dialog again.
            if (imagensSalvas.getCaminhoAssinatura() != null &&
                    !imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
                File file = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
                assinaturaImagem = file;
                if (assinaturaImagem != null) {
                    assinado = true;
                    assinaturaAtiva = true;
                    previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(assinaturaImagem.getAbsolutePath()));
                }
            }
            // Photos are reloaded into the grid only while the image step is not marked done.
            if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
                // fotosEnviadas ends true only if the list is non-empty and every path was
                // uploaded. Example: uploads true, true, false give false, and an empty list also
                // gives false.
                boolean fotosEnviadas = true;
                if (imagensSalvas.getCaminhoImagensAtendimento().size() > 0) {
                } else {
                    fotosEnviadas = false;
                }
                for (CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
                    if (!caminho.getUpload()) {
                        fotosEnviadas = false;
                    }
                    // Entries whose path is the literal text "null" are skipped.
                    if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
                        File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());
                        if (imagem != null) {
                            // onStart runs again whenever the activity returns to view, for
                            // example after the camera. Matching on file name keeps a photo
                            // already in fotoFechamento from being added twice.
                            boolean permitido = true;
                            for (FotoFechamento temp : fotoFechamento) {
                                if (temp.getImagem().getName().equals(imagem.getName())) {
                                    permitido = false;
                                    break;
                                }
                            }

                            if (permitido) {
                                String tipo;
                                // The type is the file name up to the first underscore, so
                                // "TIPO_123.jpg" gives "TIPO". split returns no element only for a
                                // name made solely of underscores, which takes the "PADRAO"
                                // branch.
                                if (imagem.getName().split("_").length >= 1) {
                                    tipo = imagem.getName().split("_")[0];
                                } else {
                                    tipo = "PADRAO";
                                }
                                fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
                                tiposImagensTiradas.add(tipo);
                                // The thumbnail is decoded at a quarter of each side, then scaled
                                // to 80 by 80 without keeping the aspect ratio. A 4000 by 3000
                                // photo is first decoded at 1000 by 750.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory
                                        .decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
                                // criaViewDocumentosImagem reads fotoFechamento at this index, so
                                // the entry is added before the tile is built, and fotoIndex
                                // advances after it.
                                criaViewDocumentosImagem(compressed, fotoIndex);
                                fotoIndex++;
                                if (fotoIndex >= limiteImg) {
                                    addImageDocumento.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // Clears the photo route flag when all saved photos were uploaded or the
                // client-equipment flag is on.
                if (equipamentoRetiradaCliente || fotosEnviadas) {
                    tirandoFoto = false;
                }

                // The image step counts as done only when fotosEnviadas is true. The result, true
                // or false, is written back to the store on each visit.
                etapas.setAnexarImagem(fotosEnviadas);
                saveEtapas();
            }
        }
    }

    public void saveCaminhoAssinatura() {
        if (assinaturaImagem != null) {
            // Only the absolute path is stored; carregaImagens resolves it back to a file on the
            // next start.
            imagensSalvas.setCaminhoAssinatura(assinaturaImagem.getAbsolutePath());
            saveImagensSalvas();
        }
    }

    private void saveImagensSalvas() {
        ImagensSalvasDB.saveImagensSalvas(imagensSalvas);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes all records so that a process killed in the background resumes from the saved
        // steps. saveCaminhoAssinatura also stores the current signature path.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();
        saveImagensSalvas();
        saveCaminhoAssinatura();
    }

    @Override
    public void onBackPressed() {
        saveAtendimento();
        saveDadoFechamento();
        saveEtapas();
        saveImagensSalvas();
        // Unlike the menu item, the back key writes the records before leaving and clears
        // keep-screen-on. onPause then saves them again as the activity stops.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_return acts, finishing without the explicit saves of onBackPressed, though
        // onPause still persists the records. Every item reports true, as handled.
        switch (item.getItemId()) {
            case R.id.menu_return:
                finish();
        }
        return true;
    }

    private void carregaSpinners() {
        // Spinner labels follow the order of atendimento.getFechamentos, so a position maps back
        // to a closing by its description.
        List<Fechamento> fechamentoList = atendimento.getFechamentos();
        ArrayList<String> listFechamento = new ArrayList<>();
        for (Fechamento fechamento : fechamentoList) {
            listFechamento.add(fechamento.getDescricaoFechamento());

            // Once the closing step is done, the closing whose code equals the saved id is
            // remembered with its position; the third closing in the list gives position 2.
            if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null) {
                if (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamentoEscolhido = listFechamento.size() - 1;
                    this.fechamento = fechamento;
                }
            }
        }

        tipoFechamento.setOnItemSelectedListener(new TipoFechSupAdapter(this));
        ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
        adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        tipoFechamento.setAdapter(adapterTipoFechamento);
        // Selections apply in order: the saved-id position, then the lock when closing is done,
        // then positionTipoFechamento if saved, which wins when both exist.
        if (fechamentoEscolhido != null) tipoFechamento.setSelection(fechamentoEscolhido);
        if (etapas.getFechamento() && fechamentoEscolhido != null) {
            tipoFechamento.setSelection(fechamentoEscolhido);
            tipoFechamento.setEnabled(false);
        }
        if (dadosFechamento.getPositionTipoFechamento() != null)
            tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());


        cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
        ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
        adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
        cobrancaServico.setAdapter(adapterCobrancaServico);
        // Billing position priority is the saved position, then cobrancaAnterior, then a default
        // of 1 or 2 from atendimento.getGeraCobrancaVisitaUpgradeDowngrade. Positions index the
        // sim_nao string array.
        if (dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
            cobrancaServico.setSelection(cobrancaAnterior);
        } else if (cobrancaAnterior != null) {
            cobrancaServico.setSelection(cobrancaAnterior);
        } else {
            cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
        }
        // Billing is locked only when closing is done and a billing position had been saved.
        if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null) {
            cobrancaServico.setEnabled(false);
        }
    }


    public void carregaAutoCompleteEquipamentos(PatrimonioTecnico patrimonioTecnico) {
        if (equipamentosAutoComplete != null) {
            List<Equipamento> equipamentos;
            // Source priority is the equipment in the given PatrimonioTecnico, otherwise the
            // technician's local stock. With SAP integration, the local stock is narrowed to the
            // call's SAP branch.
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
            // Suggestions appear from the first typed character. Picking one sets
            // equipamentoTecnicoSelecionado and adds it at once through adicionaEquipamentoEvent.
            equipamentosAutoComplete.setThreshold(1);
            equipamentosAutoComplete.setOnItemClickListener((parent, view, position, id) -> {
                equipamentoTecnicoSelecionado = equipamentosAdapter.getItem(position);
                adicionaEquipamentoEvent();
            });
        }
        // The loading dialog is dismissed even when the view is gone; a failure here is only
        // logged.
        try {
            if (alertaObtendoEquipamento != null) {
                alertaObtendoEquipamento.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preencheTela() {
        statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());
        // With no stored status the arrival time defaults to now; this object is not saved here.
        if (statusTecnicoAtendimento == null)
            statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());

        dataHoraChegada.setText(Datas.getDateString(statusTecnicoAtendimento.getInicioAtividade()));

        // Fills the observation only when the field is blank, preferring the call's own
        // observation, then the saved closing observation, then empty text. Text already in the
        // field is kept when onStart runs again.
        String s = obsFechamentoInsCon.getText().toString().trim();
        if (s.equals("")) {
            obsFechamentoInsCon.setText((atendimento.getObservacao() == null || atendimento.getObservacao().trim().equals(""))
                    ? (dadosFechamento.getObsFechamento() == null ? "" : dadosFechamento.getObsFechamento()) : atendimento.getObservacao());
        }


    }

    /**
     * Draft preview built from the in-memory lists, used before the closing is saved. Each item
     * becomes its toString followed by a space and a line break.
     */
    public void populaFechamentoPreview() {
        try {
            anexarImagemPreview.setText(etapas.getAnexarImagem()
                    ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
            String equi = "";
            String mat = "";
            String equiCli = "";
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }
            for (Equipamento equ : equipamentosRetirada) {
                equiCli = equiCli.concat(String.format("%s \n", equ.toString()));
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
            observacaoPreview.setText(obsFechamentoInsCon.getText());
        }
    }

    /**
     * Final preview rebuilt from the saved DadosFechamento rather than in-memory lists, then both
     * spinners are locked. With no saved closing id, the comparison throws inside the first try,
     * and the spinner sync is skipped.
     */
    private void populaFechamentoPreviewFin() {
        try {
            Fechamento fechamento = new Fechamento();
            for (Fechamento fech : atendimento.getFechamentos()) {
                if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
                    fechamento = fech;
                    break;
                }
            }

            int index = 0;
            // Finds the spinner position whose text equals the closing description; if none
            // matches, the index ends equal to the item count.
            while (index < tipoFechamento.getAdapter().getCount()) {
                if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento()))
                    break;
                index++;
            }
            tipoFechamento.setSelection(index);
            // The billing choice is restored only for closings that bill the visit.
            if (fechamento.getGeraCobrancaVisita()) {
                cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tipoFechamento.setEnabled(false);
        cobrancaServico.setEnabled(false);

        try {
            sinalPreview.setText(atendimento.getSinalONT() != null ? atendimento.getSinalONT().toString() : "");
            anexarImagemPreview.setText(etapas.getAnexarImagem() ? eConstants.SIM.getValue() : eConstants.NAO.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without SAP, the lists are rebuilt from movement codes through the local DB, and an
            // equipment movement with no code leaves 0 in its slot. With SAP, the saved equipment
            // and material lists are used as they are.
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
                    long[] codMateriaiss = new long[dadosFechamento.getMovimentacaoMaterial().size()];
                    for (int i = 0; i < codMateriaiss.length; i++) {
                        codMateriaiss[i] = dadosFechamento.getMovimentacaoMaterial().get(i).getCodMaterial();
                    }
                    materiais = MaterialDB.getMateriais(codMateriaiss);
                    // Each reloaded material takes the quantity from the movement with the same
                    // code; a movement of code 12 with quantity 3 sets material 12 to 3.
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

            String equi = "";
            String mat = "";
            String equiCli = "";
            for (Equipamento equipamento : equipamentos) {
                equi = equi.concat(String.format("%s \n", equipamento.toString()));
            }
            for (Material material : materiais) {
                mat = mat.concat(String.format("%s \n", material.toString()));
            }

            // With SAP, the saved devolution list replaces equipamentosRetirada and the client
            // preview text stays empty. Without SAP, each withdrawal movement adds its equipment
            // code as a line.
            if (login.getIntegraSap()) {
                equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
            } else {
                if (dadosFechamento.getMovimentacaoRetirada() != null) {
                    for (MovimentacaoEquipamento em : dadosFechamento.getMovimentacaoRetirada()) {
                        equiCli = equiCli.concat(String.format("%s \n", em.getCodEquipamento()));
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
            observacaoPreview.setText(dadosFechamento.getObsFechamento());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the final preview with the advance button set to resend the closing request from
     * the saved data and the back button hidden, so the steps need not be redone.
     */
    public void erroFechamento() {
        populaFechamentoPreviewFin();
        FechSupRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
        avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
        voltarPreviewFechamento.setVisibility(View.GONE);
        // Only the eleventh card flag is visible, the same layout atualizaFormulario uses for a
        // finished closing that needs no further signature.
        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
    }

    /**
     * The mapping block is shown only for closings whose getValidaMapeamento is true.
     */
    private void desativaMapeamento(boolean validaMapeamento) {
        dadosMapeamento.setVisibility(validaMapeamento ? VISIBLE : GONE);
    }

    /**
     * Stores the spinner position and resolves the closing by matching the label text against the
     * call's closings. It then refreshes billing visibility, the visible card and the mapping
     * block. If no description matches, the previous fechamento stays in use.
     */
    public void atualizaTipoFechamento(Integer position) {
        fechamentoEscolhido = position;
        dadosFechamento.setPositionTipoFechamento(position);
        saveDadoFechamento();
        String tipo = tipoFechamento.getItemAtPosition(position).toString();
        for (Fechamento fechamento : atendimento.getFechamentos()) {
            if (fechamento.getDescricaoFechamento().equals(tipo)) {
                this.fechamento = fechamento;
                break;
            }
        }
        Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
        atualizaFormulario();
        desativaMapeamento(fechamento.getValidaMapeamento());
    }

    /**
     * Picks the visible card from saved state. Closing code -100 hides all cards, and a signed
     * order shows the thirteenth. A finished normal closing goes to signature or final preview; an
     * unfinished one goes to the first true routing flag's card. Other closings show the tenth
     * card or photos until done.
     */
    private void atualizaFormulario() {
        if (fechamento.getCodFechamento() == -100) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        } else if (etapas.getOsAssinada()) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
        } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
            if (etapas.getFechamento()) {
                populaFechamentoPreviewFin();
                // If a required signature is not yet taken, the dialog opens unless a signature
                // exists or a dialog is active, and the twelfth card shows. Once signed, the
                // advance button is rewired to send the closing.
                if (fechamento.getAssinaturaDigitalObrigatoria()) {
                    if (!etapas.getAssinatura()) {
                        if (!assinado && !assinaturaAtiva) {
                            // postDelayed queues the dialog to open after this method returns, so
                            // the card switch below is applied first.
                            new Handler().postDelayed(() -> Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento()), 10);
                        }
                        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
                    } else {
                        FechSupRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                        avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                        avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                        voltarPreviewFechamento.setVisibility(View.GONE);
                        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                    }
                } else {
                    FechSupRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            } else if (tirandoFoto) {
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else if (verificandoConexao) {
                FechSupRadioUtils.ativaDesativaCard(GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else if (equipamentoRetiradaCliente) {
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE);
            } else if (movimentaEquipamento) {
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            } else {
                FechSupRadioUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
            }
        } else {
            // A closing that is not normal skips the stock steps. It shows the tenth card, or the
            // photo card while tirandoFoto is set, resets the button row and sets the advance
            // label to finish.
            if (!etapas.getFechamento()) {
                if (!tirandoFoto) {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                }
                FechSupRadioUtils.ativaDesativaBotoes(VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, VISIBLE);
                FechSupRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
            } else {
                // After closing, a not-yet-signed order shows the final preview with the advance
                // button sending the request; a signed one shows only the thirteenth card.
                if (!etapas.getOsAssinada()) {
                    populaFechamentoPreviewFin();
                    FechSupRadioUtils.setAvancarPreviewFechamentoText(getString(R.string.finalziar_atendimento));
                    avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
                    avancarPreviewFechamento.setOnClickListener(v -> fecharAtendimentoEvent());
                    voltarPreviewFechamento.setVisibility(View.GONE);
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE);
                }
            }
        }
    }

    /**
     * Each RecyclerView gets its own vertical LinearLayoutManager, since one manager cannot be
     * attached to two lists.
     */
    private void _initRecyclerView() {
        equipamentosLista.setAdapter(new EquipamentosMovAdapter(equipamentos, this));
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosLista.setLayoutManager(layout);

        materiaisLista.setAdapter(new MateriaisMovAdapter(materiais, this));
        layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materiaisLista.setLayoutManager(layout);

        equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));
        layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        equipamentosClienteLista.setLayoutManager(layout);
    }

    public void carregaSpinnerRepetidoras() {
        // Null while the views are unbound, in which case the call is ignored.
        if (repetidora != null) {
            repetidora.setOnItemSelectedListener(new RepetidorAdapter(this));
            ArrayAdapter<Repetidor> adapterRepetidora = new ArrayAdapter<>(this,
                    R.layout.layout_item_simples_spinner, repetidoras.getRepetidoras());
            adapterRepetidora.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            repetidora.setAdapter(adapterRepetidora);
            // The selection is cleared here; atualizaSpinnerGateway is the method that sets it
            // again.
            repetidorSelecionado = null;
        }
    }

    public void atualizaSpinnerGateway(Integer position) {
        // The first call after start selects the repeater stored on the call. With no stored id,
        // index stays 0, the first repeater. With an id absent from the list, the index reaches
        // the size and the reported position is used. Example: stored id 7 among ids 3, 7, 9 gives
        // index 1.
        if (repetidoraAtendimento) {
            int index = 0;
            if (atendimento.getIdRepetidora() != null) {
                while (index < repetidoras.getRepetidoras().size()) {
                    if (atendimento.getIdRepetidora().longValue() == repetidoras.getRepetidoras().get(index).getIdRepetidora().longValue())
                        break;
                    index++;
                }
            }
            if (index == repetidoras.getRepetidoras().size()) {
                index = position;
            }
            repetidora.setSelection(index);
            repetidoraAtendimento = false;
            repetidorSelecionado = repetidoras.getRepetidoras().get(index);
        } else {
            repetidorSelecionado = (Repetidor) repetidora.getItemAtPosition(position);
            // A repeater chosen by hand disables the mapping advance until an interface is
            // confirmed for the new gateway.
            avancarDadosMapeamento.setEnabled(false);
        }
        // Gateways are requested for the repeater now in repetidorSelecionado, in both branches.
        FechSupRadioController.obterGateways(this, login);
    }

    public void carregaSpinnerGateways() {
        if (gateway != null) {
            gateway.setOnItemSelectedListener(new GatewayAdapter(this));
            ArrayAdapter<Gateway> adapterGateways = new ArrayAdapter<>(this,
                    R.layout.layout_item_simples_spinner, gateways.getGateways());
            adapterGateways.setDropDownViewResource(R.layout.layout_item_simples_spinner);
            gateway.setAdapter(adapterGateways);
            // A new gateway list invalidates the previous gateway and interface choices.
            gatewaySelecionado = null;
            interfaceSelecionada = null;
        }
    }

    public void atualizaSpinnerInterface(Integer position) {
        // Uses the same restore rule as atualizaSpinnerGateway, with the call's stored gateway id;
        // only this first restore goes on to selecionaInterface.
        if (gatewayAtendimento) {
            int index = 0;
            if (atendimento.getIdGateway() != null) {
                while (index < gateways.getGateways().size()) {
                    if (atendimento.getIdGateway().longValue() == gateways.getGateways().get(index).getIdGateway().longValue())
                        break;
                    index++;
                }
            }
            if (index == gateways.getGateways().size()) {
                index = position;
            }
            gateway.setSelection(index);
            gatewayAtendimento = false;
            gatewaySelecionado = gateways.getGateways().get(index);
            selecionaInterface();
        } else {
            gatewaySelecionado = (Gateway) gateway.getItemAtPosition(position);
        }
    }

    private void selecionaInterface() {
        // Restores the call's stored interface within the selected gateway's list and needs
        // repetidorSelecionado set, as the first atualizaSpinnerGateway call does. A match writes
        // the three ids to the call and the interface to the closing data, saves both, and enables
        // the mapping advance.
        if (atendimento.getIdInterface() != null) {
            int index = 0;

            while (index < gatewaySelecionado.getEstatistica().size()) {
                if (atendimento.getIdInterface().longValue() == gatewaySelecionado.getEstatistica().get(index).getCodigo().longValue())
                    break;
                index++;
            }
            // A saved interface id that is not among the gateway's interfaces is left for the
            // technician to pick.
            if (index >= gatewaySelecionado.getEstatistica().size()) return;
            interfaceSelecionada = gatewaySelecionado.getEstatistica().get(index);

            atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
            saveAtendimento();
            saveDadoFechamento();
            interfacePreview.setText(interfaceSelecionada.toString());
            avancarDadosMapeamento.setEnabled(true);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; ignored once the views are
     * unbound.
     */
    public void ativaDesativaObtendoDados(int value) {
        if (obtendoDados != null)
            obtendoDados.setVisibility(value);
    }

    @OnClick(R.id.avancarDadosMapeamento)
    public void avancarDadosMapeamentoEvent() {
        // Closings that validate mapping need a gateway with at least one interface and a chosen
        // interface; if either is missing, an alert shows and the method returns. Other closings
        // mark the step done without checks.
        if (fechamento.getValidaMapeamento()) {
            if (gatewaySelecionado != null && gatewaySelecionado.getEstatistica() != null
                    && gatewaySelecionado.getEstatistica().size() != 0) {
                if (interfaceSelecionada != null) {
                    dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
                    etapas.setDadosMapeamento(true);
                    atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
                    atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
                    atendimento.setIdInterface(interfaceSelecionada.getCodigo());
                } else {
                    Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                    return;
                }
            } else {
                Functions.alertInfor(findViewById(R.id.drawer), "Você deve preencher todos os campos.");
                return;
            }
        } else {
            etapas.setDadosMapeamento(true);
        }

        // The three records are saved before routing, so a later start finds the mapping step
        // done.
        saveAtendimento();
        saveEtapas();
        saveDadoFechamento();

        // Required photos not yet attached open the photo card; otherwise validaFluxoGeralAvancar
        // decides the next card from the stock-movement rules.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    @OnClick({R.id.voltarTesteConexao, R.id.voltarTesteConexao2})
    public void voltarTesteConexaoEvent() {
        // Clearing verificandoConexao keeps atualizaFormulario from routing back to the connection
        // card.
        verificandoConexao = false;
        FechSupRadioUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE
                , GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE);
    }

    @OnClick(R.id.avancarTesteConexao)
    public void avancarTesteConexaoEvent() {
        verificandoConexao = false;
        // Unlike the mapping advance, this path also sets tirandoFoto, so a later
        // atualizaFormulario call returns to the photo card.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE,
                    GONE, GONE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE);
        } else {
            validaFluxoGeralAvancar();
        }
    }

    @OnClick(R.id.verficarNovamente)
    public void verificarNovamenteEvent() {
        // Shows the test layout again and hides the retry and back buttons; the flag makes
        // atualizaFormulario keep the connection card.
        testeConexaoLayout.setVisibility(VISIBLE);
        verficarNovamente.setVisibility(GONE);
        voltarVerificaConexao.setVisibility(GONE);
        verificandoConexao = true;
    }

    @OnClick(R.id.voltarImagem)
    public void voltarImagemEvent() {
        // Back from photos goes to the tenth card for closings that are not normal and to the
        // first card otherwise; the photo flag is cleared either way.
        if (!FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        } else {
            FechSupRadioUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        }
        tirandoFoto = false;
    }

    @OnClick(R.id.avancarImagem)
    public void avancarImagemEvent() {
        // Checks the closing's required image types against tiposImagensTiradas.
        boolean permitido = ImageTools.validaImagensFechamento(fechamento.
                getImagensFechamento(), tiposImagensTiradas);
        if (fechamento.getImagensConclusaoVisita() && permitido) {
            // The button is hidden while uploading so the request cannot be sent twice. With
            // required types met but no photos, a normal closing continues and any other closing
            // goes to the preview.
            if (fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (FechSupUtils.isFechamentoNormal(fechamento)) {
                validaFluxoGeralAvancar();
            } else {
                populaFechamentoPreview();
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE
                        , GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        } else {
            // Covers the cases where the first test fails. Missing required types show an alert.
            // With no images required, taken photos are uploaded, and with none taken the flow
            // moves on as in the required case.
            if (fechamento.getImagensConclusaoVisita() && !permitido) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
            } else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
                avancarImagem.setVisibility(View.GONE);
                alertaAnexarImagens.show();
                FechInstController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
            } else if (!fechamento.getImagensConclusaoVisita()) {
                tirandoFoto = false;
                if (FechSupUtils.isFechamentoNormal(fechamento)) {
                    validaFluxoGeralAvancar();
                } else {
                    populaFechamentoPreview();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE
                            , GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            } else {
                populaFechamentoPreview();
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE
                        , GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.voltarEquipamento)
    public void voltarEquipamentoEvent() {
        // An optional equipment rule returns to the fourth card. Otherwise no earlier movement
        // step exists, and validaSemMovimentacaoVoltar picks photos or the first card.
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarEquipamento)
    public void avancarEquipamentoEvent() {
        // Needs at least one equipment unless the call already has a docEntry. It then marks
        // equipment as moved and picks the next step from the call's movement rules, compared by
        // enum name ignoring case: material unless NAO, else client equipment unless NAO, else the
        // tenth card.
        if (equipamentos.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            dadosFechamento.setMovimentouEquipamento(true);
            if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // SIM goes straight to the seventh card and starts loading materials; any other
                // non-NAO value shows the sixth card first.
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                // The same pattern applies for client equipment: SIM loads the list and shows the
                // ninth card, and any other non-NAO value shows the eighth.
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else {
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        , VISIBLE, GONE, GONE, GONE);
            }
        }
    }

    @OnClick(R.id.voltarMaterial)
    public void voltarMaterialEvent() {
        // Back from materials goes to the sixth card when materials are optional, to the equipment
        // step when equipment moves, or to the step before all movement.
        if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    @OnClick(R.id.avancarMaterial)
    public void avancarMaterialEvent() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            // Needs at least one material unless the call has a docEntry, then routes by the
            // client-equipment rule as in avancarEquipamentoEvent.
            if (materiais.size() < 1 && atendimento.getDocEntry() == null) {
                Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_material_alert));
            } else if (atendimento.getMovimentaEstoqueAtendimento() && !atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else {
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        , VISIBLE, GONE, GONE, GONE);
            }
        } else {
            // A call marked not to move stock shows a notice and goes to the tenth card.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        }
    }

    private void obtemEquipamentosCliente() {
        // Upgrade or downgrade calls look up client equipment under the old contract, and others
        // under the current one. The SAP variant also passes the login and client code.
        if (atendimento.getTipoServico().equalsIgnoreCase(eFormularioAtendimento.UPGRADE_DOWNGRADE.getValue())) {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this,
                        login, atendimento.getCodCliente(), atendimento.getCodContratoAntigo());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContratoAntigo(), this);
            }
        } else {
            if (login.getIntegraSap()) {
                EstoqueController.obtemEquipamentosClientes(this,
                        login, atendimento.getCodCliente(), atendimento.getCodContrato());
            } else {
                EstoqueController.obtemEquipamentosClientes(atendimento.getCodContrato(), this);
            }
        }
    }

    @OnClick(R.id.voltarObservacaoFechamento)
    public void voltarObservacaoFechamentoEvent() {
        // Walks back to the latest movement step the rules allow: client equipment first, then
        // material, then equipment. For closings that are not normal the button does nothing.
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

    @OnClick(R.id.avancarObservacaoFechamento)
    public void avancarObservacaoFechamentoEvent() {
        // A blank observation is refused; otherwise the text is saved untrimmed before routing.
        if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {
            dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            saveDadoFechamento();

            // Normal closings go to the draft preview. Others first show the photo card if images
            // are required and not yet attached.
            if (FechSupUtils.isFechamentoNormal(fechamento)) {
                populaFechamentoPreview();
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE
                        , GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
            } else {
                if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
                    tirandoFoto = true;
                    voltarImagem.setVisibility(View.VISIBLE);
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE,
                            GONE, GONE, GONE, GONE, GONE, GONE, GONE);
                } else {
                    populaFechamentoPreview();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE
                            , GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE);
                }
            }
        } else
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
    }

    @OnClick(R.id.voltarPreviewFechamento)
    public void voltarPreviewFechamentoEvent() {
        // Back from the preview shows the tenth card for normal closings and for closings with
        // images already attached; others return to photos.
        if (FechSupUtils.isFechamentoNormal(fechamento)) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        } else if (!etapas.getAnexarImagem()) {
            tirandoFoto = true;
            voltarImagem.setVisibility(VISIBLE);
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        }
    }


    @OnClick(R.id.avancarPreviewFechamento)
    public void avancarPreviewFechamentoEvent() {
        // Functions.permitidoAvancarCobranca receives the billing answer with the closing's
        // billing and solved settings and the call's unproductive-visit setting. A true result
        // opens a non-cancelable confirm dialog whose confirm runs
        // salvarDadosFechamentoAtendimento.
        if (Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(),
                cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.confirmar_dados));
            builder.setMessage(getString(R.string.confrimar_dados_fechamento))
                    .setPositiveButton(getString(R.string.confirmar), (di, i) -> salvarDadosFechamentoAtendimento())
                    .setNegativeButton(getString(R.string.cancelar), (dialog, which) -> { });
            builder.create().show();
        } else {
            Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
        }
    }

    @OnClick(R.id.assinarNovamente)
    public void assinarNovamenteEvent() {
        // assinaturaAtiva blocks opening a second signature dialog over an active one.
        if (!assinaturaAtiva) {
            Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
        }
    }

    @OnClick(R.id.finalizarAtendimento)
    public void finalizarAtendimentoEvent() {
        // Only a signed call uploads its signature file, with the progress dialog shown during the
        // request.
        if (assinado) {
            alertaAnexarAssinatura.show();
            FechSupController.anexarAssinaturaRequest(this, login, atendimento, assinaturaImagem);
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
        }
    }

    /**
     * Both test launchers start a plain activity with no extras and expect no result.
     */
    public void IniciarTesteVelocidade() {
        Intent intent = new Intent(this, SpeedTestActivity.class);
        this.startActivity(intent);
    }

    public void IniciarTesteConectividade() {
        Intent intent = new Intent(this, ConnectivityTestActivity.class);
        this.startActivity(intent);
    }

    @OnClick(R.id.adicionaEquipamento)
    public void adicionaEquipamentoEvent() {
        // Needs a selected item and non-blank text. The item is re-read from the technician's
        // local stock by codProduto. If found and allowed by
        // Functions.validaMovimentacaoEquipamento under the repeat rule, it is added and removed
        // from the suggestions.
        if (equipamentoTecnicoSelecionado != null && !equipamentosAutoComplete.getText().toString().trim().equals("")) {
            Long selecionado = equipamentoTecnicoSelecionado.getCodProduto();
            Equipamento equipamento = EquipamentoDB.getEquipamentos(login.getCodTecnico(), selecionado);
            if (equipamento != null) {
                boolean permitido;
                boolean permiteVariasMovMesmoTipoEquip = atendimento.getRegraMovimentacao().isPermiteVariasMovMesmoTipoEquip();
                permitido = Functions.validaMovimentacaoEquipamento(equipamento, equipamentos, permiteVariasMovMesmoTipoEquip, login.getIntegraSap());
                if (permitido) {
                    equipamentos.add(equipamento);
                    removeListEquipamentoAutoComplete(equipamentoTecnicoSelecionado);
                } else {
                    // The rejection notice appears only when repeats of one equipment type are
                    // disallowed; other rejections are silent.
                    if (!permiteVariasMovMesmoTipoEquip) {
                        Functions.DialogPers(this, getString(R.string.nao_permitido_mov_equipamento_tipo), getString(R.string.btn_ok));
                    }
                }
            }
            ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
            // The list is refreshed even when nothing was added.
            equipamentosLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.selecionarMaterial)
    public void selecionarMaterialEvent() {
        // Opens the material picker scoped to the call's technician SAP branch.
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    @OnClick(R.id.abrirLeitorMovEquip)
    public void abrirLeitorMovEquipEvent() {
        // Marks the coming barcode result as an equipment movement so onActivityResult parses it.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Builds a full-screen chooser with one radio button per image type. Types the closing
     * requires carry a " (*OBRIGATÓRIO)" suffix, which is stripped again when read, so the chosen
     * type is the bare name.
     */
    private void createDialogCaptureImage() {
        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        List<RadioButton> radioButtons = new ArrayList<>();
        for (String tipo : tiposImagens) {
            RadioButton radioButton = new RadioButton(this);
            if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0) {
                if (fechamento.getImagensFechamento().contains(tipo))
                    radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
                else {
                    radioButton.setText(tipo);
                }
            } else {
                radioButton.setText(tipo);
            }
            // RadioGroup gives generated ids to added children that have none, which lets
            // getCheckedRadioButtonId be matched against each button below.
            radioGroup.addView(radioButton);
            radioButtons.add(radioButton);
        }

        dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
            String texto = "PADRAO";
            boolean ok = false;
            // With nothing checked the group reports -1, no button matches, and the alert asks for
            // a type.
            for (RadioButton temp : radioButtons) {
                if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
                    texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
                    ok = true;
                    break;
                }
            }

            if (ok) {
                // The type is kept in tipoGaleria because the gallery result comes back without
                // it; a blank type becomes "PADRAO".
                tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();
                // A GET_CONTENT chooser gets ACTION_PICK on external images as an extra initial
                // choice, and the result returns under the GALERIA request code.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent intentPick = new Intent(Intent.ACTION_PICK, android.provider.MediaStore
                        .Images.Media.EXTERNAL_CONTENT_URI);
                intentPick.setType("image/*");
                Intent intentGallery = Intent.createChooser(intent, getString(R.string.selecione_imagem));
                intentGallery.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentPick});
                startActivityForResult(Intent.createChooser(intentGallery, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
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
        // The dialog is sized to the whole display; a dialog without a window throws
        // AssertionError.
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable
                    .cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            imageDialog.getWindow().setLayout(size.x, size.y);
            imageDialog.show();
        } else {
            throw new AssertionError();
        }
    }

    @OnClick(R.id.addImageDocumento)
    public void addImageDocumentoEvent(View view) {
        // The image dialog opens only when camera, both storage permissions and internet are all
        // granted. Otherwise all four are requested with code 1. This class has no
        // permission-result override, so the technician taps again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED) {
            createDialogCaptureImage();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET
                    }, 1);
        }
    }

    @OnClick(R.id.adicionaEquipamentoCliente)
    public void adicionaEquipamentoClienteEvent() {
        // Takes the spinner's current item and adds it only if no entry with the same codProduto
        // exists. It is removed from the spinner in both cases, so it is not offered twice.
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();
        if (equipamentoClienteSelecionado != null) {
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
            ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
            equipamentosClienteLista.getAdapter().notifyDataSetChanged();
        } else {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
        }
    }

    @OnClick(R.id.voltarEquipamentoCliente)
    public void voltarEquipamentoClienteEvent() {
        // Leaving the client step clears its route flag. An optional rule returns to the eighth
        // card; otherwise the walk goes back through material, equipment or the start.
        equipamentoRetiradaCliente = false;
        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                    , GONE, GONE, GONE, GONE);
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
        // Needs at least one withdrawal unless the call has a docEntry, then clears the route flag
        // and shows the tenth card.
        if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null) {
            Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.movimentacao_equipamento_alert));
        } else {
            equipamentoRetiradaCliente = false;
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        }
    }

    /**
     * Builds one grid tile for fotoFechamento at index, showing the photo's type and an upload or
     * no-upload icon.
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
        // The click finds the tile's current grid position instead of capturing index, so
        // positions stay right after earlier tiles are deleted. This relies on the grid children
        // and fotoFechamento sharing order.
        temp.setOnClickListener(view -> {
            int i = 0;
            while (i < gridImagens.getChildCount()) {
                if (gridImagens.getChildAt(i).equals(view)) break;
                i++;
            }
            createDialogViewImage(i);
        });
        // Inserted at fotoIndex, which equals index in every caller here.
        gridImagens.addView(temp, fotoIndex);
    }

    /**
     * Full-screen preview of one photo with a delete button. Delete removes the first saved path
     * equal to the file, the first equal type string, and the tile and list entry at posicao. It
     * then decrements fotoIndex and shows the add button again. Example: with photos at 0 and 1,
     * deleting 0 moves the second to position 0.
     */
    private void createDialogViewImage(int posicao) {
        FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);

        Dialog imageDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);
        TextView titulo = dialogView.findViewById(R.id.titulo);
        // The title shows the type and a 1-based number, so position 0 appears as 1.
        titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));
        Button voltar = dialogView.findViewById(R.id.voltar);
        voltar.setOnClickListener(v1 -> imageDialog.dismiss());
        Button excluir = dialogView.findViewById(R.id.excluir);
        excluir.setOnClickListener(view -> {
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
                // Only the first matching saved path is removed; a path not found leaves the saved
                // list unchanged.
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
                // The tile and the photo are removed at the same position, relying on the grid and
                // the list sharing order.
                gridImagens.removeViewAt(posicao);
                fotoFechamento.remove(posicao);
                fotoIndex--;
                addImageDocumento.setVisibility(View.VISIBLE);
            }
            imageDialog.dismiss();
        });
        ImageView image = dialogView.findViewById(R.id.imagem);
        // Decodes the full image and scales it to 380 by 350 for the preview.
        Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(
                fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
        image.setImageBitmap(compress);

        imageDialog.setContentView(dialogView);
        if (imageDialog.getWindow() != null) {
            imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            imageDialog.getWindow().setLayout(size.x, size.y);
            imageDialog.show();
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Assembles the closing payload and decides the final step. The work is posted to the main
     * thread's queue, so it runs after the current click handling returns, with the progress
     * dialog already requested.
     */
    private void salvarDadosFechamentoAtendimento() {
        alertaPreviewFechamento.show();
        Handler handler = new Handler();
        handler.post(() -> {
            if (dadosFechamento == null)
                dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

            dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
            dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
            dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
            dadosFechamento.setCodTecnico(login.getCodTecnico());
            dadosFechamento.setIdFechamento(fechamento.getCodFechamento());
            // Billing code: a closing that does not bill the visit gives N. One that does gives S
            // when unsolved and the call emits unproductive-visit billing; otherwise the spinner
            // decides, S for the SIM value and N for anything else. Example: billable, solved,
            // spinner at SIM gives S.
            dadosFechamento.setGeraCobranca(fechamento != null ? fechamento.getGeraCobrancaVisita() ? (fechamento.isSolucionado() || !atendimento.isEmiteCobrancaVisitaImprodutiva()) ? (cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ? "N" : "N") : "S" : "N" : "N");

            // The interface id falls back to the call's stored interface, then to the one chosen
            // in this session, and stays null if neither exists.
            if (dadosFechamento.getIdInterface() == null) {
                if (atendimento.getIdInterface() != null) {
                    dadosFechamento.setIdInterface(atendimento.getIdInterface());
                } else if (interfaceSelecionada != null) {
                    dadosFechamento.setIdInterface(interfaceSelecionada.getCodigo());
                }
            }

            // Stock lists are copied only for normal closings. Each kind counts as moved only if
            // its flag was set and its list is non-empty. With SAP the item lists are stored
            // whole; otherwise they are converted to movements.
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
                            // Withdrawals with both catalog item and product ids keep MAC, cost
                            // and both ids; others carry only the product code.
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

            // Closings matched by isClienteAusente1e2 build the rescheduling justification and the
            // observation from eConstants.MOTIVO_REAGENDAMENTO, the call's stored text and the
            // closing description.
            if (FechSupUtils.isClienteAusente1e2(fechamento)) {
                String justificativa = "";
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                    justificativa = atendimento.getJustificativaReagendamento();
                justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);

                String observacao = atendimento.getObservacao() == null ? "" : atendimento.getObservacao();
                observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(observacao);
            } else if (FechSupUtils.isClienteAusente3(fechamento)) {
                // When isClienteAusente3 holds, the justification is formatted with the
                // technician's name from the login, and the observation stays as typed.
                String justificativa = "";
                if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
                    justificativa = atendimento.getJustificativaReagendamento();
                justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
                dadosFechamento.setJustificativaReagendamento(justificativa);
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            } else {
                dadosFechamento.setJustificativaReagendamento("");
                dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
            }
            // The raw typed observation is always kept as the log copy, whatever obsFechamento
            // became above.
            dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString());

            saveDadoFechamento();
            // Marking closing done makes later atualizaFormulario calls route to signature or
            // final preview, and the spinners stay locked.
            etapas.setFechamento(true);
            tipoFechamento.setEnabled(false);
            cobrancaServico.setEnabled(false);
            saveEtapas();
            alertaPreviewFechamento.dismiss();
            // A required signature opens the dialog unless one exists or is active, and the
            // twelfth card shows; otherwise the closing request is sent now.
            if (fechamento.getAssinaturaDigitalObrigatoria()) {
                if (!assinaturaAtiva && !assinado) {
                    new Handler().postDelayed(() -> Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento()), 10);
                }
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
            } else {
                if (!FechSupUtils.isFechamentoNormal(fechamento)) {
                    if (fechamento.getAssinaturaDigitalObrigatoria()) {
                        if (!assinaturaAtiva && !assinado) {
                            new Handler().postDelayed(() -> Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento()), 10);
                        }
                        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE);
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
     * fecharAtendimentoEvent, movimetarEquipamentosSAP and fecharAtendimentoSAP run the same
     * steps: show the closing progress dialog and send dadosFechamento.
     */
    private void fecharAtendimentoEvent() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    public void movimetarEquipamentosSAP() {
        alertaFechamento.show();
        FechSupController.fecharAtendimentoRequest(this, login, dadosFechamento);
    }

    /**
     * Replaces the client spinner's adapter with the fetched list and dismisses the loading dialog
     * shown by iniciaAtualizaEquipamentoCliente. ArrayAdapter edits this list directly on later
     * add and remove calls.
     */
    public void atribuiEquipamentosCliente(List<Equipamento> equipamentos) {
        equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
        equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
        equipamentoCliente.setAdapter(equipamentosClienteAdapter);
        alertaEquipamentosCliente.dismiss();
    }

    public void equipamentoClienteSelecionado(Integer position) {
        equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
    }

    public void saveDadoMapeamento() {
        // Writes the mapping ids only when repeater, gateway and interface are all chosen and the
        // preview view is still bound.
        if (repetidorSelecionado != null && gatewaySelecionado != null && interfaceSelecionada != null && interfacePreview != null) {
            atendimento.setIdRepetidora(repetidorSelecionado.getIdRepetidora());
            atendimento.setIdGateway(gatewaySelecionado.getIdGateway());
            atendimento.setIdInterface(interfaceSelecionada.getCodigo());
            interfacePreview.setText(interfaceSelecionada.toString());
            saveAtendimento();
        }
    }

    public void saveAtendimento() {
        AtendimentoDB.saveAtendimentos(atendimento);
    }

    @OnClick(R.id.selecionaInterface)
    public void selecionaInterfaceEvent() {
        // The interface picker opens only for a gateway with at least one interface.
        if (gatewaySelecionado != null && gatewaySelecionado.getEstatistica() != null && gatewaySelecionado.getEstatistica().size() > 0)
            SelectInterface.selectInterface(this);
        else
            Functions.alertInfor(findViewById(R.id.drawer), "Esse gateway não possui Interface para selecionar...");
    }

    private void addListEquipamentoAutoComplete(Equipamento equipamento) {
        equipamentosAdapter.add(equipamento);
    }

    /**
     * Removes the first equipment with the same codProduto and returns the passed item to the
     * suggestions. The item must be in the list; otherwise index reaches the size and remove
     * throws IndexOutOfBoundsException.
     */
    public void removeEquipamento(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentos.size()) {
                if (equipamentos.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
                index++;
            }
            equipamentos.remove(index);
            addListEquipamentoAutoComplete(equipamento);
        }
        ((EquipamentosMovAdapter) equipamentosLista.getAdapter()).setListEquipamentos(equipamentos);
        equipamentosLista.getAdapter().notifyDataSetChanged();
    }

    private void removeListEquipamentoAutoComplete(Equipamento equipamento) {
        // ArrayAdapter.remove matches by equals, and the typed text is cleared for the next pick.
        equipamentosAdapter.remove(equipamento);
        equipamentosAutoComplete.setText("");
    }

    /**
     * Uses the same lookup and precondition as removeEquipamento, matched by codMaterial;
     * materials have no suggestion list to restore.
     */
    public void removeMateriais(Material material) {
        if (material != null) {
            int index = 0;
            while (index < materiais.size()) {
                if (materiais.get(index).getCodMaterial().longValue() == material.getCodMaterial().longValue())
                    break;
                index++;
            }
            materiais.remove(index);
        }
        ((MateriaisMovAdapter) materiaisLista.getAdapter()).setListMateriais(materiais);
        materiaisLista.getAdapter().notifyDataSetChanged();
    }

    /**
     * Removes the adapter's own instance with the same codProduto, so it works even when the
     * caller passes a different object. It needs the adapter that atribuiEquipamentosCliente
     * creates.
     */
    private void removeListEquipamentoClienteSpinner(Equipamento equipamento) {
        int i = 0;
        boolean ok = false;
        while (i < equipamentosClienteAdapter.getCount()) {
            if (equipamento.getCodProduto().longValue() == equipamentosClienteAdapter.getItem(i).getCodProduto().longValue()) {
                ok = true;
                break;
            }
            i++;
        }
        if (ok) {
            Equipamento equiRemove = equipamentosClienteAdapter.getItem(i);
            equipamentosClienteAdapter.remove(equiRemove);
        }
    }

    /**
     * Removes a withdrawal by codProduto and offers it in the spinner again; the item must be
     * present, as in removeEquipamento.
     */
    public void removeEquipamentoCliente(Equipamento equipamento) {
        if (equipamento != null) {
            int index = 0;
            while (index < equipamentosRetirada.size()) {
                if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
                    break;
                index++;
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
     * Sets the photo flag, creates a file named from the type and contract, and passes its
     * FileProvider URI as the camera output. The pending photo and its type are added before
     * launch so onActivityResult finds them at fotoIndex. With no camera app nothing launches, but
     * the flag stays set.
     */
    private void openCameraIntent(String tipo) {
        tirandoFoto = true;
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = ImageTools.createImageFile(this, tipo,
                        atendimento.getCodContrato());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // The authority is eConstants.PROVIDER formatted with the package name, and
                // FileProvider needs it to match the provider declared for the app.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()),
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
        super.onRestoreInstanceState(savedInstanceState);
        ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);


        try {
            // Barcode results are parsed only while movimentaEquipamento is set. Colons are
            // stripped and exactly 12 characters must remain: AA:BB:CC:DD:EE:FF becomes
            // AABBCCDDEEFF. Anything else shows a toast.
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
            } else {
                // Any other result sets the photo flag unless the client-equipment or
                // equipment-move flag is on.
                if (!equipamentoRetiradaCliente && !movimentaEquipamento) {
                    tirandoFoto = true;
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                // A kept camera photo is the pending entry at fotoIndex. Its thumbnail is added,
                // the count advances, and its path is saved.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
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
                    // The path is recorded so carregaImagens can rebuild the grid after a restart.
                    imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
                    saveImagensSalvas();
                }

                if (requestCode == eTipoImagem.GALERIA.getValue()) {
                    // Gallery images are read through ImageTools, then copied into a new file
                    // named from the type and contract, so the kept photo is an app file like
                    // camera photos.
                    File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this,
                            resultData.getData(), tipoGaleria, atendimento.getCodContrato());
                    if (imagemTemp != null) {
                        String tipoGaleria = this.tipoGaleria != null && !this.tipoGaleria.trim().equals("") ? this.tipoGaleria : "PADRAO";
                        this.tipoGaleria = tipoGaleria;

                        File imagemDst = ImageTools.createImageFile(this, tipoGaleria,
                                atendimento.getCodContrato());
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

            } else {
                // A cancelled camera drops the pending entry from both lists at fotoIndex.
                if (requestCode == eTipoImagem.FOTO.getValue()) {
                    fotoFechamento.remove(fotoIndex);
                    tiposImagensTiradas.remove(fotoIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
                // The same undo runs when decoding or saving the captured photo throws. The size
                // check keeps a missing pending entry from being indexed.
                fotoFechamento.remove(fotoIndex);
                tiposImagensTiradas.remove(fotoIndex);
            }
        }
        // The images card is shown afterwards, except after a barcode scan, so the technician
        // lands back on the photo grid.
        if (requestCode != eTipoImagem.COD_BARRAS.getValue()) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE,
                    GONE, GONE, GONE, GONE, GONE, GONE, GONE);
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
        OSAssinada.visualizarOS(this, login, atendimento);
    }

    @OnClick(R.id.fechar)
    public void fecharEvent() {
        Functions.atualizaAtendimentos(this, atendimento, login);
    }

    @OnClick(R.id.verificarEquipamento)
    public void verificarEquipamentoEvent() {
        // The two dialog fragments are shown under the tags VESAP and CASAP; the create dialog
        // also receives this activity.
        VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance("Verificar Equipamento SAP",
                atendimento.getCodCliente(), login.getIntegraSap());
        verificaEquipamentoRetirada.show(getSupportFragmentManager(),
                "VESAP");
    }

    @OnClick(R.id.criarEquipamento)
    public void criarEquipamentoEvent() {
        CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada
                .newInstance("Cadastra Equipamento", this, login.getIntegraSap());
        cadastraEquipamentoRetirada.show(getSupportFragmentManager(),
                "CASAP");
    }

    /**
     * Appends a withdrawal without the codProduto duplicate check of the spinner path, then
     * refreshes the list.
     */
    public void adicionaEquipamentoCriado(Equipamento equipamento) {
        equipamentosRetirada.add(equipamento);
        ((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
        equipamentosClienteLista.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.voltarTemMovimentacao)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarTemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Back from the material question goes to the equipment step when equipment may move, else
        // to the step before movement.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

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

    @OnClick(R.id.avancarTemMovimentacao)
    public void avancarTemMovimentacaoEvent() {
        // Yes marks equipment as moved and shows the fifth card. No clears it and routes by the
        // material rule, then the client rule, then the tenth card. With neither option checked no
        // card changes, but the record is still saved.
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
                dadosFechamento.setMovimentouEquipamento(false);
                if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                        dadosFechamento.setMovimentouMaterial(true);
                        iniciaAtualizaMaterial();
                        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                                , GONE, GONE, GONE, GONE);
                    } else {
                        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                                , GONE, GONE, GONE, GONE);
                    }
                } else {
                    dadosFechamento.setMovimentouMaterial(false);
                    if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                        if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                            dadosFechamento.setMovimentouEquipamentoCliente(true);
                            iniciaAtualizaEquipamentoCliente();
                            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                                    , GONE, GONE, GONE, GONE);
                        } else {
                            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                                    , GONE, GONE, GONE, GONE);
                        }
                    } else {
                        dadosFechamento.setMovimentouEquipamentoCliente(false);
                        FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                                , VISIBLE, GONE, GONE, GONE);
                    }
                }
            }
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Any answer other than yes, including none checked, counts as no here.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouMaterial(false);
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else {
                dadosFechamento.setMovimentouEquipamentoCliente(false);
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        , VISIBLE, GONE, GONE, GONE);
            }
        }
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMovimentacaoEquiCliente)
    public void avancarTemMovimentacaoEquiClienteEvent() {
        // As with the material question, anything but yes counts as no and goes to the tenth card.
        if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
            dadosFechamento.setMovimentouEquipamentoCliente(true);
            iniciaAtualizaEquipamentoCliente();
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                    , GONE, GONE, GONE, GONE);
        } else {
            dadosFechamento.setMovimentouEquipamentoCliente(false);
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        }
        saveDadoFechamento();
    }

    private void validaMovimentacaoEquipamento() {
        // Shows the fifth card when equipment was marked moved, else the fourth; the material and
        // client helpers below follow the same pattern with their own cards.
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        }
    }

    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        }
    }

    private void validaMovimentacaoEquipamentoCliente() {
        if (dadosFechamento.getMovimentouEquipamentoCliente()) {
            // Returning to the client list also sets its route flag for atualizaFormulario.
            equipamentoRetiradaCliente = true;
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                    , GONE, GONE, GONE, GONE);
        } else {
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                    , GONE, GONE, GONE, GONE);
        }
    }

    private void validaSemMovimentacaoVoltar() {
        // The step before all movement is photos when images are required and not attached,
        // otherwise the first card.
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            tirandoFoto = true;
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        } else {
            FechSupRadioUtils.ativaDesativaCard(VISIBLE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , GONE, GONE, GONE, GONE);
        }
    }

    public void validaFluxoGeralAvancar() {
        // Forward routing checks equipment, then material, then client equipment, skipping any
        // whose rule is NAO. SIM marks that kind moved and opens its list; other values show the
        // card before the list. A call that moves no stock shows a notice and the tenth card.
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamento(true);
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE, GONE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouEquipamentoCliente(true);
                    iniciaAtualizaEquipamentoCliente();
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                            , GONE, GONE, GONE, GONE);
                } else {
                    FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                            , GONE, GONE, GONE, GONE);
                }
            } else {
                FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                        , VISIBLE, GONE, GONE, GONE);
            }
        } else {
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechSupRadioUtils.ativaDesativaCard(GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE, GONE
                    , VISIBLE, GONE, GONE, GONE);
        }
    }

    public void iniciaAtualizaMaterial() {
        // Materials are fetched here only without SAP; with SAP nothing is requested.
        if (!login.getIntegraSap()) {
            alertaObtendoMaterial.show();
            FechSupController.obtemMateriais(this, login);
        }
    }

    public void iniciaAtualizaEquipamentoCliente() {
        // Fetches client equipment only when the spinner has nothing and no withdrawal was chosen,
        // so moving back and forth does not refetch or reset choices. The route flag is set
        // together with the fetch.
        if ((equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty())
                && (equipamentosRetirada == null || equipamentosRetirada.isEmpty())) {
            alertaEquipamentosCliente.show();
            obtemEquipamentosCliente();
            equipamentoRetiradaCliente = true;
        }
    }

    public Dialog getAlertaAnexarAssinatura() {
        return alertaAnexarAssinatura;
    }

    public void setAlertaAnexarAssinatura(Dialog alertaAnexarAssinatura) {
        this.alertaAnexarAssinatura = alertaAnexarAssinatura;
    }

    public Dialog getAlertaFechamento() {
        return alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
    }

    public void setTiposImagens(List<String> tiposImagens) {
        this.tiposImagens = tiposImagens;
    }

    public void setAlertaPreviewFechamento(Dialog alertaPreviewFechamento) {
        this.alertaPreviewFechamento = alertaPreviewFechamento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public TextView getErrorVerificaConexao() {
        return errorVerificaConexao;
    }

    public LinearLayout getTesteConexaoLayout() {
        return testeConexaoLayout;
    }

    public Button getVerficarNovamente() {
        return verficarNovamente;
    }

    public TextView getErrorConexaoLabel() {
        return errorConexaoLabel;
    }

    public Dialog getAlertaAnexarImagens() {
        return alertaAnexarImagens;
    }

    public void setAlertaAnexarImagens(Dialog alertaAnexarImagens) {
        this.alertaAnexarImagens = alertaAnexarImagens;
    }

    public Integer getCobrancaAnterior() {
        // A null position maps to 0.
        return cobrancaAnterior != null ? cobrancaAnterior : 0;
    }

    public void setCobrancaAnterior(Integer cobrancaAnterior) {
        this.cobrancaAnterior = cobrancaAnterior;
    }

    public void setRepetidoras(Repetidoras repetidoras) {
        this.repetidoras = repetidoras;
    }

    public void setGateways(Gateways gateways) {
        this.gateways = gateways;
    }

    public Repetidor getRepetidorSelecionado() {
        return repetidorSelecionado;
    }

    public void setAlertaEquipamentosCliente(Dialog alertaEquipamentosCliente) {
        this.alertaEquipamentosCliente = alertaEquipamentosCliente;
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

    public Boolean getAssinado() {
        return assinado;
    }

    public void setAssinado(Boolean assinado) {
        this.assinado = assinado;
    }

    public void setAssinaturaAtiva(boolean assinaturaAtiva) {
        this.assinaturaAtiva = assinaturaAtiva;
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

    public Gateway getGatewaySelecionado() {
        return gatewaySelecionado;
    }

    public Button getAvancarDadosMapeamento() {
        return avancarDadosMapeamento;
    }

    public Interface getInterfaceSelecionada() {
        return interfaceSelecionada;
    }

    public void setInterfaceSelecionada(Interface interfaceSelecionada) {
        this.interfaceSelecionada = interfaceSelecionada;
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

    public void setEquipamentosRetirada(List<Equipamento> equipamentosRetirada) {
        this.equipamentosRetirada = equipamentosRetirada;
    }

    public Dialog getAlertaObtendoEquipamento() {
        return alertaObtendoEquipamento;
    }

    public void setAlertaObtendoEquipamento(Dialog alertaObtendoEquipamento) {
        this.alertaObtendoEquipamento = alertaObtendoEquipamento;
    }

    public void setAlertaObtendoMaterial(Dialog alertaObtendoMaterial) {
        this.alertaObtendoMaterial = alertaObtendoMaterial;
    }


    public Login getLogin() {
        return login;
    }

    public Dialog getAlertaConectado() {
        return alertaConectado;
    }

    public void setAlertaConectado(Dialog alertaConectado) {
        this.alertaConectado = alertaConectado;
    }

    public Etapas getEtapas() {
        return etapas;
    }

    public int getLimiteImg() {
        return limiteImg;
    }

    /**
     * Returns the same dialog as getAlertaAnexarImagens.
     */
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

    public StatusTecnicoAtendimento getStatusTecnicoAtendimento() {
        return statusTecnicoAtendimento;
    }

    /**
     * Returns the same dialog as getAlertaAtualizandoAtendimento.
     */
    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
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

    public CardView getVerificaConexaoCard() {
        return verificaConexaoCard;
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

    public Spinner getRepetidora() {
        return repetidora;
    }

    public Spinner getGateway() {
        return gateway;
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

    public TextView getSinalPreview() {
        return sinalPreview;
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

    public TextView getInterfacePreview() {
        return interfacePreview;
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

    public ProgressBar getObtendoDados() {
        return obtendoDados;
    }

    public Button getSelecionarInterface() {
        return selecionarInterface;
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

    public Repetidoras getRepetidoras() {
        return repetidoras;
    }

    public Gateways getGateways() {
        return gateways;
    }

    public boolean isRepetidoraAtendimento() {
        return repetidoraAtendimento;
    }

    public boolean isGatewayAtendimento() {
        return gatewayAtendimento;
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

    public boolean isTirandoFoto() {
        return tirandoFoto;
    }

    public boolean isVerificandoConexao() {
        return verificandoConexao;
    }

    public boolean isAssinaturaAtiva() {
        return assinaturaAtiva;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference registered in onStart before the bound views are released.
        FechSupRadioUtils.clearFechSupRadioActivity();
        unbinder.unbind();
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public Button getVoltarImagem() {
        return voltarImagem;
    }

    public Button getFinalizarAtendimento() {
        return finalizarAtendimento;
    }

    public ImageView getPreviewAssinatura() {
        return previewAssinatura;
    }

    public Button getVoltarVerificaConexao() {
        return voltarVerificaConexao;
    }

    public String getTipoGaleria() {
        return tipoGaleria;
    }

}
