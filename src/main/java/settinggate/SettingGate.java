package settinggate;

/** Opaque values and gates read by the flattened code. */
public final class SettingGate {
    public static int level() {
        return 0;
    }
}
