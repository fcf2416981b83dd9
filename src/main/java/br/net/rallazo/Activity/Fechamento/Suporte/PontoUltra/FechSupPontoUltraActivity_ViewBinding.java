/*
 * Connects the closing-form layout of FechSupPontoUltraActivity to that activity's fields and
 * click handlers, then disconnects them again. The constructor looks up each view by resource id
 * inside a source view and casts it to the type of the matching activity field. Clickable views
 * also get a DebouncingOnClickListener that forwards the click to a named method on the activity.
 * The views that carry listeners are also kept in this object's own fields, so unbind can detach
 * those listeners later. unbind must run at most once: it drops the target, nulls each activity
 * field the constructor set and removes each listener.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.PontoUltra;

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

public class FechSupPontoUltraActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose handlers receive clicks. It is set once in the
   * constructor and set to null in unbind, so a null value here means the bindings are already
   * cleared; unbind checks it before doing anything else.
   */
  private FechSupPontoUltraActivity target;

  /**
   * This and the following View fields hold only views that got a click listener. They exist so
   * unbind can remove those listeners. For views bound only to a method, such as voltarEquipamento
   * or fecharAtendimento, the activity has no field, so these fields are the only place that still
   * refers to them.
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

  private View voltarEquipamentoView;

  private View assinarNovamenteView;

  private View addEquipamentoView;

  private View movimentaMaterialView;

  private View abrirLeitorCodBarrasMovView;

  private View addEquipamentoClienteView;

  private View visualizarOSView;

  private View fecharAtendimentoView;

  /**
   * Convenience entry point that searches the activity's whole window. It uses the decor view, so
   * the layout must already be set on the activity when this runs. Otherwise the first required
   * lookup (drawer) fails with an IllegalStateException.
   */
  @UiThread
  public FechSupPontoUltraActivity_ViewBinding(FechSupPontoUltraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's view fields from ids found under source and attaches click forwarding, in
   * one pass on the UI thread. Each lookup is required, so a layout without any one of these ids
   * stops construction with an exception that carries the description string. For example, a
   * layout without R.id.toolbar fails with a message that names "field 'toolbar'", and the
   * bindings that come after it are never made.
   */
  @UiThread
  public FechSupPontoUltraActivity_ViewBinding(final FechSupPontoUltraActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a lookup and a listener. It is
    // reassigned before each listener is attached, so each anonymous listener calls the handler on
    // the final target and does not depend on this variable.
    View view;
    // Views with no click handler are found and cast in one call. A view of the wrong class, for
    // example a plain View at R.id.drawer, fails the cast check with an exception instead of a
    // later ClassCastException.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Lookup and cast are split here because the same view also gets a listener. The description
    // names both the field and the handler method, so a failure message says which of the two
    // needed this id.
    view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    // castView checks that the view is a LinearLayout before it is stored on the activity. The id
    // used for the check is the one just looked up.
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    // Kept so unbind can clear this view's listener. The activity's own field is nulled
    // separately, and that alone would not remove the listener.
    addImageDocumentoView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding. A double tap on
    // this view therefore does not start two document-image additions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the one handler in this class that receives the clicked view. The other handlers
        // are called with no arguments, and the clicked view p0 is dropped.
        target.addImageDocumentoEvent(p0);
      }
    });
    // The field names in this group do not always match the layout ids: dadosMapeamentoCard comes
    // from R.id.dadosMapeamento, and the other Card fields follow the same pattern. Renaming
    // either the id or the field means changing the matching argument here.
    target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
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
    // The field gridImagens is bound to the id gridDocumentos. Renaming either side only works if
    // this mapping changes too.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    // The radio group and its two buttons are bound as separate fields. No change listener is
    // attached here, so the activity must read or watch their checked state itself.
    target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
    target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
    target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
    // The three spinners are bound without listeners. Their selection handling is left to the
    // activity.
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    // The field is bound to the id equipamentosSpinner but cast to AutoCompleteTextView. The
    // element at that id must therefore be an AutoCompleteTextView or a subclass, even though its
    // id suggests a spinner.
    target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    // The text views below, up to equipamentosClientePreview, are display targets. They are bound
    // only as fields, with no click handling.
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
    target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    // The three RecyclerViews are only bound here. Setting their adapters and layout managers is
    // the activity's job after binding.
    target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
    target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    // From here on, each advance or back button follows one pattern: a required lookup, a cast to
    // Button, storage in both the activity field and this object's field, and a debounced listener
    // that calls a no-argument handler.
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    avancarImagemView = view;
    // The clicked view p0 is ignored. avancarImagemEvent takes no parameters, so the handler
    // cannot tell which view fired it.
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
    // finalizarAtendimento gets the same debounced forwarding as the navigation buttons, so a fast
    // double tap does not reach finalizarAtendimentoEvent twice in a row.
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
    // verificarEquipamento and criarEquipamento are action buttons inside the equipment step. They
    // are bound like the navigation buttons, as a Button field plus a handler.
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
    // The signature preview image and the two later cards are bound as fields only. They do not
    // take part in the listener cleanup in unbind.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
    // The back and advance buttons for the material and customer-equipment movement steps follow
    // the same field-plus-handler pattern as the earlier buttons.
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
    // Each of the two later radio groups has its own yes and no buttons, bound separately as
    // fields with no listeners. This matches groupSimNao above.
    target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
    target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
    target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    // This binding is for the method only. The view is not stored on the activity, so only
    // voltarEquipamentoView holds it. Its description names just the method, which is what a
    // missing-id failure will report.
    view = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
    voltarEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoEvent();
      }
    });
    // This view is bound only so that assinarNovamenteEvent runs on click. No cast is done, so any
    // View type at this id works.
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    assinarNovamenteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    // The id addEquipamento forwards to adicionaEquipamentoEvent, so the handler name differs from
    // the id. Searching by either name alone will miss this connection.
    view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
    addEquipamentoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoEvent();
      }
    });
    // The id movimentaMaterial forwards to selecionarMaterialEvent. This is another case where the
    // id and the handler are named differently.
    view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
    movimentaMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecionarMaterialEvent();
      }
    });
    // A click on abrirLeitorCodBarrasMov calls abrirLeitorMovEquipEvent with no arguments.
    view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
    abrirLeitorCodBarrasMovView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirLeitorMovEquipEvent();
      }
    });
    // The id addEquipamentoCliente forwards to adicionaEquipamentoClienteEvent, following the same
    // naming split as addEquipamento.
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    addEquipamentoClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    // visualizarOS is bound for its click only. Its card visualizarOSAssinadaCard was bound
    // separately above as a field.
    view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
    visualizarOSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualizarOSEvent();
      }
    });
    // This is the last method-only binding: the fecharAtendimento id calls fecharEvent. Like the
    // other method-only views, it is cleaned up in unbind through this object's own field.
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
    // The target is copied to a local so the field can be cleared before the activity's fields are
    // reset. The rest of the method works through this local.
    FechSupPontoUltraActivity target = this.target;
    // A second call finds target already null and throws. This makes a double unbind a visible
    // error instead of a NullPointerException on the listener views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as used up, so any later call fails at the check
    // above.
    this.target = null;

    // Each activity field the constructor assigned is reset to null, so the activity no longer
    // refers to the views of this layout. When you add a binding in the constructor, add its
    // matching line here.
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
    target.naoMovEquiCliente = null;

    // The listener is removed before the field is nulled. Each anonymous listener captures target,
    // so a view that keeps its listener would keep the activity reachable after unbind.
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
    // These views from the method-only bindings are reachable only through this object. Skipping
    // their cleanup would leave their listeners, and through them the activity, attached.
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
    // fecharAtendimentoView is the last listener removed. After this line the object holds no
    // views and no activity, and it cannot be bound again.
    fecharAtendimentoView.setOnClickListener(null);
    fecharAtendimentoView = null;
  }
}
