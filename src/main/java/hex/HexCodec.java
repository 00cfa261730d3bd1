package hex;

import com.github.tvbox.osc.ui.tv.live.JsUtil;

/**
 * Hex text to bytes.
 */
public class HexCodec {

    public static byte[] decode(String hex) {
        return JsUtil.hexToBytes(hex);
    }
}
