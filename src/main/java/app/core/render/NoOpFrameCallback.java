/*
 * Frame-metadata callback that ignores every call; VideoSinkImpl uses it until setOutputListener
 * replaces it.
 */
package app.core.render;

import android.media.MediaFormat;

public final class NoOpFrameCallback implements Session {
    @Override
    public final void onFrameMetadata(long timeUs, long releaseUs, androidx.media3.common.Format format, MediaFormat mediaFormat) {
    }
}
