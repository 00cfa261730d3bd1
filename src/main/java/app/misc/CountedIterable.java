/*
 * Wraps an ItemSequence with a count that must not be negative, and hands iteration to a
 * ViewIterator built on this object.
 */
package app.misc;

import java.util.Iterator;

public final class CountedIterable implements ItemSequence {

    public final ItemSequence iterable;

    public final int count;

    public CountedIterable(ItemSequence sequence, int count) {

        this.iterable = sequence;
        this.count = count;
        // The check runs after the fields are set. A negative count still throws
        // IllegalArgumentException, so no instance escapes.
        if (count < 0) {
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new app.runtime.ViewIterator(this);
    }
}
