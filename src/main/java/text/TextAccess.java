package text;

import android.widget.TextView;

/**
 * Text calls of the headers dialog.
 */
public class TextAccess {

    public static void setText(Object view, Object text) {
        ((TextView) view).setText((CharSequence) text);
    }
}
