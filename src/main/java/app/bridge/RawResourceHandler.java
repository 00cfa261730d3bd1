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
    public final boolean canHandle(fi.iki.elonen.e session, String path) {
        return session.g == 1 && this.path.equalsIgnoreCase(path);
    }

    @Override
    public final fi.iki.elonen.i_2 handle(String path, HashMap params, HashMap files) {
        InputStream open = this.context.getResources().openRawResource(this.resId);
        try {
            return new fi.iki.elonen.i_2(fi.iki.elonen.h_2.OK, this.mimeType.concat("; charset=utf-8"), open, (long) open.available());
        } catch (IOException e) {
            return fi.iki.elonen.l_2.d(fi.iki.elonen.h_2.INTERNAL_ERROR, "text/plain; charset=utf-8", "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
        }
    }
}
