package app.channel;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.UdpDataSource;

import app.datasource.OpenException;

/** RTP over UDP: one UDP socket, optionally paired with the RTCP socket on the adjacent port. */
public final class UdpDataChannel implements DataChannel {
    public final Socket socket = new Socket();
    public UdpDataChannel paired;

    @Override
    public int localPort() {
        return socket.source.getLocalPort();
    }

    @Override
    public void close() {
        socket.source.close();
        if (paired != null) {
            paired.close();
        }
    }

    /** The UDP socket behind the channel. */
    public static final class Socket {
        public final UdpDataSource source = new UdpDataSource();

        public long open(DataSpec spec) throws OpenException {
            try {
                return source.open(spec);
            } catch (UdpDataSource.UdpDataSourceException e) {
                throw new OpenException(e);
            }
        }
    }
}
