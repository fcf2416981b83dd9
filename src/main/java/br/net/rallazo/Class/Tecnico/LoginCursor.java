/*
 * Stores Login entities in ObjectBox across two native collect calls. The first sends the four
 * plain string properties. The second sends the converted branch list, the remaining string,
 * numeric and boolean values, and the id. Nullable properties that are null go with property id 0
 * and are skipped, while the two primitive flags are always written. The id the store returns is
 * set back through setCodTecnico.
 */
package br.net.rallazo.Class.Tecnico;

import br.net.rallazo.Class.Converter.Tecnico.FiliaisSAPConverter;
import br.net.rallazo.Class.Sistema.FilialSAP;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor for one instance of {@link Login}.
 */
public final class LoginCursor extends Cursor<Login> {
    private static final Login_.LoginIdGetter ID_GETTER = Login_.idGetter;


    private final static int __ID_nomeTecnico = Login_.nomeTecnico.id;
    private final static int __ID_usuario = Login_.usuario.id;
    private final static int __ID_senha = Login_.senha.id;
    private final static int __ID_dataLogin = Login_.dataLogin.id;
    private final static int __ID_integraSap = Login_.integraSap.id;
    private final static int __ID_depositoSAP = Login_.depositoSAP.id;
    private final static int __ID_filiaisSAP = Login_.filiaisSAP.id;
    private final static int __ID_horarioReverter = Login_.horarioReverter.id;
    private final static int __ID_executaOrdemAgendamento = Login_.executaOrdemAgendamento.id;
    private final static int __ID_realizaExecucaoOrdem = Login_.realizaExecucaoOrdem.id;

    /**
     * One converter per cursor, turning the FilialSAP list into the string stored for filiaisSAP.
     */
    private final FiliaisSAPConverter filiaisSAPConverter = new FiliaisSAPConverter();


    public LoginCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Login_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Login entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Login entity) {
        String nomeTecnico = entity.getNomeTecnico();
        int __id1 = nomeTecnico != null ? __ID_nomeTecnico : 0;
        String usuario = entity.getUsuario();
        int __id2 = usuario != null ? __ID_usuario : 0;
        String senha = entity.getSenha();
        int __id3 = senha != null ? __ID_senha : 0;
        // getDepositoSAP never returns null, so this property is always written, either as trimmed
        // text or as "".
        String depositoSAP = entity.getDepositoSAP();
        int __id6 = depositoSAP != null ? __ID_depositoSAP : 0;

        // Flags 1 opens a multi-call put; the key is 0 here because the id travels in the closing
        // call.
        collect400000(cursor, 0, 1,
                __id1, nomeTecnico, __id2, usuario,
                __id3, senha,
                __id6, depositoSAP);

        Long codTecnico = entity.getCodTecnico();
        List<FilialSAP> filiaisSAP = entity.getFiliaisSAP();
        int __id7 = filiaisSAP != null ? __ID_filiaisSAP : 0;
        String horarioReverter = entity.getHorarioReverter();
        int __id8 = horarioReverter != null ? __ID_horarioReverter : 0;
        Long dataLogin = entity.getDataLogin();
        int __id4 = dataLogin != null ? __ID_dataLogin : 0;
        Boolean integraSap = entity.getIntegraSap();
        int __id5 = integraSap != null ? __ID_integraSap : 0;

        // Flags 2 completes the put with codTecnico as key, a null code being sent as 0.
        // filiaisSAP and horarioReverter take string slots. dataLogin, integraSap and
        // executaOrdemAgendamento take the long slots, and realizaExecucaoOrdem takes an int slot,
        // with booleans sent as 1 or 0. A null integraSap is skipped rather than stored as false.
        long __assignedId = collect313311(cursor,
                codTecnico != null ? codTecnico : 0, 2, __id7, __id7 != 0 ? filiaisSAPConverter.convertToDatabaseValue(filiaisSAP) : null,
                __id8, horarioReverter, 0, null, 0, null, __id4, __id4 != 0 ? dataLogin : 0, __id5,
                __id5 != 0 && integraSap ? 1 : 0, __ID_executaOrdemAgendamento,
                entity.isExecutaOrdemAgendamento() ? 1 : 0,
                __ID_realizaExecucaoOrdem, entity.isRealizaExecucaoOrdem() ? 1 : 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Copies the id the store used into the entity, so the object holds the stored key
        // afterwards.
        entity.setCodTecnico(__assignedId);
        return __assignedId;
    }


    @Internal
    static final class Factory implements CursorFactory<Login> {

        @Override
        public Cursor<Login> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LoginCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
