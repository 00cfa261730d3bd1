package app.text;

/** Shared hex digit table. */
public final class CharPool {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private CharPool() {
    }
}
