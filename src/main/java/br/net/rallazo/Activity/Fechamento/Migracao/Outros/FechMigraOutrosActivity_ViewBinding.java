/*
 * Binds the views of a multi-step closing screen to the fields of a FechMigraOutrosActivity and
 * routes their clicks to that activity's handler methods. Construction looks up every view by
 * resource id from one root view, stores it in the matching activity field, and attaches a
 * debouncing click listener where a handler exists. Each clickable view is also kept in a private
 * field of this binder, so that unbind can later detach all 30 listeners. The activity fields are
 * usable only between construction and unbind, and unbind may run only once.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Outros;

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
 * Holds the bound activity plus one View reference per click binding; the pairing of constructor
 * and unbind is the whole lifecycle of an instance.
 */
public class FechMigraOutrosActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second call
   * and to stop holding the activity.
   */
  private FechMigraOutrosActivity target;

  /**
   * Each of these 30 fields keeps the exact view that received a click listener, even when the
   * activity has no field for it, so unbind can clear the listener without looking the view up
   * again.
   */
  private View addImageDocumentoView;
  private View avancarImagemView;
  private View avancarObservacaoFechamentoView;
  private View avancarDadosMapeamentoView;
  private View avancarEquipamentoView;
  private View voltarEquipamentoView;
  private View voltarMaterialView;
  private View avancarMaterialView;
  private View voltarImagemView;
  private View voltarObservacaoFechamentoView;
  private View voltarPreviewFechamentoView;
  private View avancarPreviewFechamentoView;
  private View finalizarAtendimentoView;
  private View voltarEquipamentoClienteView;
  private View avancarEquipamentoClienteView;
  private View verificarEquipamentoView;
  private View criarEquipamentoView;
  private View voltarTemMovimentacaoMaterialView;
  private View avancarTemMovimentacaoMaterialView;
  private View voltarTemMovimentacaoView;
  private View avancarTemMovimentacaoView;
  private View voltarTemMovimentacaoEquiClienteView;
  private View avancarTemMovimentacaoEquiClienteView;
  private View assinarNovamenteView;
  private View addEquipamentoView;
  private View movimentaMaterialView;
  private View abrirLeitorCodBarrasMovView;
  private View addEquipamentoClienteView;
  private View visualizarOSView;
  private View fecharAtendimentoView;

  /**
   * Uses the window's decor view as the search root, so every bound id must already be inside the
   * activity's content hierarchy; calling this before the layout is set makes the first lookup
   * throw.
   */
  @UiThread
  public FechMigraOutrosActivity_ViewBinding(FechMigraOutrosActivity target) {
    // Delegates to the two-argument constructor, so both entry points bind exactly the same set of
    // views and listeners.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread because it reads and mutates views; lookups happen in a fixed order and
   * the first missing or mistyped id throws, leaving earlier fields set and later ones unset.
   */
  @UiThread
  public FechMigraOutrosActivity_ViewBinding(final FechMigraOutrosActivity target, View source) {
    // Stored before any lookup so the binder already refers to its activity if a later step fails.
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field from the description
    // string when the id is absent or the view is not a DrawerLayout, so a layout change surfaces
    // here rather than as a later cast error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Shared scratch variable reused by every binding that needs both a field and a click
    // listener, so each step must reassign it before use.
    View view;
    // The view is fetched untyped first because it serves two bindings: the description names both
    // the field and the handler so an error message points at whichever one the layout broke.
    view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    // castView checks the type separately; with id addImageDocumento present but not a
    // LinearLayout this line throws, after the lookup above has already succeeded.
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    // Kept here so unbind can remove this listener; the activity field alone would not be enough
    // because unbind nulls it first.
    addImageDocumentoView = view;
    // The listener captures the activity through the final target parameter, so the activity stays
    // reachable from this view until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler in the binder that receives the clicked view; every other
        // handler is called with no arguments and p0 is ignored.
        target.addImageDocumentoEvent(p0);
      }
    });
    // These cards are bound as plain fields with no listener, so showing or hiding them is left to
    // the activity's own code.
    target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // The field name and the id differ here; the lookup goes strictly by R.id.gridDocumentos, so
    // renaming the field does not change which view is bound.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    // Spinners are only bound; their adapters and selection listeners are not set by this binder.
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    // Bound from id equipamentosSpinner but checked against AutoCompleteTextView, so the layout
    // must declare that view type under that id or this line throws.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    // Text fields and labels below are bound by id only; reading or filling them is done elsewhere
    // in the activity.
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    // The three RecyclerViews are only located here; each still needs an adapter and layout
    // manager from the activity before it shows rows.
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    // Each forward and back button from here on follows one pattern: find the view, cast it into
    // the activity field, remember it for unbind, then attach a debouncing listener that calls the
    // named handler.
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    avancarImagemView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on a step button does not normally run its handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarImagemEvent();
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
    // avancarDadosMapeamento is bound after avancarImagem and avancarObservacaoFechamento; binding
    // order follows this constructor, not the order the steps appear on screen.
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
    // Back buttons get their own handler methods rather than sharing one with a view argument, so
    // adding a step needs a new handler and a new binding block.
    view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'");
    target.voltarEquipamento = Utils.castView(view, R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
    voltarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoEvent();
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
    // The preview step has both a back and a forward button, each with its own stored view and
    // handler.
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
    // finalizarAtendimento is bound like any step button; whatever it completes is decided by
    // finalizarAtendimentoEvent in the activity.
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    finalizarAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarAtendimentoEvent();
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
    // verificarEquipamento and criarEquipamento are separate buttons with separate handlers, each
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.verificarEquipamento, "field 'verificarEquipamento' and method 'verificarEquipamentoEvent'");
    target.verificarEquipamento = Utils.castView(view, R.id.verificarEquipamento, "field 'verificarEquipamento'", Button.class);
    verificarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.criarEquipamento, "field 'criarEquipamento' and method 'criarEquipamentoEvent'");
    target.criarEquipamento = Utils.castView(view, R.id.criarEquipamento, "field 'criarEquipamento'", Button.class);
    criarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criarEquipamentoEvent();
      }
    });
    // previewAssinatura is an ImageView field only; nothing in this binder fills it or reacts to
    // taps on it.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    // The three temMovimentacao cards are bound by id like the other cards, with no listener.
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
    // The six back and forward buttons that follow pair with the three temMovimentacao cards above
    // and the three radio groups bound after them.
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
    // Unlike its material and client-equipment siblings, this pair has no suffix in its id, field
    // or handler; the lookup depends only on R.id.voltarTemMovimentacao.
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
    // The radio groups and their yes and no buttons are bound without any change listener, so
    // their state is only seen when the activity reads it, for example inside a forward handler.
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    // groupSimNao, simMov and naoMov belong to the unsuffixed temMovimentacao buttons bound just
    // above.
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    // From here on, views are bound for clicks only: the description names just a method, no
    // activity field is set, and the private View field is the only reference the binder keeps for
    // unbind.
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    assinarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    // The handler name differs from the id; the click on R.id.addEquipamento is routed to
    // adicionaEquipamentoEvent.
    view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
    addEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoEvent();
      }
    });
    // Likewise R.id.movimentaMaterial calls selecionarMaterialEvent rather than a handler named
    // after the id.
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    movimentaMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarMaterialEvent();
      }
    });
    // The barcode-reader view is click-only, so the activity cannot reach this view through a
    // field and must rely on the handler alone.
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
    abrirLeitorCodBarrasMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    // addEquipamentoCliente calls adicionaEquipamentoClienteEvent, the client-side counterpart of
    // the addEquipamento binding above.
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    addEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    // visualizarOS is the seventh and second to last click-only binding; its card
    // visualizarOSAssinadaCard was bound earlier as a field.
    view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
    visualizarOSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualizarOSEvent();
      }
    });
    // The last binding in the constructor; its id fecharAtendimento routes to fecharEvent, and it
    // too has no activity field.
    view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
    fecharAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fecharEvent();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, because it alone clears the activity
   * fields and the 30 listeners set by the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared at once while the fields below are still
    // nulled through this local.
    FechMigraOutrosActivity target = this.target;
    // A second call finds the field already null and throws, so unbind is strictly one-shot per
    // binder instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the binder stops holding the activity even though the work
    // below is still running.
    this.target = null;

    // After these assignments every bound activity field is null; activity code that touches one
    // of them after unbind gets a NullPointerException instead of a detached view.
    target.drawer = null;
    target.toolbar = null;
    target.addImageDocumento = null;
    target.dadosMapeamentoCard = null;
    target.imagensFechamentoCard = null;
    target.movimentaEquipamentosCard = null;
    target.movimentaMateriaisCard = null;
    target.observacaoFechamentoCard = null;
    target.previewFechamentoCard = null;
    target.assinaturaFechamentoCard = null;
    target.movimentaEquipamentosClienteCard = null;
    target.visualizarOSAssinadaCard = null;
    target.gridImagens = null;
    target.tipoFechamento = null;
    target.equipamentoCliente = null;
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
    target.equipamentosClienteLista = null;
    target.avancarImagem = null;
    target.avancarObservacaoFechamento = null;
    target.avancarDadosMapeamento = null;
    target.avancarEquipamento = null;
    target.voltarEquipamento = null;
    target.voltarMaterial = null;
    target.avancarMaterial = null;
    target.voltarImagem = null;
    target.voltarObservacaoFechamento = null;
    target.voltarPreviewFechamento = null;
    target.avancarPreviewFechamento = null;
    target.finalizarAtendimento = null;
    target.voltarEquipamentoCliente = null;
    target.avancarEquipamentoCliente = null;
    target.verificarEquipamento = null;
    target.criarEquipamento = null;
    target.previewAssinatura = null;
    target.temMovimentacaoEquipamentoCard = null;
    target.temMovimentacaoMaterialCard = null;
    target.temMovimentacaoEquipamentoClienteCard = null;
    target.voltarTemMovimentacaoMaterial = null;
    target.avancarTemMovimentacaoMaterial = null;
    target.voltarTemMovimentacao = null;
    target.avancarTemMovimentacao = null;
    target.voltarTemMovimentacaoEquiCliente = null;
    target.avancarTemMovimentacaoEquiCliente = null;
    // The radio groups and radio buttons are nulled just like the other fields, though they never
    // had a listener from this binder.
    target.groupSimNaoMaterial = null;
    target.simMovMaterial = null;
    target.naoMovMaterial = null;
    target.groupSimNao = null;
    target.simMov = null;
    target.naoMov = null;
    target.groupSimNaoEquiCliente = null;
    target.simMovEquiCliente = null;
    target.naoMovEquiCliente = null;

    // Each stored view has its listener replaced with null, which drops the anonymous listener and
    // with it the captured reference to the activity.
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
    voltarEquipamentoView.setOnClickListener(null);
    voltarEquipamentoView = null;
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
    voltarEquipamentoClienteView.setOnClickListener(null);
    voltarEquipamentoClienteView = null;
    avancarEquipamentoClienteView.setOnClickListener(null);
    avancarEquipamentoClienteView = null;
    verificarEquipamentoView.setOnClickListener(null);
    verificarEquipamentoView = null;
    criarEquipamentoView.setOnClickListener(null);
    criarEquipamentoView = null;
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
    // The seven click-only views are cleared the same way; since the activity has no fields for
    // them, these lines are the only place their listeners are removed.
    assinarNovamenteView.setOnClickListener(null);
    assinarNovamenteView = null;
    addEquipamentoView.setOnClickListener(null);
    addEquipamentoView = null;
    movimentaMaterialView.setOnClickListener(null);
    movimentaMaterialView = null;
    abrirLeitorCodBarrasMovView.setOnClickListener(null);
    abrirLeitorCodBarrasMovView = null;
    addEquipamentoClienteView.setOnClickListener(null);
    addEquipamentoClienteView = null;
    visualizarOSView.setOnClickListener(null);
    visualizarOSView = null;
    // The last of the 30 stored views; once it is cleared the binder holds no views and no
    // activity, and any further unbind call throws at the null check.
    fecharAtendimentoView.setOnClickListener(null);
    fecharAtendimentoView = null;
  }
}
