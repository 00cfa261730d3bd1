package androidx.media3.exoplayer.trackselection;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import com.github.tvbox.osc.base.App;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e3u6e2u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣۤ۠۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static App _۟ۧ۟۠ۨ(Object util) {
        return ((BackGroundDrawableUtil) util).app;
    }

    public static ExecutorService _ۨ۟ۡ۟() {
        return Executors.newCachedThreadPool();
    }
}
