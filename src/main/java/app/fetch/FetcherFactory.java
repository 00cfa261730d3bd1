package app.fetch;

import pcm.PcmWatcher;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.e;
import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g;

import java.nio.ByteBuffer;

/**
 * Kind 0 pairs ByteBuffer with PcmWatcher. Kind 1 has no data class. Any other kind uses
 * ParcelFileDescriptor.
 */
public final class FetcherFactory implements e {
    public final int kind;

    public FetcherFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Class a() {
        switch (this.kind) {
            case 1: {
                // For kind 1, a() always throws, yet b() still builds a g from any object.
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
    public final f_2 b(final Object o) {
        switch (this.kind) {
            case 1: {
                return new g(o);
            }
            case 0: {
                return new PcmWatcher((ByteBuffer) o);
            }
            default: {
                // Throws ClassCastException if o is not a ParcelFileDescriptor.
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) o;
                return new g(descriptor);
            }
        }
    }
}
