/*
 * Holds every key that any backend answer may carry, filled by Gson. There are only getters, with
 * no setters.
 */
package br.net.rallazo.Class.API;

import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Tecnico.Intranet.Mensagem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Common answer of the backend calls. Each call reads only its own keys; the flags default to
 * false and the lists stay null when their key is missing.
 */
public class ApiResponse {

    /**
     * success and error are plain text; their content is not interpreted here.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("error")
    private String error;

    @SerializedName("motivo")
    private String motivo;

    @SerializedName("autorizaONU")
    private String autorizaONU;

    @SerializedName("conexao")
    private String conexao;

    /**
     * Primitive flags: a missing key and an explicit false read the same, so they cannot tell an
     * absent answer from a refusal.
     */
    @SerializedName("ativado")
    private boolean ativado;

    @SerializedName("fechado")
    private boolean fechado;

    @SerializedName("permitido")
    private boolean permitido;

    @SerializedName("statusA")
    private String statusA;

    /**
     * The lists have no default, so check for null before iterating whenever the key may be
     * missing.
     */
    @SerializedName("equipamentos")
    private List<Equipamento> equipamentos;

    @SerializedName("materials")
    private List<Material> materials;

    @SerializedName("mensagens")
    private List<Mensagem> mensagens;

    public ApiResponse() {
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getMotivo() {
        return motivo;
    }

    public String getAutorizaONU() {
        return autorizaONU;
    }

    public String getConexao() {
        return conexao;
    }

    public boolean isAtivado() {
        return ativado;
    }

    public boolean isFechado() {
        return fechado;
    }

    public boolean isPermitido() {
        return permitido;
    }

    public String getStatusA() {
        return statusA;
    }

    public List<Equipamento> getEquipamentos() {
        return equipamentos;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public List<Mensagem> getMensagens() {
        return mensagens;
    }
}
