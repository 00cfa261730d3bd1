/*
 * Maps keys to values through two parallel lists kept in insertion order, found by a linear equals
 * search and exposed by index through keyAt and valueAt. put replaces the value in place for an
 * existing key, or appends to both lists and bumps size. The hash code is cached and cleared on
 * every put.
 */
package app.util;

import java.util.ArrayList;
import java.util.Objects;

/** Small insertion-ordered map read by index, whose hash code is cached until it changes. */
public final class HashCachingArrayMap {
    /**
     * keys and vals stay parallel: index i of each forms one entry, and size counts the entries.
     */
    public final ArrayList<Object> keys;
    public final ArrayList<Object> vals;
    public int size;
    /**
     * Cached hash, where 0 means not yet computed; put clears it so the next hashCode call
     * recomputes.
     */
    private int hashCode;

    public HashCachingArrayMap(int capacity) {
        keys = new ArrayList<>(capacity);
        vals = new ArrayList<>(capacity);
    }

    public Object keyAt(int index) {
        return keys.get(index);
    }

    public Object valueAt(int index) {
        return vals.get(index);
    }

    public boolean containsKey(Object key) {
        return keys.indexOf(key) >= 0;
    }

    public Object get(Object key) {
        int i = keys.indexOf(key);
        return i >= 0 ? vals.get(i) : null;
    }

    /**
     * Returns the replaced value, or null for a new key; null keys are matched like any other key,
     * since ArrayList.indexOf handles null.
     */
    public Object put(Object key, Object value) {
        hashCode = 0;
        int i = keys.indexOf(key);
        if (i >= 0) {
            return vals.set(i, value);
        }
        keys.add(key);
        vals.add(value);
        size++;
        return null;
    }

    /**
     * Copies the entries of other in its order; keys already present keep their position and take
     * the value from other.
     */
    public void putAll(HashCachingArrayMap other) {
        for (int i = 0; i < other.size; i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equal when sizes match and every key maps to an equal value in other, in any order.
        if (!(o instanceof HashCachingArrayMap) || ((HashCachingArrayMap) o).size != size) {
            return false;
        }
        HashCachingArrayMap other = (HashCachingArrayMap) o;
        for (int i = 0; i < size; i++) {
            if (!other.containsKey(keys.get(i)) || !Objects.equals(other.get(keys.get(i)), vals.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            int h = 0;
            for (int i = 0; i < size; i++) {
                // Sums key hash XOR value hash over the entries, so order has no effect and maps
                // that are equal by equals get equal hashes.
                h += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(vals.get(i));
            }
            hashCode = h;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            sb.append(i > 0 ? ", " : "").append(keys.get(i)).append('=').append(vals.get(i));
        }
        return sb.append('}').toString();
    }
}
