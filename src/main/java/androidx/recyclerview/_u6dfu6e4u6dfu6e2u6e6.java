package androidx.recyclerview;

import java.util.Iterator;

/** Gates, state resolvers and outlined calls of the flattened startup code. */
public final class _u6dfu6e4u6dfu6e2u6e6 {

    public static int _ۤۨ۟ۤ(String key) {
        return key.hashCode();
    }

    public static int _۟ۢۦ۟ۥ = 0;

    public static boolean ۦۨ۟۠(Iterator iterator) {
        return iterator.hasNext();
    }
}
