// Stand-in for br.com.sawcunha.horizontalcalendar.utils.CalendarEventsPredicate (library not served): gives the events shown under a day.
package br.com.sawcunha.horizontalcalendar.utils;

import br.com.sawcunha.horizontalcalendar.model.CalendarEvent;

import java.util.Calendar;
import java.util.List;

public interface CalendarEventsPredicate {
    List<CalendarEvent> events(Calendar date);
}
