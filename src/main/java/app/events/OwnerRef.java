package app.events;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.VideoFrameRenderControlAccess;

import app.core.render.TaskRunnable;
import app.core.render.VideoSinkImpl;
import app.live.DispatchTask;

/**
 * Points a render task back at the video sink that owns it; kind says which callback it serves.
 * Kind 29 is the sink's frame renderer: it reports size changes, first frames and dropped frames
 * to the sink's listener on the sink's listener executor.
 */
public final class OwnerRef implements VideoFrameRenderControlAccess.Renderer {
    public final Object owner;
    public final int kind;

    public OwnerRef(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        VideoSinkImpl sink = (VideoSinkImpl) owner;
        sink.listenerExecutor.execute(new DispatchTask(this, videoSize, 29));
    }

    @Override
    public void renderFrame(long renderTimeNs, long presentationTimeUs, boolean isFirstFrame) {
        VideoSinkImpl sink = (VideoSinkImpl) owner;
        if (isFirstFrame && sink.surface != null) {
            sink.listenerExecutor.execute(new TaskRunnable(this, 0));
        }
        Format format = sink.outputFormat == null ? new Format.Builder().build() : sink.outputFormat;
        sink.frameCallback.onFrameMetadata(presentationTimeUs, renderTimeNs, format, null);
        sink.pendingFrames.poll();
    }

    @Override
    public void dropFrame() {
        VideoSinkImpl sink = (VideoSinkImpl) owner;
        sink.listenerExecutor.execute(new TaskRunnable(this, 1));
        sink.pendingFrames.poll();
    }
}
