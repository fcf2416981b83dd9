/*
 * Holds a problem report about a piece of equipment as a Gson-mapped object whose Java field names
 * match its JSON keys. The full constructor copies the user and password out of a Login, so the
 * credentials are serialized in the same object as the description, opening user, equipment and
 * technology ids.
 */
package br.net.rallazo.Class.Fechamento.DadoMapeamento;

import br.net.rallazo.Class.Tecnico.Login;

import com.google.gson.annotations.SerializedName;

public class Reportar {

    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("descricao")
    private String descricao;

    @SerializedName("idUsuarioAbertura")
    private Long idUsuarioAbertura;

    @SerializedName("idEquipamento")
    private String idEquipamento;

    @SerializedName("idTecnologia")
    private Long idTecnologia;

    /**
     * No-argument constructor for Gson or for callers that fill the object through setters; every
     * field starts null.
     */
    public Reportar() {
    }

    /**
     * Reads usuario and senha from login once, so later changes to that Login are not reflected
     * here; a null login throws NullPointerException.
     */
    public Reportar(Login login, String descricao, Long idUsuarioAbertura, String idEquipamento, Long idTecnologia) {
        this.usuario = login.getUsuario();
        this.senha = login.getSenha();
        this.descricao = descricao;
        this.idUsuarioAbertura = idUsuarioAbertura;
        this.idEquipamento = idEquipamento;
        this.idTecnologia = idTecnologia;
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Long getIdUsuarioAbertura() {
        return idUsuarioAbertura;
    }

    public void setIdUsuarioAbertura(Long idUsuarioAbertura) {
        this.idUsuarioAbertura = idUsuarioAbertura;
    }

    public String getIdEquipamento() {
        return idEquipamento;
    }

    public void setIdEquipamento(String idEquipamento) {
        this.idEquipamento = idEquipamento;
    }

    public Long getIdTecnologia() {
        return idTecnologia;
    }

    public void setIdTecnologia(Long idTecnologia) {
        this.idTecnologia = idTecnologia;
    }
}
