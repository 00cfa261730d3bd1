package hooks;

/** No-op side calls of the flattened startup code. */
public final class HookState {

    public static void refresh() {
    }
}
