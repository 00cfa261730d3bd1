/*
 * Looks up the MediaStore mini-kind thumbnail row for one image or video and returns a cursor over
 * its DATA column. The id of the media item is taken from the last path segment of the given Uri
 * and passed as a bound selection argument rather than spliced into the SQL. The mediaType fixed
 * at construction picks the image or video thumbnail table.
 */
package app.thumb;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailQuery implements ThumbnailSource {

	public static final String[] IMAGE_PROJECTION = { MediaStore.Images.ImageColumns.DATA };
	public static final String[] VIDEO_PROJECTION = { MediaStore.Video.VideoColumns.DATA };

	public final ContentResolver resolver;
	public final int mediaType;

	public ThumbnailQuery(ContentResolver resolver, int mediaType) {
		this.resolver = resolver;
		this.mediaType = mediaType;
	}

	@Override
	public final Cursor queryThumbnail(Uri uri) {
		
		switch (mediaType) {
		
			// 0 selects image thumbnails, anything else video thumbnails
			case 0: {
				
				// For a Uri ending in ".../images/media/42" this is "42", so only the mini
				// thumbnail with IMAGE_ID 42 is selected.
				String imageId = uri.getLastPathSegment();
				String[] selectionArgs = { imageId };
				
				return resolver.query(
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					IMAGE_PROJECTION,
					MediaStore.Images.Thumbnails.KIND + " = "
					+ MediaStore.Images.Thumbnails.MINI_KIND
					+ " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
					selectionArgs,
					null);
			}
			
			default: {
				
				String videoId = uri.getLastPathSegment();
				String[] selectionArgs = { videoId };
				
				return resolver.query(
					MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
					VIDEO_PROJECTION,
					MediaStore.Video.Thumbnails.KIND + " = "
					+ MediaStore.Video.Thumbnails.MINI_KIND
					+ " AND " + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
					selectionArgs,
					null);	
			}
		}
	}
}
