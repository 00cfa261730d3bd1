/*
 * Stream kinds reported with proxy status, each with a display label.
 */
package app.mpegts;

public enum StreamMode {
    NONE("—"),
    FCC("FCC"),
    RTP("RTP"),
    RTSP("RTSP");
    
    public final String label;

    StreamMode(String label) {
        this.label = label;
    }
}
