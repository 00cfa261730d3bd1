package textutil;

import android.content.Context;

/**
 * Text tests and the app root path.
 */
public class TextUtil {

    public static boolean matches(String text, String part) {
        return text.contains(part);
    }

    public static String rootPathOf(Object context) {
        return ((Context) context).getFilesDir().getAbsolutePath();
    }
}
