/*
 * Holds condominium location fields that Gson fills from JSON keys in capitalized form, such as
 * "NomeCondominio", into camel-case fields. Atendimento_ declares a property of this type, stored
 * as a String through CondominioCMConverter. Except idBloco, every field is a String and defaults
 * to null when its key is absent.
 */
package br.net.rallazo.Class.Atendimento;

import com.google.gson.annotations.SerializedName;

public class CondominioCM {

    @SerializedName("IDCondominioCM")
    private String idCondominioCM;
    /**
     * Here the JSON key "IDBlocoCM" and the field name idBloco differ. It is the only numeric
     * field, and it stays null when the key is missing.
     */
    @SerializedName("IDBlocoCM")
    private Long idBloco;
    /**
     * Apto and Andar are Strings, so values from the JSON keep their exact text, including any
     * leading zeros.
     */
    @SerializedName("Apto")
    private String apto;
    @SerializedName("Andar")
    private String andar;
    @SerializedName("NumeroCasa")
    private String numeroCasa;
    @SerializedName("NomeCondominio")
    private String nomeCondominio;
    @SerializedName("TipoCondominio")
    private String tipoCondominio;
    @SerializedName("NomeBloco")
    private String nomeBloco;


    public String getIdCondominioCM() {
        return idCondominioCM;
    }

    public void setIdCondominioCM(String idCondominioCM) {
        this.idCondominioCM = idCondominioCM;
    }

    public Long getIdBloco() {
        return idBloco;
    }

    public void setIdBloco(Long idBloco) {
        this.idBloco = idBloco;
    }

    public String getAndar() {
        return andar;
    }

    public void setAndar(String andar) {
        this.andar = andar;
    }

    public String getApto() {
        return apto;
    }

    public void setApto(String apto) {
        this.apto = apto;
    }

    public String getNumeroCasa() {
        return numeroCasa;
    }

    public void setNumeroCasa(String numeroCasa) {
        this.numeroCasa = numeroCasa;
    }

    public String getNomeCondominio() {
        return nomeCondominio;
    }

    public void setNomeCondominio(String nomeCondominio) {
        this.nomeCondominio = nomeCondominio;
    }

    public String getNomeBloco() {
        return nomeBloco;
    }

    public void setNomeBloco(String nomeBloco) {
        this.nomeBloco = nomeBloco;
    }
}
