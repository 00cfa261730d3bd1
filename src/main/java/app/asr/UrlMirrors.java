package app.asr;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Download helpers for speech models and the native runtime: the shared HTTP client, the list of
 * URLs to try for a file, attempt logging and the display name of a model id.
 */
public final class UrlMirrors {

    private static volatile OkHttpClient client;

    private UrlMirrors() {
    }

    public static OkHttpClient httpClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (UrlMirrors.class) {
                c = client;
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .connectTimeout(20L, TimeUnit.SECONDS)
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .followRedirects(true)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }

    /**
     * The URLs to try for one file, in order. No mirror host is configured, so this is the URL
     * itself.
     */
    public static String[] mirrorUrls(String url) {
        return new String[]{url};
    }

    public static void logAttempt(String tag, String url) {
        Log.w("Ku9Asr", tag + " try " + url);
    }

    /**
     * The catalog display name of a model id, or the id itself when the catalog has no entry.
     */
    public static String displayName(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        ModelInfo m = ModelCatalog.findModel(id);
        return m == null || TextUtils.isEmpty(m.name) ? id : m.name;
    }

    public static String getDisplayName(String id) {
        return displayName(id);
    }

    public static String normalize(String id) {
        return displayName(id);
    }
}
