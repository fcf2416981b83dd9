/*
 * Connects FechRetiradaActivity to its layout through ButterKnife. The constructor looks up each
 * required view under a root view and stores it in a field of the activity. It also attaches click
 * listeners that forward taps to the activity's event methods. Every view that gets a listener is
 * also kept in this object's own fields, so unbind can detach the listener later. unbind reverses
 * all of this by clearing the activity fields and the listeners, and it may run only once per
 * binding. Construction must happen after the activity's content layout is in place, because each
 * lookup fails when its id is absent.
 */
package br.net.rallazo.Activity.Fechamento.Retirada;

import android.view.View;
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
 * Holds the bound activity until unbind, plus one View reference for each click binding the
 * constructor made.
 */
public class FechRetiradaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private FechRetiradaActivity target;

  /**
   * Each view* field keeps the view a listener was set on, even when the activity has no field for
   * that view (as with the last four bindings), so unbind can remove the listener.
   */
  private View viewAddImageDocumento;

  private View viewAvancarImagem;

  private View viewAvancarObservacaoFechamento;

  private View viewVoltarImagem;

  private View viewVoltarPreviewFechamento;

  private View viewAvancarPreviewFechamento;

  private View viewFinalizarAtendimento;

  private View viewVoltarEquipamentoCliente;

  private View viewAvancarEquipamentoCliente;

  private View viewAvancarTemMovimentacaoEquiCliente;

  private View viewVoltarTemMovimentacaoEquiCliente;

  private View viewVerificarEquipamento;

  private View viewCriarEquipamento;

  private View viewAssinarNovamente;

  private View viewAddEquipamentoCliente;

  private View viewVisualizarOS;

  private View viewFecharAtendimento;

  /**
   * Binds against the window's decor view, so every id is searched in the activity's whole window
   * hierarchy. The content layout must therefore already be set on the window.
   */
  @UiThread
  public FechRetiradaActivity_ViewBinding(FechRetiradaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source, assigns the result to the activity and wires the clicks. A
   * lookup throws IllegalStateException that names the field or method when an id is missing. The
   * typed lookups also throw when the view has a different class. So a layout change that drops or
   * retypes one of these views fails here, at bind time.
   */
  @UiThread
  public FechRetiradaActivity_ViewBinding(final FechRetiradaActivity target, View source) {
    this.target = target;

    // Reused for each click binding. It holds the untyped view long enough to cast it into the
    // activity field, keep it for unbind and attach the listener.
    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Done in two steps rather than with findRequiredViewAsType, because the untyped view is also
    // needed for the listener and for unbind. The description names both the field and the method,
    // so a failure message points at both uses.
    view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
    target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
    viewAddImageDocumento = view;
    // DebouncingOnClickListener ignores further taps until a reset it posts to the view has run.
    // The flag it uses is shared by all such listeners, so a second tap in the same instant, even
    // on another button here, does not reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view. Every other handler in this constructor
        // takes no argument.
        target.addImageDocumentoEvent(p0);
      }
    });
    target.equipamentosPreviewLayout = Utils.findRequiredViewAsType(source, R.id.equipamentosPreviewLayout, "field 'equipamentosPreviewLayout'", LinearLayout.class);
    target.materiaisPreviewLayout = Utils.findRequiredViewAsType(source, R.id.materiaisPreviewLayout, "field 'materiaisPreviewLayout'", LinearLayout.class);
    // These cards are the step panels that FechRetiradaUtils.ativaDesativaCard shows and hides.
    // Their ids differ from the field names, for example imagensFechamento feeds
    // imagensFechamentoCard.
    target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
    target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
    target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
    target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
    target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
    target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
    target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
    // The id gridDocumentos is stored in the field gridImagens, so the id name and the field name
    // do not match here.
    target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
    target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
    target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
    target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
    target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
    target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
    target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
    target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
    target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
    target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
    target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
    // From here on, each avancar/voltar button follows the same four steps as addImageDocumento:
    // look up, cast into the field, keep for unbind, attach a listener. Each handler here is
    // called without arguments.
    view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
    target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
    viewAvancarImagem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarImagemEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
    target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
    viewAvancarObservacaoFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarObservacaoFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
    target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
    viewVoltarImagem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarImagemEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
    target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
    viewVoltarPreviewFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarPreviewFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
    target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
    viewAvancarPreviewFechamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarPreviewFechamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
    target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
    viewFinalizarAtendimento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizarAtendimentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'");
    target.voltarEquipamentoCliente = Utils.castView(view, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
    viewVoltarEquipamentoCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarEquipamentoClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'");
    target.avancarEquipamentoCliente = Utils.castView(view, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
    viewAvancarEquipamentoCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarEquipamentoClienteEvent();
      }
    });
    // This button gets only a field and no listener here. So it has no view* field, and unbind
    // only clears the activity's reference to it.
    target.voltarObservacaoFechamento = Utils.findRequiredViewAsType(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
    view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'");
    target.avancarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
    viewAvancarTemMovimentacaoEquiCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avancarTemMovimentacaoEquiClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'");
    target.voltarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
    viewVoltarTemMovimentacaoEquiCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltarTemMovimentacaoEquiClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.verificarEquipamento, "field 'verificarEquipamento' and method 'verificarEquipamentoEvent'");
    target.verificarEquipamento = Utils.castView(view, R.id.verificarEquipamento, "field 'verificarEquipamento'", Button.class);
    viewVerificarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificarEquipamentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.criarEquipamento, "field 'criarEquipamento' and method 'criarEquipamentoEvent'");
    target.criarEquipamento = Utils.castView(view, R.id.criarEquipamento, "field 'criarEquipamento'", Button.class);
    viewCriarEquipamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criarEquipamentoEvent();
      }
    });
    // Plain field bindings. None of these views gets a listener in this class, so the radio
    // buttons' state is read or watched by the activity itself.
    target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
    target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
    target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
    target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
    // The last four bindings are method-only: the activity has no field for these views. This
    // object's reference is the only one kept, and it exists so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
    viewAssinarNovamente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assinarNovamenteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
    viewAddEquipamentoCliente = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.adicionaEquipamentoClienteEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
    viewVisualizarOS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visualizarOSEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
    viewFecharAtendimento = view;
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
    FechRetiradaActivity target = this.target;
    // target is nulled right after this check, so a second call throws here instead of working on
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.toolbar = null;
    target.addImageDocumento = null;
    target.equipamentosPreviewLayout = null;
    target.materiaisPreviewLayout = null;
    target.imagensFechamentoCard = null;
    target.observacaoFechamentoCard = null;
    target.previewFechamentoCard = null;
    target.assinaturaFechamentoCard = null;
    target.temMovimentacaoEquipamentoClienteCard = null;
    target.movimentaEquipamentosClienteCard = null;
    target.visualizarOSAssinadaCard = null;
    target.gridImagens = null;
    target.tipoFechamento = null;
    target.cobrancaServico = null;
    target.geraCobrancaLayout = null;
    target.equipamentoCliente = null;
    target.obsFechamentoInsCon = null;
    target.dataHoraChegada = null;
    target.anexarImagemPreview = null;
    target.observacaoPreview = null;
    target.equipamentosClientePreview = null;
    target.equipamentosClienteLista = null;
    target.avancarImagem = null;
    target.avancarObservacaoFechamento = null;
    target.voltarImagem = null;
    target.voltarPreviewFechamento = null;
    target.avancarPreviewFechamento = null;
    target.finalizarAtendimento = null;
    target.voltarEquipamentoCliente = null;
    target.avancarEquipamentoCliente = null;
    target.voltarObservacaoFechamento = null;
    target.avancarTemMovimentacaoEquiCliente = null;
    target.voltarTemMovimentacaoEquiCliente = null;
    target.verificarEquipamento = null;
    target.criarEquipamento = null;
    target.previewAssinatura = null;
    target.groupSimNaoEquiCliente = null;
    target.simMovEquiCliente = null;
    target.naoMovEquiCliente = null;

    // The listeners are removed before their references are dropped, because
    // setOnClickListener(null) needs the stored view. These fields are all set in the constructor
    // and cleared only after the check above, so none is null at this point.
    viewAddImageDocumento.setOnClickListener(null);
    viewAddImageDocumento = null;
    viewAvancarImagem.setOnClickListener(null);
    viewAvancarImagem = null;
    viewAvancarObservacaoFechamento.setOnClickListener(null);
    viewAvancarObservacaoFechamento = null;
    viewVoltarImagem.setOnClickListener(null);
    viewVoltarImagem = null;
    viewVoltarPreviewFechamento.setOnClickListener(null);
    viewVoltarPreviewFechamento = null;
    viewAvancarPreviewFechamento.setOnClickListener(null);
    viewAvancarPreviewFechamento = null;
    viewFinalizarAtendimento.setOnClickListener(null);
    viewFinalizarAtendimento = null;
    viewVoltarEquipamentoCliente.setOnClickListener(null);
    viewVoltarEquipamentoCliente = null;
    viewAvancarEquipamentoCliente.setOnClickListener(null);
    viewAvancarEquipamentoCliente = null;
    viewAvancarTemMovimentacaoEquiCliente.setOnClickListener(null);
    viewAvancarTemMovimentacaoEquiCliente = null;
    viewVoltarTemMovimentacaoEquiCliente.setOnClickListener(null);
    viewVoltarTemMovimentacaoEquiCliente = null;
    viewVerificarEquipamento.setOnClickListener(null);
    viewVerificarEquipamento = null;
    viewCriarEquipamento.setOnClickListener(null);
    viewCriarEquipamento = null;
    viewAssinarNovamente.setOnClickListener(null);
    viewAssinarNovamente = null;
    viewAddEquipamentoCliente.setOnClickListener(null);
    viewAddEquipamentoCliente = null;
    viewVisualizarOS.setOnClickListener(null);
    viewVisualizarOS = null;
    viewFecharAtendimento.setOnClickListener(null);
    viewFecharAtendimento = null;
  }
}
