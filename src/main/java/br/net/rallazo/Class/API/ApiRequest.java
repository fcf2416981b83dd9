/*
 * Request body that Gson serialises for most backend calls. Each constructor chains to the
 * two-argument one for the credentials and then fills only the keys of its own call, so an object
 * carries exactly one call's keys.
 */
package br.net.rallazo.Class.API;

import br.net.rallazo.Class.Tecnico.Login;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import com.google.gson.annotations.SerializedName;

/**
 * Generic request body: the technician's credentials plus the one key each call needs. Unset
 * keys stay null and are left out of the JSON.
 */
public class ApiRequest {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("IdTecnico")
    private Long idTecnico;

    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    @SerializedName("IDContrato")
    private Long idContrato;

    @SerializedName("MAC")
    private String mac;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("IDLogAvisoApp")
    private Long idLogAvisoApp;

    /**
     * Written under Status with Gson's default enum naming: the constant's name, unless the
     * constant carries its own SerializedName.
     */
    @SerializedName("Status")
    private eStatusLogAvisoApp status;

    public ApiRequest(String usuario, String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    /**
     * The MAC is sent as given; its format is not checked here.
     */
    public ApiRequest(String usuario, String senha, String mac) {
        this(usuario, senha);
        this.mac = mac;
    }

    /**
     * Coordinates are sent as text, in whatever format the caller passes.
     */
    public ApiRequest(String usuario, String senha, String latitude, String longitude) {
        this(usuario, senha);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public ApiRequest(String usuario, String senha, Long idLogAvisoApp, eStatusLogAvisoApp status) {
        this(usuario, senha);
        this.idLogAvisoApp = idLogAvisoApp;
        this.status = status;
    }

    public ApiRequest(String usuario, String senha, Long idContrato) {
        this(usuario, senha);
        this.idContrato = idContrato;
    }

    /**
     * The only form that sends IdTecnico. The credentials and the technician id all come from the
     * Login, so login must not be null.
     */
    public ApiRequest(Login login, Long codAtendimento) {
        this(login.getUsuario(), login.getSenha());
        this.idTecnico = login.getCodTecnico();
        this.codAtendimento = codAtendimento;
    }
}
