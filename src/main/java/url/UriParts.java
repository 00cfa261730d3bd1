package url;

import okhttp3.HttpUrl;

/** Parses an http(s) URL, alone or relative to a base, into an okhttp HttpUrl. */
public final class UriParts {
    public final int kind;
    public HttpUrl result;

    public UriParts(int kind) {
        this.kind = kind;
    }

    /** Throws IllegalArgumentException when the input is no valid http(s) URL. */
    public void parse(HttpUrl base, String input) {
        HttpUrl parsed = base == null ? HttpUrl.parse(input) : base.resolve(input);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + input);
        }
        this.result = parsed;
    }

    public HttpUrl build() {
        return result;
    }
}
