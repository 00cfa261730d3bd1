/*
 * Lazily builds one OkHttpClient, with 10-second connect and 15-second read timeouts, and returns
 * that same instance on every later call.
 */
package A1;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The shared OkHttp client for image fetches. */
public final class HttpClientHolder {
    private static volatile OkHttpClient client;

    public static OkHttpClient getInstance() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (HttpClientHolder.class) {
                c = client;
                // Rechecked under the lock so that threads racing past the first null test build
                // only one client.
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }
}
