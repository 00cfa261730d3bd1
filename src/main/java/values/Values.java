package values;

import android.content.Context;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Values {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static Context from(Context context) {
        return context.getApplicationContext();
    }
}
