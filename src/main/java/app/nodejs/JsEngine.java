/*
 * Runs JavaScript with QuickJS. A lazily created singleton keeps the Android context. Each
 * runScript call builds a fresh runtime and JsModuleLoader, then publishes one table of host
 * functions under the globals ku9 and diyp. It captures console output through ConsoleCollector,
 * executes the script and turns its value into a string. buildMainScript prepares the source by
 * appending a call to the script's main function with the URL and its query parameters. Module
 * sources outlive runtimes through the static moduleCache, which JsModuleLoader fills.
 */
package app.nodejs;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.JSValue;
import com.quickjs.QuickJS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

import app.bridge.MainTaskRunner;
import app.executor.TaskRunner;
import app.media4.StringUnescaper;

public final class JsEngine {

    /**
     * Maps module name to source text. It is static, so every loader in every runtime shares it
     * for the life of the process, and nothing here ever removes an entry.
     */
    public static final HashMap moduleCache = new HashMap();
    public static JsEngine instance;
    public static JSONObject config = null;
    public Context context;

    public static void initInstance(Context context) {
        // Double-checked creation: only the first call builds the engine and keeps its context,
        // and later contexts are ignored. When config is null, a MainTaskRunner is handed to
        // TaskRunner, and the instance is published without waiting for that task.
        if (instance == null) {
            synchronized (JsEngine.class) {
                if (instance == null) {
                    JsEngine engine = new JsEngine();
                    engine.context = context;
                    if (config == null) {
                        TaskRunner.execute(new MainTaskRunner(9));
                    }

                    instance = engine;
                }
            }
        }
    }

    /**
     * Wraps a value as a single-quoted JS string literal, with null becoming ''. Example: a'b
     * followed by a line break gives 'a\'b\n' as source text.
     */
    public static String quoteJs(String value) {
        String escaped = value == null ? "" : value;
        // Backslashes must be doubled first; done later, this step would also double the
        // backslashes just added for quotes and line breaks.
        escaped = escaped.replace("\\", "\\\\");
        escaped = escaped.replace("'", "\\'");
        escaped = escaped.replace("\r", "\\r");
        escaped = escaped.replace("\n", "\\n");
        return "'" + escaped + "'";
    }

    public static void registerBindings(JsModuleLoader loader) {
        // One JSObject is filled with every host function and then set as two globals, so ku9.md5
        // and diyp.md5 are the same function.
        JSObject bindings = new JSObject(loader);
        // 注册标准函数, 然后分别给下面的对象用
        JSFunction requestFn = new JSFunction(loader, HashUtils.requestCallback);
        bindings.set("request", requestFn);
        JSFunction getFn = new JSFunction(loader, HashUtils.getCallback);
        bindings.set("get", getFn);
        JSFunction postFn = new JSFunction(loader, HashUtils.postCallback);
        bindings.set("post", postFn);
        JSFunction md5Fn = new JSFunction(loader, HashUtils.md5Callback);
        bindings.set("md5", md5Fn);
        JSFunction setCacheFn = new JSFunction(loader, HashUtils.setCacheCallback);
        bindings.set("setCache", setCacheFn);
        JSFunction getCacheFn = new JSFunction(loader, HashUtils.getCacheCallback);
        bindings.set("getCache", getCacheFn);
        JSFunction getQueryFn = new JSFunction(loader, HashUtils.getQueryCallback);
        bindings.set("getQuery", getQueryFn);
        JSFunction encodeBase64Fn = new JSFunction(loader, HashUtils.encodeBase64Callback);
        bindings.set("encodeBase64", encodeBase64Fn);
        JSFunction decodeBase64Fn = new JSFunction(loader, HashUtils.decodeBase64Callback);
        bindings.set("decodeBase64", decodeBase64Fn);
        JSFunction isBase64Fn = new JSFunction(loader, HashUtils.isBase64Callback);
        bindings.set("isBase64", isBase64Fn);
        JSFunction sha1Fn = new JSFunction(loader, HashUtils.sha1Callback);
        bindings.set("sha1", sha1Fn);
        JSFunction opensslEncryptFn = new JSFunction(loader, HashUtils.opensslEncryptCallback);
        bindings.set("opensslEncrypt", opensslEncryptFn);
        JSFunction opensslDecryptFn = new JSFunction(loader, HashUtils.opensslDecryptCallback);
        bindings.set("opensslDecrypt", opensslDecryptFn);
        JSFunction isJsonObjectFn = new JSFunction(loader, HashUtils.isJsonObjectCallback);
        bindings.set("isJsonObject", isJsonObjectFn);
        JSFunction isJsonArrayFn = new JSFunction(loader, HashUtils.isJsonArrayCallback);
        bindings.set("isJsonArray", isJsonArrayFn);
        JSFunction getHeadersFn = new JSFunction(loader, HashUtils.getHeadersCallback);
        bindings.set("getHeaders", getHeadersFn);
        JSFunction uriFn = new JSFunction(loader, HashUtils.uriCallback);
        bindings.set("uri", uriFn);
        JSFunction toTimestampFn = new JSFunction(loader, HashUtils.toTimestampCallback);
        bindings.set("toTimestamp", toTimestampFn);
        JSFunction toDateFn = new JSFunction(loader, HashUtils.toDateCallback);
        bindings.set("toDate", toDateFn);
        JSFunction formatDateTimeFn = new JSFunction(loader, HashUtils.formatDateTimeCallback);
        bindings.set("formatDateTime", formatDateTimeFn);
        JSFunction sniffFn = new JSFunction(loader, HashUtils.sniffCallback);
        bindings.set("sniff", sniffFn);
        JSFunction sha256Fn = new JSFunction(loader, HashUtils.sha256Callback);
        bindings.set("sha256", sha256Fn);
        JSFunction sha512Fn = new JSFunction(loader, HashUtils.sha512Callback);
        bindings.set("sha512", sha512Fn);
        JSFunction rc4DecryptFn = new JSFunction(loader, HashUtils.rc4DecryptCallback);
        bindings.set("rc4Decrypt", rc4DecryptFn);
        JSFunction rc4EncryptFn = new JSFunction(loader, HashUtils.rc4EncryptCallback);
        bindings.set("rc4Encrypt", rc4EncryptFn);
        JSFunction websocketFn = new JSFunction(loader, HashUtils.websocketCallback);
        bindings.set("websocket", websocketFn);
        JSFunction encrypt3DESFn = new JSFunction(loader, HashUtils.encrypt3DESCallback);
        bindings.set("encrypt3DES", encrypt3DESFn);
        JSFunction decrypt3DESFn = new JSFunction(loader, HashUtils.decrypt3DESCallback);
        bindings.set("decrypt3DES", decrypt3DESFn);
        // 注册对象, 其实本质上就是直接全局变量, 也就是可以全局访问
        loader.set("ku9", bindings);
        loader.set("diyp", bindings);
    }

    /**
     * A null script or URL counts as empty. Example: source S and a URL ending in ?id=5&x= give S,
     * a newline, then main({'url' : '<full url>', 'id' : '5', 'x' : ''}); so the appended call
     * needs a main function in scope.
     */
    public static String buildMainScript(String script, String url) {
        String source = script == null ? "" : script;
        String target = url == null ? "" : url;
        StringBuilder args = new StringBuilder();
        args.append("'url' : ");
        args.append(quoteJs(target));

        // Any parse failure is swallowed, leaving only the 'url' entry, so the script still gets
        // its call.
        try {
            Uri uri = Uri.parse(target);
            Set<String> names = uri.getQueryParameterNames();
            if (names != null) {
                Iterator<String> iterator = names.iterator();

                // Names come from a set, so each appears once, and getQueryParameter gives the
                // first value of a repeated name. A parameter named url is emitted after the first
                // entry, so in the object literal its value replaces the full address.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Empty names are skipped; a name with no value, such as x in ?x, is passed as
                    // ''.
                    if (!TextUtils.isEmpty(key)) {
                        String value = uri.getQueryParameter(key);
                        args.append(", ");
                        args.append(quoteJs(key));
                        args.append(" : ");
                        if (value == null) {
                            value = "";
                        }

                        args.append(quoteJs(value));
                    }
                }
            }
        } catch (Exception e) {
        }

        StringBuilder result = new StringBuilder();
        result.append(source);
        result.append("\nmain({");
        result.append(args);
        result.append("});");
        return result.toString();
    }

    /**
     * Builds a new QuickJS runtime per call, so nothing but moduleCache survives between runs. The
     * script is executed under the given name plus .js, and exceptions propagate to the caller
     * once the finally block has closed everything.
     */
    public final String runScript(String script, String name, boolean withLogs) {
        ArrayList logs = new ArrayList();
        QuickJS quickJS = null;
        JsModuleLoader loader = null;
        String result = null;

        try {
            quickJS = QuickJS.createRuntime();
            loader = new JsModuleLoader(this, quickJS);
            JsEngine.registerBindings(loader);
            // Console output from this run goes into logs, which is read after the runtime is
            // closed.
            loader.addPlugin(new ConsoleCollector(logs));
            Object value = loader.executeScript(script, name + ".js");
            if (value != null && (!(value instanceof JSValue) || !((JSValue) value).isUndefined())) {
                if (value.getClass() == JSObject.class) {
                    result = StringUnescaper.unescapeUnicode(((JSObject) value).toJSONObject().toString());
                } else if (value instanceof String) {
                    result = (String) value;
                } else {
                    result = String.valueOf(value);
                }
            }
        } finally {
            // The loader is closed before the runtime it was built on; either is skipped if its
            // creation failed.
            if (loader != null) {
                loader.close();
            }

            if (quickJS != null) {
                quickJS.close();
            }

        }

        // Log lines are joined with newlines, then a newline and the result follow. Example: logs
        // a and b with result r give a\nb\nr; no logs give \nr, and a null result is appended as
        // the text null.
        if (withLogs) {
            StringBuilder output = new StringBuilder();
            StringBuilder joined = new StringBuilder();
            Iterator iterator = logs.iterator();
            if (iterator.hasNext()) {
                while (true) {
                    joined.append((CharSequence) iterator.next());
                    if (!iterator.hasNext()) {
                        break;
                    }

                    joined.append((CharSequence) "\n");
                }
            }

            output.append(joined.toString());
            output.append("\n");
            output.append(result);
            return output.toString();
        } else {
            return result;
        }
    }

}
