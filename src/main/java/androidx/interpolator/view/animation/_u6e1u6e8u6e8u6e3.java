/*
 * Static wrappers that cast untyped Object arguments to the expected Android, list or adapter type
 * and forward one call each; a wrong argument type throws ClassCastException.
 */
package androidx.interpolator.view.animation;

import com.github.tvbox.osc.ui.adapter.LiveEpgDialogListAdapter;
import android.app.Activity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;
import java.util.ArrayList;
import android.text.TextUtils;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e8u6e8u6e3 {

    public static ArrayList _۟ۥۢۥۨ(Object adapter) {
        // Returns the adapter's own list field, so edits show in the adapter.
        return ((BaseSelectionAdapter) adapter).items;
    }

    public static void ۦۤۢۢ(Object activity) {
        ((Activity) activity).finish();
    }

    public static boolean ۥۥۣۨ(Object text, Object prefix) {
        return ((String) text).startsWith((String) prefix);
    }

    public static boolean _ۧ۠۠ۦ(Object text) {
        // True for null as well as for a zero-length text.
        return TextUtils.isEmpty((CharSequence) text);
    }

    public static int _ۢۢۢۥ() {
        return 0;
    }

    public static void _ۨۢ۟ۤ(Object adapter, Object listener) {
        ((LiveEpgDialogListAdapter) adapter).setOnSelectListener((LiveEpgDialogListAdapter.OnSelectListener) listener);
    }
}
