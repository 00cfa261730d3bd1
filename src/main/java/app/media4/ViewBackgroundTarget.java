/*
 * Glide target that sets the loaded drawable as a view's background and starts it if it is
 * animatable. Any error thrown while doing so, including running out of memory, goes to
 * ImageLoader.trimOnOutOfMemory instead of propagating.
 */
package app.media4;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ViewBackgroundTarget
extends CustomTarget {
    public final View view;

    public ViewBackgroundTarget(View view) {
        this.view = view;
    }

    /**
     * Does nothing, so the last background stays on the view after Glide clears the request.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object object, Transition transition) {
        Drawable drawable = (Drawable)object;
        try {
            this.view.setBackground(drawable);
            // Animated drawables such as GIFs stay still unless started explicitly, since no
            // ImageView is involved here.
            if (drawable instanceof Animatable) {
                ((Animatable)drawable).start();
            }
        }
        catch (Throwable throwable) {
            ImageLoader.trimOnOutOfMemory(throwable);
        }
    }
}
