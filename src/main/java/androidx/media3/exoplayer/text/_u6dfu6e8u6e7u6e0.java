package androidx.media3.exoplayer.text;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e8u6e7u6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۡ۟ۥۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** Name of the line that is playing. */
    public static String _ۣۣۨ۟() {
        LivePlayActivity.SourceState state = LivePlayActivity.sourceState;
        return state == null || state.currentSource == null ? null : state.currentSource.name;
    }
}
