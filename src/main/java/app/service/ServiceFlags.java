package app.service;

/** Opaque values and gates read by the flattened code. */
public final class ServiceFlags {
    public static int checkStatus() {
        return 0;
    }
}
