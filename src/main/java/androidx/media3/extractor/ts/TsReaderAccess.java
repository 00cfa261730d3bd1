package androidx.media3.extractor.ts;

import androidx.media3.common.Format;

import java.util.List;

/** Builds the MPEG-2 and H.263 readers with a closed-caption user-data reader (package-private in media3). */
public final class TsReaderAccess {
    private TsReaderAccess() {
    }

    public static ElementaryStreamReader h262Reader(List<Format> closedCaptionFormats, String containerMimeType) {
        return new H262Reader(new UserDataReader(closedCaptionFormats, containerMimeType), containerMimeType);
    }

    public static ElementaryStreamReader h263Reader(List<Format> closedCaptionFormats, String containerMimeType) {
        return new H263Reader(new UserDataReader(closedCaptionFormats, containerMimeType), containerMimeType);
    }
}
