/*
 * Holds intent keys, a package name and String.format templates as constants whose getValue and
 * toString return the raw string.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum eConstants {
    COD_ATENDIMENTO("codAtendimento"),
    DATA_RETORNO("dataRetorno"),

    GPS_APP("com.google.android.apps.maps"),
    GPS_APP_MODE("google.navigation:q=%s"),

    PROVIDER("%s.provider"),

    SIM("SIM"),
    /**
     * The value has an accented character, so it differs from name().
     */
    NAO("NÃO"),
    SELECIONE("SELECIONE"),

    /**
     * Takes two arguments: the existing text first, then the text appended after it.
     */
    MOTIVO_REAGENDAMENTO("%s\n\n Motivo do Reagendamento: %s\n"),
    TECNICO_REALIZOU_ATENDIMENTO("%s\n\nTecnico que realizou o atendimento: %s \n"),
    MANUTENCAO("MANUTENCAO"),

    ASSINATURA("ASSINATURA"),
    ANDAMENTO("EM ANDAMENTO"),

    ERRO("ERRO"),
    /**
     * Needs twelve format arguments, read as six label and value pairs, one pair per line.
     */
    INFOR_TEXT("%s - %s\n%s - %s\n%s - %s\n%s - %s\n%s - %s\n%s - %s\n");

    private final String value;

    eConstants(String value) {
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
