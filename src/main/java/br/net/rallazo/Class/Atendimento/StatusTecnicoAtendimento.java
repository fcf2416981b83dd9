/*
 * Serves as both an ObjectBox entity and a Gson object, holding an assignable id, six nullable
 * Long values and a status enum. The database stores the enum as an integer through
 * StatusAtendimentoConverter. StatusTecnicoAtendimentoCursor reads these getters on each put and
 * writes the resulting id back through setId. StatusTecnicoAtendimento_ describes the same
 * properties to the store.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.StatusAtendimentoConverter;
import br.net.rallazo.Enum.StatusAtendimento;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StatusTecnicoAtendimento {

    /**
     * With assignable = true the caller chooses the id. A null id reaches the store as 0, which
     * asks the store for a new id, and the cursor then sets that id back on this object.
     */
    @SerializedName("id")
    @Id(assignable = true)
    private Long id;

    /**
     * A null value is left out of the stored record instead of being written as 0, so null and 0
     * stay distinct.
     */
    @SerializedName("inicioDeslocamento")
    private Long inicioDeslocamento;

    @SerializedName("fimDeslocamento")
    private Long fimDeslocamento;

    @SerializedName("inicioAtividade")
    private Long inicioAtividade;

    @SerializedName("pausarAtividade")
    private Long pausarAtividade;

    @SerializedName("inicioConfigONU")
    private Long inicioConfigONU;

    @SerializedName("finalizarAtividade")
    private Long finalizarAtividade;

    /**
     * This field has no SerializedName, so Gson uses the field name itself as the key. In the
     * database it is kept as an Integer through the converter.
     */
    @Convert(converter = StatusAtendimentoConverter.class, dbType = Integer.class)
    private StatusAtendimento statusAtendimento;

    /**
     * Every constructor sets SEM_VALOR, so the status is non-null unless setStatusAtendimento
     * receives null. This no-arg form is the one Gson and ObjectBox can use to create instances.
     */
    public StatusTecnicoAtendimento() {
        statusAtendimento = StatusAtendimento.SEM_VALOR;
    }

    public StatusTecnicoAtendimento(Long id) {
        this.id = id;
        statusAtendimento = StatusAtendimento.SEM_VALOR;
    }

    /**
     * Sets only the id and inicioAtividade, and the other five Long fields stay null.
     */
    public StatusTecnicoAtendimento(Long id, Long inicioAtividade) {
        this.id = id;
        this.inicioAtividade = inicioAtividade;
        statusAtendimento = StatusAtendimento.SEM_VALOR;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public Long getInicioDeslocamento() {
        return inicioDeslocamento;
    }
    public void setInicioDeslocamento(Long inicioDeslocamento) {
        this.inicioDeslocamento = inicioDeslocamento;
    }

    public Long getFimDeslocamento() {
        return fimDeslocamento;
    }
    public void setFimDeslocamento(Long fimDeslocamento) {
        this.fimDeslocamento = fimDeslocamento;
    }

    public Long getInicioAtividade() {
        return inicioAtividade;
    }
    public void setInicioAtividade(Long inicioAtividade) {
        this.inicioAtividade = inicioAtividade;
    }

    public Long getPausarAtividade() {
        return pausarAtividade;
    }
    public void setPausarAtividade(Long pausarAtividade) {
        this.pausarAtividade = pausarAtividade;
    }

    public Long getInicioConfigONU() {
        return inicioConfigONU;
    }
    public void setInicioConfigONU(Long inicioConfigONU) {
        this.inicioConfigONU = inicioConfigONU;
    }

    public Long getFinalizarAtividade() {
        return finalizarAtividade;
    }
    public void setFinalizarAtividade(Long finalizarAtividade) {
        this.finalizarAtividade = finalizarAtividade;
    }

    public StatusAtendimento getStatusAtendimento() {
        return statusAtendimento;
    }
    public void setStatusAtendimento(StatusAtendimento statusAtendimento) {
        this.statusAtendimento = statusAtendimento;
    }
}
