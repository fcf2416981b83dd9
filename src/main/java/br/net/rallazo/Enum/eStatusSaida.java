/*
 * Output states whose values use spaces where the names use underscores; AGUARDANDO_RETIRADA gives
 * "AGUARDANDO RETIRADA".
 */
package br.net.rallazo.Enum;

public enum eStatusSaida {
    LIVRE("LIVRE"),
    OCUPADA("OCUPADA"),
    RESERVADA("RESERVADA"),
    AGUARDANDO_RETIRADA("AGUARDANDO RETIRADA"),
    COM_DEFEITO("COM DEFEITO"),
    CONDOMINIO("CONDOMINIO"),
    DESLIGADA("DESLIGADA");

    private final String value;

    eStatusSaida(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
