/*
 * Three-way condition, SIM, NAO or OPCIONAL, with no stored value.
 */
package br.net.rallazo.Enum;

public enum eCondicaoMovimentacao {
    SIM,
    NAO,
    OPCIONAL
}
