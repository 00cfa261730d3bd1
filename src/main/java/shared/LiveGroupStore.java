package shared;

import java.util.ArrayList;
import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * The shared list of found live group files.
 */
public class LiveGroupStore {

    public static ArrayList paths() {
        return AppPathName.liveGroupPaths;
    }
}
