/*
 * Request body for the integration calls. The Login constructor fills the fields every call needs,
 * the three-argument one adds branch and technology, and the setters fill or replace the rest
 * before Gson serialises it.
 */
package br.net.rallazo.Class.API;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the SAP integration calls. The Login constructors copy the credentials, the
 * technician id and the SAP deposit; the other keys are set by the caller.
 */
public class ApiRequestIntegracaoSap {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("IdTecnico")
    private Long idTecnico;

    @SerializedName("DepositoSAP")
    private String depositoSAP;

    @SerializedName("IdFilial")
    private Long idFilial;

    @SerializedName("IdTecnologiaSAP")
    private Long idTecnologiaSAP;

    /**
     * IdCliente, IdContrato and MAC have no constructor parameter and can only be set through
     * their setters.
     */
    @SerializedName("IdCliente")
    private Long idCliente;

    @SerializedName("IdContrato")
    private Long idContrato;

    @SerializedName("MAC")
    private String mac;

    /**
     * Reads four getters of login, which therefore must not be null; depositoSAP is whatever the
     * Login holds, null included.
     */
    public ApiRequestIntegracaoSap(Login login) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idTecnico = login.getCodTecnico();
        this.depositoSAP = login.getDepositoSAP();
    }

    public ApiRequestIntegracaoSap(Login login, Long idFilial, Long idTecnologiaSAP) {
        this(login);
        this.idFilial = idFilial;
        this.idTecnologiaSAP = idTecnologiaSAP;
    }

    /**
     * Overrides the value copied from the Login; the last value set before serialising is the one
     * sent.
     */
    public void setIdTecnico(Long idTecnico) {
        this.idTecnico = idTecnico;
    }

    public void setDepositoSAP(String depositoSAP) {
        this.depositoSAP = depositoSAP;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdContrato(Long idContrato) {
        this.idContrato = idContrato;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
