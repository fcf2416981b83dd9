/*
 * Wires FechInstFibraActivity's closing screen. Each required view is found under the source view,
 * cast and stored in an activity field, and many buttons and three text fields get listeners that
 * forward to the activity's handler methods. Views that carry a listener are also kept in private
 * fields here, because unbind first nulls every activity field and then uses these private copies
 * to detach the listeners. The binding holds those listeners from construction until unbind, which
 * may run only once. It implements Unbinder directly rather than extending the drawer binding, so
 * the toolbar and drawer are looked up here as well.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.Fibra;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of FechInstFibraActivity's layout to its fields and attaches its handlers.
 */
public class FechInstFibraActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields. It is set to null as the first step of
   * unbind, which is how a second call is detected.
   */
  private FechInstFibraActivity target;

  /**
   * The exact watcher instance added to qualidadeSinal. removeTextChangedListener matches by
   * instance, so this object must survive until unbind removes it.
   */
  private TextWatcher qualidadeSinalTextWatcher;

  /**
   * Private copy of the qualidadeSinal view, still usable in unbind after target.qualidadeSinal
   * has already been nulled.
   */
  private View qualidadeSinalView;

  /**
   * Each View field from here down holds one clicked view, so that unbind can clear its click
   * listener without going through the activity's fields.
   */
  private View avancarImagemView;

  private View voltarImagemView;

  private View visualizarOSView;

  private View finalizarAtendimentoView;

  private View voltarObservacaoFechamentoView;

  private View avancarObservacaoFechamentoView;

  private View provisionarEquipamentoView;

  private View voltarEquipamentoView;

  private View avancarEquipamentoView;

  private View voltarMaterialView;

  private View avancarMaterialView;

  private View voltarPreviewFechamentoView;

  private View avancarPreviewFechamentoView;

  private View confirmarCaixaView;

  private View alterarCaixaView;

  /**
   * Watcher for modeloEquipamento. It and lacreTextWatcher are separate instances that call the
   * same activity handler, so each can be removed from its own field.
   */
  private TextWatcher modeloEquipamentoTextWatcher;

  private View modeloEquipamentoView;

  private View confirmarSaidaView;

  private TextWatcher lacreTextWatcher;

  private View lacreView;

  private View avancarAtivarPlanoView;

  /**
   * From here on, the views are bound only for their click handler. The activity has no field for
   * them, so these are the only references to them that the binding holds.
   */
  private View adicionarEquipamentoView;

  private View avancarTesteConexaoView;

  private View fechamentoButtonVerificarNovamenteView;

  private View assinarNovamenteView;

  private View velocidadeOnlineView;

  private View conectividadeOnlineView;

  private View addImageView;

  private View fecharView;

  private View abrirLeitorView;

  private View abrirLeitorMovView;

  private View selecionarOnuView;

  private View movimentaMaterialView;

  private View reprovisionarEquipamentoView;

  private View voltarSemMovView;

  private View voltarSemMovimentacaoMaterialView;

  private View avancarSemMovView;

  private View avancarTemMaterialView;

  /**
   * Searches the window's decor view, so it must run after the activity's layout is set; otherwise
   * the first required lookup, the toolbar, fails.
   */
  @UiThread
  public FechInstFibraActivity_ViewBinding(FechInstFibraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order, mixing plain field lookups with lookups that also attach a listener.
   * Every lookup is required: a missing id, or a view of another type, throws at that point, after
   * the views before it have been assigned and their listeners attached. The listeners capture the
   * target parameter, not the field, so clearing this.target alone does not stop them; only
   * removing them in unbind does.
   */
  @UiThread
  public FechInstFibraActivity_ViewBinding(FechInstFibraActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The drawer is bound here directly into the same activity field name that the shared drawer
    // binding uses for the menu screens.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    // A view that has both a field and a handler is found once with findRequiredView and then cast
    // for the field, so the same View object feeds the field, the listener and the private copy.
    // The description names both, so a failure message shows what needed the view.
    View view = Utils.findRequiredView(source, R.id.qualidadeSinal, "field 'qualidadeSinal' and method 'qualidadeSinalChanged'");
    target.qualidadeSinal = Utils.castView(view, R.id.qualidadeSinal, "field 'qualidadeSinal'", EditText.class);
    qualidadeSinalView = view;
    // Only beforeTextChanged forwards to the activity, so the handler gets the text as it was
    // before the edit. With "12" in the field, typing 3 passes "12", and "123" is only passed when
    // the next edit starts.
    qualidadeSinalTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // TextView.setText also fires beforeTextChanged, so setting this field from code calls the
        // handler too, again with the old text.
        target.qualidadeSinalChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(qualidadeSinalTextWatcher);
    // Plain lookups get only an activity field and no listener, so unbind just nulls them. Several
    // ids differ from their field names; here, id verificaConexao goes into verificaConexaoCard.
    target.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
    target.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);
    target.voltarVerificaConexao = Utils.findRequiredViewAsType(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);
    // verficarNovamente is bound as a field only. The handler verificarNovamenteEvent is attached
    // to a different view, fechamento_button_verificar_novamente, further down.
    target.verficarNovamente = Utils.findRequiredViewAsType(source, R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
    target.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
    target.voltarTesteConexao = Utils.findRequiredViewAsType(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
    // tipoFechamento is a Spinner bound with no selection listener here, so any reaction to its
    // choice comes from the activity's own code.
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    // The radio buttons and both RadioGroups are fields only. No check-change listener is attached
    // in this binding.
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    // Click binding: the button is stored in the activity field, and a DebouncingOnClickListener
    // calls the handler with no arguments. ButterKnife's debouncing flag is shared by all such
    // listeners, so after one click, a click on any of these buttons is ignored until the main
    // thread runs the posted reset.
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    avancarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call goes through the captured constructor parameter, so it reaches the activity
        // even after this.target is cleared, until unbind removes the listener.
        target.avancarImagemEvent();
      }
    });
    // voltarImagem and avancarImagem are a pair of separate buttons with separate handlers.
    // Neither knows about the other here.
    view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
    target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
    voltarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarImagemEvent();
      }
    });
    // These four Tem buttons are stored as fields only. The clicks that reach
    // avancarTemMovimentacaoEvent and the other Tem handlers come from the SemMov views and
    // avancarTemMaterial, bound at the end.
    target.avancarTemMovimentacao = Utils.findRequiredViewAsType(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
    target.voltarTemMovimentacao = Utils.findRequiredViewAsType(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
    target.voltarTemMovimentacaoMaterial = Utils.findRequiredViewAsType(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
    target.avancarTemMovimentacaoMaterial = Utils.findRequiredViewAsType(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.visualizarOS, "field 'visualizarOS' and method 'visualizarOSEvent'");
    target.visualizarOS = Utils.castView(view, R.id.visualizarOS, "field 'visualizarOS'", Button.class);
    visualizarOSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualizarOSEvent();
      }
    });
    // The card is bound under visualizarOSAssinada, an id distinct from the visualizarOS button
    // above.
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // finalizarAtendimento is a different button from fecharAtendimento, which is bound further
    // down as a field with no listener.
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    finalizarAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarAtendimentoEvent();
      }
    });
    // No watcher is attached to obsFechamentoInsCon, unlike qualidadeSinal, modeloEquipamento and
    // lacre, so its edits do not call back into the activity.
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
    target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
    voltarObservacaoFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarObservacaoFechamentoEvent();
      }
    });
    target.instalacaoConluidaCard = Utils.findRequiredViewAsType(source, R.id.instalacaoConluida, "field 'instalacaoConluidaCard'", CardView.class);
    // The avancar and voltar buttons of the observation step each call their own handler. Which
    // card is shown next is up to the activity, not this binding.
    view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
    target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
    avancarObservacaoFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarObservacaoFechamentoEvent();
      }
    });
    // The id equipamentosSpinner is bound as an AutoCompleteTextView. If the view under that id is
    // not an AutoCompleteTextView, the cast throws when the screen binds.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    // provisionarEquipamento has both a field and a handler. reprovisionarEquipamento, bound near
    // the end, has its own handler and no field.
    view = Utils.findRequiredView(source, R.id.provisionarEquipamento, "field 'provisionarEquipamento' and method 'provisionarEquipamentoEvent'");
    target.provisionarEquipamento = Utils.castView(view, R.id.provisionarEquipamento, "field 'provisionarEquipamento'", Button.class);
    provisionarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provisionarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'");
    target.voltarEquipamento = Utils.castView(view, R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
    voltarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
    target.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
    avancarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarEquipamentoEvent();
      }
    });
    // equiClientLay and the two RecyclerViews are fields only. No adapter or layout manager is set
    // on the lists here.
    target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
    target.voltarMaterial = Utils.castView(view, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
    voltarMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
    target.avancarMaterial = Utils.castView(view, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
    avancarMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarMaterialEvent();
      }
    });
    // The preview card and its two buttons follow the same field-plus-click pattern as the earlier
    // steps.
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
    target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
    voltarPreviewFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarPreviewFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
    target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
    avancarPreviewFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarPreviewFechamentoEvent();
      }
    });
    // The preview TextViews and previewAssinatura below are display-only fields. Nothing in this
    // binding writes to them or listens on them.
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    // fecharAtendimento is a field with no listener. The view with id fechar, bound later, is the
    // one that calls fecharEvent.
    target.fecharAtendimento = Utils.findRequiredViewAsType(source, R.id.fecharAtendimento, "field 'fecharAtendimento'", Button.class);
    target.addImageDocumento = Utils.findRequiredViewAsType(source, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    // Field name and id differ: gridImagens is the GridLayout with id gridDocumentos.
    // addImageDocumento is a layout field, while the clickable view for adding images is addImage,
    // bound later.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamento'", LinearLayout.class);
    // fornecedorSpinner comes from the id fornecedor, and it has no selection listener in this
    // binding.
    target.fornecedorSpinner = Utils.findRequiredViewAsType(source, R.id.fornecedor, "field 'fornecedorSpinner'", Spinner.class);
    target.macTextLayout = Utils.findRequiredViewAsType(source, R.id.macTextLayout, "field 'macTextLayout'", LinearLayout.class);
    target.macSelLayout = Utils.findRequiredViewAsType(source, R.id.macSelLayout, "field 'macSelLayout'", LinearLayout.class);
    target.modeloEquipamentoLayout = Utils.findRequiredViewAsType(source, R.id.modeloEquipamentoLayout, "field 'modeloEquipamentoLayout'", LinearLayout.class);
    // macOnu is a TextView and macOnuText an EditText, bound separately. macOnuText gets no
    // watcher, so typing there does not reach lacreModeloEquipamentoChanged.
    target.macOnu = Utils.findRequiredViewAsType(source, R.id.macOnu, "field 'macOnu'", TextView.class);
    target.macOnuText = Utils.findRequiredViewAsType(source, R.id.macOnuText, "field 'macOnuText'", EditText.class);
    target.caixaPreview = Utils.findRequiredViewAsType(source, R.id.caixaPreview, "field 'caixaPreview'", TextView.class);
    target.descricaoCaixa = Utils.findRequiredViewAsType(source, R.id.descricaoCaixa, "field 'descricaoCaixa'", TextView.class);
    // confirmarCaixa and alterarCaixa each call their own handler. confirmadoCaixa, between them,
    // is an ImageView field only.
    view = Utils.findRequiredView(source, R.id.confirmarCaixa, "field 'confirmarCaixa' and method 'confirmarCaixaEvent'");
    target.confirmarCaixa = Utils.castView(view, R.id.confirmarCaixa, "field 'confirmarCaixa'", Button.class);
    confirmarCaixaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmarCaixaEvent();
      }
    });
    target.confirmadoCaixa = Utils.findRequiredViewAsType(source, R.id.confirmadoCaixa, "field 'confirmadoCaixa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alterarCaixa, "field 'alterarCaixa' and method 'alterarCaixaEvent'");
    target.alterarCaixa = Utils.castView(view, R.id.alterarCaixa, "field 'alterarCaixa'", Button.class);
    alterarCaixaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterarCaixaEvent();
      }
    });
    // modeloEquipamento is wired to lacreModeloEquipamentoChanged, the same handler used for lacre
    // below. The handler receives only the old text, so its argument alone does not tell which of
    // the two fields changed.
    view = Utils.findRequiredView(source, R.id.modeloEquipamento, "field 'modeloEquipamento' and method 'lacreModeloEquipamentoChanged'");
    target.modeloEquipamento = Utils.castView(view, R.id.modeloEquipamento, "field 'modeloEquipamento'", EditText.class);
    modeloEquipamentoView = view;
    modeloEquipamentoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.lacreModeloEquipamentoChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(modeloEquipamentoTextWatcher);
    target.macOnuPreview = Utils.findRequiredViewAsType(source, R.id.macOnuPreview, "field 'macOnuPreview'", TextView.class);
    target.saidaPreview = Utils.findRequiredViewAsType(source, R.id.saidaPreview, "field 'saidaPreview'", TextView.class);
    target.descricaoSaida = Utils.findRequiredViewAsType(source, R.id.descricaoSaida, "field 'descricaoSaida'", TextView.class);
    // confirmarSaida follows the caixa pattern: a button with a handler, followed by
    // confirmadoSaida as an ImageView field.
    view = Utils.findRequiredView(source, R.id.confirmarSaida, "field 'confirmarSaida' and method 'confirmarSaidaEvent'");
    target.confirmarSaida = Utils.castView(view, R.id.confirmarSaida, "field 'confirmarSaida'", Button.class);
    confirmarSaidaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmarSaidaEvent();
      }
    });
    target.confirmadoSaida = Utils.findRequiredViewAsType(source, R.id.confirmadoSaida, "field 'confirmadoSaida'", ImageView.class);
    // Same handler as modeloEquipamento, with a separate watcher instance, so each field's
    // listener can be removed independently in unbind.
    view = Utils.findRequiredView(source, R.id.lacre, "field 'lacre' and method 'lacreModeloEquipamentoChanged'");
    target.lacre = Utils.castView(view, R.id.lacre, "field 'lacre'", EditText.class);
    lacreView = view;
    lacreTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.lacreModeloEquipamentoChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lacreTextWatcher);
    target.lacrePreview = Utils.findRequiredViewAsType(source, R.id.lacrePreview, "field 'lacrePreview'", TextView.class);
    // avancarAtivarPlano is the last view with both a field and a click handler. Only
    // dataHoraChegada, a plain field, follows before the click-only views.
    view = Utils.findRequiredView(source, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano' and method 'avancarAtivarPlanoEvent'");
    target.avancarAtivarPlano = Utils.castView(view, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano'", Button.class);
    avancarAtivarPlanoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarAtivarPlanoEvent();
      }
    });
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    // From here on, each description names only a method: the view gets a listener and a private
    // copy, but no activity field.
    view = Utils.findRequiredView(source, R.id.adicionarEquipamento, "method 'adicionaEquipamentoEvent'");
    adicionarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoEvent();
      }
    });
    // The handler name differs from the id: the view avancarTesteConexao calls avancarTesteEvent.
    view = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteEvent'");
    avancarTesteConexaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTesteEvent();
      }
    });
    // This id, and not the verficarNovamente button bound earlier, is the one that calls
    // verificarNovamenteEvent.
    view = Utils.findRequiredView(source, R.id.fechamento_button_verificar_novamente, "method 'verificarNovamenteEvent'");
    fechamentoButtonVerificarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificarNovamenteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    assinarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    // velocidadeOnline and conectividadeOnline call iniciarTesteVelocidade and
    // iniciarTesteConectividade. Their names lack the Event suffix, so search for these exact
    // names when tracing them.
    view = Utils.findRequiredView(source, R.id.velocidadeOnline, "method 'iniciarTesteVelocidade'");
    velocidadeOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarTesteVelocidade();
      }
    });
    view = Utils.findRequiredView(source, R.id.conectividadeOnline, "method 'iniciarTesteConectividade'");
    conectividadeOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarTesteConectividade();
      }
    });
    // The only handler that gets the clicked view: p0, the addImage view itself, is passed to
    // addImageDocumentoEvent.
    view = Utils.findRequiredView(source, R.id.addImage, "method 'addImageDocumentoEvent'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImageDocumentoEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fechar, "method 'fecharEvent'");
    fecharView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fecharEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.abrirLeitor, "method 'abrirLeitorEvent'");
    abrirLeitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorEvent();
      }
    });
    // abrirLeitorMov calls abrirLeitorMovEquipEvent, a different handler from abrirLeitorEvent
    // above.
    view = Utils.findRequiredView(source, R.id.abrirLeitorMov, "method 'abrirLeitorMovEquipEvent'");
    abrirLeitorMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.selecionarOnu, "method 'selecionarOnuEvent'");
    selecionarOnuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarOnuEvent();
      }
    });
    // movimentaMaterial calls selecionarMaterialEvent. Its card, movimentaMateriais, is a
    // different id, bound earlier as movimentaMateriaisCard.
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    movimentaMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.reprovisionarEquipamento, "method 'reprovisionarEquipamentoEvent'");
    reprovisionarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reprovisionarEquipamentoEvent();
      }
    });
    // voltarSemMov calls voltarTemMovimentacaoEvent, and the three after it map the same way:
    // voltarSemMovimentacaoMaterial to voltarTemMovimentacaoMaterialEvent, avancarSemMov to
    // avancarTemMovimentacaoEvent, and avancarTemMaterial to avancarTemMovimentacaoMaterialEvent.
    view = Utils.findRequiredView(source, R.id.voltarSemMov, "method 'voltarTemMovimentacaoEvent'");
    voltarSemMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarSemMovimentacaoMaterial, "method 'voltarTemMovimentacaoMaterialEvent'");
    voltarSemMovimentacaoMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarSemMov, "method 'avancarTemMovimentacaoEvent'");
    avancarSemMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTemMovimentacaoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarTemMaterial, "method 'avancarTemMovimentacaoMaterialEvent'");
    avancarTemMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTemMovimentacaoMaterialEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FechInstFibraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second call throw the message above, instead of
    // failing on the private views already set to null.
    this.target = null;

    // Only fields assigned in the constructor are nulled. The click-only views never had an
    // activity field, so they appear only in the second pass.
    target.toolbar = null;
    target.drawer = null;
    target.qualidadeSinal = null;
    target.verificaConexaoCard = null;
    target.testeConexaoLayout = null;
    target.voltarVerificaConexao = null;
    target.verficarNovamente = null;
    target.errorConexaoLabel = null;
    target.voltarTesteConexao = null;
    target.movimentaMateriaisCard = null;
    target.errorVerificaConexao = null;
    target.tipoFechamento = null;
    target.movimentaEquipamentosCard = null;
    target.simMov = null;
    target.naoMov = null;
    target.groupSimNao = null;
    target.groupSimNaoMaterial = null;
    target.simMovMaterial = null;
    target.naoMovMaterial = null;
    target.avancarImagem = null;
    target.voltarImagem = null;
    target.avancarTemMovimentacao = null;
    target.voltarTemMovimentacao = null;
    target.voltarTemMovimentacaoMaterial = null;
    target.avancarTemMovimentacaoMaterial = null;
    target.temMovimentacaoEquipamentoCard = null;
    target.temMovimentacaoMaterialCard = null;
    target.visualizarOS = null;
    target.visualizarOSAssinadaCard = null;
    target.finalizarAtendimento = null;
    target.obsFechamentoInsCon = null;
    target.observacaoFechamentoCard = null;
    target.voltarObservacaoFechamento = null;
    target.instalacaoConluidaCard = null;
    target.avancarObservacaoFechamento = null;
    target.equipamentosAutoComplete = null;
    target.provisionarEquipamento = null;
    target.voltarEquipamento = null;
    target.avancarEquipamento = null;
    target.equiClientLay = null;
    target.materiaisLista = null;
    target.equipamentosLista = null;
    target.voltarMaterial = null;
    target.avancarMaterial = null;
    target.previewFechamentoCard = null;
    target.voltarPreviewFechamento = null;
    target.avancarPreviewFechamento = null;
    target.assinaturaFechamentoCard = null;
    target.previewAssinatura = null;
    target.anexarImagemPreview = null;
    target.observacaoPreview = null;
    target.sinalPreview = null;
    target.equipamentosPreview = null;
    target.materiaisPreview = null;
    target.fecharAtendimento = null;
    target.addImageDocumento = null;
    target.gridImagens = null;
    target.imagensFechamentoCard = null;
    target.dadosMapeamento = null;
    target.fornecedorSpinner = null;
    target.macTextLayout = null;
    target.macSelLayout = null;
    target.modeloEquipamentoLayout = null;
    target.macOnu = null;
    target.macOnuText = null;
    target.caixaPreview = null;
    target.descricaoCaixa = null;
    target.confirmarCaixa = null;
    target.confirmadoCaixa = null;
    target.alterarCaixa = null;
    target.modeloEquipamento = null;
    target.macOnuPreview = null;
    target.saidaPreview = null;
    target.descricaoSaida = null;
    target.confirmarSaida = null;
    target.confirmadoSaida = null;
    target.lacre = null;
    target.lacrePreview = null;
    target.avancarAtivarPlano = null;
    target.dataHoraChegada = null;

    ((TextView) qualidadeSinalView).removeTextChangedListener(qualidadeSinalTextWatcher);
    // The watcher reference is dropped only after the removal above, since
    // removeTextChangedListener needs the same instance that was added.
    qualidadeSinalTextWatcher = null;
    qualidadeSinalView = null;
    // Passing null to setOnClickListener detaches the debouncing listener, and with it the
    // listener's reference to the activity captured in the constructor.
    avancarImagemView.setOnClickListener(null);
    avancarImagemView = null;
    voltarImagemView.setOnClickListener(null);
    voltarImagemView = null;
    visualizarOSView.setOnClickListener(null);
    visualizarOSView = null;
    finalizarAtendimentoView.setOnClickListener(null);
    finalizarAtendimentoView = null;
    voltarObservacaoFechamentoView.setOnClickListener(null);
    voltarObservacaoFechamentoView = null;
    avancarObservacaoFechamentoView.setOnClickListener(null);
    avancarObservacaoFechamentoView = null;
    provisionarEquipamentoView.setOnClickListener(null);
    provisionarEquipamentoView = null;
    voltarEquipamentoView.setOnClickListener(null);
    voltarEquipamentoView = null;
    avancarEquipamentoView.setOnClickListener(null);
    avancarEquipamentoView = null;
    voltarMaterialView.setOnClickListener(null);
    voltarMaterialView = null;
    avancarMaterialView.setOnClickListener(null);
    avancarMaterialView = null;
    voltarPreviewFechamentoView.setOnClickListener(null);
    voltarPreviewFechamentoView = null;
    avancarPreviewFechamentoView.setOnClickListener(null);
    avancarPreviewFechamentoView = null;
    confirmarCaixaView.setOnClickListener(null);
    confirmarCaixaView = null;
    alterarCaixaView.setOnClickListener(null);
    alterarCaixaView = null;
    ((TextView) modeloEquipamentoView).removeTextChangedListener(modeloEquipamentoTextWatcher);
    // Same order as for qualidadeSinal: the watcher is removed while its reference is still set,
    // and only then cleared.
    modeloEquipamentoTextWatcher = null;
    modeloEquipamentoView = null;
    confirmarSaidaView.setOnClickListener(null);
    confirmarSaidaView = null;
    ((TextView) lacreView).removeTextChangedListener(lacreTextWatcher);
    // lacre's watcher is removed on its own, so modeloEquipamento's removal above does not affect
    // it.
    lacreTextWatcher = null;
    lacreView = null;
    avancarAtivarPlanoView.setOnClickListener(null);
    avancarAtivarPlanoView = null;
    // Click-only views: these private fields were the binding's sole reference to each, so once
    // they are cleared, nothing here points at the layout.
    adicionarEquipamentoView.setOnClickListener(null);
    adicionarEquipamentoView = null;
    avancarTesteConexaoView.setOnClickListener(null);
    avancarTesteConexaoView = null;
    fechamentoButtonVerificarNovamenteView.setOnClickListener(null);
    fechamentoButtonVerificarNovamenteView = null;
    assinarNovamenteView.setOnClickListener(null);
    assinarNovamenteView = null;
    velocidadeOnlineView.setOnClickListener(null);
    velocidadeOnlineView = null;
    conectividadeOnlineView.setOnClickListener(null);
    conectividadeOnlineView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    fecharView.setOnClickListener(null);
    fecharView = null;
    abrirLeitorView.setOnClickListener(null);
    abrirLeitorView = null;
    abrirLeitorMovView.setOnClickListener(null);
    abrirLeitorMovView = null;
    selecionarOnuView.setOnClickListener(null);
    selecionarOnuView = null;
    movimentaMaterialView.setOnClickListener(null);
    movimentaMaterialView = null;
    reprovisionarEquipamentoView.setOnClickListener(null);
    reprovisionarEquipamentoView = null;
    voltarSemMovView.setOnClickListener(null);
    voltarSemMovView = null;
    voltarSemMovimentacaoMaterialView.setOnClickListener(null);
    voltarSemMovimentacaoMaterialView = null;
    avancarSemMovView.setOnClickListener(null);
    avancarSemMovView = null;
    // After this last step every field of this binding is null, and a further unbind throws at the
    // target check.
    avancarTemMaterialView.setOnClickListener(null);
    avancarTemMaterialView = null;
  }
}
