/*
 * Connects a FechInstPontoUltraActivity to the widgets of its layout and releases them again. The
 * constructor looks up every widget by its R.id, casts it to the declared type, stores it in a
 * field on the activity, and attaches click listeners that forward to the activity's event
 * methods. The clicked views are also kept in this object's own fields, so unbind can later remove
 * those listeners. A binding lives from construction until a single unbind call, which clears the
 * activity's widget fields, detaches every listener and then refuses to run a second time.
 */
package br.net.rallazo.Activity.Fechamento.Instalacao.PontoUltra;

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

public class FechInstPontoUltraActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It stays non-null until unbind, which sets it to null, so null
     * here means the bindings have already been cleared.
     */
    private FechInstPontoUltraActivity target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor. It is kept
     * here only so unbind can detach that listener; the activity may have no field of its own for
     * the view.
     */
    private View view7f0a004c;
    private View view7f0a006b;
    private View view7f0a006d;
    private View view7f0a0067;
    private View view7f0a0069;
    private View view7f0a0385;
    private View view7f0a006c;
    private View view7f0a0384;
    private View view7f0a0386;
    private View view7f0a0387;
    private View view7f0a006e;
    private View view7f0a012a;
    private View view7f0a037e;
    private View view7f0a0122;
    private View view7f0a038a;
    private View view7f0a0071;
    private View view7f0a0388;
    private View view7f0a006f;
    private View view7f0a004a;
    private View view7f0a0223;
    private View view7f0a0010;
    private View view7f0a0382;
    private View view7f0a005d;

    /**
     * Convenience entry point that searches the whole window of the activity. The window's decor
     * view is passed as the search root, so the layout holding all these ids must already be on
     * the window, or the first required lookup fails.
     */
    @UiThread
    public FechInstPontoUltraActivity_ViewBinding(FechInstPontoUltraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds the activity to widgets found under the given source view. Any id that is absent from
     * source, or whose widget is not of the requested class, makes the lookup throw, so the layout
     * and the activity's field types must match exactly. The target parameter is final because
     * every click listener below captures it.
     */
    @UiThread
    public FechInstPontoUltraActivity_ViewBinding(final FechInstPontoUltraActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call. The quoted description
        // only goes into the error message when the view is missing or has the wrong type.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Views that need both a field and a click handler are looked up once with
        // findRequiredView and then cast separately, so the same instance ends up in the activity
        // field and in the listener field. The local variable view is reused for each such widget
        // further down.
        View view = Utils.findRequiredView(source, R.id.addImageDocumento, "field 'addImageDocumento' and method 'addImageDocumentoEvent'");
        target.addImageDocumento = Utils.castView(view, R.id.addImageDocumento, "field 'addImageDocumento'", LinearLayout.class);
        // Stored before the listener is attached, so that unbind has a reference to this widget
        // when it removes the listener.
        view7f0a004c = view;
        // DebouncingOnClickListener passes on only the first of several rapid clicks to doClick,
        // which keeps double taps from calling the activity's handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler is the only one that is passed the clicked view; all the other
                // handlers below take no arguments.
                target.addImageDocumentoEvent(p0);
            }
        });
        // Plain field bindings need no listener and no entry in this object. Several ids differ
        // from the field names, for example gridImagens reads R.id.gridDocumentos and
        // instalacaoConluidaCard reads R.id.instalacaoConluida, so renaming either side has to
        // keep the R.id argument in line.
        target.equiClientLay = Utils.findRequiredViewAsType(source, R.id.equiClientLay, "field 'equiClientLay'", LinearLayout.class);
        target.instalacaoConluidaCard = Utils.findRequiredViewAsType(source, R.id.instalacaoConluida, "field 'instalacaoConluidaCard'", CardView.class);
        target.imagensFechamentoCard = Utils.findRequiredViewAsType(source, R.id.imagensFechamento, "field 'imagensFechamentoCard'", CardView.class);
        target.movimentaEquipamentosCard = Utils.findRequiredViewAsType(source, R.id.movimentaEquipamentos, "field 'movimentaEquipamentosCard'", CardView.class);
        target.movimentaMateriaisCard = Utils.findRequiredViewAsType(source, R.id.movimentaMateriais, "field 'movimentaMateriaisCard'", CardView.class);
        target.observacaoFechamentoCard = Utils.findRequiredViewAsType(source, R.id.observacaoFechamento, "field 'observacaoFechamentoCard'", CardView.class);
        target.previewFechamentoCard = Utils.findRequiredViewAsType(source, R.id.previewFechamento, "field 'previewFechamentoCard'", CardView.class);
        target.assinaturaFechamentoCard = Utils.findRequiredViewAsType(source, R.id.assinaturaFechamento, "field 'assinaturaFechamentoCard'", CardView.class);
        target.visualizarOSAssinadaCard = Utils.findRequiredViewAsType(source, R.id.visualizarOSAssinada, "field 'visualizarOSAssinadaCard'", CardView.class);
        target.gridImagens = Utils.findRequiredViewAsType(source, R.id.gridDocumentos, "field 'gridImagens'", GridLayout.class);
        target.tipoFechamento = Utils.findRequiredViewAsType(source, R.id.tipoFechamento, "field 'tipoFechamento'", Spinner.class);
        // Despite the id name, the widget must be an AutoCompleteTextView in the layout; the cast
        // checks the real class of the view, not its id.
        target.equipamentosAutoComplete = Utils.findRequiredViewAsType(source, R.id.equipamentosSpinner, "field 'equipamentosAutoComplete'", AutoCompleteTextView.class);
        target.obsFechamentoInsCon = Utils.findRequiredViewAsType(source, R.id.obsFechamentoInsCon, "field 'obsFechamentoInsCon'", EditText.class);
        target.dataHoraChegada = Utils.findRequiredViewAsType(source, R.id.dataHoraChegada, "field 'dataHoraChegada'", TextView.class);
        target.anexarImagemPreview = Utils.findRequiredViewAsType(source, R.id.anexarImagemPreview, "field 'anexarImagemPreview'", TextView.class);
        target.equipamentosPreview = Utils.findRequiredViewAsType(source, R.id.equipamentosPreview, "field 'equipamentosPreview'", TextView.class);
        target.materiaisPreview = Utils.findRequiredViewAsType(source, R.id.materiaisPreview, "field 'materiaisPreview'", TextView.class);
        target.observacaoPreview = Utils.findRequiredViewAsType(source, R.id.observacaoPreview, "field 'observacaoPreview'", TextView.class);
        target.equipamentosLista = Utils.findRequiredViewAsType(source, R.id.equipamentosLista, "field 'equipamentosLista'", RecyclerView.class);
        target.materiaisLista = Utils.findRequiredViewAsType(source, R.id.materiaisLista, "field 'materiaisLista'", RecyclerView.class);
        // From here on most buttons follow the same three steps: cast the view into the activity
        // field, remember it in a view field, then install a listener that calls the matching
        // event method on the activity.
        view = Utils.findRequiredView(source, R.id.avancarImagem, "field 'avancarImagem' and method 'avancarImagemEvent'");
        target.avancarImagem = Utils.castView(view, R.id.avancarImagem, "field 'avancarImagem'", Button.class);
        view7f0a006b = view;
        // Each listener is its own anonymous class, and each holds a reference to target. That is
        // why unbind has to detach them, or the views would keep the activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarImagemEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento' and method 'avancarObservacaoFechamentoEvent'");
        target.avancarObservacaoFechamento = Utils.castView(view, R.id.avancarObservacaoFechamento, "field 'avancarObservacaoFechamento'", Button.class);
        view7f0a006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarObservacaoFechamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano' and method 'avancarAtivarPlanoEvent'");
        target.avancarAtivarPlano = Utils.castView(view, R.id.avancarAtivarPlano, "field 'avancarAtivarPlano'", Button.class);
        view7f0a0067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarAtivarPlanoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.avancarEquipamento, "field 'avancarEquipamento' and method 'avancarEquipamentoEvent'");
        target.avancarEquipamento = Utils.castView(view, R.id.avancarEquipamento, "field 'avancarEquipamento'", Button.class);
        view7f0a0069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarEquipamentoEvent();
            }
        });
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
        view = Utils.findRequiredView(source, R.id.voltarImagem, "field 'voltarImagem' and method 'voltarImagemEvent'");
        target.voltarImagem = Utils.castView(view, R.id.voltarImagem, "field 'voltarImagem'", Button.class);
        view7f0a0384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarImagemEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento' and method 'voltarObservacaoFechamentoEvent'");
        target.voltarObservacaoFechamento = Utils.castView(view, R.id.voltarObservacaoFechamento, "field 'voltarObservacaoFechamento'", Button.class);
        view7f0a0386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarObservacaoFechamentoEvent();
            }
        });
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
        view = Utils.findRequiredView(source, R.id.finalizarAtendimento, "field 'finalizarAtendimento' and method 'finalizarAtendimentoEvent'");
        target.finalizarAtendimento = Utils.castView(view, R.id.finalizarAtendimento, "field 'finalizarAtendimento'", Button.class);
        view7f0a012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finalizarAtendimentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.visualizarOS, "field 'visualizarOS' and method 'visualizarOSEvent'");
        target.visualizarOS = Utils.castView(view, R.id.visualizarOS, "field 'visualizarOS'", Button.class);
        view7f0a037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visualizarOSEvent();
            }
        });
        // The method name here differs from the field name: the fecharAtendimento button calls
        // fecharEvent, as the description string records.
        view = Utils.findRequiredView(source, R.id.fecharAtendimento, "field 'fecharAtendimento' and method 'fecharEvent'");
        target.fecharAtendimento = Utils.castView(view, R.id.fecharAtendimento, "field 'fecharAtendimento'", Button.class);
        view7f0a0122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fecharEvent();
            }
        });
        // These bindings sit between listener registrations. The order of lookups does not matter,
        // because each one reads only from source and writes only its own field.
        target.previewAssinatura = Utils.findRequiredViewAsType(source, R.id.previewAssinatura, "field 'previewAssinatura'", ImageView.class);
        target.temMovimentacaoEquipamentoCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoEquipamento, "field 'temMovimentacaoEquipamentoCard'", CardView.class);
        target.temMovimentacaoMaterialCard = Utils.findRequiredViewAsType(source, R.id.temMovimentacaoMaterial, "field 'temMovimentacaoMaterialCard'", CardView.class);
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
        view = Utils.findRequiredView(source, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao' and method 'avancarTemMovimentacaoEvent'");
        target.avancarTemMovimentacao = Utils.castView(view, R.id.avancarTemMovimentacao, "field 'avancarTemMovimentacao'", Button.class);
        view7f0a006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avancarTemMovimentacaoEvent();
            }
        });
        // The radio groups and their two buttons are bound as separate fields. These lines do not
        // link them; checking a button and reading the group both depend on the layout's own
        // structure.
        target.groupSimNaoMaterial = Utils.findRequiredViewAsType(source, R.id.groupSimNaoMaterial, "field 'groupSimNaoMaterial'", RadioGroup.class);
        target.simMovMaterial = Utils.findRequiredViewAsType(source, R.id.simMovMaterial, "field 'simMovMaterial'", RadioButton.class);
        target.naoMovMaterial = Utils.findRequiredViewAsType(source, R.id.naoMovMaterial, "field 'naoMovMaterial'", RadioButton.class);
        target.groupSimNao = Utils.findRequiredViewAsType(source, R.id.groupSimNao, "field 'groupSimNao'", RadioGroup.class);
        target.simMov = Utils.findRequiredViewAsType(source, R.id.simMov, "field 'simMov'", RadioButton.class);
        target.naoMov = Utils.findRequiredViewAsType(source, R.id.naoMov, "field 'naoMov'", RadioButton.class);
        // This and the next four widgets are bound for their click method only. The activity gets
        // no field for them, so the view field in this object is the only reference kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.addEquipamento, "method 'adicionaEquipamentoEvent'");
        view7f0a004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adicionaEquipamentoEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.movimentaMaterial, "method 'selecionarMaterialEvent'");
        view7f0a0223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecionarMaterialEvent();
            }
        });
        // The barcode-reader button is bound the same way. Its click only calls
        // abrirLeitorMovEquipEvent; what that opens lives in the activity.
        view = Utils.findRequiredView(source, R.id.abrirLeitorCodBarrasMov, "method 'abrirLeitorMovEquipEvent'");
        view7f0a0010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.abrirLeitorMovEquipEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.voltarEquipamento, "method 'voltarEquipamentoEvent'");
        view7f0a0382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voltarEquipamentoEvent();
            }
        });
        // Last registration. unbind clears listeners in the same order they were set up here,
        // which makes it easy to check that the two lists stay in step when a widget is added or
        // removed.
        view = Utils.findRequiredView(source, R.id.assinarNovamente, "method 'assinarNovamenteEvent'");
        view7f0a005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assinarNovamenteEvent();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version (CallSuper), or the fields and
     * listeners set up above would stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local first, so the checks and clearing below work on one value
        // even though this.target is set to null before the fields are cleared.
        FechInstPontoUltraActivity target = this.target;
        // A second call finds target null and throws at once, so unbind is valid exactly once per
        // binding. Callers must not call it again after it has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the activity fields, so that even if a later line were to fail, a
        // repeated call would still report the bindings as cleared.
        this.target = null;

        // Sets every widget field that the constructor assigned on the activity back to null, 49
        // in all, including the ones bound only for reading. Any activity code that touches these
        // fields after unbind will see null and must check for it.
        target.drawer = null;
        target.toolbar = null;
        target.addImageDocumento = null;
        target.equiClientLay = null;
        target.instalacaoConluidaCard = null;
        target.imagensFechamentoCard = null;
        target.movimentaEquipamentosCard = null;
        target.movimentaMateriaisCard = null;
        target.observacaoFechamentoCard = null;
        target.previewFechamentoCard = null;
        target.assinaturaFechamentoCard = null;
        target.visualizarOSAssinadaCard = null;
        target.gridImagens = null;
        target.tipoFechamento = null;
        target.equipamentosAutoComplete = null;
        target.obsFechamentoInsCon = null;
        target.dataHoraChegada = null;
        target.anexarImagemPreview = null;
        target.equipamentosPreview = null;
        target.materiaisPreview = null;
        target.observacaoPreview = null;
        target.equipamentosLista = null;
        target.materiaisLista = null;
        target.avancarImagem = null;
        target.avancarObservacaoFechamento = null;
        target.avancarAtivarPlano = null;
        target.avancarEquipamento = null;
        target.voltarMaterial = null;
        target.avancarMaterial = null;
        target.voltarImagem = null;
        target.voltarObservacaoFechamento = null;
        target.voltarPreviewFechamento = null;
        target.avancarPreviewFechamento = null;
        target.finalizarAtendimento = null;
        target.visualizarOS = null;
        target.fecharAtendimento = null;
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

        // For each of the 23 views that received a listener, the listener is removed first and
        // then the reference is dropped. Removing it breaks the path from the view back to the
        // activity through the captured target.
        view7f0a004c.setOnClickListener(null);
        view7f0a004c = null;
        view7f0a006b.setOnClickListener(null);
        view7f0a006b = null;
        view7f0a006d.setOnClickListener(null);
        view7f0a006d = null;
        view7f0a0067.setOnClickListener(null);
        view7f0a0067 = null;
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
        view7f0a037e.setOnClickListener(null);
        view7f0a037e = null;
        view7f0a0122.setOnClickListener(null);
        view7f0a0122 = null;
        view7f0a038a.setOnClickListener(null);
        view7f0a038a = null;
        view7f0a0071.setOnClickListener(null);
        view7f0a0071 = null;
        view7f0a0388.setOnClickListener(null);
        view7f0a0388 = null;
        view7f0a006f.setOnClickListener(null);
        view7f0a006f = null;
        // These last five views exist only in this object; their activity fields were never set,
        // so this is the only place their listeners get removed.
        view7f0a004a.setOnClickListener(null);
        view7f0a004a = null;
        view7f0a0223.setOnClickListener(null);
        view7f0a0223 = null;
        view7f0a0010.setOnClickListener(null);
        view7f0a0010 = null;
        view7f0a0382.setOnClickListener(null);
        view7f0a0382 = null;
        // After this line the binding holds no views and no target; the object can only be
        // discarded, since any further unbind throws.
        view7f0a005d.setOnClickListener(null);
        view7f0a005d = null;
    }
}
