// Stand-in for the QuickJS binding's com.quickjs.plugin.ConsolePlugin: gives scripts a console object.
package com.quickjs.plugin;

import com.quickjs.JSArray;
import com.quickjs.JSContext;
import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;

/**
 * Adds console.debug, log, info, warn and error to a context. Each call joins its arguments with
 * spaces (objects as JSON) and hands the line to {@link #println(int, String)} with the Android
 * log priority of the method: 3 debug, 4 log and info, 5 warn, 6 error.
 */
public abstract class ConsolePlugin {

    public abstract void println(int level, String message);

    public void setup(JSContext context) {
        JSObject console = new JSObject(context);
        console.set("debug", printer(context, 3));
        console.set("log", printer(context, 4));
        console.set("info", printer(context, 4));
        console.set("warn", printer(context, 5));
        console.set("error", printer(context, 6));
        context.set("console", console);
    }

    private JSFunction printer(JSContext context, int level) {
        return new JSFunction(context, (JavaVoidCallback) (receiver, args) -> println(level, join(args)));
    }

    private static String join(JSArray args) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < args.length(); i++) {
            if (i > 0) {
                line.append(' ');
            }
            JSObject object = args.getObject(i);
            line.append(object != null ? object.toString() : String.valueOf(args.getString(i)));
        }
        return line.toString();
    }
}
