/*
 * Carries the activation details of one service call as a plain value object. It is serialized to
 * JSON under the PascalCase keys from @SerializedName, while the Java fields use camelCase.
 * AtivarPlano stores it whole in one String column through DadosAtivacaoConverter. Both
 * constructors create an empty ModeloEquipamento, so the model starts non-null until a setter or
 * incoming JSON replaces it. The class holds data only and does no checking.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.Fechamento.ModeloEquipamento;

import com.google.gson.annotations.SerializedName;

public class DadosAtivacao {

    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    @SerializedName("SinalColetado")
    private String sinalColetado;
    /**
     * Numeric ids use Long wrappers, so a key absent from the JSON stays null rather than becoming
     * 0.
     */
    @SerializedName("IDFechamento")
    private Long idFechamento;
    @SerializedName("IDSaidaCaixaEscolhida")
    private String idSaidaCaixaEscolhida;
    @SerializedName("SaidaCaixaEscolhida")
    private String saidaCaixaEscolhida;
    @SerializedName("DescricaoCaixaEscolhida")
    private String descricaoCaixaEscolhida;
    @SerializedName("JustificativaAlteracao")
    private String justificativaAlteracao;
    @SerializedName("Lacre")
    private String lacre;
    @SerializedName("MACONU")
    private String maconu;
    /**
     * The field keeps an uppercase name, and its accessors follow it as getIDInterface and
     * setIDInterface.
     */
    @SerializedName("IDInterface")
    private String IDInterface;
    /**
     * This location id is numeric while the component and port ids are Strings. JSON for
     * IDLocationCM must therefore carry a number that fits a long for Gson to read it.
     */
    @SerializedName("IDLocationCM")
    private Long idLocationCM;
    @SerializedName("IDComponenteCM")
    private String idComponenteCM;
    @SerializedName("IDPortaComponenteCM")
    private String idPortaComponenteCM;
    @SerializedName("WifiUsuario")
    private String wifiUsuario;
    @SerializedName("WifiSenha")
    private String wifiSenha;
    @SerializedName("SerialEquipamento")
    private String serialEquipamento;
    /**
     * Serialized as a nested JSON object inside this one, not as a plain value.
     */
    @SerializedName("ModeloEquipamento")
    private ModeloEquipamento modeloEquipamento;
    /**
     * Latitude and longitude stay as text, and nothing here parses or range-checks them.
     */
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;



    /**
     * Used by AtivarPlano's constructor, so codAtendimento then equals the owning entity's id.
     */
    public DadosAtivacao(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
        modeloEquipamento = new ModeloEquipamento();
    }

    /**
     * Gson uses a no-argument constructor when one exists, so objects read from JSON also start
     * with a non-null ModeloEquipamento. A value for that key in the JSON then replaces it.
     */
    public DadosAtivacao() {
        modeloEquipamento = new ModeloEquipamento();
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public String getSinalColetado() {
        return sinalColetado;
    }

    public void setSinalColetado(String sinalColetado) {
        this.sinalColetado = sinalColetado;
    }

    public Long getIdFechamento() {
        return idFechamento;
    }

    public void setIdFechamento(Long idFechamento) {
        this.idFechamento = idFechamento;
    }

    public String getIdSaidaCaixaEscolhida() {
        return idSaidaCaixaEscolhida;
    }

    public void setIdSaidaCaixaEscolhida(String idSaidaCaixaEscolhida) {
        this.idSaidaCaixaEscolhida = idSaidaCaixaEscolhida;
    }

    public String getSaidaCaixaEscolhida() {
        return saidaCaixaEscolhida;
    }

    public void setSaidaCaixaEscolhida(String saidaCaixaEscolhida) {
        this.saidaCaixaEscolhida = saidaCaixaEscolhida;
    }

    public String getJustificativaAlteracao() {
        return justificativaAlteracao;
    }

    public void setJustificativaAlteracao(String justificativaAlteracao) {
        this.justificativaAlteracao = justificativaAlteracao;
    }

    public String getLacre() {
        return lacre;
    }

    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public String getMaconu() {
        return maconu;
    }

    public void setMaconu(String maconu) {
        this.maconu = maconu;
    }

    public String getIDInterface() {
        return IDInterface;
    }

    public void setIDInterface(String IDInterface) {
        this.IDInterface = IDInterface;
    }

    public String getDescricaoCaixaEscolhida() {
        return descricaoCaixaEscolhida;
    }

    public void setDescricaoCaixaEscolhida(String descricaoCaixaEscolhida) {
        this.descricaoCaixaEscolhida = descricaoCaixaEscolhida;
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

    public String getWifiUsuario() {
        return wifiUsuario;
    }

    public void setWifiUsuario(String wifiUsuario) {
        this.wifiUsuario = wifiUsuario;
    }

    public String getWifiSenha() {
        return wifiSenha;
    }

    public void setWifiSenha(String wifiSenha) {
        this.wifiSenha = wifiSenha;
    }

    public String getSerialEquipamento() {
        return serialEquipamento;
    }

    public void setSerialEquipamento(String serialEquipamento) {
        this.serialEquipamento = serialEquipamento;
    }

    public ModeloEquipamento getModeloEquipamento() {
        return modeloEquipamento;
    }

    /**
     * Accepts null, which undoes the non-null model the constructors set up.
     */
    public void setModeloEquipamento(ModeloEquipamento modeloEquipamento) {
        this.modeloEquipamento = modeloEquipamento;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @NonNull
    @Override
    public String toString() {
        // Only 8 of the 19 fields are printed. The description, interface, CM ids, Wi-Fi fields,
        // serial, model and coordinates are left out. Null values print as the word null, and
        // idSaidaCaixaEscolhida appears without quotes even though it is a String.
        return "DadosAtivacao{" +
                "codAtendimento=" + codAtendimento +
                ", sinalColetado='" + sinalColetado + '\'' +
                ", idFechamento=" + idFechamento +
                ", idSaidaCaixaEscolhida=" + idSaidaCaixaEscolhida +
                ", saidaCaixaEscolhida='" + saidaCaixaEscolhida + '\'' +
                ", justificativaAlteracao='" + justificativaAlteracao + '\'' +
                ", lacre='" + lacre + '\'' +
                ", maconu='" + maconu + '\'' +
                '}';
    }
}
