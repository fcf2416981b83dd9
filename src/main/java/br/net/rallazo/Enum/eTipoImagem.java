/*
 * Image sources, each paired with a distinct integer code that getValue returns.
 */
package br.net.rallazo.Enum;

public enum eTipoImagem {
    FOTO(2658),
    GALERIA(3658),
    COD_BARRAS(49374);

    private final Integer value;

    eTipoImagem(Integer value) {
        this.value = value;
    }


    public Integer getValue() {
        return value;
    }
}
