/*
 * Backs a set of script-callable functions for a QuickJS context: an instance is built with a
 * `kind` that selects which branch of `invoke` runs when the script calls it. The branches cover
 * cipher, HMAC and digest helpers from HashUtils, date parsing and formatting, URL splitting, HTTP
 * requests that return JSON, a WebSocket registry kept in the `connections` map of the Dispatcher
 * singleton, and a key/value cache held in `JsEngine.config` and saved through AppSettings.
 * Arguments are read by position from the JSArray through HashUtils getters. Missing or empty
 * inputs mostly yield null or false, while WebSocket misuse is thrown to the script as
 * RuntimeException. `loadExtractorConstructor` reuses the same `kind` to pick a media3 extractor
 * constructor by reflection.
 */
package app.nodejs;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.quickjs.JSArray;
import com.quickjs.JSContext;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.JavaCallback;

import j$.util.DesugarTimeZone;
import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.audio.decoder.DecoderUtil;
import app.fileio.HttpUtils;
import s3.UriParts;
import j3.Dispatcher;
import app.http.HttpResponse;
import app.websocket.WebSocketConnection;
import androidx.media3.extractor.Extractor;
import okhttp3.Headers;

/**
 * QuickJS calls `invoke` with the calling object and the argument array; the single `kind` field
 * makes one instance stand for one script function.
 */
public final class JsFunctionDispatcher implements JavaCallback {
    /**
     * Read by both `invoke` and `loadExtractorConstructor`; final, so an instance keeps one
     * behaviour for life, and kinds without their own case in `invoke` fall through to the HMAC
     * branch.
     */
    public final int kind;

    public JsFunctionDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Reads data, key and algorithm from positions 0 to 2, decodes the data, runs it through a
     * HashUtils cipher and returns the result as UTF-8 text; failures are reported as a returned
     * message string, not thrown.
     */
    private Object opensslDecrypt(JSObject receiver, JSArray args) {
        String result;
        try {
            String data = HashUtils.getString(args, 0, null);
            String key = HashUtils.getString(args, 1, null);
            String algorithm = HashUtils.getString(args, 2, null);
            // All three strings are required; without them the caller gets an error text as an
            // ordinary string result.
            if (data != null && key != null && algorithm != null) {
                // An encoding of 1 means the data is hex; any other value treats it as Base64,
                // matching the output choices of the encrypt branch (case 24) so its results
                // round-trip here.
                int encoding = HashUtils.getInt(args, 3);
                // The cipher is built from argument 4 and the constant 2, where case 24 passes 1;
                // Base64 flag 0 is Android's DEFAULT, which also accepts the unwrapped text case
                // 24 emits.
                byte[] bytes = HashUtils.createCipher(HashUtils.getString(args, 4, null), 2, algorithm, key)
                        .doFinal(encoding == 1 ? HashUtils.hexToBytes(data) : Base64.decode(data, 0));
                result = new String(bytes, StandardCharsets.UTF_8);
            } else {
                result = "opensslDecrypt Error：missing arguments";
            }
        } catch (Exception e) {
            // Any exception, such as a wrong key, bad padding or malformed hex/Base64, becomes a
            // message ending in the exception text.
            result = "opensslDecrypt Error：" + e.getMessage();
        }
        return result;
    }

    /**
     * Kind 27 checks that the FLAC native library reports itself available and returns the FLAC
     * extractor's int-argument constructor, or null when it does not; every other kind returns the
     * MIDI extractor's no-argument constructor. A missing class propagates as
     * ClassNotFoundException.
     */
    public Constructor loadExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 27:
                // `isAvailable` is static, so it is invoked with a null receiver; any result other
                // than Boolean.TRUE, including null, counts as unavailable.
                if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke((Object) null))) {
                    return null;
                }
                // `asSubclass` throws ClassCastException if the loaded class is not an Extractor,
                // so callers only receive Extractor constructors.
                return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
        }
    }

    /**
     * Dispatches on `kind`; script arguments are positional, and each branch documents its own
     * order and what it returns on missing input.
     */
    @Override
    public Object invoke(JSObject receiver, JSArray args) {
        switch (this.kind) {
            case 0: {
                String result = null;
                String text = HashUtils.getString(args, 0, null);
                String key = HashUtils.getString(args, 1, null);
                if (text != null && key != null) {
                    int mode = HashUtils.getInt(args, 2);
                    // Returns null unless text and key are present; note the argument order passed
                    // on: position 3 first, then the mode from position 2, then text, key and
                    // position 4.
                    result = HashUtils.aesCrypt(HashUtils.getInt(args, 3), mode, text, key, HashUtils.getString(args, 4, null), false);
                }
                return result;
            }
            case 1: {
                // An empty first argument returns null before any of the other arguments are
                // examined.
                if (TextUtils.isEmpty(HashUtils.getString(args, 0, null))) {
                    return null;
                }
                Object headers = HashUtils.getObject(args, 1);
                HashUtils.getString(args, 2, null);
                HashUtils.getInt(args, 3);
                HashUtils.getString(args, 4, null);
                if (args != null && args.length() > 5) {
                    try {
                        args.getBoolean(5);
                    } catch (Exception e) {
                    }
                }
                collect: {
                    if (headers != null) {
                        try {
                            JSONObject json;
                            if (headers instanceof JSObject) {
                                json = ((JSObject) headers).toJSONObject();
                            } else {
                                if (headers instanceof Map) {
                                    Map<?, ?> map = (Map<?, ?>) headers;
                                    if (!map.isEmpty()) {
                                        HashMap<String, String> converted = new HashMap<>();
                                        for (Map.Entry<?, ?> entry : map.entrySet()) {
                                            if (entry.getKey() != null && entry.getValue() != null) {
                                                converted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                                            }
                                        }
                                        converted.isEmpty();
                                    }
                                    break collect;
                                }
                                if (headers instanceof String) {
                                    String headerText = ((String) headers).trim();
                                    if (headerText.isEmpty() || "null".equalsIgnoreCase(headerText)) {
                                        break collect;
                                    }
                                    json = new JSONObject(headerText);
                                } else if (headers instanceof JSONObject) {
                                    json = (JSONObject) headers;
                                } else {
                                    json = null;
                                }
                            }
                            if (json != null) {
                                HashMap<String, String> converted = new HashMap<>();
                                Iterator<String> iterator = json.keys();
                                while (iterator.hasNext()) {
                                    String name = iterator.next();
                                    converted.put(name, json.getString(name));
                                }
                                converted.isEmpty();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Always ends with a NullPointerException.
                throw null;
            }
            case 2: {
                JSObject result = null;
                String url = HashUtils.getString(args, 0, null);
                // Splits a URL into a script object; an empty URL or a parse failure yields null.
                if (!TextUtils.isEmpty(url)) {
                    UriParts parts;
                    try {
                        Uri uri = Uri.parse(url);
                        parts = new UriParts(1);
                        parts.scheme = uri.getScheme();
                        parts.host = uri.getHost();
                        // Uri.getPort gives -1 when the URL has no explicit port, and that -1 is
                        // passed to the script unchanged.
                        parts.port = uri.getPort();
                        String path = uri.getPath();
                        // Keeps only the directory part: path "/a/b/page.html" becomes "/a/b/" (47
                        // is '/'); a path of "/" or shorter is stored as is.
                        if (path != null && path.length() > 1) {
                            int lastSlash = path.lastIndexOf(47);
                            if (lastSlash != -1) {
                                parts.path = path.substring(0, lastSlash + 1);
                            } else {
                                parts.path = path;
                            }
                        } else {
                            parts.path = path;
                        }
                        parts.query = uri.getQuery();
                        parts.fragment = uri.getFragment();
                        // FullPath keeps the untrimmed path, so for the example above it stays
                        // "/a/b/page.html" while Path is "/a/b/".
                        parts.fullPath = uri.getPath();
                        parts.userInfo = uri.getUserInfo();
                    } catch (Exception e) {
                        // A failed parse makes the whole branch return null rather than a partly
                        // filled object.
                        parts = null;
                    }
                    if (parts != null) {
                        JSContext context = receiver.getContext();
                        result = new JSObject(context);
                        result.set("Scheme", (String) parts.scheme);
                        result.set("Host", (String) parts.host);
                        result.set("Port", parts.port);
                        result.set("Path", (String) parts.path);
                        result.set("Query", (String) parts.query);
                        result.set("Fragment", (String) parts.fragment);
                        result.set("FullPath", (String) parts.fullPath);
                        JSContext paramsContext = receiver.getContext();
                        // Params maps each query name to its percent-decoded value; it is always
                        // attached, empty when there is no query.
                        JSONObject params = new JSONObject();
                        String query = (String) parts.query;
                        if (query != null && !query.isEmpty()) {
                            try {
                                for (String pair : query.split("&")) {
                                    if (pair != null && !pair.isEmpty()) {
                                        // 61 is '='; only the first '=' splits, so "a=b=c" gives
                                        // name "a" and value "b=c", and a bare "flag" gives value
                                        // "".
                                        int equalsIndex = pair.indexOf(61);
                                        String value = "";
                                        String name;
                                        String decodedValue;
                                        if (equalsIndex < 0) {
                                            name = Uri.decode(pair);
                                            decodedValue = "";
                                        } else {
                                            name = Uri.decode(pair.substring(0, equalsIndex));
                                            decodedValue = Uri.decode(pair.substring(equalsIndex + 1));
                                        }
                                        // Pairs with an empty name such as "=x" are dropped; a
                                        // repeated name keeps its last value because
                                        // JSONObject.put replaces.
                                        if (name != null && !name.isEmpty()) {
                                            if (decodedValue != null) {
                                                value = decodedValue;
                                            }
                                            params.put(name, value);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                        result.set("Params", new JSObject(paramsContext, params));
                        result.set("UserInfo", (String) parts.userInfo);
                    }
                }
                return result;
            }
            case 3: {
                Long result = null;
                String date = HashUtils.getString(args, 0, null);
                String pattern = HashUtils.getString(args, 1, null);
                // Returns the parsed instant in epoch milliseconds, or null when the date or
                // pattern is empty.
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(pattern)) {
                    String timeZone = HashUtils.getString(args, 2, null);
                    // The pattern uses the default locale; an invalid pattern throws
                    // IllegalArgumentException, which only ParseException handling below does not
                    // catch, so it reaches the script.
                    DateFormat format = new SimpleDateFormat(pattern);
                    // Without a time-zone ID the text is read in the device's default zone.
                    if (timeZone != null && !timeZone.isEmpty()) {
                        format.setTimeZone(DesugarTimeZone.getTimeZone(timeZone));
                    }
                    long time;
                    try {
                        time = format.parse(date).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unparseable date returns -1, the same value as the instant one
                        // millisecond before the epoch.
                        time = -1L;
                    }
                    result = time;
                }
                return result;
            }
            case 4: {
                String result = null;
                // Needs at least a millisecond value and a pattern; fewer arguments, a non-numeric
                // first argument or an empty pattern give null.
                if (args != null && args.length() >= 2) {
                    double millis;
                    try {
                        millis = args.getDouble(0);
                    } catch (Exception e) {
                        return result;
                    }
                    String pattern = HashUtils.getString(args, 1, null);
                    if (!TextUtils.isEmpty(pattern)) {
                        // The millisecond value is divided by 1000 and truncated before
                        // formatting, so 1700000000999 is passed as 1700000000 seconds; time zone
                        // is argument 2.
                        result = HashUtils.formatDate((long) (millis / 1000.0D), HashUtils.getString(args, 2, null), pattern);
                    }
                }
                return result;
            }
            case 5: {
                String result = null;
                String date = HashUtils.getString(args, 0, null);
                String inputPattern = HashUtils.getString(args, 1, null);
                String outputPattern = HashUtils.getString(args, 2, null);
                // Parses a date in one pattern and zone, shifts it by whole days and re-formats it
                // in another pattern and zone; all three strings must be non-empty.
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(inputPattern) && !TextUtils.isEmpty(outputPattern)) {
                    int days = HashUtils.getInt(args, 3);
                    String inputTimeZone = HashUtils.getString(args, 4, null);
                    String outputTimeZone = HashUtils.getString(args, 5, null);
                    try {
                        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
                        if (inputTimeZone != null && !inputTimeZone.isEmpty()) {
                            inputFormat.setTimeZone(DesugarTimeZone.getTimeZone(inputTimeZone));
                        }
                        Date parsed = inputFormat.parse(date);
                        // The day shift happens in a Calendar using the default zone, regardless
                        // of the input and output zones.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(parsed);
                        // Field 5 is Calendar.DATE, so month ends roll over: day 30 of a 31-day
                        // month plus 3 days lands on day 2 of the next month; negative counts move
                        // backward.
                        calendar.add(5, days);
                        DateFormat outputFormat = new SimpleDateFormat(outputPattern);
                        if (outputTimeZone != null && !outputTimeZone.isEmpty()) {
                            outputFormat.setTimeZone(DesugarTimeZone.getTimeZone(outputTimeZone));
                        }
                        result = outputFormat.format(calendar.getTime());
                    } catch (Exception e) {
                        // Any failure, including a bad pattern or unparseable date, is logged and
                        // the result stays null.
                        e.printStackTrace();
                    }
                }
                return result;
            }
            case 6: {
                String scheme = null;
                String url = HashUtils.getString(args, 0, null);
                // Opens a WebSocket and registers it under an id; unlike most branches, bad input
                // is thrown as RuntimeException so the script sees an error.
                if (TextUtils.isEmpty(url)) {
                    throw new RuntimeException("Error: url is empty");
                }
                JSObject headers;
                if (args.length() > 1) {
                    headers = args.getObject(1);
                } else {
                    headers = null;
                }
                // Headers may also come as a JSON text; only text starting with "{" is tried, and
                // a parse failure leaves the connection without headers.
                if (headers == null && args.length() > 1) {
                    String headerText = HashUtils.getString(args, 1, null);
                    if (!TextUtils.isEmpty(headerText) && headerText.trim().startsWith("{")) {
                        try {
                            JSContext context = receiver.getContext();
                            JSONObject json = new JSONObject(headerText);
                            headers = new JSObject(context, json);
                        } catch (Exception e) {
                        }
                    }
                }
                // The id comes from argument 2 when given and non-empty, otherwise the URL itself
                // serves as the id.
                String id;
                if (args.length() > 2) {
                    id = HashUtils.getString(args, 2, null);
                } else {
                    id = url;
                }
                if (TextUtils.isEmpty(id)) {
                    id = url;
                }
                // Ids must be unique in the shared registry; a second connect with the same id is
                // rejected before any connection is opened.
                if (((ConcurrentHashMap) Dispatcher.getInstance().connections).containsKey(id)) {
                    throw new RuntimeException(DecoderUtil.concatTriple("Error:", id, " WebSocket is existed"));
                }
                try {
                    scheme = Uri.parse(url).getScheme();
                } catch (Exception e) {
                }
                // Only ws and wss schemes, in any letter case, are accepted; an unparseable URL
                // also ends here because the scheme stays null.
                if (scheme == null || !scheme.equalsIgnoreCase("ws") && !scheme.equalsIgnoreCase("wss")) {
                    throw new RuntimeException("Error: url scheme error");
                }
                JSContext context = receiver.getContext();
                JSObject socket = new JSObject(context);
                Dispatcher dispatcher = Dispatcher.getInstance();
                try {
                    // Holds header names and values alternately, the layout Headers.of expects.
                    ArrayList<String> namesAndValues = new ArrayList<>(20);
                    if (headers != null) {
                        JSONObject json = headers.toJSONObject();
                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            String value = json.getString(name);
                            // The throwaway builder's add makes OkHttp check the name and value
                            // and throw for characters it rejects before they are queued.
                            new Headers.Builder().add(name, value);
                            namesAndValues.add(name);
                            // Values are trimmed before use, so " token " is sent as "token".
                            namesAndValues.add(kotlin.text.StringsKt.trim((CharSequence) value).toString());
                        }
                    }
                    // Response record starts at code 0 with an empty message and header list; it
                    // is handed to connect and kept with the connection so later lookups by id
                    // share it.
                    HttpResponse response = new HttpResponse();
                    response.code = 0;
                    response.message = "";
                    response.headers = new JSONArray();
                    response.id = id;
                    String[] headerArray = namesAndValues.toArray(new String[0]);
                    // The connection is opened before it is registered, so the registry only gains
                    // an entry when connect returns.
                    WebSocketConnection connection = dispatcher.connect(url, Headers.of(headerArray), response);
                    ConcurrentHashMap connections = (ConcurrentHashMap) dispatcher.connections;
                    CallbackHolder holder = new CallbackHolder();
                    holder.listener = connection;
                    holder.response = response;
                    // Stores the connection and its response together under the id, which is what
                    // the has and get branches (cases 8 and 9) read back.
                    connections.put(id, holder);
                    // Wires the new connection and response into the script object that is
                    // returned.
                    dispatcher.bindConnection(socket, connection, response);
                    return socket;
                } catch (JSONException e) {
                    // A JSONException while reading headers is rethrown unchecked, since `invoke`
                    // cannot declare checked exceptions.
                    throw new RuntimeException(e);
                }
            }
            case 7: {
                boolean valid = false;
                String text = HashUtils.getString(args, 0, null);
                // Checks Base64 shape only: non-blank, length a multiple of 4, and characters from
                // A-Z, a-z, 0-9, '+', '/' and '='; the position of '=' is not checked, so "a=bc"
                // passes.
                if (text != null && !text.trim().isEmpty() && text.length() % 4 == 0) {
                    for (char c : text.toCharArray()) {
                        if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '+' && c != '/' && c != '=') {
                            // The first disallowed character returns false at once.
                            return valid;
                        }
                    }
                    valid = true;
                }
                return valid;
            }
            case 8: {
                String id = HashUtils.getString(args, 0, null);
                // True only for a non-empty id already present in the shared connection registry.
                return !TextUtils.isEmpty(id)
                        && ((ConcurrentHashMap) Dispatcher.getInstance().connections).containsKey(id);
            }
            case 9: {
                String id = HashUtils.getString(args, 0, null);
                JSContext context = receiver.getContext();
                JSObject socket = new JSObject(context);
                // An empty id returns a fresh empty object with nothing bound to it.
                if (!TextUtils.isEmpty(id)) {
                    Dispatcher dispatcher = Dispatcher.getInstance();
                    ConcurrentHashMap connections = (ConcurrentHashMap) dispatcher.connections;
                    // An unknown id is an error thrown to the script rather than a null result.
                    if (!connections.containsKey(id)) {
                        throw new RuntimeException(DecoderUtil.concat2(id, " WebSocket is not existed"));
                    }
                    CallbackHolder holder = (CallbackHolder) connections.get(id);
                    Objects.requireNonNull(holder);
                    CallbackHolder current = (CallbackHolder) connections.get(id);
                    Objects.requireNonNull(current);
                    HttpResponse response = current.response;
                    // Binds the stored connection and its response to a new script object, so
                    // repeated gets share the same underlying socket.
                    dispatcher.bindConnection(socket, holder.listener, response);
                }
                return socket;
            }
            case 10: {
                JSObject result = null;
                String url = HashUtils.getString(args, 0, null);
                // Performs an HTTP request and returns the response JSON as a script object, or
                // null for an empty URL or a null response.
                if (!TextUtils.isEmpty(url)) {
                    String method = "GET";
                    String requested = HashUtils.getString(args, 1, "GET");
                    // Method is POST only when argument 1 equals "post" in any case after
                    // trimming; anything else, or a missing value, sends GET.
                    if (!TextUtils.isEmpty(requested)) {
                        String normalized = requested.trim().toUpperCase();
                        if ("POST".equals(normalized)) {
                            method = "POST";
                        } else {
                            "GET".equals(normalized);
                        }
                    }
                    Object body = HashUtils.getObject(args, 2);
                    String headers = HashUtils.getString(args, 3, null);
                    boolean enabled = true;
                    // The flag at position 4 defaults to true when absent or not readable as a
                    // boolean.
                    if (args.length() > 4) {
                        try {
                            enabled = args.getBoolean(4);
                        } catch (Exception e) {
                            enabled = true;
                        }
                    }
                    // Arguments here are URL, method, body, headers text and flag; case 12 takes
                    // the same inputs in a different order.
                    JSONObject response = HttpUtils.requestJson(url, method, body, enabled, headers);
                    if (response != null) {
                        JSContext context = receiver.getContext();
                        result = new JSObject(context, response);
                    }
                }
                return result;
            }
            case 11: {
                // Takes no arguments; any argument is rejected so the call cannot be mistaken for
                // a connect.
                if (args.length() != 0) {
                    throw new RuntimeException("Error: Too many Parameters");
                }
                JSContext context = receiver.getContext();
                JSObject webSocket = new JSObject(context);
                // Returns an object whose connect, has and get members are script functions backed
                // by callbacks held in HashUtils.
                webSocket.set("connect", new JSFunction(receiver.getContext(), HashUtils.WS_CONNECT));
                webSocket.set("has", new JSFunction(receiver.getContext(), HashUtils.WS_HAS));
                webSocket.set("get", new JSFunction(receiver.getContext(), HashUtils.WS_GET));
                return webSocket;
            }
            case 12: {
                String result = null;
                String url = HashUtils.getString(args, 0, null);
                // Same request as case 10 but with argument order URL, body, flag, method,
                // headers, and only the response's "headers" field is returned, as JSON text.
                if (!TextUtils.isEmpty(url)) {
                    Object body = HashUtils.getObject(args, 1);
                    boolean enabled = true;
                    if (args.length() > 2) {
                        try {
                            enabled = args.getBoolean(2);
                        } catch (Exception e) {
                            enabled = true;
                        }
                    }
                    String method = "GET";
                    String requested = HashUtils.getString(args, 3, "GET");
                    if (!TextUtils.isEmpty(requested)) {
                        String normalized = requested.trim().toUpperCase();
                        if ("POST".equals(normalized)) {
                            method = "POST";
                        } else {
                            "GET".equals(normalized);
                        }
                    }
                    JSONObject response = HttpUtils.requestJson(url, method, body, enabled, HashUtils.getString(args, 4, null));
                    if (response != null) {
                        Object headers = response.opt("headers");
                        // A response without a "headers" field gives null; otherwise toString
                        // yields the JSON text of that field.
                        if (headers != null) {
                            result = headers.toString();
                        }
                    }
                }
                return result;
            }
            case 13:
                // Cases 13 to 16 hash argument 0 with the named algorithm; a missing argument is
                // hashed as the empty string rather than giving null.
                return HashUtils.digest(HashUtils.getString(args, 0, ""), "MD5");
            case 14:
                return HashUtils.digest(HashUtils.getString(args, 0, ""), "SHA-1");
            case 15:
                return HashUtils.digest(HashUtils.getString(args, 0, ""), "SHA-256");
            case 16:
                return HashUtils.digest(HashUtils.getString(args, 0, ""), "SHA-512");
            case 17: {
                String text = HashUtils.getString(args, 0, null);
                // Base64 flag 0 is Android's DEFAULT, so long output is broken into lines and ends
                // with a newline; null input gives null.
                return text != null ? Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), 0) : null;
            }
            case 18: {
                boolean valid = false;
                String text = HashUtils.getString(args, 0, null);
                try {
                    // Null, empty and whitespace-only text count as blank and return false without
                    // parsing.
                    boolean blank = true;
                    if (text != null) {
                        for (int i = 0; i < text.length(); i++) {
                            if (!Character.isWhitespace(text.charAt(i))) {
                                blank = false;
                                break;
                            }
                        }
                    }
                    if (!blank) {
                        // Only a complete JSON object counts; the parsed value is discarded and
                        // any parse error leaves the result false.
                        new JSONObject(text);
                        valid = true;
                    }
                } catch (Exception e) {
                }
                return valid;
            }
            case 19: {
                String result = null;
                String encoded = HashUtils.getString(args, 0, null);
                // Empty input returns null; malformed Base64 is logged and also returns null.
                if (!TextUtils.isEmpty(encoded) && encoded != null && !encoded.isEmpty()) {
                    try {
                        // Decoded bytes are read as UTF-8, so bytes that are not valid UTF-8
                        // become replacement characters rather than an error.
                        result = new String(Base64.decode(encoded, 0), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        DecoderUtil.logError(e, new StringBuilder("Base64解码错误"), 1);
                    }
                }
                return result;
            }
            case 20: {
                boolean valid = false;
                String text = HashUtils.getString(args, 0, null);
                try {
                    boolean blank = true;
                    if (text != null) {
                        for (int i = 0; i < text.length(); i++) {
                            if (!Character.isWhitespace(text.charAt(i))) {
                                blank = false;
                                break;
                            }
                        }
                    }
                    // Same blank rule as case 18, but the text must parse as a JSON array.
                    if (!blank) {
                        new JSONArray(text);
                        valid = true;
                    }
                } catch (Exception e) {
                }
                return valid;
            }
            case 21: {
                JSObject result = null;
                try {
                    String key = HashUtils.getString(args, 0, null);
                    // Stores a value in the shared cache and saves the whole cache; an empty key
                    // returns null and changes nothing.
                    if (!TextUtils.isEmpty(key)) {
                        String value = HashUtils.getString(args, 1, "");
                        double ttl;
                        // The TTL is in milliseconds; absent or unreadable, it is 0, meaning no
                        // expiry.
                        if (args != null && args.length() > 2) {
                            try {
                                ttl = args.getDouble(2);
                            } catch (Exception e) {
                                ttl = 0.0D;
                            }
                        } else {
                            ttl = 0.0D;
                        }
                        // Creates the shared cache on first use so a write works before any cache
                        // was loaded.
                        if (JsEngine.config == null) {
                            JsEngine.config = new JSONObject();
                        }
                        // Expiry is an absolute time: a TTL of 60000 stores now plus one minute; a
                        // fractional TTL is truncated, and a negative one gives a past time that
                        // the next read removes.
                        long expiry = ttl == 0.0D ? 0L : (long) ttl + System.currentTimeMillis();
                        JSONObject entry = new JSONObject();
                        entry.put("value", value);
                        entry.put("time", expiry);
                        // Each key maps to an object with "value" and "time"; a second write to
                        // the same key replaces the earlier entry.
                        JsEngine.config.put(key, entry);
                        AppSettings.getInstance();
                        String json = JsEngine.config.toString();
                        // The entire cache is re-serialised and saved with "cacheData" on every
                        // write, so persisted data always matches the in-memory map.
                        AppSettings.saveString(json, "cacheData");
                        JSContext context = receiver.getContext();
                        // Returns the whole cache as a script object, not just the entry written.
                        result = new JSObject(context, JsEngine.config);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
            case 22: {
                Object result = null;
                try {
                    String key = HashUtils.getString(args, 0, null);
                    if (!TextUtils.isEmpty(key)) {
                        JSONObject cache = JsEngine.config;
                        // Returns the stored value for a live key and null for a missing, expired
                        // or malformed entry.
                        if (cache != null && cache.has(key)) {
                            JSONObject entry = JsEngine.config.getJSONObject(key);
                            long expiry = entry.optLong("time", 0L);
                            // A time of 0 never expires; a past time removes the key and saves the
                            // cache so the removal is persisted.
                            if (expiry != 0L && expiry <= System.currentTimeMillis()) {
                                JsEngine.config.remove(key);
                                AppSettings.getInstance();
                                String json = JsEngine.config.toString();
                                AppSettings.saveString(json, "cacheData");
                            } else {
                                result = entry.opt("value");
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return result;
            }
            case 23: {
                String result = null;
                String url = HashUtils.getString(args, 0, null);
                String name = HashUtils.getString(args, 1, null);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                    try {
                        // Uri.getQueryParameter returns the first decoded value for the name; URLs
                        // it cannot handle throw and give null.
                        result = Uri.parse(url).getQueryParameter(name);
                    } catch (Exception e) {
                    }
                }
                return result;
            }
            case 24: {
                String result;
                try {
                    String data = HashUtils.getString(args, 0, null);
                    String key = HashUtils.getString(args, 1, null);
                    String algorithm = HashUtils.getString(args, 2, null);
                    // Mirrors case 25: data, key and algorithm are required, and errors come back
                    // as message strings.
                    if (data != null && key != null && algorithm != null) {
                        int encoding = HashUtils.getInt(args, 3);
                        byte[] bytes = HashUtils.createCipher(HashUtils.getString(args, 4, null), 1, algorithm, key)
                                .doFinal(data.getBytes(StandardCharsets.UTF_8));
                        // Encoding 1 gives hex output; anything else gives Base64 with flag 2,
                        // Android's NO_WRAP, so the text has no line breaks.
                        result = encoding == 1 ? HashUtils.bytesToHex(bytes) : Base64.encodeToString(bytes, 2);
                    } else {
                        result = "opensslEncrypt Error：missing arguments";
                    }
                } catch (Exception e) {
                    result = "opensslEncrypt Error：" + e.getMessage();
                }
                return result;
            }
            case 25:
                // Delegated to `opensslDecrypt`, which accepts the hex or Base64 output produced
                // by case 24.
                return this.opensslDecrypt(receiver, args);
            default: {
                String data = HashUtils.getString(args, 0, null);
                String key = HashUtils.getString(args, 1, null);
                // Returns null unless data and key are present; positions 2 and 3 are read as ints
                // and position 4 as an optional string, and all are passed to HashUtils.hmac.
                return data != null && key != null
                        ? HashUtils.hmac(HashUtils.getInt(args, 2), HashUtils.getInt(args, 3), data, key, HashUtils.getString(args, 4, null))
                        : null;
            }
        }
    }
}
