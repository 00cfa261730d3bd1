package app.dispatch;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.Map;

import app.live2.MultiWindowDialog;
import app.live2.WindowActionListener;
import app.media2.DelegateHolder;
import app.rtsp.PendingRequest;
import app.rtsp.RtspMessages;
import app.rtsp.RtspSession;
import app.util.ProgressListener;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Multi-kind holder. As a multi-window listener it carries the activity, the open MultiWindowDialog
 * and the window the dialog acts on. As an RTSP answer it holds status (number), headers (first)
 * and body (second). As an RTSP request sender it holds the session (second), the next CSeq
 * (number) and the last request (first).
 */
public final class RtspResponse implements WindowActionListener {
    public Object activity;
    public Object windowDialog;
    public int windowIndex;
    public int number;
    public Object first;
    public Object second;
    public Object listener;
    public Object dispatcher;

    public RtspResponse(LivePlayActivity activity, MultiWindowDialog windowDialog, int windowIndex) {
        this.activity = activity;
        this.windowDialog = windowDialog;
        this.windowIndex = windowIndex;
    }

    public RtspResponse(int status, Object headers, Object body) {
        this.number = status;
        this.first = headers;
        this.second = body;
    }

    public RtspResponse(RtspSession session) {
        this.second = session;
        this.number = 1;
    }

    /** Sends a request of method to uri with the common headers, extra headers given as name, value pairs. */
    public void send(int method, Uri uri, String[] extraHeaders) {
        RtspSession session = (RtspSession) second;
        int cseq = number++;
        DelegateHolder builder = new DelegateHolder(session.userAgent, session.sessionId, cseq);
        if (extraHeaders != null) {
            for (int i = 0; i + 1 < extraHeaders.length; i += 2) {
                builder.addHeader(extraHeaders[i], extraHeaders[i + 1]);
            }
        }
        if (session.authenticationInfo != null && session.authUserInfo != null) {
            builder.addHeader("Authorization", session.authenticationInfo.header(session.authUserInfo, uri.toString(), method));
        }
        ProgressListener headers = builder.build();
        PendingRequest request = new PendingRequest(method, uri, headers, extraHeaders);
        first = request;
        RtspSession.pendingRequests(session).put(cseq, request);
        ImmutableList.Builder<String> lines = ImmutableList.builder();
        lines.add(RtspMessages.methodName(method) + " " + uri + " RTSP/1.0");
        for (Map.Entry<String, String> header : headers.headers.entries()) {
            lines.add(header.getKey() + ": " + header.getValue());
        }
        lines.add("");
        lines.add("");
        ImmutableList<String> message = lines.build();
        RtspSession.notifyMessage(session, message);
        session.messageChannel.send(message);
    }

    /** Sends the last request again, with a new CSeq and the current credentials. */
    public void retry() {
        PendingRequest last = (PendingRequest) first;
        send(last.method, last.uri, last.extraHeaders);
    }
}
