package source;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * The line that the live screen plays.
 */
public class PlaySource {

    /** Address of the line that is playing. */
    public static String getCurrentUrl() {
        LivePlayActivity.SourceState state = LivePlayActivity.sourceState;
        return state == null || state.currentSource == null ? null : state.currentSource.url;
    }

    public static boolean equal(Object a, String b) {
        return a != null && a.equals(b);
    }
}
