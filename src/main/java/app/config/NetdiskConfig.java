/*
 * Reads and writes a source's netdisk settings as a flat JSON object stored in its ext field,
 * where fromItem and toJson are the two directions of that round trip. Ext text that is empty, not
 * an object or unparsable leaves every field at its default: port 0 and empty strings. getBaseUrl
 * derives the id that the local server's /netdisk route matches against.
 */
package app.config;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;

import org.json.JSONObject;

/**
 * Netdisk settings of a source, kept as JSON in its ext field: port, SMB share, playlist
 * category, start path and extra data.
 */
public final class NetdiskConfig {
    public int port;
    public String share = "";
    public String category = "";
    public String path = "";
    public String extra = "";

    /**
     * Used when no port is configured; unknown protocols give 0.
     */
    public static int defaultPort(String protocol) {
        if ("ftp".equals(protocol)) {
            return 21;
        }
        if ("smb".equals(protocol)) {
            return 445;
        }
        return 0;
    }

    public static NetdiskConfig fromItem(AddressItem item) {
        NetdiskConfig config = new NetdiskConfig();
        // A null item or an ext that does not start with "{" after trimming leaves the defaults; a
        // parse error partway keeps whatever fields were already set.
        String ext = item == null ? null : item.getExt();
        if (!TextUtils.isEmpty(ext) && ext.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(ext.trim());
                config.port = json.optInt("port", 0);
                config.share = json.optString("share", "");
                config.category = json.optString("category", "");
                config.path = json.optString("path", "");
                config.extra = json.optString("extra", "");
            } catch (Exception ignored) {
            }
        }
        return config;
    }

    public static NetdiskConfig getConfig(AddressItem item) {
        return fromItem(item);
    }

    /** The id by which the local /netdisk route finds this source: its item id, else a hash of its address. */
    public static String getBaseUrl(AddressItem item) {
        // The item must be non-null; a non-empty item id is used directly.
        if (!TextUtils.isEmpty(item.getItemId())) {
            return item.getItemId();
        }
        String url = item.getRequestUrl() == null ? "" : item.getRequestUrl();
        // Without an id, hashes "url_format_user" and returns it as hex; a null URL counts as
        // empty, so the id stays stable for the same address, format and user.
        return Integer.toHexString((url + "_" + item.getFormat() + "_" + item.getUser()).hashCode());
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("port", port);
            // Null fields are written as empty strings, matching the defaults fromItem reads back.
            json.put("share", share == null ? "" : share);
            json.put("category", category == null ? "" : category);
            json.put("path", path == null ? "" : path);
            json.put("extra", extra == null ? "" : extra);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public String toExt() {
        return toJson();
    }
}
