/*
 * Holds one app notice sent to a technician, used both as a Gson model for the server's JSON and
 * as an ObjectBox entity stored on the device. Each field reads its value from the JSON key named
 * in its SerializedName annotation. The status enum is saved as a String column through a
 * converter, and the id is taken from the server's value rather than generated locally.
 */
package br.net.rallazo.Class.Tecnico.Intranet;

import br.net.rallazo.Class.Converter.StatusAvisoAppTecnicoConverter;
import br.net.rallazo.Enum.eStatusLogAvisoApp;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Mensagem {

    /**
     * Because assignable is true, ObjectBox does not create the id, so the server's IDLogAvisoApp
     * must be set before the object is stored.
     */
    @Id(assignable = true)
    @SerializedName("IDLogAvisoApp")
    private Long IDLogAvisoApp;
    /**
     * The converter turns the enum into a String for the database column and back again when the
     * row is read.
     */
    @SerializedName("Status")
    @Convert(converter = StatusAvisoAppTecnicoConverter.class, dbType = String.class)
    private eStatusLogAvisoApp status;
    @SerializedName("DataEnvio")
    private Long dataEnvio;
    @SerializedName("Mensagem")
    private String mensagem;
    @SerializedName("Titulo")
    private String titulo;
    @SerializedName("Descricao")
    private String Descricao;
    @SerializedName("IDTecnico")
    private Long idTecnico;

    public Long getIDLogAvisoApp() {
        return IDLogAvisoApp;
    }

    public void setIDLogAvisoApp(Long IDLogAvisoApp) {
        this.IDLogAvisoApp = IDLogAvisoApp;
    }

    public eStatusLogAvisoApp getStatus() {
        return status;
    }

    public void setStatus(eStatusLogAvisoApp status) {
        this.status = status;
    }

    public Long getDataEnvio() {
        return dataEnvio;
    }

    public void setDataEnvio(Long dataEnvio) {
        this.dataEnvio = dataEnvio;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return Descricao;
    }

    /**
     * The parameter's name differs only in case from the field Descricao, so the plain assignment
     * below writes the field without needing this.
     */
    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public Long getIdTecnico() {
        return idTecnico;
    }

    public void setIdTecnico(Long idTecnico) {
        this.idTecnico = idTecnico;
    }

    /**
     * String fields and the status are wrapped in single quotes, so a null value prints as 'null'
     * while a null Long prints bare.
     */
    @Override
    public String toString() {
        return "Mensagem{" +
                "IDLogAvisoApp=" + IDLogAvisoApp +
                ", status='" + status + '\'' +
                ", dataEnvio=" + dataEnvio +
                ", mensagem='" + mensagem + '\'' +
                ", titulo='" + titulo + '\'' +
                ", Descricao='" + Descricao + '\'' +
                ", idTecnico=" + idTecnico +
                '}';
    }
}
