package androidx.leanback.database;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e8u6e2u6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۦۨۢۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** The dimmed colour of a row's guide line. */
    public static int _۟ۦۨۥۥ() {
        return LivePlayActivity.instance.getResources().getColor(R.color.color_FFFFFF_80);
    }
}
