// Stand-in for the QuickJS binding's com.quickjs.JSValue; wraps a Mozilla Rhino value.
package com.quickjs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * A script value together with the context it belongs to.
 */
public class JSValue {

    JSContext context;
    Object value;

    JSValue(JSContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    public boolean isUndefined() {
        return value == Undefined.instance;
    }

    /**
     * Objects and arrays give their JSON text, other values their script string form.
     */
    @Override
    public String toString() {
        Context cx = JSContext.enter();
        try {
            if (value instanceof Scriptable && !(value instanceof Function)) {
                Object json = NativeJSON.stringify(cx, context.scope, value, null, null);
                if (json instanceof CharSequence) {
                    return json.toString();
                }
            }
            return Context.toString(value);
        } finally {
            Context.exit();
        }
    }
}
