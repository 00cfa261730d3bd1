package org.simpleframework.xml.util;

import android.widget.EditText;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e2u6dfu6e0 {

    // Context cannot tell which call; the hint shows the input format without filling the field.
    public static void _۟ۦ۟ۥۧ(Object edit, Object hint) {
        ((EditText) edit).setHint((CharSequence) hint);
    }
}
