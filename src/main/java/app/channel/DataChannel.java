package app.channel;

import java.io.Closeable;

/** A transport channel for RTP data of an RTSP session. */
public interface DataChannel extends Closeable {
    /** Local port the channel receives on, or -1 when it has none. */
    int localPort();
}
