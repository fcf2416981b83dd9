package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import br.net.rallazo.Activity.Fragment.RealizaProvisionamento;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Atendimento.Fechamento;
import br.net.rallazo.Class.Atendimento.FornecedorEquipamento;
import br.net.rallazo.Class.Atendimento.Justificativa;
import br.net.rallazo.Class.Atendimento.StatusTecnicoAtendimento;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Fechamento.Ativacao.AtivarPlano;
import br.net.rallazo.Class.Fechamento.DadosFechamento;
import br.net.rallazo.Class.Fechamento.Etapas;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Controller.Fechamento.Instalacao.FechInstController;
import br.net.rallazo.Enum.eCondicaoMovimentacao;
import br.net.rallazo.R;
import br.net.rallazo.Recyclerview.Estoque.Adapter.OnuAdapter;
import br.net.rallazo.Util.Formulario.CodBarras.Leitor;
import br.net.rallazo.Util.Formulario.Estoque.SelecionaMaterial;
import br.net.rallazo.Util.Functions;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Screen for closing a fiber installation. Every step is a card, and
 * FechInstFibraUtils.ativaDesativaCard takes eleven visibility flags, one per card. Each call here
 * passes exactly one View.VISIBLE, and its position picks the card: VISIBLE in fifth place shows
 * card 5, the equipment movement card.
 */
public class FechInstFibraActivity extends AppCompatActivity {
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    private DadosFechamento dadosFechamento;
    private Etapas etapas;
    /**
     * These dialogs are assigned through the setters below and stay null until then. A method that
     * shows one must run after its setter.
     */
    private Dialog alerta, alertaFechamento, alertaConectado, alertaPreviewFechamento, alertaAnexarAssinatura,
            alertaObtendoCaixa, alertaAtualizandoMaterial, alertaObtendoAssinatura, alertaAnexarImagens, alertaMovimentacaoSAP, alertaAtualizandoAtendimento;
    private Atendimento atendimento;
    private List<String> tiposImagens;
    @BindView(R.id.lacre)
    EditText lacre;
    @BindView(R.id.macOnuText)
    EditText macOnuText;
    private AtivarPlano ativarPlano;
    private Login login;
    private File assinaturaImagem;
    private Fechamento fechamento;
    @BindView(R.id.qualidadeSinal)
    EditText qualidadeSinal;
    private List<Equipamento> onus;
    /**
     * List position of the last confirmed ONU. It is left unchanged when a confirmation has no
     * selection.
     */
    private int positionOnu;
    private Equipamento onuSelecionada;
    @BindView(R.id.avancarImagem)
    Button avancarImagem;

    @BindView(R.id.previewAssinatura)
    ImageView previewAssinatura;
    @BindView(R.id.errorVerificaConexao)
    TextView errorVerificaConexao;
    @BindView(R.id.testeConexaoLayout)
    LinearLayout testeConexaoLayout;
    @BindView(R.id.verficarNovamente)
    Button verficarNovamente;
    @BindView(R.id.errorConexaoLabel)
    TextView errorConexaoLabel;
    @BindView(R.id.visualizarOSAssinada)
    CardView visualizarOSAssinadaCard;
    @BindView(R.id.groupSimNao)
    RadioGroup groupSimNao;
    @BindView(R.id.groupSimNaoMaterial)
    RadioGroup groupSimNaoMaterial;
    @BindView(R.id.simMov)
    RadioButton simMov;
    @BindView(R.id.simMovMaterial)
    RadioButton simMovMaterial;
    @BindView(R.id.naoMov)
    RadioButton naoMov;
    @BindView(R.id.finalizarAtendimento)
    Button finalizarAtendimento;
    private FornecedorEquipamento fornecedorEquipamento;
    private StatusTecnicoAtendimento statusTecnicoAtendimento;
    /**
     * Boxed on purpose so that null means not yet set. It becomes true when
     * validaSemMovimentacaoVoltar sends the technician to the image card.
     */
    private Boolean tirandoFoto;
    private Boolean assinado;
    private boolean assinaturaAtiva;
    private List<Justificativa> justificativas;
    private boolean movimentaEquipamento;

    @OnClick(R.id.abrirLeitor)
    public void abrirLeitorEvent() {
        Leitor.inicializaLeitor(this);
    }

    @OnClick(R.id.abrirLeitorMov)
    public void abrirLeitorMovEquipEvent() {
        // Marks this scan as coming from the equipment movement button. abrirLeitorEvent opens the
        // same reader without touching this flag.
        movimentaEquipamento = true;
        Leitor.inicializaLeitor(this);
    }

    /**
     * Opens a full-screen, non-cancelable ONU list with the current ONU preselected. Only
     * Confirmar changes onuSelecionada, and both buttons close the dialog.
     */
    @OnClick(2131362513)
    public void selecionarOnuEvent() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecionar_onu, null);
        RecyclerView listOnu = view.findViewById(R.id.listOnu);
        Button voltarSelecionar = view.findViewById(R.id.cancelar);
        Button confirmarSelecionar = view.findViewById(R.id.confirmar);
        Dialog alerta = new Dialog(this);
        alerta.setContentView(view);
        alerta.setCancelable(false);
        listOnu.setAdapter(new OnuAdapter(onus, this, onuSelecionada));
        listOnu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listOnu.setVerticalScrollbarPosition(positionOnu);
        voltarSelecionar.setOnClickListener(cv -> alerta.dismiss());

        confirmarSelecionar.setOnClickListener(cv -> {
            try {
                onuSelecionada = ((OnuAdapter) Objects.requireNonNull(listOnu.getAdapter())).getOnuSelecionado();
                // A null selection keeps the previous ONU, its position and the activation data as
                // they were.
                if (onuSelecionada != null) {
                    positionOnu = ((OnuAdapter) Objects.requireNonNull(listOnu.getAdapter())).getPositionOnu();
                    // The field shows separators as ':' ("AA-BB CC" becomes "AA:BB:CC"), while the
                    // activation data keeps the MAC exactly as the equipment reports it.
                    macOnuText.setText(onuSelecionada.getMac().replace("-", ":").replace(" ", ":"));
                    ativarPlano.getDadosAtivacao().setMaconu(onuSelecionada.getMac());
                    saveAtivarPlano();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            alerta.dismiss();
        });
        // The window is sized to the display size in pixels so the translucent background covers
        // the whole screen. Without a window this throws instead of showing a bare dialog.
        if (alerta.getWindow() != null) {
            alerta.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            alerta.getWindow().setLayout(size.x, size.y);
        } else {
            throw new AssertionError();
        }
        alerta.show();
    }

    @OnClick(2131362339)
    public void selecionarMaterialEvent() {
        SelecionaMaterial.criaDialogSecionarMaterial(this, atendimento.getFilialSapTecnico());
    }

    /**
     * isAlterarCaixa chooses between changing and adding a box. The boolean passed on is true for
     * the technician's box button and false for the client's. The chooser closes after the handler
     * returns.
     */
    private void createDialogViewSelectCaixa(boolean isAlterarCaixa) {
        Dialog selecionaCaixa = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_obtencao_caixa, null);
        Button caixaTecnico = view.findViewById(R.id.tecnico);
        Button caixaCliente = view.findViewById(R.id.cliente);
        caixaCliente.setOnClickListener(v -> {
            if (isAlterarCaixa) {
                alterarCaixaEvent(false);
            } else {
                adicionarCaixaEvent(false);
            }
            selecionaCaixa.dismiss();

        });
        caixaTecnico.setOnClickListener(v -> {
            if (isAlterarCaixa) {
                alterarCaixaEvent(true);
            } else {
                adicionarCaixaEvent(true);
            }
            selecionaCaixa.dismiss();
        });
        selecionaCaixa.setContentView(view);
        if (selecionaCaixa.getWindow() != null) {
            selecionaCaixa.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.cinza_translucido));
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            selecionaCaixa.getWindow().setLayout(size.x, size.y);
        } else {
            throw new AssertionError();
        }
        selecionaCaixa.show();
    }

    /**
     * Sim starts activation with provisioning. Não only sets the flag on etapas.
     */
    @OnClick(R.id.provisionarEquipamento)
    public void provisionarEquipamentoEvent() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(R.string.atencao);
        alert.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    ativarPlano(true);
                }).setNegativeButton(R.string.n_o, (dialog, which) -> {
            etapas.setNaoProvisionado(true);
        });
        alert.create().show();
    }

    /**
     * Both provisioning flags are cleared and saved before the question appears. Closing the
     * dialog without answering still leaves the step unprovisioned.
     */
    @OnClick(R.id.reprovisionarEquipamento)
    public void reprovisionarEquipamentoEvent() {
        etapas.setProvisionado(false);
        etapas.setNaoProvisionado(false);
        saveEtapas();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.atencao);
        alert.setMessage(R.string.voce_deseja_realizar_provisionamento)
                .setPositiveButton(R.string.sim, (dialog, which) -> {
                    // codCaixa is null when the attendance has no mapping data.
                    String codCaixa = atendimento.getDadosMapeamento() != null ? atendimento.getDadosMapeamento().getCodCaixa() : null;
                    RealizaProvisionamento realizaProvisionamento = RealizaProvisionamento.newInstance(this,
                            atendimento.getCodAtendimento(), atendimento.getNomeCliente(), atendimento.getWifiUsuario(), atendimento.getWifiSenha(), false,
                            fornecedorEquipamento.getTipoEquipamento(), atendimento.getFornecedorEquipamentos(),
                            atendimento.getCodContrato(), atendimento.getEnderecoContrato().getIdCidade(), codCaixa);
                    realizaProvisionamento.show(getSupportFragmentManager(), "");
                });
        alert.create().show();
    }

    @OnClick(R.id.voltarSemMov)
    public void voltarTemMovimentacaoEvent() {
        validaSemMovimentacaoVoltar();
    }

    @OnClick(R.id.voltarSemMovimentacaoMaterial)
    public void voltarTemMovimentacaoMaterialEvent() {
        // Any equipment rule other than NAO, including unexpected values, goes back through the
        // equipment step according to what was recorded. NAO skips straight to the no-movement
        // back path.
        if (!atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
            validaMovimentacaoEquipamento();
        } else {
            validaSemMovimentacaoVoltar();
        }
    }

    /**
     * Sim shows card 5 (equipment). Não follows the material rule. NAO shows card 8. SIM records
     * material as moved, starts the material update and shows card 7. Anything else shows card 6
     * to ask. With nothing checked, no card changes.
     */
    @OnClick(R.id.avancarSemMov)
    public void avancarTemMovimentacaoEvent() {
        if (groupSimNao.getCheckedRadioButtonId() == simMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(true);
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouEquipamento(false);
            if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouMaterial(true);
                iniciaAtualizaMaterial();
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        }
        // Saved on every path, including when no option is checked.
        saveDadoFechamento();
    }

    @OnClick(R.id.avancarTemMaterial)
    public void avancarTemMovimentacaoMaterialEvent() {
        // Sim records material as moved, starts the material update and shows card 7. The other
        // branch records no material movement and shows card 8.
        if (groupSimNaoMaterial.getCheckedRadioButtonId() == simMovMaterial.getId()) {
            dadosFechamento.setMovimentouMaterial(true);
            iniciaAtualizaMaterial();
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (groupSimNao.getCheckedRadioButtonId() == naoMov.getId()) {
            dadosFechamento.setMovimentouMaterial(false);
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
        saveDadoFechamento();
    }

    /**
     * Back target from the material step. It is card 5 if equipment was moved and card 4 (the
     * yes/no question) otherwise.
     */
    private void validaMovimentacaoEquipamento() {
        if (dadosFechamento.getMovimentouEquipamento()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Card 7 if material was moved, otherwise card 6 to ask again.
     */
    private void validaMovimentacaoMaterial() {
        if (dadosFechamento.getMovimentouMaterial()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Order matters here. Required visit images that are not yet attached come first (card 3).
     * Next is provisioning (card 2) when the supplier provisions. Only then does the activity
     * close.
     */
    private void validaSemMovimentacaoVoltar() {
        if (fechamento.getImagensConclusaoVisita() && !etapas.getAnexarImagem()) {
            //se tiver imagens e o tecnico n tiver anexado imagens
            tirandoFoto = true;
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (fornecedorEquipamento != null && fornecedorEquipamento.isProvisiona()) {
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else {
            onBackPressed();
        }
    }

    /**
     * Entry point for advancing. Rules are compared by case-insensitive enum name. When equipment
     * is NAO, the material rule decides. SIM marks equipment as moved and shows card 5. Any other
     * value shows card 4 so the technician answers.
     */
    public void validaFluxoGeralAvancar() {
        if (atendimento.getMovimentaEstoqueAtendimento()) {
            if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.NAO.name())) {
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                } else if (atendimento.getRegraMovimentacao().getMovimentaMaterial().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                    dadosFechamento.setMovimentouMaterial(true);
                    iniciaAtualizaMaterial();
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                } else {
                    FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                }
            } else if (atendimento.getRegraMovimentacao().getMovimentaEquipamento().equalsIgnoreCase(eCondicaoMovimentacao.SIM.name())) {
                dadosFechamento.setMovimentouEquipamento(true);
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else {
                FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            }
        } else {
            // The message does not block: card 8 is switched to right away, behind the dialog.
            Functions.DialogPers(this, "Atendimento marcado para não movimentar estoque.", "Entendi");
            FechInstFibraUtils.ativaDesativaCard(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }


    /**
     * Runs only when the login is not SAP-integrated. alertaAtualizandoMaterial must already be
     * set in that case. With SAP integration this does nothing.
     */
    public void iniciaAtualizaMaterial() {
        if (!login.getIntegraSap()) {
            alertaAtualizandoMaterial.show();
            FechInstController.obtemMateriais(this, login);
        }
    }

    public EditText getLacre() {
        return lacre;
    }

    public EditText getQualidadeSinal() {
        return qualidadeSinal;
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

    public Dialog getAlertaConectado() {
        return alertaConectado;
    }

    public void setAlertaConectado(Dialog alertaConectado) {
        this.alertaConectado = alertaConectado;
    }

    public void setTirandoFoto(Boolean tirandoFoto) {
        this.tirandoFoto = tirandoFoto;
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

    public Dialog getAlertaFechamento() {
        return alertaFechamento;
    }

    public void setAlertaFechamento(Dialog alertaFechamento) {
        this.alertaFechamento = alertaFechamento;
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

    public void setAssinaturaAtiva(boolean assinatura) {
        assinaturaAtiva = assinatura;
    }

    public Dialog getAtualizandoAtendimento() {
        return alertaAtualizandoAtendimento;
    }

    public void setAtualizandoAtendimento(Dialog atualizandoAtendimento) {
        alertaAtualizandoAtendimento = atualizandoAtendimento;
    }

    public void setAlertaObtendoCaixa(Dialog alertaObtendoCaixa) {
        this.alertaObtendoCaixa = alertaObtendoCaixa;
    }

    public void setJustificativas(List<Justificativa> justificativas) {
        this.justificativas = justificativas;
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

    public void setAlertaAtualizandoMaterial(Dialog alertaAtualizandoMaterial) {
        this.alertaAtualizandoMaterial = alertaAtualizandoMaterial;
    }

    public Dialog getAlertaAtualizandoMaterial() {
        return alertaAtualizandoMaterial;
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

    public Dialog getAlertaMovimentacaoSAP() {
        return alertaMovimentacaoSAP;
    }

    public void setAlertaMovimentacaoSAP(Dialog alertaMovimentacaoSAP) {
        this.alertaMovimentacaoSAP = alertaMovimentacaoSAP;
    }

    public Login getLogin() {
        return login;
    }

}
