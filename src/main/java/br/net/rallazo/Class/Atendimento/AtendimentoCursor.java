/*
 * Writes Atendimento entities into an ObjectBox store by turning each property into the id/value
 * pairs that the store's collect calls accept. put reads every property from the entity, leaves
 * out null ones by pairing them with id 0, and turns nested objects and lists into database values
 * through converter instances held by the cursor. It sends these pairs in a fixed run of calls:
 * the first and last carry the flags that open and close one put. The last call also carries the
 * key and returns the id the store assigned, which put writes back into the entity. The static
 * property ids at the bottom are read from the Atendimento_ metadata once, when the class is
 * loaded, and the nested Factory is how the store builds a cursor for a transaction.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.CondominioCMConverter;
import br.net.rallazo.Class.Converter.Atendimento.DadosMapeamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.EnderecoContratoConverter;
import br.net.rallazo.Class.Converter.Atendimento.FornecedorEquipamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.RegraMovimentacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.FechamentoConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

/**
 * Cursor for "Atendimento".
 */
public final class AtendimentoCursor extends Cursor<Atendimento> {
    /**
     * Id reader shared by all cursors and taken from the Atendimento_ metadata; getId delegates to
     * it, so the cursor and the metadata always agree on which property is the key.
     */
    private static final Atendimento_.AtendimentoIdGetter ID_GETTER = Atendimento_.__ID_GETTER;

    /**
     * There is one converter for each property that holds an object or a list instead of a scalar.
     * Each converter is created with the cursor and reused for every put on it. put calls a
     * converter only when its property is non-null, so none of them receives null from this class.
     */
    private final DadosMapeamentoConverter dadosMapeamentoConverter = new DadosMapeamentoConverter();
    private final FechamentoConverter fechamentosConverter = new FechamentoConverter();
    private final CondominioCMConverter condominioCMConverter = new CondominioCMConverter();
    private final FornecedorEquipamentoConverter fornecedorEquipamentosConverter = new FornecedorEquipamentoConverter();
    private final RegraMovimentacaoConverter regraMovimentacaoConverter = new RegraMovimentacaoConverter();
    private final EnderecoContratoConverter enderecoContratoConverter = new EnderecoContratoConverter();

    /**
     * The transaction and the native cursor handle come from the caller, normally Factory;
     * Atendimento_.__INSTANCE gives the base class the entity's property layout.
     */
    public AtendimentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Atendimento_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Atendimento entity) {
        // Reads the key through the metadata getter without touching the store, so it also works
        // on objects that were never put.
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Atendimento entity) {
        // Every nullable property follows the same pattern: its value is read once, and it gets
        // its real property id only when that value is non-null. For example, if getNomeCliente()
        // returns null, __id1 is 0 and the pair (0, null) is sent, so nomeCliente is left out of
        // the written record.
        String nomeCliente = entity.getNomeCliente();
        int __id1 = nomeCliente != null ? __ID_nomeCliente : 0;
        String documentoCliente = entity.getDocumentoCliente();
        int __id2 = documentoCliente != null ? __ID_documentoCliente : 0;
        String tipoAtendimento = entity.getTipoAtendimento();
        int __id3 = tipoAtendimento != null ? __ID_tipoAtendimento : 0;
        String numeroProtocolo = entity.getNumeroProtocolo();
        int __id4 = numeroProtocolo != null ? __ID_numeroProtocolo : 0;

        // flag 1 opens the put sequence
        collect400000(this.d, 0, 1,
                __id1, nomeCliente, __id2, documentoCliente, __id3, tipoAtendimento, __id4, numeroProtocolo);

        String nomePlano = entity.getNomePlano();
        int __id5 = nomePlano != null ? __ID_nomePlano : 0;
        String statusAtendimento = entity.getStatusAtendimento();
        int __id6 = statusAtendimento != null ? __ID_statusAtendimento : 0;
        String lacre = entity.getLacre();
        int __id7 = lacre != null ? __ID_lacre : 0;
        String mac_onu = entity.getMac_onu();
        int __id8 = mac_onu != null ? __ID_mac_onu : 0;

        // The middle calls pass key 0 and flag 0 and only add properties to the put that the
        // flag-1 call opened. They must stay between the opening call and the closing flag-2 call,
        // or their values fall outside that put.
        collect400000(this.d, 0, 0,
                __id5, nomePlano, __id6, statusAtendimento, __id7, lacre, __id8, mac_onu);

        String corAtendimento = entity.getCorAtendimento();
        int __id9 = corAtendimento != null ? __ID_corAtendimento : 0;
        String observacao = entity.getObservacao();
        int __id10 = observacao != null ? __ID_observacao : 0;
        String tecnologia = entity.getTecnologia();
        int __id11 = tecnologia != null ? __ID_tecnologia : 0;
        String statusContrato = entity.getStatusContrato();
        int __id12 = statusContrato != null ? __ID_statusContrato : 0;

        collect400000(this.d, 0, 0,
                __id9, corAtendimento, __id10, observacao, __id11, tecnologia, __id12, statusContrato);

        String justificativaReagendamento = entity.getJustificativaReagendamento();
        int __id13 = justificativaReagendamento != null ? __ID_justificativaReagendamento : 0;
        String loginRadius = entity.getLoginRadius();
        int __id14 = loginRadius != null ? __ID_loginRadius : 0;
        String senhaRadius = entity.getSenhaRadius();
        int __id15 = senhaRadius != null ? __ID_senhaRadius : 0;
        String tipoServico = entity.getTipoServico();
        int __id16 = tipoServico != null ? __ID_tipoServico : 0;

        collect400000(this.d, 0, 0,
                __id13, justificativaReagendamento, __id14, loginRadius, __id15, senhaRadius, __id16, tipoServico);

        String descricao = entity.getDescricao();
        int __id17 = descricao != null ? __ID_descricao : 0;
        String senhaEquipamento = entity.getSenhaEquipamento();
        int __id18 = senhaEquipamento != null ? __ID_senhaEquipamento : 0;
        String telefoneCliente = entity.getTelefoneCliente();
        int __id19 = telefoneCliente != null ? __ID_telefoneCliente : 0;
        DadosMapeamento dadosMapeamento = entity.getDadosMapeamento();
        // For object-valued properties, the ternary in the call below tests __id20 rather than the
        // object itself; the two agree, because __id20 is non-zero exactly when dadosMapeamento is
        // non-null.
        int __id20 = dadosMapeamento != null ? __ID_dadosMapeamento : 0;

        collect400000(this.d, 0, 0,
                __id17, descricao, __id18, senhaEquipamento, __id19, telefoneCliente, __id20, __id20 != 0 ? dadosMapeamentoConverter.convertToDatabaseValue(dadosMapeamento) : null);

        // Only a null list is skipped. An empty list is non-null, so it still gets its real id and
        // is passed to FechamentoConverter, which means null and empty take different paths.
        List<Fechamento> fechamentos = entity.getFechamentos();
        int __id21 = fechamentos != null ? __ID_fechamentos : 0;
        String docEntry = entity.getDocEntry();
        int __id22 = docEntry != null ? __ID_docEntry : 0;
        String wifiUsuario = entity.getWifiUsuario();
        int __id23 = wifiUsuario != null ? __ID_wifiUsuario : 0;
        String wifiSenha = entity.getWifiSenha();
        int __id24 = wifiSenha != null ? __ID_wifiSenha : 0;

        collect400000(this.d, 0, 0,
                __id21, __id21 != 0 ? fechamentosConverter.convertToDatabaseValue(fechamentos) : null, __id22, docEntry, __id23, wifiUsuario, __id24, wifiSenha);

        String serialEquipamento = entity.getSerialEquipamento();
        int __id25 = serialEquipamento != null ? __ID_serialEquipamento : 0;
        String velocidadePlano = entity.getVelocidadePlano();
        int __id26 = velocidadePlano != null ? __ID_velocidadePlano : 0;
        String downloadUpload = entity.getDownloadUpload();
        int __id27 = downloadUpload != null ? __ID_downloadUpload : 0;
        String velocidadePersonalizada = entity.getVelocidadePersonalizada();
        int __id28 = velocidadePersonalizada != null ? __ID_velocidadePersonalizada : 0;

        collect400000(this.d, 0, 0,
                __id25, serialEquipamento, __id26, velocidadePlano, __id27, downloadUpload, __id28, velocidadePersonalizada);

        String downloadUploadPersonalizado = entity.getDownloadUploadPersonalizado();
        int __id29 = downloadUploadPersonalizado != null ? __ID_downloadUploadPersonalizado : 0;
        // Two converted values sit between two plain strings in this call; each converter runs
        // only when its id is non-zero.
        CondominioCM condominioCM = entity.getCondominioCM();
        int __id30 = condominioCM != null ? __ID_condominioCM : 0;
        List<FornecedorEquipamento> fornecedorEquipamentos = entity.getFornecedorEquipamentos();
        int __id31 = fornecedorEquipamentos != null ? __ID_fornecedorEquipamentos : 0;
        String modeloEquipamento = entity.getModeloEquipamento();
        int __id32 = modeloEquipamento != null ? __ID_modeloEquipamento : 0;

        collect400000(this.d, 0, 0,
                __id29, downloadUploadPersonalizado, __id30, __id30 != 0 ? condominioCMConverter.convertToDatabaseValue(condominioCM) : null, __id31, __id31 != 0 ? fornecedorEquipamentosConverter.convertToDatabaseValue(fornecedorEquipamentos) : null, __id32, modeloEquipamento);

        String tipoEquipamento = entity.getTipoEquipamento();
        int __id33 = tipoEquipamento != null ? __ID_tipoEquipamento : 0;
        RegraMovimentacao regraMovimentacao = entity.getRegraMovimentacao();
        int __id34 = regraMovimentacao != null ? __ID_regraMovimentacao : 0;
        EnderecoContrato enderecoContrato = entity.getEnderecoContrato();
        int __id35 = enderecoContrato != null ? __ID_enderecoContrato : 0;
        String motivoErro = entity.getMotivoErro();
        int __id36 = motivoErro != null ? __ID_motivoErro : 0;

        collect400000(this.d, 0, 0,
                __id33, tipoEquipamento, __id34, __id34 != 0 ? regraMovimentacaoConverter.convertToDatabaseValue(regraMovimentacao) : null, __id35, __id35 != 0 ? enderecoContratoConverter.convertToDatabaseValue(enderecoContrato) : null, __id36, motivoErro);

        // Boxed numbers and booleans go through collect313311. Its four leading (0, null) pairs
        // leave the string and byte positions of the call unused. Each value is unboxed only after
        // its id check, so a null Long never throws: a null codContrato gives the pair (0, 0).
        Long codContrato = entity.getCodContrato();
        int __id37 = codContrato != null ? __ID_codContrato : 0;
        Long dataAbertura = entity.getDataAbertura();
        int __id38 = dataAbertura != null ? __ID_dataAbertura : 0;
        Long dataAgendamento = entity.getDataAgendamento();
        int __id39 = dataAgendamento != null ? __ID_dataAgendamento : 0;
        Integer ordemExecucao = entity.getOrdemExecucao();
        int __id40 = ordemExecucao != null ? __ID_ordemExecucao : 0;
        // Booleans are sent as 1 or 0 in numeric positions. The && is evaluated left to right, so
        // a null Boolean is never unboxed; a null fechado gives (0, 0) and Boolean.FALSE gives
        // (__ID_fechado, 0).
        Boolean fechado = entity.getFechado();
        int __id41 = fechado != null ? __ID_fechado : 0;
        Boolean loginPadrao = entity.getLoginPadrao();
        int __id42 = loginPadrao != null ? __ID_loginPadrao : 0;
        Double sinalONT = entity.getSinalONT();
        int __id43 = sinalONT != null ? __ID_sinalONT : 0;

        // In this call, ordemExecucao sits beside the two booleans. The pair (0, 0) before
        // sinalONT fills a position this entity does not use, which leaves sinalONT in the last
        // position.
        collect313311(this.d, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id37, __id37 != 0 ? codContrato : 0, __id38, __id38 != 0 ? dataAbertura : 0, __id39, __id39 != 0 ? dataAgendamento : 0, __id40, __id40 != 0 ? ordemExecucao : 0,
                __id41, __id41 != 0 && fechado ? 1 : 0, __id42, __id42 != 0 && loginPadrao ? 1 : 0, 0, 0,
                __id43, __id43 != 0 ? sinalONT : 0);

        Long idTecnologia = entity.getIdTecnologia();
        int __id44 = idTecnologia != null ? __ID_idTecnologia : 0;
        Long idInterface = entity.getIdInterface();
        int __id45 = idInterface != null ? __ID_idInterface : 0;
        Long idGateway = entity.getIdGateway();
        int __id46 = idGateway != null ? __ID_idGateway : 0;
        Boolean reservaSaida = entity.getReservaSaida();
        int __id47 = reservaSaida != null ? __ID_reservaSaida : 0;
        Boolean geraCobrancaVisitaUpgradeDowngrade = entity.getGeraCobrancaVisitaUpgradeDowngrade();
        int __id48 = geraCobrancaVisitaUpgradeDowngrade != null ? __ID_geraCobrancaVisitaUpgradeDowngrade : 0;
        Boolean movimentaEstoqueAtendimento = entity.getMovimentaEstoqueAtendimento();
        int __id49 = movimentaEstoqueAtendimento != null ? __ID_movimentaEstoqueAtendimento : 0;

        // The same layout again, with three ids and three booleans. The trailing zero pairs fill
        // the positions no property of this group needs.
        collect313311(this.d, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id44, __id44 != 0 ? idTecnologia: 0, __id45, __id45 != 0 ? idInterface: 0, __id46, __id46 != 0 ? idGateway: 0, __id47, __id47 != 0 && reservaSaida ? 1 : 0,
                __id48, __id48 != 0 && geraCobrancaVisitaUpgradeDowngrade ? 1 : 0, __id49, __id49 != 0 && movimentaEstoqueAtendimento ? 1 : 0, 0, 0, 0, 0);

        Long idRepetidora = entity.getIdRepetidora();
        int __id50 = idRepetidora != null ? __ID_idRepetidora : 0;
        Long codContratoAntigo = entity.getCodContratoAntigo();
        int __id51 = codContratoAntigo != null ? __ID_codContratoAntigo : 0;
        Long codCliente = entity.getCodCliente();
        int __id52 = codCliente != null ? __ID_codCliente : 0;
        Boolean provisionaTelefonia = entity.getProvisionaTelefonia();
        int __id53 = provisionaTelefonia != null ? __ID_provisionaTelefonia : 0;

        // comErro and emiteCobrancaVisitaImprodutiva are read through isComErro() and
        // isEmiteCobrancaVisitaImprodutiva() with no null check and always use their real ids. So
        // every put writes both of them, false as 0.
        collect313311(this.d, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id50, __id50 != 0 ? idRepetidora: 0, __id51, __id51 != 0 ? codContratoAntigo: 0, __id52, __id52 != 0 ? codCliente: 0, __id53, __id53 != 0 && provisionaTelefonia ? 1: 0,
                __ID_comErro, entity.isComErro() ? 1: 0, __ID_emiteCobrancaVisitaImprodutiva, entity.isEmiteCobrancaVisitaImprodutiva() ? 1: 0, 0, 0, 0, 0);

        Long idFilialSap = entity.getIdFilialSap();
        int __id54 = idFilialSap != null ? __ID_idFilialSap : 0;
        Long codTecnico = entity.getCodTecnico();
        int __id55 = codTecnico != null ? __ID_codTecnico : 0;
        Long idTipoContrato = entity.getIdTipoContrato();
        int __id56 = idTipoContrato != null ? __ID_idTipoContrato : 0;

        // Only three long properties remain for this call, so every position after idTipoContrato
        // is passed as an unused (0, 0) pair.
        collect313311(this.d, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id54, __id54 != 0 ? idFilialSap: 0, __id55, __id55 != 0 ? codTecnico: 0, __id56, __id56 != 0 ? idTipoContrato: 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        Long idEmpresa = entity.getIdEmpresa();
        int __id57 = idEmpresa != null ? __ID_idEmpresa : 0;
        Long dataPrevistaInicio = entity.getDataPrevistaInicio();
        int __id58 = dataPrevistaInicio != null ? __ID_dataPrevistaInicio : 0;
        Long dataPrevistaFim = entity.getDataPrevistaFim();
        int __id59 = dataPrevistaFim != null ? __ID_dataPrevistaFim : 0;
        Long dataFimVisita = entity.getDataFimVisita();
        int __id60 = dataFimVisita != null ? __ID_dataFimVisita : 0;

        // collect004000 carries only four long pairs and no string positions. A null value again
        // becomes (0, 0) through its zero id.
        collect004000(this.d, 0, 0,
                __id57, __id57 != 0 ? idEmpresa: 0, __id58, __id58 != 0 ? dataPrevistaInicio: 0, __id59, __id59 != 0 ? dataPrevistaFim: 0, __id60, __id60 != 0 ? dataFimVisita: 0);

        // codAtendimento gets no property id because it is the key. It travels as the second
        // argument of the closing call rather than as a pair. A null key becomes 0, which
        // ObjectBox treats as a new object that should receive a fresh id.
        Long codAtendimento = entity.getCodAtendimento();
        Long filialSapTecnico = entity.getFilialSapTecnico();
        int __id61 = filialSapTecnico != null ? __ID_filialSapTecnico : 0;
        Long idFornecedorEquipamento = entity.getIdFornecedorEquipamento();
        int __id62 = idFornecedorEquipamento != null ? __ID_idFornecedorEquipamento : 0;
        Long idTecnologiaSAP = entity.getIdTecnologiaSAP();
        int __id63 = idTecnologiaSAP != null ? __ID_idTecnologiaSAP : 0;
        // The Date is stored as milliseconds since the epoch through getTime(); a Date one second
        // after the epoch is written as 1000. getTime() is reached only when the date is non-null.
        Date ultimoProvisionamento = entity.getUltimoProvisionamento();
        int __id64 = ultimoProvisionamento != null ? __ID_ultimoProvisionamento : 0;

        // flag 2 completes the put sequence and yields the assigned id
        long __assignedId = collect004000(this.d, codAtendimento != null ? codAtendimento : 0, 2,
                __id61, __id61 != 0 ? filialSapTecnico: 0, __id62, __id62 != 0 ? idFornecedorEquipamento: 0, __id63, __id63 != 0 ? idTecnologiaSAP: 0,
                __id64, __id64 != 0 ? ultimoProvisionamento.getTime() : 0);
        // The assigned id is written back, so a later put of the same object updates this record.
        // Without this line, an entity whose key is still null would be sent with key 0 each time
        // and inserted again on every put.
        entity.setCodAtendimento(__assignedId);

        // Returns the same id that was just set on the entity, so callers can use either one.
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Atendimento> {
        @Override
        public Cursor<Atendimento> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            // Each call builds a fresh cursor with its own converter instances, so converters are
            // never shared between cursors.
            return new AtendimentoCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Property ids are read from the Atendimento_ metadata once, during static initialization.
     * These fields are declared below put, but they are set before any instance can call put. Each
     * value put sends is paired with one of these ids, so they must match the property definitions
     * in Atendimento_.
     */
    private static final int __ID_nomeCliente = Atendimento_.nomeCliente.id;
    private static final int __ID_documentoCliente = Atendimento_.documentoCliente.id;
    private static final int __ID_tipoAtendimento = Atendimento_.tipoAtendimento.id;
    private static final int __ID_numeroProtocolo = Atendimento_.numeroProtocolo.id;
    private static final int __ID_nomePlano = Atendimento_.nomePlano.id;
    private static final int __ID_statusAtendimento = Atendimento_.statusAtendimento.id;
    private static final int __ID_lacre = Atendimento_.lacre.id;
    private static final int __ID_mac_onu = Atendimento_.mac_onu.id;
    private static final int __ID_codContrato = Atendimento_.codContrato.id;
    private static final int __ID_dataAbertura = Atendimento_.dataAbertura.id;
    private static final int __ID_dataAgendamento = Atendimento_.dataAgendamento.id;
    private static final int __ID_corAtendimento = Atendimento_.corAtendimento.id;
    private static final int __ID_observacao = Atendimento_.observacao.id;
    private static final int __ID_tecnologia = Atendimento_.tecnologia.id;
    private static final int __ID_statusContrato = Atendimento_.statusContrato.id;
    private static final int __ID_justificativaReagendamento = Atendimento_.justificativaReagendamento.id;
    private static final int __ID_idTecnologia = Atendimento_.idTecnologia.id;
    private static final int __ID_loginRadius = Atendimento_.loginRadius.id;
    private static final int __ID_senhaRadius = Atendimento_.senhaRadius.id;
    private static final int __ID_tipoServico = Atendimento_.tipoServico.id;
    private static final int __ID_idInterface = Atendimento_.idInterface.id;
    private static final int __ID_idGateway = Atendimento_.idGateway.id;
    private static final int __ID_idRepetidora = Atendimento_.idRepetidora.id;
    private static final int __ID_codContratoAntigo = Atendimento_.codContratoAntigo.id;
    private static final int __ID_codCliente = Atendimento_.codCliente.id;
    private static final int __ID_idFilialSap = Atendimento_.idFilialSap.id;
    private static final int __ID_descricao = Atendimento_.descricao.id;
    private static final int __ID_senhaEquipamento = Atendimento_.senhaEquipamento.id;
    private static final int __ID_fechado = Atendimento_.fechado.id;
    private static final int __ID_loginPadrao = Atendimento_.loginPadrao.id;
    private static final int __ID_reservaSaida = Atendimento_.reservaSaida.id;
    private static final int __ID_telefoneCliente = Atendimento_.telefoneCliente.id;
    /**
     * The ids of the object and list properties are used only together with their converters in
     * put; a zero id in put skips the converter call as well as the value.
     */
    private static final int __ID_dadosMapeamento = Atendimento_.dadosMapeamento.id;
    private static final int __ID_fechamentos = Atendimento_.fechamentos.id;
    private static final int __ID_codTecnico = Atendimento_.codTecnico.id;
    private static final int __ID_idTipoContrato = Atendimento_.idTipoContrato.id;
    private static final int __ID_idEmpresa = Atendimento_.idEmpresa.id;
    private static final int __ID_dataPrevistaInicio = Atendimento_.dataPrevistaInicio.id;
    private static final int __ID_dataPrevistaFim = Atendimento_.dataPrevistaFim.id;
    private static final int __ID_geraCobrancaVisitaUpgradeDowngrade = Atendimento_.geraCobrancaVisitaUpgradeDowngrade.id;
    private static final int __ID_docEntry = Atendimento_.docEntry.id;
    private static final int __ID_dataFimVisita = Atendimento_.dataFimVisita.id;
    private static final int __ID_filialSapTecnico = Atendimento_.filialSapTecnico.id;
    private static final int __ID_movimentaEstoqueAtendimento = Atendimento_.movimentaEstoqueAtendimento.id;
    private static final int __ID_wifiUsuario = Atendimento_.wifiUsuario.id;
    private static final int __ID_wifiSenha = Atendimento_.wifiSenha.id;
    private static final int __ID_serialEquipamento = Atendimento_.serialEquipamento.id;
    private static final int __ID_velocidadePlano = Atendimento_.velocidadePlano.id;
    private static final int __ID_downloadUpload = Atendimento_.downloadUpload.id;
    private static final int __ID_velocidadePersonalizada = Atendimento_.velocidadePersonalizada.id;
    private static final int __ID_downloadUploadPersonalizado = Atendimento_.downloadUploadPersonalizado.id;
    private static final int __ID_condominioCM = Atendimento_.condominioCM.id;
    private static final int __ID_fornecedorEquipamentos = Atendimento_.fornecedorEquipamentos.id;
    private static final int __ID_modeloEquipamento = Atendimento_.modeloEquipamento.id;
    private static final int __ID_idFornecedorEquipamento = Atendimento_.idFornecedorEquipamento.id;
    private static final int __ID_provisionaTelefonia = Atendimento_.provisionaTelefonia.id;
    private static final int __ID_tipoEquipamento = Atendimento_.tipoEquipamento.id;
    private static final int __ID_regraMovimentacao = Atendimento_.regraMovimentacao.id;
    private static final int __ID_enderecoContrato = Atendimento_.enderecoContrato.id;
    /**
     * Paired directly with isComErro() in put and never replaced by 0, unlike the ids of the
     * nullable properties.
     */
    private static final int __ID_comErro = Atendimento_.comErro.id;
    private static final int __ID_motivoErro = Atendimento_.motivoErro.id;
    private static final int __ID_idTecnologiaSAP = Atendimento_.idTecnologiaSAP.id;
    private static final int __ID_ordemExecucao = Atendimento_.ordemExecucao.id;
    private static final int __ID_sinalONT = Atendimento_.sinalONT.id;
    private static final int __ID_emiteCobrancaVisitaImprodutiva = Atendimento_.emiteCobrancaVisitaImprodutiva.id;
    /**
     * Paired with the getTime() milliseconds of ultimoProvisionamento in the closing call that
     * also returns the assigned key.
     */
    private static final int __ID_ultimoProvisionamento = Atendimento_.ultimoProvisionamento.id;
}
