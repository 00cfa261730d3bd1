package app.binary;

/** A byte sink that can be chained. */
public abstract class BufferWriter {
    public abstract void writeByte(byte b);

    /** Writes count bytes of bytes and returns the writer to continue with. */
    public abstract BufferWriter finishWith(int count, byte[] bytes);
}
