/*
 * Runs a step-by-step form that closes a removal-type service call whose code comes from the
 * launching intent. It restores saved progress from local storage (Etapas step flags,
 * DadosFechamento form data, ImagensSalvas file paths) and shows one card at a time through
 * FechRetiradaUtils.ativaDesativaCard: closing type and observation, whether customer equipment
 * was moved, which equipment is removed, photos, a preview, then signature and submission. Card
 * routing depends on the shared flags tirandoFoto, equipamentoRetiradaCliente, assinado and
 * assinaturaAtiva. Network work goes through FechRetiradaController and EstoqueController, which
 * report back through this class's public methods. State is saved to storage as steps change and
 * again in onPause and onBackPressed.
 */
package br.net.rallazo.Activity.Fechamento.Retirada;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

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

import br.net.rallazo.Activity.Fechamento.Retirada.Utils.FechRetiradaDialog;
import br.net.rallazo.Activity.Fechamento.Retirada.Utils.TipoFechRetUtils;
import br.net.rallazo.Activity.Fragment.CadastraEquipamentoRetirada;
import br.net.rallazo.Activity.Fragment.VerificaEquipamentoRetirada;
import br.net.rallazo.Adapter.CobrancaServicoAdapter;
import br.net.rallazo.Adapter.TipoEquipMovClientAdapter;
import br.net.rallazo.Adapter.TipoFechamento.TipoFechRetAdapter;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Fechamento.Imagem.CaminhoImagem;
import br.net.rallazo.Class.Fechamento.Imagem.FotoFechamento;
import br.net.rallazo.Class.Fechamento.Imagem.ImagensSalvas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.EstoqueController;
import br.net.rallazo.Controller.Fechamento.Retirada.FechRetiradaController;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.DataBase.Atendimento.StatusTecnicoAtendimentoDB;
import br.net.rallazo.DataBase.Fechamento.DadosFechamentoDB;
import br.net.rallazo.DataBase.Fechamento.EtapasDB;
import br.net.rallazo.DataBase.Fechamento.ImagensSalvasDB;
import br.net.rallazo.DataBase.Tecnico.LoginDB;
import br.net.rallazo.Enum.eCondicaoMovimentacao;
import br.net.rallazo.Enum.eConstants;
import br.net.rallazo.Enum.eStatusContrato;
import br.net.rallazo.Enum.eTipoImagem;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.MovimentacaoEstoque.Adapter.EquipamentosRetAdapter;
import br.net.rallazo.Util.Datas;
import br.net.rallazo.Util.Formulario.Assinatura.Assinatura;
import br.net.rallazo.Util.Formulario.Assinatura.OSAssinada;
import br.net.rallazo.Util.Functions;
import br.net.rallazo.Util.ImageTools;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * onCreate must finish before onStart, because onStart reads atendimento and the lists created
 * here. Every progress dialog field is only assigned through the public setters; this class never
 * builds one itself.
 */
public class FechRetiradaActivity extends AppCompatActivity {

	@BindView(R.id.previewAssinatura)
	ImageView previewAssinatura;
	@BindView(R.id.addImageDocumento)
	LinearLayout addImageDocumento;
	@BindView(R.id.gridDocumentos)
	GridLayout gridImagens;
	@BindView(R.id.drawer)
	DrawerLayout drawer;
	@BindView(R.id.observacaoPreview)
	TextView observacaoPreview;
	@BindView(R.id.equipamentoCliente)
	Spinner equipamentoCliente;
	@BindView(R.id.tipoFechamento)
	Spinner tipoFechamento;
	@BindView(R.id.cobrancaServico)
	Spinner cobrancaServico;
	@BindView(R.id.equipamentosClientePreview)
	TextView equipamentosClientePreview;

	@BindView(R.id.equipamentosPreviewLayout)
	LinearLayout equipamentosPreviewLayout;

	@BindView(R.id.materiaisPreviewLayout)
	LinearLayout materiaisPreviewLayout;

	@BindView(R.id.equipamentosClienteLista)
	RecyclerView equipamentosClienteLista;

	@BindView(R.id.obsFechamentoInsCon)
	EditText obsFechamentoInsCon;

	@BindView(R.id.voltarPreviewFechamento)
	Button voltarPreviewFechamento;

	@BindView(R.id.avancarPreviewFechamento)
	Button avancarPreviewFechamento;

	@BindView(R.id.assinaturaFechamento)
	CardView assinaturaFechamentoCard;

	@BindView(R.id.previewFechamento)
	CardView previewFechamentoCard;

	@BindView(R.id.dataHoraChegada)
	TextView dataHoraChegada;

	@BindView(R.id.criarEquipamento)
	Button criarEquipamento;

	@BindView(R.id.verificarEquipamento)
	Button verificarEquipamento;

	@BindView(R.id.anexarImagemPreview)
	TextView anexarImagemPreview;

	@BindView(R.id.imagensFechamento)
	CardView imagensFechamentoCard;

	@BindView(R.id.avancarImagem)
	Button avancarImagem;

	@BindView(R.id.voltarImagem)
	Button voltarImagem;

	@BindView(R.id.voltarEquipamentoCliente)
	Button voltarEquipamentoCliente;

	@BindView(R.id.movimentaEquipamentosCliente)
	CardView movimentaEquipamentosClienteCard;

	@BindView(R.id.voltarObservacaoFechamento)
	Button voltarObservacaoFechamento;
	@BindView(R.id.avancarEquipamentoCliente)
	Button avancarEquipamentoCliente;
	@BindView(R.id.avancarObservacaoFechamento)
	Button avancarObservacaoFechamento;
	@BindView(R.id.observacaoFechamento)
	CardView observacaoFechamentoCard;
	@BindView(R.id.simMovEquiCliente)
	RadioButton simMovEquiCliente;
	@BindView(R.id.naoMovEquiCliente)
	RadioButton naoMovEquiCliente;
	@BindView(R.id.voltarTemMovimentacaoEquiCliente)
	Button voltarTemMovimentacaoEquiCliente;
	@BindView(R.id.avancarTemMovimentacaoEquiCliente)
	Button avancarTemMovimentacaoEquiCliente;
	@BindView(R.id.groupSimNaoEquiCliente)
	RadioGroup groupSimNaoEquiCliente;
	@BindView(R.id.geraCobrancaLayout)
	LinearLayout geraCobrancaLayout;
	@BindView(R.id.visualizarOSAssinada)
	CardView visualizarOSAssinadaCard;
	
	@BindView(R.id.temMovimentacaoEquipamentoCliente)
	CardView temMovimentacaoEquipamentoClienteCard;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.finalizarAtendimento)
	Button finalizarAtendimento;
	/**
	 * Cap on thumbnails: once fotoIndex reaches 6, the add-image button is hidden. Deleting a
	 * photo shows it again.
	 */
	private final int limiteImg = 6;
	/**
	 * Number of thumbnails in gridImagens. It is also the position in fotoFechamento and
	 * tiposImagensTiradas where a pending camera entry sits, so all three must grow and shrink
	 * together. Example: with 2 thumbnails, a new camera entry is appended at index 2 and later
	 * read back with get(2).
	 */
	private int fotoIndex = 0;
	/**
	 * When true, the routing code opens the image card (fourth slot) instead of the first or
	 * equipment card.
	 */
	private boolean tirandoFoto = false;

	/**
	 * When true, routing sends the user to the equipment-selection card (third slot) instead of
	 * the first card.
	 */
	private boolean equipamentoRetiradaCliente = false;
	/**
	 * One entry per attached image, kept in the same order as the children of gridImagens so that
	 * a grid position is also a list index.
	 */
	private List<FotoFechamento> fotoFechamento;
	private Fechamento fechamento;
	private Dialog alertaAnexarAssinatura, alertaFechamento, alertaPreviewFechamento, alertaAtualizandoAtendimento, alertaAnexarImagens, alertaEquipamentosCliente, alertaObtendoAssinatura, alertaMovimentacaoSAP;
	/**
	 * Spinner position of the chosen closing type. carregaSpinners fills it only when the closing
	 * step is already done and the stored id matches a listed type.
	 */
	private Integer fechamentoEscolhido;
	private DadosFechamento dadosFechamento;
	private Equipamento equipamentoClienteSelecionado;
	private List<Equipamento> equipamentosRetirada;
	private Atendimento atendimento;
	private StatusTecnicoAtendimento statusTecnicoAtendimento;

	private Login login;
	private boolean assinado = false;

	private File assinaturaImagem;

	private ImagensSalvas imagensSalvas;
	private Etapas etapas;
	private Unbinder unbinder;

	private boolean assinaturaAtiva = false;

	/**
	 * tiposImagensTiradas holds one type string per attached image, in the same order as
	 * fotoFechamento, and is checked against the required types. tiposImagens lists the types
	 * offered in the capture dialog and can be replaced through setTiposImagens.
	 */
	private List<String> tiposImagensTiradas, tiposImagens = Functions.getTiposImagensPadroes();

	private String tipoGaleria; // usado para popular o tipo da imagem ao selecionar uma imagem da galeria
	/**
	 * Position of the charge spinner. It is persisted into dadosFechamento as positionGeraCobranca
	 * so the choice survives the screen being rebuilt.
	 */
	private Integer cobrancaAnterior = null;
	private ArrayAdapter<Equipamento> equipamentosClienteAdapter;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fech_retirada);
		// The keep-screen-on flag is cleared only in onBackPressed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		unbinder = ButterKnife.bind(this);
		setSupportActionBar(toolbar);

		login = LoginDB.getLogin();

		// A missing extra yields 0, which AtendimentoDB is not expected to resolve, so the null
		// check below handles that case too.
		Long codAtendimento = getIntent().getLongExtra(eConstants.COD_ATENDIMENTO.getValue(), 0);
		atendimento = AtendimentoDB.getAtendimento(codAtendimento);

		// With no stored call the activity leaves immediately and returns before the lists and
		// views are set up.
		if (this.atendimento == null || this.atendimento.getCodAtendimento() == null) {
			NavUtils.navigateUpFromSameTask(this);
			return;
		}

		this.fotoFechamento = new ArrayList<>();
		this.equipamentosRetirada = new ArrayList<>();

		// Must run after equipamentosRetirada is created, because the adapter is built on that
		// list.
		_initRecyclerView();

		this.tiposImagensTiradas = new ArrayList<>();
		this.criarEquipamento.setVisibility(View.VISIBLE);
		this.verificarEquipamento.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart () {
		super.onStart();
		// Registers this instance with FechRetiradaUtils before the dialogs and card switching are
		// used. onDestroy clears it. Because onStart runs each time the screen returns to the
		// foreground, such as after the camera, everything below reloads from storage every time.
		FechRetiradaUtils.setFechRetiradaActivity(this);
		FechRetiradaDialog.InicializaDialogs(this);
		FechRetiradaController.obtemTiposImagens(this, login);

		// Step flags are loaded before carregaImagens, which reads etapas.getAnexarImagem.
		etapas = EtapasDB.getEtapas(atendimento.getCodAtendimento());

		if (etapas == null) {
			etapas = new Etapas(atendimento.getCodAtendimento());

			// The plan flag is false only when the contract status equals AGUARDANDO_INSTALACAO. A
			// new Etapas record is saved at once so later loads find it.
			etapas.setAtivarPlano(!atendimento.getStatusContrato().equals(eStatusContrato.AGUARDANDO_INSTALACAO.getValue()));
			saveEtapas();
		}

		carregaImagens();

		dadosFechamento = DadosFechamentoDB.getDadoFechamento(atendimento.getCodAtendimento());

		// Form data must exist before preencheTela and carregaSpinners read it. A fresh record
		// carries only the call code and company id.
		if (dadosFechamento == null)
			dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());
		preencheTela();
		carregaSpinners();
		desabilita();
	}

	@Override
	protected void onPause () {
		// Saves every piece of state because the process may be killed while paused, for example
		// during camera capture.
		super.onPause();
		saveAtendimento();
		saveEtapas();
		saveDadoFechamento();
		saveImagensSalvas();
		saveCaminhoAssinatura();
	}

	/**
	 * Restores the saved signature and, while the image step is still open, rebuilds thumbnails
	 * from stored paths. It then marks the image step done only when every stored image has been
	 * uploaded.
	 */
	private void carregaImagens () {
		this.imagensSalvas = ImagensSalvasDB.getImagensSalva(this.atendimento.getCodAtendimento());

		// First visit: an empty path record is created and saved, so there is nothing to restore.
		if (this.imagensSalvas == null) {
			this.imagensSalvas = new ImagensSalvas(this.atendimento.getCodAtendimento());
			saveImagensSalvas();
		}
		else {
			// A blank or missing path leaves the signature flags false. A path whose file
			// ImageTools cannot find is also ignored.
			if (this.imagensSalvas.getCaminhoAssinatura() != null && !this.imagensSalvas.getCaminhoAssinatura().trim().equals("")) {
				final File assinatura = ImageTools.obtemImagem(imagensSalvas.getCaminhoAssinatura());
				this.assinaturaImagem = assinatura;
				if (this.assinaturaImagem != null) {
					this.assinado = true;
					this.assinaturaAtiva = true;
					this.previewAssinatura.setImageBitmap(BitmapFactory.decodeFile(this.assinaturaImagem.getAbsolutePath()));
				}
			}

			// Once the image step is done, thumbnails are not rebuilt. That case is handled by the
			// preview instead.
			if (!etapas.getAnexarImagem() && imagensSalvas.getCaminhoImagensAtendimento() != null) {
				// Starts true and becomes false if the list is empty or any entry has not been
				// uploaded. Example: upload flags true, true, false give false. The check runs
				// before the duplicate test, so already-shown images still count.
				boolean fotosEnviadas = true;

				if (imagensSalvas.getCaminhoImagensAtendimento().size() <= 0)
					fotosEnviadas = false;

				for (final CaminhoImagem caminho : imagensSalvas.getCaminhoImagensAtendimento()) {
					if (!caminho.getUpload())
						fotosEnviadas = false;

					// Entries holding the literal text "null" are skipped when rebuilding
					// thumbnails, but they still count in the upload check above.
					if (!caminho.getCaminhoImagem().equalsIgnoreCase("null")) {
						final File imagem = ImageTools.obtemImagem(caminho.getCaminhoImagem());

						if (imagem != null) {
							boolean permitido = true;

							// onStart re-runs this method, so images already in fotoFechamento are
							// matched by file name and not added twice.
							for (final FotoFechamento temp : fotoFechamento)
								if (temp.getImagem().getName().equals(imagem.getName())) {
									permitido = false;
									break;
								}

							if (permitido) {
								String tipo;

								// The type is the file-name prefix before the first underscore.
								// Example: "RG_123.jpg" gives "RG". A name with no underscore
								// gives the whole name. A name made only of underscores splits
								// into zero parts and falls back to PADRAO.
								if (imagem.getName().split("_").length >= 1)
									tipo = imagem.getName().split("_")[0];
								else
									tipo = "PADRAO";

								fotoFechamento.add(new FotoFechamento(imagem, tipo, caminho.getUpload()));
								this.tiposImagensTiradas.add(tipo);
								final BitmapFactory.Options options = new BitmapFactory.Options();
								// Decodes at a quarter of the width and height to save memory,
								// then scales to an 80x80 thumbnail.
								options.inSampleSize = 4;
								final Bitmap compressed = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(caminho.getCaminhoImagem(), options), 80, 80, true);
								criaViewDocumentosImagem(compressed, fotoIndex);
								fotoIndex++;

								if (fotoIndex >= limiteImg)
									addImageDocumento.setVisibility(View.GONE);
							}
						}
					}
				}


				// If everything is uploaded, or the user is in the equipment step, routing should
				// not reopen the image card.
				if (equipamentoRetiradaCliente || fotosEnviadas)
					tirandoFoto = false;


				// Persisted, so a fully uploaded set skips this block on later loads.
				etapas.setAnexarImagem(fotosEnviadas);
				saveEtapas();
			}
		}
	}

	/**
	 * Stores the current signature file path, if there is one, so carregaImagens can restore the
	 * signature later.
	 */
	public void saveCaminhoAssinatura () {
		if (this.assinaturaImagem != null) {
			imagensSalvas.setCaminhoAssinatura(this.assinaturaImagem.getAbsolutePath());
			saveImagensSalvas();
		}
	}

	private void saveImagensSalvas () {
		ImagensSalvasDB.saveImagensSalvas(this.imagensSalvas);
	}

	/**
	 * Hides the back button on the observation card and the material and equipment preview
	 * sections.
	 */
	private void desabilita () {
		this.voltarObservacaoFechamento.setVisibility(View.GONE);
		this.materiaisPreviewLayout.setVisibility(View.GONE);
		this.equipamentosPreviewLayout.setVisibility(View.GONE);
	}

	/**
	 * Public callback that puts the screen back into the locked final preview. The advance button
	 * is rewired to send the close request again and the back button is hidden, so the data can no
	 * longer be edited.
	 */
	public void erroFecharAtendimento () {
		populaFechamentoPreviewFin();
		FechRetiradaUtils.setAvancarPreviewFechamentoLabel(getString(R.string.finalziar_atendimento));
		avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
		avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
		voltarPreviewFechamento.setVisibility(View.GONE);
		FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
	}

	@Override
	public void onBackPressed () {
		// Saves the same data as onPause except the signature path, then navigates up instead of
		// calling the default back handling.
		saveAtendimento();
		saveDadoFechamento();
		saveEtapas();
		saveImagensSalvas();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		NavUtils.navigateUpFromSameTask(this);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.menu_return, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// Every item returns true, but only menu_return finishes the activity. Its data is still
		// saved by onPause.
		if (item.getItemId() == R.id.menu_return)
			finish();

		return true;
	}

	/**
	 * Fills the closing-type and charge spinners and restores their saved positions. It always
	 * writes the resulting charge position back to storage.
	 */
	@SuppressLint("SetTextI18n")
	private void carregaSpinners () {
		final List<Fechamento> fechamentoList = atendimento.getFechamentos();

		final ArrayList<String> listFechamento = new ArrayList<>();

		for (final Fechamento fechamento : fechamentoList) {
			listFechamento.add(fechamento.getDescricaoFechamento());

			// A saved closing type is restored only after the closing step was completed. Its
			// index is the list position just added.
			if (etapas.getFechamento() && dadosFechamento.getIdFechamento() != null && (fechamento.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue())) {
				fechamentoEscolhido = listFechamento.size() - 1;
				this.fechamento = fechamento;
			}
		}

		// The listener is attached before the adapter and selections, so each setSelection below
		// can notify TipoFechRetAdapter.
		tipoFechamento.setOnItemSelectedListener(new TipoFechRetAdapter(this));
		final ArrayAdapter<String> adapterTipoFechamento = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, listFechamento);
		adapterTipoFechamento.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		tipoFechamento.setAdapter(adapterTipoFechamento);

		if (fechamentoEscolhido != null)
			tipoFechamento.setSelection(fechamentoEscolhido);

		if (etapas.getFechamento() && fechamentoEscolhido != null) {
			tipoFechamento.setSelection(fechamentoEscolhido);
			tipoFechamento.setEnabled(false);
		}

		// A stored spinner position is applied last, so it wins over the id-based index chosen
		// above.
		if (dadosFechamento.getPositionTipoFechamento() != null)
			tipoFechamento.setSelection(dadosFechamento.getPositionTipoFechamento());

		cobrancaServico.setOnItemSelectedListener(new CobrancaServicoAdapter(this, login.getNomeTecnico()));
		final ArrayAdapter<String> adapterCobrancaServico = new ArrayAdapter<>(this, R.layout.layout_item_simples_spinner, getResources().getStringArray(R.array.sim_nao));
		adapterCobrancaServico.setDropDownViewResource(R.layout.layout_item_simples_spinner);
		cobrancaServico.setAdapter(adapterCobrancaServico);

		// Charge position priority: saved position, then the value already in memory, then a
		// default of 1 or 2 depending on getGeraCobrancaVisitaUpgradeDowngrade. The default is
		// read back from the spinner so that the selection and cobrancaAnterior agree.
		if (fechamentoEscolhido != null) {
			if (dadosFechamento.getPositionGeraCobranca() != null) {
				cobrancaAnterior = dadosFechamento.getPositionGeraCobranca();
				cobrancaServico.setSelection(cobrancaAnterior);
			}
			else if (cobrancaAnterior != null)
				cobrancaServico.setSelection(cobrancaAnterior);
			else {
				cobrancaServico.setSelection(atendimento.getGeraCobrancaVisitaUpgradeDowngrade() ? 1 : 2);
				cobrancaAnterior = cobrancaServico.getSelectedItemPosition();
			}

			// The spinner is locked only when the closing step is done and a saved position
			// exists.
			if (etapas.getFechamento() && dadosFechamento.getPositionGeraCobranca() != null)
				cobrancaServico.setEnabled(false);
		}
		else
			cobrancaAnterior = 0;

		dadosFechamento.setPositionGeraCobranca(cobrancaAnterior);
		saveDadoFechamento();
	}

	/**
	 * Callback that receives the customer's equipment after the fetch started in
	 * iniciaAtualizaEquipamentoCliente. It fills the spinner, moves every item into the removal
	 * list, and dismisses the loading dialog shown there.
	 */
	public void atribuiEquipamentosCliente (List<Equipamento> equipamentos) {
		equipamentoCliente.setOnItemSelectedListener(new TipoEquipMovClientAdapter(this));
		equipamentosClienteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, equipamentos);
		equipamentoCliente.setAdapter(equipamentosClienteAdapter);

		atribuiRetirada();
		alertaEquipamentosCliente.dismiss();
	}

	/**
	 * Copies every spinner item into equipamentosRetirada before clearing the adapter, so every
	 * received item starts out selected for removal and the spinner is left empty. Items are
	 * appended with no duplicate check.
	 */
	private void atribuiRetirada () {
		for (int i = 0; i < equipamentosClienteAdapter.getCount(); i++)
			equipamentosRetirada.add(equipamentosClienteAdapter.getItem(i));

		equipamentosClienteAdapter.clear();
		Objects.requireNonNull(equipamentosClienteLista.getAdapter());
		((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
		Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
	}

	public void equipamentoClienteSelecionado (Integer position) {
		equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getItemAtPosition(position);
	}

	/**
	 * Shows the arrival time and preloads the observation field.
	 */
	private void preencheTela () {
		this.statusTecnicoAtendimento = StatusTecnicoAtendimentoDB.getStatusTecnicoAtendimento(atendimento.getCodAtendimento());

		// With no stored status, the current time is used as the start of the activity. The new
		// status is not saved here.
		if (statusTecnicoAtendimento == null)
			statusTecnicoAtendimento = new StatusTecnicoAtendimento(atendimento.getCodAtendimento(), Datas.getDateTimeInMillis());

		dataHoraChegada.setText(Datas.getDateString(Objects.requireNonNull(statusTecnicoAtendimento).getInicioAtividade()));

		final String obs = obsFechamentoInsCon.getText().toString().trim();

		// Fills the field only while it is empty, so text typed before the screen restarts is
		// kept. The saved observation wins over the call's own observation. With neither, the
		// field is set to an empty string.
		if (obs.equals(""))
			obsFechamentoInsCon.setText((dadosFechamento.getObsFechamento() != null) ? dadosFechamento.getObsFechamento() : (atendimento.getObservacao() != null) ? atendimento.getObservacao() : "");
	}

	/**
	 * Fills the preview card from in-memory state before the closing data is submitted: image-step
	 * status, one line per equipment item, and the saved observation.
	 */
	public void populaFechamentoPreview () {
		anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
		String equiCli = "";

		for (final Equipamento equipamento : this.equipamentosRetirada)
			equiCli = equiCli.concat(String.format("%s \n", equipamento.toString()));

		equipamentosClientePreview.setText(equiCli);
		observacaoPreview.setText(dadosFechamento.getObsFechamento());
	}

	/**
	 * Fills the preview from the stored closing data once the closing step is done, and locks both
	 * spinners.
	 */
	private void populaFechamentoPreviewFin () {
		Fechamento fechamento = new Fechamento();

		// If no closing type matches the stored id, an empty Fechamento is used for the lookups
		// below.
		for (Fechamento fech: atendimento.getFechamentos())
			if (fech.getCodFechamento().longValue() == dadosFechamento.getIdFechamento().longValue()) {
				fechamento = fech;
				break;
			}

		int index;

		// Finds the spinner row whose text equals the matched description. When none matches, the
		// loop ends with index equal to the row count.
		for (index = 0; index < tipoFechamento.getAdapter().getCount(); index++)
			if (tipoFechamento.getAdapter().getItem(index).toString().equals(fechamento.getDescricaoFechamento()))
				break;

		if (fechamento.getGeraCobrancaVisita())
			this.cobrancaServico.setSelection(dadosFechamento.getPositionGeraCobranca());

		tipoFechamento.setSelection(index);
		tipoFechamento.setEnabled(false);
		cobrancaServico.setEnabled(false);

		anexarImagemPreview.setText((etapas.getAnexarImagem() ? eConstants.SIM : eConstants.NAO).getValue());
		String equiCli = "";

		// For an SAP-integrated login, the removal list is replaced with the stored return list
		// and no equipment text is built. Otherwise each stored movement's product code is listed,
		// one per line.
		if (login.getIntegraSap())
			equipamentosRetirada = dadosFechamento.getDevolucaoEquipamento();
		else if (dadosFechamento.getMovimentacaoRetirada() != null)
			for (final MovimentacaoEquipamento equipamento : dadosFechamento.getMovimentacaoRetirada())
				equiCli = equiCli.concat(String.format("%s \n", equipamento.getCodEquipamento()));

		equipamentosClientePreview.setText(equiCli);
		observacaoPreview.setText(dadosFechamento.getObsFechamento());
	}

	/**
	 * Same recovery as erroFecharAtendimento: rebuilds the locked final preview so the close
	 * request can be sent again.
	 */
	public void erroFechamento () {
		populaFechamentoPreviewFin();
		FechRetiradaUtils.setAvancarPreviewFechamentoLabel(getString(R.string.finalziar_atendimento));
		avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
		avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
		voltarPreviewFechamento.setVisibility(View.GONE);
		FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
	}

	/**
	 * Called with the chosen spinner position. It saves the position, resolves the Fechamento by
	 * matching the row text to a description (the first match wins), shows or hides the charge
	 * layout, then re-routes the cards. If no description matches, the previous fechamento stays
	 * in place.
	 */
	public void atualizaTipoFechamento (Integer posicao) {
		fechamentoEscolhido = posicao;

		dadosFechamento.setPositionTipoFechamento(posicao);
		saveDadoFechamento();

		final String tipo = tipoFechamento.getItemAtPosition(posicao).toString();

		for (final Fechamento fechamento : atendimento.getFechamentos())
			if (fechamento.getDescricaoFechamento().equals(tipo)) {
				this.fechamento = fechamento;
				break;
			}

		Functions.exibeCobranca(geraCobrancaLayout, fechamento, atendimento);
		atualizaFormulario();
	}

	/**
	 * Chooses the visible card from the current closing type and the step flags. Code -100 hides
	 * every slot. A signed service order shows the seventh slot. Otherwise the closing-step,
	 * tirandoFoto and equipamentoRetiradaCliente flags choose between the final preview, images,
	 * equipment and the first card.
	 */
	private void atualizaFormulario () {
		if (fechamento.getCodFechamento() == -100)
			FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		else if (etapas.getOsAssinada())
			FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
		else if (TipoFechRetUtils.isFechamentoNormal(fechamento)) {
			// After submission a normal closing goes straight to the final preview, with the
			// signature card first when a signature is required and not yet recorded.
			if (etapas.getFechamento()) {
				populaFechamentoPreviewFin();

				if (fechamento.getAssinaturaDigitalObrigatoria())
					if (!etapas.getAssinatura()) {
						// Opens the signature dialog only when none is already open and no
						// signature has been taken.
						if (!assinaturaAtiva && !assinado)
							Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
					}
					else {
						FechRetiradaUtils.setAvancarPreviewFechamentoLabel(getString(R.string.finalziar_atendimento));
						avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
						avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
						voltarPreviewFechamento.setVisibility(View.GONE);
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
					}
				else {
					FechRetiradaUtils.setAvancarPreviewFechamentoLabel(getString(R.string.finalziar_atendimento));
					avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
					avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
					voltarPreviewFechamento.setVisibility(View.GONE);
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
				}
			}
			else if(!tirandoFoto){
				if(equipamentoRetiradaCliente){
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
				else{
					FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
			}
			else
				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
		else {
			// Non-normal closing types skip the signature check. After submission they show the
			// final preview until the order is signed.
			if (!etapas.getFechamento()) {
				if(!tirandoFoto){
					if(equipamentoRetiradaCliente){
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
					else{
						FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
				}
				else
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			}
			else {
				if (!etapas.getOsAssinada()) {
					populaFechamentoPreviewFin();
					FechRetiradaUtils.setAvancarPreviewFechamentoLabel(getString(R.string.finalziar_atendimento));
					avancarPreviewFechamento.setCompoundDrawables(null, null, null, null);
					avancarPreviewFechamento.setOnClickListener(view -> fecharAtendimentoEvent());
					voltarPreviewFechamento.setVisibility(View.GONE);
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
				}
				else
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			}
		}
	}

	/**
	 * The adapter shares the equipamentosRetirada list. Changes are pushed again with
	 * setListEquipamentos before notifying.
	 */
	private void _initRecyclerView () {
		equipamentosClienteLista.setAdapter(new EquipamentosRetAdapter(equipamentosRetirada, this));

		final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		equipamentosClienteLista.setLayoutManager(layoutManager);
	}

	@OnClick(R.id.voltarImagem)
	public void voltarImagemEvent () {
		if (TipoFechRetUtils.isFechamentoNormal(fechamento)) {
			if (atendimento.getMovimentaEstoqueAtendimento()) {
				if(dadosFechamento.getMovimentouEquipamentoCliente()) {
					FechRetiradaUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE, View.GONE);
				}
				else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name())){
					FechRetiradaUtils.ativaDesativaCard(View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE, View.GONE);
				}
				else {
					FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
				}
			}
			else {
				FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			}
		}
		else{
				FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			}

		// Cleared so later routing does not reopen the image card.
		this.tirandoFoto = false;
	}

	@OnClick(R.id.avancarImagem)
	public void avancarImagemEvent () {
		// ImageTools compares the required image types with the types already taken.
		final boolean permitido = ImageTools.validaImagensFechamento(fechamento.getImagensFechamento(), tiposImagensTiradas);

		if (fechamento.getImagensConclusaoVisita() && permitido) {
			// Attached photos are uploaded. Navigation is hidden while the request runs and the
			// controller takes over from there.
			if (fotoFechamento.size() > 0) {
				avancarImagem.setVisibility(View.GONE);
				voltarImagem.setVisibility(View.GONE);
				alertaAnexarImagens.show();
				FechRetiradaController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
			}
			else {
				getAlertaAnexarImagens().dismiss();
				populaFechamentoPreview();
				setTirandoFoto(false);
				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
			}
		}
		else if (fechamento.getImagensConclusaoVisita() && !permitido)
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_todos_tipos_imagens));
		else if (!fechamento.getImagensConclusaoVisita() && fotoFechamento.size() > 0) {
			avancarImagem.setVisibility(View.GONE);
			voltarImagem.setVisibility(View.GONE);
			alertaAnexarImagens.show();
			FechRetiradaController.anexarImagensRequest(this, login, atendimento, fotoFechamento);
		}
		else if (!fechamento.getImagensConclusaoVisita()) {
			this.tirandoFoto = false;
			populaFechamentoPreview();
			FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		}
	}

	@OnClick(R.id.avancarObservacaoFechamento)
	public void avancarObservacaoFechamentoEvent () {
		if (!obsFechamentoInsCon.getText().toString().trim().equals("")) {

			dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString().trim());
			saveDadoFechamento();

			if (TipoFechRetUtils.isFechamentoNormal(fechamento)) {
				// Normal closings that move stock follow the call's movement rule: SIM loads
				// customer equipment at once, OPCIONAL asks the yes/no question, and other values
				// go to images or the preview.
				if (atendimento.getMovimentaEstoqueAtendimento()) {
					if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
						iniciaAtualizaEquipamentoCliente();
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
					else if (atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.OPCIONAL.name()))
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					else if (!etapas.getAnexarImagem()){
						this.tirandoFoto = true;
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
					}
					else {
						populaFechamentoPreview();
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
					}
				}
				else if (!etapas.getAnexarImagem() && fechamento.getImagensConclusaoVisita()) {
					this.tirandoFoto = true;
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
				}
				else {
					populaFechamentoPreview();
					FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
				}
			}
			else if (!etapas.getAnexarImagem()){
				this.tirandoFoto = true;
				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			}
			else {
				populaFechamentoPreview();
				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
			}

			// Saved again after routing. The stored observation is already set above.
			saveDadoFechamento();
		}
		else
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_fornecer_observacao));
	}

	@OnClick(R.id.voltarPreviewFechamento)
	public void voltarPreviewFechamentoEvent () {
		if (!etapas.getAnexarImagem()) {
			this.tirandoFoto = true;
			FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
		else if (TipoFechRetUtils.isFechamentoNormal(fechamento)) {
			if (atendimento.getMovimentaEstoqueAtendimento()) {
				if (!atendimento.getRegraMovimentacao().getMovimentaEquipamentoCliente().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
					if(dadosFechamento.getMovimentouEquipamentoCliente()) {
						this.equipamentoRetiradaCliente = true;
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
					else{
						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
					}
				}
				else
					FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			}
			else
				FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
		}
		else
			FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
	}

	@OnClick(R.id.avancarPreviewFechamento)
	public void avancarPreviewFechamentoEvent () {
		// Functions.permitidoAvancarCobranca gates on whether a charge answer is needed. When it
		// passes, a non-cancelable confirmation runs salvarDadosFechamentoAtendimento. Cancel does
		// nothing.
		if (Functions.permitidoAvancarCobranca(fechamento.getGeraCobrancaVisita(), fechamento.isSolucionado(), cobrancaServico.getSelectedItem().toString(), atendimento.isEmiteCobrancaVisitaImprodutiva())) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(getString(R.string.confirmar_dados));
			builder.setMessage(getString(R.string.confrimar_dados_fechamento)).setPositiveButton(getString(R.string.confirmar), (di, i) -> salvarDadosFechamentoAtendimento()).setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
			});
			builder.create().show();
		}
		else
			Functions.alertInfor(drawer, "Deve informar se o atendimento vai gerar cobrança.");
	}

	@OnClick(R.id.assinarNovamente)
	public void assinarNovamenteEvent () {
		if (!assinaturaAtiva)
			Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());
	}

	@OnClick(R.id.finalizarAtendimento)
	public void finalizarAtendimentoEvent () {
		if (assinado) {
			alertaAnexarAssinatura.show();
			FechRetiradaController.anexarAssinaturaRequest(this, this.login, atendimento, assinaturaImagem);
		}
		else
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.deve_assinar_finalizar_atendimento));
	}

	/**
	 * Builds a full-screen dialog with one radio button per image type. Required types are marked,
	 * and picking gallery or camera needs a checked type.
	 */
	private void createDialogCaptureImage () {
		final Dialog imageDialog = new Dialog(this);

		@SuppressLint("InflateParams") final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_imagem, null);

		final RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
		final List<RadioButton> radioButtons = new ArrayList<>();

		for (final String tipo : tiposImagens) {
			final RadioButton radioButton = new RadioButton(this);

			// A type is labelled as required only when the closing type lists it among its
			// required images.
			if (fechamento.getImagensFechamento() != null && fechamento.getImagensFechamento().size() > 0)
				if (fechamento.getImagensFechamento().contains(tipo))
					radioButton.setText(String.format("%s (*OBRIGATÓRIO)", tipo));
				else
					radioButton.setText(tipo);
			else
				radioButton.setText(tipo);

			radioGroup.addView(radioButton);
			radioButtons.add(radioButton);
		}

		dialogView.findViewById(R.id.galeria).setOnClickListener(view -> {
			String texto = "PADRAO";
			boolean ok = false;

			// Finds the checked button by comparing ids. The required-mark suffix is stripped to
			// recover the raw type, for example "RG (*OBRIGATÓRIO)" becomes "RG". With nothing
			// checked, ok stays false and a message is shown.
			for (final RadioButton temp : radioButtons)
				if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
					texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
					ok = true;
					break;
				}

			if (ok) {
				// The type is kept in a field because the gallery result arrives later in
				// onActivityResult with only a request code. Blank text becomes PADRAO.
				this.tipoGaleria = texto.trim().equals("") ? "PADRAO" : texto.trim();

				Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
				getIntent.setType("image/*");

				Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				pickIntent.setType("image/*");

				// The chooser offers both a content picker and a media-store pick intent as
				// alternatives.
				Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.selecione_imagem));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

				startActivityForResult(Intent.createChooser(chooserIntent, getString(R.string.selecione_imagem)), eTipoImagem.GALERIA.getValue());
				imageDialog.dismiss();
			}
			else
				Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
		});
		dialogView.findViewById(R.id.tirarFoto).setOnClickListener(view -> {
			String texto = "PADRAO";
			boolean ok = false;

			for (final RadioButton temp : radioButtons)
				if (radioGroup.getCheckedRadioButtonId() == temp.getId()) {
					texto = temp.getText().toString().replace(" (*OBRIGATÓRIO)", "");
					ok = true;
					break;
				}

			if (ok) {
				openCameraIntent(texto.trim().equals("") ? "PADRAO" : texto.trim());
				imageDialog.dismiss();
			}
			else
				Functions.alertInfor(radioGroup, getString(R.string.deve_selecionar_tipo_foto));
		});
		dialogView.findViewById(R.id.cancelar).setOnClickListener(v -> imageDialog.dismiss());

		imageDialog.setContentView(dialogView);
		//noinspection ConstantConditions
		if (imageDialog.getWindow() == null)
			throw new AssertionError();

		imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
		// The dialog is sized to the whole display.
		final Display display = getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		imageDialog.getWindow().setLayout(size.x, size.y);
		imageDialog.show();
	}

	@OnClick(R.id.addImageDocumento)
	public void addImageDocumentoEvent (View view) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
		}
		else {
			createDialogCaptureImage();
		}
	}

	@OnClick(R.id.voltarEquipamentoCliente)
	public void voltarEquipamentoClienteEvent () {
		this.equipamentoRetiradaCliente = false;
		FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
	}

	@OnClick(R.id.avancarEquipamentoCliente)
	public void avancarEquipamentoClienteEvent () {

		if (equipamentosRetirada.size() < 1 && atendimento.getDocEntry() == null && dadosFechamento.getMovimentouEquipamentoCliente()){
			Functions.DialogPers(this,"Nenhum item foi retirado da custodia do cliente!\nCaso o cliente não possua os equipamentos ou não queira devolver, feche a OS como SEM SOLUCAO.","Entendi");
		}
		else if (!etapas.getAnexarImagem()) {
			this.tirandoFoto = true;
			this.equipamentoRetiradaCliente = false;
			FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
		}
		else {
			populaFechamentoPreview();
			FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		}
	}

	@OnClick(R.id.adicionaEquipamentoCliente)
	public void adicionaEquipamentoClienteEvent () {
		equipamentoClienteSelecionado = (Equipamento) equipamentoCliente.getSelectedItem();

		if (equipamentoClienteSelecionado != null) {
			boolean add = true;

			for (final Equipamento equ : equipamentosRetirada)
				if (equ.getCodProduto().longValue() == equipamentoClienteSelecionado.getCodProduto().longValue()) {
					add = false;
					break;
				}

			if (add)
				equipamentosRetirada.add(equipamentoClienteSelecionado);

			removeListEquipamentoClienteSpinner(equipamentoClienteSelecionado);
			equipamentoClienteSelecionado = null;
			Objects.requireNonNull(equipamentosClienteLista.getAdapter());
			((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
			Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
		}
		else
			Functions.alertInfor(findViewById(R.id.drawer), getString(R.string.voce_deve_selecionar_equipamento_primeiro));
	}

	/**
	 * Public entry point for equipment created elsewhere. It is appended with no duplicate check
	 * and the list is redrawn.
	 */
	public void adicionaEquipamentoCriado (final Equipamento equipamento) {
		equipamentosRetirada.add(equipamento);
		Objects.requireNonNull(equipamentosClienteLista.getAdapter());
		((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
		Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Removes the first spinner item with the same codProduto. If none matches, the spinner is
	 * left unchanged.
	 */
	private void removeListEquipamentoClienteSpinner (Equipamento equipamento) {
		boolean ok = false;
		int i;
		for (i = 0; i < equipamentosClienteAdapter.getCount(); i++)
			if (equipamento.getCodProduto().longValue() == Objects.requireNonNull(equipamentosClienteAdapter.getItem(i)).getCodProduto().longValue()) {
				ok = true;
				break;
			}

		if (ok) {
			Equipamento equiRemove = equipamentosClienteAdapter.getItem(i);
			equipamentosClienteAdapter.remove(equiRemove);
		}

	}

	/**
	 * Takes the first matching product out of the removal list and puts it back in the spinner so
	 * it can be picked again. A null argument only redraws the list.
	 */
	public void removeEquipamentoCliente (Equipamento equipamento) {
		if (equipamento != null) {
			int index;
			for (index = 0; index < equipamentosRetirada.size(); index++)
				if (equipamentosRetirada.get(index).getCodProduto().longValue() == equipamento.getCodProduto().longValue())
					break;

			equipamentosRetirada.remove(index);
			addListEquipamentoClienteSpinner(equipamento);
		}

		Objects.requireNonNull(equipamentosClienteLista.getAdapter());
		((EquipamentosRetAdapter) equipamentosClienteLista.getAdapter()).setListEquipamentos(equipamentosRetirada);
		Objects.requireNonNull(equipamentosClienteLista.getAdapter()).notifyDataSetChanged();
	}

	private void addListEquipamentoClienteSpinner (Equipamento equipamento) {
		equipamentosClienteAdapter.add(equipamento);
	}


	/**
	 * Inflates a thumbnail, labels it with the type and upload status of fotoFechamento[index],
	 * and inserts it into the grid at position fotoIndex. Every caller passes fotoIndex as index,
	 * so both refer to the same slot.
	 */
	private void criaViewDocumentosImagem (Bitmap fotoDocumento, final int index) {
		final View temp = LayoutInflater.from(this).inflate(R.layout.preview_imagem, null);
		temp.setId(View.generateViewId());

		final ImageView imageView = temp.findViewById(R.id.foto),icon = temp.findViewById(R.id.icon);
		final TextView tipo = temp.findViewById(R.id.tipo);
		tipo.setText(fotoFechamento.get(index).getTipoImagem());

		if (fotoFechamento.get(index).getUpload())
			icon.setImageDrawable(getDrawable(R.drawable.ic_ok_upload));
		else
			icon.setImageDrawable(getDrawable(R.drawable.ic_no_upload));

		imageView.setImageBitmap(fotoDocumento);

		// The position is looked up when clicked, not captured when created, so it stays correct
		// after earlier thumbnails are deleted.
		temp.setOnClickListener(view -> {
			int i;

			for (i = 0; i < gridImagens.getChildCount(); i++)
				if (gridImagens.getChildAt(i).equals(view))
					break;

			createDialogViewImage(i);
		});

		gridImagens.addView(temp, fotoIndex);
	}


	/**
	 * Shows one image full screen with an option to delete it. Deleting removes it from the saved
	 * paths, the type list, the grid and fotoFechamento, keeping them aligned.
	 */
	private void createDialogViewImage (final int posicao) {
		final FotoFechamento fotoFechamentoTemp = fotoFechamento.get(posicao);
		final Dialog imageDialog = new Dialog(this);

		@SuppressLint("InflateParams") final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_preview_imagem, null);

		final TextView titulo = dialogView.findViewById(R.id.titulo);
		// The title shows a 1-based number. Example: posicao 0 shows as "Imagem RG: 1".
		titulo.setText(String.format("Imagem %s: %s", fotoFechamentoTemp.getTipoImagem(), posicao + 1));

		Button voltar = dialogView.findViewById(R.id.voltar);
		voltar.setOnClickListener(view -> imageDialog.dismiss());

		Button excluir = dialogView.findViewById(R.id.excluir);
		excluir.setOnClickListener(view -> {
			if (fotoFechamento.size() > 0) {
				int index = 0;
				boolean exclui = false;
				final String imagemExcluir = fotoFechamento.get(posicao).getImagem().getAbsolutePath();

				// Only the first saved path equal to the file's absolute path is removed.
				for (final CaminhoImagem temp : imagensSalvas.getCaminhoImagensAtendimento()) {
					if (temp.getCaminhoImagem().equals(imagemExcluir)) {
						exclui = true;
						break;
					}

					index++;
				}

				if (exclui)
					imagensSalvas.getCaminhoImagensAtendimento().remove(index);

				index = 0;
				exclui = false;
				final String tipo = fotoFechamento.get(posicao).getTipoImagem();

				// Only the first matching type string is removed, so deleting one of two "RG"
				// photos leaves one "RG" counted as taken.
				for (final String temp : tiposImagensTiradas) {
					if (temp.equals(tipo)) {
						exclui = true;
						break;
					}

					index++;
				}

				if (exclui)
					tiposImagensTiradas.remove(index);

				saveImagensSalvas();
				gridImagens.removeViewAt(posicao);
				fotoFechamento.remove(posicao);
				// One fewer thumbnail puts the count below limiteImg, so adding is possible again.
				fotoIndex--;
				addImageDocumento.setVisibility(View.VISIBLE);
			}

			imageDialog.dismiss();
		});

		final ImageView image = dialogView.findViewById(R.id.imagem);
		// Decodes the full file, with no sampling, and scales it to 380x350 for the preview.
		final Bitmap compress = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fotoFechamentoTemp.getImagem().getAbsolutePath()), 380, 350, true);
		image.setImageBitmap(compress);

		imageDialog.setContentView(dialogView);
		//noinspection ConstantConditions
		if (imageDialog.getWindow() == null)
			throw new AssertionError();

		imageDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
		final Display display = getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		imageDialog.getWindow().setLayout(size.x, size.y);
		imageDialog.show();
	}

	/**
	 * Copies the form into DadosFechamento, saves it, locks the closing step and then either asks
	 * for a signature or sends the close request.
	 */
	private void salvarDadosFechamentoAtendimento () {
		alertaPreviewFechamento.show();

		// Posting to the current thread's looper lets the progress dialog show before the work
		// below runs.
		Handler hnd = new Handler();
		hnd.post(() -> {
			if (this.dadosFechamento == null)
				this.dadosFechamento = new DadosFechamento(atendimento.getCodAtendimento(), atendimento.getIdEmpresa());

			dadosFechamento.setIdFilialSap(atendimento.getIdFilialSap());
			dadosFechamento.setCentroDeCusto(atendimento.getEnderecoContrato().getCentroDeCusto());
			dadosFechamento.setDataInicioAtendimento(Datas.getString(statusTecnicoAtendimento.getInicioAtividade()));
			dadosFechamento.setCodTecnico(login.getCodTecnico());
			dadosFechamento.setIdFechamento(fechamento.getCodFechamento());

			// A closing type without a visit charge always stores "N". When it has one, an
			// unsolved closing on a call that charges for unproductive visits is forced to "S".
			// Otherwise the spinner text is mapped: SIM gives "S" and anything else gives "N".
			if (fechamento != null && fechamento.getGeraCobrancaVisita())
				if (!fechamento.isSolucionado() && atendimento.isEmiteCobrancaVisitaImprodutiva())
					dadosFechamento.setGeraCobranca("S");
				else
					dadosFechamento.setGeraCobranca(cobrancaServico.getSelectedItem().toString().equals(eConstants.SIM.getValue()) ? "S" : cobrancaServico.getSelectedItem().toString().equals(eConstants.NAO.getValue()) ? "N" : "N");
			else
				dadosFechamento.setGeraCobranca("N");


			// verifica se o login do técnico é da sap p/ add na lista

			if (login.getIntegraSap()){
				if (dadosFechamento.getMovimentouEquipamentoCliente())
					dadosFechamento.setDevolucaoEquipamento(equipamentosRetirada); // add a lista de equipamentos devolvidos


			}
			else if (TipoFechRetUtils.isFechamentoNormal(fechamento)) {

				if (dadosFechamento.getMovimentouEquipamentoCliente()){ // add na lista de equipamentos movimentados
					final List<MovimentacaoEquipamento> movimentacaoEquipamentosCliente = new ArrayList<>();

					// Items with both a catalog id and a product id carry MAC, cost and both ids.
					// Any other item is recorded by product code only.
					for (final Equipamento equi : equipamentosRetirada){  // verifica se existe idItemCatalogo e idProduto p/ add no construtor
						if (equi.getIdItemCatalogo() != null && equi.getIdProduto() != null)
							movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getMac(), equi.getValorCusto(), equi.getIdProduto(), equi.getIdItemCatalogo()));
						else
							movimentacaoEquipamentosCliente.add(new MovimentacaoEquipamento(equi.getCodProduto()));
					}
					dadosFechamento.setMovimentacaoRetirada(movimentacaoEquipamentosCliente); // set na lista de movimentacao de equipamento retirado pelo técnico
				}
			}
			// For the first two absent-customer types, the justification and the observation are
			// both formatted with MOTIVO_REAGENDAMENTO from the call's prior text plus the closing
			// description. The typed observation is then kept only in the log field.
			if (TipoFechRetUtils.isClienteAusente1e2(fechamento)) {
				String justificativa = "";

				if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
					justificativa = atendimento.getJustificativaReagendamento();

				justificativa = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), justificativa, fechamento.getDescricaoFechamento());
				dadosFechamento.setJustificativaReagendamento(justificativa);
				String observacao = (atendimento.getObservacao() == null) ? "" : atendimento.getObservacao();
				observacao = String.format(eConstants.MOTIVO_REAGENDAMENTO.getValue(), observacao, fechamento.getDescricaoFechamento());
				dadosFechamento.setJustificativaReagendamento(justificativa);
				dadosFechamento.setJustificativaReagendamento(justificativa);
				dadosFechamento.setObsFechamento(observacao);
			}
			else if (TipoFechRetUtils.isClienteAusente3(fechamento)) {
				String justificativa = "";

				if (atendimento.getJustificativaReagendamento() != null && !atendimento.getJustificativaReagendamento().equals(""))
					justificativa = atendimento.getJustificativaReagendamento();

				// For the third absent-customer type, the justification is formatted with the
				// technician's name and the typed observation is sent as-is.
				justificativa = String.format(eConstants.TECNICO_REALIZOU_ATENDIMENTO.getValue(), justificativa, login.getNomeTecnico());
				dadosFechamento.setJustificativaReagendamento(justificativa);
				dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString());
			}
			else {


				dadosFechamento.setJustificativaReagendamento(""); // não grava justificativa p/ o tipo normal de erro
				dadosFechamento.setObsFechamento(obsFechamentoInsCon.getText().toString()); // apenas manda p/ a própria obs. digitada


			}

			dadosFechamento.setObsFechamentoLog(obsFechamentoInsCon.getText().toString()); // sempre manda a mesma obs. no log
			saveDadoFechamento();

			// Setting this flag makes atualizaFormulario and carregaSpinners treat the form as
			// submitted on every later visit.
			etapas.setFechamento(true); // set as etapas de fechamento como true p/ não permitir mais alterar ao voltar a tela
			tipoFechamento.setEnabled(false); // bloqueia alterar o tipo de fechamento na tela
			cobrancaServico.setEnabled(false); // bloqueia alterar a cobrança p/ técnico
			saveEtapas();
			alertaPreviewFechamento.dismiss();

			if (fechamento.getAssinaturaDigitalObrigatoria()) { // se precisar assinar
				if (!assinaturaAtiva && !assinado)
					Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

				// inicia o layout para assinar

				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
			}
			else {
				if (!TipoFechRetUtils.isFechamentoNormal(fechamento)) { // se for algum tipo de erro permitido
					if (fechamento.getAssinaturaDigitalObrigatoria()) {
						if (!assinaturaAtiva && !assinado)
							Assinatura.createDialogAssinatura(this, atendimento.getCodAtendimento());

						FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
					}
					else
						fecharAtendimentoEvent();
				}
				else
					fecharAtendimentoEvent(); // fecha auto

			}
		});
	}

	/**
	 * Shows the closing progress dialog and sends the close request. The controller handles the
	 * answer.
	 */
	private void fecharAtendimentoEvent () {
		alertaFechamento.show();
		FechRetiradaController.fecharAtendimentoRequest(this, login, dadosFechamento);
	}

	/**
	 * Public form of the close request, identical to fecharAtendimentoEvent, for callers outside
	 * this class.
	 */
	public void fecharAtendimentoSAP () {
		alertaFechamento.show();
		FechRetiradaController.fecharAtendimentoRequest(this, login, dadosFechamento);
	}

	/**
	 * Launches the camera into a new file for the given type. The entry is appended to
	 * fotoFechamento and tiposImagensTiradas before launch so onActivityResult finds it at
	 * fotoIndex.
	 */
	private void openCameraIntent (String tipo) {
		this.tirandoFoto = true;
		final Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Nothing is launched or added if no app handles capture or if creating the file fails.
		if (pictureIntent.resolveActivity(getPackageManager()) != null) {
			//Create a file to store the image
			File photoFile = null;
			try {
				photoFile = ImageTools.createImageFile(this, tipo, atendimento.getCodContrato());
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			if (photoFile != null) {
				// The file is shared as a content URI whose authority is built from the PROVIDER
				// pattern and this app's package name.
				final Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), String.format(eConstants.PROVIDER.getValue(), getApplicationContext().getPackageName()), photoFile);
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
		// Pending camera state is handed back to ImageTools to restore into the photo and type
		// lists.
		super.onRestoreInstanceState(savedInstanceState);
		ImageTools.restauraFotoReservada(savedInstanceState, fotoFechamento, tiposImagensTiradas, fotoIndex);
	}

	@SuppressLint("RtlHardcoded")
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);

		// Returning from any picker reopens the image card unless equipment selection is in
		// progress.
		if (!equipamentoRetiradaCliente)
			this.tirandoFoto = true;

		try {
			if (resultCode == RESULT_OK) {
				Bitmap image,compressed;
				String caminho;

				if (requestCode == eTipoImagem.FOTO.getValue()) {
					// The pending camera entry sits at fotoIndex, appended by openCameraIntent.
					// The camera wrote into its file, so only a thumbnail and a saved path need to
					// be added.
					final File foto = fotoFechamento.get(fotoIndex).getImagem();
					caminho = foto.getAbsolutePath();
					final BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					image = BitmapFactory.decodeFile(caminho, options);

					compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
					criaViewDocumentosImagem(compressed, fotoIndex);
					fotoIndex++;

					if (fotoIndex >= limiteImg)
						addImageDocumento.setVisibility(View.GONE);

					// The path is recorded and saved so carregaImagens can rebuild the thumbnail
					// after a restart.
					imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(foto));
					saveImagensSalvas();
				}
				if (requestCode == eTipoImagem.GALERIA.getValue()) {
					// The picked image is resolved to a local file, then copied into a new file
					// named for its type, so gallery images are stored like camera photos.
					final File imagemTemp = ImageTools.obtemImagemGaleriaFormularios(this, resultData.getData(), tipoGaleria, atendimento.getCodContrato());

					if (imagemTemp != null) {
						tipoGaleria = (tipoGaleria == null || tipoGaleria.trim().equals("")) ? "PADRAO" : tipoGaleria;
						final File imagemDst = ImageTools.createImageFile(this, tipoGaleria, atendimento.getCodContrato());
						ImageTools.copy(imagemTemp, imagemDst);
						fotoFechamento.add(new FotoFechamento(imagemDst, tipoGaleria));
						tiposImagensTiradas.add(tipoGaleria);
						caminho = imagemDst.getAbsolutePath();
						final BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						image = BitmapFactory.decodeFile(caminho, options);
						compressed = Bitmap.createScaledBitmap(image, 80, 80, true);
						criaViewDocumentosImagem(compressed, fotoIndex);
						fotoIndex++;

						if (fotoIndex >= limiteImg)
							addImageDocumento.setVisibility(View.GONE);

						imagensSalvas.getCaminhoImagensAtendimento().add(new CaminhoImagem(imagemDst));
						saveImagensSalvas();
					}
				}
			}
			else if (requestCode == eTipoImagem.FOTO.getValue()) {
				fotoFechamento.remove(fotoIndex);
				tiposImagensTiradas.remove(fotoIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();

			// On failure the pending camera entry is dropped only when it is still in the list.
			if (requestCode == eTipoImagem.FOTO.getValue() && fotoFechamento.size() > fotoIndex) {
				fotoFechamento.remove(fotoIndex);
				tiposImagensTiradas.remove(fotoIndex);
			}
		}

		// Every result, whether success, cancel or error, ends on the image card.
		FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
	}


	/**
	 * Public so collaborators can persist step flags they change.
	 */
	public void saveEtapas () {
		EtapasDB.saveEtapa(etapas);
	}


	/**
	 * Public so collaborators can persist closing data they change.
	 */
	public void saveDadoFechamento () {
		DadosFechamentoDB.saveDadosFechamento(dadosFechamento);
	}


	@OnClick(R.id.visualizarOS)
	public void visualizarOSEvent () {
		// Opens the signed service order for this call.
		OSAssinada.visualizarOS(this, login, atendimento);
	}


	@OnClick(R.id.fechar)
	public void fecharEvent () {

		// Handled entirely by Functions.atualizaAtendimentos for this call and login.
		Functions.atualizaAtendimentos(this, atendimento, login);
	}

	@OnClick(R.id.voltarTemMovimentacaoEquiCliente)
	public void voltarTemMovimentacaoEquiClienteEvent () {
		FechRetiradaUtils.ativaDesativaCard(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
	}

	@OnClick(R.id.avancarTemMovimentacaoEquiCliente)
	public void avancarTemMovimentacaoEquiClienteEvent () {
		if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == simMovEquiCliente.getId()) {
			dadosFechamento.setMovimentouEquipamentoCliente(true);
			iniciaAtualizaEquipamentoCliente();
			FechRetiradaUtils.ativaDesativaCard(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);
		}
		else if (groupSimNaoEquiCliente.getCheckedRadioButtonId() == naoMovEquiCliente.getId()) {
			dadosFechamento.setMovimentouEquipamentoCliente(false);
			if (!etapas.getAnexarImagem()) {
				this.tirandoFoto = true;
				this.equipamentoRetiradaCliente = false;
				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			}
			else {
				populaFechamentoPreview();
				FechRetiradaUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
			}
		}

		saveDadoFechamento();
	}


	/**
	 * Starts fetching the customer's equipment only when the spinner has nothing and nothing is
	 * selected yet. Because atribuiRetirada empties the spinner, the selected list is what
	 * prevents a second fetch.
	 */
	public void iniciaAtualizaEquipamentoCliente () {


		if (equipamentosClienteAdapter == null || equipamentosClienteAdapter.isEmpty()){
			if (equipamentosRetirada == null || equipamentosRetirada.isEmpty()) {

				alertaEquipamentosCliente.show();
				// SAP-integrated logins look up by customer and contract. Others look up by
				// contract only. The answer comes back through atribuiEquipamentosCliente.
				if (login.getIntegraSap())
					EstoqueController.obtemEquipamentosClientes(this, login, atendimento.getCodCliente(), atendimento.getCodContrato());
				else
					EstoqueController.obtemEquipamentosClientes(atendimento.getCodContrato(), this);
				// Marking the equipment step and the movement flag here makes routing return to
				// equipment selection until the user leaves it.
				equipamentoRetiradaCliente = true;
				dadosFechamento.setMovimentouEquipamentoCliente(true);
				saveDadoFechamento();
			}

		}
	}


	/**
	 * Persists the call record. It is also run from onPause and onBackPressed.
	 */
	public void saveAtendimento () {
		AtendimentoDB.saveAtendimentos(atendimento);
	}

	// GETTERS E SETTERS

	public Etapas getEtapas () {
		return etapas;
	}

	public Dialog getAlertaAnexarAssinatura () {
		return alertaAnexarAssinatura;
	}

	public void setAlertaAnexarAssinatura (Dialog alertaAnexarAssinatura) {
		this.alertaAnexarAssinatura = alertaAnexarAssinatura;
	}

	/**
	 * Returns the same dialog as getAlertaAnexarImagens.
	 */
	public Dialog getAnexarImagens () {
		return this.alertaAnexarImagens;
	}

	public Atendimento getAtendimento () {
		return atendimento;
	}

	public Fechamento getFechamento () {
		return this.fechamento;
	}

	public Button getAvancarImagem () {
		return avancarImagem;
	}

	public DadosFechamento getDadosFechamento () {
		return dadosFechamento;
	}

	public Dialog getAlertaFechamento () {
		return alertaFechamento;
	}

	public void setAlertaFechamento (Dialog alertaFechamento) {
		this.alertaFechamento = alertaFechamento;
	}

	public StatusTecnicoAtendimento getStatusTecnicoAtendimento () {
		return this.statusTecnicoAtendimento;
	}

	public void setTiposImagens (List<String> tiposImagens) {
		this.tiposImagens = tiposImagens;
	}

	public void setAlertaPreviewFechamento (Dialog alertaPreviewFechamento) {
		this.alertaPreviewFechamento = alertaPreviewFechamento;
	}

	public Dialog getAtualizandoAtendimento () {
		return alertaAtualizandoAtendimento;
	}

	public void setAtualizandoAtendimento (Dialog atualizandoAtendimento) {
		this.alertaAtualizandoAtendimento = atualizandoAtendimento;
	}

	public Dialog getAlertaAnexarImagens () {
		return alertaAnexarImagens;
	}

	public void setAlertaAnexarImagens (Dialog alertaAnexarImagens) {
		this.alertaAnexarImagens = alertaAnexarImagens;
	}

	public void setAlertaEquipamentosCliente (Dialog alertaEquipamentosCliente) {
		this.alertaEquipamentosCliente = alertaEquipamentosCliente;
	}

	public Boolean getAssinado () {
		return this.assinado;
	}

	public void setAssinado (Boolean assinado) {
		this.assinado = assinado;
	}

	public ImageView getPreviewAssinatura () {
		return previewAssinatura;
	}

	public void setPreviewAssinatura (ImageView previewAssinatura) {
		this.previewAssinatura = previewAssinatura;
	}

	public File getAssinaturaImagem () {
		return assinaturaImagem;
	}

	public void setAssinaturaImagem (File assinaturaImagem) {
		this.assinaturaImagem = assinaturaImagem;
	}

	public void setAssinaturaAtiva (boolean assinaturaAtiva) {
		this.assinaturaAtiva = assinaturaAtiva;
	}

	public Boolean getTirandoFoto () {
		return this.tirandoFoto;
	}

	public void setTirandoFoto (Boolean tirandoFoto) {
		this.tirandoFoto = tirandoFoto;
	}

	public CardView getVisualizarOSAssinadaCard () {
		return this.visualizarOSAssinadaCard;
	}

	public Dialog getAlertaObtendoAssinatura () {
		return alertaObtendoAssinatura;
	}

	public void setAlertaObtendoAssinatura (Dialog alertaObtendoAssinatura) {
		this.alertaObtendoAssinatura = alertaObtendoAssinatura;
	}

	public Spinner getCobrancaServico () {
		return cobrancaServico;
	}

	public Integer getCobrancaAnterior () {
		return cobrancaAnterior;
	}

	public void setCobrancaAnterior (Integer cobrancaAnterior) {
		this.cobrancaAnterior = cobrancaAnterior;
	}

	public void setCobrancaServico (Spinner cobrancaServico) {
		this.cobrancaServico = cobrancaServico;
	}

	public DrawerLayout getDrawer () {
		return drawer;
	}

	public Dialog getAlertaMovimentacaoSAP () {
		return alertaMovimentacaoSAP;
	}

	public void setAlertaMovimentacaoSAP (Dialog alertaMovimentacaoSAP) {
		this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
	}

	@OnClick(R.id.verificarEquipamento)
	public void verificarEquipamentoEvent () {

		// Opens a dialog fragment, tag VESAP, for the call's customer code and the login's SAP
		// flag.
		final VerificaEquipamentoRetirada verificaEquipamentoRetirada = VerificaEquipamentoRetirada.newInstance ("Verificar Equipamento SAP", atendimento.getCodCliente (), login.getIntegraSap ());
		verificaEquipamentoRetirada.show (getSupportFragmentManager (), "VESAP");
	}

	@OnClick(R.id.criarEquipamento)
	public void criarEquipamentoEvent () {
		// Opens the equipment-creation fragment, tag CASAP, passing this activity and the login's
		// SAP flag.
		final CadastraEquipamentoRetirada cadastraEquipamentoRetirada = CadastraEquipamentoRetirada.newInstance("Cadastra Equipamento", this, login.getIntegraSap());
		cadastraEquipamentoRetirada.show(getSupportFragmentManager(), "CASAP");
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		// Clears the instance registered in onStart, then releases the view bindings made in
		// onCreate.
		FechRetiradaUtils.clearFechRetiradaActivity();
		this.unbinder.unbind();
	}
}
