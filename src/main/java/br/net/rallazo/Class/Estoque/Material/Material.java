/*
 * Holds one stock material that is stored locally as an ObjectBox entity and exchanged as JSON
 * through Gson, with the JSON keys set by the SerializedName annotations. The code, name,
 * technician, quantity, branch and item code are persisted. The selection flag and the consumption
 * amount are transient, so ObjectBox does not store them, but Gson still reads and writes them.
 */
package br.net.rallazo.Class.Estoque.Material;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
/*
Classe Material
Essa classe descreve os materiais
 */

public class Material {

    /**
     * The id is assignable, so ObjectBox keeps the code received in JSON as the key instead of
     * generating one, and a put with an existing code replaces that record.
     */
    @Id(assignable = true)
    @SerializedName(value = "CodItemEstocavel")
    private Long codMaterial;

    @SerializedName(value = "NomeMaterial")
    private String nomeMaterial;

    @SerializedName(value = "IdTecnico")
    public Long codTecnico;

    @SerializedName(value = "QuantidadeMaterial")
    private Double quantidadeMaterial;

    @SerializedName(value = "IdFilial")
    private Long idFilial;

    @SerializedName(value = "ItemCode")
    private String itemCode;

    /**
     * This ObjectBox annotation keeps the field out of the store but does not affect Gson, which
     * still maps the Selecionado key.
     */
    @Transient
    @SerializedName(value = "Selecionado")
    private Boolean selecionado;

    @Transient //ignora no objectbox
    @SerializedName(value = "QuantidadeConsumo")
    private Long quantidadeConsumo;

    /**
     * Starts unselected with zero consumption. Gson overwrites either value only when the JSON
     * carries its key.
     */
    public Material(){

        this.selecionado = false;
        this.quantidadeConsumo = 0L;
    }

    public Material(Long codMaterial, String nomeMaterial, Double quantidadeMaterial){

        this.codMaterial = codMaterial;
        this.nomeMaterial = nomeMaterial;
        this.quantidadeMaterial = quantidadeMaterial;
        this.selecionado = false;
        this.quantidadeConsumo = 0L;

    }

    /**
     * Unlike the other constructors, this one leaves selecionado, quantidadeConsumo, codTecnico
     * and idFilial null.
     */
    public Material(Long codMaterial, String nomeMaterial, Double quantidadeMaterial, String itemCode){

        this.codMaterial = codMaterial;
        this.nomeMaterial = nomeMaterial;
        this.quantidadeMaterial = quantidadeMaterial;
        this.itemCode = itemCode;

    }

    /**
     * Fills every persisted field and gives the two transient fields the same defaults as the
     * no-argument constructor.
     */
    public Material(Long codTecnico, Long codMaterial, String nomeMaterial, Double quantidadeMaterial, String itemCode, Long idFilial){

        this.codTecnico = codTecnico;
        this.codMaterial = codMaterial;
        this.nomeMaterial = nomeMaterial;
        this.quantidadeMaterial = quantidadeMaterial;
        this.itemCode = itemCode;
        this.selecionado = false;
        this.quantidadeConsumo = 0L;
        this.idFilial = idFilial;
    }

    public Long getCodMaterial() {
        return codMaterial;
    }

    public void setCodMaterial(Long codMaterial) {
        this.codMaterial = codMaterial;
    }

    public String getNomeMaterial() {
        return nomeMaterial;
    }

    public void setNomeMaterial(String nomeMaterial) {
        this.nomeMaterial = nomeMaterial;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public Double getQuantidadeMaterial() {
        return quantidadeMaterial;
    }

    public void setQuantidadeMaterial(Double quantidadeMaterial) {
        this.quantidadeMaterial = quantidadeMaterial;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Long getQuantidadeConsumo() {
        return quantidadeConsumo;
    }

    public void setQuantidadeConsumo(Long quantidadeConsumo) {
        this.quantidadeConsumo = quantidadeConsumo;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    @NonNull
    @Override
    public String toString() {

        // For code 5, name Cabo and quantity 2.5 this gives "5 - Cabo/2.5", and a null field
        // prints as null.
        return codMaterial + " - " + nomeMaterial + "/" + quantidadeMaterial;
    }
}
