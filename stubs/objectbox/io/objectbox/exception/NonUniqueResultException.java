// Stand-in for ObjectBox's io.objectbox.exception.NonUniqueResultException (thrown by Query.findUnique).
package io.objectbox.exception;

/**
 * Extends RuntimeException directly, whereas ObjectBox's class extends DbException, so catching
 * DbException misses it.
 */
public class NonUniqueResultException extends RuntimeException {
    public NonUniqueResultException(String message) {
        super(message);
    }
}
