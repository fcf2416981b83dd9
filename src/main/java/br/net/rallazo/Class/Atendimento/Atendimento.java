/*
 * Holds one service call as received from a JSON payload and kept in a local ObjectBox store. Gson
 * fills the fields by the keys named in each SerializedName annotation, and ObjectBox saves the
 * same object as a row. Nested objects and lists are stored as single String columns through their
 * converter classes, so each converter must turn the value into a String and back. The getters
 * mostly return fields as they are, but several wrapper-typed flags, the branch id and the planned
 * start and end times fall back to fixed values or to the scheduled visit time when the payload
 * left them out.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.CondominioCMConverter;
import br.net.rallazo.Class.Converter.Atendimento.DadosMapeamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.EnderecoContratoConverter;
import br.net.rallazo.Class.Converter.Atendimento.FornecedorEquipamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.RegraMovimentacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.FechamentoConverter;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;
import java.util.List;

/**
 * ObjectBox persists every non-transient field of this class, so adding a field adds a stored
 * property, and its type must be one ObjectBox supports directly or be mapped with a Convert
 * annotation.
 */
@Entity
public class Atendimento {

    /**
     * Identifier fields use wrapper Long rather than long, so a key missing from the JSON stays
     * null instead of becoming 0, and callers must check for null.
     */
    @SerializedName("IDCliente")
    private Long codCliente;

    @SerializedName("NomeCliente")
    private String nomeCliente;

    @SerializedName("IDContrato")
    private Long codContrato;

    @SerializedName("IDContratoAnterior")
    private Long codContratoAntigo;

    /**
     * dbType String means the address is saved as one text column produced by its converter;
     * changing the converter's format affects rows already stored with the old format.
     */
    @Convert(converter = EnderecoContratoConverter.class, dbType = String.class)
    @SerializedName("EnderecoContrato")
    private EnderecoContrato enderecoContrato;

    @Convert(converter = CondominioCMConverter.class, dbType = String.class)
    @SerializedName("CondominioCMEnderecoContrato")
    private CondominioCM condominioCM;

    @Convert(converter = DadosMapeamentoConverter.class, dbType = String.class)
    @SerializedName("DadosMapeamento")
    private DadosMapeamento dadosMapeamento;

    /**
     * With assignable set, ObjectBox does not generate this id and uses the value read from
     * IDAtendimento as the row key, so putting a record whose id is already stored replaces that
     * row rather than adding a second one.
     */
    @SerializedName("IDAtendimento")
    @Id(assignable = true)
    private Long codAtendimento;

    @SerializedName("IDTecnicoVisita")
    private Long codTecnico;

    @SerializedName("DocEntry")
    private String docEntry;

    @SerializedName("DownloadUploadPersonalizado")
    private String downloadUploadPersonalizado;

    @SerializedName("VelocidadePersonalizada")
    private String velocidadePersonalizada;

    @SerializedName("IDTecnologiaContrato")
    private Long idTecnologia;

    /**
     * The whole list of closing types is written into one String column by its converter, so there
     * is no separate table to query individual entries.
     */
    @Convert(converter = FechamentoConverter.class, dbType = String.class)
    @SerializedName("TiposFechamento")
    private List<Fechamento> fechamentos;

    @SerializedName("JustificativaReagendamento")
    private String justificativaReagendamento;

    @SerializedName("ObservacaoFechamento")
    private String observacao;

    @SerializedName("CorAtendimento")
    private String corAtendimento;

    @SerializedName("Descricao")
    private String descricao;

    @SerializedName("TecnologiaContrato")
    private String tecnologia;

    @SerializedName("StatusContrato")
    private String statusContrato;

    @SerializedName("LoginRadius")
    private String loginRadius;

    @SerializedName("SenhaRadius")
    private String senhaRadius;

    @SerializedName("LoginWiFi")
    private String wifiUsuario;

    @SerializedName("SenhaWiFi")
    private String wifiSenha;

    @SerializedName("TelefoneCliente")
    private String telefoneCliente;

    @SerializedName("Plano")
    private String nomePlano;

    @SerializedName("VelocidadePadrao")
    private String velocidadePlano;

    @SerializedName("DownloadUploadPadrao")
    private String downloadUpload;

    @SerializedName("TipoServico")
    private String tipoServico;

    /**
     * Date-like values are kept as Long exactly as they arrive in the payload; nothing in this
     * class converts or checks their unit.
     */
    @SerializedName("DataAgendamentoVisita")
    private Long dataAgendamento;

    @SerializedName("DataAbertura")
    private Long dataAbertura;

    @SerializedName("IDInterfaceConexao")
    private Long idInterface;

    @SerializedName("IDGatewayRadio")
    private Long idGateway;

    @SerializedName("IDRepetidora")
    private Long idRepetidora;

    @SerializedName("StatusAtendimento")
    private String statusAtendimento;

    @SerializedName("TipoAtendimento")
    private String tipoAtendimento;

    @SerializedName("Fechado")
    private Boolean fechado;

    @SerializedName("IDEmpresa")
    private Long idEmpresa;

    @SerializedName("IdTipoContrato")
    private Long idTipoContrato;

    @SerializedName("MovimentaEstoque")
    private Boolean movimentaEstoqueAtendimento;

    @SerializedName("PrevisaoInicio")
    private Long dataPrevistaInicio;

    @SerializedName("PrevisaoFim")
    private Long dataPrevistaFim;

    @SerializedName("IDFornecedorEquipamento")
    private Long idFornecedorEquipamento;

    /**
     * Declared final with an initial value of true; getReservaSaida still maps a null to true, so
     * callers always get true or false, never null.
     */
    @SerializedName("ReservaSaida")
    private final Boolean reservaSaida = true;

    @SerializedName("Provisiona")
    private Boolean provisionaTelefonia;

    @SerializedName("IDTecnologiaSAP")
    private Long idTecnologiaSAP;

    @SerializedName("GeraCobrancaVisitaUpgradeDowngrade")
    private Boolean geraCobrancaVisitaUpgradeDowngrade;

    @SerializedName("IDFilialSap")
    private Long idFilialSap;

    @Convert(converter = RegraMovimentacaoConverter.class, dbType = String.class)
    @SerializedName("RegraMovimentacao")
    private RegraMovimentacao regraMovimentacao;

    @SerializedName("DataFimVisita")
    private Long dataFimVisita;

    @SerializedName("FilialSapTecnico")
    private Long filialSapTecnico;

    @SerializedName("MacOnu")
    private String mac_onu;

    @SerializedName("SerialEquipamento")
    private String serialEquipamento;

    @SerializedName("DocumentoCliente")
    private String documentoCliente;

    /**
     * Primitive boolean, so when ComErro is absent from the JSON the field stays false; setComErro
     * and setMotivoErro are the only way this class changes it.
     */
    @SerializedName("ComErro")
    private boolean comErro;

    @SerializedName("MotivoErro")
    private String motivoErro;

    @SerializedName("NumeroProtocolo")
    private String numeroProtocolo;

    @Convert(converter = FornecedorEquipamentoConverter.class, dbType = String.class)
    @SerializedName("Fornecedores")
    private List<FornecedorEquipamento> fornecedorEquipamentos;

    @SerializedName("Lacre")
    private String lacre;

    @SerializedName("SenhaEquipamento")
    private String senhaEquipamento;

    @SerializedName("Modelo")
    private String modeloEquipamento;

    @SerializedName("Fornecedor")
    private String tipoEquipamento;

    /**
     * Has no SerializedName, so Gson reads and writes it under its own field name; it is the one
     * Date field and is changed through setUltimoProvisionamento.
     */
    private Date ultimoProvisionamento;

    @SerializedName("OrdemExecucao")
    private Integer ordemExecucao;

    /**
     * Final and set to false; getLoginPadrao applies the same false for null, so both paths give
     * the same answer.
     */
    @SerializedName("LoginPadraoRadius")
    private final Boolean loginPadrao = false;

    @SerializedName("SinalONT")
    private Double sinalONT;

    /**
     * Primitive like comErro, so a missing EmiteCobrancaVisitaImprodutiva key reads as false.
     */
    @SerializedName("EmiteCobrancaVisitaImprodutiva")
    private boolean emiteCobrancaVisitaImprodutiva;

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getTipoAtendimento() {
        return tipoAtendimento;
    }

    public void setTipoAtendimento(String tipoAtendimento) {
        this.tipoAtendimento = tipoAtendimento;
    }

    public String getDocumentoCliente() {
        return documentoCliente;
    }

    public void setDocumentoCliente(String documentoCliente) {
        this.documentoCliente = documentoCliente;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getNomePlano() {
        return nomePlano;
    }

    public String getStatusAtendimento() {
        return statusAtendimento;
    }

    public String getLacre() {
        return lacre;
    }

    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public String getMac_onu() {
        return mac_onu;
    }

    public void setMac_onu(String mac_onu) {
        this.mac_onu = mac_onu;
    }

    public Long getCodContrato() {
        return codContrato;
    }

    public void setCodContrato(Long codContrato) {
        this.codContrato = codContrato;
    }

    public Long getDataAbertura() {
        return dataAbertura;
    }

    public Long getCodAtendimento() {
        return codAtendimento;
    }

    public void setCodAtendimento(Long codAtendimento) {
        this.codAtendimento = codAtendimento;
    }

    public Long getDataAgendamento() {
        return dataAgendamento;
    }

    public DadosMapeamento getDadosMapeamento() {
        return dadosMapeamento;
    }

    public void setDadosMapeamento(DadosMapeamento dadosMapeamento) {
        this.dadosMapeamento = dadosMapeamento;
    }

    public Long getCodTecnico() {
        return codTecnico;
    }

    public void setCodTecnico(Long codTecnico) {
        this.codTecnico = codTecnico;
    }

    /**
     * Returns the stored list object itself, so changes made to it through this reference change
     * this entity, and a payload without TiposFechamento gives null rather than an empty list.
     */
    public List<Fechamento> getFechamentos() {
        return fechamentos;
    }

    public String getCorAtendimento() {
        return corAtendimento;
    }

    public void setCorAtendimento(String corAtendimento) {
        this.corAtendimento = corAtendimento;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getTecnologia() {
        return tecnologia;
    }

    public void setTecnologia(String tecnologia) {
        this.tecnologia = tecnologia;
    }

    public String getStatusContrato() {
        return statusContrato;
    }

    public Boolean getFechado() {
        return fechado;
    }

    public void setFechado(Boolean fechado) {
        this.fechado = fechado;
    }

    public String getJustificativaReagendamento() {
        return justificativaReagendamento;
    }

    public void setJustificativaReagendamento(String justificativaReagendamento) {
        this.justificativaReagendamento = justificativaReagendamento;
    }

    public Long getIdTecnologia() {
        return idTecnologia;
    }

    public String getLoginRadius() {
        return loginRadius;
    }

    public String getTipoServico() {
        return tipoServico;
    }

    public Long getIdInterface() {
        return idInterface;
    }

    public void setIdInterface(Long idInterface) {
        this.idInterface = idInterface;
    }

    public Long getIdGateway() {
        return idGateway;
    }

    public void setIdGateway(Long idGateway) {
        this.idGateway = idGateway;
    }

    public Long getIdRepetidora() {
        return idRepetidora;
    }

    public void setIdRepetidora(Long idRepetidora) {
        this.idRepetidora = idRepetidora;
    }

    public Long getCodContratoAntigo() {
        return codContratoAntigo;
    }

    public Long getCodCliente() {
        return codCliente;
    }

    /**
     * Turns a possible null into false so callers can test the result with a plain if without
     * guarding against null.
     */
    public Boolean getLoginPadrao() {
        return loginPadrao != null ? loginPadrao : false;
    }

    public String getTelefoneCliente() {
        return telefoneCliente;
    }

    public String getSenhaRadius() {
        return senhaRadius;
    }

    /**
     * Gives true when the field is null, the same value the field is declared with.
     */
    public Boolean getReservaSaida() {
        return reservaSaida != null ? reservaSaida : true;
    }

    /**
     * When IDFilialSap was not in the payload the branch id reads as 1; for example a null field
     * returns 1L, while a stored 7 returns 7.
     */
    public Long getIdFilialSap() {
        return idFilialSap != null ? idFilialSap : 1L;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getSenhaEquipamento() {
        return senhaEquipamento;
    }

    public Long getIdTipoContrato() {
        return idTipoContrato;
    }

    /**
     * Defaults to true when MovimentaEstoque is missing, unlike the other flags here that default
     * to false, so a payload without the key is handled as moving stock.
     */
    public Boolean getMovimentaEstoqueAtendimento() {
        return movimentaEstoqueAtendimento != null ? movimentaEstoqueAtendimento : true;
    }

    /**
     * Falls back to the scheduled visit time when PrevisaoInicio is absent: with
     * dataPrevistaInicio null and dataAgendamento 500 this returns 500; if both are null it
     * returns null.
     */
    public Long getDataPrevistaInicio() {
        return dataPrevistaInicio == null ? getDataAgendamento() : dataPrevistaInicio;
    }

    /**
     * Setting null here brings back the fallback to getDataAgendamento in the getter above.
     */
    public void setDataPrevistaInicio(Long dataPrevistaInicio) {
        this.dataPrevistaInicio = dataPrevistaInicio;
    }

    /**
     * Uses the same fallback as the start getter, so with both planned times null the start and
     * end are equal, each being dataAgendamento.
     */
    public Long getDataPrevistaFim() {
        return dataPrevistaFim == null ? getDataAgendamento() : dataPrevistaFim;
    }

    public void setDataPrevistaFim(Long dataPrevistaFim) {
        this.dataPrevistaFim = dataPrevistaFim;
    }

    /**
     * A missing GeraCobrancaVisitaUpgradeDowngrade value is reported as false.
     */
    public Boolean getGeraCobrancaVisitaUpgradeDowngrade() {
        return geraCobrancaVisitaUpgradeDowngrade != null ? geraCobrancaVisitaUpgradeDowngrade : false;
    }

    public String getDocEntry() {
        return docEntry;
    }

    public Long getFilialSapTecnico() {
        return filialSapTecnico;
    }

    public void setFilialSapTecnico(Long filialSapTecnico) {
        this.filialSapTecnico = filialSapTecnico;
    }

    public Long getDataFimVisita() {
        return dataFimVisita;
    }

    public void setDataFimVisita(Long dataFimVisita) {
        this.dataFimVisita = dataFimVisita;
    }

    public void setDocEntry(String docEntry) {
        this.docEntry = docEntry;
    }

    public String getWifiUsuario() {
        return wifiUsuario;
    }

    public void setWifiUsuario(String wifiUsuario) {
        this.wifiUsuario = wifiUsuario;
    }

    public String getWifiSenha() {
        return wifiSenha;
    }

    public void setWifiSenha(String wifiSenha) {
        this.wifiSenha = wifiSenha;
    }

    public String getSerialEquipamento() {
        return serialEquipamento;
    }

    public void setSerialEquipamento(String serialEquipamento) {
        this.serialEquipamento = serialEquipamento;
    }

    public String getVelocidadePlano() {
        return velocidadePlano;
    }

    public String getDownloadUpload() {
        return downloadUpload;
    }

    public CondominioCM getCondominioCM() {
        return condominioCM;
    }

    /**
     * Returns the stored list of suppliers, null when the Fornecedores key was absent; it is saved
     * as a single converted String column.
     */
    public List<FornecedorEquipamento> getFornecedorEquipamentos() {
        return fornecedorEquipamentos;
    }

    public void setStatusContrato(String statusContrato) {
        this.statusContrato = statusContrato;
    }

    public String getModeloEquipamento() {
        return modeloEquipamento;
    }

    public Long getIdFornecedorEquipamento() {
        return idFornecedorEquipamento;
    }

    /**
     * A missing Provisiona value is reported as false, so only an explicit true from the payload
     * turns it on.
     */
    public Boolean getProvisionaTelefonia() {
        return provisionaTelefonia != null ? provisionaTelefonia : false;
    }

    public String getTipoEquipamento() {
        return tipoEquipamento;
    }

    public String getVelocidadePersonalizada() {
        return velocidadePersonalizada;
    }

    public String getDownloadUploadPersonalizado() {
        return downloadUploadPersonalizado;
    }

    /**
     * Returns the rule object rebuilt by RegraMovimentacaoConverter from its stored String, or
     * null when the payload had none.
     */
    public RegraMovimentacao getRegraMovimentacao() {
        return regraMovimentacao;
    }

    /**
     * Reads the primitive flag, so it is false unless the payload said so or setComErro changed
     * it.
     */
    public boolean isComErro() {
        return comErro;
    }

    public String getMotivoErro() {
        return motivoErro;
    }

    public EnderecoContrato getEnderecoContrato() {
        return enderecoContrato;
    }

    public void setComErro(boolean comErro) {
        this.comErro = comErro;
    }

    public void setMotivoErro(String motivoErro) {
        this.motivoErro = motivoErro;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public Long getIdTecnologiaSAP() {
        return idTecnologiaSAP;
    }

    /**
     * Null until setUltimoProvisionamento is called or the payload carries a value under the
     * field's own name.
     */
    public Date getUltimoProvisionamento() {
        return ultimoProvisionamento;
    }

    public void setUltimoProvisionamento(Date ultimoProvisionamento) {
        this.ultimoProvisionamento = ultimoProvisionamento;
    }

    /**
     * Integer wrapper, so a record with no OrdemExecucao returns null and sorting callers must
     * handle that case.
     */
    public Integer getOrdemExecucao() {
        return ordemExecucao;
    }

    public void setOrdemExecucao(Integer ordemExecucao) {
        this.ordemExecucao = ordemExecucao;
    }

    /**
     * Double wrapper, so null means no signal reading was received or set, which is different from
     * a reading of 0.0.
     */
    public Double getSinalONT() {
        return sinalONT;
    }

    public void setSinalONT(Double sinalONT) {
        this.sinalONT = sinalONT;
    }

    /**
     * Read only here: no setter exists, so the value comes only from the payload or the stored
     * row.
     */
    public boolean isEmiteCobrancaVisitaImprodutiva() {
        return emiteCobrancaVisitaImprodutiva;
    }
}
