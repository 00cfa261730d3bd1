package app.compat;

import okhttp3.MediaType;

/** Outlined MediaType.parse: null for a malformed media type. */
public final class ModelFile {
    private ModelFile() {
    }

    public static MediaType parseMediaType(String value) {
        return MediaType.parse(value);
    }
}
