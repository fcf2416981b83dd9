/*
 * Gson builds this supplier from the server's JSON through the no-arg constructor, and the keys in
 * @SerializedName must match the server's exactly while the Java names may change. The class has
 * only getters, so after parsing its values never change.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Equipment supplier offered for a work order, with the provisioning rules for its devices.
 */
public class FornecedorEquipamento {

    @SerializedName("ID")
    private Long id;

    @SerializedName("TipoEquipamento")
    private String tipoEquipamento;

    /**
     * The flags are primitives, so a key absent from the JSON leaves them false.
     */
    @SerializedName("Provisiona")
    private boolean provisiona;

    @SerializedName("ObrigaMac")
    private boolean obrigaMac;

    @SerializedName("ObrigaTipoONT")
    private boolean obrigaTipoONT;

    /**
     * Gson creates instances through this constructor before it sets any field.
     */
    public FornecedorEquipamento() {
    }

    public Long getId() {
        return id;
    }

    public String getTipoEquipamento() {
        return tipoEquipamento;
    }

    public boolean isProvisiona() {
        return provisiona;
    }

    public boolean isObrigaMac() {
        return obrigaMac;
    }

    public boolean isObrigaTipoONT() {
        return obrigaTipoONT;
    }

    /**
     * Spinner text: the equipment type, e.g. "HUAWEI".
     */
    @NonNull
    @Override
    public String toString() {
        // A null tipoEquipamento prints as the text "null", because %s formats null that way.
        return String.format("%s", tipoEquipamento);
    }
}
