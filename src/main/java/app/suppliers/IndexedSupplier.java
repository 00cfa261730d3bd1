package app.suppliers;

import java.util.function.Supplier;

/** Supplier chosen by kind: 2 gives a new 8192-byte array, 3 a new 8192-char array. */
public final class IndexedSupplier implements Supplier<Object> {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3:
                return new char[8192];
            default:
                return new byte[8192];
        }
    }
}
