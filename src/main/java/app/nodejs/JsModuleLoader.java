/*
 * Supplies module source to QuickJS's CommonJS loader: a name resolves to the asset js/<name>.js,
 * read once and then served from the shared JsEngine.moduleCache to every later loader.
 */
package app.nodejs;

import android.content.Context;

import com.quickjs.CommonJSModule;
import com.quickjs.QuickJS;

import app.fileio.HttpUtils;

public final class JsModuleLoader extends CommonJSModule {

    public final JsEngine engine;

    public JsModuleLoader(JsEngine engine, QuickJS quickJS) {
        super(quickJS);
        this.engine = engine;
    }

    @Override
    public final String getModuleScript(String name) {
        // A name already present is served from the cache even if the stored value is null.
        if (!JsEngine.moduleCache.containsKey(name)) {
            Context context = engine.context;
            String path = "js/" + name + ".js";
            String script = HttpUtils.readAssetLines(context, path);
            JsEngine.moduleCache.put(name, script);
            return script;
        } else {
            return (String) JsEngine.moduleCache.get(name);
        }
    }
}
