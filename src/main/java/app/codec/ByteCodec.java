package app.codec;

import okio.ByteString;

/** Text and hex to bytes for WebSocket frames. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static ByteString encodeText(String text) {
        return ByteString.encodeUtf8(text == null ? "" : text);
    }

    public static ByteString decodeHex(String hex) {
        return ByteString.decodeHex(hex == null ? "" : hex.replaceAll("\\s", ""));
    }
}
