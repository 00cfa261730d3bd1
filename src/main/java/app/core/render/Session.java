package app.core.render;

import android.media.MediaFormat;

import androidx.media3.common.Format;

/** Told about each video frame just before it is released to the output surface. */
public interface Session {
    void onFrameMetadata(long timeUs, long releaseUs, Format format, MediaFormat mediaFormat);
}
