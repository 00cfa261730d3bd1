package graphics;

import android.graphics.drawable.Drawable;

/**
 * A drawable that advances its own animation one step at a time.
 */
public abstract class AnimatingDrawable extends Drawable {

    /** Moves the animation on; {@code invalidate} asks for the next frame to be drawn. */
    public abstract void animate(boolean invalidate);
}
