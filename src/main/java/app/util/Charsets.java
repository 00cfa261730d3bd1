package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charset constants used by the binary codecs. */
public final class Charsets {
    public static final Charset UTF_16 = StandardCharsets.UTF_16;
    public static final Charset UTF_16BE = StandardCharsets.UTF_16BE;
    public static final Charset UTF_16LE = StandardCharsets.UTF_16LE;
}
