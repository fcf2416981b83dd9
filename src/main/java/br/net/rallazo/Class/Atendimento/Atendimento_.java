/*
 * Describes the Atendimento entity to ObjectBox through one static Property per stored field, an
 * array listing them in ordinal order, the id property, an id getter and a cursor factory. The
 * instance methods only return these static constants, so every caller shares the same objects.
 * Class initialization runs top to bottom. The id getter and __INSTANCE are created before the
 * Property fields, because each Property is built with __INSTANCE. __ALL_PROPERTIES and
 * __ID_PROPERTY come last, because they read those fields.
 */
package br.net.rallazo.Class.Atendimento;

import br.net.rallazo.Class.Converter.Atendimento.CondominioCMConverter;
import br.net.rallazo.Class.Converter.Atendimento.DadosMapeamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.EnderecoContratoConverter;
import br.net.rallazo.Class.Converter.Atendimento.FornecedorEquipamentoConverter;
import br.net.rallazo.Class.Converter.Atendimento.RegraMovimentacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.FechamentoConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Properties for entity "Atendimento". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Atendimento_ implements EntityInfo<Atendimento> {

    /**
     * Stored name of the entity, returned by getDbName; here it equals __ENTITY_NAME.
     */
    public static final String __DB_NAME = "Atendimento";

    /**
     * Numeric entity id reported by getEntityId.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Atendimento";

    /**
     * Class reference returned by getEntityClass.
     */
    public static final Class<Atendimento> __ENTITY_CLASS = Atendimento.class;

    /**
     * Single shared factory returned by getCursorFactory; ObjectBox uses the cursors it creates to
     * read and write Atendimento objects.
     */
    public static final CursorFactory<Atendimento> __CURSOR_FACTORY = new AtendimentoCursor.Factory();

    /**
     * Created before the properties so getIdGetter can never return null; AtendimentoIdGetter has
     * no fields, so one shared instance is enough.
     */
    @Internal
    static final AtendimentoIdGetter __ID_GETTER = new AtendimentoIdGetter();

    // Must be initialized before the properties below, which reference it
    @SuppressWarnings("unchecked")
    public static final Atendimento_ __INSTANCE = new Atendimento_();

    /**
     * The two ints are the ordinal, meaning the entry's position in __ALL_PROPERTIES, and the
     * property's model id. The true flag marks this property as the id, and __ID_PROPERTY and
     * AtendimentoIdGetter both depend on it. Ordinals run 0 to 66 in array order, while model ids
     * do not follow that order.
     */
    public static final Property<Atendimento> codAtendimento = new Property<>(__INSTANCE, 0, 1, Long.class, "codAtendimento", true, "codAtendimento");

    public static final Property<Atendimento> nomeCliente = new Property<>(__INSTANCE, 1, 2, String.class, "nomeCliente");

    /**
     * Shows the ordinal/id split: ordinal 2 matches this entry's index in __ALL_PROPERTIES, and 77
     * is its model id. The two numbers are independent, so the id stays with the field wherever it
     * sits in the array.
     */
    public static final Property<Atendimento> documentoCliente = new Property<>(__INSTANCE, 2, 77, String.class, "documentoCliente");

    public static final Property<Atendimento> tipoAtendimento = new Property<>(__INSTANCE, 3, 3, String.class, "tipoAtendimento");

    public static final Property<Atendimento> numeroProtocolo = new Property<>(__INSTANCE, 4, 4, String.class, "numeroProtocolo");

    public static final Property<Atendimento> nomePlano = new Property<>(__INSTANCE, 5, 5, String.class, "nomePlano");

    public static final Property<Atendimento> statusAtendimento = new Property<>(__INSTANCE, 6, 6, String.class, "statusAtendimento");

    public static final Property<Atendimento> lacre = new Property<>(__INSTANCE, 7, 7, String.class, "lacre");

    public static final Property<Atendimento> mac_onu = new Property<>(__INSTANCE, 8, 8, String.class, "mac_onu");

    public static final Property<Atendimento> codContrato = new Property<>(__INSTANCE, 9, 9, Long.class, "codContrato");

    /**
     * Like dataAgendamento, dataPrevistaInicio, dataPrevistaFim and dataFimVisita, this is typed
     * Long, not Date; only ultimoProvisionamento uses Date.
     */
    public static final Property<Atendimento> dataAbertura = new Property<>(__INSTANCE, 10, 10, Long.class, "dataAbertura");

    public static final Property<Atendimento> dataAgendamento = new Property<>(__INSTANCE, 11, 11, Long.class, "dataAgendamento");

    public static final Property<Atendimento> corAtendimento = new Property<>(__INSTANCE, 12, 16, String.class, "corAtendimento");

    public static final Property<Atendimento> observacao = new Property<>(__INSTANCE, 13, 17, String.class, "observacao");

    public static final Property<Atendimento> tecnologia = new Property<>(__INSTANCE, 14, 18, String.class, "tecnologia");

    public static final Property<Atendimento> statusContrato = new Property<>(__INSTANCE, 15, 20, String.class, "statusContrato");

    public static final Property<Atendimento> justificativaReagendamento = new Property<>(__INSTANCE, 16, 22, String.class, "justificativaReagendamento");

    public static final Property<Atendimento> idTecnologia = new Property<>(__INSTANCE, 17, 24, Long.class, "idTecnologia");

    public static final Property<Atendimento> loginRadius = new Property<>(__INSTANCE, 18, 25, String.class, "loginRadius");

    public static final Property<Atendimento> senhaRadius = new Property<>(__INSTANCE, 19, 26, String.class, "senhaRadius");

    public static final Property<Atendimento> tipoServico = new Property<>(__INSTANCE, 20, 27, String.class, "tipoServico");

    public static final Property<Atendimento> idInterface = new Property<>(__INSTANCE, 21, 28, Long.class, "idInterface");

    public static final Property<Atendimento> idGateway = new Property<>(__INSTANCE, 22, 29, Long.class, "idGateway");

    public static final Property<Atendimento> idRepetidora = new Property<>(__INSTANCE, 23, 30, Long.class, "idRepetidora");

    public static final Property<Atendimento> codContratoAntigo = new Property<>(__INSTANCE, 24, 31, Long.class, "codContratoAntigo");

    public static final Property<Atendimento> codCliente = new Property<>(__INSTANCE, 25, 32, Long.class, "codCliente");

    public static final Property<Atendimento> idFilialSap = new Property<>(__INSTANCE, 26, 33, Long.class, "idFilialSap");

    public static final Property<Atendimento> descricao = new Property<>(__INSTANCE, 27, 34, String.class, "descricao");

    public static final Property<Atendimento> senhaEquipamento = new Property<>(__INSTANCE, 28, 35, String.class, "senhaEquipamento");

    /**
     * Boxed Boolean type, as with the other flags up to provisionaTelefonia; comErro and
     * emiteCobrancaVisitaImprodutiva use primitive boolean instead.
     */
    public static final Property<Atendimento> fechado = new Property<>(__INSTANCE, 29, 36, Boolean.class, "fechado");

    public static final Property<Atendimento> loginPadrao = new Property<>(__INSTANCE, 30, 38, Boolean.class, "loginPadrao");

    public static final Property<Atendimento> reservaSaida = new Property<>(__INSTANCE, 31, 39, Boolean.class, "reservaSaida");

    public static final Property<Atendimento> telefoneCliente = new Property<>(__INSTANCE, 32, 40, String.class, "telefoneCliente");

    /**
     * Converted property: the entity side is a DadosMapeamento, but the database value is a
     * String. DadosMapeamentoConverter translates between them on each write and read. false means
     * this is not the id.
     */
    public static final Property<Atendimento> dadosMapeamento = new Property<>(__INSTANCE, 33, 41, String.class, "dadosMapeamento",
            false, "dadosMapeamento", DadosMapeamentoConverter.class, DadosMapeamento.class);

    /**
     * Same converter pattern with List as the entity-side type. FechamentoConverter turns the
     * whole list into one String, so a query on this property compares that String, not individual
     * items.
     */
    public static final Property<Atendimento> fechamentos = new Property<>(__INSTANCE, 34, 42, String.class, "fechamentos",
            false, "fechamentos", FechamentoConverter.class, List.class);

    public static final Property<Atendimento> codTecnico = new Property<>(__INSTANCE, 35, 43, Long.class, "codTecnico");

    public static final Property<Atendimento> idTipoContrato = new Property<>(__INSTANCE, 36, 44, Long.class, "idTipoContrato");

    /**
     * Another ordinal/id gap: ordinal 37 sits between 36 and 38, while its model id 71 is far
     * above its neighbours' 44 and 45.
     */
    public static final Property<Atendimento> idEmpresa = new Property<>(__INSTANCE, 37, 71, Long.class, "idEmpresa");

    public static final Property<Atendimento> dataPrevistaInicio = new Property<>(__INSTANCE, 38, 45, Long.class, "dataPrevistaInicio");

    public static final Property<Atendimento> dataPrevistaFim = new Property<>(__INSTANCE, 39, 46, Long.class, "dataPrevistaFim");

    public static final Property<Atendimento> geraCobrancaVisitaUpgradeDowngrade = new Property<>(__INSTANCE, 40, 47, Boolean.class, "geraCobrancaVisitaUpgradeDowngrade");

    public static final Property<Atendimento> docEntry = new Property<>(__INSTANCE, 41, 48, String.class, "docEntry");

    public static final Property<Atendimento> dataFimVisita = new Property<>(__INSTANCE, 42, 49, Long.class, "dataFimVisita");

    public static final Property<Atendimento> filialSapTecnico = new Property<>(__INSTANCE, 43, 50, Long.class, "filialSapTecnico");

    public static final Property<Atendimento> movimentaEstoqueAtendimento = new Property<>(__INSTANCE, 44, 51, Boolean.class, "movimentaEstoqueAtendimento");

    public static final Property<Atendimento> wifiUsuario = new Property<>(__INSTANCE, 45, 52, String.class, "wifiUsuario");

    public static final Property<Atendimento> wifiSenha = new Property<>(__INSTANCE, 46, 53, String.class, "wifiSenha");

    public static final Property<Atendimento> serialEquipamento = new Property<>(__INSTANCE, 47, 55, String.class, "serialEquipamento");

    public static final Property<Atendimento> velocidadePlano = new Property<>(__INSTANCE, 48, 57, String.class, "velocidadePlano");

    public static final Property<Atendimento> downloadUpload = new Property<>(__INSTANCE, 49, 58, String.class, "downloadUpload");

    /**
     * Model ids are not sorted: this entry has id 66, but condominioCM, two ordinals later, has
     * 59; only the ordinals run in sequence.
     */
    public static final Property<Atendimento> velocidadePersonalizada = new Property<>(__INSTANCE, 50, 66, String.class, "velocidadePersonalizada");

    public static final Property<Atendimento> downloadUploadPersonalizado = new Property<>(__INSTANCE, 51, 67, String.class, "downloadUploadPersonalizado");

    /**
     * String in the database, CondominioCM on the entity, translated by CondominioCMConverter.
     */
    public static final Property<Atendimento> condominioCM = new Property<>(__INSTANCE, 52, 59, String.class, "condominioCM",
            false, "condominioCM", CondominioCMConverter.class, CondominioCM.class);

    /**
     * Like fechamentos, a List stored as a single String through FornecedorEquipamentoConverter.
     */
    public static final Property<Atendimento> fornecedorEquipamentos = new Property<>(__INSTANCE, 53, 60, String.class, "fornecedorEquipamentos",
            false, "fornecedorEquipamentos", FornecedorEquipamentoConverter.class, List.class);

    public static final Property<Atendimento> modeloEquipamento = new Property<>(__INSTANCE, 54, 61, String.class, "modeloEquipamento");

    public static final Property<Atendimento> idFornecedorEquipamento = new Property<>(__INSTANCE, 55, 62, Long.class, "idFornecedorEquipamento");

    public static final Property<Atendimento> provisionaTelefonia = new Property<>(__INSTANCE, 56, 63, Boolean.class, "provisionaTelefonia");

    public static final Property<Atendimento> tipoEquipamento = new Property<>(__INSTANCE, 57, 64, String.class, "tipoEquipamento");

    /**
     * Stored as a String and exposed as a RegraMovimentacao via RegraMovimentacaoConverter.
     */
    public static final Property<Atendimento> regraMovimentacao = new Property<>(__INSTANCE, 58, 65, String.class, "regraMovimentacao",
            false, "regraMovimentacao", RegraMovimentacaoConverter.class, RegraMovimentacao.class);

    /**
     * Stored as a String and exposed as an EnderecoContrato via EnderecoContratoConverter.
     */
    public static final Property<Atendimento> enderecoContrato = new Property<>(__INSTANCE, 59, 68, String.class, "enderecoContrato",
            false, "enderecoContrato", EnderecoContratoConverter.class, EnderecoContrato.class);

    /**
     * Declared with primitive boolean.class, unlike the boxed Boolean flags above.
     */
    public static final Property<Atendimento> comErro = new Property<>(__INSTANCE, 60, 69, boolean.class, "comErro");

    public static final Property<Atendimento> motivoErro = new Property<>(__INSTANCE, 61, 70, String.class, "motivoErro");

    public static final Property<Atendimento> idTecnologiaSAP = new Property<>(__INSTANCE, 62, 72, Long.class, "idTecnologiaSAP");

    /**
     * Only Integer-typed property here; the other numbers are Long, apart from the Double
     * sinalONT.
     */
    public static final Property<Atendimento> ordemExecucao = new Property<>(__INSTANCE, 63, 74, Integer.class, "ordemExecucao");

    public static final Property<Atendimento> sinalONT = new Property<>(__INSTANCE, 64, 75, Double.class, "sinalONT");

    /**
     * Second property with primitive boolean.class, alongside comErro.
     */
    public static final Property<Atendimento> emiteCobrancaVisitaImprodutiva = new Property<>(__INSTANCE, 65, 76, boolean.class, "emiteCobrancaVisitaImprodutiva");

    /**
     * Only Date-typed property. Ordinal 66 makes it the last array entry, even though its model id
     * 73 is lower than those of several earlier entries.
     */
    public static final Property<Atendimento> ultimoProvisionamento = new Property<>(__INSTANCE, 66, 73, Date.class, "ultimoProvisionamento");

    /**
     * Entries appear in ordinal order 0 to 66, 67 in all, so index i holds the property with
     * ordinal i. getAllProperties hands out this array itself, not a copy, so writing into it
     * would change it for every user.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Atendimento>[] __ALL_PROPERTIES = new Property[]{
            codAtendimento,
            nomeCliente,
            documentoCliente,
            tipoAtendimento,
            numeroProtocolo,
            nomePlano,
            statusAtendimento,
            lacre,
            mac_onu,
            codContrato,
            dataAbertura,
            dataAgendamento,
            corAtendimento,
            observacao,
            tecnologia,
            statusContrato,
            justificativaReagendamento,
            idTecnologia,
            loginRadius,
            senhaRadius,
            tipoServico,
            idInterface,
            idGateway,
            idRepetidora,
            codContratoAntigo,
            codCliente,
            idFilialSap,
            descricao,
            senhaEquipamento,
            fechado,
            loginPadrao,
            reservaSaida,
            telefoneCliente,
            dadosMapeamento,
            fechamentos,
            codTecnico,
            idTipoContrato,
            idEmpresa,
            dataPrevistaInicio,
            dataPrevistaFim,
            geraCobrancaVisitaUpgradeDowngrade,
            docEntry,
            dataFimVisita,
            filialSapTecnico,
            movimentaEstoqueAtendimento,
            wifiUsuario,
            wifiSenha,
            serialEquipamento,
            velocidadePlano,
            downloadUpload,
            velocidadePersonalizada,
            downloadUploadPersonalizado,
            condominioCM,
            fornecedorEquipamentos,
            modeloEquipamento,
            idFornecedorEquipamento,
            provisionaTelefonia,
            tipoEquipamento,
            regraMovimentacao,
            enderecoContrato,
            comErro,
            motivoErro,
            idTecnologiaSAP,
            ordemExecucao,
            sinalONT,
            emiteCobrancaVisitaImprodutiva,
            ultimoProvisionamento
    };

    /**
     * Points to codAtendimento, the only property built with the id flag set to true.
     */
    public static final Property<Atendimento> __ID_PROPERTY = codAtendimento;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Atendimento> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Atendimento>[] getAllProperties() {
        // Returns the shared static array, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Atendimento> getIdProperty() {
        // Same object as codAtendimento, so an id comparison can use either.
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Atendimento> getIdGetter() {
        // Returns the one stateless AtendimentoIdGetter instance.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Atendimento> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Turns the entity's boxed id into the primitive long that ObjectBox expects. A missing id
     * maps to 0, the value ObjectBox treats as an object not yet stored.
     */
    @Internal
    static final class AtendimentoIdGetter implements IdGetter<Atendimento> {
        @Override
        public long getId(Atendimento object) {
            Long id = object.getCodAtendimento();
            // Example: if getCodAtendimento() returns null, the result is 0; if it returns 15, the
            // result is 15 by unboxing.
            return id != null ? id : 0;
        }
    }

}
