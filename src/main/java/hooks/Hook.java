package hooks;

/** No-op side calls of the flattened startup code. */
public final class Hook {

    public static void refresh() {
    }
}
