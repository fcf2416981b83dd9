// Stand-in for ObjectBox's io.objectbox.BoxStore (a pure-Java in-memory store: ObjectBox's native
// library can't load on Arm). One Box per registered entity; the store's lock serialises all access.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, EntityInfo<?>> entities;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(Map<Class<?>, EntityInfo<?>> entities) {
        this.entities = entities;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Runs the transaction on the calling thread, then reports to the callback. */
    public void runInTxAsync(Runnable runnable, TxCallback<Void> callback) {
        // Unlike ObjectBox, which queues the work on a background thread and returns at once, the
        // caller blocks here until the callback has run.
        Throwable error = null;
        try {
            synchronized (this) {
                runnable.run();
            }
        } catch (Throwable t) {
            error = t;
        }
        if (callback != null) callback.txFinished(null, error);
    }

    /** Nothing is held per thread in memory. */
    public void closeThreadResources() {
    }
}
