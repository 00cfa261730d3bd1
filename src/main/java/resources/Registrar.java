package resources;

import host.HostConfig;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Registrar {

    public static int resolve(String key) {
        return key.hashCode();
    }

    /** Makes config the current host configuration. */
    public static void register(HostConfig config) {
        current = config;
    }

    public static HostConfig current;
}
