/*
 * Gives each thread its own 8192-element scratch buffer, created on that thread's first get. Type
 * 0 yields a byte array and any other type yields a char array.
 */
package app.streams;

import java.util.function.Supplier;

public final class BufferThreadLocal<T> extends ThreadLocal<T> {
    public final int  bufferType;
    public final Supplier supplier;

    public BufferThreadLocal(Supplier s,int i) {
        super();
        bufferType = i;
        supplier = s;
    }

    @Override
    public final T initialValue() {
        switch(bufferType) {
            case 0:
                return (T) new byte[8192];
            case 1:
            default:
                return (T) new char[8192];
        }
    }
}
