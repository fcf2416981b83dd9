/*
 * Gson reads reasons from the server through the no-arg constructor, and the three-argument
 * constructor lets code build an entry directly. tipo is kept as raw text, and nothing here checks
 * it against the listed kinds.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Reason for changing the splitter box. tipo is "ERRO", "MANUTENCAO" or another kind.
 */
public class Justificativa {

    @SerializedName("Descricao")
    private String descricao;

    @SerializedName("Tipo")
    private String tipo;

    /**
     * id has no getter here, so it is only carried through JSON.
     */
    @SerializedName("ID")
    private Long id;

    public Justificativa() {
    }

    public Justificativa(String descricao, String tipo, Long id) {
        this.descricao = descricao;
        this.tipo = tipo;
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getTipo() {
        return tipo;
    }

    @NonNull
    @Override
    public String toString() {
        // This is the display label. A null descricao prints as the text "null".
        return String.format("%s", descricao);
    }
}
