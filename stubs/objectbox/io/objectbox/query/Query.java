// Stand-in for ObjectBox's io.objectbox.query.Query (pure-Java in-memory store, see BoxStore): each
// call runs against the box's current contents and returns fresh objects.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.exception.NonUniqueResultException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<Function<Property<T>, Object>> filter;
    private final Comparator<Function<Property<T>, Object>> order;

    Query(Box<T> box, Predicate<Function<Property<T>, Object>> filter, Comparator<Function<Property<T>, Object>> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    public List<T> find() {
        return box.internalFind(filter, order);
    }

    public List<T> find(long offset, long limit) {
        List<T> all = find();
        int from = (int) Math.min(offset, all.size());
        int to = limit == 0 ? all.size() : (int) Math.min(from + limit, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public T findUnique() {
        List<T> all = find();
        if (all.size() > 1) throw new NonUniqueResultException("Query does not have a unique result (result count " + all.size() + ")");
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return find().size();
    }
}
