/*
 * Drives an RTSP client over one TCP connection, with its work posted to a dedicated
 * HandlerThread. start posts connect and OPTIONS; close posts TEARDOWN and shutdown. Requests go
 * out through messageSender, and connect creates messageChannel with the session's handler and
 * callbacks. setTracks fills a queue of track URIs, and each continueSetup call sends one SETUP
 * with its own channel pair, or PLAY once the queue is empty. redirect and findSmilSource let a
 * DESCRIBE answer move the session to another URI.
 */
package app.rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.common.base.Joiner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.audio.OwnerRef;
import app.dispatch.RtspResponse;
import app.errors.RtspRequestException;

/**
 * An RTSP client session over one TCP connection: OPTIONS, DESCRIBE (following 301/302 and SMIL
 * redirects), one SETUP per track with interleaved transport, then PLAY. Answers are handled on
 * the session's own thread; RTP frames and errors go to the listener.
 */
public final class RtspSession {
    private static final String TAG = "Ku9Rtsp";
    private static final int MAX_REDIRECTS = 10;
    private static final Pattern SMIL_SOURCE = Pattern.compile("<(?:video|audio|media|ref)\\b[^>]*?\\bsrc\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    /** Hears what a session does. */
    public interface Listener {
        void onError(String message, Throwable cause);

        void onPlaying(RtspRange range, List<RtpInfoParser.Entry> timings);

        void onData(int channel, byte[] packet);
    }

    public Uri uri;
    public final String userAgent;
    public String sessionId;
    public String authUserInfo;
    public RtspMessages.AuthInfo authenticationInfo;
    public boolean receivedAuthorizationRequest;
    public int rtspState = -1;
    public int smilRedirectCount;
    public final RtspResponse messageSender;
    public RtspChannel messageChannel;
    public final OwnerRef callbacks;
    public final Listener listener;
    public final Handler handler;
    private final HandlerThread thread;
    private final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    private final ArrayDeque<Uri> pendingSetups = new ArrayDeque<>();
    private int nextChannel;

    public RtspSession(String url, String userAgent, Listener listener) {
        // User info is taken from the parsed URL before withoutUserInfo strips it, so credentials
        // stay available for authentication but out of uri.
        Uri parsed = Uri.parse(url.trim());
        this.uri = withoutUserInfo(parsed);
        this.authUserInfo = parsed.getUserInfo();
        this.userAgent = TextUtils.isEmpty(userAgent) ? "CTC_Android" : userAgent.trim();
        this.listener = listener;
        this.messageSender = new RtspResponse(this);
        this.callbacks = new OwnerRef(this);
        // The thread must be started before getLooper, or the Handler could not be built.
        this.thread = new HandlerThread("ku9-rtsp");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Connects and starts the exchange with OPTIONS. */
    public void start() {
        handler.post(() -> {
            try {
                connect();
                // Method 4 is OPTIONS; an IOException here is wrapped in an RtspRequestException
                // and reported to the listener.
                messageSender.send(4, uri, null);
            } catch (IOException e) {
                dispatchError(this, new RtspRequestException(e));
            }
        });
    }

    /** Sends TEARDOWN when a session exists, then closes the connection and the thread. */
    public void close() {
        // Posted to the session thread, so it runs after work already queued there.
        handler.post(() -> {
            // TEARDOWN (method 12) needs a session id and an open channel; the channel and the
            // thread are closed either way.
            if (sessionId != null && messageChannel != null && !messageChannel.closed) {
                messageSender.send(12, uri, null);
            }
            if (messageChannel != null) {
                messageChannel.close();
            }
            thread.quitSafely();
        });
    }

    /** Sets up the next track, or starts playing once every track is set up. */
    public void continueSetup() {
        Uri track = pendingSetups.poll();
        if (track == null) {
            // An empty queue means every track is set up, so PLAY (method 6) asks for playback
            // from 0.
            messageSender.send(6, uri, new String[]{"Range", "npt=0.000-"});
            return;
        }
        int channel = nextChannel;
        // Each SETUP (method 10) takes a pair of interleaved channels: the first track 0-1, the
        // second 2-3.
        nextChannel += 2;
        messageSender.send(10, track, new String[]{"Transport", "RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1)});
    }

    /** Queues a SETUP for each track control of a description, resolved against base. */
    public void setTracks(Uri base, List<String> controls) {
        // Resetting the queue and the channel counter lets a new description replace an earlier
        // one.
        pendingSetups.clear();
        nextChannel = 0;
        String baseText = base.toString();
        for (String control : controls) {
            if (control.equals("*")) {
                pendingSetups.add(base);
            } else if (control.toLowerCase(Locale.US).startsWith("rtsp://")) {
                pendingSetups.add(Uri.parse(control));
            } else {
                pendingSetups.add(Uri.parse(baseText.endsWith("/") ? baseText + control : baseText + "/" + control));
            }
        }
    }

    private void connect() throws IOException {
        // redirect may call connect again, so an earlier channel is closed first.
        if (messageChannel != null) {
            messageChannel.close();
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            throw new IOException("bad rtsp host");
        }
        Socket socket = new Socket();
        // Port 554 is used when the URI names none; the connect attempt waits at most 12 seconds.
        socket.connect(new InetSocketAddress(host, uri.getPort() > 0 ? uri.getPort() : 554), 12000);
        socket.setTcpNoDelay(true);
        messageChannel = new RtspChannel(callbacks, handler);
        messageChannel.open(socket);
    }

    private static Uri withoutUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        // Rebuilding the authority from host and port alone drops the user info.
        String authority = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        return uri.buildUpon().encodedAuthority(authority).build();
    }

    /** Logs a message sent or received. */
    public static void notifyMessage(RtspSession session, List<String> message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, Joiner.on("\n").join(message));
        }
    }

    public static SparseArray<PendingRequest> pendingRequests(RtspSession session) {
        return session.pendingRequests;
    }

    public static Uri uri(RtspSession session) {
        return session.uri;
    }

    public static Listener sessionInfoListener(RtspSession session) {
        return session.listener;
    }

    /** Reports an error to the listener, with its message (or "" when it has none). */
    public static void dispatchError(RtspSession session, Throwable error) {
        session.listener.onError(error.getMessage() == null ? "" : error.getMessage(), error);
    }

    /**
     * The stream a SMIL document in a DESCRIBE answer points to, resolved against the described
     * URI; null when the answer is no SMIL document or names no source.
     */
    public static Uri findSmilSource(Uri base, String body, String contentType) {
        // A body counts as SMIL by its content type, by starting with <smil, or by being XML that
        // contains <smil anywhere.
        boolean smil = (contentType != null && contentType.toLowerCase(Locale.US).contains("smil"))
                || (body != null && body.trim().toLowerCase(Locale.US).startsWith("<smil"))
                || (body != null && body.trim().startsWith("<?xml") && body.toLowerCase(Locale.US).contains("<smil"));
        if (!smil || body == null) {
            return null;
        }
        // Only the first video, audio, media or ref element with a src attribute is used.
        Matcher matcher = SMIL_SOURCE.matcher(body);
        if (!matcher.find()) {
            return null;
        }
        Uri source = Uri.parse(matcher.group(1).trim());
        if (source.isAbsolute()) {
            return source;
        }
        String baseText = base.toString();
        int slash = baseText.lastIndexOf('/');
        return Uri.parse((slash > baseText.indexOf("://") + 2 ? baseText.substring(0, slash + 1) : baseText + "/") + matcher.group(1).trim());
    }

    /** Describes location instead, reconnecting when it names another server. */
    public static void redirect(RtspSession session, String location) throws IOException {
        // The count is raised before the check, so the eleventh redirect throws.
        if (++session.smilRedirectCount > MAX_REDIRECTS) {
            throw new IOException("Too many redirects");
        }
        Uri target = Uri.parse(location);
        // Credentials in the new location replace the old ones; without any, the old ones are
        // kept.
        if (target.getUserInfo() != null) {
            session.authUserInfo = target.getUserInfo();
        }
        target = withoutUserInfo(target);
        boolean sameServer = TextUtils.equals(target.getHost(), session.uri.getHost()) && target.getPort() == session.uri.getPort();
        session.uri = target;
        if (!sameServer || session.messageChannel == null || session.messageChannel.closed) {
            session.connect();
        }
        // Method 2 is DESCRIBE, sent to the new target over the kept or the new connection.
        session.messageSender.send(2, target, new String[]{"Accept", "application/sdp"});
    }
}
