/*
 * Request body that Gson serialises to upload a batch of locations, built in one step from a Login
 * and the list.
 */
package br.net.rallazo.Class.API;

import br.net.rallazo.Class.Tecnico.Location;
import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Batch of the technician's GPS fixes, sent with the credentials of the Login.
 */
public class UploadLocationApi {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("IdTecnico")
    private Long idTecnico;

    @SerializedName("Localizacoes")
    private List<Location> locations;

    public UploadLocationApi(Login login, List<Location> locations) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.idTecnico = login.getCodTecnico();
        // The list is stored by reference, not copied, so fixes added to it before serialisation
        // are sent too.
        this.locations = locations;
    }
}
