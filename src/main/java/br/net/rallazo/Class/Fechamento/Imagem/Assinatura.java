/*
 * Carries a signature submission for a service call, serialized by Gson. It holds credentials
 * copied from a Login, the call code, and a ModelImagem under the key Model.
 */
package br.net.rallazo.Class.Fechamento.Imagem;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

public class Assinatura {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("CodAtendimento")
    private Long codAtendimento;

    /**
     * The constructor does not set this; it stays null until setImagens is called, and Gson leaves
     * null fields out of its output by default.
     */
    @SerializedName("Model")
    private ModelImagem imagens;

    /**
     * Copies the user and password at construction; a null login throws NullPointerException.
     */
    public Assinatura(Login login, Long codAtendimento) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.codAtendimento = codAtendimento;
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

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public ModelImagem getImagens() {
        return imagens;
    }

    public void setImagens(ModelImagem imagens) {
        this.imagens = imagens;
    }
}
