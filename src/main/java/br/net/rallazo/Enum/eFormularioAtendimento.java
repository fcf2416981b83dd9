/*
 * Kinds of service form. Each constant carries the string returned by getValue and toString, which
 * usually equals its name.
 */
package br.net.rallazo.Enum;

import androidx.annotation.NonNull;

public enum eFormularioAtendimento {
    SUPORTE("SUPORTE"),
    INSTALACAO("INSTALACAO"),
    MIGRACAO("MIGRACAO"),
    ALTERACAO_ENDERECO("ALTERACAO_ENDERECO"),
    INTERNO("INTERNO"),
    SOLICITACAO_SERVICO("SOLICITACAO_SERVICO"),
    UPGRADE_DOWNGRADE("UPGRADE_DOWNGRADE"),
    RADIO("RADIO"),
    FIBRA("FIBRA"),
    RETIRADA("RETIRADA"),
    /**
     * TELEFONIA, TELEFONIA_FIXA and PONTO_ULTRA carry values that differ from their names, so a
     * lookup by name() and a lookup by value give different results for them.
     */
    TELEFONIA("HABILITACAO TELEFONIA"),
    TELEFONIA_FIXA("TELEFONIA FIXA"),
    INTERLIGACAO("INTERLIGACAO"),
    LOCACAO("LOCACAO"),
    PONTO_ULTRA("PONTO ULTRA")
    ;

    private final String value;

    eFormularioAtendimento(String value) {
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
