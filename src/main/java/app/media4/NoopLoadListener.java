/*
 * Glide listener that adds no behaviour beyond memory relief. For every kind, a failed load is
 * passed to trimOnOutOfMemory, and a loaded drawable is ignored. Both callbacks return false, so
 * Glide goes on with its normal handling.
 */
package app.media4;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class NoopLoadListener
implements RequestListener {
    /**
     * Selects a branch in each callback, but both branches do the same work.
     */
    public final int kind;

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        switch (this.kind) {
            case 0: {
                ImageLoader.trimOnOutOfMemory(e);
                return false;
            }
        }
        ImageLoader.trimOnOutOfMemory(e);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object object, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (this.kind) {
            case 0: {
                Drawable drawable = (Drawable)object;
                return false;
            }
        }
        Drawable drawable = (Drawable)object;
        return false;
    }

    public NoopLoadListener(int kind) {
        this.kind = kind;
    }
}
