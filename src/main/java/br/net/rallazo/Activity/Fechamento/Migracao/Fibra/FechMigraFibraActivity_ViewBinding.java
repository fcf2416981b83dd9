/*
 * Connects the views of a FechMigraFibraActivity layout to the activity's fields and sends their
 * clicks and text edits to the activity's event methods, using ButterKnife's Utils helpers. The
 * constructor looks up every id as required, so construction throws if any id is missing from the
 * layout or holds a view of the wrong class. Each view that gets a listener is also kept in a
 * field of this binder, and each TextWatcher is kept in its own field, because unbind needs those
 * exact objects to detach them. The binder is built once on the UI thread after the layout exists,
 * and unbind may then be called once: it nulls the activity's bound fields and removes the
 * listeners this class attached.
 */
package br.net.rallazo.Activity.Fechamento.Migracao.Fibra;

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
 * Holds one activity together with the views whose listeners it installed, so the binding can be
 * undone later through the Unbinder contract. Between construction and unbind, the activity's view
 * fields point at live views. After unbind they are null, and the listeners from here no longer
 * call into the activity.
 */
public class FechMigraFibraActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and unbind uses its null state to detect a
     * second call. The listeners created in the constructor capture the constructor parameter
     * rather than this field, so clearing it alone would not stop them from reaching the activity.
     */
    private FechMigraFibraActivity target;

    /**
     * This field and the other View fields below it keep each view that received a click listener
     * or text watcher. For the views bound only to a method, the activity has no field of its own,
     * so this binder holds the only reference that unbind can use to reach them.
     */
    private View view7f0a004c;

    private View view7f0a01be;

    /**
     * Kept because removeTextChangedListener works by identity, so unbind must pass this same
     * watcher instance. A newly created watcher would not match, and the old one would stay
     * attached.
     */
    private TextWatcher view7f0a01beTextWatcher;

    private View view7f0a0293;

    /**
     * Holds the second text watcher for the same reason as the first: unbind must pass the
     * identical object to detach it from the qualidadeSinal field.
     */
    private TextWatcher view7f0a0293TextWatcher;

    private View view7f0a00bb;

    private View view7f0a00bc;

    private View view7f0a006b;

    private View view7f0a006d;

    private View view7f0a0068;

    private View view7f0a036f;

    private View view7f0a0069;

    private View view7f0a0382;

    private View view7f0a0385;

    private View view7f0a006c;

    private View view7f0a0386;

    private View view7f0a0387;

    private View view7f0a006e;

    private View view7f0a012a;

    private View view7f0a0054;

    private View view7f0a0383;

    private View view7f0a006a;

    private View view7f0a0384;

    private View view7f0a0371;

    private View view7f0a0285;

    private View view7f0a00c5;

    private View view7f0a038a;

    private View view7f0a0071;

    private View view7f0a0388;

    private View view7f0a006f;

    private View view7f0a0389;

    private View view7f0a0070;

    private View view7f0a0072;

    private View view7f0a005d;

    private View view7f0a004a;

    private View view7f0a0223;

    private View view7f0a0010;

    private View view7f0a004b;

    private View view7f0a000f;

    private View view7f0a02d1;

    private View view7f0a037e;

    private View view7f0a0122;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole window content.
     * The content view must already be set when this runs. Otherwise the first required lookup
     * finds nothing and throws.
     */
    @UiThread
    public FechMigraFibraActivity_ViewBinding(FechMigraFibraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view that contains all the ids below. Every lookup is required, and a
     * missing id or wrong view class throws IllegalStateException with the quoted description
     * text. If a throw happens partway through, the fields and listeners set before the failing
     * line stay in place and no binder is returned, so nothing can unbind them.
     */
    @UiThread
    public FechMigraFibraActivity_ViewBinding(final FechMigraFibraActivity target, View source) {
        // Stored first so that unbind has the activity to clear, even though the listeners below
        // use the final parameter directly.
        this.target = target;

        // One local is reused for each view that needs both a field and a listener, because the
        // raw View is needed for setOnClickListener and for the binder's own field.
        View view;
        // findRequiredViewAsType combines the lookup and the cast. The quoted string only feeds
        // the error message, so it has no effect on which view is chosen.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.testeConexaoLayout = Utils.findRequiredViewAsType(source, R.id.testeConexaoLayout, "field 'testeConexaoLayout'", LinearLayout.class);
        // The lookup and the cast are done separately here because the uncast View is kept in
        // view7f0a004c and gets the click listener, while the LinearLayout-typed cast goes into
        // the activity's field.
        view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        view7f0a004c = view;
        // ButterKnife's DebouncingOnClickListener drops a click whenever an earlier debounced
        // click has run and the main thread has not yet processed the re-enable it posts. That
        // flag is shared by every such listener, so two quick taps on different buttons within
        // that window only run the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler receives the clicked view as its argument, which is the
                // LinearLayout bound just above. The other click handlers in this class take no
                // arguments.
                target.addImageDocumentoEvent(p0);
            }
        });
        target.macSelLayout = Utils.findRequiredViewAsType(source, R.id.macSelLayout, "field 'macSelLayout'", LinearLayout.class);
        target.macTextLayout = Utils.findRequiredViewAsType(source, R.id.macTextLayout, "field 'macTextLayout'", LinearLayout.class);
        target.modeloEquipamentoLayout = Utils.findRequiredViewAsType(source, R.id.modeloEquipamentoLayout, "field 'modeloEquipamentoLayout'", LinearLayout.class);
        // Field names and layout ids differ here: dadosMapeamento reads R.id.dadosMapeamento1,
        // while dadosMapeamentoCard on the next line reads R.id.dadosMapeamento. If either id is
        // renamed, both lines must be checked.
        target.dadosMapeamento = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento1, "field 'dadosMapeamento'", LinearLayout.class);
        target.dadosMapeamentoCard = Utils.findRequiredViewAsType(source, R.id.dadosMapeamento, "field 'dadosMapeamentoCard'", CardView.class);
        target.verificaConexaoCard = Utils.findRequiredViewAsType(source, R.id.verificaConexao, "field 'verificaConexaoCard'", CardView.class);
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.movimentaEquipamentosClienteCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentosCliente, "field 'movimentaEquipamentosClienteCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        // gridImagens is bound from R.id.gridDocumentos, so a search for the field name will not
        // find the id in the layout.
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        target.equipamentoCliente = Utils.findRequiredViewAsType(source, R.id.equipamentoCliente, "field 'equipamentoCliente'", Spinner.class);
        // fornecedorSpinner reads R.id.fornecedor, and castView throws if that view is not a
        // Spinner.
        target.fornecedorSpinner = Utils.findRequiredViewAsType(source, R.id.fornecedor, "field 'fornecedorSpinner'", Spinner.class);
        // The id is named equipamentosSpinner but is cast to AutoCompleteTextView, so the layout
        // must hold an AutoCompleteTextView (or a subclass) under that id. A Spinner there would
        // make construction throw.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        // The description names both the field and the method, so a lookup failure here reports
        // both users of the view.
        view = Utils.findRequiredView(source, R.id.lacre, "field 'lacre' and method 'lacreChanged'");
        target.lacre = Utils.castView(view, R.id.lacre, "field 'lacre'", EditText.class);
        view7f0a01be = view;
        // Only beforeTextChanged forwards to the activity. The watcher is stored in a field so
        // unbind can remove it, because an anonymous watcher passed inline could not be found
        // again.
        view7f0a01beTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Runs before the edit is applied, so p0 is the content as it was. For example, if
                // the box holds "12" and the user types "3", lacreChanged sees "12", and "123" is
                // only seen when the next edit starts.
                target.lacreChanged(p0);
            }

            // Left empty and only present because TextWatcher requires it. Edits are reported only
            // through beforeTextChanged.
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            // Also empty, so lacreChanged is not called again once an edit has been applied.
            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a01beTextWatcher);
        // Follows the same pattern as lacre: the EditText is cast for the field, and the raw view
        // plus its watcher are stored for unbind.
        view = Utils.findRequiredView(source, R.id.qualidadeSinal, "field 'qualidadeSinal' and method 'qualidadeSinalChanged'");
        target.qualidadeSinal = Utils.castView(view, R.id.qualidadeSinal, "field 'qualidadeSinal'", EditText.class);
        view7f0a0293 = view;
        view7f0a0293TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Here too the activity gets the text before the keystroke. Typing "5" after "-2"
                // delivers "-2" to qualidadeSinalChanged.
                target.qualidadeSinalChanged(p0);
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0293TextWatcher);
        // modeloEquipamento and macOnuText are plain fields. No listener is attached here, so the
        // activity must read them directly when it needs their values.
        target.modeloEquipamento = Utils.findRequiredViewAsType(source, R.id.modeloEquipamento, "field 'modeloEquipamento'", EditText.class);
        target.macOnuText = Utils.findRequiredViewAsType(source, R.id.macOnuText, "field 'macOnuText'", EditText.class);
        // These TextViews are only located here, and no text is set on them in this class.
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.descricaoCaixa = Utils.findRequiredViewAsType(source, R.id.descricaoCaixa, "field 'descricaoCaixa'", TextView.class);
        target.descricaoSaida = Utils.findRequiredViewAsType(source, R.id.descricaoSaida, "field 'descricaoSaida'", TextView.class);
        target.macOnu = Utils.findRequiredViewAsType(source, R.id.macOnu, "field 'macOnu'", TextView.class);
        target.caixaPreview = Utils.findRequiredViewAsType(source, R.id.caixaPreview, "field 'caixaPreview'", TextView.class);
        target.saidaPreview = Utils.findRequiredViewAsType(source, R.id.saidaPreview, "field 'saidaPreview'", TextView.class);
        target.macOnuPreview = Utils.findRequiredViewAsType(source, R.id.macOnuPreview, "field 'macOnuPreview'", TextView.class);
        target.sinalPreview = Utils.findRequiredViewAsType(source, R.id.sinalPreview, "field 'sinalPreview'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        // The two error views are bound like any other field. Their visibility and text are not
        // touched in this class.
        target.errorVerificaConexao = Utils.findRequiredViewAsType(source, R.id.errorVerificaConexao, "field 'errorVerificaConexao'", TextView.class);
        target.errorConexaoLabel = Utils.findRequiredViewAsType(source, R.id.errorConexaoLabel, "field 'errorConexaoLabel'", TextView.class);
        target.equipamentosClientePreview = Utils.findRequiredViewAsType(source, R.id.equipamentosClientePreview, "field 'equipamentosClientePreview'", TextView.class);
        target.lacrePreview = Utils.findRequiredViewAsType(source, R.id.lacrePreview, "field 'lacrePreview'", TextView.class);
        // The three RecyclerViews are only found here. No adapter or layout manager is set on them
        // in this class.
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        target.equipamentosClienteLista = Utils.findRequiredViewAsType(source, R.id.equipamentosClienteLista, "field 'equipamentosClienteLista'", RecyclerView.class);
        // confirmadoCaixa and confirmadoSaida are ImageViews. castView and findRequiredViewAsType
        // throw if the layout uses another class for these ids.
        target.confirmadoCaixa = Utils.findRequiredViewAsType(source, R.id.confirmadoCaixa, "field 'confirmadoCaixa'", ImageView.class);
        target.confirmadoSaida = Utils.findRequiredViewAsType(source, R.id.confirmadoSaida, "field 'confirmadoSaida'", ImageView.class);
        // From here on, each button follows one pattern: cast into the activity's field, keep the
        // raw view in a binder field, then attach a debounced click that calls a method with no
        // arguments.
        view = Utils.findRequiredView(source, R.id.confirmarCaixa, "field 'confirmarCaixa' and method 'confirmarCaixaEvent'");
        target.confirmarCaixa = Utils.castView(view, R.id.confirmarCaixa, "field 'confirmarCaixa'", Button.class);
        view7f0a00bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler ignores p0, so confirmarCaixaEvent cannot tell which view fired it.
                // Only this button calls it, though.
                target.confirmarCaixaEvent();
            }
        });
        // Paired with confirmarCaixa above. Each one has its own binder field, so unbind detaches
        // them separately.
        view = Utils.findRequiredView(source, R.id.confirmarSaida, "field 'confirmarSaida' and method 'confirmarSaidaEvent'");
        target.confirmarSaida = Utils.castView(view, R.id.confirmarSaida, "field 'confirmarSaida'", Button.class);
        view7f0a00bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmarSaidaEvent();
            }
        });
        // avancarImagem gets the next debounced listener. Because the debounce flag is shared, a
        // fast tap here right after another bound button can be ignored.
        view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        view7f0a006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarImagemEvent();
            }
        });
        // The pattern is the same here. Renaming avancarObservacaoFechamentoEvent in the activity
        // requires updating this call, since the method is called by name.
        view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        view7f0a006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarObservacaoFechamentoEvent();
            }
        });
        // avancarDadosMapeamento is bound as a Button. A layout that changes the view's class
        // would make castView throw during construction.
        view = Utils.findRequiredView(source, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento' and method 'avancarDadosMapeamentoEvent'");
        target.avancarDadosMapeamento = Utils.castView(view, R.id.avancarDadosMapeamento, "field 'avancarDadosMapeamento'", Button.class);
        view7f0a0068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarDadosMapeamentoEvent();
            }
        });
        // The id and field are both spelled verficarNovamente, while the method is
        // verificarNovamenteEvent. Each spelling must stay as it is to match the layout and the
        // activity.
        view = Utils.findRequiredView(source, R.id.verficarNovamente, "field 'verficarNovamente' and method 'verificarNovamenteEvent'");
        target.verficarNovamente = Utils.castView(view, R.id.verficarNovamente, "field 'verficarNovamente'", Button.class);
        view7f0a036f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verificarNovamenteEvent();
            }
        });
        // avancarEquipamento and voltarEquipamento on the following lines each get their own
        // listener instance and binder field.
        view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        target.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        view7f0a0069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarEquipamento, "field 'voltarEquipamento' and method 'voltarEquipamentoEvent'");
        target.voltarEquipamento = Utils.castView(view, R.id.voltarEquipamento, "field 'voltarEquipamento'", Button.class);
        view7f0a0382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoEvent();
            }
        });
        // voltarMaterial and avancarMaterial are bound in that order. The order only affects which
        // lookup fails first when the layout is incomplete.
        view = Utils.findRequiredView(source, R.id.voltarMaterial, "field 'voltarMaterial' and method 'voltarMaterialEvent'");
        target.voltarMaterial = Utils.castView(view, R.id.voltarMaterial, "field 'voltarMaterial'", Button.class);
        view7f0a0385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarMaterial, "field 'avancarMaterial' and method 'avancarMaterialEvent'");
        target.avancarMaterial = Utils.castView(view, R.id.avancarMaterial, "field 'avancarMaterial'", Button.class);
        view7f0a006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarMaterialEvent();
            }
        });
        // The same pattern applies to voltarObservacaoFechamento, which is stored in view7f0a0386
        // for unbind.
        view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        view7f0a0386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarObservacaoFechamentoEvent();
            }
        });
        // voltarPreviewFechamento and avancarPreviewFechamento each forward to a distinct activity
        // method.
        view = Utils.findRequiredView(source, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento' and method 'voltarPreviewFechamentoEvent'");
        target.voltarPreviewFechamento = Utils.castView(view, R.id.voltarPreviewFechamento, "field 'voltarPreviewFechamento'", Button.class);
        view7f0a0387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarPreviewFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento' and method 'avancarPreviewFechamentoEvent'");
        target.avancarPreviewFechamento = Utils.castView(view, R.id.avancarPreviewFechamento, "field 'avancarPreviewFechamento'", Button.class);
        view7f0a006e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarPreviewFechamentoEvent();
            }
        });
        // finalizarAtendimento calls finalizarAtendimentoEvent. This is a different view and
        // method from fecharAtendimento near the end, which calls fecharEvent.
        view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        view7f0a012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finalizarAtendimentoEvent();
            }
        });
        // alterarCaixa is stored in view7f0a0054 so unbind can clear its click listener.
        view = Utils.findRequiredView(source, R.id.alterarCaixa, "field 'alterarCaixa' and method 'alterarCaixaEvent'");
        target.alterarCaixa = Utils.castView(view, R.id.alterarCaixa, "field 'alterarCaixa'", Button.class);
        view7f0a0054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alterarCaixaEvent();
            }
        });
        // The cliente equipment step has its own back and forward buttons, bound separately from
        // avancarEquipamento and voltarEquipamento.
        view = Utils.findRequiredView(source, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente' and method 'voltarEquipamentoClienteEvent'");
        target.voltarEquipamentoCliente = Utils.castView(view, R.id.voltarEquipamentoCliente, "field 'voltarEquipamentoCliente'", Button.class);
        view7f0a0383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoClienteEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente' and method 'avancarEquipamentoClienteEvent'");
        target.avancarEquipamentoCliente = Utils.castView(view, R.id.avancarEquipamentoCliente, "field 'avancarEquipamentoCliente'", Button.class);
        view7f0a006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoClienteEvent();
            }
        });
        // voltarImagem follows the same debounced click pattern as the other buttons.
        view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
        target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        view7f0a0384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarImagemEvent();
            }
        });
        // Bound as a field only, with no listener from this class. unbind nulls the field but
        // leaves any click listener the activity set itself still attached to the view.
        target.voltarTesteConexao = Utils.findRequiredViewAsType(source, R.id.voltarTesteConexao, "field 'voltarTesteConexao'", Button.class);
        // verificarEquipamento is stored in view7f0a0371, and its listener calls
        // verificarEquipamentoEvent.
        view = Utils.findRequiredView(source, R.id.verificarEquipamento, "field 'verificarEquipamento' and method 'verificarEquipamentoEvent'");
        target.verificarEquipamento = Utils.castView(view, R.id.verificarEquipamento, "field 'verificarEquipamento'", Button.class);
        view7f0a0371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verificarEquipamentoEvent();
            }
        });
        // Like voltarTesteConexao, this button is only a field. Any handling of its clicks must be
        // set up by the activity.
        target.voltarVerificaConexao = Utils.findRequiredViewAsType(source, R.id.voltarVerificaConexao, "field 'voltarVerificaConexao'", Button.class);
        // previewAssinatura is an ImageView field with no listener attached in this class.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        // provisionarEquipamento and criarEquipamento each forward a click to their own activity
        // method, with no arguments.
        view = Utils.findRequiredView(source, R.id.provisionarEquipamento, "field 'provisionarEquipamento' and method 'provisionarEquipamentoEvent'");
        target.provisionarEquipamento = Utils.castView(view, R.id.provisionarEquipamento, "field 'provisionarEquipamento'", Button.class);
        view7f0a0285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.provisionarEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.criarEquipamento, "field 'criarEquipamento' and method 'criarEquipamentoEvent'");
        target.criarEquipamento = Utils.castView(view, R.id.criarEquipamento, "field 'criarEquipamento'", Button.class);
        view7f0a00c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.criarEquipamentoEvent();
            }
        });
        // The three temMovimentacao cards are plain CardView fields, bound separately from the
        // movimenta cards found earlier.
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
        target.temMovimentacaoEquipamentoClienteCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamentoCliente, "field 'temMovimentacaoEquipamentoClienteCard'", CardView.class);
        // The voltar and avancar buttons for the three temMovimentacao steps are bound from here
        // on, each with its own binder field.
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial' and method 'voltarTemMovimentacaoMaterialEvent'");
        target.voltarTemMovimentacaoMaterial = Utils.castView(view, R.id.voltarTemMovimentacaoMaterial, "field 'voltarTemMovimentacaoMaterial'", Button.class);
        view7f0a038a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial' and method 'avancarTemMovimentacaoMaterialEvent'");
        target.avancarTemMovimentacaoMaterial = Utils.castView(view, R.id.avancarTemMovimentacaoMaterial, "field 'avancarTemMovimentacaoMaterial'", Button.class);
        view7f0a0071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoMaterialEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao' and method 'voltarTemMovimentacaoEvent'");
        target.voltarTemMovimentacao = Utils.castView(view, R.id.voltarTemMovimentacao, "field 'voltarTemMovimentacao'", Button.class);
        view7f0a0388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoEvent();
            }
        });
        // avancarTemMovimentacao is stored in view7f0a006f, and its listener calls
        // avancarTemMovimentacaoEvent.
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        target.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        view7f0a006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente' and method 'voltarTemMovimentacaoEquiClienteEvent'");
        target.voltarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.voltarTemMovimentacaoEquiCliente, "field 'voltarTemMovimentacaoEquiCliente'", Button.class);
        view7f0a0389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarTemMovimentacaoEquiClienteEvent();
            }
        });
        // avancarTemMovimentacaoEquiCliente is the last button that gets both an activity field
        // and a click handler.
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente' and method 'avancarTemMovimentacaoEquiClienteEvent'");
        target.avancarTemMovimentacaoEquiCliente = Utils.castView(view, R.id.avancarTemMovimentacaoEquiCliente, "field 'avancarTemMovimentacaoEquiCliente'", Button.class);
        view7f0a0070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEquiClienteEvent();
            }
        });
        // The three RadioGroups and their RadioButtons are only assigned to fields. No
        // checked-change listener is attached here, so the activity must read their state itself.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        target.groupSimNaoEquiCliente = Utils.findRequiredViewAsType(source, R.id.groupSimNaoEquiCliente, "field 'groupSimNaoEquiCliente'", RadioGroup.class);
        target.simMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.simMovEquiCliente, "field 'simMovEquiCliente'", RadioButton.class);
        target.naoMovEquiCliente = Utils.findRequiredViewAsType(source, R.id.naoMovEquiCliente, "field 'naoMovEquiCliente'", RadioButton.class);
        // From here on, the views are bound to a method only: the activity gets no field, so the
        // binder field is the only stored reference and the only way unbind can reach the
        // listener.
        view = Utils.findRequiredView(source, R.id.avancarTesteConexao, "method 'avancarTesteConexaoEvent'");
        view7f0a0072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTesteConexaoEvent();
            }
        });
        // assinarNovamente has no activity field, so the activity can reach this view only by
        // looking it up itself.
        view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        view7f0a005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assinarNovamenteEvent();
            }
        });
        // addEquipamento forwards to adicionaEquipamentoEvent. The id and method names differ, so
        // both must be checked when either is renamed.
        view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        view7f0a004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoEvent();
            }
        });
        // The id is movimentaMaterial, but the method called is selecionarMaterialEvent, and the
        // view is never cast because only its click is used.
        view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        view7f0a0223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecionarMaterialEvent();
            }
        });
        // abrirLeitorCodBarrasMov is a different id from abrirLeitorCodBarras bound below, and the
        // two call different activity methods.
        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        view7f0a0010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.abrirLeitorMovEquipEvent();
            }
        });
        // addEquipamentoCliente calls adicionaEquipamentoClienteEvent, which is separate from the
        // addEquipamento handler above.
        view = Utils.findRequiredView(source, R.id.addEquipamentoCliente, "method 'adicionaEquipamentoClienteEvent'");
        view7f0a004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoClienteEvent();
            }
        });
        // abrirLeitorCodBarras calls abrirLeitorEvent. It is the second code reader trigger, kept
        // apart from the one for movement above.
        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarras, "method 'abrirLeitorEvent'");
        view7f0a000f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.abrirLeitorEvent();
            }
        });
        // selecionarOnu is a method-only binding that calls selecionarOnuEvent.
        view = Utils.findRequiredView(source, R.id.selecionarOnu, "method 'selecionarOnuEvent'");
        view7f0a02d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecionarOnuEvent();
            }
        });
        // visualizarOS is a different id from the visualizarOSAssinada card bound earlier, and
        // only this one gets a click handler.
        view = Utils.findRequiredView(source, R.id.visualizarOS, "method 'visualizarOSEvent'");
        view7f0a037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visualizarOSEvent();
            }
        });
        // This is the last lookup. A layout missing fecharAtendimento fails only after all the
        // bindings above have been applied.
        view = Utils.findRequiredView(source, R.id.fecharAtendimento, "method 'fecharEvent'");
        view7f0a0122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fecharEvent();
            }
        });
    }

    /**
     * Subclasses that override this must call super, or the fields and listeners below stay set.
     * Like construction, it is meant to run on the UI thread, where the views live.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local before the field is cleared, so the lines below can
        // still reach it.
        FechMigraFibraActivity target = this.target;
        // A second call finds null and throws, so each binder can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the rest of the cleanup, so the guard above already rejects
        // another call even while this one is still running.
        this.target = null;

        // After these assignments, any activity code that reads one of these fields gets null.
        // Event handlers that may run late must account for that.
        target.drawer = null;
        target.toolbar = null;
        target.testeConexaoLayout = null;
        target.addImageDocumento = null;
        target.macSelLayout = null;
        target.macTextLayout = null;
        target.modeloEquipamentoLayout = null;
        target.dadosMapeamento = null;
        target.dadosMapeamentoCard = null;
        target.verificaConexaoCard = null;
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
        target.fornecedorSpinner = null;
        target.equipamentosAutoComplete = null;
        target.obsFechamentoInsCon = null;
        target.lacre = null;
        target.qualidadeSinal = null;
        target.modeloEquipamento = null;
        target.macOnuText = null;
        target.dataHoraChegada = null;
        target.descricaoCaixa = null;
        target.descricaoSaida = null;
        target.macOnu = null;
        target.caixaPreview = null;
        target.saidaPreview = null;
        target.macOnuPreview = null;
        target.sinalPreview = null;
        target.anexarImagemPreview = null;
        target.equipamentosPreview = null;
        target.materiaisPreview = null;
        target.observacaoPreview = null;
        target.errorVerificaConexao = null;
        target.errorConexaoLabel = null;
        target.equipamentosClientePreview = null;
        target.lacrePreview = null;
        target.equipamentosLista = null;
        // Only the fields are cleared. The RecyclerViews themselves, and any adapters on them, are
        // left as they are.
        target.materiaisLista = null;
        target.equipamentosClienteLista = null;
        target.confirmadoCaixa = null;
        target.confirmadoSaida = null;
        target.confirmarCaixa = null;
        target.confirmarSaida = null;
        target.avancarImagem = null;
        target.avancarObservacaoFechamento = null;
        target.avancarDadosMapeamento = null;
        target.verficarNovamente = null;
        target.avancarEquipamento = null;
        target.voltarEquipamento = null;
        target.voltarMaterial = null;
        target.avancarMaterial = null;
        target.voltarObservacaoFechamento = null;
        target.voltarPreviewFechamento = null;
        target.avancarPreviewFechamento = null;
        target.finalizarAtendimento = null;
        target.alterarCaixa = null;
        target.voltarEquipamentoCliente = null;
        target.avancarEquipamentoCliente = null;
        target.voltarImagem = null;
        // The activity's references to voltarTesteConexao and voltarVerificaConexao are dropped
        // here, but this class never attached listeners to them, so nothing is removed from those
        // views.
        target.voltarTesteConexao = null;
        target.verificarEquipamento = null;
        target.voltarVerificaConexao = null;
        target.previewAssinatura = null;
        target.provisionarEquipamento = null;
        target.criarEquipamento = null;
        target.temMovimentacaoEquipamentoCard = null;
        target.temMovimentacaoMaterialCard = null;
        target.temMovimentacaoEquipamentoClienteCard = null;
        target.voltarTemMovimentacaoMaterial = null;
        target.avancarTemMovimentacaoMaterial = null;
        target.voltarTemMovimentacao = null;
        target.avancarTemMovimentacao = null;
        target.voltarTemMovimentacaoEquiCliente = null;
        target.avancarTemMovimentacaoEquiCliente = null;
        // Clearing the radio groups and buttons only removes the activity's references to them.
        // Their checked state on screen is unchanged.
        target.groupSimNaoMaterial = null;
        target.simMovMaterial = null;
        target.naoMovMaterial = null;
        target.groupSimNao = null;
        target.simMov = null;
        target.naoMov = null;
        target.groupSimNaoEquiCliente = null;
        target.simMovEquiCliente = null;
        target.naoMovEquiCliente = null;

        // Removing each click listener releases the anonymous listener, which holds the captured
        // activity. Until this runs, the view can still call the activity even after the fields
        // above are null.
        view7f0a004c.setOnClickListener(null);
        view7f0a004c = null;
        ((TextView) view7f0a01be).removeTextChangedListener(view7f0a01beTextWatcher);
        // The removal just above only works because it passes the stored watcher instance. Nulling
        // the field afterwards drops this binder's last reference to it.
        view7f0a01beTextWatcher = null;
        view7f0a01be = null;
        ((TextView) view7f0a0293).removeTextChangedListener(view7f0a0293TextWatcher);
        // The qualidadeSinal watcher is detached the same way before its field is cleared, so
        // later edits no longer reach qualidadeSinalChanged.
        view7f0a0293TextWatcher = null;
        view7f0a0293 = null;
        // The buttons' listeners are removed in the same order they were attached. Since each
        // removal stands alone, the order has no effect.
        view7f0a00bb.setOnClickListener(null);
        view7f0a00bb = null;
        view7f0a00bc.setOnClickListener(null);
        view7f0a00bc = null;
        view7f0a006b.setOnClickListener(null);
        view7f0a006b = null;
        view7f0a006d.setOnClickListener(null);
        view7f0a006d = null;
        view7f0a0068.setOnClickListener(null);
        view7f0a0068 = null;
        view7f0a036f.setOnClickListener(null);
        view7f0a036f = null;
        view7f0a0069.setOnClickListener(null);
        view7f0a0069 = null;
        view7f0a0382.setOnClickListener(null);
        view7f0a0382 = null;
        view7f0a0385.setOnClickListener(null);
        view7f0a0385 = null;
        view7f0a006c.setOnClickListener(null);
        view7f0a006c = null;
        view7f0a0386.setOnClickListener(null);
        view7f0a0386 = null;
        view7f0a0387.setOnClickListener(null);
        view7f0a0387 = null;
        view7f0a006e.setOnClickListener(null);
        view7f0a006e = null;
        // After this, taps on finalizarAtendimento no longer call finalizarAtendimentoEvent, even
        // though the button is still shown if the view lives on.
        view7f0a012a.setOnClickListener(null);
        view7f0a012a = null;
        view7f0a0054.setOnClickListener(null);
        view7f0a0054 = null;
        view7f0a0383.setOnClickListener(null);
        view7f0a0383 = null;
        view7f0a006a.setOnClickListener(null);
        view7f0a006a = null;
        view7f0a0384.setOnClickListener(null);
        view7f0a0384 = null;
        view7f0a0371.setOnClickListener(null);
        view7f0a0371 = null;
        view7f0a0285.setOnClickListener(null);
        view7f0a0285 = null;
        view7f0a00c5.setOnClickListener(null);
        view7f0a00c5 = null;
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
        // From here down are the method-only views. This is the only place their listeners are
        // removed, because the activity holds no reference to them.
        view7f0a0072.setOnClickListener(null);
        view7f0a0072 = null;
        view7f0a005d.setOnClickListener(null);
        view7f0a005d = null;
        view7f0a004a.setOnClickListener(null);
        view7f0a004a = null;
        view7f0a0223.setOnClickListener(null);
        view7f0a0223 = null;
        view7f0a0010.setOnClickListener(null);
        view7f0a0010 = null;
        view7f0a004b.setOnClickListener(null);
        view7f0a004b = null;
        view7f0a000f.setOnClickListener(null);
        view7f0a000f = null;
        view7f0a02d1.setOnClickListener(null);
        view7f0a02d1 = null;
        view7f0a037e.setOnClickListener(null);
        view7f0a037e = null;
        // Once fecharAtendimento's listener is cleared and its field set to null, this binder
        // holds no views and no activity, and any further unbind call throws.
        view7f0a0122.setOnClickListener(null);
        view7f0a0122 = null;
    }
}
