package viewtools;

import android.view.View;

/**
 * The tag of a view.
 */
public class TagReader {

    public static Object getTag(Object view) {
        return ((View) view).getTag();
    }
}
