/*
 * Represents a technician login both as a Gson-mapped JSON object and as an ObjectBox entity keyed
 * by the technician code. Besides credentials, it carries SAP settings, including a branch list
 * that FiliaisSAPConverter stores as a string. It also holds two order-execution flags, which
 * obrigatorioOrdemExecucao combines. LoginCursor reads these getters when storing.
 */
package br.net.rallazo.Class.Tecnico;

import androidx.annotation.NonNull;

import br.net.rallazo.Class.Converter.Tecnico.FiliaisSAPConverter;
import br.net.rallazo.Class.Sistema.FilialSAP;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Unique;

import java.util.List;

@Entity
public class Login {

    /**
     * assignable = true lets the id come from the object, such as the code received in JSON;
     * LoginCursor writes the final value back through setCodTecnico.
     */
    @Id(assignable = true)
    @SerializedName("codTecnico")
    private Long codTecnico;

    @Index
    @SerializedName("nomeTecnico")
    private String nomeTecnico;

    /**
     * Indexed for lookups by user name; unique, so the store rejects a second Login with the same
     * usuario.
     */
    @Index
    @Unique
    @SerializedName("usuario")
    private String usuario;

    @SerializedName("senha")
    private String senha;

    @SerializedName("dataLogin")
    private Long dataLogin;

    @SerializedName("IntegraSap")
    private Boolean integraSap;

    @SerializedName("DepositoSAP")
    private String depositoSAP;

    @SerializedName("RealizaExecucaoOrdem")
    private boolean realizaExecucaoOrdem;

    @SerializedName("ExecutaOrdemAgendamento")
    private boolean executaOrdemAgendamento;

    /**
     * Saved as one string column through FiliaisSAPConverter; a null list is left unset on put.
     */
    @Convert(converter = FiliaisSAPConverter.class, dbType = String.class)
    @SerializedName("FiliaisSAP")
    private List<FilialSAP> filiaisSAP;

    @SerializedName("HorarioReverter")
    private String horarioReverter;

    /**
     * Gives codTecnico 0 instead of null; the other fields keep their null or false defaults.
     */
    public Login() {
        this.codTecnico = 0L;
    }

    /**
     * Fills only the credentials; codTecnico stays null, which LoginCursor and the id getter treat
     * as 0.
     */
    public Login(String usuario, String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    /**
     * Sets every field except filiaisSAP, which stays null. horarioReverter comes before the two
     * boolean flags in the argument order.
     */
    public Login(Long codTecnico, String nomeTecnico, String usuario, String senha, Long dataLogin, Boolean integraSap, String depositoSAP, String horarioReverter, boolean executaOrdemAgendamento, boolean realizaExecucaoOrdem) {
        this.codTecnico = codTecnico;
        this.nomeTecnico = nomeTecnico;
        this.usuario = usuario;
        this.senha = senha;
        this.dataLogin = dataLogin;
        this.integraSap = integraSap;
        this.depositoSAP = depositoSAP;
        this.realizaExecucaoOrdem = realizaExecucaoOrdem;
        this.executaOrdemAgendamento = executaOrdemAgendamento;
        this.setHorarioReverter(horarioReverter);
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    public String getNomeTecnico() {
        return nomeTecnico;
    }

    public void setNomeTecnico(String nomeTecnico) {
        this.nomeTecnico = nomeTecnico;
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

    public Long getDataLogin() {
        return dataLogin;
    }

    public void setDataLogin(Long dataLogin) {
        this.dataLogin = dataLogin;
    }

    public Boolean getIntegraSap() {
        return integraSap;
    }

    public void setIntegraSap(Boolean integraSap) {
        this.integraSap = integraSap;
    }

    public String getDepositoSAP() {
        // Never returns null: a null deposit becomes "" and any other value is trimmed, e.g. " D01
        // " gives "D01". LoginCursor stores through this getter, so the trimmed or empty value is
        // what gets saved.
        return depositoSAP != null ? depositoSAP.trim() : "";
    }

    public void setDepositoSAP(String depositoSAP) {
        this.depositoSAP = depositoSAP;
    }

    public List<FilialSAP> getFiliaisSAP() {
        return filiaisSAP;
    }

    public void setFiliaisSAP(List<FilialSAP> filiaisSAP) {
        this.filiaisSAP = filiaisSAP;
    }

    public String getHorarioReverter() {
        return horarioReverter;
    }

    public void setHorarioReverter(String horarioReverter) {
        this.horarioReverter = horarioReverter;
    }

    public boolean isExecutaOrdemAgendamento() {
        return executaOrdemAgendamento;
    }

    public boolean isRealizaExecucaoOrdem() {
        return realizaExecucaoOrdem;
    }

    public boolean obrigatorioOrdemExecucao() {
        // True only when both flags are true.
        return realizaExecucaoOrdem && executaOrdemAgendamento;
    }


    @NonNull
    @Override
    public String toString() {
        // Prints only id, name and user; senha and the SAP fields are left out.
        return "Login{" +
                "codTecnico=" + codTecnico +
                ", nomeTecnico='" + nomeTecnico + '\'' +
                ", usuario='" + usuario + '\'' +
                '}';
    }
}
