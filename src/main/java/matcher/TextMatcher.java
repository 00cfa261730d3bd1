package matcher;

import android.text.TextUtils;

/** Gates and outlined calls of the flattened startup code. */
public final class TextMatcher {

    public static int level = 103;

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
