/*
 * Connects the layout of FechSupOutrosActivity to the activity's fields and click handlers. The
 * constructor looks up each view by id inside a source view, casts it to the expected widget type
 * and stores it in a field of the target activity. For clickable views it also installs a listener
 * that forwards the click to a handler method on the same activity. The binder keeps its own
 * reference to every view that got a listener, including views the activity has no field for, so
 * that unbind can detach them later. Construction has to run on the UI thread after the layout
 * exists, and unbind may run once per instance.
 */
package br.net.rallazo.Activity.Fechamento.Suporte.Outros;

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
 * Implements ButterKnife's Unbinder, so the activity only needs to hold this object and call
 * unbind once to release every binding made here. An instance is tied to a single target for its
 * whole life and cannot be bound again after unbind.
 */
public class FechSupOutrosActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views. It is non-null from construction until unbind, which
     * sets it to null and then treats that null as the marker that the bindings are already
     * cleared.
     */
    private FechSupOutrosActivity target;

    /**
     * Views that received a click listener, kept only so that unbind can remove each listener.
     * They are set in the constructor and nulled in unbind. Several of them, such as
     * voltarEquipamentoView and fecharAtendimentoView, have no matching field on the activity, so
     * this binder is the only object that still refers to them.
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
     * Uses the window's decor view as the search root, so any id anywhere in the window content
     * can be found. The activity must already have inflated its layout, for example through
     * setContentView, or the first required lookup throws.
     */
    @UiThread
    public FechSupOutrosActivity_ViewBinding(FechSupOutrosActivity target) {
        // Delegates to the two-argument constructor, so both entry points share one binding path
        // and one failure behaviour.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A missing id makes ButterKnife's Utils throw
     * IllegalStateException, and a view of the wrong class fails in the cast step. The description
     * strings only feed those error messages, naming the field or method that could not be bound.
     * Because the calls run in sequence, an exception leaves the views before it assigned and the
     * ones after it untouched.
     */
    @UiThread
    public FechSupOutrosActivity_ViewBinding(final FechSupOutrosActivity target, View source) {
        // Stored first so that unbind can later find and clear the same activity. The anonymous
        // listeners below capture the parameter, not this field.
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call, for views that only
        // need a field. Views that also need a listener use findRequiredView followed by castView,
        // so the uncast View can be kept for unbind.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Scratch variable reused for every clickable view. It holds one view from lookup through
        // listener setup and is then overwritten by the next lookup.
        View view;
        // The description mentions both the field and the handler method, so a failure message
        // tells which binding was missing.
        view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        // castView checks the already found view against LinearLayout. A different widget class
        // under this id in the layout ends the constructor here.
        target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        addImageDocumentoView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks while its static enabled flag is
        // off and re-enables it from a task posted to the main thread. That flag is shared by
        // every such listener. For example, tapping avancarImagem and then voltarImagem before the
        // main thread runs the pending re-enable calls only avancarImagemEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the only handler that receives the clicked view. Every other handler is
                // called with no arguments, so a signature change on the activity has to be
                // mirrored in the matching call here.
                target.addImageDocumentoEvent(p0);
            }
        });
        // Plain field bindings with no listener follow. Each call finds and casts one view and
        // assigns it straight into the activity.
        target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
        target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamentoCard, "field 'dadosMapeamentoCard'", CardView.class);
        // The layout id imagensFechamento does not match the field name. Renaming the id in the
        // layout means changing this line, not just the field.
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // The field gridImagens is bound to the id gridDocumentos and must be a GridLayout. Any
        // other container class under that id fails the cast.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        // The group and its two buttons are looked up separately from the same source, not as
        // children of the group. The layout therefore only has to contain each id somewhere under
        // the source view.
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        // The three Spinner fields are only located here. No adapter or selection listener is
        // attached, so populating them and reacting to choices is left to the activity.
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
        target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
        // The id equipamentosSpinner must belong to an AutoCompleteTextView in the layout despite
        // its name. A real Spinner under that id would fail the cast.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
        // Only the RecyclerView instances are bound. No layout manager or adapter is attached
        // here, so they stay empty until the activity supplies both.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
        // Each button binding takes the same four steps: lookup, cast into the activity field,
        // remember the raw view for unbind, and attach the forwarding listener. Leaving out the
        // remember step would leave that listener in place after unbind.
        view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        avancarImagemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter. This reference survives after
                // unbind nulls this.target, so only removing the listener stops clicks from
                // reaching the activity.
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
        // Bound like the other buttons. Its handler is reached only through this listener as far
        // as this binder is concerned, and the debounce gate above applies to it as well.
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
        // An image view placed between button bindings. The order of these calls matters only for
        // which missing id gets reported first, because every binding is independent of the
        // others.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        // The field and the handler both come from the verificarEquipamento id. The activity
        // therefore sees the same Button instance it receives clicks from.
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
        // Both card fields carry a Card suffix that their layout ids lack. Keep the id strings as
        // they are when renaming the fields.
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
        target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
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
        // Two more radio groups, each with its two buttons bound as separate fields, following the
        // same pattern as groupSimNao. No check-change listener is installed for any group, so
        // reading the selection is up to the activity.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
        target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
        target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
        // From here on, views only get a handler. The activity has no field for them, the
        // description names just the method, and no castView is needed because setOnClickListener
        // is defined on View itself.
        view = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
        voltarEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoEvent();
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
        // The id addEquipamento forwards to adicionaEquipamentoEvent, so the handler name does not
        // follow the id. Search by method name when tracing a click.
        view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        addEquipamentoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoEvent();
            }
        });
        // The id movimentaMaterial is wired to selecionarMaterialEvent. This view is a different
        // view from movimentaMateriaisCard bound above.
        view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        movimentaMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecionarMaterialEvent();
            }
        });
        // The barcode-reader id abrirLeitorCodBarrasMov maps to abrirLeitorMovEquipEvent. Only the
        // listener ties them together.
        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        abrirLeitorCodBarrasMovView = view;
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
        view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
        visualizarOSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visualizarOSEvent();
            }
        });
        // The id fecharAtendimento triggers fecharEvent, which is a different handler from
        // finalizarAtendimentoEvent on the finalizarAtendimento button.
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
        // Copies the target into a local before clearing the field. The rest of the method still
        // works on the activity, while any later call already sees null.
        FechSupOutrosActivity target = this.target;
        // A second unbind throws instead of doing nothing, so callers must unbind exactly once per
        // binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the cleanup means that if a later step throws, a retry still
        // fails at the check above rather than running the cleanup twice.
        this.target = null;

        // Nulls every activity field assigned in the constructor, so the activity stops referring
        // to views of the discarded layout. Activity code that touches these fields after unbind
        // gets a NullPointerException. A field added to the constructor needs a matching line
        // here.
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
        // previewAssinatura is cleared in the same order it was bound. The order here has no
        // effect beyond readability.
        target.previewAssinatura = null;
        target.verificarEquipamento = null;
        target.criarEquipamento = null;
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

        // Detaching listeners drops the anonymous classes that capture the activity, so a view
        // that lives on elsewhere can no longer call into it. Nulling each stored view then leaves
        // this binder holding nothing. These calls rely on every stored view having been set,
        // which holds only when the constructor completed.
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
        // These last views were never assigned to activity fields, so removing the listener and
        // dropping the reference here is all the cleanup they get.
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
        // Last listener removal. After it, neither the binder nor the bound views keep any link
        // back to the activity through this class.
        fecharAtendimentoView.setOnClickListener(null);
        fecharAtendimentoView = null;
    }
}
