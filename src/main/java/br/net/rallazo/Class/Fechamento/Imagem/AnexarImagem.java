/*
 * Gson serialises the whole request as one body, and the images and their types travel together.
 * No getters exist, so only serialisation reads these fields.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Closing photos of a work order, each with its document type, sent with the Login's credentials.
 */
public class AnexarImagem {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    @SerializedName("Imagens")
    private List<Imagens> imagens;

    public AnexarImagem(Login login, Long codAtendimento, List<Imagens> imagens) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.codAtendimento = codAtendimento;
        // Keeps the caller's list itself, so images added to it before serialisation are sent too.
        this.imagens = imagens;
    }
}
