// Stand-in for br.com.sawcunha.horizontalcalendar.model.CalendarEvent (library not served): one event dot of a day, with its colour and description.
package br.com.sawcunha.horizontalcalendar.model;

public class CalendarEvent {

    private final int color;
    /**
     * Kept but, unlike the library's CalendarEvent, has no getter.
     */
    private final String description;

    public CalendarEvent(int color, String description) {
        this.color = color;
        this.description = description;
    }

    public int getColor() {
        return color;
    }
}
