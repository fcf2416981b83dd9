/*
 * Holds a per-record set of progress flags that is both read from JSON through Gson and stored as
 * an ObjectBox entity. The JSON key "usuario" fills the ObjectBox id, which is assignable, so the
 * caller chooses the key rather than the store. Both constructors start every flag at false except
 * dadosMapeamento, which stays null. EtapasCursor.put writes a null flag as an absent property,
 * not as false. Fields missing from incoming JSON keep these constructor values, because Gson runs
 * the no-arg constructor before filling fields.
 */
package br.net.rallazo.Class.Fechamento;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Etapas {

    /**
     * Because the id is assignable, put stores the object under this exact value. A null id goes
     * through Etapas_.EtapasIdGetter as 0, which ObjectBox reads as a new object; it replaces that
     * with a generated id, written back through setId.
     */
    @SerializedName("usuario")
    @Id(assignable = true)
    private Long id;

    @SerializedName("ativarPlano")
    private Boolean ativarPlano;
    @SerializedName("anexarImagem")
    private Boolean anexarImagem;
    @SerializedName("assinatura")
    private Boolean assinatura;
    @SerializedName("fechamento")
    private Boolean fechamento;
    @SerializedName("fechado")
    private Boolean fechado;

    /**
     * Unlike the other flags, neither constructor sets this one, so it is null until a setter or
     * JSON fills it.
     */
    @SerializedName("dadosMapeamento")
    private Boolean dadosMapeamento;

    @SerializedName("OSAssinada")
    private Boolean osAssinada;

    /**
     * The JSON key "BaixaEstoqueSAP" differs from the field name, so JSON payloads and queries
     * through Etapas_.movimentaoEstoqueSAP use different names for the same flag.
     */
    @SerializedName("BaixaEstoqueSAP")
    private Boolean movimentaoEstoqueSAP;

    @SerializedName("devolucaoSAP")
    private Boolean devolucaoSAP;

    @SerializedName("Provisionado")
    private Boolean provisionado;

    @SerializedName("NaoProvisionado")
    private Boolean naoProvisionado;

    public Etapas() {
        ativarPlano = false;
        anexarImagem = false;
        assinatura = false;
        fechamento = false;
        fechado = false;
        osAssinada = false;
        movimentaoEstoqueSAP = false;
        devolucaoSAP = false;
        provisionado = false;
        naoProvisionado = false;
    }

    /**
     * Used when the key is known up front; passing null gives the same state as the no-arg
     * constructor.
     */
    public Etapas(Long id) {
        this.id = id;
        ativarPlano = false;
        anexarImagem = false;
        assinatura = false;
        fechamento = false;
        fechado = false;
        osAssinada = false;
        movimentaoEstoqueSAP = false;
        devolucaoSAP = false;
        provisionado = false;
        naoProvisionado = false;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAtivarPlano() {
        return ativarPlano;
    }

    public void setAtivarPlano(Boolean ativarPlano) {
        this.ativarPlano = ativarPlano;
    }

    public Boolean getAnexarImagem() {
        return anexarImagem;
    }

    public void setAnexarImagem(Boolean anexarImagem) {
        this.anexarImagem = anexarImagem;
    }

    public Boolean getAssinatura() {
        return assinatura;
    }

    public void setAssinatura(Boolean assinatura) {
        this.assinatura = assinatura;
    }

    public Boolean getFechamento() {
        return fechamento;
    }

    public void setFechamento(Boolean fechamento) {
        this.fechamento = fechamento;
    }

    public Boolean getFechado() {
        return fechado;
    }

    public void setFechado(Boolean fechado) {
        this.fechado = fechado;
    }

    public Boolean getDadosMapeamento() {
        return dadosMapeamento;
    }

    public void setDadosMapeamento(Boolean dadosMapeamento) {
        this.dadosMapeamento = dadosMapeamento;
    }

    public Boolean getOsAssinada() {
        return osAssinada;
    }

    public void setOsAssinada(Boolean osAssinada) {
        this.osAssinada = osAssinada;
    }

    public Boolean getMovimentaoEstoqueSAP() {
        return movimentaoEstoqueSAP;
    }

    public void setMovimentaoEstoqueSAP(Boolean movimentaoEstoqueSAP) {
        this.movimentaoEstoqueSAP = movimentaoEstoqueSAP;
    }

    public Boolean getDevolucaoSAP() {
        return devolucaoSAP;
    }

    public void setDevolucaoSAP(Boolean devolucaoSAP) {
        this.devolucaoSAP = devolucaoSAP;
    }

    public Boolean getProvisionado() {
        return provisionado;
    }

    public void setProvisionado(Boolean provisionado) {
        this.provisionado = provisionado;
    }

    public Boolean getNaoProvisionado() {
        return naoProvisionado;
    }

    public void setNaoProvisionado(Boolean naoProvisionado) {
        this.naoProvisionado = naoProvisionado;
    }
}
