package collect;

import com.github.tvbox.osc.ui.tv.live.LocalLogo;
import java.util.HashMap;

/**
 * The keyword -> logo object map that parseLogoConfig fills (LocalLogo.logoJson).
 */
public class Maps {

    public static HashMap newHashMap() {
        return LocalLogo.logoJson;
    }
}
