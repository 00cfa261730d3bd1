package dispatch;

import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class WebViewCalls {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String decode(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    // The guarded path is taken when this is above 0.
    public static int check() {
        return 1;
    }

    public static void setUp(Object view) {
        ((SimpleWebView) view).initSettings();
    }

    /** Chosen: puts a new view into its idle state (blank page, hidden). */
    public static void prepare(Object view) {
        ((SimpleWebView) view).reset();
    }

    public static void setFlag(Object view, boolean value) {
        ((View) view).setFocusableInTouchMode(value);
    }

    public static boolean isAvailable(Object view) {
        return ((SimpleWebView) view).available;
    }

    public static Float valueOf(float value) {
        return Float.valueOf(value);
    }
}
