package common;

import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

/**
 * Small shared helpers of the settings dialogs: stored strings, trimmed field text and
 * number labels.
 */
public final class Util {

    private Util() {
    }

    /** Returns the stored Hawk value for the key, or the default when none is stored. */
    public static String getHawkString(String key, String defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    /** Returns the field's text without leading and trailing blanks. */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Returns the label followed by the number, e.g. 800 and "静音" give "静音800". */
    public static String concatIntString(int value, String label) {
        return label + value;
    }
}
