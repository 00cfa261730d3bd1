package app.media4;

import android.graphics.drawable.Drawable;

import A1.LoadException;
import P1.LoadListener;
import app.image.LoadSource;

/**
 * Both kinds behave the same. A failure is passed to ImageLoader.trimOnOutOfMemory, and both
 * callbacks always return false.
 */
public final class NoopLoadListener
implements LoadListener {
    public final int kind;

    @Override
    public final boolean onLoadFailed(LoadException e) {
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
    public final boolean onResourceReady(Object object, LoadSource dataSource) {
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
