/*
 * Builds Calendar values relative to now and formats them with the eData patterns in a pt-BR
 * locale. The millisecond helpers all end in getTimeMillis, which rebuilds a date from its parts
 * at a chosen time of day, and the string helpers all go through formata. Every call reads the
 * device clock and default time zone again, so results follow the current day.
 */
package br.net.rallazo.Util;

import br.net.rallazo.Enum.eData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates the app shows, sends and uses as query windows. Query parameters go as yyyy-MM-dd, dates
 * sent to the server as yyyy-MM-dd HH:mm:ss and dates shown to the user as dd/MM/yyyy HH:mm:ss.
 */
public class Datas {

    private static String formata(eData formato, Date data) {
        // A new formatter is made on each call, with eData supplying the pattern text.
        return new SimpleDateFormat(formato.getValue(), new Locale("pt", "BR")).format(data);
    }

    /**
     * Offset in days from now that keeps the current time of day; a negative value goes back, e.g.
     * -1 is yesterday at this time.
     */
    private static Calendar diaHoje(int dias) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so adding 1 on the last day of a month gives
        // the first day of the next.
        cal.add(Calendar.DAY_OF_MONTH, dias);
        return cal;
    }

    public static Long getDateTimeInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getDateHoje() {
        return formata(eData.DATA_USA, diaHoje(0).getTime());
    }

    public static String getDateAmanha() {
        return formata(eData.DATA_USA, diaHoje(1).getTime());
    }

    public static String getDateHojeBr() {
        return formata(eData.DATA_BR, diaHoje(0).getTime());
    }

    public static String getDateAntMes() {
        return formata(eData.DATA_USA, getAntMes().getTime());
    }

    public static String getDateProxMes() {
        return formata(eData.DATA_USA, getProxMes().getTime());
    }

    /**
     * Counts intervalo in days from today and keeps the current time.
     */
    public static Calendar getDiaMes(int intervalo) {
        return diaHoje(intervalo);
    }

    public static Calendar getAntMes() {
        Calendar cal = Calendar.getInstance();
        // Month arithmetic clamps the day when the target month is shorter, so going back from the
        // 31st can land on the 30th or earlier.
        cal.add(Calendar.MONTH, -1);
        return cal;
    }

    public static Calendar getProxMes() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        return cal;
    }

    /**
     * Start of the day one month back.
     */
    public static Long getAntMesMil() {
        Calendar cal = getAntMes();
        // Passing the parts of the shifted Calendar to getTimeMillis resets only the clock, giving
        // 00:00:00.000 of that day.
        return getTimeMillis(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), 0, 0, 0, 0);
    }

    /**
     * End of the day one month ahead.
     */
    public static Long getProxMesMil() {
        Calendar cal = getProxMes();
        // Ends at 23:59:59.999, so a window from getAntMesMil up to this value takes in the whole
        // last day.
        return getTimeMillis(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), 23, 59, 59, 999);
    }

    /**
     * Month is zero-based, as Calendar.MONTH gives it.
     */
    public static Long getTimeMillis(int dia, int mes, int ano, int hora, int minuto, int segundo, int milesimo) {
        Calendar cal = Calendar.getInstance();
        // The six-argument set leaves the milliseconds from getInstance, so the next line is
        // needed to make them exact; the lenient Calendar normalises out-of-range parts, e.g. hora
        // 24 rolls into the next day.
        cal.set(ano, mes, dia, hora, minuto, segundo);
        cal.set(Calendar.MILLISECOND, milesimo);
        return cal.getTimeInMillis();
    }

    /**
     * Today at the given time.
     */
    public static Long getTimeStamp(int hora, int minuto, int segundo, int milesimo) {
        Calendar cal = diaHoje(0);
        // For example, hora 8 with zeros elsewhere gives today at 08:00:00.000 in the local zone.
        return getTimeMillis(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), hora, minuto, segundo, milesimo);
    }

    /**
     * Tomorrow at the given time.
     */
    public static Long getTimeStampProximo(int hora, int minuto, int segundo, int milesimo) {
        Calendar cal = diaHoje(1);
        return getTimeMillis(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR), hora, minuto, segundo, milesimo);
    }

    /**
     * For the screen, dd/MM/yyyy HH:mm:ss; null gives "".
     */
    public static String getDateString(Long data) {
        return data == null ? "" : formata(eData.DATA_BR_COMPLETA, new Date(data));
    }

    /**
     * For the server, yyyy-MM-dd HH:mm:ss; null gives null.
     */
    public static String getString(Long data) {
        return data == null ? null : formata(eData.DATA_USA_COMPLETA, new Date(data));
    }

    /**
     * The day only, yyyy-MM-dd; null gives null.
     */
    public static String getStringI(Long data) {
        return data == null ? null : formata(eData.DATA_USA, new Date(data));
    }

    /**
     * True when both dates fall on the same calendar day.
     */
    public static boolean verificaIgualdadeData(Date data1, Date data2) {
        // Compares the yyyy-MM-dd text of both dates, so times are ignored and the local time zone
        // decides which day each one falls on.
        return formata(eData.DATA_USA, data1).equals(formata(eData.DATA_USA, data2));
    }
}
