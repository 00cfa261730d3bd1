package setup;

import android.content.Context;
import com.orhanobut.hawk.Hawk;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class Setup {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static void refresh() {
    }

    /** Stores each key=value line of text in the Hawk store of the given context's app. */
    public static void apply(Context context, String text, Context source) {
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                Hawk.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }
}
