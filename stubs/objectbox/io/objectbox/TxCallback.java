// Stand-in for ObjectBox's io.objectbox.TxCallback (pure-Java in-memory store, see BoxStore).
package io.objectbox;

public interface TxCallback<T> {
    void txFinished(T result, Throwable error);
}
