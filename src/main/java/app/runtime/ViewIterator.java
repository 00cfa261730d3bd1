/*
 * Wraps the iterator of a CountedIterable's iterable and stops after count items or when the
 * source runs out, whichever comes first.
 */
package app.runtime;

import app.misc.CountedIterable;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over at most count items of a CountedIterable's sequence. */
public final class ViewIterator implements Iterator {
    public int left;
    public final Iterator source;

    public ViewIterator(CountedIterable taken) {
        this.left = taken.count;
        this.source = taken.iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        return left > 0 && source.hasNext();
    }

    @Override
    public Object next() {
        if (left == 0) {
            throw new NoSuchElementException();
        }
        // Counting down before delegating keeps left in step with the items handed out.
        left--;
        return source.next();
    }
}
