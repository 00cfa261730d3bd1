package chars;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of script texts: UTF-8.
 */
public class TextCharset {

    public static Charset get() {
        return StandardCharsets.UTF_8;
    }
}
