package androidx.vectordrawable.animated;

import com.orhanobut.hawk.Hawk;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e3u6e7u6e6 {

    public static Object _ۧ۠۟ۨ(Object key, Object defaultValue) {
        return Hawk.get((String) key, defaultValue);
    }
}
