// Stand-in for the QuickJS binding's com.quickjs.JavaCallback: Java code callable from scripts, with a result.
package com.quickjs;

/**
 * Called when a script calls the JSFunction made from it; the return value goes back to the script.
 */
public interface JavaCallback {
    Object invoke(JSObject receiver, JSArray args);
}
