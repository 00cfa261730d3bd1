// Stand-in for the QuickJS binding's com.quickjs.JSContext: a global scope that evaluates scripts on Mozilla Rhino.
package com.quickjs;

import com.quickjs.plugin.ConsolePlugin;

import java.io.Closeable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * A script context. As an object it is the global scope, so values set on it are globals.
 * Results of scripts come back as String, Boolean, Integer (whole numbers in int range), Double,
 * JSArray, JSObject, or a JSValue that is undefined.
 */
public class JSContext extends JSObject implements Closeable {

    final QuickJS runtime;
    final ScriptableObject scope;
    private volatile boolean closed;

    public JSContext(QuickJS runtime) {
        super((Scriptable) null, (JSContext) null);
        this.runtime = runtime;
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
        context = this;
        value = scope;
    }

    static Context enter() {
        return QuickJS.FACTORY.enterContext();
    }

    /**
     * Evaluation runs on Rhino, so script errors reach the caller as Rhino exceptions such as
     * EcmaError, not as the QuickJS binding's own exception type.
     */
    public Object executeScript(String source, String fileName) {
        if (closed || runtime.closed) {
            throw new IllegalStateException("context is closed");
        }
        Context cx = enter();
        try {
            return toJava(cx.evaluateString(scope, source, fileName, 1, null));
        } finally {
            Context.exit();
        }
    }

    public void addPlugin(ConsolePlugin plugin) {
        plugin.setup(this);
    }

    @Override
    public void close() {
        // This only sets a flag that makes later executeScript calls throw. Unlike the QuickJS
        // binding, nothing is freed, and objects and functions made from this context keep
        // working.
        closed = true;
    }

    /**
     * Releases the context; the same as {@link #close()}.
     */
    public static void e(JSContext context) {
        context.close();
    }

    Scriptable newObject() {
        Context cx = enter();
        try {
            return cx.newObject(scope);
        } finally {
            Context.exit();
        }
    }

    Scriptable newFunction(BaseFunction function) {
        ScriptRuntime.setFunctionProtoAndParent(function, scope);
        return function;
    }

    Scriptable fromJson(JSONObject json) {
        Context cx = enter();
        try {
            Scriptable object = cx.newObject(scope);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ScriptableObject.putProperty(object, key, toJs(json.opt(key)));
            }
            return object;
        } finally {
            Context.exit();
        }
    }

    Scriptable fromJsonArray(JSONArray json) {
        Context cx = enter();
        try {
            Object[] elements = new Object[json.length()];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = toJs(json.opt(i));
            }
            return cx.newArray(scope, elements);
        } finally {
            Context.exit();
        }
    }

    Object toJs(Object javaValue) {
        if (javaValue == null || javaValue == JSONObject.NULL) {
            return null;
        }
        if (javaValue instanceof JSValue) {
            return ((JSValue) javaValue).value;
        }
        if (javaValue instanceof String || javaValue instanceof Boolean || javaValue instanceof Number) {
            return javaValue;
        }
        if (javaValue instanceof Character) {
            return javaValue.toString();
        }
        if (javaValue instanceof JSONObject) {
            return fromJson((JSONObject) javaValue);
        }
        if (javaValue instanceof JSONArray) {
            return fromJsonArray((JSONArray) javaValue);
        }
        return Context.javaToJS(javaValue, scope);
    }

    JSObject wrap(Scriptable object) {
        if (object == scope) {
            return this;
        }
        return object instanceof NativeArray ? new JSArray(object, this) : new JSObject(object, this);
    }

    Object toJava(Object jsValue) {
        if (jsValue == null) {
            return null;
        }
        if (jsValue == Undefined.instance) {
            return new JSValue(this, Undefined.instance);
        }
        if (jsValue instanceof CharSequence) {
            return jsValue.toString();
        }
        if (jsValue instanceof Number) {
            double number = ((Number) jsValue).doubleValue();
            if (number == Math.rint(number) && number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE) {
                return (int) number;
            }
            return number;
        }
        if (jsValue instanceof Wrapper) {
            return ((Wrapper) jsValue).unwrap();
        }
        if (jsValue instanceof Scriptable) {
            return wrap((Scriptable) jsValue);
        }
        return jsValue;
    }

    private static final Object SKIP = new Object();

    JSONObject toJsonObject(Scriptable object) {
        JSONObject json = new JSONObject();
        for (Object id : object.getIds()) {
            Object element = id instanceof Number
                    ? ScriptableObject.getProperty(object, ((Number) id).intValue())
                    : ScriptableObject.getProperty(object, id.toString());
            Object converted = toJsonValue(element);
            if (converted != SKIP) {
                try {
                    json.put(id.toString(), converted);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return json;
    }

    private Object toJsonValue(Object element) {
        if (element == null) {
            return JSONObject.NULL;
        }
        if (element == Undefined.instance || element == Scriptable.NOT_FOUND || element instanceof Function) {
            return SKIP;
        }
        if (element instanceof CharSequence || element instanceof Boolean) {
            return element instanceof CharSequence ? element.toString() : element;
        }
        if (element instanceof Number) {
            double number = ((Number) element).doubleValue();
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                return JSONObject.NULL;
            }
            if (number == Math.rint(number) && Math.abs(number) < 9.007199254740992E15) {
                return (long) number;
            }
            return number;
        }
        if (element instanceof NativeArray) {
            NativeArray array = (NativeArray) element;
            JSONArray json = new JSONArray();
            for (int i = 0; i < array.getLength(); i++) {
                Object converted = toJsonValue(ScriptableObject.getProperty(array, i));
                json.put(converted == SKIP ? JSONObject.NULL : converted);
            }
            return json;
        }
        if (element instanceof Wrapper) {
            return String.valueOf(((Wrapper) element).unwrap());
        }
        if (element instanceof Scriptable) {
            return toJsonObject((Scriptable) element);
        }
        return String.valueOf(element);
    }
}
