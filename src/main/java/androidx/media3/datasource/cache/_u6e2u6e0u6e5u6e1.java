package androidx.media3.datasource.cache;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e0u6e5u6e1 {

    /** The address the player was last given (after any rewriting for proxies). */
    public static String _ۣ۟۟ۧۥ() {
        LivePlayActivity activity = LivePlayActivity.instance;
        return activity == null || activity.getPlayer() == null ? null : activity.getPlayer().getmUrl();
    }
}
