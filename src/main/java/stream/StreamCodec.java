package stream;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Reads the temp directory of AppPathName.
 */
public class StreamCodec {

    public static String path() {
        return AppPathName.tempDir;
    }
}
