package app.nodejs;

import android.content.Context;
import android.text.TextUtils;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;

import java.net.URLEncoder;

import app.fileio.HttpUtils;

/** Runs a source's script (JS, Node, Python 3 or PHP, by its url) for one content type and returns its output. */
public final class PathUtils {
    private PathUtils() {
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
