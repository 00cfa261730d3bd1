package zone;

/** Gates and no-op side calls of the flattened startup code. */
public final class Zone {

    public static int level = 0;

    public static void refresh() {
    }
}
