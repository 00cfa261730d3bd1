/*
 * Static helpers on plain Objects: print a Throwable's stack trace, read a Gson element as an
 * array, and set a View's visibility.
 */
package androidx.core.view.contentcapture;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e4u6dfu6e7 {

    public static void _۟۠ۧۡۡ(Object error) {
        ((Throwable) error).printStackTrace();
    }

    public static JsonArray _۟ۡۧۡۧ(Object element) {
        // Gson's getAsJsonArray throws IllegalStateException when the element is not an array.
        return ((JsonElement) element).getAsJsonArray();
    }

    public static void _۠ۡۡۤ(int visibility, Object view) {
        ((View) view).setVisibility(visibility);
    }
}
