package androidx.emoji2.viewsintegration;

import java.util.Collection;
import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e7u6e1u6e0 {

    public static Collection _ۨ۟ۥۡ(Object map) {
        return ((Map) map).values();
    }
}
