/*
 * Describes to ObjectBox how DadosFechamento is stored. Each static Property links a Java field to
 * two numbers: its position in __ALL_PROPERTIES (the second constructor argument) and its stored
 * property id (the third). Queries are built from these Property objects. The EntityInfo overrides
 * hand the same constants back to the library, and the nested id getter lets the store read
 * codAtendimento as the object key. Several fields are saved as one string column through
 * converter classes, so lists and nested objects live inside this entity rather than as relations.
 */
package br.net.rallazo.Class.Fechamento;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "DadosFechamento". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DadosFechamento_ implements EntityInfo<DadosFechamento> {

    /**
     * Stored entity name. getDbName and getEntityName return the same literal instead of reading
     * this constant, so a rename must be made in all three places.
     */
    public static final String __DB_NAME = "DadosFechamento";

    /**
     * Entity id in the stored model. getEntityId repeats it as a literal, so both must change
     * together.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "DadosFechamento";

    public static final Class<DadosFechamento> __ENTITY_CLASS = DadosFechamento.class;

    /**
     * Builds a DadosFechamentoCursor for a transaction; the library reaches it through
     * getCursorFactory.
     */
    public static final CursorFactory<DadosFechamento> __CURSOR_FACTORY = new DadosFechamentoCursor.Factory();

    /**
     * Single shared id reader, returned by getIdGetter.
     */
    @Internal
    static final DadosFechamentoIdGetter idGetter = new DadosFechamentoIdGetter();

    /**
     * Static fields are initialized in textual order and every Property below receives __INSTANCE.
     * If this line moved below them, they would be built with null.
     */
    public static final DadosFechamento_ __INSTANCE = new DadosFechamento_();

    /**
     * Key column: the true flag marks it as the id property, matching __ID_PROPERTY and the id
     * getter. The boxed Long lets an unsaved object hold null, which the id getter turns into 0.
     */
    public static final io.objectbox.Property<DadosFechamento> codAtendimento = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "codAtendimento", true, "codAtendimento");

    public static final io.objectbox.Property<DadosFechamento> dataInicioAtendimento = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "dataInicioAtendimento");

    public static final io.objectbox.Property<DadosFechamento> justificativaReagendamento = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "justificativaReagendamento");

    public static final io.objectbox.Property<DadosFechamento> codTecnico = new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.class, "codTecnico");

    public static final io.objectbox.Property<DadosFechamento> obsFechamento = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "obsFechamento");

    public static final io.objectbox.Property<DadosFechamento> idFechamento = new io.objectbox.Property<>(__INSTANCE, 5, 6, Long.class, "idFechamento");

    public static final io.objectbox.Property<DadosFechamento> reagendarCliente = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "reagendarCliente");

    public static final io.objectbox.Property<DadosFechamento> dadosMapeamento = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "dadosMapeamento");

    public static final io.objectbox.Property<DadosFechamento> idInterface = new io.objectbox.Property<>(__INSTANCE, 8, 9, Long.class, "idInterface");

    public static final io.objectbox.Property<DadosFechamento> lacre = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "lacre");

    public static final io.objectbox.Property<DadosFechamento> maconu = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "maconu");

    public static final io.objectbox.Property<DadosFechamento> idSaidaCaixaEscolhida = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "idSaidaCaixaEscolhida");

    public static final io.objectbox.Property<DadosFechamento> geraCobranca = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "geraCobranca");

    public static final io.objectbox.Property<DadosFechamento> idLocationCM = new io.objectbox.Property<>(__INSTANCE, 13, 14, Long.class, "idLocationCM");

    public static final io.objectbox.Property<DadosFechamento> idComponenteCM = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "idComponenteCM");

    public static final io.objectbox.Property<DadosFechamento> idPortaComponenteCM = new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "idPortaComponenteCM");

    public static final io.objectbox.Property<DadosFechamento> centroDeCusto = new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "centroDeCusto");

    public static final io.objectbox.Property<DadosFechamento> idFilialSap = new io.objectbox.Property<>(__INSTANCE, 17, 18, Long.class, "idFilialSap");

    public static final io.objectbox.Property<DadosFechamento> docEntry = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "docEntry");

    /**
     * From here on the stored ids break away from the ordinals (ordinal 19 carries id 28). The ids
     * tie each field to its stored column, so they must not be renumbered to follow the ordinals.
     */
    public static final io.objectbox.Property<DadosFechamento> wifiUsuario = new io.objectbox.Property<>(__INSTANCE, 19, 28, String.class, "wifiUsuario");

    public static final io.objectbox.Property<DadosFechamento> wifiSenha = new io.objectbox.Property<>(__INSTANCE, 20, 29, String.class, "wifiSenha");

    public static final io.objectbox.Property<DadosFechamento> serialEquipamento = new io.objectbox.Property<>(__INSTANCE, 21, 30, String.class, "serialEquipamento");

    public static final io.objectbox.Property<DadosFechamento> sinalColetado = new io.objectbox.Property<>(__INSTANCE, 22, 31, String.class, "sinalColetado");

    /**
     * Kept as a String column; ModeloEquipamentoConverter turns it into a ModeloEquipamento object
     * when reading and back into a string when writing.
     */
    public static final io.objectbox.Property<DadosFechamento> modeloEquipamento = new io.objectbox.Property<>(__INSTANCE, 23, 33, String.class, "modeloEquipamento",
            false, "modeloEquipamento", br.net.rallazo.Class.Converter.ModeloEquipamentoConverter.class, br.net.rallazo.Class.Fechamento.ModeloEquipamento.class);

    /**
     * These three Integer fields have ids 20, 21 and 32 at ordinals 24 to 26. Ordinal and id are
     * independent, so adding a field means choosing a fresh id, not reusing a position.
     */
    public static final io.objectbox.Property<DadosFechamento> positionGeraCobranca = new io.objectbox.Property<>(__INSTANCE, 24, 20, Integer.class, "positionGeraCobranca");

    public static final io.objectbox.Property<DadosFechamento> positionTipoFechamento = new io.objectbox.Property<>(__INSTANCE, 25, 21, Integer.class, "positionTipoFechamento");

    public static final io.objectbox.Property<DadosFechamento> positionFornecedor = new io.objectbox.Property<>(__INSTANCE, 26, 32, Integer.class, "positionFornecedor");

    /**
     * A whole java.util.List is saved in one String column. Only the converter knows the element
     * type. movimentacaoRetirada uses the same converter class, so both lists share one string
     * format.
     */
    public static final io.objectbox.Property<DadosFechamento> movimentacaoEquipamento = new io.objectbox.Property<>(__INSTANCE, 27, 22, String.class, "movimentacaoEquipamento",
            false, "movimentacaoEquipamento", br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoConverter.class, java.util.List.class);

    public static final io.objectbox.Property<DadosFechamento> movimentacaoMaterial = new io.objectbox.Property<>(__INSTANCE, 28, 23, String.class, "movimentacaoMaterial",
            false, "movimentacaoMaterial", br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialConverter.class, java.util.List.class);

    public static final io.objectbox.Property<DadosFechamento> movimentacaoRetirada = new io.objectbox.Property<>(__INSTANCE, 29, 24, String.class, "movimentacaoRetirada",
            false, "movimentacaoRetirada", br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoConverter.class, java.util.List.class);

    /**
     * baixaEquipamento and devolucaoEquipamento share one converter, and baixaMaterial has its
     * own. These columns therefore use a different string format from the movimentacao lists
     * above.
     */
    public static final io.objectbox.Property<DadosFechamento> baixaEquipamento = new io.objectbox.Property<>(__INSTANCE, 30, 25, String.class, "baixaEquipamento",
            false, "baixaEquipamento", br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoSAPConverter.class, java.util.List.class);

    public static final io.objectbox.Property<DadosFechamento> baixaMaterial = new io.objectbox.Property<>(__INSTANCE, 31, 26, String.class, "baixaMaterial",
            false, "baixaMaterial", br.net.rallazo.Class.Converter.Estoque.MovimentcaoMaterialSAPConverter.class, java.util.List.class);

    public static final io.objectbox.Property<DadosFechamento> devolucaoEquipamento = new io.objectbox.Property<>(__INSTANCE, 32, 27, String.class, "devolucaoEquipamento",
            false, "devolucaoEquipamento", br.net.rallazo.Class.Converter.Estoque.MovimentcaoEquipamentoSAPConverter.class, java.util.List.class);

    /**
     * Boolean wrapper type, so these flags can be null as well as true or false.
     */
    public static final io.objectbox.Property<DadosFechamento> movimentouEquipamento = new io.objectbox.Property<>(__INSTANCE, 33, 34, Boolean.class, "movimentouEquipamento");

    public static final io.objectbox.Property<DadosFechamento> movimentouMaterial = new io.objectbox.Property<>(__INSTANCE, 34, 35, Boolean.class, "movimentouMaterial");

    public static final io.objectbox.Property<DadosFechamento> movimentouEquipamentoCliente = new io.objectbox.Property<>(__INSTANCE, 35, 36, Boolean.class, "movimentouEquipamentoCliente");

    public static final io.objectbox.Property<DadosFechamento> idEmpresa = new io.objectbox.Property<>(__INSTANCE, 36, 37, Long.class, "idEmpresa");

    public static final io.objectbox.Property<DadosFechamento> obsFechamentoLog = new io.objectbox.Property<>(__INSTANCE, 37, 38, String.class, "obsFechamentoLog");

    /**
     * The DadosMapeamentoIntegrado object is saved as a string inside this entity through its
     * converter. It is not an ObjectBox relation, so nothing is written to the
     * DadosMapeamentoIntegrado box when this entity is saved.
     */
    public static final io.objectbox.Property<DadosFechamento> dadosMapeamentoIntegrado = new io.objectbox.Property<>(__INSTANCE, 38, 39, String.class, "dadosMapeamentoIntegrado",
            false, "dadosMapeamentoIntegrado", br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter.class, br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado.class);

    /**
     * Entries must sit at the index given by each property's ordinal, 0 to 38, for 39 entries. The
     * unchecked warning is suppressed because Java cannot create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<DadosFechamento>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            codAtendimento,
            dataInicioAtendimento,
            justificativaReagendamento,
            codTecnico,
            obsFechamento,
            idFechamento,
            reagendarCliente,
            dadosMapeamento,
            idInterface,
            lacre,
            maconu,
            idSaidaCaixaEscolhida,
            geraCobranca,
            idLocationCM,
            idComponenteCM,
            idPortaComponenteCM,
            centroDeCusto,
            idFilialSap,
            docEntry,
            wifiUsuario,
            wifiSenha,
            serialEquipamento,
            sinalColetado,
            modeloEquipamento,
            positionGeraCobranca,
            positionTipoFechamento,
            positionFornecedor,
            movimentacaoEquipamento,
            movimentacaoMaterial,
            movimentacaoRetirada,
            baixaEquipamento,
            baixaMaterial,
            devolucaoEquipamento,
            movimentouEquipamento,
            movimentouMaterial,
            movimentouEquipamentoCliente,
            idEmpresa,
            obsFechamentoLog,
            dadosMapeamentoIntegrado
    };

    /**
     * The same object as codAtendimento, so key lookups and field queries share one instance.
     */
    public static final io.objectbox.Property<DadosFechamento> __ID_PROPERTY = codAtendimento;

    @Override
    public String getEntityName() {
        return "DadosFechamento";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public Class<DadosFechamento> getEntityClass() {
        return DadosFechamento.class;
    }

    @Override
    public String getDbName() {
        return "DadosFechamento";
    }

    @Override
    public io.objectbox.Property<DadosFechamento>[] getAllProperties() {
        // Returns the shared static array itself, so writing into the result changes it for every
        // caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<DadosFechamento> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DadosFechamento> getIdGetter() {
        return DadosFechamento_.idGetter;
    }

    @Override
    public CursorFactory<DadosFechamento> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Supplies the object key from codAtendimento. A null key is reported as 0, which ObjectBox
     * treats as an object not yet stored. For example, a fresh DadosFechamento without
     * codAtendimento gets 0 here.
     */
    @Internal
    static final class DadosFechamentoIdGetter implements IdGetter<DadosFechamento> {
        @Override
        public long getId(DadosFechamento object) {
            Long id = object.getCodAtendimento();
            // Unboxing a null Long would throw NullPointerException; the check returns 0 instead.
            return id != null ? id : 0;
        }
    }

}
