/*
 * Maps integer service-status codes to enum constants and back. getStatusAtendimento turns a
 * stored code into a constant, and getValue and toString return that code, so a constant
 * round-trips through its number.
 */
package br.net.rallazo.Enum;

public enum StatusAtendimento {
    SEM_VALOR(0),
    INICIAR_DESLOCAMENTO(1),
    FINALIZAR_DESLOCAMENTO(2),
    INICIAR_ATENDIMENTO(3),
    PAUSAR_ATENDIMENTO(4),
    CONFIGURAR_ONU(5),
    FINALIZAR_ATENDIMENTO(6),
    REVERTER_OS(7),
    INATIVO(99);

    private final Integer value;

    StatusAtendimento(Integer value) {
        this.value = value;
    }

    /**
     * Unknown codes, including 0, fall to SEM_VALOR: 99 gives INATIVO, but 8 gives SEM_VALOR. A
     * null id throws NullPointerException when the switch unboxes it.
     */
    public static StatusAtendimento getStatusAtendimento(final Integer id) {
        switch (id) {
            case 1:
                return INICIAR_DESLOCAMENTO;
            case 2:
                return FINALIZAR_DESLOCAMENTO;
            case 3:
                return INICIAR_ATENDIMENTO;
            case 4:
                return PAUSAR_ATENDIMENTO;
            case 5:
                return CONFIGURAR_ONU;
            case 6:
                return FINALIZAR_ATENDIMENTO;
            case 7:
                return REVERTER_OS;
            case 99:
                return INATIVO;
            default:
                return SEM_VALOR;
        }
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the numeric code, not the constant name; FINALIZAR_ATENDIMENTO prints as "6".
        return value.toString();
    }
}
