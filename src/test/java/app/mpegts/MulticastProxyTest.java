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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** The multicast/RTP/RTSP proxy: a channel's play URL goes to the local proxy, whose HTTP stream carries the peer's TS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MulticastProxyTest {
    private HttpServer source;
    private volatile boolean done;

    @After
    public void stop() throws Exception {
        StartProgram.reset();
        done = true;
        if (source != null) source.stop(0);
    }

    /** Starts the program on a one-channel M3U list and returns the URL its player was given. */
    private String launchWith(String channelUrl) throws Exception {
        source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"IPTV\",One\n" + channelUrl + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        source.start();
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch("http://127.0.0.1:" + source.getAddress().getPort() + "/list.m3u");
        java.lang.reflect.Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(activity.multiVideoView.videoViews.get(0));
    }

    /** 7 TS packets, each 0x47 then its index. */
    private static byte[] tsPackets() {
        byte[] ts = new byte[188 * 7];
        for (int i = 0; i < 7; i++) {
            ts[i * 188] = 0x47;
            Arrays.fill(ts, i * 188 + 1, (i + 1) * 188, (byte) i);
        }
        return ts;
    }

    private static byte[] rtp(byte[] payload, int seq) {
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
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        String channel = "rtp://127.0.0.1:" + port;
        AppSettings.getInstance().setProxyRtp(3, 2);
        String played = launchWith(channel);
        assertEquals("http://127.0.0.1:" + ProxyConfig.port + "/ku9/rtsp-proxy?u=" + URLEncoder.encode(channel, "UTF-8"), played);

        byte[] ts = tsPackets();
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
            new DataInputStream(in).readFully(got);
        }
        assertArrayEquals(ts, got);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        assertEquals(StreamMode.RTP, MulticastProxy.mode);
    }

    @Test
    public void rtspChannelHandshakesAndStreams() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        String channel = "rtsp://127.0.0.1:" + server.getLocalPort() + "/live";
        List<String> methods = new ArrayList<>();
        byte[] ts = tsPackets();
        Thread peer = new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                OutputStream out = s.getOutputStream();
                String line;
                while ((line = in.readLine()) != null) {
                    String method = line.split(" ")[0];
                    String cseq = "";
                    while (!(line = in.readLine()).isEmpty()) {
                        if (line.startsWith("CSeq:")) cseq = line.substring(5).trim();
                    }
                    methods.add(method);
                    String sdp = "v=0\r\nm=video 0 RTP/AVP 33\r\na=rtpmap:33 MP2T/90000\r\na=control:track1\r\n";
                    String head = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n";
                    if (method.equals("DESCRIBE")) {
                        head += "Content-Type: application/sdp\r\nContent-Length: " + sdp.length() + "\r\n\r\n" + sdp;
                    } else if (method.equals("SETUP")) {
                        head += "Session: 42;timeout=60\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n";
                    } else {
                        head += "Session: 42\r\n\r\n";
                    }
                    out.write(head.getBytes(StandardCharsets.US_ASCII));
                    if (method.equals("PLAY")) {
                        byte[] packet = rtp(ts, 1);
                        out.write(new byte[]{'$', 0, (byte) (packet.length >> 8), (byte) packet.length});
                        out.write(packet);
                    }
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        });
        peer.setDaemon(true);
        peer.start();
        AppSettings.getInstance().setProxyRtsp(3, 2);
        String played = launchWith(channel);

        HttpURLConnection c = (HttpURLConnection) new URL(played).openConnection();
        c.setReadTimeout(10000);
        assertEquals(200, c.getResponseCode());
        byte[] got = new byte[ts.length];
        InputStream in = c.getInputStream();
        new DataInputStream(in).readFully(got);
        assertArrayEquals(ts, got);
        assertEquals(Arrays.asList("OPTIONS", "DESCRIBE", "SETUP", "PLAY"), methods);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        in.close();
        c.disconnect();
        server.close();

        // A refused peer: the proxy answers the server error with the connect failure.
        HttpURLConnection refused = (HttpURLConnection) new URL(played).openConnection();
        assertEquals(500, refused.getResponseCode());
    }

    @Test
    public void fccTelecomUnicastComesOutOfTheProxy() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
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
        assertEquals((byte) 0x82, request[0]);
        assertEquals(port, (request[18] & 0xFF) << 8 | request[19] & 0xFF);
        assertEquals(StreamMode.FCC, MulticastProxy.mode);
        assertEquals(ProxyStatus.SUCCESS, MulticastProxy.status);
        fcc.close();
    }
}
