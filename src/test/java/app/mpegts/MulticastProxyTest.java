/*
 * Checks the local multicast/RTP/RTSP proxy end to end against loopback peers: UDP senders that
 * emit RTP-wrapped TS, a scripted RtspPeer, and fake FCC servers that answer one request and then
 * stream unicast. Some tests launch the activity on a one-channel M3U list served by launchWith
 * and read the player URL the proxy handed back; others call MulticastProxy.openStream directly.
 * Each compares the bytes read out with the TS payload sent in, then checks the proxy's static
 * status, mode, message and fallbackHint, and for RTSP the request order the peer logged. Sender
 * threads loop until stop sets the volatile done flag.
 */
package app.mpegts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bridge.ProxyConfig;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** The multicast/RTP/RTSP proxy: a channel's play URL goes to the local proxy, whose HTTP stream carries the peer's TS. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MulticastProxyTest {
    private HttpServer source;
    /**
     * Written by stop on the test thread and read by the sender and responder threads, hence
     * volatile; they stop looping once it is true.
     */
    private volatile boolean done;

    @After
    public void stop() throws Exception {
        done = true;
        if (source != null) source.stop(0);
    }

    /** Starts the program on a one-channel M3U list and returns the URL its player was given. */
    private String launchWith(String channelUrl) throws Exception {
        // Port 0 lets the system pick a free port; the handler captures channelUrl, so the list
        // served holds just that one channel.
        source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"IPTV\",One\n" + channelUrl + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        source.start();
        // StartProgram.playing gives the URL handed to the player, which for a proxied channel is
        // the proxy address rather than channelUrl.
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch("http://127.0.0.1:" + source.getAddress().getPort() + "/list.m3u");
        return StartProgram.playing(activity);
    }

    /** 7 TS packets, each 0x47 then its index. */
    private static byte[] tsPackets() {
        // 7 × 188 = 1316 bytes; packet i is the sync byte 0x47 followed by 187 bytes of value i,
        // so a dropped, repeated or reordered packet shows up in assertArrayEquals.
        byte[] ts = new byte[188 * 7];
        for (int i = 0; i < 7; i++) {
            ts[i * 188] = 0x47;
            Arrays.fill(ts, i * 188 + 1, (i + 1) * 188, (byte) i);
        }
        return ts;
    }

    private static byte[] rtp(byte[] payload, int seq) {
        // Minimal 12-byte RTP header: 0x80 sets version 2 with no padding, extension or CSRC,
        // payload type 33 is MPEG-2 TS, the sequence is big-endian in bytes 2–3, and timestamp and
        // SSRC stay zero. With the 1316-byte TS payload each packet is 1328 bytes.
        byte[] packet = new byte[12 + payload.length];
        packet[0] = (byte) 0x80;
        packet[1] = 33;
        packet[2] = (byte) (seq >> 8);
        packet[3] = (byte) seq;
        System.arraycopy(payload, 0, packet, 12, payload.length);
        return packet;
    }

    @Test
    public void rtpChannelPlaysThroughTheProxy() throws Exception {
        int port;
        // Binding port 0 and closing at once yields a loopback port that is free for the proxy to
        // receive on.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        String channel = "rtp://127.0.0.1:" + port;
        AppSettings.getInstance().setProxyRtp(3, 2);
        String played = launchWith(channel);
        // The played address is the proxy's rtsp-proxy path on ProxyConfig.port with the rtp URL
        // encoded as the u parameter, not the channel URL itself.
        assertEquals("http://127.0.0.1:" + ProxyConfig.port + "/ku9/rtsp-proxy?u=" + URLEncoder.encode(channel, "UTF-8"), played);

        byte[] ts = tsPackets();
        // Keeps sending every 20 ms, so packets are still arriving whenever the proxy starts
        // receiving; each carries the whole 7-packet TS with a rising sequence number.
        Thread sender = new Thread(() -> {
            try (DatagramSocket out = new DatagramSocket()) {
                for (int seq = 0; !done; seq++) {
                    byte[] packet = rtp(ts, seq);
                    out.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), port));
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
            }
        });
        sender.setDaemon(true);
        sender.start();
        HttpURLConnection c = (HttpURLConnection) new URL(played).openConnection();
        c.setReadTimeout(10000);
        assertEquals(200, c.getResponseCode());
        byte[] got = new byte[ts.length];
        try (InputStream in = c.getInputStream()) {
            // readFully blocks until exactly 1316 bytes arrive or the 10 s read timeout fires, so
            // a stalled proxy fails instead of hanging.
            new DataInputStream(in).readFully(got);
        }
        assertArrayEquals(ts, got);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        assertEquals(StreamMode.RTP, MulticastProxy.mode);
    }

    @Test
    public void rtspChannelHandshakesAndStreams() throws Exception {
        // The SDP offers one MP2T track on payload type 33 with a control attribute and no auth;
        // the peer sends the single RTP packet interleaved right after PLAY.
        RtspPeer peer = new RtspPeer("v=0\r\nm=video 0 RTP/AVP 33\r\na=rtpmap:33 MP2T/90000\r\na=control:track1\r\n", null);
        byte[] ts = tsPackets();
        peer.media.add(rtp(ts, 1));
        AppSettings.getInstance().setProxyRtsp(3, 2);
        String played = launchWith(peer.url(null));

        HttpURLConnection c = (HttpURLConnection) new URL(played).openConnection();
        c.setReadTimeout(10000);
        assertEquals(200, c.getResponseCode());
        byte[] got = new byte[ts.length];
        InputStream in = c.getInputStream();
        new DataInputStream(in).readFully(got);
        assertArrayEquals(ts, got);
        // The peer logs methods in arrival order, so this pins the whole handshake sequence.
        assertEquals(Arrays.asList("OPTIONS", "DESCRIBE", "SETUP", "PLAY"), peer.requests);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        in.close();
        c.disconnect();
        // Closing the listener, which only ever served one session, leaves nothing to connect to
        // for the next request.
        peer.server.close();

        // A refused peer: the proxy answers the server error with the connect failure.
        HttpURLConnection refused = (HttpURLConnection) new URL(played).openConnection();
        assertEquals(500, refused.getResponseCode());
    }

    /** Digest auth on DESCRIBE, an H.264 track turned into TS, the keep-alive while idle and TEARDOWN at the peer's end. */
    @Test
    public void rtspDigestH264KeepAliveTeardown() throws Exception {
        // Payload type 96 is mapped to H264 in the SDP, so the proxy must wrap the NAL units in TS
        // itself; Digest means the first DESCRIBE gets 401 with realm tv and nonce n0nce.
        RtspPeer peer = new RtspPeer("v=0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:trackID=0\r\n", "Digest");
        // An IDR slice with header 0x65 and 20 bytes of 0x5A, long enough to be found unchanged in
        // the TS output.
        byte[] idr = new byte[21];
        idr[0] = 0x65;
        Arrays.fill(idr, 1, idr.length, (byte) 0x5A);
        // An SPS (0x67) and the IDR share timestamp 3000; a non-IDR slice (0x41) follows at 6000.
        peer.media.add(h264(new byte[]{0x67, 0x42, 0, 0x1E}, 1, 3000));
        peer.media.add(h264(idr, 2, 3000));
        peer.media.add(h264(new byte[]{0x41, 0x11}, 3, 6000));
        // The peer shuts its output after answering the keep-alive, so the proxy sees the session
        // end and is expected to send TEARDOWN.
        peer.closeAfter = "GET_PARAMETER";

        InputStream in = MulticastProxy.openStream(peer.url("user:pass"), null);
        byte[] got = new byte[188 * 3];
        new DataInputStream(in).readFully(got);
        // Each 188-byte block must start with the TS sync byte.
        for (int i = 0; i < got.length; i += 188) assertEquals(0x47, got[i]);
        assertTrue(new String(got, StandardCharsets.ISO_8859_1).contains(new String(idr, StandardCharsets.ISO_8859_1)));
        // Polls up to 100 × 100 ms = 10 s for TEARDOWN, since it comes from a proxy thread after
        // the peer closes.
        for (int i = 0; i < 100 && !peer.requests.contains("TEARDOWN"); i++) Thread.sleep(100);
        // DESCRIBE appears twice because the first is refused with 401 and then retried with
        // credentials.
        assertEquals(Arrays.asList("OPTIONS", "DESCRIBE", "DESCRIBE", "SETUP", "PLAY", "GET_PARAMETER", "TEARDOWN"), peer.requests);
        // The first recorded header belongs to the retried DESCRIBE, as the first DESCRIBE carries
        // none; username comes from the URL's user info and realm from the challenge.
        assertTrue(peer.authorizations.get(0), peer.authorizations.get(0).startsWith("Digest username=\"user\", realm=\"tv\""));
        in.close();
    }

    @Test
    public void rtspBasicAuthAndRefusedCredentials() throws Exception {
        RtspPeer peer = new RtspPeer("v=0\r\nm=video 0 RTP/AVP 33\r\na=rtpmap:33 MP2T/90000\r\n", "Basic");
        InputStream in = MulticastProxy.openStream(peer.url("user:pass"), null);
        // Checked right after openStream returns, so openStream is expected to have finished the
        // handshake through PLAY by then.
        assertEquals(Arrays.asList("OPTIONS", "DESCRIBE", "DESCRIBE", "SETUP", "PLAY"), peer.requests);
        in.close();

        // The Basic check compares against user:pass exactly, so user:nope is refused on the
        // retried DESCRIBE too, and openStream must throw with method and status as its message.
        RtspPeer wrong = new RtspPeer("v=0\r\n", "Basic");
        try {
            MulticastProxy.openStream(wrong.url("user:nope"), null);
            throw new AssertionError("opened with a wrong password");
        } catch (java.io.IOException e) {
            assertEquals("DESCRIBE 401", e.getMessage());
        }
    }

    /** A server that checks the digest of PLAY too: PLAY is sent again with a header made for PLAY. */
    @Test
    public void rtspDigestOnPlay() throws Exception {
        RtspPeer peer = new RtspPeer("v=0\r\nm=video 0 RTP/AVP 33\r\na=rtpmap:33 MP2T/90000\r\na=control:track1\r\n", "Digest");
        // PLAY also needs a digest computed with method PLAY, so one made for DESCRIBE is refused
        // and PLAY goes out twice.
        peer.playNeedsAuth = true;
        byte[] ts = tsPackets();
        peer.media.add(rtp(ts, 1));
        InputStream in = MulticastProxy.openStream(peer.url("user:pass"), null);
        byte[] got = new byte[ts.length];
        new DataInputStream(in).readFully(got);
        assertArrayEquals(ts, got);
        assertEquals(Arrays.asList("OPTIONS", "DESCRIBE", "DESCRIBE", "SETUP", "PLAY", "PLAY"), peer.requests);
        in.close();
    }

    /** Media that never pauses for a second still gets the keep-alive within the session timeout (10 s here). */
    @Test
    public void rtspKeepAliveWhileStreaming() throws Exception {
        RtspPeer peer = new RtspPeer("v=0\r\nm=video 0 RTP/AVP 33\r\na=rtpmap:33 MP2T/90000\r\na=control:track1\r\n", null);
        peer.media.add(rtp(tsPackets(), 1));
        // The peer resends the packet every 50 ms for 9 s, so the stream never idles; the
        // keep-alive must then come from the 10 s session timeout, not from idle time.
        peer.streamMs = 9000;
        InputStream in = MulticastProxy.openStream(peer.url(null), null);
        // Polls up to 8 s, shorter than the 9 s stream, so GET_PARAMETER must arrive while media
        // is still flowing.
        for (int i = 0; i < 80 && !peer.requests.contains("GET_PARAMETER"); i++) Thread.sleep(100);
        assertTrue(peer.requests.toString(), peer.requests.contains("GET_PARAMETER"));
        in.close();
    }

    private static byte[] h264(byte[] nal, int seq, int timestamp) {
        // RTP header for payload type 96 with the sequence in byte 3 only, enough for the values 1
        // to 3 used here, and the 32-bit timestamp big-endian in bytes 4–7.
        byte[] packet = new byte[12 + nal.length];
        packet[0] = (byte) 0x80;
        packet[1] = 96;
        packet[3] = (byte) seq;
        packet[4] = (byte) (timestamp >> 24);
        packet[5] = (byte) (timestamp >> 16);
        packet[6] = (byte) (timestamp >> 8);
        packet[7] = (byte) timestamp;
        System.arraycopy(nal, 0, packet, 12, nal.length);
        return packet;
    }

    @Test
    public void fccTelecomUnicastComesOutOfTheProxy() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // The FCC server socket: the responder records the first request into request, answers
        // with a 36-byte accept, then streams RTP to the address the request came from.
        DatagramSocket fcc = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        byte[] ts = tsPackets();
        byte[] request = new byte[40];
        Thread responder = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(request, request.length);
                fcc.receive(in);
                byte[] accept = new byte[36];
                accept[0] = (byte) 0x83;
                accept[1] = (byte) 0xCD;
                accept[13] = 2;
                fcc.send(new DatagramPacket(accept, accept.length, in.getSocketAddress()));
                for (int seq = 0; !done; seq++) {
                    byte[] packet = rtp(ts, seq);
                    fcc.send(new DatagramPacket(packet, packet.length, in.getSocketAddress()));
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
            }
        });
        responder.setDaemon(true);
        responder.start();
        // Set before launch so they are in place when the channel opens.
        com.orhanobut.hawk.Hawk.put("FCC开关", true);
        AppSettings.setFccServer("127.0.0.1:" + fcc.getLocalPort());
        AppSettings.getInstance().setProxyRtp(3, 2);
        String played = launchWith("rtp://127.0.0.1:" + port);

        HttpURLConnection c = (HttpURLConnection) new URL(played).openConnection();
        c.setReadTimeout(10000);
        byte[] got = new byte[ts.length];
        try (InputStream in = c.getInputStream()) {
            new DataInputStream(in).readFully(got);
        }
        assertArrayEquals(ts, got);
        // The request must start with 0x82 and carry the channel's port big-endian in bytes 18–19;
        // for port 5004 those bytes are 0x13 and 0x8C.
        assertEquals((byte) 0x82, request[0]);
        assertEquals(port, (request[18] & 0xFF) << 8 | request[19] & 0xFF);
        assertEquals(StreamMode.FCC, MulticastProxy.mode);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        fcc.close();
    }

    /** A dead FCC server: the pump falls back to direct receive, and the FCC dialog of the settings popup shows that status. */
    @Test
    public void deadFccServerFallsBackAndTheDialogShowsIt() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // Bound but never read, so the proxy's FCC request gets no answer; it stays bound for the
        // whole try so the port is not reused meanwhile.
        try (DatagramSocket dead = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            com.orhanobut.hawk.Hawk.put("FCC开关", true);
            AppSettings.setFccServer("127.0.0.1:" + dead.getLocalPort());
            AppSettings.getInstance().setProxyRtp(3, 2);
            String played = launchWith("rtp://127.0.0.1:" + port);
            HttpURLConnection c = (HttpURLConnection) new URL(played).openConnection();
            assertEquals(200, c.getResponseCode());
            // Polls up to 5 s until the fallback hint is set; String.valueOf turns a null hint
            // into the text null so startsWith does not throw.
            for (int i = 0; i < 50 && !String.valueOf(MulticastProxy.fallbackHint).startsWith("已回落"); i++) Thread.sleep(100);
            c.disconnect();
        }
        // The FCC attempt is reported as failed with mode FCC even though the stream went on by
        // direct receive.
        assertEquals(ProxyStatus.FAIL, MulticastProxy.status);
        assertEquals(StreamMode.FCC, MulticastProxy.mode);
        assertEquals("telecom 信令超时", MulticastProxy.message);
        assertEquals("已回落 UDP/RTP 直收 127.0.0.1:" + port, MulticastProxy.fallbackHint);

        LivePlayActivity activity = LivePlayActivity.instance;
        // Opens the menu popup and clicks item position 11, which the test expects to open the FCC
        // dialog; that dialog is the newest window.
        StartProgram.press(activity, android.view.KeyEvent.KEYCODE_MENU);
        activity.channelPopup.onItemClick(null, null, 11, 11);
        StartProgram.settle(300);
        List<android.view.View> windows = StartProgram.windows();
        android.widget.TextView status = windows.get(windows.size() - 1).findViewById(com.github.tvbox.osc.R.id.tv_fcc_status);
        // Three lines: type and status, then a line ending in the message, then the fallback hint
        // after its label.
        String[] lines = status.getText().toString().split("\n");
        assertEquals("类型：FCC　状态：失败", lines[0]);
        assertTrue(lines[1], lines[1].endsWith("  telecom 信令超时"));
        assertEquals("回落：已回落 UDP/RTP 直收 127.0.0.1:" + port, lines[2]);
    }

    /** Huawei dialect: the request goes out from the odd port of the pair, the unicast media comes to the even one. */
    @Test
    public void fccHuaweiUnicastComesOutOfTheProxy() throws Exception {
        DatagramSocket fcc = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        byte[] ts = tsPackets();
        // Buffer for the Huawei request, whose first byte is expected to be 0x85.
        byte[] request = new byte[32];
        Thread responder = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(request, request.length);
                fcc.receive(in);
                byte[] accept = new byte[16];
                accept[0] = (byte) 0x86;
                accept[1] = (byte) 0xCD;
                accept[12] = 1;
                accept[15] = 2;
                fcc.send(new DatagramPacket(accept, accept.length, in.getSocketAddress()));
                // Media goes to one below the port the request came from, so the request must
                // leave from the odd port of the pair and the stream arrive on the even one.
                InetSocketAddress media = new InetSocketAddress(InetAddress.getLoopbackAddress(), in.getPort() - 1);
                for (int seq = 0; !done; seq++) {
                    byte[] packet = rtp(ts, seq);
                    fcc.send(new DatagramPacket(packet, packet.length, media));
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
            }
        });
        responder.setDaemon(true);
        responder.start();
        com.orhanobut.hawk.Hawk.put("FCC开关", true);
        AppSettings.setFccServer("127.0.0.1:" + fcc.getLocalPort());
        // Type 1 selects the Huawei dialect; with no launch, openStream is called directly on the
        // rtp URL.
        AppSettings.setFccType(1);

        int port;
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        InputStream in = MulticastProxy.openStream("rtp://127.0.0.1:" + port, null);
        byte[] got = new byte[ts.length];
        new DataInputStream(in).readFully(got);
        assertArrayEquals(ts, got);
        assertEquals((byte) 0x85, request[0]);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        assertEquals(StreamMode.FCC, MulticastProxy.mode);
        in.close();
        fcc.close();
    }
}
