/*
 * Equipment vendor labels, with OUTROS as the catch-all. Each value equals its constant name.
 */
package br.net.rallazo.Enum;

public enum eTipoEquipamento {
    NOKIA("NOKIA"),
    HUAWEI("HUAWEI"),

    OUTROS("OUTROS");

    private final String value;

    eTipoEquipamento(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
