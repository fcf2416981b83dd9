/*
 * Gson builds a Caixa through the no-arg constructor, so each initial value below holds whenever
 * the server omits that key: saidas is an empty list and every count is 0. The counts are read
 * straight from the JSON. Nothing here derives them from saidas or keeps them in step with the
 * list.
 */
package br.net.rallazo.Class.Caixa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Splitter box with its outputs and the count of outputs in each status. Counts start at 0.
 */
public class Caixa {

    @SerializedName("CodCaixa")
    private String codCaixa;

    @SerializedName("DescricaoCaixa")
    private String descricaoCaixa;

    /**
     * This is a boxed Long, so it stays null when the key is absent.
     */
    @SerializedName("IDLocationCM")
    private Long idLocationCM;

    /**
     * Only a missing key keeps the empty list. An explicit JSON null replaces it with null, since
     * Gson sets non-primitive fields to null.
     */
    @SerializedName("Saidas")
    private List<Saida> saidas = new ArrayList<>();

    /**
     * The counts are boxed Integers and follow the same rule. A JSON null leaves null, and
     * unboxing that value throws NullPointerException. An absent key keeps 0.
     */
    @SerializedName("SaidasCondominio")
    private Integer saidasCondominio = 0;

    @SerializedName("SaidasComDefeito")
    private Integer saidasComDefeito = 0;

    @SerializedName("SaidasLivres")
    private Integer saidasLivres = 0;

    @SerializedName("SaidasDesligadas")
    private Integer saidasDesligadas = 0;

    @SerializedName("SaidasOcupadas")
    private Integer saidasOcupadas = 0;

    @SerializedName("SaidasReservadas")
    private Integer saidasReservadas = 0;

    @SerializedName("SaidaAguardandoRetirada")
    private Integer saidaAguardandoRetirada = 0;

    public Caixa() {
    }

    public String getCodCaixa() {
        return codCaixa;
    }

    public String getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public Long getIdLocationCM() {
        return idLocationCM;
    }

    public List<Saida> getSaidas() {
        return saidas;
    }

    public Integer getSaidasCondominio() {
        return saidasCondominio;
    }

    public Integer getSaidasComDefeito() {
        return saidasComDefeito;
    }

    public Integer getSaidasLivres() {
        return saidasLivres;
    }

    public Integer getSaidasDesligadas() {
        return saidasDesligadas;
    }

    public Integer getSaidasOcupadas() {
        return saidasOcupadas;
    }

    public Integer getSaidasReservadas() {
        return saidasReservadas;
    }

    public Integer getSaidaAguardandoRetirada() {
        return saidaAguardandoRetirada;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns the description for display. A null description prints as the text "null".
        return String.format("%s", descricaoCaixa);
    }
}
