// Stand-in for the QuickJS binding's com.quickjs.JSArray; wraps a Mozilla Rhino array.
package com.quickjs;

import org.json.JSONArray;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * A script array, also used for the arguments of a call from a script into Java.
 */
public class JSArray extends JSObject {

    JSArray(Scriptable array, JSContext context) {
        super(array, context);
    }

    public JSArray(JSContext context, JSONArray json) {
        this(context.fromJsonArray(json), context);
    }

    private Object get(int index) {
        Object element = ScriptableObject.getProperty((Scriptable) value, index);
        return element == Scriptable.NOT_FOUND ? Undefined.instance : element;
    }

    public int length() {
        return (int) ((NativeArray) value).getLength();
    }

    /**
     * Gives null for null or undefined, and the script string form of any other value.
     */
    public String getString(int index) {
        Object element = get(index);
        if (element == null || element == Undefined.instance) {
            return null;
        }
        JSContext.enter();
        try {
            return Context.toString(element);
        } finally {
            Context.exit();
        }
    }

    /**
     * @throws IllegalStateException when the element is not a boolean
     */
    public boolean getBoolean(int index) {
        Object element = get(index);
        if (element instanceof Boolean) {
            return (Boolean) element;
        }
        throw new IllegalStateException("element " + index + " is not a boolean");
    }

    /**
     * @throws IllegalStateException when the element is not a number
     */
    public double getDouble(int index) {
        Object element = get(index);
        if (element instanceof Number) {
            return ((Number) element).doubleValue();
        }
        throw new IllegalStateException("element " + index + " is not a number");
    }

    /**
     * Gives the element when it is an object (or array or function), otherwise null.
     */
    public JSObject getObject(int index) {
        Object element = get(index);
        return element instanceof Scriptable ? context.wrap((Scriptable) element) : null;
    }
}
