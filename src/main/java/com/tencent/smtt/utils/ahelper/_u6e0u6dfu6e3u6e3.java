package com.tencent.smtt.utils.ahelper;

import java.util.List;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Java-callable twin of com.tencent.smtt.utils.a._u6e0u6dfu6e3u6e3: javac cannot name that package, which the
 * tbssdk class com.tencent.smtt.utils.a hides.
 */
public class _u6e0u6dfu6e3u6e3 {

    public static void _ۡ۟ۥۧ(Object name) {
        ((AppPathName) name).initPaths();
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۡۡۤۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Object ۦۤۨۨ(Object list, int index) {
        return ((List) list).get(index);
    }
}
