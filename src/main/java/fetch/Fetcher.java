package fetch;

import android.content.Context;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Fetcher {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = -5472;

    /** The application context, as the source handed to Setup.apply. */
    public static Context source(Context context) {
        return context.getApplicationContext();
    }
}
