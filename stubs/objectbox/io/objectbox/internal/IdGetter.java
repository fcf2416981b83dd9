// Stand-in for ObjectBox's io.objectbox.internal.IdGetter (pure-Java in-memory store, see BoxStore).
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
