/*
 * ObjectBox entity with a Long id, which Gson maps from the JSON key codTecnico, and a nullable
 * Boolean field.
 */
package br.net.rallazo.Class;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Teste {

    /**
     * A null id is read as 0, which makes put assign a new id and write it back here.
     */
    @Id
    @SerializedName("codTecnico")
    private Long codTecnico;

    private Boolean nomeTecnico;

    public Long getCodTecnico() {
        return codTecnico;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public Boolean getNomeTecnico() {return nomeTecnico; }

    public void setNomeTecnico(Boolean nomeTecnico){ this.nomeTecnico = nomeTecnico; }
}
