package app.live2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Values that a live-source script run leaves behind: the name of the running script and its last return (null when it returned nothing). */
public final class ScriptContext {
    public static final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());

    private ScriptContext() {
    }
}
