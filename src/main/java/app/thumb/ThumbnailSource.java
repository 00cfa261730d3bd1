package app.thumb;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the thumbnail row of a media content uri. */
public interface ThumbnailSource {
    Cursor queryThumbnail(Uri uri);
}
