/*
 * Builds an M3U playlist from an Xtream Codes account with two player_api.php requests: the live
 * categories give group names and the live streams give entries. loadXtreamPlaylist normalises the
 * server and credentials. fetchArray retries each request and accepts only JSON arrays. Each
 * stream becomes an EXTINF line plus a direct URL whose extension comes from the item's ext JSON.
 * shouldRetry is a separate test on a bare URL.
 */
package app.nodejs;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fileio.HttpUtils;
import model.HttpResponse;

/**
 * Loads an Xtream Codes account as M3U text: live categories and live streams from
 * player_api.php, each stream as {@code <server>/live/<user>/<pass>/<id>.<ext>}.
 */
public final class XtreamEngine {
    private XtreamEngine() {
    }

    /** True for Xtream get.php / player_api.php links, whose servers often answer empty at first. */
    public static boolean shouldRetry(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return (lower.contains("/get.php") || lower.contains("/player_api.php"))
                && lower.contains("username=") && lower.contains("password=");
    }

    public static String loadXtreamPlaylist(AddressItem item) throws Exception {
        // The request URL comes first and the live URL is the fallback; with neither there is
        // nothing to load.
        String server = item.getRequestUrl();
        if (TextUtils.isEmpty(server)) {
            server = item.getLiveUrl();
        }
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        server = server.trim();
        // Trailing slashes are stripped so the appended paths keep a single slash.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String user = item.getUser() == null ? "" : item.getUser();
        String pass = item.getPass() == null ? "" : item.getPass();
        String output = "ts";
        if (!TextUtils.isEmpty(item.getExt())) {
            try {
                // An ext of {"output":"m3u8"} selects HLS; an ext that is missing or unparsable
                // keeps ts.
                output = new JSONObject(item.getExt()).optString("output", output);
            } catch (Exception ignored) {
            }
        }
        // Any output value other than m3u8, in any case, still gives ts.
        String ext = "m3u8".equalsIgnoreCase(output) ? "m3u8" : "ts";
        String api = server + "/player_api.php?username=" + encode(user) + "&password=" + encode(pass);

        HashMap<String, String> groups = new HashMap<>();
        // Categories are optional; without them every stream is grouped as Xtream.
        JSONArray categories = fetchArray(api + "&action=get_live_categories");
        if (categories != null) {
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.optJSONObject(i);
                if (c != null) {
                    groups.put(c.optString("category_id"), c.optString("category_name"));
                }
            }
        }
        JSONArray streams = fetchArray(api + "&action=get_live_streams");
        // Without a streams array the result is null.
        if (streams == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject s = streams.optJSONObject(i);
            if (s == null) {
                continue;
            }
            String id = s.optString("stream_id");
            // A stream without an id cannot form a URL, so it is skipped.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            String group = groups.get(s.optString("category_id"));
            sb.append("#EXTINF:-1");
            appendAttr(sb, "tvg-id", s.optString("epg_channel_id"));
            appendAttr(sb, "tvg-logo", s.optString("stream_icon"));
            appendAttr(sb, "group-title", TextUtils.isEmpty(group) ? "Xtream" : group);
            // The name falls back to the id, and newlines become spaces.
            sb.append(',').append(s.optString("name", id).replace('\n', ' ')).append('\n');
            // URLEncoder writes a space as +, which a path would keep literally, so + becomes %20;
            // user "a b" gives /live/a%20b/.
            sb.append(server).append("/live/").append(encode(user).replace("+", "%20")).append('/')
                    .append(encode(pass).replace("+", "%20")).append('/')
                    .append(id).append('.').append(ext).append('\n');
        }
        return sb.toString();
    }

    private static void appendAttr(StringBuilder sb, String name, String value) {
        // Empty values and the literal text null are left out; double quotes become single quotes
        // so the attribute stays closed.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            sb.append(' ').append(name).append("=\"").append(value.replace('"', '\'')).append('"');
        }
    }

    private static JSONArray fetchArray(String url) throws IOException {
        String text = null;
        // Up to three tries, stopping at the first non-empty 200 body; other codes and null
        // responses count as failed tries.
        for (int attempt = 0; attempt < 3 && TextUtils.isEmpty(text); attempt++) {
            HttpResponse response = HttpUtils.requestResponse(url, "GET", new HashMap<>(), true, null);
            if (response != null && response.code == 200 && response.body != null) {
                text = new String((byte[]) response.body, StandardCharsets.UTF_8).trim();
            }
        }
        // Only a body starting with [ is parsed, so an object or HTML reply yields null.
        if (TextUtils.isEmpty(text) || !text.startsWith("[")) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // On failure the value is returned unencoded.
            return value;
        }
    }
}
