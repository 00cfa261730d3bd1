package app.media;

import android.database.Cursor;
import android.net.Uri;

/** A query on a content provider that is released with close(). */
public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
