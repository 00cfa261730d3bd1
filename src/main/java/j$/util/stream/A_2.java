/*
 * Head stage of a double pipeline built straight from a source spliterator. Sequential forEach and
 * forEachOrdered skip the pipeline and drain the source spliterator directly. A head stage has no
 * operation of its own, so P and Q throw. parallel_3 and sequential_3 set the mode and return this
 * same object.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.function.DoubleConsumer;

/**
 * Subclass for {@code DoubleStream} head stage
 */
final class A_2 extends C_2 {

    public A_2(Spliterator source,
               int sourceFlags,
               boolean parallel) {
        super(source, sourceFlags, parallel);
    }

    @Override
    public final h_2 unordered() {
        // Returns this when K() is false; otherwise a new v_2 stage is stacked on top with c3_2.r.
        return !K() ? this : new v_2(this, c3_2.r, 1);
    }

    // Optimized sequential terminal operations for the head of the pipeline

    @Override
    public final void forEach(DoubleConsumer consumer) {
        // Sequential traversal hands the consumer straight to the spliterator that C_2.X builds
        // from S(), with no sink chain in between.
        if (!isParallel()) {
            C_2.X(S()).forEachRemaining(consumer);
        }
        else {
            super.forEach(consumer);
        }
    }

    @Override
    public final void forEachOrdered(DoubleConsumer consumer) {
        if (!isParallel()) {
            C_2.X(S()).forEachRemaining(consumer);
        }
        else {
            super.forEachOrdered(consumer);
        }
    }

    @Override
    final boolean P() {
        // P and Q belong to stages that apply an operation; calling them on the head throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    final o2_2 Q(int flags, o2_2 sink) {
        throw new UnsupportedOperationException();
    }

    // Shape-specific methods

    @Override
    public final Spliterator spliterator() {
        return spliterator_2();
    }

    @Override
    public final F_2 parallel_3() {
        parallel_2();
        // The cast assumes this stage is also an F_2; if it is not, ClassCastException is thrown.
        return (F_2) this;
    }

    @Override
    public final F_2 sequential_3() {
        sequential_2();
        return (F_2) this;
    }
}
