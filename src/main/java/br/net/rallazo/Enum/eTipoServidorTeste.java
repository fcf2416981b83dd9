/*
 * Test server types numbered 1 and 2. The number is reachable from outside only through toString,
 * as text, because getValue is private.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum eTipoServidorTeste {
    SPEED_TESTE(1),
    MINHA_CONEXAO(2);

    private final Integer value;

    eTipoServidorTeste(Integer value) {
        this.value = value;
    }

    private Integer getValue() {
        return value;
    }

    @Override
    @NonNull
    public String toString() {
        return value.toString();
    }
}
