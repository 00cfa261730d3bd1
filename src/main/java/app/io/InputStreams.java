package app.io;

import java.io.InputStream;

/** Shared streams: placeholder is an always-empty stream put in place of a released one. */
public final class InputStreams {
    public static final InputStream placeholder = InputStream.nullInputStream();
}
