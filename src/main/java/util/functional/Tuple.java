/*
 * Immutable pair of two nullable objects with value-based equality and hashing and a "(first,
 * second)" string form; the componentN accessors return the same fields as the getters.
 */
package util.functional;

import java.io.Serializable;

import checks.NullCheckUtils;

public final class Tuple implements Serializable {
    private final Object first;
    private final Object second;

    public Tuple(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object component1() {
        return this.first;
    }

    public final Object component2() {
        return this.second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tuple)) {
            return false;
        }
        Tuple tuple = (Tuple) obj;
        // Both fields go through the null-aware helper, so two pairs holding nulls in the same
        // places are equal.
        if (!NullCheckUtils.areEqual(this.first, tuple.first)) {
            return false;
        }
        if (NullCheckUtils.areEqual(this.second, tuple.second)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // Null fields hash as 0. A first hash of 2 and a second hash of 5 give 2 * 31 + 5 = 67,
        // while the swapped pair gives 5 * 31 + 2 = 157, so order matters.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
