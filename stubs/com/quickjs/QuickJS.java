// Stand-in for the QuickJS binding's runtime class com.quickjs.QuickJS; scripts run on Mozilla Rhino (org.mozilla:rhino).
package com.quickjs;

import android.os.HandlerThread;

import java.io.Closeable;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

/**
 * A script runtime. Every context of every runtime evaluates through one Rhino context factory,
 * set to the ES6 language level and to interpreted mode so it also runs where no bytecode can be
 * generated.
 */
public class QuickJS implements Closeable {

    static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            return cx;
        }
    };

    volatile boolean closed;

    QuickJS() {
    }

    public static QuickJS createRuntime() {
        return new QuickJS();
    }

    @Override
    public void close() {
        closed = true;
    }

    /**
     * Releases the runtime; the same as {@link #close()}.
     */
    public static void a(QuickJS runtime) {
        runtime.close();
    }

    /**
     * Creates a runtime for work posted to the given thread and stores it in holder[0].
     */
    public static void c(Object[] holder, HandlerThread thread) {
        holder[0] = createRuntime();
    }
}
