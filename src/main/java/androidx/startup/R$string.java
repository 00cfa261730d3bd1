/*
 * Holds the generated resource id for the androidx_startup string, which is set once in the static
 * initializer.
 */
package androidx.startup;

public final class R$string {

    public static final int androidx_startup;

    private R$string() {
    }

    static {
        androidx_startup = 2131886130;
    }
}
