/*
 * Serializable holder of a single object whose string form comes from String.valueOf, so a null
 * value prints "null".
 */
package util.functional;

import java.io.Serializable;

public final class Value implements Serializable {
    private final Object value;

    public Value(Object obj) {
        this.value = obj;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
