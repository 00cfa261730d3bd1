package io.antmedia.rtmp_client;

import java.lang.reflect.Method;
import com.github.tvbox.osc.base.App;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e0u6e2u6e6 {

    public static Method _ۣ۟ۡۥۧ(Object type, Object name, Object parameterTypes) throws NoSuchMethodException {
        return ((Class<?>) type).getMethod((String) name, (Class<?>[]) parameterTypes);
    }

    public static App _۠ۧۢۢ() {
        return App.instance;
    }
}
