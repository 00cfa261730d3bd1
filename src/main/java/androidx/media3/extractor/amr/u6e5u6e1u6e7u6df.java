package androidx.media3.extractor.amr;

import com.github.tvbox.osc.ui.tv.live.EpgLogoUtil;
import java.util.HashMap;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e1u6e7u6df {

    public static String[] _ۣۤۥۡ(Object name, Object map) {
        return EpgLogoUtil.getLogoUrls((String) name, (HashMap) map);
    }
}
