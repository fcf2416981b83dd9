/*
 * Writes an Equipamento into ObjectBox by spreading its properties over four collect calls within
 * one put: strings first, then two batches of numbers, then the id with the last numeric fields.
 * Each nullable value is paired with its property id, or with 0 when it is null, so that slot
 * carries no value. The id returned by the final call is written back onto the entity, and Factory
 * is how ObjectBox obtains a cursor bound to a transaction.
 */
package br.net.rallazo.Class.Estoque.Equipamento;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class EquipamentoCursor extends Cursor<Equipamento> {

    /**
     * Shared with Equipamento_, so getId follows the same rule there and here: a null codProduto
     * counts as 0.
     */
    private static final Equipamento_.EquipamentoIdGetter ID_GETTER = Equipamento_.idGetter;

    /**
     * Property ids resolved once from Equipamento_ and used to tag each value passed to the
     * collect calls.
     */
    private final static int __ID_codTecnico = Equipamento_.codTecnico.id;
    private final static int __ID_nomeProduto = Equipamento_.nomeProduto.id;
    private final static int __ID_mac = Equipamento_.mac.id;
    private final static int __ID_numeroPatrimonio = Equipamento_.numeroPatrimonio.id;
    private final static int __ID_itemCode = Equipamento_.itemCode.id;
    private final static int __ID_docEntry = Equipamento_.docEntry.id;
    private final static int __ID_lineNum = Equipamento_.lineNum.id;
    private final static int __ID_openQty = Equipamento_.openQty.id;
    private final static int __ID_idFilial = Equipamento_.idFilial.id;
    private final static int __ID_devolvido = Equipamento_.devolvido.id;
    private final static int __ID_idProduto = Equipamento_.idProduto.id;
    private final static int __ID_idItemCatalogo = Equipamento_.idItemCatalogo.id;
    private final static int __ID_valorCusto = Equipamento_.valorCusto.id;

    public EquipamentoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Equipamento_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Equipamento entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Equipamento entity) {
        String nomeProduto = entity.getNomeProduto();
        // A zero id marks the slot as unused, so a null string is not written.
        int __id2 = nomeProduto != null ? __ID_nomeProduto : 0;

        String mac = entity.getMac();
        int __id3 = mac != null ? __ID_mac : 0;

        String itemCode = entity.getItemCode();
        int __id5 = itemCode != null ? __ID_itemCode : 0;

        String valorCusto = entity.getValorCusto();
        int __id13 = valorCusto != null ? __ID_valorCusto : 0;

        // PUT_FLAG_FIRST opens the multi-call put; the calls have to stay in this order, with
        // PUT_FLAG_COMPLETE only on the last one.
        collect400000(this.d, 0, PUT_FLAG_FIRST,
                __id2, nomeProduto,
                __id3, mac,
                __id5, itemCode,
                __id13, valorCusto);

        Long codTecnico = entity.codTecnico;
        int __id = codTecnico != null ? __ID_codTecnico : 0;
        Long numeroPatrimonio = entity.getNumeroPatrimonio();
        int __id4 = numeroPatrimonio != null ? __ID_numeroPatrimonio : 0;
        Long docEntry = entity.getDocEntry();
        int __id6 = docEntry != null ? __ID_docEntry : 0;

        // devolvido is primitive, so it is always sent with its own property id, as 1 or 0.
        long id = collect313311(this.d, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __id, __id != 0 ? codTecnico : 0,
                __id4, __id4 != 0 ? numeroPatrimonio : 0,
                __id6, __id6 != 0 ? docEntry : 0,
                __ID_devolvido, entity.isDevolvido() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        Long lineNum = entity.getLineNum();
        int __id7 = lineNum != null ? __ID_lineNum : 0;
        Long openQty = entity.getOpenQty();
        int __id8 = openQty != null ? __ID_openQty : 0;
        Long idFilial = entity.getIdFilial();
        int __id9 = idFilial != null ? __ID_idFilial : 0;

        // Its result is not kept; the id is taken from the final call.
        collect313311(this.d, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                __id7, __id7 != 0 ? lineNum : 0,
                __id8, __id8 != 0 ? openQty : 0,
                __id9, __id9 != 0 ? idFilial : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        Long codProduto = entity.getCodProduto();

        Long idProduto = entity.getIdProduto();
        int __id10 = idProduto != null ? __ID_idProduto : 0;
        Long idItemCatalogo = entity.getIdItemCatalogo();
        int __id11 = idItemCatalogo != null ? __ID_idItemCatalogo : 0;

        // A null codProduto is passed as 0, which ObjectBox treats as a new object and gives a
        // fresh id; the returned id is copied back so the entity can later be updated or found.
        id = collect004000(this.d, codProduto != null ? codProduto : 0, PUT_FLAG_COMPLETE,
                __id10, __id10 != 0 ? idProduto : 0,
                __id11, __id11 != 0 ? idItemCatalogo : 0,
                0, 0,
                0, 0);
        entity.setCodProduto(id);
        return id;
    }

    /**
     * Handed out through Equipamento_.__CURSOR_FACTORY so ObjectBox can build this cursor for each
     * transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<Equipamento> {
        @Override
        public Cursor<Equipamento> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new EquipamentoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
