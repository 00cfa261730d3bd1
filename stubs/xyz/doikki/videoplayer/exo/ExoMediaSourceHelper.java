// Stand-in for the player library's xyz.doikki.videoplayer.exo.ExoMediaSourceHelper; builds media3 media sources.
package xyz.doikki.videoplayer.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a URL and its request headers into a media3 MediaSource. HTTP(S) goes through
 * DefaultHttpDataSource with the headers (a User-Agent header becomes the user agent), other
 * schemes such as file, asset and udp through DefaultDataSource. A URL that names an m3u8
 * playlist is opened as HLS even without the file extension at the end.
 */
public final class ExoMediaSourceHelper {

    private static volatile ExoMediaSourceHelper instance;

    private final Context appContext;

    private ExoMediaSourceHelper(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ExoMediaSourceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ExoMediaSourceHelper.class) {
                if (instance == null) {
                    instance = new ExoMediaSourceHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param isCache accepted for callers of the library; sources are not cached here
     */
    public MediaSource getMediaSource(String url, Map<String, String> headers, boolean isCache) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(15000);
        if (headers != null && !headers.isEmpty()) {
            HashMap<String, String> properties = new HashMap<>();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if ("User-Agent".equalsIgnoreCase(entry.getKey())) {
                    http.setUserAgent(entry.getValue());
                } else {
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
            http.setDefaultRequestProperties(properties);
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(url.trim()));
        String lower = url.toLowerCase(Locale.US);
        if (lower.contains(".m3u8") || lower.contains("format=m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        return new DefaultMediaSourceFactory(new DefaultDataSource.Factory(appContext, http))
                .createMediaSource(item.build());
    }

    /**
     * True for an RTSP URL in the form IPTV operators use for live and time-shifted channels: a
     * PLTV or TVOD path, or a playseek or tvdr query parameter.
     */
    public static boolean isIptvStyleRtsp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        if (!lower.startsWith("rtsp")) {
            return false;
        }
        return lower.contains("/pltv/") || lower.contains("/tvod/")
                || lower.contains("playseek=") || lower.contains("tvdr=");
    }

    /**
     * Resolves the host of the URL ahead of playback so the lookup is cached when the source
     * opens; a failed lookup is left for the source to report.
     */
    public static void a(ExoMediaSourceHelper helper, String url) {
        String host = url == null ? null : Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            InetAddress.getAllByName(host);
        } catch (UnknownHostException ignored) {
        }
    }
}
