package app.mpegts;

/**
 * One media section of an RTSP SDP: type (1 MP2T, 2 H.264, 3 AAC, 4 other), RTP clock, AAC
 * channel count and AU-header sizes, codec config, control URL and interleaved channel.
 */
public final class MediaTrack {
    public int type;
    public int clockRate;
    public int channels;
    public int sizeLength;
    public int indexLength;
    public int indexDeltaLength;
    public byte[] config;
    public String controlUrl;
    public int channel;
}
