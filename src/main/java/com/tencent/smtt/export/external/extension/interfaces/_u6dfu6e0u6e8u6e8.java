package com.tencent.smtt.export.external.extension.interfaces;

import com.github.tvbox.osc.bean.XmlTv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e8u6e8 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _ۢۥۣ۠(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۣ۟ۦۢ۟(Object program, Object start) {
        ((XmlTv.XmlprogrammeEpgData) program).start = (String) start;
    }
}
