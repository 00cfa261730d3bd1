package fi.iki.elonen;

import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;

import java.util.ArrayList;

/** Outlined helpers: a table slice and the EPG dialog's tab names. */
public class _u6e7u6e7u6e6u6e8 {
    /** Returns the slice of the table as it stands, undecoded. */
    public static String ۥۥۣۣ(short[] table, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }

    // The setting title is the name of the current tab, so this reads the tab list.
    public static ArrayList _ۧۨۤۦ(Object dialog) {
        return ((LiveEpgDialog) dialog).tabs;
    }
}
