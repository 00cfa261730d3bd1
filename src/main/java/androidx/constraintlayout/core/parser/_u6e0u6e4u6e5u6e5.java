package androidx.constraintlayout.core.parser;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6e5u6e5 {

    public static View _ۣ۟۟ۨۤ(Object view, int id) {
        return ((View) view).findViewById(id);
    }
}
