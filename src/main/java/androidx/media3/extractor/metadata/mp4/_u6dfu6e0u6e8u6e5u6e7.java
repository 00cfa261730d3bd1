package androidx.media3.extractor.metadata.mp4;

import androidx.annotation.Nullable;

import com.github.tvbox.osc.ui.tv.live.GetNetworkContent;
import java.util.ArrayList;
import org.json.JSONArray;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e8u6e5u6e7 {

    public static void _ۢ۠ۧۢ(Object array, Object list) {
        GetNetworkContent.parseLiveList((JSONArray) array, (ArrayList) list);
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۤ۠ۤ۟(@Nullable short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
