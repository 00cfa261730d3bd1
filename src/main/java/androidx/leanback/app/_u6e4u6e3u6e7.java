package androidx.leanback.app;

import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e3u6e7 {

    /** Returns the text as it stands, undecoded. */
    public static String _ۡۧۦۦ(String text) {
        return text;
    }

    public static int _۟ۧۧۦۨ(Object list) {
        return ((List) list).size();
    }
}
