/*
 * Receives render start, render end, stream end and size callbacks; VideoSinkImpl starts out with
 * NOOP.
 */
package app.core.render;

import androidx.media3.common.VideoSize;

import app.smb.session.NetUtil;

public interface FrameListener {

    void onRenderStart();

    void onRenderEnd();

    void onStreamEnded();

    void onVideoSizeChanged(VideoSize videoSize);

    NetUtil NOOP = new NetUtil(28);
}
