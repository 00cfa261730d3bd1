package popup;

import android.app.Application;
import android.content.Context;

/** Resolves a state key of the flattened code to its numeric state: the key's hash code. */
public class PopupConstants {

    public static int resolve(String key) {
        return key.hashCode();
    }

    public static int level = 0;

    public static String currentProcess(Context context) {
        return Application.getProcessName();
    }
}
