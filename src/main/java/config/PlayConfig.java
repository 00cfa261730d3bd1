package config;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;

import org.json.JSONObject;

/**
 * Content type and output format saved in an account source's ext JSON, e.g.
 * {"type":"live","output":"ts"}. Missing or unreadable values give "all" and "m3u8".
 */
public class PlayConfig {
    public String type = "all";
    public String output = "m3u8";

    public static PlayConfig parse(AddressItem item) {
        PlayConfig config = new PlayConfig();
        String ext = item != null ? item.getExt() : null;
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject json = new JSONObject(ext);
                config.type = json.optString("type", config.type);
                config.output = json.optString("output", config.output);
            } catch (Exception ignored) {
            }
        }
        return config;
    }
}
