package app.live2;

import java.util.concurrent.ConcurrentHashMap;

/** Values that a live-source script run leaves behind: the name of the running script and its last return. */
public final class ScriptContext {
    public static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    private ScriptContext() {
    }
}
