/*
 * Holds one closing option read from JSON through Gson, with each field bound to the capitalized
 * key in its annotation. The no-arg constructor keeps the field initializers, so a key missing
 * from the payload keeps its default value. The two-argument constructor sets every flag to false
 * instead. validaMapeamento can stay null, and its getter reports null as true.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Fechamento {

    @SerializedName("CodFechamento")
    private Long codFechamento;

    @SerializedName("DescricaoFechamento")
    private String descricaoFechamento;

    /**
     * These primitive flags have initializers, so when Gson builds the object through the no-arg
     * constructor and the key is absent, geraCobrancaVisita ends up true and the other two flags
     * end up false.
     */
    @SerializedName("AssinaturaDigitalObrigatoria")
    private boolean assinaturaDigitalObrigatoria = false;

    @SerializedName("ImagensConclusaoVisita")
    private boolean imagensConclusaoVisita = false;

    @SerializedName("GeraCobrancaVisita")
    private boolean geraCobrancaVisita = true;

    @SerializedName("ImagemFechamento")
    private List<String> imagensFechamento = new ArrayList<>();

    /**
     * Boxed so that an absent value can stay null, which getValidaMapeamento turns into true.
     */
    @SerializedName("ValidaMapeamento")
    private Boolean validaMapeamento;
    
    @SerializedName("Solucionado")
    private boolean solucionado;

    public Fechamento() {
    }

    /**
     * Unlike the field initializers, this sets geraCobrancaVisita and validaMapeamento to false,
     * so an object built here does not report the true defaults the other path gives.
     */
    public Fechamento(Long codFechamento, String descricaoFechamento) {
        this.codFechamento = codFechamento;
        this.descricaoFechamento = descricaoFechamento;
        this.assinaturaDigitalObrigatoria = false;
        this.imagensConclusaoVisita = false;
        this.geraCobrancaVisita = false;
        this.validaMapeamento = false;
        this.imagensFechamento = new ArrayList<>();
    }

    public Long getCodFechamento() {
        return codFechamento;
    }
    public void setCodFechamento(Long codFechamento) {
        this.codFechamento = codFechamento;
    }

    public String getDescricaoFechamento() {
        return descricaoFechamento;
    }
    public void setDescricaoFechamento(String descricaoFechamento) {
        this.descricaoFechamento = descricaoFechamento;
    }

    public Boolean getAssinaturaDigitalObrigatoria() {
        return assinaturaDigitalObrigatoria;
    }
    /**
     * The Boolean setters unbox their argument into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setAssinaturaDigitalObrigatoria(Boolean assinaturaDigitalObrigatoria) {
        this.assinaturaDigitalObrigatoria = assinaturaDigitalObrigatoria;
    }

    public Boolean getImagensConclusaoVisita() {
        return imagensConclusaoVisita;
    }
    public void setImagensConclusaoVisita(Boolean imagensConclusaoVisita) {this.imagensConclusaoVisita = imagensConclusaoVisita;}

    public boolean getGeraCobrancaVisita() {
        return geraCobrancaVisita;
    }
    public void setGeraCobrancaVisita(Boolean geraCobrancaVisita) {
        this.geraCobrancaVisita = geraCobrancaVisita;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object. The setter keeps
     * whatever reference it is given, including null.
     */
    public List<String> getImagensFechamento() {
        return imagensFechamento;
    }
    public void setImagensFechamento(List<String> imagensFechamento) {this.imagensFechamento = imagensFechamento;}

    public Boolean getValidaMapeamento() {
        // Example: a payload without ValidaMapeamento leaves the field null, so this returns true,
        // while an explicit false is returned as false.
        return this.validaMapeamento != null ? this.validaMapeamento : true;
    }
    public void setValidaMapeamento(Boolean validaMapeamento) {
        this.validaMapeamento = validaMapeamento;
    }

    public boolean isSolucionado() {
        return solucionado;
    }
    public void setSolucionado(boolean solucionado) {
        this.solucionado = solucionado;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the code and the description and leaves out the flags and images.
        return "Fechamento{" +
                "codFechamento=" + codFechamento +
                ", descricaoFechamento='" + descricaoFechamento + '\'' +
                '}';
    }
}
