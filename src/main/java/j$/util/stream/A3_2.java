/*
 * Slices a spliterator of long values, serving as its own LongConsumer. Inherited traversal calls
 * tryAdvance on the wrapped spliterator with this object as the consumer, so accept stores each
 * value in f, and e then hands f on to the caller's consumer. Splitting wraps each new part
 * through the parent constructor, and buffering uses h3_2.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.function.Consumer;
import java.util.function.LongConsumer;

/**
 * A slice spliterator class for spliterators with primitive {@code long}
 * elements.
 */
final class A3_2
        extends B3_2
        implements j$.util.c0_2, LongConsumer {
    // Values for the LongConsumer
    long f;

    public A3_2(Spliterator s, long skip, long limit) {
        super(s, skip, limit);
    }

    public A3_2(Spliterator s, E3_2 parent) {
        super(s, parent);
    }

    @Override
    protected final Spliterator c(Spliterator s) {
        // A split-off part s is wrapped in a new A3_2 that takes this one as its parent.
        return new A3_2(s, this);
    }

    @Override
    protected final i3_2 h(int size) {
        return new h3_2(size);
    }

    @Override
    protected final void e(Object consumer) {
        ((LongConsumer) consumer).accept(f);
    }

    @Override
    public final void accept(long value) {
        // Each call overwrites f, so it holds one element at a time.
        this.f = value;
    }

    public final LongConsumer andThen(LongConsumer consumer) {
        return j$.com.android.tools.r8.a_2.d(this, consumer);
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        j$.util.T_2.c(this, consumer);
    }

    @Override
    public final boolean tryAdvance(Consumer consumer) {
        return j$.util.T_2.h(this, consumer);
    }
}
