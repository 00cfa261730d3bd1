/*
 * Builds per-source EPG cache settings. loadSettings reads global defaults from Hawk and
 * AppSettings. fromItemExt overlays any cacheIndex, timeZoneIndex or externalStorage keys found in
 * an address item's ext JSON. toJson writes the settings back under the same keys. The cache index
 * is clamped into the CACHE_INDEX_STEPS range and the time zone index is floored at zero on load,
 * on overlay and on write.
 */
package app.nodejs;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

public final class EpgCacheConfig {
    /**
     * Twelve entries, so the valid indices are 0 to 11, which matches the hard-coded bounds in
     * clampCacheIndex.
     */
    public static final int[] CACHE_INDEX_STEPS = {-1, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22};
    public int cacheIndex;
    public int timeZoneIndex;
    public boolean externalStorage;

    // Keeps the index within the bounds of CACHE_INDEX_STEPS.
    public static int clampCacheIndex(int value) {
        if (value < 0) {
            return 0;
        }
        // Example: 15 becomes 11, -3 becomes 0 through the branch above, and 7 stays 7.
        return value >= 12 ? 11 : value;
    }

    public static EpgCacheConfig loadSettings() {
        EpgCacheConfig config = new EpgCacheConfig();
        // A value stored under this Hawk key wins; AppSettings' epgCacheIndex is used only as the
        // default when nothing is stored.
        int value = Hawk.get("EPG\u7f13\u5b58\u8bbe\u7f6e", Integer.valueOf(AppSettings.get().epgCacheIndex)).intValue();
        config.cacheIndex = clampCacheIndex(value);
        config.timeZoneIndex = Math.max(0, AppSettings.get().getEpgTimeZoneIndex());
        config.externalStorage = AppSettings.get().isEpgExternalStorage();
        return config;
    }

    public static String resolveItemId(AddressItem addressItem) {
        String name;
        String requestUrl;
        String format;
        if (addressItem == null) {
            return "default";
        }
        if (!TextUtils.isEmpty(addressItem.getItemId())) {
            return addressItem.getItemId();
        }
        name = addressItem.getLiveUrlName() != null ? addressItem.getLiveUrlName() : "";
        requestUrl = addressItem.getRequestUrl() != null ? addressItem.getRequestUrl() : "";
        format = addressItem.getFormat() != null ? addressItem.getFormat() : "";
        // With no stored id, a stable one is derived from the MD5 of name, request URL and format
        // joined by underscores, with nulls treated as empty, so identical sources map to the same
        // id.
        String hashed = HashUtils.hash(name + "_" + requestUrl + "_" + format, "MD5");
        if (TextUtils.isEmpty(hashed)) {
            hashed = "default";
        }
        // Stores the derived id on the item, so later calls return it through the early branch
        // without hashing again.
        addressItem.setItemId(hashed);
        return hashed;
    }

    public static EpgCacheConfig fromItemExt(AddressItem addressItem) {
        EpgCacheConfig config = loadSettings();
        if (addressItem == null || TextUtils.isEmpty(addressItem.getExt())) {
            return config;
        }
        // Malformed ext JSON is swallowed; keys applied before the failure stay overlaid and the
        // rest keep their global values.
        try {
            JSONObject json = new JSONObject(addressItem.getExt());
            if (json.has("cacheIndex")) {
                config.cacheIndex = clampCacheIndex(json.optInt("cacheIndex", config.cacheIndex));
            }
            if (json.has("timeZoneIndex")) {
                config.timeZoneIndex = Math.max(0, json.optInt("timeZoneIndex", config.timeZoneIndex));
            }
            if (json.has("externalStorage")) {
                config.externalStorage = json.optBoolean("externalStorage", config.externalStorage);
            }
        } catch (Exception ignored) {
        }
        return config;
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("cacheIndex", clampCacheIndex(cacheIndex));
            json.put("timeZoneIndex", Math.max(0, timeZoneIndex));
            json.put("externalStorage", externalStorage);
            return json.toString();
        } catch (Exception e) {
            // A literal fallback with zeroed indices and internal storage, used if building the
            // JSON throws.
            return "{\"cacheIndex\":0,\"timeZoneIndex\":0,\"externalStorage\":false}";
        }
    }
}
