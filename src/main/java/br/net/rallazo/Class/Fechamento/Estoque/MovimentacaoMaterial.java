/*
 * Describes one material line in a stock movement: its stock code under the key CodItemEstocavel
 * and its quantity under QtdeMaterial, both serialized by Gson.
 */
package br.net.rallazo.Class.Fechamento.Estoque;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MovimentacaoMaterial {

    @SerializedName("CodItemEstocavel")
    private Long codMaterial;

    /**
     * Boxed Double, so the quantity may be absent (null) as well as fractional, e.g. 2.5.
     */
    @SerializedName("QtdeMaterial")
    private Double qtdeMaterial;

    public MovimentacaoMaterial() {
    }

    public MovimentacaoMaterial(Long codMaterial, Double qtdeMaterial) {
        this.codMaterial = codMaterial;
        this.qtdeMaterial = qtdeMaterial;
    }

    public Long getCodMaterial() {
        return codMaterial;
    }

    public void setCodMaterial(Long codMaterial) {
        this.codMaterial = codMaterial;
    }

    public Double getQtdeMaterial() {
        return qtdeMaterial;
    }

    public void setQtdeMaterial(Double qtdeMaterial) {
        this.qtdeMaterial = qtdeMaterial;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes both fields, e.g. MovimentacaoMaterial{codMaterial=7, qtdeMaterial=2.5}.
        return "MovimentacaoMaterial{" +
                "codMaterial=" + codMaterial +
                ", qtdeMaterial=" + qtdeMaterial +
                '}';
    }
}
