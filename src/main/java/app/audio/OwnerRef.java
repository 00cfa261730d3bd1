package app.audio;

import android.net.Uri;

import java.util.List;

import app.media.SourceItemClickListener;
import app.nodejs.ListenerAdapter;
import app.rtsp.RtpInfoParser;
import app.rtsp.RtspRange;
import app.rtsp.RtspSession;
import app.rtsp.SessionId;
import app.util.ProgressListener;

/**
 * Multi-kind holder of an RTSP session. Built on a session, it hears the session's answers and
 * takes the next step (OPTIONS, DESCRIBE, SETUP per track, PLAY). Built with kind 14 it is a
 * DESCRIBE answer (target headers, value track controls); built on a range it is a PLAY answer
 * (target range, value RTP-Info timings).
 */
public final class OwnerRef {
    public final Object target;
    public final Object value;
    public final int kind;

    public OwnerRef(RtspSession session) {
        this.target = session;
        this.value = null;
        this.kind = 0;
    }

    public OwnerRef(Object headers, Object trackControls, int kind) {
        this.target = headers;
        this.value = trackControls;
        this.kind = kind;
    }

    public OwnerRef(RtspRange range, List<RtpInfoParser.Entry> timings) {
        this.target = range;
        this.value = timings;
        this.kind = 6;
    }

    /** OPTIONS answered (target of the argument: the methods the server offers): describe next. */
    public void onOptionsResponse(SourceItemClickListener response) {
        RtspSession session = (RtspSession) target;
        session.messageSender.send(2, session.uri, new String[]{"Accept", "application/sdp"});
    }

    /** DESCRIBE answered: set up its tracks, resolved against Content-Base or the session URI. */
    public void onDescribeResponse(OwnerRef response) {
        RtspSession session = (RtspSession) target;
        ProgressListener headers = (ProgressListener) response.target;
        List<String> controls = (List<String>) response.value;
        if (controls.isEmpty()) {
            RtspSession.sessionInfoListener(session).onError("No playable track.", null);
            return;
        }
        String contentBase = headers.get("Content-Base");
        session.setTracks(contentBase != null ? Uri.parse(contentBase) : session.uri, controls);
        session.rtspState = 0;
        session.continueSetup();
    }

    /** SETUP answered (target of the argument: the SessionId): set up the next track or play. */
    public void onSetupResponse(ListenerAdapter response) {
        RtspSession session = (RtspSession) target;
        session.sessionId = ((SessionId) response.target).id;
        session.rtspState = 1;
        session.continueSetup();
    }

    public void onPlayResponse(OwnerRef response) {
        RtspSession session = (RtspSession) target;
        session.rtspState = 2;
        session.listener.onPlaying((RtspRange) response.target, (List<RtpInfoParser.Entry>) response.value);
    }

    public void onPauseResponse() {
        ((RtspSession) target).rtspState = 1;
    }
}
