/*
 * Collects long values into a mutable container. l asks the supplier b for a fresh container, each
 * accept(long) folds one value into it through c, and g merges another sink's container into this
 * one with d. The double, int and boxed accepts are routed to y0_2 helpers rather than handled
 * here, and k does nothing.
 */
package j$.util.stream;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;
import java.util.function.LongConsumer;
import java.util.function.ObjLongConsumer;
import java.util.function.Supplier;

/**
 * An accumulating sink which collects values and combines them with a combiner
 * function.
 */
final class B1_2 extends V1_2 implements U1_2, n2_2 {
    final Supplier b;
    final ObjLongConsumer c;
    final s_2 d;

    B1_2(Supplier supplier, ObjLongConsumer accumulator, s_2 factory) {
        this.b = supplier;
        this.c = accumulator;
        this.d = factory;
    }

    @Override
    public final void l(long size) {
        // Every call to l replaces the container, discarding whatever was accumulated before; the
        // size argument is not used.
        a = b.get();
    }

    @Override
    public final void accept(long i) {
        // The accumulator changes the container in place; nothing is returned and a keeps the same
        // reference.
        c.accept(a, i);
    }

    @Override
    public final void accept(double value) {
        y0_2.a();
        // If y0_2.a() returns normally, throw null raises a NullPointerException, so this method
        // never completes.
        throw null;
    }

    @Override
    public final void accept(int value) {
        y0_2.k();
        throw null;
    }

    @Override
    public final void accept(Object item) {
        y0_2.j(this, item);
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    public final LongConsumer andThen(LongConsumer consumer) {
        return j$.com.android.tools.r8.a_2.d(this, consumer);
    }

    @Override
    public final void j(Long state) {
        y0_2.i(this, state);
    }

    @Override
    public final void g(U1_2 other) {
        // The other sink must be a B1_2, or the cast throws ClassCastException.
        V1_2 o = (B1_2) other;
        // The combiner's result becomes the new container, for example two partial lists merged
        // into one.
        a = d.apply(a, o.a);
    }

    @Override
    public final void k() {
    }

    @Override
    public final boolean n() {
        return false;
    }
}
