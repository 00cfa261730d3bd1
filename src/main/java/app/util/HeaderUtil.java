package app.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Writes request headers as one JSON object, e.g. {"User-Agent":"x"}; no headers give "".
 */
public final class HeaderUtil {
    private HeaderUtil() {
    }

    public static String serialize(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "";
        }
        return new JSONObject(headers).toString();
    }
}
