package androidx.versionedparcelable;

import androidx.media3.common.util.UnstableApi;
import com.github.tvbox.osc.ui.adapter.LiveEpgAdapter;
import com.github.tvbox.osc.ui.tv.live.Epginfo;
import java.util.ArrayList;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e7u6e1u6e5 {

    @UnstableApi
    public static int _۟۟ۥۥۥ(Object epgList) {
        return LiveEpgAdapter.Companion.findCurrentEpgIndex((ArrayList<Epginfo>) epgList);
    }
}
