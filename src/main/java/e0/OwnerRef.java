package e0;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** An address to fetch (display) with the request headers to send with it. */
public final class OwnerRef {
    public final Object display;
    public final Object headers;

    public OwnerRef(String display, Map<String, String> headers) {
        this.display = display;
        this.headers = headers;
    }

    /** The address as given, with the given headers (may be null). */
    public static OwnerRef parse(String text, Map<String, String> headers, boolean strict) {
        return new OwnerRef(text, headers);
    }

    /**
     * A script's answer: a JSON object with "url" and optional "header"/"headers" object, or the
     * address itself as plain text. Null or empty answers give null.
     */
    public static OwnerRef fromScript(String result, String scriptType) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String text = result.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(text);
                JSONObject h = obj.optJSONObject("header");
                if (h == null) h = obj.optJSONObject("headers");
                Map<String, String> headers = null;
                if (h != null) {
                    headers = new HashMap<>();
                    for (Iterator<String> it = h.keys(); it.hasNext(); ) {
                        String k = it.next();
                        headers.put(k, h.optString(k));
                    }
                }
                return new OwnerRef(obj.optString("url"), headers);
            } catch (Exception ignored) {
                return null;
            }
        }
        return new OwnerRef(text, null);
    }
}
