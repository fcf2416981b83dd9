/*
 * Supplies the horizontal calendar with the events to draw for a date: one colored marker for each
 * service record the logged-in technician has on that day. events turns the date into a time
 * window and loads the matching records from AtendimentoDB using the stored Login. It then maps
 * each record to a CalendarEvent holding its color and protocol number. events is the
 * CalendarEventsPredicate method, and the Login given to the constructor is the only state.
 */
package br.net.rallazo.Adapter.Agenda;

import android.graphics.Color;

import br.com.sawcunha.horizontalcalendar.model.CalendarEvent;
import br.com.sawcunha.horizontalcalendar.utils.CalendarEventsPredicate;
import br.net.rallazo.Class.Atendimento.Atendimento;
import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.DataBase.Atendimento.AtendimentoDB;
import br.net.rallazo.Enum.eConfDataHoraAtendimento;
import br.net.rallazo.Util.Datas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implementation of {@link CalendarEventsPredicate}
 * For show events on horizontal calendar
 * @see CalendarEvent
 *
 */


public class CalendarEventsAdapter implements CalendarEventsPredicate {

    /**
     * Read on every call to events for the technician code and the execution flag passed to the
     * query, so one adapter serves a single technician.
     */
    private final Login login;

    public CalendarEventsAdapter(Login login) {
        this.login = login;
    }


    /**
     * Builds two timestamps on the given day, one from the start time parts and one from the final
     * time parts held in eConfDataHoraAtendimento, and asks AtendimentoDB for the records between
     * them. Calendar.MONTH is zero-based and is passed to Datas.getTimeMillis unchanged. Returns a
     * new list, which is empty when the query finds nothing.
     */
    @Override
    public List<CalendarEvent> events(Calendar date) {
        List<CalendarEvent> events = new ArrayList<>();

        //Carrega todos os atendimentos do tecnico na data selecionada
        List<Atendimento> list =  AtendimentoDB.getAtendimentos(login.getCodTecnico(), Datas.getTimeMillis(date.get(Calendar.DAY_OF_MONTH),
                                                                                                                date.get(Calendar.MONTH),
                                                                                                                date.get(Calendar.YEAR),
                                                                                                                eConfDataHoraAtendimento.HORA_INICIO.getValue().intValue(),
                                                                                                                eConfDataHoraAtendimento.MIN_INICIO.getValue().intValue(),
                                                                                                                eConfDataHoraAtendimento.SEC_INICIO.getValue().intValue(),
                                                                                                                eConfDataHoraAtendimento.MIL_INICIO.getValue().intValue()),
                                                                            Datas.getTimeMillis(date.get(Calendar.DAY_OF_MONTH),
                                                                                                                date.get(Calendar.MONTH),
                                                                                                                date.get(Calendar.YEAR),
                                                                                                                eConfDataHoraAtendimento.HORA_FINAL.getValue().intValue(),
                                                                                                                eConfDataHoraAtendimento.MIN_FINAL.getValue().intValue(),
                                                                                                                eConfDataHoraAtendimento.SEC_FINAL.getValue().intValue(),
                                                                                                                eConfDataHoraAtendimento.MIL_FINAL.getValue().intValue()),
                                                                            login.isRealizaExecucaoOrdem());

        for (Atendimento at : list) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without the leading #. The stored color must therefore be in a form it
            // accepts, like #RRGGBB.
            if (at.getCorAtendimento() != null) {
                events.add(new CalendarEvent(Color.parseColor(at.getCorAtendimento()), at.getNumeroProtocolo()));
            } else {
                // Records without a color get this fixed fallback, so each record in the query
                // result still yields an event.
                events.add(new CalendarEvent(Color.parseColor("#6D2F88"), at.getNumeroProtocolo()));
            }
        }
        return events;
    }
}
