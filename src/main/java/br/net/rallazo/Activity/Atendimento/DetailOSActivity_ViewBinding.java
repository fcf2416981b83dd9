/*
 * Fills a DetailOSActivity's view fields from its layout and routes clicks on some of those views
 * to the activity's handler methods. The constructor first lets the superclass bind its own views.
 * It then looks up each view by resource id, casts it to the expected widget type and assigns it
 * to the matching activity field. Each view that gets a click handler is also kept in one of the
 * private view fields, so that unbind can later detach its listener. unbind must run exactly once
 * after construction: it clears the activity fields, removes the listeners and finally delegates
 * to the superclass.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binding for DetailOSActivity that adds its own fields and click handlers on top of the ones
 * bound by AdapterMenuActivity_ViewBinding.
 */
public class DetailOSActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
  /**
   * Activity being bound; it is set to null in unbind, and that null is what marks the bindings as
   * already cleared.
   */
  private DetailOSActivity target;

  /**
   * Each of these view fields holds a view that received a click listener in the constructor, so
   * unbind can reach it again to remove that listener.
   */
  private View view7f0a01da;

  private View view7f0a02d6;

  private View view7f0a02d5;

  private View view7f0a0323;

  private View view7f0a0324;

  private View view7f0a012b;

  private View view7f0a01ac;

  private View view7f0a0129;

  private View view7f0a01ab;

  private View view7f0a026d;

  private View view7f0a02a9;

  private View view7f0a037c;

  private View view7f0a0195;

  private View view7f0a01b5;

  private View view7f0a024d;

  /**
   * Convenience constructor that searches the whole window by using its decor view as the root, so
   * any view in the activity's content can be found.
   */
  @UiThread
  public DetailOSActivity_ViewBinding(DetailOSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailOSActivity_ViewBinding(final DetailOSActivity target, View source) {
    // The superclass runs first, so inherited fields are bound before this class's lookups.
    super(target, source);

    this.target = target;

    // Reused local that holds each clickable view between its lookup, its cast and its listener
    // setup.
    View view;
    // Fails with an exception naming the field if the id is absent from the layout or the view is
    // not a TextView, so a layout change surfaces at bind time rather than as a later null.
    target.protocolo = Utils.findRequiredViewAsType(source, R.id.protocolo, "field 'protocolo'", TextView.class);
    target.servico = Utils.findRequiredViewAsType(source, R.id.servico, "field 'servico'", TextView.class);
    target.data_abertura = Utils.findRequiredViewAsType(source, R.id.data_abertura, "field 'data_abertura'", TextView.class);
    target.endereco = Utils.findRequiredViewAsType(source, R.id.endereco, "field 'endereco'", TextView.class);
    target.cliente = Utils.findRequiredViewAsType(source, R.id.cliente, "field 'cliente'", TextView.class);
    target.documento_cliente = Utils.findRequiredViewAsType(source, R.id.documento_cliente, "field 'documento_cliente'", TextView.class);
    target.mapeamento = Utils.findRequiredViewAsType(source, R.id.mapeamento, "field 'mapeamento'", TextView.class);
    target.nome_plano = Utils.findRequiredViewAsType(source, R.id.plano, "field 'nome_plano'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusView'", TextView.class);
    // For views that are both a field and a click target, the lookup and the cast are separate
    // steps, so the same view object can also be stored and given a listener; the description
    // names both for error messages.
    view = Utils.findRequiredView(source, R.id.loginPPoE, "field 'loginPPoE' and method 'textoClicado'");
    target.loginPPoE = Utils.castView(view, R.id.loginPPoE, "field 'loginPPoE'", TextView.class);
    view7f0a01da = view;
    // The debouncing listener drops extra taps that arrive in quick succession. All five text
    // views share textoClicado, which receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.senhaPPoE, "field 'senhaPPoE' and method 'textoClicado'");
    target.senhaPPoE = Utils.castView(view, R.id.senhaPPoE, "field 'senhaPPoE'", TextView.class);
    view7f0a02d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.senhaEquipamento, "field 'senhaEquipamento' and method 'textoClicado'");
    target.senhaEquipamento = Utils.castView(view, R.id.senhaEquipamento, "field 'senhaEquipamento'", TextView.class);
    view7f0a02d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telefoneCliente1, "field 'telefoneCliente1' and method 'textoClicado'");
    target.telefoneCliente1 = Utils.castView(view, R.id.telefoneCliente1, "field 'telefoneCliente1'", TextView.class);
    view7f0a0323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telefoneCliente2, "field 'telefoneCliente2' and method 'textoClicado'");
    target.telefoneCliente2 = Utils.castView(view, R.id.telefoneCliente2, "field 'telefoneCliente2'", TextView.class);
    view7f0a0324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textoClicado(v);
      }
    });
    target.lacre = Utils.findRequiredViewAsType(source, R.id.lacre, "field 'lacre'", TextView.class);
    target.dataPrevistaInicio = Utils.findRequiredViewAsType(source, R.id.dataPrevistaInicio, "field 'dataPrevistaInicio'", TextView.class);
    target.dataPrevistaFim = Utils.findRequiredViewAsType(source, R.id.dataPrevistaFim, "field 'dataPrevistaFim'", TextView.class);
    target.movimentaEstoque = Utils.findRequiredViewAsType(source, R.id.movimentaEstoque, "field 'movimentaEstoque'", TextView.class);
    target.velocidadePlano = Utils.findRequiredViewAsType(source, R.id.velocidadePlano, "field 'velocidadePlano'", TextView.class);
    target.taxaDownUplo = Utils.findRequiredViewAsType(source, R.id.taxaDownUplo, "field 'taxaDownUplo'", TextView.class);
    target.velocidadePlanoTrial = Utils.findRequiredViewAsType(source, R.id.velocidadePlanoTrial, "field 'velocidadePlanoTrial'", TextView.class);
    target.taxaDownUploTrial = Utils.findRequiredViewAsType(source, R.id.taxaDownUploTrial, "field 'taxaDownUploTrial'", TextView.class);
    // The layout id finalizar_os is bound to the field finaliza_os; the description string carries
    // the field name, not the id.
    view = Utils.findRequiredView(source, R.id.finalizar_os, "field 'finaliza_os' and method 'FinalizaOSEvent'");
    target.finaliza_os = Utils.castView(view, R.id.finalizar_os, "field 'finaliza_os'", Button.class);
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FinalizaOSEvent();
      }
    });
    // The buttons from here through visualizaMapeamento each forward to their own handler, which
    // takes no arguments.
    view = Utils.findRequiredView(source, R.id.ini_desloc, "field 'ini_desloc' and method 'iniDesloc'");
    target.ini_desloc = Utils.castView(view, R.id.ini_desloc, "field 'ini_desloc'", Button.class);
    view7f0a01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniDesloc();
      }
    });
    // Id fim_desloc goes to field fin_desloc, whose name differs again from the id.
    view = Utils.findRequiredView(source, R.id.fim_desloc, "field 'fin_desloc' and method 'fimDesloc'");
    target.fin_desloc = Utils.castView(view, R.id.fim_desloc, "field 'fin_desloc'", Button.class);
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fimDesloc();
      }
    });
    view = Utils.findRequiredView(source, R.id.ini_ativ, "field 'ini_atividade' and method 'iniAtiv'");
    target.ini_atividade = Utils.castView(view, R.id.ini_ativ, "field 'ini_atividade'", Button.class);
    view7f0a01ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iniAtiv();
      }
    });
    view = Utils.findRequiredView(source, R.id.pausar_ativ, "field 'pausa_atividade' and method 'pausarAtiv'");
    target.pausa_atividade = Utils.castView(view, R.id.pausar_ativ, "field 'pausa_atividade'", Button.class);
    view7f0a026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pausarAtiv();
      }
    });
    // Bound as a field only; no listener is attached to this button here.
    target.iniciar_configOnu = Utils.findRequiredViewAsType(source, R.id.iniciar_configOnu, "field 'iniciar_configOnu'", Button.class);
    view = Utils.findRequiredView(source, R.id.reverter_os, "field 'reverter_os' and method 'reverterAtendimentoEvent'");
    target.reverter_os = Utils.castView(view, R.id.reverter_os, "field 'reverter_os'", Button.class);
    view7f0a02a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reverterAtendimentoEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.visualizaMapeamento, "field 'visualizaMapeamento' and method 'visualizarMapeamentoEvent'");
    target.visualizaMapeamento = Utils.castView(view, R.id.visualizaMapeamento, "field 'visualizaMapeamento'", Button.class);
    view7f0a037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visualizarMapeamentoEvent();
      }
    });
    // historicoBtn is a LinearLayout, not a Button, yet it is wired as a click target like the
    // buttons above.
    view = Utils.findRequiredView(source, R.id.historicoBtn, "field 'historicoBtn' and method 'irHistoricoevent'");
    target.historicoBtn = Utils.castView(view, R.id.historicoBtn, "field 'historicoBtn'", LinearLayout.class);
    view7f0a0195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.irHistoricoevent();
      }
    });
    // These views are bound as fields only and take no click handler.
    target.inforView = Utils.findRequiredViewAsType(source, R.id.infor_view, "field 'inforView'", ScrollView.class);
    target.loadCardView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadCardView'", CardView.class);
    target.filiaisLayout = Utils.findRequiredViewAsType(source, R.id.filiaisLayout, "field 'filiaisLayout'", LinearLayout.class);
    target.filiais = Utils.findRequiredViewAsType(source, R.id.filiais, "field 'filiais'", Spinner.class);
    target.condominioCMView = Utils.findRequiredViewAsType(source, R.id.condominioCMView, "field 'condominioCMView'", LinearLayout.class);
    target.complementoCM = Utils.findRequiredViewAsType(source, R.id.complementoCM, "field 'complementoCM'", LinearLayout.class);
    target.condominioCMTV = Utils.findRequiredViewAsType(source, R.id.condominioCM, "field 'condominioCMTV'", TextView.class);
    target.complementoText = Utils.findRequiredViewAsType(source, R.id.complementoText, "field 'complementoText'", TextView.class);
    // Listener-only binding: no activity field receives this view, so the private field is the
    // only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.ir, "method 'irGPSEvent'");
    view7f0a01b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.irGPSEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.noteBtn, "method 'irNotevent'");
    view7f0a024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.irNotevent();
      }
    });
  }

  /**
   * Undoes the constructor in three stages: activity fields first, then listeners, then inherited
   * bindings.
   */
  @Override
  public void unbind() {
    DetailOSActivity target = this.target;
    // A second call finds target already null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the destroyed layout.
    target.protocolo = null;
    target.servico = null;
    target.data_abertura = null;
    target.endereco = null;
    target.cliente = null;
    target.documento_cliente = null;
    target.mapeamento = null;
    target.nome_plano = null;
    target.statusView = null;
    target.loginPPoE = null;
    target.senhaPPoE = null;
    target.senhaEquipamento = null;
    target.telefoneCliente1 = null;
    target.telefoneCliente2 = null;
    target.lacre = null;
    target.dataPrevistaInicio = null;
    target.dataPrevistaFim = null;
    target.movimentaEstoque = null;
    target.velocidadePlano = null;
    target.taxaDownUplo = null;
    target.velocidadePlanoTrial = null;
    target.taxaDownUploTrial = null;
    target.finaliza_os = null;
    target.ini_desloc = null;
    target.fin_desloc = null;
    target.ini_atividade = null;
    target.pausa_atividade = null;
    target.iniciar_configOnu = null;
    target.reverter_os = null;
    target.visualizaMapeamento = null;
    target.historicoBtn = null;
    target.inforView = null;
    target.loadCardView = null;
    target.filiaisLayout = null;
    target.filiais = null;
    target.condominioCMView = null;
    target.complementoCM = null;
    target.condominioCMTV = null;
    target.complementoText = null;

    // Each listener is an anonymous class that captures target. Detaching it keeps the view from
    // holding the activity alive, and only then is the stored view reference dropped.
    view7f0a01da.setOnClickListener(null);
    view7f0a01da = null;
    view7f0a02d6.setOnClickListener(null);
    view7f0a02d6 = null;
    view7f0a02d5.setOnClickListener(null);
    view7f0a02d5 = null;
    view7f0a0323.setOnClickListener(null);
    view7f0a0323 = null;
    view7f0a0324.setOnClickListener(null);
    view7f0a0324 = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
    view7f0a01ac.setOnClickListener(null);
    view7f0a01ac = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a01ab.setOnClickListener(null);
    view7f0a01ab = null;
    view7f0a026d.setOnClickListener(null);
    view7f0a026d = null;
    view7f0a02a9.setOnClickListener(null);
    view7f0a02a9 = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
    view7f0a0195.setOnClickListener(null);
    view7f0a0195 = null;
    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
    view7f0a024d.setOnClickListener(null);
    view7f0a024d = null;

    // Inherited bindings are cleared last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
