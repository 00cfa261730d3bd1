package app.smb.session;

import app.smb.errors.TransportException;
import app.smb.messages.Packet;
import app.smb.transport.Transport;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** One SMB connection: the negotiated protocol and the routing of packets to channels. */
public final class Connection {
    public static final Logger log = LoggerFactory.getLogger(Connection.class);

    public final Info connectionInfo = new Info();
    public final Dispatcher dispatcher;

    public Connection(Transport transport) {
        this.dispatcher = new Dispatcher(transport);
    }

    /** What the negotiation settled; protocol is a kind-0 RingBuffer holding the dialect. */
    public static final class Info {
        public RingBuffer protocol = new RingBuffer(0);
    }

    /** Where a packet is written. */
    public interface PacketSink {
        void send(Packet packet) throws TransportException;
    }

    /** Picks the channel a message id is bound to, falling back to the main transport. */
    public static final class Dispatcher {
        public final Transport transport;
        public final ConcurrentHashMap<Long, PacketSink> routes = new ConcurrentHashMap<>();

        public Dispatcher(Transport transport) {
            this.transport = transport;
        }

        public PacketSink route(long messageId) {
            PacketSink sink = routes.get(messageId);
            return sink != null ? sink : transport::write;
        }
    }
}
