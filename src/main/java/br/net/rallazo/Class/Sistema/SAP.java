/*
 * Carries SAP integration settings read from JSON: URL, port, time limit and integration email.
 * isNotNull tells whether all four arrived.
 */
package br.net.rallazo.Class.Sistema;

import com.google.gson.annotations.SerializedName;

public class SAP {

    @SerializedName("URL")
    private String url;

    @SerializedName("Porta")
    private Integer porta;

    @SerializedName("TempoLimite")
    private Double tempoLimite;

    @SerializedName("EmailIntegracao")
    private String emailIntegracao;

    public String getEmailIntegracao() {
        return this.emailIntegracao;
    }

    public void setEmailIntegracao(String emailIntegracao) {
        this.emailIntegracao = emailIntegracao;
    }

    public Integer getPorta() {
        return this.porta;
    }

    public void setPorta(Integer porta) {
        this.porta = porta;
    }

    public Double getTempoLimite() {
        return this.tempoLimite;
    }

    public void setTempoLimite(Double tempoLimite) {
        this.tempoLimite = tempoLimite;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * True only when each of the four fields is non-null. It checks presence only, so an empty URL
     * or a zero port still passes.
     */
    public Boolean isNotNull() {
        return url != null && porta != null && tempoLimite != null && emailIntegracao != null;
    }
}
