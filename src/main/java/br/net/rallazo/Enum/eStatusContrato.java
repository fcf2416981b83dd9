/*
 * Contract status labels. AGUARDANDO_INSTALACAO's value has a space where the name has an
 * underscore.
 */
package br.net.rallazo.Enum;

public enum eStatusContrato {
    HABILITADO("HABILITADO"),
    AGUARDANDO_INSTALACAO("AGUARDANDO INSTALACAO");

    private final String value;

    eStatusContrato(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
