/*
 * Holds a reduction operator and an opType code, and f0 builds a fresh sink for the matching
 * element shape each time it is called.
 */
package j$.util.stream;

import java.util.function.BinaryOperator;
import java.util.function.DoubleBinaryOperator;
import java.util.function.IntBinaryOperator;
import java.util.function.LongBinaryOperator;

final class C1_2 extends y0_2 {
    public final int h;
    final Object i;

    public C1_2(d3_2 upstream,
                Object operator,
                int opType) {
        super();
        this.h = opType;
        this.i = operator;
    }

    @Override
    public final U1_2 f0() {
        // opType 0 builds a long sink, 1 a double sink, 2 an object sink, and any other value an
        // int sink; an operator of the wrong type throws ClassCastException.
        switch (h) {
            case 0: { return new T1_2((LongBinaryOperator) i); }
            case 1: { return new F1_2((DoubleBinaryOperator) i); }
            case 2: { return new K1((BinaryOperator) i); }
            default: { return new Q1_2((IntBinaryOperator) i); }
        }
    }
}
