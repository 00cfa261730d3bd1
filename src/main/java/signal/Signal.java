package signal;

/** Gates of the flattened startup code. */
public final class Signal {

    public static int level = 0;
}
