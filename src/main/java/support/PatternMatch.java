package support;

import java.util.regex.Matcher;

/**
 * Whole-text match of a Matcher.
 */
public class PatternMatch {

    public static boolean matches(Matcher matcher) {
        return matcher.matches();
    }
}
