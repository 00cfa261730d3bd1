/*
 * Video sink that forwards playback control to a VideoFrameReleaseControl and frame timing to a
 * timeline built around it. setInputFormat remembers the last format and stream offset, so the
 * timeline and renderer hear only about changes. Queued frames stay in pendingFrames until a
 * flush. Listener work goes through listenerExecutor, which drops every task until
 * setFrameCallback installs a direct executor.
 */
package app.core.render;

import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.video.VideoFrameReleaseControl;
import androidx.media3.exoplayer.video.VideoFrameRenderControlAccess;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

import app.nodejs.ListenerAdapter;

import app.events.OwnerRef;

import app.live2.ActionRunnable;

import app.tasks2.SurfaceSize;

public final class VideoSinkImpl implements VideoSink  {
    public final VideoFrameReleaseControl renderer;
    public final VideoFrameRenderControlAccess frameTimeline;
    public final ArrayDeque pendingFrames;
    public Format outputFormat;
    public long lastPresentationUs;
    public Surface surface;
    public FrameListener listener;
    public Executor listenerExecutor;
    public Session frameCallback;

    public VideoSinkImpl(VideoFrameReleaseControl renderer, Clock clock) {
        this.renderer = renderer;
        renderer.setClock(clock);
        // The timeline is given this sink wrapped in an OwnerRef.
        this.frameTimeline = new VideoFrameRenderControlAccess(new OwnerRef(this, 29), renderer);
        this.pendingFrames = new ArrayDeque();
        Format.Builder formatBuilder = new Format.Builder();
        this.outputFormat = formatBuilder.build();
        // Starts at Long.MIN_VALUE + 1, the media3 unset-time value, so the first setInputFormat
        // with a real offset always reports a stream change.
        this.lastPresentationUs = -9223372036854775807L;
        this.listener = FrameListener.NOOP;
        // Discards every runnable, so until setFrameCallback runs, the task queued by
        // queueInputFrame never executes.
        Executor executor = runnable -> { };
        this.listenerExecutor = executor;
        this.frameCallback = new NoOpFrameCallback();
    }

    @Override
    public final boolean isReady() {
        // Readiness is reported as the timeline having ended.
        return this.frameTimeline.isEnded();
    }

    @Override
    public final void releaseSurface() {
        this.surface = null;
        this.renderer.setOutputSurface(null);
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws VideoCodecException {
        try {
            this.frameTimeline.render(positionUs, elapsedRealtimeUs);
        } catch (ExoPlaybackException exception) {
            // The rethrown error carries the format last stored by setInputFormat.
            throw new VideoCodecException(exception, this.outputFormat);
        }
    }

    @Override
    public final Surface getSurface() {
        Surface surface = this.surface;
        // Throws NullPointerException when no surface is set or after releaseSurface.
        Assertions.checkNotNull(surface);
        return surface;
    }

    @Override
    public final void setInputFormat(Format format, long offsetUs, int totalBufferedFrames, List effects) {
        // Only an empty effects list is accepted; anything else fails checkArgument with
        // IllegalArgumentException.
        Assertions.checkArgument(effects.isEmpty());
        int newWidth = format.width;
        Format oldOutputFormat = this.outputFormat;
        int oldWidth = oldOutputFormat.width;
        VideoFrameRenderControlAccess frameTimeline = this.frameTimeline;
        // The size is reported only when width or height differs, for example 1280x720 to
        // 1920x1080; a format change that keeps the size reports nothing.
        if (newWidth != oldWidth || format.height != oldOutputFormat.height) {
            frameTimeline.onVideoSizeChanged(format.width, format.height);
        }
        float newPar = format.frameRate;
        float oldPar = oldOutputFormat.frameRate;
        // Compares frame rates: going from 30 to 25 calls setFrameRate(25), while equal rates skip
        // the call.
        if (newPar != oldPar) {
            this.renderer.setFrameRate(newPar);
        }
        // Stored before the offset check, so a later render failure reports this format.
        this.outputFormat = format;
        // A changed offset passes totalBufferedFrames and the offset to the timeline and is
        // remembered, so repeated calls with the same offset do nothing.
        if (offsetUs != this.lastPresentationUs) {
            frameTimeline.onStreamChanged(totalBufferedFrames, offsetUs);
            this.lastPresentationUs = offsetUs;
        }
    }

    @Override
    public final void onFlush(boolean oneBufferedOnly) {
        if (oneBufferedOnly) {
            // Also resets the release timing; stages 0 and 1 are kept, higher ones drop to 1.
            this.renderer.reset();
        }
        // Empties the queued frame times; only the newest pending offset and size survive, the
        // size re-keyed so it applies to the first frame after the flush.
        this.frameTimeline.flush();
        this.pendingFrames.clear();
    }

    @Override
    public final void setSurface(Surface surface, SurfaceSize kind) {
        // kind is not used. The surface is kept for getSurface and handed to the renderer, and a
        // null surface is not rejected.
        this.surface = surface;
        this.renderer.setOutputSurface(surface);
    }

    @Override
    public final void setEffects(List effects) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void startRendering() {
        this.renderer.onStarted();
    }

    @Override
    public final void setOutputListener(Session listener) {
        this.frameCallback = listener;
    }

    @Override
    public final boolean queueInputFrame(long bitmapTimestamp, InputFrame inputImage) {
        // The frame is queued, its timestamp is registered with the timeline, and an
        // ActionRunnable is handed to listenerExecutor; the call always returns true.
        this.pendingFrames.add(inputImage);
        this.frameTimeline.onFrameAvailableForRendering(bitmapTimestamp);
        Executor renderScheduler = this.listenerExecutor;
        ActionRunnable actionRunnable = new ActionRunnable(this, 18);
        renderScheduler.execute(actionRunnable);
        return true;
    }

    @Override
    public final void setPlaybackPaused(boolean paused) {
        this.renderer.join(paused);
    }

    @Override
    public final boolean drainOutput(boolean force) {
        // The flag is passed straight to the renderer's readiness check.
        return this.renderer.isReady(force);
    }

    @Override
    public final void stopRendering() {
        this.renderer.onStopped();
    }

    @Override
    public final void clearOutput() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void seekTo(long positionUs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isFormatSupported(Format format) {
        return true;
    }

    @Override
    public final void onStreamStart() {
        // Signals end of input to the timeline.
        this.frameTimeline.signalEndOfInput();
    }

    @Override
    public final void release() {
        // No-op
    }

    @Override
    public final boolean isReadyForInput() {
        return true;
    }

    @Override
    public final void setFrameCallback(ListenerAdapter nodeEventCallback) {
        // From here on, listener work runs synchronously on the calling thread, and the given
        // callback replaces the listener.
        Executor executor = Runnable::run;
        this.listener = nodeEventCallback;
        this.listenerExecutor = executor;
    }

    @Override
    public final void onInputEnded() {
        // Lets the renderer release the first frame before rendering has started.
        this.renderer.allowReleaseFirstFrameBeforeStarted();
    }

    @Override
    public final void setVideoScalingMode(int scalingMode) {
        // The scaling mode value is passed on as the renderer's change-frame-rate strategy.
        this.renderer.setChangeFrameRateStrategy(scalingMode);
    }

    @Override
    public final void setVideoPlaybackRate(float speed) {
        this.renderer.setPlaybackSpeed(speed);
    }
}
