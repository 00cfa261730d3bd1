package app.channel;

import androidx.media3.datasource.DataSpec;

import java.util.concurrent.LinkedBlockingQueue;

/** RTP interleaved in the RTSP TCP connection: packets are handed in and read from a queue. */
public final class InterleavedChannel implements DataChannel {
    public final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
    public int channel = -1;

    /** Binds the channel to the interleaved channel number given as the spec's port. */
    public void open(DataSpec spec) {
        channel = spec.uri.getPort();
    }

    public void onInterleavedBinaryDataReceived(byte[] data) {
        packets.add(data);
    }

    @Override
    public int localPort() {
        return channel;
    }

    @Override
    public void close() {
        packets.clear();
    }
}
