package logos;

import com.github.tvbox.osc.ui.tv.live.LocalLogo;
import java.util.HashMap;

/**
 * The logo configuration map read first: LocalLogo.logoJson.
 */
public class LogoMaps {

    public static HashMap getPrimaryMap() {
        return LocalLogo.logoJson;
    }
}
