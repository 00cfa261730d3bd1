/*
 * Opens live streams for udp, rtp and rtsp sources and records proxy status for display. For udp
 * and rtp it takes a shared Wi-Fi multicast lock, closes the previous session, and starts a pump
 * thread that fills a 2 MB ring buffer; the reader is handed back inside a delegating stream. rtsp
 * sources go to the RTSP handler, with limited retries. Interface helpers filter and score network
 * interfaces to choose where multicast joins happen, and shouldUseProxy with toLocalProxyUrl
 * decides from settings whether a URL is rewritten to the local HTTP proxy.
 */
package app.mpegts;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.base.App;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.nodejs.AppSettings;
import app.bridge.MultiHandler;
import app.bridge.ProxyConfig;
import app.audio.decoder.DecoderUtil;
import app.binary.SourceInputStream;
import buffer.BufferPool;
import util.EngineType;

public abstract class MulticastProxy {
    public static volatile ProxyStatus status = ProxyStatus.IDLE;
    public static volatile StreamMode mode = StreamMode.NONE;
    public static volatile String message = "尚未尝试，播放 rtp/udp/rtsp 并开启对应代理后会更新";
    public static volatile String fallbackHint;
    public static volatile long statusTime;
    public static volatile int errorCount;
    public static volatile long lastEventTime;
    /**
     * Set at each openStream call. logProxy reports milliseconds elapsed since this time.
     */
    public static volatile long openStartTime;
    public static final String[] routeModes = {"跟随", "直连", "代理"};

    /**
     * The elapsed suffix appears only after some open has set openStartTime. Before that, or if
     * the clock steps back and elapsed goes negative, the line is logged bare.
     */
    public static void logProxy(String line) {
        long openStart = openStartTime;
        long elapsed = openStart <= 0L ? -1L : System.currentTimeMillis() - openStart;
        if (elapsed < 0L) {
            Log.i("KU9-Proxy", line);
        } else {
            Log.i("KU9-Proxy", line + " +" + elapsed + "ms");
        }
    }

    public static String normalizeHostPort(String hostPort) {
        String port;
        String host;
        int rb;
        if (TextUtils.isEmpty(hostPort)) {
            return null;
        }
        String value = hostPort.trim();
        if (value.startsWith("[")) {
            rb = value.indexOf(']');
            if (rb <= 1 || rb + 1 >= value.length() || value.charAt(rb + 1) != ':') {
                return null;
            }
            String p = value.substring(rb + 2).trim();
            try {
                int portNum = Integer.parseInt(p);
                if (portNum <= 0 || portNum > 65535) {
                    return null;
                }
                return value;
            } catch (NumberFormatException exception) {
                return null;
            }
        }
        rb = value.lastIndexOf(':');
        if (rb <= 0 || rb >= value.length() - 1) {
            return null;
        }
        host = value.substring(0, rb).trim();
        port = value.substring(rb + 1).trim();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            int portNum = Integer.parseInt(port);
            if (portNum <= 0 || portNum > 65535) {
                return null;
            }
        } catch (NumberFormatException exception) {
            return null;
        }
        return DecoderUtil.concat3(host, ":", port);
    }

    /**
     * Returns an empty list without joining when the group is null or not multicast.
     */
    public static ArrayList joinMulticastGroup(MulticastSocket socket, InetAddress group, int port) throws IOException {
        ArrayList<NetworkInterface> joinedInterfaces = new ArrayList<>();
        if (group == null || !group.isMulticastAddress()) {
            return joinedInterfaces;
        }
        NetworkInterface chosen = chooseInterface();
        if (chosen != null) {
            try {
                socket.joinGroup(new InetSocketAddress(group, port), chosen);
                joinedInterfaces.add(chosen);
                // On Wi-Fi it also joins on the default interface. That extra join is not
                // recorded, which is why GroupMembership.close also calls the plain leave.
                if (isWifiInterface(chosen)) {
                    try {
                        socket.joinGroup(group);
                    } catch (Exception exception) {
                    }
                }
                return joinedInterfaces;
            } catch (Exception exception) {
            }
        }
        MulticastSocket multicastSocket = socket;
        // Fallback when no interface is usable or the interface join threw. Failure here
        // propagates to the caller, and the returned list stays empty.
        multicastSocket.joinGroup(group);
        return joinedInterfaces;
    }

    public static InputStream openStream(String source, String referer) throws IOException {
        if (source == null) {
            // A null source is treated as an empty string, so it falls through to the RTSP path.
            source = "";
        }
        source = source.trim();
        openStartTime = System.currentTimeMillis();
        String shownUrl = source.trim();
        // URLs longer than 120 characters are logged as their first 117 characters plus "...".
        if (shownUrl.length() > 120) {
            shownUrl = shownUrl.substring(0, 117) + "...";
        }
        Log.i("KU9-Proxy", "open begin url=" + shownUrl);
        String lower = source.toLowerCase();
        if (lower.startsWith("udp:") || lower.startsWith("rtp:")) {
            AtomicLong pg = RtpPump.generation;
            synchronized (MulticastLockHolder.lock) {
                MulticastLockHolder.handler.removeCallbacks(MulticastLockHolder.releaseTask);
                // lockCount rises on every udp/rtp open and is undone on each path where the lock
                // could not be obtained. removeCallbacks first cancels any delayed release still
                // queued.
                MulticastLockHolder.lockCount++;
                if (MulticastLockHolder.multicastLock == null || !MulticastLockHolder.multicastLock.isHeld()) {
                    try {
                        Context ctx = App.instance;
                        if (ctx == null) {
                            MulticastLockHolder.lockCount--;
                        } else {
                            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService("wifi");
                            if (wm == null) {
                                MulticastLockHolder.lockCount--;
                            } else {
                                if (MulticastLockHolder.multicastLock == null) {
                                    MulticastLockHolder.multicastLock = wm.createMulticastLock("ku9-rtp-mcast");
                                    // Reference counting is off, so one release frees the lock,
                                    // and lockCount does the counting instead.
                                    MulticastLockHolder.multicastLock.setReferenceCounted(false);
                                }
                                MulticastLockHolder.multicastLock.acquire();
                                logProxy("WiFi MulticastLock acquired");
                            }
                        }
                    } catch (Throwable t) {
                        MulticastLockHolder.lockCount--;
                        logProxy("WiFi MulticastLock fail: " + t.getClass().getSimpleName());
                    }
                } else if (MulticastLockHolder.lockCount == 1) {
                    logProxy("WiFi MulticastLock keep (cancel delayed release)");
                }
            }
            final boolean[] firstPacket = {true};
            // Only one udp/rtp session runs at a time. The previous session's stream is closed
            // before a new session id is taken.
            InputStream old = (InputStream) RtpPump.sessionRef.getAndSet(null);
            if (old != null) {
                try {
                    old.close();
                } catch (Exception ignored) {
                }
            }
            // The new generation becomes this session's id, and setStatusIfCurrent drops status
            // updates from any older id.
            final long sessionId = pg.incrementAndGet();
            // 2097152 bytes is 2 MB. The pump writes into it through liveBuf, and the player reads
            // it through inner.
            final BufferPool buffer = new BufferPool(2097152);
            final LiveTsOutputStream liveBuf = new LiveTsOutputStream(buffer);
            final SourceInputStream inner = new SourceInputStream(buffer, 3);
            final AtomicBoolean stopped = new AtomicBoolean(false);
            // The single-slot array and the stopped flag are passed to both the pump task and the
            // returned stream, so the two share them.
            final MulticastSocket[] sockRef = new MulticastSocket[1];
            Thread pump = new Thread(new UdpPumpTask(source, liveBuf, stopped, sockRef, sessionId, firstPacket), "ku9-udp-proxy");
            pump.setDaemon(true);
            // 10 is Thread.MAX_PRIORITY.
            pump.setPriority(10);
            pump.start();
            DelegatingInputStream proxyStream = new DelegatingInputStream(inner, stopped, sockRef, pump, 1);
            RtpPump.sessionRef.set(proxyStream);
            return proxyStream;
        }
        Charset us = RtspProtocol.US_ASCII;
        IOException last = null;
        int attempt = 0;
        // Up to three attempts. Only messages containing "redirect loop" or "empty SDP" are
        // retried, and only while attempt is below 2. Two such failures move attempt to 2, so a
        // third failure is thrown; any other error is thrown at once.
        while (attempt < 3) {
            try {
                return RtspProtocol.startProxy(source, referer);
            } catch (IOException e) {
                last = e;
                String msg = last.getMessage() == null ? "" : last.getMessage();
                boolean retry = (msg.contains("redirect loop") || msg.contains("empty SDP")) && attempt < 2;
                if (!retry) throw last;
                attempt++;
            }
        }
        throw last == null ? new IOException("RTSP open failed") : last;
    }

    /**
     * Returns the first non-loopback IPv4 address in enumeration order. It returns null for a null
     * interface, one with no such address, or any exception.
     */
    public static Inet4Address findIpv4Address(NetworkInterface iface) {
        if (iface == null) {
            return null;
        }
        try {
            Enumeration<InetAddress> addrs = iface.getInetAddresses();
            while (addrs.hasMoreElements()) {
                InetAddress addr = addrs.nextElement();
                if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                    return (Inet4Address) addr;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isEthernetInterface(NetworkInterface iface) {
        // Classification is by name prefix only. A null name becomes empty, which matches nothing.
        String name = iface.getName() == null ? "" : iface.getName().toLowerCase();
        return name.startsWith("eth")
                || name.startsWith("en")
                || name.startsWith("lan")
                || name.startsWith("bond")
                || name.startsWith("usb")
                || name.contains("ethernet")
                || name.contains("rndis")
                || name.startsWith("nteb");
    }

    public static boolean isWifiInterface(NetworkInterface iface) {
        String name = iface.getName() == null ? "" : iface.getName().toLowerCase();
        return name.startsWith("wlan") || name.startsWith("wifi") || name.startsWith("wl");
    }

    /**
     * For example, [eth0, wlan0] gives "eth0(eth),wlan0(wifi)". "(default)" stands for the empty
     * list left by the default-interface fallback.
     */
    public static String describeInterfaces(ArrayList interfaces) {
        if (interfaces == null || interfaces.isEmpty()) {
            return "(default)";
        }
        StringBuilder sb = new StringBuilder();
        for (NetworkInterface iface : (ArrayList<NetworkInterface>) interfaces) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(iface.getName());
            if (isEthernetInterface(iface)) {
                sb.append("(eth)");
            } else if (isWifiInterface(iface)) {
                sb.append("(wifi)");
            }
        }
        return sb.toString();
    }

    /**
     * Collects usable interfaces and, if any is Ethernet-like, skips all Wi-Fi ones. Each
     * remaining interface is scored: 100 for Ethernet, 10 for Wi-Fi, 5 for an IPv4 address, 1 if
     * the name contains "0". For example, eth0 scores 106, beating usb1 at 105. The strict
     * comparison keeps the first interface on a tie.
     */
    public static NetworkInterface chooseInterface() {
        ArrayList<NetworkInterface> usable = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface iface : Collections.list(ifaces)) {
                if (isUsableMulticastInterface(iface)) {
                    usable.add(iface);
                }
            }
        } catch (Exception ignored) {
        }
        // Returns null when no interface qualifies, or when listing them failed, so the join falls
        // back to the default interface.
        if (usable.isEmpty()) {
            return null;
        }
        boolean hasEthernet = false;
        for (NetworkInterface iface : usable) {
            if (isEthernetInterface(iface)) {
                hasEthernet = true;
                break;
            }
        }
        // 存在有线接口时跳过 Wi-Fi 接口
        NetworkInterface best = null;
        int bestScore = Integer.MIN_VALUE;
        for (NetworkInterface iface : usable) {
            if (hasEthernet && isWifiInterface(iface)) {
                continue;
            }
            String name = iface.getName() == null ? "" : iface.getName().toLowerCase();
            int score = 0;
            if (isEthernetInterface(iface)) {
                score += 100;
            } else if (isWifiInterface(iface)) {
                score += 10;
            }
            if (findIpv4Address(iface) != null) {
                score += 5;
            }
            if (name.contains("0")) {
                score += 1;
            }
            if (score > bestScore) {
                bestScore = score;
                best = iface;
            }
        }
        if (best != null) {
            return best;
        }
        return usable.get(0);
    }

    /**
     * Requires the interface to be up, non-loopback and multicast-capable. It must not have a
     * virtual, cellular, tunnel or VPN-style name, and it must hold an IPv4 address. Any exception
     * counts as unusable.
     */
    public static boolean isUsableMulticastInterface(NetworkInterface iface) {
        if (iface == null) {
            return false;
        }
        try {
            if (!iface.isUp() || iface.isLoopback() || !iface.supportsMulticast()) {
                return false;
            }
            String name = iface.getName() == null ? "" : iface.getName().toLowerCase();
            // Prefix checks are broad; for example, "ap" rejects every name that begins with those
            // letters.
            if (name.startsWith("dummy")
                    || name.startsWith("sit")
                    || name.startsWith("tun")
                    || name.startsWith("tap")
                    || name.startsWith("rmnet")
                    || name.startsWith("p2p")
                    || name.startsWith("ap")
                    || name.startsWith("virbr")
                    || name.startsWith("docker")
                    || name.startsWith("veth")
                    || name.startsWith("ccmni")
                    || name.contains("vpn")) {
                return false;
            }
            return findIpv4Address(iface) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * A blank message is stored as "", and a blank fallback as null, so the fallback part is
     * logged only when present. statusTime records when the status changed.
     */
    public static void setStatus(ProxyStatus nextStatus, StreamMode nextMode, String msg, String fallback) {
        status = nextStatus;
        mode = nextMode;
        message = TextUtils.isEmpty(msg) ? "" : msg.trim();
        fallbackHint = TextUtils.isEmpty(fallback) ? null : fallback.trim();
        statusTime = System.currentTimeMillis();
        String line = "[" + nextMode.label + "/" + nextStatus.label + "] " + message;
        if (fallbackHint != null) {
            line = line + " | 回落 " + fallbackHint;
        }
        logProxy(line);
    }

    /**
     * Applies the update only if sid is still the newest session generation, so a finished pump
     * cannot overwrite a newer session's status.
     */
    public static void setStatusIfCurrent(long sid, ProxyStatus nextStatus, StreamMode nextMode, String msg, String fallback) {
        if (sid == RtpPump.generation.get()) {
            setStatus(nextStatus, nextMode, msg, fallback);
        }
    }

    public static boolean shouldUseProxy(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // URLs already aimed at the local proxy path are never wrapped again.
        if (!TextUtils.isEmpty(url)) if (url.toLowerCase().contains("/ku9/rtsp-proxy")) return false;
        // The prefix test also matches "rtsps" URLs.
        boolean isRtsp = TextUtils.isEmpty(url) ? false : url.trim().toLowerCase().startsWith("rtsp");
        boolean isUdp = false;
        if (!TextUtils.isEmpty(url)) {
            String lower = url.trim().toLowerCase();
            isUdp = false;
            if (lower.startsWith("udp:") || lower.startsWith("rtp:")) {
                isUdp = true;
            }
        }
        if (!isRtsp && !isUdp) return false;
        AppSettings s = AppSettings.getInstance();
        int mode;
        s.ensureLoaded();
        // n maps to a settings mode: 1 or 2 gives mode 1, 3 or 4 gives 0, 5 or 6 gives 2, and
        // anything else gives 3.
        int n = com.bumptech.glide.c_2.b;
        if (n != 1 && n != 2) {
            if (n != 3 && n != 4) {
                mode = n == 5 || n == 6 ? 2 : 3;
            } else {
                mode = 0;
            }
        } else {
            mode = 1;
        }
        int choice = isRtsp ? s.getRtspProxyChoice(mode) : s.getUdpProxyChoice(mode);
        // Choice 2 forces the proxy and 1 forces a direct connection. Any other value falls back
        // to the global enable switch for that protocol.
        return choice == 2 ? true : choice == 1 ? false : isRtsp ? s.isRtspProxyEnabled() : s.isUdpProxyEnabled();
    }

    public static String toLocalProxyUrl(String url) {
        // URLs that should not be proxied are returned unchanged. Otherwise the local server is
        // started, and any failure there is ignored.
        if (!shouldUseProxy(url)) return url;
        try {
            MultiHandler.getInstance().ensureStarted();
        } catch (Throwable t) {
        }
        String base = "http://127.0.0.1:" + ProxyConfig.port;
        try {
            return base + "/ku9/rtsp-proxy?u=" + URLEncoder.encode(url.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return EngineType.newBuilder(base, "/ku9/rtsp-proxy?u=").append(url.trim()).toString();
        }
    }
}
