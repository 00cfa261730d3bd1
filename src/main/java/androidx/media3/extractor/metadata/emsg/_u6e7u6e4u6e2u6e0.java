/*
 * Helpers that close a Dialog, and that hand a JSON array and a target list to
 * GetNetworkContent.parseAddressList.
 */
package androidx.media3.extractor.metadata.emsg;

import android.app.Dialog;
import com.github.tvbox.osc.ui.tv.live.GetNetworkContent;
import java.util.ArrayList;
import org.json.JSONArray;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e4u6e2u6e0 {

    public static void _۠ۨ۠ۦ(Object dialog) {
        ((Dialog) dialog).dismiss();
    }

    /**
     * The arguments must be a JSONArray and an ArrayList, or the casts throw before parsing
     * starts.
     */
    public static void _ۣ۟ۦ۟(Object array, Object list) {
        GetNetworkContent.parseAddressList((JSONArray) array, (ArrayList) list);
    }
}
