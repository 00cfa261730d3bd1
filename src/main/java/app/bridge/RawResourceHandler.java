/*
 * Serves one raw Android resource with a fixed MIME type for GET requests to a single path,
 * matched case-insensitively.
 */
package app.bridge;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class RawResourceHandler implements RouteHandler {
    public final Context context;
    public final String path;
    public final int resId;
    public final String mimeType;

    public RawResourceHandler(int resId, Context context, String path, String mimeType) {
        this.context = context;
        this.path = path;
        this.resId = resId;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean canHandle(fi.iki.elonen.NanoHTTPD.IHTTPSession session, String path) {
        return session.getMethod() == fi.iki.elonen.NanoHTTPD.Method.GET && this.path.equalsIgnoreCase(path);
    }

    @Override
    public final fi.iki.elonen.NanoHTTPD.Response handle(String path, HashMap params, HashMap files) {
        // A new stream is opened per request, and its available() count is sent as the response
        // length.
        InputStream open = this.context.getResources().openRawResource(this.resId);
        try {
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK, this.mimeType.concat("; charset=utf-8"), open, (long) open.available());
        } catch (IOException e) {
            // An IOException becomes a 500 reply carrying the exception message.
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/plain; charset=utf-8", "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
        }
    }
}
