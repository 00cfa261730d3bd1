/*
 * Signals that a buffer cannot be given a needed capacity, and keeps both sizes.
 */
package app.audio.decoder;

/**
 * Thrown when {@link DecoderInputBuffer#data} cannot be given the required capacity.
 */
public final class BufferCapacityException extends IllegalStateException {
    public final int currentCapacity;
    public final int requiredCapacity;

    public BufferCapacityException(int currentCapacity, int requiredCapacity) {
            // With 512 and 1024, the message reads "Buffer too small (512 < 1024)".
            super(DecoderUtil.concat5(currentCapacity, requiredCapacity, "Buffer too small (", " < ", ")"));
            this.currentCapacity = currentCapacity;
            this.requiredCapacity = requiredCapacity;
        }
}
