// Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder (pure-Java in-memory store, see BoxStore).
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStoreBuilder {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();

    public void entity(EntityInfo<?> entityInfo) {
        entities.put(entityInfo.getEntityClass(), entityInfo);
    }

    /** Kept for the app's set-up: an in-memory store needs no files dir. */
    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        // Unlike ObjectBox, opens no files: data lives only in memory.
        return new BoxStore(new HashMap<>(entities));
    }
}
