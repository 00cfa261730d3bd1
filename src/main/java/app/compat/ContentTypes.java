package app.compat;

import okhttp3.MediaType;

/** Parses a Content-Type header value into an OkHttp media type (null when malformed). */
public final class ContentTypes {

    public static MediaType parse(String value) {
        return MediaType.parse(value);
    }
}
