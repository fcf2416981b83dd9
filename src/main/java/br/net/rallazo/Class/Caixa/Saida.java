/*
 * Gson fills one output from the Saidas array of a Caixa. Every field is read-only after parsing.
 */
package br.net.rallazo.Class.Caixa;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One output (port) of a splitter box. status holds an eStatusSaida value, e.g. "LIVRE".
 */
public class Saida {

    @SerializedName("CodSaida")
    private String codSaida;

    @SerializedName("DescricaoSaida")
    private String descricaoSaida;

    /**
     * The port number is text, so sorting it as text puts "10" before "2".
     */
    @SerializedName("NumeroPorta")
    private String numeroPorta;

    /**
     * status is kept as the raw string, and nothing here checks it against a known value.
     */
    @SerializedName("Status")
    private String status;

    /**
     * This is a boxed Long, so it is null when the key is absent.
     */
    @SerializedName("CodigoCliente")
    private Long codigoCliente;

    public String getCodSaida() {
        return codSaida;
    }

    public String getDescricaoSaida() {
        return descricaoSaida;
    }

    public String getNumeroPorta() {
        return numeroPorta;
    }

    public String getStatus() {
        return status;
    }

    public Long getCodigoCliente() {
        return codigoCliente;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("%s", descricaoSaida);
    }
}
