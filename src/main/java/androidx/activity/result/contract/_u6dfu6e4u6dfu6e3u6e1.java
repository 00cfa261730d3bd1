package androidx.activity.result.contract;

import android.widget.ImageView;
import com.github.tvbox.osc.ui.tv.live.ToastUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6dfu6e3u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣۡۨۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static ImageView ۦۡ۠ۨ() {
        return ToastUtil.iconView;
    }
}
