package fi.iki.elonen;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;

import java.util.ArrayList;

/** Outlined helpers: a table slice and the EPG dialog's address list. */
public class _u6e7u6e7u6e6u6e2 {
    /** Returns the slice of the table as it stands, undecoded. */
    public static String _۠ۨۡ۟(short[] table, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }

    public static ArrayList<AddressItem> _ۨۥۢ۟(Object dialog) {
        return ((LiveEpgDialog) dialog).addresses;
    }
}
