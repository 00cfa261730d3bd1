package marker;

/** Gates of the flattened startup code. */
public final class Marker {

    public static int level = -356290;
}
