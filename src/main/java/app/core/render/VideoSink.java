/*
 * Contract for a video output sink that takes input formats, frames, surfaces and playback
 * controls. VideoSinkImpl implements it and throws UnsupportedOperationException from setEffects,
 * clearOutput and seekTo.
 */
package app.core.render;

import android.view.Surface;

import java.util.List;

import app.nodejs.ListenerAdapter;

import app.tasks2.SurfaceSize;

public interface VideoSink {

    boolean isReady();

    boolean isReadyForInput();

    Surface getSurface();

    /**
     * VideoSinkImpl rejects a non-empty effects list here.
     */
    void setInputFormat(androidx.media3.common.Format format, long offsetUs, int totalBufferedFrames, List effects);

    void setVideoPlaybackRate(float speed);

    void setPlaybackPaused(boolean paused);

    void setSurface(Surface surface, SurfaceSize kind);

    void stopRendering();

    void setEffects(List effects);

    void releaseSurface();

    void startRendering();

    void setOutputListener(Session listener);

    void onInputEnded();

    void setVideoScalingMode(int scalingMode);

    void onFlush(boolean oneBufferedOnly);

    /**
     * Render failures come out as the checked VideoCodecException, which carries the format in
     * use.
     */
    void render(long positionUs, long elapsedRealtimeUs) throws VideoCodecException;

    boolean isFormatSupported(androidx.media3.common.Format format);

    void onStreamStart();

    void clearOutput();

    void seekTo(long positionUs);

    void setFrameCallback(ListenerAdapter callback);

    boolean drainOutput(boolean toBitmap);

    /**
     * VideoSinkImpl always accepts the frame and returns true.
     */
    boolean queueInputFrame(long bitmapTimestamp, InputFrame inputImage);

    void release();
}
