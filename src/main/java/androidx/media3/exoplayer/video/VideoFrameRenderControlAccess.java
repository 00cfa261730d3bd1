/*
 * Lets code outside the package drive media3's package-private VideoFrameRenderControl. The
 * constructor builds one control over the given release control and an anonymous FrameRenderer
 * that forwards each of its three callbacks to the caller's Renderer. Every public method passes
 * straight through to that single control. Callers feed frame timestamps through
 * onFrameAvailableForRendering and drive output with render, and the control answers through the
 * Renderer callbacks.
 */
package androidx.media3.exoplayer.video;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;

/**
 * Public handle on media3's package-private VideoFrameRenderControl: it builds one over the given
 * release control and hands its frame-renderer callbacks to a public Renderer.
 */
public final class VideoFrameRenderControlAccess {

    /** The frame-renderer callbacks of VideoFrameRenderControl. */
    public interface Renderer {
        void onVideoSizeChanged(VideoSize videoSize);

        void renderFrame(long renderTimeNs, long presentationTimeUs, boolean isFirstFrame);

        void dropFrame();
    }

    /**
     * The only state. It is set once in the constructor and never replaced, so every call reaches
     * the same control.
     */
    private final VideoFrameRenderControl control;

    public VideoFrameRenderControlAccess(Renderer renderer, VideoFrameReleaseControl releaseControl) {
        // The adapter carries the control's callbacks over to the public Renderer. The renderer is
        // not checked for null here; a null one fails only when the control first calls back.
        control = new VideoFrameRenderControl(new VideoFrameRenderControl.FrameRenderer() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                renderer.onVideoSizeChanged(videoSize);
            }

            @Override
            public void renderFrame(long renderTimeNs, long presentationTimeUs, boolean isFirstFrame) {
                renderer.renderFrame(renderTimeNs, presentationTimeUs, isFirstFrame);
            }

            @Override
            public void dropFrame() {
                renderer.dropFrame();
            }
        }, releaseControl);
    }

    public void flush() {
        control.flush();
    }

    /**
     * An ExoPlaybackException from the control reaches the caller unchanged.
     */
    public void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        control.render(positionUs, elapsedRealtimeUs);
    }

    public void onVideoSizeChanged(int width, int height) {
        control.onVideoSizeChanged(width, height);
    }

    public void onStreamChanged(int firstFrameReleaseInstruction, long streamStartPositionUs) {
        control.onStreamChanged(firstFrameReleaseInstruction, streamStartPositionUs);
    }

    public void onFrameAvailableForRendering(long presentationTimeUs) {
        control.onFrameAvailableForRendering(presentationTimeUs);
    }

    public void signalEndOfInput() {
        control.signalEndOfInput();
    }

    public boolean isEnded() {
        return control.isEnded();
    }
}
