package org.simpleframework.xml.strategy;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e2u6e6u6e0 {

    public static void _۟ۦۣ۠۠(Object textView, Object where) {
        ((TextView) textView).setEllipsize((TextUtils.TruncateAt) where);
    }
}
