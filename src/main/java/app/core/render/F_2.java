package app.core.render;

import androidx.media3.common.VideoSize;

/**
 * Listener of the app's video sink: frame available for rendering (m), first frame rendered (g),
 * frame dropped (i), video size changed, and the two hooks y and r.
 */
public interface F_2 {
    void m();

    void g();

    void i();

    void onVideoSizeChanged(VideoSize videoSize);

    void y();

    void r();
}
