// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (pure-Java in-memory store, see BoxStore):
// the conditions the app uses. Conditions are ANDed; and()/or() join the previous and the next one.
// String conditions ignore case, like ObjectBox's two-argument forms.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Predicate<Function<Property<T>, Object>>> conditions = new ArrayList<>();
    private Comparator<Function<Property<T>, Object>> order;
    private boolean combineOr;
    private boolean combine;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Predicate<Function<Property<T>, Object>> condition) {
        if (combine) {
            if (conditions.isEmpty()) throw new IllegalStateException("No previous condition to combine with");
            Predicate<Function<Property<T>, Object>> last = conditions.remove(conditions.size() - 1);
            conditions.add(combineOr ? last.or(condition) : last.and(condition));
        } else conditions.add(condition);
        combine = false;
        return this;
    }

    private QueryBuilder<T> combine(boolean or) {
        combine = true;
        combineOr = or;
        return this;
    }

    public QueryBuilder<T> and() {
        return combine(false);
    }

    public QueryBuilder<T> or() {
        return combine(true);
    }

    private static Long number(Object raw) {
        return raw instanceof Number ? ((Number) raw).longValue() : null;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(row -> Long.valueOf(value).equals(number(row.apply(property))));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return add(row -> row.apply(property) instanceof String && ((String) row.apply(property)).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value) {
        return add(row -> !(row.apply(property) instanceof String && ((String) row.apply(property)).equalsIgnoreCase(value)));
    }

    public QueryBuilder<T> contains(Property<T> property, String value) {
        return add(row -> row.apply(property) instanceof String
                && ((String) row.apply(property)).toLowerCase().contains(value.toLowerCase()));
    }

    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        return add(row -> {
            Long n = number(row.apply(property));
            return n != null && n >= value1 && n <= value2;
        });
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return add(row -> {
            Long n = number(row.apply(property));
            if (n != null) for (long v : values) if (v == n) return true;
            return false;
        });
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return add(row -> row.apply(property) != null);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, false);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, true);
    }

    /** Nulls come first (ascending); strings ignore case; equal values keep id order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private QueryBuilder<T> order(Property<T> property, boolean descending) {
        Comparator<Function<Property<T>, Object>> next = (a, b) -> {
            Object x = a.apply(property), y = b.apply(property);
            if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
            if (x instanceof String) return ((String) x).compareToIgnoreCase((String) y);
            if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            return ((Comparable) x).compareTo(y);
        };
        if (descending) next = next.reversed();
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    /**
     * A trailing and() or or() with no condition after it is dropped here, while ObjectBox's
     * build() throws IllegalStateException for it.
     */
    public Query<T> build() {
        List<Predicate<Function<Property<T>, Object>>> all = new ArrayList<>(conditions);
        return new Query<>(box, row -> all.stream().allMatch(c -> c.test(row)), order);
    }
}
