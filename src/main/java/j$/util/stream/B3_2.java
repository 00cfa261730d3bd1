/*
 * Base for spliterators that pass on only a slice of a wrapped spliterator a. Subclasses act as
 * the element consumer for a, buffer values through h and emit the held value through e.
 * tryAdvance pulls single elements, forEachRemaining pulls batches into a reused buffer, and both
 * stop when d() reports NO_MORE. Each primitive consumer overload casts to Object so that it
 * reaches the shared generic version.
 */
package j$.util.stream;

import j$.util.Objects;
import j$.util.Spliterator;

import java.util.Comparator;
import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

/**
 * Base class for spliterator slice implementation.
 */
abstract class B3_2
        extends E3_2
        implements j$.util.f0_2 {

    public B3_2(Spliterator s, long skip, long limit) {
        super(s, skip, limit);
    }

    public B3_2(Spliterator s, E3_2 parent) {
        super(s, parent);
    }

    /** Make new buffer. */
    protected abstract i3_2 h(int size);

    /** Calls Consumer method. */
    protected abstract void e(Object consumer);

    @Override
    public final Comparator getComparator() {
        // Spliterator requires IllegalStateException from getComparator when the source is not
        // SORTED.
        throw new IllegalStateException();
    }

    @Override
    public final boolean tryAdvance(Object consumer) {
        Objects.requireNonNull(consumer);

        while (d() != D3_2.NO_MORE) {
            // This object is the consumer here, so the subclass's accept captures the element
            // before e can pass it on; a false result ends the traversal.
            if (!((j$.util.f0_2) a).tryAdvance(this)) {
                return false;
            }
            else if (b(1) == 1) {
                e(consumer);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void forEachRemaining(Object consumer) {
        Objects.requireNonNull(consumer);

        i3_2 sb = null;
        for (D3_2 nt; (nt = d()) != D3_2.NO_MORE;) {
            // On MAYBE_MORE, elements are pulled in batches of c; any other state besides NO_MORE
            // drains the rest of a straight into the consumer and returns.
            if (nt == D3_2.MAYBE_MORE) {
                int sbSize = c;
                if (sb == null) {
                    sb = h(sbSize);
                } else {
                    // A buffer already made is reused after its count field b is reset to 0, so at
                    // most one buffer is allocated per call.
                    sb.b = 0;
                }

                long permitsRequested = 0;
                // The loop counts successful advances and stops at a false result or when sbSize
                // is reached; with sbSize 4 and 2 elements left, permitsRequested ends at 2, while
                // 10 elements left stop it at 4.
                do { } while (((j$.util.f0_2) a).tryAdvance(sb) && ++permitsRequested < sbSize);

                // Zero means the first advance failed, so a is empty and the method returns.
                if (permitsRequested == 0) {
                    return;
                }

                // The buffer hands its elements to the consumer, bounded by b(permitsRequested).
                sb.b(consumer, b(permitsRequested));
            }
            else {
                ((j$.util.f0_2) a).forEachRemaining(consumer);
                return;
            }
        }
    }

    public void forEachRemaining(IntConsumer consumer) {
        // Without the Object cast, this call would resolve to the IntConsumer overload itself and
        // recurse without end; the same holds for each overload below.
        forEachRemaining((Object) consumer);
    }

    public boolean tryAdvance(IntConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    public void forEachRemaining(LongConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    public boolean tryAdvance(LongConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    public void forEachRemaining(DoubleConsumer consumer) {
        forEachRemaining((Object) consumer);
    }

    public boolean tryAdvance(DoubleConsumer consumer) {
        return tryAdvance((Object) consumer);
    }

    @Override
    public final long getExactSizeIfKnown() {
        return j$.util.T_2.d(this);
    }

    @Override
    public final boolean hasCharacteristics(int characteristics) {
        return j$.util.T_2.e(this, characteristics);
    }
}
