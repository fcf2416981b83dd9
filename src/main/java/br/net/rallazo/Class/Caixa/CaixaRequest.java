/*
 * The request is built once from a Login and the point to search around, then Gson serialises it
 * as the request body. It has no getters, so only serialisation reads its fields.
 */
package br.net.rallazo.Class.Caixa;

import br.net.rallazo.Class.Atendimento.CondominioCM;
import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the splitter boxes with free outputs near a point, for one contract type.
 */
public class CaixaRequest {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    @SerializedName("IdTipoContrato")
    private Long idTipoContrato;

    @SerializedName("CondominioCM")
    private CondominioCM condominioCM;

    /**
     * The credentials are copied out of login when this object is built, so later changes to that
     * Login do not reach this request. A null login throws NullPointerException.
     */
    public CaixaRequest(Login login, String latitude, String longitude, Long idTipoContrato, CondominioCM condominioCM) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        // The coordinates go out as the strings passed in, with no parsing or range check.
        this.latitude = latitude;
        this.longitude = longitude;
        this.idTipoContrato = idTipoContrato;
        this.condominioCM = condominioCM;
    }
}
