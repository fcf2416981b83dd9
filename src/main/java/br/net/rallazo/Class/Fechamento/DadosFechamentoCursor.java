/*
 * Stores a DadosFechamento in an ObjectBox database by turning each non-null property into an
 * id/value pair and handing the pairs to the native cursor in a fixed run of collect calls.
 * Constant property ids come from the DadosFechamento_ metadata. Per-cursor converter instances
 * turn the object and list properties into stored values. The first call opens the put with
 * PUT_FLAG_FIRST, the middle calls add more pairs, and the last call closes it with
 * PUT_FLAG_COMPLETE and the key. The returned key is then written back into the entity, so a later
 * put of the same object updates that row.
 */
package br.net.rallazo.Class.Fechamento;

import br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoSAPConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialConverter;
import br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialSAPConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Converter.ModeloEquipamentoConverter;
import br.net.rallazo.Class.Estoque.Equipamento.Equipamento;
import br.net.rallazo.Class.Estoque.Material.Material;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoEquipamento;
import br.net.rallazo.Class.Fechamento.Estoque.MovimentacaoMaterial;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for "DadosFechamento".
 */
public final class DadosFechamentoCursor extends Cursor<DadosFechamento> {
    /**
     * Each cursor holds its own converter instances, and put calls them only for non-null
     * properties, so a converter never receives a null from this class.
     */
    private final ModeloEquipamentoConverter modeloEquipamentoConverter = new ModeloEquipamentoConverter();
    private final MovimentcaoEquipamentoConverter movimentacaoEquipamentoConverter = new MovimentcaoEquipamentoConverter();
    private final MovimentcaoMaterialConverter movimentacaoMaterialConverter = new MovimentcaoMaterialConverter();
    /**
     * movimentacaoRetirada has the same list type as movimentacaoEquipamento and uses the same
     * converter class, but through a separate instance.
     */
    private final MovimentcaoEquipamentoConverter movimentacaoRetiradaConverter = new MovimentcaoEquipamentoConverter();
    /**
     * baixaEquipamento and devolucaoEquipamento are both List<Equipamento> and use the same SAP
     * converter class, each through its own instance.
     */
    private final MovimentcaoEquipamentoSAPConverter baixaEquipamentoConverter = new MovimentcaoEquipamentoSAPConverter();
    private final MovimentcaoMaterialSAPConverter baixaMaterialConverter = new MovimentcaoMaterialSAPConverter();
    private final MovimentcaoEquipamentoSAPConverter devolucaoEquipamentoConverter = new MovimentcaoEquipamentoSAPConverter();
    private final DadosMapeamentoIntegradoConverter dadosMapeamentoIntegradoConverter = new DadosMapeamentoIntegradoConverter();

    /**
     * Reads the entity's key for getId without reflection, using the accessor the metadata class
     * exposes.
     */
    private static final DadosFechamento_.DadosFechamentoIdGetter ID_GETTER = DadosFechamento_.idGetter;

    /**
     * Property ids from the entity metadata. put passes them as the tag of each value, and it
     * passes 0 in their place when the property is null, so that value is not written.
     */
    private static final int __ID_dataInicioAtendimento = DadosFechamento_.dataInicioAtendimento.id;
    private static final int __ID_justificativaReagendamento = DadosFechamento_.justificativaReagendamento.id;
    private static final int __ID_codTecnico = DadosFechamento_.codTecnico.id;
    private static final int __ID_obsFechamento = DadosFechamento_.obsFechamento.id;
    private static final int __ID_idFechamento = DadosFechamento_.idFechamento.id;
    private static final int __ID_reagendarCliente = DadosFechamento_.reagendarCliente.id;
    private static final int __ID_dadosMapeamento = DadosFechamento_.dadosMapeamento.id;
    private static final int __ID_idInterface = DadosFechamento_.idInterface.id;
    private static final int __ID_lacre = DadosFechamento_.lacre.id;
    private static final int __ID_maconu = DadosFechamento_.maconu.id;
    private static final int __ID_idSaidaCaixaEscolhida = DadosFechamento_.idSaidaCaixaEscolhida.id;
    private static final int __ID_geraCobranca = DadosFechamento_.geraCobranca.id;
    private static final int __ID_idLocationCM = DadosFechamento_.idLocationCM.id;
    private static final int __ID_idComponenteCM = DadosFechamento_.idComponenteCM.id;
    private static final int __ID_idPortaComponenteCM = DadosFechamento_.idPortaComponenteCM.id;
    private static final int __ID_centroDeCusto = DadosFechamento_.centroDeCusto.id;
    private static final int __ID_idFilialSap = DadosFechamento_.idFilialSap.id;
    private static final int __ID_docEntry = DadosFechamento_.docEntry.id;
    private static final int __ID_wifiUsuario = DadosFechamento_.wifiUsuario.id;
    private static final int __ID_wifiSenha = DadosFechamento_.wifiSenha.id;
    private static final int __ID_serialEquipamento = DadosFechamento_.serialEquipamento.id;
    private static final int __ID_sinalColetado = DadosFechamento_.sinalColetado.id;
    private static final int __ID_modeloEquipamento = DadosFechamento_.modeloEquipamento.id;
    private static final int __ID_positionGeraCobranca = DadosFechamento_.positionGeraCobranca.id;
    private static final int __ID_positionTipoFechamento = DadosFechamento_.positionTipoFechamento.id;
    private static final int __ID_positionFornecedor = DadosFechamento_.positionFornecedor.id;
    private static final int __ID_movimentacaoEquipamento = DadosFechamento_.movimentacaoEquipamento.id;
    private static final int __ID_movimentacaoMaterial = DadosFechamento_.movimentacaoMaterial.id;
    private static final int __ID_movimentacaoRetirada = DadosFechamento_.movimentacaoRetirada.id;
    private static final int __ID_baixaEquipamento = DadosFechamento_.baixaEquipamento.id;
    private static final int __ID_baixaMaterial = DadosFechamento_.baixaMaterial.id;
    private static final int __ID_devolucaoEquipamento = DadosFechamento_.devolucaoEquipamento.id;
    private static final int __ID_movimentouEquipamento = DadosFechamento_.movimentouEquipamento.id;
    private static final int __ID_movimentouMaterial = DadosFechamento_.movimentouMaterial.id;
    private static final int __ID_movimentouEquipamentoCliente = DadosFechamento_.movimentouEquipamentoCliente.id;
    private static final int __ID_idEmpresa = DadosFechamento_.idEmpresa.id;
    private static final int __ID_obsFechamentoLog = DadosFechamento_.obsFechamentoLog.id;
    private static final int __ID_dadosMapeamentoIntegrado = DadosFechamento_.dadosMapeamentoIntegrado.id;

    /**
     * Wraps a native cursor handle bound to the given transaction, with the entity info
     * DadosFechamento_.__INSTANCE.
     */
    public DadosFechamentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DadosFechamento_.__INSTANCE, boxStore);
    }

    /**
     * Lets the store build a DadosFechamentoCursor for a transaction without knowing this class
     * directly.
     */
    @Internal
    static final class Factory implements CursorFactory<DadosFechamento> {
        @Override
        public Cursor<DadosFechamento> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DadosFechamentoCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Returns the key currently held by the entity, which is codAtendimento as assigned in put,
     * without touching the database.
     */
    @Override
    public final long getId(DadosFechamento entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes all 38 stored properties plus the key in seven collect calls, in this order: 16
     * strings four at a time, then the list and object properties once they are converted, then
     * the longs, integers and booleans. It returns the key the store assigned.
     */
    @Override
    public final long put(DadosFechamento entity) {
        // Each property follows the same pattern: read it once, then choose its id only when it is
        // non-null. For example, a null dataInicioAtendimento gives __id1 = 0, and that slot
        // carries no value.
        String dataInicioAtendimento = entity.getDataInicioAtendimento();
        int __id1 = dataInicioAtendimento != null ? __ID_dataInicioAtendimento : 0;
        String justificativaReagendamento = entity.getJustificativaReagendamento();
        int __id2 = justificativaReagendamento != null ? __ID_justificativaReagendamento : 0;
        String obsFechamento = entity.getObsFechamento();
        int __id4 = obsFechamento != null ? __ID_obsFechamento : 0;
        String reagendarCliente = entity.getReagendarCliente();
        int __id6 = reagendarCliente != null ? __ID_reagendarCliente : 0;
        // PUT_FLAG_FIRST starts the pending put. The key argument is 0 here because only the final
        // call supplies it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, dataInicioAtendimento, __id2, justificativaReagendamento, __id4, obsFechamento, __id6, reagendarCliente);

        String dadosMapeamento = entity.getDadosMapeamento();
        int __id7 = dadosMapeamento != null ? __ID_dadosMapeamento : 0;
        String lacre = entity.getLacre();
        int __id9 = lacre != null ? __ID_lacre : 0;
        String maconu = entity.getMaconu();
        int __id10 = maconu != null ? __ID_maconu : 0;
        String idSaidaCaixaEscolhida = entity.getIdSaidaCaixaEscolhida();
        int __id11 = idSaidaCaixaEscolhida != null ? __ID_idSaidaCaixaEscolhida : 0;
        // Flag 0 marks an intermediate batch. It appends four more string pairs to the same put
        // that the first call opened.
        collect400000(cursor, 0, 0,
                __id7, dadosMapeamento, __id9, lacre, __id10, maconu, __id11, idSaidaCaixaEscolhida);

        String geraCobranca = entity.getGeraCobranca();
        int __id12 = geraCobranca != null ? __ID_geraCobranca : 0;
        String idComponenteCM = entity.getIdComponenteCM();
        int __id14 = idComponenteCM != null ? __ID_idComponenteCM : 0;
        String idPortaComponenteCM = entity.getIdPortaComponenteCM();
        int __id15 = idPortaComponenteCM != null ? __ID_idPortaComponenteCM : 0;
        String centroDeCusto = entity.getCentroDeCusto();
        int __id16 = centroDeCusto != null ? __ID_centroDeCusto : 0;
        collect400000(cursor, 0, 0,
                __id12, geraCobranca, __id14, idComponenteCM, __id15, idPortaComponenteCM, __id16, centroDeCusto);

        String docEntry = entity.getDocEntry();
        int __id18 = docEntry != null ? __ID_docEntry : 0;
        String wifiUsuario = entity.getWifiUsuario();
        int __id19 = wifiUsuario != null ? __ID_wifiUsuario : 0;
        String wifiSenha = entity.getWifiSenha();
        int __id20 = wifiSenha != null ? __ID_wifiSenha : 0;
        String serialEquipamento = entity.getSerialEquipamento();
        int __id21 = serialEquipamento != null ? __ID_serialEquipamento : 0;
        collect400000(cursor, 0, 0,
                __id18, docEntry, __id19, wifiUsuario, __id20, wifiSenha, __id21, serialEquipamento);

        String sinalColetado = entity.getSinalColetado();
        int __id22 = sinalColetado != null ? __ID_sinalColetado : 0;
        // modeloEquipamento and the two lists are converted inline, and only when their id is
        // non-zero. A null property therefore sends a null value with id 0 rather than reaching
        // the converter.
        ModeloEquipamento modeloEquipamento = entity.getModeloEquipamento();
        int __id23 = modeloEquipamento != null ? __ID_modeloEquipamento : 0;
        List<MovimentacaoEquipamento> movimentacaoEquipamento = entity.getMovimentacaoEquipamento();
        int __id27 = movimentacaoEquipamento != null ? __ID_movimentacaoEquipamento : 0;
        List<MovimentacaoMaterial> movimentacaoMaterial = entity.getMovimentacaoMaterial();
        int __id28 = movimentacaoMaterial != null ? __ID_movimentacaoMaterial : 0;
        collect400000(cursor, 0, 0,
                __id22, sinalColetado, __id23, __id23 != 0 ? modeloEquipamentoConverter.convertToDatabaseValue(modeloEquipamento) : null, __id27, __id27 != 0 ? movimentacaoEquipamentoConverter.convertToDatabaseValue(movimentacaoEquipamento) : null, __id28, __id28 != 0 ? movimentacaoMaterialConverter.convertToDatabaseValue(movimentacaoMaterial) : null);

        List<MovimentacaoEquipamento> movimentacaoRetirada = entity.getMovimentacaoRetirada();
        int __id29 = movimentacaoRetirada != null ? __ID_movimentacaoRetirada : 0;
        List<Equipamento> baixaEquipamento = entity.getBaixaEquipamento();
        int __id30 = baixaEquipamento != null ? __ID_baixaEquipamento : 0;
        List<Material> baixaMaterial = entity.getBaixaMaterial();
        int __id31 = baixaMaterial != null ? __ID_baixaMaterial : 0;
        List<Equipamento> devolucaoEquipamento = entity.getDevolucaoEquipamento();
        int __id32 = devolucaoEquipamento != null ? __ID_devolucaoEquipamento : 0;
        // Four list properties are converted here. They go through the same four-string slot shape
        // as the plain strings, so each converter's output takes a string slot.
        collect400000(cursor, 0, 0,
                __id29, __id29 != 0 ? movimentacaoRetiradaConverter.convertToDatabaseValue(movimentacaoRetirada) : null, __id30, __id30 != 0 ? baixaEquipamentoConverter.convertToDatabaseValue(baixaEquipamento) : null, __id31, __id31 != 0 ? baixaMaterialConverter.convertToDatabaseValue(baixaMaterial) : null, __id32, __id32 != 0 ? devolucaoEquipamentoConverter.convertToDatabaseValue(devolucaoEquipamento) : null);

        String obsFechamentoLog = entity.getObsFechamentoLog();
        int __id37 = obsFechamentoLog != null ? __ID_obsFechamentoLog : 0;
        DadosMapeamentoIntegrado dadosMapeamentoIntegrado = entity.getDadosMapeamentoIntegrado();
        int __id38 = dadosMapeamentoIntegrado != null ? __ID_dadosMapeamentoIntegrado : 0;
        // Boxed numbers are unboxed only through the "id != 0 ?" branch. A null Long picks the
        // literal 0 and is never dereferenced, which avoids a NullPointerException.
        Long codTecnico = entity.getCodTecnico();
        int __id3 = codTecnico != null ? __ID_codTecnico : 0;
        Long idFechamento = entity.getIdFechamento();
        int __id5 = idFechamento != null ? __ID_idFechamento : 0;
        Long idInterface = entity.getIdInterface();
        int __id8 = idInterface != null ? __ID_idInterface : 0;
        Integer positionGeraCobranca = entity.getPositionGeraCobranca();
        int __id24 = positionGeraCobranca != null ? __ID_positionGeraCobranca : 0;
        Integer positionTipoFechamento = entity.getPositionTipoFechamento();
        int __id25 = positionTipoFechamento != null ? __ID_positionTipoFechamento : 0;
        Integer positionFornecedor = entity.getPositionFornecedor();
        int __id26 = positionFornecedor != null ? __ID_positionFornecedor : 0;
        // Slots in this call: three string pairs (obsFechamentoLog, the converted
        // dadosMapeamentoIntegrado and one unused), one unused pair, three long pairs, three int
        // pairs, and two unused numeric pairs. The pairs must keep this order, because each value
        // binds by position.
        collect313311(cursor, 0, 0,
                __id37, obsFechamentoLog, __id38, __id38 != 0 ? dadosMapeamentoIntegradoConverter.convertToDatabaseValue(dadosMapeamentoIntegrado) : null, 0, null, 0, null, __id3, __id3 != 0 ? codTecnico : 0, __id5, __id5 != 0 ? idFechamento : 0, __id8, __id8 != 0 ? idInterface : 0,
                __id24, __id24 != 0 ? positionGeraCobranca : 0, __id25, __id25 != 0 ? positionTipoFechamento : 0, __id26, __id26 != 0 ? positionFornecedor : 0,
                0, 0, 0, 0);

        // codAtendimento gets no property id. It is the key, passed as the key argument of the
        // completing call rather than as a tagged value.
        Long codAtendimento = entity.getCodAtendimento();
        Long idLocationCM = entity.getIdLocationCM();
        int __id13 = idLocationCM != null ? __ID_idLocationCM : 0;
        Long idFilialSap = entity.getIdFilialSap();
        int __id17 = idFilialSap != null ? __ID_idFilialSap : 0;
        Long idEmpresa = entity.getIdEmpresa();
        int __id36 = idEmpresa != null ? __ID_idEmpresa : 0;
        // For booleans, "id != 0 && value ? 1 : 0" stores true as 1 and false as 0. The &&
        // short-circuits on a null Boolean, so a null is sent as id 0 with value 0 and is never
        // unboxed.
        Boolean movimentouEquipamento = entity.getMovimentouEquipamento();
        int __id33 = movimentouEquipamento != null ? __ID_movimentouEquipamento : 0;
        Boolean movimentouMaterial = entity.getMovimentouMaterial();
        int __id34 = movimentouMaterial != null ? __ID_movimentouMaterial : 0;
        Boolean movimentouEquipamentoCliente = entity.getMovimentouEquipamentoCliente();
        int __id35 = movimentouEquipamentoCliente != null ? __ID_movimentouEquipamentoCliente : 0;
        // PUT_FLAG_COMPLETE commits all pairs collected since PUT_FLAG_FIRST under the given key.
        // A null codAtendimento is sent as 0, which asks the store for a new id. For example, a
        // fresh entity sends 0 and might get back 7.
        long __assignedId = collect313311(cursor, codAtendimento != null ? codAtendimento : 0, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null, __id13, __id13 != 0 ? idLocationCM : 0, __id17, __id17 != 0 ? idFilialSap : 0, __id36, __id36 != 0 ? idEmpresa : 0, __id33, __id33 != 0 && movimentouEquipamento ? 1 : 0, __id34, __id34 != 0 && movimentouMaterial ? 1 : 0, __id35, __id35 != 0 && movimentouEquipamentoCliente ? 1 : 0, 0, 0, 0, 0);
        // Writing the assigned key back makes the entity refer to its stored row. Continuing the
        // example, codAtendimento becomes 7, and putting the same object again sends 7 and
        // overwrites that row instead of inserting a copy.
        entity.setCodAtendimento(__assignedId);
        return __assignedId;
    }
}
