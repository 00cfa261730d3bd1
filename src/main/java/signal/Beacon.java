package signal;

/** Gates of the flattened startup code. */
public final class Beacon {

    public static int level = -1;
}
