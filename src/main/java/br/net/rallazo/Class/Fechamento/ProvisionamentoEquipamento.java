/*
 * Builds the JSON body for provisioning a piece of equipment: technician credentials and id from a
 * Login, the service call and contract, Wi-Fi credentials and device details. The full constructor
 * copies the Login fields and rewrites the serial for one equipment type. The empty constructor
 * and the setters let Gson or callers fill an instance field by field. Keys follow the
 * @SerializedName values, so several fields are sent under names other than their own.
 */
package br.net.rallazo.Class.Fechamento;

import android.util.Log;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

public class ProvisionamentoEquipamento {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("IdTecnico")
    private Long idTecnico;

    @SerializedName("IdAtendimento")
    private Long idAtendimento;

    @SerializedName("UsuarioWifi")
    private String usuarioWifi;

    @SerializedName("SenhaWifi")
    private String senhaWifi;

    @SerializedName("SerialEquipamento")
    private String serialEquipamento;

    @SerializedName("TipoEquipamento")
    private String tipoEquipamento;

    /**
     * A primitive, so it is false when unset and can never hold null. Its accessors are
     * isTelefonia and setTelefonia.
     */
    @SerializedName("IsTelefonia")
    private boolean isTelefonia;

    @SerializedName("IdCidade")
    private Long idCidade;

    @SerializedName("IdContrato")
    private Long idContrato;

    /**
     * Sent under the key MacONU, not the field name.
     */
    @SerializedName("MacONU")
    private String macEquipamento;

    @SerializedName("TipoONT")
    private String tipoONT;

    /**
     * Kept as a String, unlike the other ids, which are Long.
     */
    @SerializedName("IdCaixa")
    private String idCaixa;

    public ProvisionamentoEquipamento() {
    }

    /**
     * login and tipoEquipamento must be non-null, since both are dereferenced. serialEquipamento
     * must also be non-null when the type is HUAWEI.
     */
    public ProvisionamentoEquipamento(Login login, Long idAtendimento, String usuarioWifi, String senhaWifi, String serialEquipamento, String tipoEquipamento, boolean isTelefonia, Long idCidade, Long idContrato, String macEquipamento, String tipoONT, String idCaixa) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idTecnico = login.getCodTecnico();
        this.idAtendimento = idAtendimento;
        this.usuarioWifi = usuarioWifi;
        this.senhaWifi = senhaWifi;
        // The match is exact and case-sensitive, so "huawei" keeps the serial unchanged. For
        // HUAWEI, replace swaps every occurrence of the prefix, for example "HWTC1A2B" becomes
        // "485754431A2B"; serials without it pass through as given.
        if (tipoEquipamento.equals("HUAWEI")) {
            this.serialEquipamento = serialEquipamento.replace("HWTC", "48575443");
        } else {
            this.serialEquipamento = serialEquipamento;
        }
        // The type string is stored as given, not normalized. The HUAWEI rewrite runs only in this
        // constructor, so a serial set later through setSerialEquipamento is sent unchanged.
        this.tipoEquipamento = tipoEquipamento;
        this.isTelefonia = isTelefonia;
        Log.e("TESTE_E", "" + idCidade);
        this.idCidade = idCidade;
        this.idContrato = idContrato;
        this.macEquipamento = macEquipamento;
        this.tipoONT = tipoONT;
        this.idCaixa = idCaixa;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public Long getIdAtendimento() {
        return idAtendimento;
    }

    public void setIdAtendimento(Long idAtendimento) {
        this.idAtendimento = idAtendimento;
    }

    public Long getIdTecnico() {
        return idTecnico;
    }

    public void setIdTecnico(Long idTecnico) {
        this.idTecnico = idTecnico;
    }

    public String getUsuarioWifi() {
        return usuarioWifi;
    }

    public void setUsuarioWifi(String usuarioWifi) {
        this.usuarioWifi = usuarioWifi;
    }

    public String getSenhaWifi() {
        return senhaWifi;
    }

    public void setSenhaWifi(String senhaWifi) {
        this.senhaWifi = senhaWifi;
    }

    public String getSerialEquipamento() {
        return serialEquipamento;
    }

    public void setSerialEquipamento(String serialEquipamento) {
        this.serialEquipamento = serialEquipamento;
    }

    public String getTipoEquipamento() {
        return tipoEquipamento;
    }

    public void setTipoEquipamento(String tipoEquipamento) {
        this.tipoEquipamento = tipoEquipamento;
    }

    public boolean isTelefonia() {
        return isTelefonia;
    }

    public void setTelefonia(boolean telefonia) {
        isTelefonia = telefonia;
    }

    public Long getIdCidade() {
        return idCidade;
    }

    public void setIdCidade(Long idCidade) {
        this.idCidade = idCidade;
    }

    public Long getIdContrato() {
        return idContrato;
    }

    public void setIdContrato(Long idContrato) {
        this.idContrato = idContrato;
    }

    public String getMacEquipamento() {
        return macEquipamento;
    }

    public void setMacEquipamento(String macEquipamento) {
        this.macEquipamento = macEquipamento;
    }

    public String getTipoONT() {
        return tipoONT;
    }

    public void setTipoONT(String tipoONT) {
        this.tipoONT = tipoONT;
    }

    public String getIdCaixa() {
        return idCaixa;
    }

    public void setIdCaixa(String idCaixa) {
        this.idCaixa = idCaixa;
    }
}
