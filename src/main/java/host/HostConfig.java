package host;

import android.content.Context;

/** Configuration of the local host: base path, defaults and the application handle. */
public final class HostConfig {

    public static String basePath;

    public static Object defaults;

    public Context handle;
}
