package androidx.constraintlayout.core.parser;

import okhttp3.HttpUrl;

import app.dns.DnsHolder;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6e5u6e5 {

    public static View _ۣ۟۟ۨۤ(Object view, int id) {
        return ((View) view).findViewById(id);
    }

    public static void _ۣ۟ۤۢ۠(Object holder, Object url) {
        ((DnsHolder) holder).dohUrl = (HttpUrl) url;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۧۥۣۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
