/*
 * Date and time patterns in SimpleDateFormat letters, day-first and year-first, with 24-hour HH in
 * the full forms.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum eData {
    DATA_BR_COMPLETA("dd/MM/yyyy HH:mm:ss"),
    DATA_BR("dd/MM/yyyy"),
    DATA_USA("yyyy-MM-dd"),
    DATA_USA_COMPLETA("yyyy-MM-dd HH:mm:ss");

    private final String value;

    eData(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    @NonNull
    public String toString() {
        return value;
    }
}
