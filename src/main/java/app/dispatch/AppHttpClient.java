package app.dispatch;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** OkHttp clients for local script servers: one timeout for connect, read and write, with or without redirects. */
public final class AppHttpClient {
    public static final OkHttpClient base = new OkHttpClient();

    private AppHttpClient() {
    }

    public static OkHttpClient withTimeout(int timeoutMs) {
        return base.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpClient withTimeoutNoRedirect(int timeoutMs) {
        return withTimeout(timeoutMs).newBuilder().followRedirects(false).followSslRedirects(false).build();
    }
}
