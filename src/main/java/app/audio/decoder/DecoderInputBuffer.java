package app.audio.decoder;

import loader.NativeLoader;

import buffer.BaseBuffer;

import androidx.media3.decoder.CryptoInfo;

import java.nio.ByteBuffer;

public class DecoderInputBuffer extends BaseBuffer {

    static {
        // Runs once on class initialization, before any instance can be created.
        NativeLoader.load("media3.decoder");
    }

    public final CryptoInfo cryptoInfo = new CryptoInfo();
    /**
     * The buffer's data, or {@code null} if no data has been set.
     */
    public ByteBuffer data;
    public ByteBuffer supplementalData;
    public long timeUs;
    public androidx.media3.common.Format format;
    public final int allocationMode;
    public final int paddingSize;
    public boolean isDecodeOnly;

    /**
     * @param allocationMode 1 for heap buffers, 2 for direct buffers; other values allow no allocation.
     */
    public DecoderInputBuffer(int allocationMode, int paddingSize) {
        this.allocationMode = allocationMode;
        this.paddingSize = paddingSize;
    }

    /** Resets the buffer to its initial state. */
    public void clear() {
        // ByteBuffer.clear resets position and limit only. Capacity and bytes stay for reuse;
        // timeUs and format keep their values.
        flags = 0;
        if (data != null) {
            data.clear();
        }
        if (supplementalData != null) {
            supplementalData.clear();
        }
        isDecodeOnly = false;
    }

    public final ByteBuffer allocateBuffer(int bufferSize) {
        // Only modes 1 and 2 allocate. Any other mode throws, reporting capacity 0 when data is
        // null.
        if (allocationMode == 2) {
            return ByteBuffer.allocateDirect(bufferSize);
        } else if (allocationMode == 1) {
            return ByteBuffer.allocate(bufferSize);
        } else {
            int currentCapacity = data == null ? 0 : data.capacity();
            throw new BufferCapacityException(currentCapacity, bufferSize);
        }
    }

    /**
     * Ensures that the buffer has room for {@code requiredCapacity} bytes plus the padding after its
     * current position. If not, a larger buffer is allocated and the data before the position is
     * copied into it.
     *
     * @param requiredCapacity The required capacity in bytes.
     */
    public final void ensureCapacity(int requiredCapacity) {
        // Padding is added once here, so the fresh-buffer path below needs no extra room.
        requiredCapacity += paddingSize;
        ByteBuffer data = this.data;
        if (data == null) {
            this.data = allocateBuffer(requiredCapacity);
            return;
        }
        // Check whether the current buffer is sufficient.
        int currentCapacity = data.capacity();
        int currentPosition = data.position();
        // Example: position 50, required 100, padding 8, capacity 120. 50 + 108 = 158 > 120, so a
        // 158-byte buffer is allocated.
        if (currentCapacity >= currentPosition + requiredCapacity) {
            return;
        }

        // Allocate a new buffer.
        int newCapacity = currentPosition + requiredCapacity;
        ByteBuffer newData = allocateBuffer(newCapacity);
        // New ByteBuffers default to big-endian; copying the order keeps readers consistent.
        newData.order(data.order());
        // Copy the data, if there is any.
        if (currentPosition > 0) {
            // flip limits the copy to bytes already written. After put, the new buffer's position
            // equals the old one, so writing resumes there.
            data.flip();
            newData.put(data);
        }
        // Set the new buffer.
        this.data = newData;
    }

    /** Flips {@link #data} and {@link #supplementalData}. */
    public final void flipBuffers() {
        if (data != null) {
            data.flip();
        }
        if (supplementalData != null) {
            supplementalData.flip();
        }
    }
}
