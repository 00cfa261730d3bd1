/*
 * Hands out the UTF-8 charset constant from java.nio's StandardCharsets.
 */
package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The UTF-8 charset.
 */
public class CharsetHolder {

    public static Charset getUtf8() {
        return StandardCharsets.UTF_8;
    }
}
