/*
 * Carries mapping data for an atendimento that Gson fills from the keys given in @SerializedName.
 * Atendimento_ stores it as a String through DadosMapeamentoConverter. Most accessors simply read
 * or write their field, with two exceptions. The primitive erro field has both boxed and primitive
 * getter/setter pairs, and isIntegraConnectMaster turns a null flag into false. toString lists
 * only the six fields the second constructor sets.
 */
package br.net.rallazo.Class.Atendimento;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class DadosMapeamento {

    @SerializedName("codAtendimento")
    private Long codAtendimento;

    /**
     * Primitive boolean, so it is false when the "ErroMapeamento" key is absent, whereas the boxed
     * fields in this class stay null.
     */
    @SerializedName("ErroMapeamento")
    private boolean erro;

    @SerializedName("IDLocationCM")
    private Long idLocationCM;

    @SerializedName("IDComponenteCM")
    private String idComponenteCM;

    @SerializedName("IDPortaComponenteCM")
    private String idPortaComponenteCM;


    /**
     * Boxed and may be null; isIntegraConnectMaster hides that from callers by mapping null to
     * false.
     */
    @SerializedName("IntegraConnectMaster")
    private Boolean integraConnectMaster;

    @SerializedName("IntegradoraMapeamento")
    private String integradoraMapeamento;

    @SerializedName("NumeroPorta")
    private String numeroPorta;

    @SerializedName("DescricaoCaixa")
    private String descricaoCaixa;

    @SerializedName("DescricaoSaida")
    private String descricaoSaida;

    @SerializedName("CodSaida")
    private String codSaida;

    @SerializedName("CodCaixa")
    private String codCaixa;

    @SerializedName("Mapeamento")
    private String mapeamento;

    public DadosMapeamento() {
    }


    /**
     * Sets only the six fields named in its parameters. codAtendimento, the CM ids,
     * integraConnectMaster and integradoraMapeamento stay null, and erro stays false.
     */
    public DadosMapeamento(String numeroPorta, String descricaoCaixa, String descricaoSaida, String codSaida, String codCaixa, String mapeamento) {
        this.numeroPorta = numeroPorta;
        this.descricaoCaixa = descricaoCaixa;
        this.descricaoSaida = descricaoSaida;
        this.codSaida = codSaida;
        this.codCaixa = codCaixa;
        this.mapeamento = mapeamento;
    }

    public String getIntegradoraMapeamento() {
        return integradoraMapeamento;
    }

    public void setIntegradoraMapeamento(String integradoraMapeamento) {
        this.integradoraMapeamento = integradoraMapeamento;
    }

    public String getNumeroPorta() {
        return numeroPorta;
    }

    public void setNumeroPorta(String numeroPorta) {
        this.numeroPorta = numeroPorta;
    }

    public String getDescricaoCaixa() {
        return descricaoCaixa;
    }

    public void setDescricaoCaixa(String descricaoCaixa) {
        this.descricaoCaixa = descricaoCaixa;
    }

    public String getDescricaoSaida() {
        return descricaoSaida;
    }

    public void setDescricaoSaida(String descricaoSaida) {
        this.descricaoSaida = descricaoSaida;
    }

    public String getCodSaida() {
        return codSaida;
    }

    public void setCodSaida(String codSaida) {
        this.codSaida = codSaida;
    }

    public String getCodCaixa() {
        return codCaixa;
    }

    public void setCodCaixa(String codCaixa) {
        this.codCaixa = codCaixa;
    }

    public String getMapeamento() {
        return mapeamento;
    }

    public void setMapeamento(String mapeamento) {
        this.mapeamento = mapeamento;
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    /**
     * Boxes the primitive erro, so it never returns null.
     */
    public Boolean getErro() {
        return erro;
    }

    /**
     * A call with a primitive argument resolves to setErro(boolean) below. This overload is picked
     * for Boolean arguments and unboxes them, so passing null throws NullPointerException.
     */
    public void setErro(Boolean erro) {
        this.erro = erro;
    }

    public Long getIdLocationCM() {
        return idLocationCM;
    }

    public void setIdLocationCM(Long idLocationCM) {
        this.idLocationCM = idLocationCM;
    }

    public String getIdComponenteCM() {
        return idComponenteCM;
    }

    public void setIdComponenteCM(String idComponenteCM) {
        this.idComponenteCM = idComponenteCM;
    }

    public String getIdPortaComponenteCM() {
        return idPortaComponenteCM;
    }

    public void setIdPortaComponenteCM(String idPortaComponenteCM) {
        this.idPortaComponenteCM = idPortaComponenteCM;
    }

    /**
     * Same value as getErro, returned as a primitive.
     */
    public boolean isErro() {
        return erro;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    public Boolean isIntegraConnectMaster() {
        // Example: with the flag null, for instance when the key was absent in the JSON, it
        // returns false; with TRUE it returns true. The result is boxed but never null.
        return integraConnectMaster != null ? integraConnectMaster : false;
    }

    public void setIntegraConnectMaster(Boolean integraConnectMaster) {
        this.integraConnectMaster = integraConnectMaster;
    }

    @NonNull
    @Override
    public String toString() {
        // Each of the six values is wrapped in double quotes, and a null field prints as the text
        // null inside them.
        return "DadosMapeamento{" +
                ", numeroPorta=\"" + numeroPorta + "\"" +
                ", descricaoCaixa=\"" + descricaoCaixa + "\"" +
                ", descricaoSaida=\"" + descricaoSaida + "\"" +
                ", codSaida=\"" + codSaida + "\"" +
                ", codCaixa=\"" + codCaixa + "\"" +
                ", mapeamento=\"" + mapeamento + "\"" +
                '}';
    }
}
