package gauge;

/** Gates of the flattened startup code. */
public final class GaugeValues {

    public static int level = 0;
}
