/*
 * Each constant carries one clock field. Start and end are both inclusive, so the span is
 * 86,399,999 ms, one short of the 86,400,000 ms in a full day.
 */
package br.net.rallazo.Enum;

/**
 * Day limits used to pick the work orders of a day (00:00:00.000 to 23:59:59.999).
 */
public enum eConfDataHoraAtendimento {
    HORA_INICIO(0),
    MIN_INICIO(0),
    SEC_INICIO(0),
    MIL_INICIO(0),
    HORA_FINAL(23),
    MIN_FINAL(59),
    SEC_FINAL(59),
    MIL_FINAL(999);

    /**
     * This is never null, because every constant passes a literal.
     */
    private final Integer value;

    eConfDataHoraAtendimento(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
