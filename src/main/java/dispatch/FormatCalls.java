package dispatch;

import android.graphics.Paint;
import android.view.View;
import android.util.Log;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class FormatCalls {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void setLayerType(Object view, int layerType, Object paint) {
        ((View) view).setLayerType(layerType, (Paint) paint);
    }

    public static void log(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static String format(String pattern, Object[] args) {
        return String.format(pattern, args);
    }

    /** Gate: negative, so the calls it guards run. */
    public static int check() {
        return -1;
    }
}
