package androidx.media3.extractor.bmp;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e2u6e4u6e7 {

    public static LivePlayActivity _ۣ۟ۡۡۨ() {
        return LivePlayActivity.getInstance();
    }
}
