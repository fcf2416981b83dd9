// Stand-in for ObjectBox's io.objectbox.Transaction (pure-Java in-memory store: the store's lock is the transaction).
package io.objectbox;

/**
 * Has none of ObjectBox's commit(), abort() or close().
 */
public class Transaction {
    Transaction() {
    }
}
