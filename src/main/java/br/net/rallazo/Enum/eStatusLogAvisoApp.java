/*
 * Status labels for notice logs. Each returns, through getDescricao, a description equal to its
 * constant name.
 */
package br.net.rallazo.Enum;

public enum eStatusLogAvisoApp {
    ENVIADO("ENVIADO"),
    PENDENTE("PENDENTE"),
    LIDO("LIDO"),
    EXCLUIDO("EXCLUIDO"),
    VENCIDO("VENCIDO");

    private String descricao;

    eStatusLogAvisoApp(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
