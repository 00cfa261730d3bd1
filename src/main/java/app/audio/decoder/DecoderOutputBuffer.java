/*
 * Base class for decoded output buffers, each carrying a timestamp, a count and a skip flag.
 */
package app.audio.decoder;

import buffer.BaseBuffer;

public abstract class DecoderOutputBuffer extends BaseBuffer {

    public long timeUs;

    public int count;

    public boolean shouldSkip;

    public abstract void clear();

    public abstract void dispose();
}
