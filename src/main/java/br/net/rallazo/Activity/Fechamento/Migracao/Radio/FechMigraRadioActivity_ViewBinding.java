/*
 * Connects FechMigraRadioActivity to its layout through ButterKnife. The constructor looks up
 * every required view by id, casts it to the type of the matching activity field and stores it
 * there. For clickable views it also installs a debounced listener that calls the activity's
 * handler method. Views that carry a handler are also kept in this object's own fields, because
 * unbind needs them to detach the listeners later. The activity's fields are valid only between
 * construction and unbind; unbind nulls them all and may run only once.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Radio;

import android.view.View;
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
 * Binds the views of FechMigraRadioActivity's layout to its fields and attaches its handlers.
 */
public class FechMigraRadioActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called. It is set in the
   * constructor and cleared in unbind, where null means the bindings were already released and a
   * second unbind throws.
   */
  private FechMigraRadioActivity target;

  /**
   * Each ...View field holds a view that got a click listener, kept so unbind can reset that
   * listener to null. The ones from avancarTesteConexaoView on have no matching activity field, so
   * these fields are the only references this class keeps to them.
   */
  private View visualizarOSAssinadaView;

  private View addImageDocumentoView;

  private View avancarDadosMapeamentoView;

  private View avancarObservacaoFechamentoView;

  private View voltarEquipamentoView;

  private View avancarEquipamentoView;

  private View voltarEquipamentoClienteView;

  private View avancarEquipamentoClienteView;

  private View avancarPreviewFechamentoView;

  private View voltarMaterialView;

  private View avancarMaterialView;

  private View voltarObservacaoFechamentoView;

  private View voltarPreviewFechamentoView;

  private View verficarNovamenteView;

  private View voltarImagemView;

  private View avancarImagemView;

  private View avancarTemMovimentacaoView;

  private View voltarTemMovimentacaoView;

  private View criarEquipamentoView;

  private View verificarEquipamentoView;

  private View voltarTemMovimentacaoEquiClienteView;

  private View avancarTemMovimentacaoEquiClienteView;

  private View voltarTemMovimentacaoMaterialView;

  private View avancarTemMovimentacaoMaterialView;

  private View finalizarAtendimentoView;

  /**
   * From here on, the fields belong to views that are bound only for their click handler. The
   * activity gets no field for them, so unbind can reach them only through these.
   */
  private View avancarTesteConexaoView;

  private View assinarView;

  private View addEquipamentoTecView;

  private View selecionarMaterialView;

  private View abrirLeitorMovEquipView;

  private View addEquipamentoClienteView;

  private View selecionaInterfaceView;

  private View fecharView;

  /**
   * Binds against the window's decor view, so every lookup searches the whole window. The content
   * view must already be set; otherwise the first required id, R.id.obtendoDados, is not found and
   * the constructor throws.
   */
  @UiThread
  public FechMigraRadioActivity_ViewBinding(FechMigraRadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds and binds in one pass, in source order. An absent id or a wrong view type throws
   * IllegalStateException from Utils. Fields assigned before the failing lookup stay set on the
   * activity, and since the constructor never returns, no binding exists on which unbind could
   * clear them.
   */
  @UiThread
  public FechMigraRadioActivity_ViewBinding(FechMigraRadioActivity target, View source) {
    // Stored first so unbind can reach the activity. The listeners below capture the constructor
    // parameter instead, so clearing this field alone would not release the activity from them.
    this.target = target;

    // findRequiredViewAsType combines lookup and cast. The quoted text is used only in the
    // exception message, naming the field the absent or mistyped view was meant for.
    target.obtendoDados = Utils.findRequiredViewAsType(source, R.id.obtendoDados, "field 'obtendoDados'", ProgressBar.class);
    target.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    target.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    target.interfacePreview = Utils.findRequiredViewAsType(source, R.id.interfacePreview, "field 'interfacePreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.repetidora = Utils.findRequiredViewAsType(source, R.id.repetidora, "field 'repetidora'", Spinner.class);
    target.gateway = Utils.findRequiredViewAsType(source, R.id.gateway, "field 'gateway'", Spinner.class);
    // The id is R.id.equipamentosSpinner, but the view must be an AutoCompleteTextView. If the
    // layout declares another widget type under that id, the cast throws here.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
    // R.id.dadosMapeamento goes to the CardView field dadosMapeamentoCard on the line above, while
    // R.id.dadosMapeamento1 goes to the LinearLayout field dadosMapeamento. Field names and ids
    // therefore don't pair by spelling here.
    target.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento1, "field 'dadosMapeamento'", LinearLayout.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    // For views with both a field and a handler, the lookup is split. findRequiredView fetches an
    // untyped View once, and castView types it for the field. The same instance is then reused for
    // the listener and the unbind field. The text names both the field and the method, so an
    // absent id reports both.
    View view = Utils.findRequiredView(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard' and method 'visualizarOSEvent'");
    // castView checks the instance already found rather than searching again. A view of the wrong
    // type throws here, before any listener is attached to it.
    target.visualizarOSAssinadaCard = Utils.castView(view, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // Kept in the binding rather than read back from the activity, so unbind can still detach the
    // listener after it has nulled target.visualizarOSAssinadaCard.
    visualizarOSAssinadaView = view;
    // DebouncingOnClickListener forwards to doClick only when no debounced click has run since its
    // last main-thread post. A fast double tap, even across two buttons on this screen, therefore
    // reaches just one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no arguments, so the clicked view is dropped. Here target is the
        // constructor parameter captured by the anonymous class, not this.target, so it stays
        // non-null even after unbind.
        target.visualizarOSEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    // Typed as LinearLayout, so the clickable area is a layout container rather than a Button; any
    // View subclass accepts the click listener.
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    addImageDocumentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, this one receives the clicked view p0, which is the same
        // LinearLayout instance just stored in target.addImageDocumento.
        target.addImageDocumentoEvent(p0);
      }
    });
    // Binds the id R.id.gridDocumentos to the field gridImagens. GridLayout here is the framework
    // android.widget class, so a layout using another GridLayout class fails the cast.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    // From here, the same find, cast, store and listen sequence repeats for each avancar... and
    // voltar... button. The Button type is used only for the activity field, while the listener
    // and the unbind field use the plain View.
    view = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'");
    target.avancarDadosMapeamento = Utils.castView(view, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
    avancarDadosMapeamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarDadosMapeamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
    target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
    avancarObservacaoFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarObservacaoFechamentoEvent();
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
    view = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'");
    target.voltarEquipamentoCliente = Utils.castView(view, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
    voltarEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'");
    target.avancarEquipamentoCliente = Utils.castView(view, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
    avancarEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarEquipamentoClienteEvent();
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
    view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
    target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
    voltarObservacaoFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarObservacaoFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
    target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
    voltarPreviewFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarPreviewFechamentoEvent();
      }
    });
    // The three lists are the androidx RecyclerView and are bound as fields only. This class adds
    // no click handling for them or their items.
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);
    // The field is spelled verficarNovamente, while the handler is verificarNovamenteEvent. Both
    // are used exactly as written, so renaming either in the activity means changing the matching
    // string and call here too.
    view = Utils.findRequiredView(source, R.id.verficarNovamente, "field 'verficarNovamente' and method 'verificarNovamenteEvent'");
    target.verficarNovamente = Utils.castView(view, R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
    verficarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificarNovamenteEvent();
      }
    });
    // errorConexaoLabel through previewAssinatura are bound as fields only. voltarTesteConexao and
    // voltarVerificaConexao are Buttons, yet this class installs no listener on them.
    target.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
    target.voltarTesteConexao = Utils.findRequiredViewAsType(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
    target.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
    target.voltarVerificaConexao = Utils.findRequiredViewAsType(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
    target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
    voltarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarImagemEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    avancarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarImagemEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
    target.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
    avancarTemMovimentacaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTemMovimentacaoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
    target.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
    voltarTemMovimentacaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoEvent();
      }
    });
    // The three sets of radio views (naoMov, simMov and groupSimNao, then the EquiCliente set,
    // then the Material set) are only bound here; reading the checked choice is up to the
    // activity. Each RadioGroup is looked up by its own id, separately from its buttons, so all
    // nine ids must exist in the layout.
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    // criarEquipamento and verificarEquipamento follow the same pattern with no-argument handlers.
    // The binding passes no state, so the handlers must read what they need from the activity's
    // own bound fields.
    view = Utils.findRequiredView(source, R.id.criarEquipamento, "field 'criarEquipamento' and method 'criarEquipamentoEvent'");
    target.criarEquipamento = Utils.castView(view, R.id.criarEquipamento, "field 'criarEquipamento'", Button.class);
    criarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.verificarEquipamento, "field 'verificarEquipamento' and method 'verificarEquipamentoEvent'");
    target.verificarEquipamento = Utils.castView(view, R.id.verificarEquipamento, "field 'verificarEquipamento'", Button.class);
    verificarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'");
    target.voltarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
    voltarTemMovimentacaoEquiClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoEquiClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'");
    target.avancarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
    avancarTemMovimentacaoEquiClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTemMovimentacaoEquiClienteEvent();
      }
    });
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    // The temMovimentacao cards are bound after the buttons that sit alongside them. The order
    // matters only for which absent id is reported first, since every lookup runs against the
    // already inflated source.
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
    target.voltarTemMovimentacaoMaterial = Utils.castView(view, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
    voltarTemMovimentacaoMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
    target.avancarTemMovimentacaoMaterial = Utils.castView(view, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
    avancarTemMovimentacaoMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTemMovimentacaoMaterialEvent();
      }
    });
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    finalizarAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarAtendimentoEvent();
      }
    });
    // Toolbar is the androidx.appcompat class, so the layout must use that widget for the cast to
    // pass; the framework toolbar is a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // From here to the end, views are looked up only for a handler. The description names just the
    // method, nothing is cast, and the activity receives no field for these views.
    view = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteConexaoEvent'");
    avancarTesteConexaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTesteConexaoEvent();
      }
    });
    // The id is R.id.assinar but the handler is assinarNovamenteEvent, and the unbind field is
    // named after the id.
    view = Utils.findRequiredView(source, R.id.assinar, "method 'assinarNovamenteEvent'");
    assinarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    // The id addEquipamentoTec maps to adicionaEquipamentoEvent, and addEquipamentoCliente below
    // maps to adicionaEquipamentoClienteEvent. Match ids to handlers by these strings, not by
    // spelling.
    view = Utils.findRequiredView(source, R.id.addEquipamentoTec, "method 'adicionaEquipamentoEvent'");
    addEquipamentoTecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.selecionarMaterial, "method 'selecionarMaterialEvent'");
    selecionarMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarMaterialEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.abrirLeitorMovEquip, "method 'abrirLeitorMovEquipEvent'");
    abrirLeitorMovEquipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    addEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.selecionaInterface, "method 'selecionaInterfaceEvent'");
    selecionaInterfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionaInterfaceEvent();
      }
    });
    // This is the last lookup. If R.id.fechar is absent, every field above is already assigned on
    // the activity by the time the exception is thrown.
    view = Utils.findRequiredView(source, R.id.fechar, "method 'fecharEvent'");
    fecharView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fecharEvent();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, which must run on
   * a given binding at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled
    // two lines below.
    FechMigraRadioActivity target = this.target;
    // A null target marks a binding already released, so a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the check above fails for every later call even if a step
    // below throws partway through.
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity stops referencing the
    // view tree. Activity code that reads these fields after unbind gets null.
    target.obtendoDados = null;
    target.verificaConexaoCard = null;
    target.dataHoraChegada = null;
    target.obsFechamentoInsCon = null;
    target.sinalPreview = null;
    target.anexarImagemPreview = null;
    target.equipamentosPreview = null;
    target.materiaisPreview = null;
    target.equipamentosClientePreview = null;
    target.interfacePreview = null;
    target.observacaoPreview = null;
    target.tipoFechamento = null;
    target.repetidora = null;
    target.gateway = null;
    target.equipamentosAutoComplete = null;
    target.equipamentoCliente = null;
    target.dadosMapeamentoCard = null;
    target.dadosMapeamento = null;
    target.previewFechamentoCard = null;
    target.imagensFechamentoCard = null;
    target.movimentaEquipamentosCard = null;
    target.movimentaEquipamentosClienteCard = null;
    target.movimentaMateriaisCard = null;
    target.observacaoFechamentoCard = null;
    target.assinaturaFechamentoCard = null;
    target.visualizarOSAssinadaCard = null;
    target.addImageDocumento = null;
    target.gridImagens = null;
    target.avancarDadosMapeamento = null;
    target.avancarObservacaoFechamento = null;
    target.voltarEquipamento = null;
    target.avancarEquipamento = null;
    target.voltarEquipamentoCliente = null;
    target.avancarEquipamentoCliente = null;
    target.avancarPreviewFechamento = null;
    target.voltarMaterial = null;
    target.avancarMaterial = null;
    target.voltarObservacaoFechamento = null;
    target.voltarPreviewFechamento = null;
    target.equipamentosLista = null;
    target.materiaisLista = null;
    target.equipamentosClienteLista = null;
    target.drawer = null;
    target.testeConexaoLayout = null;
    target.verficarNovamente = null;
    target.errorConexaoLabel = null;
    target.voltarTesteConexao = null;
    target.errorVerificaConexao = null;
    target.voltarVerificaConexao = null;
    target.previewAssinatura = null;
    target.voltarImagem = null;
    target.avancarImagem = null;
    target.avancarTemMovimentacao = null;
    target.voltarTemMovimentacao = null;
    target.naoMov = null;
    target.simMov = null;
    target.groupSimNao = null;
    target.criarEquipamento = null;
    target.verificarEquipamento = null;
    target.voltarTemMovimentacaoEquiCliente = null;
    target.avancarTemMovimentacaoEquiCliente = null;
    target.naoMovEquiCliente = null;
    target.simMovEquiCliente = null;
    target.groupSimNaoEquiCliente = null;
    target.temMovimentacaoEquipamentoCard = null;
    target.temMovimentacaoEquipamentoClienteCard = null;
    target.temMovimentacaoMaterialCard = null;
    target.groupSimNaoMaterial = null;
    target.voltarTemMovimentacaoMaterial = null;
    target.avancarTemMovimentacaoMaterial = null;
    target.naoMovMaterial = null;
    target.simMovMaterial = null;
    target.finalizarAtendimento = null;
    target.toolbar = null;

    // Listeners are removed because each anonymous listener holds the activity through its
    // captured constructor parameter. Resetting a listener to null and then dropping the View
    // leaves no path from these views back to the activity.
    visualizarOSAssinadaView.setOnClickListener(null);
    visualizarOSAssinadaView = null;
    addImageDocumentoView.setOnClickListener(null);
    addImageDocumentoView = null;
    avancarDadosMapeamentoView.setOnClickListener(null);
    avancarDadosMapeamentoView = null;
    avancarObservacaoFechamentoView.setOnClickListener(null);
    avancarObservacaoFechamentoView = null;
    voltarEquipamentoView.setOnClickListener(null);
    voltarEquipamentoView = null;
    avancarEquipamentoView.setOnClickListener(null);
    avancarEquipamentoView = null;
    voltarEquipamentoClienteView.setOnClickListener(null);
    voltarEquipamentoClienteView = null;
    avancarEquipamentoClienteView.setOnClickListener(null);
    avancarEquipamentoClienteView = null;
    avancarPreviewFechamentoView.setOnClickListener(null);
    avancarPreviewFechamentoView = null;
    voltarMaterialView.setOnClickListener(null);
    voltarMaterialView = null;
    avancarMaterialView.setOnClickListener(null);
    avancarMaterialView = null;
    voltarObservacaoFechamentoView.setOnClickListener(null);
    voltarObservacaoFechamentoView = null;
    voltarPreviewFechamentoView.setOnClickListener(null);
    voltarPreviewFechamentoView = null;
    verficarNovamenteView.setOnClickListener(null);
    verficarNovamenteView = null;
    voltarImagemView.setOnClickListener(null);
    voltarImagemView = null;
    avancarImagemView.setOnClickListener(null);
    avancarImagemView = null;
    avancarTemMovimentacaoView.setOnClickListener(null);
    avancarTemMovimentacaoView = null;
    voltarTemMovimentacaoView.setOnClickListener(null);
    voltarTemMovimentacaoView = null;
    criarEquipamentoView.setOnClickListener(null);
    criarEquipamentoView = null;
    verificarEquipamentoView.setOnClickListener(null);
    verificarEquipamentoView = null;
    voltarTemMovimentacaoEquiClienteView.setOnClickListener(null);
    voltarTemMovimentacaoEquiClienteView = null;
    avancarTemMovimentacaoEquiClienteView.setOnClickListener(null);
    avancarTemMovimentacaoEquiClienteView = null;
    voltarTemMovimentacaoMaterialView.setOnClickListener(null);
    voltarTemMovimentacaoMaterialView = null;
    avancarTemMovimentacaoMaterialView.setOnClickListener(null);
    avancarTemMovimentacaoMaterialView = null;
    finalizarAtendimentoView.setOnClickListener(null);
    finalizarAtendimentoView = null;
    // The handler-only views are released the same way; without their binding fields there would
    // be no way to reach them here.
    avancarTesteConexaoView.setOnClickListener(null);
    avancarTesteConexaoView = null;
    assinarView.setOnClickListener(null);
    assinarView = null;
    addEquipamentoTecView.setOnClickListener(null);
    addEquipamentoTecView = null;
    selecionarMaterialView.setOnClickListener(null);
    selecionarMaterialView = null;
    abrirLeitorMovEquipView.setOnClickListener(null);
    abrirLeitorMovEquipView = null;
    addEquipamentoClienteView.setOnClickListener(null);
    addEquipamentoClienteView = null;
    selecionaInterfaceView.setOnClickListener(null);
    selecionaInterfaceView = null;
    // After this line every reference this binding held is null, and the instance cannot be bound
    // again; a fresh binding needs a new constructor call.
    fecharView.setOnClickListener(null);
    fecharView = null;
  }
}
