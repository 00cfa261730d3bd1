/*
 * Pulls a live stream over one RTSP/1.0 TCP connection and feeds the media into a buffer that a
 * caller reads as an InputStream. startProxy creates a BufferPool that is shared by a
 * LiveTsOutputStream writer and a SourceInputStream reader. It starts a daemon worker with the
 * writer and waits up to 60 seconds on a latch, then checks whether the worker stored a failure.
 * runSession sends OPTIONS and DESCRIBE, following redirects across reconnects, then SETUP for
 * each track and PLAY, and then splits '$'-framed interleaved packets into RTP payloads.
 * sendRequest and readLine carry every request and response, buildAuthHeader answers 401
 * challenges, and parseSdp with the URL helpers turns the session description into per-track
 * control URLs.
 */
package app.mpegts;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import buffer.BufferPool;
import common.ResponseResult;
import support.DigestState;
import app.binary.SourceInputStream;
import app.tasks.BackgroundTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static; being abstract, the class cannot be instantiated directly.
 */
public abstract class RtspProtocol {
    /**
     * All request text, header lines and response bodies are encoded and decoded with this
     * charset.
     */
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    /**
     * Captures the digits after the protocol token, e.g. "RTSP/1.0 200 OK" gives "200"; the rest
     * of the line is ignored.
     */
    public static final Pattern STATUS_PATTERN = Pattern.compile("^RTSP/1\\.0\\s+(\\d+)");
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE; group 1 is the name up to the colon and group 2 the
     * rest, e.g. "Session: 1234;timeout=60" gives "Session" and "1234;timeout=60".
     */
    public static final Pattern HEADER_PATTERN = Pattern.compile("^([^:\\s]+)\\s*:\\s*(.*)$", 2);

    /** Skips an RTSP message (headers and body) whose first byte has already been read. */
    public static void skipResponse(BufferedInputStream bufferedInputStream, int firstByte) throws IOException {
        // The first line is seeded with the byte the caller already consumed, so the message is
        // parsed from its true start.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(firstByte);
        while (true) {
            int read = bufferedInputStream.read();
            if (read >= 0) {
                // LF ends the first line; CR bytes are dropped below, so both CRLF and a bare LF
                // work.
                if (read == 10) {
                    String firstLine = byteArrayOutputStream.toString("US-ASCII");
                    int length = 0;
                    // Offset 15 is the length of "content-length:"; this only matters when the
                    // skipped message starts directly with that header.
                    if (firstLine.toLowerCase(Locale.US).startsWith("content-length:")) {
                        try {
                            length = Integer.parseInt(firstLine.substring(15).trim());
                        } catch (Exception ignored) {
                        }
                    }
                    // Reads the remaining header lines up to the blank line; a later
                    // Content-Length replaces an earlier one, and an unparsable value keeps the
                    // previous length.
                    while (true) {
                        String line = readLine(bufferedInputStream);
                        if (line == null) {
                            return;
                        }
                        // A blank line ends the headers; skipping exactly the body leaves the
                        // stream on the next '$' frame or message, and a length of 0 means there
                        // is no body.
                        if (line.isEmpty()) {
                            if (length > 0) {
                                skipBytes(bufferedInputStream, length);
                                return;
                            }
                            return;
                        } else if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                            try {
                                length = Integer.parseInt(line.substring(15).trim());
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else if (read != 13) {
                    byteArrayOutputStream.write(read);
                }
            } else {
                // End of stream before the first line is complete returns quietly; the caller's
                // next read then sees -1.
                return;
            }
        }
    }

    /**
     * Starts the RTSP session on a worker thread and returns a stream over the received media, or
     * throws IOException on handshake timeout, interruption or a failure recorded by the worker.
     */
    public static DelegatingInputStream startProxy(String url, String userAgent) throws IOException {
        // 1048576 bytes (1 MiB) of pool shared by the writer, which the worker fills from the
        // network, and the reader returned to the caller.
        BufferPool bufferPool = new BufferPool(1048576);
        LiveTsOutputStream packetWriter = new LiveTsOutputStream(bufferPool);
        SourceInputStream inputStreamWrapper = new SourceInputStream(bufferPool, 3);
        AtomicBoolean stopped = new AtomicBoolean(false);
        // A one-slot array through which the worker publishes its current socket, so this thread
        // and the returned stream can close whichever connection is live.
        Socket[] socketArr = new Socket[1];
        // Counted down by the worker's task; the await below blocks on it.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicBoolean handshakeFired = new AtomicBoolean(false);
        // Receives the worker's exception, if any; it is read only after the latch opens.
        AtomicReference atomicReference = new AtomicReference<>();
        Thread thread = new Thread(new StreamTask(url, userAgent, packetWriter, stopped, socketArr, handshakeFired, countDownLatch, atomicReference), "ku9-rtsp-proxy");
        // Daemon, so a stuck session does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
        try {
            MulticastProxy.setStatus(ProxyStatus.PROGRESS, StreamMode.RTSP, "正在握手…", null);
            // On timeout, the stop flag is set and the socket is closed so that a blocking connect
            // or read in the worker fails, and then the thread is interrupted.
            if (!countDownLatch.await(60000L, TimeUnit.MILLISECONDS)) {
                stopped.set(true);
                // Read once, because the worker replaces the socket on each redirect hop.
                Socket socket = socketArr[0];
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                thread.interrupt();
                MulticastProxy.setStatus(ProxyStatus.FAIL, StreamMode.RTSP, "握手超时 60000ms", null);
                throw new IOException("RTSP handshake timeout (60000ms)");
            }
        } catch (InterruptedException interrupted) {
            // Restores the interrupt status that await cleared before turning it into an
            // IOException.
            Thread.currentThread().interrupt();
            stopped.set(true);
            throw new IOException("RTSP handshake interrupted");
        }
        // A null reference after the latch opens means the handshake completed without a recorded
        // failure.
        Throwable failure = (Exception) atomicReference.get();
        if (failure != null) {
            try {
                // Closes the reader side before reporting the failure.
                inputStreamWrapper.close();
            } catch (IOException ignored) {
            }
            // Uses the exception's simple class name when it has no message, and keeps the
            // original as the cause.
            throw new IOException(failure.getMessage() == null ? failure.getClass().getSimpleName() : failure.getMessage(), failure);
        }
        MulticastProxy.setStatus(ProxyStatus.SUCCESS, StreamMode.RTSP, "RTSP 代理已接通", null);
        MulticastProxy.logProxy("RTSP handshake ok");
        // Passes the reader together with the stop flag, socket slot and worker thread to the
        // stream returned to the caller.
        return new DelegatingInputStream(inputStreamWrapper, stopped, socketArr, thread, 0);
    }

    /**
     * Negotiates an RTSP session over TCP (OPTIONS, DESCRIBE, SETUP, PLAY) and forwards the
     * interleaved RTP payloads to the writer until stopped or the connection ends.
     */
    public static void runSession(String url, String userAgent, LiveTsOutputStream writer, AtomicBoolean stopped, Socket[] socketRef, BackgroundTask onHandshake) throws IOException, NoSuchAlgorithmException {
        // An empty or null user agent falls back to the fixed default; any other value is trimmed.
        String ua = TextUtils.isEmpty(userAgent) ? "CTC_Android" : userAgent.trim();
        String currentUrl = url.trim();
        // Records the index of the last hop that finished, and is used only in the error message
        // after the loop.
        int lastHop = -1;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        String requestUrl = null;
        String authHeader = null;
        Socket socket = null;
        String user = null;
        String password = null;
        // CSeq starts at 1 and grows by one with every request, including auth retries, across all
        // reconnects.
        int cseq = 1;
        // Created lazily on the first 401 and then reused, so the digest nonce count keeps rising
        // across requests.
        DigestState digestState = null;
        // Stays null until a SETUP returns a Session header; keep-alive and TEARDOWN are sent only
        // when it is set.
        String session = null;
        try {
            // Remains null if all 32 hops end in redirects; the check after the loop turns that
            // into an error.
            ArrayList<MediaTrack> tracks = null;
            // Follow redirects of OPTIONS and DESCRIBE, reconnecting for each hop.
            for (int hop = 0; hop < 32; hop++) {
                // A stop request between hops closes the current socket and returns without error.
                if (stopped.get()) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    return;
                }
                // Credentials from the user info carry over to later hops whose URL has none.
                Uri uri = Uri.parse(currentUrl);
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    throw new IOException("bad rtsp host");
                }
                // 554 is the default RTSP port.
                int port = uri.getPort() > 0 ? uri.getPort() : 554;
                // Only the "user:password" form is used; splitting at the first ':' (58) lets the
                // password itself contain colons.
                if (uri.getUserInfo() != null && uri.getUserInfo().contains(":")) {
                    int colon = uri.getUserInfo().indexOf(58);
                    user = uri.getUserInfo().substring(0, colon);
                    password = uri.getUserInfo().substring(colon + 1);
                }
                String encodedPath = uri.getEncodedPath();
                if (TextUtils.isEmpty(encodedPath)) {
                    encodedPath = "/";
                }
                String encodedQuery = uri.getEncodedQuery();
                if (!TextUtils.isEmpty(encodedQuery)) {
                    encodedPath = encodedPath + "?" + encodedQuery;
                }
                requestUrl = "rtsp://" + host + ":" + port + encodedPath;
                // The previous hop's connection is closed before the new one is opened.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                socket = new Socket();
                // Published before connect, so startProxy's timeout path can close the socket
                // while connect is still blocking.
                socketRef[0] = socket;
                // The first hop allows 12 s to connect and 20 s per read; redirect hops allow 5 s
                // and 12 s.
                socket.connect(new InetSocketAddress(host, port), hop == 0 ? 12000 : 5000);
                socket.setSoTimeout(hop == 0 ? 20000 : 12000);
                socket.setTcpNoDelay(true);
                in = new BufferedInputStream(socket.getInputStream(), 65536);
                out = new BufferedOutputStream(socket.getOutputStream(), 8192);
                // The previous server's challenge does not apply to a new connection, so the
                // header is rebuilt on demand; digestState and its count are kept.
                authHeader = null;
                if (hop == 0) {
                    // OPTIONS is best effort; any failure falls through to DESCRIBE.
                    ResponseResult options;
                    try {
                        options = sendRequest(out, in, "OPTIONS", requestUrl, cseq++, ua, null, null, null);
                        // One retry with credentials; the resulting header is also reused for
                        // DESCRIBE on this connection.
                        if (options.statusCode == 401 && user != null) {
                            digestState = new DigestState(2);
                            authHeader = buildAuthHeader(options, "OPTIONS", requestUrl, user, password, digestState);
                            options = sendRequest(out, in, "OPTIONS", requestUrl, cseq++, ua, null, authHeader, null);
                        }
                    } catch (Throwable ignored) {
                        options = null;
                    }
                    // A redirect on OPTIONS skips DESCRIBE and reconnects; because later hops are
                    // greater than 0, OPTIONS is not sent again.
                    String location = options != null ? getRedirectLocation(options) : null;
                    if (location != null) {
                        currentUrl = resolveRelative(currentUrl, location);
                        lastHop = hop;
                        continue;
                    }
                }
                // Asks for an SDP body that describes the tracks.
                ResponseResult describe = sendRequest(out, in, "DESCRIBE", requestUrl, cseq++, ua, null, authHeader, "Accept: application/sdp\r\n");
                // As with OPTIONS, a 401 is retried once with credentials built from this
                // response's challenge.
                if (describe.statusCode == 401 && user != null) {
                    if (digestState == null) {
                        digestState = new DigestState(2);
                    }
                    authHeader = buildAuthHeader(describe, "DESCRIBE", requestUrl, user, password, digestState);
                    describe = sendRequest(out, in, "DESCRIBE", requestUrl, cseq++, ua, null, authHeader, "Accept: application/sdp\r\n");
                }
                String location = getRedirectLocation(describe);
                if (location != null) {
                    currentUrl = resolveRelative(currentUrl, location);
                    lastHop = hop;
                    continue;
                }
                // Redirects were handled above, so anything other than a 200 with a non-empty body
                // is fatal.
                if (describe.statusCode != 200 || TextUtils.isEmpty((String) describe.body)) {
                    throw new IOException("DESCRIBE " + describe.statusCode);
                }
                // The base for relative track controls is Content-Base first, then
                // Content-Location, then the request URL.
                String base = getHeader("Content-Base", (LinkedHashMap) describe.headers);
                if (TextUtils.isEmpty(base)) {
                    base = getHeader("Content-Location", (LinkedHashMap) describe.headers);
                }
                if (TextUtils.isEmpty(base)) {
                    base = requestUrl;
                }
                tracks = parseSdp((String) describe.body, base, requestUrl);
                if (tracks.isEmpty()) {
                    throw new IOException("no media tracks in SDP");
                }
                // Success stops the hop loop and keeps this socket and these streams for SETUP and
                // PLAY.
                lastHop = hop;
                break;
            }
            if (tracks == null || tracks.isEmpty() || socket == null || in == null || out == null) {
                throw new IOException("DESCRIBE redirect loop or empty SDP after " + (lastHop + 1) + " hops (max=32)");
            }

            // Even channels are requested for RTP and the next odd one for RTCP, e.g. the first
            // track asks for 0-1 and the second for 2-3.
            int channel = 0;
            int keepAliveMs = 20000;
            for (MediaTrack track : tracks) {
                String transport = "Transport: RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1) + "\r\n";
                // After the first SETUP returns a session id, later SETUPs carry it so every track
                // joins the same session.
                ResponseResult setup = sendRequest(out, in, "SETUP", track.controlUrl, cseq++, ua, session, authHeader, transport);
                if (setup.statusCode == 401 && user != null) {
                    if (digestState == null) {
                        digestState = new DigestState(2);
                    }
                    authHeader = buildAuthHeader(setup, "SETUP", track.controlUrl, user, password, digestState);
                    setup = sendRequest(out, in, "SETUP", track.controlUrl, cseq++, ua, session, authHeader, transport);
                }
                // A SETUP redirect is followed once on the same connection, without another auth
                // retry.
                String location = getRedirectLocation(setup);
                if (location != null) {
                    track.controlUrl = resolveRelative(track.controlUrl, location);
                    setup = sendRequest(out, in, "SETUP", track.controlUrl, cseq++, ua, session, authHeader, transport);
                }
                if (setup.statusCode != 200) {
                    throw new IOException("SETUP " + setup.statusCode + " " + track.controlUrl);
                }
                // The id is the part before ';', e.g. "1234;timeout=60" gives "1234"; a value
                // starting with ';' is kept whole after trimming.
                String sessionHeader = getHeader("Session", (LinkedHashMap) setup.headers);
                if (!TextUtils.isEmpty(sessionHeader)) {
                    int semicolon = sessionHeader.indexOf(59);
                    if (semicolon > 0) {
                        session = sessionHeader.substring(0, semicolon).trim();
                    } else {
                        session = sessionHeader.trim();
                    }
                    int timeout = parseTimeout(sessionHeader);
                    if (timeout > 0) {
                        // Keep-alive runs at half the server timeout with a 5 s floor: timeout=60
                        // gives 30000 ms, and timeout=6 gives 3000 raised to 5000.
                        keepAliveMs = Math.max(5000, timeout * 500);
                    }
                }
                String transportHeader = getHeader("Transport", (LinkedHashMap) setup.headers);
                if (!TextUtils.isEmpty(transportHeader)) {
                    // If the server assigns other channels, its first number is used for this
                    // track and the next request starts 2 higher, e.g. an answer of 4-5 makes the
                    // next track ask for 6-7.
                    Matcher matcher = Pattern.compile("interleaved=(\\d+)-(\\d+)", 2).matcher(transportHeader);
                    if (matcher.find()) {
                        try {
                            channel = Integer.parseInt(matcher.group(1));
                        } catch (Exception ignored) {
                        }
                    }
                }
                track.channel = channel;
                channel += 2;
            }

            // PLAY targets the aggregate request URL and asks to start from the beginning of the
            // range.
            ResponseResult play = sendRequest(out, in, "PLAY", requestUrl, cseq++, ua, session, authHeader, "Range: npt=0.000-\r\n");
            if (play.statusCode == 401 && user != null) {
                if (digestState == null) {
                    digestState = new DigestState(2);
                }
                authHeader = buildAuthHeader(play, "PLAY", requestUrl, user, password, digestState);
                play = sendRequest(out, in, "PLAY", requestUrl, cseq++, ua, session, authHeader, "Range: npt=0.000-\r\n");
            }
            // A PLAY redirect is followed once on the same connection; the new URL also becomes
            // the target of GET_PARAMETER and TEARDOWN.
            String playLocation = getRedirectLocation(play);
            if (playLocation != null) {
                requestUrl = resolveRelative(requestUrl, playLocation);
                play = sendRequest(out, in, "PLAY", requestUrl, cseq++, ua, session, authHeader, "Range: npt=0.000-\r\n");
            }
            if (play.statusCode != 200) {
                throw new IOException("PLAY " + play.statusCode);
            }
            // A timeout in PLAY's Session header overrides the one taken from SETUP.
            int playTimeout = parseTimeout(getHeader("Session", (LinkedHashMap) play.headers));
            if (playTimeout > 0) {
                keepAliveMs = Math.max(5000, playTimeout * 500);
            }
            long keepAliveInterval = keepAliveMs <= 0 ? 20000 : keepAliveMs;
            // Runs the caller's handshake callback only after PLAY returns 200 and before any
            // media is read; an earlier exception skips it and propagates.
            onHandshake.run();
            // A depacketizer is created only when an H.264 (type 2) or AAC (type 3) track exists,
            // and its flags record which of those streams to expect.
            RtpDepacketizer depacketizer = null;
            for (MediaTrack track : tracks) {
                int type = track.type;
                if (type != 2 && type != 3) {
                    continue;
                }
                if (depacketizer == null) {
                    depacketizer = new RtpDepacketizer();
                }
                if (type == 2) {
                    depacketizer.hasVideo = true;
                }
                if (type == 3) {
                    depacketizer.hasAudio = true;
                }
            }
            // The 1 s read timeout lets the loop check the stop flag and the keep-alive deadline
            // about once a second, even when no data arrives.
            socket.setSoTimeout(1000);
            byte[] buf = new byte[65536];
            long deadline = System.currentTimeMillis() + keepAliveInterval;
            // The loop also ends on end of stream or a truncated frame header, both handled inside
            // it.
            while (!stopped.get() && !Thread.currentThread().isInterrupted() && !socket.isClosed()) {
                int read;
                try {
                    read = in.read();
                } catch (SocketTimeoutException timeout) {
                    if (stopped.get()) {
                        break;
                    }
                    // Without a session id there is nothing to keep alive, so timeouts just keep
                    // waiting.
                    if (System.currentTimeMillis() < deadline || session == null) {
                        continue;
                    }
                    try {
                        // The keep-alive does not wait for its reply; the reply later arrives as a
                        // non-'$' message that skipResponse discards. The deadline resets even if
                        // sending fails.
                        sendGetParameter(out, requestUrl, cseq++, ua, session, authHeader);
                    } catch (Throwable ignored) {
                    }
                    deadline = System.currentTimeMillis() + keepAliveInterval;
                    continue;
                }
                if (read < 0) {
                    break;
                }
                // Also checked while data flows, because under steady traffic the timeout branch
                // above never runs.
                if (session != null && System.currentTimeMillis() >= deadline) {
                    try {
                        sendGetParameter(out, requestUrl, cseq++, ua, session, authHeader);
                    } catch (Throwable ignored) {
                    }
                    deadline = System.currentTimeMillis() + keepAliveInterval;
                }
                // 36 is '$', which starts an interleaved binary frame.
                if (read == 36) {
                    // Interleaved frame: '$', channel, 16-bit length, payload.
                    int channelId = readByte(in, stopped);
                    int lengthHigh = readByte(in, stopped);
                    int lengthLow = readByte(in, stopped);
                    if (channelId < 0 || lengthHigh < 0 || lengthLow < 0) {
                        break;
                    }
                    // The length is big-endian, e.g. bytes 0x05 0xDC give 1500.
                    int length = (lengthHigh & 0xff) << 8 | lengthLow & 0xff;
                    // A 16-bit length never exceeds 65535, so the whole frame fits in buf; a zero
                    // length goes to skipBytes, which does nothing for 0.
                    if (length > 0 && length <= 65536) {
                        int offset = 0;
                        // Fills the whole payload; timeouts in the middle are retried unless
                        // stopped, and end of stream throws into the outer handler, which attempts
                        // TEARDOWN.
                        while (offset < length) {
                            int count;
                            try {
                                count = in.read(buf, offset, length - offset);
                            } catch (SocketTimeoutException timeout) {
                                if (stopped.get()) {
                                    throw timeout;
                                }
                                continue;
                            }
                            if (count < 0) {
                                throw new IOException("EOF");
                            }
                            offset += count;
                        }
                        // Odd channels carry RTCP, which is ignored.
                        if ((channelId & 1) != 1 && length >= 12) {
                            // Payload type is the low 7 bits of byte 1, with the marker bit masked
                            // off; the timestamp is bytes 4-7, big-endian, kept unsigned in a
                            // long.
                            int payloadType = buf[1] & 0x7f;
                            long timestamp = ((long) (buf[4] & 0xff) << 24) | ((buf[5] & 0xff) << 16) | ((buf[6] & 0xff) << 8) | (buf[7] & 0xff);
                            byte first = buf[0];
                            // The CSRC count is the low 4 bits of byte 0, at 4 bytes each, e.g.
                            // 0x80 gives a 12-byte header and 0x92 gives 2 CSRCs, 20 bytes, plus
                            // an extension.
                            int csrcLength = (first & 0xf) * 4;
                            int headerLength = csrcLength + 12;
                            if ((first & 0x10) != 0) {
                                // Header extension present.
                                if (length < csrcLength + 16) {
                                    continue;
                                }
                                // The extension length in 32-bit words sits 2 bytes into the
                                // extension header, e.g. 1 word with no CSRCs gives 12 + 4 + 4 =
                                // 20.
                                int extensionWords = (buf[csrcLength + 14] & 0xff) << 8 | buf[csrcLength + 15] & 0xff;
                                headerLength = extensionWords * 4 + 4 + headerLength;
                            }
                            // A header that fills the whole frame leaves no payload, and the
                            // packet is dropped.
                            if (headerLength < length) {
                                int payloadLength = length - headerLength;
                                MediaTrack matched = null;
                                // Finds the track by the channel it was actually assigned during
                                // SETUP.
                                for (MediaTrack track : tracks) {
                                    if (track.channel == channelId) {
                                        matched = track;
                                        break;
                                    }
                                }
                                // 71 is 0x47; a payload of at least one 188-byte packet that
                                // starts with this byte is treated as transport stream whatever
                                // the SDP says.
                                boolean transportStream = payloadLength >= 188 && (buf[headerLength] & 0xff) == 71;
                                if (matched == null) {
                                    // A channel with no known track is forwarded only if it
                                    // carries payload type 33 or looks like transport stream.
                                    if (payloadType != 33 && !transportStream) {
                                        continue;
                                    }
                                    writer.write(buf, headerLength, payloadLength);
                                } else {
                                    int type = matched.type;
                                    // Type 1 tracks are always written raw; other tracks go raw
                                    // only for payload type 33 or TS-looking data, otherwise they
                                    // go through the depacketizer if they are H.264 or AAC, or are
                                    // dropped.
                                    if (type != 1 && payloadType != 33 && !transportStream) {
                                        if (depacketizer != null && (type == 2 || type == 3)) {
                                            depacketizer.process(matched, buf, headerLength, payloadLength, timestamp, writer);
                                        }
                                        continue;
                                    }
                                    writer.write(buf, headerLength, payloadLength);
                                }
                            }
                        }
                    } else {
                        skipBytes(in, length);
                    }
                } else {
                    // Any other first byte starts an RTSP message, such as a keep-alive reply,
                    // which is skipped together with its body.
                    skipResponse(in, read);
                }
            }
            // On a normal end, TEARDOWN is attempted once with the current CSeq, and any error,
            // including from reading its reply, is ignored.
            if (session != null && requestUrl != null) {
                try {
                    sendRequest(out, in, "TEARDOWN", requestUrl, cseq, ua, session, authHeader, null);
                } catch (Throwable ignored) {
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        } catch (Throwable failure) {
            // On failure, TEARDOWN is attempted only if a session and both streams exist; then the
            // socket is closed and the original exception is rethrown.
            if (session != null && out != null && in != null && requestUrl != null) {
                try {
                    sendRequest(out, in, "TEARDOWN", requestUrl, cseq, ua, session, authHeader, null);
                } catch (Throwable ignored) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            throw failure;
        }
    }

    /**
     * Returns a full Authorization header line ending in CRLF. It uses Basic when there is no
     * WWW-Authenticate header, when the challenge is Basic, or when realm or nonce is missing, and
     * Digest otherwise; Base64 flag 2 (NO_WRAP) keeps the value on one line.
     */
    public static String buildAuthHeader(ResponseResult responseResult, String method, String uri, String username, String password, DigestState digestState) throws NoSuchAlgorithmException {
        String header = getHeader("WWW-Authenticate", (LinkedHashMap) responseResult.headers);
        if (TextUtils.isEmpty(header)) {
            return "Authorization: Basic " + Base64.encodeToString(((username + ":") + (password != null ? password : "")).getBytes(US_ASCII), 2) + "\r\n";
        }
        if (header.toLowerCase(Locale.US).startsWith("basic")) {
            return "Authorization: Basic " + Base64.encodeToString(((username + ":") + (password != null ? password : "")).getBytes(US_ASCII), 2) + "\r\n";
        }
        // Only quoted parameter values are found, so an unquoted qop=auth reads as no qop.
        String realm = extractParam(header, "realm");
        String nonce = extractParam(header, "nonce");
        String opaque = extractParam(header, "opaque");
        String qop = extractParam(header, "qop");
        if (TextUtils.isEmpty(realm) || TextUtils.isEmpty(nonce)) {
            return "Authorization: Basic " + Base64.encodeToString(((username + ":") + (password != null ? password : "")).getBytes(US_ASCII), 2) + "\r\n";
        }
        // The count is incremented before use, so the first Digest header sends nc=00000001, and
        // later ones continue from the shared state.
        digestState.nonceCount++;
        String nonceCount = String.format(Locale.US, "%08x", Integer.valueOf(digestState.nonceCount));
        // The client nonce is the low 32 bits of System.nanoTime as 8 hex digits.
        String cnonce = String.format(Locale.US, "%08x", Integer.valueOf((int) (System.nanoTime() & 4294967295L)));
        // HA1 = MD5(user:realm:password) and HA2 = MD5(method:uri), as in HTTP Digest
        // authentication.
        String ha1 = md5Hex(username + ":" + realm + ":" + (password != null ? password : ""));
        String ha2 = md5Hex(method + ":" + uri);
        // With no qop, or a qop without "auth", the response is MD5(HA1:nonce:HA2) with no nc or
        // cnonce; a value like "auth-int" contains "auth" and takes the qop branch.
        if (TextUtils.isEmpty(qop) || !qop.contains("auth")) {
            String response = md5Hex(ha1 + ":" + nonce + ":" + ha2);
            StringBuilder sb = new StringBuilder();
            sb.append("Authorization: Digest username=\"");
            sb.append(username);
            sb.append("\", realm=\"");
            sb.append(realm);
            sb.append("\", nonce=\"");
            sb.append(nonce);
            sb.append("\", uri=\"");
            sb.append(uri);
            sb.append("\", response=\"");
            sb.append(response);
            sb.append("\"");
            if (!TextUtils.isEmpty(opaque)) {
                sb.append(", opaque=\"");
                sb.append(opaque);
                sb.append("\"");
            }
            sb.append("\r\n");
            return sb.toString();
        }
        // The qop form is MD5(HA1:nonce:nc:cnonce:auth:HA2), and it always announces qop=auth.
        String qopResponse = md5Hex(ha1 + ":" + nonce + ":" + nonceCount + ":" + cnonce + ":auth:" + ha2);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Authorization: Digest username=\"");
        sb2.append(username);
        sb2.append("\", realm=\"");
        sb2.append(realm);
        sb2.append("\", nonce=\"");
        sb2.append(nonce);
        sb2.append("\", uri=\"");
        sb2.append(uri);
        sb2.append("\", response=\"");
        sb2.append(qopResponse);
        sb2.append("\", qop=auth, nc=");
        sb2.append(nonceCount);
        sb2.append(", cnonce=\"");
        sb2.append(cnonce);
        sb2.append("\"");
        if (!TextUtils.isEmpty(opaque)) {
            sb2.append(", opaque=\"");
            sb2.append(opaque);
            sb2.append("\"");
        }
        sb2.append("\r\n");
        return sb2.toString();
    }

    public static String extractParam(String header, String name) {
        // Case-insensitive (flag 2) and returns the first quoted value; name is placed into the
        // regex as is, so it must not contain regex metacharacters.
        Matcher matcher = Pattern.compile(name + "=\"([^\"]+)\"", 2).matcher(header);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Case-insensitive linear search in insertion order; returns null if the header is absent.
     */
    public static String getHeader(String name, LinkedHashMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the first timeout=digits, matched case-insensitively, e.g. "ab;timeout=60" gives 60;
     * it returns -1 for null or empty input, no match, or a number too large for int.
     */
    public static int parseTimeout(String header) {
        if (TextUtils.isEmpty(header)) {
            return -1;
        }
        Matcher matcher = Pattern.compile("timeout=(\\d+)", 2).matcher(header);
        if (matcher.find()) {
            try {
                return Integer.parseInt(matcher.group(1));
            } catch (Exception ignored) {
                return -1;
            }
        }
        return -1;
    }

    public static String md5Hex(String text) throws NoSuchAlgorithmException {
        // Produces 32 lowercase hex characters; masking with 255 stops negative bytes from
        // sign-extending.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(US_ASCII));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", Integer.valueOf(b & 255)));
        }
        return sb.toString();
    }

    /** Reads one line without CR/LF; returns null at end of stream when nothing was read. */
    public static String readLine(BufferedInputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read();
            // End of stream with a partial line falls through and returns that line; only an empty
            // buffer gives null.
            if (read < 0) {
                if (byteArrayOutputStream.size() == 0) {
                    return null;
                }
            } else if (read != 10) {
                // CR is dropped wherever it occurs, not just before LF.
                if (read != 13) {
                    byteArrayOutputStream.write(read);
                }
                continue;
            }
            return byteArrayOutputStream.toString("US-ASCII");
        }
    }

    /**
     * Each "m=" line starts a track and the following attributes apply to it; a track is finished
     * at the next "m=" or at the end, when its control URL is resolved. It returns only the TS,
     * H.264 and AAC tracks (types 1-3) if there are any, and otherwise every track found.
     */
    public static ArrayList<MediaTrack> parseSdp(String sdp, String baseUrl, String requestUrl) {
        ArrayList<MediaTrack> arrayList = new ArrayList<>();
        MediaTrack track = null;
        String control = null;
        for (String rawLine : sdp.split("\r?\n")) {
            String line = rawLine.trim();
            if (line.startsWith("m=")) {
                if (track != null) {
                    track.controlUrl = resolveUrl(baseUrl, requestUrl, control);
                    arrayList.add(track);
                }
                track = new MediaTrack();
                // Type 4 marks an unrecognised track; the size and index lengths default to 13, 3
                // and 3, the usual AAC-hbr values, until an fmtp line overrides them.
                track.type = 4;
                track.clockRate = 90000;
                track.channels = 2;
                track.sizeLength = 13;
                track.indexLength = 3;
                track.indexDeltaLength = 3;
                String lowerCase = line.toLowerCase(Locale.US);
                // An "m=" line mentioning mp2t or payload number 33, e.g. "m=video 0 RTP/AVP 33",
                // marks a transport-stream track.
                if (lowerCase.contains("mp2t") || lowerCase.matches("m=.*\\s+33\\b.*")) {
                    track.type = 1;
                }
                Matcher matcher = Pattern.compile("m=\\S+\\s+\\d+\\s+\\S+\\s+(\\d+)").matcher(line);
                if (matcher.find()) {
                    try {
                        Integer.parseInt(matcher.group(1));
                    } catch (Exception ignored) {
                    }
                }
                // Reset so a track without its own a=control does not inherit the previous track's
                // value.
                control = null;
            } else if (track != null && line.toLowerCase(Locale.US).startsWith("a=rtpmap:")) {
                String rtpmap = line.substring(9).toLowerCase(Locale.US);
                if (rtpmap.contains("mp2t")) {
                    track.type = 1;
                } else if (rtpmap.contains("h264")) {
                    track.type = 2;
                } else if (rtpmap.contains("mpeg4-generic") || rtpmap.contains("mp4a-latm")) {
                    track.type = 3;
                }
                // E.g. "96 mpeg4-generic/44100/2" sets clock rate 44100 and 2 channels; "96
                // h264/90000" sets only the clock rate.
                Matcher matcher2 = Pattern.compile("^(\\d+)\\s+\\S+/(\\d+)(?:/(\\d+))?").matcher(rtpmap.trim());
                if (matcher2.find()) {
                    try {
                        Integer.parseInt(matcher2.group(1));
                        track.clockRate = Integer.parseInt(matcher2.group(2));
                        if (matcher2.group(3) != null) {
                            track.channels = Integer.parseInt(matcher2.group(3));
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (track != null && line.toLowerCase(Locale.US).startsWith("a=fmtp:")) {
                // Each fmtp parameter is searched case-insensitively anywhere in the line.
                String fmtp = line.substring(7);
                Matcher matcher3 = Pattern.compile("sizelength=(\\d+)", 2).matcher(fmtp);
                if (matcher3.find()) {
                    track.sizeLength = Integer.parseInt(matcher3.group(1));
                }
                Matcher matcher4 = Pattern.compile("indexlength=(\\d+)", 2).matcher(fmtp);
                if (matcher4.find()) {
                    track.indexLength = Integer.parseInt(matcher4.group(1));
                }
                Matcher matcher5 = Pattern.compile("indexdeltalength=(\\d+)", 2).matcher(fmtp);
                if (matcher5.find()) {
                    track.indexDeltaLength = Integer.parseInt(matcher5.group(1));
                }
                Matcher matcher6 = Pattern.compile("config=([0-9a-fA-F]+)", 2).matcher(fmtp);
                if (matcher6.find()) {
                    String hex = matcher6.group(1);
                    // Hex pairs become bytes, e.g. "0a0b" gives {0x0a, 0x0b}; with an odd digit
                    // count the last digit is dropped. A config promotes an unrecognised track to
                    // AAC.
                    byte[] bArr = new byte[hex.length() / 2];
                    for (int i = 0; i < bArr.length; i++) {
                        int pos = i * 2;
                        bArr[i] = (byte) Integer.parseInt(hex.substring(pos, pos + 2), 16);
                    }
                    track.config = bArr;
                    if (track.type == 4) {
                        track.type = 3;
                    }
                }
            } else if (track != null && line.toLowerCase(Locale.US).startsWith("a=control:")) {
                control = line.substring(10).trim();
            }
        }
        if (track != null) {
            track.controlUrl = resolveUrl(baseUrl, requestUrl, control);
            arrayList.add(track);
        }
        // Keeps only the tracks whose type was recognised.
        ArrayList<MediaTrack> arrayList2 = new ArrayList<>();
        Iterator<MediaTrack> it = arrayList.iterator();
        while (it.hasNext()) {
            MediaTrack next = it.next();
            if (next.type == 1 || next.type == 2 || next.type == 3) {
                arrayList2.add(next);
            }
        }
        return arrayList2.isEmpty() ? arrayList : arrayList2;
    }

    /**
     * Uses the same framing as sendRequest but reads no reply; the streaming loop discards the
     * reply when it arrives.
     */
    public static void sendGetParameter(BufferedOutputStream outputStream, String url, int cseq, String userAgent, String session, String authHeader) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("GET_PARAMETER ");
        sb.append(url);
        sb.append(" RTSP/1.0\r\nCSeq: ");
        sb.append(cseq);
        sb.append("\r\nUser-Agent: ");
        sb.append(userAgent);
        sb.append("\r\n");
        if (!TextUtils.isEmpty(session)) {
            sb.append("Session: ");
            sb.append(session);
            sb.append("\r\n");
        }
        if (!TextUtils.isEmpty(authHeader)) {
            sb.append(authHeader);
        }
        sb.append("\r\n");
        outputStream.write(sb.toString().getBytes(US_ASCII));
        outputStream.flush();
    }

    public static String getRedirectLocation(ResponseResult responseResult) {
        int status = responseResult.statusCode;
        // Only these five status codes with a non-empty Location count as a redirect; the location
        // is returned trimmed.
        if (status == 301 || status == 302 || status == 303 || status == 307 || status == 308) {
            String header = getHeader("Location", (LinkedHashMap) responseResult.headers);
            if (!TextUtils.isEmpty(header)) {
                return header.trim();
            }
            return null;
        }
        return null;
    }

    public static String resolveRelative(String base, String location) {
        if (TextUtils.isEmpty(location)) {
            return base;
        }
        // A location starting with "rtsp" in any case is absolute and returned as is.
        if (location.regionMatches(true, 0, "rtsp", 0, 4)) {
            return location;
        }
        try {
            Uri uri = Uri.parse(base);
            // An absolute path keeps the base host and port, using 554 if there is no port, and
            // drops the base's user info and query.
            if (location.startsWith("/")) {
                int port = uri.getPort() > 0 ? uri.getPort() : 554;
                return "rtsp://" + uri.getHost() + ":" + port + location;
            }
            String encodedPath = uri.getEncodedPath();
            if (TextUtils.isEmpty(encodedPath)) {
                encodedPath = "/";
            }
            String directory = "/";
            int lastSlash = encodedPath.lastIndexOf(47);
            if (lastSlash >= 0) {
                directory = encodedPath.substring(0, lastSlash + 1);
            }
            int port2 = uri.getPort() > 0 ? uri.getPort() : 554;
            return "rtsp://" + uri.getHost() + ":" + port2 + directory + location;
        } catch (Exception ignored) {
            // If the base cannot be parsed, the location is used as it stands.
            return location;
        }
    }

    public static String resolveUrl(String baseUrl, String requestUrl, String control) {
        // An empty control or "*" means the aggregate URL, so the track uses the request URL.
        if (TextUtils.isEmpty(control) || "*".equals(control)) {
            return requestUrl;
        }
        // The prefix check is case-sensitive, so other spellings are treated as relative.
        if (control.startsWith("rtsp://")) {
            return control;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = requestUrl;
        }
        if (!baseUrl.endsWith("/")) {
            int lastSlash = baseUrl.lastIndexOf(47);
            if (lastSlash > 8) {
                baseUrl = baseUrl.substring(0, lastSlash + 1);
            } else {
                baseUrl = baseUrl + "/";
            }
        }
        // A rooted control takes the host from the request URL, and the port only when that URL
        // has an explicit one.
        if (control.startsWith("/")) {
            try {
                Uri uri = Uri.parse(requestUrl);
                return "rtsp://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + control;
            } catch (Exception ignored) {
                return baseUrl + control.substring(1);
            }
        }
        return baseUrl + control;
    }

    /**
     * Writes one request ending in a blank line, flushes it, and reads the next message on the
     * stream as its response; the reply's CSeq is not checked.
     */
    public static ResponseResult sendRequest(BufferedOutputStream outputStream, BufferedInputStream inputStream, String method, String url, int cseq, String userAgent, String session, String authHeader, String extraHeaders) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(method);
        sb.append(' ');
        sb.append(url);
        sb.append(" RTSP/1.0\r\nCSeq: ");
        sb.append(cseq);
        sb.append("\r\nUser-Agent: ");
        sb.append(userAgent);
        sb.append("\r\n");
        if (!TextUtils.isEmpty(session)) {
            sb.append("Session: ");
            sb.append(session);
            sb.append("\r\n");
        }
        if (!TextUtils.isEmpty(authHeader)) {
            sb.append(authHeader);
        }
        if (!TextUtils.isEmpty(extraHeaders)) {
            sb.append(extraHeaders);
        }
        // The extra blank line ends the header block; authHeader and extraHeaders already end in
        // CRLF.
        String request = sb.append("\r\n").toString();
        Charset charset = US_ASCII;
        outputStream.write(request.getBytes(charset));
        outputStream.flush();
        ResponseResult responseResult = new ResponseResult(11, (byte) 0);
        responseResult.headers = new LinkedHashMap<>();
        String statusLine = readLine(inputStream);
        if (statusLine == null) {
            throw new IOException("empty RTSP response");
        }
        Matcher matcher = STATUS_PATTERN.matcher(statusLine);
        if (!matcher.find()) {
            throw new IOException("bad RTSP status: ".concat(statusLine));
        }
        // Only the digits of the status are kept; the reason phrase is ignored.
        responseResult.statusCode = Integer.parseInt(matcher.group(1));
        int contentLength = 0;
        while (true) {
            String line = readLine(inputStream);
            if (line == null) {
                throw new IOException("truncated headers");
            }
            // The body is read only when Content-Length is positive; otherwise body is left unset.
            if (line.isEmpty()) {
                if (contentLength > 0) {
                    // The initial capacity is capped at 64 KiB, and the body is read in 8 KiB
                    // chunks until exactly contentLength bytes arrive; end of stream first throws.
                    ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(contentLength, 65536));
                    byte[] chunk = new byte[8192];
                    int remaining = contentLength;
                    while (remaining > 0) {
                        int count = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));
                        if (count < 0) {
                            throw new IOException("EOF");
                        }
                        body.write(chunk, 0, count);
                        remaining -= count;
                    }
                    responseResult.body = new String(body.toByteArray(), charset);
                }
                return responseResult;
            }
            Matcher headerMatcher = HEADER_PATTERN.matcher(line);
            // Lines that do not match the header pattern are skipped; a repeated name with the
            // same spelling overwrites the earlier value in place.
            if (headerMatcher.find()) {
                String name = headerMatcher.group(1);
                String value = headerMatcher.group(2).trim();
                ((LinkedHashMap) responseResult.headers).put(name, value);
                if ("Content-Length".equalsIgnoreCase(name)) {
                    try {
                        contentLength = Integer.parseInt(value.trim());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static void skipBytes(BufferedInputStream inputStream, int count) throws IOException {
        // A count of zero or less does nothing.
        while (count > 0) {
            long skipped = inputStream.skip(count);
            // skip can return 0 before end of stream, so one byte is read to make progress or
            // detect the end, which returns quietly.
            if (skipped <= 0) {
                if (inputStream.read() < 0) {
                    return;
                } else {
                    count--;
                }
            } else {
                count -= (int) skipped;
            }
        }
    }

    /**
     * Blocks across socket timeouts until a byte arrives, the stream ends with -1, or a stop
     * request makes it rethrow the timeout.
     */
    private static int readByte(BufferedInputStream inputStream, AtomicBoolean stopped) throws IOException {
        while (true) {
            try {
                return inputStream.read();
            } catch (SocketTimeoutException timeout) {
                if (stopped.get()) {
                    throw timeout;
                }
            }
        }
    }
}
