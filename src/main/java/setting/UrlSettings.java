package setting;

/**
 * Whether the playing address row is shown.
 */
public class UrlSettings {

    public static boolean isOriginalUrl() {
        return true;
    }
}
