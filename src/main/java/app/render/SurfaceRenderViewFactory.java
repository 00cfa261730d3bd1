/*
 * Gives the video view a new SurfaceRenderView each time it asks for a render view.
 */
package app.render;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;

/** Makes SurfaceView render targets. */
public class SurfaceRenderViewFactory extends RenderViewFactory {

    @Override
    public IRenderView createRenderView(Context context) {
        return new SurfaceRenderView(context);
    }
}
