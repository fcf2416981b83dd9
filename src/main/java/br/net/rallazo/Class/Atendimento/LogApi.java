/*
 * Holds one log entry of four strings that Gson maps to the lowercase keys in the annotations.
 * Each constructor fills a subset of the fields, and any field it does not take stays null until
 * its setter is called.
 */
package br.net.rallazo.Class.Atendimento;

import com.google.gson.annotations.SerializedName;

public class LogApi {

    @SerializedName("idTecnico")
    private String idTecnico;

    @SerializedName("numeroProtocolo")
    private String numeroProtocolo;

    @SerializedName("macONU")
    private String macONU;

    @SerializedName("acao")
    private String acao;

    public LogApi() {
        super();
    }

    public LogApi(String idTecnico) {
        this.idTecnico = idTecnico;
    }

    /**
     * Every argument is a String, so the compiler cannot catch arguments passed in the wrong
     * order. This form leaves acao null, while the four-argument form takes acao first and
     * idTecnico last.
     */
    public LogApi(String numeroProtocolo, String macONU, String idTecnico) {
        this.numeroProtocolo = numeroProtocolo;
        this.macONU = macONU;
        this.idTecnico = idTecnico;
    }

    public LogApi(String acao, String numeroProtocolo, String macONU, String idTecnico) {
        this.acao = acao;
        this.numeroProtocolo = numeroProtocolo;
        this.macONU = macONU;
        this.idTecnico = idTecnico;
    }

    public String getAcao() {
        return acao;
    }
    public void setAcao(String acao) {
        this.acao = acao;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }
    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getMacONU() {
        return macONU;
    }
    public void setMacONU(String macONU) {
        this.macONU = macONU;
    }

    public String getIdTecnico() {
        return idTecnico;
    }
    public void setIdTecnico(String idTecnico) {
        this.idTecnico = idTecnico;
    }
}
