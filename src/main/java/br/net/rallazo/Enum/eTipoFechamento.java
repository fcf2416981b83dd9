/*
 * Maps the numeric closing code the server sends onto the few closing types that forms handle,
 * with getTipo scanning the constants in declaration order.
 */
package br.net.rallazo.Enum;

/**
 * Closing types the forms treat specially, by the CodFechamento the server sends.
 */
public enum eTipoFechamento {
    SEM_VALOR(0),
    INSTALACAO_CONCLUIDA(1),
    CLIENTE_AUSENTE_1(2),
    CLIENTE_AUSENTE_2(3),
    CLIENTE_AUSENTE_3(4),
    HABILITACAO_TELEFONIA(5);

    private final long value;

    eTipoFechamento(long value) {
        this.value = value;
    }

    /**
     * Maps a closing code to its type. Any other code, including 0 and the -100 placeholder,
     * yields SEM_VALOR.
     */
    public static eTipoFechamento getTipo(long codFechamento) {
        // Constants are matched by their value, not their position, so getTipo(3) returns
        // CLIENTE_AUSENTE_2 and getTipo(7) falls through to the default.
        for (eTipoFechamento tipo : values()) {
            if (tipo.value == codFechamento) return tipo;
        }
        return SEM_VALOR;
    }
}
