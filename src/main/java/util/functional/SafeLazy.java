/*
 * Computes a value once from a ValueFactory on the first getValue call and returns the cached
 * result afterwards, using double-checked locking on a volatile field. Serialization writes a
 * Value holding the computed value, so serializing forces the computation.
 */
package util.functional;

import java.io.Serializable;

import app.text.ValueFactory;

import checks.NullCheckUtils;

public final class SafeLazy implements Serializable {
    private ValueFactory initializer;
    private final Object lock;
    /**
     * Holds the UninitializedValue sentinel until the first computation; volatile so the unlocked
     * read in getValue sees a fully published value.
     */
    private volatile Object _value;

    public SafeLazy(ValueFactory valueFactory) {
        this.initializer = valueFactory;
        this._value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    private final Object writeReplace() {
        return new Value(getValue());
    }

    public final Object getValue() {
        Object obj = this._value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (obj != uninitialized) {
            return obj;
        }
        synchronized (this.lock) {
            obj = this._value;
            // Re-checking under the lock keeps create from running twice when two threads miss the
            // sentinel check at once.
            if (obj == uninitialized) {
                ValueFactory initializer = this.initializer;
                NullCheckUtils.checkNotNull(initializer);
                obj = initializer.create();
                this._value = obj;
                // Dropping the factory after use releases the only reference this object held to
                // it.
                this.initializer = null;
            }
        }
        return obj;
    }

    @Override
    public final String toString() {
        // Does not trigger the computation; an uninitialized instance prints a fixed message
        // instead.
        return this._value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
