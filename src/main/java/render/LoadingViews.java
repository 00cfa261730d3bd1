package render;

import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class LoadingViews {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int state() {
        return 1;
    }

    // XOR 0x285 gives 4, the length of the no-EPG text slice.
    public static int textSeed = 4 ^ 0x285;

    /** Stops a recycled row's bars; the playing row starts them again. */
    public static void prepare(Object view) {
        ((MusicLoadingView) view).running = false;
    }
}
