package app.rtsp;

import android.net.Uri;

import app.util.ProgressListener;

/**
 * A request sent and not yet answered: its method, target, headers as sent and the headers the
 * caller added (kept for a retry).
 */
public final class PendingRequest {
    public final int method;
    public final Uri uri;
    public final ProgressListener headers;
    public final String[] extraHeaders;

    public PendingRequest(int method, Uri uri, ProgressListener headers, String[] extraHeaders) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        this.extraHeaders = extraHeaders;
    }
}
