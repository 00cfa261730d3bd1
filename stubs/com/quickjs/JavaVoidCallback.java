// Stand-in for the QuickJS binding's com.quickjs.JavaVoidCallback: Java code callable from scripts, without a result.
package com.quickjs;

/**
 * Called when a script calls the JSFunction made from it; the script receives undefined.
 */
public interface JavaVoidCallback {
    void invoke(JSObject receiver, JSArray args);
}
