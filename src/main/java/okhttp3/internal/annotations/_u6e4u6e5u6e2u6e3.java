package okhttp3.internal.annotations;

import android.widget.EditText;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e5u6e2u6e3 {

    // Context cannot tell which call; the hint shows the input format without filling the field.
    public static void _۟ۡ۟۟ۦ(Object edit, Object hint) {
        ((EditText) edit).setHint((CharSequence) hint);
    }
}
