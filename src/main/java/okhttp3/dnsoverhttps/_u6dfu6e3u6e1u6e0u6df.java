package okhttp3.dnsoverhttps;

import java.util.Collection;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
import android.widget.TextView;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e1u6e0u6df {

    public static int _ۣ۟ۤۨۡ(Object view) {
        return ((View) view).getId();
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۠۠ۥۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static TextView _ۨۥۣ(Object dialog) {
        return ((LiveEpgDialog) dialog).subtitleView;
    }

    public static boolean ۥۤۥۤ(Object collection, Object items) {
        return ((Collection) collection).addAll((Collection) items);
    }
}
