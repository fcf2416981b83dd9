/*
 * The request body is built from a Login and a work-order code. Gson serialises its four fields,
 * and nothing here reads them back.
 */
package br.net.rallazo.Class.Fechamento;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to authorise the ONU of a work order's contract.
 */
public class AutorizarONU {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("IdTecnico")
    private Long idTecnico;

    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    public AutorizarONU(Login login, Long codAtendimento) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        // All three values from login are copied when this object is built, so later changes to
        // the Login are not sent.
        this.idTecnico = login.getCodTecnico();
        this.codAtendimento = codAtendimento;
    }
}
