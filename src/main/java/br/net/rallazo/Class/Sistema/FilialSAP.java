/*
 * Holds one SAP branch read from JSON: numeric id, name and whether it is the default branch.
 */
package br.net.rallazo.Class.Sistema;

import com.google.gson.annotations.SerializedName;

public class FilialSAP {

    @SerializedName("IdFilial")
    private Long idFilial;

    @SerializedName("Nome")
    private String nome;

    /**
     * Primitive, so a record without IsPadrao leaves it false.
     */
    @SerializedName("IsPadrao")
    private boolean isPadrao;

    public boolean isPadrao() {
        return this.isPadrao;
    }

    public void setPadrao(boolean padrao) {
        this.isPadrao = padrao;
    }

    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Long getIdFilial() {
        return this.idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    @Override
    public String toString() {
        // Joins id and name with a dash, e.g. 12 and "Centro" give "12 - Centro".
        return this.idFilial + " - " + this.nome;
    }
}
