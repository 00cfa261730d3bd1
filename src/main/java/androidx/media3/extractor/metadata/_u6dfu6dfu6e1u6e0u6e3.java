package androidx.media3.extractor.metadata;

import com.github.tvbox.osc.bean.LiveEpgDate;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e1u6e0u6e3 {

    public static int _۟ۥۤۢۦ(Object date) {
        return ((LiveEpgDate) date).index;
    }
}
