package kotlinx.coroutines;

import com.google.gson.JsonElement;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e2u6e8u6e5 {

    public static boolean _ۨۦۦۨ(Object element) {
        return ((JsonElement) element).isJsonObject();
    }
}
