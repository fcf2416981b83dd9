/*
 * Connects the views of the activity's layout to fields of FechSupInterligActivity and routes
 * clicks on buttons and layouts to that activity's handler methods, using ButterKnife's Utils
 * lookups. The constructor does all the work in one pass: each lookup finds a view by resource id
 * under a root view, casts it to the field's declared type and stores it on the target. For
 * clickable views it also installs a DebouncingOnClickListener and keeps the view in a private
 * field of this class. unbind reverses this by nulling every field it set on the target and
 * detaching every listener it installed, and it may run only once per instance.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Interligacao;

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
 * Implements Unbinder so the owning activity can hold this object and call unbind when its views
 * should be released.
 */
public class FechSupInterligActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called. It is non-null from
   * construction until unbind, and unbind uses null here to detect that it has already run.
   */
  private FechSupInterligActivity target;

  /**
   * Each of the View fields from here down keeps a clicked view only so unbind can remove the
   * listener installed on it. These fields are never read anywhere else in this class.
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

  private View voltarTemMovimentacaoView;

  private View avancarTemMovimentacaoView;

  private View voltarEquipamentoClienteView;

  private View avancarEquipamentoClienteView;

  private View verificarEquipamentoView;

  private View criarEquipamentoView;

  private View voltarTemMovimentacaoMaterialView;

  private View avancarTemMovimentacaoMaterialView;

  private View voltarTemMovimentacaoEquiClienteView;

  private View avancarTemMovimentacaoEquiClienteView;

  /**
   * Holds a view that is bound for its click handler only, with no matching field on the activity.
   * The same holds for the other holders declared after the TemMovimentacaoEquiCliente pair.
   */
  private View voltarEquipamentoView;

  private View assinarNovamenteView;

  private View addEquipamentoView;

  private View movimentaMaterialView;

  private View abrirLeitorCodBarrasMovView;

  private View addEquipamentoClienteView;

  private View visualizarOSView;

  private View fecharAtendimentoView;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view has
   * been set. Otherwise none of the required ids are found under the root and the first lookup
   * fails.
   */
  @UiThread
  public FechSupInterligActivity_ViewBinding(FechSupInterligActivity target) {
    // Delegates to the two-argument constructor so that all lookups and listener wiring live in
    // one place.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every view under source and assigns it to the target. Because every lookup uses the
   * required variants, a layout lacking any of these ids makes construction fail partway, leaving
   * only some fields set. Must run on the main thread, as the annotation marks, since it touches
   * views.
   */
  @UiThread
  public FechSupInterligActivity_ViewBinding(FechSupInterligActivity target, View source) {
    // Stored before any listener is created so that unbind can later find and clear the target.
    // The anonymous listeners capture the constructor parameter, not this field.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view is not of the given class. The quoted text is used only in that message.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views that have both a field and a click handler are found first as plain Views. The
    // description names both so a failure message mentions the handler too; the cast to the field
    // type follows as a separate step.
    View view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    // castView checks the found view against LinearLayout and fails with the field description if
    // the type differs, so the layout must use that class or a subclass for this id.
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    // Kept so unbind can detach the listener. Clearing only the target field would leave the
    // listener, and through it the activity, referenced by the view.
    addImageDocumentoView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click has not yet been
    // released on the main thread. A quick double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, this one receives the clicked view as its argument.
        target.addImageDocumentoEvent(p0);
      }
    });
    // The plain lookups from here through the RecyclerViews bind display-only views. None of them
    // get a listener, so unbind only nulls their target fields.
    target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
    // The resource id and the target field name differ here, as with the other cards. The lookup
    // uses only the id, and the field name appears only in the failure text.
    target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
    target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
    target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // Looked up by the gridDocumentos id but stored in the gridImagens field. Renaming either side
    // independently keeps the binding working as long as this line is updated to match.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    // The group and its two buttons are bound separately so the activity can read or set either
    // option directly without searching the group.
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    // The three Spinners are bound only as fields; any selection listeners on them are not
    // installed here.
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    // The id equipamentosSpinner is cast to AutoCompleteTextView, not Spinner. The layout must
    // declare that id with an AutoCompleteTextView or a subclass, or castView fails.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    // The three RecyclerViews are bound as fields only; their adapters and layout managers are not
    // set here.
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    // Reuses the local view variable for each clickable view in turn. The holder field must be
    // assigned before the variable is overwritten by the next lookup, or that view's listener
    // could not be detached in unbind.
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    avancarImagemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view p0 is ignored. Each button calls its
        // own method, which means no handler needs to tell which button fired.
        target.avancarImagemEvent();
      }
    });
    // Each button block below repeats the same four steps: required lookup, cast to Button into
    // the target field, save in a holder, and install a debounced listener that calls one handler
    // method.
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
    // Bound like the other navigation buttons. Repeat taps are absorbed by the debouncing listener
    // rather than by any check here.
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    finalizarAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarAtendimentoEvent();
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
    // verificarEquipamento and criarEquipamento follow the same pattern as the navigation buttons,
    // each wired to its own handler.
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
    // An ImageView bound as a field only. Whatever it displays is set by the activity, not by this
    // binding.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    // These two cards are looked up after the button blocks above, but order does not matter among
    // the plain lookups. Each one depends only on source and its own id.
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
    // The Material and EquiCliente back and forward buttons mirror the voltarTemMovimentacao and
    // avancarTemMovimentacao pair earlier, each with its own handler.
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
    // Two more yes/no groups follow the same pattern as groupSimNao, each group and both of its
    // buttons bound to separate fields.
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    // Bound for its click handler only: there is no castView call and no target field. The only
    // reference kept is the holder, so the activity cannot reach this view through a field set
    // here.
    view = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
    voltarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoEvent();
      }
    });
    // Another handler-only binding, like every lookup from voltarEquipamento down to
    // fecharAtendimento. The description names just the method because no field exists to mention.
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    assinarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    // The resource id is addEquipamento but the handler is adicionaEquipamentoEvent. The link
    // between them exists only in this line, so a rename on either side must be mirrored here.
    view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
    addEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoEvent();
      }
    });
    // The id movimentaMaterial is wired to selecionarMaterialEvent, which is again a pairing
    // defined only by this binding.
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    movimentaMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarMaterialEvent();
      }
    });
    // The id abrirLeitorCodBarrasMov calls abrirLeitorMovEquipEvent, and the holder keeps the id's
    // name.
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
    abrirLeitorCodBarrasMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    // The id addEquipamentoCliente calls adicionaEquipamentoClienteEvent, following the same
    // naming split as addEquipamento above.
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    addEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
    visualizarOSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualizarOSEvent();
      }
    });
    // The last lookup. The id fecharAtendimento calls fecharEvent, and its holder is named after
    // the id.
    view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
    fecharAtendimentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fecharEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the method can keep using the activity after the field is cleared on
    // the next lines.
    FechSupInterligActivity target = this.target;
    // A second call finds the field already null and throws IllegalStateException. Callers must
    // therefore unbind at most once per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields so this binding drops its reference to the activity even
    // though the later statements still use the local copy.
    this.target = null;

    // Nulls every field the constructor assigned on the target, so the activity no longer holds
    // these views. After this, any handler or code in the activity that reads one of these fields
    // sees null.
    target.drawer = null;
    target.toolbar = null;
    target.addImageDocumento = null;
    target.geraCobrancaLayout = null;
    target.dadosMapeamentoCard = null;
    target.imagensFechamentoCard = null;
    target.movimentaEquipamentosCard = null;
    target.movimentaMateriaisCard = null;
    target.observacaoFechamentoCard = null;
    target.previewFechamentoCard = null;
    target.assinaturaFechamentoCard = null;
    target.temMovimentacaoEquipamentoCard = null;
    target.movimentaEquipamentosClienteCard = null;
    target.visualizarOSAssinadaCard = null;
    target.gridImagens = null;
    target.groupSimNao = null;
    target.simMov = null;
    target.naoMov = null;
    target.tipoFechamento = null;
    target.cobrancaServico = null;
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
    target.voltarMaterial = null;
    target.avancarMaterial = null;
    target.voltarImagem = null;
    target.voltarObservacaoFechamento = null;
    target.voltarPreviewFechamento = null;
    target.avancarPreviewFechamento = null;
    target.finalizarAtendimento = null;
    target.voltarTemMovimentacao = null;
    target.avancarTemMovimentacao = null;
    target.voltarEquipamentoCliente = null;
    target.avancarEquipamentoCliente = null;
    target.verificarEquipamento = null;
    target.criarEquipamento = null;
    target.previewAssinatura = null;
    target.temMovimentacaoMaterialCard = null;
    target.temMovimentacaoEquipamentoClienteCard = null;
    target.voltarTemMovimentacaoMaterial = null;
    target.avancarTemMovimentacaoMaterial = null;
    target.voltarTemMovimentacaoEquiCliente = null;
    target.avancarTemMovimentacaoEquiCliente = null;
    target.groupSimNaoMaterial = null;
    target.simMovMaterial = null;
    target.naoMovMaterial = null;
    target.groupSimNaoEquiCliente = null;
    target.simMovEquiCliente = null;
    // The target's field list ends here; handler-only views had no target field and are handled
    // only through their holders below.
    target.naoMovEquiCliente = null;

    // For each holder, the listener is removed first and then the holder is nulled. Removing the
    // listener breaks the view-to-listener-to-activity chain. Reversing the two steps would
    // dereference null and throw.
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
    voltarTemMovimentacaoView.setOnClickListener(null);
    voltarTemMovimentacaoView = null;
    avancarTemMovimentacaoView.setOnClickListener(null);
    avancarTemMovimentacaoView = null;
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
    voltarTemMovimentacaoEquiClienteView.setOnClickListener(null);
    voltarTemMovimentacaoEquiClienteView = null;
    avancarTemMovimentacaoEquiClienteView.setOnClickListener(null);
    avancarTemMovimentacaoEquiClienteView = null;
    // Handler-only views are detached the same way as the others. Their holders are the only
    // references this class kept to them.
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
    addEquipamentoClienteView.setOnClickListener(null);
    addEquipamentoClienteView = null;
    visualizarOSView.setOnClickListener(null);
    visualizarOSView = null;
    // The final holder is cleared here. After this line the binding holds no views and no
    // activity, and another unbind call would throw at the null check.
    fecharAtendimentoView.setOnClickListener(null);
    fecharAtendimentoView = null;
  }
}
