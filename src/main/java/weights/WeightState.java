package weights;

/** Gates and no-op side calls of the flattened startup code. */
public final class WeightState {

    public static int level = 1159;

    public static void refresh() {
    }
}
