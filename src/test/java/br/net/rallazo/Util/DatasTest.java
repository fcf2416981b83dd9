/*
 * Pins Datas against values computed here with Calendar and SimpleDateFormat in the default time
 * zone. It checks the day window built from the eConfDataHoraAtendimento constants, the same end
 * moved one day on, and the two text formats.
 */
package br.net.rallazo.Util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

import br.net.rallazo.Enum.eConfDataHoraAtendimento;

public class DatasTest {

    @Test
    public void todayWindowAndFormatsTheListsAndServerUse() {
        // ListOSNow's window: today from 00:00:00.000 to 23:59:59.999.
        Long inicio = Datas.getTimeStamp(eConfDataHoraAtendimento.HORA_INICIO.getValue(), eConfDataHoraAtendimento.MIN_INICIO.getValue(),
                eConfDataHoraAtendimento.SEC_INICIO.getValue(), eConfDataHoraAtendimento.MIL_INICIO.getValue());
        Long fim = Datas.getTimeStamp(eConfDataHoraAtendimento.HORA_FINAL.getValue(), eConfDataHoraAtendimento.MIN_FINAL.getValue(),
                eConfDataHoraAtendimento.SEC_FINAL.getValue(), eConfDataHoraAtendimento.MIL_FINAL.getValue());
        Calendar hoje = Calendar.getInstance();
        hoje.set(Calendar.HOUR_OF_DAY, 0);
        hoje.set(Calendar.MINUTE, 0);
        hoje.set(Calendar.SECOND, 0);
        hoje.set(Calendar.MILLISECOND, 0);
        assertEquals(hoje.getTimeInMillis(), inicio.longValue());
        // 86 400 000 ms is one day; one millisecond before the next midnight is 23:59:59.999
        // today.
        assertEquals(hoje.getTimeInMillis() + 86_400_000L - 1, fim.longValue());
        // getTimeStampProximo with the same fields lands exactly one day after fim.
        assertEquals(fim + 86_400_000L, Datas.getTimeStampProximo(23, 59, 59, 999).longValue());

        // The sync window is sent as yyyy-MM-dd; the screens show dd/MM/yyyy HH:mm:ss.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(hoje.getTime()), Datas.getDateHoje());
        // From here on, hoje is tomorrow at 00:00, so the last check expects tomorrow's date
        // followed by 00:00:00.
        hoje.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(hoje.getTime()), Datas.getDateAmanha());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(hoje.getTime()), Datas.getDateString(hoje.getTimeInMillis()));
    }
}
