/*
 * Glide listener for bitmap loads into an ImageView that drops results meant for a view now
 * showing another item, and fills the shared memory cache. On failure it restores the placeholder
 * if the view still belongs to this request. On success it stores an immutable copy in
 * ImageLoader.bitmapCache and, for remote loads, may queue a background save.
 */
package app.media4;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.executor.TaskRunner;
import app.filechooser.BitmapSaveTask;
import app.nodejs.AppSettings;
import app.nodejs.ImageStore;

public final class ImageLoadCallback
implements RequestListener {
    /**
     * When true, results apply only while the view's tag under that id still equals expectedTag.
     */
    public final boolean useTag;
    public final String expectedTag;
    public final ImageView target;
    public final Drawable placeholder;
    public final String cacheKey;
    public final String url;

    public ImageLoadCallback(boolean useTag, String expectedTag, ImageView target, Drawable placeholder, String cacheKey, String url) {
        this.useTag = useTag;
        this.expectedTag = expectedTag;
        this.target = target;
        this.placeholder = placeholder;
        this.cacheKey = cacheKey;
        this.url = url;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ImageLoader.trimOnOutOfMemory(e);
        // Returning true stops Glide from applying its own error handling to the view after the
        // placeholder is set; a stale or untagged request returns false.
        if (this.useTag && this.expectedTag != null && this.expectedTag.equals(this.target.getTag(2131428477))) {
            ImageLoader.cancelPending(this.target);
            this.target.setImageDrawable(this.placeholder);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Object object, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap)object;
        try {
            // On a tag mismatch it returns true, so Glide does not put this bitmap into a view
            // that now shows another item.
            if (this.useTag && this.expectedTag != null && !this.expectedTag.equals(this.target.getTag(2131428477))) {
                return true;
            }
            if (this.useTag) {
                ImageLoader.cancelPending(this.target);
            }
            String string = this.cacheKey;
            if (!TextUtils.isEmpty((CharSequence)string) && !bitmap.isRecycled()) {
                try {
                    Bitmap.Config config = bitmap.getConfig();
                    // The copy falls back to ARGB_8888 when the source has no config, and it is
                    // immutable.
                    Bitmap bitmap2 = bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        ImageLoader.bitmapCache.put(ImageLoader.buildMemoryKey(string), bitmap2);
                    }
                }
                catch (Throwable throwable) {
                    ImageLoader.trimOnOutOfMemory(throwable);
                }
            }
            // Saves only when the remote-cache setting is on, the URL is not yet in
            // ImageStore.saved and the data came from the network, not from a cache.
            if (AppSettings.getInstance().isRemoteCacheEnabled() && !ImageStore.saved.containsKey(this.url) && dataSource == DataSource.REMOTE) {
                Bitmap bitmap3 = Bitmap.createBitmap(bitmap);
                TaskRunner.submit(new BitmapSaveTask(bitmap3, this.url));
            }
        }
        catch (Throwable throwable) {
            ImageLoader.trimOnOutOfMemory(throwable);
        }
        // Returns false so Glide still delivers the bitmap to its target.
        return false;
    }
}
