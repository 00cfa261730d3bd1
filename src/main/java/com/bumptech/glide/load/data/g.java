package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

/**
 * Rewinder for data that needs no rewinding, and for a ParcelFileDescriptor, which is seeked back
 * to its start on each rewind.
 */
public final class g implements DataRewinder<Object> {
    public final Object data;

    public g(Object data) {
        this.data = data;
    }

    @Override
    public Object rewindAndGet() throws IOException {
        if (data instanceof ParcelFileDescriptor) {
            return d();
        }
        return data;
    }

    public ParcelFileDescriptor d() throws IOException {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) data;
        try {
            Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            throw new IOException(e);
        }
        return descriptor;
    }

    @Override
    public void cleanup() {
    }
}
