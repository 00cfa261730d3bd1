package app.tasks;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Outlined RequestBody.create for a text body. */
public final class RequestBodies {
    private RequestBodies() {
    }

    public static RequestBody create(String content, MediaType mediaType) {
        return RequestBody.create(content, mediaType);
    }
}
