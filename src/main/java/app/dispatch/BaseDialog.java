package app.dispatch;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Builds the OkHttp client for one fetch: the given timeout, redirects left to the caller. */
public final class BaseDialog {
    public static final OkHttpClient base = new OkHttpClient();

    private BaseDialog() {
    }

    public static OkHttpClient newClient(int timeoutMs) {
        return base.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
    }
}
