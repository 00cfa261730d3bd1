package strings;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class StringUtils {

    // The guarded path is taken when this is at least 0.
    public static int getStringFlag() {
        return 0;
    }

    public static String trim(String text) {
        return text.trim();
    }
}
