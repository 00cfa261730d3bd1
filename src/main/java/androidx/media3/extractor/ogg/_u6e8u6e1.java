package androidx.media3.extractor.ogg;

import com.github.tvbox.osc.ui.adapter.LiveSettingGroupAdapter;
import java.util.ArrayList;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e1 {

    public static ArrayList ۦۤۦ۟() {
        return LiveSettingGroupAdapter.groupList;
    }
}
