/*
 * Filled by Gson from the login answer. Apart from atendimentos, which starts as an empty
 * Atendimentos, every object field is null when its key is absent, and the two permission flags
 * are false.
 */
package br.net.rallazo.Class.API;

import br.net.rallazo.Class.Atendimento.Atendimentos;
import br.net.rallazo.Class.Estoque.Equipamento.PatrimonioTecnico;
import br.net.rallazo.Class.Estoque.Material.MateriaisTecnico;
import br.net.rallazo.Class.Sistema.FilialSAP;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the login call: the technician's profile, work orders and stock. A non-null error
 * means the login was refused. IntegraSap comes as text, "1" meaning SAP integration.
 */
public class LoginRetorno {

    @SerializedName("error")
    private String error;

    /**
     * Boxed, so a missing code reads as null rather than zero.
     */
    @SerializedName("codTecnico")
    private Long codTecnico;

    @SerializedName("nomeTecnico")
    private String nomeTecnico;

    @SerializedName("IntegraSap")
    private String integraSap;

    @SerializedName("DepositoSAP")
    private String depositoSAP;

    /**
     * Kept as the server's raw text; no time format is parsed here.
     */
    @SerializedName("HorarioReverter")
    private String horarioReverter;

    /**
     * Primitive: a missing key reads as false, so both permissions default to off.
     */
    @SerializedName("ExecutaOrdemAgendamento")
    private boolean executaOrdemAgendamento;

    @SerializedName("RealizaExecucaoOrdem")
    private boolean realizaExecucaoOrdem;

    /**
     * Unlike atendimentos this has no default, so it is null when the key is missing and needs a
     * null check.
     */
    @SerializedName("FiliaisSAP")
    private List<FilialSAP> filiaisSAP;

    /**
     * The default survives only when the key is absent; an explicit null replaces it.
     */
    @SerializedName("Atendimentos")
    private Atendimentos atendimentos = new Atendimentos();

    /**
     * The stock objects are null when the server leaves them out.
     */
    @SerializedName("PatrimonioTecnico")
    private PatrimonioTecnico patrimonioTecnico;

    @SerializedName("MateriaisTecnico")
    private MateriaisTecnico materiaisTecnico;

    public LoginRetorno() {
    }

    public String getError() {
        return error;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public String getNomeTecnico() {
        return nomeTecnico;
    }

    public String getIntegraSap() {
        return integraSap;
    }

    public String getDepositoSAP() {
        return depositoSAP;
    }

    public String getHorarioReverter() {
        return horarioReverter;
    }

    public boolean isExecutaOrdemAgendamento() {
        return executaOrdemAgendamento;
    }

    public boolean isRealizaExecucaoOrdem() {
        return realizaExecucaoOrdem;
    }

    public List<FilialSAP> getFiliaisSAP() {
        return filiaisSAP;
    }

    public Atendimentos getAtendimentos() {
        return atendimentos;
    }

    public PatrimonioTecnico getPatrimonioTecnico() {
        return patrimonioTecnico;
    }

    public MateriaisTecnico getMateriaisTecnico() {
        return materiaisTecnico;
    }
}
