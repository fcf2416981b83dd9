/*
 * Connects an activity's layout to the activity: one constructor looks up each required view by
 * resource id, stores it in a field of the target activity, and attaches click listeners that
 * forward taps to the activity's event methods. The single-argument constructor delegates to the
 * two-argument one, using the window's decor view as the search root. Each view that gets a
 * listener is also kept in a private field here, because unbind needs it to detach that listener.
 * unbind must be called at most once: it nulls every view field on the activity, removes each
 * listener and drops the stored views, and a second call throws.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Telefone;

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

public class FechTransfEndTelefoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set first in the constructor and set to null
   * in unbind, where null marks the binding as already cleared.
   */
  private FechTransfEndTelefoneActivity target;

  /**
   * Each field named after a view plus "View" holds a clicked view so that unbind can remove its
   * listener; these exist only for views that get a click handler, not for the plain layout
   * fields.
   */
  private View addImageDocumentoView;

  private View avancarImagemView;

  private View avancarObservacaoFechamentoView;

  private View avancarDadosMapeamentoView;

  private View avancarEquipamentoView;

  private View voltarMaterialView;

  private View avancarMaterialView;

  private View voltarImagemView;

  private View voltarObservacaoFechamentoView;

  private View voltarPreviewFechamentoView;

  private View avancarPreviewFechamentoView;

  private View finalizarAtendimentoView;

  private View provisionarEquipamentoView;

  private View voltarTemMovimentacaoMaterialView;

  private View avancarTemMovimentacaoMaterialView;

  private View voltarTemMovimentacaoView;

  private View avancarTemMovimentacaoView;

  private View voltarTemMovimentacaoEquiClienteView;

  private View avancarTemMovimentacaoEquiClienteView;

  private View voltarEquipamentoClienteView;

  private View avancarEquipamentoClienteView;

  /**
   * From here on the stored views belong to buttons that have a click handler but no matching
   * field on the activity, so these references are the only handle unbind has on them.
   */
  private View voltarEquipamentoView;

  private View assinarNovamenteView;

  private View addEquipamentoView;

  private View movimentaMaterialView;

  private View abrirLeitorCodBarrasMovView;

  private View visualizarOSView;

  private View fecharAtendimentoView;

  private View addEquipamentoClienteView;

  private View verificarEquipamentoView;

  private View criarEquipamentoView;

  /**
   * Convenience entry for binding a whole activity; the layout must already be set on the
   * activity, otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public FechTransfEndTelefoneActivity_ViewBinding(FechTransfEndTelefoneActivity target) {
    // The decor view is the root of the whole window, so ids are searched in the content layout as
    // well as the window's own views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field and listener in one pass; any missing id or view of the wrong class aborts
   * the constructor with an exception, leaving the activity partly bound.
   */
  @UiThread
  public FechTransfEndTelefoneActivity_ViewBinding(final FechTransfEndTelefoneActivity target, View source) {
    // Assigned before any lookup so the instance is tied to its target even if a later lookup
    // throws.
    this.target = target;

    // Reused scratch reference for views that need both a field cast and a listener, so the lookup
    // happens once per such view.
    View view;
    // In ButterKnife, findRequiredViewAsType throws IllegalStateException when the id is absent
    // and when the view isn't of the given class; the quoted text only feeds that error message.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Two steps instead of findRequiredViewAsType: the raw view is needed to attach the listener,
    // and the cast checks its class before it is stored on the activity.
    view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    addImageDocumentoView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // re-enables clicks, and that flag is shared by all such listeners, so rapid taps on one or
    // several of these buttons trigger a single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that receives the clicked view; every other handler below is
        // called with no arguments.
        target.addImageDocumentoEvent(p0);
      }
    });
    target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
    target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
    target.modeloEquipamentoLayout = Utils.findRequiredViewAsType(source, R.id.modeloEquipamentoLayout, "field 'modeloEquipamentoLayout'", LinearLayout.class);
    // The resource id has no "Card" suffix while the activity field does, so renaming either side
    // means updating this lookup, not just the field.
    target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // The field gridImagens is read from the id gridDocumentos; the lookup goes by id, so the
    // names don't have to match.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
    // The id is named like a spinner but the view must be an AutoCompleteTextView, otherwise the
    // type check fails at bind time; changing the widget in the layout requires changing the class
    // here and on the field.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    // EditText and TextView checks also accept subclasses, since the check is an instanceof test
    // on the found view.
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    // Same find, cast, store and listen pattern as above; handlers from here on ignore the clicked
    // view argument.
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    avancarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarImagemEvent();
      }
    });
    // Step buttons come in pairs of advance and back handlers, each bound to its own id; the
    // activity methods decide which card shows next.
    view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
    target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
    avancarObservacaoFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarObservacaoFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'");
    target.avancarDadosMapeamento = Utils.castView(view, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
    avancarDadosMapeamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarDadosMapeamentoEvent();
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
    view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
    target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
    voltarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarImagemEvent();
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
    view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
    target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
    avancarPreviewFechamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarPreviewFechamentoEvent();
      }
    });
    // Finalizing and provisioning are plain button bindings like the navigation steps; no ordering
    // between them is enforced here.
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    finalizarAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarAtendimentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.provisionarEquipamento, "field 'provisionarEquipamento' and method 'provisionarEquipamentoEvent'");
    target.provisionarEquipamento = Utils.castView(view, R.id.provisionarEquipamento, "field 'provisionarEquipamento'", Button.class);
    provisionarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.provisionarEquipamentoEvent();
      }
    });
    // Plain fields without listeners need no stored view; unbind only nulls them on the activity.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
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
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
    target.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
    voltarTemMovimentacaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoEvent();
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
    // Three yes/no groups follow, each a RadioGroup with its two RadioButtons bound separately, so
    // the activity can read either the group or a single button.
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    // equipamentoCliente must be a Spinner, unlike the AutoCompleteTextView used for the other
    // equipment list.
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    // The card field again carries a "Card" suffix that its id lacks.
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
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
    // Lookups need only the id, so their order in the layout is irrelevant; the order here matters
    // only for which missing view is reported first.
    target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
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
    // Three lists are bound as RecyclerView fields here; no adapter or layout manager is set in
    // this class.
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    target.modeloEquipamento = Utils.findRequiredViewAsType(source, R.id.modeloEquipamento, "field 'modeloEquipamento'", EditText.class);
    // The id is fornecedor while the activity field is fornecedorSpinner; the view must be a
    // Spinner.
    target.fornecedorSpinner = Utils.findRequiredViewAsType(source, R.id.fornecedor, "field 'fornecedorSpinner'", Spinner.class);
    // From here the views are bound only for their click method: findRequiredView still throws if
    // the id is missing, but nothing is cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
    voltarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoEvent();
      }
    });
    // The description text names only the method, so a missing id is reported against
    // assinarNovamenteEvent.
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    assinarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    // The id addEquipamento routes to adicionaEquipamentoEvent; handler names and ids differ, so
    // search by id when tracing a button.
    view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
    addEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoEvent();
      }
    });
    // The id movimentaMaterial routes to selecionarMaterialEvent, which differs from the
    // movimentaMateriaisCard field bound earlier.
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    movimentaMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarMaterialEvent();
      }
    });
    // The id abrirLeitorCodBarrasMov routes to abrirLeitorMovEquipEvent.
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
    abrirLeitorCodBarrasMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    // visualizarOS is a separate view from the visualizarOSAssinada card bound earlier as a field.
    view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
    visualizarOSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualizarOSEvent();
      }
    });
    // The id fecharAtendimento routes to fecharEvent, distinct from finalizarAtendimentoEvent
    // bound to the finalizarAtendimento button.
    view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
    fecharAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fecharEvent();
      }
    });
    // addEquipamentoCliente routes to adicionaEquipamentoClienteEvent, paired with the
    // equipamentosClienteLista list bound above.
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    addEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    // verificarEquipamento and criarEquipamento below are the last listeners; each is stored so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.verificarEquipamento, "method 'verificarEquipamentoEvent'");
    verificarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificarEquipamentoEvent();
      }
    });
    // Every listener in this constructor captures the final target parameter, so each keeps the
    // activity reachable from its view until unbind removes it.
    view = Utils.findRequiredView(source, R.id.criarEquipamento, "method 'criarEquipamentoEvent'");
    criarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criarEquipamentoEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are reset.
    FechTransfEndTelefoneActivity target = this.target;
    // A second call finds target already null and fails here, so unbind is not idempotent; callers
    // must make sure it runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that, even if a later step throws, the binding is already
    // marked as unbound.
    this.target = null;

    // Nulling every view field lets the activity drop its layout references; any activity code
    // running after unbind must handle these fields being null.
    target.drawer = null;
    target.toolbar = null;
    target.addImageDocumento = null;
    target.equiClientLay = null;
    target.geraCobrancaLayout = null;
    target.modeloEquipamentoLayout = null;
    target.dadosMapeamentoCard = null;
    target.imagensFechamentoCard = null;
    target.movimentaEquipamentosCard = null;
    target.movimentaMateriaisCard = null;
    target.observacaoFechamentoCard = null;
    target.previewFechamentoCard = null;
    target.assinaturaFechamentoCard = null;
    target.visualizarOSAssinadaCard = null;
    target.gridImagens = null;
    target.tipoFechamento = null;
    target.cobrancaServico = null;
    target.equipamentosAutoComplete = null;
    target.obsFechamentoInsCon = null;
    target.dataHoraChegada = null;
    target.anexarImagemPreview = null;
    target.equipamentosPreview = null;
    target.materiaisPreview = null;
    target.observacaoPreview = null;
    target.equipamentosClientePreview = null;
    target.equipamentosLista = null;
    target.materiaisLista = null;
    target.avancarImagem = null;
    target.avancarObservacaoFechamento = null;
    target.avancarDadosMapeamento = null;
    target.avancarEquipamento = null;
    target.voltarMaterial = null;
    target.avancarMaterial = null;
    target.voltarImagem = null;
    target.voltarObservacaoFechamento = null;
    target.voltarPreviewFechamento = null;
    target.avancarPreviewFechamento = null;
    target.finalizarAtendimento = null;
    target.provisionarEquipamento = null;
    target.previewAssinatura = null;
    target.temMovimentacaoEquipamentoCard = null;
    target.temMovimentacaoMaterialCard = null;
    target.voltarTemMovimentacaoMaterial = null;
    target.avancarTemMovimentacaoMaterial = null;
    target.voltarTemMovimentacao = null;
    target.avancarTemMovimentacao = null;
    target.groupSimNaoMaterial = null;
    target.simMovMaterial = null;
    target.naoMovMaterial = null;
    target.groupSimNao = null;
    target.simMov = null;
    target.naoMov = null;
    target.equipamentoCliente = null;
    target.groupSimNaoEquiCliente = null;
    target.simMovEquiCliente = null;
    target.naoMovEquiCliente = null;
    target.temMovimentacaoEquipamentoClienteCard = null;
    target.voltarTemMovimentacaoEquiCliente = null;
    target.avancarTemMovimentacaoEquiCliente = null;
    target.movimentaEquipamentosClienteCard = null;
    target.voltarEquipamentoCliente = null;
    target.avancarEquipamentoCliente = null;
    target.equipamentosClienteLista = null;
    target.modeloEquipamento = null;
    target.fornecedorSpinner = null;

    // Detaching each listener breaks the link from the view to the anonymous listener that holds
    // the activity, then the stored view is released.
    addImageDocumentoView.setOnClickListener(null);
    addImageDocumentoView = null;
    avancarImagemView.setOnClickListener(null);
    avancarImagemView = null;
    avancarObservacaoFechamentoView.setOnClickListener(null);
    avancarObservacaoFechamentoView = null;
    avancarDadosMapeamentoView.setOnClickListener(null);
    avancarDadosMapeamentoView = null;
    avancarEquipamentoView.setOnClickListener(null);
    avancarEquipamentoView = null;
    voltarMaterialView.setOnClickListener(null);
    voltarMaterialView = null;
    avancarMaterialView.setOnClickListener(null);
    avancarMaterialView = null;
    voltarImagemView.setOnClickListener(null);
    voltarImagemView = null;
    voltarObservacaoFechamentoView.setOnClickListener(null);
    voltarObservacaoFechamentoView = null;
    voltarPreviewFechamentoView.setOnClickListener(null);
    voltarPreviewFechamentoView = null;
    avancarPreviewFechamentoView.setOnClickListener(null);
    avancarPreviewFechamentoView = null;
    finalizarAtendimentoView.setOnClickListener(null);
    finalizarAtendimentoView = null;
    provisionarEquipamentoView.setOnClickListener(null);
    provisionarEquipamentoView = null;
    voltarTemMovimentacaoMaterialView.setOnClickListener(null);
    voltarTemMovimentacaoMaterialView = null;
    avancarTemMovimentacaoMaterialView.setOnClickListener(null);
    avancarTemMovimentacaoMaterialView = null;
    voltarTemMovimentacaoView.setOnClickListener(null);
    voltarTemMovimentacaoView = null;
    avancarTemMovimentacaoView.setOnClickListener(null);
    avancarTemMovimentacaoView = null;
    voltarTemMovimentacaoEquiClienteView.setOnClickListener(null);
    voltarTemMovimentacaoEquiClienteView = null;
    avancarTemMovimentacaoEquiClienteView.setOnClickListener(null);
    avancarTemMovimentacaoEquiClienteView = null;
    voltarEquipamentoClienteView.setOnClickListener(null);
    voltarEquipamentoClienteView = null;
    avancarEquipamentoClienteView.setOnClickListener(null);
    avancarEquipamentoClienteView = null;
    // These views have no activity field, so clearing their listener here is the only cleanup they
    // get.
    voltarEquipamentoView.setOnClickListener(null);
    voltarEquipamentoView = null;
    assinarNovamenteView.setOnClickListener(null);
    assinarNovamenteView = null;
    addEquipamentoView.setOnClickListener(null);
    addEquipamentoView = null;
    movimentaMaterialView.setOnClickListener(null);
    movimentaMaterialView = null;
    abrirLeitorCodBarrasMovView.setOnClickListener(null);
    abrirLeitorCodBarrasMovView = null;
    visualizarOSView.setOnClickListener(null);
    visualizarOSView = null;
    fecharAtendimentoView.setOnClickListener(null);
    fecharAtendimentoView = null;
    addEquipamentoClienteView.setOnClickListener(null);
    addEquipamentoClienteView = null;
    verificarEquipamentoView.setOnClickListener(null);
    verificarEquipamentoView = null;
    // The stored views are cleared after their listeners, in the same order as they were bound in
    // the constructor.
    criarEquipamentoView.setOnClickListener(null);
    criarEquipamentoView = null;
  }
}
