package app.codec;

import android.media.MediaCodecInfo;

/** The device's codec list: count, entries and capability checks; isReadable tells whether secure decoders are listed apart. */
public interface CodecListSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities);

    boolean isReadable();
}
