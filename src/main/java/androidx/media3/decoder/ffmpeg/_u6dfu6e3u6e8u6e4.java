package androidx.media3.decoder.ffmpeg;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e8u6e4 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _۟ۤۢۨۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static GradientDrawable _ۣ۟۠۟ۨ() {
        return BackGroundDrawableUtil.bgDrawable2;
    }
}
