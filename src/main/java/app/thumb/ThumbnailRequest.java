/*
 * Holds, in final fields, the list of items to process together with the thumbnail source, target
 * and content resolver; the list reference is stored as passed.
 */
package app.thumb;

import app.base.ThumbnailTarget;

import android.content.ContentResolver;

import java.util.ArrayList;

public final class ThumbnailRequest {

	public final ArrayList items;
	public final ThumbnailSource source;
	public final ThumbnailTarget target;
	public final ContentResolver resolver;
	
	public ThumbnailRequest(ArrayList items, ThumbnailSource source, ThumbnailTarget target, ContentResolver resolver) {
		this.source = source;
		this.target = target;
		this.resolver = resolver;
		this.items = items;
	}
}
