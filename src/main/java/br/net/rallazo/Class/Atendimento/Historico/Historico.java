/*
 * Gson fills this record from one entry of a Historicos list. It has no setters and only the
 * implicit constructor, so its values come only from JSON.
 */
package br.net.rallazo.Class.Atendimento.Historico;

import com.google.gson.annotations.SerializedName;

/**
 * One earlier visit: end date in epoch milliseconds, service type, closing and description.
 */
public class Historico {

    /**
     * This is a boxed Long that stays null when the key is missing, so unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("DataFimVisita")
    private Long dataFimVisita;

    @SerializedName("TipoAtendimento")
    private String tipoAtendimento;

    @SerializedName("FechamentoAtendimento")
    private String fechamentoAtendimento;

    @SerializedName("Descricao")
    private String descricao;

    public Long getDataFimVisita() {
        return dataFimVisita;
    }

    public String getTipoAtendimento() {
        return tipoAtendimento;
    }

    public String getFechamentoAtendimento() {
        return fechamentoAtendimento;
    }

    public String getDescricao() {
        return descricao;
    }
}
