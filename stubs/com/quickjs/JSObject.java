// Stand-in for the QuickJS binding's com.quickjs.JSObject; wraps a Mozilla Rhino object.
package com.quickjs;

import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A script object. Java values set on it are converted: strings, numbers and booleans stay as
 * they are, JSONObject and JSONArray become script objects and arrays, JSValue gives its value.
 */
public class JSObject extends JSValue {

    JSObject(Scriptable value, JSContext context) {
        super(context, value);
    }

    public JSObject(JSContext context) {
        this(context.newObject(), context);
    }

    public JSObject(JSContext context, JSONObject json) {
        this(context.fromJson(json), context);
    }

    public JSObject set(String key, Object value) {
        JSContext.enter();
        try {
            ScriptableObject.putProperty((Scriptable) this.value, key, context.toJs(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    public JSContext getContext() {
        return context;
    }

    public JSONObject toJSONObject() {
        JSContext.enter();
        try {
            return context.toJsonObject((Scriptable) value);
        } finally {
            Context.exit();
        }
    }
}
