/*
 * Runs a one-connection RTSP server on a daemon thread started by its constructor, so a test can
 * build one and point the proxy at url() at once. For each request it reads the request line and
 * headers up to the blank line, logs the method and any Authorization header, and answers by
 * method: 401 with a Basic or Digest challenge when the check fails, the SDP for DESCRIBE, an
 * interleaved TCP transport for SETUP, a bare session otherwise. After a successful PLAY it writes
 * the queued media as interleaved frames, optionally re-sending them from a second thread; both
 * writers lock the output stream.
 */
package app.mpegts;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A scripted RTSP server on loopback for the proxy tests: answers one session, records each request line and auth header. */
final class RtspPeer extends Thread {
    final ServerSocket server;
    final String sdp;
    final String auth;
    /**
     * Copy-on-write lists because the peer thread appends while the test thread reads and compares
     * them.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> authorizations = new CopyOnWriteArrayList<>();
    /** Interleaved RTP packets sent on channel 0 after PLAY. */
    final List<byte[]> media = new CopyOnWriteArrayList<>();
    /** Ends the session (closes the output) after this request method arrives. */
    volatile String closeAfter;
    /** With "Digest", PLAY too gets 401 without a header made for PLAY. */
    volatile boolean playNeedsAuth;
    /** After PLAY, the media packets are sent again every 50 ms for this many milliseconds. */
    volatile long streamMs;

    /** auth is null, "Basic" or "Digest": DESCRIBE without a valid header gets 401. */
    RtspPeer(String sdp, String auth) throws Exception {
        this.server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        this.sdp = sdp;
        this.auth = auth;
        setDaemon(true);
        start();
    }

    String url(String userInfo) {
        // userInfo, if given, goes before the host as user:pass@, which is where the proxy takes
        // credentials from.
        return "rtsp://" + (userInfo == null ? "" : userInfo + "@") + "127.0.0.1:" + server.getLocalPort() + "/live";
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.US_ASCII))) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }

    private boolean authorized(String method, String header) throws Exception {
        if (auth == null) return true;
        if (header == null) return false;
        // Basic accepts only the exact encoding of user:pass.
        if (auth.equals("Basic")) return header.equals("Basic " + java.util.Base64.getEncoder().encodeToString("user:pass".getBytes(StandardCharsets.US_ASCII)));
        java.util.regex.Matcher uri = java.util.regex.Pattern.compile("uri=\"([^\"]+)\"").matcher(header);
        java.util.regex.Matcher response = java.util.regex.Pattern.compile("response=\"([^\"]+)\"").matcher(header);
        if (!uri.find() || !response.find()) return false;
        // Digest without qop: MD5 of HA1 (user, realm tv, password pass), the fixed nonce and HA2
        // (method and the uri the client sent), so a header made for DESCRIBE fails for PLAY.
        String expected = md5(md5("user:tv:pass") + ":n0nce:" + md5(method + ":" + uri.group(1)));
        return expected.equals(response.group(1));
    }

    @Override
    public void run() {
        try (Socket s = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                // Skips blank lines between messages.
                if (line.isEmpty()) continue;
                String method = line.split(" ")[0];
                String cseq = "";
                String authorization = null;
                while (!(line = in.readLine()).isEmpty()) {
                    if (line.startsWith("CSeq:")) cseq = line.substring(5).trim();
                    if (line.startsWith("Authorization:")) authorization = line.substring(14).trim();
                }
                requests.add(method);
                if (authorization != null) authorizations.add(authorization);
                String head = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n";
                // Only DESCRIBE, and PLAY when playNeedsAuth is set, are checked; other methods
                // get 200 without credentials. The 401 head already ends in its blank line, so no
                // body follows.
                if ((method.equals("DESCRIBE") || method.equals("PLAY") && playNeedsAuth) && !authorized(method, authorization)) {
                    head = "RTSP/1.0 401 Unauthorized\r\nCSeq: " + cseq + "\r\nWWW-Authenticate: "
                            + (auth.equals("Basic") ? "Basic realm=\"tv\"" : "Digest realm=\"tv\", nonce=\"n0nce\"") + "\r\n\r\n";
                } else if (method.equals("DESCRIBE")) {
                    // Content-Length uses the character count, which equals the byte count for
                    // this ASCII SDP.
                    head += "Content-Type: application/sdp\r\nContent-Length: " + sdp.length() + "\r\n\r\n" + sdp;
                } else if (method.equals("SETUP")) {
                    // timeout=10 sets the 10 s session timeout the keep-alive tests rely on;
                    // interleaved=0-1 puts RTP on channel 0 of this TCP connection.
                    head += "Session: 42;timeout=10\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n";
                } else {
                    head += "Session: 42\r\n\r\n";
                }
                // Held while the response and first media go out, so the stream thread cannot slip
                // a frame into the middle of a response.
                synchronized (out) {
                    out.write(head.getBytes(StandardCharsets.US_ASCII));
                    if (method.equals("PLAY") && head.startsWith("RTSP/1.0 200")) {
                        writeMedia(out);
                        if (streamMs > 0) stream(out);
                    }
                    out.flush();
                }
                // shutdownOutput signals end of stream to the client but keeps reading, so a later
                // TEARDOWN still gets logged.
                if (method.equals(closeAfter)) s.shutdownOutput();
            }
        } catch (Exception ignored) {
        }
    }

    private void writeMedia(OutputStream out) throws Exception {
        for (byte[] packet : media) {
            // RTSP interleaved frame header: '$', channel 0 and the packet length as 16-bit
            // big-endian.
            out.write(new byte[]{'$', 0, (byte) (packet.length >> 8), (byte) packet.length});
            out.write(packet);
        }
    }

    private void stream(OutputStream out) {
        long end = System.currentTimeMillis() + streamMs;
        // Runs on its own thread so the reader loop goes on answering requests, such as
        // GET_PARAMETER, while media flows.
        Thread feed = new Thread(() -> {
            try {
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    synchronized (out) {
                        writeMedia(out);
                        out.flush();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        feed.setDaemon(true);
        feed.start();
    }
}
