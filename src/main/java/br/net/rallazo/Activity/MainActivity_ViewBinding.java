/*
 * Binds MainActivity's badge and title views and connects seven buttons to its click handlers, on
 * top of the parent binding for AdapterMenuActivity. Each button view is kept in its own field so
 * that unbind can detach its listener. unbind clears this class's fields and listeners first and
 * then calls the parent's unbind, and a second unbind throws.
 */
package br.net.rallazo.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import br.net.rallazo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
    private MainActivity target;

    private View minhasOsView;
    private View minhaAgendaView;
    private View estoqueView;
    private View testeVelocidadeView;
    private View testeConectividadeView;
    private View caixasProximasView;
    private View messageView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Looks views up from the decor view, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The parent binding runs first, before this class's fields are bound.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or has another type, and names the
        // field or method it was meant for.
        target.nameBar = Utils.findRequiredViewAsType(source, R.id.name_bar, "field 'nameBar'", TextView.class);
        target.numNoti = Utils.findRequiredViewAsType(source, R.id.infor_noti, "field 'numNoti'", TextView.class);
        target.layoutInforNoti = Utils.findRequiredViewAsType(source, R.id.layoutInforNoti, "field 'layoutInforNoti'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.minhas_oss, "method 'MyOsEvent'");
        minhasOsView = view;
        // Debouncing drops a second tap made before the first click is handled, so one quick
        // double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOsEvent();
            }
        });
        // The remaining buttons follow the same pattern: find the view, keep it, and attach a
        // debounced call to the matching handler.
        view = Utils.findRequiredView(source, R.id.minhaagenda, "method 'MinhaAgendaEvent'");
        minhaAgendaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MinhaAgendaEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.estoque, "method 'StockEvent'");
        estoqueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.StockEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.testeVelocidade, "method 'IniciarTesteVelocidade'");
        testeVelocidadeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.IniciarTesteVelocidade();
            }
        });
        view = Utils.findRequiredView(source, R.id.testeConectividade, "method 'IniciarTesteConectividade'");
        testeConectividadeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.IniciarTesteConectividade();
            }
        });
        view = Utils.findRequiredView(source, R.id.caixasProximas, "method 'IniciarCaixasProximas'");
        caixasProximasView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.IniciarCaixasProximas();
            }
        });
        view = Utils.findRequiredView(source, R.id.message, "method 'IniciarMensagens'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.IniciarMensagens();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target before anything else makes a second unbind fail here instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameBar = null;
        target.numNoti = null;
        target.layoutInforNoti = null;

        // Detaching the listeners removes the views' references back to the activity.
        minhasOsView.setOnClickListener(null);
        minhasOsView = null;
        minhaAgendaView.setOnClickListener(null);
        minhaAgendaView = null;
        estoqueView.setOnClickListener(null);
        estoqueView = null;
        testeVelocidadeView.setOnClickListener(null);
        testeVelocidadeView = null;
        testeConectividadeView.setOnClickListener(null);
        testeConectividadeView = null;
        caixasProximasView.setOnClickListener(null);
        caixasProximasView = null;
        messageView.setOnClickListener(null);
        messageView = null;

        // The parent unbind runs last, after this class's own bindings are gone.
        super.unbind();
    }
}
