package androidx.appcompat.app;

/**
 * Tells an AppCompat auto night-mode manager (package-private) that its broadcast arrived.
 */
public final class AutoNightModeAccess {

    private AutoNightModeAccess() {
    }

    public static void onChange(Object manager) {
        ((AppCompatDelegateImpl.AutoNightModeManager) manager).onChange();
    }
}
