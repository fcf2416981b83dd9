// Stand-in for ObjectBox's io.objectbox.Box (pure-Java in-memory store, see BoxStore): put runs the
// entity's committed Cursor.put (so its PropertyConverters run) and keeps the recorded values; every
// read builds a fresh entity from them (converters' convertToEntityProperty, fields by reflection).
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    /**
     * Rows live only in this in-memory map, so unlike ObjectBox nothing reaches disk, and the
     * stored data ends with this Box.
     */
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private final Map<String, Field> fields = new HashMap<>();
    private final Map<Property<T>, PropertyConverter<Object, Object>> converters = new HashMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), Cursor.nextHandle(), store);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Puts the entities one at a time, so a failure midway keeps the earlier ones. ObjectBox puts
     * a collection in one transaction, which is rolled back on failure.
     */
    public void put(Collection<T> entities) {
        if (entities == null) return;
        synchronized (store) {
            for (T entity : entities) put(entity);
        }
    }

    /** Called by Cursor on PUT_FLAG_COMPLETE: keeps the values under the given id, or the next one for 0. */
    long store(long key, Map<Integer, Object> values) {
        synchronized (store) {
            long id = key != 0 ? key : lastId + 1;
            lastId = Math.max(lastId, id);
            rows.put(id, new HashMap<>(values));
            return id;
        }
    }

    public boolean remove(long id) {
        synchronized (store) {
            return rows.remove(id) != null;
        }
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    /**
     * Also removes one entity at a time, unlike ObjectBox's single transaction for a collection.
     */
    public void remove(Collection<T> entities) {
        if (entities == null) return;
        synchronized (store) {
            for (T entity : entities) remove(entity);
        }
    }

    public void removeAll() {
        synchronized (store) {
            rows.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * For Query: the entities whose stored values (a row maps a Property to its raw value) pass the
     * filter, in id order or by the comparator.
     */
    @Internal
    public List<T> internalFind(Predicate<Function<Property<T>, Object>> filter, Comparator<Function<Property<T>, Object>> order) {
        synchronized (store) {
            List<Function<Property<T>, Object>> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> e : rows.entrySet()) {
                long id = e.getKey();
                Map<Integer, Object> values = e.getValue();
                Function<Property<T>, Object> row = p -> p.isId ? (Object) id : values.get(p.id);
                if (filter.test(row)) found.add(row);
            }
            if (order != null) found.sort(order);
            List<T> result = new ArrayList<>();
            for (Function<Property<T>, Object> row : found) result.add(read(row));
            return result;
        }
    }

    private T read(Function<Property<T>, Object> row) {
        try {
            T entity = newEntity();
            for (Property<T> p : info.getAllProperties()) {
                Object value = coerce(row.apply(p), p.type);
                if (p.converterClass != null) value = converter(p).convertToEntityProperty(value);
                Field field = field(p.name);
                if (value != null || !field.getType().isPrimitive()) field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not read " + info.getEntityName(), e);
        }
    }

    /** The no-arg constructor, or else the shortest one with null/zero arguments (fields are set after). */
    private T newEntity() throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> c : info.getEntityClass().getDeclaredConstructors())
            if (chosen == null || c.getParameterCount() < chosen.getParameterCount()) chosen = c;
        Object[] args = new Object[chosen.getParameterCount()];
        Class<?>[] types = chosen.getParameterTypes();
        for (int i = 0; i < args.length; i++) if (types[i].isPrimitive()) args[i] = coerce(0L, types[i]);
        chosen.setAccessible(true);
        return info.getEntityClass().cast(chosen.newInstance(args));
    }

    private Field field(String name) throws NoSuchFieldException {
        Field field = fields.get(name);
        if (field != null) return field;
        for (Class<?> c = info.getEntityClass(); c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
                fields.put(name, field);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(info.getEntityName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    private PropertyConverter<Object, Object> converter(Property<T> p) throws ReflectiveOperationException {
        PropertyConverter<Object, Object> converter = converters.get(p);
        if (converter == null) {
            Constructor<?> c = p.converterClass.getDeclaredConstructor();
            c.setAccessible(true);
            converter = (PropertyConverter<Object, Object>) c.newInstance();
            converters.put(p, converter);
        }
        return converter;
    }

    /** A stored slot value (String, byte[] or a number) as the property's type; booleans are kept as 1/0. */
    private static Object coerce(Object raw, Class<?> type) {
        if (!(raw instanceof Number)) return raw;
        Number n = (Number) raw;
        if (type == Long.class || type == long.class) return n.longValue();
        if (type == Integer.class || type == int.class) return n.intValue();
        if (type == Boolean.class || type == boolean.class) return n.longValue() != 0;
        if (type == Double.class || type == double.class) return n.doubleValue();
        if (type == Float.class || type == float.class) return n.floatValue();
        if (type == Short.class || type == short.class) return n.shortValue();
        if (type == Byte.class || type == byte.class) return n.byteValue();
        if (type == Date.class) return new Date(n.longValue());
        return raw;
    }
}
