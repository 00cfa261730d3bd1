/*
 * Runs two UDP fast-channel-change handshakes, one per server flavour, that ask a server for a
 * unicast burst of a multicast channel, follow redirects, and on acceptance pass their sockets to
 * relayMulticast. relayMulticast writes unicast media to a LiveTsOutputStream through
 * RtpPayloadWriter while joining the group and buffering its packets, then sends a stop request,
 * writes the buffer and carries on with multicast alone. The build methods fill fixed-layout
 * big-endian byte arrays and sendRepeated sends each one three times. Callers share a stop flag
 * that every loop checks and a one-slot MulticastSocket holder that is set on join and cleared on
 * most failures.
 */
package app.mpegts;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FccProtocol {

    /**
     * Per-thread session id read by logEvent; it is a raw ThreadLocal whose value is cast to Long
     * there, so storing any other type would make logging throw ClassCastException.
     */
    public static final ThreadLocal sessionId = new ThreadLocal<>();

    /**
     * Fills a 32-byte request whose unset bytes stay zero: the first four bytes of the group
     * address go at offset 8 and the local IPv4 address at offset 20. The port goes in bytes 24-25
     * and two constant fields follow at 26 and 28.
     */
    public static byte[] buildHuaweiRequest(InetAddress group, Inet4Address localIp,
                                      int localPort) {
        byte[] buf = new byte[32];
        buf[0] = (byte) 0x85; // V2, FMT=5
        buf[1] = (byte) 0xCD;
        ByteBuffer.wrap(buf, 2, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) 7);
        System.arraycopy(group.getAddress(), 0, buf, 8, 4);
        System.arraycopy(localIp.getAddress(), 0, buf, 20, 4);
        // The short cast keeps the low 16 bits, so any port up to 65535 survives intact, e.g.
        // 60001 is written as 0xEA 0x61.
        ByteBuffer.wrap(buf, 24, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) localPort);
        ByteBuffer.wrap(buf, 26, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) 0x8000);
        ByteBuffer.wrap(buf, 28, 4).order(ByteOrder.BIG_ENDIAN).putInt(0x20000000);
        return buf;
    }

    /**
     * Byte 12 is 1 with playtime in bytes 14-15 when playtime is positive, otherwise 2 with those
     * bytes left zero. Callers pass a sequence number masked to 16 bits, so a sequence of 65534
     * plus 2 wraps to 0 and selects the second form.
     */
    public static byte[] buildHuaweiStopRequest(InetAddress group, int playtime) {
        byte[] buf = new byte[16];
        buf[0] = (byte) 0x89; // V2, FMT=9
        buf[1] = (byte) 0xCD;
        ByteBuffer.wrap(buf, 2, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) 3);
        System.arraycopy(group.getAddress(), 0, buf, 8, 4);
        if (playtime > 0) {
            buf[12] = 1;
            ByteBuffer.wrap(buf, 14, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) playtime);
        } else {
            buf[12] = 2;
        }
        return buf;
    }

    /**
     * Builds a 40-byte request that carries the group address twice (offsets 8 and 20), the
     * caller's local port in bytes 16-17 and the group port in bytes 18-19.
     */
    public static byte[] buildTelecomRequest(InetAddress group, int groupPort,
                                      int localFccPort) {
        byte[] buf = new byte[40];
        buf[0] = (byte) 0x82; // V2, FMT=2
        buf[1] = (byte) 0xCD;
        ByteBuffer.wrap(buf, 2, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) 9);
        System.arraycopy(group.getAddress(), 0, buf, 8, 4);
        ByteBuffer.wrap(buf, 16, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) localFccPort);
        ByteBuffer.wrap(buf, 18, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) groupPort);
        System.arraycopy(group.getAddress(), 0, buf, 20, 4);
        return buf;
    }

    /**
     * Byte 12 is 1 only when groupPort is 0; bytes 14-15 always carry groupPort. relayMulticast
     * passes an RTP sequence number in this argument.
     */
    public static byte[] buildTelecomStopRequest(InetAddress group, int groupPort) {
        byte[] buf = new byte[16];
        buf[0] = (byte) 0x85; // V2, FMT=5
        buf[1] = (byte) 0xCD;
        ByteBuffer.wrap(buf, 2, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) 3);
        System.arraycopy(group.getAddress(), 0, buf, 8, 4);
        buf[12] = (byte) (groupPort == 0 ? 1 : 0);
        ByteBuffer.wrap(buf, 14, 2).order(ByteOrder.BIG_ENDIAN).putShort((short) groupPort);
        return buf;
    }

    /**
     * Accepts null and swallows any close error, so it can run in cleanup paths without masking
     * the exception already in flight.
     */
    public static void closeQuietly(DatagramSocket s) {
        if (s == null) return;
        try { s.close(); } catch (Exception ignored) {}
    }

    /**
     * Returns a bound and, for multicast addresses, joined socket, or null on any failure. The
     * socket is stored in the holder before setup and removed again if setup fails. The 20 ms read
     * timeout lets relayMulticast poll it between unicast reads without stalling.
     */
    public static MulticastSocket joinMulticast(InetAddress group, int multicastPort,
                                          MulticastSocket[] mcastHolder) {
        MulticastSocket mcast = null;
        try {
            // Created unbound so reuse-address can be enabled before bind, letting several sockets
            // share the multicast port.
            mcast = new MulticastSocket(null);
            mcastHolder[0] = mcast;
            mcast.setReuseAddress(true);
            // In java.net, true here disables loopback of locally sent multicast; like the buffer
            // size below, it is optional and a failure does not abort the join.
            try { mcast.setLoopbackMode(true); } catch (Exception ignored) {}
            mcast.setSoTimeout(20);
            try { mcast.setReceiveBufferSize(2 * 1024 * 1024); } catch (Exception ignored) {}
            mcast.bind(new InetSocketAddress(multicastPort));
            // A non-multicast address is only bound to the port, with no group join.
            if (group.isMulticastAddress()) {
                MulticastProxy.joinMulticastGroup(mcast, group, multicastPort);
            }
            return mcast;
        } catch (Exception e) {
            closeQuietly(mcast);
            mcastHolder[0] = null;
            return null;
        }
    }

    /** 绑定一对相邻端口（偶数在前、奇数在后），最多尝试 64 次。 */
    public static DatagramSocket[] bindPortPair() {
        // Each attempt draws a fresh base port; failures close whatever was opened and try again,
        // and after 64 failed attempts the result is null.
        for (int i = 0; i < 64; i++) {
            // The random base falls in 10000..59999 and odd values are bumped up, e.g. 12345
            // becomes 12346, whose media partner is 12347.
            int base = 10000 + (int) (Math.random() * 50000);
            if ((base & 1) != 0) base++;
            int req = base;
            int media = req + 1;
            if (media > 65535) continue;
            DatagramSocket a = null;
            DatagramSocket b = null;
            try {
                a = new DatagramSocket(null);
                a.setReuseAddress(true);
                a.bind(new InetSocketAddress(req));
                b = new DatagramSocket(null);
                b.setReuseAddress(true);
                b.bind(new InetSocketAddress(media));
                // Returned as {even socket, odd socket}; the caller owns and must close both.
                return new DatagramSocket[] { a, b };
            } catch (Exception ignored) {
                // If the second bind fails, the first socket is closed here so an attempt never
                // leaves a half-bound pair behind.
                closeQuietly(a);
                closeQuietly(b);
            }
        }
        return null;
    }

    /**
     * 华为 FCC 信令流程：请求单播、处理重定向，服务器接受后转入 relayMulticast。
     */
    public static boolean runHuaweiFcc(InetAddress group, int port,
                                InetAddress fccServer, int fccPort,
                                Inet4Address localIp, boolean socketAlreadyBound,
                                LiveTsOutputStream out, AtomicBoolean stop,
                                MulticastSocket[] mcastHolder) throws IOException {
        // The request embeds the local IPv4 address, so the flow cannot start without one.
        if (localIp == null) {
            logFailure("无本机 IPv4");
            return false;
        }
        DatagramSocket rush = null;
        DatagramSocket mediaSock = null;
        try {
            DatagramSocket[] pair = bindPortPair();
            if (pair == null) {
                logFailure("无法绑定端口对");
                return false;
            }
            // The odd-port socket sends signalling and its port number is the value put in the
            // request's port field; the even-port socket is polled alongside it for replies and
            // later receives unicast media.
            rush = pair[1];
            mediaSock = pair[0];
            int playtime = rush.getLocalPort();
            InetAddress curFccServer = fccServer;
            int curFccPort = fccPort;
            // Current signalling target; redirects replace it, and it is also the endpoint
            // relayMulticast sends the stop request to.
            InetSocketAddress sendTo = new InetSocketAddress(fccServer, fccPort);

            int redirect = 0;
            // redirect counts followed redirects, so at most six requests go out (the first plus
            // five redirects) before the too-many-redirects failure below.
            while (!stop.get() && redirect <= 5) {
                byte[] req = buildHuaweiRequest(group, localIp, playtime);
                sendRepeated(rush, req, sendTo);

                rush.setSoTimeout(200);
                mediaSock.setSoTimeout(200);
                byte[] buf = new byte[65536];
                DatagramPacket pkt = new DatagramPacket(buf, buf.length);
                boolean gotSignal = false;

                // Replies are collected for about 200 ms per request, though a single receive may
                // block up to the full socket timeout past the deadline.
                long deadline = System.currentTimeMillis() + 200;
                while (System.currentTimeMillis() < deadline && !stop.get()) {
                    // The signalling socket is tried first and the media socket only after it
                    // times out; when both time out the window ends early.
                    try {
                        rush.receive(pkt);
                    } catch (SocketTimeoutException ignored1) {
                        try {
                            mediaSock.receive(pkt);
                        } catch (SocketTimeoutException ignored2) {
                            break;
                        }
                    }
                    int len = pkt.getLength();
                    if (len < 2) continue;
                    // The low five bits of the first byte select the message type.
                    int pt = buf[0] & 0x1F;
                    if (pt == 8) {
                        logFailure("华为信令直接 SYN");
                        return false;
                    }
                    // Anything other than type 6 with second byte 0xCD and at least 16 bytes is
                    // skipped and the window keeps listening.
                    if (pt != 6 || (buf[1] & 0xFF) != 0xCD || len < 16) continue;

                    // Result is byte 12 and reason is the big-endian pair at 14-15; only result 1
                    // goes on, and reason then picks no-unicast, accept or redirect.
                    int result = buf[12] & 0xFF;
                    int reason = ((buf[14] & 0xFF) << 8) | (buf[15] & 0xFF);
                    if (result != 1) {
                        logFailure("华为拒绝 result=" + result);
                        return false;
                    }
                    if (reason == 1) {
                        logFailure("华为无需单播");
                        return false;
                    }
                    // Redirect replies must be at least 36 bytes: a new port comes from bytes
                    // 26-27 and a new IPv4 from bytes 32-35, each replacing the current value only
                    // when non-zero, before the loop resends.
                    if (reason == 3) {
                        if (len < 36) {
                            logFailure("华为重定向包过短");
                            return false;
                        }
                        redirect++;
                        int newPort = ((buf[26] & 0xFF) << 8) | (buf[27] & 0xFF);
                        int ip = ByteBuffer.wrap(buf, 32, 4).order(ByteOrder.BIG_ENDIAN).getInt();
                        curFccServer = ip != 0
                                ? InetAddress.getByAddress(ByteBuffer.allocate(4)
                                .order(ByteOrder.BIG_ENDIAN).putInt(ip).array())
                                : curFccServer;
                        curFccPort = newPort != 0 ? newPort : curFccPort;
                        sendTo = new InetSocketAddress(curFccServer, curFccPort);
                        break;
                    }
                    // Acceptance may carry extra fields in a reply of 36 bytes or more; the server
                    // address is updated from bytes 32-35 for the message below, while sendTo
                    // keeps the old endpoint.
                    if (reason == 2) {
                        logEvent(ProxyStatus.PROGRESS, "huawei 已接受，等单播…");
                        MulticastProxy.logProxy("huawei accepted");
                        int multicastIp = 0;
                        int redirectPort = curFccPort;
                        if (len >= 36) {
                            // flag is the top three bits of byte 24, so 0x20 gives 1 and 0xA0
                            // gives 5, both sending the 8-byte message below, while 0x40 gives 2
                            // and sends nothing.
                            int flag = (buf[24] & 0xFF) >> 5;
                            redirectPort = ((buf[26] & 0xFF) << 8) | (buf[27] & 0xFF);
                            multicastIp = ByteBuffer.wrap(buf, 28, 4).order(ByteOrder.BIG_ENDIAN).getInt();
                            int fccIp = ByteBuffer.wrap(buf, 32, 4).order(ByteOrder.BIG_ENDIAN).getInt();
                            if (fccIp != 0) {
                                curFccServer = InetAddress.getByAddress(ByteBuffer.allocate(4)
                                        .order(ByteOrder.BIG_ENDIAN).putInt(fccIp).array());
                            }
                            if ((flag & 1) == 1 && multicastIp != 0) {
                                byte[] destroy = new byte[8];
                                destroy[1] = 3;
                                ByteBuffer.wrap(destroy, 4, 4).order(ByteOrder.BIG_ENDIAN)
                                        .putInt(multicastIp);
                                sendRepeated(mediaSock, destroy,
                                        new InetSocketAddress(curFccServer,
                                                redirectPort != 0 ? redirectPort : curFccPort));
                            }
                        }
                        gotSignal = true;
                        break;
                    }
                    logFailure("华为未知应答");
                    return false;
                }
                // With no usable reply, a stop returns quietly; once a redirect has been followed,
                // a silent window resends the request instead of failing.
                if (!gotSignal) {
                    if (stop.get()) return false;
                    if (redirect > 0) continue;
                    logFailure("华为信令超时");
                    return false;
                }
                // The group is passed where relayMulticast expects fccServer because the stop
                // builders copy that address into bytes 8-11.
                return relayMulticast(rush, mediaSock, group, port, false,
                        group, sendTo, out, stop,
                        mcastHolder);
            }
            if (stop.get()) return false;
            logFailure("华为重定向过多");
            return false;
        } finally {
            // Both sockets are closed here even after relayMulticast returns, so relayMulticast
            // never owns them.
            closeQuietly(mediaSock);
            closeQuietly(rush);
        }
    }

    /**
     * 电信 FCC 信令流程：请求单播、处理重定向，服务器接受后转入 relayMulticast。
     */
    public static boolean runTelecomFcc(InetAddress group, int port,
                                 InetAddress fccServer, int fccPort,
                                 boolean socketAlreadyBound, LiveTsOutputStream out,
                                 AtomicBoolean stop, MulticastSocket[] mcastHolder) throws IOException {
        // One ephemeral-port socket does all signalling and receives unicast media; its port goes
        // into the request.
        DatagramSocket local = new DatagramSocket(null);
        local.setReuseAddress(true);
        local.bind(new InetSocketAddress(0));
        int localPort = local.getLocalPort();
        try {
            InetAddress curFccServer = fccServer;
            int curFccPort = fccPort;
            int redirect = 0;
            // Same redirect bound as the other flow: at most six requests before giving up.
            while (!stop.get() && redirect <= 5) {
                InetSocketAddress serverEp = new InetSocketAddress(curFccServer, curFccPort);
                byte[] req = buildTelecomRequest(group, port, localPort);
                sendRepeated(local, req, serverEp);

                local.setSoTimeout(200);
                byte[] buf = new byte[65536];
                DatagramPacket pkt = new DatagramPacket(buf, buf.length);
                boolean gotSignal = false;
                long deadline = System.currentTimeMillis() + 200;
                while (System.currentTimeMillis() < deadline && !stop.get()) {
                    try {
                        local.receive(pkt);
                    } catch (SocketTimeoutException ignored) {
                        break;
                    }
                    int len = pkt.getLength();
                    // Datagrams under 12 bytes are ignored; type 4 before acceptance ends the
                    // attempt.
                    if (len < 12) continue;
                    int pt = buf[0] & 0x1F;
                    if (pt == 4) {
                        logFailure("信令直接 SYN");
                        return false;
                    }
                    // Only type 3 with second byte 0xCD and at least 36 bytes counts; unlike the
                    // other flow, result 0 means success and reason is the single byte 13.
                    if (pt != 3 || (buf[1] & 0xFF) != 0xCD || len < 36) continue;
                    int result = buf[12] & 0xFF;
                    int reason = buf[13] & 0xFF;
                    if (result != 0) {
                        logFailure("telecom 拒绝 result=" + result);
                        return false;
                    }
                    // Port, multicast port and IPv4 are parsed up front because both redirect and
                    // acceptance use them.
                    int newPort = ((buf[14] & 0xFF) << 8) | (buf[15] & 0xFF);
                    int multicastPort = ((buf[16] & 0xFF) << 8) | (buf[17] & 0xFF);
                    int ip = ByteBuffer.wrap(buf, 20, 4).order(ByteOrder.BIG_ENDIAN).getInt();
                    if (reason == 1) {
                        logFailure("telecom 无需单播");
                        return false;
                    }
                    // Redirect replaces server and port only with non-zero values, then the outer
                    // loop sends a new request to them.
                    if (reason == 3) {
                        redirect++;
                        curFccServer = ip != 0
                                ? InetAddress.getByAddress(ByteBuffer.allocate(4)
                                .order(ByteOrder.BIG_ENDIAN).putInt(ip).array())
                                : curFccServer;
                        curFccPort = newPort != 0 ? newPort : curFccPort;
                        break;
                    }
                    if (reason == 2) {
                        logEvent(ProxyStatus.PROGRESS, "telecom 已接受，等单播…");
                        MulticastProxy.logProxy("telecom accepted");
                        // Empty datagrams are sent three times to the multicast port and to a
                        // changed unicast port; both go to the server address in use before the
                        // reply's address is applied.
                        if (multicastPort != 0) {
                            sendRepeated(local, new byte[0], new InetSocketAddress(curFccServer, multicastPort));
                        }
                        if (newPort != 0 && newPort != curFccPort) {
                            sendRepeated(local, new byte[0],
                                    new InetSocketAddress(curFccServer, newPort));
                            curFccPort = newPort;
                        }
                        if (ip != 0) {
                            curFccServer = InetAddress.getByAddress(ByteBuffer.allocate(4)
                                    .order(ByteOrder.BIG_ENDIAN).putInt(ip).array());
                        }
                        gotSignal = true;
                        // Rebuilt so relayMulticast sends its stop request to the updated server
                        // and port.
                        serverEp = new InetSocketAddress(curFccServer, curFccPort);
                        break;
                    }
                    logFailure("telecom 未知应答");
                    return false;
                }
                if (!gotSignal) {
                    if (stop.get()) return false;
                    if (redirect > 0) continue;
                    logFailure("telecom 信令超时");
                    return false;
                }
                // No separate media socket here; autoStop true selects the telecom stop format and
                // makes type 4 the join signal.
                return relayMulticast(local, null, group, port, true,
                        group, serverEp, out, stop, mcastHolder);
            }
            if (stop.get()) return false;
            logFailure("telecom 重定向过多");
            return false;
        } finally {
            try { local.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * 先转发单播媒体，同时加入组播并缓存组播包；满足切换条件后发送停止请求，
     * 写出缓存包并改为只转发组播。
     *
     * @param requestSock 信令流程产生的本地单播 socket（华为时为 rush）
     */
    public static boolean relayMulticast(DatagramSocket requestSock,
                                  DatagramSocket mediaSock,
                                  InetAddress group, int multicastPort,
                                  boolean autoStop, InetAddress fccServer,
                                  InetSocketAddress fccServerEndpoint,
                                  LiveTsOutputStream out, AtomicBoolean stop,
                                  MulticastSocket[] mcastHolder) throws IOException {
        // Unicast media arrives on the media socket when one is given, otherwise on the signalling
        // socket itself.
        DatagramSocket fccSock = mediaSock != null ? mediaSock : requestSock;
        byte[] buf = new byte[65536];
        DatagramPacket pkt = new DatagramPacket(buf, buf.length);

        MulticastSocket mcast = null;
        // A 1 s wait covers the first unicast packet; after it arrives the wait drops to 50 ms so
        // multicast polling keeps pace.
        fccSock.setSoTimeout(1000);
        if (requestSock != fccSock) {
            requestSock.setSoTimeout(50);
        }
        RtpPayloadWriter rtpWriter = new RtpPayloadWriter(out);
        // The cap is checked before each add, so one packet may push the total past 2 MiB, e.g.
        // 2097000 plus 1316 gives 2098316, after which nothing more is buffered.
        final int pendingMaxBytes = 2 * 1024 * 1024;
        ArrayList<byte[]> pending = new ArrayList<>();
        int pendingBytes = 0;
        // firstSeq stays -1 until the first multicast RTP packet is seen; it also gates the single
        // stop request.
        int firstSeq = -1;
        long unicastFirstTime = 0L;
        int lastUnicastSeq = 0;
        boolean hasUnicast = false;
        boolean hasMcast = false;
        boolean doSwitch = false;

        try {
            while (!stop.get() && !doSwitch) {
                if (requestSock != fccSock) {
                    try {
                        requestSock.receive(pkt);
                        int pt = buf[0] & 0x1F;
                        // With a separate signalling socket, a type 4 (telecom) or type 8 (huawei)
                        // message there triggers the multicast join.
                        if (autoStop ? pt == 4 : pt == 8) {
                            if (mcast == null) {
                                mcast = joinMulticast(group, multicastPort, mcastHolder);
                            }
                            hasMcast = true;
                        }
                    } catch (SocketTimeoutException ignored) {}
                }

                boolean timedOut = false;
                int len = 0;
                int off = 0;
                try {
                    fccSock.receive(pkt);
                    len = pkt.getLength();
                    off = pkt.getOffset();
                } catch (SocketTimeoutException ignored) {
                    timedOut = true;
                }
                if (!timedOut && len > 0) {
                    // A second byte of 0xCD marks a signalling message; everything else on this
                    // socket is treated as unicast media.
                    if (len >= 2 && (buf[off + 1] & 0xFF) == 0xCD) {
                        int signalPt = buf[off] & 0x1F;
                        if (autoStop ? signalPt == 4 : signalPt == 8) {
                            if (mcast == null) {
                                mcast = joinMulticast(group, multicastPort, mcastHolder);
                            }
                            hasMcast = true;
                        }
                    } else {
                        if (!hasUnicast) {
                            unicastFirstTime = System.currentTimeMillis();
                            fccSock.setSoTimeout(50);
                            logEvent(ProxyStatus.SUCCESS, "单播媒体已接通，稍后切入组播");
                            MulticastProxy.logProxy("FCC first unicast packet");
                            hasUnicast = true;
                        }
                        try {
                            // The parsed array is used as payload offset, payload length and
                            // sequence number at indexes 0, 1 and 2.
                            int[] rtp = RtpPayloadWriter.parseRtpPayload(buf, off, len);
                            if (rtp != null) lastUnicastSeq = rtp[2];
                            rtpWriter.writePacket(buf, off, len);
                            // 单播序号已追上首个组播序号时切换
                            if (hasMcast && firstSeq >= 0
                                    && ((lastUnicastSeq - (firstSeq - 1 & 0xFFFF)) & 0xFFFF) < 0x8000) {
                                doSwitch = true;
                            }
                        } catch (SocketTimeoutException ignored) {
                            timedOut = true;
                        }
                    }
                }
                // A timeout before any unicast packet fails the relay; after that, a timeout
                // flushes buffered output.
                if (timedOut) {
                    if (!hasUnicast) {
                        logFailure("单播首包超时，接受后未收到媒体");
                        if (mcast != null) {
                            try { mcast.close(); } catch (Exception ignored) {}
                        }
                        mcastHolder[0] = null;
                        return false;
                    }
                    // && binds tighter than ||, so a timeout switches if multicast has been seen
                    // at all, or if 8 s have passed since the first unicast packet.
                    if (hasMcast || unicastFirstTime > 0L
                            && System.currentTimeMillis() - unicastFirstTime >= 8000L) {
                        doSwitch = true;
                    }
                    try {
                        rtpWriter.flush();
                    } catch (IOException ignored) {}
                }

                // A failed join leaves mcast null, so the join is retried on later iterations
                // while hasMcast is set.
                if (mcast == null) {
                    if (hasMcast) {
                        mcast = joinMulticast(group, multicastPort, mcastHolder);
                    }
                } else {
                    try {
                        mcast.receive(pkt);
                        int mcastLen = pkt.getLength();
                        int mcastOff = pkt.getOffset();
                        if (mcastLen > 0) {
                            int[] rtp = RtpPayloadWriter.parseRtpPayload(buf, mcastOff, mcastLen);
                            if (rtp != null) {
                                int seq = rtp[2];
                                hasMcast = true;
                                // Sent once, on the first multicast RTP packet, with a sequence
                                // two past it masked to 16 bits, e.g. 65535 gives 1; send errors
                                // are ignored so relaying continues.
                                if (firstSeq < 0) {
                                    try {
                                        if (autoStop) {
                                            sendRepeated(requestSock,
                                                    buildTelecomStopRequest(fccServer, seq + 2 & 0xFFFF),
                                                    fccServerEndpoint);
                                        } else {
                                            sendRepeated(requestSock,
                                                    buildHuaweiStopRequest(fccServer, seq + 2 & 0xFFFF),
                                                    fccServerEndpoint);
                                        }
                                    } catch (Throwable ignored) {}
                                    firstSeq = seq;
                                }
                                // Only the RTP payload is buffered; non-RTP packets are buffered
                                // whole when classifyPacket returns 0.
                                if (pendingBytes < pendingMaxBytes) {
                                    int payloadLen = rtp[1];
                                    byte[] copy = new byte[payloadLen];
                                    System.arraycopy(buf, rtp[0], copy, 0, payloadLen);
                                    pending.add(copy);
                                    pendingBytes += payloadLen;
                                }
                            } else if (RtpPayloadWriter.classifyPacket(buf, mcastOff, mcastLen) == 0
                                    && pendingBytes < pendingMaxBytes) {
                                byte[] copy = new byte[mcastLen];
                                System.arraycopy(buf, mcastOff, copy, 0, mcastLen);
                                pending.add(copy);
                                pendingBytes += mcastLen;
                            }
                        }
                    } catch (SocketTimeoutException ignored) {}
                }

                // Hard limit: 8 s after the first unicast packet the switch happens whether or not
                // unicast has caught up.
                if (unicastFirstTime > 0L && System.currentTimeMillis() - unicastFirstTime >= 8000L) {
                    doSwitch = true;
                }
            }
        } catch (Exception e) {
            // The multicast socket is closed before rethrowing, but the holder keeps its
            // reference.
            if (mcast != null) {
                try { mcast.close(); } catch (Exception ignored) {}
            }
            throw e;
        }

        // Reached on switch or stop; with no unicast and nothing buffered the relay fails.
        if (!hasUnicast && pending.isEmpty()) {
            logFailure("未收到任何单播数据");
            if (mcast != null) {
                try { mcast.close(); } catch (Exception ignored) {}
            }
            mcastHolder[0] = null;
            return false;
        }
        // If no multicast RTP arrived, no stop was sent yet, so one goes now carrying the last
        // unicast sequence without the +2 offset.
        if (firstSeq < 0) {
            try {
                if (autoStop) {
                    sendRepeated(requestSock, buildTelecomStopRequest(fccServer, lastUnicastSeq), fccServerEndpoint);
                } else {
                    sendRepeated(requestSock, buildHuaweiStopRequest(fccServer, lastUnicastSeq), fccServerEndpoint);
                }
            } catch (Throwable ignored) {}
        }

        if (mcast == null) mcast = joinMulticast(group, multicastPort, mcastHolder);
        if (mcast == null) {
            logFailure("接受后无法加入组播");
            return false;
        }
        logEvent(ProxyStatus.SUCCESS, "已切入组播 " + group.getHostAddress() + ":" + multicastPort + "，缓存包 " + pending.size());
        MulticastProxy.logProxy("FCC switch to mcast pending=" + pending.size());
        // Buffered multicast data is written in arrival order before any live multicast packet.
        for (byte[] p : pending) {
            rtpWriter.append(p, 0, p.length);
        }
        pending.clear();

        try {
            // Multicast-only phase: runs until the stop flag is set or the socket is closed,
            // flushing whenever a 20 ms read times out.
            while (!stop.get() && !mcast.isClosed()) {
                try {
                    mcast.receive(pkt);
                } catch (SocketTimeoutException e) {
                    try { rtpWriter.flush(); } catch (IOException ignored) {}
                    continue;
                }
                int len = pkt.getLength();
                int off = pkt.getOffset();
                if (len <= 0) {
                    continue;
                }
                rtpWriter.writePacket(buf, off, len);
            }
        } finally {
            // Output is flushed and the multicast socket closed however this phase ends; true is
            // returned only when it ends without an exception.
            try { rtpWriter.flush(); } catch (Exception ignored) {}
            try { mcast.close(); } catch (Exception ignored2) {}
        }
        return true;
    }

    /**
     * Three back-to-back sends with no delay; the first failure propagates and skips the rest.
     */
    public static void sendRepeated(DatagramSocket sock, byte[] data, InetSocketAddress to) throws IOException {
        DatagramPacket pkt = new DatagramPacket(data, data.length, to);
        for (int i = 0; i < 3; i++) {
            sock.send(pkt);
        }
    }

    /**
     * Mode is always FCC; without a session id on this thread the status is set directly,
     * otherwise the id is passed to setStatusIfCurrent.
     */
    public static void logEvent(ProxyStatus status, String detail) {
        StreamMode mode = StreamMode.FCC;
        Long id = (Long) sessionId.get();
        if (id == null) {
            MulticastProxy.setStatus(status, mode, detail, null);
        } else {
            MulticastProxy.setStatusIfCurrent(id, status, mode, detail, null);
        }
    }

    /**
     * Reports detail with FAIL status through logEvent.
     */
    public static void logFailure(String detail) {
        logEvent(ProxyStatus.FAIL, detail);
    }
}
