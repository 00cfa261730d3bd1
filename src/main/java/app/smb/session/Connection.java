/*
 * Drives one SMB2 connection from negotiation through NTLM session setup, and carries every
 * request after that. negotiate() must run first: it stores the server name, the chosen dialect
 * and size limits in connectionInfo.protocol, and the server's signing demand, and authenticate()
 * and send() then read these. request() builds packets; send() numbers each one, writes it through
 * the Dispatcher (which picks a channel per message id) and then blocks on the transport for the
 * matching final response. expect() turns any status that is not accepted into an
 * SmbClientException.
 */
package app.smb.session;

import app.binary.BinaryBuffer;
import app.smb.client.ClientSession;
import app.smb.context.Providers;
import app.smb.errors.TransportException;
import app.smb.messages.CommandCode;
import app.smb.messages.Dialect;
import app.smb.messages.Packet;
import app.smb.packets.SigningSetup;
import app.smb.security.SecurityProvider;
import app.smb.status.StatusCode;
import app.smb.transport.DirectTcpTransport;
import app.smb.transport.Transport;
import app.smbauth.NtlmAuthenticator;
import app.smbauth.SmbAuth;
import app.smbcore.SmbClientException;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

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

    /**
     * Set by negotiate and copied into the session target by authenticate, so authenticate needs
     * negotiate to have run first.
     */
    public String serverName;
    public boolean signingRequired;
    /**
     * Starts at 0, so the negotiate request goes out as message 0; send() takes and increments it
     * under the object lock, so each request gets the next id.
     */
    public long nextMessageId;

    /** Negotiates SMB 2.0.2 or 2.1 and records the dialect and size limits in connectionInfo.protocol. */
    public void negotiate(String host) throws IOException {
        serverName = host;
        BinaryBuffer b = new BinaryBuffer();
        // The leading 2 is the count of dialect entries appended at the end of the body, so the
        // two must change together when a dialect is added or removed.
        b.putInt(2);
        b.putInt(1);
        b.putInt(0);
        b.putLong(0);
        byte[] clientGuid = new byte[16];
        Providers.DEFAULT.random.nextBytes(clientGuid);
        b.writeRaw(16, clientGuid);
        b.endianness.writeLong(b, 0);
        b.putInt(Dialect.SMB_2_0_2.getValue());
        b.putInt(Dialect.SMB_2_1.getValue());
        Packet response = expect(send(request(36, CommandCode.SMB2_NEGOTIATE, b)));
        RingBuffer protocol = connectionInfo.protocol;
        // Compares each known dialect with the 2-byte field at 68; if none matches, elements keeps
        // its previous value and later requests use that.
        for (Dialect dialect : Dialect.values()) {
            if (dialect.getValue() == response.field(68, 2)) {
                protocol.elements = dialect;
            }
        }
        // The three 4-byte fields are stored as the size limits in the ring buffer's head, tail
        // and mask slots.
        protocol.head = (int) response.field(92, 4);
        protocol.tail = (int) response.field(96, 4);
        protocol.mask = (int) response.field(100, 4);
        // Bit 2 of the 2-byte field at 66 decides whether authenticate() sets up signing later.
        signingRequired = (response.field(66, 2) & 2) != 0;
    }

    /** NTLM session setup (in SPNEGO); the session signs its requests when the server requires signing. */
    public ClientSession authenticate(SmbAuth auth) throws IOException {
        NtlmAuthenticator ntlm = new NtlmAuthenticator();
        Packet challenge = send(sessionSetup(ntlm.negotiateToken(), 0));
        // The NEGOTIATE round normally ends in MORE_PROCESSING_REQUIRED carrying the NTLM
        // challenge; any other status except success makes expect() throw here.
        if (challenge.header.status != StatusCode.STATUS_MORE_PROCESSING_REQUIRED.getValue()) {
            expect(challenge);
        }
        // The server assigns the session id in this first reply, and the second setup round must
        // carry it.
        long sessionId = challenge.header.sessionId;
        // The offset and length of the security buffer are read from the 2-byte response fields at
        // 68 and 70.
        byte[] serverToken = challenge.bytes((int) challenge.field(68, 2), (int) challenge.field(70, 2));
        Packet done = expect(send(sessionSetup(ntlm.authenticateToken(auth, serverToken), sessionId)));

        ClientSession.Context context = new ClientSession.Context();
        context.sessionId = sessionId;
        context.target = new ClientSession.Target();
        context.target.name = serverName;
        ClientSession session = new ClientSession(context);
        session.connection = this;
        // Signing is set up only when the server demands it, NTLM produced a session key (a
        // non-anonymous login), and the low two bits of the final reply's field at 66 are clear;
        // otherwise session.signing stays unset.
        if (signingRequired && ntlm.sessionKey != null && (done.field(66, 2) & 3) == 0) {
            CryptoHolder holder = new CryptoHolder();
            holder.cryptoContext = new SecurityProvider();
            session.signing = new SigningSetup(new SecretKeySpec(ntlm.sessionKey, "HmacSHA256"), holder);
        }
        return session;
    }

    private Packet sessionSetup(byte[] token, long sessionId) {
        BinaryBuffer b = new BinaryBuffer();
        b.writeRaw(2, new byte[]{0, 1});
        b.putLong(0);
        b.putLong(0);
        b.putInt(88);
        b.putInt(token.length);
        b.endianness.writeLong(b, 0);
        b.writeRaw(token.length, token);
        Packet packet = request(25, CommandCode.SMB2_SESSION_SETUP, b);
        // request() builds packets with session id 0; overwriting it here lets the second round
        // carry the id the server assigned.
        packet.header.sessionId = sessionId;
        return packet;
    }

    /** A request of the negotiated dialect whose body (after StructureSize) is what b holds. */
    public Packet request(int structureSize, CommandCode command, BinaryBuffer b) {
        // Message and session ids start at 0 here; send() assigns the message id afterwards.
        Packet packet = new Packet(structureSize, (Dialect) connectionInfo.protocol.elements, command, 0, 0);
        // Only the written part of the buffer is copied, so the body is exactly writePosition
        // bytes long.
        packet.body = Arrays.copyOf(b.data, b.writePosition);
        return packet;
    }

    /** Sends the request under the next message id and waits for its final response. */
    public synchronized Packet send(Packet request) throws TransportException {
        // The method is synchronized, so numbering, writing and the read loop of one request never
        // interleave with another thread's request.
        long messageId = nextMessageId++;
        request.header.messageId = messageId;
        request.header.creditRequest = 8;
        Dialect dialect = (Dialect) connectionInfo.protocol.elements;
        // Credit charge is 0 before negotiation (no dialect yet) and for SMB 2.0.2, and 1 for
        // later dialects.
        request.header.creditCharge = dialect == null || dialect == Dialect.SMB_2_0_2 ? 0 : 1;
        dispatcher.route(messageId).send(request);
        while (true) {
            // Reading needs the transport to be a DirectTcpTransport; replies for other message
            // ids and interim STATUS_PENDING replies are dropped until the final reply arrives.
            Packet response = ((DirectTcpTransport) dispatcher.transport).read();
            if (response.header.messageId == messageId
                    && response.header.status != StatusCode.STATUS_PENDING.getValue()) {
                return response;
            }
        }
    }

    /** The response if its status is success or one of the accepted ones, else the SMB client error. */
    public static Packet expect(Packet response, StatusCode... accepted) {
        // STATUS_SUCCESS is always accepted. For example, expect(r, STATUS_FILE_CLOSED) also
        // passes a 0xC0000128 reply, while any other status throws, with the status formatted as
        // eight hex digits.
        boolean ok = response.header.status == StatusCode.STATUS_SUCCESS.getValue();
        for (StatusCode code : accepted) {
            ok |= response.header.status == code.getValue();
        }
        if (!ok) {
            throw new SmbClientException(String.format("%s failed: status 0x%08X", response.header.command, response.header.status));
        }
        return response;
    }

    public void close() throws IOException {
        dispatcher.transport.disconnect();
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
        /**
         * Keys are message ids; when an id has no entry, route() falls back to writing on the main
         * transport.
         */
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
