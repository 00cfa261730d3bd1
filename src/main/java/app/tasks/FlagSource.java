package app.tasks;

/** Obfuscation gate: a positive flag lets the guarded call run. */
public final class FlagSource {
    private FlagSource() {
    }

    public static int currentFlag() {
        return 1;
    }
}
