/*
 * Turns a source url into script output. The static fetchScriptContent picks an engine from the
 * url's script type, adds the requested content type as a type query parameter and returns the
 * engine's text, while the instance methods each run one fixed engine for the play page. Every
 * path catches all exceptions, logs them and returns null, so callers get null both for no output
 * and for a failure. requestToken is compared with the page's playRequestId so work for an older
 * request can be dropped.
 */
package app.nodejs;

import android.content.Context;
import android.text.TextUtils;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.net.URLEncoder;

import app.config.PlayConfig;
import app.fileio.HttpUtils;

/**
 * Runs a source's script (JS, Node, Python 3 or PHP, by its url) for one content type and returns its output.
 * An instance is the play page's runner: it runs the script bound to the source (scriptPath, else the url)
 * and remembers which play request it serves.
 */
public final class PathUtils {
    /**
     * Null only through the private constructor, and isSuperseded then always answers true.
     */
    public final LivePlayActivity activity;
    public String scriptPath;
    public String sourceUrl;
    public int requestToken;

    private PathUtils() {
        this.activity = null;
    }

    public PathUtils(LivePlayActivity activity) {
        this.activity = activity;
    }

    /** True when the page has started a newer play request than the one this run serves. */
    public boolean isSuperseded() {
        // e.g. a run with requestToken 3 is superseded once the page's playRequestId reaches 4;
        // equal values mean it is still current.
        return activity == null || requestToken < activity.playRequestId;
    }

    /** {script folder, script address}: the local file a "/ku9/<type>/<name>" url stands for, else the url without query. */
    public static String[] parseScriptUrl(String url) {
        String dir = HashUtils.scriptDir(url);
        if (dir == null) {
            return null;
        }
        PlayConfig cfg = HashUtils.findScript(url);
        if (cfg != null && !TextUtils.isEmpty(cfg.path)) {
            return new String[]{dir, cfg.path};
        }
        String address = url.trim();
        int q = address.indexOf('?');
        return new String[]{dir, q >= 0 ? address.substring(0, q) : address};
    }

    private String scriptAddress(String sourceId) {
        // scriptPath, when set, replaces the source id as the place the script is fetched or run
        // from, while the source id is still passed to the script.
        return TextUtils.isEmpty(scriptPath) ? sourceId : scriptPath;
    }

    public String runJs(String sourceId) {
        try {
            String script = HttpUtils.requestText(scriptAddress(sourceId), null);
            if (TextUtils.isEmpty(script)) {
                return null;
            }
            JsEngine.initInstance(App.instance);
            String name = HashUtils.getScriptName(scriptAddress(sourceId));
            // The run is named after the script, falling back to main when no name can be taken
            // from the address.
            return JsEngine.instance.runScript(JsEngine.buildMainScript(script, sourceId), TextUtils.isEmpty(name) ? "main" : name, false);
        } catch (Exception e) {
            AppLogger.log(1, "JS 脚本执行失败: " + e.getMessage());
            return null;
        }
    }

    public String runNode(String sourceId) {
        try {
            NodeEngine.init(App.instance);
            return NodeEngine.instance.runScript(scriptAddress(sourceId), sourceId, false);
        } catch (Exception e) {
            AppLogger.log(1, "NODE 脚本执行失败: " + e.getMessage());
            return null;
        }
    }

    public String runPython3(String sourceId) {
        try {
            PythonEngine.init(App.instance);
            return PythonEngine.instance.runScript(scriptAddress(sourceId), sourceId);
        } catch (Exception e) {
            AppLogger.log(1, "PYTHON3 脚本执行失败: " + e.getMessage());
            return null;
        }
    }

    public String runPhp(String sourceId) {
        try {
            ListenerAdapter.initialize(App.instance);
            return ListenerAdapter.instance.runPhpScript(scriptAddress(sourceId), sourceId);
        } catch (Exception e) {
            AppLogger.log(1, "PHP 脚本执行失败: " + e.getMessage());
            return null;
        }
    }

    /** type is passed to the script as the "type" query parameter ("列表" for the list, "EPG", ...). */
    public static String fetchScriptContent(AddressItem item, String type) {
        if (item == null || TextUtils.isEmpty(item.getRequestUrl())) {
            return null;
        }
        String url = item.getRequestUrl().trim();
        String withType = url;
        try {
            withType = url + (url.contains("?") ? "&" : "?") + "type=" + URLEncoder.encode(type == null ? "" : type, "UTF-8");
        } catch (Exception ignored) {
        }
        Context context = App.instance;
        try {
            // PHP, Node and Python 3 scripts get the url together with the typed url; any other
            // type is fetched as JavaScript text with the item's headers.
            String scriptType = HashUtils.getScriptType(url);
            if ("PHP".equals(scriptType)) {
                ListenerAdapter.initialize(context);
                return ListenerAdapter.instance.runPhpScript(url, withType);
            }
            if ("NODE".equals(scriptType)) {
                NodeEngine.init(context);
                return NodeEngine.instance.runScript(url, withType, false);
            }
            if ("PYTHON3".equals(scriptType)) {
                PythonEngine.init(context);
                return PythonEngine.instance.runScript(url, withType);
            }
            // Only this branch fetches the script itself, from the url without type; withType goes
            // to buildMainScript instead.
            String script = HttpUtils.requestText(url, item.getHeaders());
            if (TextUtils.isEmpty(script)) {
                return null;
            }
            JsEngine.initInstance(context);
            String name = HashUtils.getScriptName(url);
            return JsEngine.instance.runScript(JsEngine.buildMainScript(script, withType), TextUtils.isEmpty(name) ? "main" : name, false);
        } catch (Exception e) {
            AppLogger.log(1, item.getLiveUrlName() + " 脚本执行失败: " + e.getMessage());
            return null;
        }
    }
}
