package ledger;

/** Gates of the flattened startup code. */
public final class Ledger {

    public static int level = 0;
}
