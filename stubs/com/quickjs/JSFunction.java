// Stand-in for the QuickJS binding's com.quickjs.JSFunction: a script function backed by Java code, on Mozilla Rhino.
package com.quickjs;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * A script function that calls a Java callback. A RuntimeException thrown by the callback reaches
 * the script as an Error with the exception's message.
 */
public class JSFunction extends JSObject {

    public JSFunction(JSContext context, JavaCallback callback) {
        super(context.newFunction(new Bridge(context, callback, null)), context);
    }

    public JSFunction(JSContext context, JavaVoidCallback callback) {
        super(context.newFunction(new Bridge(context, null, callback)), context);
    }

    static final class Bridge extends BaseFunction {

        private final JSContext owner;
        private final JavaCallback callback;
        private final JavaVoidCallback voidCallback;

        Bridge(JSContext owner, JavaCallback callback, JavaVoidCallback voidCallback) {
            this.owner = owner;
            this.callback = callback;
            this.voidCallback = voidCallback;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            JSObject receiver = thisObj == null ? owner : owner.wrap(thisObj);
            JSArray arguments = new JSArray(cx.newArray(owner.scope, args.clone()), owner);
            try {
                if (callback != null) {
                    return owner.toJs(callback.invoke(receiver, arguments));
                }
                voidCallback.invoke(receiver, arguments);
                return Undefined.instance;
            } catch (RhinoException e) {
                throw e;
            } catch (RuntimeException e) {
                throw ScriptRuntime.constructError("Error", String.valueOf(e.getMessage()));
            }
        }
    }
}
