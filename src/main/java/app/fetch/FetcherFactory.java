/*
 * Supplies Glide data rewinders chosen by kind: 0 wraps a ByteBuffer in ByteBufferRewinder, while
 * 1 and any other value hand the input to g. getDataClass reports ByteBuffer for 0, throws for 1,
 * and ParcelFileDescriptor for any other value, so kind must be fixed at construction and agree
 * between both methods.
 */
package app.fetch;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.g;
import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import java.nio.ByteBuffer;

public final class FetcherFactory implements DataRewinder.Factory {
    public final int kind;

    public FetcherFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 1: {
                // Kind 1 cannot name its data class, so only kinds 0 and other values can answer
                // this call.
                throw new UnsupportedOperationException("Not implemented");
            }
            case 0: {
                return ByteBuffer.class;
            }
            default: {
                return ParcelFileDescriptor.class;
            }
        }
    }

    @Override
    public final DataRewinder build(final Object o) {
        switch (this.kind) {
            case 1: {
                return new g(o);
            }
            case 0: {
                // A non-ByteBuffer input throws ClassCastException here.
                return new ByteBufferRewinder((ByteBuffer) o);
            }
            default: {
                // The cast makes a non-ParcelFileDescriptor input throw ClassCastException,
                // whereas kind 1 passes the object to g unchanged.
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) o;
                return new g(descriptor);
            }
        }
    }
}
