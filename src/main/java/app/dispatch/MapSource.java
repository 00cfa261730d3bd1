package app.dispatch;

import java.util.HashMap;

/** A source of key-value entries copied into an unmodifiable map. */
public class MapSource {
    public final HashMap entries = new HashMap();
}
