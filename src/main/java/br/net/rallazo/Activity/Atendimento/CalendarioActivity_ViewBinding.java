/*
 * Binds CalendarioActivity's views by ID when the activity calls ButterKnife.bind, fills its four
 * view fields, and connects the agenda button to IrAgendaEvent through a debouncing click
 * listener. unbind reverses this, and a second call throws.
 */
package br.net.rallazo.Activity.Atendimento;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.net.rallazo.Activity.AdapterMenuActivity_ViewBinding;
import br.net.rallazo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CalendarioActivity_ViewBinding extends AdapterMenuActivity_ViewBinding {
    private CalendarioActivity target;

    private View irAgendaView;

    @UiThread
    public CalendarioActivity_ViewBinding(CalendarioActivity target) {
        // Uses the window's decor view as the root in which the IDs are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarioActivity_ViewBinding(CalendarioActivity target, View source) {
        super(target, source);

        this.target = target;

        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarioMes, "field 'calendarView'", CalendarView.class);
        target.visualizacaoCalendario = Utils.findRequiredViewAsType(source, R.id.visualizacaoCalendario, "field 'visualizacaoCalendario'", CardView.class);

        View view;
        // A missing or wrongly typed view makes the Utils lookups throw, naming the field in the
        // message.
        view = Utils.findRequiredView(source, R.id.irAgenda, "field 'irAgenda' and method 'IrAgendaEvent'");
        target.irAgenda = Utils.castView(view, R.id.irAgenda, "field 'irAgenda'", FloatingActionButton.class);
        irAgendaView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts the agenda
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.IrAgendaEvent();
            }
        });
        target.listaAtendimentos = Utils.findRequiredViewAsType(source, R.id.listaAtendimentos, "field 'listaAtendimentos'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        CalendarioActivity target = this.target;
        // The target is cleared below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.calendarView = null;
        target.visualizacaoCalendario = null;
        target.irAgenda = null;
        target.listaAtendimentos = null;

        // Removes the listener, because it holds a reference to the activity.
        irAgendaView.setOnClickListener(null);
        irAgendaView = null;

        super.unbind();
    }
}
