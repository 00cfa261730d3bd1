package livecontrol;

/** Opaque values and gates read by the flattened code. */
public final class ControlGuard {
    public static int level() {
        return 0;
    }
}
