package hosting;

/** Gates and no-op side calls of the flattened startup code. */
public final class HostState {

    public static int level = 0;

    public static void refresh() {
    }
}
