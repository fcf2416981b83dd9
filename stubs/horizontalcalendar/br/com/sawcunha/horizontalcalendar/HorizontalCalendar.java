// Stand-in for br.com.sawcunha.horizontalcalendar.HorizontalCalendar (library not served): fills a HorizontalCalendarView with one cell per day of the range (top, middle and bottom texts and event dots) and reports the tapped day.
package br.com.sawcunha.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.sawcunha.horizontalcalendar.model.CalendarEvent;
import br.com.sawcunha.horizontalcalendar.utils.CalendarEventsPredicate;
import br.com.sawcunha.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HorizontalCalendar {

    /**
     * The selection colour and the white and dark-grey texts are fixed, whereas the library's
     * ConfigBuilder lets the selector and text colours be set.
     */
    private static final int COR_SELECAO = Color.parseColor("#6D2F88");

    private final HorizontalCalendarView calendarView;
    private final Builder builder;
    private final List<Calendar> dias = new ArrayList<>();
    private final List<LinearLayout> eventos = new ArrayList<>();
    private HorizontalCalendarListener calendarListener;
    private int selecionado = -1;

    private HorizontalCalendar(Builder builder, HorizontalCalendarView calendarView) {
        this.builder = builder;
        this.calendarView = calendarView;
        calendarView.datesNumberOnScreen = builder.datesNumberOnScreen;
        calendarView.row.removeAllViews();

        Calendar dia = (Calendar) builder.startDate.clone();
        zeraHora(dia);
        Calendar fim = (Calendar) builder.endDate.clone();
        zeraHora(fim);
        while (!dia.after(fim)) {
            dias.add((Calendar) dia.clone());
            dia.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Every day gets its own cell up front, whereas the library's calendar view is a
        // RecyclerView that binds cells as they scroll into view.
        for (int i = 0; i < dias.size(); i++) {
            calendarView.row.addView(criaCelula(i));
        }
        refresh();
        if (builder.defaultSelectedDate != null) {
            selecionaDia(posicao(builder.defaultSelectedDate));
        }
    }

    private static void zeraHora(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private int posicao(Calendar data) {
        for (int i = 0; i < dias.size(); i++) {
            Calendar dia = dias.get(i);
            if (dia.get(Calendar.YEAR) == data.get(Calendar.YEAR) && dia.get(Calendar.DAY_OF_YEAR) == data.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }

    private View criaCelula(int posicao) {
        Calendar dia = dias.get(posicao);
        LinearLayout celula = new LinearLayout(calendarView.getContext());
        celula.setOrientation(LinearLayout.VERTICAL);
        celula.setGravity(Gravity.CENTER);
        int padding = dp(6);
        celula.setPadding(0, padding, 0, padding);
        celula.setLayoutParams(new LinearLayout.LayoutParams(calendarView.getWidth() > 0 ? calendarView.getWidth() / builder.datesNumberOnScreen : dp(56), ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.showTopText) {
            celula.addView(criaTexto(builder.formatTopText, dia, 12, false));
        }
        celula.addView(criaTexto(builder.formatMiddleText, dia, 22, true));
        if (builder.showBottomText) {
            celula.addView(criaTexto(builder.formatBottomText, dia, 12, false));
        }
        LinearLayout pontos = new LinearLayout(calendarView.getContext());
        pontos.setOrientation(LinearLayout.HORIZONTAL);
        pontos.setGravity(Gravity.CENTER);
        pontos.setMinimumHeight(dp(8));
        celula.addView(pontos);
        eventos.add(pontos);

        celula.setOnClickListener(v -> {
            selecionaDia(posicao);
            if (calendarListener != null) {
                calendarListener.onDateSelected((Calendar) dias.get(posicao).clone(), posicao);
            }
        });
        celula.setOnLongClickListener(v -> calendarListener != null && calendarListener.onDateLongClicked((Calendar) dias.get(posicao).clone(), posicao));
        return celula;
    }

    private TextView criaTexto(String formato, Calendar dia, int tamanho, boolean negrito) {
        TextView texto = new TextView(calendarView.getContext());
        texto.setText(new SimpleDateFormat(formato, Locale.getDefault()).format(dia.getTime()));
        texto.setTextSize(tamanho);
        texto.setGravity(Gravity.CENTER);
        if (negrito) {
            texto.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return texto;
    }

    private void selecionaDia(int posicao) {
        if (posicao < 0) {
            return;
        }
        selecionado = posicao;
        for (int i = 0; i < calendarView.row.getChildCount(); i++) {
            LinearLayout celula = (LinearLayout) calendarView.row.getChildAt(i);
            celula.setBackgroundColor(i == posicao ? COR_SELECAO : Color.TRANSPARENT);
            for (int j = 0; j < celula.getChildCount(); j++) {
                if (celula.getChildAt(j) instanceof TextView) {
                    ((TextView) celula.getChildAt(j)).setTextColor(i == posicao ? Color.WHITE : Color.DKGRAY);
                }
            }
        }
        View celula = calendarView.row.getChildAt(posicao);
        calendarView.post(() -> calendarView.smoothScrollTo(Math.max(0, celula.getLeft() - (calendarView.getWidth() - celula.getWidth()) / 2), 0));
    }

    /**
     * Reads the events of every day again.
     */
    public void refresh() {
        for (int i = 0; i < dias.size(); i++) {
            LinearLayout pontos = eventos.get(i);
            pontos.removeAllViews();
            if (builder.eventsPredicate == null) {
                continue;
            }
            List<CalendarEvent> lista = builder.eventsPredicate.events((Calendar) dias.get(i).clone());
            for (CalendarEvent evento : lista) {
                View ponto = new View(calendarView.getContext());
                GradientDrawable circulo = new GradientDrawable();
                circulo.setShape(GradientDrawable.OVAL);
                circulo.setColor(evento.getColor());
                ponto.setBackground(circulo);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.setMargins(dp(1), dp(2), dp(1), 0);
                pontos.addView(ponto, params);
            }
        }
        if (selecionado >= 0) {
            selecionaDia(selecionado);
        }
    }

    /**
     * Only refresh and setCalendarListener are public here, unlike the library's
     * HorizontalCalendar, which also lets a date be selected or read.
     */
    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    private int dp(int valor) {
        return Math.round(valor * calendarView.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar startDate;
        private Calendar endDate;
        private int datesNumberOnScreen = 5;
        private Calendar defaultSelectedDate;
        private CalendarEventsPredicate eventsPredicate;
        private String formatTopText = "MMM";
        private String formatMiddleText = "dd";
        private String formatBottomText = "EEE";
        private boolean showTopText = true;
        private boolean showBottomText = true;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            this.datesNumberOnScreen = datesNumberOnScreen;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public Builder defaultSelectedDate(Calendar defaultSelectedDate) {
            this.defaultSelectedDate = defaultSelectedDate;
            return this;
        }

        public Builder addEvents(CalendarEventsPredicate eventsPredicate) {
            this.eventsPredicate = eventsPredicate;
            return this;
        }

        /**
         * The view with viewId is the HorizontalCalendarView, or the layout the row is put in.
         */
        public HorizontalCalendar build() {
            View view = activity.findViewById(viewId);
            HorizontalCalendarView calendarView;
            // Unlike the library, which expects viewId to name a HorizontalCalendarView, this stub
            // casts any other view to ViewGroup and gives it a new calendar view.
            if (view instanceof HorizontalCalendarView) {
                calendarView = (HorizontalCalendarView) view;
            } else {
                calendarView = new HorizontalCalendarView(activity);
                ((ViewGroup) view).addView(calendarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HorizontalCalendar(this, calendarView);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            builder.formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            builder.formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            builder.formatBottomText = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            builder.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            builder.showBottomText = show;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
