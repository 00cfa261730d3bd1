package app.smb.encoding;

/** Turns raw bytes into text. */
public interface StringDecoder {
    String decode(byte[] bytes);
}
