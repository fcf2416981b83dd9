/*
 * Holds movement rules read through Gson: three string settings and one boolean. Each JSON key
 * comes from its annotation, not from the Java field name.
 */
package br.net.rallazo.Class.Atendimento;

import com.google.gson.annotations.SerializedName;

public class RegraMovimentacao {

    /**
     * The field names start in uppercase, so the setters assign without this., and Gson still
     * matches each field on its annotated key.
     */
    @SerializedName("MovimentaEquipamento")
    private String MovimentaEquipamento;

    @SerializedName("MovimentaMaterial")
    private String MovimentaMaterial;

    @SerializedName("MovimentaEquipamentoCliente")
    private String MovimentaEquipamentoCliente;

    /**
     * Primitive, so a missing key leaves it false. Only the annotation links this short field name
     * to the long JSON key.
     */
    @SerializedName("PermiteVariasMovimentacaoMesmoTipoEquipamento")
    private boolean permiteVariasMovMesmoTipoEquip;

    public String getMovimentaEquipamento() {
        return MovimentaEquipamento;
    }
    public void setMovimentaEquipamento(String movimentaEquipamento) {
        MovimentaEquipamento = movimentaEquipamento;
    }

    public String getMovimentaMaterial() {
        return MovimentaMaterial;
    }
    public void setMovimentaMaterial(String movimentaMaterial) {
        MovimentaMaterial = movimentaMaterial;
    }

    public String getMovimentaEquipamentoCliente() {
        return MovimentaEquipamentoCliente;
    }
    public void setMovimentaEquipamentoCliente(String movimentaEquipamentoCliente) {
        MovimentaEquipamentoCliente = movimentaEquipamentoCliente;
    }

    public boolean isPermiteVariasMovMesmoTipoEquip() {
        return permiteVariasMovMesmoTipoEquip;
    }
    public void setPermiteVariasMovMesmoTipoEquip(boolean permiteVariasMovMesmoTipoEquip) {
        this.permiteVariasMovMesmoTipoEquip = permiteVariasMovMesmoTipoEquip;
    }
}
