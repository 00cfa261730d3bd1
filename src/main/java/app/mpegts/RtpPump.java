package app.mpegts;

import android.net.Uri;
import android.text.TextUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import app.dispatch.FccTarget;
import app.live2.FocusHandler;
import app.livetv.LiveChannel;
import app.nodejs.AppSettings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public abstract class RtpPump {

    public static final AtomicReference sessionRef = new AtomicReference<>();
    /**
     * Pumps compare their own gen against this value. A mismatch means a newer session has
     * replaced them, so they stop updating status and return.
     */
    public static final AtomicLong generation = new AtomicLong();

    public static boolean isCurrent(long gen) {
        return gen == generation.get();
    }

    /**
     * Returns normally when stopped or superseded, or after a successful FCC run. Throws
     * IOException when the URL has no host or the multicast join fails. Writes the created socket
     * into socketHolder[0].
     */
    public static void pump(String srcUrl, LiveTsOutputStream out, AtomicBoolean stopped, MulticastSocket[] socketHolder, long gen) throws IOException {
        if (stopped.get() || !isCurrent(gen)) {
            return;
        }
        AppSettings.getInstance();
        FccTarget fcc = null;
        // The FCC server is looked up in order: the current channel's logoUrl, then the configured
        // FCC server, then an fcc query parameter in srcUrl. Each candidate is normalized, and the
        // first non-null one wins.
        if (Hawk.get("FCC开关", Boolean.FALSE)) {
            String fccHostPort = null;
            try {
                if (LivePlayActivity.getInstance() != null) {
                    FocusHandler fh = LivePlayActivity.focusHandler;
                    if (fh != null && fh.currentSource != null) {
                        LiveChannel col = fh.currentSource.channel;
                        if (col != null) {
                            fccHostPort = col.logoUrl;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // Any exception while reading player state above leaves the value null, so lookup
            // moves on to the settings.
            fccHostPort = MulticastProxy.normalizeHostPort(fccHostPort);
            if (fccHostPort != null) {
                fcc = new FccTarget(fccHostPort, AppSettings.getFccType() == 1);
            } else {
                fccHostPort = AppSettings.getFccServer();
                fccHostPort = MulticastProxy.normalizeHostPort(fccHostPort);
                if (fccHostPort != null) {
                    fcc = new FccTarget(fccHostPort, AppSettings.getFccType() == 1);
                } else {
                    String qFcc = null;
                    String qType = null;
                    if (!TextUtils.isEmpty(srcUrl)) {
                        try {
                            Uri u = Uri.parse(srcUrl.trim());
                            // Keys are tried in order and the first non-empty value is used, so
                            // ?fcc= takes priority over ?FCC=.
                            for (String key : new String[]{"fcc", "FCC"}) {
                                String v = u.getQueryParameter(key);
                                if (!TextUtils.isEmpty(v)) {
                                    qFcc = v.trim();
                                    break;
                                }
                            }
                            for (String key : new String[]{"fcc-type", "fcc_type", "fcctype"}) {
                                String v = u.getQueryParameter(key);
                                if (!TextUtils.isEmpty(v)) {
                                    qType = v.trim();
                                    break;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    qFcc = MulticastProxy.normalizeHostPort(qFcc);
                    if (qFcc != null) {
                        boolean huawei;
                        // The query type matches huawei, hw or 1 in any case. For example,
                        // fcc-type=HW selects Huawei, while fcc-type=2 selects telecom. With no
                        // type parameter, the global setting decides, where 1 means Huawei.
                        if (!TextUtils.isEmpty(qType)) {
                            String type = qType.trim().toLowerCase();
                            huawei = "huawei".equals(type) || "hw".equals(type) || "1".equals(type);
                        } else {
                            huawei = AppSettings.getFccType() == 1;
                        }
                        fcc = new FccTarget(qFcc, huawei);
                    }
                }
            }
        }

        // Set when an FCC attempt was skipped or failed and playback falls back to plain multicast
        boolean fellBack = false;
        // Holds the failure text that is shown in the status after a fallback.
        String fail = null;
        if (fcc != null) {
            // lastEventTime works as a skip deadline. While the current time is before it, FCC is
            // not attempted and the pump goes straight to fallback.
            if (System.currentTimeMillis() < MulticastProxy.lastEventTime) {
                if (isCurrent(gen)) {
                    MulticastProxy.setStatusIfCurrent(gen,
                            ProxyStatus.FAIL,
                            StreamMode.FCC,
                            "近期连续失败，本次跳过单播"
                            , "准备回落组播");
                }
                fail = "近期连续失败，本次跳过单播";
            } else {
                String proto = fcc.huawei ? "huawei" : "telecom";
                if (isCurrent(gen)) {
                    MulticastProxy.setStatusIfCurrent(gen,
                            ProxyStatus.PROGRESS,
                            StreamMode.FCC,
                            "正在连接 " + fcc.hostPort + "，协议 " + proto,
                            null);
                }
                String hostPort = (String) fcc.hostPort;
                boolean ok = false;
                if (!TextUtils.isEmpty(hostPort)) {
                    // Generation of this attempt, visible to FccProtocol on this thread
                    FccProtocol.sessionId.set(gen);
                    try {
                        Uri fccUri = Uri.parse(srcUrl.trim());
                        String mcastHost = fccUri.getHost();
                        if (TextUtils.isEmpty(mcastHost)) {
                            FccProtocol.logFailure("组播地址无效，无法解析 URL");
                        } else {
                            int mcastPort = fccUri.getPort() > 0 ? fccUri.getPort() : 1234;
                            InetAddress mcastGroup = InetAddress.getByName(mcastHost);
                            boolean rtp = srcUrl.trim().regionMatches(true, 0, "rtp", 0, 3);
                            boolean huawei = fcc.huawei;
                            int colon = hostPort.lastIndexOf(':');
                            if (colon <= 0 || colon >= hostPort.length() - 1) {
                                FccProtocol.logFailure("服务器格式错误，应为 IP:端口");
                            } else {
                                InetAddress server = InetAddress.getByName(hostPort.substring(0, colon));
                                int serverPort = Integer.parseInt(hostPort.substring(colon + 1));
                                MulticastProxy.logProxy("FCC connect " + hostPort + (huawei ? " huawei" : " telecom"));
                                // The chosen interface's IPv4 address may be null. Only the Huawei
                                // variant receives it.
                                NetworkInterface ni = MulticastProxy.chooseInterface();
                                Inet4Address address = MulticastProxy.findIpv4Address(ni);
                                MulticastProxy.logProxy("FCC local iface=" + (ni == null ? "null" : ni.getName())
                                        + " ip=" + (address != null ? address.getHostAddress() : "null"));
                                ok = huawei
                                        ? FccProtocol.runHuaweiFcc(mcastGroup, mcastPort, server, serverPort, address, rtp, out, stopped, socketHolder)
                                        : FccProtocol.runTelecomFcc(mcastGroup, mcastPort, server, serverPort, rtp, out, stopped, socketHolder);
                            }
                        }
                    } catch (Throwable t) {
                        // Once stopped, exceptions are not logged, so a shutdown is not reported
                        // as an FCC failure.
                        if (!stopped.get()) {
                            FccProtocol.logFailure("异常 " + t.getClass().getSimpleName()
                                    + (t.getMessage() == null ? "" : "：" + t.getMessage()));
                        }
                    } finally {
                        // Clears the ThreadLocal so a reused thread does not keep this attempt's
                        // generation.
                        FccProtocol.sessionId.remove();
                    }
                }
                // Success means the FCC routine handled the stream itself, so no fallback follows.
                // The backoff counters reset only if this pump is still current.
                if (ok) {
                    if (isCurrent(gen)) {
                        MulticastProxy.errorCount = 0;
                        MulticastProxy.lastEventTime = 0L;
                        MulticastProxy.logProxy("FCC path done (unicast→mcast)");
                    }
                    return;
                }
                // errorCount only grows here. For example, after the second failure lastEventTime
                // becomes now plus 60000 ms, so pumps within that minute skip FCC. Because the
                // count stays at 2 or more, the next real failure re-arms the skip at once.
                MulticastProxy.errorCount++;
                if (MulticastProxy.errorCount >= 2) {
                    MulticastProxy.lastEventTime = System.currentTimeMillis() + 60_000L;
                }
                // Uses whatever message MulticastProxy last recorded, with a generic text when it
                // is empty.
                fail = MulticastProxy.message;
                if (TextUtils.isEmpty(fail)) {
                    fail = "FCC 未成功";
                }
                if (isCurrent(gen)) {
                    MulticastProxy.setStatusIfCurrent(gen,
                            ProxyStatus.FAIL,
                            StreamMode.FCC,
                            fail,
                            "准备回落组播");
                }
                // A stopped or superseded pump does not fall back to multicast.
                if (stopped.get() || !isCurrent(gen)) {
                    return;
                }
            }
            // Reached from both the skip branch and the failure branch. Setup below then reports
            // FAIL with a fallback detail instead of SUCCESS.
            fellBack = true;
        } else if (isCurrent(gen)) {
            MulticastProxy.logProxy("FCC off or no server — pure multicast (首包可能等 IGMP 数秒)");
        }

        if (stopped.get() || !isCurrent(gen)) {
            return;
        }
        Uri uri = Uri.parse(srcUrl.trim());
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            throw new IOException("bad udp/rtp host");
        }
        int port = uri.getPort() > 0 ? uri.getPort() : 1234;
        InetAddress group = InetAddress.getByName(host);
        // A unicast host skips the group join and just binds the port.
        boolean ipm = group.isMulticastAddress();
        // Held in an array so closeAndLeave can clear it and prevent a second leave.
        boolean[] groupJoined = new boolean[]{false};
        ArrayList joined = null;
        if (ipm) {
            try {
                joined = MulticastMemberships.join(group, port);
                groupJoined[0] = true;
            } catch (Exception e) {
                throw new IOException("multicast membership", e);
            }
        }

        // Checked again after joining. If this pump was superseded meanwhile, the membership is
        // handed back through scheduleLeave and no socket is opened.
        if (stopped.get() || !isCurrent(gen)) {
            if (groupJoined[0]) {
                groupJoined[0] = false;
                MulticastMemberships.scheduleLeave(group, port);
            }
            return;
        }
        // Created unbound so that setReuseAddress takes effect, since that option must be set
        // before bind.
        MulticastSocket socket = new MulticastSocket(null);
        boolean armedOk = false;
        try {
        // Stored before any further setup, so code holding the same array can reach this socket
        // from the start.
        socketHolder[0] = socket;
        socket.setReuseAddress(true);
        try {
            socket.setLoopbackMode(true);
        } catch (Exception ignored) {
        }
        // A 1 s timeout wakes receive every second, so the loop can re-check its exit conditions
        // and flush buffered output.
        socket.setSoTimeout(1000);
        try {
            // Asks for a 2 MiB receive buffer; the platform may give less, and a refusal is
            // ignored.
            socket.setReceiveBufferSize(2 * 1024 * 1024);
        } catch (Exception ignored) {
        }
        if (isCurrent(gen)) {
            MulticastProxy.logProxy("bind mcast port=" + port);
        }
        // Binds the wildcard address, so datagrams for this port arrive on any interface.
        socket.bind(new InetSocketAddress(port));

        StreamMode mode = StreamMode.RTP;
        ProxyStatus status = ProxyStatus.SUCCESS;
        if (ipm) {
            ArrayList armed = joined;
            // The interfaces joined by joinMulticastGroup are reported when there are any;
            // otherwise those from MulticastMemberships.join are shown.
            ArrayList mgr = MulticastProxy.joinMulticastGroup(socket, group, port);
            if (!mgr.isEmpty()) {
                armed = mgr;
            }
            String iface = MulticastProxy.describeInterfaces(armed);
            // An interface list such as wlan0(wifi) without (eth) adds a hint that wired reception
            // is steadier.
            boolean wifiOnly = iface.contains("(wifi)") && !iface.contains("(eth)");
            String okMsg = "组播接收中 " + group.getHostAddress() + ":" + port + " 网卡 " + iface
                    + (wifiOnly ? "（WiFi 组播常慢，有线更稳）" : "");
            if (isCurrent(gen)) {
                // After a fallback, the status stays FAIL in FCC mode with the FCC error, and the
                // second line reports that multicast reception is now running.
                if (fellBack) {
                    MulticastProxy.setStatusIfCurrent(gen, ProxyStatus.FAIL, StreamMode.FCC, fail, "已回落 " + okMsg);
                } else {
                    MulticastProxy.setStatusIfCurrent(gen, status, mode, okMsg, null);
                }
                MulticastProxy.logProxy("IGMP join done ifaces=" + iface);
            }
        } else if (fellBack && isCurrent(gen)) {
            MulticastProxy.setStatusIfCurrent(gen, ProxyStatus.FAIL, StreamMode.FCC, fail,
                    "已回落 UDP/RTP 直收 " + group.getHostAddress() + ":" + port);
        } else if (isCurrent(gen)) {
            MulticastProxy.setStatusIfCurrent(gen, status, mode, "UDP/RTP 接收中 " + group.getHostAddress() + ":" + port, null);
        }

            armedOk = true;
        } finally {
            // If setup did not complete, the socket is closed and any membership is released here.
            if (!armedOk) {
                closeAndLeave(socket, groupJoined, group, port);
            }
        }
        // Every datagram passes through this writer. Output is flushed on each receive timeout and
        // again when the loop ends.
        RtpPayloadWriter w = new RtpPayloadWriter(out);
        // 65536 bytes exceeds the largest UDP payload, so no datagram is truncated.
        byte[] buf = new byte[65536];
        DatagramPacket dp = new DatagramPacket(buf, buf.length);
        boolean first = true;
        long t0 = System.currentTimeMillis();
        long lastWaitLog = 0L;
        try {
            // The loop ends on the stop flag, on supersession, on thread interrupt, or when the
            // socket has been closed.
            while (!stopped.get() && isCurrent(gen) && !Thread.currentThread().isInterrupted() && !socket.isClosed()) {
                try {
                    socket.receive(dp);
                } catch (SocketTimeoutException ste) {
                    if (first && isCurrent(gen) && !stopped.get()) {
                        long wait = System.currentTimeMillis() - t0;
                        // Logs at most every 3 s while no packet has arrived. With 1 s timeouts,
                        // logs appear near 3000 ms, then 6000 ms, and so on.
                        if (wait - lastWaitLog >= 3000L) {
                            MulticastProxy.logProxy("still waiting first packet… " + wait + "ms");
                            lastWaitLog = wait;
                        }
                    }
                    try {
                        w.flush();
                    } catch (IOException ignored) {
                    }
                    continue;
                }
                int pl = dp.getLength();
                int off = dp.getOffset();
                // Empty datagrams are dropped without being written.
                if (pl <= 0) {
                    continue;
                }
                if (first) {
                    if (isCurrent(gen)) {
                        MulticastProxy.logProxy("first mcast/udp packet len=" + pl);
                    }
                    first = false;
                }
                w.writePacket(buf, off, pl);
            }
        } finally {
            // Runs however the loop ends, including on a write exception: the last data is
            // flushed, then the socket and membership are released.
            try {
                w.flush();
            } catch (IOException ignored) {
            }
            closeAndLeave(socket, groupJoined, group, port);
        }
    }

    /** Closes the socket and releases the group membership if it is still held. */
    private static void closeAndLeave(MulticastSocket socket, boolean[] groupJoined, InetAddress group, int port) {
        try {
            socket.close();
        } catch (Exception ignored) {
        }
        // Clearing the flag makes any later call close the socket only, and the leave goes through
        // scheduleLeave rather than happening immediately.
        if (groupJoined[0]) {
            groupJoined[0] = false;
            MulticastMemberships.scheduleLeave(group, port);
        }
    }

}
