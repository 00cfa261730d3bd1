package app.data;

import java.util.concurrent.ConcurrentHashMap;

/** Thread-safe table of entries keyed by id; kind tells what the owner keeps in it. */
public final class Registry {
    public final int kind;
    public final ConcurrentHashMap<Object, Object> entries = new ConcurrentHashMap<>();

    public Registry(int kind) {
        this.kind = kind;
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public void put(Object key, Object value) {
        entries.put(key, value);
    }

    public Object remove(Object key) {
        return entries.remove(key);
    }
}
