package androidx.media3.exoplayer.upstream.experimental;

import java.io.File;
import com.github.tvbox.osc.ui.tv.live.LocalLogo;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e7u6e5u6e6 {

    // The guarded path is taken when this is at least 0.
    public static int _۟ۥۣۡۥ() {
        return 0;
    }

    public static void _ۣۦۡۧ(Object cachePath) {
        LocalLogo.scanLogoFiles((File) cachePath);
    }
}
