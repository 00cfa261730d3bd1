package okhttp3.internal.http1;

import java.util.ArrayList;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
import com.github.tvbox.osc.ui.tv.CustomView.SpaceItemDecoration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e0u6e5 {

    public static int _ۣ۟۟۠ۧ(Object decoration) {
        return ((SpaceItemDecoration) decoration).columns;
    }

    public static Object _ۨۦۣ۟(Object method, Object target, Object args) throws IllegalAccessException, InvocationTargetException {
        return ((Method) method).invoke(target, (Object[]) args);
    }

    // The subtitle is the name of the current show type, so this reads the category list.
    public static ArrayList _۟ۧۥۤۥ(Object dialog) {
        return ((LiveEpgDialog) dialog).categories;
    }
}
