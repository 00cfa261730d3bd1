package app.core.render;

import app.video.FormatBuilder;
import androidx.media3.common.VideoSize;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

import app.nodejs.ListenerAdapter;

import app.events.OwnerRef;

import app.live2.ActionRunnable;

import app.exec.DirectExecutor;
import app.queue.LongQueue;
import app.queue.ValueQueue;
import app.tasks2.Checks;
import app.tasks2.Clock;
import app.tasks2.SurfaceSize;
import app.threads.WorkerExecutor;

/**
 * Timestamps of -9223372036854775807 (Long.MIN_VALUE + 1) mark "unset" throughout. Long.MIN_VALUE
 * itself is a real value set by onStreamStart.
 */
public final class VideoSinkImpl implements VideoSink  {
    public final CueTask renderer;
    public final FrameTimeline frameTimeline;
    public final ArrayDeque pendingFrames;
    public androidx.media3.common.b_2 outputFormat;
    public long lastPresentationUs;
    public Surface surface;
    public FrameListener listener;
    public Executor listenerExecutor;
    public Session frameCallback;

    public VideoSinkImpl(CueTask renderer, Clock clock) {
        this.renderer = renderer;
        // The clock is set before the renderer is handed to FrameTimeline.
        renderer.clock = clock;
        this.frameTimeline = new FrameTimeline(new OwnerRef(this, 29), renderer);
        this.pendingFrames = new ArrayDeque();
        FormatBuilder formatBuilder = new FormatBuilder();
        this.outputFormat = new androidx.media3.common.b_2(formatBuilder);
        this.lastPresentationUs = -9223372036854775807L;
        // Listener, executor and frame callback all start as non-null defaults, so callers never
        // need null checks.
        this.listener = FrameListener.NOOP;
        Executor executor = new WorkerExecutor(1);
        this.listenerExecutor = executor;
        this.frameCallback = new NoOpFrameCallback();
    }

    @Override
    public final boolean isReady() {
        FrameTimeline frameTimeline = this.frameTimeline;
        long frameIndex = frameTimeline.endUs;
        // True only once an end was marked and rendering reached it. E.g. endUs = 5000 and
        // renderedUs = 5000 gives true, but an unset endUs always gives false.
        return frameIndex != -9223372036854775807L && frameTimeline.renderedUs == frameIndex;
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
        } catch (androidx.media3.exoplayer.n_2 exception) {
            throw new VideoCodecException(exception, this.outputFormat);
        }
    }

    @Override
    public final Surface getSurface() {
        Surface surface = this.surface;
        Checks.checkNotNull(surface);
        return surface;
    }

    @Override
    public final void setInputFormat(androidx.media3.common.b_2 format, long offsetUs, int totalBufferedFrames, List effects) {
        // Effects are not supported; any non-empty list fails this check.
        Checks.checkArgument(effects.isEmpty());
        int newWidth = format.u;
        androidx.media3.common.b_2 oldOutputFormat = this.outputFormat;
        int oldWidth = oldOutputFormat.u;
        FrameTimeline frameTimeline = this.frameTimeline;
        if (newWidth != oldWidth || format.v != oldOutputFormat.v) {
            long frameIndex = frameTimeline.queuedUs;
            // A size change takes effect at the frame after the last queued one, or at 0 when none
            // is queued. E.g. last queued 40 means the key is 41.
            long nextFrameIndex = frameIndex == -9223372036854775807L ? 0L : frameIndex + 1;
            VideoSize videoSize = new VideoSize(format.u, format.v);
            frameTimeline.sizes.add(nextFrameIndex, videoSize);
        }
        float newPar = format.y;
        float oldPar = oldOutputFormat.y;
        if (newPar != oldPar) {
            this.renderer.setFormatRate(newPar);
        }
        this.outputFormat = format;
        // Only a changed offset is recorded, so repeated calls with the same offset queue nothing.
        if (offsetUs != this.lastPresentationUs) {
            ValueQueue queue = frameTimeline.offsets;
            // With nothing buffered the offset applies at once. Otherwise it waits for the next
            // frame, keyed by Long.MIN_VALUE / 2 when nothing has been queued yet.
            if (frameTimeline.frameTimes.size == 0) {
                frameTimeline.control.onStreamChanged(totalBufferedFrames);
                frameTimeline.offsetUs = offsetUs;
            } else {
                long frameIndex = frameTimeline.queuedUs;
                long nextFrameIndex = frameIndex == -9223372036854775807L ? -4611686018427387904L : frameIndex + 1;
                Long framePresentationUs = offsetUs;
                queue.add(nextFrameIndex, framePresentationUs);
            }
            this.lastPresentationUs = offsetUs;
        }
    }

    @Override
    public final void onFlush(boolean oneBufferedOnly) {
        if (oneBufferedOnly) {
            PostRunnable processor = this.renderer.releaseHelper;
            processor.frameCount = 0L;
            processor.lastIndex = -1L;
            processor.lastTime = -1L;
            CueTask renderer = this.renderer;
            renderer.releasedUs = -9223372036854775807L;
            renderer.startUs = -9223372036854775807L;
            int mode = renderer.stage;
            // Clamps stage to at most 1; stages 0 and 1 are kept.
            renderer.stage = Math.min(mode, 1);
            this.renderer.deadlineUs = -9223372036854775807L;
        }
        FrameTimeline frameTimeline = this.frameTimeline;
        LongQueue bufferedFrameCount = frameTimeline.frameTimes;
        // Empties the ring buffer in place. With tail at -1, the next add writes slot 0.
        bufferedFrameCount.head = 0;
        bufferedFrameCount.tail = -1;
        bufferedFrameCount.size = 0;
        frameTimeline.queuedUs = -9223372036854775807L;
        frameTimeline.renderedUs = -9223372036854775807L;
        frameTimeline.endUs = -9223372036854775807L;
        ValueQueue seen = frameTimeline.offsets;
        if (seen.size() > 0) {
            boolean empty = true;
            if (seen.size() <= 0) {
                empty = false;
            }
            Checks.checkState(empty);
            // Only the newest pending offset survives a flush, and it becomes the current offset.
            while (seen.size() > 1) {
                seen.poll();
            }
            Object oldest = seen.poll();
            oldest.getClass();
            frameTimeline.offsetUs = (Long) oldest;
        }
        ValueQueue outputResolutions = frameTimeline.sizes;
        if (outputResolutions.size() > 0) {
            boolean empty = true;
            if (outputResolutions.size() <= 0) {
                empty = false;
            }
            Checks.checkState(empty);
            // Only the newest pending size is kept, re-keyed at 0 so it applies to the first frame
            // after the flush.
            while (outputResolutions.size() > 1) {
                outputResolutions.poll();
            }
            Object oldest = outputResolutions.poll();
            oldest.getClass();
            VideoSize videoSize = (VideoSize) oldest;
            outputResolutions.add(0, videoSize);
        }
        this.pendingFrames.clear();
    }

    @Override
    public final void setSurface(Surface surface, SurfaceSize kind) {
        this.surface = surface;
        this.renderer.setOutputSurface(surface);
    }

    @Override
    public final void setEffects(List effects) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void startRendering() {
        this.renderer.start();
    }

    @Override
    public final void setOutputListener(Session listener) {
        this.frameCallback = listener;
    }

    @Override
    public final boolean queueInputFrame(long bitmapTimestamp, InputFrame inputImage) {
        this.pendingFrames.add(inputImage);
        FrameTimeline frameTimeline = this.frameTimeline;
        LongQueue bufferedFrameCount = frameTimeline.frameTimes;
        // When full, capacity doubles. Doubling past the int range goes negative and throws
        // IllegalStateException.
        if (bufferedFrameCount.size == ((long[]) bufferedFrameCount.data).length) {
            int newSize = ((long[]) bufferedFrameCount.data).length << 1;
            if (newSize < 0) {
                throw new IllegalStateException();
            } else {
                long[] newBitmapTimestamps = new long[newSize];
                long[] oldBitmapTimestamps = (long[]) bufferedFrameCount.data;
                int offset = oldBitmapTimestamps.length - bufferedFrameCount.head;
                long[] oldBitmapTimestamps2 = (long[]) bufferedFrameCount.data;
                // Unwraps the ring into order. E.g. capacity 4 with head 2 copies slots 2,3 and
                // then 0,1 into slots 0 to 3.
                System.arraycopy(oldBitmapTimestamps2, bufferedFrameCount.head, newBitmapTimestamps, 0, offset);
                System.arraycopy((long[]) bufferedFrameCount.data, 0, newBitmapTimestamps, offset, bufferedFrameCount.head);
                bufferedFrameCount.head = 0;
                bufferedFrameCount.tail = bufferedFrameCount.size - 1;
                bufferedFrameCount.data = newBitmapTimestamps;
                // mask = capacity - 1 needs the capacity to be a power of two, which doubling
                // keeps.
                bufferedFrameCount.mask = newSize - 1;
            }
        }
        int tail = (bufferedFrameCount.tail + 1) & bufferedFrameCount.mask;
        bufferedFrameCount.tail = tail;
        ((long[]) bufferedFrameCount.data)[bufferedFrameCount.tail] = bitmapTimestamp;
        bufferedFrameCount.size = bufferedFrameCount.size + 1;
        frameTimeline.queuedUs = bitmapTimestamp;
        // New input means the stream is no longer marked as ended, so isReady turns false.
        frameTimeline.endUs = -9223372036854775807L;
        Executor renderScheduler = this.listenerExecutor;
        ActionRunnable actionRunnable = new ActionRunnable(this, 18);
        renderScheduler.execute(actionRunnable);
        return true;
    }

    @Override
    public final void setPlaybackPaused(boolean paused) {
        this.renderer.setPaused(paused);
    }

    @Override
    public final boolean drainOutput(boolean force) {
        return this.renderer.isReady(force);
    }

    @Override
    public final void stopRendering() {
        this.renderer.stop();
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
    public final boolean isFormatSupported(androidx.media3.common.b_2 format) {
        return true;
    }

    @Override
    public final void onStreamStart() {
        FrameTimeline frameTimeline = this.frameTimeline;
        // With nothing queued, both timestamps become Long.MIN_VALUE. endUs then equals renderedUs
        // and isReady reports true at once.
        if (frameTimeline.queuedUs == -9223372036854775807L) {
            frameTimeline.queuedUs = Long.MIN_VALUE;
            frameTimeline.renderedUs = Long.MIN_VALUE;
        }
        frameTimeline.endUs = frameTimeline.queuedUs;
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
        // Replaces the worker executor set in the constructor along with the listener.
        Executor executor = DirectExecutor.INSTANCE;
        this.listener = nodeEventCallback;
        this.listenerExecutor = executor;
    }

    @Override
    public final void onInputEnded() {
        int mode = this.renderer.stage;
        // Moves stage 0 to 1; any higher stage is left as it is.
        if (mode == 0) {
            this.renderer.stage = 1;
        }
    }

    @Override
    public final void setVideoScalingMode(int scalingMode) {
        PostRunnable processor = this.renderer.releaseHelper;
        // The refresh runs only when the mode actually changes.
        if (processor.scalingMode != scalingMode) {
            processor.scalingMode = scalingMode;
            processor.refresh(true);
        }
    }

    @Override
    public final void setVideoPlaybackRate(float speed) {
        this.renderer.setSpeed(speed);
    }
}
