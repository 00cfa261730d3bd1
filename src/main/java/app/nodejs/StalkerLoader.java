package app.nodejs;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fileio.HttpUtils;
import model.HttpResponse;

/**
 * Stalker (MAG middleware) portal client: handshake for a token with the box MAC, channel list
 * as M3U with {@code stalker://play?itemId=&cmd=&type=itv} entries, and create_link for playback.
 */
public final class StalkerLoader {
    /**
     * Keyed by item id; each openSession with a non-empty id replaces the earlier entry.
     */
    public static final ConcurrentHashMap<String, StalkerSession> sessions = new ConcurrentHashMap<>();
    public static final String USER_AGENT = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3";

    private StalkerLoader() {
    }

    /** The load.php endpoint for a portal URL such as http://host/c/ or http://host/stalker_portal/c/. */
    public static String toApiUrl(String portal) {
        String url = portal.trim();
        if (url.endsWith("load.php") || url.endsWith("portal.php")) {
            return url;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (url.endsWith("/c")) {
            return url.substring(0, url.length() - 2) + "/server/load.php";
        }
        if (url.endsWith("/stalker_portal")) {
            return url + "/server/load.php";
        }
        return url + "/portal.php";
    }

    public static StalkerSession openSession(AddressItem item) throws IOException {
        // The request URL wins over the live URL; the user field carries the MAC, which is trimmed
        // and upper-cased below.
        String portal = !TextUtils.isEmpty(item.getRequestUrl()) ? item.getRequestUrl() : item.getLiveUrl();
        if (TextUtils.isEmpty(portal) || TextUtils.isEmpty(item.getUser())) {
            throw new IOException("Stalker 地址或 MAC 为空");
        }
        StalkerSession session = new StalkerSession(item.getItemId(), portal, toApiUrl(portal), item.getUser().trim().toUpperCase());
        handshake(session);
        if (!TextUtils.isEmpty(item.getItemId())) {
            // A session without an item id is returned but not cached.
            sessions.put(item.getItemId(), session);
        }
        return session;
    }

    public static void handshake(StalkerSession session) throws IOException {
        // Clearing the token makes the handshake request go out with no Authorization header.
        session.token = null;
        Object js = call(session, "type=stb&action=handshake&token=");
        String token = js instanceof JSONObject ? ((JSONObject) js).optString("token", null) : null;
        if (TextUtils.isEmpty(token)) {
            throw new IOException("Stalker 握手失败");
        }
        session.token = token;
        // Registers the box profile under the new token; the reply is ignored.
        call(session, "type=stb&action=get_profile&hd=1&stb_type=MAG250&sn=&ver=&num_banks=1&image_version=218&hw_version=1.7-BD-00");
    }

    /** Returns the "js" member of a portal reply (object or array), or null when the reply has none. */
    public static Object call(StalkerSession session, String query) throws IOException {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", USER_AGENT);
        headers.put("X-User-Agent", "Model: MAG250; Link: WiFi");
        headers.put("Referer", session.portalUrl);
        // The MAC travels in the cookie; the bearer token is added only after a handshake has set
        // it.
        headers.put("Cookie", "mac=" + session.mac + "; stb_lang=en; timezone=Europe/London");
        if (!TextUtils.isEmpty(session.token)) {
            headers.put("Authorization", "Bearer " + session.token);
        }
        HttpResponse response = HttpUtils.requestResponse(session.apiUrl + "?" + query + "&JsHttpRequest=1-xml", "GET", headers, true, null);
        if (response == null || response.body == null) {
            throw new IOException("Stalker 无响应");
        }
        String text = new String((byte[]) response.body, StandardCharsets.UTF_8).trim();
        try {
            // Any body that parses as a JSON object yields its js member (null when absent), even
            // with a 401 or 403; only unparsable bodies with those codes become errors, and other
            // unparsable bodies give null.
            return new JSONObject(text).opt("js");
        } catch (Exception e) {
            if (response.code == 401 || response.code == 403) {
                throw new IOException("Stalker 认证失败 " + response.code);
            }
            return null;
        }
    }

    public static String loadPlaylist(AddressItem item) throws IOException {
        StalkerSession session = openSession(item);
        HashMap<String, String> genres = new HashMap<>();
        Object genreReply = call(session, "type=itv&action=get_genres");
        // A non-array reply leaves the map empty, so every channel falls back to the Stalker
        // group.
        if (genreReply instanceof JSONArray) {
            JSONArray genreList = (JSONArray) genreReply;
            for (int i = 0; i < genreList.length(); i++) {
                JSONObject g = genreList.optJSONObject(i);
                if (g != null) {
                    genres.put(g.optString("id"), g.optString("title"));
                }
            }
        }
        Object channels = call(session, "type=itv&action=get_all_channels");
        JSONArray data = channels instanceof JSONObject ? ((JSONObject) channels).optJSONArray("data") : null;
        // With no data array the result is null, not an empty M3U.
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < data.length(); i++) {
            JSONObject ch = data.optJSONObject(i);
            // A channel without a cmd could not be resolved later, so it is skipped.
            if (ch == null || TextUtils.isEmpty(ch.optString("cmd"))) {
                continue;
            }
            String group = genres.get(ch.optString("tv_genre_id"));
            sb.append("#EXTINF:-1");
            String logo = ch.optString("logo");
            if (!TextUtils.isEmpty(logo) && logo.startsWith("http")) {
                sb.append(" tvg-logo=\"").append(logo).append('"');
            }
            // Quotes in a genre become single quotes so the attribute stays closed; newlines in
            // names become spaces so each entry stays on two lines.
            sb.append(" group-title=\"").append(TextUtils.isEmpty(group) ? "Stalker" : group.replace('"', '\'')).append('"');
            sb.append(',').append(ch.optString("name").replace('\n', ' ')).append('\n');
            // Both the item id and the raw cmd are URL-encoded, so createLink can later find the
            // session and ask for the stream.
            sb.append("stalker://play?itemId=").append(encode(item.getItemId()))
                    .append("&cmd=").append(encode(ch.optString("cmd")))
                    .append("&type=itv\n");
        }
        return sb.toString();
    }

    public static StalkerSession getSessionById(String itemId) {
        for (AddressItem item : AppConstants.addressList) {
            // Handshakes a fresh session for the first matching stalker item instead of reading
            // the sessions map; itemId must not be null.
            if (item != null && itemId.equals(item.getItemId()) && "stalker".equals(item.getFormat())) {
                try {
                    return openSession(item);
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Asks the portal for a playable link of cmd; a refused token is renewed once. */
    public static String createLink(StalkerSession session, String cmd, String type) {
        String query = "type=" + encode(TextUtils.isEmpty(type) ? "itv" : type) + "&action=create_link&cmd=" + encode(cmd)
                + "&series=&forced_storage=undefined&disable_ad=0&download=0";
        // At most two requests. A reply without a cmd, or a failed request, starts a new handshake
        // before the retry; if a handshake in the catch fails, the result is null. A second miss
        // still handshakes, then returns null.
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                Object js = call(session, query);
                String link = js instanceof JSONObject ? ((JSONObject) js).optString("cmd", null) : null;
                if (!TextUtils.isEmpty(link)) {
                    return link;
                }
                handshake(session);
            } catch (IOException e) {
                try {
                    handshake(session);
                } catch (IOException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Null and any encoding failure both give an empty string.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
