/*
 * Supplies render views that wrap a fresh SimpleWebView, so that the page view takes the place of
 * a video surface. Attaching hands the page view to a WebPlayer, and release unhooks the player
 * from it; size, rotation and scale calls do nothing.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.nodejs.SimpleWebView;
import app.player.exo.WebPlayer;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;

/** Makes web-page render targets: the page view that a web player drives. */
public class WebRenderViewFactory extends RenderViewFactory {

    @Override
    public IRenderView createRenderView(Context context) {
        return new WebRenderView(new SimpleWebView(context));
    }

    /** Hands its page view to the web player attached to it. */
    public static final class WebRenderView implements IRenderView {
        public final SimpleWebView webView;

        public WebRenderView(SimpleWebView webView) {
            this.webView = webView;
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            // Any other player is left unattached and gets no display from this view.
            if (player instanceof WebPlayer) {
                ((WebPlayer) player).attachView(webView);
            }
        }

        @Override
        public void setVideoSize(int width, int height) {
        }

        @Override
        public void setVideoRotation(int degree) {
        }

        @Override
        public void setScaleType(int scaleType) {
        }

        @Override
        public View getView() {
            return webView;
        }

        @Override
        public Bitmap doScreenShot() {
            return null;
        }

        @Override
        public void release() {
            // Only clears the page's player link; the page view itself stays as it is.
            webView.setPlayer(null);
        }
    }
}
