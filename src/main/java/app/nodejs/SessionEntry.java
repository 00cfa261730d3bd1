package app.nodejs;

import java.util.Map;

/** A cached redirect target of a netdisk file: the final URL, when it expires and the headers it needs. */
public final class SessionEntry {
    public final String url;
    public final long expiresAt;
    public final Map<String, String> headers;

    public SessionEntry(String url, long expiresAt, Map<String, String> headers) {
        this.url = url;
        this.expiresAt = expiresAt;
        this.headers = headers;
    }
}
