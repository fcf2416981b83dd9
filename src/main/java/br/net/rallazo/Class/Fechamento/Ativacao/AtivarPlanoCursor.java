/*
 * Writes AtivarPlano entities into ObjectBox for the surrounding Transaction. put reads each field
 * and pairs every non-null value with its property id from AtivarPlano_. It converts the two
 * nested objects to Strings, then hands everything to a single collect400000 call. The id that
 * comes back is written onto the entity, so the object matches its stored row after the call.
 */
package br.net.rallazo.Class.Fechamento.Ativacao;

import br.net.rallazo.Class.Converter.Fechamento.DadosAtivacaoConverter;
import br.net.rallazo.Class.Converter.Fechamento.DadosMapeamentoIntegradoConverter;
import br.net.rallazo.Class.Fechamento.DadosMapeamentoIntegrado;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class AtivarPlanoCursor extends Cursor<AtivarPlano> {
    @Internal
    static final class Factory implements CursorFactory<AtivarPlano> {
        @Override
        public Cursor<AtivarPlano> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AtivarPlanoCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shares AtivarPlano_'s getter, which reports a null id as 0.
     */
    private static final AtivarPlano_.AtivarPlanoIdGetter ID_GETTER = AtivarPlano_.idGetter;

    /**
     * Property ids are read once from AtivarPlano_, so the two files must stay in step when a
     * field is added.
     */
    private static final int __ID_usuario = AtivarPlano_.usuario.id;
    private static final int __ID_senha = AtivarPlano_.senha.id;
    private static final int __ID_dadosAtivacao = AtivarPlano_.dadosAtivacao.id;
    private static final int __ID_dadosMapeamentoIntegrado = AtivarPlano_.dadosMapeamentoIntegrado.id;

    /**
     * Each cursor owns its own converter instances rather than sharing static ones.
     */
    private final DadosAtivacaoConverter dadosAtivacaoConverter = new DadosAtivacaoConverter();
    private final DadosMapeamentoIntegradoConverter dadosMapeamentoIntegradoConverter = new DadosMapeamentoIntegradoConverter();

    public AtivarPlanoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AtivarPlano_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AtivarPlano entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AtivarPlano entity) {
        Long id = entity.getId();

        String usuario = entity.getUsuario();
        // A null field gets property id 0 instead of its real id, which marks that slot as having
        // no value in the collect call.
        int __id1 = usuario != null ? __ID_usuario : 0;
        String senha = entity.getSenha();
        int __id2 = senha != null ? __ID_senha : 0;
        DadosAtivacao dadosAtivacao = entity.getDadosAtivacao();
        int __id3 = dadosAtivacao != null ? __ID_dadosAtivacao : 0;
        DadosMapeamentoIntegrado dadosMapeamentoIntegrado = entity.getDadosMapeamentoIntegrado();
        int __id4 = dadosMapeamentoIntegrado != null ? __ID_dadosMapeamentoIntegrado : 0;

        // A null id is sent as 0, which marks the object as new. A nested value is converted only
        // when its id is non-zero, so null nested objects never reach a converter.
        long __assignedId = collect400000(cursor, id != null ? id : 0, 3,
                __id1, usuario, __id2, senha, __id3, __id3 != 0 ? dadosAtivacaoConverter.convertToDatabaseValue(dadosAtivacao) : null, __id4, __id4 != 0 ? dadosMapeamentoIntegradoConverter.convertToDatabaseValue(dadosMapeamentoIntegrado) : null);
        // The returned id is written back, so a caller holding the entity sees the stored id even
        // when it passed none.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
