// Stand-in for the QuickJS binding's com.quickjs.CommonJSModule: a context with a CommonJS require(), on Mozilla Rhino.
package com.quickjs;

import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A context whose scripts may call require(name). The source of a module comes from
 * {@link #getModuleScript(String)}; it runs once with exports, require and module in scope, and
 * later calls give the same module.exports. A leading "./" and a trailing ".js" are dropped from
 * the name.
 */
public abstract class CommonJSModule extends JSContext {

    private final HashMap<String, Scriptable> modules = new HashMap<>();
    private final JSFunction require;

    public CommonJSModule(QuickJS runtime) {
        super(runtime);
        require = new JSFunction(this, (JavaCallback) (receiver, args) -> require(args.getString(0)));
        set("require", require);
    }

    public abstract String getModuleScript(String name);

    private JSValue require(String requested) {
        if (requested == null) {
            throw new IllegalArgumentException("require needs a module name");
        }
        String name = requested.startsWith("./") ? requested.substring(2) : requested;
        if (name.endsWith(".js")) {
            name = name.substring(0, name.length() - 3);
        }
        Context cx = enter();
        try {
            Scriptable module = modules.get(name);
            if (module == null) {
                String source = getModuleScript(name);
                if (source == null) {
                    throw new IllegalArgumentException("Cannot find module '" + requested + "'");
                }
                module = cx.newObject(scope);
                ScriptableObject.putProperty(module, "exports", cx.newObject(scope));
                modules.put(name, module);
                Function body = cx.compileFunction(scope,
                        "function (exports, require, module) {" + source + "\n}", name + ".js", 1, null);
                body.call(cx, scope, scope,
                        new Object[]{ScriptableObject.getProperty(module, "exports"), require.value, module});
            }
            return new JSValue(this, ScriptableObject.getProperty(module, "exports"));
        } finally {
            Context.exit();
        }
    }
}
