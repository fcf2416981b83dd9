// Stand-in for br.com.sawcunha.horizontalcalendar.utils.HorizontalCalendarListener (library not served): told when a day is tapped or long-pressed.
package br.com.sawcunha.horizontalcalendar.utils;

import java.util.Calendar;

/**
 * Unlike the library's listener, this one has no onCalendarScroll callback.
 */
public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);

    /**
     * True when the long press was handled.
     */
    public boolean onDateLongClicked(Calendar date, int position) {
        return false;
    }
}
