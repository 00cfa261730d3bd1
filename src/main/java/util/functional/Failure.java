/*
 * Immutable wrapper around a Throwable whose equality and hash follow the wrapped exception, with
 * a "Failure(...)" string form.
 */
package util.functional;

import java.io.Serializable;

import checks.NullCheckUtils;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        this.exception = th;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && NullCheckUtils.areEqual(this.exception, ((Failure) obj).exception);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences exception directly, so it needs a non-null exception.
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
