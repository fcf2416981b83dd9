/*
 * Attaches the views of a screen layout to the matching fields of a FechTransfEndOutrosActivity
 * and routes their clicks to the activity's handler methods, using ButterKnife's Unbinder
 * contract. The constructor looks up each required view under a root view, casts it to the widget
 * type the field declares and stores it on the activity. For clickable views it also keeps its own
 * reference and installs a DebouncingOnClickListener that forwards to a target method. unbind()
 * undoes all of this: it nulls the activity's fields, detaches every listener it installed and
 * drops its own references. It may run only once per binding, and the activity's layout must
 * already be in place before construction.
 */
package br.net.rallazo.Activity.Fechamento.TransferenciaEndereco.Outros;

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
 * Holds the one piece of state unbind() needs: the bound activity plus every clickable view that
 * got a listener, so those listeners can be removed later.
 */
public class FechTransfEndOutrosActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind(); a null here is how a second
     * unbind() call is detected and rejected.
     */
    private FechTransfEndOutrosActivity target;

    /**
     * The thirty view fields below each keep one clickable view that received a listener in the
     * constructor, and each is detached and nulled in unbind(). Views that only fill an activity
     * field are not kept, because unbind() undoes those by nulling the activity's field. Adding a
     * new click binding therefore needs three matching edits: a field here, the listener in the
     * constructor and the setOnClickListener(null) pair in unbind().
     */
    private View view7f0a004c;
    private View view7f0a006b;
    private View view7f0a006d;
    private View view7f0a0068;
    private View view7f0a0069;
    private View view7f0a0385;
    private View view7f0a006c;
    private View view7f0a0384;
    private View view7f0a0386;
    private View view7f0a0387;
    private View view7f0a006e;
    private View view7f0a012a;
    private View view7f0a038a;
    private View view7f0a0071;
    private View view7f0a0388;
    private View view7f0a006f;
    private View view7f0a0389;
    private View view7f0a0070;
    private View view7f0a0383;
    private View view7f0a006a;
    private View view7f0a0382;
    private View view7f0a005d;
    private View view7f0a004a;
    private View view7f0a0223;
    private View view7f0a0010;
    private View view7f0a037e;
    private View view7f0a0122;
    private View view7f0a004b;
    private View view7f0a0371;
    private View view7f0a00c5;

    /**
     * Convenience form for an activity: it binds against the activity window's decor view.
     */
    @UiThread
    public FechTransfEndOutrosActivity_ViewBinding(FechTransfEndOutrosActivity target) {
        // Searching from the decor view finds every id inside the window's view tree.
        // setContentView must therefore already have run, or the first required lookup finds
        // nothing and throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Main constructor; source may be any root view whose subtree contains all the ids below. A
     * missing id or a view of the wrong class makes ButterKnife throw IllegalStateException, so
     * the binding is all or nothing.
     */
    @UiThread
    public FechTransfEndOutrosActivity_ViewBinding(final FechTransfEndOutrosActivity target, View source) {
        // The target is stored before any lookup, so an exception partway through still leaves
        // this object pointing at the activity.
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call; the quoted text only
        // feeds the exception message if the view is missing or has the wrong class.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // Clickable views that also fill a field take two steps, a plain lookup and then castView,
        // so the untyped reference can be kept in a binding field for unbind() while the typed one
        // goes to the activity.
        view7f0a004c = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        target.addImageDocumento = Utils.castView(view7f0a004c, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        // DebouncingOnClickListener ignores a click that arrives before its re-enable step, posted
        // to the main thread, has run. ButterKnife shares that enabled flag across all its
        // debouncing listeners, so two quick taps, even on two different buttons here, run only
        // the first handler.
        view7f0a004c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the only handler in the binding that receives the clicked view; every
                // other forwarded call takes no arguments.
                target.addImageDocumentoEvent(p0);
            }
        });

        // Plain field bindings: no listener is attached, so nothing but the activity's field needs
        // undoing later.
        target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
        target.geraCobrancaLayout = Utils.findRequiredViewAsType(source, R.id.geraCobrancaLayout, "field 'geraCobrancaLayout'", LinearLayout.class);
        // The field name and the layout id differ here (dadosMapeamentoCard from
        // R.id.dadosMapeamento), as they do for several cards and for gridImagens and
        // equipamentosAutoComplete below. Renaming a field or an id must keep this pairing intact.
        target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // gridImagens is looked up under the id gridDocumentos and must be a GridLayout in the
        // layout, otherwise the cast fails at bind time.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        target.cobrancaServico = Utils.findRequiredViewAsType(source, R.id.cobrancaServico, "field 'cobrancaServico'", Spinner.class);
        // The id is equipamentosSpinner, but the view must really be an AutoCompleteTextView. A
        // Spinner under that id would make the cast throw.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
        // Both lists are only bound here; adapters and layout managers are left for the activity
        // to set.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);

        // From here the screen's forward and back buttons follow one pattern: the button fills an
        // activity field and is kept here for its listener, and a click calls the matching
        // no-argument event method on the activity.
        view7f0a006b = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view7f0a006b, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        view7f0a006b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is dropped; the handler has to work out what to do from the
                // activity's own state.
                target.avancarImagemEvent();
            }
        });

        view7f0a006d = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        target.avancarObservacaoFechamento = Utils.castView(view7f0a006d, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        view7f0a006d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarObservacaoFechamentoEvent();
            }
        });

        view7f0a0068 = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'");
        target.avancarDadosMapeamento = Utils.castView(view7f0a0068, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
        view7f0a0068.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarDadosMapeamentoEvent();
            }
        });

        view7f0a0069 = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        target.avancarEquipamento = Utils.castView(view7f0a0069, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        view7f0a0069.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoEvent();
            }
        });

        // Back buttons (voltar...) bind exactly like the forward ones; each has its own handler,
        // and none is shared between buttons.
        view7f0a0385 = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
        target.voltarMaterial = Utils.castView(view7f0a0385, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        view7f0a0385.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarMaterialEvent();
            }
        });

        view7f0a006c = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
        target.avancarMaterial = Utils.castView(view7f0a006c, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        view7f0a006c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarMaterialEvent();
            }
        });

        view7f0a0384 = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
        target.voltarImagem = Utils.castView(view7f0a0384, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        view7f0a0384.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarImagemEvent();
            }
        });

        view7f0a0386 = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        target.voltarObservacaoFechamento = Utils.castView(view7f0a0386, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        view7f0a0386.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarObservacaoFechamentoEvent();
            }
        });

        view7f0a0387 = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
        target.voltarPreviewFechamento = Utils.castView(view7f0a0387, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        view7f0a0387.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarPreviewFechamentoEvent();
            }
        });

        view7f0a006e = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
        target.avancarPreviewFechamento = Utils.castView(view7f0a006e, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        view7f0a006e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarPreviewFechamentoEvent();
            }
        });

        // finalizarAtendimento is bound and debounced like the navigation buttons. Because the
        // debounce flag is shared, a tap on it in the same frame as another bound click is
        // dropped.
        view7f0a012a = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        target.finalizarAtendimento = Utils.castView(view7f0a012a, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        view7f0a012a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finalizarAtendimentoEvent();
            }
        });

        // The signature preview image and the two cards below are only bound to fields and get no
        // listeners.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);

        // The back and forward buttons for the material-movement step follow the same
        // field-plus-listener pattern.
        view7f0a038a = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
        target.voltarTemMovimentacaoMaterial = Utils.castView(view7f0a038a, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        view7f0a038a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoMaterialEvent();
            }
        });

        view7f0a0071 = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
        target.avancarTemMovimentacaoMaterial = Utils.castView(view7f0a0071, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        view7f0a0071.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoMaterialEvent();
            }
        });

        // The back and forward pair for the equipment-movement step.
        view7f0a0388 = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
        target.voltarTemMovimentacao = Utils.castView(view7f0a0388, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        view7f0a0388.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoEvent();
            }
        });

        view7f0a006f = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        target.avancarTemMovimentacao = Utils.castView(view7f0a006f, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        view7f0a006f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEvent();
            }
        });

        // The radio groups and their yes/no buttons are bound for reading only. No check-change
        // listener is attached here, so any reaction to a selection must be set up by the activity
        // itself.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        // equipamentoCliente is a Spinner and groupSimNaoEquiCliente its yes/no group; both are
        // bound without listeners.
        target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
        target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
        target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
        target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
        target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);

        // The back and forward pair for the client-equipment movement step.
        view7f0a0389 = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'");
        target.voltarTemMovimentacaoEquiCliente = Utils.castView(view7f0a0389, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
        view7f0a0389.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoEquiClienteEvent();
            }
        });

        view7f0a0070 = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'");
        target.avancarTemMovimentacaoEquiCliente = Utils.castView(view7f0a0070, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
        view7f0a0070.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEquiClienteEvent();
            }
        });

        // A card bound only to a field, with no listener.
        target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);

        // The back and forward pair for the client-equipment list step.
        view7f0a0383 = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'");
        target.voltarEquipamentoCliente = Utils.castView(view7f0a0383, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
        view7f0a0383.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoClienteEvent();
            }
        });

        view7f0a006a = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'");
        target.avancarEquipamentoCliente = Utils.castView(view7f0a006a, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
        view7f0a006a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoClienteEvent();
            }
        });

        // The last plain field binding; the views after it fill no activity field.
        target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
        // From here views are bound only for their clicks: no activity field receives them, so the
        // binding field is the only reference kept, and the description string names only the
        // method.
        view7f0a0382 = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
        view7f0a0382.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoEvent();
            }
        });

        // assinarNovamente forwards to assinarNovamenteEvent; like the others it is debounced and
        // takes no arguments.
        view7f0a005d = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        view7f0a005d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assinarNovamenteEvent();
            }
        });

        // The add-equipment control forwards to adicionaEquipamentoEvent, a handler name that
        // differs from the id addEquipamento.
        view7f0a004a = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        view7f0a004a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoEvent();
            }
        });

        // The id movimentaMaterial forwards to selecionarMaterialEvent; this name mismatch matters
        // when searching for the handler.
        view7f0a0223 = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        view7f0a0223.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecionarMaterialEvent();
            }
        });

        // The view abrirLeitorCodBarrasMov forwards to abrirLeitorMovEquipEvent.
        view7f0a0010 = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        view7f0a0010.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.abrirLeitorMovEquipEvent();
            }
        });

        // visualizarOS forwards to visualizarOSEvent. It is a different id from the
        // visualizarOSAssinada card bound above.
        view7f0a037e = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
        view7f0a037e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visualizarOSEvent();
            }
        });

        // The id fecharAtendimento forwards to fecharEvent. It is separate from
        // finalizarAtendimento, which has its own field and handler.
        view7f0a0122 = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
        view7f0a0122.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fecharEvent();
            }
        });

        // addEquipamentoCliente forwards to adicionaEquipamentoClienteEvent.
        view7f0a004b = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
        view7f0a004b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoClienteEvent();
            }
        });

        // verificarEquipamento and criarEquipamento below are the last two click-only bindings;
        // each still needs its matching cleanup in unbind().
        view7f0a0371 = Utils.findRequiredView(source, R.id.verificarEquipamento, "method 'verificarEquipamentoEvent'");
        view7f0a0371.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verificarEquipamentoEvent();
            }
        });

        view7f0a00c5 = Utils.findRequiredView(source, R.id.criarEquipamento, "method 'criarEquipamentoEvent'");
        view7f0a00c5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.criarEquipamentoEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local so the field can be cleared first while the nulling below
        // still reaches the activity.
        FechTransfEndOutrosActivity target = this.target;
        // A second call throws instead of doing nothing, so callers must make sure unbind() runs
        // once, typically from a single teardown point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks the binding as spent before any other cleanup runs.
        this.target = null;

        // Nulls each activity field the constructor filled. After this, any activity code that
        // still runs and reads these fields, such as a delayed callback, gets null rather than a
        // stale view.
        target.drawer = null;
        target.toolbar = null;
        target.addImageDocumento = null;
        target.equiClientLay = null;
        target.geraCobrancaLayout = null;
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

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so a view left holding one would keep the activity reachable for as long
        // as the view lives.
        view7f0a004c.setOnClickListener(null);
        view7f0a004c = null;
        view7f0a006b.setOnClickListener(null);
        view7f0a006b = null;
        view7f0a006d.setOnClickListener(null);
        view7f0a006d = null;
        view7f0a0068.setOnClickListener(null);
        view7f0a0068 = null;
        view7f0a0069.setOnClickListener(null);
        view7f0a0069 = null;
        view7f0a0385.setOnClickListener(null);
        view7f0a0385 = null;
        view7f0a006c.setOnClickListener(null);
        view7f0a006c = null;
        view7f0a0384.setOnClickListener(null);
        view7f0a0384 = null;
        view7f0a0386.setOnClickListener(null);
        view7f0a0386 = null;
        view7f0a0387.setOnClickListener(null);
        view7f0a0387 = null;
        view7f0a006e.setOnClickListener(null);
        view7f0a006e = null;
        view7f0a012a.setOnClickListener(null);
        view7f0a012a = null;
        view7f0a038a.setOnClickListener(null);
        view7f0a038a = null;
        view7f0a0071.setOnClickListener(null);
        view7f0a0071 = null;
        view7f0a0388.setOnClickListener(null);
        view7f0a0388 = null;
        view7f0a006f.setOnClickListener(null);
        view7f0a006f = null;
        view7f0a0389.setOnClickListener(null);
        view7f0a0389 = null;
        view7f0a0070.setOnClickListener(null);
        view7f0a0070 = null;
        view7f0a0383.setOnClickListener(null);
        view7f0a0383 = null;
        view7f0a006a.setOnClickListener(null);
        view7f0a006a = null;
        // The click-only views are cleared the same way. This covers all thirty binding fields,
        // matching the thirty listeners set in the constructor one for one.
        view7f0a0382.setOnClickListener(null);
        view7f0a0382 = null;
        view7f0a005d.setOnClickListener(null);
        view7f0a005d = null;
        view7f0a004a.setOnClickListener(null);
        view7f0a004a = null;
        view7f0a0223.setOnClickListener(null);
        view7f0a0223 = null;
        view7f0a0010.setOnClickListener(null);
        view7f0a0010 = null;
        view7f0a037e.setOnClickListener(null);
        view7f0a037e = null;
        view7f0a0122.setOnClickListener(null);
        view7f0a0122 = null;
        view7f0a004b.setOnClickListener(null);
        view7f0a004b = null;
        view7f0a0371.setOnClickListener(null);
        view7f0a0371 = null;
        view7f0a00c5.setOnClickListener(null);
        view7f0a00c5 = null;
    }
}
