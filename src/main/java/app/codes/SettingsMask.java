package app.codes;

/** Opaque value that the flattened code mixes into its masks. */
public class SettingsMask {

    public static int value = 0;

}
